/*
 * Holds a time of day as three XDR shorts for hour, minute and second, with no fractional part,
 * and converts it to and from java.util.Date and java.sql.Time. xdr moves hour, minute and second
 * in that order, so the peer must use the same layout.
 */
package sco.sqlr;

import java.io.IOException;
import java.sql.Time;
import java.util.Date;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

class xdrTime implements xdrobject {

  private xdrShort hour;
  private xdrShort minute;
  private xdrShort second;

  public xdrTime() {
	hour = new xdrShort(0);
	minute = new xdrShort(0);
	second = new xdrShort(0);
  }

  public xdrTime(int hh, int mm, int ss) {
	hour = new xdrShort(hh);
	minute = new xdrShort(mm);
	second = new xdrShort(ss);
  }

  /**
   * Any java.util.Date works here, including a Timestamp; only its local-time hour, minute and
   * second are kept.
   */
  public xdrTime(Date d) {
	hour = new xdrShort(d.getHours());
	minute = new xdrShort(d.getMinutes());
	second = new xdrShort(d.getSeconds());
  }

  public final void xdr(xdr x) throws IOException {
	x.xdr_short(hour);	
	x.xdr_short(minute);	
	x.xdr_short(second);	
  }

  public final Time toSqlTime() {
	// The deprecated Time constructor takes the three values as ints, so the shorts are widened
	// and not offset.
	return  new Time(hour.shortValue(), minute.shortValue(), second.shortValue());
  }

  public final int getHour() {
	return hour.intValue();
  }

  public final int getMinute() {
	return minute.intValue();
  }

  public final int getSecond() {
	return second.intValue();
  }

  public final void setValue(Time t) {
	hour.setValue(t.getHours());
	minute.setValue(t.getMinutes());
	second.setValue(t.getSeconds());
  }

  public final void setValue(int h, int m, int s) {
	hour.setValue(h);
	minute.setValue(m);
	second.setValue(s);
  }

  public final String toString() {
	return toSqlTime().toString();
  }

}
