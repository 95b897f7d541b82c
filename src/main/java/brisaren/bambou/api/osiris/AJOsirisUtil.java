package brisaren.bambou.api.osiris;

import brisaren.globall.api.BIApplication;
import brisaren.globall.api.BISession;
import brisaren.globall.api.BrisarenSystem;
import brisaren.osiris.api.APICompteAnnexe;

public abstract class AJOsirisUtil {
    /**
     * Every lookup uses this fixed role, so only comptes annexes of that role are found.
     */
    private static final String ID_ROLE = "1";
    static Class apiCompteAnnexeClass;

    /**
     * Recherche le compte annexe dans osiris dont l'idExterne est identique au paramètre fourni. La recherche se base
     * sur le rôle ID_ROLE.
     * 
     * @param session
     * @param idTiers
     * @return l'id du compte annexe
     * @throws Exception
     */
    public static String getIdCompteAnnexe(BISession session, String idTiers) throws Exception {
        APICompteAnnexe compteAnnexe = null;
        BIApplication osirisRemoteApp = BrisarenSystem.getApplication("OSIRIS");
        BISession osirisSession = osirisRemoteApp.newSession(session);
        // The class is resolved once and kept in a static field; concurrent first calls may each
        // resolve it, which gives the same class.
        Class compteAnnexeClass = apiCompteAnnexeClass;
        if (compteAnnexeClass == null) {
            try {
                compteAnnexeClass = Class.forName("brisaren.osiris.api.APICompteAnnexe");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            apiCompteAnnexeClass = compteAnnexeClass;
        }
        compteAnnexe = (APICompteAnnexe) osirisRemoteApp.getAPIFor(osirisSession, compteAnnexeClass);
        // Alternate key 1 makes retrieve search by role and external role id instead of by the
        // compte annexe id.
        compteAnnexe.setAlternateKey(1);
        compteAnnexe.setIdRole(ID_ROLE);
        compteAnnexe.setIdExterneRole(idTiers);
        // When no compte matches, the returned id depends on what retrieve leaves in the object;
        // no exception is raised here.
        compteAnnexe.retrieve();
        return compteAnnexe.getIdCompteAnnexe();
    }

}
