/*
 * Implements a prepared statement whose work happens on a remote server reached through RPC calls.
 * The constructor allocates a server statement and prepares the SQL under its tag, and the column
 * and parameter counts it gets back size the local arrays. Each setter checks a 1-based index,
 * stores a data_u value in params and records a direction in paramtype. Execution takes one of two
 * paths. If the client supports the extended call, everything goes in one round trip. Otherwise
 * any open cursor is closed, parameters are bound and uploaded through sendParameters, and the
 * statement runs. Both paths copy returned parameter values back into params and set stmtOpen, so
 * the next run closes the cursor first.
 */
package sco.sqlr;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

import sco.sunrpc.RPCException;
import sco.sunrpc.xdrNull;

class SqlrPreparedStatement extends SqlrStatement implements PreparedStatement {
    /**
     * One value per placeholder, with index 0 holding parameter 1. A slot stays null until a
     * setter fills it, and after execution it holds whatever the server sent back for that
     * parameter.
     */
    data_u[] params;
    /**
     * Per-slot direction code kept by setParamType: 0 unset, else an SQL_PARAM_ code.
     */
    int[] paramtype;
    /**
     * numCols and numParams come from the prepare response and fix the width of result sets and
     * the size of params; lastParam is the index most recently accepted by checkParameter.
     */
    int numCols, numParams, lastParam;

    /**
     * Makes two round trips in a fixed order: first allocate a statement to get its tag, then
     * prepare the SQL under that tag. RPC failures become an SQLException, and errors the server
     * reports are raised through checkException.
     */
    public SqlrPreparedStatement(String sql,
                                 SqlrClient client,
                                 SqlrConnection con) throws SQLException {
        super(client, con);

        allocstmt_res allocres;
        prepare_args args;
        prepare_res res;

        try {
            allocres = sClient.SQLAllocStmt(new xdrNull());
            // The tag is stored before checkException, so the statement keeps it even when the
            // allocation reports an error.
            stmtTag = allocres.getTag();
            allocres.checkException(this);
            args = new prepare_args(stmtTag, sql);

            res = sClient.SQLPrepare(args);
            res.checkException(this);
            numCols = res.getCols();
            numParams = res.getParams();

            // Both arrays match the server's parameter count; with zero parameters, every setter
            // fails the index check.
            params = new data_u[numParams];
            paramtype = new int[numParams];

        } catch (RPCException rpcex) {
            throw new SQLException("RPC Error: " +
                                   rpcex.getMessage(), "08S01");
        }
    }

    /**
     * Each call builds a new result set on the statement's tag and replaces rs. No rows are
     * fetched here; the result set pulls its first block on its first next().
     */
    public ResultSet executeQuery() throws SQLException {

        // The extended path sends the open flag, values and directions in one request, so closing
        // the old cursor, binding and executing need no separate calls.
        if (sClient.doesExtendedExecute()) {

            executeex_res r;
            execute_args eargs;
            try {
                eargs = new execute_args(stmtTag, stmtOpen, params, paramtype);
                r = sClient.SQLExecuteEx2(eargs);
                r.checkException(this);
                // Copies returned values into params, so output parameters can be read back from
                // the same slots.
                r.getParams(params);

                rs = new SqlrResultSet(stmtTag, sClient, numCols, false);
                stmtOpen = true;
                return rs;

            } catch (RPCException rpcex) {
                throw new SQLException("RPC Error: " +
                                       rpcex.getMessage(), "08S01");
            }
        } else {
            try {
                execute_res er;
                freestmt_args fs_args;
                generic_res r;

                // Only when an earlier execution left the statement open: its result set is closed
                // and the server cursor is closed with SQL_CLOSE rather than dropped, because the
                // same tag is executed again right after.
                if (stmtOpen) {
                    if (rs != null)
                        rs.close();
                    // SQL_CLOSE is passed here, while SqlrResultSet.close passes SQL_DROP when it
                    // frees the statement.
                    fs_args = new freestmt_args(stmtTag, SqlrClient.SQL_CLOSE);
                    r = sClient.SQLFreeStmt(fs_args);
                    r.checkException(this);
                }

                // Binding and upload must happen before SQLExecute, which runs with whatever
                // values the server holds for this tag.
                sendParameters();
                generic_args gen_args = new generic_args(stmtTag);
                er = sClient.SQLExecute(gen_args);
                er.checkException(this);
                er.getParams(params);

                // Set only after a successful execute; an exception leaves the flag as it was.
                stmtOpen = true;
                rs = new SqlrResultSet(stmtTag, sClient, numCols, false);
                return rs;

            } catch (RPCException rpcex) {
                throw new SQLException("RPC Error: " +
                                       rpcex.getMessage(), "08S01");
            }
        }
    }

