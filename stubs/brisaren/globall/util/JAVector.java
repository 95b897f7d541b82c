// Stand-in for the framework class brisaren.globall.util.JAVector, written from what its callers
// need: a Vector that can also find an element by key, the key of an element being its
// toString() (callers look up e.g. policy ids, summary groups by type, entities by "(id)").
package brisaren.globall.util;

import java.util.Vector;

@SuppressWarnings({"rawtypes", "serial"})
public class JAVector extends Vector {

    public JAVector() {
        super();
    }

    public JAVector(int initialCapacity) {
        super(initialCapacity);
    }

    /** Index of the first element whose toString() equals the key, or -1. */
    public int indexFor(String key) {
        for (int i = 0; i < size(); i++) {
            Object o = elementAt(i);
            if (o != null && String.valueOf(o).equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /** First element whose toString() equals the key, or null. */
    public Object elementFor(String key) {
        int i = indexFor(key);
        return i < 0 ? null : elementAt(i);
    }
}
