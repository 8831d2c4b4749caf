/*
 * Extends IOException, so RPC failures reach any IOException handler, including the retry logic in
 * Client.call.
 */
package sco.sunrpc;

import java.io.IOException;

public class RPCException extends IOException {

	public RPCException() {}

	public RPCException(String s) {
		super(s);
	}

}
