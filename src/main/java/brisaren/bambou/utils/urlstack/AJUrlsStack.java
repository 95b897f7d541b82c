/*
 * Builds a URL stack that carries its own upkeep rules: a size limit, removal of a leftover
 * _autojump marker, and cleanup of misplaced add and upd method parameters.
 */
package brisaren.bambou.utils.urlstack;

import brisaren.bambou.utils.urlstack.rules.AJControleTaillePile;
import brisaren.bambou.utils.urlstack.rules.AJNettoieAutojumpPile;
import brisaren.bambou.utils.urlstack.rules.AJNettoieMethodeAdd;
import brisaren.bambou.utils.urlstack.rules.AJNettoieMethodeUpd;
import brisaren.framework.utils.urls.FWUrlsStack;

public class AJUrlsStack extends FWUrlsStack {
    public AJUrlsStack() {
        super();

        this.addRule(new AJControleTaillePile(this));
        this.addRule(new AJNettoieAutojumpPile(this));
        this.addRule(new AJNettoieMethodeAdd(this));
        this.addRule(new AJNettoieMethodeUpd(this));

        // Autoexec is switched on only after all four rules are registered.
        this.setAutoexec(true);
    }
}
