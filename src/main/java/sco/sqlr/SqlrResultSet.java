/*
 * Implements a forward-only, read-only result set that pulls rows from the server in blocks.
 * next() fetches a block through SQLFetch into resCache, then steps through it by index, freeing
 * each row it leaves, and fetches the following block once the index reaches the block's row
 * count. Getters pass the caller's column number through checkColumn, which can hide columns with
 * skip and skipover and shift them by colOffset, then read the cached data_u of the current row. A
 * metadata object, built on first need, supplies the column labels used for lookup by name.
 * Constructors and setters let other code expose a column window over a statement's rows, or build
 * a zero-width set that is already at its end.
 */
package sco.sqlr;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;

import sco.sunrpc.RPCException;

public class SqlrResultSet implements ResultSet, SqlrObject {
    /**
     * rowNum is the current index into resCache and lastRow the number of rows in the cached
     * block; serverRowNum is the server row where that block starts. rowCount counts next() calls
     * against maxRows, where 0 means no limit. numCols is the count exposed to callers and
     * realCols the count fetched per row.
     */
    int stmtTag, rowNum, rowCount, maxRows, serverRowNum, lastRow, numCols, realCols, lastCol, colOffset, skip, skipover;
    /**
     * atEnd stops further fetches and makes getters throw; forMetaData decides whether close()
     * frees the server statement.
     */
    boolean atEnd, forMetaData;
    SqlrClient sClient;
    /**
     * Maps lower-cased column label to 1-based exposed index; built on the first lookup by name.
     */
    Hashtable nameColCache;
    SqlrResultSetMetaData metaData;
    /**
     * The last fetch response, passed back to SQLFetch on the next fetch.
     */
    fetch_res res;
    /**
     * Current block of rows, indexed as [row][fetched column - 1].
     */
    data_u[][] resCache;
    /**
     * Column types learned from the first fetch; once known, they are sent with each later fetch
     * request.
     */
    xdrfCType[] resTypes;
    private SQLWarning warnings;

    /**
     * Starts with no cached block (lastRow 0), so the first next() fetches from server row 0.
     * realCols is fixed here, while numCols may be narrowed later.
     */
    SqlrResultSet(int stmtTag, SqlrClient sClient, int numCols,
                  boolean forMetaData) {
        this.stmtTag = stmtTag;
        this.sClient = sClient;
        this.numCols = numCols;
        realCols = numCols;
        metaData = null;
        nameColCache = null;
        rowNum = 0;
        serverRowNum = 0;
        lastRow = 0;
        lastCol = 0;
        colOffset = 0;
        atEnd = false;
        this.forMetaData = forMetaData;
    }

    // Constructs a ResultSet wrapper that points to only
    // certain columns of the original
    SqlrResultSet(int stmtTag, SqlrClient sClient, int numCols,
                         int colOffset) {
        this.stmtTag = stmtTag;
        this.sClient = sClient;
        this.numCols = numCols;
        realCols = numCols;
        metaData = null;
        nameColCache = null;
        serverRowNum = 0;
        rowNum = 0;
        lastRow = 0;
        // Exposed column n reads fetched column n + colOffset. forMetaData is forced true, so
        // close() drops the statement.
        this.colOffset = colOffset;
        atEnd = false;
        this.forMetaData = true;
    }

    // Constructs a disconnected ResultSet
    // to use for ResultSet's of zero width
    SqlrResultSet() {
        this.stmtTag = 0;
        this.sClient = null;
        this.numCols = 0;
        realCols = 0;
        metaData = null;
        nameColCache = null;
        rowNum = 0;
        lastCol = 0;
        colOffset = 0;
        // With atEnd true, next() returns false at once and every getter throws an invalid cursor
        // state error; with stmtTag 0, close() does nothing.
        atEnd = true;
    }

    /**
     * Narrows the window without changing realCols: setOffset(2, 3) exposes fetched columns 3 to 5
     * as columns 1 to 3.
     */
    void setOffset(int offset, int colsToExpose) {
        colOffset = offset;
        numCols = colsToExpose;
    }

