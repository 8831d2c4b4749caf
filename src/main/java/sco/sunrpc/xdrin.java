/*
 * Decodes XDR from an InputStream into the holder passed to each method. Ints, floats and the
 * four-byte forms of short, char and bool are read big-endian from one four-byte unit; longs and
 * doubles are read from eight bytes. Strings and byte arrays are followed by padding to a multiple
 * of four, which is read and dropped. The shared scratch buffers are reused by every call, so an
 * instance serves one reader at a time.
 */
package sco.sunrpc;

import java.io.IOException;
import java.io.InputStream;

public class xdrin implements xdr
{
    private InputStream is;
    private byte[] buf4;
    private byte[] buf8;
    /**
     * This scratch buffer caps decoded strings at 4096 bytes.
     */
    private byte[] bigbuf;
    private xdrInteger len;

    public xdrin(InputStream is)
    {
        this.is = is;
        buf4 = new byte[4];
        buf8 = new byte[8];
        bigbuf = new byte[4096];
        len = new xdrInteger(0);
    }

    /**
     * Each read assumes the stream supplies every requested byte in one call, as RPCInputStream's
     * read does. For 5 bytes, 3 padding bytes follow; for 8, none.
     */
    public final void xdr_byte(byte[] b) throws IOException
    {
        is.read(b);
        //pad the string to the next quad
        if((4-(b.length%4)) != 4)
            is.read(buf4,0,4-(b.length%4));
    }

    public final void xdr_byte(byte[] b, int offset, int len) throws IOException
    {
        is.read(b,offset,len);
        //pad the string to the next quad
        if((4-(len%4)) != 4)
            is.read(buf4,0,4-(len%4));
    }

    public final void xdr_short(xdrInteger s) throws IOException
    {
        is.read(buf4);
        // Only the low two bytes of the unit are used. This xdrInteger form yields 0 to 65535, so
        // 0xFFFF gives 65535, while the xdrShort form below gives -1.
        s.value =(buf4[2] & 0xFF) << 8 |
             (buf4[3] & 0xFF);
    }

    public final void xdr_short(xdrShort s) throws IOException
    {
        is.read(buf4);
        s.value =(short)((buf4[2] & 0xFF) << 8 |
             (buf4[3] & 0xFF));
    }

    public final void xdr_int(xdrInteger i) throws IOException
    {
        is.read(buf4);
        // The bytes are assembled most significant first; 00 00 01 02 gives 258.
        i.value=(buf4[0] & 0xFF) <<24 | (buf4[1] & 0xFF) << 16 |
                 (buf4[2] & 0xFF) << 8 | (buf4[3] & 0xFF);
    }

    public final void xdr_long(xdrLong l) throws IOException
    {
        is.read(buf8);
        // Each byte is widened to long before shifting, so shifts of 32 or more do not wrap as
        // they would on an int.
        l.value = (((long)buf8[0] & 0xFF) << 56 |
                   ((long)buf8[1] & 0xFF) << 48 |
                   ((long)buf8[2] & 0xFF) << 40 |
                   ((long)buf8[3] & 0xFF) << 32 |
                   ((long)buf8[4] & 0xFF) << 24 |
                   ((long)buf8[5] & 0xFF) << 16 |
                   ((long)buf8[6] & 0xFF) << 8  |
                   ((long)buf8[7] & 0xFF));
    }

    public final void xdr_float(xdrFloat f) throws IOException
    {
        is.read(buf4);
        f.value = Float.intBitsToFloat((buf4[0] & 0xFF) << 24 |
                 (buf4[1] & 0xFF) << 16 | (buf4[2] & 0xFF) << 8 |
                 (buf4[3] & 0xFF));
    }

    public final void xdr_double(xdrDouble d) throws IOException
    {
        is.read(buf8);
        d.value = Double.longBitsToDouble(((long)buf8[0] & 0xFF) << 56 |
                   ((long)buf8[1] & 0xFF) << 48 |
                   ((long)buf8[2] & 0xFF) << 40 |
                   ((long)buf8[3] & 0xFF) << 32 |
                   ((long)buf8[4] & 0xFF) << 24 |
                   ((long)buf8[5] & 0xFF) << 16 |
                   ((long)buf8[6] & 0xFF) << 8  |
                   ((long)buf8[7] & 0xFF));
    }
    //assumes there is a length int first.
    public final void xdr_string(xdrString s) throws IOException
    {
        is.read(buf4);
        len.value =(buf4[0] & 0xFF) <<24 | (buf4[1] & 0xFF) << 16 |
                 (buf4[2] & 0xFF) << 8 | (buf4[3] & 0xFF);
        // A zero length means no bytes and no padding follow, so nothing more is read.
        if(len.value == 0)
        {
            s.setValue(""); //better to set to this than to null.
            return;
        }
        // Negative lengths and lengths over bigbuf's 4096 bytes are rejected before reading.
        if(len.value < 0 || len.value > bigbuf.length)
            throw new IOException("String length "+len.value+" out of range");

        xdr_byte(bigbuf,0,len.value);
        // This String constructor takes a high byte of 0, so each byte becomes one char from 0 to
        // 255 with no charset decoding.
        s.setValue(new String(bigbuf,0,0,len.value));
    }

    public final void xdr_nstring(xdrNString s) throws IOException
    {
        xdrBoolean isNotNull=s.isNotNull;
        is.read(buf4);
        // The presence flag is the last byte of a four-byte unit. A value of 1 means a string
        // follows; any other value means it is absent and nothing more is read.
        if(buf4[3] == 1)
            isNotNull.value=true;
        else
            isNotNull.value=false;
        if(s.isNotNull.value)
        {
            xdr_string(s);
        }
    }

    public final void xdr_char(xdrChar c) throws IOException
    {
        is.read(buf4);
        c.value = (char)((buf4[2] & 0xFF) << 8 | (buf4[3] & 0xFF));
    }

    public final void xdr_bool(xdrBoolean b) throws IOException
    {
        is.read(buf4);
        // Only a last byte of exactly 1 decodes as true; every other value gives false.
        if(buf4[3] == 1)
            b.value = true;
        else
            b.value = false;
    }

    public final InputStream getStream()
    {
        return is;
    }
}
