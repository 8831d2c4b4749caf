/*
 * Encodes Java values as XDR onto the wrapped stream in big-endian 4-byte units: one unit for
 * shorts, ints, chars and booleans, two for longs and doubles. Floats and doubles go out as their
 * IEEE bit patterns. Strings are a length unit followed by bytes zero-padded to a multiple of
 * four.
 */
package sco.sunrpc;

import java.io.IOException;
import java.io.OutputStream;

/*
 * Writes stuff back out according to xdr standard
 *
 */

public class xdrout implements xdr
{
  private OutputStream	os;
  /**
   * Never written after construction, so it stays all zeros and supplies the padding bytes.
   */
  byte[]	buf4;
  /**
   * Reused scratch space for strings of up to 255 chars, avoiding an allocation per call.
   */
  byte[]	buf256;

  public xdrout(OutputStream os)
  {
    this.os = os;
    buf4 = new byte[4];
    buf256 = new byte[256];
  }

  public final void xdr_byte (byte[] b) throws IOException {
    int	l;

    os.write(b);
    // Pads to the next multiple of four: length 5 gives 4-1=3 zero bytes, while length 8 gives 4
    // and the write is skipped.
    l = 4 - (b.length % 4);
    if (l != 4)
      os.write(buf4, 0, l);
  }

  public final void xdr_byte (byte[] b, int off, int len) throws IOException
  {
    int l;

    os.write(b, off, len);
    l = 4 - (len % 4);
    if (l != 4)
      os.write(buf4, 0, l);
  }

  public final void xdr_short (xdrInteger i) throws IOException
  {
    int val = i.value;

    // Only the low 16 bits are written, behind two zero bytes, filling one unit.
    os.write(0);
    os.write(0);
    os.write((val>>8) & 0xff);
    os.write(val & 0xff);
  }

  public final void xdr_short (xdrShort s) throws IOException
  {
    short val = s.value;

    os.write(0);
    os.write(0);
    os.write((val>>8) & 0xff);
    os.write(val & 0xff);
  }

  public final void xdr_int (xdrInteger ip) throws IOException
  {
    int val = ip.value;

    os.write((val>>24) & 0xff);
    os.write((val>>16) & 0xff);
    os.write((val>>8) & 0xff);
    os.write(val & 0xff);
  }

  public final void xdr_long (xdrLong lp) throws IOException
  {
    long val = lp.value;

    os.write((int) ((val>>56)&0xff));
    os.write((int) ((val>>48)&0xff));
    os.write((int) ((val>>40)&0xff));
    os.write((int) ((val>>32)&0xff));
    os.write((int) ((val>>24)&0xff));
    os.write((int) ((val>>16)&0xff));
    os.write((int) ((val>>8)&0xff));
    os.write((int) (val&0xff));
  }

  public final void xdr_float (xdrFloat fp) throws IOException
  {
    xdr_int(new xdrInteger(Float.floatToIntBits(fp.value)));
  }

  public final void xdr_double (xdrDouble dp) throws IOException
  {
    xdr_long(new xdrLong(Double.doubleToLongBits(dp.value)));
  }

  public final void xdr_string (xdrString xsp) throws IOException
  {
    int  l;

    // The char count becomes the length prefix; getBytes keeps one low byte per char, so the byte
    // count matches it.
    xdr_int(new xdrInteger(l = (xsp.value).length()));
    if (l == 0) return;
    else if (l > 255) { // need to allocate a temp buffer
      byte[] b = new byte[l];
      (xsp.value).getBytes (0 /* srcBegin */, l, b, 0 /* dstBegin */);
      xdr_byte (b, 0, l);
    }
    else {
      (xsp.value).getBytes (0, l, buf256, 0);
      xdr_byte (buf256, 0, l);
    }
  }

  public final void xdr_nstring (xdrNString xsp) throws IOException
  {
    // A flag unit comes first; a null string emits only this unit.
    xdr_bool (xsp.isNotNull);
    if (xsp.isNotNull.value)
      xdr_string (xsp);
  }

  public final void xdr_char (xdrChar cp) throws IOException
  {
    short s = (short) cp.value;
    os.write(0);
    os.write(0);
    os.write((s>>8) & 0xff);
    os.write(s & 0xff);
  }

  public final void xdr_bool (xdrBoolean bp) throws IOException
  {
    os.write(0);
    os.write(0);
    os.write(0);
    // The last byte carries 1 for true and 0 for false.
    if (bp.value) os.write(1);
    else os.write(0);
  }
}
