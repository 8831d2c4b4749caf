package sco.sqlr;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

import sco.sunrpc.RPCException;
import sco.sunrpc.xdrNull;

/**
 * The object used for executing a static SQL statement and 
 * obtaining the results produced by it.
 * <P><B>Note:</B> There can be only one open <code>ResultSet</code> object
 * per <code>Statement</code> object.
 */
public class SqlrStatement implements Statement, SqlrObject  {

	SqlrClient sClient;
	SqlrConnection sConnect;
	SqlrResultSet rs;

	/**
	 * Stays zero until allocStmt succeeds and is reset to zero by close; close only frees a
	 * non-zero tag.
	 */
	short stmtTag;
	/**
	 * Kept locally so each new result set made by the non-extended path gets the same row limit.
	 */
	int maxRows;

	/**
	 * True once a statement has run on this handle, so the next run must free or reuse the old
	 * cursor first.
	 */
	boolean stmtOpen;
	
	private SQLWarning warnings;

	public SqlrStatement(SqlrClient sClient, SqlrConnection oConnection) {
		this.sClient = sClient;
		this.sConnect = oConnection;
		maxRows = 0;
		stmtOpen = false;
	}

    /**
     * Executes the given SQL statement, which returns a single <code>ResultSet</code>
     * object.
     * @param sql an SQL statement to be sent to the database, typically a static SQL
     * <code>SELECT</code> statement
     * @return a <code>ResultSet</code> object that contains the data produced by the
     * given query; never <code>null</code>.
     * @exception SQLException if a database access error occurs
     */
    public ResultSet executeQuery(String sql) throws SQLException {
		clearWarnings();
		try {
			if (sClient.doesExtendedExecute()) {
				// In extended mode the server is told whether a cursor is open and handles it in
				// the same call, so no separate free is sent.
				execdirect_args args = new execdirect_args(stmtTag, sql, stmtOpen);
				execdirectex_res res = sClient.SQLExecDirectEx(args); 
				res.checkException(this);
				// Unlike the non-extended path, maxRows is not passed on to this result set.
				rs = new SqlrResultSet(stmtTag, sClient, res.getCols(), false);
			} else {
				if (stmtOpen) {
					// The old result set is closed before the server cursor is freed.
					if (rs != null)
						rs.close();
					// SQL_CLOSE frees the cursor but keeps the statement handle; close uses SQL_DROP
					// to drop the handle.
					freestmt_args freeArgs = new freestmt_args(stmtTag, SqlrClient.SQL_CLOSE);
					generic_res freeRes = sClient.SQLFreeStmt(freeArgs); 
					freeRes.checkException(this);
				}
				prepare_args args = new prepare_args(stmtTag, sql);
				execdirect_res result = sClient.SQLExecDirect(args);
				result.checkException(this);
				rs = new SqlrResultSet(stmtTag, sClient, result.getCols(), false);
				rs.setMaxRows(maxRows);
			}
			stmtOpen = true;
			return rs;
		} catch (RPCException e) {
			throw new SQLException( "RPC Error: " + e.getMessage(), "08S01");
		}
    }

    /**
     * Executes the given SQL statement, which may be an <code>INSERT</code>, 
     * <code>UPDATE</code>, or <code>DELETE</code> statement or an
     * SQL statement that returns nothing, such as an SQL DDL statement.
     * @param sql an SQL <code>INSERT</code>, <code>UPDATE</code> or
     * <code>DELETE</code> statement or an SQL statement that returns nothing
     * @return the row count reported by the server
     * @exception SQLException if a database access error occurs
     */
    public int executeUpdate(String sql) throws SQLException {
		// Warnings are not cleared here, unlike executeQuery, so they pile up across updates.
		try {
			if (sClient.doesExtendedExecute()) {
				execdirect_args args = new execdirect_args(stmtTag, sql, stmtOpen);
				execdirectex_res res = sClient.SQLExecDirectEx(args); 
				res.checkException(this);
				// Set after a successful call only; a failed execute leaves the previous flag in
				// place.
				stmtOpen = true;
				return res.rowCount();
			} else {
				if (stmtOpen) {
					if (rs != null)
						rs.close();
					freestmt_args freeArgs = new freestmt_args(stmtTag, SqlrClient.SQL_CLOSE);
					generic_res freeRes = sClient.SQLFreeStmt(freeArgs); 
					freeRes.checkException(this);
				}
				prepare_args prepare = new prepare_args(stmtTag, sql);
				execdirect_res result = sClient.SQLExecDirect(prepare);
				result.checkException(this);
				// The non-extended path needs a second round trip to get the row count.
				generic_args countArgs = new generic_args(stmtTag);
				rowcount_res res = sClient.SQLRowCount(countArgs);
				res.checkException(this);
				stmtOpen = true;
				return res.rowCount();
			}
		} catch (RPCException e) {
			throw new SQLException( "RPC Error: " + e.getMessage(), "08S01");
		}
    }


