package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrNString;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

/**
 * Arguments for the procedures RPC.
 * 
 * @see SqlrClient#SQLProcedures
 */
class procedures_args implements xdrobject {

    /**
     * The statement tag.
     */
    private xdrShort stmtTag;

    /**
     * The procedure name.
     */
    private xdrNString procName;

    /**
     * The procedure owner.
     */
    private xdrNString procOwner;

    /**
     * The procedure qualifier.
     */
    private xdrNString procQualifier;

    /**
     * Request a description of the stored procedures matching the given
     * patterns.
     *
     * @param stmtTag The statement tag.
     * @param procName The procedure name pattern.
     * @param procOwner The procedure owner pattern.
     * @param procQualifier The procedure qualifier pattern.
     */
    public procedures_args(int stmtTag, String procName, 
                                 String procOwner, String procQualifier) {

        this.stmtTag = new xdrShort(stmtTag);
        // xdrNString lets a null pattern be sent as null, which is distinct from an empty pattern
        // on the wire.
        this.procName = new xdrNString(procName);
        this.procOwner = new xdrNString(procOwner);
        this.procQualifier = new xdrNString(procQualifier);
    }

    /**
     * XDR-en/decode arguments.
     * 
     * @param xdr   xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        // The tag is followed by three nullable strings in the order name, owner, qualifier; the
        // server decodes them by position.
        xdr.xdr_short(stmtTag);
        xdr.xdr_nstring(procName);
        xdr.xdr_nstring(procOwner);
        xdr.xdr_nstring(procQualifier);
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        // No separator comes before "procQualifier=", so it runs straight onto the owner value in
        // the output.
        return "procedures_args: " + "StmtTag=" + stmtTag + ", procName="
                + procName + ", procOwner=" + procOwner + "procQualifier="
                + procQualifier;
    }
}
