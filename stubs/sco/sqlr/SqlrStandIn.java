/*
 * SqlrStandIn: a stand-in for the database middleware server, which can't be had. It is not that
 * server. It speaks the driver's ONC RPC protocol over TCP (../shared/protocol.md; where that and
 * the driver's code differ, the code wins) and hands the SQL to an embedded H2 database. It refuses
 * every licence: begin always answers fLicenceOK 0 with status 39, "Could not contact license
 * server", and no option or call changes that. It serves the driver's tests and tries.
 *
 * Start: mvn -B test-compile exec:java -Dexec.args="--port 5000 --user U --password P"
 * Options: --port N (0: any free port), --portmapper (also answer the portmapper on port 111),
 * --user and --password (the login it accepts), --version 4.16 (4.15 puts the driver on its older
 * execute path).
 */
package sco.sqlr;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import sco.sunrpc.xdrBoolean;
import sco.sunrpc.xdrByteArray;
import sco.sunrpc.xdrChar;
import sco.sunrpc.xdrDouble;
import sco.sunrpc.xdrFloat;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrLong;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrin;
import sco.sunrpc.xdrout;

public class SqlrStandIn implements Closeable {

	static final List<Integer> PROGRAMS = Arrays.asList(391434, 391435, 391436, 391437, 391438, 391439, 395024);
	static final int PORTMAPPER = 100000, FRAGMENT = 4096, PIECE = 4096;
	static final int LICENCE_NO_CONNECTION = 39;
	private static final byte[] K0 = field("sco.sunrpc.AuthVWare", "K0");
	private static final byte[] K1 = field("sco.sunrpc.AuthVWare", "K1");
	private static final List<String> OE = Arrays.asList((String[]) field("sco.sqlr.generic_res", "OEStrings"));
	private static final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
	private static final AtomicInteger ids = new AtomicInteger(100);

	final String user, password;
	final int version;
	/** The procedures called, in order, for the tests to see what the driver sent. */
	final List<Integer> calls = Collections.synchronizedList(new ArrayList<>());
	private final ServerSocket server, portmapper;

	public static void main(String[] args) throws IOException, InterruptedException {
		System.out.println("Stand-in listening on port " + start(args).getPort());
		Thread.currentThread().join();
	}

