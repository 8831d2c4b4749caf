/*
 * Encodes a request for one piece of server information, identified by a single short info type.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

class getinfo_args implements xdrobject {
	xdrShort	infoType;

	public getinfo_args(int type) {
		infoType = new xdrShort(type);
	}

	public void xdr(xdr xdrs) throws IOException {
		xdrs.xdr_short(infoType);
	}
	public String toString() {return "getinfo_args: infoType=" + infoType; }
}
