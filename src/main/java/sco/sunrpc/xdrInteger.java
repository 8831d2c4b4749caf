/*
 * A mutable int holder coded through xdr_int. Other classes here read and write its
 * package-visible value directly, as ReplyHeader does.
 */
package sco.sunrpc;

import java.io.IOException;

public class xdrInteger implements xdrobject
{
    int value;
    public xdrInteger(int value)
    {
        this.value = value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }

    public final int intValue()
    {
        return value;
    }

    public final void xdr(xdr x) throws IOException
    {
        x.xdr_int(this);
    }

    public final String toString()
    {
        return Integer.toString(value);
    }
}
