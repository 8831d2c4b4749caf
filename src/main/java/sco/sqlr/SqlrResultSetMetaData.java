package sco.sqlr;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;

import sco.sunrpc.RPCException;

/**
 * A Class used to get information about the types and properties
 * of the columns in a <code>ResultSet</code> object.
 * <P> The following code fragment creates the <code>ResultSet</code>
 * object <i>table1</i>, and then creates the
 * <code>ResultSetMetaData</code> object <i>table1MetaData</i> to
 * find out the number and titles of the columns in <i>table1</i>.
 * <pre>
 *    ResultSet table1 = stmt.executeQuery("SELECT * FROM table1");
 *    ResultSetMetaData table1MetaData = table1.getMetaData();
 * </pre>
 * <P> The method <code>getColumnCount</code> returns the number of columns
 * in <i>table1</i>, and the method <code>getColumnLabel</code> returns
 * a column label.
 * <pre>
 *    int numberOfColumns = table1MetaData.getColumnCount();
 *    for (int i = 1; i &lt;= numberOfColumns; i++) {
 *        if (i &gt; 1) System.out.print(",  ");
 *        String columnName  = table1MetaData.getColumnLabel(i);
 *        System.out.print(columnName);
 *    }
 * </pre> */
public class SqlrResultSetMetaData implements ResultSetMetaData, SqlrObject {
    /**
     * Column count is fixed at construction and is not refreshed by addCol, so it can differ from
     * the number of attribute entries.
     */
    private int numCols;
	private SqlrClient sClient;
	private SqlrResultSet rs;
	private allcolattr_res attr;
	private boolean gotAttr;
	/**
	 * colOffset, skip and skipover are stored but no method here reads them.
	 */
	private int colOffset;
	private int skip;
	private int skipover;
    private SQLWarning warnings;

	/**
	 * Nothing is fetched from the server here; attributes are loaded lazily by the first method
	 * that needs them.
	 */
	public SqlrResultSetMetaData(SqlrClient sClient, int numCols, SqlrResultSet rs, int colOffset, int skip, int skipover) {
		this.sClient = sClient;
		this.rs = rs;
		this.numCols = numCols;
		gotAttr = false;
		this.colOffset = colOffset;
		this.skip = skip;
		this.skipover = skipover;
	}

    /**
     * Returns the number of columns in this <code>ResultSet</code> object.
     * @return the number of columns
     * @exception SQLException if a database access error occurs
     */
    public int getColumnCount() throws SQLException {
		return numCols;
    }

    /**
     * Indicates whether the designated column is automatically numbered.
     * @param column the first column is 1, the second is 2, ...
     * @return <code>true</code> if so; <code>false</code> otherwise
     * @exception SQLException if a database access error occurs
     */
    public boolean isAutoIncrement(int column) throws SQLException {
		// The index is normalised by the result set before use; getAttr on allcolattr_res then
		// subtracts one, so the value passed on must still be 1-based.
		column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		// Any non-zero flag from the server counts as true, not just 1.
		if (attr.getAttr(column).AutoIncrement.intValue() == 0) {
			return false;
		}
		return true;
    }

    /**
     * Indicates whether a column's case matters.
     * @param column the first column is 1, the second is 2, ...
     * @return <code>true</code> if so; <code>false</code> otherwise
     * @exception SQLException if a database access error occurs
     */
    public boolean isCaseSensitive(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		if (attr.getAttr(column).CaseSensitive.intValue() == 0) {
			return false;
		}
		return true;
    }

    /**
     * Indicates whether the designated column can be used in a where clause.
     * @param column the first column is 1, the second is 2, ...
     * @return <code>true</code> if so; <code>false</code> otherwise
     * @exception SQLException if a database access error occurs
     */
    public boolean isSearchable(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		if (attr.getAttr(column).Searchable.intValue() == 0) {
			return false;
		}
		return true;
    }

    /**
     * Indicates whether the designated column is a cash value.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return <code>true</code> if so; <code>false</code> otherwise
     * @exception SQLException if a database access error occurs
     */
    public boolean isCurrency(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		if (attr.getAttr(column).Money.intValue() == 0) {
			return false;
		}
		return true;
    }

    /**
     * Indicates the nullability of values in the designated column.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return the nullability status of the given column; one of <code>columnNoNulls</code>,
     *			<code>columnNullable</code> or <code>columnNullableUnknown</code>
     * @exception SQLException if a database access error occurs
     */
    public int isNullable(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		// The server value is returned as is, so it must already use the JDBC nullability
		// constants.
		return attr.getAttr(column).Nullable.intValue();
    }

    /**
     * Indicates whether values in the designated column are signed numbers.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return <code>true</code> if so; <code>false</code> otherwise
     * @exception SQLException if a database access error occurs
     */
    public boolean isSigned(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		// The server reports an unsigned flag, so the result is its inverse: zero means signed.
		if (attr.getAttr(column).Unsigned.intValue() == 0) {
			return true;
		}
		return false;
    }

    /**
     * Indicates the designated column's normal maximum width in characters.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return the normal maximum number of characters allowed as the width
     *	of the designated column
     * @exception SQLException if a database access error occurs
     */
    public int getColumnDisplaySize(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		return attr.getAttr(column).DisplaySize.intValue();
    }

