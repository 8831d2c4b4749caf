package sco.sqlr;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class StatementTest {

	static Connection open(String version, String... pairs) throws Exception {
		String[] all = Arrays.copyOf(pairs, pairs.length + 1);
		all[pairs.length] = "DBname=stmt" + version.replace('.', '_');
		return StandIns.open(version, all);
	}

	static List<Integer> callsDuring(SqlrStandIn server, int before) {
		return server.calls.subList(before, server.calls.size());
	}

	@ParameterizedTest
	@ValueSource(strings = { "4.16", "4.15" })
	void aQueryIsReadAcrossFetchBatches(String version) throws Exception {
		try (Connection c = open(version, "CacheRows=2"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE T1(ID INT, NAME VARCHAR(20), PRICE DECIMAL(8,2), BIG BIGINT, RATIO DOUBLE,"
				+ " OK BOOLEAN, SMALL SMALLINT, D DATE, T TIME, TS TIMESTAMP, FLAG CHAR(1))");
			s.executeUpdate("INSERT INTO T1 SELECT X, CASE WHEN X = 2 THEN NULL ELSE 'n' || X END, X + 0.5,"
				+ " X * 10000000000, X / 4.0, X = 3, X, DATE '2024-03-15', TIME '10:11:12',"
				+ " TIMESTAMP '2024-03-15 10:11:12.25', MOD(X, 2) FROM SYSTEM_RANGE(1, 5)");
			SqlrStandIn server = StandIns.server(version);
			int before = server.calls.size();
			ResultSet rs = s.executeQuery("SELECT * FROM T1 ORDER BY ID");
			for (int id = 1; id <= 5; id++) {
				assertTrue(rs.next());
				assertEquals(id, rs.getInt(1));
				assertEquals(id, rs.getObject("ID"));
				assertEquals(id == 2 ? null : "n" + id, rs.getString("NAME"));
				assertEquals(id == 2, rs.wasNull());
				assertEquals(new BigDecimal(id + ".50"), rs.getBigDecimal(3));
				assertEquals(id * 10000000000L, rs.getLong("BIG"));
				assertEquals(id / 4.0, rs.getDouble(5));
				assertEquals(id == 3, rs.getBoolean("OK"));
				assertEquals(id, rs.getShort(7));
				assertEquals(Date.valueOf("2024-03-15"), rs.getDate("D"));
				assertEquals(Time.valueOf("10:11:12"), rs.getTime(9));
				assertEquals(Timestamp.valueOf("2024-03-15 10:11:12.25"), rs.getTimestamp("TS"));
				assertEquals(id % 2 == 1, rs.getBoolean("FLAG"));
				assertEquals(id % 2, rs.getByte("FLAG"));
			}
			assertFalse(rs.next());
			// three batches of at most two rows, then the end
			assertEquals(4, callsDuring(server, before).stream().filter(p -> p == 12).count());
			assertEquals("S0022", assertThrows(SQLException.class, () -> rs.findColumn("NOPE")).getSQLState());
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { "4.16", "4.15" })
	void updatesReportTheirCountsAndErrorsTheirState(String version) throws Exception {
		try (Connection c = open(version); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE T2(ID INT)");
			assertEquals(3, s.executeUpdate("INSERT INTO T2 SELECT X FROM SYSTEM_RANGE(1, 3)"));
			assertEquals(3, s.getUpdateCount());
			// an SQL text longer than 4096 bytes
			assertEquals(2, s.executeUpdate("DELETE FROM T2 WHERE ID > 1 AND '" + "x".repeat(5000) + "' <> ''"));
			assertTrue(s.execute("SELECT COUNT(*) FROM T2"));
			ResultSet rs = s.getResultSet();
			assertTrue(rs.next());
			assertEquals(1, rs.getInt(1));
			rs = s.executeQuery("SELECT ID FROM T2");
			assertTrue(rs.next());
			assertEquals(1, rs.getInt(1));
			SQLException e = assertThrows(SQLException.class, () -> s.executeQuery("SELECT * FROM NOPE"));
			assertEquals("OE_S0002", e.getSQLState());
			assertEquals(42102, e.getErrorCode());
		}
	}

	@Test
	void longValuesAreReadWholeAfterNullCells() throws Exception {
		String text = "abcdefghijklmnopqrstuvwxyz".repeat(400);
		byte[] bytes = "xyz".repeat(3000).getBytes(StandardCharsets.US_ASCII);
		try (Connection c = open("4.16"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE T3(ID INT, TXT VARCHAR(20000), BIN VARBINARY(20000))");
			s.executeUpdate("INSERT INTO T3 SELECT X, NULL, NULL FROM SYSTEM_RANGE(1, 3)");
			ResultSet rs = s.executeQuery("SELECT TXT FROM T3");
			while (rs.next())
				assertNull(rs.getString(1));

			s.executeUpdate("UPDATE T3 SET TXT = REPEAT('abcdefghijklmnopqrstuvwxyz', 400),"
				+ " BIN = STRINGTOUTF8(REPEAT('xyz', 3000)) WHERE ID < 3");
			rs = s.executeQuery("SELECT TXT, BIN FROM T3 ORDER BY ID");
			assertTrue(rs.next());
			assertEquals(text, rs.getString(1));
			assertArrayEquals(bytes, rs.getBytes(2));
			assertTrue(rs.next());
			try (InputStream in = rs.getAsciiStream(1)) {
				assertEquals(text, new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
			}
			try (InputStream in = rs.getBinaryStream("BIN")) {
				assertArrayEquals(bytes, in.readAllBytes());
			}
			assertTrue(rs.next());
			assertNull(rs.getString(1));
			assertTrue(rs.wasNull());
			assertNull(rs.getBytes(2));

			// an empty binary value ends the reply
			rs = s.executeQuery("SELECT X''");
			assertTrue(rs.next());
			assertArrayEquals(new byte[0], rs.getBytes(1));
		}
	}

	@Test
	void readingOutsideTheRowOrItsTypeFails() throws Exception {
		try (Connection c = open("4.16"); Statement s = c.createStatement()) {
			ResultSet rs = s.executeQuery("SELECT 'abc', 5");
			assertTrue(rs.next());
			assertEquals("22005", assertThrows(SQLException.class, () -> rs.getInt(1)).getSQLState());
			assertEquals("S1000", assertThrows(SQLException.class, () -> rs.getDate(2)).getSQLState());
			assertEquals("S1002", assertThrows(SQLException.class, () -> rs.getInt(3)).getSQLState());
			assertFalse(rs.next());
			assertEquals("24000", assertThrows(SQLException.class, () -> rs.getInt(1)).getSQLState());
		}
	}

	@Test
	void metaDataDescribesTheColumns() throws Exception {
		try (Connection c = open("4.16"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE T4(ID INT NOT NULL, NAME VARCHAR(20), PRICE DECIMAL(8,2), D DATE)");
			ResultSetMetaData md = s.executeQuery("SELECT ID, NAME AS LABEL, PRICE, D FROM T4").getMetaData();
			assertEquals(4, md.getColumnCount());
			assertEquals("NAME", md.getColumnName(2));
			assertEquals("LABEL", md.getColumnLabel(2));
			assertEquals(Types.INTEGER, md.getColumnType(1));
			assertEquals(9, md.getColumnType(4));
			assertEquals("DECIMAL", md.getColumnTypeName(3));
			assertEquals(8, md.getPrecision(3));
			assertEquals(2, md.getScale(3));
			assertEquals(ResultSetMetaData.columnNoNulls, md.isNullable(1));
			assertEquals(ResultSetMetaData.columnNullable, md.isNullable(2));
			assertEquals("T4", md.getTableName(1));
			assertEquals("PUBLIC", md.getSchemaName(1));
			assertEquals(c.getCatalog(), md.getCatalogName(1));
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { "4.16", "4.15" })
	void statementLimitsCutRowsAndValues(String version) throws Exception {
		try (Connection c = open(version); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE T5(ID INT, NAME VARCHAR(20))");
			s.executeUpdate("INSERT INTO T5 SELECT X, 'name' || X FROM SYSTEM_RANGE(1, 5)");
			s.setMaxRows(2);
			assertEquals(2, s.getMaxRows());
			ResultSet rs = s.executeQuery("SELECT ID FROM T5");
			assertTrue(rs.next());
			assertTrue(rs.next());
			assertFalse(rs.next());

			s.setMaxRows(0);
			s.setMaxFieldSize(3);
			assertEquals(3, s.getMaxFieldSize());
			rs = s.executeQuery("SELECT NAME FROM T5 WHERE ID = 4");
			assertTrue(rs.next());
			assertEquals("nam", rs.getString(1));
			assertEquals("OE_01004", rs.getWarnings().getSQLState());

			s.setEscapeProcessing(false);
			assertThrows(SQLException.class, () -> s.executeQuery("SELECT {fn UCASE('a')}"));
			s.setEscapeProcessing(true);
			rs = s.executeQuery("SELECT {fn UCASE('a')}");
			assertTrue(rs.next());
			assertEquals("A", rs.getString(1));

			s.setQueryTimeout(7);
			assertEquals(7, s.getQueryTimeout());
			// a query that runs past its timeout fails, is sent once, and the connection goes on
			s.executeUpdate("CREATE ALIAS IF NOT EXISTS NAP FOR \"sco.sqlr.SessionTest.nap\"");
			s.setQueryTimeout(1);
			SqlrStandIn server = StandIns.server(version);
			int before = server.calls.size();
			assertThrows(SQLException.class, () -> s.executeQuery("SELECT NAP(2500)"));
			assertEquals(1, callsDuring(server, before).stream().filter(p -> p == 46 || p == 51).count());
			s.setQueryTimeout(0);
			rs = s.executeQuery("SELECT 2");
			assertTrue(rs.next());
			assertEquals(2, rs.getInt(1));
		}
	}

	@Test
	void closeDropsTheHandleOnce() throws Exception {
		SqlrStandIn server = StandIns.server("4.16");
		try (Connection c = open("4.16")) {
			SqlrStatement s = (SqlrStatement) c.createStatement();
			int tag = s.stmtTag, before = server.calls.size();
			s.close();
			assertEquals(Arrays.asList(6), callsDuring(server, before));
			assertTrue(s.isClosed());
			// the stand-in no longer knows the tag
			assertEquals(-2, StandIns.client((SqlrConnection) c).SQLRowCount(new generic_args(tag)).getRetCode());
			before = server.calls.size();
			s.close();
			assertEquals(0, callsDuring(server, before).size());
		}
	}
}
