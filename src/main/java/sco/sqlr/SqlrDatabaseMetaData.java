/*
 * Answers JDBC database-metadata questions by turning each one into RPC calls on an SqlrClient.
 * Scalar answers go through doGetInfo, which sends a numeric info code. The caller then reads the
 * reply as a string, as an int compared with an enumerated value or tested against a bitmask, or
 * as a flag that is true when the string starts with "Y". Catalog queries first allocate a server
 * statement and take its tag, then send a catalog request for that tag, and wrap the tag and the
 * reported column count in a SqlrResultSet; getCatalogs, getSchemas and getTableTypes reuse
 * getTables and narrow its columns. Some answers are fixed in the code and need no RPC. RPC
 * failures become SQLException with SQLState 08S01, and warnings build up in a chain held by this
 * object.
 */
package sco.sqlr;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Properties;

import sco.sunrpc.RPCException;
import sco.sunrpc.xdrNull;

/**
 * Each instance keeps the client and connection it was built with and caches nothing. Every getter
 * that consults the server makes a fresh round trip on each call, so a caller that asks the same
 * question twice pays twice.
 */
public class SqlrDatabaseMetaData implements DatabaseMetaData, SqlrObject
{
	/**
	 * Returned by getDriverName as is, without contacting the server.
	 */
	private static final String	DRIVER_NAME					= "SQL-Retriever";
	/**
	 * Info codes sent as the single argument of SQLGetInfo. Each getter below picks one, and the
	 * reply's meaning depends on the code: a string, a Y/N flag, an enumerated int or a bitmask.
	 */
	private static final int		SQL_ACTIVE_CONNECTIONS		= 0x00;
	private static final int		SQL_ACTIVE_STATEMENTS		= 0x01;
	private static final int		SQL_DATA_SOURCE_NAME		= 0x02;
	private static final int		SQL_DRIVER_HDBC				= 0x03;
	private static final int		SQL_DRIVER_HENV				= 0x04;
	private static final int		SQL_DRIVER_HSTMT			= 0x05;
	private static final int		SQL_DRIVER_NAME				= 0x06;
	private static final int		SQL_DRIVER_VER				= 0x07;
	private static final int		SQL_FETCH_DIRECTION			= 0x08;
	private static final int		SQL_ODBC_API_CONFORMANCE	= 0x09;
	private static final int		SQL_ODBC_VER				= 0x0a;
	private static final int		SQL_ROW_UPDATES				= 0x0b;
	private static final int		SQL_ODBC_SAG_CLI_CONFORMANCE	= 0x0c;
	private static final int		SQL_SERVER_NAME				= 0x0d;
	private static final int		SQL_SEARCH_PATTERN_ESCAPE	= 0x0e;
	private static final int		SQL_ODBC_SQL_CONFORMANCE	= 0x0f;
	private static final int		SQL_DBMS_NAME				= 0x11;
	private static final int		SQL_DBMS_VER					= 0x12;
	private static final int		SQL_ACCESSIBLE_TABLES		= 0x13;
	private static final int		SQL_ACCESSIBLE_PROCEDURES	= 0x14;
	private static final int		SQL_PROCEDURES				= 0x15;
	private static final int		SQL_CONCAT_NULL_BEHAVIOR	= 0x16;
	private static final int		SQL_CURSOR_COMMIT_BEHAVIOR	= 0x17;
	private static final int		SQL_CURSOR_ROLLBACK_BEHAVIOR	= 0x18;
	private static final int		SQL_DATA_SOURCE_READ_ONLY	= 0x19;
	private static final int		SQL_DEFAULT_TXN_ISOLATION	= 0x1a;
	private static final int		SQL_EXPRESSIONS_IN_ORDERBY	= 0x1b;
	private static final int		SQL_IDENTIFIER_CASE			= 0x1c;
	private static final int		SQL_IDENTIFIER_QUOTE_CHAR	= 0x1d;
	private static final int		SQL_MAX_COLUMN_NAME_LEN		= 0x1e;
	private static final int		SQL_MAX_CURSOR_NAME_LEN		= 0x1f;
	private static final int		SQL_MAX_OWNER_NAME_LEN		= 0x20;
	private static final int		SQL_MAX_PROCEDURE_NAME_LEN	= 0x21;
	private static final int		SQL_MAX_QUALIFIER_NAME_LEN	= 0x22;
	private static final int		SQL_MAX_TABLE_NAME_LEN		= 0x23;
	private static final int		SQL_MULT_RESULT_SETS			= 0x24;
	private static final int		SQL_MULTIPLE_ACTIVE_TXN		= 0x25;
	private static final int		SQL_OUTER_JOINS				= 0x26;
	private static final int		SQL_OWNER_TERM				= 0x27;
	private static final int		SQL_PROCEDURE_TERM			= 0x28;
	private static final int		SQL_QUALIFIER_NAME_SEPARATOR
		= 0x29;
	private static final int		SQL_QUALIFIER_TERM			= 0x2a;
	private static final int		SQL_SCROLL_CONCURRENCY		= 0x2b;
	private static final int		SQL_SCROLL_OPTIONS			= 0x2c;
	private static final int		SQL_TABLE_TERM				= 0x2d;
	private static final int		SQL_TXN_CAPABLE				= 0x2e;
	private static final int		SQL_USER_NAME				= 0x2f;
	private static final int		SQL_CONVERT_FUNCTIONS		= 0x30;
	private static final int		SQL_NUMERIC_FUNCTIONS		= 0x31;
	private static final int		SQL_STRING_FUNCTIONS			= 0x32;
	private static final int		SQL_SYSTEM_FUNCTIONS			= 0x33;
	private static final int		SQL_TIMEDATE_FUNCTIONS		= 0x34;
	private static final int		SQL_CONVERT_BIGINT			= 0x35;
	private static final int		SQL_CONVERT_BINARY			= 0x36;
	private static final int		SQL_CONVERT_BIT				= 0x37;
	private static final int		SQL_CONVERT_CHAR				= 0x38;
	private static final int		SQL_CONVERT_DATE				= 0x39;
	private static final int		SQL_CONVERT_DECIMAL			= 0x3a;
	private static final int		SQL_CONVERT_DOUBLE			= 0x3b;
	private static final int		SQL_CONVERT_FLOAT			= 0x3c;
	private static final int		SQL_CONVERT_INTEGER			= 0x3d;
	private static final int		SQL_CONVERT_LONGVARCHAR		= 0x3e;
	private static final int		SQL_CONVERT_NUMERIC			= 0x3f;
	private static final int		SQL_CONVERT_REAL				= 0x40;
	private static final int		SQL_CONVERT_SMALLINT			= 0x41;
	private static final int		SQL_CONVERT_TIME				= 0x42;
	private static final int		SQL_CONVERT_TIMESTAMP		= 0x43;
	private static final int		SQL_CONVERT_TINYINT			= 0x44;
	private static final int		SQL_CONVERT_VARBINARY		= 0x45;
	private static final int		SQL_CONVERT_VARCHAR			= 0x46;
	private static final int		SQL_CONVERT_LONGVARBINARY
		= 0x47;
	private static final int		SQL_TXN_ISOLATION_OPTION	= 0x48;
	private static final int		SQL_ODBC_SQL_OPT_IEF			= 0x49;
	private static final int		SQL_CORRELATION_NAME			= 0x4a;
	private static final int		SQL_NON_NULLABLE_COLUMNS		= 0x4b;
	private static final int		SQL_DRIVER_HLIB				= 0x4c;
	private static final int		SQL_DRIVER_ODBC_VER			= 0x4d;
	private static final int		SQL_LOCK_TYPES				= 0x4e;
	private static final int		SQL_POS_OPERATIONS			= 0x4f;
	private static final int		SQL_POSITIONED_STATEMENTS	= 0x50;
	private static final int		SQL_GETDATA_EXTENSIONS		= 0x51;
	private static final int		SQL_BOOKMARK_PERSISTENCE		= 0x52;
	private static final int		SQL_STATIC_SENSITIVITY		= 0x53;
	private static final int		SQL_FILE_USAGE				= 0x54;
	private static final int		SQL_NULL_COLLATION			= 0x55;
	private static final int		SQL_ALTER_TABLE				= 0x56;
	private static final int		SQL_COLUMN_ALIAS				= 0x57;
	private static final int		SQL_GROUP_BY					= 0x58;
	private static final int		SQL_KEYWORDS					= 0x59;
	private static final int		SQL_ORDER_BY_COLUMNS_IN_SELECT
		= 0x5a;
	private static final int		SQL_OWNER_USAGE				= 0x5b;
	private static final int		SQL_QUALIFIER_USAGE			= 0x5c;
	private static final int		SQL_QUOTED_IDENTIFIER_CASE
		= 0x5d;
	private static final int		SQL_SPECIAL_CHARACTERS		= 0x5e;
	private static final int		SQL_SUBQUERIES				= 0x5f;
	private static final int		SQL_UNION
	                                                             = 0x60;
	private static final int		SQL_MAX_COLUMNS_IN_GROUP_BY	= 0x61;
	private static final int		SQL_MAX_COLUMNS_IN_INDEX		= 0x62;
	private static final int		SQL_MAX_COLUMNS_IN_ORDER_BY	= 0x63;
	private static final int		SQL_MAX_COLUMNS_IN_SELECT	= 0x64;
	private static final int		SQL_MAX_COLUMNS_IN_TABLE		= 0x65;
	private static final int		SQL_MAX_INDEX_SIZE			= 0x66;
	private static final int		SQL_MAX_ROW_SIZE_INCLUDES_LONG
		= 0x67;
	private static final int		SQL_MAX_ROW_SIZE				= 0x68;
	private static final int		SQL_MAX_STATEMENT_LEN		= 0x69;
	private static final int		SQL_MAX_TABLES_IN_SELECT		= 0x6a;
	private static final int		SQL_MAX_USER_NAME_LEN		= 0x6b;
	private static final int		SQL_MAX_CHAR_LITERAL_LEN		= 0x6c;
	private static final int		SQL_TIMEDATE_ADD_INTERVALS	= 0x6d;
	private static final int		SQL_TIMEDATE_DIFF_INTERVALS	= 0x6e;
	private static final int		SQL_NEED_LONG_DATA_LEN		= 0x6f;
	private static final int		SQL_MAX_BINARY_LITERAL_LEN
		= 0x70;
	private static final int		SQL_LIKE_ESCAPE_CLAUSE		= 0x71;
	private static final int		SQL_QUALIFIER_LOCATION		= 0x72;
	private static final int		SQL_OJ_CAPABILITIES			= 0xfdeb;
	/**
	 * Conversion bit flags; each one is a distinct power of two, so one int can carry several of
	 * them.
	 */
	private static final int		SQL_CVT_CHAR					= 0x00000001;
	private static final int		SQL_CVT_NUMERIC				= 0x00000002;
	private static final int		SQL_CVT_DECIMAL				= 0x00000004;
	private static final int		SQL_CVT_INTEGER				= 0x00000008;
	private static final int		SQL_CVT_SMALLINT				= 0x00000010;
	private static final int		SQL_CVT_FLOAT				= 0x00000020;
	private static final int		SQL_CVT_REAL					= 0x00000040;
	private static final int		SQL_CVT_DOUBLE				= 0x00000080;
	private static final int		SQL_CVT_VARCHAR				= 0x00000100;
	private static final int		SQL_CVT_LONGVARCHAR			= 0x00000200;
	private static final int		SQL_CVT_BINARY				= 0x00000400;
	private static final int		SQL_CVT_VARBINARY			= 0x00000800;
	private static final int		SQL_CVT_BIT					= 0x00001000;
	private static final int		SQL_CVT_TINYINT				= 0x00002000;
	private static final int		SQL_CVT_BIGINT				= 0x00004000;
	private static final int		SQL_CVT_DATE					= 0x00008000;
	private static final int		SQL_CVT_TIME					= 0x00010000;
	private static final int		SQL_CVT_TIMESTAMP			= 0x00020000;
	private static final int		SQL_CVT_LONGVARBINARY		= 0x00040000;
	/**
	 * Function bit flags. Values repeat across groups (CONCAT, ABS, NOW and USERNAME are all 0x1),
	 * so a bit only means something inside the reply to the info code it was read from.
	 */
	private static final int		SQL_FN_CVT_CONVERT			= 0x00000001;
	private static final int		SQL_FN_STR_CONCAT			= 0x00000001;
	private static final int		SQL_FN_STR_INSERT			= 0x00000002;
	private static final int		SQL_FN_STR_LEFT				= 0x00000004;
	private static final int		SQL_FN_STR_LTRIM				= 0x00000008;
	private static final int		SQL_FN_STR_LENGTH			= 0x00000010;
	private static final int		SQL_FN_STR_LOCATE			= 0x00000020;
	private static final int		SQL_FN_STR_LCASE				= 0x00000040;
	private static final int		SQL_FN_STR_REPEAT			= 0x00000080;
	private static final int		SQL_FN_STR_REPLACE			= 0x00000100;
	private static final int		SQL_FN_STR_RIGHT				= 0x00000200;
	private static final int		SQL_FN_STR_RTRIM				= 0x00000400;
	private static final int		SQL_FN_STR_SUBSTRING			= 0x00000800;
	private static final int		SQL_FN_STR_UCASE				= 0x00001000;
	private static final int		SQL_FN_STR_ASCII				= 0x00002000;
	private static final int		SQL_FN_STR_CHAR				= 0x00004000;
	private static final int		SQL_FN_STR_DIFFERENCE		= 0x00008000;
	private static final int		SQL_FN_STR_LOCATE_2			= 0x00010000;
	private static final int		SQL_FN_STR_SOUNDEX			= 0x00020000;
	private static final int		SQL_FN_STR_SPACE				= 0x00040000;
	/**
	 * Tested by getNumericFunctions in ascending bit order, and that order fixes the order of
	 * names in the returned list.
	 */
	private static final int		SQL_FN_NUM_ABS				= 0x00000001;
	private static final int		SQL_FN_NUM_ACOS				= 0x00000002;
	private static final int		SQL_FN_NUM_ASIN				= 0x00000004;
	private static final int		SQL_FN_NUM_ATAN				= 0x00000008;
	private static final int		SQL_FN_NUM_ATAN2				= 0x00000010;
	private static final int		SQL_FN_NUM_CEILING			= 0x00000020;
	private static final int		SQL_FN_NUM_COS				= 0x00000040;
	private static final int		SQL_FN_NUM_COT				= 0x00000080;
	private static final int		SQL_FN_NUM_EXP				= 0x00000100;
	private static final int		SQL_FN_NUM_FLOOR				= 0x00000200;
	private static final int		SQL_FN_NUM_LOG				= 0x00000400;
	private static final int		SQL_FN_NUM_MOD				= 0x00000800;
	private static final int		SQL_FN_NUM_SIGN				= 0x00001000;
	private static final int		SQL_FN_NUM_SIN				= 0x00002000;
	private static final int		SQL_FN_NUM_SQRT				= 0x00004000;
	private static final int		SQL_FN_NUM_TAN				= 0x00008000;
	private static final int		SQL_FN_NUM_PI				= 0x00010000;
	private static final int		SQL_FN_NUM_RAND				= 0x00020000;
	private static final int		SQL_FN_NUM_DEGREES			= 0x00040000;
	private static final int		SQL_FN_NUM_LOG10				= 0x00080000;
	private static final int		SQL_FN_NUM_POWER				= 0x00100000;
	private static final int		SQL_FN_NUM_RADIANS			= 0x00200000;
	private static final int		SQL_FN_NUM_ROUND				= 0x00400000;
	private static final int		SQL_FN_NUM_TRUNCATE			= 0x00800000;
	/**
	 * Bits read from the SQL_TIMEDATE_FUNCTIONS reply by getTimeDateFunctions.
	 */
	private static final int		SQL_FN_TD_NOW				= 0x00000001;
	private static final int		SQL_FN_TD_CURDATE			= 0x00000002;
	private static final int		SQL_FN_TD_DAYOFMONTH			= 0x00000004;
	private static final int		SQL_FN_TD_DAYOFWEEK			= 0x00000008;
	private static final int		SQL_FN_TD_DAYOFYEAR			= 0x00000010;
	private static final int		SQL_FN_TD_MONTH				= 0x00000020;
	private static final int		SQL_FN_TD_QUARTER			= 0x00000040;
	private static final int		SQL_FN_TD_WEEK				= 0x00000080;
	private static final int		SQL_FN_TD_YEAR				= 0x00000100;
	private static final int		SQL_FN_TD_CURTIME			= 0x00000200;
	private static final int		SQL_FN_TD_HOUR				= 0x00000400;
	private static final int		SQL_FN_TD_MINUTE				= 0x00000800;
	private static final int		SQL_FN_TD_SECOND				= 0x00001000;
	private static final int		SQL_FN_TD_TIMESTAMPADD		= 0x00002000;
	private static final int		SQL_FN_TD_TIMESTAMPDIFF		= 0x00004000;
	private static final int		SQL_FN_TD_DAYNAME			= 0x00008000;
	private static final int		SQL_FN_TD_MONTHNAME			= 0x00010000;
	/**
	 * Bits read from the SQL_SYSTEM_FUNCTIONS reply by getSystemFunctions.
	 */
	private static final int		SQL_FN_SYS_USERNAME			= 0x00000001;
	private static final int		SQL_FN_SYS_DBNAME			= 0x00000002;
	private static final int		SQL_FN_SYS_IFNULL			= 0x00000004;
	/**
	 * Interval bit flags; in the shown methods they are only declared, never tested.
	 */
	private static final int		SQL_FN_TSI_FRAC_SECOND		= 0x00000001;
	private static final int		SQL_FN_TSI_SECOND			= 0x00000002;
	private static final int		SQL_FN_TSI_MINUTE			= 0x00000004;
	private static final int		SQL_FN_TSI_HOUR				= 0x00000008;
	private static final int		SQL_FN_TSI_DAY				= 0x00000010;
	private static final int		SQL_FN_TSI_WEEK				= 0x00000020;
	private static final int		SQL_FN_TSI_MONTH				= 0x00000040;
	private static final int		SQL_FN_TSI_QUARTER			= 0x00000080;
	private static final int		SQL_FN_TSI_YEAR				= 0x00000100;
	/**
	 * Enumerated reply values, compared with == or with >. The OAC levels rise 0, 1, 2, so ">
	 * SQL_OAC_NONE" means level 1 or above and "> SQL_OAC_LEVEL1" means level 2 or above.
	 */
	private static final int		SQL_OAC_NONE					= 0x0000;
	private static final int		SQL_OAC_LEVEL1				= 0x0001;
	private static final int		SQL_OAC_LEVEL2				= 0x0002;
	private static final int		SQL_OSCC_NOT_COMPLIANT		= 0x0000;
	private static final int		SQL_OSCC_COMPLIANT			= 0x0001;
	private static final int		SQL_OSC_MINIMUM				= 0x0000;
	private static final int		SQL_OSC_CORE					= 0x0001;
	private static final int		SQL_OSC_EXTENDED				= 0x0002;
	/**
	 * SQL_CB_NULL and SQL_CB_DELETE are both 0. Which name applies depends on the info code that
	 * was asked, not on the number.
	 */
	private static final int		SQL_CB_NULL					= 0x0000;
	private static final int		SQL_CB_NON_NULL				= 0x0001;
	private static final int		SQL_CB_DELETE				= 0x0000;
	private static final int		SQL_CB_CLOSE					= 0x0001;
	private static final int		SQL_CB_PRESERVE				= 0x0002;
	/**
	 * Identifier-case values. The stores* methods test for UPPER, LOWER or SENSITIVE, while
	 * supportsMixedCase* test for MIXED.
	 */
	private static final int		SQL_IC_UPPER					= 0x0001;
	private static final int		SQL_IC_LOWER					= 0x0002;
	private static final int		SQL_IC_SENSITIVE				= 0x0003;
	private static final int		SQL_IC_MIXED					= 0x0004;
	/**
	 * Values of the SQL_TXN_CAPABLE reply. Exactly one of them is returned, so the methods that
	 * read it compare with == or != rather than masking.
	 */
	private static final int		SQL_TC_NONE					= 0x0000;
	private static final int		SQL_TC_DML					= 0x0001;
	private static final int		SQL_TC_ALL					= 0x0002;
	private static final int		SQL_TC_DDL_COMMIT			= 0x0003;
	private static final int		SQL_TC_DDL_IGNORE			= 0x0004;
	/**
	 * Scroll, concurrency and fetch bit flags.
	 */
	private static final int		SQL_SO_FORWARD_ONLY			= 0x00000001;
	private static final int		SQL_SO_KEYSET_DRIVEN			= 0x00000002;
	private static final int		SQL_SO_DYNAMIC				= 0x00000004;
	private static final int		SQL_SO_MIXED
	                                                             = 0x00000008;
	private static final int		SQL_SO_STATIC
	                                                             = 0x00000010;
	private static final int		SQL_SCCO_READ_ONLY
		= 0x00000001;
	private static final int		SQL_SCCO_LOCK				= 0x00000002;
	private static final int		SQL_SCCO_OPT_ROWVER			= 0x00000004;
	private static final int		SQL_SCCO_OPT_VALUES			= 0x00000008;
	private static final int		SQL_FD_FETCH_NEXT			= 0x00000001;
	private static final int		SQL_FD_FETCH_FIRST			= 0x00000002;
	private static final int		SQL_FD_FETCH_LAST			= 0x00000004;
	private static final int		SQL_FD_FETCH_PRIOR			= 0x00000008;
	private static final int		SQL_FD_FETCH_ABSOLUTE		= 0x00000010;
	private static final int		SQL_FD_FETCH_RELATIVE		= 0x00000020;
	private static final int		SQL_FD_FETCH_RESUME			= 0x00000040;
	private static final int		SQL_FD_FETCH_BOOKMARK		= 0x00000080;
	/**
	 * These isolation bits have the same values as Connection.TRANSACTION_READ_UNCOMMITTED (1),
	 * READ_COMMITTED (2), REPEATABLE_READ (4) and SERIALIZABLE (8). Because of that,
	 * supportsTransactionIsolationLevel can AND a JDBC level straight into the server mask.
	 */
	private static final int		SQL_TXN_READ_UNCOMMITTED
		= 0x00000001;
	private static final int		SQL_TXN_READ_COMMITTED		= 0x00000002;
	private static final int		SQL_TXN_REPEATABLE_READ		= 0x00000004;
	private static final int		SQL_TXN_SERIALIZABLE			= 0x00000008;
	private static final int		SQL_TXN_VERSIONING			= 0x00000010;
	/**
	 * Correlation-name values: 0 means none, 1 means different names only, 2 means any name.
	 */
	private static final int		SQL_CN_NONE					= 0x0000;
	private static final int		SQL_CN_DIFFERENT				= 0x0001;
	private static final int		SQL_CN_ANY					= 0x0002;
	private static final int		SQL_NNC_NULL					= 0x0000;
	private static final int		SQL_NNC_NON_NULL				= 0x0001;
	/**
	 * SQL_NC_HIGH is 0, so an int reply of 0 to SQL_NULL_COLLATION makes nullsAreSortedHigh true.
	 * The other three sort answers are false for that reply.
	 */
	private static final int		SQL_NC_HIGH					= 0x0000;
	private static final int		SQL_NC_LOW					= 0x0001;
	private static final int		SQL_NC_START					= 0x0002;
	private static final int		SQL_NC_END					= 0x0004;
	private static final int		SQL_FILE_NOT_SUPPORTED		= 0x0000;
	private static final int		SQL_FILE_TABLE				= 0x0001;
	private static final int		SQL_FILE_QUALIFIER			= 0x0002;
	private static final int		SQL_GD_ANY_COLUMN			= 0x00000001;
	private static final int		SQL_GD_ANY_ORDER				= 0x00000002;
	private static final int		SQL_GD_BLOCK					= 0x00000004;
	private static final int		SQL_GD_BOUND					= 0x00000008;
	/**
	 * ALTER TABLE capability bits, each tested with & in its own supportsAlterTable* method.
	 */
	private static final int		SQL_AT_ADD_COLUMN			= 0x00000001;
	private static final int		SQL_AT_DROP_COLUMN			= 0x00000002;
	/**
	 * Positioned-statement bits tested by supportsPositionedDelete, supportsPositionedUpdate and
	 * supportsSelectForUpdate.
	 */
	private static final int		SQL_PS_POSITIONED_DELETE
		= 0x00000001;
	private static final int		SQL_PS_POSITIONED_UPDATE
		= 0x00000002;
	private static final int		SQL_PS_SELECT_FOR_UPDATE
		= 0x00000004;
	/**
	 * GROUP BY values form an enumeration (0 to 3), not a bitmask.
	 */
	private static final int		SQL_GB_NOT_SUPPORTED			= 0x0000;
	private static final int		SQL_GB_GROUP_BY_EQUALS_SELECT
		= 0x0001;
	private static final int		SQL_GB_GROUP_BY_CONTAINS_SELECT
		= 0x0002;
	private static final int		SQL_GB_NO_RELATION			= 0x0003;
	/**
	 * Schema-usage bits; the matching catalog-usage bits below have the same values but are read
	 * from a different info code.
	 */
	private static final int		SQL_OU_DML_STATEMENTS		= 0x00000001;
	private static final int		SQL_OU_PROCEDURE_INVOCATION
		= 0x00000002;
	private static final int		SQL_OU_TABLE_DEFINITION		= 0x00000004;
	private static final int		SQL_OU_INDEX_DEFINITION		= 0x00000008;
	private static final int		SQL_OU_PRIVILEGE_DEFINITION
		= 0x00000010;
	private static final int		SQL_QU_DML_STATEMENTS		= 0x00000001;
	private static final int		SQL_QU_PROCEDURE_INVOCATION
		= 0x00000002;
	private static final int		SQL_QU_TABLE_DEFINITION		= 0x00000004;
	private static final int		SQL_QU_INDEX_DEFINITION		= 0x00000008;
	private static final int		SQL_QU_PRIVILEGE_DEFINITION
		= 0x00000010;
	/**
	 * Subquery capability bits tested one per supportsSubqueriesIn* method.
	 */
	private static final int		SQL_SQ_COMPARISON			= 0x00000001;
	private static final int		SQL_SQ_EXISTS				= 0x00000002;
	private static final int		SQL_SQ_IN					= 0x00000004;
	private static final int		SQL_SQ_QUANTIFIED			= 0x00000008;
	private static final int		SQL_SQ_CORRELATED_SUBQUERIES
		= 0x00000010;
	/**
	 * UNION bits. A server mask of 3 makes both supportsUnion and supportsUnionAll true.
	 */
	private static final int		SQL_U_UNION					= 0x00000001;
	private static final int		SQL_U_UNION_ALL				= 0x00000002;
	private static final int		SQL_BP_CLOSE					= 0x00000001;
	private static final int		SQL_BP_DELETE				= 0x00000002;
	private static final int		SQL_BP_DROP
		= 0x00000004;
	private static final int		SQL_BP_TRANSACTION			= 0x00000008;
	private static final int		SQL_BP_UPDATE				= 0x00000010;
	private static final int		SQL_BP_OTHER_HSTMT			= 0x00000020;
	private static final int		SQL_BP_SCROLL				= 0x00000040;
	private static final int		SQL_SS_ADDITIONS
		= 0x00000001;
	private static final int		SQL_SS_DELETIONS				= 0x00000002;
	private static final int		SQL_SS_UPDATES
		= 0x00000004;
	private static final int		SQL_LCK_NO_CHANGE			= 0x00000001;
	private static final int		SQL_LCK_EXCLUSIVE			= 0x00000002;
	private static final int		SQL_LCK_UNLOCK				= 0x00000004;
	private static final int		SQL_POS_POSITION				= 0x00000001;
	private static final int		SQL_POS_REFRESH				= 0x00000002;
	private static final int		SQL_POS_UPDATE				= 0x00000004;
	private static final int		SQL_POS_DELETE				= 0x00000008;
	private static final int		SQL_POS_ADD					= 0x00000010;
	private static final int		SQL_QL_START					= 0x0001;
	private static final int		SQL_QL_END					= 0x0002;
	private static final int		SQL_OJ_LEFT
		= 0x00000001;
	private static final int		SQL_OJ_RIGHT					= 0x00000002;
	private static final int		SQL_OJ_FULL
		= 0x00000004;
	private static final int		SQL_OJ_NESTED				= 0x00000008;
	private static final int		SQL_OJ_NOT_ORDERED			= 0x00000010;
	private static final int		SQL_OJ_INNER
		= 0x00000020;
	private static final int		SQL_OJ_ALL_COMPARISON_OPS	= 0x00000040;
	/**
	 * Argument values for the statistics and special-columns requests. SQL_INDEX_UNIQUE, SQL_QUICK
	 * and SQL_NO_NULLS are all 0, as are SQL_INDEX_ALL, SQL_ENSURE and SQL_BEST_ROWID at 1, but
	 * each is sent in a different argument slot.
	 */
	private static final int		SQL_INDEX_UNIQUE				= 0x0000;
	private static final int		SQL_INDEX_ALL				= 0x0001;
	private static final int		SQL_QUICK
	                                                             = 0x0000;
	private static final int		SQL_ENSURE
	                                                             = 0x0001;
	private static final int		SQL_BEST_ROWID
	                                                             = 0x0001;
	private static final int		SQL_ROWVER
	                                                             = 0x0002;
	private static final int		SQL_NO_NULLS
	                                                             = 0x0000;
	private static final int		SQL_NULLABLE
	                                                             = 0x0001;
	/**
	 * Every RPC in this class goes through this client. Each returned result set receives the same
	 * client along with its statement tag.
	 */
	private SqlrClient				sClient;
	/**
	 * Gives getURL its connection properties, answers isReadOnly, and is returned by
	 * getConnection.
	 */
	private SqlrConnection			sConnection;
	/**
	 * Head of the warning chain; null when there are no warnings.
	 */
	private SQLWarning				warnings;