    /**
     * Gets the designated column's suggested title for use in printouts and
     * displays.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return the suggested column title
     * @exception SQLException if a database access error occurs
     */
    public String getColumnLabel(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		return attr.getAttr(column).ColLabel.toString();
    }

    /**
     * Get the designated column's name.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return the column name
     * @exception SQLException if a database access error occurs
     */
    public String getColumnName(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		return attr.getAttr(column).ColName.toString();
    }

    /**
     * Get the designated column's table's schema.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return schema name or "" if not applicable
     * @exception SQLException if a database access error occurs
     */
    public String getSchemaName(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		return attr.getAttr(column).ColOwnerName.toString();
    }

    /**
     * Get the designated column's number of decimal digits.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return precision
     * @exception SQLException if a database access error occurs
     */
    public int getPrecision(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		// Precision is taken from cbColDef, the column definition size.
		return attr.getAttr(column).cbColDef.intValue();
    }

    /**
     * Gets the designated column's number of digits to the right of the decimal point.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return scale
     * @exception SQLException if a database access error occurs
     */
    public int getScale(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		// Scale is zero for columns added through addCol.
		return attr.getAttr(column).ibScale.intValue();
    }

    /**
     * Gets the designated column's table name.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return table name or "" if not applicable
     * @exception SQLException if a database access error occurs
     */
    public String getTableName(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		return attr.getAttr(column).ColtableName.toString();
    }

    /**
     * Gets the designated column's table's catalog name.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return column name or "" if not applicable.
     * @exception SQLException if a database access error occurs
     */
    public String getCatalogName(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		return attr.getAttr(column).ColQualifierName.toString();
    }

    /**
     * Retrieves the designated column's SQL type.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return SQL type from java.sql.Types
     * @exception SQLException if a database access error occurs
     */
    public int getColumnType(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		// Columns added through addCol report type 0 here.
		return attr.getAttr(column).fSqlType.intValue();
    }

    /**
     * Retrieves the designated column's database-specific type name.
     * @param column the first column is 1, the second is 2, ...
     * @return type name used by the database. If the column type is
     * a user-defined type, then a fully-qualified type name is returned.
     * @exception SQLException if a database access error occurs
     */
    public String getColumnTypeName(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		return attr.getAttr(column).TypeName.toString();
    }

    /**
     * Indicates whether the designated column is definitely not writable.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return <code>true</code> if so; <code>false</code> otherwise
     * @exception SQLException if a database access error occurs
     */
    public boolean isReadOnly(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		// Read-only is the inverse of the Updatable flag, while isWritable and
		// isDefinitelyWritable both return the flag directly.
		if (attr.getAttr(column).Updatable.intValue() == 0) {
			return true;
		}
		return false;
    }

    /**
     * Indicates whether it is possible for a write on the designated column to succeed.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return <code>true</code> if so; <code>false</code> otherwise
     * @exception SQLException if a database access error occurs
     */
    public boolean isWritable(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		if (attr.getAttr(column).Updatable.intValue() == 0) {
			return false;
		}
		return true;
    }

    /**
     * Indicates whether a write on the designated column will definitely succeed.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return <code>true</code> if so; <code>false</code> otherwise
     * @exception SQLException if a database access error occurs
     */
    public boolean isDefinitelyWritable(int column) throws SQLException {
    	column = rs.checkColumn(column);
		if (!gotAttr) {
			getAttr();
		}
		if (attr.getAttr(column).Updatable.intValue() == 0) {
			return false;
		}
		return true;
    }

	/**
	 * Fetches every column's attributes in one call for the statement's tag. gotAttr is set only
	 * after success, so a failed call is retried on the next access.
	 */
	private void getAttr() throws SQLException {
		try {
			generic_args args = new generic_args(rs.stmtTag);

			attr = sClient.SQLAllColAttr(args);
			// Server errors become SQLExceptions and warnings are added to this object's chain.
			attr.checkException(this);
		} catch (RPCException e) {
			// RPC failures map to SQLState 08S01, a communication link failure.
			throw new SQLException("RPC Error: " + e.getMessage(), "08S01");
		}
		gotAttr = true;
	}

	/**
	 * Adds a column known only to the client; attributes are fetched first so the new entry is
	 * appended after the server's ones.
	 */
	void addCol(String name, String type) throws SQLException {
		if (!gotAttr) {
			getAttr();
		}
		attr.addCol(name, type);
	}
    /**
     * The first warning to ocurr in this <code>ResultSetMetaData</code>.
     */
    public SQLWarning getWarnings() throws SQLException {
        return warnings;
    }

    /**
     * Clear all the warnings for this <code>ResultSetMetaData</code>.
     */
    public void clearWarnings() throws SQLException {
        this.warnings = null;
	}
	
	/**
	 * The chain is extended from the head, so each warning is passed to setNextWarning on the
	 * first one.
	 */
	public void addWarning(SQLWarning w) {
		if (warnings != null) {
			warnings.setNextWarning(w);
		} else {
			warnings = w;
		}
	}

    public String getColumnClassName(int column) throws SQLException {
		throw new SQLException("Column class names not supported", "S1C00");
    }
}
