/*
 * Carries a statement tag and table and column name filters for a columns catalog request. The
 * constructor wraps the five values, and xdr writes the tag as a short and then the four names
 * through xdr_nstring in fixed order. toString renders them with separators for tracing.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrNString;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

class columns_args implements xdrobject
{
	private xdrShort stmtTag;
	
	
	private xdrNString tableName;
	private xdrNString tableOwner;
	private xdrNString tableQualifier;
	private xdrNString columnName;
	
	/**
	 * Arguments are stored as given, with each name string going straight into an xdrNString
	 * wrapper.
	 */
	public columns_args(int 	aStmtTag,
					String aTableName,
					String aTableOwner,
					String aTableQualifier,
					String aColName) 
	{
		stmtTag=new xdrShort(aStmtTag);
		tableName=new xdrNString(aTableName);
		tableOwner=new xdrNString(aTableOwner);
		tableQualifier=new xdrNString(aTableQualifier);
		columnName=new xdrNString(aColName);
	}
	
	/**
	 * This layout matches columnpriv_args field for field: a short tag followed by four
	 * xdr_nstring values.
	 */
	public void xdr( xdr xdrs ) throws IOException
	{
		xdrs.xdr_short(stmtTag);
		xdrs.xdr_nstring(tableName);
		xdrs.xdr_nstring(tableOwner);
		xdrs.xdr_nstring(tableQualifier);
		xdrs.xdr_nstring(columnName);
	}
	
	public String toString()
	{
		return 	new StringBuffer("columns_args: StmtTag=").
				append(stmtTag).append(", ").
				append("tableName=").append(tableName).append(", ").
				append("tableOwner=").append(tableOwner).append(", ").
				append("tableQualifier=").append(tableQualifier).append(", ").
				append("columnName=").append(columnName).toString();
	}
}