    /**
     * Changes only the exposed count; exposed columns past realCols read as SQL NULL through
     * getData.
     */
    void fudgeCols(int colsToExpose) {
        numCols = colsToExpose;
    }

    /**
     * Hides skipOver columns after the first skip exposed ones. setSkip(2, 1) on 5 columns leaves
     * 4 exposed, with column 3 reading fetched column 4. Each call subtracts skipOver from numCols
     * again.
     */
    void setSkip(int skip, int skipOver) {
        this.skip = skip;
        this.skipover = skipOver;
        numCols -= skipOver;
    }

    /**
     * Returns true while rows remain in the cached block and otherwise fetches the next block.
     * Getters can read row data only after a call has returned true.
     */
    public boolean next() throws SQLException {
        if (atEnd)
            return false;
        // rowCount grows on each call that gets past atEnd, so with maxRows 5 the sixth call
        // returns false without touching the cache or the server.
        rowCount++;
        if (maxRows != 0 && rowCount > maxRows)
            return false;
        rowNum++;
        // Example with a block of 10 rows: the fetch leaves rowNum at 0, calls two through ten
        // move it to 1 through 9, and call eleven finds rowNum 10, which equals lastRow, and
        // fetches.
        if (rowNum < lastRow) {
            // Release the cached data of the row just left
            for (int i = 0; i < realCols; i++) {
                // The index is rowNum - 1 because rowNum has already been advanced past that row.
                data_u.freeData(resCache[rowNum - 1][i]);
            }

            return true;
        }
        try {
            sClient.debuglog(SqlrClient.DEBUG_RESULTS,
                             "ResultSet.next(): calling host for data");
            fetch_args fargs;
            // Advances the start by the size of the block just used: 0 on the first fetch, then
            // 10, 20 and so on for blocks of 10 rows.
            serverRowNum += lastRow;
            // After the first block, the known column types go along with the request.
            if (resTypes != null)
                fargs = new fetch_args(stmtTag, serverRowNum, true, realCols,
                                       resTypes);
            else
                fargs = new fetch_args(stmtTag, serverRowNum, false, realCols);

            // The previous response object is handed to SQLFetch together with the new request.
            res = sClient.SQLFetch(fargs, res);

            // Return code 100 ends the set. Any other nonzero code first retrieves the server's
            // last error and passes it through checkException. After that, code 1 continues with
            // the fetched rows, while every other code ends the set.
            if (res.getRetcode() == 100) {
                atEnd = true;
                return false;
            } else if (res.getRetcode() != 0) {
                generic_args gen_args = new generic_args(stmtTag);
                generic_res ge =
                    sClient.SQLGetLastError(gen_args, res.getRetcode());
                ge.checkException(this);
                if (res.getRetcode() != 1) {
                    atEnd = true;
                    return false;
                }
            }
            // A successful fetch replaces the block and puts the cursor on its first row.
            resCache = res.getRescache();
            resTypes = res.getResTypes();
            rowNum = 0;
            lastRow = res.getRowCount();
            return true;
        } catch (RPCException rpcex) {
            throw new SQLException("RPC Error: " + rpcex.getMessage(), "08S01");
        }
    }

    /**
     * Frees the server statement with SQL_DROP only for result sets created with forMetaData true.
     * Others, including those executeQuery builds, return without any call.
     */
    public void close() throws SQLException {
        if (!forMetaData || stmtTag == 0)
            return;
        try {
            freestmt_args fs_args =
                new freestmt_args(stmtTag, SqlrClient.SQL_DROP);
            generic_res r = sClient.SQLFreeStmt(fs_args);
            // The tag is cleared before checkException, so even after a reported error a second
            // close or a finalize has nothing left to do.
            stmtTag = 0;
            r.checkException(this);
        } catch (RPCException rpcex) {
            throw new SQLException("RPC Error: " + rpcex.getMessage(), "08S01");
        }
    }

    /**
     * Lets garbage collection release a server statement that was never closed; SQLExceptions are
     * discarded because no caller is there to receive them.
     */
    protected void finalize() {
        try {
            close();
        } catch (SQLException sqle) {
        }
    }

