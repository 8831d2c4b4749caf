package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

/**
 * Results from the transact XSQLR RPC.
 * 
 * @see SqlrClient#SQLTransact
 */
class transact_res extends generic_res implements xdrobject {

    xdrShort numParams;

    /**
     * This holder only absorbs values that are read and then discarded.
     */
    xdrInteger dummy;

    public transact_res() {
        numParams = new xdrShort(0);
        dummy = new xdrInteger(0);
    }

    /**
     * XDR-en/decode results.
     * 
     * @param xdr xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        xdr.xdr_short(retcode);
        xdr.xdr_short(OECode);
        xdr.xdr_nstring(OEText);
        xdr.xdr_int(NativeError);
        // Unlike the other results, no newState short is read here; the parameter count follows
        // the native error directly.
        xdr.xdr_short(numParams);
        // two integers per parameter, not kept
        for (int i = 0; i < numParams.intValue(); i++) {
            // The same holder absorbs both integers of each pair, so only the last value read
            // survives. A count of 0 reads nothing, and a negative count also reads nothing.
            xdr.xdr_int(dummy);
            xdr.xdr_int(dummy);
        }
    }

    /**
     * Get the size of this object in bytes, when encoded as XDR data.
     * 
     * @return  size of this object when XDRed.
     */
    public int length() {
        return 4;
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        return "transact_res: " + retStatus();
    }
}
