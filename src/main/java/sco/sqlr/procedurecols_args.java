package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrNString;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

/**
 * Arguments for the procedurecols RPC.
 * 
 * @see SqlrClient#SQLProcedureColumns
 */
class procedurecols_args implements xdrobject {

    /** The statement tag.  */
    private xdrShort stmtTag;

    /** The procedure name. */
    private xdrNString procName;

    /** The procedure owner. */
    private xdrNString procOwner;

    /** The procedure qualifier. */
    private xdrNString procQualifier;

    /** Column name pattern */
    private xdrNString procColumns;

	/**
	 * Return information about procedure columns for procedures that match 
	 * the specified parameters.
	 *
	 * @param stmtTag
	 *            The statement tag.
	 * @param procName
	 *            The name of the procedure about which information is 
	 *            requested.
	 * @param procOwner
	 *            The owner of the procedure about which information is 
	 *            requested.
	 * @param procQualifier
	 *            A qualifier for the procedure name.
	 * @param procColumns
	 *            The column name about which information is requested.
	 */
    public procedurecols_args(int stmtTag, String procName,
            String procOwner, String procQualifier, String procColumns) {

        this.stmtTag = new xdrShort(stmtTag);
        // Each pattern uses xdrNString so that a null Java string can be sent as a null pattern
        // rather than an empty one.
        this.procName = new xdrNString(procName);
        this.procOwner = new xdrNString(procOwner);
        this.procQualifier = new xdrNString(procQualifier);
        this.procColumns = new xdrNString(procColumns);
    }

    /**
     * XDR-en/decode arguments.
     * 
     * @param xdr   xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        // The tag is followed by four nullable strings in the order name, owner, qualifier,
        // columns; the server decodes them by position, so the order must not change.
        xdr.xdr_short(stmtTag);
        xdr.xdr_nstring(procName);
        xdr.xdr_nstring(procOwner);
        xdr.xdr_nstring(procQualifier);
        xdr.xdr_nstring(procColumns);
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        // No separator comes before "procQualifier=", so it runs straight onto the owner value in
        // the output.
        return "procedurecols_args: " + "StmtTag=" + stmtTag + ", procName="
                + procName + ", procOwner=" + procOwner + "procQualifier="
                + procQualifier + ", ProcColumns=" + procColumns;
    }
}
