/*
 * Implements a JDBC connection to a remote server over a sunRPC client. The constructor fills the
 * caller's Properties, checks that the required keys are there, maps ServerID to an RPC program
 * number and opens the Client. It then runs the begin, licence, version and connect handshake
 * through a SqlrClient. After that, statements, metadata, options and transactions all go through
 * that one shared SqlrClient. IsOpen gates most calls and is cleared by close(). A static usage
 * count lets the last close clear the shared lists in data_u.
 */
package sco.sqlr;

import java.io.IOException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import sco.sunrpc.Client;
import sco.sunrpc.RPCException;
import sco.sunrpc.xdrNull;

// This represents a connection back to a DBMS
public class SqlrConnection implements Connection, SqlrObject
{
	/**
	 * Driver version triple sent to the server in the version handshake in beginConnect;
	 * SqlrDriver also reports the major and minor values as its own version.
	 */
	static final int DRIVER_VERSION_MAJOR = 4;
	static final int DRIVER_VERSION_MINOR = 15;
	static final int DRIVER_VERSION_RELEASE = 20;
	/**
	 * Count of connections that completed construction and have not yet been closed, across all
	 * instances; it is changed only inside the synchronized addCount and decCount.
	 */
	private static int usageCount;

	private SqlrClient sClient;
	/**
	 * Holds the value returned by the most recent server-side statement allocation in
	 * createStatement.
	 */
	private int state;
	/**
	 * Taken from the status of the begin reply; cancelStatement sends it in cancel_args on a
	 * separate client.
	 */
	private int pid;

	/**
	 * True from successful Client creation until close() clears it; createStatement, commit,
	 * rollback and close refuse to work while it is false, and isClosed and isValid report it.
	 */
	private boolean IsOpen;
	/**
	 * A local flag only: setReadOnly sends nothing to the server, and beginConnect sets it when a
	 * ReadOnly property is present, whatever its value.
	 */
	private boolean IsReadOnly;

	/**
	 * Kept after connecting so that cancelStatement can open a second client to the same RPC
	 * program.
	 */
	private int programNumber;
	/**
	 * Stays zero unless a Port property is given; zero picks the Client constructor without an
	 * explicit port, both at connect time and in cancelStatement.
	 */
	private int portNumber;

	/**
	 * Created on the first getMetaData call and reused after that.
	 */
	private SqlrDatabaseMetaData dbMetaData;

	// The Connection Properties
	Properties connProperties;
	/**
	 * Owned by this connection and destroyed by close(), or by the constructor when the handshake
	 * fails while the connection is still open.
	 */
	Client client;			// The underlying sunRPC client

	/**
	 * Head of the warning chain built by addWarning; null when there are no warnings.
	 */
	private SQLWarning warnings;

