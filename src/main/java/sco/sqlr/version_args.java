package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrobject;

/**
 * Arguments for the version RPC.
 * 
 * @see SqlrClient#SQLVersion
 */
class version_args implements xdrobject {

    /** Client version (major,minor,patch) */
    private xdrInteger udwClientVer;

    /**
     * Send the client version, encoded as
     * major * 10000000 + minor * 10000 + patch.
     */
    public version_args(int major, int minor, int patch) {
        // Packs the three parts into one int; for example, 2.1.5 gives 20010005. minor must stay
        // below 1000 and patch below 10000, or the parts overlap, and a major of 215 or more
        // overflows int.
        udwClientVer = new xdrInteger(major * 10000000 + minor * 10000 + patch);
    }

    /**
     * XDR-en/decode arguments.
     * 
     * @param xdr   xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        xdr.xdr_int(udwClientVer);
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        // The patch part is printed with % 10000, the four digits the encoding reserves.
        return "version_args: Client version: "
                + (udwClientVer.intValue() / 10000000) + "."
                + ((udwClientVer.intValue() % 10000000) / 10000) + "."
                + (udwClientVer.intValue() % 10000) + " (" + udwClientVer + ")";
    }
}
