package brisaren.bambou.db.dossier;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJUtilisateur;
import brisaren.bambou.db.AJUtilisateurManager;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

/**
 * One journal page (table AJDPJO1) tied to a dossier, document, building or internal object, with
 * a lazily loaded view of each linked entity.
 */
public class AJHistorique extends brisaren.globall.db.BEntity implements
        java.io.Serializable {
    private String idJournal = new String();
    private String idDossier = new String();
    private String idDocument = new String();
    private String date = new String();
    private String libelle = new String();
    private AJUtilisateur utilisateur = null;
    private String idIntervenant = new String();
    private String idObjetInterne = new String();
    private String idBatimentInterne = new String();
    private String idCodeTexte = new String();
    private String idCodeType = new String();
    private AJBatiment batiment = null;
    private String idReference = new String();
    /**
     * Public type codes, exposed as strings so they can be compared with the string ids.
     */
    public static final String DOSSIERSINISTRE = "73";
    public static final String ESTIMATION = "74";
    public static final String DOSSIERATC = "75";
    public static final String DOSSIERSUBSIDE = "76";
    public static final String DOSSIERPOLICEFEU = "77";
    private String forIdDossier = new String();
    private String idUtilisateur = new String();
    private AJUtilisateurManager utilisateurs = null;
    private String libellePage = new String();
    private AJCodeSysteme codeTexte = null;
    private AJTiers typeTiers = null;
    private AJTiers intervenant = null;
    private AJDocument document = null;
    private AJDossier dossier = null;

    /**
     * méthode déclenchée avant l'ajout dans la base : attribue le numéro de
     * journal
     */
    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // The journal number comes from the counter "0" inside the same transaction, so it is
        // assigned before the key is written.
        setIdJournal(this._incCounter(transaction, "0"));
    }

    @Override
    protected String _getTableName() {
        return "AJDPJO1";
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {

        idJournal = statement.dbReadNumeric("DJOUID");
        idDossier = statement.dbReadNumeric("DDOSID");
        idDocument = statement.dbReadNumeric("DDOCID");
        date = statement.dbReadDateAMJ("DJODAT");
        libelle = statement.dbReadString("DJOLIB");
        idUtilisateur = statement.dbReadString("DJOUSE");
        idIntervenant = statement.dbReadNumeric("DJOINT");
        idObjetInterne = statement.dbReadNumeric("DJOOBJ");
        idBatimentInterne = statement.dbReadNumeric("DJOBAT");
        idCodeTexte = statement.dbReadNumeric("CSJOTE");
        idCodeType = statement.dbReadNumeric("CSJOTY");

    }

    @Override
    protected void _validate(BStatement statement) {
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // DJOUID alone is the primary key; it is also written as a field below.
        statement.writeKey("DJOUID", this._dbWriteNumeric(statement
                .getTransaction(), getIdJournal(), "Numéro de journal"));
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {

        statement.writeField("DJOUID", this._dbWriteNumeric(statement
                .getTransaction(), getIdJournal(), "idJournal"));
        statement.writeField("DDOSID", this._dbWriteNumeric(statement
                .getTransaction(), getIdDossier(), "idDossier"));
        statement.writeField("DDOCID", this._dbWriteNumeric(statement
                .getTransaction(), getIdDocument(), "idDocument"));
        statement.writeField("DJODAT", this._dbWriteDateAMJ(statement
                .getTransaction(), getDate(), "date"));
        statement.writeField("DJOLIB", this._dbWriteString(statement
                .getTransaction(), getLibelle(), "libelle"));
        statement.writeField("DJOUSE", this._dbWriteString(statement
                .getTransaction(), getIdUtilisateur(), "utilisateur"));
        statement.writeField("DJOINT", this._dbWriteNumeric(statement
                .getTransaction(), getIdIntervenant(), "idIntervenant"));
        statement.writeField("DJOOBJ", this._dbWriteNumeric(statement
                .getTransaction(), getIdObjetInterne(), "idObjetInterne"));
        statement.writeField("DJOBAT", this._dbWriteNumeric(statement
                .getTransaction(),
                getIdBatimentInterne(), "idBatimentInterne"));
        statement.writeField("CSJOTE", this._dbWriteNumeric(statement
                .getTransaction(), getIdCodeTexte(), "idCodeTexte"));
        statement.writeField("CSJOTY", this._dbWriteNumeric(statement
                .getTransaction(), getIdCodeType(), "idCodeType"));

    }

    /**
     * Retourne le batiment auquel est liée la page du journal Si la propriété
     * batiment n'existe pas, il crée un nouveau batiment sinon il reprend ce
     * dernier pour retourner le batiment correspondant au journal.
     * 
     * @return AJBatiment le batiment indiqué dans la page du journal
     */
    public AJBatiment getBatiment() {
        // vient si batiment n'existe pas
        if (batiment == null) {
            batiment = new AJBatiment();
            batiment.setSession(getSession());
        }
        // si le batiment auquel est liée la page est différent du buffer du
        // batiment (new ou DB)
        if (!idBatimentInterne.equalsIgnoreCase(batiment
                .getIdBatimentInterne())) {
            // service: positionne l'idbatiment liée à la page, teste s'il est
            // vide et réprend dans la base le batiment correspondant à la page
            batiment.setIdBatimentInterne(getIdBatimentInterne());
            // An empty id clears the cached building's id without retrieving, leaving an unloaded
            // building object.
            if (!JAUtil.isIntegerEmpty(getIdBatimentInterne())) {
                try {
                    batiment.retrieve();
                } catch (Exception e) {
                    // Retrieval errors are only printed; the caller receives the building as it
                    // stands, possibly partly loaded.
                    e.printStackTrace();
                }
            }
        }
        // service: retourne le batiment auquel est liée la page
        return batiment;
    }

    /**
     * Accesseur de la propriété codeTexte
     * 
     * @return brisaren.bambou.db.AJCodeSysteme
     */
    public AJCodeSysteme getCodeTexte() {
        // vient si le code systeme n'existe pas
        if (codeTexte == null) {
            codeTexte = new AJCodeSysteme();
            codeTexte.setSession(getSession());

        }
        // si l'id du code texte n'est pas vide
        if (!JAUtil.isStringEmpty(getIdCodeTexte())) {
            // service: positionne l'indice du code système à l'idcodetexte et
            // recherche
            if (!getIdCodeTexte().equals(codeTexte.getIdCode())) {
                codeTexte.getCode(getIdCodeTexte());
            }
        }

        return codeTexte;
    }

    /**
     * Accesseur de la propriété date
     * 
     * @return String
     */
    public String getDate() {
        return date;
    }

    /**
     * Accesseur de la propriété document
     * 
     * @return brisaren.bambou.db.dossier.AJDocument
     */
    public AJDocument getDocument() {
        // vient si le document n'existe pas
        if (document == null) {
            document = new AJDocument();
            document.setSession(getSession());
        }
        // si l'id du document n'est pas vide
        if (!JAUtil.isIntegerEmpty(getIdDocument())) {
            // service: positionne l'id du document
            document.setIdDocument(getIdDocument());
            document.setSession(getSession());
            // This check repeats the test above and is always true at this point.
            if (!JAUtil.isIntegerEmpty(getIdDocument())) {
                try {
                    document.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return document;
    }

    /**
     * Accesseur de la propriété dossier
     * 
     * @return brisaren.bambou.db.dossier.AJDossier
     */
    public AJDossier getDossier() {
        // vient si le dossier n'existe pas
        if (dossier == null) {
            dossier = new AJDossier();
            dossier.setSession(getSession());
        }
        // si l'id du dossier n'est pas vide
        if (!JAUtil.isIntegerEmpty(getIdDossier())) {
            // service: positionne l'id du dossier
            dossier.setIdDossier(getIdDossier());
            dossier.setSession(getSession());
            if (!JAUtil.isIntegerEmpty(getIdDossier())) {
                try {
                    dossier.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dossier;
    }

    /**
     * Accesseur de la propriété forIdDossier
     * 
     * @return java.lang.String
     */
    public String getForIdDossier() {
        return forIdDossier;
    }

    /**
     * Accesseur de la propriété idBatimentInterne
     * 
     * @return String
     */
    public String getIdBatimentInterne() {
        return idBatimentInterne;
    }

    /**
     * Accesseur de la propriété idCodeTexte
     * 
     * @return String
     */
    public String getIdCodeTexte() {
        return idCodeTexte;
    }

    /**
     * Accesseur de la propriété idCodeType
     * 
     * @return String
     */
    public String getIdCodeType() {
        return idCodeType;
    }

    /**
     * Accesseur de la propriété idDocument
     * 
     * @return String
     */
    public String getIdDocument() {
        return idDocument;
    }

    /**
     * Accesseur de la propriété idDossier
     * 
     * @return String
     */
    public String getIdDossier() {
        return idDossier;
    }

    /**
     * Accesseur de la propriété idIntervenant
     * 
     * @return String
     */
    public String getIdIntervenant() {
        return idIntervenant;
    }

    /**
     * Accesseur de la propriété idJournal
     * 
     * @return String
     */
    public String getIdJournal() {
        return idJournal;
    }

    /**
     * Accesseur de la propriété idObjetInterne
     * 
     * @return String
     */
    public String getIdObjetInterne() {
        return idObjetInterne;
    }

    /**
     * Retourne l'identificateur de référence. Cet id permet de déterminer
     * l'objet de référence (Batiment,dossier,objet) auquel est liée la page du
     * journal
     * 
     * @return String id reference
     */
    public String getIdReference() {
        // si l'id de l'objet interne n'est pas vide
        if (!JAUtil.isIntegerEmpty(getIdObjetInterne())) {
            // service: alors l'id est Objet
            idReference = "Objet";
        }
        // si l'id du batiment interne n'est pas vide
        if (!JAUtil.isIntegerEmpty(getIdBatimentInterne())) {
            // service: alors l'id est Batiment
            idReference = "Batiment";
        }
        // si l'id du dossier n'est pas vide
        if (!JAUtil.isIntegerEmpty(getIdDossier())) {
            // service: alors l'id est Dossier
            idReference = "Dossier";
        }
        return idReference;
    }

    /**
     * Accesseur de la propriété idUtilisateur
     * 
     * @return String
     */
    public String getIdUtilisateur() {
        return idUtilisateur;
    }

    /**
     * Accesseur de la propriété intervenant
     * 
     * @return brisaren.bambou.db.tiers.AJTiers
     */
    public AJTiers getIntervenant() {
        // vient si l'intervenant n'existe pas
        if (intervenant == null) {
            intervenant = new AJTiers();
            intervenant.setSession(getSession());
        }
        // si l'id de l'intervenant n'est pas vide
        if (!JAUtil.isIntegerEmpty(getIdIntervenant())) {
            // service: positionne l'id du tiers et commence la recherche dans
            // la base
            intervenant.setIdTiers(getIdIntervenant());
            if (!JAUtil.isIntegerEmpty(getIdIntervenant())) {
                try {
                    intervenant.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return intervenant;
    }

    /**
     * Accesseur de la propriété libelle
     * 
     * @return String
     */
    public String getLibelle() {
        return libelle;
    }

    /**
     * Prépare le libelle pour la page de journalisation. Est composé comme ceci
     * : code texte, document, intervenant
     * 
     * @return String le libelle de la page
     */
    public String getLibellePage() {
        // raz du libellé de la page
        libellePage = "";
        // teste si le code du texte , le document et l'intervenant sont égaux à
        // 0
        if (getIdCodeTexte().equalsIgnoreCase("0")
                && getIdDocument().equalsIgnoreCase("0")
                && getIdIntervenant().equalsIgnoreCase("0")) {
            // service: copier le libellé saisie dans le libellé de la page
            libellePage = libelle;
        } else {
            // si le code texte est différent de 0
            if (!getIdCodeTexte().equalsIgnoreCase("0")) {
                if (libellePage.length() > 0) {
                    libellePage += " ";

                }
                // Le libellé représentant le code texte
                libellePage += ((AJCode) getCodeTexte()).getLibelle();
            }
            // si le code utilisateur du document n'est pas vide
            if (!JAUtil.isStringEmpty(((AJCode) getDocument().getLibelle())
                    .getCurrentCodeUtilisateur().getCodeUtilisateur())) {
                // service: alimente le libellé de la page avec le libellé du
                // code utilisateur correspondant au document
                if (libellePage.length() > 0) {
                    libellePage += " ";
                }
                libellePage += ((AJCode) getDocument().getLibelle())
                        .getCurrentCodeUtilisateur().getLibelle();
            } else {
                // service: alimente le libellé de la page avec le libellé long
                // du document traité
                if (libellePage.length() > 0) {
                    libellePage += " ";
                }
                libellePage += getDocument().getCodeLibLongDocument();
            }
            // si l'intervenant est différent de 0 et l'intervenant est non vide
            if (!getIdIntervenant().equalsIgnoreCase("0")
                    && !JAUtil.isStringEmpty(getIntervenant().getNomTiers())) {
                // service: ajoute le nom du tiers au libelle de la page
                if (libellePage.length() > 0) {
                    libellePage += " ";
                }
                // Because a space was already added above, the output reads "... , name", with a
                // space before the comma.
                libellePage += ", " + getIntervenant().getNomTiers();
            }

        }
        // retour: libellé de la page
        return libellePage;
    }

    /**
     * Retourne le libellé de la page tronqué pour l'affichage en tableau
     * 
     * @return String
     */
    public String getLibelleTableau() {
        // limite du texte à afficher
        int maximum = 87;
        String _libelleTableau = getLibellePage();
        // longueur du texte à afficher
        int longueurTexte = _libelleTableau.length();
        // si la longueur dépasse la limite autorisée
        if (longueurTexte > maximum) {
            // service: tronque à la limite définie le texte
            return libellePage.substring(0, maximum);
        }

        // retour: libellé de la page dans la limite du possible
        return libellePage.substring(0, longueurTexte);
    }

    /**
     * Retourne le numéro de référence du dossier de la page.
     * 
     * @return String numéro reference ou un blanc si vide
     */
    public String getNoReference() {
        // si le numéro de référence du dossier est vide
        if (JAUtil.isStringEmpty(getDossier().getNoReference())) {
            // alors retourner un blanc
            return " ";
        } else {
            // sinon retourner le numéro de référence
            return getDossier().getNoReference();
        }
    }

    /**
     * Accesseur de la propriété utilisateur
     * 
     * @return brisaren.bambou.db.AJUtilisateur
     */
    public AJUtilisateur getUtilisateur() {
        // teste si l'utilisateur existe pour remplacer l'id de l'utilisateur
        if (utilisateur == null) {
            utilisateur = new AJUtilisateur();
            utilisateur.setSession(getSession());
        }
        // si l'id est différent de l'id utilisateur du buffer
        if (!idUtilisateur.equalsIgnoreCase(utilisateur.getIdUtilisateur())) {
            // service: positionne l'id de l'objet
            utilisateur.setIdUtilisateur(getIdUtilisateur());
            if (!JAUtil.isIntegerEmpty(utilisateur.getIdUtilisateur())) {
                try {
                    utilisateur.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return utilisateur;
    }

    /**
     * Accesseur de la propriété utilisateurs
     * 
     * @return brisaren.bambou.db.AJUtilisateurManager
     */
    public AJUtilisateurManager getUtilisateurs() {
        // vient si la collections de utilisateurs n'existe pas
        if (utilisateurs == null) {
            utilisateurs = new AJUtilisateurManager();
            utilisateurs.setSession(getSession());
            // Loaded once, on first call; setUtilisateurs(null) forces a reload.
            utilisateurs.getFromNom();
        }
        return utilisateurs;
    }

    /**
     * Accesseur de la propriété date
     * 
     * @param newDate
     *            String
     */
    public void setDate(String newDate) {
        date = newDate;
    }

    /**
     * Accesseur de la propriété document
     * 
     * @param newDocument
     *            brisaren.bambou.db.dossier.AJDocument
     */
    public void setDocument(AJDocument newDocument) {
        document = newDocument;
    }

    /**
     * Accesseur de la propriété dossier
     * 
     * @param newDossier
     *            brisaren.bambou.db.dossier.AJDossier
     */
    public void setDossier(AJDossier newDossier) {
        dossier = newDossier;
    }

    /**
     * Accesseur de la propriété forIdDossier
     * 
     * @param newForIdDossier
     *            java.lang.String
     */
    void setForIdDossier(String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

    /**
     * Accesseur de la propriété idBatimentInterne
     * 
     * @param newIdBatimentInterne
     *            String
     */
    public void setIdBatimentInterne(String newIdBatimentInterne) {
        idBatimentInterne = newIdBatimentInterne;
    }

    /**
     * Accesseur de la propriété idCodeTexte
     * 
     * @param newIdCodeTexte
     *            String
     */
    public void setIdCodeTexte(String newIdCodeTexte) {
        idCodeTexte = newIdCodeTexte;
    }

    /**
     * Accesseur de la propriété idCodeType
     * 
     * @param newIdCodeType
     *            String
     */
    public void setIdCodeType(String newIdCodeType) {
        idCodeType = newIdCodeType;
    }

    /**
     * Accesseur de la propriété idDocument
     * 
     * @param newIdDocument
     *            String
     */
    public void setIdDocument(String newIdDocument) {
        idDocument = newIdDocument;
    }

    /**
     * Accesseur de la propriété idDossier
     * 
     * @param newIdDossier
     *            String
     */
    public void setIdDossier(String newIdDossier) {
        idDossier = newIdDossier;
    }

    /**
     * Accesseur de la propriété idIntervenant
     * 
     * @param newIdIntervenant
     *            String
     */
    public void setIdIntervenant(String newIdIntervenant) {
        idIntervenant = newIdIntervenant;
    }

    /**
     * Accesseur de la propriété idJournal
     * 
     * @param newIdJournal
     *            String
     */
    public void setIdJournal(String newIdJournal) {
        idJournal = newIdJournal;
    }

    /**
     * Accesseur de la propriété idObjetInterne
     * 
     * @param newIdObjetInterne
     *            String
     */
    public void setIdObjetInterne(String newIdObjetInterne) {
        idObjetInterne = newIdObjetInterne;
    }

    /**
     * Accesseur de la propriété idUtilisateur
     * 
     * @param newIdUtilisateur
     *            String
     */
    public void setIdUtilisateur(String newIdUtilisateur) {
        idUtilisateur = newIdUtilisateur;
    }

    /**
     * Accesseur de la propriété libelle
     * 
     * @param newLibelle
     *            String
     */
    public void setLibelle(String newLibelle) {
        libelle = newLibelle;
    }

    /**
     * Positionne le libellé saisi de la page lorsque le code texte, le
     * document et l'intervenant sont à 0; sinon vide le libellé.
     * 
     * @param newLibellePage -
     *            String
     */
    public void setLibellePage(String newLibellePage) {
        // si le code du texte , le document et l'intervenant sont égaux à 0
        if (getIdCodeTexte().equalsIgnoreCase("0")
                && getIdDocument().equalsIgnoreCase("0")
                && getIdIntervenant().equalsIgnoreCase("0")) {
            // service: copier le libellé saisie dans le libellé de la page
            libellePage = newLibellePage;
            libelle = newLibellePage;
        } else {
            libelle = "";
        }
    }

    /**
     * Accesseur de la propriété utilisateur
     * 
     * @param newUtilisateur
     *            brisaren.bambou.db.AJUtilisateur
     */
    public void setUtilisateur(AJUtilisateur newUtilisateur) {
        utilisateur = newUtilisateur;
    }

    /**
     * Accesseur de la propriété utilisateurs
     * 
     * @param newUtilisateurs
     *            brisaren.bambou.db.AJUtilisateurManager
     */
    public void setUtilisateurs(AJUtilisateurManager newUtilisateurs) {
        utilisateurs = newUtilisateurs;
    }
}
