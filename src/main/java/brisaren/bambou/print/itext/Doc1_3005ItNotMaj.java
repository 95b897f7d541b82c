/*
 * Prints the same damage statements as its parent, but each bindData first turns off the claim's
 * print-pass update and the GED index insertion.
 */
package brisaren.bambou.print.itext;

import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;

public class Doc1_3005ItNotMaj extends Doc1_3005It {

    private BTransaction transaction;

    public Doc1_3005ItNotMaj() throws Exception {
        super();
    }

    public Doc1_3005ItNotMaj(BSession session) throws Exception {
        super(session);
    }

    public void bindData(String id) throws Exception {
        super.setFlagMaj(false);
        super.setFlagInsertionGed(false);
        super.bindData(id);
    }
}
