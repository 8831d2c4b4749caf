/*
 * Decodes the reply to a single-column data request: the common status fields, then the value
 * length, then the value, which decodes itself from the stream.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;

class getdata_res extends generic_res {
	xdrInteger	cbValue = new xdrInteger(0);
	data_u		rgbValue = data_u.newDataByType(data_u.SQL_NULL);


	public getdata_res() {}

	public final void xdr(xdr xdrs) throws IOException {
		xdrs.xdr_short(retcode);
		xdrs.xdr_short(OECode);
		xdrs.xdr_nstring(OEText);
		xdrs.xdr_int(NativeError);
		xdrs.xdr_short(newState);
		xdrs.xdr_int(cbValue);
		rgbValue.xdr(xdrs);
	}
	public final int length() { return 4; }
	public final data_u getData() { return rgbValue; }

	/**
	 * Only return code 100 counts as end of data; success, errors and every other code return
	 * false.
	 */
	public final boolean endOfData() {
		if (retcode.intValue() != 100)
			return false;
		return true;
	}
	public final String toString() {return "getdata_res: " + retStatus() + ", data_u=" + rgbValue; }
}
