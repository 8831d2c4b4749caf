/*
 * Wraps one integer identifier as the argument of a cancel request, encoded as a single XDR int.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrobject;

class cancel_args implements xdrobject
{
	private xdrInteger pid;
	
	public cancel_args(int id) 
	{
		pid=new xdrInteger(id);
	}

	public void xdr( xdr xdrs ) throws IOException
	{
		xdrs.xdr_int(pid);
	}
	
	public String toString()
	{
		return 	new StringBuffer("xdr_cancel: pid = ").
				append(pid).toString();
	}
}
