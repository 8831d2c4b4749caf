package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrobject;

/**
 * Results from the version SQLR RPC.
 * 
 * @see SqlrClient#SQLVersion
 */
class version_res implements xdrobject {

    /** Server version (major,minor,patch) */
    xdrInteger udwServerVer;

    public version_res() {
        udwServerVer = new xdrInteger(0);
    }

    /**
     * XDR-en/decode results.
     * 
     * @param xdr xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        xdr.xdr_int(udwServerVer);
    }

    public int getMajorVersion() {
        // Reverses the packing used by version_args; for example, 20010005 gives a major version
        // of 2.
        return udwServerVer.intValue() / 10000000;
    }

    public int getMinorVersion() {
        // For 20010005, this gives (20010005 % 10000000) / 10000 = 1.
        return (udwServerVer.intValue() % 10000000) / 10000;
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        // As in version_args, the patch part is printed with % 10000.
        return "version_res: " + " Server version: "
                + (udwServerVer.intValue() / 10000000) + "."
                + ((udwServerVer.intValue() % 10000000) / 10000) + "."
                + (udwServerVer.intValue() % 10000) + " (" + udwServerVer + ")";
    }
}
