/*
 * Sends RPC calls over one TCP socket and reads their replies synchronously. A client is built by
 * asking the portmapper for the program's port, by connecting to a given port, or as a portmapper
 * client itself; initClient opens the socket and streams and creates the call header shared by all
 * calls. Each call writes header, procedure number, credentials and arguments, waits for input
 * with a polling timeout, then lets ReplyHeader check the reply against the sent xid before
 * decoding the result into Out. Credentials are refreshed every five minutes and after an I/O
 * failure.
 */
package sco.sunrpc;

import java.io.IOException;
import java.net.Socket;

public class Client {

  private RPCInputStream is;
  private RPCOutputStream os;
  private Socket sock;
  private xdrin read_xdr;
  private xdrout write_xdr;
  private xdr current_xdr; // The current stream in use
  private long xid_seed;
  private long last_refresh;
  private Auth auth;
  private CallHeader callhead;
  private ReplyHeader replyhead;
  private long timeout = 30000;

  private xdrInteger sendlen;
  private xdrInteger xdrProc;

  private boolean isOpen;
  
  /* retry counter */
  private int retry;

  // Following variables can be tuned to match RPC to specific servers
  private static final int RPC_PORTMAP_PORT      = 111;        // Default portmap port
  private static final int RPC_PORTMAP_PROGNO    = 100000;     // RPC progno for portmap service
  private static final int RPC_PORTMAP_VERS      = 2;          // Version number of pmap protocol
  private static final int RPC_PORTMAP_CALL      = 3;          // Pass request through portmapper 
  private static final int IPPROTO_TCP           = 6;          // Use the TCP protocol
  private static final int TIMEOUT_GRANULARITY   = 5;          // ms
 
  /**
   * Looks up the port through the portmapper; a reply of 0 means the program and version are not
   * registered there.
   */
  public Client(String host, int progno, int vers, String vwuser, String vwpass)
	throws RPCException {

	int port = pmapGetPort(host, progno, vers);

	if(port == 0)
	  throw new RPCException("Cannot get port number from portmapper: server may not be running");

	try {
	  initClient(host, port, progno, vers);
	  auth = new AuthVWare(vwuser, vwpass);
	  last_refresh = System.currentTimeMillis();
	  replyhead = new ReplyHeader(auth);
	}
	catch(IOException e) {
	  throw new RPCException(e.getMessage());
	}
	isOpen = true;
  }

  /**
   * Connects directly to the given port without consulting the portmapper.
   */
  public Client(String host, int progno, int vers, String vwuser, String vwpass, int port)
	throws RPCException {

	try {
	  initClient(host, port, progno, vers);
	  auth = new AuthVWare(vwuser, vwpass);
	  last_refresh = System.currentTimeMillis();
	  replyhead = new ReplyHeader(auth);
	}
	catch(IOException e) {
	  throw new RPCException(e.getMessage());
	}
  }

  /**
   * Connects to the portmapper's well-known port with null credentials; pmapGetPort uses this for
   * a single lookup.
   */
  public Client(String host, int src_progno) throws IOException {
	initClient(host, RPC_PORTMAP_PORT, RPC_PORTMAP_PROGNO, RPC_PORTMAP_VERS);
	auth = new Authnone();
	replyhead = new ReplyHeader(auth);
  }

  private void initClient(String host, int port, int progno, int vers)
	throws IOException {
	try {
	  sock = new Socket(host, port);
	} catch(java.lang.SecurityException e) {
	  throw new IOException(new StringBuffer("Socket security: ").append(e.getMessage()).toString());
	}
	is = new RPCInputStream(sock.getInputStream(), 4096);
	os = new RPCOutputStream(sock.getOutputStream(), 4096);
	write_xdr = new xdrout(os);
	read_xdr = new xdrin(is);
	
	sendlen = new xdrInteger(0);
	xdrProc = new xdrInteger(0);	
	xid_seed = System.currentTimeMillis();
	callhead = new CallHeader(xid_seed, progno, vers);
	isOpen = true;
  }

