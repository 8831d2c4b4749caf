package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

/**
 * Arguments for the gettypeinfo RPC.
 * 
 * @see SqlrClient#SQLGetTypeInfo
 */
class gettypeinfo_args implements xdrobject {

    /** Statement tag */
    private xdrShort StmtTag;

    /** SQL-Type */
    private xdrShort fSqlType;

	/**
	 * Return type information for the specified statement tag and SQL type.
	 *
	 * @param stmtTag Statement tag.
	 * @param sqlType SQL type.
	 */
    public gettypeinfo_args(int stmtTag, int sqlType) {
        // Both values are carried as shorts, so only the low 16 bits of each int are meant to fit
        // the field.
        StmtTag = new xdrShort(stmtTag);
        fSqlType = new xdrShort(sqlType);
    }

    /**
     * XDR-en/decode arguments.
     * 
     * @param xdr xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        // The server reads these fields in this order, so the order here must match it; reordering
        // the calls changes the wire format.
        xdr.xdr_short(StmtTag);
        xdr.xdr_short(fSqlType);
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        return "gettypeinfo_args: " + "StmtTag=" + StmtTag + ", fSqlType=" + fSqlType;
    }
}
