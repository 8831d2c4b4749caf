/*
 * Decodes the reply to a statement execution. It reads the status fields shared with generic_res,
 * then a count of returned output parameters, and then, for each one, its 1-based parameter number
 * and its value. getParams later copies those values into the caller's parameter array by
 * position.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

class execute_res extends generic_res implements xdrobject {
	xdrShort	numRetParams = new xdrShort(0);
	int[]		retiPars;							// Parameter number of output parameters
	data_u[]	retParams;							// Values returned


	public execute_res() {}

	public void xdr(xdr xdrs) throws IOException {
		xdrInteger i = new xdrInteger(0);

		xdrs.xdr_short(retcode);
		xdrs.xdr_short(OECode);
		xdrs.xdr_nstring(OEText);
		xdrs.xdr_int(NativeError);
		xdrs.xdr_short(newState);
		xdrs.xdr_short(numRetParams);
		if (numRetParams.intValue() < 0)
			throw new IOException("execute_res: invalid numRetParams=" + numRetParams);

		// Both arrays are rebuilt on each decode and sized by the count just read; a count of zero
		// leaves them empty, so getParams copies nothing.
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
			// Parameter numbers are 1-based, so retiPars 3 lands in exParams[2]; numbers outside
			// the array are skipped.
			int idx = retiPars[i] - 1;
			if (idx >= 0 && idx < exParams.length)
				exParams[idx] = retParams[i];
		}
	}
	public String toString() {return "execute_res: " + retStatus() + ", numRetParams=" + numRetParams; }
}
