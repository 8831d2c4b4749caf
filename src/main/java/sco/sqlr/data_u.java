package sco.sqlr;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

import sco.sunrpc.RPCException;
import sco.sunrpc.xdr;
import sco.sunrpc.xdrBoolean;
import sco.sunrpc.xdrByteArray;
import sco.sunrpc.xdrChar;
import sco.sunrpc.xdrDouble;
import sco.sunrpc.xdrFloat;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrLong;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrin;
import sco.sunrpc.xdrobject;

class data_u implements xdrobject {

	static final int SQL_NULL = 0;
	static final int SQL_C_CHAR = 1;
	static final int SQL_C_LONG = 4;
	static final int SQL_C_ULONG = -18;
	static final int SQL_C_SHORT = 5;
	static final int SQL_C_USHORT = -17;
	static final int SQL_C_FLOAT = 7;
	static final int SQL_C_DOUBLE = 8;
	static final int SQL_C_DATE = 9;
	static final int SQL_C_TIME = 10;
	static final int SQL_C_TIMESTAMP = 11;
	static final int SQL_C_BIT = -7;
	static final int SQL_C_TINYINT = -6;
	static final int SQL_C_UTINYINT = -28;
	static final int SQL_C_BIGINT = -5;
	static final int SQL_C_BINARY = -2;

	/** The define for a null-terminated string */
	static final int SQL_JAVA_NTSTRING = 1002;

	private static data_u nullList;
	private static data_u stringList;
	private static data_u charList;
	private static data_u longList;
	private static data_u intList;
	private static data_u shortList;
	private static data_u floatList;
	private static data_u doubleList;
	private static data_u dateList;
	private static data_u timeList;
	private static data_u timestampList;
	private static data_u booleanList;
	private static data_u binaryList;

	private xdrInteger typeInt;
	private int type;
	private int realType;
	private xdrobject value;
	private boolean isNull;
	private boolean hasInfo;
	private int infoVal;

	private data_u next;

	/**
	 * Returns the next free data_u value from the list.
	 */
	static final data_u newData() {
		return newDataByType(SQL_NULL);
	}

	/**
	 * Returns the next free data_u value from the list.  If the list is
	 * empty, a new data_u value is constructed.  The data_u is filled with
	 * the integer h.
	 */
	static final data_u newData(int h) {

		data_u d = newDataByType(SQL_C_LONG);
		if (d.value == null) {
			d.value = new xdrInteger(h);
		} else {
			((xdrInteger)d.value).setValue(h);
		}
		return d;

	}

	/**
	 * Returns the next free data_u value from the list.  If the list is
	 * empty, a new data_u value is constructed.  The data_u is filled with
	 * the short s.
	 */
	static final data_u newData(short s) {

		data_u d = newDataByType(SQL_C_SHORT);
		if (d.value == null) {
			d.value = new xdrShort(s);
		} else {
			((xdrShort)d.value).setValue(s);
		}
		return d;

	}

	/**
	 * Returns the next free data_u value from the list.  If the list is
	 * empty, a new data_u value is constructed.  The data_u is filled with
	 * the string str.
	 */
	static final data_u newData(String str) {

		data_u d = newDataByType(SQL_C_CHAR);
		if (d.value == null) {
			d.value = new xdrString(str);
		} else {
			((xdrString)d.value).setValue(str);
		}
		return d;

	}

	/**
	 * Returns the next free data_u value from the list.  If the list is
	 * empty, a new data_u value is constructed.  The data_u is filled with
	 * the char c.
	 */
	static final data_u newData(char c) {

		// A char is stored under SQL_C_TINYINT, so it is sent as a one-byte integer and not as
		// text.
		data_u d = newDataByType(SQL_C_TINYINT);
		if (d.value == null) {
			d.value = new xdrChar(c);
		} else {
			((xdrChar)d.value).setValue(c);
		}
		return d;

	}

	/**
	 * Returns the next free data_u value from the list.  If the list is
	 * empty, a new data_u value is constructed.  The data_u is filled with
	 * the long l.
	 */
	static final data_u newData(long l) {

		data_u d = newDataByType(SQL_C_BIGINT);
		if (d.value == null) {
			d.value = new xdrLong(l);
		} else {
			((xdrLong)d.value).setValue(l);
		}
		return d;

	}

	/**
	 * Returns the next free data_u value from the list.  If the list is
	 * empty, a new data_u value is constructed.  The data_u is filled with
	 * the float f.
	 */
	static final data_u newData(float f) {

		data_u d = newDataByType(SQL_C_FLOAT);
		if (d.value == null) {
			d.value = new xdrFloat(f);
		} else {
			((xdrFloat)d.value).setValue(f);
		}
		return d;

	}

	/**
	 * Returns the next free data_u value from the list.  If the list is
	 * empty, a new data_u value is constructed.  The data_u is filled with
	 * the double d.
	 */
	static final data_u newData(double d) {

		data_u du = newDataByType(SQL_C_DOUBLE);
		if (du.value == null) {
			du.value = new xdrDouble(d);
		} else {
			((xdrDouble)du.value).setValue(d);
		}
		return du;

	}

	/**
	 * Returns the next free data_u value from the list.  If the list is
	 * empty, a new data_u value is constructed.  The data_u is filled with
	 * the Date d.
	 */
	static final data_u newData(Date d) {

		data_u du = newDataByType(SQL_C_DATE);
		if (du.value == null) {
			du.value = new xdrDate(d);
		} else {
			((xdrDate)du.value).setValue(d);
		}
		return du;

	}