	/**
	 * Stores both references as given. Nothing is contacted until a metadata method is called.
	 */
	public SqlrDatabaseMetaData(SqlrClient client, SqlrConnection conn)
	{
		sClient= client;
		sConnection= conn;
	}

	@Override
	public boolean allProceduresAreCallable() throws SQLException
	{
		// True only when the reply string begins with an upper-case "Y"; see getBooleanInfo.
		return getBooleanInfo(SQL_ACCESSIBLE_PROCEDURES);
	}

	@Override
	public boolean allTablesAreSelectable() throws SQLException
	{
		return getBooleanInfo(SQL_ACCESSIBLE_TABLES);
	}

	@Override
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException
	{
		// True only for SQL_TC_DDL_COMMIT (3). The other TXN_CAPABLE values, including SQL_TC_ALL,
		// give false.
		if (getIntInfo(SQL_TXN_CAPABLE)!=SQL_TC_DDL_COMMIT)
			return false;
		return true;
	}

	@Override
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException
	{
		// True only for SQL_TC_DDL_IGNORE (4).
		if (getIntInfo(SQL_TXN_CAPABLE)!=SQL_TC_DDL_IGNORE)
			return false;
		return true;
	}

	@Override
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException
	{
		return getBooleanInfo(SQL_MAX_ROW_SIZE_INCLUDES_LONG);
	}

