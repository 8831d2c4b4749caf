/*
 * Holds a calendar date as three XDR shorts for year, month and day, and converts it to and from
 * java.util.Date, java.sql.Date and Timestamp. The fields store a full year and a one-based month,
 * so each conversion from the deprecated Date getters adds 1900 and 1, and each conversion back
 * subtracts them. xdr writes or reads year, month and day in that order through the same shorts.
 */
package sco.sqlr;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrobject;

class xdrDate implements xdrobject {

  private xdrShort year;
  private xdrShort month;
  private xdrShort day;

  public xdrDate() {
	year = new xdrShort(0);
	month = new xdrShort(0);
	day = new xdrShort(0);
  }

  public xdrDate(int y, int m, int d) {
	year = new xdrShort(y);
	month = new xdrShort(m);
	day = new xdrShort(d);
  }

  /**
   * Reads the local-time fields of any java.util.Date, including a Timestamp, through the
   * deprecated getters and offsets the year and month.
   */
  public xdrDate(Date d) {
	year = new xdrShort(d.getYear() + 1900);
	month = new xdrShort(d.getMonth() + 1);
	day = new xdrShort(d.getDate());
  }

  public final void xdr(xdr x) throws IOException {
    x.xdr_short(year);    
    x.xdr_short(month);    
    x.xdr_short(day);    
  }

  public final java.sql.Date toSqlDate() {
	return new java.sql.Date(year.shortValue() - 1900, month.shortValue() - 1, day.shortValue());
  }

  public final Timestamp toSqlTimestamp() {
	return new Timestamp(
			year.intValue() - 1900, month.intValue() - 1, day.intValue(), 0, 0, 0, 0);
  }

  public final int getDate() {
	return day.intValue();
  }

  public final int getMonth() {
	return month.intValue();
  }

  public final int getYear() {
	return year.intValue();
  }

  public final void setValue(java.sql.Date d) {
	year.setValue(d.getYear() + 1900);
	month.setValue(d.getMonth() + 1);
	day.setValue(d.getDate());
  }

  /**
   * Unlike the int constructor, y counts from 1900 and m from zero, as the Date getters return
   * them; xdrTimestamp.setValue relies on this.
   */
  public final void setValue(int y, int m, int d) {
	year.setValue(y + 1900);
	month.setValue(m + 1);
	day.setValue(d);
  }

  public final String toString() {
	return toSqlDate().toString();
  }

}