	/**
	 * Returns the next free data_u value from the list.  If the list is
	 * empty, a new data_u value is constructed.  The data_u is filled with
	 * the Time t.
	 */
	static final data_u newData(Time t) {

		data_u du = newDataByType(SQL_C_TIME);
		if (du.value == null) {
			du.value = new xdrTime(t);
		} else {
			((xdrTime)du.value).setValue(t);
		}
		return du;

	}

	/**
	 * Returns the next free data_u value from the list.  If the list is
	 * empty, a new data_u value is constructed.  The data_u is filled with
	 * the Timestamp t.
	 */
	static final data_u newData(Timestamp t) {

		data_u du = newDataByType(SQL_C_TIMESTAMP);
		if (du.value == null) {
			du.value = new xdrTimestamp(t);
		} else {
			((xdrTimestamp)du.value).setValue(t);
		}
		return du;

	}

	/**
	 * Returns the next free data_u value from the list.  If the list is
	 * empty, a new data_u value is constructed.  The data_u is filled with
	 * the byte array b.
	 */
	static final data_u newData(byte[] b) {

		data_u du = newDataByType(SQL_C_BINARY);
		if (du.value == null) {
			du.value = new xdrByteArray(b);
		} else {
			((xdrByteArray)du.value).setValue(b);
		}
		return du;

	}

	/**
	 * Returns the next free data_u value from the list.  If the list is
	 * empty a new data_u value is constructed.  The data_u is filled with
	 * the boolean b.
	 */
	static final data_u newData(boolean b) {

		data_u du = newDataByType(SQL_C_BIT);
		if (du.value == null) {
			du.value = new xdrBoolean(b);
		} else {
			((xdrBoolean)du.value).setValue(b);
		}
		return du;

	}

	/**
	 * Returns the next free data_u value from the list.  If the list is
	 * empty, a new data_u value is constructed.  The data_u is filled with
	 * the BigDecimal b.
	 */
	static final data_u newData(BigDecimal b) {

		// BigDecimal goes over the wire as its decimal string, SQL_C_CHAR. For example, 12.50 is
		// sent as "12.50".
		data_u du = newDataByType(SQL_C_CHAR);
		if (du.value == null) {
			du.value = new xdrString(b.toString());
		} else {
			((xdrString)du.value).setValue(b.toString());
		}
		return du;

	}

	/**
	 * Returns the next free data_u value of type t from the appropriate
	 * list.  If the list is empty, a new data_u value is constructed.
	 */
	static final synchronized data_u newDataByType(int t) {

		data_u d;
		switch (t) {
			case SQL_NULL:
				if (nullList != null) {
					// The class lock, which freeData takes too, is held for the whole method, so
					// taking and returning entries lock each other out.
					synchronized (nullList) {
						d = nullList;
						nullList = nullList.next;
					}
				} else {
					d = new data_u();
				}
				break;
			case SQL_C_CHAR:
			case SQL_JAVA_NTSTRING:
				if (stringList != null) {
					synchronized (stringList) {
						d = stringList;
						stringList = stringList.next;
					}
				} else {
					d = new data_u();
				}
				break;
			case SQL_C_TINYINT:
			case SQL_C_UTINYINT:
				if (charList != null) {
					synchronized (charList) {
						d = charList;
						charList = charList.next;
					}
				} else {
					d = new data_u();
				}
				break;
			case SQL_C_LONG:
			case SQL_C_ULONG:
				if (intList != null) {
					synchronized (intList) {
						d = intList;
						intList = intList.next;
					}
				} else {
					d = new data_u();
				}
				break;
			case SQL_C_SHORT:
			case SQL_C_USHORT:
				if (shortList != null) {
					synchronized (shortList) {
						d = shortList;
						shortList = shortList.next;
					}
				} else {
					d = new data_u();
				}
				break;
			case SQL_C_FLOAT:
				if (floatList != null) {
					synchronized (floatList) {
						d = floatList;
						floatList = floatList.next;
					}
				} else {
					d = new data_u();
				}
				break;
			case SQL_C_DOUBLE:
				if (doubleList != null) {
					synchronized (doubleList) {
						d = doubleList;
						doubleList = doubleList.next;
					}
				} else {
					d = new data_u();
				}
				break;
			case SQL_C_DATE:
				if (dateList != null) {
					synchronized (dateList) {
						d = dateList;
						dateList = dateList.next;
					}
				} else {
					d = new data_u();
				}
				break;
			case SQL_C_TIME:
				if (timeList != null) {
					synchronized (timeList) {
						d = timeList;
						timeList = timeList.next;
					}
				} else {
					d = new data_u();
				}
				break;
			case SQL_C_TIMESTAMP:
				if (timestampList != null) {
					synchronized (timestampList) {
						d = timestampList;
						timestampList = timestampList.next;
					}
				} else {
					d = new data_u();
				}
				break;
			case SQL_C_BINARY:
				if (binaryList != null) {
					synchronized (binaryList) {
						d = binaryList;
						binaryList = binaryList.next;
					}
				} else {
					d = new data_u();
				}
				break;
			case SQL_C_BIT:
				if (booleanList != null) {
					synchronized (booleanList) {
						d = booleanList;
						booleanList = booleanList.next;
					}
				} else {
					d = new data_u();
				}
				break;
			case SQL_C_BIGINT:
				if (longList != null) {
					synchronized (longList) {
						d = longList;
						longList = longList.next;
					}
				} else {
					d = new data_u();
				}
				break;
			default:
				// Types with no pool, such as SQL_C_TIMESTAMP variants not listed, return null.
				// Callers that dereference the result must pass only the types handled above.
				return null;
		}

		// Cuts the entry off from the rest of its free list so the caller owns it alone. value
		// keeps its old object from the last use, and the newData overloads rely on that so they
		// can overwrite it in place.
		d.next = null;
		d.type = t;
		// Only a NULL value starts out null; the newData overloads fill in the others.
		d.isNull = t == SQL_NULL;
		// A new tag object is made each time. The tag of a pooled entry is not updated in place.
		d.typeInt = new xdrInteger(t);
		return d;

	}

