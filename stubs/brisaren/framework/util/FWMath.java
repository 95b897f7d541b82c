// Stand-in for the framework class brisaren.framework.util.FWMath, written from what its callers
// need: the logarithm of a value in a given base.
package brisaren.framework.util;

public class FWMath {

    /** Logarithm of value in the given base: log(0.05, 10) = -1.30... */
    public static double log(double value, int base) {
        return Math.log(value) / Math.log(base);
    }
}
