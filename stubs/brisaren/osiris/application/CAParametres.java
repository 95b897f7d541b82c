// Stand-in for the parameters of the accounting application, read from its settings (OSIRIS.<name>).
package brisaren.osiris.application;

import java.util.Properties;

public class CAParametres {
    private final Properties properties;

    CAParametres(Properties properties) {
        this.properties = properties;
    }

    /** The id of the host program that implements the external interfaces. */
    public String getApplicationExterne() {
        return properties.getProperty("applicationExterne");
    }
}
