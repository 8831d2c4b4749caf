/*
 * Encodes a request whose only argument is a statement tag, written as a single short.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

class generic_args implements xdrobject {
	xdrShort StmtTag;

	public generic_args(int hStmt) {
		this.StmtTag = new xdrShort(hStmt);
	}

	public void xdr(xdr xdrs) throws IOException {
		xdrs.xdr_short(StmtTag);
	}
	public String toString() {return "generic_args: StmtTag=" + StmtTag; }
}
