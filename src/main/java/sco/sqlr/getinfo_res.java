/*
 * Decodes a server information reply whose payload is chosen by a type tag: a string, an integer
 * for either word size, or nothing.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrobject;

class getinfo_res extends generic_res implements xdrobject {
	private static final int VW_GETINFO_STRING	= 1;
	private static final int VW_GETINFO_UWORD	= 2;
	private static final int VW_GETINFO_UDWORD	= 3;
	private static final int VW_VOID		= 0;
	private xdrShort	type;
	private xdrInteger	intValue;
	private xdrString	stringValue;

	public getinfo_res() {
		type = new xdrShort(0);
	}

	public void xdr(xdr xdrs) throws IOException {
		xdrShort i = new xdrShort(0);
		xdrs.xdr_short(retcode);
		xdrs.xdr_short(OECode);
		xdrs.xdr_nstring(OEText);
		xdrs.xdr_int(NativeError);
		// The short after NativeError is read as the type tag, so newState is never set by this
		// reply.
		xdrs.xdr_short(type);

		switch (type.intValue()) {
			case VW_GETINFO_STRING:
				stringValue = new xdrString("");
				xdrs.xdr_string(stringValue);
				break;

			case VW_GETINFO_UWORD:
			case VW_GETINFO_UDWORD:
				intValue = new xdrInteger(0);
				xdrs.xdr_int(intValue);
				break;

			case VW_VOID:
			default:
		}
	}
	public int length() { return 4; }
	/**
	 * Each getter is valid only after a decode that read its kind of value; otherwise its field is
	 * still null.
	 */
	public String getString() { return stringValue.toString(); }
	public int getInt() { return intValue.intValue(); }
}
