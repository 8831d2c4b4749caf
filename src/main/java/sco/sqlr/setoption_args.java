package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrobject;

/**
 * Arguments for the setoption RPC.
 * 
 * @see SqlrClient#SQLSetOption
 */
class setoption_args implements xdrobject {

    /** Statement tag */
    private xdrShort StmtTag;

    /** option */
    private xdrShort fOption;

    /** integer type parameter */
    private xdrInteger vParam;

    /** string parameter for fOption type passed */
    private xdrString szParam;

	/**
	 * Set an option with an integer parameter.
	 *
	 * @param stmtTag
	 *            Statement tag.
	 * @param fOption
	 *            Option.
	 * @param vParam
	 *            Integer type parameter.
	 */
    public setoption_args(int stmtTag, int fOption, int vParam) {
        this.StmtTag = new xdrShort(stmtTag);
        this.fOption = new xdrShort(fOption);
        this.vParam = new xdrInteger(vParam);
        // The unused string parameter is set to empty so that xdr() never encodes a null holder.
        this.szParam = new xdrString("");
    }

	/**
	 * Set an option with a string parameter.
	 *
	 * @param stmtTag
	 *            Statement tag.
	 * @param fOption
	 *            Option.
	 * @param szParam
	 *            String-type parameter for fOption value.
	 */
    public setoption_args(int stmtTag, int fOption, String szParam) {
        this.StmtTag = new xdrShort(stmtTag);
        this.fOption = new xdrShort(fOption);
        // The unused integer parameter is set to 0 so that the wire layout stays the same as for
        // the integer form.
        this.vParam = new xdrInteger(0);
        this.szParam = new xdrString(szParam);
    }

    /**
     * XDR-en/decode arguments.
     * 
     * @param xdr   xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        // Every field is always sent. The integer form sends an empty string and the string form
        // sends 0 for the integer, so the server sees a fixed layout either way.
        xdr.xdr_short(StmtTag);
        xdr.xdr_short(fOption);
        xdr.xdr_int(vParam);
        xdr.xdr_string(szParam);
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        return "setoption_args: " + "StmtTag=" + StmtTag + ", fOption="
                + fOption + ", vParam=" + vParam + ", szparam=" + szParam;
    }
}
