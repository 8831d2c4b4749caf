/*
 * Encodes a request to read one column of one row of a statement. It carries a fixed conversion
 * type, a maximum value length and a reset flag that both constructors set to false.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrBoolean;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

class getdata_args implements xdrobject {
	xdrShort	StmtTag;
	xdrShort	irow;
	xdrShort	icol;
	xdrShort	fCType;
	xdrInteger	cbValueMax;		// Is the Length of data_u
	xdrBoolean	bReset;

	/**
	 * Without an explicit limit, the maximum length defaults to 255.
	 */
	public getdata_args(int hStmt, int irow, int icol) {
		StmtTag = new xdrShort(hStmt);
		this.irow = new xdrShort(irow);
		this.icol = new xdrShort(icol);
		fCType = new xdrShort(99);
		cbValueMax = new xdrInteger(255);
		bReset = new xdrBoolean(false);
	}
	public getdata_args(int hStmt, int irow, int icol, int maxlen) {
		StmtTag = new xdrShort(hStmt);
		this.irow = new xdrShort(irow);
		this.icol = new xdrShort(icol);
		fCType = new xdrShort(99);
		cbValueMax = new xdrInteger(maxlen);
		bReset = new xdrBoolean(false);
	}

	/**
	 * The write order here is the wire layout: four shorts, then an int, then a boolean.
	 */
	public void xdr(xdr xdrs) throws IOException {
		xdrs.xdr_short(StmtTag);
		xdrs.xdr_short(irow);
		xdrs.xdr_short(icol);
		xdrs.xdr_short(fCType);
		xdrs.xdr_int(cbValueMax);
		xdrs.xdr_bool(bReset);
	}
	public String toString() {return "getdata_args: StmtTag=" + StmtTag + ", irow=" + irow + ", icol=" + icol + ", cbValueMax=" + cbValueMax; }
}