	/**
	 * Returns the next free data_u value of type t from the appropriate
	 * list.  If the list is empty, a new data_u value is constructed.
	 * If the data_u is of type SQL_NULL, the real type is set to r_type.
	 */
	static final data_u newDataByType(int t, int r_type) {

		data_u d = newDataByType(t);
		// realType is set only for SQL_NULL. Other types keep whatever realType a pooled entry had
		// before.
		if (t == SQL_NULL) {
			d.realType = r_type;
		}
		return d;

	}

	/**
	 * Returns the data_u value to the list.
	 */
	static final synchronized void freeData(data_u d) {

		// The list an entry goes back to is chosen by d.type. Entries of an unlisted type are
		// simply not kept.
		switch (d.type) {
			case SQL_NULL:
				d.next = nullList;
				nullList = d;
				break;
			case SQL_C_CHAR:
			case SQL_JAVA_NTSTRING:
				d.next = stringList;
				stringList = d;
				break;
			case SQL_C_TINYINT:
			case SQL_C_UTINYINT:
				d.next = charList;
				charList = d;
				break;
			case SQL_C_LONG:
			case SQL_C_ULONG:
				d.next = intList;
				intList = d;
				break;
			case SQL_C_SHORT:
			case SQL_C_USHORT:
				d.next = shortList;
				shortList = d;
				break;
			case SQL_C_FLOAT:
				d.next = floatList;
				floatList = d;
				break;
			case SQL_C_DOUBLE:
				d.next = doubleList;
				doubleList = d;
				break;
			case SQL_C_DATE:
				d.next = dateList;
				dateList = d;
				break;
			case SQL_C_TIME:
				d.next = timeList;
				timeList = d;
				break;
			case SQL_C_TIMESTAMP:
				d.next = timestampList;
				timestampList = d;
				break;
			case SQL_C_BINARY:
				d.next = binaryList;
				binaryList = d;
				break;
			case SQL_C_BIT:
				d.next = booleanList;
				booleanList = d;
				break;
			case SQL_C_BIGINT:
				d.next = longList;
				longList = d;
				break;
		}

	}

	/**
	 * Clears all lists.
	 */
	static final void clearLists() {

		clearOneList(nullList);
		clearOneList(stringList);
		clearOneList(charList);
		clearOneList(longList);
		clearOneList(intList);
		clearOneList(shortList);
		clearOneList(floatList);
		clearOneList(doubleList);
		clearOneList(dateList);
		clearOneList(timeList);
		clearOneList(timestampList);
		clearOneList(booleanList);
		clearOneList(binaryList);
		nullList = stringList = charList = longList = intList = shortList = floatList = null;
		doubleList = dateList = timeList = timestampList = booleanList = binaryList = null;

	}

	/**
	 * Clears the input list.
	 */
	static final void clearOneList(data_u d) {

		data_u tmp_data;
		while (d != null) {
			tmp_data = d;
			d = d.next;
			tmp_data.next = null;
		}

	}

	/**
	 * Constructs a d_u object of major type SQL_NULL
	 */
	private data_u() {

		type = SQL_NULL;
		typeInt = new xdrInteger(SQL_NULL);
		isNull = true;

	}

	/**
	 * Constructs a d_u object of type SQL_C_BINARY
	 */
	private data_u(byte[] b) {

		type = SQL_C_BINARY;
		typeInt = new xdrInteger(SQL_C_BINARY);
		if (b == null) {
			isNull = true;
			return;
		} else {
			isNull = false;
		}

		value = new xdrByteArray(b);

	}

	/**
	 * Constructs a d_u object of type SQL_C_CHAR holding a boolean value
	 */
	private data_u(boolean b) {

		type = SQL_C_CHAR;
		typeInt = new xdrInteger(SQL_C_CHAR);
		isNull = false;
		value = new xdrBoolean(b);

	}

	/**
	 * Constructs a d_u object of type SQL_C_DOUBLE
	 */
	private data_u(double d) {

		type = SQL_C_DOUBLE;
		typeInt = new xdrInteger(SQL_C_DOUBLE);
		isNull = false;
		value = new xdrDouble(d);

	}

	/**
	 * Constructs a d_u object of type SQL_C_LONG
	 */
	private data_u(int h) {

		type = SQL_C_LONG;
		typeInt = new xdrInteger(SQL_C_LONG);
		isNull = false;
		value = new xdrInteger(h);

	}

	/**
	 * Constructs a d_u object of type SQL_C_SHORT
	 */
	private data_u(short s) {

		type = SQL_C_SHORT;
		typeInt = new xdrInteger(SQL_C_SHORT);
		isNull = false;
		value = new xdrShort(s);

	}

	/**
	 * Constructs a d_u object of type SQL_C_CHAR
	 */
	private data_u(String str) {

		type = SQL_C_CHAR;
		typeInt = new xdrInteger(SQL_C_CHAR);
		if (str == null) {
			isNull = true;
			return;
		}
		isNull = false;
		value = new xdrString(str);

	}

	/**
	 * Constructs a d_u object of type SQL_C_TIME
	 */
	private data_u(Time t) {

		type = SQL_C_TIME;
		typeInt = new xdrInteger(SQL_C_TIME);
		if (t == null) {
			isNull = true;
			return;
		}
		isNull = false;
		value = new xdrTime(t);

	}

