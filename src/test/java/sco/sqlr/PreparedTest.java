package sco.sqlr;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

public class PreparedTest {

	public static int twice(int x) {
		return 2 * x;
	}

	static Connection open(String version) throws Exception {
		return StandIns.open(version, "DBname=prep" + version.replace('.', '_'));
	}

	@ParameterizedTest
	@ValueSource(strings = { "4.16", "4.15" })
	void everyKindOfParameterIsStoredAndQueried(String version) throws Exception {
		try (Connection c = open(version)) {
			c.createStatement().executeUpdate("CREATE TABLE P1(I INT, S SMALLINT, B TINYINT, L BIGINT, F REAL,"
				+ " D DOUBLE, N DECIMAL(10,2), V VARCHAR(20000), BIN VARBINARY(20), DT DATE, TM TIME, TS TIMESTAMP,"
				+ " OK BOOLEAN, NUL INT, O1 VARCHAR(20), O2 INT, A VARCHAR(20), BS VARBINARY(20))");
			PreparedStatement ins = c.prepareStatement("INSERT INTO P1 VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			ins.setInt(1, 7);
			ins.setShort(2, (short) -3);
			ins.setByte(3, (byte) 5);
			ins.setLong(4, (1L << 60) + 1);
			ins.setFloat(5, 1.5f);
			ins.setDouble(6, 2.25);
			ins.setBigDecimal(7, new BigDecimal("12.50"));
			ins.setString(8, "text".repeat(2500));
			ins.setBytes(9, new byte[] { 1, 2, 3 });
			ins.setDate(10, Date.valueOf("2024-03-15"));
			ins.setTime(11, Time.valueOf("10:11:12"));
			ins.setTimestamp(12, Timestamp.valueOf("2024-03-15 10:11:12.5"));
			ins.setBoolean(13, true);
			ins.setNull(14, Types.INTEGER);
			ins.setObject(15, "object");
			ins.setObject(16, 42, Types.INTEGER);
			// streams that give their bytes in two reads
			ins.setAsciiStream(17, new SequenceInputStream(new ByteArrayInputStream("as".getBytes()),
				new ByteArrayInputStream("cii".getBytes())), 5);
			ins.setBinaryStream(18, new SequenceInputStream(new ByteArrayInputStream(new byte[] { 9 }),
				new ByteArrayInputStream(new byte[] { 8 })), 2);
			assertEquals(1, ins.executeUpdate());

			PreparedStatement q = c.prepareStatement("SELECT * FROM P1 WHERE I = ?");
			q.setInt(1, 7);
			ResultSet rs = q.executeQuery();
			assertTrue(rs.next());
			assertEquals(-3, rs.getShort(2));
			assertEquals(5, rs.getByte(3));
			assertEquals((1L << 60) + 1, rs.getLong(4));
			assertEquals(BigDecimal.valueOf((1L << 60) + 1), rs.getBigDecimal(4));
			assertEquals(1.5f, rs.getFloat(5));
			assertEquals(2.25, rs.getDouble(6));
			assertEquals(new BigDecimal("12.50"), rs.getBigDecimal(7));
			assertEquals("text".repeat(2500), rs.getString(8));
			assertArrayEquals(new byte[] { 1, 2, 3 }, rs.getBytes(9));
			assertEquals(Date.valueOf("2024-03-15"), rs.getDate(10));
			assertEquals(Time.valueOf("10:11:12"), rs.getTime(11));
			assertEquals(Timestamp.valueOf("2024-03-15 10:11:12.5"), rs.getTimestamp(12));
			assertTrue(rs.getBoolean(13));
			assertEquals(0, rs.getInt(14));
			assertTrue(rs.wasNull());
			assertEquals("object", rs.getString(15));
			assertEquals(42, rs.getInt(16));
			assertEquals("ascii", rs.getString(17));
			assertArrayEquals(new byte[] { 9, 8 }, rs.getBytes(18));

			// execute runs the prepared query too
			assertTrue(q.execute());
			assertTrue(q.getResultSet().next());
			assertEquals(7, q.getResultSet().getInt(1));
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { "4.16", "4.15" })
	void aPreparedStatementRunsAgainWithNewValues(String version) throws Exception {
		try (Connection c = open(version)) {
			c.createStatement().executeUpdate("CREATE TABLE P2(ID INT, TS TIMESTAMP)");
			PreparedStatement ins = c.prepareStatement("INSERT INTO P2 VALUES (?, ?)");
			ins.setInt(1, 1);
			ins.setTimestamp(2, Timestamp.valueOf("2024-03-15 08:00:00"));
			ins.executeUpdate();
			ins.clearParameters();
			ins.setInt(1, 2);
			ins.setTimestamp(2, Timestamp.valueOf("2025-06-30 09:30:00"));
			ins.executeUpdate();
			assertEquals("S1093", assertThrows(SQLException.class, () -> ins.setInt(3, 0)).getSQLState());
			assertEquals("S1000", assertThrows(SQLException.class, () -> ins.setObject(1, "1", Types.INTEGER)).getSQLState());

			ResultSet rs = c.createStatement().executeQuery("SELECT TS FROM P2 ORDER BY ID");
			assertTrue(rs.next());
			assertEquals(Timestamp.valueOf("2024-03-15 08:00:00"), rs.getTimestamp(1));
			assertTrue(rs.next());
			assertEquals(Timestamp.valueOf("2025-06-30 09:30:00"), rs.getTimestamp(1));
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { "4.16", "4.15" })
	void aCallableStatementReadsItsOutValues(String version) throws Exception {
		try (Connection c = open(version)) {
			c.createStatement().executeUpdate("CREATE ALIAS IF NOT EXISTS TWICE FOR \"sco.sqlr.PreparedTest.twice\"");
			CallableStatement twice = c.prepareCall("{? = call TWICE(?)}");
			twice.registerOutParameter(1, Types.INTEGER);
			twice.setInt(2, 21);
			twice.execute();
			assertEquals(42, twice.getInt(1));

			CallableStatement time = c.prepareCall("{? = call CAST('10:11:12' AS TIME)}");
			time.registerOutParameter(1, Types.TIME);
			time.execute();
			assertEquals("10:11:12", time.getObject(1).toString());

			CallableStatement inOut = c.prepareCall("SELECT CAST(? AS VARBINARY), CAST(? AS INT)");
			inOut.registerOutParameter(1, Types.VARBINARY);
			inOut.setBytes(1, new byte[] { 4, 5 });
			inOut.registerOutParameter(2, Types.INTEGER);
			inOut.setNull(2, Types.INTEGER);
			inOut.execute();
			assertArrayEquals(new byte[] { 4, 5 }, inOut.getBytes(1));
			assertFalse(inOut.wasNull());
			assertEquals(0, inOut.getInt(2));
			assertTrue(inOut.wasNull());
		}
	}
}
