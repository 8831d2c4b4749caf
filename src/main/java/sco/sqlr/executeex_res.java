/*
 * Decodes a statement execution reply the same way as execute_res, but with a row count between
 * the status fields and the parameter count. getRowCount returns that count, and getParams places
 * each output value by its 1-based parameter number.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

class executeex_res extends generic_res implements xdrobject {
	xdrShort	numRetParams = new xdrShort(0);
	int[]		retiPars;
	data_u[]	retParams;
	xdrInteger	rowCount = new xdrInteger(0);

	public executeex_res() {}

	public void xdr(xdr xdrs) throws IOException {
		xdrInteger i = new xdrInteger(0);

		xdrs.xdr_short(retcode);
		xdrs.xdr_short(OECode);
		xdrs.xdr_nstring(OEText);
		xdrs.xdr_int(NativeError);
		xdrs.xdr_short(newState);
		// The row count comes before numRetParams on the wire, so reading it later would shift
		// every following field.
		xdrs.xdr_int(rowCount);
		xdrs.xdr_short(numRetParams);
		if (numRetParams.intValue() < 0)
			throw new IOException("executeex_res: invalid numRetParams=" + numRetParams);

		retParams = new data_u[numRetParams.intValue()];
		retiPars = new int[numRetParams.intValue()];
		for (int param = 0; param < numRetParams.intValue(); param++) {
			xdrs.xdr_int(i);
			retiPars[param] = i.intValue();
			xdrs.xdr_int(i);
			retParams[param] = data_u.newDataByType(data_u.SQL_NULL);
			retParams[param].xdr(xdrs);
		}
	}
	public int length() { return 4; }

	public void getParams(data_u[] exParams) {
		for (int i = 0; i < retParams.length; i++) {
			// Converts the 1-based parameter number to an index: 1 maps to exParams[0], while 0 or
			// any number past the array end is dropped.
			int idx = retiPars[i] - 1;
			if (idx >= 0 && idx < exParams.length)
				exParams[idx] = retParams[i];
		}
	}
	public int getRowCount() { return rowCount.intValue(); }
	public String toString() {return "executeex_res: " + retStatus() + ", rowCount=" + rowCount + ", numRetParams=" + numRetParams; }
}