    /**
     * Looks at the column last read by a getter, already mapped by checkColumn, on the current
     * cached row; a missing entry counts as null.
     */
    final public boolean wasNull() throws SQLException {
        if (resCache[rowNum][lastCol - 1] == null)
            return true;
        return resCache[rowNum][lastCol - 1].IsNull();
    }

    /**
     * When the cached value reports HasInfo, the rest of the text is first fetched with
     * getCharRemainder. That call gets the cached row index and the caller's column number as
     * passed in.
     */
    final public String getString(int columnIndex) throws SQLException {
        data_u rdata = getData(columnIndex);
        if (rdata.HasInfo())
            rdata.getCharRemainder(sClient, stmtTag, rowNum, columnIndex);
        return rdata.getString();
    }

    /**
     * The typed getters convert the cached value through data_u and never fetch a remainder,
     * unlike getString and getBytes.
     */
    final public boolean getBoolean(int columnIndex) throws SQLException {
        return getData(columnIndex).getBoolean();
    }

    final public byte getByte(int columnIndex) throws SQLException {
        return getData(columnIndex).getByte();
    }

    final public short getShort(int columnIndex) throws SQLException {
        return getData(columnIndex).getShort();
    }

    final public int getInt(int columnIndex) throws SQLException {
        return getData(columnIndex).getInt();
    }

    final public long getLong(int columnIndex) throws SQLException {
        return getData(columnIndex).getLong();
    }

    final public float getFloat(int columnIndex) throws SQLException {
        return getData(columnIndex).getFloat();
    }

    final public double getDouble(int columnIndex) throws SQLException {
        return getData(columnIndex).getDouble();
    }

    /**
     * scale is not used; the value comes straight from the cached data's getBigDecimal.
     */
    final public BigDecimal getBigDecimal(int columnIndex,
                                          int scale) throws SQLException {
        return getData(columnIndex).getBigDecimal();
    }

    /**
     * Same remainder step as getString, through getByteRemainder.
     */
    final public byte[] getBytes(int columnIndex) throws SQLException {
        data_u rdata = getData(columnIndex);
        if (rdata.HasInfo())
            rdata.getByteRemainder(sClient, stmtTag, rowNum, columnIndex);
        return rdata.getBytes();
    }

    final public Date getDate(int columnIndex) throws SQLException {
        return getData(columnIndex).getDate();
    }

    final public Time getTime(int columnIndex) throws SQLException {
        return getData(columnIndex).getTime();
    }

    final public Timestamp getTimestamp(int columnIndex) throws SQLException {
        return getData(columnIndex).getTimestamp();
    }

    /**
     * A null column gives null instead of a stream. Otherwise the stream starts from the cached
     * string and also gets the tag, cached row index, column number and the HasInfo flag; each
     * getData call repeats the column check.
     */
    final public InputStream getAsciiStream(int columnIndex) throws SQLException {

        if (getData(columnIndex).IsNull())
            return null;

        return new asciiInputStream(sClient,
                                    getData(columnIndex).getString(),
                                    stmtTag,
                                    rowNum,
                                    columnIndex,
                                    getData(columnIndex).HasInfo());
    }

    final public InputStream getUnicodeStream(int columnIndex) throws SQLException {
        throw new SQLException("Unicode streams not supported", "S1C00");
    }

    /**
     * Same as getAsciiStream, but built from the cached bytes.
     */
    final public InputStream getBinaryStream(int columnIndex) throws SQLException {

        if (getData(columnIndex).IsNull())
            return null;

        return new binaryInputStream(sClient,
                                     getData(columnIndex).getBytes(),
                                     stmtTag,
                                     rowNum,
                                     columnIndex,
                                     getData(columnIndex).HasInfo());
    }
    /**
     * Lookups by name resolve through findColumn, so an unknown name throws before any data is
     * read.
     */
    public String getString(String columnName) throws SQLException {
        return getString(findColumn(columnName));
    }

    public boolean getBoolean(String columnName) throws SQLException {
        return getData(findColumn(columnName)).getBoolean();
    }

    public byte getByte(String columnName) throws SQLException {
        return getData(findColumn(columnName)).getByte();
    }

