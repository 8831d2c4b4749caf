/*
 * Writes the fixed RPC call header: transaction id, direction 0 for a call, RPC version 2, program
 * and version. Each xdr call lowers the xid by 0x400000 before writing it, so consecutive calls
 * carry different ids and getXid returns the one last sent.
 */
package sco.sunrpc;

import java.io.IOException;

class CallHeader implements xdrobject {

  private xdrInteger xid;
  private xdrInteger program;
  private xdrInteger version;
  private xdrInteger direction;
  private xdrInteger rpc_version;

  CallHeader(long xid_seed, int program, int version) {
	this.program = new xdrInteger(program);
	this.version = new xdrInteger(version);

	// The seed, a millisecond clock reading in Client, is cast to int, keeping its low 32 bits.
	this.xid = new xdrInteger((int)xid_seed);
	direction = new xdrInteger(0);
	rpc_version = new xdrInteger(2);
  }

  public final void xdr(xdr x) throws IOException {
	xid.value = xid.value - 0x400000;
    x.xdr_int(xid);    
    x.xdr_int(direction);    
    x.xdr_int(rpc_version);    
    x.xdr_int(program);    
    x.xdr_int(version);    
  }

  public int getXid() {
	return xid.value;
  }

}
