package sco.sqlr;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class SqlrDriverTest {

	@Test
	void driverManagerFindsTheDriverForItsUrlsOnly() throws Exception {
		Class.forName("sco.sqlr.SqlrDriver");
		SqlrDriver driver = (SqlrDriver) DriverManager.getDriver("jdbc:sqlr://localhost:Informix");
		assertTrue(driver.acceptsURL("jdbc:sqlr:anything"));
		assertFalse(driver.acceptsURL("jdbc:other://localhost"));
		assertNull(driver.connect("jdbc:other://localhost", new Properties()));
		assertEquals(SqlrConnection.DRIVER_VERSION_MINOR, driver.getMinorVersion());
	}

	@Test
	void parseUrlTakesHostServerAndPairs() {
		Properties p = new Properties();
		SqlrDriver.parseURL("jdbc:sqlr://dbhost:Oracle;UID=scott;DBname=sales", p);
		assertEquals("dbhost", p.getProperty("Hostname"));
		assertEquals("Oracle", p.getProperty("ServerID"));
		assertEquals("scott", p.getProperty("UID"));
		assertEquals("sales", p.getProperty("DBname"));

		p = new Properties();
		SqlrDriver.parseURL("jdbc:sqlr:plainhost:Sybase", p);
		assertEquals("plainhost", p.getProperty("Hostname"));
		assertEquals("Sybase", p.getProperty("ServerID"));
	}

	@Test
	void defaultsComeFromTheSystemProperty() throws Exception {
		System.setProperty("sqlr.defaults", "CacheRows=7;Application=report");
		try {
			SqlrDriver.defaultProperties = null;
			new SqlrDriver();
			assertEquals("7", SqlrDriver.defaultProperties.getProperty("CacheRows"));
			assertEquals("report", SqlrDriver.defaultProperties.getProperty("Application"));
		} finally {
			System.clearProperty("sqlr.defaults");
			SqlrDriver.defaultProperties = null;
			new SqlrDriver();
		}
	}

	@Test
	void propertyInfoListsWhatIsMissing() throws Exception {
		SqlrDriver driver = new SqlrDriver();
		assertEquals(Arrays.asList("DBuser", "DBauth"),
			names(driver.getPropertyInfo("jdbc:sqlr://h:Oracle;UID=u;PWD=p", new Properties())));
		assertEquals(Arrays.asList("DBname"),
			names(driver.getPropertyInfo("jdbc:sqlr://h:Informix;UID=u;PWD=p", new Properties())));
		assertEquals(Arrays.asList("UID", "PWD", "Hostname", "ServerID"),
			names(driver.getPropertyInfo("jdbc:sqlr:", new Properties())));
		assertEquals(0, driver.getPropertyInfo("jdbc:sqlr://h:Informix;UID=u;PWD=p;DBname=d", new Properties()).length);
	}

	private static java.util.List<String> names(DriverPropertyInfo[] info) {
		return Arrays.stream(info).map(i -> i.name).toList();
	}

	@Test
	void connectionRefusesIncompleteUrlsBeforeOpeningASocket() {
		assertRefused("jdbc:sqlr://localhost:Informix;PWD=p", props(), "No username specified");
		assertRefused("jdbc:sqlr://localhost:Informix;UID=u", props(), "No password specified");
		assertRefused("jdbc:sqlr://localhost", props("user", "u", "password", "p"), "No DBMS type specified");
		assertRefused("jdbc:sqlr:", props("UID", "u", "PWD", "p", "ServerID", "Informix"), "No host name specified");
		assertRefused("jdbc:sqlr://localhost:Postgres;UID=u;PWD=p", props(), "Unknown server type Postgres");
	}

	private static Properties props(String... pairs) {
		Properties p = new Properties();
		for (int i = 0; i < pairs.length; i += 2)
			p.setProperty(pairs[i], pairs[i + 1]);
		return p;
	}

	private static void assertRefused(String url, Properties info, String message) {
		SQLException e = assertThrows(SQLException.class, () -> new SqlrConnection(url, info));
		assertEquals(message, e.getMessage());
		assertEquals("08001", e.getSQLState());
	}
}
