package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrobject;

/**
 * Arguments for the setcursorname RPC.
 * 
 * @see SqlrClient#SQLSetCursorName
 */
class setcursorname_args implements xdrobject {

    /** Statement tag. */
    private xdrShort StmtTag;

    /** Cursor name */
    private xdrString szName;

	/**
	 * Set a cursor name.
	 *
	 * @param  stmtTag Statement tag.
	 * @param  name Cursor name.
	 */
    public setcursorname_args(int stmtTag, String name) {
        StmtTag = new xdrShort(stmtTag);
        // xdrString is used, not xdrNString, so the name is sent as a plain string with no null
        // marker.
        szName = new xdrString(name);
    }

    /**
     * XDR-en/decode arguments.
     * 
     * @param xdr   xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        // The tag is sent first, then the name as a non-nullable string, in the order the server
        // reads them.
        xdr.xdr_short(StmtTag);
        xdr.xdr_string(szName);
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        return "setcursorname_args: " + "StmtTag=" + StmtTag + ", Name="
                + szName;
    }
}