	/**
	 * Constructs a d_u object of type SQL_C_TIMESTAMP
	 */
	private data_u(Timestamp t) {

		type = SQL_C_TIMESTAMP;
		typeInt = new xdrInteger(SQL_C_TIMESTAMP);
		if (t == null) {
			isNull = true;
			return;
		}
		isNull = false;
		value = new xdrTimestamp(t);

	}

	/**
	 * Constructs a d_u object of type SQL_C_DATE
	 */
	private data_u(java.sql.Date d) {

		type = SQL_C_DATE;
		typeInt = new xdrInteger(SQL_C_DATE);
		if (d == null) {
			isNull = true;
			return;
		}
		isNull = false;
		value = new xdrDate(d);

	}

	/**
	 * Constructs a d_u object of type SQL_C_CHAR
	 */
	private data_u(BigDecimal d) {

		type = SQL_C_CHAR;
		typeInt = new xdrInteger(SQL_C_CHAR);
		if (d == null) {
			isNull = true;
			return;
		}
		isNull = false;
		value = new xdrString(d.toString());

	}

	/**
	 * Converts the data_u to or from an xdr stream, depending on its type.
	 */
	public final void xdr(xdr xdrs) throws IOException {

		// The type tag always goes over the wire ahead of the value. On input this call fills
		// typeInt, and the value is then read according to it.
		xdrs.xdr_int(typeInt);
		type = typeInt.intValue();
		if (type == SQL_NULL) {
			isNull = true;
		} else {
			isNull = false;
		}
		xdr(xdrs, type);

	}

	/**
	 * Converts the data_u to or from an xdr stream, using the given type.
	 */
	public final void xdr(xdr xdrs, int type) throws IOException {

		// Also sets this.type, so a pooled data_u can be reused for any type. Any type outside the
		// listed cases is written back as SQL_NULL, and marked null, in the default branch.
		typeInt.setValue(this.type = type);
		isNull = false;
		switch (this.type) {
			case SQL_C_CHAR:
				if (value == null) {
					value = new xdrString("");
				}
				xdrs.xdr_string((xdrString)value);
				break;
			case SQL_C_LONG:
			case SQL_C_ULONG:
				if (value == null) {
					value = new xdrInteger(0);
				}
				xdrs.xdr_int((xdrInteger)value);
				break;
			case SQL_C_SHORT:
			case SQL_C_USHORT:
				if (value == null) {
					value = new xdrShort(0);
				}
				xdrs.xdr_short((xdrShort)value);
				break;
			case SQL_C_TINYINT:
			case SQL_C_UTINYINT:
				if (value == null) {
					value = new xdrChar(0);
				}
				xdrs.xdr_char((xdrChar)value);
				break;
			case SQL_C_BIGINT:
				if (value == null) {
					value = new xdrLong(0L);
				}
				xdrs.xdr_long((xdrLong)value);
				break;
			case SQL_C_FLOAT:
				if (value == null) {
					value = new xdrFloat(0.0f);
				}
				xdrs.xdr_float((xdrFloat)value);
				break;
			case SQL_C_DOUBLE:
				if (value == null) {
					value = new xdrDouble(0.0);
				}
				xdrs.xdr_double((xdrDouble)value);
				break;
			case SQL_C_BIT:
				if (value == null) {
					value = new xdrBoolean(false);
				}
				xdrs.xdr_bool((xdrBoolean)value);
				break;
			case SQL_C_BINARY:
				// specific implementation for SQL_BINARY
				if (xdrs instanceof xdrin) {
					value = new xdrByteArray();
				}
				value.xdr(xdrs);
				break;
			case SQL_C_TIMESTAMP:
				if (value == null) {
					value = new xdrTimestamp();
				}
				value.xdr(xdrs);
				break;
			case SQL_C_TIME:
				if (value == null) {
					value = new xdrTime();
				}
				value.xdr(xdrs);
				break;
			case SQL_C_DATE:
				if (value == null) {
					value = new xdrDate();
				}
				value.xdr(xdrs);
				break;
			// On input the string is read up to its terminator and the value is then stored as
			// plain SQL_C_CHAR. On output this case writes nothing.
			case SQL_JAVA_NTSTRING:
				if (xdrs instanceof xdrin) {
					xdr_ntstring(xdrs);
					typeInt.setValue(this.type = SQL_C_CHAR);
					break;
				}
				break;
			default:
				typeInt.setValue(this.type = SQL_NULL);
				isNull = true;
				break;
		}

	}

	/**
	 * Gets a null-terminated string from a xdr stream
	 */
	private final void xdr_ntstring(xdr xdrs) throws IOException {

		int i;
		int pad;
		int tlength = 0;
		// The fixed 255-byte buffer limits how long a null-terminated string read by this method
		// can be.
		byte[] tempBytes = new byte[255];
		boolean zeroFlag = false;
		InputStream s = ((xdrin)xdrs).getStream();
		// Reads at most 255 bytes, and never more than available() reports, so a string longer
		// than what is already buffered is not waited for.
		tlength = s.read(tempBytes, 0, Math.min(tempBytes.length, s.available()));
		for (i = 0; i < tlength && !zeroFlag; i++) {
			if (tempBytes[i] == 0) {
				int length = i+1;
				pad = length%4;
				if (pad > 0) {
					pad = 4 - pad;
				}
				// Steps the stream back so only the string, its terminator and the pad up to a
				// 4-byte boundary count as read. Example: tlength 20, terminator at index 5, so
				// length 6 and pad 2; the skip is -(20-6-2) = -12, leaving 8 bytes consumed.
				// Whether a negative skip rewinds depends on the stream that getStream returns.
				s.skip(-(tlength-length-pad));
				zeroFlag = true;
			}
		}
		if (!zeroFlag) {
			// the terminator was not in the first chunk; read more after it
			int tl = s.read(tempBytes, i, Math.min(tempBytes.length-i, s.available()));
			// The second chunk is scanned from tlength, so length here counts only bytes of that
			// chunk. When no terminator turns up, i ends at 255 and the string takes the first 254
			// bytes of the buffer.
			for (i = tlength; i < tempBytes.length && !zeroFlag; i++) {
				if (tempBytes[i] == 0) {
					int length = i-tlength+1;
					pad = length%4;
					if (pad > 0) {
						pad = 4 - pad;
					}
					s.skip(-(tl-length-pad));
					zeroFlag = true;
				}
			}
		}
		if (value == null) {
			// Uses the deprecated hibyte constructor with hibyte 0, so each byte becomes one char
			// with no charset decoding. i has already moved past the terminator, so i-1 leaves it
			// out. If no byte was read at all, i-1 is negative and this throws.
			value = new xdrString(new String(tempBytes, 0, 0, i-1));
		} else {
			((xdrString)value).setValue(new String(tempBytes, 0, 0, i-1));
		}

	}

