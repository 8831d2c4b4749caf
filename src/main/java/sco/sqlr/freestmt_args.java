/*
 * Encodes a request to free a statement: the statement tag followed by the option value, each
 * written as a short.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

class freestmt_args implements xdrobject {
	xdrShort	StmtTag;
	xdrShort	Option;


	public freestmt_args(int hStmt, int Option) {
		this.StmtTag = new xdrShort(hStmt);
		this.Option = new xdrShort(Option);
	}

	public void xdr(xdr xdrs) throws IOException {
		xdrs.xdr_short(StmtTag);
		xdrs.xdr_short(Option);
	}
	public String toString() {return "freestmt_args: StmtTag=" + StmtTag + ", Option=" + Option; }
}