	/**
	 * Writes into the caller's Info. sqlr.defaults values fill only absent keys, and values parsed
	 * from the URL then overwrite them, so the URL wins over caller properties, which win over
	 * defaults. A non-numeric Port makes Integer.parseInt throw NumberFormatException.
	 */
	public SqlrConnection(String URL,Properties Info) throws SQLException
	{
		this.IsOpen = false;
		this.IsReadOnly = false;

		// Merge any defaults
		this.mergeProperties(Info);

		// Add in any properties from the URL, setting defaults
		SqlrDriver.parseURL(URL,Info);

/* --------------------------------------------- */
/* Check correct attributes are provided OK      */
/* --------------------------------------------- */

		// Sort out the various username/password attributes
		if (Info.containsKey("UID")) Info.put("user",Info.getProperty("UID"));
		// When UID or PWD is present it replaces user or password, so UID=a together with user=b
		// connects as a.
		if (Info.containsKey("PWD")) Info.put("password",Info.getProperty("PWD"));

		// Make debugging file the same for PC or ODBC
		if (!Info.containsKey("DebugPCFile"))
		{
			// The default is set only when the key is absent, and checkPrivs may still remove it
			// before anything is sent to the server.
			Info.put("DebugPCFile","vwodbc.txt");
		}

		// Now, check we have everything
		if (!Info.containsKey("user"))
		{
			// The checks run in a fixed order and only the first missing key is reported, always
			// with SQLState 08001.
			throw new SQLException("No username specified","08001");
		}
		if (!Info.containsKey("password"))
		{
			throw new SQLException("No password specified","08001");
		}
		if (!Info.containsKey("ServerID"))
		{
			throw new SQLException("No DBMS type specified","08001");
		}
		if (!Info.containsKey("Hostname"))
		{
			throw new SQLException("No host name specified","08001");
		}

		// Everything's specified, so start the connection process

		// Work out the programNumber
		this.programNumber = getProgramNumber(Info.getProperty("ServerID"));
		// Zero means ServerID was null or did not match one of the names in getProgramNumber.
		if (this.programNumber == 0)
		{
			throw new SQLException("Unknown server type " + 
				Info.getProperty("ServerID"),"08001");
		}

		// Check whether the debug file may be written
		this.checkPrivs(Info);

		// Start the sunRPC and open the protocol
		if (Info.containsKey("Port"))
		{
			this.portNumber = Integer.parseInt(Info.getProperty("Port"));
		}
		try
		{
			// The same port choice is repeated in cancelStatement, so both clients reach the same
			// endpoint.
			if (this.portNumber == 0)
			{
				this.client = new Client(
						Info.getProperty("Hostname"),
						this.programNumber,SQL_RETRIEVER_VERSION,
						Info.getProperty("user"),
						Info.getProperty("password"));
			}
			else
			{
				this.client = new Client(
						Info.getProperty("Hostname"),
						this.programNumber,SQL_RETRIEVER_VERSION,
						Info.getProperty("user"),
						Info.getProperty("password"),
						this.portNumber);
			}
		}
		catch (RPCException e)
		{
			// IsOpen is still false here and no client exists, so there is nothing to destroy.
			throw new SQLException(
				"Unable to connect to data source: " + e.getMessage(),
				"08001");
		}

		// Must be set before beginConnect, because a licence failure there calls close(), which
		// throws on a closed connection. That close() then clears IsOpen, so the catch below does
		// not destroy the client a second time.
		this.IsOpen = true;

		// The SqlrClient wraps the RPC client and receives the merged properties; every later
		// server call goes through this one instance.
		this.sClient = new SqlrClient(this.client,Info);
		sClient.debuglog(SqlrClient.DEBUG_CONNECT,"Connected to " 
			+ Info.getProperty("Hostname"));

		// Open the database!!
		try
		{
			this.beginConnect(Info);
		}
		catch (SQLException e)
		{
			// Unless beginConnect closed the connection itself, its RPC client is still open
			if (this.IsOpen)
			{
				try
				{
					client.destroy();
				}
				catch (IOException ignore) {}
			}
			// The original SQLException from the handshake is rethrown unchanged; addCount is
			// never reached in this case.
			throw e;
		}

		// Stored only after the handshake succeeds; cancelStatement reads host, user and password
		// from it.
		this.connProperties = Info;

		// Increment usageCount
		this.addCount();
	}

	/**
	 * Fails with 08003 if closed. Otherwise it builds the statement locally and then allocates its
	 * server-side counterpart before returning it.
	 */
	public Statement createStatement() throws SQLException
	{
		SqlrStatement sqlrStmt;
		
		if (!this.IsOpen)
		{
			throw new SQLException("Not Connected","08003");
		}

		// Create a new Statement, and return reference to it
		sqlrStmt = new SqlrStatement(this.sClient,this);
		// We need to allocate one on the server
		this.state = sqlrStmt.allocStmt();

		return sqlrStmt;
	}
	public PreparedStatement prepareStatement(String sql)
		throws SQLException
	{
		// Each statement is given the shared SqlrClient and this connection, so all statements
		// from one connection share the same RPC session.
		return new SqlrPreparedStatement(sql,this.sClient, this);
	}

	public CallableStatement prepareCall(String sql)
		throws SQLException
	{
		return new SqlrCallableStatement(sql,this.sClient, this);
	}

	public String nativeSQL(String sql) throws SQLException
	{
		try
		{
			nativesql_args args = new nativesql_args(sql);
			// The server translates the SQL text; checkException reports the reply's outcome
			// against this connection before the result string is read.
			nativesql_res res = sClient.SQLNativeSQL(args);
			res.checkException(this);

			return res.getString();
		}
		catch (RPCException e)
		{
			throw new SQLException(
				"RPC Error: " + e.getMessage(),"08001");
		}
	}

