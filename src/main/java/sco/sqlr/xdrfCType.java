package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrobject;

/**
 * Local xdrobject package for CallType, including flags and SQL type
 */
class xdrfCType implements xdrobject {

  public int  NTSflags;
  public int  NTSlen;
  public short fCType;

  public xdrfCType() {
  }

  public final void xdr(xdr xdr_stream) throws IOException {

	// Four bytes: flags, length, then a big-endian 16-bit type code.
	byte [] data = new byte[4];
	xdr_stream.xdr_byte(data);
	NTSflags = data[0] & 0xff;
	NTSlen   = data[1] & 0xff;
	// E.g. bytes 0x01 0x2C give type 300.
	fCType = (short) (((data[2] & 0xff) << 8) | (data[3] & 0xff));
	// With flag bit 0 set, a character type is reported as a null-terminated string
	if((NTSflags & 0x01) == 1 && fCType == data_u.SQL_C_CHAR) {
	  fCType = data_u.SQL_JAVA_NTSTRING;
	}
  }

  public final String toString() {
	return new StringBuffer("Flags=").append(NTSflags).append(", len=").append(NTSlen).append(", Type=").append(fCType).toString();
  }
	  
}