	/**
	 * Is the SQL value NULL?
	 */
	final boolean IsNull() {

		return isNull;

	}

	/**
	 * Determines the type of the value.  For a NULL value the real type
	 * is returned.
	 */
	final int getType() {

		if (type == SQL_NULL) {
			return realType;
		} else {
			return type;
		}

	}

	/**
	 * For numeric types:  Determine the number of digits of the right of the
	 * decimal.
	 */
	final int getScale() {

		switch (type) {
			case SQL_C_TIMESTAMP:
				// The 9 digits of scale are for nanoseconds. Every other type reports 0.
				return 9;
			default:
				return 0;
		}

	}

	/**
	 * Store if more data is available
	 */
	final void HasInfo(boolean hasInfo) {

		this.hasInfo = hasInfo;

	}

	/**
	 * Is more data available?
	 */
	final boolean HasInfo() {

		return hasInfo;

	}

	/**
	 * Get the info value
	 */
	final int getInfo() {

		return infoVal;

	}

	/**
	 * Set the info value
	 */
	final void setInfo(int i) {

		infoVal = i;

	}

	/**
	 * Pads a string value to the length i.
	 */
	final void padString(int i) {

		if (type == SQL_C_CHAR) {
			((xdrString)value).padString(i);
		}

	}

	/**
	 * Determines the data-precision (size in bytes) of the value.
	 */
	final int getPrecision() {

		switch (type) {
			case SQL_C_BINARY:
				if (value == null) {
					// 255 is the size reported when no value has been set yet.
					return 255;
				} else {
					return ((xdrByteArray)value).length();
				}
			case SQL_C_CHAR:
				if (value == null) {
					return 255;
				} else {
					return ((xdrString)value).length();
				}
			case SQL_C_DATE:
			case SQL_C_TIME:
			case SQL_C_TIMESTAMP:
				return 0;
			case SQL_C_DOUBLE:
				return 8;
			case SQL_C_FLOAT:
				return 4;
			case SQL_C_LONG:
			case SQL_C_ULONG:
				return 4;
			case SQL_C_SHORT:
			case SQL_C_USHORT:
				return 2;
			case SQL_C_TINYINT:
			case SQL_C_UTINYINT:
				return 1;
			case SQL_C_BIT:
				return 1;
			case SQL_C_BIGINT:
				return 8;
			case SQL_NULL:
				// -1 marks a null value that has no size.
				return -1;
		}
		return 0;

	}

	/**
	 * Gets a boolean value of the SQL-value.
	 */
	final boolean getBoolean() throws SQLException {

		switch (type) {
			case SQL_C_BIT:
				return ((xdrBoolean)value).booleanValue();
			case SQL_C_TINYINT:
			case SQL_C_UTINYINT:
				if (((xdrChar)value).charValue() == 0) {
					return false;
				} else {
					return true;
				}
			case SQL_C_SHORT:
			case SQL_C_USHORT:
				if (((xdrShort)value).shortValue() == 0) {
					return false;
				} else {
					return true;
				}
			case SQL_C_LONG:
			case SQL_C_ULONG:
				if (((xdrInteger)value).intValue() == 0) {
					return false;
				} else {
					return true;
				}
			case SQL_C_BIGINT:
				if (((xdrLong)value).longValue() == 0) {
					return false;
				} else {
					return true;
				}
			case SQL_C_CHAR:
				// Only a string that begins with '0' counts as false. "false" gives true, and an
				// empty string throws.
				if (value.toString().charAt(0) == '0') {
					return false;
				} else {
					return true;
				}
			case SQL_C_FLOAT:
				if (((xdrFloat)value).floatValue() == 0.0) {
					return false;
				} else {
					return true;
				}
			case SQL_C_DOUBLE:
				if (((xdrDouble)value).doubleValue() == 0.0) {
					return false;
				} else {
					return true;
				}
			case SQL_NULL:
				return false;
			default:
				throw new SQLException("Unsupported Conversion", "S1000");
		}

	}

