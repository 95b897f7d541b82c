package brisaren.bambou.api.osiris;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.tiers.reprise.AJTiersReprise;
import brisaren.globall.api.BIApplication;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;
import brisaren.osiris.api.APICompteAnnexe;
import brisaren.osiris.api.APISection;
import brisaren.osiris.api.APIUtil;
import brisaren.osiris.db.ordres.IntReferenceBVRParser;

/**
 * Parser de référence BVR. Analyse la référence BVR et recherche la section réelle.
 */
public class AJRefBVRParser implements IntReferenceBVRParser {
    private BISession session = null;
    private String reference = new String();
    private String idSection = new String();
    private String idCompteAnnexe = new String();

    /**
     * This overload ignores both arguments and leaves the parsed IDs unchanged.
     */
    @Override
    public void setReference(final String reference, final BSession session) throws Exception {
    }

    @Override
    public String getIdCompteAnnexe() {
        return idCompteAnnexe;
    }

    @Override
    public String getIdEcheancePlan() {
        return null;
    }

    @Override
    public String getIdSection() {
        return idSection;
    }

    public BISession getISession() {
        return session;
    }

    public void setISession(final BISession newSession) {
        session = newSession;
    }

    /**
     * Set la référence permet le parse de la références afin de retrouver les informations directrices de celle-ci Les
     * méthodes getIdSection, getIdCompteAnnexe et getIdEcheancePlan ne devraient pas être appelées avant cette méthode.
     * 
     * @param numeroReference
     *            Le numéro de référence
     * @exception Exception
     *                si le numéro de référence est null ou vide
     */
    @Override
    public void setReference(final String numeroReference) throws Exception {
        reference = numeroReference;
        // The IDs are cleared before any check, so a rejected or unresolved reference leaves them
        // empty rather than left over from an earlier call.
        idSection = new String();
        idCompteAnnexe = new String();

        if ((reference == null) || (reference.trim().length() == 0)) {
            throw new Exception("Le numéro de référence est incorrect (null ou vide)");
        }

        try {

            // Fixed positions are used: 12–15 is the municipality (3 characters), 15–21 the owner
            // (6), and 23–27 the invoice (4). A reference shorter than 27 characters throws
            // StringIndexOutOfBoundsException, and that exception is rethrown.
            String noCommune = reference.substring(12, 15);
            String noProprietaire = reference.substring(15, 21);
            String noFacture = reference.substring(23, 27);

            AJTiersReprise tiers = new AJTiersReprise();
            tiers.setISession(getISession());
            tiers.setNoCommune(noCommune);
            tiers.setNoProprietaire(noProprietaire);

            tiers.retrieveWithoutErrors();

            // An unknown holder ends the call without an exception, and both IDs stay empty.
            if (tiers.isOnError()) {
                return;
            }

            // Récupère l'application de comptabilité
            BIApplication application = BrisarenServer.getCurrentSystem().getApplication(
                    AJApplication.getAJApplication(getISession().getApplicationId()).getApplicationComptabilite());

            // Récupère le APIUtil pour faire une recherche sur l'ID de section
            // conventionnel
            APIUtil api = (APIUtil) application.getAPIFor(getISession(), APIUtil.class);

            // compte annexe du rôle 1 identifié par la clé du tiers bambou
            APICompteAnnexe cptA = api.getCompteAnnexe("1", tiers.getCleAjtptie());

            idCompteAnnexe = cptA.getIdCompteAnnexe();

            // The 4-digit invoice number is passed through JAUtil.rightPadInteger to 7 before the
            // section is looked up under "900".
            APISection sec = api.getSection(idCompteAnnexe, "900", JAUtil.rightPadInteger(noFacture, 7));

            idSection = sec.getIdSection();

        } catch (Exception e) {
            throw e;
        }
    }
}
