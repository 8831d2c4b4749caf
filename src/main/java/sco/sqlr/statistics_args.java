package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrNString;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

/**
 * Arguments for the statistics RPC.
 * 
 * @see SqlrClient#SQLStatistics
 */
class statistics_args implements xdrobject {

    /**
     * The wire order is tag, three nullable table strings, then the unique and accuracy flags.
     */
    private xdrShort stmtTag;

    private xdrNString tableName;

    private xdrNString tableOwner;

    private xdrNString tableQualifier;

    private xdrShort fUnique;

    private xdrShort fAccuracy;

	/**
	 * Retrieve statistics on the table and indexes.
	 *
	 * @param stmtTag
	 *            Statement tag.
	 * @param tableName
	 *            Table name.
	 * @param tableOwner
	 *            Table owner.
	 * @param tableQualifier
	 *            Table qualifier or catalog.
	 * @param fUnique
	 *            Flag for unique/non-unique indexes.
	 * @param fAccuracy
	 *            Precision of statistics.
	 */
    public statistics_args(int stmtTag, String tableName, 
                                 String tableOwner, String tableQualifier, 
                                 int fUnique, int fAccuracy) {

        this.stmtTag = new xdrShort(stmtTag);
        // Table name, owner and qualifier are nullable, so null is sent as null rather than as an
        // empty string.
        this.tableName = new xdrNString(tableName);
        this.tableOwner = new xdrNString(tableOwner);
        this.tableQualifier = new xdrNString(tableQualifier);
        this.fUnique = new xdrShort(fUnique);
        this.fAccuracy = new xdrShort(fAccuracy);
    }

    /**
     * XDR-en/decode arguments.
     * 
     * @param xdr   xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        // The two flags follow the strings; moving them ahead would misalign every field the
        // server reads after the tag.
        xdr.xdr_short(stmtTag);
        xdr.xdr_nstring(tableName);
        xdr.xdr_nstring(tableOwner);
        xdr.xdr_nstring(tableQualifier);
        xdr.xdr_short(fUnique);
        xdr.xdr_short(fAccuracy);
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        // No separator comes before "tableQualifier=", so it runs straight onto the owner value in
        // the output.
        return "statistics_args: " + "StmtTag=" + stmtTag + ", tableName="
                + tableName + ", tableOwner=" + tableOwner + "tableQualifier="
                + tableQualifier + ", fUnique=" + fUnique + ", fAccuracy="
                + fAccuracy;
    }
}
