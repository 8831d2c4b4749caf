package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

/**
 * Arguments for the transact RPC.
 * 
 * @see SqlrClient#SQLTransact
 */
class transact_args implements xdrobject {

    /** Transaction type */
    xdrShort fType;

    /**
     * @param type Transaction type.
     */
    public transact_args(int type) {
        // The transaction type is the only field sent, encoded as a single short.
        fType = new xdrShort(type);
    }

    /**
     * XDR-en/decode arguments.
     * 
     * @param xdr   xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        // This is the whole request body: one short holding the transaction type.
        xdr.xdr_short(fType);
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        return "transact_args: fType=" + fType;
    }
}
