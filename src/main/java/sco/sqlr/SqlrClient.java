/*
 * Wraps a Sun RPC client so the rest of the driver can issue numbered SQLVW procedure calls to a
 * remote SQL server and get typed, XDR-decoded results back. Almost every wrapper follows one
 * pattern: it creates a fresh result object, logs the arguments if its debug category is enabled,
 * calls rpcClient with a fixed procedure number and logs the decoded result. RPC failures
 * propagate as RPCException, except in the option helpers near the end, which turn them into
 * SQLException and check the server's status with checkException. The constructor reads debug
 * settings from Properties and opens the log stream that all the debuglog overloads share. Two
 * static helpers translate between java.sql.Types codes and the server's C data type codes.
 */
package sco.sqlr;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.Properties;

import sco.sunrpc.Client;
import sco.sunrpc.RPCException;
import sco.sunrpc.xdrNull;
import sco.sunrpc.xdrobject;

class SqlrClient
{
    //
    // SQLVW RPC procedure numbers
    //
    private static final int SQLVWBegin = 1;
    private static final int SQLVWEnd = 2;
    private static final int SQLVWConnect = 3;
    private static final int SQLVWDisconnect = 4;
    private static final int SQLVWAllocStmt = 5;
    private static final int SQLVWFreeStmt = 6;
    private static final int SQLVWPrepare = 7;
    private static final int SQLVWSetParam = 8;
    private static final int SQLVWSetCursorName = 9;
    private static final int SQLVWGetCursorName = 10;
    private static final int SQLVWExecute = 11;
    private static final int SQLVWFetch = 12;
    private static final int SQLVWRowCount = 13;
    private static final int SQLVWCancel = 14;
    private static final int SQLVWTransact = 15;
    private static final int SQLVWAllColAttr = 16;
    private static final int SQLVWExecDirect = 17;
    private static final int SQLVWgetInfo = 18;
    private static final int SQLVWgetTypeInfo = 19;
    private static final int SQLVWtables = 20;
    private static final int SQLVWcolumns = 21;
    private static final int SQLVWstatistics = 22;
    private static final int SQLVWprimaryKeys = 23;
    private static final int SQLVWforeignKeys = 24;
    private static final int SQLVWtablePrivileges = 25;
    private static final int SQLVWcolumnPrivileges = 26;
    private static final int SQLVWnativeSql = 27;
    private static final int SQLVWdescribeParam = 28;
    private static final int SQLVWgetData = 29;
    private static final int SQLVWputData = 30;
    private static final int SQLVWextendedFetch = 31;
    private static final int SQLVWsetScrollOptions = 32;
    private static final int SQLVWsetPos = 33;
    private static final int SQLVWsetOption = 34;
    private static final int SQLVWgetOption = 35;
    private static final int SQLVWmoreResults = 36;
    private static final int SQLVWspecialColumns = 37;
    private static final int SQLVWprocColumns = 38;
    private static final int SQLVWprocedures = 39;
    private static final int SQLVWLastError = 40;
    private static final int SQLVWsetOption2 = 41;
    private static final int SQLVWVersion = 42;
    private static final int SQLVWputDataMulti = 43;
    private static final int SQLVWConnect4 = 44;
    private static final int SQLVWSetParamEx = 45;
    private static final int SQLVWExecDirectEx = 46;
    private static final int SQLVWExecuteEx = 47;
    private static final int SQLVWBeginEx = 48;
    private static final int SQLVWVersionEx = 49;
    private static final int SQLVWExecuteEx2 = 50;
    private static final int SQLVWExecDirectEx2 = 51;
    private static final int SQLVWCancelEx = 52;

    //
    // SQL Constants
    //

    // flags for SQLFreeStmt
    final static int SQL_CLOSE = 0;
    final static int SQL_DROP = 1;
    final static int SQL_UNBIND = 2;
    final static int SQL_RESET_PARAMS = 3;

    final static int SQL_MAX_ROWS = 1;
    final static int SQL_NOSCAN = 2;
    final static int SQL_MAX_LENGTH = 3;

    final static int SQL_AUTOCOMMIT = 102;
    final static int SQL_TXN_ISOLATION = 108;
    final static int SQL_CURRENT_QUALIFIER = 109;

    final static int SQL_COMMIT = 0;
    final static int SQL_ROLLBACK = 1;