	/**
	 * Gets a byte value of the SQL-value.
	 */
	final byte getByte() throws SQLException {

		switch (type) {
			case SQL_C_TINYINT:
			case SQL_C_UTINYINT:
				return (byte)((xdrChar)value).charValue();
			case SQL_C_BIT:
				if (((xdrBoolean)value).booleanValue()) {
					return 1;
				} else {
					return 0;
				}
			case SQL_C_SHORT:
			case SQL_C_USHORT:
				return (byte)((xdrShort)value).shortValue();
			case SQL_C_LONG:
			case SQL_C_ULONG:
				return (byte)((xdrInteger)value).intValue();
			case SQL_C_BIGINT:
				return (byte)((xdrLong)value).longValue();
			case SQL_C_CHAR:
				try {
					return (byte)Integer.parseInt(value.toString());
				} catch (NumberFormatException e) {
					throw new SQLException("Not a valid number: " + value, "22005");
				}
			case SQL_C_FLOAT:
				return (byte)(((xdrFloat)value).floatValue());
			case SQL_C_DOUBLE:
				return (byte)(((xdrDouble)value).doubleValue());
			case SQL_NULL:
				return 0;
			default:
				throw new SQLException("Unsupported Conversion", "S1000");
		}

	}

	/**
	 * Gets a short value of the SQL-value.
	 */
	final short getShort() throws SQLException {

		switch (type) {
			case SQL_C_SHORT:
			case SQL_C_USHORT:
				return ((xdrShort)value).shortValue();
			case SQL_C_TINYINT:
			case SQL_C_UTINYINT:
				return (short)((xdrChar)value).charValue();
			case SQL_C_BIT:
				if (((xdrBoolean)value).booleanValue()) {
					return 1;
				} else {
					return 0;
				}
			case SQL_C_LONG:
			case SQL_C_ULONG:
				return (short)((xdrInteger)value).intValue();
			case SQL_C_BIGINT:
				return (short)((xdrLong)value).longValue();
			case SQL_C_CHAR:
				try {
					// Parses as int and then truncates to short. For example, "70000" gives 4464.
					return (short)Integer.parseInt(value.toString());
				} catch (NumberFormatException e) {
					throw new SQLException("Not a valid number: " + value, "22005");
				}
			case SQL_C_FLOAT:
				return (short)(((xdrFloat)value).floatValue());
			case SQL_C_DOUBLE:
				return (short)(((xdrDouble)value).doubleValue());
			case SQL_NULL:
				return 0;
			default:
				throw new SQLException("Unsupported Conversion", "S1000");
		}

	}

	/**
	 * Gets an integer value of the SQL-value.
	 */
	final int getInt() throws SQLException {

		switch (type) {
			case SQL_C_LONG:
			case SQL_C_ULONG:
				return ((xdrInteger)value).intValue();
			case SQL_C_SHORT:
			case SQL_C_USHORT:
				return ((xdrShort)value).shortValue();
			case SQL_C_TINYINT:
			case SQL_C_UTINYINT:
				return ((xdrChar)value).charValue();
			case SQL_C_BIT:
				if (((xdrBoolean)value).booleanValue()) {
					return 1;
				} else {
					return 0;
				}
			case SQL_C_BIGINT:
				return (int)((xdrLong)value).longValue();
			case SQL_C_CHAR:
				try {
					return Integer.parseInt(value.toString());
				} catch (NumberFormatException e) {
					throw new SQLException("Not a valid number: " + value, "22005");
				}
			case SQL_C_FLOAT:
				return (int)(((xdrFloat)value).floatValue());
			case SQL_C_DOUBLE:
				return (int)(((xdrDouble)value).doubleValue());
			case SQL_NULL:
				return 0;
			default:
				throw new SQLException("Unsupported Conversion", "S1000");
		}

	}

	/**
	 * Gets a long value of the SQL-value.
	 */
	final long getLong() throws SQLException {

		switch (type) {
			case SQL_C_BIGINT:
				return ((xdrLong)value).longValue();
			case SQL_C_LONG:
			case SQL_C_ULONG:
				return (long)((xdrInteger)value).intValue();
			case SQL_C_SHORT:
			case SQL_C_USHORT:
				return (long)((xdrShort)value).shortValue();
			case SQL_C_TINYINT:
			case SQL_C_UTINYINT:
				return (long)((xdrChar)value).charValue();
			case SQL_C_BIT:
				if (((xdrBoolean)value).booleanValue()) {
					return 1;
				} else {
					return 0;
				}
			case SQL_C_CHAR:
				try {
					return Long.parseLong(value.toString());
				} catch (NumberFormatException e) {
					throw new SQLException("Not a valid number: " + value, "22005");
				}
			case SQL_C_FLOAT:
				return (long)((xdrFloat)value).floatValue();
			case SQL_C_DOUBLE:
				return (long)((xdrDouble)value).doubleValue();
			case SQL_NULL:
				return 0;
			default:
				throw new SQLException("Unsupported Conversion", "S1000");
		}

	}

	/**
	 * Gets a float value of the SQL-value.
	 */
	final float getFloat() throws SQLException {

		switch (type) {
			case SQL_C_FLOAT:
				return ((xdrFloat)value).floatValue();
			case SQL_C_BIGINT:
				return (float)((xdrLong)value).longValue();
			case SQL_C_LONG:
			case SQL_C_ULONG:
				return (float)((xdrInteger)value).intValue();
			case SQL_C_SHORT:
			case SQL_C_USHORT:
				return (float)((xdrShort)value).shortValue();
			case SQL_C_TINYINT:
			case SQL_C_UTINYINT:
				return (float)((xdrChar)value).charValue();
			case SQL_C_BIT:
				if (((xdrBoolean)value).booleanValue()) {
					return 1;
				} else {
					return 0;
				}
			case SQL_C_CHAR:
				try {
					return Float.valueOf(value.toString()).floatValue();
				} catch (NumberFormatException e) {
					throw new SQLException("Not a valid number: " + value, "22005");
				}
			case SQL_C_DOUBLE:
				return (float)((xdrDouble)value).doubleValue();
			case SQL_NULL:
				return 0;
			default:
				throw new SQLException("Unsupported Conversion", "S1000");
		}

	}

