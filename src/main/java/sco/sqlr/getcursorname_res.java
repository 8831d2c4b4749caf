/*
 * Decodes the reply to a cursor name request: the common status fields, then the name itself only
 * when the return code is zero.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrobject;

class getcursorname_res extends generic_res implements xdrobject {
	xdrString	cursorName = new xdrString("");


	public getcursorname_res() {}

	public void xdr(xdr xdrs) throws IOException {
		xdrs.xdr_short(retcode);
		xdrs.xdr_short(OECode);
		xdrs.xdr_nstring(OEText);
		xdrs.xdr_int(NativeError);
		xdrs.xdr_short(newState);

		// On any other code the name is not on the wire, so getName returns the previous value,
		// which is initially empty.
		if (retcode.intValue() == 0)
			xdrs.xdr_string(cursorName);
	}
	public String getName() { return cursorName.stringValue(); }
	public String toString() {return "getcursorname_res: " + retStatus() + ", cursorname=" + cursorName; }
}