	/**
	 * Takes two RPCs: one allocates a server statement and one runs the special-columns request on
	 * it. The returned result set reads from that statement through its tag.
	 */
	@Override
	public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException
	{
		try
		{
			allocstmt_res	res;
			// The xdrNull instance serves as the empty argument of the allocate call. The reply is
			// checked before its tag is used, so an allocation that fails is never followed by a
			// catalog request.
			res= sClient.SQLAllocStmt(new xdrNull());
			res.checkException(this);
			short tag= res.getTag();
			// The argument order here is table, schema, catalog, the reverse of this method's
			// parameters. nullable=true sends SQL_NULLABLE (1) and false sends SQL_NO_NULLS (0),
			// while scope is passed through unchanged.
			specialcols_args args= new specialcols_args(tag,SQL_BEST_ROWID,table,schema,catalog,scope,(nullable?SQL_NULLABLE:SQL_NO_NULLS));
			prepare_res	qres= sClient.SQLSpecialColumns(args);
			qres.checkException(this);
			// The column count comes from the server reply, so the layout of this result set is
			// whatever the server reports.
			return new SqlrResultSet(tag,sClient,qres.getCols(),true);
		} catch (RPCException rpce)
		{
			// Any transport-level RPC failure is reported with SQLState 08S01, the
			// communication-link-failure class, keeping the RPC message text.
			throw new SQLException("RPC Error: "+rpce.getMessage(),"08S01");
		}
	}

