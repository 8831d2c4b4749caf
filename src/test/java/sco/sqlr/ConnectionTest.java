package sco.sqlr;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ConnectionTest {

	@Test
	void driverManagerReachesTheStandInAndIsRefusedTheLicence() throws Exception {
		SqlrStandIn server = StandIns.server("4.16");
		int before = server.calls.size();
		SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(StandIns.url(server)));
		assertEquals("08004", e.getSQLState());
		assertEquals("Could not contact license server", e.getMessage());
		// the session was closed before the refusal was reported
		assertEquals(Arrays.asList(48, 4, 2), server.calls.subList(before, server.calls.size()));
	}

	@Test
	void withoutAPortThePortmapperFindsTheStandIn() throws Exception {
		try (SqlrStandIn server = SqlrStandIn.start("--portmapper", "--user", StandIns.USER,
				"--password", StandIns.PASSWORD)) {
			String url = StandIns.url(server).replace(";Port=" + server.getPort(), "");
			SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url));
			assertEquals("Could not contact license server", e.getMessage());
			assertEquals(Arrays.asList(48, 4, 2), server.calls);
		}
	}

	@Test
	void aWrongPasswordIsRefused() throws Exception {
		String url = StandIns.url(StandIns.server("4.16")).replace("PWD=" + StandIns.PASSWORD, "PWD=wrong");
		SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url));
		assertEquals("08001", e.getSQLState());
		assertTrue(e.getMessage().contains("Authentication error: Incorrect Password"), e.getMessage());
	}

	@Test
	void behindTheLicenceAConnectionOpensOnEitherPathAndCloses() throws Exception {
		SqlrConnection old = StandIns.open("4.15");
		assertFalse(StandIns.client(old).doesExtendedExecute());
		old.close();

		SqlrStandIn server = StandIns.server("4.16");
		SqlrConnection c = StandIns.open("4.16");
		assertFalse(c.isClosed());
		assertTrue(StandIns.client(c).doesExtendedExecute());
		int before = server.calls.size();
		c.close();
		assertEquals(Arrays.asList(4, 2), server.calls.subList(before, server.calls.size()));
		assertTrue(c.isClosed());
		assertEquals("08003", assertThrows(SQLException.class, c::close).getSQLState());
		assertEquals("08003", assertThrows(SQLException.class, c::createStatement).getSQLState());
	}
}
