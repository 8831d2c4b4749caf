package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;

/**
 * Results from the rowcount SQLR RPC.
 * 
 * @see SqlrClient#SQLRowCount
 */
class rowcount_res extends generic_res {

    /** The number of rows affected by the last SQL operation. */
    xdrInteger rows;

	public rowcount_res() {
        // Starts at zero, so rowCount() returns 0 if called before decoding.
        rows = new xdrInteger(0);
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

        xdr.xdr_short(newState);
        // The affected row count follows the status header and the new-state short.
        xdr.xdr_int(rows);
    }

    /**
     * Get the size of this object in bytes, when encoded as XDR data.
     * 
     * @return  size of this object when XDRed.
     */
    public int length() {
        // Returns a fixed 4, not the real encoded size of this object.
        return 4;
    }

    /**
     * Number of rows affected by last operation.
     * @return number of rows
     */
    public int rowCount() {
        return rows.intValue();
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        return "rowcount_res: " + retStatus() + ", rows=" + rows;
    }
}
