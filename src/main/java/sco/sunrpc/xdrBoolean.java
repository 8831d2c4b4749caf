/*
 * A mutable boolean holder. Its xdr method has an empty body, so the value is coded only when the
 * holder is passed straight to xdr_bool.
 */
package sco.sunrpc;

import java.io.IOException;

public class xdrBoolean implements xdrobject
{
    boolean value;

    public xdrBoolean(boolean b)
    {
        value=b;
    }

    public final void setValue(boolean b)
    {
        value=b;
    }

    public final boolean booleanValue()
    {
        return value;
    }

    public final void xdr(xdr x) throws IOException
    {
    }

    public String toString()
    {
        return value ? "true" : "false";
    }
}
