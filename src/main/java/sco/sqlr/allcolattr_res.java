/*
 * Decodes the server's reply to the all-column-attributes request: the shared status fields, then,
 * only when get_retcode is 0, a count and that many ColAttr records. SqlrResultSetMetaData reads
 * columns from it by 1-based number, and addCol can append extra named columns after decoding.
 */
package sco.sqlr;

import java.io.IOException;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrShort;
import sco.sunrpc.xdrString;
import sco.sunrpc.xdrobject;

class allcolattr_res extends generic_res implements xdrobject {

	private ColAttr [] attr;

    xdrInteger get_retcode;
    xdrInteger ok_len;


	public allcolattr_res() {
		get_retcode = new xdrInteger(0);
		ok_len = new xdrInteger(0);
	}

    /**
     * Fields are read in the order the server writes them, so reordering any call breaks decoding
     * of everything after it.
     */
    public void xdr(xdr d) throws IOException {
		d.xdr_short(retcode);
		d.xdr_short(OECode);
		d.xdr_nstring(OEText);
		d.xdr_int(NativeError);
		d.xdr_short(newState);
		d.xdr_int (get_retcode);
		// The column attributes follow only when get_retcode is 0
		if (get_retcode.intValue() == 0) {
			d.xdr_int(ok_len);
			int len = ok_len.intValue();
			// The array is sized from ok_len; for example, an ok_len of 3 yields attr[0] to
			// attr[2], each decoded in turn.
			attr = new ColAttr[len];
			for (int i=0; i<len; i++) {
				attr[i] = new ColAttr();
				attr[i].xdr(d);
			}
		}
    }
    public int length() {
		return 4;
    }

    /**
     * Column 1 maps to attr[0]; there is no range check here, so SqlrResultSetMetaData runs
     * rs.checkColumn first.
     */
    public ColAttr getAttr(int col) {
		return attr[col-1];
	}
	public String toString() {
		return "allcolattr_res: " + retStatus();
	}
	/**
	 * Each call copies the array into one a slot longer and needs at least one existing column,
	 * because the table, owner and qualifier names are shared with entry l-1.
	 */
	void addCol(String name, String type) {
		int l = attr.length;
		ColAttr newAttr[] = new ColAttr[l+1];
		System.arraycopy(attr, 0, newAttr, 0, l);
		newAttr[l] = new ColAttr();
		newAttr[l].Length = new xdrInteger(0);
		newAttr[l].DisplaySize = new xdrInteger(0);
		newAttr[l].Unsigned = new xdrInteger(0);
		newAttr[l].Money = new xdrInteger(0);
		newAttr[l].Updatable = new xdrInteger(0);
		newAttr[l].AutoIncrement = new xdrInteger(0);
		newAttr[l].CaseSensitive = new xdrInteger(0);
		newAttr[l].Searchable = new xdrInteger(0);
		newAttr[l].TypeName = new xdrString(type);
		newAttr[l].ColName = new xdrString(name);
		newAttr[l].fSqlType = new xdrShort(0);
		newAttr[l].cbColDef = new xdrInteger(0);
		newAttr[l].ibScale = new xdrShort(0);
		newAttr[l].Nullable = new xdrShort(1);
		newAttr[l].ColLabel = new xdrString(name);
		newAttr[l].ColOwnerName = newAttr[l-1].ColOwnerName;
		newAttr[l].ColQualifierName = newAttr[l-1].ColQualifierName;
		newAttr[l].ColtableName = newAttr[l-1].ColtableName;
		attr = newAttr;
	}
}
