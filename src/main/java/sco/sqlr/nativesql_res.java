package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrobject;

/**
 * Results from the nativesql SQLR RPC.
 * 
 * @see SqlrClient#SQLNativeSQL
 */
class nativesql_res extends generic_res implements xdrobject {

    /** The translated SQL string */
    private xdrString sqlStr;

    public nativesql_res() {
        sqlStr = new xdrString("");
    }

    /**
     * XDR-en/decode results.
     * 
     * @param xdr xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        // The common status header comes first in every result: return code, error code, error
        // text, native error, then the new state.
        xdr.xdr_short(retcode);
        xdr.xdr_short(OECode);
        xdr.xdr_nstring(OEText);
        xdr.xdr_int(NativeError);

        xdr.xdr_short(newState);
        // The translated SQL follows the status header, and the field is preset to an empty string
        // so that it is never null before decoding.
        xdr.xdr_string(sqlStr);
    }

    /**
     * Get the size of this object in bytes, when encoded as XDR data.
     * 
     * @return  size of this object when XDRed.
     */
    public int length() {
        // Returns a fixed 4, not the encoded size of the string; callers should not rely on it for
        // buffer sizing.
        return 4;
    }

    /**
     * Get the translated SQL string.
     * @return the translated SQL string
     */
    public String getString() {
        return sqlStr.toString();
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        return "nativesql_res: " + retStatus() + ", SqlStr=" + sqlStr;
    }
}
