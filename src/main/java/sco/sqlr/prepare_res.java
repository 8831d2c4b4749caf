package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

/**
 * Results from the prepare SQLR RPC.
 * 
 * @see SqlrClient#SQLPrepare
 */
class prepare_res extends generic_res implements xdrobject {

    /** Number of parameters and result columns */
    xdrShort numParams;
    xdrShort numCols;

    /**
     * Both counts start at zero so the getters return 0 rather than failing if the object is read
     * before being decoded.
     */
    public prepare_res() {
        numParams = new xdrShort(0);
        numCols = new xdrShort(0);
    }

    /**
     * XDR-en/decode results.
     * 
     * @param xdr xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        // The status header is decoded first, as in the other result classes, so that retStatus()
        // sees the server's codes.
        xdr.xdr_short(retcode);
        xdr.xdr_short(OECode);
        xdr.xdr_nstring(OEText);
        xdr.xdr_int(NativeError);

        xdr.xdr_short(newState);

        // Parameter count comes before column count; swapping these lines would swap the two
        // values returned by getParams and getCols.
        xdr.xdr_short(numParams);
        xdr.xdr_short(numCols);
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
     * Number of columns in result.
     * @return number of columns
     */
    public int getCols() {
        return numCols.intValue();
    }

    /**
     * Number of bound parameters.
     * @return number of parameters
     */
    public int getParams() {
        return numParams.intValue();
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        return "prepare_res: " + retStatus() + ", numCols=" + numCols
                + ", numRetParams=" + numParams;
    }
}