	@Override
	public String getCatalogSeparator() throws SQLException
	{
		// Returned as the server sends it; these string getters add no trimming or defaulting of
		// their own.
		return getStringInfo(SQL_QUALIFIER_NAME_SEPARATOR);
	}

	@Override
	public String getCatalogTerm() throws SQLException
	{
		return getStringInfo(SQL_QUALIFIER_TERM);
	}

	/**
	 * Calls getTables with catalog "%", empty schema and table patterns and no type filter.
	 * setOffset(0,1) then narrows the result to the first column. If getTables' column order
	 * changes, this method returns a different column.
	 */
	@Override
	public ResultSet getCatalogs() throws SQLException
	{
		// Use getTables to generate the results structure
		SqlrResultSet	rs= (SqlrResultSet)getTables("%","","",null);
		// Set the columns to skip to leave us with just the table_cat set
		rs.setOffset(0,1);
		return rs;
	}

	@Override
	public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException
	{
		// Answered locally without any RPC. The result set comes from the no-argument constructor,
		// whatever the arguments.
		return new SqlrResultSet();
	}

	@Override
	public String getDatabaseProductName() throws SQLException
	{
		return getStringInfo(SQL_DBMS_NAME);
	}

	@Override
	public String getDatabaseProductVersion() throws SQLException
	{
		return getStringInfo(SQL_DBMS_VER);
	}

	@Override
	public int getDefaultTransactionIsolation() throws SQLException
	{
		// The server's integer reply goes straight to the caller. This works because the SQL_TXN_*
		// bits share their values with the JDBC isolation constants.
		return getIntInfo(SQL_DEFAULT_TXN_ISOLATION);
	}

	@Override
	public int getDriverMajorVersion()
	{
		// The driver version comes from constants on SqlrConnection, not from the server.
		return SqlrConnection.DRIVER_VERSION_MAJOR;
	}

	@Override
	public int getDriverMinorVersion()
	{
		return SqlrConnection.DRIVER_VERSION_MINOR;
	}

	@Override
	public String getDriverName() throws SQLException
	{
		return DRIVER_NAME;
	}

	@Override
	public String getDriverVersion() throws SQLException
	{
		return "4.15.20";
	}

	@Override
	public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException
	{
		return new SqlrResultSet();
	}

	@Override
	public String getExtraNameCharacters() throws SQLException
	{
		return getStringInfo(SQL_SPECIAL_CHARACTERS);
	}

	@Override
	public String getIdentifierQuoteString() throws SQLException
	{
		// Fixed as a double quote. The server's SQL_IDENTIFIER_QUOTE_CHAR is not asked.
		return "\"";
	}

	@Override
	public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException
	{
		return new SqlrResultSet();
	}

	/**
	 * Follows the same allocate-then-request pattern as getBestRowIdentifier, but sends a
	 * statistics request for the table.
	 */
	@Override
	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException
	{
		try
		{
			allocstmt_res	res;
			res= sClient.SQLAllocStmt(new xdrNull());
			res.checkException(this);
			short tag= res.getTag();
			// unique=true sends SQL_INDEX_UNIQUE (0) and false sends SQL_INDEX_ALL (1).
			// approximate=true sends SQL_QUICK (0) and false sends SQL_ENSURE (1). As elsewhere,
			// the names go in table, schema, catalog order.
			statistics_args	args= new statistics_args(tag,table,schema,catalog,(unique?SQL_INDEX_UNIQUE:SQL_INDEX_ALL),(approximate?SQL_QUICK:SQL_ENSURE));
			prepare_res	qres= sClient.SQLStatistics(args);
			qres.checkException(this);
			return new SqlrResultSet(tag,sClient,qres.getCols(),true);
		} catch (RPCException rpce)
		{
			throw new SQLException("RPC Error: "+rpce.getMessage(),"08S01");
		}
	}

	/**
	 * Shared by every server-backed scalar getter. It builds the request from the info code, makes
	 * one SQLGetInfo call, and turns an RPCException into SQLException 08S01; decoding the reply
	 * is left to the caller.
	 */
	private getinfo_res doGetInfo(int what) throws SQLException
	{
		getinfo_args	args= new getinfo_args(what);
		try
		{
			return (sClient.SQLGetInfo(args));
		} catch (RPCException rpce)
		{
			throw new SQLException("RPC Error: "+rpce.getMessage(),"08S01");
		}
	}

	/**
	 * Returns the reply's string form with no further processing.
	 */
	private String getStringInfo(int what) throws SQLException
	{
		return (doGetInfo(what).getString());
	}

	/**
	 * Returns the reply's int form. Callers compare it with an enumerated value or mask it with a
	 * bit flag.
	 */
	private int getIntInfo(int what) throws SQLException
	{
		return (doGetInfo(what).getInt());
	}

	/**
	 * Decodes a Y/N style reply. The match is case-sensitive and only the first character counts:
	 * "Y" and "Yes" give true, while "y", "N" and the empty string give false.
	 */
	private boolean getBooleanInfo(int what) throws SQLException
	{
		getinfo_res	res= doGetInfo(what);
		String		ret= res.getString();
		if (ret.startsWith("Y"))
			return true;
		return false;
	}

	/**
	 * Removes at most one trailing comma: "A,B," becomes "A,B", "A,B,," becomes "A,B," and ""
	 * stays "". The *Functions methods below repeat the same logic inline.
	 */
	private String trimTrailingComma(String list)
	{
		if (list.endsWith(","))
			return list.substring(0,list.length()-1);
		return list;
	}

	/**
	 * The getMax* methods pass the server's int reply through unchanged. A reply of 0 reaches the
	 * caller as 0, which JDBC reads as no known limit.
	 */
	@Override
	public int getMaxBinaryLiteralLength() throws SQLException
	{
		return getIntInfo(SQL_MAX_BINARY_LITERAL_LEN);
	}

	@Override
	public int getMaxCatalogNameLength() throws SQLException
	{
		return getIntInfo(SQL_MAX_QUALIFIER_NAME_LEN);
	}

	@Override
	public int getMaxCharLiteralLength() throws SQLException
	{
		return getIntInfo(SQL_MAX_CHAR_LITERAL_LEN);
	}

	@Override
	public int getMaxColumnNameLength() throws SQLException
	{
		return getIntInfo(SQL_MAX_COLUMN_NAME_LEN);
	}

	@Override
	public int getMaxColumnsInGroupBy() throws SQLException
	{
		return getIntInfo(SQL_MAX_COLUMNS_IN_GROUP_BY);
	}

	@Override
	public int getMaxColumnsInIndex() throws SQLException
	{
		return getIntInfo(SQL_MAX_COLUMNS_IN_INDEX);
	}

	@Override
	public int getMaxColumnsInOrderBy() throws SQLException
	{
		return getIntInfo(SQL_MAX_COLUMNS_IN_ORDER_BY);
	}

	@Override
	public int getMaxColumnsInSelect() throws SQLException
	{
		return getIntInfo(SQL_MAX_COLUMNS_IN_SELECT);
	}

	@Override
	public int getMaxColumnsInTable() throws SQLException
	{
		return getIntInfo(SQL_MAX_COLUMNS_IN_TABLE);
	}

	@Override
	public int getMaxConnections() throws SQLException
	{
		// Answered locally as 0 with no RPC; JDBC treats 0 as no known limit.
		return 0;
	}

	@Override
	public int getMaxCursorNameLength() throws SQLException
	{
		return getIntInfo(SQL_MAX_CURSOR_NAME_LEN);
	}

	@Override
	public int getMaxIndexLength() throws SQLException
	{
		return getIntInfo(SQL_MAX_INDEX_SIZE);
	}

	@Override
	public int getMaxProcedureNameLength() throws SQLException
	{
		return getIntInfo(SQL_MAX_PROCEDURE_NAME_LEN);
	}

	@Override
	public int getMaxRowSize() throws SQLException
	{
		return getIntInfo(SQL_MAX_ROW_SIZE);
	}

	@Override
	public int getMaxSchemaNameLength() throws SQLException
	{
		return getIntInfo(SQL_MAX_OWNER_NAME_LEN);
	}

	@Override
	public int getMaxStatementLength() throws SQLException
	{
		return getIntInfo(SQL_MAX_STATEMENT_LEN);
	}

	@Override
	public int getMaxStatements() throws SQLException
	{
		// Also answered locally as 0.
		return 0;
	}

	@Override
	public int getMaxTableNameLength() throws SQLException
	{
		return getIntInfo(SQL_MAX_TABLE_NAME_LEN);
	}

	@Override
	public int getMaxTablesInSelect() throws SQLException
	{
		return getIntInfo(SQL_MAX_TABLES_IN_SELECT);
	}

	@Override
	public int getMaxUserNameLength() throws SQLException
	{
		return getIntInfo(SQL_MAX_USER_NAME_LEN);
	}