    public short getShort(String columnName) throws SQLException {
        return getData(findColumn(columnName)).getShort();
    }

    public int getInt(String columnName) throws SQLException {
        return getData(findColumn(columnName)).getInt();
    }

    public long getLong(String columnName) throws SQLException {
        return getData(findColumn(columnName)).getLong();
    }

    public float getFloat(String columnName) throws SQLException {
        return getData(findColumn(columnName)).getFloat();
    }

    public double getDouble(String columnName) throws SQLException {
        return getData(findColumn(columnName)).getDouble();
    }

    public BigDecimal getBigDecimal(String columnName,
                                    int scale) throws SQLException {
        return getData(findColumn(columnName)).getBigDecimal();
    }

    /**
     * getString and getBytes by name reuse the index forms, so the remainder fetch applies here
     * too.
     */
    public byte[] getBytes(String columnName) throws SQLException {
        return getBytes(findColumn(columnName));
    }

    public Date getDate(String columnName) throws SQLException {
        return getData(findColumn(columnName)).getDate();
    }

    public Time getTime(String columnName) throws SQLException {
        return getData(findColumn(columnName)).getTime();
    }

    public Timestamp getTimestamp(String columnName) throws SQLException {
        return getData(findColumn(columnName)).getTimestamp();
    }

    public InputStream getAsciiStream(String columnName) throws SQLException {
        return getAsciiStream(findColumn(columnName));
    }

    /**
     * findColumn runs first, so an unknown name reports the missing column rather than the
     * unsupported stream.
     */
    public InputStream getUnicodeStream(String columnName) throws SQLException {
        findColumn(columnName);
        throw new SQLException("Unicode streams not supported", "S1C00");
    }

    public InputStream getBinaryStream(String columnName) throws SQLException {
        return getBinaryStream(findColumn(columnName));
    }

    /**
     * Asks the server for the cursor name on each call; nothing is cached.
     */
    public String getCursorName() throws SQLException {
        generic_args args;
        getcursorname_res res;
        try {
            args = new generic_args(stmtTag);
            res = sClient.SQLGetCursorName(args);
            res.checkException(this);
            return res.getName();

        } catch (RPCException rpcex) {
            throw new SQLException("RPC Error: " + rpcex.getMessage(), "08S01");
        }
    }

    /**
     * Built once and shared with findColumn and fudgeCol, using the window and skip settings in
     * force at that moment; later setOffset or setSkip calls do not rebuild it.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        if (metaData == null)
            metaData = new SqlrResultSetMetaData(sClient, numCols, this,
                                                 colOffset, skip, skipover);
        return metaData;
    }

    /**
     * Returns the data_u's own object form, with no remainder fetch.
     */
    public Object getObject(int columnIndex) throws SQLException {
        return getData(columnIndex).getObject();
    }

    public Object getObject(String columnName) throws SQLException {
        return getObject(findColumn(columnName));
    }

    /**
     * Lookup ignores case because both the labels and the requested name are lower-cased. If two
     * exposed columns share a label, the later index overwrites the earlier one in the map, so the
     * last wins. A null name throws NullPointerException from toLowerCase.
     */
    public int findColumn(String columnName) throws SQLException {
        if (nameColCache == null) {
            if (metaData == null)
                metaData = new SqlrResultSetMetaData(sClient, numCols, this,
                                                     colOffset, skip, skipover);
            nameColCache = new Hashtable();

            // Only exposed columns 1 through numCols are indexed, and the map is built only once.
            for (int i = 1; i <= numCols; i++) {
                nameColCache.put(metaData.getColumnLabel(i).toLowerCase(),
                                 new Integer(i));
            }
        }
        Integer res = (Integer) nameColCache.get(columnName.toLowerCase());

        if (res == null)
            throw new SQLException("Column name not found", "S0022");

        return res.intValue();
    }

