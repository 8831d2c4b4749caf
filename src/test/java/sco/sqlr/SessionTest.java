package sco.sqlr;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SessionTest {

	public static int nap(int ms) throws InterruptedException {
		Thread.sleep(ms);
		return ms;
	}

	static Connection open(String... pairs) throws Exception {
		String[] all = java.util.Arrays.copyOf(pairs, pairs.length + 1);
		all[pairs.length] = "DBname=session";
		return StandIns.open("4.16", all);
	}

	static int count(Statement s, String table) throws SQLException {
		ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM " + table);
		rs.next();
		return rs.getInt(1);
	}

	@Test
	void transactionsCommitAndRollBack() throws Exception {
		try (Connection c = open(); Connection h2 = DriverManager.getConnection("jdbc:h2:mem:session", "sa", "sa")) {
			Statement s = c.createStatement();
			s.executeUpdate("CREATE TABLE S1(ID INT)");
			c.setAutoCommit(false);
			assertFalse(c.getAutoCommit());
			s.executeUpdate("INSERT INTO S1 VALUES (1)");
			c.rollback();
			assertEquals(0, count(s, "S1"));
			s.executeUpdate("INSERT INTO S1 VALUES (2)");
			c.commit();
			assertEquals(1, count(h2.createStatement(), "S1"));
			c.setAutoCommit(true);
			assertTrue(c.getAutoCommit());

			c.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
			assertEquals(Connection.TRANSACTION_SERIALIZABLE, c.getTransactionIsolation());
			c.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			assertEquals(Connection.TRANSACTION_READ_COMMITTED, c.getTransactionIsolation());
			c.setCatalog(h2.getCatalog());
			assertEquals(h2.getCatalog(), c.getCatalog());
		}
	}

	@Test
	void cursorNamesAreKeptOrGiven() throws Exception {
		try (Connection c = open()) {
			Statement named = c.createStatement();
			named.setCursorName("ORDERS");
			assertEquals("ORDERS", named.executeQuery("SELECT 1").getCursorName());
			SqlrStatement plain = (SqlrStatement) c.createStatement();
			assertEquals("SQL_CUR" + plain.stmtTag, plain.executeQuery("SELECT 1").getCursorName());
		}
	}

	@Test
	void nativeSqlIsTheDatabasesOwn() throws Exception {
		try (Connection c = open(); Connection h2 = DriverManager.getConnection("jdbc:h2:mem:session", "sa", "sa")) {
			String sql = "SELECT {fn UCASE('a')} FROM DUAL WHERE {d '2024-03-15'} IS NOT NULL";
			assertEquals(h2.nativeSQL(sql), c.nativeSQL(sql));
		}
	}

	@Test
	void cancelStopsAStatementRunningInAnotherThread() throws Exception {
		try (Connection c = open()) {
			Statement s = c.createStatement();
			s.executeUpdate("CREATE ALIAS IF NOT EXISTS NAP FOR \"sco.sqlr.SessionTest.nap\"");
			AtomicReference<Exception> failure = new AtomicReference<>();
			Thread running = new Thread(() -> {
				try {
					s.executeQuery("SELECT NAP(5) FROM SYSTEM_RANGE(1, 4000)");
				} catch (Exception e) {
					failure.set(e);
				}
			});
			long start = System.currentTimeMillis();
			running.start();
			// the query runs for 20 seconds unless cancelled; a cancel before it starts does nothing
			while (running.isAlive() && System.currentTimeMillis() - start < 15000) {
				Thread.sleep(300);
				s.cancel();
				running.join(1000);
			}
			assertFalse(running.isAlive());
			assertEquals("OE_70100", ((SQLException) failure.get()).getSQLState());
		}
	}

	@Test
	void theDebugLogHoldsTheChosenCalls(@TempDir Path dir) throws Exception {
		Path log = dir.resolve("debug.txt");
		String file = "DebugPCFile=" + log;
		try (Connection c = open("DebugOptions=16", file, "DebugPCAppend=0")) {
			Statement s = c.createStatement();
			s.setMaxRows(5);
			s.executeQuery("SELECT 1");
		}
		List<String> lines = Files.readAllLines(log);
		assertTrue(lines.stream().anyMatch(l -> l.matches("\\d\\d:\\d\\d:\\d\\d SQLExecDirect")), lines.toString());
		assertTrue(lines.stream().noneMatch(l -> l.contains("SQLSetOption") || l.contains("SQLBegin")), lines.toString());

		open("DebugOptions=1", file, "DebugPCAppend=1").close();
		assertEquals(2, opened(log));
		open("DebugOptions=1", file, "DebugPCAppend=0").close();
		assertEquals(1, opened(log));
		assertTrue(Files.readString(log).contains("SQLBegin"));

		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream stdout = new ByteArrayOutputStream(), stderr = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(stdout, true));
			System.setErr(new PrintStream(stderr, true));
			open("DebugOptions=1", "DebugPCFile=stdout").close();
			open("DebugOptions=1", "DebugPCFile=stderr").close();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertTrue(stdout.toString().contains("SQLDisconnect"));
		assertTrue(stderr.toString().contains("SQLDisconnect"));
	}

	private static long opened(Path log) throws Exception {
		return Files.readAllLines(log).stream().filter(l -> l.contains("Debuglog opened")).count();
	}
}
