/*
 * Decodes an RPC reply header through an xdr codec and turns failure replies into RPCException.
 * xdr reads the transaction id and keeps reading four-byte words until one equals the id given to
 * setSendXid, so setSendXid must be called before each decode. It then requires the message type
 * to be a reply. Accepted replies pass the verifier to the Auth's validate and then check the
 * accept status. Denied replies read the reject status and report a version range or an
 * authentication reason. Returning normally means an accepted, successful reply, with the stream
 * positioned after the header.
 */
package sco.sunrpc;

import java.io.IOException;

class ReplyHeader implements xdrobject
{
    private xdrInteger xid;
    private xdrInteger direction;
    private xdrInteger status;
    private xdrInteger ar_stat;
    private xdrInteger reject_reason;
    private xdrInteger prog_hiver,prog_lover;
    private Auth auth;
    /**
     * The id of the call that this reply must match.
     */
    private int sendxid;

    private static final int REPLY=1;

    private static final int MSG_ACCEPTED=0;
    private static final int MSG_DENIED=1;

    private static final int RPC_SUCCESS=0;
    /**
     * RPC_MISMATCH shares the value 0 with RPC_SUCCESS; it is only compared in the denied branch,
     * where the field holds the reject status.
     */
    private static final int RPC_MISMATCH=0;

    private static final int AUTH_ERROR=1;


    private static final int PROG_UNAVAIL=1;
    private static final int PROG_MISMATCH=2;
    private static final int PROC_UNAVAIL=3;
    private static final int GARBAGE_ARGS=4;

    ReplyHeader(Auth auth)
    {
        this.auth=auth;
        xid = new xdrInteger(0);
        direction = new xdrInteger(0);
        status = new xdrInteger(0);
        ar_stat = new xdrInteger(0);
        reject_reason = new xdrInteger(0);
        prog_hiver = new xdrInteger(0);
        prog_lover = new xdrInteger(0);
    }
    public void setSendXid(int xid)
    {
        sendxid=xid;
    }
    public final void xdr(xdr x) throws IOException
    {
        x.xdr_int(xid);
        // Each extra pass consumes one four-byte word, and nothing limits how many words are
        // skipped before the id matches.
        if(xid.value != sendxid)
        {
            do {
                x.xdr_int(xid);
            } while(xid.value != sendxid);
        }
        x.xdr_int(direction);
        if(direction.value != REPLY)
            throw new RPCException("Reply was not a REPLY");
        x.xdr_int(status);
        if(status.value == MSG_ACCEPTED)
        {
            // The verifier is consumed by the Auth before the accept status, which follows it on
            // the wire.
            auth.validate(x);
            x.xdr_int(ar_stat);
            if(ar_stat.value != RPC_SUCCESS)
            {
                switch(ar_stat.value)
                {
                    case PROG_UNAVAIL:
                        throw new RPCException("Program unavailable");
                    case PROG_MISMATCH:
                        // The low version is read before the high one; the message prints them as
                        // high.low.
                        x.xdr_int(prog_lover);
                        x.xdr_int(prog_hiver);
                        throw new RPCException("Program version mismatch. got "+
                                               prog_hiver+"."+prog_lover);
                    case PROC_UNAVAIL:
                        throw new RPCException("Procedure not supported by server");
                    case GARBAGE_ARGS:
                        throw new RPCException("Arguments were incorrect");
                    default:
                        throw new RPCException("An RPC Error occurred: ar_stat is "+ar_stat);
                }
            }
        } else {
            // In a denied reply this word is the reject status: RPC_MISMATCH is followed by a
            // version range, and AUTH_ERROR by a reason code.
            x.xdr_int(ar_stat);
            if(ar_stat.value == RPC_MISMATCH)
            {
                x.xdr_int(prog_lover);
                x.xdr_int(prog_hiver);
                throw new RPCException("RPC Version mismatch. got "+prog_hiver+"."+prog_lover);
            } else if(ar_stat.value == AUTH_ERROR)
            {
                String reason = null;
                x.xdr_int(reject_reason);
                // Known authentication codes map to messages, and any other code gets a generic
                // message.
                switch (reject_reason.value)
                {
                    case Auth.AUTH_BADCRED:
                        reason = "Invalid Credentials";
                        break;
                    case Auth.AUTH_REJECTCRED:
                        reason = "Credentials Rejected -- try again";
                        break;
                    case Auth.AUTH_BADVERF:
                        reason = "Incorrect Password";
                        break;
                    case Auth.AUTH_REJECTEDVERF:
                        reason = "Password Expired";
                        break;
                    case Auth.AUTH_TOOWEAK:
                        reason = "Auth too weak";
                        break;
                    case Auth.AUTH_INVALIDRESP:
                        reason = "Invalid response";
                        break;
                    default:
                        reason = "Don't know why";
                        break;
                }
                throw new RPCException("Authentication error: "+reason);
            }
        }
    }
}
