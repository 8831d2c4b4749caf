/*
 * Part of SqlrStandIn, the stand-in for the middleware server (not that server): its answers to
 * get info (procedure 18), each built from H2's own DatabaseMetaData, with the type (string or int)
 * that the driver reads for that info type.
 */
package sco.sqlr;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

final class SqlrStandInInfo {

	private static final String[] NUMERIC = { "ABS", "ACOS", "ASIN", "ATAN", "ATAN2", "CEILING", "COS", "COT",
		"EXP", "FLOOR", "LOG", "MOD", "SIGN", "SIN", "SQRT", "TAN", "PI", "RAND", "DEGREES", "LOG10", "POWER",
		"RADIANS", "ROUND", "TRUNCATE" };
	private static final String[] STRING = { "CONCAT", "INSERT", "LEFT", "LTRIM", "LENGTH", "LOCATE", "LCASE",
		"REPEAT", "REPLACE", "RIGHT", "RTRIM", "SUBSTRING", "UCASE", "ASCII", "CHAR", "DIFFERENCE", "LOCATE_2",
		"SOUNDEX", "SPACE" };
	private static final String[] SYSTEM = { "USERNAME", "DBNAME", "IFNULL" };
	private static final String[] TIMEDATE = { "NOW", "CURDATE", "DAYOFMONTH", "DAYOFWEEK", "DAYOFYEAR", "MONTH",
		"QUARTER", "WEEK", "YEAR", "CURTIME", "HOUR", "MINUTE", "SECOND", "TIMESTAMPADD", "TIMESTAMPDIFF",
		"DAYNAME", "MONTHNAME" };

	private SqlrStandInInfo() {
	}

