// Stand-in for the framework's value object: a named set of properties.
package brisaren.globall.shared;

import java.util.Hashtable;

public class BrisarenValueObject extends Hashtable {
    public Object getProperty(String name) {
        return get(name);
    }

    public void setProperty(String name, Object value) {
        put(name, value);
    }
}
