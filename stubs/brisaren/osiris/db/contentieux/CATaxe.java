// Stand-in for a tax (fee) of the contentieux of a section of the accounting application (table
// CATAXE).
package brisaren.osiris.db.contentieux;

import brisaren.framework.util.FWCurrency;

public class CATaxe {
    private final String montantTaxe;

    CATaxe(String montantTaxe) {
        this.montantTaxe = montantTaxe;
    }

    public FWCurrency getMontantTaxeToCurrency() {
        return new FWCurrency(montantTaxe);
    }
}
