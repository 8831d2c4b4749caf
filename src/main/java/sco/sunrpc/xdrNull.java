/*
 * An xdrobject that reads and writes nothing; toString shows "(null)".
 */
package sco.sunrpc;

import java.io.IOException;

public class xdrNull implements xdrobject
{
    public xdrNull()
    {
    }

    public void xdr(xdr x) throws IOException
    {
        //does nothing.
    }

    public String toString()
    {
        return "(null)";
    }
}