    final static int SQL_PARAM_INPUT = 1;
    final static int SQL_PARAM_INPUT_OUTPUT = 2;
    final static int SQL_PARAM_OUTPUT = 4;

    // for debuglog
    final static int DEBUG_CONNECT = 0x0001;
    final static int DEBUG_INFORMATION = 0x0002;
    final static int DEBUG_OPTIONS = 0x0004;
    final static int DEBUG_PREPARE = 0x0008;
    final static int DEBUG_EXECUTE = 0x0010;
    final static int DEBUG_RESULTS = 0x0020;
    final static int DEBUG_CATALOG = 0x0040;
    final static int DEBUG_CONVERSION = 0x0080;
    final static int DEBUG_TRANSLATION = 0x0100;

    final static int MAX_RPC_DATA_LEN = 255;


    /**
     * Channel for every call except SQLCancelEx, which sends its cancel through a client supplied
     * by the caller.
     */
    private Client rpcClient;
    /**
     * Null means logging is off. It stays null unless DebugOptions and DebugPCFile are both set,
     * the options are nonzero and the stream opens without error.
     */
    private java.io.PrintStream debugStream;
    /**
     * Bitmask matched against the flags argument of debuglog. It stays 0 when DebugOptions is
     * absent, so nothing is logged.
     */
    private int debugOpts;
    /**
     * Read and written only through setExtendedExecute and doesExtendedExecute; nothing in this
     * class branches on it.
     */
    private boolean hasExtendedExecuteRPC;

    SqlrClient( Client rpcClient, Properties properties )
    {
        // The order of checks below matters: each early return leaves debugStream null, so a
        // missing property silently disables logging rather than failing.
        hasExtendedExecuteRPC = false;
        this.rpcClient = rpcClient;

        debugStream = null;
        String strOpts = properties.getProperty("DebugOptions");
        if ( strOpts == null )
            return;
        // Integer.valueOf parses decimal only; a value such as "0x20" throws NumberFormatException
        // out of the constructor.
        debugOpts = java.lang.Integer.valueOf(strOpts).intValue();
        strOpts = properties.getProperty("DebugPCFile");
        if ( strOpts == null )
            return;
        // A zero mask returns before any file is opened, so no empty log file is created.
        if ( debugOpts == 0 )
            return;
        // The exact names "stdout" and "stderr" select the console streams; any other value is
        // treated as a file path.
        if ( strOpts.equals("stdout") ) {
            debugStream = System.out;
        } else if ( strOpts.equals("stderr") ) {
            debugStream = System.err;
        } else {
            // DebugPCAppend defaults to "1" (append). Any other number truncates the file, and
            // non-numeric text throws NumberFormatException, which the IOException handler below
            // does not catch.
            int append = Integer.parseInt(properties.getProperty("DebugPCAppend", "1"));
            try {
                if ( append == 1 ) { // we have to do some kludging to get
                                     // FileOutputStream to append
                    RandomAccessFile raf = new RandomAccessFile(strOpts, "rw");
                    raf.seek(raf.length());
                    debugStream = new PrintStream(new FileOutputStream(raf.getFD()));
                } else {
                    debugStream = new PrintStream(new FileOutputStream(strOpts));
                }
                // The blank line and banner separate this session from earlier output in an
                // appended file.
                debugStream.println("");
                debugStream.println("         ------------- Debuglog opened ------------");
            } catch (IOException ex) {
                // If the file cannot be opened, logging is switched off instead of failing the
                // connection.
                debugStream = null;
            }
        }
    }

    final void setExtendedExecute(boolean doesExtended) {
        hasExtendedExecuteRPC = doesExtended;
    }

    final boolean doesExtendedExecute() {
        return hasExtendedExecuteRPC;
    }

    /**
     * Closes the log stream when this object is collected, unless it is System.out or System.err.
     */
    protected void finalize()
    {
        // The console streams are shared by the whole process, so only a file stream opened by the
        // constructor is closed.
        if ( debugStream != null && debugStream != System.out && debugStream != System.err )
            debugStream.close();
    }

    /**
     * Prints the local time as zero-padded HH:MM:SS plus a space before each log line. For
     * example, 9:05:03 becomes "09:05:03 ".
     */
    private void stamp()
    {
        Date now = new Date();
        debugStream.print( (now.getHours()<10 ? "0" : "") + now.getHours() + ":" +
                           (now.getMinutes()<10 ? "0" : "") + now.getMinutes() + ":" +
                           (now.getSeconds()<10 ? "0" : "") + now.getSeconds() + " ");
    }

