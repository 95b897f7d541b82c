// Stand-in for the framework class brisaren.globall.util.JAHashtable, written from what its
// callers need: a plain Hashtable (put/get/clear by String key).
package brisaren.globall.util;

import java.util.Hashtable;

@SuppressWarnings({"rawtypes", "serial"})
public class JAHashtable extends Hashtable {

    public JAHashtable() {
        super();
    }
}
