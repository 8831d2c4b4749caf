/*
 * Holds the eight fields of one setparam request as mutable XDR wrappers and writes them to the
 * stream in a fixed order. Callers build it with defaults or with full values. They can then
 * refill the same instance through either setParams overload. One overload starts from a C type
 * and uses the given precision for both the column size and the value size. The other starts from
 * an SQL type and takes the precision and length from the two default tables below.
 */
package sco.sqlr;

import java.io.IOException;
import java.sql.Types;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

/**
 * Arguments to the setparam SQLR RPC.
 * 
 * @see SqlrClient#SQLSetParam
 */
class setparam_args implements xdrobject {

    /** The statement tag */
    xdrShort StmtTag;

    /** The parameter number */
    xdrShort ipar;

    /** The SQL data type */
    xdrShort fSqlType;

    /** The C data type */
    xdrShort fCType;

    /** The column precision */
    xdrInteger cbColDef;

    /** The decimal scale */
    xdrShort ibScale;

    /** The parameter type */
    xdrShort fParamType;

    /** The parameter size */
    xdrInteger cbValueMax;

    /**
     * Set a parameter.
     */
    public setparam_args() {
        this.StmtTag = new xdrShort(0);
        this.ipar = new xdrShort(0);
        this.fSqlType = new xdrShort(0);
        this.fCType = new xdrShort(0);
        this.cbColDef = new xdrInteger(0);
        this.ibScale = new xdrShort(0);
        // fParamType defaults to an input parameter, while every other field defaults to 0.
        this.fParamType = new xdrShort(SqlrClient.SQL_PARAM_INPUT);
        this.cbValueMax = new xdrInteger(0);
    }

    /**
     * Set a parameter.
     * 
     * @param stmtTag   Statement tag
     * @param ipar      Parameter number
     * @param cDataType C data type
     * @param precision Column precision (size)
     * @param scale     Bigdecimal scale
     * @param inOut     Flag for in or in/out 
     */
    public setparam_args(int stmtTag, int ipar, int cDataType, int precision,
            int scale, int inOut) {
        this.StmtTag = new xdrShort(stmtTag);
        this.ipar = new xdrShort(ipar);
        // The SQL type is derived from the C type, so callers only pass the C type. Both type
        // fields stay consistent with each other.
        this.fSqlType = new xdrShort(SqlrClient.getSqlFromCType(cDataType));
        this.fCType = new xdrShort(cDataType);
        this.cbColDef = new xdrInteger(precision);
        this.ibScale = new xdrShort(scale);
        this.fParamType = new xdrShort(inOut);
        // cbValueMax is set to the same precision as cbColDef, so the column size and the value
        // size sent are equal.
        this.cbValueMax = new xdrInteger(precision);
    }

    /**
     * Updates the existing wrapper objects through setValue instead of creating new ones, so one
     * instance can be reused for each parameter. Both constructors create every field, so either
     * may come first.
     */
    public void setParams(int stmtTag, int ipar, int cDataType,
            int precision, int scale, int inOut) {
        this.StmtTag.setValue(stmtTag);
        this.ipar.setValue(ipar);
        this.fSqlType.setValue(SqlrClient.getSqlFromCType(cDataType));
        this.fCType.setValue(cDataType);
        this.cbColDef.setValue(precision);
        this.ibScale.setValue(scale);
        this.fParamType.setValue(inOut);
        this.cbValueMax.setValue(precision);
    }

    /**
     * Works the other way from the overload above: the SQL type is given and the C type is
     * derived. cbColDef and cbValueMax come from the default tables, so for Types.INTEGER they are
     * 10 and 4.
     */
    public void setParams(int stmtTag, int ipar, int sqlDataType, int scale,
            int inOut) {
        this.StmtTag.setValue(stmtTag);
        this.ipar.setValue(ipar);
        this.fSqlType.setValue(sqlDataType);
        this.fCType.setValue(SqlrClient.getCFromSqlType(sqlDataType));
        this.cbColDef.setValue(getDefaultPrecision(sqlDataType));
        this.ibScale.setValue(scale);
        this.fParamType.setValue(inOut);
        this.cbValueMax.setValue(getDefaultLength(sqlDataType));
    }

    /**
     * XDR-en/decode arguments.
     * 
     * @param xdr   xdr stream
     * @throws IOException
     */
    public void xdr(xdr xdr) throws java.io.IOException {
        // XDR is positional, so the order of these eight calls is the request layout. Reordering
        // them or changing a short to an int would shift every later field the server reads.
        xdr.xdr_short(StmtTag);
        xdr.xdr_short(ipar);
        xdr.xdr_short(fSqlType);
        xdr.xdr_short(fCType);
        xdr.xdr_int(cbColDef);
        xdr.xdr_short(ibScale);
        xdr.xdr_short(fParamType);
        xdr.xdr_int(cbValueMax);
    }

    /**
     * Any type not listed, for example Types.TIMESTAMP, falls through to 255. NUMERIC, DECIMAL and
     * DOUBLE get 32, while REAL and FLOAT get 7.
     */
    int getDefaultPrecision(int fSqlType) {

        switch (fSqlType) {
        case Types.NUMERIC:
            return 32;
        case Types.DECIMAL:
            return 32;
        case Types.INTEGER:
            return 10;
        case Types.BIGINT:
            return 20;
        case Types.REAL:
            return 7;
        case Types.FLOAT:
            return 7;
        case Types.DOUBLE:
            return 32;
        case Types.CHAR:
            return 255;
        case Types.VARCHAR:
            return 255;
        case Types.BINARY:
            return 255;
        case Types.VARBINARY:
            return 255;
        case Types.LONGVARCHAR:
            return 65535;
        case Types.LONGVARBINARY:
            return 65535;
        case Types.DATE:
            return 10;
        case Types.TIME:
            return 10;
        default:
            return 255;
        }
    }

    /**
     * Matches getDefaultPrecision for the character, binary, DATE and TIME cases and for the
     * default. The two tables differ only for the numeric types, which get 4 or 8 here, so DOUBLE
     * gives precision 32 but length 8.
     */
    int getDefaultLength(int fSqlType) {
        switch (fSqlType) {
        case Types.NUMERIC:
            return 8;
        case Types.DECIMAL:
            return 8;
        case Types.INTEGER:
            return 4;
        case Types.BIGINT:
            return 8;
        case Types.REAL:
            return 4;
        case Types.FLOAT:
            return 4;
        case Types.DOUBLE:
            return 8;
        case Types.CHAR:
            return 255;
        case Types.VARCHAR:
            return 255;
        case Types.BINARY:
            return 255;
        case Types.VARBINARY:
            return 255;
        case Types.LONGVARCHAR:
            return 65535;
        case Types.LONGVARBINARY:
            return 65535;
        case Types.DATE:
            return 10;
        case Types.TIME:
            return 10;
        default:
            return 255;
        }
    }

    /**
     * Get a printable representation of this object.
     */
    public String toString() {
        // Only four of the eight fields are printed; fCType, cbColDef, ibScale and cbValueMax are
        // left out.
        return "setparam_args: " + "StmtTag=" + StmtTag + ", ipar=" + ipar
                + ", fSqlType=" + fSqlType + ", fParamType=" + fParamType;
    }
}
