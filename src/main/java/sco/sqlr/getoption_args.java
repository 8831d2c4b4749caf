/*
 * Encodes a request to read a statement option: the statement tag and then the option number, each
 * written as a short.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

class getoption_args implements xdrobject {
	private xdrShort	StmtTag;
	private xdrShort	fOption;

	public getoption_args(int hStmt, int Option) {
		StmtTag = new xdrShort(hStmt);
		fOption = new xdrShort(Option);
	}

	public void xdr(xdr xdrs) throws IOException {
		xdrs.xdr_short(StmtTag);
		xdrs.xdr_short(fOption);
	}
	public String toString() {return "getoption_args: StmtTag=" + StmtTag + ", fOption=" + fOption; }
}
