/*
 * Holds a variable-length byte array, coded as a four-byte length followed by the bytes, with the
 * codec handling padding. When decoding, the length read first sizes a new array. setValue and
 * append keep array_length equal to the array's length so that encoding writes the right count.
 */
package sco.sunrpc;

import java.io.IOException;

public class xdrByteArray implements xdrobject
{
    private byte[] array;
    private xdrInteger array_length;
    public xdrByteArray(byte[] valu)
    {
        array = valu;
        array_length = new xdrInteger(array.length);
    }

    public xdrByteArray()
    {
        array = null;
        array_length=new xdrInteger(0);
    }

    public final void xdr(xdr x) throws IOException
    {
        //we need to pass the length for serialization.
        x.xdr_int(array_length);
        // Only when decoding is a new array allocated from the length just read; negative lengths
        // are rejected.
        if(x instanceof xdrin)
        {
            if(array_length.value < 0)
                throw new IOException("Byte array length "+array_length.value+" out of range");
            array = new byte[array_length.value];
        }
        x.xdr_byte(array);
    }

    public final void setValue(byte[] valu)
    {
        array=valu;
        array_length.value = array.length;
    }

    /**
     * This needs a non-null array, which the no-argument constructor leaves unset until a value is
     * set or decoded.
     */
    public final int length()
    {
        return(array.length);
    }
    public final void append(byte[] valu)
    {
        // Appending copies into a new array; 3 existing bytes plus 2 new ones give 5, and
        // array_length becomes 5.
        byte[] newarray = new byte[array.length+valu.length];
        System.arraycopy(array,0,newarray,0,array.length);
        System.arraycopy(valu,0,newarray,array.length,valu.length);
        array = newarray;
        array_length.value = array.length;
    }

    public final byte[] getBytes()
    {
        return (array);
    }

    public final String toString()
    {
        return ("xdrByteArray: "+array.length+" bytes");
    }
}
