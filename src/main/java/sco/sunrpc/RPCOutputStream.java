/*
 * Collects written bytes in memory and, on each flush, sends them as one Sun RPC record: a
 * four-byte big-endian length with the top bit set, then the bytes. Every flush emits a header
 * even if nothing was written, and then empties the buffer; close closes both streams without
 * flushing.
 */
package sco.sunrpc;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class RPCOutputStream extends FilterOutputStream
{
    private ByteArrayOutputStream bytestream;
    private byte[] lenheader=new byte[4];
    public RPCOutputStream(OutputStream out,int bufsize)
    {
        super(out);
        bytestream = new ByteArrayOutputStream(bufsize);
    }
    public synchronized void write(int b) throws IOException
    {
        bytestream.write(b);
    }
    public synchronized void write(byte b[]) throws IOException
    {
        bytestream.write(b);
    }
    public synchronized void write(byte b[], int off, int len) throws IOException
    {
        bytestream.write(b,off,len);
    }
    public synchronized void flush() throws IOException
    {
        // The top bit marks the record as the last fragment; for 100 buffered bytes the header is
        // 0x80000064.
        int buflen = bytestream.size() | 0x80000000;
        //This has to be MSByte first
        lenheader[0]=(byte)((buflen >> 24) & 0xff);
        lenheader[1]=(byte)((buflen >> 16) & 0xff);
        lenheader[2]=(byte)((buflen >> 8) & 0xff);
        lenheader[3]=(byte)(buflen & 0xff);
        out.write(lenheader);
        bytestream.writeTo(out);
        out.flush();
        // The buffer is emptied after sending so the next flush starts a new record.
        bytestream.reset();
    }
    public synchronized void close() throws IOException
    {
        bytestream.close();
        out.close();
    }
}
