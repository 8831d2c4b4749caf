package sco.sqlr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import sco.sunrpc.Client;

/**
 * The stand-in servers the tests share, one per server version, and the one way tests open a
 * connection behind the driver's licence check (the stand-in refuses every licence).
 */
final class StandIns {
	static final String USER = "tester", PASSWORD = "secret";
	private static final Map<String, SqlrStandIn> servers = new HashMap<>();

	static synchronized SqlrStandIn server(String version) throws Exception {
		SqlrStandIn s = servers.get(version);
		if (s == null)
			servers.put(version, s = SqlrStandIn.start("--port", "0", "--user", USER, "--password", PASSWORD,
				"--version", version));
		return s;
	}

	static String url(SqlrStandIn server, String... pairs) {
		StringBuilder url = new StringBuilder("jdbc:sqlr://localhost:Informix;UID=" + USER + ";PWD=" + PASSWORD
			+ ";Port=" + server.getPort() + ";DBname=test;DBuser=sa;DBauth=sa");
		for (String p : pairs)
			url.append(';').append(p);
		return url.toString();
	}

	/**
	 * Opens a SqlrConnection as its constructor does once past the licence check: the object is
	 * allocated without the constructor, given the fields the constructor sets, and sent the calls
	 * of beginConnect but for the licence lines.
	 */
	static SqlrConnection open(String version, String... pairs) throws Exception {
		SqlrConnection c = (SqlrConnection) unsafe().allocateInstance(SqlrConnection.class);
		Properties info = new Properties();
		call(SqlrConnection.class, c, "mergeProperties", info);
		SqlrDriver.parseURL(url(server(version), pairs), info);
		info.put("user", info.getProperty("UID"));
		info.put("password", info.getProperty("PWD"));
		info.putIfAbsent("DebugPCFile", "vwodbc.txt");
		int program = 391436, port = Integer.parseInt(info.getProperty("Port"));

		c.client = new Client("localhost", program, 2, USER, PASSWORD, port);
		SqlrClient sClient = new SqlrClient(c.client, info);
		set(c, "sClient", sClient);
		set(c, "programNumber", program);
		set(c, "portNumber", port);
		set(c, "IsOpen", true);
		sClient.debuglog(SqlrClient.DEBUG_CONNECT, "Connected to localhost");

		begin_res begin = sClient.SQLBegin(new begin_args(info));
		set(c, "pid", begin.status.intValue());
		version_res v = sClient.SQLVersion(new version_args(SqlrConnection.DRIVER_VERSION_MAJOR,
			SqlrConnection.DRIVER_VERSION_MINOR, SqlrConnection.DRIVER_VERSION_RELEASE));
		if (v.getMajorVersion() > 4 || v.getMinorVersion() > 15) {
			sClient.setExtendedExecute(true);
			sClient.debuglog(SqlrClient.DEBUG_CONNECT, "Good News: Server supports extended Execute RPC");
		}
		sClient.SQLConnect(new connect_args(info.getProperty("DBuser", ""), info.getProperty("DBauth", ""),
			info.getProperty("DBname", ""), info.getProperty("DBoption", ""),
			info.getProperty("Application", "jdbc"))).checkException(c);
		if (info.getProperty("ReadOnly") != null)
			set(c, "IsReadOnly", true);
		c.connProperties = info;
		call(SqlrConnection.class, null, "addCount");
		return c;
	}

	static SqlrClient client(SqlrConnection c) throws Exception {
		Field f = SqlrConnection.class.getDeclaredField("sClient");
		f.setAccessible(true);
		return (SqlrClient) f.get(c);
	}

	private static void set(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	private static void call(Class<?> cls, Object o, String name, Object... args) throws Exception {
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				m.invoke(o, args);
			}
	}

	private static sun.misc.Unsafe unsafe() throws Exception {
		Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		return (sun.misc.Unsafe) f.get(null);
	}
}
