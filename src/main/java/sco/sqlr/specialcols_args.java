package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrNString;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

/**
 * Arguments for the SPECIALCOLS SQLR RPC.
 * 
 * @see SqlrClient#SQLSpecialColumns
 */
class specialcols_args implements xdrobject {

    /**
     * The fields are encoded in declaration order: tag, column type, then three nullable table
     * strings, then scope and nullable.
     */
    private xdrShort stmtTag;

    private xdrShort fColType;

    private xdrNString tabName;

    private xdrNString tabOwner;

    private xdrNString tabQualifier;

    private xdrShort fScope;

    private xdrShort fNullable;

    /**
     * Retrieves special columns of a table, such as the columns that
     * uniquely identify a row.
     * 
     * @param stmtTag -
     *            Statement tag.
     * @param fColType -
     *            Column type.
     * @param tabName -
     *            Table name.
     * @param tabOwner -
     *            Table owner.
     * @param tabQualifier -
     *            Table qualifier.
     * @param fScope -
     *            Scope.
     * @param fNullable -
     *            Nullable.
     */
    public specialcols_args(int stmtTag, int fColType, String tabName,
            String tabOwner, String tabQualifier, int fScope, int fNullable) {

        this.stmtTag = new xdrShort(stmtTag);
        this.fColType = new xdrShort(fColType);
        // The table name, owner and qualifier use xdrNString so that null values reach the server
        // as null.
        this.tabName = new xdrNString(tabName);
        this.tabOwner = new xdrNString(tabOwner);
        this.tabQualifier = new xdrNString(tabQualifier);
        this.fScope = new xdrShort(fScope);
        this.fNullable = new xdrShort(fNullable);
    }

    /**
     * XDR-en/decode arguments.
     * 
     * @param xdr   xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        // Shorts and nullable strings are interleaved, and the server decodes them by position, so
        // this order must match the declaration order exactly.
        xdr.xdr_short(stmtTag);
        xdr.xdr_short(fColType);
        xdr.xdr_nstring(tabName);
        xdr.xdr_nstring(tabOwner);
        xdr.xdr_nstring(tabQualifier);
        xdr.xdr_short(fScope);
        xdr.xdr_short(fNullable);
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        // No separator comes before "tabQualifier=", so it runs straight onto the owner value in
        // the output.
        return "specialcols_args: " + "StmtTag=" + stmtTag + ", fColType="
                + fColType + ", tabName=" + tabName + ", tabOwner=" + tabOwner
                + "tabQualifier=" + tabQualifier + ", fScope=" + fScope
                + ", fNullable=" + fNullable;
    }
}
