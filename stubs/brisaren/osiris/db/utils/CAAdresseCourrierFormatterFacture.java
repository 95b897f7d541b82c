// Stand-in for the accounting application's formatter of the mailing address printed on an invoice
// (and its reminders): the six lines of CAAdresseCourrierFormatter.
package brisaren.osiris.db.utils;

import brisaren.osiris.external.IntAdresseCourrier;
import brisaren.osiris.external.IntTiers;

public class CAAdresseCourrierFormatterFacture extends CAAdresseCourrierFormatter {
    public CAAdresseCourrierFormatterFacture(IntTiers tiers, IntAdresseCourrier adresse) {
        super(tiers, adresse);
    }

    public String[] getAdresseLines() {
        return getAdresseLines(6);
    }
}
