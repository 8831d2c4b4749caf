package sco.sqlr;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * Registers itself with DriverManager once when the class loads.
 */
public class SqlrDriver implements Driver
{
	private static final String PROTOCOL_NAME = "jdbc:sqlr:";

	// This is where the defaults go...
	static Properties defaultProperties = null;

	// Attempt to Register ourselves as a driver
	// upon loading this code
	static
	{
		try
		{
			java.sql.DriverManager.registerDriver(new SqlrDriver());
		}
		catch (Exception e) {}
	}

	public SqlrDriver() throws SQLException
	{
		// Read any default options, and cache them
		synchronized (this)
		{
			// Defaults are read once and shared by all instances; a SecurityException leaves them
			// empty.
			if (defaultProperties == null)
			{
				this.readDefaults();
			}
		}

	}

	/**
	 * Checks to see whether an URL is in the correct form.
	 * We don't want the URL format specified too strictly,
	 * as it's possible the user could just pass in a UID
	 * and PWD/server ID etc. as well
	 */
	public boolean acceptsURL(String url) throws SQLException
	{
		if (url.startsWith(SqlrDriver.PROTOCOL_NAME))
		{
			return true;
		}
		return false;
	}

	/**
	 * Creates a new connection, if we can.
	 */
	public Connection connect(String url,Properties props)
			throws SQLException 
	{
		// Bail if the URL is wrong
		if (!this.acceptsURL(url))
		{
			// Returning null, not throwing, lets DriverManager move on to other drivers.
			return null;
		}

		// No - Create the new Connection Object
		return new SqlrConnection(url,props);
	}

	/**
	 * Returns the information needed to make a new connection
	 */
	public DriverPropertyInfo[] getPropertyInfo(
		String url, Properties props) 
		throws SQLException 
	{
		Properties newprops = (Properties)(props.clone());
		// Only missing entries are filled, and the array is cut to them before it is returned.
		DriverPropertyInfo[] reqs = new DriverPropertyInfo[6];

		int i = 0;
		SqlrDriver.parseURL(url,newprops);

		// Figure out which values are missing - some may have
		// come through in the URL parsing
		if (!newprops.containsKey("UID"))
			reqs[i++] = new DriverPropertyInfo("UID",null);
		if (!newprops.containsKey("PWD"))
			reqs[i++] = new DriverPropertyInfo("PWD",null);
		if (!newprops.containsKey("Hostname"))
			reqs[i++] = new DriverPropertyInfo("Hostname",null);
		if (!newprops.containsKey("ServerID"))
			reqs[i++] = new DriverPropertyInfo("ServerID",null);
		else if (newprops.getProperty("ServerID").equals("Oracle"))
		{
			if (!newprops.containsKey("DBuser"))
				reqs[i++] = new DriverPropertyInfo("DBuser",null);
			if (!newprops.containsKey("DBauth"))
				reqs[i++] = new DriverPropertyInfo("DBauth",null);
		}
		else
		{
			if (!newprops.containsKey("DBname"))
				reqs[i++] = new DriverPropertyInfo("DBname",null);	
		}

		return java.util.Arrays.copyOf(reqs,i);
	}

	/**
	 * Returns the major version number (not the socket version)
	 */
	public int getMajorVersion()
	{
		return SqlrConnection.DRIVER_VERSION_MAJOR;
	}

	/** 
	 * Returns the minor version number
	 */
	public int getMinorVersion()
	{
		return SqlrConnection.DRIVER_VERSION_MINOR;
	}

	/**
	 * Reports whether this driver is JDBC compliant
	 */
	public boolean jdbcCompliant()
	{
		return true;
	}

	// Parses a URL into the given properties
	static void parseURL(String url, Properties props)
	{
		// The delimiter set is changed on each nextToken call; the first two tokens are "jdbc" and
		// "sqlr".
		StringTokenizer tokens = new StringTokenizer(url,":;=",false);
		String token;

		try
		{
			token = tokens.nextToken(":");
			token = tokens.nextToken(":");

			// Next is the (optional) Hostname
			// We must check that this is not a property 
			token = tokens.nextToken(":;");
			if (token.indexOf("=") == -1)
			{
				if (token.startsWith("//"))
				{
					token = token.substring(2);
				}
				props.put("Hostname",token);
			}

			// Now the DBMS name
			// Also, check that this isn't a property
			token = tokens.nextToken(":;");
			if (token.indexOf("=") == -1)
			{
				props.put("ServerID",token);
			}
			else
			{
				// No DBMS name: this is the first property/value pair
				props.put(token.substring(0,token.indexOf("=")),token.substring(token.indexOf("=")+1));
			}

			// Any extra property/value pairs
			for (;;)
			{
				// The property name still starts with the ';' left by the last token.
				token = tokens.nextToken("="); // The Property
				token = token.substring(1); // Need to lose the ';'
				String realToken = tokens.nextToken(";");
				// The value starts with the '=' that ended the name, so it is dropped. A value
				// that contains ';' is cut off there.
				realToken = realToken.substring(1);
				props.put(token,realToken);
			}
		}
		catch (NoSuchElementException ignore)
		{
			// End of the URL
		}
	}

	// Reads parameters from the system property sqlr.defaults
	// in much the same format as specified in the URL and stores them
	private void readDefaults()
	{
		SqlrDriver.defaultProperties = new Properties();
		Properties p;
		//System.getProperties() can throw SecurityException
		try
		{
			p = System.getProperties();
		}
		catch (SecurityException e)
		{
			return;
		}

		String sqlrStr = p.getProperty("sqlr.defaults");
		if (sqlrStr != null)
		{
			// A dummy prefix with blank host and server is added so parseURL skips to the ';'
			// pairs, for example "a=1;b=2" gives a and b.
			sqlrStr = "jdbc:sqlr: : ;" + sqlrStr;
			this.parseURL(sqlrStr,SqlrDriver.defaultProperties);
		}
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException("Logging not supported","S1C00");
	}
}
