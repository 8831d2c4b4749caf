package sco.sunrpc;

import java.io.IOException;

/**
 * A null string travels as a false flag word with no length or data following.
 */
public class xdrNString extends xdrString implements xdrobject
{
    //Nullable strings represented as a
    //boolean indicating null/not-null.
    xdrBoolean isNotNull;

    public xdrNString(String s)
    {
        super(s);
        // The superclass has already turned null into "", so only the flag records nullness.
        if(s == null)
        {
            isNotNull=new xdrBoolean(false);
        }else{
            isNotNull=new xdrBoolean(true);
        }
    }

    public final void xdr(xdr x) throws IOException
    {
        x.xdr_nstring(this);
    }

    public final boolean isNullString()
    {
        if(isNotNull.value)
            return false;
        else
            return true;
    }
    /**
     * The size is the flag word plus, when not null, the length word and padded bytes. "abcde"
     * gives 4+4+8 = 16, and null gives 4.
     */
    public final int xdrlength()
    {
        int sendLength=0;
        if(isNotNull.value)
        {
            sendLength = value.length();
            //pad the length up to the next multiple of 4
            if((4-(sendLength%4)) != 4)
                sendLength += (4-(sendLength%4));
            sendLength+=xdr.BYTES_PER_XDR_UNIT; //to put the length in
        }
        return (xdr.BYTES_PER_XDR_UNIT+sendLength);
    }
    public final int length()
    {
        return value.length();
    }
}
