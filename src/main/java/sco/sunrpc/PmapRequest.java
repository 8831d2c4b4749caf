/*
 * Encodes a portmapper lookup argument as four XDR ints: program, version, protocol, and a fourth
 * word that is always sent as zero.
 */
package sco.sunrpc;

import java.io.IOException;

class PmapRequest implements xdrobject {

  private xdrInteger program;
  private xdrInteger version;
  private xdrInteger protocol;
  private xdrInteger dummy;

  public PmapRequest(int progno, int vers, int proto) {
	program = new xdrInteger(progno);
	version = new xdrInteger(vers);
	protocol = new xdrInteger(proto);
	dummy = new xdrInteger(0);
  }

  public void xdr(xdr x) throws IOException {
	x.xdr_int(program);
	x.xdr_int(version);
	x.xdr_int(protocol);
	x.xdr_int(dummy);
  }

}
