package sco.sqlr;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import sco.sunrpc.RPCException;

/**
 * Streams a column value, starting from bytes already fetched and pulling more from the server in
 * chunks of up to 16000 bytes.
 */
class binaryInputStream extends InputStream
{
	private int 		stmtTag;
	private int			rowNum;
	private int			colNum;
	private int			ptr;
	private boolean		hasInfo;
	private byte		buffer[];
	
	private SqlrClient	sClient;

	public binaryInputStream(SqlrClient aClient,byte[] aBuffer,int aStmtTag,
									int aRow,int aCol,boolean aHasInfo)
	{
		stmtTag=aStmtTag;
		rowNum=aRow;
		colNum=aCol;
		ptr=0;
		sClient=aClient;
		hasInfo=aHasInfo;
		buffer=aBuffer;
	}
	
	// Do nothing close
	public synchronized void close() throws IOException
	{
	}
	
	/**
	 * Returns the number of bytes left in the current buffer.
	 *
	 * @return     the number of bytes that can be read without
	 *             fetching more data from the server.
	 * @exception  IOException  if an I/O error occurs.
	 */
	public final int available() throws IOException
	{
		return buffer.length-ptr;
	}

	/**
	 * Reads in the next byte of data from the buffer
	 * if it has any contents left.  If it doesn't then it gets 
	 * it from the server
	 *
	 * @return     the next byte of data, or <code>-1</code> if the end of the
	 *             stream is reached.
	 * @exception  IOException  if an I/O error occurs.
	 */
	public final int read() throws IOException
	{
		// Bytes are masked to 0..255 so a 0xFF byte is not mistaken for the -1 end marker.
		if (ptr<buffer.length) {
			return buffer[ptr++] & 255;
		} else if (hasInfo) {
			try {
				getdata_args args=new getdata_args(stmtTag,rowNum,colNum,16000);
			
				getdata_res	res=sClient.SQLGetData(args);
					
				// At the end of the data hasInfo stays false and every later read returns -1 with
				// no further server call.
				if ( !res.endOfData() ) {
					buffer=res.rgbValue.getBytes();
					ptr=0;
					// Assumes a reply before the end carries at least one byte.
					return buffer[ptr++] & 255;
			} else {
				hasInfo=false;
				return -1;
			}
		} catch ( RPCException  e ) {
			throw new IOException("RPC Error: "+e.getMessage());
		} catch ( SQLException  e ) {
			throw new IOException("SQL Error: ("+e.getSQLState()+") "+e.getMessage());
		}
		} else {
			return -1;
		}
	}
}