	/** The answer to an info type: a String, an Integer, or null for a type it does not know. */
	static Object answer(int type, DatabaseMetaData md) throws SQLException {
		switch (type) {
			case 0x11: return md.getDatabaseProductName();
			case 0x12: return md.getDatabaseProductVersion();
			case 0x59: return md.getSQLKeywords();
			case 0x27: return md.getSchemaTerm();
			case 0x28: return md.getProcedureTerm();
			case 0x29: return md.getCatalogSeparator();
			case 0x2a: return md.getCatalogTerm();
			case 0x0e: return md.getSearchStringEscape();
			case 0x5e: return md.getExtraNameCharacters();
			case 0x2f: return md.getUserName();
			case 0x14: return yn(md.allProceduresAreCallable());
			case 0x13: return yn(md.allTablesAreSelectable());
			case 0x57: return yn(md.supportsColumnAliasing());
			case 0x1b: return yn(md.supportsExpressionsInOrderBy());
			case 0x71: return yn(md.supportsLikeEscapeClause());
			case 0x67: return yn(md.doesMaxRowSizeIncludeBlobs());
			case 0x25: return yn(md.supportsMultipleTransactions());
			case 0x24: return yn(md.supportsMultipleResultSets());
			case 0x49: return yn(md.supportsIntegrityEnhancementFacility());
			case 0x5a: return yn(!md.supportsOrderByUnrelated());
			case 0x15: return yn(md.supportsStoredProcedures());
			case 0x26: return md.supportsFullOuterJoins() ? "Y" : md.supportsOuterJoins() ? "P" : "N";
			case 0x56: return bits(md.supportsAlterTableWithAddColumn(), md.supportsAlterTableWithDropColumn());
			case 0x4a: return md.supportsDifferentTableCorrelationNames() ? 1 : md.supportsTableCorrelationNames() ? 2 : 0;
			case 0x17: return md.supportsOpenCursorsAcrossCommit() ? 2 : md.supportsOpenStatementsAcrossCommit() ? 1 : 0;
			case 0x18: return md.supportsOpenCursorsAcrossRollback() ? 2 : md.supportsOpenStatementsAcrossRollback() ? 1 : 0;
			case 0x1a: return md.getDefaultTransactionIsolation();
			case 0x58: return !md.supportsGroupBy() ? 0 : md.supportsGroupByUnrelated() ? 3
				: md.supportsGroupByBeyondSelect() ? 2 : 1;
			case 0x1c: return identifierCase(md.storesUpperCaseIdentifiers(), md.storesLowerCaseIdentifiers(),
				md.storesMixedCaseIdentifiers(), md.supportsMixedCaseIdentifiers());
			case 0x5d: return identifierCase(md.storesUpperCaseQuotedIdentifiers(), md.storesLowerCaseQuotedIdentifiers(),
				md.storesMixedCaseQuotedIdentifiers(), md.supportsMixedCaseQuotedIdentifiers());
			case 0x70: return md.getMaxBinaryLiteralLength();
			case 0x6c: return md.getMaxCharLiteralLength();
			case 0x61: return md.getMaxColumnsInGroupBy();
			case 0x62: return md.getMaxColumnsInIndex();
			case 0x63: return md.getMaxColumnsInOrderBy();
			case 0x64: return md.getMaxColumnsInSelect();
			case 0x65: return md.getMaxColumnsInTable();
			case 0x1e: return md.getMaxColumnNameLength();
			case 0x1f: return md.getMaxCursorNameLength();
			case 0x66: return md.getMaxIndexLength();
			case 0x20: return md.getMaxSchemaNameLength();
			case 0x21: return md.getMaxProcedureNameLength();
			case 0x22: return md.getMaxCatalogNameLength();
			case 0x68: return md.getMaxRowSize();
			case 0x69: return md.getMaxStatementLength();
			case 0x6a: return md.getMaxTablesInSelect();
			case 0x23: return md.getMaxTableNameLength();
			case 0x6b: return md.getMaxUserNameLength();
			case 0x4b: return md.supportsNonNullableColumns() ? 1 : 0;
			case 0x55: return md.nullsAreSortedAtStart() ? 2 : md.nullsAreSortedAtEnd() ? 4 : md.nullsAreSortedLow() ? 1 : 0;
			case 0x31: return functions(md.getNumericFunctions(), NUMERIC);
			case 0x32: return functions(md.getStringFunctions(), STRING);
			case 0x33: return functions(md.getSystemFunctions(), SYSTEM);
			case 0x34: return functions(md.getTimeDateFunctions(), TIMEDATE);
			case 0x09: return md.supportsExtendedSQLGrammar() ? 2 : md.supportsCoreSQLGrammar() ? 1 : 0;
			case 0x5b: return bits(md.supportsSchemasInDataManipulation(), md.supportsSchemasInProcedureCalls(),
				md.supportsSchemasInTableDefinitions(), md.supportsSchemasInIndexDefinitions(),
				md.supportsSchemasInPrivilegeDefinitions());
			case 0x5c: return bits(md.supportsCatalogsInDataManipulation(), md.supportsCatalogsInProcedureCalls(),
				md.supportsCatalogsInTableDefinitions(), md.supportsCatalogsInIndexDefinitions(),
				md.supportsCatalogsInPrivilegeDefinitions());
			case 0x50: return bits(md.supportsPositionedDelete(), md.supportsPositionedUpdate(), md.supportsSelectForUpdate());
			case 0x72: return md.isCatalogAtStart() ? 1 : 2;
			case 0x5f: return bits(md.supportsSubqueriesInComparisons(), md.supportsSubqueriesInExists(),
				md.supportsSubqueriesInIns(), md.supportsSubqueriesInQuantifieds(), md.supportsCorrelatedSubqueries());
			case 0x2e: return !md.supportsTransactions() ? 0 : md.supportsDataDefinitionAndDataManipulationTransactions() ? 2
				: md.dataDefinitionCausesTransactionCommit() ? 3 : md.dataDefinitionIgnoredInTransactions() ? 4 : 1;
			case 0x48: return bits(md.supportsTransactionIsolationLevel(1), md.supportsTransactionIsolationLevel(2),
				md.supportsTransactionIsolationLevel(4), md.supportsTransactionIsolationLevel(8));
			case 0x60: return bits(md.supportsUnion(), md.supportsUnionAll());
			default: return null;
		}
	}

	private static String yn(boolean b) {
		return b ? "Y" : "N";
	}

	/** Bit i set when the i-th answer is true. */
	private static int bits(boolean... answers) {
		int mask = 0;
		for (int i = 0; i < answers.length; i++)
			if (answers[i])
				mask |= 1 << i;
		return mask;
	}

	/** The code the driver reads: 1 upper, 2 lower, 3 stored mixed, 4 mixed case supported. */
	private static int identifierCase(boolean upper, boolean lower, boolean storesMixed, boolean supportsMixed) {
		return upper ? 1 : lower ? 2 : storesMixed ? 3 : supportsMixed ? 4 : 0;
	}

	/** A bit mask of the ODBC function names, in their bit order, that H2 lists. */
	private static int functions(String list, String[] odbc) {
		List<String> h2 = Arrays.asList(list.split(","));
		int mask = 0;
		for (int i = 0; i < odbc.length; i++)
			if (h2.contains(odbc[i]))
				mask |= 1 << i;
		return mask;
	}
}
