/*
 * Packs a statement tag, a close flag and an SQL string for a direct-execution request; xdr writes
 * them as a short, a boolean and a string in that order.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrBoolean;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrobject;

class execdirect_args implements xdrobject
{
	private xdrShort StmtTag;
	private xdrBoolean bClose;
	private xdrString szSqlStr; 
	
	/**
	 * aClose becomes an xdrBoolean that is sent right after the tag.
	 */
	public execdirect_args(int aStmtTag,String aSql,boolean aClose) 
	{
		szSqlStr=new xdrString(aSql);
		bClose=new xdrBoolean(aClose);
		StmtTag=new xdrShort(aStmtTag);
	}
	
	/**
	 * The wire order is tag, close flag, then SQL text, which differs from the constructor's
	 * parameter order.
	 */
	public void xdr( xdr xdrs ) throws IOException
	{
		xdrs.xdr_short(StmtTag);
		xdrs.xdr_bool(bClose);
		xdrs.xdr_string(szSqlStr);
	}
	
	public String toString()
	{
		return 	new StringBuffer("execdirect_args: StmtTag=").
				append(StmtTag).append(", ").
				append("SqlStr=").append(szSqlStr).append(", ").
				append("bClose=").append(bClose).toString();
	}
}