    /**
     * Throws once the set has ended. Otherwise it maps the caller's column, remembers the result
     * for wasNull, and returns the cached value, or a fresh SQL NULL for a mapped column beyond
     * realCols.
     */
    final private data_u getData(int columnIndex) throws SQLException {
        if (atEnd)
            throw new SQLException("Invalid cursor state", "24000");

        columnIndex = checkColumn(columnIndex);
        lastCol = columnIndex;
        if (columnIndex > realCols)
            return data_u.newDataByType(data_u.SQL_NULL);

        return resCache[rowNum][columnIndex - 1];
    }

    /**
     * Validates against the exposed count, then maps to the fetched column. Example with skip 2,
     * skipover 1 and colOffset 1: column 2 stays 2 and becomes 3, while column 3 becomes 4 and
     * then 5. A skip of 0 turns off the skip step.
     */
    final int checkColumn(int columnIndex) throws SQLException {
        if (columnIndex > numCols || columnIndex < 1)
            throw new SQLException("Invalid Column Number " + columnIndex,
                                   "S1002");
        if (skip != 0 && columnIndex > skip)
            columnIndex += skipover;

        columnIndex += colOffset;

        return columnIndex;
    }

    /**
     * Adds a column name and label to the metadata, creating the metadata first if needed.
     */
    void fudgeCol(String name, String label) throws SQLException {
        if (metaData == null)
            metaData = new SqlrResultSetMetaData(sClient, numCols, this,
                                                 colOffset, skip, skipover);
        metaData.addCol(name, label);
    }

    /**
     * Returns the head of the warning chain, or null after clearWarnings.
     */
    public SQLWarning getWarnings() throws SQLException {
        return warnings;
    }

    public void clearWarnings() throws SQLException {
        warnings = null;
    }

    /**
     * Chains onto the first warning; setNextWarning appends at the end of the existing chain, so
     * warnings keep their arrival order.
     */
    public void addWarning(SQLWarning warning) {
        if (warnings != null)
            warnings.setNextWarning(warning);
        else
            warnings = warning;
    }