	@Override
	public String getNumericFunctions() throws SQLException
	{
		int			ret;
		// Builds a comma-separated list by testing each numeric-function bit in ascending order.
		// For example, a reply of 0x21 sets ABS (0x1) and CEILING (0x20), which gives
		// "ABS,CEILING,", and the final comma is then stripped to "ABS,CEILING".
		ret= getIntInfo(SQL_NUMERIC_FUNCTIONS);

		String		numericFunctions = "";

		if ( (ret & SQL_FN_NUM_ABS) != 0)
			numericFunctions += "ABS,";
		if ( (ret & SQL_FN_NUM_ACOS) != 0)
			numericFunctions += "ACOS,";
		if ( (ret & SQL_FN_NUM_ASIN) != 0)
			numericFunctions += "ASIN,";
		if ( (ret & SQL_FN_NUM_ATAN) != 0)
			numericFunctions += "ATAN,";
		if ( (ret & SQL_FN_NUM_ATAN2) != 0)
			numericFunctions += "ATAN2,";
		if ( (ret & SQL_FN_NUM_CEILING) != 0)
			numericFunctions += "CEILING,";
		if ( (ret & SQL_FN_NUM_COS) != 0)
			numericFunctions += "COS,";
		if ( (ret & SQL_FN_NUM_COT) != 0)
			numericFunctions += "COT,";
		if ( (ret & SQL_FN_NUM_EXP) != 0)
			numericFunctions += "EXP,";
		if ( (ret & SQL_FN_NUM_FLOOR) != 0)
			numericFunctions += "FLOOR,";
		if ( (ret & SQL_FN_NUM_LOG) != 0)
			numericFunctions += "LOG,";
		if ( (ret & SQL_FN_NUM_MOD) != 0)
			numericFunctions += "MOD,";
		if ( (ret & SQL_FN_NUM_SIGN) != 0)
			numericFunctions += "SIGN,";
		if ( (ret & SQL_FN_NUM_SIN) != 0)
			numericFunctions += "SIN,";
		if ( (ret & SQL_FN_NUM_SQRT) != 0)
			numericFunctions += "SQRT,";
		if ( (ret & SQL_FN_NUM_TAN) != 0)
			numericFunctions += "TAN,";
		if ( (ret & SQL_FN_NUM_PI) != 0)
			numericFunctions += "PI,";
		if ( (ret & SQL_FN_NUM_RAND) != 0)
			numericFunctions += "RAND,";
		if ( (ret & SQL_FN_NUM_DEGREES) != 0)
			numericFunctions += "DEGREES,";
		if ( (ret & SQL_FN_NUM_LOG10) != 0)
			numericFunctions += "LOG10,";
		if ( (ret & SQL_FN_NUM_POWER) != 0)
			numericFunctions += "POWER,";
		if ( (ret & SQL_FN_NUM_RADIANS) != 0)
			numericFunctions += "RADIANS,";
		if ( (ret & SQL_FN_NUM_ROUND) != 0)
			numericFunctions += "ROUND,";
		if ( (ret & SQL_FN_NUM_TRUNCATE) != 0)
			numericFunctions += "TRUNCATE,";

		// Strips the comma left after the last name. A reply of 0 sets no bits, so the empty
		// string is returned unchanged.
		if (numericFunctions.endsWith(","))
			return numericFunctions.substring(0,numericFunctions.length()-1);
		return numericFunctions;
	}

	/**
	 * Allocates a statement and requests type info for it. The server's column layout is then
	 * widened by three extra INTEGER columns before the result set is returned.
	 */
	@Override
	public ResultSet getTypeInfo() throws SQLException
	{
		try
		{
			allocstmt_res	res= sClient.SQLAllocStmt(new xdrNull());
			res.checkException(this);
			short tag= res.getTag();
			gettypeinfo_args	args= new gettypeinfo_args(tag,0);
			prepare_res qres= sClient.SQLGetTypeInfo(args);
			qres.checkException(this);
			SqlrResultSet	rs= new SqlrResultSet(tag,sClient,qres.getCols(),true);
			// Add three INTEGER columns to the server's results
			rs.fudgeCols(qres.getCols()+3);
			// The column count is raised first, to the server's count plus three (15 reported
			// becomes 18, for example). The three names and types are then added in this order, so
			// the extra columns come after the server's own.
			rs.fudgeCol("SQL_DATA_TYPE","INTEGER");
			rs.fudgeCol("SQL_DATETIME_SUB","INTEGER");
			rs.fudgeCol("NUM_PREC_RADIX","INTEGER");
			return rs;
		} catch (RPCException rpce)
		{
			throw new SQLException("RPC Error: "+rpce.getMessage(),"08S01");
		}
	}

	@Override
	public String getURL() throws SQLException
	{
		Properties	connProperties= sConnection.connProperties;
		String		ret= ("jdbc:sqlr:")+"//"+
				connProperties.getProperty("Hostname","")+":"+
				connProperties.getProperty("ServerID","")+";";
		// propertyNames also lists names from the defaults of the Properties object. Because
		// Properties is hash-based, the names come in no set order, and that order decides the
		// order of the pairs in the URL.
		Enumeration	en= connProperties.propertyNames();
		while (en.hasMoreElements())
		{
			String	element= (String)en.nextElement();
			// Host and server id are already in the prefix, so they are skipped here to avoid
			// writing them twice.
			if (element.equals("Hostname") || element.equals("ServerID"))
				continue;
			ret= ret+element+"="+connProperties.getProperty(element);
			// A separator is written only while more names remain. If the last name enumerated is
			// Hostname or ServerID, it is skipped after the previous pair's separator has already
			// been written, so the URL ends with ";".
			if (en.hasMoreElements())
				ret+= ";";
		}
		return ret;
	}

	@Override
	public String getUserName() throws SQLException
	{
		return getStringInfo(SQL_USER_NAME);
	}

	@Override
	public boolean isCatalogAtStart() throws SQLException
	{
		// True only for SQL_QL_START (1). A reply of SQL_QL_END or any other value gives false.
		if (getIntInfo(SQL_QUALIFIER_LOCATION)!=SQL_QL_START)
			return false;
		return true;
	}

	@Override
	public boolean isReadOnly() throws SQLException
	{
		// Delegated to the connection's own read-only state; the server's
		// SQL_DATA_SOURCE_READ_ONLY is not asked.
		return sConnection.isReadOnly();
	}

	@Override
	public boolean nullPlusNonNullIsNull() throws SQLException
	{
		// Answered locally as true with no RPC.
		return true;
	}

	@Override
	public boolean nullsAreSortedAtEnd() throws SQLException
	{
		// Each of the four null-sort methods makes its own SQL_NULL_COLLATION call and checks for
		// one exact value. For any single reply, at most one of the four is true.
		if (getIntInfo(SQL_NULL_COLLATION)!=SQL_NC_END)
			return false;
		return true;
	}

	@Override
	public boolean nullsAreSortedAtStart() throws SQLException
	{
		if (getIntInfo(SQL_NULL_COLLATION)!=SQL_NC_START)
			return false;
		return true;
	}

	@Override
	public boolean nullsAreSortedHigh() throws SQLException
	{
		// SQL_NC_HIGH is 0, so a reply of 0 makes this method true.
		if (getIntInfo(SQL_NULL_COLLATION)!=SQL_NC_HIGH)
			return false;
		return true;
	}

	@Override
	public boolean nullsAreSortedLow() throws SQLException
	{
		if (getIntInfo(SQL_NULL_COLLATION)!=SQL_NC_LOW)
			return false;
		return true;
	}

	@Override
	public boolean storesLowerCaseIdentifiers() throws SQLException
	{
		// The stores* methods each look for one exact case value. LOWER (2) passes here, while
		// UPPER (1), SENSITIVE (3) and MIXED (4) do not.
		if (getIntInfo(SQL_IDENTIFIER_CASE)!=SQL_IC_LOWER)
			return false;
		return true;
	}

	@Override
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException
	{
		if (getIntInfo(SQL_QUOTED_IDENTIFIER_CASE)!=SQL_IC_LOWER)
			return false;
		return true;
	}

	@Override
	public boolean storesMixedCaseIdentifiers() throws SQLException
	{
		// Mixed-case storage is reported only for SQL_IC_SENSITIVE (3). SQL_IC_MIXED (4) gives
		// false here, even though it makes supportsMixedCaseIdentifiers true.
		if (getIntInfo(SQL_IDENTIFIER_CASE)!=SQL_IC_SENSITIVE)
			return false;
		return true;
	}

	@Override
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException
	{
		if (getIntInfo(SQL_QUOTED_IDENTIFIER_CASE)!=SQL_IC_SENSITIVE)
			return false;
		return true;
	}

	@Override
	public boolean storesUpperCaseIdentifiers() throws SQLException
	{
		if (getIntInfo(SQL_IDENTIFIER_CASE)!=SQL_IC_UPPER)
			return false;
		return true;
	}

	@Override
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException
	{
		if (getIntInfo(SQL_QUOTED_IDENTIFIER_CASE)!=SQL_IC_UPPER)
			return false;
		return true;
	}

	@Override
	public boolean supportsANSI92EntryLevelSQL() throws SQLException
	{
		// The three ANSI92 answers are fixed at true and do not consult the server.
		return true;
	}

