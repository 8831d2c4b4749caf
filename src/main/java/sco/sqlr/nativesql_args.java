package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrobject;

/**
 * Arguments for the nativesql RPC.
 * 
 * @see SqlrClient#SQLNativeSQL
 */
class nativesql_args implements xdrobject {

    /** SQL Query string */
    private xdrString szSqlStr;

    /**
     * Translate an SQL statement to a native SQL statement.
     *
     * @param sqlStr The SQL statement.
     */
    public nativesql_args(String sqlStr) {
        szSqlStr = new xdrString(sqlStr);
    }

    /**
     * XDR-en/decode arguments.
     * 
     * @param xdr   xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        // The string is sent with xdr_string, not xdr_nstring, so a null SQL string is not marked
        // as null here.
        xdr.xdr_string(szSqlStr);
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        return "nativesql_args: " + "SqlStr=" + szSqlStr;
    }
}