	public void setAutoCommit(boolean autocommit) throws SQLException
	{
		// Sent as 1 or 0, and getAutoCommit treats only 1 as true.
		sClient.setOption(0,SqlrClient.SQL_AUTOCOMMIT,(autocommit?1:0),this);
	}

	public boolean getAutoCommit() throws SQLException
	{
		int optValue;
		optValue = sClient.getIntOption(0,SqlrClient.SQL_AUTOCOMMIT,this);
		// Any value other than 1, including one the server did not expect, reads as false.
		if (optValue == 1)
		{
			return true;
		}
		return false;
	}

	public void commit() throws SQLException
	{
		if (this.IsOpen)
		{
			try 
			{
				transact_args args = new transact_args(SqlrClient.SQL_COMMIT);
				// Sends SQL_COMMIT through SQLTransact; checkException raises any server error. An
				// RPC failure becomes SQLState 08001.
				sClient.SQLTransact(args).checkException(this);
			}
			catch (RPCException e)
			{
				throw new SQLException(
					"RPC Error: " + e.getMessage(),"08001");
			}
		}
		else
		{
			throw new SQLException("Not Connected","08003");
		}
	}

	public void rollback() throws SQLException
	{
		if (this.IsOpen)
		{
			try 
			{
				transact_args args = new transact_args(SqlrClient.SQL_ROLLBACK);
				// Same path as commit but with SQL_ROLLBACK.
				sClient.SQLTransact(args).checkException(this);
			}
			catch (RPCException e)
			{
				throw new SQLException(
					"RPC Error: " + e.getMessage(),"08001");
			}
		}
		else
		{
			throw new SQLException("Not Connected","08003");
		}
	}

	public void close() throws SQLException
	{
		// Disconnect the user
		if (!this.IsOpen)
		{
			throw new SQLException("Connection is not open",
				"08003");
		}

		// Holds the disconnect reply until the session has been fully torn down.
		generic_res res;
		try
		{
			// A server error on disconnect is reported only once the session is ended, the client
			// destroyed and the count decremented.
			res = sClient.SQLDisconnect(new xdrNull());
			sClient.SQLEnd(new xdrNull());
		}
		catch (java.io.IOException e)
		{
			// If disconnect or end fails, the method throws before destroying the client,
			// decrementing the count or clearing IsOpen, so the connection still reports itself
			// open.
			throw new SQLException("Disconnect error: " 
					+ e.getMessage(),"01002");
		}
		// End the sunRPC
		try
		{
			client.destroy();
		}
		catch (java.io.IOException e)
		{
			// Ignored
		}

		// Decrement usageCount, and clear the statics if nec
		this.decCount();

		// Cleared here, so a second close() throws "Connection is not open".
		this.IsOpen = false;
		// Runs last, so a server-side disconnect error is reported only after the local cleanup is
		// done.
		res.checkException(this);
	}
	public boolean isClosed() throws SQLException
	{
		if (this.IsOpen)
		{
			return false;
		}
		return true;
	}

	protected void finalize()
	{
		try
		{
			// If connection has already been closed - do nothing
			if (!this.IsOpen) return;
			
            // Close this connection if it gets garbage collected
            // and application forgets to close it.
            this.close();
		}
		catch (SQLException e)
		{
			// Dump any exception on close (server or conn. closed...)
		}
	}
	/**
	 * Not synchronized: the lazy creation is not guarded against concurrent first calls.
	 */
	public DatabaseMetaData getMetaData() throws SQLException
	{
		if (this.dbMetaData == null)
		{
			this.dbMetaData = new SqlrDatabaseMetaData(sClient,this);
		}
		return this.dbMetaData;
	}

	public void setReadOnly(boolean readOnly) throws SQLException
	{
		this.IsReadOnly = readOnly;
	}

	public boolean isReadOnly() throws SQLException
	{
		return this.IsReadOnly;
	}

	public void setCatalog(String catalog) throws SQLException
	{
		// The catalog string goes to the server as the SQL_CURRENT_QUALIFIER option; getCatalog
		// reads the same option back.
		sClient.setOption(0,SqlrClient.SQL_CURRENT_QUALIFIER,catalog,this);
	}

	public String getCatalog() throws SQLException
	{
		return sClient.getStringOption(0,SqlrClient.SQL_CURRENT_QUALIFIER,this);
	}