	public static SqlrStandIn start(String... args) throws IOException {
		int port = 0;
		boolean portmapper = false;
		String user = "user", password = "password", version = "4.16";
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
				case "--port": port = Integer.parseInt(args[++i]); break;
				case "--portmapper": portmapper = true; break;
				case "--user": user = args[++i]; break;
				case "--password": password = args[++i]; break;
				case "--version": version = args[++i]; break;
				default: throw new IllegalArgumentException("Unknown option " + args[i]);
			}
		}
		return new SqlrStandIn(port, portmapper, user, password, version);
	}

	SqlrStandIn(int port, boolean portmapper, String user, String password, String version) throws IOException {
		this.user = user;
		this.password = password;
		String[] v = (version + ".0.0").split("\\.");
		this.version = Integer.parseInt(v[0]) * 10000000 + Integer.parseInt(v[1]) * 10000 + Integer.parseInt(v[2]);
		server = new ServerSocket(port);
		this.portmapper = portmapper ? new ServerSocket(111) : null;
		listen(server);
		if (portmapper)
			listen(this.portmapper);
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void close() throws IOException {
		server.close();
		if (portmapper != null)
			portmapper.close();
	}

	private void listen(ServerSocket socket) {
		Thread t = new Thread(() -> {
			try {
				while (true)
					start(new Link(socket.accept()));
			} catch (IOException closed) {
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static void start(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	private static <T> T field(String cls, String name) {
		try {
			Field f = Class.forName(cls).getDeclaredField(name);
			f.setAccessible(true);
			@SuppressWarnings("unchecked")
			T value = (T) f.get(null);
			return value;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- wire helpers

	/** Reads call arguments by hand where the driver's *_args classes keep their fields private. */
	static final class In {
		final xdrin x;

		In(byte[] b) {
			x = new xdrin(new ByteArrayInputStream(b));
		}

		int i() throws IOException {
			xdrInteger v = new xdrInteger(0);
			x.xdr_int(v);
			return v.intValue();
		}

		int s() throws IOException {
			xdrShort v = new xdrShort(0);
			x.xdr_short(v);
			return v.intValue();
		}

		boolean b() throws IOException {
			xdrBoolean v = new xdrBoolean(false);
			x.xdr_bool(v);
			return v.booleanValue();
		}

		/** Length, bytes, padding: any length, where the driver's xdr_string stops at 4096 bytes. */
		byte[] bytes() throws IOException {
			xdrByteArray v = new xdrByteArray();
			v.xdr(x);
			return v.getBytes();
		}

		String str() throws IOException {
			return new String(bytes(), StandardCharsets.ISO_8859_1);
		}

		String nstr() throws IOException {
			return b() ? str() : null;
		}

		/** A tagged value (data_u layout) as the Java object H2 takes. */
		Object value() throws IOException {
			switch (i()) {
				case 1: return str();
				case 4: return i();
				case 5: return (short) s();
				case -6: {
					xdrChar c = new xdrChar(0);
					x.xdr_char(c);
					return (byte) c.charValue();
				}
				case -5: {
					xdrLong l = new xdrLong(0);
					x.xdr_long(l);
					return l.longValue();
				}
				case 7: {
					xdrFloat f = new xdrFloat(0);
					x.xdr_float(f);
					return f.floatValue();
				}
				case 8: {
					xdrDouble d = new xdrDouble(0);
					x.xdr_double(d);
					return d.doubleValue();
				}
				case -7: return b();
				case -2: return bytes();
				case 9: {
					xdrDate d = new xdrDate();
					d.xdr(x);
					return d.toSqlDate();
				}
				case 10: {
					xdrTime t = new xdrTime();
					t.xdr(x);
					return t.toSqlTime();
				}
				case 11: {
					xdrTimestamp t = new xdrTimestamp();
					t.xdr(x);
					return t.toSqlTimestamp();
				}
				default: return null;
			}
		}
	}

	/** Builds one reply; the record framing is added when it is sent. */
	static final class Out {
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		final xdrout x = new xdrout(buf);

		Out i(int v) throws IOException {
			x.xdr_int(new xdrInteger(v));
			return this;
		}

		Out s(int v) throws IOException {
			x.xdr_short(new xdrShort(v));
			return this;
		}

		Out str(String v) throws IOException {
			x.xdr_string(new xdrString(v));
			return this;
		}

		/** A value without its tag, as the column's C type. */
		void value(int ctype, Object v) throws IOException {
			switch (ctype) {
				case 1: str((String) v); break;
				case 4: i(((Number) v).intValue()); break;
				case 5: s(((Number) v).shortValue()); break;
				case -6: x.xdr_char(new xdrChar(((Number) v).intValue())); break;
				case -5: x.xdr_long(new xdrLong(((Number) v).longValue())); break;
				case 7: x.xdr_float(new xdrFloat(((Number) v).floatValue())); break;
				case 8: x.xdr_double(new xdrDouble(((Number) v).doubleValue())); break;
				case -7: x.xdr_bool(new xdrBoolean((Boolean) v)); break;
				case -2: new xdrByteArray((byte[]) v).xdr(x); break;
				case 9: new xdrDate((java.util.Date) v).xdr(x); break;
				case 10: new xdrTime((java.util.Date) v).xdr(x); break;
				case 11: new xdrTimestamp((Timestamp) v).xdr(x); break;
				default: throw new IOException("C type " + ctype);
			}
		}

		void tagged(int ctype, Object v) throws IOException {
			if (v == null) {
				i(0);
				return;
			}
			i(ctype);
			value(ctype, v);
		}
	}

	/** The C type the server gives a column of this JDBC type. */
	static int ctype(int jdbcType) {
		switch (jdbcType) {
			case Types.INTEGER: return 4;
			case Types.SMALLINT: return 5;
			case Types.TINYINT: return -6;
			case Types.BIGINT: return -5;
			case Types.REAL: return 7;
			case Types.FLOAT: case Types.DOUBLE: return 8;
			case Types.BIT: case Types.BOOLEAN: return -7;
			case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB: return -2;
			case Types.DATE: return 9;
			case Types.TIME: return 10;
			case Types.TIMESTAMP: return 11;
			default: return 1;
		}
	}

	static int ctypeOf(Object v) {
		if (v instanceof Integer) return 4;
		if (v instanceof Short) return 5;
		if (v instanceof Byte) return -6;
		if (v instanceof Long) return -5;
		if (v instanceof Float) return 7;
		if (v instanceof Double) return 8;
		if (v instanceof Boolean) return -7;
		if (v instanceof byte[]) return -2;
		if (v instanceof java.sql.Date) return 9;
		if (v instanceof Time) return 10;
		if (v instanceof Timestamp) return 11;
		return 1;
	}

	/** An H2 value in the Java form that Out.value writes for the C type. */
	static Object cell(Object v, int ctype) throws SQLException {
		if (v == null)
			return null;
		if (ctype == 1)
			return v instanceof Clob ? ((Clob) v).getSubString(1, (int) ((Clob) v).length())
				: v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString();
		if (ctype == 11 && !(v instanceof Timestamp) && v instanceof java.util.Date)
			return new Timestamp(((java.util.Date) v).getTime());
		if (ctype == -2 && v instanceof java.sql.Blob)
			return ((java.sql.Blob) v).getBytes(1, (int) ((java.sql.Blob) v).length());
		if (ctype == -2 && !(v instanceof byte[]))
			return v.toString().getBytes();
		return v;
	}

	/** ODBC 2 names some SQL types by other codes than JDBC. */
	static int odbcType(int jdbcType) {
		switch (jdbcType) {
			case Types.DATE: return 9;
			case Types.TIME: return 10;
			case Types.TIMESTAMP: return 11;
			case Types.BOOLEAN: return -7;
			default: return jdbcType;
		}
	}

	// ---------------------------------------------------------------- diagnostics

	/** A return code with its ODBC 2 state, as the driver's generic_res carries them. */
	static final class Diag {
		final int retcode, nativeError;
		final String state, text;

		Diag(int retcode, String state, String text, int nativeError) {
			this.retcode = retcode;
			this.state = state;
			this.text = text;
			this.nativeError = nativeError;
		}

		static final Diag OK = new Diag(0, "00000", "", 0);

		static Diag of(SQLException e) {
			String s = e.getSQLState() == null ? "S1000" : e.getSQLState();
			if (s.equals("42S02")) s = "S0002";
			else if (s.equals("42S22")) s = "S0022";
			else if (s.equals("42S01")) s = "S0001";
			else if (s.startsWith("42")) s = "37000";
			else if (s.equals("57014")) s = "70100";
			if (!OE.contains("OE_" + s))
				s = "S1000";
			String text = e.getMessage();
			return new Diag(-1, s, text.length() > PIECE ? text.substring(0, PIECE) : text, e.getErrorCode());
		}

		int oecode() {
			return 1000 + OE.indexOf("OE_" + state);
		}

		<R extends generic_res> R fill(R r) {
			r.retcode.setValue(retcode);
			r.OECode.setValue(retcode == 0 ? 0 : oecode());
			r.OEText.setValue(text);
			r.NativeError.setValue(nativeError);
			return r;
		}
	}

	// ---------------------------------------------------------------- sessions and statements

	static final class Session {
		final int id = ids.incrementAndGet();
		final Map<Integer, Stmt> stmts = new HashMap<>();
		int nextTag = 1, cacheRows, cacheMemory;
		Connection h2;
		volatile Statement running;
		Diag diag = Diag.OK;
	}

	static final class Param {
		int type = 1, sqlType, ctype;
		Object value;
	}

	static final class Stmt {
		final int tag;
		String sql, cursorName;
		PreparedStatement prepared;
		Statement current;
		List<Object[]> rows;
		int[] ctypes;
		ColAttr[] attrs;
		int rowCount = -1, maxRows, noscan, maxLength, batchStart;
		final Map<Integer, Param> params = new TreeMap<>();
		final Map<Integer, Integer> pieces = new HashMap<>();
		Diag diag = Diag.OK;

		Stmt(int tag) {
			this.tag = tag;
		}

		void closeCursor() throws SQLException {
			rows = null;
			attrs = null;
			pieces.clear();
			if (current != null && current != prepared)
				current.close();
			current = null;
		}

		void options(Statement s) throws SQLException {
			s.setMaxRows(maxRows);
			s.setEscapeProcessing(noscan == 0);
		}

		/** Keeps the rows and column attributes of a result, at most cols columns of it. */
		void load(ResultSet rs, int count, int cols) throws SQLException {
			rowCount = count;
			rows = new ArrayList<>();
			if (rs == null)
				return;
			ResultSetMetaData md = rs.getMetaData();
			int n = Math.min(cols, md.getColumnCount());
			ctypes = new int[n];
			attrs = new ColAttr[n];
			for (int c = 0; c < n; c++) {
				ctypes[c] = ctype(md.getColumnType(c + 1));
				ColAttr a = attrs[c] = new ColAttr();
				int precision = md.getPrecision(c + 1);
				a.Length.setValue(precision);
				a.DisplaySize.setValue(md.getColumnDisplaySize(c + 1));
				a.Unsigned.setValue(md.isSigned(c + 1) ? 0 : 1);
				a.Money.setValue(md.isCurrency(c + 1) ? 1 : 0);
				a.Updatable.setValue(md.isWritable(c + 1) ? 1 : 0);
				a.AutoIncrement.setValue(md.isAutoIncrement(c + 1) ? 1 : 0);
				a.CaseSensitive.setValue(md.isCaseSensitive(c + 1) ? 1 : 0);
				a.Searchable.setValue(md.isSearchable(c + 1) ? 1 : 0);
				a.TypeName.setValue(md.getColumnTypeName(c + 1));
				a.ColName.setValue(md.getColumnName(c + 1));
				a.fSqlType.setValue(odbcType(md.getColumnType(c + 1)));
				a.cbColDef.setValue(precision);
				a.ibScale.setValue(md.getScale(c + 1));
				a.Nullable.setValue(md.isNullable(c + 1));
				a.ColLabel.setValue(md.getColumnLabel(c + 1));
				a.ColOwnerName.setValue(md.getSchemaName(c + 1));
				a.ColQualifierName.setValue(md.getCatalogName(c + 1));
				a.ColtableName.setValue(md.getTableName(c + 1));
			}
			while (rs.next()) {
				Object[] row = new Object[n];
				for (int c = 0; c < n; c++)
					row[c] = cell(rs.getObject(c + 1), ctypes[c]);
				rows.add(row);
			}
			rs.close();
		}

		/** A CHAR or BINARY value cut to the statement's max length, or the value itself. */
		Object shown(Object v) {
			if (maxLength <= 0)
				return v;
			if (v instanceof String && ((String) v).length() > maxLength)
				return ((String) v).substring(0, maxLength);
			if (v instanceof byte[] && ((byte[]) v).length > maxLength)
				return Arrays.copyOf((byte[]) v, maxLength);
			return v;
		}
	}

	static int length(Object v) {
		return v instanceof String ? ((String) v).length() : v instanceof byte[] ? ((byte[]) v).length : 0;
	}

	static Object piece(Object v, int from, int to) {
		return v instanceof String ? ((String) v).substring(from, to) : Arrays.copyOfRange((byte[]) v, from, to);
	}

	// ---------------------------------------------------------------- one TCP connection

	final class Link implements Runnable {
		private final Socket socket;
		private final DataInputStream in;
		private final OutputStream out;
		private boolean authenticated;
		private int nickname;
		private Session session;
		private Out reply;
		private int xid;

		Link(Socket socket) throws IOException {
			this.socket = socket;
			in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
		}

		public void run() {
			try {
				while (true) {
					byte[] record = readRecord();
					if (record == null || !call(new In(record)))
						break;
				}
			} catch (IOException | SQLException e) {
				// the client went away
			} finally {
				try {
					socket.close();
				} catch (IOException ignore) {
				}
			}
		}

		private byte[] readRecord() throws IOException {
			ByteArrayOutputStream record = new ByteArrayOutputStream();
			int header;
			do {
				try {
					header = in.readInt();
				} catch (EOFException e) {
					return null;
				}
				byte[] fragment = new byte[header & 0x7fffffff];
				in.readFully(fragment);
				record.write(fragment);
			} while (header >= 0);
			return record.toByteArray();
		}

		/** Answers one call; false once the session has ended. */
		private boolean call(In a) throws IOException, SQLException {
			xid = a.i();
			a.i();						// direction: call
			a.i();						// RPC version 2
			int program = a.i();
			a.i();						// program version 2
			int proc = a.i();
			int credFlavour = a.i();
			In cred = new In(a.bytes());
			a.i();						// verifier flavour
			In verf = new In(a.bytes());
			reply = new Out();

			if (program == PORTMAPPER) {
				// Every other portmapper procedure gets an accepted reply with no result. A
				// portmapper answers SET and UNSET with a boolean and DUMP with a list.
				header(0, 0).i(0);
				if (proc == 3) {
					// Only the program number of a GETPORT call is read, and its version and
					// protocol are ignored. Any version over any protocol gets this TCP port,
					// where a portmapper answers 0 unless all three match a registration.
					int asked = a.i();
					reply.i(PROGRAMS.contains(asked) ? getPort() : 0);
				}
				send();
				return true;
			}
			if (credFlavour != 4) {
				denied(1);
				return true;
			}
			int namekind = cred.i();
			if (namekind == 4) {
				String name = cred.str();
				if (!name.equals(user) || !password(verf.bytes()).equals(password)) {
					denied(3);
					return true;
				}
				authenticated = true;
				nickname = 1 + ids.incrementAndGet();
			} else if (!authenticated || cred.i() != nickname) {
				denied(1);
				return true;
			}
			if (!PROGRAMS.contains(program)) {
				header(4, 16).i(1);	// program unavailable
				send();
				return true;
			}
			return procedure(proc, a);
		}

		/** Recovers the password from the full-name verifier, with the keys as AuthVWare has them. */
		private String password(byte[] secret) {
			byte[] salt = new byte[K0.length];
			for (int i = 0; i < salt.length; i++)
				salt[i] = (byte) (secret[i] ^ K0[i]);
			StringBuilder p = new StringBuilder();
			for (int i = 0; salt.length + i < secret.length; i++)
				p.append((char) ((secret[salt.length + i] ^ K1[i % K1.length] ^ salt[i % K1.length % salt.length]) & 0xff));
			return p.toString();
		}

		private Out header(int verifierFlavour, int verifierLength) throws IOException {
			reply.i(xid).i(1).i(0).i(verifierFlavour).i(verifierLength);
			if (verifierLength == 16) {
				long now = System.currentTimeMillis();
				reply.i((int) (now / 1000)).i((int) (now % 1000)).i(0).i(nickname);
			}
			return reply;
		}

		private void denied(int authStat) throws IOException {
			reply.i(xid).i(1).i(1).i(1).i(authStat);
			send();
		}

		/** Sends the reply in fragments of at most 4096 bytes. */
		private void send() throws IOException {
			byte[] b = reply.buf.toByteArray();
			ByteArrayOutputStream wire = new ByteArrayOutputStream();
			int off = 0;
			do {
				int n = Math.min(FRAGMENT, b.length - off);
				int last = off + n == b.length ? 0x80000000 : 0;
				writeInt(wire, n | last);
				wire.write(b, off, n);
				off += n;
			} while (off < b.length);
			out.write(wire.toByteArray());
			out.flush();
		}

		private void writeInt(ByteArrayOutputStream o, int v) {
			o.write(v >>> 24);
			o.write(v >>> 16);
			o.write(v >>> 8);
			o.write(v);
		}

		// ------------------------------------------------------------ procedures

		private boolean procedure(int proc, In a) throws IOException, SQLException {
			calls.add(proc);
			if (proc == 2) {						// end: no reply
				if (session != null)
					sessions.remove(session.id);
				return false;
			}
			Out o = header(4, 16).i(0);
			switch (proc) {
				case 48: begin(a); break;
				case 49: version_res v = new version_res(); v.udwServerVer.setValue(version); v.xdr(o.x); break;
				case 44: connect(a); break;
				case 4: disconnect(); break;
				case 52: cancel(a); break;
				default:
					if (session == null || !dispatch(proc, a)) {
						reply = new Out();
						header(4, 16).i(3);		// procedure unavailable
					}
			}
			send();
			return true;
		}

		private boolean dispatch(int proc, In a) throws IOException, SQLException {
			switch (proc) {
				case 5: alloc(); return true;
				case 6: free(a); return true;
				case 46: case 51: execDirect(a, proc == 51); return true;
				case 13: rowCount(a); return true;
				case 12: fetch(a); return true;
				case 29: getData(a); return true;
				case 40: lastError(a); return true;
				case 16: colAttr(a); return true;
				case 34: setOption(a); return true;
				case 35: getOption(a); return true;
				case 7: prepare(a); return true;
				case 45: setParam(a); return true;
				case 43: putData(a); return true;
				case 47: case 50: execute(a, proc == 50); return true;
				case 18: getInfo(a.s()); return true;
				case 15: transact(a.s()); return true;
				case 27: nativeSql(a.str()); return true;
				case 9: cursorName(a, true); return true;
				case 10: cursorName(a, false); return true;
				case 19: case 20: case 21: case 22: case 37: case 38: case 39: catalog(proc, a); return true;
				default: return false;
			}
		}

		private void begin(In a) throws IOException {
			begin_args args = new begin_args();
			args.xdr(a.x);
			session = new Session();
			session.cacheRows = args.wCacheRows.intValue();
			session.cacheMemory = args.wCacheMemory.intValue();
			sessions.put(session.id, session);
			begin_res r = new begin_res();
			r.status.setValue(session.id);
			r.fLangOK.setValue(1);
			r.sername.setValue("stand-in");
			r.vernum.setValue(version / 10000000 + "." + version % 10000000 / 10000);
			r.sServerXVer.setValue(2);
			r.fLicenceOK.setValue(0);
			r.dwLicenceStatus.setValue(LICENCE_NO_CONNECTION);
			r.xdr(reply.x);
		}

		private void connect(In a) throws IOException {
			connect_args args = new connect_args("", "", "", "", "");
			args.xdr(a.x);
			Diag d = Diag.OK;
			try {
				session.h2 = DriverManager.getConnection("jdbc:h2:mem:" + args.szDbName + ";DB_CLOSE_DELAY=-1",
					args.szDbUser.stringValue(), args.szDbAuth.stringValue());
			} catch (SQLException e) {
				d = Diag.of(e);
			}
			d.fill(new generic_res()).xdr(reply.x);
		}

		private void disconnect() throws IOException {
			Diag d = Diag.OK;
			try {
				if (session.h2 != null)
					session.h2.close();
			} catch (SQLException e) {
				d = Diag.of(e);
			}
			d.fill(new generic_res()).xdr(reply.x);
		}

		private void cancel(In a) throws IOException {
			Session target = sessions.get(a.i());
			Diag d = Diag.OK;
			try {
				Statement s = target == null ? null : target.running;
				if (s != null)
					s.cancel();
			} catch (SQLException e) {
				d = Diag.of(e);
			}
			d.fill(new generic_res()).xdr(reply.x);
		}

		/** The statement of a tag, or null after an invalid-handle answer is written. */
		private Stmt stmt(int tag, generic_res r) throws IOException {
			Stmt st = session.stmts.get(tag);
			if (st == null) {
				r.retcode.setValue(-2);
				r.xdr(reply.x);
			}
			return st;
		}

		private void alloc() throws IOException {
			int tag = session.nextTag++;
			session.stmts.put(tag, new Stmt(tag));
			allocstmt_res r = new allocstmt_res();
			r.StmtTag.setValue(tag);
			r.xdr(reply.x);
		}

		private void free(In a) throws IOException, SQLException {
			freestmt_args args = new freestmt_args(0, 0);
			args.xdr(a.x);
			Stmt st = stmt(args.StmtTag.intValue(), new generic_res());
			if (st == null)
				return;
			st.closeCursor();
			if (args.Option.intValue() == 1) {
				if (st.prepared != null)
					st.prepared.close();
				session.stmts.remove(st.tag);
			}
			Diag.OK.fill(new generic_res()).xdr(reply.x);
		}

		/** Runs SQL on H2 as the running statement of the session, so cancel can reach it. */
		private Diag run(Stmt st, Statement s, String sql) {
			try {
				st.current = s;
				st.options(s);
				session.running = s;
				boolean query = sql == null ? ((PreparedStatement) s).execute() : s.execute(sql);
				// a call's row holds its out values, read through the statement itself
				st.load(query && !(s instanceof CallableStatement) ? s.getResultSet() : null, s.getUpdateCount(),
					Integer.MAX_VALUE);
				return st.diag = Diag.OK;
			} catch (SQLException e) {
				return st.diag = Diag.of(e);
			} finally {
				session.running = null;
			}
		}

		private void execDirect(In a, boolean extended) throws IOException, SQLException {
			int tag = a.s();
			if (extended)
				a.b();
			String sql = a.str();
			execdirectex_res ex = new execdirectex_res();
			execdirect_res plain = new execdirect_res();
			Stmt st = stmt(tag, extended ? ex : plain);
			if (st == null)
				return;
			st.closeCursor();
			Diag d = run(st, session.h2.createStatement(), sql);
			int cols = st.attrs == null ? 0 : st.attrs.length;
			ex.numCols.setValue(cols);
			plain.numCols.setValue(cols);
			ex.numRows.setValue(st.rowCount);
			(extended ? d.fill(ex) : d.fill(plain)).xdr(reply.x);
		}

		private void rowCount(In a) throws IOException {
			rowcount_res r = new rowcount_res();
			Stmt st = stmt(a.s(), r);
			if (st == null)
				return;
			r.rows.setValue(st.rowCount);
			r.xdr(reply.x);
		}

		private void fetch(In a) throws IOException {
			fetch_args args = new fetch_args(0, 0, false, 0);
			args.xdr(a.x);
			Stmt st = stmt(args.StmtTag.intValue(), new generic_res());
			if (st == null)
				return;
			int start = args.irow.intValue();
			if (st.rows == null) {
				st.diag = new Diag(-1, "24000", "Invalid cursor state", 0);
				reply.s(-1).i(0);
				return;
			}
			if (start >= st.rows.size()) {
				reply.s(100).i(0);
				return;
			}
			// the batch: CacheRows rows, or the rows that fit in CacheMemory kilobytes
			int end = start + 1, size = rowSize(st, st.rows.get(start));
			while (end < st.rows.size() && (session.cacheRows > 0 ? end - start < session.cacheRows
					: size + rowSize(st, st.rows.get(end)) <= session.cacheMemory * 1024))
				size += rowSize(st, st.rows.get(end++));
			st.batchStart = start;
			st.pieces.clear();
			boolean cut = false;
			Out body = new Out();
			int n = end - start, cols = st.ctypes.length;
			for (int c = 0; c < cols; c++) {
				if (!args.bRepeat.booleanValue())
					body.x.xdr_byte(new byte[] { 0, 0, (byte) (st.ctypes[c] >> 8), (byte) st.ctypes[c] });
				List<int[]> blocks = new ArrayList<>();
				for (int r = 0; r < n; r++) {
					Object v = st.rows.get(start + r)[c];
					if (v == null)
						blocks.add(new int[] { 1, r });
					else if (length(st.shown(v)) > PIECE)
						blocks.add(new int[] { 2, r });
				}
				body.i(blocks.size());
				for (int[] b : blocks) {
					body.x.xdr_char(new xdrChar(b[0]));
					body.s(b[1]).s(1);
				}
				for (int r = 0; r < n; r++) {
					Object v = st.rows.get(start + r)[c], shown = st.shown(v);
					if (v == null)
						continue;
					cut |= shown != v;
					if (length(shown) > PIECE) {
						body.value(st.ctypes[c], piece(shown, 0, PIECE));
						body.i(length(shown));
						st.pieces.put(r * 65536 + c, PIECE);
					} else
						body.value(st.ctypes[c], shown);
				}
			}
			if (cut)
				st.diag = new Diag(1, "01004", "Data truncated", 0);
			reply.s(cut ? 1 : 0).i(n).i(cols);
			body.buf.writeTo(reply.buf);
		}

		private int rowSize(Stmt st, Object[] row) {
			int size = 0;
			for (int c = 0; c < row.length; c++) {
				int ct = st.ctypes[c];
				size += row[c] == null ? 12 : ct == 1 || ct == -2 ? 8 + Math.min(length(st.shown(row[c])), PIECE)
					: ct == -5 || ct == 8 ? 8 : ct == 9 || ct == 10 ? 12 : ct == 11 ? 28 : 4;
			}
			return size;
		}

		private void getData(In a) throws IOException {
			getdata_args args = new getdata_args(0, 0, 0);
			args.xdr(a.x);
			Stmt st = stmt(args.StmtTag.intValue(), new generic_res());
			if (st == null)
				return;
			int row = args.irow.intValue(), col = args.icol.intValue() - 1, key = row * 65536 + col;
			Integer from = st.pieces.get(key);
			Object v = from == null ? null : st.shown(st.rows.get(st.batchStart + row)[col]);
			if (v == null || from >= length(v)) {
				reply.s(100).s(0).i(0).i(0).s(0).i(0).i(0);
				return;
			}
			int to = Math.min(length(v), from + PIECE);
			st.pieces.put(key, to);
			Diag.OK.fill(new generic_res()).xdr(reply.x);
			reply.i(length(v) - from);
			reply.tagged(st.ctypes[col], piece(v, from, to));
		}

		private void lastError(In a) throws IOException {
			Stmt st = session.stmts.get(a.s());
			Diag d = st == null ? session.diag : st.diag;
			d.fill(new getlasterror_res(0)).xdr(reply.x);
		}

		private void colAttr(In a) throws IOException {
			Stmt st = stmt(a.s(), new generic_res());
			if (st == null)
				return;
			Diag.OK.fill(new generic_res()).xdr(reply.x);
			if (st.attrs == null) {
				reply.i(-1);
				return;
			}
			reply.i(0).i(st.attrs.length);
			for (ColAttr c : st.attrs)
				c.xdr(reply.x);
		}

		private void setOption(In a) throws IOException {
			int tag = a.s(), option = a.s(), value = a.i();
			String text = a.str();
			Diag d = Diag.OK;
			try {
				Stmt st = session.stmts.get(tag);
				if (tag == 0 && option == 102)
					session.h2.setAutoCommit(value == 1);
				else if (tag == 0 && option == 108)
					session.h2.setTransactionIsolation(value);
				else if (tag == 0 && option == 109)
					session.h2.setCatalog(text);
				else if (st != null && option == 1)
					st.maxRows = value;
				else if (st != null && option == 2)
					st.noscan = value;
				else if (st != null && option == 3)
					st.maxLength = value;
				else
					d = new Diag(-1, "S1092", "Option type out of range", 0);
			} catch (SQLException e) {
				d = Diag.of(e);
			}
			session.diag = d;
			d.fill(new generic_res()).xdr(reply.x);
		}

		private void getOption(In a) throws IOException {
			int tag = a.s(), option = a.s(), value = 0;
			String text = "";
			Diag d = Diag.OK;
			try {
				Stmt st = session.stmts.get(tag);
				if (tag == 0 && option == 102)
					value = session.h2.getAutoCommit() ? 1 : 0;
				else if (tag == 0 && option == 108)
					value = session.h2.getTransactionIsolation();
				else if (tag == 0 && option == 109)
					text = session.h2.getCatalog();
				else if (st != null && option >= 1 && option <= 3)
					value = option == 1 ? st.maxRows : option == 2 ? st.noscan : st.maxLength;
				else
					d = new Diag(-1, "S1092", "Option type out of range", 0);
			} catch (SQLException e) {
				d = Diag.of(e);
			}
			session.diag = d;
			d.fill(new generic_res()).xdr(reply.x);
			reply.i(value).str(text);
		}

		private void prepare(In a) throws IOException, SQLException {
			int tag = a.s();
			String sql = a.str();
			prepare_res r = new prepare_res();
			Stmt st = stmt(tag, r);
			if (st == null)
				return;
			st.closeCursor();
			if (st.prepared != null)
				st.prepared.close();
			st.prepared = null;
			st.params.clear();
			try {
				st.sql = sql;
				st.prepared = session.h2.prepareStatement(sql);
				ResultSetMetaData md = st.prepared.getMetaData();
				r.numParams.setValue(st.prepared.getParameterMetaData().getParameterCount());
				r.numCols.setValue(md == null ? 0 : md.getColumnCount());
				st.diag = Diag.OK;
			} catch (SQLException e) {
				st.diag = Diag.of(e);
			}
			st.diag.fill(r).xdr(reply.x);
		}

		private void setParam(In a) throws IOException {
			setparam_args args = new setparam_args();
			args.xdr(a.x);
			Stmt st = stmt(args.StmtTag.intValue(), new generic_res());
			if (st != null) {
				describe(st.params.computeIfAbsent(args.ipar.intValue(), k -> new Param()), args);
				Diag.OK.fill(new generic_res()).xdr(reply.x);
			}
		}

		private Param describe(Param p, setparam_args args) {
			p.type = args.fParamType.intValue();
			p.sqlType = args.fSqlType.intValue();
			p.ctype = args.fCType.intValue();
			return p;
		}

		private void putData(In a) throws IOException {
			int tag = a.s(), n = a.i();
			a.i();
			Map<Integer, Object> values = new HashMap<>();
			for (int i = 0; i < n; i++)
				values.put(a.i(), a.value());
			Stmt st = stmt(tag, new generic_res());
			if (st == null)
				return;
			values.forEach((k, v) -> st.params.computeIfAbsent(k, x -> new Param()).value = v);
			Diag.OK.fill(new generic_res()).xdr(reply.x);
		}

		private void execute(In a, boolean extended) throws IOException, SQLException {
			int tag = a.s();
			Map<Integer, Param> described = new TreeMap<>();
			Map<Integer, Object> values = new HashMap<>();
			if (extended) {
				a.s();							// close the open cursor first: done always
				int n = a.i();
				for (int i = 0; i < n; i++) {
					setparam_args args = new setparam_args();
					args.xdr(a.x);
					described.put(args.ipar.intValue(), describe(new Param(), args));
				}
				n = a.s();
				for (int i = 0; i < n; i++)
					values.put(a.i(), a.value());
			}
			Stmt st = session.stmts.get(tag);
			if (st == null) {
				reply.s(-2).s(0).i(0).i(0).s(0);
				if (extended)
					reply.i(0);
				reply.s(0);
				return;
			}
			if (extended) {
				st.params.clear();
				st.params.putAll(described);
				values.forEach((k, v) -> st.params.get(k).value = v);
			}
			st.closeCursor();
			List<Integer> outs = new ArrayList<>();
			st.params.forEach((k, p) -> {
				if (p.type == 2 || p.type == 4)
					outs.add(k);
			});
			Diag d;
			List<Object[]> outValues = new ArrayList<>();
			try {
				PreparedStatement ps = outs.isEmpty() ? st.prepared : session.h2.prepareCall(st.sql);
				for (Map.Entry<Integer, Param> e : st.params.entrySet()) {
					Param p = e.getValue();
					if (p.type != 4 && p.value == null)
						ps.setNull(e.getKey(), Types.NULL);
					else if (p.type != 4)
						ps.setObject(e.getKey(), p.value);
					if (p.type != 1)
						((CallableStatement) ps).registerOutParameter(e.getKey(), p.sqlType);
				}
				d = run(st, ps, null);
				for (int k : outs) {
					Param p = st.params.get(k);
					if (d.retcode != 0)
						break;
					Object v = ((CallableStatement) ps).getObject(k);
					int ct = p.ctype;
					if (Arrays.asList(1, 4, 5, -6, -5, 7, 8, -7, -2, 9, 10, 11).indexOf(ct) < 0)
						ct = ctypeOf(v);
					outValues.add(new Object[] { k, ct, cell(v, ct) });
				}
			} catch (SQLException e) {
				d = st.diag = Diag.of(e);
			}
			d.fill(new generic_res()).xdr(reply.x);
			if (extended)
				reply.i(st.rowCount);
			reply.s(outValues.size());
			for (Object[] v : outValues) {
				reply.i((Integer) v[0]).i(0);
				reply.tagged((Integer) v[1], v[2]);
			}
		}

		private void transact(int type) throws IOException {
			Diag d = Diag.OK;
			try {
				if (type == 0)
					session.h2.commit();
				else
					session.h2.rollback();
			} catch (SQLException e) {
				d = Diag.of(e);
			}
			d.fill(new transact_res()).xdr(reply.x);
		}

		private void nativeSql(String sql) throws IOException {
			String text = "";
			Diag d = Diag.OK;
			try {
				text = session.h2.nativeSQL(sql);
			} catch (SQLException e) {
				d = Diag.of(e);
			}
			d.fill(new generic_res()).xdr(reply.x);
			reply.str(text);
		}

		private void cursorName(In a, boolean set) throws IOException {
			int tag = a.s();
			String name = set ? a.str() : null;
			getcursorname_res r = new getcursorname_res();
			Stmt st = stmt(tag, r);
			if (st == null)
				return;
			if (set) {
				st.cursorName = name;
				Diag.OK.fill(new generic_res()).xdr(reply.x);
				return;
			}
			r.cursorName.setValue(st.cursorName != null ? st.cursorName : "SQL_CUR" + st.tag);
			r.xdr(reply.x);
		}

		private void getInfo(int type) throws IOException, SQLException {
			Object v = SqlrStandInInfo.answer(type, session.h2.getMetaData());
			if (v == null) {
				Diag d = new Diag(-1, "S1096", "Information type out of range", 0);
				reply.s(-1).s(d.oecode()).i(1).str(d.text).i(0).s(0);
				return;
			}
			reply.s(0).s(0).i(1).str("").i(0);
			if (v instanceof String)
				reply.s(1).str((String) v);
			else
				reply.s(3).i((Integer) v);
		}

		private void catalog(int proc, In a) throws IOException, SQLException {
			int tag = a.s();
			prepare_res r = new prepare_res();
			Stmt st = stmt(tag, r);
			if (st == null)
				return;
			st.closeCursor();
			DatabaseMetaData md = session.h2.getMetaData();
			try {
				switch (proc) {
					case 19: {
						int type = a.s();
						st.load(md.getTypeInfo(), -1, 15);
						if (type != 0)
							st.rows.removeIf(row -> ((Number) row[1]).intValue() != type);
						break;
					}
					case 20: {
						String table = a.nstr(), owner = a.nstr(), qualifier = a.nstr(), types = a.nstr();
						String[] list = types == null ? null : types.replace("'", "").split(",");
						st.load(md.getTables(qualifier, owner, table, list), -1, 5);
						if ("".equals(table) && list != null && list.length == 1 && list[0].equals("%"))
							listed(st, md.getTableTypes(), 3);
						else if ("%".equals(qualifier) && "".equals(owner) && "".equals(table))
							listed(st, md.getCatalogs(), 0);
						else if ("".equals(qualifier) && "%".equals(owner) && "".equals(table))
							listed(st, md.getSchemas(), 1);
						break;
					}
					case 21: {
						String table = a.nstr(), owner = a.nstr(), qualifier = a.nstr(), column = a.nstr();
						st.load(md.getColumns(qualifier, owner, table, column), -1, 12);
						break;
					}
					case 22: {
						String table = a.nstr(), owner = a.nstr(), qualifier = a.nstr();
						int unique = a.s(), accuracy = a.s();
						st.load(md.getIndexInfo(qualifier, owner, table, unique == 0, accuracy == 0), -1, 13);
						break;
					}
					case 37: {
						int kind = a.s();
						String table = a.nstr(), owner = a.nstr(), qualifier = a.nstr();
						int scope = a.s(), nullable = a.s();
						st.load(kind == 1 ? md.getBestRowIdentifier(qualifier, owner, table, scope, nullable == 1)
							: md.getVersionColumns(qualifier, owner, table), -1, 8);
						break;
					}
					case 38: {
						String name = a.nstr(), owner = a.nstr(), qualifier = a.nstr(), column = a.nstr();
						st.load(md.getProcedureColumns(qualifier, owner, name, column), -1, 13);
						break;
					}
					default: {
						String name = a.nstr(), owner = a.nstr(), qualifier = a.nstr();
						st.load(md.getProcedures(qualifier, owner, name), -1, 8);
					}
				}
				st.diag = Diag.OK;
				r.numCols.setValue(st.attrs.length);
			} catch (SQLException e) {
				st.diag = Diag.of(e);
			}
			st.diag.fill(r).xdr(reply.x);
		}

		/** Rows listing one column of another catalog answer, NULL in the others. */
		private void listed(Stmt st, ResultSet names, int column) throws SQLException {
			st.rows.clear();
			while (names.next()) {
				Object[] row = new Object[st.attrs.length];
				row[column] = names.getString(1);
				st.rows.add(row);
			}
			names.close();
		}
	}
}
