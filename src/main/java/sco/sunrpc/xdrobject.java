/*
 * Marks a value that codes itself: xdr hands the object to the given codec, which reads or writes
 * it.
 */
package sco.sunrpc;

import java.io.IOException;

public interface xdrobject
{
    public void xdr(xdr x) throws IOException;
}
