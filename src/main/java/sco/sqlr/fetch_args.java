/*
 * Builds the request for a block fetch on a statement tag. It writes the row, the repeat flag and
 * the column count, then one fixed descriptor per column.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrBoolean;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

class fetch_args implements xdrobject {
	xdrShort	StmtTag;
	xdrShort	irow;
	xdrBoolean	bRepeat;
	xdrInteger	numCols;
	/**
	 * Not written to the wire; kept so fetch_res can reuse these column types when bRepeat is true
	 * instead of reading them again.
	 */
	xdrfCType[]	colTypes;

	public fetch_args(int hStmt, int irow, boolean bRepeat, int numCols) {
		StmtTag = new xdrShort(hStmt);
		this.irow = new xdrShort(irow);
		this.bRepeat = new xdrBoolean(bRepeat);
		this.numCols = new xdrInteger(numCols);
	}

	public fetch_args(int hStmt, int irow, boolean bRepeat, int numCols, xdrfCType[] colTypes) {
		StmtTag = new xdrShort(hStmt);
		this.irow = new xdrShort(irow);
		this.bRepeat = new xdrBoolean(bRepeat);
		this.numCols = new xdrInteger(numCols);
		this.colTypes = colTypes;
	}

	public void xdr(xdr xdrs) throws IOException {
		xdrShort	i = new xdrShort(0);

		xdrs.xdr_short(StmtTag);
		xdrs.xdr_short(irow);
		xdrs.xdr_bool(bRepeat);
		xdrs.xdr_int(numCols);

		// Columns are numbered from 1 and each gets the same fixed type and maximum length, so a
		// count of 3 writes descriptors for columns 1, 2 and 3; a count of zero or less writes
		// none.
		for (int col = 1; col <= numCols.intValue(); col++) {
			i.setValue(col); xdrs.xdr_short(i);				// icol
			i.setValue(99); xdrs.xdr_short(i);				// fCType
			i.setValue(16000); xdrs.xdr_short(i);			// cbValueMax
		}

	}
	public boolean getRepeat() { return bRepeat.booleanValue(); }
	public xdrfCType[] getColTypes() { return colTypes; }
	public String toString() {return "fetch_args: StmtTag=" + StmtTag + ", irow=" + irow + ", bRepeat=" + bRepeat + ", numCols=" + numCols; }
}