    /**
     * Releases the JDBC <code>Statement</code> object's database and JDBC resources
     * immediately instead of waiting for
     * this to happen when it is automatically closed; it is a
     * good programming practice to explicitly close
     * <code>Statement</code> objects to avoid exhausting the
     * available number of cursors on the database server.
     * @exception SQLException if a database access error occurs
     */
    public void close() throws SQLException {
		if (stmtTag != 0) {
			try {
				freestmt_args args = new freestmt_args(stmtTag, SqlrClient.SQL_DROP);
				generic_res res = sClient.SQLFreeStmt(args); 
				// The tag is cleared before the error check, so a failed free is never sent again.
				stmtTag = 0;
				res.checkException(this);
			} catch (RPCException e) {
				throw new SQLException( "RPC Error: " + e.getMessage(), "08S01");
			}
		}
    }
	/**
	 * Errors are swallowed because finalize cannot throw a checked exception.
	 */
	protected void finalize() {
		try {
			close();
		} catch (SQLException e) {
		}
	}
    /**
     * The maxFieldSize limit (in bytes) is set to limit the size of data that 
     * can be returned for any column value.
     *
     * @return the current max column size limit; zero means unlimited
     * @exception SQLException if a database access error occurs
     */
    public int getMaxFieldSize() throws SQLException {
		return sClient.getIntOption(stmtTag, SqlrClient.SQL_MAX_LENGTH, this);
    }

    /**
     * Sets the limit for the maximum column size to <code>max</code>.
     * @see <code>getMaxFieldSize</code>
     * @param max the new max column size limit; zero means unlimited
     * @exception SQLException if a database access error occurs
     */
    public void setMaxFieldSize(int max) throws SQLException {
		sClient.setOption(stmtTag, SqlrClient.SQL_MAX_LENGTH, max, this);
    }

    /**
     * The maxRows limit is set to limit the number of rows that any 
     * <code>ResultSet</code> object can contain.  If the limit is exceeded, the excess
     * rows are silently dropped.
     *
     * @return the current max row limit; zero means unlimited
     * @exception SQLException if a database access error occurs
     */
    public int getMaxRows() throws SQLException {
		return sClient.getIntOption(stmtTag, SqlrClient.SQL_MAX_ROWS, this);
    }

    /**
     * Sets the limit for the maximum number of rows that any <code>ResultSet</code>
     *  object can contain to the given number.
     *  @param max the new max rows limit; zero means unlimited
     *  @exception SQLException if a database access error occurs
     */
    public void setMaxRows(int max) throws SQLException {
		// The stored value and any open result set are updated before the server call, so they
		// change even if it fails.
		maxRows = max;
		if (rs != null) {
			rs.setMaxRows(max);
		}
		sClient.setOption(stmtTag, SqlrClient.SQL_MAX_ROWS, max, this);
    }

    /**
     * Sets escape processing on or off.  
     * If escape scanning is on the 
     * driver will do escape substitution before sending the SQL to the database server.
     *
     * @param enable <code>true</code> to enable; <code>false</code> to disable
     * @exception SQLException if a database access error occurs
     */
    public void setEscapeProcessing(boolean enable) throws SQLException {
		// The server option is "no scan", so enabling escapes sends 0 and disabling sends 1.
		sClient.setOption(stmtTag, SqlrClient.SQL_NOSCAN, enable?0:1, this);
    }

    /**
     * The queryTimeout limit is the number of seconds the driver 
     * will wait for a <code>Statement</code> object to execute.
     *
     * @return the current query timeout limit in seconds
     * @exception SQLException if a database access error occurs
     */
    public int getQueryTimeout() throws SQLException {
		// The client timeout is kept in milliseconds; for example 30000 gives 30 seconds.
		return sConnect.client.getTimeout()/1000;
	}

    /**
     * Sets the queryTimeout limit to the specified number of seconds.
     * @param seconds the new query timeout limit in seconds
     * @exception SQLException if a database access error occurs
     */
    public void setQueryTimeout(int seconds) throws SQLException {
		// The second argument passed is 0.
		sConnect.client.setTimeout(seconds,0);
	}

    /**
     * Cancels this <code>Statement</code> object.
     * This method can be used by one thread to cancel a statement that
     * is being executed by another thread.
     * @exception SQLException if a database access error occurs
     */
    public void cancel() throws SQLException {
		// Cancel goes through the connection, not this statement's tag.
		sConnect.cancelStatement();
	}

    /**
     * Sets the SQL cursor name to the given <code>String</code>, which will be
     * used by subsequent <code>Statement</code> object
     * <code>execute</code> methods.
     *
     * @param name the new cursor name, which must 
     * be unique within a connection
     * @exception SQLException if a database access error occurs
     */
    public void setCursorName(String name) throws SQLException {
		try {
			setcursorname_args args = new setcursorname_args(stmtTag, name);
			generic_res res = sClient.SQLSetCursorName(args);
			res.checkException(this);
		} catch (RPCException e) {
			throw new SQLException( "RPC Error: " + e.getMessage(), "08S01");
		}
	}