	public void setTransactionIsolation(int level) throws SQLException
	{
		// The level is passed to the server without local validation; any rejection comes from the
		// server through setOption.
		sClient.setOption(0,SqlrClient.SQL_TXN_ISOLATION,level,this);
	}

	public int getTransactionIsolation() throws SQLException
	{
		return sClient.getIntOption(0,SqlrClient.SQL_TXN_ISOLATION,this);
	}

	/**
	 * Called before beginConnect builds begin_args from Info, so any debug settings removed here
	 * never reach the server. With no security manager installed, nothing is changed.
	 */
	private void checkPrivs(Properties Info)
	{
		final SecurityManager mgr;

		if ((mgr = System.getSecurityManager()) == null)
		{
			return;
		}

		// In the constructor path the key has already been given a value, so this fallback matters
		// only if Info arrives without it.
		String pcfile = Info.getProperty(
			"DebugPCFile",
			"vwodbc.txt");

		try
		{
			mgr.checkWrite(pcfile);
		}
		catch (SecurityException e)
		{
			// Probably won't be able to read or write
			// any files, so tell the server not to
			Info.remove("DebugPCFile");
			Info.remove("DebugHostFile");
			Info.put("DebugOptions","0");
		}
	}

	private void beginConnect(Properties Info) throws SQLException
	{
		try
		{
			begin_args args = new begin_args(Info);
			begin_res res = sClient.SQLBegin(args);
			
			// The status is read before the licence check, so pid is set even when the licence is
			// refused.
			this.pid = res.status.intValue();

			// Check a valid licence exists for the JDBC/ODBC
			if (!res.licenceOK())
			{
				try
				{
					// This close() destroys the client and clears IsOpen; any error it raises is
					// dropped so that the licence message is what gets reported.
					this.close();
				}
				catch (Exception e) { }
				throw new SQLException(res.getLicenceStatus(),"08004");
			}

			// Do version check here..
			// if version < 4 - raise an exception
			version_args v_args;
			version_res v_res;
			v_args = new version_args(SqlrConnection.DRIVER_VERSION_MAJOR,
			SqlrConnection.DRIVER_VERSION_MINOR,
			SqlrConnection.DRIVER_VERSION_RELEASE);
			v_res = sClient.SQLVersion(v_args);
			// Only the major number is tested, so any 4.x server passes this check.
			if (v_res.getMajorVersion() < 4)
			{
				throw new SQLException("Server is not version 4.10 or higher",
					"08004");
			}
			// A server newer than 4.15 supports extended Execute
			if (v_res.getMajorVersion() > 4 || v_res.getMinorVersion() > 15)
			{
				// Turned on when major > 4 or minor > 15. For example, 4.16 passes on the minor
				// test, 5.0 passes on the major test, and 4.15 fails both and keeps the default
				// execute path.
				sClient.setExtendedExecute(true);
				sClient.debuglog(SqlrClient.DEBUG_CONNECT,"Good News: Server supports extended Execute RPC");
			}

			// Missing database properties are sent as empty strings, and Application defaults to
			// "jdbc".
			connect_args a = new connect_args(
				Info.getProperty("DBuser",""),
				Info.getProperty("DBauth",""),
				Info.getProperty("DBname",""),
				Info.getProperty("DBoption",""),
				Info.getProperty("Application","jdbc")
				);
			sClient.SQLConnect(a).checkException(this);

			// Are we making this a read-only connection?
			if (Info.getProperty("ReadOnly") != null)
			{
				this.IsReadOnly = true;
			}

		}
		catch (RPCException e)
		{
			// Only RPC transport failures are mapped here to 08001; the licence and version checks
			// throw their own 08004 errors, which pass through this catch unchanged.
			throw new SQLException(
				"RPC Error: " + e.getMessage(),"08001");
		}
	}

	/**
	 * Adds entries only for keys the caller has not set. The defaults are read once, in the
	 * SqlrDriver constructor.
	 */
	private void mergeProperties(Properties Info)
	{
		// Fill in any defaults read from the sqlr.defaults system property
		Properties defProps = SqlrDriver.defaultProperties;
		Enumeration names = defProps.propertyNames();
		String key;

		while (names.hasMoreElements())
		{
			key = (String)(names.nextElement());
			if (!Info.containsKey(key))
			{
				Info.put(key,defProps.getProperty(key));
			}
		}
	}

