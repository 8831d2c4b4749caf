/*
 * A mutable 64-bit holder coded through xdr_long; xdrin fills it from eight big-endian bytes.
 */
package sco.sunrpc;

import java.io.IOException;

public class xdrLong implements xdrobject
{
    long value;
    public xdrLong(long value)
    {
        this.value = value;
    }

    public final void setValue(long value)
    {
        this.value = value;
    }

    public final long longValue()
    {
        return value;
    }

    public final void xdr(xdr x) throws IOException
    {
        x.xdr_long(this);
    }

    public final String toString()
    {
        return Long.toString(value);
    }
}
