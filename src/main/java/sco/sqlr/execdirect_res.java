/*
 * Decodes the reply to a direct-execution request. It reads the status fields inherited from
 * generic_res, then the parameter and column counts, then a list of returned parameter values.
 * getCols exposes the column count, and toString combines retStatus with the counts.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

class execdirect_res extends generic_res implements xdrobject
{
	xdrShort 	numParams;
	xdrShort	numCols;
	data_u[]	retParams;
	
	public execdirect_res() 
	{
		numParams=new xdrShort(0);
		numCols=new xdrShort(0);
	}
	
	public void xdr( xdr xdrs ) throws IOException
	{
		// xs receives the count of returned values that follow, which is read separately from
		// numParams.
		xdrShort xs=new xdrShort(0);
		xdrs.xdr_short(retcode);
		xdrs.xdr_short(OECode);
		xdrs.xdr_nstring(OEText);
		xdrs.xdr_int(NativeError);
		xdrs.xdr_short(newState);
		xdrs.xdr_short(numParams);
		xdrs.xdr_short(numCols);
		xdrs.xdr_short(xs);
		// For each value, two ints are read into the same scratch xi and discarded before the
		// value itself is decoded. Skipping these reads would misalign every later field. With
		// xs=2 the stream holds int, int, value, int, int, value.
		if ( xs.intValue()>0 ) {
			xdrInteger xi=new xdrInteger(0);
			retParams=new data_u[xs.intValue()];
			
			for ( int x=0;x<xs.intValue();x++ ) {
				xdrs.xdr_int(xi);
				xdrs.xdr_int(xi);
				// Values are decoded with type SQL_NULL regardless of the parameter's declared type.
				retParams[x]=data_u.newDataByType(data_u.SQL_NULL);
				retParams[x].xdr(xdrs);
			}
		}
	}
	
	/**
	 * Returns the constant 4 regardless of what was decoded.
	 */
	public int length()
	{
		return 4;
	}

	public int getCols()
	{
		return numCols.intValue();
	}

	public String toString()
	{
		return	new StringBuffer("execdirect_res: ").
				append(retStatus()).append(", ").
				append("numCols=").append(numCols).append(", ").
				append("numRetParams=").append(numParams).toString();
	}
}
