/*
 * Holds the server's reply to the session-begin request. xdr decodes the fields in wire order into
 * wrappers that start at zero or empty. The helper methods interpret the licence fields: licenceOK
 * reads the flag byte, and getLicenceStatus maps the status code to a message.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrChar;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrobject;

class begin_res implements xdrobject
{
	/**
	 * Licence status codes compared against dwLicenceStatus in getLicenceStatus; only five of them
	 * get their own message.
	 */
	private static final int	LS_STS_OK=			32;
	private static final int	LS_STS_ERROR=		33;
	private static final int	LS_STS_NOMORE=		34;
	private static final int	LS_STS_NOTREGD=		35;
	private static final int	LS_STS_DUP=			36;
	private static final int	LS_STS_NOTKNOWN=	37;
	private static final int	LS_STS_EOD=			38;
	private static final int	LS_STS_NOCONNECTION=39;
	private static final int	LS_STS_BADCOLA=		40;
	private static final int	LS_STS_BADPI=		41;
	private static final int	LS_STS_BADLN=		42;
	private static final int	LS_STS_SOFTLIC=		43;
	private static final int	LS_STS_NOLICENSES=	44;
	private static final int	LS_STS_EVAL_OK=		50;
	private static final int	LS_STS_EVAL_EXPIRED=51;	
	xdrInteger status=new xdrInteger(0);
	xdrChar	fLangOK=new xdrChar(0);
	xdrString sername=new xdrString("");
	xdrString vernum=new xdrString("");
	xdrString sernum=new xdrString("");
	xdrString sermsg=new xdrString("");
	xdrShort sServerXVer=new xdrShort(0);
	xdrChar fLicenceOK=new xdrChar(0);
	xdrInteger dwLicenceStatus=new xdrInteger(0);
	xdrString oReserved=new xdrString("");
	
	public begin_res()
	{
	}
	
	/**
	 * The decoding order must match the server's encoding exactly, because each field is read from
	 * where the previous one ended.
	 */
	public void xdr( xdr xdrs ) throws IOException
	{
		xdrs.xdr_int(status);
		xdrs.xdr_char(fLangOK);
		xdrs.xdr_string(sername);
		xdrs.xdr_string(vernum);
		xdrs.xdr_string(sernum);
		xdrs.xdr_string(sermsg);
		xdrs.xdr_short(sServerXVer);
		xdrs.xdr_char(fLicenceOK);
		xdrs.xdr_int(dwLicenceStatus);
		xdrs.xdr_string(oReserved);
	}
	
	/**
	 * Prints only some of the fields; the version, licence and reserved fields are left out.
	 */
	public String toString()
	{
		return	new StringBuffer("begin_res: status=").append(status).append(", ").
				append("fLangOK=").append(fLangOK).append(", ").
				append("sername=").append(sername).append(", ").
				append("sernum=").append(sernum).append(", ").
				append("sermsg=").append(sermsg).toString();
	}

	/**
	 * Any non-zero flag byte counts as licensed, and only '\0' means not licensed.
	 */
	public boolean licenceOK()
	{
		if (fLicenceOK.charValue()=='\0') return false;
		else return true;
	}
	
	/**
	 * Codes without a case, including LS_STS_OK and LS_STS_ERROR, keep the generic "License
	 * Error". For example, a status of 44 (LS_STS_NOLICENSES) also yields "License Error".
	 */
	public String getLicenceStatus()
	{
		String msg="License Error";
		switch (dwLicenceStatus.intValue()) {
		case LS_STS_NOMORE:
			msg="No more licenses"; break;
		case LS_STS_NOCONNECTION:
			msg="Could not contact license server"; break;
		case LS_STS_SOFTLIC:
			msg="A soft license was granted"; break;
		case LS_STS_EVAL_OK:
			msg="This is an evaluation copy"; break;
		case LS_STS_EVAL_EXPIRED:
			msg="The evaluation period has expired"; break;
		}
		return msg;
	}
}