    /**
     * Same two paths as executeQuery, but returns the affected row count instead of building a
     * result set; rs is not replaced.
     */
    public int executeUpdate() throws SQLException {
        if (sClient.doesExtendedExecute()) {

            executeex_res r;
            execute_args eargs;
            try {
                eargs = new execute_args(stmtTag, stmtOpen, params, paramtype);
                r = sClient.SQLExecuteEx2(eargs);
                r.checkException(this);
                r.getParams(params);
                stmtOpen = true;
                // The extended response already carries the row count, so no further call is made.
                return r.getRowCount();

            } catch (RPCException rpcex) {
                throw new SQLException("RPC Error: " +
                                       rpcex.getMessage(), "08S01");
            }
        } else {
            try {
                execute_res er;
                freestmt_args fs_args;
                generic_res r;
                rowcount_res rr;
                generic_args gen_args;

                // Same cursor close as in executeQuery, so an update after a query starts from a
                // closed cursor.
                if (stmtOpen) {
                    if (rs != null)
                        rs.close();
                    fs_args = new freestmt_args(stmtTag, SqlrClient.SQL_CLOSE);
                    r = sClient.SQLFreeStmt(fs_args);
                    r.checkException(this);
                }

                sendParameters();

                gen_args = new generic_args(stmtTag);
                er = sClient.SQLExecute(gen_args);
                er.checkException(this);
                er.getParams(params);

                stmtOpen = true;

                // A third round trip after the execute; gen_args can be reused because it was
                // built from the tag alone.
                rr = sClient.SQLRowCount(gen_args);
                rr.checkException(this);
                return rr.rowCount();

            } catch (RPCException rpcex) {
                throw new SQLException("RPC Error: " +
                               rpcex.getMessage(), "08S01");
            }
        }
    }

