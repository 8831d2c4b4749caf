/*
 * Reads Sun RPC record-marked input and hands callers only the record payloads. Each record
 * arrives as a four-byte big-endian length header followed by that many bytes. readRPCBuffer pulls
 * one whole record into buffer and sets bufpos to zero. The read, skip, mark and reset methods
 * move bufpos within the current record, and the read methods call readRPCBuffer when the record
 * is used up. bufpos starts at 1 and buflen at 0, so the first read always fetches a record;
 * resync zeroes buflen so the next read starts a fresh one.
 */
package sco.sunrpc;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class RPCInputStream extends FilterInputStream
{
    /**
     * buffer holds the payload of one record, and its size, fixed at construction, is the largest
     * record accepted; lengthbuf receives the four header bytes.
     */
    private byte[] buffer,  lengthbuf;
    /**
     * bufpos is the next unread index in buffer, buflen is the number of valid bytes in the
     * current record, and markedPos is where reset moves bufpos.
     */
    private int bufpos = 1,  buflen = 0,  markedPos;

    public RPCInputStream(InputStream is, int bufsize)
    {
        super(is);
        buffer = new byte[bufsize];
        lengthbuf = new byte[4];
    }

    public synchronized void close() throws IOException
    {
        in.close();
    }

    public final int available() throws IOException
    {
        // Once the record is used up, this reports the underlying stream's count less the four
        // bytes of the next header; otherwise it reports what is left in the current record.
        if(bufpos >= buflen)
            return in.available()-4;
        else
            return buflen-bufpos;
    }

    public final int read() throws IOException
    {
        if(bufpos >= buflen)
            readRPCBuffer();
        // The mask returns 0 to 255, so a data byte of 0xFF is not mistaken for the end-of-stream
        // value -1.
        return buffer[bufpos++] & 0xFF;
    }

    public final int read(byte b[]) throws IOException
    {
        if(bufpos >= buflen && b.length > 0)
            readRPCBuffer();
        // The request runs past the current record. For example, with 3 bytes left and b.length
        // 10, the 3 bytes are copied, then the next record is fetched and up to 7 more are copied
        // from its start.
        if(bufpos+b.length > buflen)
        {
            //We've got some edge conditions.
            //Read as many bytes from this buffer as possible,
            //then read all of the next, and read some of the next..
            int totalcopied=0;
            int copysize=buflen-bufpos;
            System.arraycopy(buffer,bufpos,b,0,copysize);
            totalcopied += copysize;
            // Each pass fetches one record and copies from its start, because readRPCBuffer leaves
            // bufpos at 0, up to the number of bytes still wanted.
            for(;totalcopied < b.length;totalcopied+=copysize)
            {
                readRPCBuffer();
                copysize = Math.min(buflen, b.length-totalcopied);
                System.arraycopy(buffer,bufpos,b,totalcopied,copysize);
                bufpos += copysize;
            }
        } else {
            // Copies of 1 to 8 bytes are unrolled by falling through from the highest index down;
            // for length 3 this sets b[2], then b[1], then b[0] from buffer[bufpos]. Longer copies
            // use arraycopy.
            int bufposVal = bufpos+b.length;
            switch (b.length)
            {
                case 8:
                    b[7]=buffer[--bufposVal];
                case 7:
                    b[6]=buffer[--bufposVal];
                case 6:
                    b[5]=buffer[--bufposVal];
                case 5:
                    b[4]=buffer[--bufposVal];
                case 4:
                    b[3]=buffer[--bufposVal];
                case 3:
                    b[2]=buffer[--bufposVal];
                case 2:
                    b[1]=buffer[--bufposVal];
                case 1:
                    b[0]=buffer[bufpos];
                    break;
                default:
                    System.arraycopy(buffer,bufpos,b,0,b.length);
            }
            bufpos += b.length;
        }
        // The full length is always returned; the end of the stream shows up as an IOException
        // from readRPCBuffer, never as -1.
        return b.length;
    }

    public final int read(byte b[], int off, int len) throws IOException
    {
        if(bufpos >= buflen && len > 0)
            readRPCBuffer();
        // This is the same record-spanning copy as in read(byte[]), with the bytes placed from off
        // onward.
        if(bufpos+len > buflen)
        {
            //We've got some edge conditions.
            //Read as many bytes from this buffer as possible,
            //then read all of the next, and read some of the next..
            int totalcopied=0;
            int copysize=buflen-bufpos;
            System.arraycopy(buffer,bufpos,b,off,copysize);
            totalcopied += copysize;
            for(;totalcopied < len;totalcopied+=copysize)
            {
                readRPCBuffer();
                copysize = Math.min(buflen, len-totalcopied);
                System.arraycopy(buffer,bufpos,b,off+totalcopied,copysize);
                bufpos += copysize;
            }
            return len;
        }
        int bufposVal = bufpos+len;
        int offVal = off+len;
        // This is the same unrolled copy, with offVal counting down from off+len so the bytes land
        // at off onward.
        switch (len)
        {
            case 8:
                b[--offVal]=buffer[--bufposVal];
            case 7:
                b[--offVal]=buffer[--bufposVal];
            case 6:
                b[--offVal]=buffer[--bufposVal];
            case 5:
                b[--offVal]=buffer[--bufposVal];
            case 4:
                b[--offVal]=buffer[--bufposVal];
            case 3:
                b[--offVal]=buffer[--bufposVal];
            case 2:
                b[--offVal]=buffer[--bufposVal];
            case 1:
                b[off]=buffer[bufpos];
                break;
            default:
                System.arraycopy(buffer,bufpos,b,off,len);
        }
        bufpos += len;
        return len;
    }

    public final long skip(long n)
    {
        // Skipping stays inside the current record and never fetches another one. For example,
        // with bufpos 10, buflen 16 and n 20, the count is clipped to 6 and 6 is returned.
        int nval = (int)n;
        if(nval+bufpos > buflen)
            nval = buflen-bufpos;
        bufpos += nval;
        return ((long)nval);
    }

    public final void mark(int readlimit)
    {
        // The mark is an index into the currently buffered record, and readlimit is not used.
        markedPos = bufpos;
        //fix RPC buffer edge condition
        if(markedPos == buflen)
            markedPos = 0;
    }

    public final void reset()
    {
        // Only bufpos is restored, not buflen or the buffer contents, so reset returns to the
        // marked index of whatever record is buffered now.
        bufpos = markedPos;
    }

    public final boolean markSupported()
    {
        return true;
    }

    public final void resync() throws IOException
    {
        //Cause the next read to automatically get the next RPC buffer.
        buflen = 0;
    }

    public final void readRPCBuffer() throws IOException
    {
        int numread=0, res=0;

        // The loop reads until all four header bytes are in; a read that returns 0 or -1 is
        // treated as end of stream.
        for(; numread < 4; numread+=res)
            if((res = in.read(lengthbuf,numread,4-numread)) <= 0)
                throw new IOException("EOF");
        numread=0;
        buflen = (lengthbuf[0] & 0xFF) <<24 | (lengthbuf[1] & 0xFF) << 16 |
                 (lengthbuf[2] & 0xFF) << 8 | (lengthbuf[3] & 0xFF);
        // This clears the top bit, which record marking uses as the last-fragment flag, leaving
        // the payload length.
        buflen &= 0x7fffffff;
        // Records larger than buffer are rejected, and buflen is zeroed so that a later read
        // starts with a new header.
        if(buflen > buffer.length)
        {
            buflen = 0;
            throw new IOException("RPC record length "+buflen+" exceeds buffer size");
        }

        // Reading repeats until the whole payload is in buffer. A zero-length record asks for zero
        // bytes, and the resulting return value of 0 is treated as end of stream.
        do
        {
            res = in.read(buffer,numread,buflen-numread);
            if(res > 0)
                numread+=res;
            else throw new IOException("EOF");
        } while(numread != buflen);
        // The new record is read from its start.
        bufpos=0;
    }
}
