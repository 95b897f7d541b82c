/*
 * Adapts a stored mail address (the AJAdresse held in adresseCou) to the IntAdresseCourrier
 * interface. Identity, session, access rights, retrieval and most address fields are read straight
 * from that wrapped entity. Some values are fixed instead: the ISO country is "CH", the address
 * type "1", the title and other name are empty, and isOnError is false. Callers load the entity
 * through retrieve, and the getters then read its state. The session must be set through
 * setISession before getCivilite, getLienAdresseTiers or getPayss are used, since each passes the
 * wrapped entity's session on to the objects it builds.
 */
package brisaren.bambou.api.osiris;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJLocalite;
import brisaren.bambou.db.tiers.AJAdresse;
import brisaren.bambou.db.tiers.AJAdresseTiers;
import brisaren.bambou.db.tiers.AJAdresseTiersManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.db.tiers.AJTiersManager;
import brisaren.globall.api.BISession;
import brisaren.globall.api.BITransaction;
import brisaren.globall.db.BSession;
import brisaren.osiris.external.IntAdresseCourrier;

import java.io.Serializable;

public class AJAdresseCourrierOSI implements Serializable, IntAdresseCourrier {
    private final static String ID_PAYS_CH = "16";

    /**
     * The wrapped address entity; it carries the session and the stored fields that the interface
     * getters expose.
     */
    private AJAdresse adresseCou = new AJAdresse();

    private AJTiersOSI tiers = new AJTiersOSI();

    private AJAdresseTiers lienAdresseTiers = null;

    private AJAdresseTiersManager lienAdresseTiersManager = null;

    // Attributs concernant l'entité Adresse
    private String idAdresse = new String(); // idAdresse
    private String idLocalite = new String(); // idLocalite

    private String adresse = new String();
    private String idBatiment = new String();
    private String idType = new String();
    private String titre = new String();
    private String dateValidite = new String();
    private String casePostale = new String();
    private String rue = new String();
    private String localiteEtrangere = new String();
    private String idPays = new String();
    private String numeroPostal = new String();

    // Attributs concernant l'entité LienAdresseTiers
    private String idTiers = new String();

    // Attributs complémentaires
    private AJCodeSysteme type = null;

    private AJCodeSystemeManager types = null;

    private AJCodeSysteme pays = null;

    private AJCodeSystemeManager payss = null;

    /**
     * Keeps the last locality name computed by getLocalite, which returns it again when neither
     * locality source applies.
     */
    private String localiteNom = new String();

    private AJLocalite localite = null;

    private String civilite = new String();

    @Override
    public String getAutreNom() {

        return "";
    }

    /**
     * Returns the adresse.
     * 
     * @return String[]
     */
    @Override
    public String[] getAdresse() {
        String[] adresse = new String[4];

        adresse[0] = getAdresseCou().getLigne1();
        adresse[1] = getAdresseCou().getLigne2();
        adresse[2] = getAdresseCou().getLigne3();
        adresse[3] = getAdresseCou().getLigne4();

        return adresse;
    }

    /**
     * Returns the adresseCou.
     * 
     * @return AJAdresse
     */
    public AJAdresse getAdresseCou() {
        return adresseCou;
    }

    @Override
    public String getCasePostale() {
        return getAdresseCou().getCasePostale();
    }

    @Override
    public String getCivilite() {

        // Looks up the tiers linked to this address id, using the wrapped entity's session.
        AJTiersManager tiersManager = new AJTiersManager();
        tiersManager.setForIdAdresse(getAdresseCou().getIdAdresse());
        tiersManager.setISession(getISession());

        // A failed find is not rethrown; the size check below then decides what is returned.
        try {
            tiersManager.find();
        } catch (Exception e) {
            e.getMessage();
        }

        // Only the first matching tiers is used, and its title code gives the label for the
        // current user. When nothing matches, an empty string is returned.
        if (tiersManager.size() > 0) {
            AJTiers tiers = (AJTiers) tiersManager.getEntity(0);

            return ((AJCode) tiers.getTitre()).getCurrentCodeUtilisateur().getLibelle();
        } else {

            return "";
        }
    }

    /**
     * Returns the dateValidite.
     * 
     * @return String
     */
    public String getDateValidite() {
        return dateValidite;
    }

    /**
     * @see brisaren.globall.api.BIEntity#getId()
     */
    @Override
    public String getId() {
        return getAdresseCou().getId();
    }

    /**
     * Returns the ID_PAYS_CH.
     * 
     * @return String
     */
    public static final String getID_PAYS_CH() {
        return ID_PAYS_CH;
    }

    /**
     * Returns the idAdresse.
     * 
     * @return String
     */
    public String getIdAdresse() {
        return idAdresse;
    }

    /**
     * @see brisaren.osiris.external.IntAdresseCourrier#getIdAdresseCourrier()
     */
    @Override
    public String getIdAdresseCourrier() {
        return getAdresseCou().getIdAdresse();
    }

