/*
 * A mutable short holder coded through xdr_short. The int constructor and setter keep the low 16
 * bits with sign, so 40000 becomes -25536, and intValue sign-extends the result.
 */
package sco.sunrpc;

import java.io.IOException;

public class xdrShort implements xdrobject
{
    short value;
    public xdrShort(short value)
    {
        this.value = value;
    }

    public xdrShort(int value)
    {
        this.value = (short)value;
    }

    public final void setValue(short value)
    {
        this.value = value;
    }

    public final void setValue(int value)
    {
        this.value = (short)value;
    }

    public final short shortValue()
    {
        return value;
    }

    public final int intValue()
    {
        return value;
    }

    public final void xdr(xdr x) throws IOException
    {
        x.xdr_short(this);
    }

    public final String toString()
    {
        return Integer.toString(value);
    }
}