    /**
     * Logs only when flags share a bit with debugOpts and a stream is open. With debugOpts 0x30,
     * DEBUG_RESULTS (0x20) calls are written but DEBUG_CONNECT (0x01) calls are not.
     */
    final void debuglog( int flags, String desc )
    {
        if ( ((flags & debugOpts) != 0) && (debugStream != null) )
        {
            stamp();
            debugStream.println( desc );
        }
    }

    /**
     * Writes two stamped lines: the call name, then the arguments' toString indented four spaces.
     */
    final void debuglog( int flags, String desc, xdrobject args )
    {
        if ( ((flags & debugOpts) != 0) && (debugStream != null) )
        {
            stamp(); debugStream.println(desc);
            stamp(); debugStream.println( "    " + args );
        }
    }

    /**
     * Used after each call to log the decoded result in the same indented form.
     */
    final void debuglog( int flags, xdrobject args )
    {
        if ( ((flags & debugOpts) != 0) && (debugStream != null) )
        {
            stamp(); debugStream.println( "    " + args );
        }
    }

    //------------------------------------------------------------------------
    // Server connect functions
    //------------------------------------------------------------------------

    final begin_res SQLBegin( begin_args args )
        throws RPCException
    {
        begin_res res = new begin_res();

        debuglog( DEBUG_CONNECT, "SQLBegin", args );

        // Sends SQLVWBeginEx (48), not SQLVWBegin. The reply is decoded into res in place, and
        // RPCException propagates to the caller.
        rpcClient.call( SQLVWBeginEx, args, res );

        debuglog( DEBUG_CONNECT, res );
        return res;
    }

    final version_res SQLVersion( version_args args )
        throws RPCException
    {
        version_res res = new version_res();

        debuglog( DEBUG_CONNECT, "SQLVersion", args );

        // Uses the extended version procedure (49).
        rpcClient.call( SQLVWVersionEx, args, res );

        debuglog( DEBUG_CONNECT, res );
        return res;
    }

    final generic_res SQLConnect( connect_args args )
        throws RPCException
    {
        generic_res res = new generic_res();

        debuglog( DEBUG_CONNECT, "SQLConnect", args );

        // Uses SQLVWConnect4 (44) with connect_args; the reply is decoded as a generic_res.
        rpcClient.call( SQLVWConnect4, args, res );

        debuglog( DEBUG_CONNECT, res );
        return res;
    }

    //------------------------------------------------------------------------

    final allocstmt_res SQLAllocStmt( xdrNull args )
        throws RPCException
    {
        allocstmt_res res = new allocstmt_res();

        debuglog( DEBUG_INFORMATION, "SQLAllocStmt", args );

        // Takes no arguments; the allocated statement comes back inside allocstmt_res.
        rpcClient.call( SQLVWAllocStmt, args, res );

        debuglog( DEBUG_INFORMATION, res );
        return res;
    }

    //------------------------------------------------------------------------

    final execdirect_res SQLExecDirect( prepare_args args )
        throws RPCException
    {
        execdirect_res res = new execdirect_res();

        debuglog( DEBUG_EXECUTE, "SQLExecDirect", args );

        // Sends prepare_args to SQLVWExecDirectEx (46). SQLExecDirectEx below instead sends
        // execdirect_args to SQLVWExecDirectEx2 (51), and both are logged under the same
        // "SQLExecDirect" label.
        rpcClient.call( SQLVWExecDirectEx, args, res );

        debuglog( DEBUG_EXECUTE, res );
        return res;
    }

    final execdirectex_res SQLExecDirectEx( execdirect_args args )
        throws RPCException
    {
        execdirectex_res res = new execdirectex_res();

        debuglog( DEBUG_EXECUTE, "SQLExecDirect", args );

        rpcClient.call( SQLVWExecDirectEx2, args, res );

        debuglog( DEBUG_EXECUTE, res );
        return res;
    }

    //------------------------------------------------------------------------

    final fetch_res SQLFetch( fetch_args args, fetch_res res_orig )
        throws RPCException
    {
        fetch_res res;

        // A caller may pass the fetch_res from a previous fetch to be refilled. It is rebound to
        // the new args, while a fresh one is built from args and this client.
        if (res_orig == null) {
            res = new fetch_res(args, this);
        } else {
            res = res_orig;
            res.setArgs(args);
        }

        debuglog( DEBUG_RESULTS, "SQLFetch", args );
        // The reply is decoded into whichever fetch_res was chosen above, so a reused object is
        // overwritten.
        rpcClient.call( SQLVWFetch, args, res );
        debuglog( DEBUG_RESULTS, res );
        return res;
    }

