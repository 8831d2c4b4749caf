/*
 * Holds an error reply whose return code is supplied by the caller, so xdr starts at the error
 * code and reads no return code.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;

class getlasterror_res extends generic_res {
	public getlasterror_res(int retcode) { this.retcode.setValue(retcode); }

	public void xdr(xdr xdrs) throws IOException {
		xdrs.xdr_short(OECode);
		xdrs.xdr_nstring(OEText);
		xdrs.xdr_int(NativeError);
		xdrs.xdr_short(newState);
	}
}
