/*
 * Supplies null credentials: marshal writes 16 zero bytes, which read as flavour AUTH_NONE with
 * zero length for both credential and verifier, and validate consumes a reply's two-word verifier
 * into a scratch value.
 */
package sco.sunrpc;

import java.io.IOException;

class Authnone implements Auth {
  private byte[] marshalled_auth;
  private int cred_flavour;
  private int verf_flavour;
  private xdrInteger dummy;

  public Authnone() {
	cred_flavour = AUTH_NONE;
	verf_flavour = AUTH_NONE;
	marshalled_auth = new byte[16];
	dummy = new xdrInteger(0);
  }
  public void nextverf() {
  }
  public void refresh() {
  }
  public void destroy() {
  }
  public void marshal(xdr xdr_stream) throws IOException {
	xdr_stream.xdr_byte(marshalled_auth);
  }
  public void validate(xdr xdr_stream) throws IOException {
	xdr_stream.xdr_int(dummy);
	xdr_stream.xdr_int(dummy);
  }
  public int length() {
	return marshalled_auth.length;
  }
}
