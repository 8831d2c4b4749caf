/*
 * Builds and encodes the argument block for a session-begin request sent over an XDR-based RPC
 * link. Both constructors first call setDefaults so every field holds a wrapper object, and the
 * Properties constructor then overrides selected fields from named keys. xdr writes the fields in
 * a fixed order that the receiving side reads positionally, and toString renders them for tracing.
 */
package sco.sqlr;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrChar;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrobject;

class begin_args implements xdrobject
{
	/**
	 * Sent in sClientType so the server can tell which kind of client is connecting.
	 */
	private static final int	CLIENTTYPE_JAVA	=4;
	xdrInteger		dwflags;
	xdrString		szLanguage;
	xdrString		dbfName;
	xdrString		envfname;
	xdrShort		fDebug;
	xdrChar			fPrefetch;
	xdrChar			fPendingCommit;
	xdrShort		sServerTimeout;
	xdrShort		sSqlSyntax;
	xdrShort		sClientXVer;
	xdrChar			fDebugAppend;
	xdrShort		wCacheMemory;
	xdrShort		wCacheRows;
	xdrShort		wCacheIdle;
	xdrChar			fStayAlive;
	xdrShort		sClientType;
	xdrString		szPCName;
	xdrString		oReserved;
	
	public begin_args() 
	{
		setDefaults();
	}
	
	/**
	 * Every key is optional, and a missing key keeps the value set by setDefaults. Numeric values
	 * go through Integer.valueOf, so a non-numeric string throws NumberFormatException out of the
	 * constructor.
	 */
	public begin_args(Properties p)
	{
		setDefaults();
		String	prop;
		if ((prop=p.getProperty("ServerOptions"))!=null)
		 dwflags.setValue(Integer.valueOf(prop));
		if ((prop=p.getProperty("FetchCache"))!=null)
		 fPrefetch.setValue(Integer.valueOf(prop).intValue());
		if ((prop=p.getProperty("language"))!=null)
		 szLanguage.setValue(prop);
		if ((prop=p.getProperty("DebugHostFile"))!=null)
		 dbfName.setValue(prop);
		if ((prop=p.getProperty("EnvironmentFile"))!=null)
		 envfname.setValue(prop);
		if ((prop=p.getProperty("DebugOptions"))!=null)
		 fDebug.setValue(Integer.valueOf(prop).intValue());
		if ((prop=p.getProperty("DebugHostAppend"))!=null)
		 fDebugAppend.setValue(Integer.valueOf(prop).intValue());
		if ((prop=p.getProperty("SQLSyntax"))!=null)
		 sSqlSyntax.setValue(Integer.valueOf(prop).intValue());
		if ((prop=p.getProperty("Timeout"))!=null)
		 sServerTimeout.setValue(Integer.valueOf(prop).intValue());
		if ((prop=p.getProperty("TCPOptions"))!=null)
		 fStayAlive.setValue(Integer.valueOf(prop).intValue());
		// Setting CacheRows also zeroes wCacheMemory, whose default is 32. The CacheMemory check
		// runs afterwards, so it wins when both keys are given. For example, CacheRows=50 alone
		// gives rows 50 and memory 0; adding CacheMemory=16 gives rows 50 and memory 16.
		if ((prop=p.getProperty("CacheRows"))!=null) {
		 wCacheRows.setValue(Integer.valueOf(prop).intValue());
		 wCacheMemory.setValue(0);
		}
		if ((prop=p.getProperty("CacheMemory"))!=null)
		 wCacheMemory.setValue(Integer.valueOf(prop).intValue());
		if ((prop=p.getProperty("CacheIdle"))!=null)
		 wCacheIdle.setValue(Integer.valueOf(prop).intValue());
	}
	
	/**
	 * The call order here is the wire layout. Reordering, adding or removing a call shifts what
	 * the server decodes for every later field.
	 */
	public void xdr( xdr xdrs ) throws IOException
	{
		xdrs.xdr_short(dwflags);
		xdrs.xdr_string(szLanguage);
		xdrs.xdr_string(dbfName);
		xdrs.xdr_string(envfname);
		xdrs.xdr_short(fDebug);
		xdrs.xdr_char(fPrefetch);
		xdrs.xdr_char(fPendingCommit);
		xdrs.xdr_short(sServerTimeout);
		xdrs.xdr_short(sSqlSyntax);
		xdrs.xdr_short(sClientXVer);
		xdrs.xdr_char(fDebugAppend);
		xdrs.xdr_short(wCacheMemory);
		xdrs.xdr_short(wCacheRows);
		xdrs.xdr_short(wCacheIdle);
		xdrs.xdr_char(fStayAlive);
		xdrs.xdr_short(sClientType);
		xdrs.xdr_string(szPCName);
		xdrs.xdr_string(oReserved);
	}
	
	/**
	 * Creates a fresh wrapper for every field, so it must run before any setValue call in the
	 * Properties constructor.
	 */
	private void setDefaults()
	{
		dwflags=new xdrInteger(1);
		szLanguage=new xdrString("eng");
		dbfName=new xdrString("vwodbc.log");
		envfname=new xdrString("");
		fDebug=new xdrShort(0);
		fPendingCommit=new xdrChar(0);
		sServerTimeout=new xdrShort(0);
		sSqlSyntax=new xdrShort(3);
		sClientXVer=new xdrShort(2);
		fDebugAppend=new xdrChar(1);
		fPrefetch=new xdrChar(1);
		wCacheMemory=new xdrShort(32);
		wCacheRows=new xdrShort(0);
		wCacheIdle=new xdrShort(100);
		fStayAlive=new xdrChar(3);
		sClientType=new xdrShort(CLIENTTYPE_JAVA);
		// The local host name is sent as szPCName, and an empty string is sent if the name cannot
		// be resolved.
		try {
			szPCName=new xdrString(InetAddress.getLocalHost().getHostName());
		} catch (UnknownHostException e) {
			szPCName=new xdrString("");
		}
		// A host name of exactly "localhost" is also replaced with an empty string.
		if (szPCName.toString().equals("localhost")) szPCName=new xdrString("");
		oReserved=new xdrString("");
	}
	
	/**
	 * Lists every field in the same order as the wire layout.
	 */
	public String toString()
	{
		return 	new StringBuffer("begin_args: dwFlags=").append(dwflags).append(", ").
				append("szLanguage=").append(szLanguage).append(", ").
				append("dbfname=").append(dbfName).append(", ").
				append("envfname=").append(envfname).append(", ").
				append("fDebug=").append(fDebug).append(", ").
				append("fprefetch=").append(fPrefetch).append(", ").
				append("fPendingCommit=").append(fPendingCommit).append(", ").
				append("sServerTimeout=").append(sServerTimeout).append(", ").
				append("sSqlSyntax=").append(sSqlSyntax).append(", ").
				append("sClientXVer=").append(sClientXVer).append(", ").
				append("fDebugAppend=").append(fDebugAppend).append(", ").
				append("wCacheMemory=").append(wCacheMemory).append(", ").
				append("wCacheRows=").append(wCacheRows).append(", ").
				append("wCacheIdle=").append(wCacheIdle).append(", ").
				append("fStayAlive=").append(fStayAlive).append(", ").
				append("szPCName=").append(szPCName).append(", ").
				append("oReserved=").append(oReserved).toString();
	}
}