    //------------------------------------------------------------------------

    final getdata_res SQLGetData( getdata_args args )
        throws RPCException
    {
        getdata_res res = new getdata_res();

        debuglog( DEBUG_RESULTS, "SQLGetData", args );

        rpcClient.call( SQLVWgetData, args, res );

        debuglog( DEBUG_RESULTS, res );
        return res;
    }

    //------------------------------------------------------------------------

    final allcolattr_res SQLAllColAttr( generic_args args )
        throws RPCException
    {
        allcolattr_res res = new allcolattr_res();

        debuglog( DEBUG_INFORMATION, "SQLAllCollAttr", args );

        // The log label reads "SQLAllCollAttr", so searching logs for the method name will not
        // match it.
        rpcClient.call( SQLVWAllColAttr, args, res );

        debuglog( DEBUG_INFORMATION, res );
        return res;
    }

    //------------------------------------------------------------------------

    final getinfo_res SQLGetInfo( getinfo_args args )
        throws RPCException
    {
        getinfo_res res = new getinfo_res();

        debuglog( DEBUG_INFORMATION, "SQLGetInfo", args );

        rpcClient.call( SQLVWgetInfo, args, res );

        debuglog( DEBUG_INFORMATION, res );
        return res;
    }

    //------------------------------------------------------------------------

    final generic_res SQLFreeStmt( freestmt_args args )
        throws RPCException
    {
        generic_res res = new generic_res();

        debuglog( DEBUG_INFORMATION, "SQLFreeStmt", args );

        rpcClient.call( SQLVWFreeStmt, args, res );

        debuglog( DEBUG_INFORMATION, res );
        return res;
    }

    //------------------------------------------------------------------------
    // catalog functions
    //------------------------------------------------------------------------

    final prepare_res SQLTables( tables_args args )
        throws RPCException
    {
        // Every catalog call decodes into prepare_res, the same result type SQLPrepare returns.
        prepare_res res = new prepare_res();

        debuglog( DEBUG_CATALOG, "SQLTables", args );

        rpcClient.call( SQLVWtables, args, res );

        debuglog( DEBUG_CATALOG, res );
        return res;
    }

    //------------------------------------------------------------------------

    final prepare_res SQLColumns( columns_args args )
        throws RPCException
    {
        prepare_res res = new prepare_res();

        debuglog( DEBUG_CATALOG, "SQLColumns", args );

        rpcClient.call( SQLVWcolumns, args, res );

        debuglog( DEBUG_CATALOG, res );
        return res;
    }

    //------------------------------------------------------------------------

    final prepare_res SQLGetTypeInfo( gettypeinfo_args args )
        throws RPCException
    {
        prepare_res res = new prepare_res();

        // Unlike the other catalog-style calls, type info is logged under DEBUG_INFORMATION rather
        // than DEBUG_CATALOG.
        debuglog( DEBUG_INFORMATION, "SQLGetTypeInfo", args );

        rpcClient.call( SQLVWgetTypeInfo, args, res );

        debuglog( DEBUG_INFORMATION, res );
        return res;
    }

    //------------------------------------------------------------------------

    final prepare_res SQLStatistics( statistics_args args )
        throws RPCException
    {
        prepare_res res = new prepare_res();

        debuglog( DEBUG_CATALOG, "SQLStatistics", args );

        rpcClient.call( SQLVWstatistics, args, res );

        debuglog( DEBUG_CATALOG, res );
        return res;
    }

    //------------------------------------------------------------------------

    final prepare_res SQLProcedures( procedures_args args )
        throws RPCException
    {
        prepare_res res = new prepare_res();

        debuglog( DEBUG_CATALOG, "SQLProcedures", args );

        rpcClient.call( SQLVWprocedures, args, res );

        debuglog( DEBUG_CATALOG, res );
        return res;
    }

    //------------------------------------------------------------------------

    final prepare_res SQLProcedureColumns( procedurecols_args args )
        throws RPCException
    {
        prepare_res res = new prepare_res();

        debuglog( DEBUG_CATALOG, "SQLProcedureColumns", args );

        rpcClient.call( SQLVWprocColumns, args, res );

        debuglog( DEBUG_CATALOG, res );
        return res;
    }

