// Stand-in for the accounting application's lookups of an auxiliary account (by role and number)
// and of a section (by account, type and number); one that is not found is an error.
package brisaren.osiris.db.comptes;

import brisaren.globall.db.BAccessBean;
import brisaren.osiris.api.APICompteAnnexe;
import brisaren.osiris.api.APISection;
import brisaren.osiris.api.APIUtil;

public class CAUtil extends BAccessBean implements APIUtil {
    @Override
    public APICompteAnnexe getCompteAnnexe(String idRole, String idExterneRole) throws Exception {
        CACompteAnnexe compte = new CACompteAnnexe();
        compte.setSession(getSession());
        compte.setIdRole(idRole);
        compte.setIdExterneRole(idExterneRole);
        compte.setAlternateKey(1);
        compte.retrieve();
        if (compte.isNew()) {
            throw new Exception("Compte annexe inconnu : rôle " + idRole + ", numéro " + idExterneRole);
        }
        return compte;
    }

    @Override
    public APISection getSection(String idCompteAnnexe, String idTypeSection, String idExterne) throws Exception {
        CASection section = new CASection();
        section.setSession(getSession());
        section.setIdCompteAnnexe(idCompteAnnexe);
        section.setIdTypeSection(idTypeSection);
        section.setIdExterne(idExterne);
        section.setAlternateKey(1);
        section.retrieve();
        if (section.isNew()) {
            throw new Exception("Section inconnue : compte " + idCompteAnnexe + ", type " + idTypeSection + ", numéro "
                    + idExterne);
        }
        return section;
    }
}
