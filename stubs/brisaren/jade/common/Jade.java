// Stand-in for the framework's runtime settings: the home folder (setting "home.dir", ending in a
// separator), the administrator's mail address (the mail sender) and the database schema.
package brisaren.jade.common;

import brisaren.globall.db.BrisarenServer;

public class Jade {
    private static final Jade INSTANCE = new Jade();

    public static Jade getInstance() {
        return INSTANCE;
    }

    public String getHomeDir() {
        String home = BrisarenServer.getSetting("home.dir");
        return home.endsWith("/") ? home : home + "/";
    }

    public String getMailAdmin() {
        return BrisarenServer.getSetting("mail.sender");
    }

    public String getDefaultJdbcSchema() {
        return BrisarenServer.getSetting("schema");
    }

    public String getDefaultJdbcTablePrefix() {
        return BrisarenServer.getCollection();
    }
}