    /**
     * Stores a null value typed with the caller's SQL type code; like every setter here, it marks
     * the slot as input.
     */
    public void setNull(int parameterIndex, int type) throws SQLException {
        checkParameter(parameterIndex);
        params[parameterIndex - 1] = data_u.newDataByType(data_u.SQL_NULL,
            type);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);
    }

    public void setBoolean(int parameterIndex, boolean x) throws SQLException {
        checkParameter(parameterIndex);
        params[parameterIndex - 1] = data_u.newData(x);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);

    }

    public void setByte(int parameterIndex, byte x) throws SQLException {
        checkParameter(parameterIndex);
        // The byte is widened to short with its sign kept, so (byte) -5 is sent as short -5.
        params[parameterIndex - 1] = data_u.newData( (short) (x));
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);

    }

    public void setShort(int parameterIndex, short x) throws SQLException {
        checkParameter(parameterIndex);
        params[parameterIndex - 1] = data_u.newData(x);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);

    }

    public void setInt(int parameterIndex, int x) throws SQLException {
        checkParameter(parameterIndex);
        params[parameterIndex - 1] = data_u.newData(x);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);

    }

    public void setLong(int parameterIndex, long x) throws SQLException {
        checkParameter(parameterIndex);
        params[parameterIndex - 1] = data_u.newData(x);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);

    }

    public void setFloat(int parameterIndex, float x) throws SQLException {
        checkParameter(parameterIndex);
        params[parameterIndex - 1] = data_u.newData(x);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);

    }

    public void setDouble(int parameterIndex, double x) throws SQLException {
        checkParameter(parameterIndex);
        params[parameterIndex - 1] = data_u.newData(x);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);

    }

    public void setBigDecimal(int parameterIndex,
                              BigDecimal x) throws SQLException {
        checkParameter(parameterIndex);
        params[parameterIndex - 1] = data_u.newData(x);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);
    }

    public void setString(int parameterIndex, String x) throws SQLException {
        checkParameter(parameterIndex);
        params[parameterIndex - 1] = data_u.newData(x);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);
    }

    public void setBytes(int parameterIndex, byte[] x) throws SQLException {
        checkParameter(parameterIndex);
        params[parameterIndex - 1] = data_u.newData(x);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);

    }

    public void setDate(int parameterIndex, Date x) throws SQLException {
        checkParameter(parameterIndex);
        params[parameterIndex - 1] = data_u.newData(x);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);

    }

    public void setTime(int parameterIndex, Time x) throws SQLException {
        checkParameter(parameterIndex);
        params[parameterIndex - 1] = data_u.newData(x);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);

    }

    public void setTimestamp(int parameterIndex, Timestamp x) throws

        SQLException {
        checkParameter(parameterIndex);
        params[parameterIndex - 1] = data_u.newData(x);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);

    }

    /**
     * Reads up to length bytes, over as many read calls as the stream needs, and turns them into a
     * String with the deprecated high-byte constructor, high byte 0, so each byte becomes one char
     * of that value.
     */
    public void setAsciiStream(int parameterIndex,
                               java.io.InputStream x,
                               int length) throws SQLException {
        checkParameter(parameterIndex);
        // length is also the buffer size, so 0 gives an empty value and a negative length throws
        // NegativeArraySizeException here. If the stream ends early, readNBytes stops and the tail
        // of buf stays zero bytes, which go into the value.
        byte[] buf = new byte[length];
        try {
            // The stream is read but not closed; closing it stays with the caller.
            x.readNBytes(buf, 0, length);
        } catch (IOException e) {
            throw new SQLException("IOException while reading AsciiStream: \n" +
                                   e.getMessage(), "S1000");
        }
        String sbuf = new String(buf, 0);
        params[parameterIndex - 1] = data_u.newData(sbuf);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);

    }

    public void setUnicodeStream(int parameterIndex,
                                 java.io.InputStream x,
                                 int length) throws SQLException {
        throw new SQLException("Unicode streams not supported", "S1C00");
    }

    /**
     * Reads as setAsciiStream does, but the bytes are stored as they are.
     */
    public void setBinaryStream(int parameterIndex,
                                java.io.InputStream x,
                                int length) throws SQLException {
        checkParameter(parameterIndex);
        // Same sizing rules as setAsciiStream: an early end of stream leaves zero bytes at the
        // tail of the stored array.
        byte[] buf = new byte[length];
        try {
            x.readNBytes(buf, 0, length);
        } catch (IOException e) {
            throw new SQLException(
                                   "IOException while reading BinaryStream: \n"
                                   + e.getMessage(), "S1000");
        }
        params[parameterIndex - 1] = data_u.newData(buf);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);

    }

    /**
     * Frees every slot and resets its direction to 0. The next setter then records a fresh
     * direction instead of being merged into SQL_PARAM_INPUT_OUTPUT by setParamType.
     */
    public void clearParameters() throws SQLException {
        for (int i = 0; i < numParams; i++) {
            data_u.freeData(params[i]);
            params[i] = null;
            paramtype[i] = 0;
        }
    }

    /**
     * Converting x to the requested SQL type and scale is left to data_u.newUnknownData.
     */
    public void setObject(int parameterIndex,
                          Object x,
                          int targetSqlType,
                          int scale) throws SQLException {
        checkParameter(parameterIndex);
        params[parameterIndex - 1] = data_u.newUnknownData(x, targetSqlType,
            scale);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);
    }

    public void setObject(int parameterIndex,
                          Object x,
                          int targetSqlType) throws SQLException {
        // Delegates with scale 0.
        setObject(parameterIndex, x, targetSqlType, 0);
    }

    /**
     * With no target type given, data_u.newUnknownData is handed only the object itself.
     */
    public void setObject(int parameterIndex,
                          Object x) throws SQLException {
        checkParameter(parameterIndex);
        params[parameterIndex - 1] = data_u.newUnknownData(x);
        setParamType(parameterIndex - 1, SqlrClient.SQL_PARAM_INPUT);
    }

    /**
     * Runs as a query, as Statement.execute(String) does, and always returns true; the result is
     * available through getResultSet.
     */
    public boolean execute() throws SQLException {
        executeQuery();
        return true;
    }

    /**
     * Accepts 1 through numCols; with numCols 3, both 0 and 4 throw.
     */
    protected void checkColumn(int colnum) throws SQLException {
        if (colnum > numCols || colnum < 1)
            throw new SQLException("Invalid Column Number", "S1002");
    }

    /**
     * Accepts 1 through numParams and records the accepted index in lastParam; a rejected index
     * throws before lastParam changes.
     */
    protected void checkParameter(int x) throws SQLException {
        if (x > numParams || x < 1)
            throw new SQLException("Invalid Parameter Number", "S1093");
        lastParam = x;
    }

    // 0 = unset; a parameter set with differing types becomes SQL_PARAM_INPUT_OUTPUT
    protected void setParamType(int parameterIndex, int type) {
        // Example: the first setString on a slot stores SQL_PARAM_INPUT, and later input setters
        // match it and leave it. A different direction code on the same slot fails the second test
        // and turns the slot into SQL_PARAM_INPUT_OUTPUT.
        if (paramtype[parameterIndex] == 0) {
            paramtype[parameterIndex] = type;
        }
        if (paramtype[parameterIndex] != type) {
            paramtype[parameterIndex] = SqlrClient.SQL_PARAM_INPUT_OUTPUT;
        }
    }

    /**
     * Makes one SQLSetParam call for each slot whose direction is SQL_PARAM_INPUT or
     * SQL_PARAM_INPUT_OUTPUT, then one SQLPutDataMulti with the whole array, so three input
     * parameters cost four round trips.
     */
    protected void sendParameters() throws SQLException {
        generic_res res;
        putdatamulti_args pm_args;
        setparam_args args;

        try {
            // One args object serves every slot; setParams refills it before each call.
            args = new setparam_args();
            for (int i = 0; i < numParams; i++) {
                if (paramtype[i] == SqlrClient.SQL_PARAM_INPUT_OUTPUT || paramtype[i] == SqlrClient.SQL_PARAM_INPUT) {
                    // Type, precision and scale are read from the stored value itself, so they
                    // follow whichever setter last filled the slot.
                    args.setParams(stmtTag, i + 1, params[i].getType(),
                                   params[i].getPrecision(),
                                   params[i].getScale(), paramtype[i]);
                    res = sClient.SQLSetParam(args);
                    res.checkException(this);
                }
            }
            // The upload carries the whole params array, including slots the loop above did not
            // bind.
            pm_args = new putdatamulti_args(stmtTag, params);
            res = sClient.SQLPutDataMulti(pm_args);
            res.checkException(this);

        } catch (RPCException rpcex) {
            throw new SQLException("RPC Error: " +
                                   rpcex.getMessage(), "08S01");
        }

    }

    /**
     * National strings go through setString and are stored the same way.
     */
    public void setNString(int parameterIndex, String value) throws SQLException {
        setString(parameterIndex, value);
    }

    /**
     * typeName is not used.
     */
    public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
        setNull(parameterIndex, sqlType);
    }

    /**
     * cal is not used; the value is stored exactly as the two-argument setDate stores it.
     */
    public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
        setDate(parameterIndex, x);
    }

    /**
     * cal is not used here either.
     */
    public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
        setTime(parameterIndex, x);
    }

    /**
     * cal is not used; see setTimestamp without a calendar.
     */
    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
        setTimestamp(parameterIndex, x);
    }

    /**
     * length is narrowed to int before delegating, so only lengths within int range keep their
     * value.
     */
    public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
        setAsciiStream(parameterIndex, x, (int) length);
    }

    /**
     * Narrowed to int the same way as the ASCII overload.
     */
    public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
        setBinaryStream(parameterIndex, x, (int) length);
    }

    /**
     * Only the stream setters that take a length are supported; these overloads throw.
     */
    public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
        throw new SQLException("Streams without a length not supported", "S1C00");
    }

    public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
        throw new SQLException("Streams without a length not supported", "S1C00");
    }

    /**
     * Reader-based setters of every kind throw, with or without a length.
     */
    public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
        throw new SQLException("Character streams not supported", "S1C00");
    }

    public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
        throw new SQLException("Character streams not supported", "S1C00");
    }

    public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
        throw new SQLException("Character streams not supported", "S1C00");
    }

    public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
        throw new SQLException("Character streams not supported", "S1C00");
    }

    public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
        throw new SQLException("Character streams not supported", "S1C00");
    }

    /**
     * Refs, LOBs, arrays, URLs, row ids and XML values cannot be bound; each setter for them
     * throws.
     */
    public void setRef(int parameterIndex, Ref x) throws SQLException {
        throw new SQLException("Refs not supported", "S1C00");
    }

    public void setBlob(int parameterIndex, Blob x) throws SQLException {
        throw new SQLException("Blobs not supported", "S1C00");
    }

    public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
        throw new SQLException("Blobs not supported", "S1C00");
    }

    public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
        throw new SQLException("Blobs not supported", "S1C00");
    }

    public void setClob(int parameterIndex, Clob x) throws SQLException {
        throw new SQLException("Clobs not supported", "S1C00");
    }

    public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
        throw new SQLException("Clobs not supported", "S1C00");
    }

    public void setClob(int parameterIndex, Reader reader) throws SQLException {
        throw new SQLException("Clobs not supported", "S1C00");
    }

    public void setNClob(int parameterIndex, NClob value) throws SQLException {
        throw new SQLException("NClobs not supported", "S1C00");
    }

    public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
        throw new SQLException("NClobs not supported", "S1C00");
    }

    public void setNClob(int parameterIndex, Reader reader) throws SQLException {
        throw new SQLException("NClobs not supported", "S1C00");
    }

    public void setArray(int parameterIndex, Array x) throws SQLException {
        throw new SQLException("Arrays not supported", "S1C00");
    }

    public void setURL(int parameterIndex, URL x) throws SQLException {
        throw new SQLException("URLs not supported", "S1C00");
    }

    public void setRowId(int parameterIndex, RowId x) throws SQLException {
        throw new SQLException("Row ids not supported", "S1C00");
    }

    public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
        throw new SQLException("SQLXML not supported", "S1C00");
    }

    /**
     * Each execution binds exactly one set of values; batching throws.
     */
    public void addBatch() throws SQLException {
        throw new SQLException("Batch updates not supported", "S1C00");
    }

    /**
     * Column metadata is only available after execution, through the result set's getMetaData.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        throw new SQLException("Metadata before execution not supported", "S1C00");
    }

    public ParameterMetaData getParameterMetaData() throws SQLException {
        throw new SQLException("Parameter metadata not supported", "S1C00");
    }
}
