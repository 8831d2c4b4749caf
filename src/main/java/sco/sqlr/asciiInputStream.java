package sco.sqlr;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import sco.sunrpc.RPCException;

/**
 * Streams one column value as the low byte of each char, fetching further blocks from the server
 * while hasInfo is true.
 */
class asciiInputStream extends InputStream {

	/**
	 * ptr is the read position in the current block and length is that block's size.
	 */
	private int stmtTag, rowNum, colNum, ptr, length;
	private boolean hasInfo, endOfData;
	private SqlrClient client;
	private String buffer;

	public asciiInputStream(SqlrClient client, String buffer, int stmtTag, int rowNum, int colNum, boolean hasInfo) {
		this.stmtTag = stmtTag;
		this.rowNum = rowNum;
		this.colNum = colNum;
		ptr = 0;
		this.client = client;
		this.hasInfo = hasInfo;
		this.buffer = buffer;
		length = this.buffer.length();
		endOfData = false;
	}

    public synchronized void close() throws IOException {
	}
    public final int available() throws IOException {
		// Only counts what is left in the current block;
		// more may follow in the next one.
		return length - ptr;
	}

    public final int read() throws IOException {
		if (endOfData) return -1;

		if (ptr < length) {
			// Each char is returned as its low byte, as the array read copies it.
			return buffer.charAt(ptr++) & 0xFF;
		} else {
			// getNext resets ptr and length or sets endOfData; a new block can be empty.
			getNext();
		}
		if (hasInfo) {
			return read();
		} else {
			return -1;
		}
	}
    public final int read(byte[] b) throws IOException {
		return read(b,0,b.length);
	}
    public final int read(byte[] b, int off, int len) throws IOException {
		int bytes, left;

		if (endOfData) return -1;

		// This path copies the rest of the block and then takes at most one more block, so it can
		// return less than len.
		if (len > length - ptr) {
			buffer.getBytes(ptr, length, b, off);
			bytes = length - ptr;
			off += bytes;
			left = len - bytes;
			// ptr moves past the block end, but getNext resets it to 0 when it loads more.
			ptr += left;

			getNext();
			if (hasInfo) {
				// There is more. If there's enough for left,
				// get left, otherwise get everything.
				if (left > length) {
					buffer.getBytes(ptr, length, b, off);
					bytes += length;
					ptr = length;
				} else {
					buffer.getBytes(ptr, ptr + left, b, off);
					bytes+= left;
					ptr += left;
				}
			} else {
				return bytes;
			}
		} else {
			buffer.getBytes(ptr, ptr + len, b, off);
			bytes = len;
			ptr += len;
			// Refill early so available and the next read see the new block.
			if (ptr >= length) {
				getNext();
			}
		}
		return bytes;
	}

	private final void getNext() throws IOException {
		
		if (hasInfo) {
			try {
				getdata_args args =  new getdata_args(
				stmtTag, 
				rowNum, 
				colNum, 
				16000);

				getdata_res result = client.SQLGetData(args);
				// No more data: the stream then stays at its end.
				if (result.endOfData()) {
					// No more
					hasInfo = false;
					length = 0;
					ptr = 0;
				} else {
					buffer = result.rgbValue.getString();
					length = buffer.length();
					ptr = 0;
				}
			} catch(RPCException e) {
				throw new IOException("RPC Error: " + e.getMessage());
			} catch(SQLException e) {
				throw new IOException("SQL Error: (" + e.getSQLState() + ") " + e.getMessage());
			}
		} else {
			// A second call after the data runs out marks the stream finished, so reads then
			// return -1.
			endOfData = true;
		}
	}
}
