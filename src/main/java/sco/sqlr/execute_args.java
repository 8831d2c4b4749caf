/*
 * Encodes an execute request for a prepared statement: the tag and close flag, then, when
 * parameters are supplied, one descriptor per parameter followed by values for input-type
 * parameters. The scratch wrappers tempInt and tempShort are reused for each count and field
 * written. Without parameters, a zero int is written twice instead.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

class execute_args implements xdrobject
{
	xdrShort	StmtTag;
	xdrInteger	tempInt;
	xdrShort	flags,tempShort;
	data_u[]	params;
	/**
	 * Parallel to params: paramType[i] gives the direction of params[i], so the array must be at
	 * least as long as params.
	 */
	int[]		paramType;

	public execute_args(int aStmtTag,boolean aClose) 
	{
		StmtTag=new xdrShort(aStmtTag);
		params=null;
		paramType=null;
		tempInt=new xdrInteger(0);
		tempShort=new xdrShort(0);
		// The close flag is sent as a short: 1 for true, 0 for false.
		flags=new xdrShort((aClose)?1:0);
	}
	
	public execute_args(int aStmtTag,boolean aClose,data_u[] aParams,int[] paramTypes) 
	{
		StmtTag=new xdrShort(aStmtTag);
		params=aParams;
		paramType=paramTypes;
		tempInt=new xdrInteger(0);
		tempShort=new xdrShort(0);
		flags=new xdrShort((aClose)?1:0);
	}
	
	public void xdr( xdr xdrs ) throws IOException
	{
		xdrs.xdr_short(StmtTag);
		xdrs.xdr_short(flags);
		
		// Each descriptor repeats the statement tag and sends the 1-based parameter number, the
		// SQL type mapped from the C type, the C type, the precision, the scale, the direction,
		// and the precision again.
		if (params!=null) {
			tempInt.setValue(params.length);
			xdrs.xdr_int(tempInt);
			for (int i=0;i<params.length;i++) {
				xdrs.xdr_short(StmtTag);
				tempShort.setValue(i+1);
				xdrs.xdr_short(tempShort);
				tempShort.setValue(SqlrClient.getSqlFromCType(params[i].getType()));
				xdrs.xdr_short(tempShort);
				tempShort.setValue(params[i].getType());
				xdrs.xdr_short(tempShort);
				tempInt.setValue(params[i].getPrecision());
				xdrs.xdr_int(tempInt);
				tempShort.setValue(params[i].getScale());
				xdrs.xdr_short(tempShort);
				tempShort.setValue(paramType[i]);
				xdrs.xdr_short(tempShort);
				tempInt.setValue(params[i].getPrecision());
				xdrs.xdr_int(tempInt);
			}
			
			// values are only sent for input and input/output parameters
			int extra=0;
			for (int i=0;i<params.length;i++) {
				if (paramType[i]==SqlrClient.SQL_PARAM_INPUT_OUTPUT ||
					paramType[i]==SqlrClient.SQL_PARAM_INPUT)
					extra++;
			}
			
			// For example, directions INPUT, OUTPUT, INPUT_OUTPUT give a count of 2. The pairs for
			// parameters 1 and 3 then follow, each a 1-based int followed by the encoded value.
			tempShort.setValue(extra);
			xdrs.xdr_short(tempShort);
			for (int i=0;i<params.length;i++) {
				if (paramType[i]==SqlrClient.SQL_PARAM_INPUT_OUTPUT ||
					paramType[i]==SqlrClient.SQL_PARAM_INPUT) {
					tempInt.setValue(i+1);
					xdrs.xdr_int(tempInt);
					params[i].xdr(xdrs);
				}
			}
		} else {
			// Without parameters, a zero int is written twice in place of the descriptor and value
			// blocks.
			tempInt.setValue(0);
			xdrs.xdr_int(tempInt);
			xdrs.xdr_int(tempInt);
		}
	}

	/**
	 * Reports only the tag and the number of parameters, not their values.
	 */
	public String toString()
	{
		return	new StringBuffer("execute_args: StmtTag=").
				append(StmtTag).append(", ").
				append((params!=null)?params.length:0).append(" parameters").toString();
	}			
}
