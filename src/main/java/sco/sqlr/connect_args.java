/*
 * Carries a user name, an authentication string, a database name, options and an application name
 * for a connect request, plus a one-byte flag. xdr writes the five strings and then the flag in
 * declaration order. toString masks the authentication field.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrChar;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrobject;

class connect_args implements xdrobject
{
	xdrString szDbUser;
	xdrString szDbAuth;
	xdrString szDbName;
	xdrString szDbOpts;
	xdrString szDbAppName;
	/**
	 * Always created as 0, since no constructor parameter sets it.
	 */
	xdrChar   fMagic;
	
	public connect_args(String DbUser,String DbAuth,String DbName,String DbOpts,String DbAppName) 
	{
		szDbUser=new xdrString(DbUser);
		szDbAuth=new xdrString(DbAuth);
		szDbName=new xdrString(DbName);
		szDbOpts=new xdrString(DbOpts);
		szDbAppName=new xdrString(DbAppName);
		fMagic=new xdrChar(0);
	}
	/**
	 * The order user, auth, name, options, application name, flag must match what the receiving
	 * side decodes.
	 */
	public void xdr( xdr xdrs ) throws IOException
	{
		xdrs.xdr_string(szDbUser);
		xdrs.xdr_string(szDbAuth);
		xdrs.xdr_string(szDbName);
		xdrs.xdr_string(szDbOpts);
		xdrs.xdr_string(szDbAppName);
		xdrs.xdr_char(fMagic);
	}
	
	/**
	 * The application name is also left out of the trace text.
	 */
	public String toString()
	{
		// the password is masked so it never ends up in trace output
		return 	new StringBuffer("connect_args: DBuser=").
				append(szDbUser).append(", ").
				append("DBauth=").append("****").append(", ").
				append("DBname=").append(szDbName).append(", ").
				append("DBopts=").append(szDbOpts).append(", ").
				append("fMagic=").append(fMagic).toString();
	}
}