    /**
     * Returns the idBatiment.
     * 
     * @return String
     */
    public String getIdBatiment() {
        return idBatiment;
    }

    /**
     * Returns the idLocalite.
     * 
     * @return String
     */
    public String getIdLocalite() {
        return idLocalite;
    }

    /**
     * Returns the idPays.
     * 
     * @return String
     */
    public String getIdPays() {
        return idPays;
    }

    @Override
    public String getIdTiers() {
        return getAdresseCou().getIdTiers();
    }

    /**
     * Returns the idType.
     * 
     * @return String
     */
    public String getIdType() {
        return idType;
    }

    /**
     * @see brisaren.globall.api.BISessionDepend#getISession()
     */
    @Override
    public BISession getISession() {
        return getAdresseCou().getISession();
    }

    public AJAdresseTiers getLienAdresseTiers() {
        // The link object is created once and reused. Its session, address id and tiers id are
        // refreshed on every call, so it follows the current wrapped address.
        if (lienAdresseTiers == null) {
            lienAdresseTiers = new AJAdresseTiers();
        }

        lienAdresseTiers.setISession(getISession());
        lienAdresseTiers.setIdAdresse(getAdresseCou().getIdAdresse());
        lienAdresseTiers.setIdTiers(getIdTiers());

        return lienAdresseTiers;
    }

    @Override
    public String getLocalite() {

        // Si il existe une localité étrangère
        if (getAdresseCou().getLocaliteEtrangere().length() > 0) {
            localiteNom = getAdresseCou().getLocaliteEtrangere();

        } else if ((getAdresseCou().getIdLocalite().length() > 0) && !getAdresseCou().getIdLocalite().equalsIgnoreCase("0")) {
            localiteNom = getAdresseCou().getLocalite().getNom();
        }

        return localiteNom;
    }

    @Override
    public String getNumPostal() {
        return getAdresseCou().getNumeroPostal();
    }

    @Override
    public String getPays() {
        // The country is cast to AJCode and its label is returned; any other code type makes the
        // cast throw ClassCastException.
        return ((AJCode) (getAdresseCou().getPays())).getLibelle();
    }

    @Override
    public String getPaysISO() {
        return "CH";
    }

    /**
     * Returns the payss.
     * 
     * @return AJCodeSystemeManager
     */
    public AJCodeSystemeManager getPayss() {
        if (types == null) {
            payss = new AJCodeSystemeManager();
            payss.setISession(getISession());
            // Fills the manager with the PARPAYS code list in the session's language; the cast
            // requires the session to be a BSession.
            payss.getListeCodes("PARPAYS", ((BSession) getISession()).getIdLangue());
        }

        return payss;
    }

    @Override
    public String getRue() {
        return getAdresseCou().getRue();
    }

    @Override
    public String getTitre() {
        return new String("");
    }

    @Override
    public String getTypeAdresse() {
        return "1";
    }

    /**
     * @see brisaren.globall.api.BIEntity#hasRightAdd()
     */
    @Override
    public boolean hasRightAdd() {
        return adresseCou.hasRightAdd();
    }

    /**
     * @see brisaren.globall.api.BIEntity#hasRightDelete()
     */
    @Override
    public boolean hasRightDelete() {
        return adresseCou.hasRightDelete();
    }

    /**
     * @see brisaren.globall.api.BIEntity#hasRightRead()
     */
    @Override
    public boolean hasRightRead() {
        return adresseCou.hasRightRead();
    }

    /**
     * @see brisaren.globall.api.BIEntity#hasRightUpdate()
     */
    @Override
    public boolean hasRightUpdate() {
        return adresseCou.hasRightUpdate();
    }

    /**
     * @see brisaren.globall.api.BIEntity#isNew()
     */
    @Override
    public boolean isNew() {
        return getAdresseCou().isNew();
    }

    /**
     * @see brisaren.globall.api.BIEntity#isOnError()
     */
    @Override
    public boolean isOnError() {
        return false;
    }

    @Override
    public void retrieve(BITransaction transaction, String idAdresseCourrier) throws Exception {
        // The id must be set on the wrapped entity before retrieve, which loads the record for
        // that key.
        adresseCou.setIdAdresse(idAdresseCourrier);
        adresseCou.retrieve(transaction);
    }

    @Override
    public void retrieve(String idAdresseCourrier) throws Exception {
        adresseCou.setIdAdresse(idAdresseCourrier);
        adresseCou.retrieve();
    }

    /**
     * @see brisaren.globall.api.BIEntity#setId(String)
     */
    @Override
    public void setId(String newId) {
        adresseCou.setId(newId);
    }

    /**
     * @see brisaren.globall.api.BISessionDepend#setISession(BISession)
     */
    @Override
    public void setISession(BISession newSession) {
        // Only the wrapped entity stores the session, and getISession reads it back from there.
        getAdresseCou().setISession(newSession);
    }
}
