/*
 * A mutable char holder. The int constructor and setter keep the low 16 bits, so 0x10041 becomes
 * 0x41. Its xdr body is empty, and toString gives the numeric code.
 */
package sco.sunrpc;

import java.io.IOException;

public class xdrChar implements xdrobject
{
    char value;
    public xdrChar(char value)
    {
        this.value = value;
    }

    public xdrChar(int value)
    {
        this.value = (char)value;
    }

    public final void setValue(char value)
    {
        this.value = value;
    }

    public final void setValue(int value)
    {
        this.value = (char)value;
    }

    public final char charValue()
    {
        return value;
    }

    public final short shortValue()
    {
        return (short)value;
    }

    public final void xdr(xdr x) throws IOException
    {
    }

    public final String toString()
    {
        return Integer.toString(value);
    }
}