	/**
	 * ServerID is matched case-insensitively against seven fixed names, and the program number for
	 * that name is returned; null or any other name gives 0.
	 */
	private int getProgramNumber(String serverID)
	{
		if (serverID == null)
		{
			return 0;
		}

		if (serverID.equalsIgnoreCase("Informix"))
		{
			return 391436;
		}
		else if (serverID.equalsIgnoreCase("Ingres"))
		{
			return 391434;
		}
		else if (serverID.equalsIgnoreCase("Interbase"))
		{
			return 391435;
		}
		else if (serverID.equalsIgnoreCase("Open Ingres"))
		{
			return 395024;
		}
		else if (serverID.equalsIgnoreCase("Oracle"))
		{
			return 391437;
		}
		else if (serverID.equalsIgnoreCase("Progress"))
		{
			return 391438;
		}
		else if (serverID.equalsIgnoreCase("Sybase"))
		{
			return 391439;
		}
		return 0;
	}

	/**
	 * Opens a second RPC client with the stored host, program, credentials and port, then asks the
	 * server to cancel work for pid. The helper client is always destroyed afterwards. Errors
	 * creating it or sending the cancel become SQLState 08001. This needs connProperties, which
	 * exists only on a fully constructed connection.
	 */
	void cancelStatement() throws SQLException
	{
		// The cancel request is sent over a new, separate connection
		Client cClient;
		try
		{
			if (this.portNumber == 0)
			{
				cClient = new Client(
						this.connProperties.getProperty("Hostname"),
						this.programNumber,SQL_RETRIEVER_VERSION,
						this.connProperties.getProperty("user"),
						this.connProperties.getProperty("password"));
			}
			else
			{
				cClient = new Client(
						this.connProperties.getProperty("Hostname"),
						this.programNumber,SQL_RETRIEVER_VERSION,
						this.connProperties.getProperty("user"),
						this.connProperties.getProperty("password"),
						this.portNumber);
			}
			cancel_args args = new cancel_args(this.pid);
			// The helper client is destroyed whether or not the cancel call fails.
			try
			{
				sClient.SQLCancelEx(cClient, args);
			}
			finally
			{
				try
				{
					cClient.destroy();
				}
				catch (IOException ignore) {}
			}
		}
		catch (RPCException e)
		{
			throw new SQLException(
				"Unable to cancel statement: " 
				+ e.getMessage(),"08001");
		}
	}

	private static synchronized void addCount()
	{
		usageCount++;	
	}

	private static synchronized void decCount()
	{
		// Reaching zero or below clears the lists in data_u and resets the count to 0. For
		// example, with two open connections, the first close leaves 1 and the second reaches 0
		// and clears.
		if ((--SqlrConnection.usageCount) <= 0)
		{
			data_u.clearLists();
			SqlrConnection.usageCount = 0;
		}
	}

	/* Implementation of SqlrObject interface */
	public SQLWarning getWarnings() throws SQLException
	{
		return this.warnings;
	}


	public void clearWarnings() throws SQLException
	{
		this.warnings = null;
	}


	/**
	 * SQLWarning.setNextWarning appends to the end of the chain, so warnings keep the order in
	 * which they were added.
	 */
	public void addWarning(SQLWarning warning)
	{
		if (this.warnings != null)
		{
			this.warnings.setNextWarning(warning);
		}
		else
		{
			this.warnings = warning;
		}
	}

	// SQL Retriever protocol version
	private static final int SQL_RETRIEVER_VERSION = 2;

	/**
	 * Result-set type, concurrency and holdability are ignored in every overload below; each one
	 * delegates to the plain form.
	 */
	public Statement createStatement(int resultSetType,int resultSetConcurrency) throws SQLException
	{
		return createStatement();
	}

	public Statement createStatement(int resultSetType,int resultSetConcurrency,int resultSetHoldability) throws SQLException
	{
		return createStatement();
	}

	public PreparedStatement prepareStatement(String sql,int resultSetType,int resultSetConcurrency) throws SQLException
	{
		return prepareStatement(sql);
	}

	public PreparedStatement prepareStatement(String sql,int resultSetType,int resultSetConcurrency,int resultSetHoldability) throws SQLException
	{
		return prepareStatement(sql);
	}

