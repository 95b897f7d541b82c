// Stand-in for the type of a section of the accounting application (invoice, credit note, claim...).
package brisaren.osiris.db.comptes;

public class CATypeSection {
    private final String idTypeSection;

    CATypeSection(String idTypeSection) {
        this.idTypeSection = idTypeSection;
    }

    public String getIdTypeSection() {
        return idTypeSection;
    }
}
