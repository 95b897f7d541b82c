// Stand-in for the parameters of a step of the contentieux of the accounting application: the step
// is the document class that prints it.
package brisaren.osiris.db.contentieux;

import brisaren.osiris.db.comptes.CASection;

public class CAParametreEtape {
    private final String idEtape;

    public CAParametreEtape(String idEtape) {
        this.idEtape = idEtape;
    }

    /** The last event of the section before this step. */
    public CAEvenementContentieux getEvenementContentieuxPrecedent(CASection section) throws Exception {
        return CAContentieux.getEvenementPrecedent(section.getIdSection(), idEtape);
    }
}
