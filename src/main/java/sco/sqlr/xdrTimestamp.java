/*
 * Combines an xdrDate, an xdrTime and an XDR int of nanoseconds into one timestamp value.
 * Serialisation writes the date, then the time, then the fraction, and toSqlTimestamp rebuilds a
 * Timestamp by removing the date's full-year and one-based-month offsets.
 */
package sco.sqlr;

import java.io.IOException;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrobject;

class xdrTimestamp implements xdrobject {

  xdrInteger fraction;
  xdrDate    date;
  xdrTime    time;

  public xdrTimestamp() {
	fraction = new xdrInteger(0);
	date = new xdrDate();
	time = new xdrTime();
  }

  /**
   * Timestamp extends java.util.Date, so the date and time parts come from the Date constructors,
   * while getNanos keeps the sub-second part.
   */
  public xdrTimestamp(Timestamp t) {
	date = new xdrDate(t);
	time = new xdrTime(t);
	fraction = new xdrInteger(t.getNanos());
  }

  public final void xdr(xdr x) throws IOException {
	date.xdr(x);
	time.xdr(x);
	x.xdr_int(fraction);
  }

  public final Date toSqlDate() {
	return date.toSqlDate();
  }

  public final Time toSqlTime() {
	return time.toSqlTime();
  }

  public final Timestamp toSqlTimestamp() {
	return new Timestamp(date.getYear() - 1900, date.getMonth() - 1, date.getDate(), 
						 time.getHour(), time.getMinute(), time.getSecond(), fraction.intValue());
  }

  /**
   * Passes the raw getYear and getMonth values, which xdrDate.setValue turns into a full year and
   * a one-based month.
   */
  public final void setValue(Timestamp t) {
	date.setValue(t.getYear(), t.getMonth(), t.getDate());
	time.setValue(t.getHours(), t.getMinutes(), t.getSeconds()); 
	fraction.setValue(t.getNanos());
  }

  public final String toString() {
	return toSqlTimestamp().toString();
  }

}