    //------------------------------------------------------------------------

    final prepare_res SQLSpecialColumns( specialcols_args args )
        throws RPCException
    {
        prepare_res res = new prepare_res();

        debuglog( DEBUG_CATALOG, "SQLSpecialColumns", args );

        rpcClient.call( SQLVWspecialColumns, args, res );

        debuglog( DEBUG_CATALOG, res );
        return res;
    }

    //------------------------------------------------------------------------

    final nativesql_res SQLNativeSQL( nativesql_args args )
        throws RPCException
    {
        nativesql_res res = new nativesql_res();

        debuglog( DEBUG_TRANSLATION, "SQLNativeSQL", args );

        // Logged under DEBUG_TRANSLATION, the only call in this class that uses that category.
        rpcClient.call( SQLVWnativeSql, args, res );

        debuglog( DEBUG_TRANSLATION, res );
        return res;
    }

    //------------------------------------------------------------------------

    final generic_res SQLSetOption( setoption_args args )
        throws RPCException
    {
        generic_res res = new generic_res();

        debuglog( DEBUG_OPTIONS, "SQLSetOption", args );

        // Callers that want server errors turned into SQLException should use the setOption
        // helpers below, which wrap this call.
        rpcClient.call( SQLVWsetOption, args, res );

        debuglog( DEBUG_OPTIONS, res );
        return res;
    }

    //------------------------------------------------------------------------

    final getoption_res SQLGetOption( getoption_args args )
        throws RPCException
    {
        getoption_res res = new getoption_res();

        debuglog( DEBUG_OPTIONS, "SQLGetOption", args );

        rpcClient.call( SQLVWgetOption, args, res );

        debuglog( DEBUG_OPTIONS, res );
        return res;
    }

    //------------------------------------------------------------------------

    final execute_res SQLExecute( generic_args args )
        throws RPCException
    {
        execute_res res = new execute_res();

        debuglog( DEBUG_EXECUTE, "SQLExecute", args );

        // Plain execute still goes through SQLVWExecuteEx (47) with generic_args. SQLExecuteEx2
        // below uses SQLVWExecuteEx2 (50) with execute_args and a different result type.
        rpcClient.call( SQLVWExecuteEx, args, res );

        debuglog( DEBUG_EXECUTE, res );
        return res;
    }

    final executeex_res SQLExecuteEx2( execute_args args )
        throws RPCException
    {
        executeex_res res = new executeex_res();

        debuglog( DEBUG_EXECUTE, "SQLExecuteEx2", args );

        rpcClient.call( SQLVWExecuteEx2, args, res );

        debuglog( DEBUG_EXECUTE, res );
        return res;
    }

    //------------------------------------------------------------------------

    final generic_res SQLPutDataMulti( putdatamulti_args args )
        throws RPCException
    {
        generic_res res = new generic_res();

        debuglog( DEBUG_EXECUTE, "SQLPutDataMulti", args );

        // Uses the multi-part put-data procedure (43), not SQLVWputData.
        rpcClient.call( SQLVWputDataMulti, args, res );

        debuglog( DEBUG_EXECUTE, res );
        return res;
    }

    //------------------------------------------------------------------------

    final prepare_res SQLPrepare( prepare_args args )
        throws RPCException
    {
        prepare_res res = new prepare_res();

        debuglog( DEBUG_PREPARE, "SQLPrepare", args );

        // The result type matches the catalog calls, so callers can read a prepared statement's
        // description and a catalog result the same way.
        rpcClient.call( SQLVWPrepare, args, res );

        debuglog( DEBUG_PREPARE, res );
        return res;
    }

    //------------------------------------------------------------------------

    final rowcount_res SQLRowCount( generic_args args )
        throws RPCException
    {
        rowcount_res res = new rowcount_res();

        debuglog( DEBUG_INFORMATION, "SQLRowCount", args );

        rpcClient.call( SQLVWRowCount, args, res );

        debuglog( DEBUG_INFORMATION, res );
        return res;
    }

    //------------------------------------------------------------------------
    // Server disconnect functions
    //------------------------------------------------------------------------

