/*
 * A mutable float holder coded through xdr_float; xdrin fills it from four big-endian bytes of
 * IEEE 754 bits.
 */
package sco.sunrpc;

import java.io.IOException;

public class xdrFloat implements xdrobject
{
    float value;
    public xdrFloat(float value)
    {
        this.value = value;
    }

    public final void setValue(float value)
    {
        this.value = value;
    }

    public final float floatValue()
    {
        return value;
    }

    public final void xdr(xdr x) throws IOException
    {
        x.xdr_float(this);
    }

    public final String toString()
    {
        return Float.toString(value);
    }
}