	/**
	 * Gets a double value of the SQL-value.
	 */
	final double getDouble() throws SQLException {

		switch (type) {
			case SQL_C_DOUBLE:
				return ((xdrDouble)value).doubleValue();
			case SQL_C_BIGINT:
				return (double)((xdrLong)value).longValue();
			case SQL_C_LONG:
			case SQL_C_ULONG:
				return (double)((xdrInteger)value).intValue();
			case SQL_C_SHORT:
			case SQL_C_USHORT:
				return (double)((xdrShort)value).shortValue();
			case SQL_C_TINYINT:
			case SQL_C_UTINYINT:
				return (double)((xdrChar)value).charValue();
			case SQL_C_BIT:
				if (((xdrBoolean)value).booleanValue()) {
					return 1;
				} else {
					return 0;
				}
			case SQL_C_CHAR:
				try {
					return Double.valueOf(value.toString()).doubleValue();
				} catch (NumberFormatException e) {
					throw new SQLException("Not a valid number: " + value, "22005");
				}
			case SQL_C_FLOAT:
				return (double)((xdrFloat)value).floatValue();
			case SQL_NULL:
				return 0.0;
			default:
				throw new SQLException("Unsupported Conversion", "S1000");
		}

	}

	/**
	 * Gets a byte array value of the SQL-value.
	 */
	final byte[] getBytes() throws SQLException {

		switch (type) {
			case SQL_C_BINARY:
				return ((xdrByteArray)value).getBytes();
			case SQL_NULL:
				return null;
			default:
				throw new SQLException("Unsupported Conversion", "S1000");
		}

	}

	/**
	 * Gets a BigDecimal value of the SQL-value.
	 */
	final BigDecimal getBigDecimal() throws SQLException {

		switch (type) {
			case SQL_C_CHAR:
				try {
					return new BigDecimal(value.toString());
				} catch (NumberFormatException e) {
					throw new SQLException("Not a valid number: " + value, "22005");
				}
			case SQL_C_FLOAT:
				xdrFloat floatValue = (xdrFloat)value;
				// BigDecimal(double) keeps the exact binary value. For example, 0.1f becomes
				// 0.100000001490116119384765625.
				return new BigDecimal(floatValue.floatValue());
			case SQL_C_BIGINT:
				xdrLong longValue = (xdrLong)value;
				return new BigDecimal(longValue.longValue());
			case SQL_C_LONG:
			case SQL_C_ULONG:
				xdrInteger intValue = (xdrInteger)value;
				return new BigDecimal((double)intValue.intValue());
			case SQL_C_SHORT:
			case SQL_C_USHORT:
				xdrShort shortValue = (xdrShort)value;
				return new BigDecimal((double)shortValue.shortValue());
			case SQL_C_TINYINT:
			case SQL_C_UTINYINT:
				xdrChar charValue = (xdrChar)value;
				return new BigDecimal((double)charValue.charValue());
			case SQL_C_BIT:
				if (((xdrBoolean)value).booleanValue()) {
					return new BigDecimal(1.0);
				} else {
					return new BigDecimal(0.0);
				}
			case SQL_C_DOUBLE:
				xdrDouble doubleValue = (xdrDouble)value;
				return new BigDecimal(doubleValue.doubleValue());
			case SQL_NULL:
				return null;
			default:
				throw new SQLException("Unsupported Conversion", "S1000");
		}

	}

	/**
	 * Gets a String value of the SQL-value.
	 */
	final String getString() throws SQLException {

		if (isNull) {
			return null;
		} else {
			return value.toString();
		}

	}

	/**
	 * Gets a String value of the SQL-value.
	 */
	public final String toString() {

		// Returns null for a SQL NULL, unlike the usual contract of toString.
		if (isNull) {
			return null;
		} else {
			return value.toString();
		}

	}

	/**
	 * Gets a Date value of the SQL-value.
	 */
	final Date getDate() throws SQLException {

		switch (type) {
			case SQL_C_DATE:
				return ((xdrDate)value).toSqlDate();
			case SQL_C_TIMESTAMP:
				return ((xdrTimestamp)value).date.toSqlDate();
			case SQL_NULL:
				return null;
			default:
				throw new SQLException("Unsupported Conversion", "S1000");
		}

	}

	/**
	 * Gets a Time value of the SQL-value.
	 */
	final Time getTime() throws SQLException {

		switch (type) {
			case SQL_C_TIME:
				return ((xdrTime)value).toSqlTime();
			case SQL_C_TIMESTAMP:
				return ((xdrTimestamp)value).time.toSqlTime();
			case SQL_NULL:
				return null;
			default:
				throw new SQLException("Unsupported Conversion", "S1000");
		}

	}

	/**
	 * Gets a Timestamp value of the SQL-value.
	 */
	final Timestamp getTimestamp() throws SQLException {

		switch (type) {
			case SQL_C_TIMESTAMP:
				return ((xdrTimestamp)value).toSqlTimestamp();
			case SQL_C_DATE:
				return ((xdrDate)value).toSqlTimestamp();
			case SQL_NULL:
				return null;
			default:
				throw new SQLException("Unsupported Conversion", "S1000");
		}

	}

