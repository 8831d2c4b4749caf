/*
 * A mutable double holder coded through xdr_double; xdrin fills it from eight big-endian bytes of
 * IEEE 754 bits.
 */
package sco.sunrpc;

import java.io.IOException;

public class xdrDouble implements xdrobject
{
    double value;
    public xdrDouble(double value)
    {
        this.value = value;
    }

    public final void setValue(double value)
    {
        this.value = value;
    }

    public final double doubleValue()
    {
        return value;
    }

    public final void xdr(xdr x) throws IOException
    {
        x.xdr_double(this);
    }

    public final String toString()
    {
        return Double.toString(value);
    }
}
