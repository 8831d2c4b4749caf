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
		// parameter type 4 marks an OUT parameter
		setParamType(index-1, 4);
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
		// Returns null for every valid index once checkParameter passes.
		return null;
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

}