    final generic_res SQLDisconnect( xdrNull args )
        throws RPCException
    {
        generic_res res = new generic_res();

        debuglog( DEBUG_CONNECT, "SQLDisconnect", args );

        rpcClient.call( SQLVWDisconnect, args, res );

        debuglog( DEBUG_CONNECT, res );
        return res;
    }

    final void SQLEnd( xdrNull args )
        throws RPCException
    {
        // Unlike the other wrappers, this one has no result to return or log.
        debuglog( DEBUG_CONNECT, "SQLEnd", args );

        rpcClient.setTimeout(0, 0);	// no timeout (system default)
        // args is passed as both the argument and the result, so the xdrNull reply is decoded into
        // the same empty object.
        rpcClient.call( SQLVWEnd, args, args );
    }

    //------------------------------------------------------------------------

    final generic_res SQLSetCursorName( setcursorname_args args )
        throws RPCException
    {
        generic_res res = new generic_res();

        debuglog( DEBUG_PREPARE, "SQLSetCursorName", args );

        rpcClient.call( SQLVWSetCursorName, args, res );

        debuglog( DEBUG_PREPARE, res );
        return res;
    }

    //------------------------------------------------------------------------

    final transact_res SQLTransact( transact_args args )
        throws RPCException
    {
        transact_res res = new transact_res();

        debuglog( DEBUG_CONNECT, "SQLTransact", args );

        rpcClient.call( SQLVWTransact, args, res );

        debuglog( DEBUG_CONNECT, res );
        return res;
    }

    //------------------------------------------------------------------------

    final getcursorname_res SQLGetCursorName( generic_args args )
        throws RPCException
    {
        getcursorname_res res = new getcursorname_res();

        debuglog( DEBUG_PREPARE, "SQLGetCursorName", args );

        rpcClient.call( SQLVWGetCursorName, args, res );

        debuglog( DEBUG_PREPARE, res );
        return res;
    }

    //------------------------------------------------------------------------

    final generic_res SQLSetParam( setparam_args args )
        throws RPCException
    {
        generic_res res = new generic_res();

        debuglog( DEBUG_PREPARE, "SQLSetParam", args );

        // Sends the extended set-param procedure (45) rather than SQLVWSetParam.
        rpcClient.call( SQLVWSetParamEx, args, res );

        debuglog( DEBUG_PREPARE, res );
        return res;
    }

    //------------------------------------------------------------------------

    final getlasterror_res SQLGetLastError( generic_args args, int spareCount )
        throws RPCException
    {
        // spareCount is passed to the result's constructor before the reply is decoded into it.
        getlasterror_res res = new getlasterror_res( spareCount );

        debuglog( DEBUG_INFORMATION, "SQLGetLastError", args );

        rpcClient.call( SQLVWLastError, args, res );

        debuglog( DEBUG_INFORMATION, res );
        return res;
    }

    //------------------------------------------------------------------------

    final generic_res SQLCancelEx( Client cancelClient, cancel_args args )
        throws RPCException
    {
        generic_res res = new generic_res();

        // Logged as "SQLCancel" under DEBUG_CONNECT, although it sends SQLVWCancelEx (52).
        debuglog( DEBUG_CONNECT, "SQLCancel", args );

        // Goes through the caller's cancelClient rather than rpcClient, so the caller chooses
        // which channel carries the cancel.
        cancelClient.call( SQLVWCancelEx, args, res );

        debuglog( DEBUG_CONNECT, res );
        return res;
    }

    //------------------------------------------------------------------------

    // combines a RPC SetOption call with a SQL exception check
    final void setOption( int statementId, int optionNum, int value, SqlrObject sqlObj )
        throws SQLException
    {
        try {
            // checkException inspects the server's status with sqlObj and may throw SQLException,
            // which is not caught here and passes through unchanged.
            SQLSetOption( new setoption_args(statementId, optionNum, value) ).checkException( sqlObj );
        } catch (RPCException rpce) {
            // Only transport failures reach this handler. They become SQLException with SQLState
            // "08001", and the message is prefixed "RPC Error: ".
            throw new SQLException (
                "RPC Error: " + rpce.getMessage(), "08001");
        }
    }

    // ditto for strings
    final void setOption( int statementId, int optionNum, String value, SqlrObject sqlObj )
        throws SQLException
    {
        try {
            SQLSetOption( new setoption_args(statementId, optionNum, value) ).checkException( sqlObj );
        } catch (RPCException rpce) {
            throw new SQLException (
                "RPC Error: " + rpce.getMessage(), "08001");
        }
    }

