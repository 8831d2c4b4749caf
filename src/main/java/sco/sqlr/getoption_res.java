/*
 * Decodes the reply to an option request: the common status fields followed by both an integer
 * value and a string value, returned by getInt and getString.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrobject;

class getoption_res extends generic_res implements xdrobject {
	private xdrInteger	vParam = new xdrInteger(0);
	private xdrString	szParam = new xdrString("");


	public getoption_res() {}

	public void xdr(xdr xdrs) throws IOException {
		xdrs.xdr_short(retcode);
		xdrs.xdr_short(OECode);
		xdrs.xdr_nstring(OEText);
		xdrs.xdr_int(NativeError);
		xdrs.xdr_short(newState);
		// Both values are read on every decode, in this order, whatever the return code.
		xdrs.xdr_int(vParam);
		xdrs.xdr_string(szParam);
	}
	int getInt() { return vParam.intValue(); }
	String getString() { return szParam.stringValue(); }
	public String toString() {return "getoption_res: " + retStatus() + ", vParam=" + vParam + ", szParam=" + szParam; }
}