	/**
	 * Gets a generic Objects value of the SQL-value.
	 */
	final Object getObject() throws SQLException {

		switch (type) {
			case SQL_C_BIT:
				xdrBoolean booleanValue = (xdrBoolean)value;
				return new Boolean(booleanValue.booleanValue());
			case SQL_C_BINARY:
				return ((xdrByteArray)value).getBytes();
			case SQL_C_FLOAT:
				xdrFloat floatValue = (xdrFloat)value;
				return new Float(floatValue.floatValue());
			case SQL_C_DATE:
				return ((xdrDate)value).toSqlDate();
			case SQL_C_TIMESTAMP:
				return ((xdrTimestamp)value).toSqlTimestamp();
			case SQL_C_CHAR:
				return value.toString();
			case SQL_C_LONG:
			case SQL_C_ULONG:
				xdrInteger integerValue = (xdrInteger)value;
				return new Integer(integerValue.intValue());
			case SQL_C_BIGINT:
				xdrLong longValue = (xdrLong)value;
				return new Long(longValue.longValue());
			case SQL_C_TIME:
				return ((xdrTime)value).toSqlTime();
			case SQL_C_SHORT:
			case SQL_C_USHORT:
				xdrShort shortValue = (xdrShort)value;
				return new Integer(shortValue.shortValue());
			case SQL_C_DOUBLE:
				xdrDouble doubleValue = (xdrDouble)value;
				return new Double(doubleValue.doubleValue());
			case SQL_C_TINYINT:
			case SQL_C_UTINYINT:
				xdrChar charValue = (xdrChar)value;
				return new Integer(charValue.charValue());
			case SQL_NULL:
				return null;
			default:
				throw new SQLException("Unsupported Conversion", "S1000");
		}

	}

	/**
	 * Gets the real type for a NULL column.
	 */
	private final int getRealType() {

		return realType;

	}

	private final void setValue(int h) {

		((xdrInteger)value).setValue(h);

	}

	private final void setValue(short s) {

		((xdrShort)value).setValue(s);

	}

	private final void setValue(char c) {

		((xdrChar)value).setValue(c);

	}

	private final void setValue(double d) {

		((xdrDouble)value).setValue(d);

	}

	private final void setValue(float f) {

		((xdrFloat)value).setValue(f);

	}

	private final void setValue(String str) {

		((xdrString)value).setValue(str);

	}

	private final void setValue(boolean b) {

		((xdrBoolean)value).setValue(b);

	}

	private final void setValue(BigDecimal d) {

		((xdrString)value).setValue(d.toString());

	}

	private final void setValue(byte[] b) {

		((xdrByteArray)value).setValue(b);

	}

	private final void setValue(java.sql.Date d) {

		((xdrDate)value).setValue(d);

	}

	private final void setValue(Time t) {

		((xdrTime)value).setValue(t);

	}

	private final void setValue(Timestamp t) {

		((xdrTimestamp)value).setValue(t);

	}

	final void getCharRemainder(SqlrClient client, int cursornumber, int col, int colret) throws SQLException {

		while (hasInfo) {
			try {
				// Asks the server for further pieces of the column in chunks of up to 16000 bytes,
				// until it reports the end of the data. The loop ends only when hasInfo becomes
				// false, and any RPC failure is rethrown with SQL state 08S01.
				getdata_res res = client.SQLGetData(new getdata_args(cursornumber, col, colret, 16000));
				if (res.endOfData()) {
					hasInfo = false;
				} else {
					// When a piece comes back null, null is passed to append.
					((xdrString)value).append(res.rgbValue.isNull ? null : res.rgbValue.value.toString());
				}
			} catch (RPCException e) {
				throw new SQLException("RPC Error: " + e.getMessage(), "08S01");
			}
		}

	}

	final void getByteRemainder(SqlrClient client, int cursornumber, int col, int colret) throws SQLException {

		while (hasInfo) {
			try {
				getdata_res res = client.SQLGetData(new getdata_args(cursornumber, col, colret, 16000));
				if (res.endOfData()) {
					hasInfo = false;
				} else {
					((xdrByteArray)value).append(res.rgbValue.getBytes());
				}
			} catch (RPCException e) {
				throw new SQLException("RPC Error: " + e.getMessage(), "08S01");
			}
		}

	}

	static final data_u newUnknownData(Object obj, int targetSqlType, int scale) throws SQLException {

		data_u d;
		int targetType = SqlrClient.getCFromSqlType(targetSqlType);
		d = newUnknownData(obj);
		// The object's own Java type must map to the same C type that the requested SQL type maps
		// to. No conversion is attempted here. An unsupported object makes newUnknownData return
		// null, which is refused the same way.
		if (d == null || targetType != d.type) {
			throw new SQLException("Unsupported Conversion", "S1000");
		}
		return d;

	}

	/**
	 * Finds the correct type of a generic Java-object and returns a new data_u
	 */
	static final data_u newUnknownData(Object obj) {

		// Timestamp is tested before Date because it is a subclass of java.util.Date. Classes not
		// listed here, such as Short or Byte, give null.
		if (obj instanceof Character) {
			return newData(((Character)obj).charValue());
		} else if (obj instanceof String) {
			return newData((String)obj);
		} else if (obj instanceof Timestamp) {
			return newData((Timestamp)obj);
		} else if (obj instanceof Time) {
			return newData((Time)obj);
		} else if (obj instanceof java.sql.Date) {
			return newData((java.sql.Date)obj);
		} else if (obj instanceof BigDecimal) {
			return newData((BigDecimal)obj);
		} else if (obj instanceof byte[]) {
			return newData((byte[])obj);
		} else if (obj instanceof Integer) {
			return newData(((Integer)obj).intValue());
		} else if (obj instanceof Float) {
			return newData(((Float)obj).floatValue());
		} else if (obj instanceof Double) {
			return newData(((Double)obj).doubleValue());
		} else if (obj instanceof Boolean) {
			return newData(((Boolean)obj).booleanValue());
		} else if (obj instanceof Long) {
			return newData(((Long)obj).longValue());
		}
		return null;

	}

}