    /**
     * 0 means no limit; next() compares this value with rowCount.
     */
    void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    /**
     * Delegates with scale 0, which the two-argument form ignores anyway.
     */
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        return getBigDecimal(columnIndex, 0);
    }

    public BigDecimal getBigDecimal(String columnName) throws SQLException {
        return getBigDecimal(findColumn(columnName), 0);
    }

    public String getNString(int columnIndex) throws SQLException {
        return getString(columnIndex);
    }

    public String getNString(String columnName) throws SQLException {
        return getString(columnName);
    }

    /**
     * The Calendar is not used by any of these date and time overloads.
     */
    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        return getDate(columnIndex);
    }

    public Date getDate(String columnName, Calendar cal) throws SQLException {
        return getDate(columnName);
    }

    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        return getTime(columnIndex);
    }

    public Time getTime(String columnName, Calendar cal) throws SQLException {
        return getTime(columnName);
    }

    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
        return getTimestamp(columnIndex);
    }

    public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException {
        return getTimestamp(columnName);
    }

    /**
     * Fixed answers describing this set: forward only and read only.
     */
    public int getType() throws SQLException {
        return TYPE_FORWARD_ONLY;
    }

    public int getConcurrency() throws SQLException {
        return CONCUR_READ_ONLY;
    }

    public int getFetchDirection() throws SQLException {
        return FETCH_FORWARD;
    }

    /**
     * Only forward fetching exists, and block size comes from each fetch response, so setting
     * direction or fetch size throws.
     */
    public void setFetchDirection(int direction) throws SQLException {
        throw new SQLException("Fetch direction not supported", "S1C00");
    }

    public void setFetchSize(int rows) throws SQLException {
        throw new SQLException("Fetch size not supported", "S1C00");
    }

    public int getFetchSize() throws SQLException {
        throw new SQLException("Fetch size not supported", "S1C00");
    }

    public int getHoldability() throws SQLException {
        throw new SQLException("Holdability not supported", "S1C00");
    }

    /**
     * No reference back to the statement is kept, so getStatement and isClosed throw.
     */
    public Statement getStatement() throws SQLException {
        throw new SQLException("getStatement not supported", "S1C00");
    }

    public boolean isClosed() throws SQLException {
        throw new SQLException("isClosed not supported", "S1C00");
    }

    /**
     * No scrolling or position queries; the cursor moves only through next().
     */
    public boolean isBeforeFirst() throws SQLException {
        throw new SQLException("Scrollable result sets not supported", "S1C00");
    }

    public boolean isAfterLast() throws SQLException {
        throw new SQLException("Scrollable result sets not supported", "S1C00");
    }

    public boolean isFirst() throws SQLException {
        throw new SQLException("Scrollable result sets not supported", "S1C00");
    }

    public boolean isLast() throws SQLException {
        throw new SQLException("Scrollable result sets not supported", "S1C00");
    }

    public boolean first() throws SQLException {
        throw new SQLException("Scrollable result sets not supported", "S1C00");
    }

    public boolean last() throws SQLException {
        throw new SQLException("Scrollable result sets not supported", "S1C00");
    }

    public boolean previous() throws SQLException {
        throw new SQLException("Scrollable result sets not supported", "S1C00");
    }

    public void beforeFirst() throws SQLException {
        throw new SQLException("Scrollable result sets not supported", "S1C00");
    }

    public void afterLast() throws SQLException {
        throw new SQLException("Scrollable result sets not supported", "S1C00");
    }

    public int getRow() throws SQLException {
        throw new SQLException("Scrollable result sets not supported", "S1C00");
    }

    public boolean absolute(int row) throws SQLException {
        throw new SQLException("Scrollable result sets not supported", "S1C00");
    }

    public boolean relative(int rows) throws SQLException {
        throw new SQLException("Scrollable result sets not supported", "S1C00");
    }

    /**
     * Character streams, LOBs, refs, arrays, URLs, row ids, XML, and typed or mapped getObject are
     * not offered by index or by name; each getter throws.
     */
    public Reader getCharacterStream(int columnIndex) throws SQLException {
        throw new SQLException("Character streams not supported", "S1C00");
    }

    public Reader getNCharacterStream(int columnIndex) throws SQLException {
        throw new SQLException("Character streams not supported", "S1C00");
    }

    public Ref getRef(int columnIndex) throws SQLException {
        throw new SQLException("Refs not supported", "S1C00");
    }

    public Blob getBlob(int columnIndex) throws SQLException {
        throw new SQLException("Blobs not supported", "S1C00");
    }

    public Clob getClob(int columnIndex) throws SQLException {
        throw new SQLException("Clobs not supported", "S1C00");
    }

    public NClob getNClob(int columnIndex) throws SQLException {
        throw new SQLException("NClobs not supported", "S1C00");
    }

    public Array getArray(int columnIndex) throws SQLException {
        throw new SQLException("Arrays not supported", "S1C00");
    }

    public URL getURL(int columnIndex) throws SQLException {
        throw new SQLException("URLs not supported", "S1C00");
    }

    public RowId getRowId(int columnIndex) throws SQLException {
        throw new SQLException("Row ids not supported", "S1C00");
    }

    public SQLXML getSQLXML(int columnIndex) throws SQLException {
        throw new SQLException("SQLXML not supported", "S1C00");
    }

    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
        throw new SQLException("Type conversions not supported", "S1C00");
    }

    public Object getObject(int columnIndex, Map<String,Class<?>> map) throws SQLException {
        throw new SQLException("Type maps not supported", "S1C00");
    }

    public Reader getCharacterStream(String columnName) throws SQLException {
        throw new SQLException("Character streams not supported", "S1C00");
    }

    public Reader getNCharacterStream(String columnName) throws SQLException {
        throw new SQLException("Character streams not supported", "S1C00");
    }

    public Ref getRef(String columnName) throws SQLException {
        throw new SQLException("Refs not supported", "S1C00");
    }

    public Blob getBlob(String columnName) throws SQLException {
        throw new SQLException("Blobs not supported", "S1C00");
    }

    public Clob getClob(String columnName) throws SQLException {
        throw new SQLException("Clobs not supported", "S1C00");
    }

    public NClob getNClob(String columnName) throws SQLException {
        throw new SQLException("NClobs not supported", "S1C00");
    }

    public Array getArray(String columnName) throws SQLException {
        throw new SQLException("Arrays not supported", "S1C00");
    }

    public URL getURL(String columnName) throws SQLException {
        throw new SQLException("URLs not supported", "S1C00");
    }

    public RowId getRowId(String columnName) throws SQLException {
        throw new SQLException("Row ids not supported", "S1C00");
    }

    public SQLXML getSQLXML(String columnName) throws SQLException {
        throw new SQLException("SQLXML not supported", "S1C00");
    }

    public <T> T getObject(String columnName, Class<T> type) throws SQLException {
        throw new SQLException("Type conversions not supported", "S1C00");
    }

    public Object getObject(String columnName, Map<String,Class<?>> map) throws SQLException {
        throw new SQLException("Type maps not supported", "S1C00");
    }

    /**
     * Every row and column update method throws, matching the read-only concurrency that
     * getConcurrency reports.
     */
    public boolean rowUpdated() throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public boolean rowInserted() throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public boolean rowDeleted() throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void insertRow() throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateRow() throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void deleteRow() throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void refreshRow() throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void cancelRowUpdates() throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void moveToInsertRow() throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void moveToCurrentRow() throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateNull(int columnIndex) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBoolean(int columnIndex, boolean x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateByte(int columnIndex, byte x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateShort(int columnIndex, short x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateInt(int columnIndex, int x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateLong(int columnIndex, long x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateFloat(int columnIndex, float x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateDouble(int columnIndex, double x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateString(int columnIndex, String x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateNString(int columnIndex, String x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBytes(int columnIndex, byte[] x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateDate(int columnIndex, Date x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateTime(int columnIndex, Time x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateObject(int columnIndex, Object x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateRef(int columnIndex, Ref x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBlob(int columnIndex, Blob x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateClob(int columnIndex, Clob x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateNClob(int columnIndex, NClob x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateArray(int columnIndex, Array x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateRowId(int columnIndex, RowId x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBlob(int columnIndex, InputStream x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateClob(int columnIndex, Reader x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateNClob(int columnIndex, Reader x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateClob(int columnIndex, Reader x, long length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateNClob(int columnIndex, Reader x, long length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    /**
     * The name-based update overloads throw the same error without looking up the name.
     */
    public void updateNull(String columnName) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBoolean(String columnName, boolean x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateByte(String columnName, byte x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateShort(String columnName, short x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateInt(String columnName, int x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateLong(String columnName, long x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateFloat(String columnName, float x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateDouble(String columnName, double x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateString(String columnName, String x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateNString(String columnName, String x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBytes(String columnName, byte[] x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateDate(String columnName, Date x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateTime(String columnName, Time x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateTimestamp(String columnName, Timestamp x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateObject(String columnName, Object x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateRef(String columnName, Ref x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBlob(String columnName, Blob x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateClob(String columnName, Clob x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateNClob(String columnName, NClob x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateArray(String columnName, Array x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateRowId(String columnName, RowId x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateSQLXML(String columnName, SQLXML x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateAsciiStream(String columnName, InputStream x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBinaryStream(String columnName, InputStream x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateCharacterStream(String columnName, Reader x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateNCharacterStream(String columnName, Reader x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBlob(String columnName, InputStream x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateClob(String columnName, Reader x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateNClob(String columnName, Reader x) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateObject(String columnName, Object x, int scaleOrLength) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateAsciiStream(String columnName, InputStream x, int length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBinaryStream(String columnName, InputStream x, int length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateCharacterStream(String columnName, Reader x, int length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateAsciiStream(String columnName, InputStream x, long length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBinaryStream(String columnName, InputStream x, long length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateCharacterStream(String columnName, Reader x, long length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateNCharacterStream(String columnName, Reader x, long length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateBlob(String columnName, InputStream x, long length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateClob(String columnName, Reader x, long length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }

    public void updateNClob(String columnName, Reader x, long length) throws SQLException {
        throw new SQLException("Result set updates not supported", "S1C00");
    }
}
