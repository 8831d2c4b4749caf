/*
 * Decodes the reply to an extended direct-execution request. It reads the generic_res status
 * fields, the parameter and column counts, a row count, and then the returned parameter values.
 * getCols and rowCount expose the decoded counts, and toString adds numRows to the trace text.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

class execdirectex_res extends generic_res implements xdrobject
{
	xdrShort 	numParams;
	xdrShort	numCols;
	xdrInteger	numRows;
	data_u[]	retParams;
	
	public execdirectex_res() 
	{
		numParams=new xdrShort(0);
		numCols=new xdrShort(0);
		numRows=new xdrInteger(0);
	}
	
	public void xdr( xdr xdrs ) throws IOException
	{
		xdrShort xs=new xdrShort(0);
		xdrs.xdr_short(retcode);
		xdrs.xdr_short(OECode);
		xdrs.xdr_nstring(OEText);
		xdrs.xdr_int(NativeError);
		xdrs.xdr_short(newState);
		xdrs.xdr_short(numParams);
		xdrs.xdr_short(numCols);
		// numRows sits between numCols and the returned-value count; this is the only layout
		// difference from execdirect_res.
		xdrs.xdr_int(numRows);
		xdrs.xdr_short(xs);
		if ( xs.intValue()>0 ) {
			xdrInteger xi=new xdrInteger(0);
			retParams=new data_u[xs.intValue()];
			
			// Each returned value is preceded by two ints that are read into xi and dropped, and
			// the value is then decoded as type SQL_NULL. For example, xs=1 consumes int, int,
			// value.
			for ( int x=0;x<xs.intValue();x++ ) {
				xdrs.xdr_int(xi);
				xdrs.xdr_int(xi);
				retParams[x]=data_u.newDataByType(data_u.SQL_NULL);
				retParams[x].xdr(xdrs);
			}
		}
	}
	
	public int length()
	{
		return 4;
	}

	public int getCols()
	{
		return numCols.intValue();
	}

	/**
	 * Meaningful only after xdr has run; before that it returns the initial 0.
	 */
	public int rowCount()
	{
		return numRows.intValue();
	}

	public String toString()
	{
		return	new StringBuffer("execdirectex_res: ").
				append(retStatus()).append(", ").
				append("numCols=").append(numCols).append(", ").
				append("numRetParams=").append(numParams).append(", ").
				append("numRows=").append(numRows).toString();
	}
}
