package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

/**
 * Arguments for the putdatamulti SQLR RPC.
 * 
 * @see SqlrClient#SQLPutDataMulti
 */
class putdatamulti_args implements xdrobject {

    /** The statement tag. */
    xdrShort StmtTag;

    /** The number of non-null parameters. */
    xdrInteger numParams;

    /** Parameter number. */
    xdrInteger paramNum;

    /** Parameter array */
    data_u params[];

    /**
     * Send the data of several bind parameters of an SQL statement.
     * Null entries in the array are skipped.
     *
     * @param stmtTag The statement tag.
     * @param params The parameters.
     */
    public putdatamulti_args(int stmtTag, data_u params[]) {

        int count = 0;

        this.StmtTag = new xdrShort(stmtTag);
        this.params = params;

        // Counts only the non-null slots. For example, {a, null, b} gives a count of 2, and that
        // count must match the number of entries written by xdr().
        for (int i = 0; i < params.length; i++)
            if (this.params[i] != null)
                count++;

        this.numParams = new xdrInteger(count);
    }

    /**
     * XDR-en/decode arguments.
     * 
     * @param xdr   xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        // A fresh holder is made on each call; the value is reused across iterations of the loop
        // below.
        paramNum = new xdrInteger(0);

        xdr.xdr_short(StmtTag);
        // The count is written twice; the stream layout expects two integer fields here and both
        // carry the same value.
        xdr.xdr_int(numParams);
        xdr.xdr_int(numParams);

        for (int i = 0; i < params.length; i++) {
            if (params[i] != null) {
                // Parameter numbers are 1-based positions in the original array, so skipped nulls
                // leave gaps: {a, null, b} sends numbers 1 and 3.
                paramNum.setValue(i + 1);
                xdr.xdr_int(paramNum);
                params[i].xdr(xdr);
            }
        }
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        return "putdatamulti_args: StmtTag=" + StmtTag + ", numParams="
                + numParams;
    }
}
