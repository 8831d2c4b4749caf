/*
 * Wraps a replaceable BigDecimal for XDR transfer. xdr writes only value.intValue(), so any
 * fraction and the scale are not sent: 12.75 is written as 12, and getScale reports 2 separately.
 */
package sco.sqlr;

import java.io.IOException;
import java.math.BigDecimal;

import sco.sunrpc.xdr;
import sco.sunrpc.xdrInteger;
import sco.sunrpc.xdrobject;

/**
 * A BigDecimal holder that is XDR-encoded as its integer value.
 */
class xdrBigDecimal implements xdrobject {

    BigDecimal value;

    public xdrBigDecimal(BigDecimal value) {
        this.value = value;
    }

    /**
     * A fresh xdrInteger is built from value on each call, and nothing read back from the stream
     * is stored into value.
     */
    public final void xdr(xdr xdrs) throws java.io.IOException {
        xdrs.xdr_int(new xdrInteger(value.intValue()));
    }

    public final int getScale() {
        return value.scale();
    }

    public final int intValue() {
        return value.intValue();
    }

    public final void setValue(BigDecimal value) {
        this.value = value;
    }

    public final BigDecimal bigDecimalValue() {
        return value;
    }

    public final String toString() {
        return value.toString();
    }
}
