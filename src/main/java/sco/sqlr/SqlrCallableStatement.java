package sco.sqlr;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

import sco.sunrpc.RPCException;

public class SqlrCallableStatement extends SqlrPreparedStatement implements CallableStatement {

	public SqlrCallableStatement(String sql,SqlrClient c,SqlrConnection conn) throws SQLException {
		super(sql,c,conn);
	}

	/**
	 * Scale defaults to zero when the caller gives none.
	 */
	public void registerOutParameter(int index, int sqlType) throws SQLException {
		registerOutParameter(index, sqlType, 0);
	}

	public void registerOutParameter(int index, int sqlType, int scale) throws SQLException {
		setParamType(index-1, SqlrClient.SQL_PARAM_OUTPUT);
		// Without extended execute the server is told of each out parameter now, one RPC per call.
		if(!sClient.doesExtendedExecute()) {
			try {
				setparam_args args=new setparam_args();
				args.setParams(stmtTag, index, sqlType, scale, paramtype[index-1]);
				sClient.SQLSetParam(args).checkException(this);
			} 
			catch (RPCException e) {
				// RPC transport failures surface as SQLState 08S01, a communication link failure.
				throw new SQLException("RPC Error: "+e.getMessage(),"08S01");
			}						
		}
		else {
			// With extended execute no setparam call is sent; a typed empty value is made from the
			// SQL type so the out value has a holder to fill.
			params[index-1]=data_u.newDataByType(SqlrClient.getCFromSqlType(sqlType));
		}
	}
	
	/**
	 * Reports on the parameter in lastParam, so it is only meaningful after one of the get methods
	 * has set it.
	 */
	public boolean wasNull() throws SQLException {
		return params[lastParam-1].IsNull();
	}
	
	/**
	 * JDBC indexes start at 1 and params is zero based, hence index-1 in every getter.
	 */
	public String getString(int index) throws SQLException {
		checkParameter(index);
		return params[index-1].getString();
	}

	public boolean getBoolean(int index) throws SQLException {
		checkParameter(index);
		return params[index-1].getBoolean();
	}

	public byte getByte(int index) throws SQLException {
		checkParameter(index);
		return params[index-1].getByte();
	}

	public short getShort(int index) throws SQLException {
		checkParameter(index);
		return params[index-1].getShort();
	}

	public int getInt(int index) throws SQLException {
		checkParameter(index);
		return params[index-1].getInt();
	}

	public long getLong(int index) throws SQLException {
		checkParameter(index);
		return params[index-1].getLong();
	}

	public float getFloat(int index) throws SQLException {
		checkParameter(index);
		return params[index-1].getFloat();
	}

	public double getDouble(int index) throws SQLException {
		checkParameter(index);
		return params[index-1].getDouble();
	}

	/**
	 * The scale argument is not applied; the value is returned as stored.
	 */
	public BigDecimal getBigDecimal(int index, int scale) throws SQLException {
		checkParameter(index);
		return params[index-1].getBigDecimal();
	}

	public byte[] getBytes(int index) throws SQLException {
		checkParameter(index);
		return params[index-1].getBytes();
	}

	public Date getDate(int index) throws SQLException {
		checkParameter(index);
		return params[index-1].getDate();
	}

	public Time getTime(int index) throws SQLException {
		checkParameter(index);
		return params[index-1].getTime();
	}

	public Timestamp getTimestamp(int index) throws SQLException {
		checkParameter(index);
		return params[index-1].getTimestamp();
	}

	public Object getObject(int index) throws SQLException {
		checkParameter(index);
		return params[index-1].getObject();
	}

	public BigDecimal getBigDecimal(int index) throws SQLException {
		return getBigDecimal(index, 0);
	}

	public String getNString(int index) throws SQLException {
		return getString(index);
	}

	public Date getDate(int index, Calendar cal) throws SQLException {
		return getDate(index);
	}

	public Time getTime(int index, Calendar cal) throws SQLException {
		return getTime(index);
	}

	public Timestamp getTimestamp(int index, Calendar cal) throws SQLException {
		return getTimestamp(index);
	}

	public void registerOutParameter(int index, int sqlType, String typeName) throws SQLException {
		registerOutParameter(index, sqlType);
	}

	public <T> T getObject(int index, Class<T> type) throws SQLException {
		throw new SQLException("Type conversions not supported", "S1C00");
	}