	@Override
	public boolean supportsANSI92FullSQL() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsANSI92IntermediateSQL() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsAlterTableWithAddColumn() throws SQLException
	{
		// A bitmask test. A reply of 3 has both the add bit and the drop bit, so this method and
		// the next both return true.
		if ((getIntInfo(SQL_ALTER_TABLE)&SQL_AT_ADD_COLUMN)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsAlterTableWithDropColumn() throws SQLException
	{
		if ((getIntInfo(SQL_ALTER_TABLE)&SQL_AT_DROP_COLUMN)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsCatalogsInDataManipulation() throws SQLException
	{
		// The five supportsCatalogsIn* methods read the same SQL_QUALIFIER_USAGE reply, each
		// through its own bit. That means five separate RPCs if a caller asks all five.
		if ((getIntInfo(SQL_QUALIFIER_USAGE)&SQL_QU_DML_STATEMENTS)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException
	{
		if ((getIntInfo(SQL_QUALIFIER_USAGE)&SQL_QU_INDEX_DEFINITION)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException
	{
		if ((getIntInfo(SQL_QUALIFIER_USAGE)&SQL_QU_PRIVILEGE_DEFINITION)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsCatalogsInProcedureCalls() throws SQLException
	{
		if ((getIntInfo(SQL_QUALIFIER_USAGE)&SQL_QU_PROCEDURE_INVOCATION)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsCatalogsInTableDefinitions() throws SQLException
	{
		if ((getIntInfo(SQL_QUALIFIER_USAGE)&SQL_QU_TABLE_DEFINITION)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsColumnAliasing() throws SQLException
	{
		// A Y/N reply decoded by getBooleanInfo.
		return getBooleanInfo(SQL_COLUMN_ALIAS);
	}

	@Override
	public boolean supportsConvert() throws SQLException
	{
		// The no-argument form is fixed at true. The two-argument form decides from a local table
		// of JDBC types.
		return true;
	}

	@Override
	public boolean supportsConvert(int fromType, int toType) throws SQLException
	{
		// Type code 0 is Types.NULL, and it is accepted as convertible to and from anything. A
		// type converted to itself is also always accepted, so DATE to DATE passes here.
		if (fromType==0 || toType==0)
			return true;
		if (fromType==toType)
			return true;
		// Any of these eleven numeric and character types converts to any other in the same group.
		// For example, TINYINT to VARCHAR is true, but VARCHAR to DATE falls through to the later
		// checks.
		if ( (fromType==Types.BIGINT ||
				fromType==Types.BIT ||
				fromType==Types.CHAR ||
				fromType==Types.DECIMAL ||
				fromType==Types.DOUBLE ||
				fromType==Types.FLOAT ||
				fromType==Types.INTEGER ||
				fromType==Types.NUMERIC ||
				fromType==Types.SMALLINT ||
				fromType==Types.TINYINT ||
				fromType==Types.VARCHAR) &&
				(toType==Types.BIGINT ||
						toType==Types.BIT ||
						toType==Types.CHAR ||
						toType==Types.DECIMAL ||
						toType==Types.DOUBLE ||
						toType==Types.FLOAT ||
						toType==Types.INTEGER ||
						toType==Types.NUMERIC ||
						toType==Types.SMALLINT ||
						toType==Types.TINYINT ||
						toType==Types.VARCHAR))
			return true;
		// Date and time types convert only to the targets listed here; every pair not covered,
		// such as TIMESTAMP to TIME or DATE to INTEGER, reaches the final false.
		if (fromType==Types.DATE &&
			(toType==Types.TIMESTAMP ||
			toType==Types.CHAR ||
			toType==Types.VARCHAR))
			return true;
		if (fromType==Types.TIME &&
			(toType==Types.TIMESTAMP ||
			toType==Types.CHAR ||
			toType==Types.VARCHAR))
			return true;
		if (fromType==Types.TIMESTAMP &&
			(toType==Types.DATE ||
			toType==Types.CHAR ||
			toType==Types.VARCHAR))
			return true;
		return false;
	}

	@Override
	public boolean supportsCoreSQLGrammar() throws SQLException
	{
		// Core grammar is reported for any API conformance level above none, so level 1 or level
		// 2.
		if (getIntInfo(SQL_ODBC_API_CONFORMANCE)>SQL_OAC_NONE)
			return true;
		return false;
	}

	@Override
	public boolean supportsCorrelatedSubqueries() throws SQLException
	{
		// Reads the SQL_SUBQUERIES mask and tests only the correlated-subquery bit (0x10).
		if ((getIntInfo(SQL_SUBQUERIES)&SQL_SQ_CORRELATED_SUBQUERIES)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException
	{
		// True only for SQL_TC_ALL (2). DDL_COMMIT and DDL_IGNORE count as neither this case nor
		// the DML-only case.
		if (getIntInfo(SQL_TXN_CAPABLE)!=SQL_TC_ALL)
			return false;
		return true;
	}

	@Override
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException
	{
		if (getIntInfo(SQL_TXN_CAPABLE)!=SQL_TC_DML)
			return false;
		return true;
	}

	@Override
	public boolean supportsDifferentTableCorrelationNames() throws SQLException
	{
		// True only for SQL_CN_DIFFERENT (1). SQL_CN_ANY (2) gives false here, although it makes
		// supportsTableCorrelationNames true.
		if (getIntInfo(SQL_CORRELATION_NAME)==SQL_CN_DIFFERENT)
			return true;
		return false;
	}

	@Override
	public boolean supportsExpressionsInOrderBy() throws SQLException
	{
		return getBooleanInfo(SQL_EXPRESSIONS_IN_ORDERBY);
	}

	@Override
	public boolean supportsExtendedSQLGrammar() throws SQLException
	{
		// Extended grammar is reported only when the API conformance level is above level 1.
		if (getIntInfo(SQL_ODBC_API_CONFORMANCE)>SQL_OAC_LEVEL1)
			return true;
		return false;
	}

	@Override
	public boolean supportsFullOuterJoins() throws SQLException
	{
		// Uses the Y/N decoding: true only if the SQL_OUTER_JOINS string starts with "Y".
		return getBooleanInfo(SQL_OUTER_JOINS);
	}

	@Override
	public boolean supportsGroupBy() throws SQLException
	{
		// True for any GROUP BY value except SQL_GB_NOT_SUPPORTED (0).
		if (getIntInfo(SQL_GROUP_BY)==SQL_GB_NOT_SUPPORTED)
			return false;
		return true;
	}

	@Override
	public boolean supportsGroupByBeyondSelect() throws SQLException
	{
		// True only for SQL_GB_GROUP_BY_CONTAINS_SELECT (2). SQL_GB_NO_RELATION (3) gives false
		// here and true in supportsGroupByUnrelated.
		if (getIntInfo(SQL_GROUP_BY)!=SQL_GB_GROUP_BY_CONTAINS_SELECT)
			return false;
		return true;
	}

	@Override
	public boolean supportsGroupByUnrelated() throws SQLException
	{
		if (getIntInfo(SQL_GROUP_BY)==SQL_GB_NO_RELATION)
			return true;
		return false;
	}

	@Override
	public boolean supportsIntegrityEnhancementFacility() throws SQLException
	{
		return getBooleanInfo(SQL_ODBC_SQL_OPT_IEF);
	}

	@Override
	public boolean supportsLikeEscapeClause() throws SQLException
	{
		return getBooleanInfo(SQL_LIKE_ESCAPE_CLAUSE);
	}

	@Override
	public boolean supportsLimitedOuterJoins() throws SQLException
	{
		// Unlike supportsFullOuterJoins, this reads the same info code but returns false only when
		// the reply is exactly "N". "", "n" and "Yes" all give true.
		if (getStringInfo(SQL_OUTER_JOINS).equals("N"))
			return false;
		return true;
	}

	@Override
	public boolean supportsMinimumSQLGrammar() throws SQLException
	{
		// Fixed at true with no RPC.
		return true;
	}

	@Override
	public boolean supportsMixedCaseIdentifiers() throws SQLException
	{
		// True only for SQL_IC_MIXED (4).
		if (getIntInfo(SQL_IDENTIFIER_CASE)==SQL_IC_MIXED)
			return true;
		return false;
	}

	@Override
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException
	{
		if (getIntInfo(SQL_QUOTED_IDENTIFIER_CASE)==SQL_IC_MIXED)
			return true;
		return false;
	}

	@Override
	public boolean supportsMultipleResultSets() throws SQLException
	{
		return getBooleanInfo(SQL_MULT_RESULT_SETS);
	}

	@Override
	public boolean supportsMultipleTransactions() throws SQLException
	{
		return getBooleanInfo(SQL_MULTIPLE_ACTIVE_TXN);
	}

	@Override
	public boolean supportsNonNullableColumns() throws SQLException
	{
		// True only when the reply equals SQL_NNC_NON_NULL (1).
		if (getIntInfo(SQL_NON_NULLABLE_COLUMNS)==SQL_NNC_NON_NULL)
			return true;
		return false;
	}

	@Override
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException
	{
		// Cursors count as kept across commit only when the reply is SQL_CB_PRESERVE (2).
		if (getIntInfo(SQL_CURSOR_COMMIT_BEHAVIOR)!=SQL_CB_PRESERVE)
			return false;
		return true;
	}

	@Override
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException
	{
		if (getIntInfo(SQL_CURSOR_ROLLBACK_BEHAVIOR)!=SQL_CB_PRESERVE)
			return false;
		return true;
	}

	@Override
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException
	{
		// Statements count as kept across commit only when the commit-behavior reply is
		// SQL_CB_CLOSE (1); PRESERVE (2) gives false here.
		if (getIntInfo(SQL_CURSOR_COMMIT_BEHAVIOR)!=SQL_CB_CLOSE)
			return false;
		return true;
	}

	@Override
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException
	{
		if (getIntInfo(SQL_CURSOR_ROLLBACK_BEHAVIOR)!=SQL_CB_CLOSE)
			return false;
		return true;
	}

	@Override
	public boolean supportsOrderByUnrelated() throws SQLException
	{
		// The meaning is inverted: a "Y" reply (ORDER BY columns must appear in the select list)
		// gives false, and anything else gives true.
		if (getBooleanInfo(SQL_ORDER_BY_COLUMNS_IN_SELECT))
			return false;
		return true;
	}

	@Override
	public boolean supportsOuterJoins() throws SQLException
	{
		// Same decoding as supportsLimitedOuterJoins: false only for an exact "N".
		if (getStringInfo(SQL_OUTER_JOINS).equals("N"))
			return false;
		return true;
	}

	@Override
	public boolean supportsPositionedDelete() throws SQLException
	{
		// The positioned-statement methods read one SQL_POSITIONED_STATEMENTS mask, each through a
		// different bit.
		if ((getIntInfo(SQL_POSITIONED_STATEMENTS)&SQL_PS_POSITIONED_DELETE)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsPositionedUpdate() throws SQLException
	{
		if ((getIntInfo(SQL_POSITIONED_STATEMENTS)&SQL_PS_POSITIONED_UPDATE)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsSchemasInDataManipulation() throws SQLException
	{
		// The five supportsSchemasIn* methods mirror the catalog ones, but read SQL_OWNER_USAGE.
		if ((getIntInfo(SQL_OWNER_USAGE)&SQL_OU_DML_STATEMENTS)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsSchemasInIndexDefinitions() throws SQLException
	{
		if ((getIntInfo(SQL_OWNER_USAGE)&SQL_OU_INDEX_DEFINITION)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException
	{
		if ((getIntInfo(SQL_OWNER_USAGE)&SQL_OU_PRIVILEGE_DEFINITION)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsSchemasInProcedureCalls() throws SQLException
	{
		if ((getIntInfo(SQL_OWNER_USAGE)&SQL_OU_PROCEDURE_INVOCATION)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsSchemasInTableDefinitions() throws SQLException
	{
		if ((getIntInfo(SQL_OWNER_USAGE)&SQL_OU_TABLE_DEFINITION)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsSelectForUpdate() throws SQLException
	{
		if ((getIntInfo(SQL_POSITIONED_STATEMENTS)&SQL_PS_SELECT_FOR_UPDATE)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsStoredProcedures() throws SQLException
	{
		// A Y/N reply decoded by getBooleanInfo.
		return getBooleanInfo(SQL_PROCEDURES);
	}

	@Override
	public boolean supportsSubqueriesInComparisons() throws SQLException
	{
		// Each supportsSubqueriesIn* method makes its own SQL_SUBQUERIES call and tests one bit.
		if ((getIntInfo(SQL_SUBQUERIES)&SQL_SQ_COMPARISON)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsSubqueriesInExists() throws SQLException
	{
		if ((getIntInfo(SQL_SUBQUERIES)&SQL_SQ_EXISTS)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsSubqueriesInIns() throws SQLException
	{
		if ((getIntInfo(SQL_SUBQUERIES)&SQL_SQ_IN)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsSubqueriesInQuantifieds() throws SQLException
	{
		if ((getIntInfo(SQL_SUBQUERIES)&SQL_SQ_QUANTIFIED)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsTableCorrelationNames() throws SQLException
	{
		if (getIntInfo(SQL_CORRELATION_NAME)==SQL_CN_NONE)
			return false;
		return true;
	}

	@Override
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException
	{
		// The JDBC level is used directly as the mask. For example, with a server reply of 0x0A
		// (READ_COMMITTED and SERIALIZABLE), level 8 gives true and level 4 gives false.
		// TRANSACTION_NONE (0) always gives false, because anything ANDed with 0 is 0.
		if ((getIntInfo(SQL_TXN_ISOLATION_OPTION)&level)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsTransactions() throws SQLException
	{
		// True for any TXN_CAPABLE value except SQL_TC_NONE (0).
		if (getIntInfo(SQL_TXN_CAPABLE)==SQL_TC_NONE)
			return false;
		return true;
	}

	@Override
	public boolean supportsUnion() throws SQLException
	{
		// Tests the UNION bit (0x1) of the SQL_UNION mask; the UNION ALL bit is tested separately
		// below.
		if ((getIntInfo(SQL_UNION)&SQL_U_UNION)==0)
			return false;
		return true;
	}

	@Override
	public boolean supportsUnionAll() throws SQLException
	{
		if ((getIntInfo(SQL_UNION)&SQL_U_UNION_ALL)==0)
			return false;
		return true;
	}

	@Override
	public boolean usesLocalFilePerTable() throws SQLException
	{
		// The file-usage answers are fixed at false and do not read SQL_FILE_USAGE.
		return false;
	}

	@Override
	public boolean usesLocalFiles() throws SQLException
	{
		return false;
	}

	@Override
	public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException
	{
		// The privilege, key and similar methods that return new SqlrResultSet() make no RPC and
		// ignore their arguments.
		return new SqlrResultSet();
	}

	@Override
	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException
	{
		try
		{
			allocstmt_res	res= sClient.SQLAllocStmt(new xdrNull());
			res.checkException(this);
			short tag= res.getTag();
			// Patterns go in table, schema, catalog, column order. The catalog is passed as given,
			// with no pattern handling.
			columns_args	args= new columns_args(tag,tableNamePattern,schemaPattern,catalog,columnNamePattern);
			prepare_res	qres= sClient.SQLColumns(args);
			qres.checkException(this);
			SqlrResultSet	rs= new SqlrResultSet(tag,sClient,qres.getCols(),true);
			return rs;
		} catch (RPCException rpce)
		{
			throw new SQLException("RPC Error: "+rpce.getMessage(),"08S01");
		}
	}

	@Override
	public Connection getConnection() throws SQLException
	{
		// Returns the connection passed to the constructor, not a new one.
		return sConnection;
	}

	@Override
	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern)
			throws SQLException
	{
		try
		{
			allocstmt_res	res= sClient.SQLAllocStmt(new xdrNull());
			res.checkException(this);
			short tag= res.getTag();
			// Procedure name pattern first, then schema, catalog and column pattern, following the
			// same order used by the other catalog requests.
			procedurecols_args args= new procedurecols_args(tag,procedureNamePattern,
					schemaPattern,catalog,columnNamePattern);
			prepare_res qres= sClient.SQLProcedureColumns(args);
			qres.checkException(this);
			SqlrResultSet	rs= new SqlrResultSet(tag,sClient,qres.getCols(),true);
			return rs;
		} catch (RPCException rpce)
		{
			throw new SQLException("RPC Error: "+rpce.getMessage(),"08S01");
		}
	}

	@Override
	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException
	{
		try
		{
			allocstmt_res	res= sClient.SQLAllocStmt(new xdrNull());
			res.checkException(this);
			short tag= res.getTag();
			procedures_args args= new procedures_args(tag,procedureNamePattern,
					schemaPattern,catalog);
			prepare_res qres= sClient.SQLProcedures(args);
			qres.checkException(this);
			SqlrResultSet	rs= new SqlrResultSet(tag,sClient,qres.getCols(),true);
			rs.setSkip(3,3);
			return rs;
		} catch (RPCException rpce)
		{
			throw new SQLException("RPC Error: "+rpce.getMessage(),"08S01");
		}
	}

	@Override
	public String getProcedureTerm() throws SQLException
	{
		return getStringInfo(SQL_PROCEDURE_TERM);
	}

	@Override
	public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException
	{
		return new SqlrResultSet();
	}

	/**
	 * Reuses getTables with "%" as the schema pattern and empty catalog and table arguments.
	 * setOffset(1,1) then leaves only the second column, so the result depends on getTables'
	 * column order.
	 */
	@Override
	public ResultSet getSchemas() throws SQLException
	{
		// Use getTables to generate the results structure
		SqlrResultSet	rs= (SqlrResultSet)getTables("","%","",null);
		// Leave just the table_schem column
		rs.setOffset(1,1);
		return rs;
	}

	@Override
	public String getSchemaTerm() throws SQLException
	{
		return getStringInfo(SQL_OWNER_TERM);
	}

	@Override
	public String getSQLKeywords() throws SQLException
	{
		// The keyword list is returned exactly as the server sends it, with no trimming or comma
		// handling.
		return getStringInfo(SQL_KEYWORDS);
	}

	@Override
	public String getSearchStringEscape() throws SQLException
	{
		return getStringInfo(SQL_SEARCH_PATTERN_ESCAPE);
	}

	@Override
	public String getStringFunctions() throws SQLException
	{
		int			ret;
		// Uses the same bit-to-name scheme as getNumericFunctions. For example, a reply of 0x801
		// gives "CONCAT,SUBSTRING".
		ret= getIntInfo(SQL_STRING_FUNCTIONS);

		String		stringFunctions = "";

		if ( (ret & SQL_FN_STR_CONCAT) != 0)
			stringFunctions += "CONCAT,";
		if ( (ret & SQL_FN_STR_INSERT) != 0)
			stringFunctions += "INSERT,";
		if ( (ret & SQL_FN_STR_LEFT) != 0)
			stringFunctions += "LEFT,";
		if ( (ret & SQL_FN_STR_LTRIM) != 0)
			stringFunctions += "LTRIM,";
		if ( (ret & SQL_FN_STR_LENGTH) != 0)
			stringFunctions += "LENGTH,";
		if ( (ret & SQL_FN_STR_LOCATE) != 0)
			stringFunctions += "LOCATE,";
		if ( (ret & SQL_FN_STR_LCASE) != 0)
			stringFunctions += "LCASE,";
		if ( (ret & SQL_FN_STR_REPEAT) != 0)
			stringFunctions += "REPEAT,";
		if ( (ret & SQL_FN_STR_REPLACE) != 0)
			stringFunctions += "REPLACE,";
		if ( (ret & SQL_FN_STR_RIGHT) != 0)
			stringFunctions += "RIGHT,";
		if ( (ret & SQL_FN_STR_RTRIM) != 0)
			stringFunctions += "RTRIM,";
		if ( (ret & SQL_FN_STR_SUBSTRING) != 0)
			stringFunctions += "SUBSTRING,";
		if ( (ret & SQL_FN_STR_UCASE) != 0)
			stringFunctions += "UCASE,";
		if ( (ret & SQL_FN_STR_ASCII) != 0)
			stringFunctions += "ASCII,";
		if ( (ret & SQL_FN_STR_CHAR) != 0)
			stringFunctions += "CHAR,";
		if ( (ret & SQL_FN_STR_DIFFERENCE) != 0)
			stringFunctions += "DIFFERENCE,";
		// Bit 0x10000 is reported under the literal name "LOCATE_2".
		if ( (ret & SQL_FN_STR_LOCATE_2) != 0)
			stringFunctions += "LOCATE_2,";
		if ( (ret & SQL_FN_STR_SOUNDEX) != 0)
			stringFunctions += "SOUNDEX,";
		if ( (ret & SQL_FN_STR_SPACE) != 0)
			stringFunctions += "SPACE,";

		if (stringFunctions.endsWith(","))
			return stringFunctions.substring(0,stringFunctions.length()-1);
		return stringFunctions;
	}

	@Override
	public String getSystemFunctions() throws SQLException
	{
		int			ret;
		// Only three bits are checked. Higher bits in the reply are ignored, so a reply of 0x7
		// gives "USERNAME,DBNAME,IFNULL".
		ret= getIntInfo(SQL_SYSTEM_FUNCTIONS);

		String		systemFunctions = "";

		if ( (ret & SQL_FN_SYS_USERNAME) != 0)
			systemFunctions += "USERNAME,";
		if ( (ret & SQL_FN_SYS_DBNAME) != 0)
			systemFunctions += "DBNAME,";
		if ( (ret & SQL_FN_SYS_IFNULL) != 0)
			systemFunctions += "IFNULL,";

		if (systemFunctions.endsWith(","))
			return systemFunctions.substring(0,systemFunctions.length()-1);
		return systemFunctions;
	}

	@Override
	public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
	{
		return new SqlrResultSet();
	}

	@Override
	public ResultSet getTableTypes() throws SQLException
	{
		// use getTables to generate the results structure
		String[]	ttypes= new String[1];
		// The "%" type becomes "'%'" in getTables. The empty catalog, schema and table arguments
		// combine with setOffset(3,1) so that only the fourth (type) column is returned.
		ttypes[0]= "%";
		SqlrResultSet	rs= (SqlrResultSet)getTables("","","",ttypes);
		// Set up to just return the table_type column
		rs.setOffset(3,1);
		return rs;
	}

	/**
	 * Sends one tables request on a newly allocated statement. The types array is first folded
	 * into a single string argument.
	 */
	@Override
	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException
	{
		String	tableTypes= null;
		// A null array sends a null type string, while an empty array or one holding only nulls
		// sends "".
		if (types!=null)
		{
			tableTypes= "";
			for (int i= 0; i<types.length; i++)
				if (types[i]!=null)
				{
					// A comma goes in front of every entry except the first that is kept, so
					// {"TABLE", null, "VIEW"} becomes "'TABLE','VIEW'" and null entries leave no
					// gap.
					if (tableTypes.length()!=0)
						tableTypes+= ",";
					tableTypes+= "'"+types[i]+"'";
				}
		}
		try
		{
			allocstmt_res	res= sClient.SQLAllocStmt(new xdrNull());
			res.checkException(this);
			short tag= res.getTag();
			// The string arguments go in table, schema, catalog, types order.
			tables_args	args= new tables_args(tag,tableNamePattern,schemaPattern,catalog,tableTypes);
			prepare_res	qres= sClient.SQLTables(args);
			qres.checkException(this);
			return new SqlrResultSet(tag,sClient,qres.getCols(),true);
		} catch (RPCException rpce)
		{
			throw new SQLException("RPC Error: "+rpce.getMessage(),"08S01");
		}
	}

	@Override
	public String getTimeDateFunctions() throws SQLException
	{
		int			ret;
		// Uses the same bit-to-name scheme. For example, a reply of 0x3 gives "NOW,CURDATE", and a
		// reply of 0 gives "".
		ret= getIntInfo(SQL_TIMEDATE_FUNCTIONS);

		String		timeDateFunctions = "";

		if ( (ret & SQL_FN_TD_NOW) != 0)
			timeDateFunctions += "NOW,";
		if ( (ret & SQL_FN_TD_CURDATE) != 0)
			timeDateFunctions += "CURDATE,";
		if ( (ret & SQL_FN_TD_DAYOFMONTH) != 0)
			timeDateFunctions += "DAYOFMONTH,";
		if ( (ret & SQL_FN_TD_DAYOFWEEK) != 0)
			timeDateFunctions += "DAYOFWEEK,";
		if ( (ret & SQL_FN_TD_DAYOFYEAR) != 0)
			timeDateFunctions += "DAYOFYEAR,";
		if ( (ret & SQL_FN_TD_MONTH) != 0)
			timeDateFunctions += "MONTH,";
		if ( (ret & SQL_FN_TD_QUARTER) != 0)
			timeDateFunctions += "QUARTER,";
		if ( (ret & SQL_FN_TD_WEEK) != 0)
			timeDateFunctions += "WEEK,";
		if ( (ret & SQL_FN_TD_YEAR) != 0)
			timeDateFunctions += "YEAR,";
		if ( (ret & SQL_FN_TD_CURTIME) != 0)
			timeDateFunctions += "CURTIME,";
		if ( (ret & SQL_FN_TD_HOUR) != 0)
			timeDateFunctions += "HOUR,";
		if ( (ret & SQL_FN_TD_MINUTE) != 0)
			timeDateFunctions += "MINUTE,";
		if ( (ret & SQL_FN_TD_SECOND) != 0)
			timeDateFunctions += "SECOND,";
		if ( (ret & SQL_FN_TD_TIMESTAMPADD) != 0)
			timeDateFunctions += "TIMESTAMPADD,";
		if ( (ret & SQL_FN_TD_TIMESTAMPDIFF) != 0)
			timeDateFunctions += "TIMESTAMPDIFF,";
		if ( (ret & SQL_FN_TD_DAYNAME) != 0)
			timeDateFunctions += "DAYNAME,";
		if ( (ret & SQL_FN_TD_MONTHNAME) != 0)
			timeDateFunctions += "MONTHNAME,";

		if (timeDateFunctions.endsWith(","))
			return timeDateFunctions.substring(0,timeDateFunctions.length()-1);
		return timeDateFunctions;
	}

	@Override
	public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException
	{
		try
		{
			allocstmt_res	res= sClient.SQLAllocStmt(new xdrNull());
			res.checkException(this);
			short tag= res.getTag();
			// Asks the special-columns request for the row-version kind, with scope fixed at
			// SQL_QUICK (0) and 0 in the nullable slot. No caller argument changes these two
			// values.
			specialcols_args args= new specialcols_args(tag,SQL_ROWVER,table,schema,catalog,SQL_QUICK,0);
			prepare_res	qres= sClient.SQLSpecialColumns(args);
			qres.checkException(this);
			return new SqlrResultSet(tag,sClient,qres.getCols(),true);
		} catch (RPCException rpce)
		{
			throw new SQLException("RPC Error: "+rpce.getMessage(),"08S01");
		}
	}

	/**
	 * These capability answers are fixed at false and make no RPC.
	 */
	@Override
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException
	{
		return false;
	}

	@Override
	public boolean generatedKeyAlwaysReturned() throws SQLException
	{
		return false;
	}

	@Override
	public boolean locatorsUpdateCopy() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsBatchUpdates() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsGetGeneratedKeys() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsMultipleOpenResults() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsNamedParameters() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsSavepoints() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsStatementPooling() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException
	{
		return false;
	}

	/**
	 * The row-change detection and visibility answers are false for every result-set type passed.
	 */
	@Override
	public boolean deletesAreDetected(int type) throws SQLException
	{
		return false;
	}

	@Override
	public boolean insertsAreDetected(int type) throws SQLException
	{
		return false;
	}

	@Override
	public boolean updatesAreDetected(int type) throws SQLException
	{
		return false;
	}

	@Override
	public boolean othersDeletesAreVisible(int type) throws SQLException
	{
		return false;
	}

	@Override
	public boolean othersInsertsAreVisible(int type) throws SQLException
	{
		return false;
	}

	@Override
	public boolean othersUpdatesAreVisible(int type) throws SQLException
	{
		return false;
	}

	@Override
	public boolean ownDeletesAreVisible(int type) throws SQLException
	{
		return false;
	}

	@Override
	public boolean ownInsertsAreVisible(int type) throws SQLException
	{
		return false;
	}

	@Override
	public boolean ownUpdatesAreVisible(int type) throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsResultSetHoldability(int holdability) throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsResultSetType(int type) throws SQLException
	{
		// Only forward-only result sets are reported; the scroll-insensitive and scroll-sensitive
		// types give false.
		return type==ResultSet.TYPE_FORWARD_ONLY;
	}

	@Override
	public boolean supportsResultSetConcurrency(int type,int concurrency) throws SQLException
	{
		// True only for the forward-only, read-only pair; any other combination gives false.
		return type==ResultSet.TYPE_FORWARD_ONLY && concurrency==ResultSet.CONCUR_READ_ONLY;
	}

	@Override
	public RowIdLifetime getRowIdLifetime() throws SQLException
	{
		return RowIdLifetime.ROWID_UNSUPPORTED;
	}

	@Override
	public int getSQLStateType() throws SQLException
	{
		// sqlStateXOpen is a constant of the DatabaseMetaData interface.
		return sqlStateXOpen;
	}

	@Override
	public int getDatabaseMajorVersion() throws SQLException
	{
		// This and the next four methods always throw SQLException with SQLState S1C00, so a
		// caller must catch it rather than read a value.
		throw new SQLException("Database version numbers not supported","S1C00");
	}

	@Override
	public int getDatabaseMinorVersion() throws SQLException
	{
		throw new SQLException("Database version numbers not supported","S1C00");
	}

	@Override
	public int getJDBCMajorVersion() throws SQLException
	{
		throw new SQLException("JDBC version numbers not supported","S1C00");
	}

	@Override
	public int getJDBCMinorVersion() throws SQLException
	{
		throw new SQLException("JDBC version numbers not supported","S1C00");
	}

	@Override
	public int getResultSetHoldability() throws SQLException
	{
		throw new SQLException("Holdability not supported","S1C00");
	}

	/**
	 * The two-argument form does not call the no-argument getSchemas and sends nothing to the
	 * server.
	 */
	@Override
	public ResultSet getSchemas(String catalog,String schemaPattern) throws SQLException
	{
		return new SqlrResultSet();
	}

	@Override
	public ResultSet getClientInfoProperties() throws SQLException
	{
		return new SqlrResultSet();
	}

	@Override
	public ResultSet getFunctions(String catalog,String schemaPattern,String functionNamePattern) throws SQLException
	{
		return new SqlrResultSet();
	}

	@Override
	public ResultSet getFunctionColumns(String catalog,String schemaPattern,String functionNamePattern,String columnNamePattern) throws SQLException
	{
		return new SqlrResultSet();
	}

	@Override
	public ResultSet getPseudoColumns(String catalog,String schemaPattern,String tableNamePattern,String columnNamePattern) throws SQLException
	{
		return new SqlrResultSet();
	}

	@Override
	public ResultSet getAttributes(String catalog,String schemaPattern,String typeNamePattern,String attributeNamePattern) throws SQLException
	{
		return new SqlrResultSet();
	}

	@Override
	public ResultSet getSuperTables(String catalog,String schemaPattern,String tableNamePattern) throws SQLException
	{
		return new SqlrResultSet();
	}

	@Override
	public ResultSet getSuperTypes(String catalog,String schemaPattern,String typeNamePattern) throws SQLException
	{
		return new SqlrResultSet();
	}

	@Override
	public ResultSet getUDTs(String catalog,String schemaPattern,String typeNamePattern,int[] types) throws SQLException
	{
		return new SqlrResultSet();
	}

	@Override
	public SQLWarning getWarnings() throws SQLException
	{
		// Returns the head of the chain, or null. Later warnings are reached through
		// getNextWarning.
		return warnings;
	}

	@Override
	public void clearWarnings() throws SQLException
	{
		// Drops the whole chain at once, since only the head is held here.
		warnings= null;
	}

	public void addWarning(SQLWarning warning)
	{
		// SQLWarning.setNextWarning appends to the end of the existing chain. Warnings therefore
		// keep the order they arrived in, and the head only changes when the chain starts out
		// empty.
		if (warnings!=null)
			warnings.setNextWarning(warning);
		else
			warnings= warning;
	}
}
