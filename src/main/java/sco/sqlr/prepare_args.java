package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrobject;

/**
 * Arguments for the prepare RPC.
 * 
 * @see SqlrClient#SQLPrepare
 */
class prepare_args implements xdrobject {
    /** The SQL statement. */
    private xdrString szSqlStr;

    /** The statement tag. */
    private xdrShort StmtTag;

    /**
     * Prepare an SQL statement so the prepared version can be executed.
     *
     * @param stmtTag The statement tag.
     * @param sqlStr The SQL statement.
     */
    public prepare_args(int stmtTag, String sqlStr) {
        szSqlStr = new xdrString(sqlStr);
        StmtTag = new xdrShort(stmtTag);
    }

    /**
     * XDR-en/decode arguments.
     * 
     * @param xdr   xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        // The tag goes on the wire before the SQL string, although the constructor sets them in
        // the opposite order; the order of this method is the one that counts.
        xdr.xdr_short(StmtTag);
        xdr.xdr_string(szSqlStr);
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        return "prepare_args: " + "StmtTag=" + StmtTag + ", SqlStr=" + szSqlStr;
    }
}