	public Object getObject(int index, Map<String,Class<?>> map) throws SQLException {
		throw new SQLException("Type maps not supported", "S1C00");
	}

	public Reader getCharacterStream(int index) throws SQLException {
		throw new SQLException("Character streams not supported", "S1C00");
	}

	public Reader getNCharacterStream(int index) throws SQLException {
		throw new SQLException("Character streams not supported", "S1C00");
	}

	public Ref getRef(int index) throws SQLException {
		throw new SQLException("Refs not supported", "S1C00");
	}

	public Blob getBlob(int index) throws SQLException {
		throw new SQLException("Blobs not supported", "S1C00");
	}

	public Clob getClob(int index) throws SQLException {
		throw new SQLException("Clobs not supported", "S1C00");
	}

	public NClob getNClob(int index) throws SQLException {
		throw new SQLException("NClobs not supported", "S1C00");
	}

	public Array getArray(int index) throws SQLException {
		throw new SQLException("Arrays not supported", "S1C00");
	}

	public URL getURL(int index) throws SQLException {
		throw new SQLException("URLs not supported", "S1C00");
	}

	public RowId getRowId(int index) throws SQLException {
		throw new SQLException("Row ids not supported", "S1C00");
	}

	public SQLXML getSQLXML(int index) throws SQLException {
		throw new SQLException("SQLXML not supported", "S1C00");
	}

	public String getString(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public boolean getBoolean(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public byte getByte(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public short getShort(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public int getInt(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public long getLong(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public float getFloat(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public double getDouble(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public byte[] getBytes(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public Date getDate(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public Time getTime(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public Timestamp getTimestamp(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public Object getObject(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public BigDecimal getBigDecimal(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public Reader getCharacterStream(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public Reader getNCharacterStream(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public String getNString(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public Ref getRef(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public Blob getBlob(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public Clob getClob(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public NClob getNClob(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public Array getArray(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public URL getURL(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public RowId getRowId(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public SQLXML getSQLXML(String name) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public Date getDate(String name, Calendar cal) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public Time getTime(String name, Calendar cal) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public Timestamp getTimestamp(String name, Calendar cal) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public <T> T getObject(String name, Class<T> type) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public Object getObject(String name, Map<String,Class<?>> map) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void registerOutParameter(String name, int sqlType) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void registerOutParameter(String name, int sqlType, int scale) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void registerOutParameter(String name, int sqlType, String typeName) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setString(String name, String x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setBoolean(String name, boolean x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setByte(String name, byte x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setShort(String name, short x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setInt(String name, int x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setLong(String name, long x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setFloat(String name, float x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setDouble(String name, double x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setBytes(String name, byte[] x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setDate(String name, Date x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setTime(String name, Time x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setTimestamp(String name, Timestamp x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setObject(String name, Object x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setBigDecimal(String name, BigDecimal x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setNString(String name, String x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setURL(String name, URL x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setRowId(String name, RowId x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setSQLXML(String name, SQLXML x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setBlob(String name, Blob x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setClob(String name, Clob x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setNClob(String name, NClob x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setAsciiStream(String name, InputStream x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setBinaryStream(String name, InputStream x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setCharacterStream(String name, Reader x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setNCharacterStream(String name, Reader x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setBlob(String name, InputStream x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setClob(String name, Reader x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setNClob(String name, Reader x) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setDate(String name, Date x, Calendar cal) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setTime(String name, Time x, Calendar cal) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setTimestamp(String name, Timestamp x, Calendar cal) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setAsciiStream(String name, InputStream x, int length) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setBinaryStream(String name, InputStream x, int length) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setCharacterStream(String name, Reader x, int length) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setAsciiStream(String name, InputStream x, long length) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setBinaryStream(String name, InputStream x, long length) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setCharacterStream(String name, Reader x, long length) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setNCharacterStream(String name, Reader x, long length) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setBlob(String name, InputStream x, long length) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setClob(String name, Reader x, long length) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setNClob(String name, Reader x, long length) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setObject(String name, Object x, int targetSqlType) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setObject(String name, Object x, int targetSqlType, int scale) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setNull(String name, int sqlType) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}

	public void setNull(String name, int sqlType, String typeName) throws SQLException {
		throw new SQLException("Named parameters not supported", "S1C00");
	}
}