	public CallableStatement prepareCall(String sql,int resultSetType,int resultSetConcurrency) throws SQLException
	{
		return prepareCall(sql);
	}

	public CallableStatement prepareCall(String sql,int resultSetType,int resultSetConcurrency,int resultSetHoldability) throws SQLException
	{
		return prepareCall(sql);
	}

	public PreparedStatement prepareStatement(String sql,int autoGeneratedKeys) throws SQLException
	{
		// From here on, optional JDBC features this driver does not offer throw SQLException with
		// state S1C00 and change nothing.
		throw new SQLException("Generated keys not supported","S1C00");
	}

	public PreparedStatement prepareStatement(String sql,int[] columnIndexes) throws SQLException
	{
		throw new SQLException("Generated keys not supported","S1C00");
	}

	public PreparedStatement prepareStatement(String sql,String[] columnNames) throws SQLException
	{
		throw new SQLException("Generated keys not supported","S1C00");
	}

	public boolean isValid(int timeout) throws SQLException
	{
		// Reports only the local flag without contacting the server, and the timeout is not used.
		return this.IsOpen;
	}

	public Map<String,Class<?>> getTypeMap() throws SQLException
	{
		throw new SQLException("Type maps not supported","S1C00");
	}

	public void setTypeMap(Map<String,Class<?>> map) throws SQLException
	{
		throw new SQLException("Type maps not supported","S1C00");
	}

	public void setHoldability(int holdability) throws SQLException
	{
		throw new SQLException("Holdability not supported","S1C00");
	}

	public int getHoldability() throws SQLException
	{
		throw new SQLException("Holdability not supported","S1C00");
	}

	public Savepoint setSavepoint() throws SQLException
	{
		throw new SQLException("Savepoints not supported","S1C00");
	}

	public Savepoint setSavepoint(String name) throws SQLException
	{
		throw new SQLException("Savepoints not supported","S1C00");
	}

	public void rollback(Savepoint savepoint) throws SQLException
	{
		throw new SQLException("Savepoints not supported","S1C00");
	}

	public void releaseSavepoint(Savepoint savepoint) throws SQLException
	{
		throw new SQLException("Savepoints not supported","S1C00");
	}

	public Clob createClob() throws SQLException
	{
		throw new SQLException("Clobs not supported","S1C00");
	}

	public Blob createBlob() throws SQLException
	{
		throw new SQLException("Blobs not supported","S1C00");
	}

	public NClob createNClob() throws SQLException
	{
		throw new SQLException("NClobs not supported","S1C00");
	}

	public SQLXML createSQLXML() throws SQLException
	{
		throw new SQLException("SQLXML not supported","S1C00");
	}

	public Array createArrayOf(String typeName,Object[] elements) throws SQLException
	{
		throw new SQLException("Arrays not supported","S1C00");
	}

	public Struct createStruct(String typeName,Object[] attributes) throws SQLException
	{
		throw new SQLException("Structs not supported","S1C00");
	}

	public String getClientInfo(String name) throws SQLException
	{
		throw new SQLException("Client info not supported","S1C00");
	}

	public Properties getClientInfo() throws SQLException
	{
		throw new SQLException("Client info not supported","S1C00");
	}

	public void setSchema(String schema) throws SQLException
	{
		throw new SQLException("Schemas not supported","S1C00");
	}

	public String getSchema() throws SQLException
	{
		throw new SQLException("Schemas not supported","S1C00");
	}

	public void abort(Executor executor) throws SQLException
	{
		throw new SQLException("Abort not supported","S1C00");
	}

	public void setNetworkTimeout(Executor executor,int milliseconds) throws SQLException
	{
		throw new SQLException("Network timeouts not supported","S1C00");
	}

	public int getNetworkTimeout() throws SQLException
	{
		throw new SQLException("Network timeouts not supported","S1C00");
	}

	public void setClientInfo(String name,String value) throws SQLClientInfoException
	{
		// The Connection interface declares SQLClientInfoException for the client-info setters, so
		// that type is thrown, with a null map of failed properties.
		throw new SQLClientInfoException("Client info not supported","S1C00",null);
	}

	public void setClientInfo(Properties properties) throws SQLClientInfoException
	{
		throw new SQLClientInfoException("Client info not supported","S1C00",null);
	}
}
