package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrNString;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

/**
 * Arguments for the tables SQLR RPC.
 * 
 * @see SqlrClient#SQLTables
 */
class tables_args implements xdrobject {

    /**
     * The statement tag.
     */
    private xdrShort stmtTag;

    /**
     * The table name pattern.
     */
    private xdrNString tableName;

    /**
     * The table owner pattern.
     */
    private xdrNString tableOwner;

    /**
     * The table qualifier pattern.
     */
    private xdrNString tableQualifier;

    /**
     * The table type pattern.
     */
    private xdrNString tableType;

    /**
     * Get a description of the tables matching the given patterns.
     * 
     * @param stmtTag
     *            The statement tag.
     * @param tableName
     *            The table name pattern.
     * @param tableOwner
     *            The table owner pattern.
     * @param tableQualifier
     *            The table qualifier pattern.
     * @param tableType
     *            The table type pattern.
     */
    public tables_args(int stmtTag, String tableName, String tableOwner,
            String tableQualifier, String tableType) {

        // The tag is followed by four nullable pattern strings, which are encoded in this same
        // order by xdr().
        this.stmtTag = new xdrShort(stmtTag);
        this.tableName = new xdrNString(tableName);
        this.tableOwner = new xdrNString(tableOwner);
        this.tableQualifier = new xdrNString(tableQualifier);
        this.tableType = new xdrNString(tableType);
    }

    /**
     * XDR-en/decode arguments.
     * 
     * @param xdr   xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        xdr.xdr_short(stmtTag);
        // The order name, owner, qualifier, type must match the server; swapping two of them
        // silently swaps the patterns.
        xdr.xdr_nstring(tableName);
        xdr.xdr_nstring(tableOwner);
        xdr.xdr_nstring(tableQualifier);
        xdr.xdr_nstring(tableType);
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        return "tables_args: " + "StmtTag=" + stmtTag + ", tableName="
                + tableName + ", tableOwner=" + tableOwner + ", tableQualifier="
                + tableQualifier + ", tableType=" + tableType;
    }
}
