/*
 * Holds the status block that starts most replies: return code, error code, error text, native
 * error and new state, read in that order by xdr. checkException turns an error return into a
 * thrown SQLException, a success-with-info return into a warning added to the given object, and an
 * invalid handle into an exception. retStatus gives subclasses a short or a full summary for
 * toString.
 */
package sco.sqlr;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.SQLWarning;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrNString;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

class generic_res implements xdrobject {
	private static final int SQL_SUCCESS = 0;
	private static final int SQL_SUCCESS_WITH_INFO = 1;
	private static final int SQL_ERROR = -1;
	private static final int SQL_INVALID_HANDLE = -2;

	/**
	 * Indexed by the error code minus 1000, so code 1000 maps to the first entry and code 1005
	 * maps to "OE_07001".
	 */
	private static String[] OEStrings = {
		"OE_00000",		"OE_01002",		"OE_01004",		"OE_01006",		"OE_01S00",
		"OE_07001",		"OE_07006",		"OE_08001",		"OE_08002",		"OE_08003",
		"OE_08004",		"OE_08007",		"OE_08S01",		"OE_21S01",		"OE_21S02",
		"OE_22001",		"OE_22003",		"OE_22005",		"OE_22008",		"OE_22012",
		"OE_22026",		"OE_23000",		"OE_24000",		"OE_25000",		"OE_28000",
		"OE_34000",		"OE_37000",		"OE_3C000",		"OE_40001",		"OE_42000",
		"OE_70100",		"OE_S0001",		"OE_S0002",		"OE_S0011",		"OE_S0012",
		"OE_S0021",		"OE_S0022",		"OE_S1000",		"OE_S1001",		"OE_S1002",
		"OE_S1003",		"OE_S1004",		"OE_S1008",		"OE_S1009",		"OE_S1010",
		"OE_S1012",		"OE_S1015",		"OE_S1090",		"OE_S1091",		"OE_S1092",
		"OE_S1093",		"OE_S1094",		"OE_S1095",		"OE_S1096",		"OE_S1097",
		"OE_S1098",		"OE_S1099",		"OE_S1100",		"OE_S1101",		"OE_S1102",
		"OE_S1103",		"OE_S1106",		"OE_S1107",		"OE_S1108",		"OE_S1109",
		"OE_S1110",		"OE_S1C00",		"OE_S1DE0",		"OE_S1T00",
		"OE_IM001",		"OE_IM002",		"OE_IM003",		"OE_IM008",		"OE_IM009",
		"OE_01S02",		"OE_S1011"
	};

	xdrShort	retcode = new xdrShort(0);
	xdrShort	OECode = new xdrShort(0);
	xdrNString	OEText = new xdrNString("");
	xdrInteger	NativeError = new xdrInteger(0);
	xdrShort	newState = new xdrShort(0);


	public generic_res() {}

	public void xdr(xdr xdrs) throws IOException {
		xdrs.xdr_short(retcode);
		xdrs.xdr_short(OECode);
		xdrs.xdr_nstring(OEText);
		xdrs.xdr_int(NativeError);
		xdrs.xdr_short(newState);
	}
	public int getState() { return newState.intValue(); }
	public int getRetCode() { return retcode.intValue(); }
	public String getOEtext() { return OEText.stringValue(); }

	public void checkException(SqlrObject sqlObj) throws SQLException {
		if (retcode.intValue() == SQL_ERROR) {
			// Codes below 1000 or past the end of the table keep the text and the native error but
			// get a placeholder state.
			if (OECode.intValue() >= 1000  && (OECode.intValue() - 1000) < OEStrings.length)
					throw new SQLException(OEText.stringValue(), OEStrings[OECode.intValue() - 1000], NativeError.intValue());
			else	throw new SQLException(OEText.stringValue(), "Unknown OECode returned", NativeError.intValue());
		}
		else if (retcode.intValue() == SQL_SUCCESS_WITH_INFO && OECode.intValue() > 1000) {
			sqlObj.addWarning(new SQLWarning(OEText.stringValue(), (OECode.intValue() - 1000) < OEStrings.length ? OEStrings[OECode.intValue() - 1000] : "Unknown OECode returned", NativeError.intValue()));
		}
		else if (retcode.intValue() == SQL_INVALID_HANDLE) {
			throw new SQLException("Invalid Handle: This is a driver bug, please inform SCO technical support");
		}
	}

	protected String retStatus() { 
		// Success and 100 print only the return code; any other code also prints the error fields.
		if (retcode.intValue() == SQL_SUCCESS || retcode.intValue() == 100)
			return "retcode=" + retcode;
		return "retcode=" + retcode + ", OECode=" + OECode + " NativeError=" + NativeError + ", newState=" + newState + ", OEText=" + OEText; 
	}
	public String toString() {
		return "generic_res: " + retStatus();
	}
}
