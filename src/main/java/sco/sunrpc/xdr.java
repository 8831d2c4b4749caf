/*
 * Declares the operations of an XDR codec, one per value type. Each takes the holder whose value
 * is read or written, so an xdrobject's single xdr method can serve both directions. Encoded items
 * occupy multiples of BYTES_PER_XDR_UNIT bytes.
 */
package sco.sunrpc;

import java.io.IOException;

public interface xdr
{
    //4 bytes is 32 bits. That's a block.
    public static final int BYTES_PER_XDR_UNIT = 4;

    /**
     * Byte data is followed by padding up to the next multiple of four, as xdrin reads it.
     */
    public void xdr_byte(byte[] b) throws IOException;
    public void xdr_byte(byte[] b, int off, int len) throws IOException;
    /**
     * Shorts go into either an xdrInteger or an xdrShort; xdrin uses a full four-byte unit for
     * both.
     */
    public void xdr_short(xdrInteger s) throws IOException;
    public void xdr_short(xdrShort s) throws IOException;
    public void xdr_int(xdrInteger i) throws IOException;
    public void xdr_long(xdrLong l) throws IOException;
    public void xdr_float(xdrFloat f) throws IOException;
    public void xdr_double(xdrDouble d) throws IOException;
    public void xdr_string(xdrString s) throws IOException;
    public void xdr_nstring(xdrNString s) throws IOException;
    public void xdr_char(xdrChar c) throws IOException;
    public void xdr_bool(xdrBoolean b) throws IOException;
}
