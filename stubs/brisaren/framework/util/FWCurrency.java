// Stand-in for the framework class brisaren.framework.util.FWCurrency, written from what its
// callers need: a mutable amount built from a (possibly quote-formatted) string, that can be
// added to, negated, compared, and written back as a plain string with 2 decimals.
package brisaren.framework.util;

import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FWCurrency {

    private BigDecimal value;

    /** "1'234.50", "1234.5", "" (zero)... */
    public FWCurrency(String amount) {
        value = JAUtil.createBigDecimal(amount);
    }

    /** Adds the amount to this currency (this object changes). */
    public void add(String amount) {
        value = value.add(JAUtil.createBigDecimal(amount));
    }

    /** Changes the sign of this currency (this object changes). */
    public void negate() {
        value = value.negate();
    }

    public double doubleValue() {
        return value.doubleValue();
    }

    /** Negative, zero or positive as this amount is lower, equal or greater. */
    public int compareTo(FWCurrency other) {
        return value.compareTo(other.value);
    }

    /** Amount with 2 decimals and thousands quotes: "1'234.50". */
    public String toStringFormat() {
        return brisaren.globall.util.JANumberFormatter.format(value);
    }

    /** Plain amount with 2 decimals, no quotes: "-125.50". */
    @Override
    public String toString() {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