    // combines a SQLGetOption call with a SQL exception check
    final int getIntOption( int statementId, int optionNum, SqlrObject sqlObj )
        throws SQLException
    {
        try {
            getoption_res res = SQLGetOption( new getoption_args(statementId, optionNum) );
            // The status is checked before the value is read, so a server error is raised as
            // SQLException instead of returning whatever the result holds.
            res.checkException(sqlObj);
            return res.getInt();
        } catch (RPCException rpce) {
            throw new SQLException ("RPC Error: " + rpce.getMessage(), "08001");
        }
    }

    // ditto for strings
    final String getStringOption( int statementId, int optionNum, SqlrObject sqlObj )
        throws SQLException
    {
        try {
            getoption_res res = SQLGetOption( new getoption_args(statementId, optionNum) );
            res.checkException(sqlObj);
            return res.getString();
        } catch (RPCException rpce) {
            throw new SQLException ("RPC Error: " + rpce.getMessage(), "08001");
        }
    }

    // maps a java.sql.Types value to the server's C data type code
    static final int getCFromSqlType( int sqlType )
    {
        int cType;

        // Types without a case, such as SMALLINT or TIMESTAMP, fall to SQL_NULL. Binary and long
        // types are sent as SQL_C_CHAR, NUMERIC and DECIMAL as SQL_C_DOUBLE, and BIGINT as
        // SQL_C_LONG.
        switch ( sqlType ) {
        case Types.BIGINT:        cType = data_u.SQL_C_LONG; break;
        case Types.LONGVARBINARY: cType = data_u.SQL_C_CHAR; break;
        case Types.VARBINARY:     cType = data_u.SQL_C_CHAR; break;
        case Types.BINARY:        cType = data_u.SQL_C_CHAR; break;
        case Types.LONGVARCHAR:   cType = data_u.SQL_C_CHAR; break;
        case Types.CHAR:          cType = data_u.SQL_C_CHAR; break;
        case Types.NUMERIC:       cType = data_u.SQL_C_DOUBLE; break;
        case Types.DECIMAL:       cType = data_u.SQL_C_DOUBLE; break;
        case Types.INTEGER:       cType = data_u.SQL_C_LONG; break;
        case Types.FLOAT:         cType = data_u.SQL_C_FLOAT; break;
        case Types.REAL:          cType = data_u.SQL_C_FLOAT; break;
        case Types.DOUBLE:        cType = data_u.SQL_C_DOUBLE; break;
        case Types.VARCHAR:       cType = data_u.SQL_C_CHAR; break;
        case Types.DATE:          cType = data_u.SQL_C_DATE; break;
        case Types.TIME:          cType = data_u.SQL_C_TIME; break;
        default: cType = data_u.SQL_NULL; break;
        }
        return cType;
    }

    // maps a C data type code to the corresponding SQL type code
    static final int getSqlFromCType( int cType )
    {
        int sqlType;

        // Unsigned and signed variants map to the same code, and any unmatched C type gives 0, the
        // same as SQL_NULL. For example, getCFromSqlType(Types.TIMESTAMP) yields SQL_NULL, which
        // maps back here to 0, not to the SQL_C_TIMESTAMP code.
        switch ( cType ) {
        case data_u.SQL_C_UTINYINT:
        case data_u.SQL_C_TINYINT:   sqlType = -6; break;
        case data_u.SQL_C_ULONG:
        case data_u.SQL_C_LONG:      sqlType = 4; break;
        case data_u.SQL_C_USHORT:
        case data_u.SQL_C_SHORT:     sqlType = 5; break;
        case data_u.SQL_C_BIT:       sqlType = -7; break;
        case data_u.SQL_C_BIGINT:    sqlType = -5; break;
        case data_u.SQL_C_BINARY:    sqlType = -2; break;
        case data_u.SQL_NULL:        sqlType = 0; break;
        case data_u.SQL_C_CHAR:      sqlType = 1; break;
        case data_u.SQL_C_FLOAT:     sqlType = 6; break;
        case data_u.SQL_C_DOUBLE:    sqlType = 8; break;
        case data_u.SQL_C_DATE:      sqlType = 9; break;
        case data_u.SQL_C_TIME:      sqlType = 10; break;
        case data_u.SQL_C_TIMESTAMP: sqlType = 11; break;
        default: sqlType = 0; break;
        }
        return sqlType;
    }
}
