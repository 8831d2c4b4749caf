/*
 * Decodes a fetch reply into a row-by-column cache of data_u values. xdr reads the status and
 * counts, then handles each column in turn: xdr_COLUMN reads its type unless the request was a
 * repeat, then xdr_NULLS marks its NULL and info rows, and xdr_COLUMN_DATA reads values for every
 * row not marked NULL. The fetch_args passed in decides whether column types come from the wire or
 * from the earlier request, so it must match the request that produced this reply.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrChar;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

/**
 * Decodes a fetched block column by column: first each column's type, then its null and info
 * ranges, then its values.
 */
class fetch_res implements xdrobject {
	private static final int GS_NONE = 0;
	private static final int GS_NULL = 1;
	private static final int GS_INFO = 2;

	private xdrShort	retcode;
	private xdrInteger	numRows;
	private xdrInteger	numCols;

	private data_u[][]	rescache;
	private xdrfCType[]	coltype;

	private fetch_args	args;
	private SqlrClient	sClient;
	/**
	 * These holders are scratch space reused for every block of every column; their values mean
	 * nothing between calls.
	 */
	private xdrInteger	nBlocks = new xdrInteger(0);
	private xdrChar		flgStatus = new xdrChar(0);
	private xdrShort	nStart = new xdrShort(0);
	private xdrShort	nEnd = new xdrShort(0);
	private xdrInteger	nInfoVal = new xdrInteger(0);


	public fetch_res(fetch_args args, SqlrClient sClient) {
		retcode = new xdrShort(0);
		numRows = new xdrInteger(0);
		numCols = new xdrInteger(0);

		this.args = args;
		this.sClient = sClient;
	}

	void setArgs(fetch_args args) { this.args = args; }
	public void xdr(xdr xdrs) throws IOException {
		xdrs.xdr_short(retcode);
		xdrs.xdr_int(numRows);
		// A reply with zero rows ends here: numCols is not read, and rescache and coltype keep
		// their previous values, which are null on a fresh object.
		if (numRows.intValue() == 0) return;
		xdrs.xdr_int(numCols);
		if (numRows.intValue() < 0 || numCols.intValue() < 0)
			throw new IOException("fetch_res: invalid row or column count: numRows=" + numRows + ", numCols=" + numCols);

		rescache = new data_u[numRows.intValue()][numCols.intValue()];
		if (args.bRepeat.booleanValue() == false) {
			coltype = new xdrfCType[numCols.intValue()];
		}
		else {
			// On a repeat fetch the wire carries no column types, so the types kept in the request
			// are reused and must cover every column.
			coltype = args.getColTypes();
			if (coltype == null || coltype.length < numCols.intValue())
				throw new IOException("fetch_res: column count does not match column types: numCols=" + numCols);
		}
		for (int col = 0; col < numCols.intValue(); col++) {
			xdr_COLUMN(xdrs, col);
			xdr_COLUMN_DATA(xdrs, col);
		}
	}
	public int getRetcode() { return retcode.intValue(); }
	public String toString() {return "fetch_res: retcode=" + retcode + ", numrows=" + numRows; }
	public xdrfCType[] getResTypes() { return coltype; }
	public data_u[][] getRescache() { return rescache; }
	public int getRowCount() { return numRows.intValue(); }

	private final void xdr_COLUMN(xdr xdrs, int col) throws IOException {
		if (args.bRepeat.booleanValue() == false) {			// not Repeat query, get column types
			coltype[col] = new xdrfCType();
			coltype[col].xdr(xdrs);
		}
		xdr_NULLS(xdrs, col);
	}

	private final void xdr_NULLS(xdr xdrs, int col) throws IOException {
		xdrs.xdr_int(nBlocks);
		for (int blk = 0; blk < nBlocks.intValue(); blk++) {
			xdrs.xdr_char(flgStatus);
			xdrs.xdr_short(nStart);
			xdrs.xdr_short(nEnd);
			switch (flgStatus.charValue()) {
				case GS_NONE:					// no NULLS or INFOS
					break;
				case GS_NULL:
					checkRowRange(nStart.intValue(), nEnd.intValue());
					// nEnd is a row count, not an end row: nStart 2 with nEnd 3 marks rows 2, 3
					// and 4.
					for (int row = nStart.intValue(), end = row + nEnd.intValue(); row < end; row++) {
						rescache[row][col] = data_u.newDataByType(data_u.SQL_NULL);
					}
					break;
				case GS_INFO:
					checkRowRange(nStart.intValue(), nEnd.intValue());
					for (int row = nStart.intValue(), end = row + nEnd.intValue(); row < end; row++) {
						// coltype[col] is filled before this point: xdr_COLUMN reads it first.
						rescache[row][col] = data_u.newDataByType(coltype[col].fCType);
						rescache[row][col].HasInfo(true);			// mark the value as carrying an info value
					}
					break;
				default:
					throw new IOException("xdr_NULLS: flgStatus contains incorrect type: " + flgStatus);
			}
		}
	}

	private void checkRowRange(int start, int count) throws IOException {
		// Written as start > numRows - count to avoid overflowing start + count; with 10 rows,
		// start 8 and count 3 give 8 > 7 and are rejected.
		if (start < 0 || count < 0 || start > numRows.intValue() - count)
			throw new IOException("xdr_NULLS: row range out of bounds: nStart=" + start + ", nEnd=" + count);
	}

	/**
	 * Must run after xdr_NULLS for the same column, because it decides which cells to read from
	 * the cells that xdr_NULLS marked.
	 */
	private void xdr_COLUMN_DATA(xdr xdrs, int col) throws IOException {
		for (int row = 0; row < numRows.intValue(); row++) {
			// NULL cells are skipped; only info cells and still empty cells have data on the wire.
			if (rescache[row][col] == null || rescache[row][col].HasInfo()) {
				if (rescache[row][col] != null) {					// Has information
					rescache[row][col].xdr(xdrs, coltype[col].fCType);
					xdrs.xdr_int(nInfoVal);
					// The info value read after the data is stored with 255 added.
					rescache[row][col].setInfo(nInfoVal.intValue() + 255);
				}
				else {		// rescache[row][col] not yet assigned
					rescache[row][col] = data_u.newDataByType(coltype[col].fCType);
					rescache[row][col].xdr(xdrs, coltype[col].fCType);
				}
				if (coltype[col].NTSflags == 3) {
					rescache[row][col].padString(coltype[col].NTSlen);
				}
			}
		}
	}
}
