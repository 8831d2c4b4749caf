/*
 * Declares the credential protocol each call uses: marshal writes credential and verifier after
 * the call header, validate reads the server's verifier from the reply, refresh rebuilds
 * credentials, and length gives the marshalled size in bytes.
 */
package sco.sunrpc;

import java.io.IOException;

interface Auth {
  /**
   * Constants
   */
  public final static int AUTH_OK = 0;
  public final static int AUTH_BADCRED = 1;
  public final static int AUTH_REJECTCRED = 2;
  public final static int AUTH_BADVERF = 3;
  public final static int AUTH_REJECTEDVERF = 4;
  public final static int AUTH_TOOWEAK = 5;
  public final static int AUTH_INVALIDRESP = 6;
  public final static int AUTH_FAILED = 7;
  
  /**
   * Flavour numbers sent as the first word of a credential or verifier.
   */
  public final static int AUTH_NONE = 0;
  public final static int AUTH_VWARE = 4;


  public final static int MAX_MARSHAL_SIZE = 20;

  /**
   * Authentication info
   */
  public void nextverf();
  public void marshal(xdr xdr_stream) throws IOException;
  public void validate(xdr xdr_stream) throws IOException;
  public void refresh();
  public void destroy();
  public int length();
}