    /**
     * Executes an SQL statement as a query.
     * 
     * @param sql any SQL statement
     * @return always <code>true</code>; the result is available through
     * <code>getResultSet</code>
     * @exception SQLException if a database access error occurs
     * @see #getResultSet
     */
    public boolean execute(String sql) throws SQLException {
		// Every statement runs through executeQuery, so true is always returned.
		executeQuery(sql);
		return true;
    }

    /**
     * Returns the current result as a <code>ResultSet</code> object.
     *
     * @return the current result as a <code>ResultSet</code> object; 
     * <code>null</code> if nothing has been executed
     * @exception SQLException if a database access error occurs
     * @see #execute
     */
    public ResultSet getResultSet() throws SQLException {
		return rs;
    }

    /**
     * Gets the row count reported by the server for the last statement.
     *
     * @return the current result as an update count
     * @exception SQLException if a database access error occurs
     * @see #execute
     */
    public int getUpdateCount() throws SQLException {
		try {
			generic_args args = new generic_args(stmtTag);
			rowcount_res res = sClient.SQLRowCount(args);
			res.checkException(this);
			return res.rowCount();
		} catch (RPCException e) {
			throw new SQLException( "RPC Error: " + e.getMessage(), "08S01");
		}
    }

	/**
	 *   Multiple result sets are not supported.
	 */
	public boolean getMoreResults() throws SQLException {
		// S1C00 is the state for a driver feature that is not supported.
		throw  new SQLException("Multiple result sets not supported", "S1C00");
	}

    /**
     * Allocates a statement handle on the server and keeps its tag.
     * Returns the state reported by the server.
     */
	int allocStmt() throws SQLException {
		try {
			allocstmt_res res;
			res = sClient.SQLAllocStmt(new xdrNull());
			// The tag is saved before the error check, so it is set even when the server reports
			// an error.
			stmtTag = res.getTag();
			res.checkException(this);
			return res.getState();
		} catch (RPCException e) {
			throw new SQLException( "RPC Error: " + e.getMessage(), "08S01");
		}
	}

    /**
     * Reports any warning that may have occured on this <code>Statement</code> object
     * by the database.
     *
     * @return the first <code>SQLWarning</code> object or <code>null</code>
     */
    public SQLWarning getWarnings() throws SQLException {
        return warnings;
    }

    /**
     * Clear any warnings reported on this <code>Statement</code> object.
     */
    public void clearWarnings() throws SQLException {
        warnings = null;
	}
	
	public void addWarning(SQLWarning w) {
		if (warnings != null) {
			warnings.setNextWarning(w);
		} else {
			warnings = w;
		}
	}

	public Connection getConnection() throws SQLException {
		return sConnect;
	}

	public boolean getMoreResults(int current) throws SQLException {
		return getMoreResults();
	}

	public int getResultSetType() throws SQLException {
		return ResultSet.TYPE_FORWARD_ONLY;
	}

	public int getResultSetConcurrency() throws SQLException {
		return ResultSet.CONCUR_READ_ONLY;
	}

	public int getFetchDirection() throws SQLException {
		return ResultSet.FETCH_FORWARD;
	}

	public boolean isClosed() throws SQLException {
		return stmtTag == 0;
	}

	public boolean isPoolable() throws SQLException {
		return false;
	}

	public boolean isCloseOnCompletion() throws SQLException {
		return false;
	}

	public void setFetchDirection(int direction) throws SQLException {
		throw new SQLException("Fetch direction not supported", "S1C00");
	}

	public void setFetchSize(int rows) throws SQLException {
		throw new SQLException("Fetch size not supported", "S1C00");
	}

	public int getFetchSize() throws SQLException {
		throw new SQLException("Fetch size not supported", "S1C00");
	}

	public int getResultSetHoldability() throws SQLException {
		throw new SQLException("Holdability not supported", "S1C00");
	}

	public void setPoolable(boolean poolable) throws SQLException {
		throw new SQLException("Pooling not supported", "S1C00");
	}

	public void closeOnCompletion() throws SQLException {
		throw new SQLException("Close on completion not supported", "S1C00");
	}

	public void addBatch(String sql) throws SQLException {
		throw new SQLException("Batch updates not supported", "S1C00");
	}

	public void clearBatch() throws SQLException {
		throw new SQLException("Batch updates not supported", "S1C00");
	}

	public int[] executeBatch() throws SQLException {
		throw new SQLException("Batch updates not supported", "S1C00");
	}

	public ResultSet getGeneratedKeys() throws SQLException {
		throw new SQLException("Generated keys not supported", "S1C00");
	}

	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		throw new SQLException("Generated keys not supported", "S1C00");
	}

	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
		throw new SQLException("Generated keys not supported", "S1C00");
	}

	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		throw new SQLException("Generated keys not supported", "S1C00");
	}

	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		throw new SQLException("Generated keys not supported", "S1C00");
	}

	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		throw new SQLException("Generated keys not supported", "S1C00");
	}

	public boolean execute(String sql, String[] columnNames) throws SQLException {
		throw new SQLException("Generated keys not supported", "S1C00");
	}
}
