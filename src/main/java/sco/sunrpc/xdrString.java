/*
 * A mutable string holder coded through xdr_string. The constructor turns null into "", so value
 * is non-null unless setValue is given null. xdrlength gives the encoded size: a four-byte length
 * plus the characters, padded to a multiple of four.
 */
package sco.sunrpc;

import java.io.IOException;

public class xdrString implements xdrobject
{
    String value;
    xdrInteger len;

    public xdrString(String val)
    {
       if(val == null)
        value = "";
       else
        value = val;
       len=new xdrInteger(0);
    }

    public xdrString()
    {
        value="";
        len=new xdrInteger(0);
    }

    public void setValue(String val)
    {
        value=val;
    }

    public final String toString()
    {
        return value.toString();
    }
    public String stringValue()
    {
        return value.toString();
    }
    public int length()
    {
        return value.length();
    }

    public int xdrlength()
    {
        // For example, "hello" has 5 characters, is padded by 3 to 8, and totals 12 with the
        // length word; 8 characters need no padding and give 12, and "" gives 4.
        int sendLength = value.length();
        //pad the length up to the next multiple of 4
        if((4-(sendLength%4)) != 4)
            sendLength += (4-(sendLength%4));
        sendLength+=xdr.BYTES_PER_XDR_UNIT; //to put the length in
        return sendLength;
    }
    static String spaces="                                                                                                                                                                                                                                                             ";
    public void padString(int amt)
    {
        // This pads with spaces up to amt characters; amt below the current length, or beyond what
        // spaces can supply, makes substring throw StringIndexOutOfBoundsException.
        value += spaces.substring(0,amt-value.length());
    }
    //Hey, String objects are immutable, that's why
    //this is here.
    public void append(String s)
    {
        value += s;
    }
    public void xdr(xdr x) throws IOException
    {
        x.xdr_string(this);
    }
}
