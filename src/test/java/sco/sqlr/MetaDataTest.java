package sco.sqlr;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MetaDataTest {

	static Connection h2, c;
	static DatabaseMetaData md, own;

	@BeforeAll
	static void setUp() throws Exception {
		h2 = DriverManager.getConnection("jdbc:h2:mem:meta;DB_CLOSE_DELAY=-1", "sa", "sa");
		Statement s = h2.createStatement();
		s.execute("CREATE TABLE M1(ID INT PRIMARY KEY, NAME VARCHAR(20))");
		s.execute("CREATE INDEX IDX_M1_NAME ON M1(NAME)");
		s.execute("CREATE VIEW V1 AS SELECT NAME FROM M1");
		s.execute("CREATE ALIAS TWICE FOR \"sco.sqlr.PreparedTest.twice\"");
		own = h2.getMetaData();
		c = StandIns.open("4.16", "DBname=meta");
		md = c.getMetaData();
	}

	@AfterAll
	static void tearDown() throws Exception {
		c.close();
		h2.close();
	}

	static List<String> column(ResultSet rs, int column) throws Exception {
		List<String> values = new ArrayList<>();
		while (rs.next())
			values.add(rs.getString(column));
		return values;
	}

	@Test
	void infoAnswersAgreeWithTheDatabase() throws Exception {
		assertEquals(own.getDatabaseProductName(), md.getDatabaseProductName());
		assertEquals(own.getDatabaseProductVersion(), md.getDatabaseProductVersion());
		assertEquals(own.getUserName(), md.getUserName());
		assertEquals(own.storesUpperCaseIdentifiers(), md.storesUpperCaseIdentifiers());
		assertEquals(own.storesLowerCaseIdentifiers(), md.storesLowerCaseIdentifiers());
		assertEquals(own.supportsTransactions(), md.supportsTransactions());
		assertEquals(own.dataDefinitionCausesTransactionCommit(), md.dataDefinitionCausesTransactionCommit());
		assertEquals(own.getDefaultTransactionIsolation(), md.getDefaultTransactionIsolation());
		for (int level : new int[] { 1, 2, 4, 8 })
			assertEquals(own.supportsTransactionIsolationLevel(level), md.supportsTransactionIsolationLevel(level));
		assertEquals(own.getMaxColumnNameLength(), md.getMaxColumnNameLength());
		assertEquals(own.supportsGroupBy(), md.supportsGroupBy());
		assertEquals(own.supportsGroupByUnrelated(), md.supportsGroupByUnrelated());
		// one ODBC code stands for each: unrelated columns, or all of the select list and more
		assertFalse(md.supportsGroupByUnrelated() && md.supportsGroupByBeyondSelect());
		// the driver names the ODBC functions that the database lists
		assertTrue(md.getNumericFunctions().contains("ABS"));
		for (String[] lists : new String[][] { { md.getNumericFunctions(), own.getNumericFunctions() },
				{ md.getStringFunctions(), own.getStringFunctions() },
				{ md.getTimeDateFunctions(), own.getTimeDateFunctions() } })
			assertTrue(Arrays.asList(lists[1].split(",")).containsAll(Arrays.asList(lists[0].split(","))), lists[0]);
	}

	@Test
	void catalogCallsAnswerFromTheDatabase() throws Exception {
		assertEquals(Arrays.asList("M1"), column(md.getTables(null, "PUBLIC", "M%", null), 3));
		assertEquals(Arrays.asList("V1"), column(md.getTables(null, "PUBLIC", "%1", new String[] { "VIEW" }), 3));
		assertEquals(Arrays.asList("ID", "NAME"), column(md.getColumns(null, "PUBLIC", "M1", null), 4));
		List<String> indexed = column(md.getIndexInfo(null, "PUBLIC", "M1", false, true), 9);
		assertEquals(2, indexed.size());
		assertTrue(indexed.containsAll(Arrays.asList("ID", "NAME")));
		assertEquals(Arrays.asList("ID"),
			column(md.getBestRowIdentifier(null, "PUBLIC", "M1", DatabaseMetaData.bestRowSession, true), 2));
		ResultSet versions = md.getVersionColumns(null, "PUBLIC", "M1");
		assertEquals(8, versions.getMetaData().getColumnCount());
		assertFalse(versions.next());
		assertEquals(Arrays.asList("TWICE"), column(md.getProcedures(null, "PUBLIC", "TWI%"), 3));
		assertTrue(column(md.getProcedureColumns(null, "PUBLIC", "TWICE", null), 4).contains("P1"));

		ResultSet types = md.getTypeInfo();
		assertEquals(18, types.getMetaData().getColumnCount());
		assertEquals("NUM_PREC_RADIX", types.getMetaData().getColumnName(18));
		assertTrue(column(types, 1).contains("INTEGER"));
	}

	@Test
	void catalogsSchemasAndTableTypesAreListed() throws Exception {
		assertEquals(Arrays.asList(h2.getCatalog()), column(md.getCatalogs(), 1));
		assertTrue(column(md.getSchemas(), 1).contains("PUBLIC"));
		ResultSet types = md.getTableTypes();
		assertEquals(1, types.getMetaData().getColumnCount());
		List<String> names = new ArrayList<>();
		while (types.next()) {
			names.add(types.getString(1));
			assertFalse(types.wasNull());
		}
		assertTrue(names.containsAll(Arrays.asList("BASE TABLE", "VIEW")), names.toString());
	}

	@Test
	void theDriverAnswersForItself() throws Exception {
		SqlrDriver driver = new SqlrDriver();
		assertEquals(driver.getMajorVersion(), md.getDriverMajorVersion());
		assertEquals(driver.getMinorVersion(), md.getDriverMinorVersion());
		assertEquals(driver.getMajorVersion() + "." + driver.getMinorVersion() + "."
			+ SqlrConnection.DRIVER_VERSION_RELEASE, md.getDriverVersion());
		assertTrue(md.getURL().startsWith("jdbc:sqlr://localhost:Informix;"), md.getURL());
		assertTrue(md.getURL().contains("DBname=meta"), md.getURL());
		assertFalse(md.isReadOnly());
		for (ResultSet empty : new ResultSet[] { md.getPrimaryKeys(null, null, "M1"),
				md.getImportedKeys(null, null, "M1"), md.getExportedKeys(null, null, "M1"),
				md.getCrossReference(null, null, "M1", null, null, "M1"), md.getTablePrivileges(null, null, "M1"),
				md.getColumnPrivileges(null, null, "M1", null) })
			assertFalse(empty.next());
	}
}
