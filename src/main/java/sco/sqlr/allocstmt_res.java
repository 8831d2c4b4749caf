package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

/*
struct allocstmt_res {
    short retcode;
    ushort StmtTag;
    short OECode;
    byte OEText<>;
    int NativeError;
    short newState;
};
*/

class allocstmt_res extends generic_res implements xdrobject {

    /**
     * Read as a signed short although the layout gives an unsigned one.
     */
    xdrShort StmtTag;

	public allocstmt_res() {
		StmtTag = new xdrShort(0);
	}

    public void xdr(xdr d) throws IOException {
		d.xdr_short(retcode);
		// The tag comes second, just after retcode, unlike other replies.
		d.xdr_short(StmtTag);
		d.xdr_short(OECode);
		d.xdr_nstring(OEText);
		d.xdr_int(NativeError);
		d.xdr_short(newState);
    }

	public short getTag() {
		return StmtTag.shortValue();
	}

	public String toString() {
		return "allocstmt_res: StmtTag = " + StmtTag;
	}

}