  /**
   * A total of 0 makes call wait for the reply without limit and end quietly on end of stream.
   */
  public void setTimeout(int sec, int msec) {
	timeout = sec*1000 + msec;
  }

  public int getTimeout() {
	return (int)timeout;
  }

  public final synchronized void call(int ProcNo, xdrobject In, xdrobject Out) throws RPCException {

	// After destroy, calls return without sending and leave Out untouched.
	if(!isOpen) return;

	try {
	  /* Refresh the credentials every 5 minutes */
	  long now = System.currentTimeMillis();
	  if(now > last_refresh + (5 * 60 * 1000)) {
		auth.refresh();
		last_refresh = now;
	  }

	  /* In case we are not at the start of the frame */
	  is.resync();

	  /* Send header info */
	  callhead.xdr(write_xdr);
	  xdrProc.value = ProcNo;
	  write_xdr.xdr_int(xdrProc);
	  auth.marshal(write_xdr);
	  In.xdr(write_xdr);
	  os.flush();

	  // Polls every 5 ms until bytes arrive; with the default 30000 ms it gives up after about
	  // 6000 sleeps. A negative timeout returns after the first sleep without reading a reply.
	  int msec = 0;
	  while(true) {
		// Without a timeout the reply is waited for as long as it takes
		if(is.available() > 0 || timeout == 0) {
		  break;
		}
		try {
		  Thread.sleep(TIMEOUT_GRANULARITY);
		} catch(InterruptedException e) {
		  Thread.currentThread().interrupt();
		}
		msec += TIMEOUT_GRANULARITY;
		if(msec > timeout) {
		  if(timeout > 0) throw new RPCException("Timed-out");
		  else return;
		}

	  }

	  // ReplyHeader is given the xid just written so that it can match the reply to this call.
	  replyhead.setSendXid(callhead.getXid());
	  replyhead.xdr(read_xdr);
	  Out.xdr(read_xdr);
	}
	catch(IOException e) {
	  // With no timeout, end of stream ends the call quietly instead of failing it.
	  if("EOF".equals(e.getMessage()) && timeout == 0) {
		return;
	  }
	  // A call that timed out may still be running on the server, so it is not sent again
	  if(retry++ < 2 && !"Timed-out".equals(e.getMessage())) {
		// retry counts attempts across the recursive calls, so a failing call is sent at most
		// three times in all. A nested failure is an RPCException, which is an IOException, so it
		// is caught and rethrown here, and the counter is cleared on every exit.
		try {
		  auth.refresh();
		  last_refresh = System.currentTimeMillis();
		  call(ProcNo, In, Out);
		  retry = 0;
		  return;
		} catch(IOException refreshError) {
		  throw new RPCException(refreshError.getMessage());
		}
	  }
	  retry = 0;
	  throw new RPCException(e.getMessage());
	}
	retry = 0;
  }

  /**
   * Asks a separate portmapper connection for the TCP port of progno and vers, and closes that
   * connection even when the call fails.
   */
  private int pmapGetPort(String host, int progno, int vers) throws RPCException {
	PmapRequest req = new PmapRequest(progno, vers, IPPROTO_TCP);
	xdrInteger reply = new xdrInteger(0);
	try {
	  /* A new pmap connection */
	  Client pmap = new Client(host, RPC_PORTMAP_PROGNO);
	  try {
		pmap.call(RPC_PORTMAP_CALL, req, reply);
	  } finally {
		pmap.destroy();
	  }
	}
	catch(IOException e) {
	  throw new RPCException(e.getMessage());
	}
	return reply.value;
  }

  /**
   * Closes the streams and the socket; with isOpen false, later calls become no-ops.
   */
  public void destroy() throws IOException {
	is.close();
	os.close();
	sock.close();
	isOpen = false;
  }
}
