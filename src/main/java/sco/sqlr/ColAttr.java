package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrobject;

/**
 * Column metadata exchanged over Sun RPC as one XDR structure; the same xdr method both encodes
 * and decodes it, so field order is the wire layout.
 */
public class ColAttr implements xdrobject {
	xdrInteger
	 Length=new xdrInteger(0),
	 DisplaySize=new xdrInteger(0),
	 Unsigned=new xdrInteger(0),
	 Money=new xdrInteger(0),
	 Updatable=new xdrInteger(0),
	 AutoIncrement=new xdrInteger(0),
	 CaseSensitive=new xdrInteger(0),
	 Searchable=new xdrInteger(0);
	 xdrString 
	 TypeName=new xdrString(""),
	 ColName=new xdrString("");

	 		xdrShort fSqlType=new xdrShort(0);	
			xdrInteger cbColDef=new xdrInteger(0);
			xdrShort ibScale=new xdrShort(0);
			xdrShort Nullable=new xdrShort(0);
			xdrString ColLabel=new xdrString("");
			xdrString ColOwnerName=new xdrString("");
			xdrString ColQualifierName=new xdrString("");
			xdrString ColtableName=new xdrString("");
			/**
			 * Order and widths here must match the peer exactly: eight ints, two strings, then
			 * short, int, two shorts and four strings; moving or retyping one shifts every later
			 * field.
			 */
			public void xdr(xdr x) throws IOException {
				x.xdr_int(Length);
				x.xdr_int(DisplaySize);
				x.xdr_int(Unsigned);
				x.xdr_int(Money);
				x.xdr_int(Updatable);
				x.xdr_int(AutoIncrement);
				x.xdr_int(CaseSensitive);
				x.xdr_int(Searchable);
				x.xdr_string(TypeName);
				x.xdr_string(ColName);
				x.xdr_short(fSqlType);
				x.xdr_int(cbColDef);
				x.xdr_short(ibScale);
				x.xdr_short(Nullable);
				x.xdr_string(ColLabel);
				x.xdr_string(ColOwnerName);
				x.xdr_string(ColQualifierName);
				x.xdr_string(ColtableName);
			}
}
