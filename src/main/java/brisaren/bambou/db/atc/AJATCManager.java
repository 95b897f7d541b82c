package brisaren.bambou.db.atc;

import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

/**
 * Lists the rows of table AJEPATC, filtered by the non-empty criteria. It also gives lazily loaded
 * code lists and the tiers of the current owner to the caller.
 */
public class AJATCManager extends BManager implements Serializable {

    /**
     * An empty string means no filter. Names starting with "from" give a lower bound (>=), and
     * names starting with "for" test equality.
     */
    private String fromIdentifiantDossierPF = new String();
    private String forIdObjetInterne = new String();
    private String forIdTypeATC = new String();
    private String forMotifLiquidationATC = new String();
    private String forIdTypeAnnonce = new String();
    private String forIdStatutDossierATC = new String();
    private String forIdProprietaireIndicati = new String();
    private String fromidATCAIJ = new String();
    private String fromMontantAssureATC = new String();
    private String forDateLiquidation = new String();
    private String forOrdreTri = new String();

    // Tiers du propriétaire indicatif courant, chargé à la demande
    private AJTiers tiers = null;

    // Codes systme de cette collection
    private AJCodeSystemeManager typesATC = null;
    private AJCodeSystemeManager codesMajATC = null;
    private AJCodeSystemeManager statutsDossierATC = null;
    private AJCodeSystemeManager motifsLiquidationATC = null;

    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJEPATC";
    }

    protected String _getOrder(BStatement statement) {
        // Any non-empty forOrdreTri turns on sorting by EATORD first; its content is never read.
        // When an internal object is set, OOBIDE leads so its rows stay grouped. FPDOID comes last
        // in every branch to break ties.
        if (getForOrdreTri().length() != 0) {
            if (getForIdObjetInterne().length() != 0) {
                return "OOBIDE, EATORD, EATIDA DESC, FPDOID";
            } else {
                return "EATORD, EATDDD DESC, EATIDA DESC, FPDOID";
            }
        } else {
            if (getForIdObjetInterne().length() != 0) {
                return "OOBIDE, EATIDA, FPDOID";
            } else {
                return "EATIDA, FPDOID";
            }
        }
    }

    /**
     * Conditions are joined with AND in a fixed order. Returns an empty string when no criterion
     * is set. Any null criterion throws on length().
     */
    protected String _getWhere(BStatement statement) {

        String sqlWhere = "";

        // Pour un objet interne
        if (getForIdObjetInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "OOBIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
        }

        // Pour un motif de liquidation
        if (getForMotifLiquidationATC().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "CSATML=" + _dbWriteNumeric(statement.getTransaction(), getForMotifLiquidationATC());
        }

        // Pour un propritaire
        if (getForIdProprietaireIndicati().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "TTINID=" + _dbWriteNumeric(statement.getTransaction(), getForIdProprietaireIndicati());
        }

        // Pour un statut de dossier
        if (getForIdStatutDossierATC().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "CSATST=" + _dbWriteNumeric(statement.getTransaction(), getForIdStatutDossierATC());
        }

        // Pour un type dannonce
        if (getForIdTypeAnnonce().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "CSATTA=" + _dbWriteNumeric(statement.getTransaction(), getForIdTypeAnnonce());
        }

        // Pour un type d'ATC
        if (getForIdTypeATC().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "CSATCT=" + _dbWriteNumeric(statement.getTransaction(), getForIdTypeATC());
        }

        // A partir dun dossier PF
        if (getFromIdentifiantDossierPF().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // A lower bound only: it returns every dossier from this identifier upward.
            sqlWhere += "FPDOID>=" + _dbWriteNumeric(statement.getTransaction(), getFromIdentifiantDossierPF());
        }

        // Pour un montant assur suprieur ou gal  x CHF
        if (getFromMontantAssureATC().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "EATMAS>=" + _dbWriteNumeric(statement.getTransaction(), getFromMontantAssureATC());
        }

        // l'AVS >= fromidATCAIJ suivie de 0 et <= fromidATCAIJ suivie de 9
        if (getFromidATCAIJ().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "EATIDA>=" + _dbWriteNumeric(statement.getTransaction(), getFromidATCAIJ());

            if (!_dbWriteString(statement.getTransaction(), getFromidATCAIJ()).equalsIgnoreCase("")) {
                String libelleFin = new String();
                libelleFin = getFromidATCAIJ();
                // Number of digits missing to reach 14. For "123", j = 11, giving the range
                // 12300000000000 to 12399999999999. With 14 or more digits, j is zero or negative,
                // the loop does not run, and both bounds equal the value itself.
                int j = 14 - getFromidATCAIJ().length();

                for (int i = 0; i < j; i++) {
                    // The zeros go straight onto the end of the SQL text, so they extend the
                    // numeric literal just written. This only works if _dbWriteNumeric writes bare
                    // digits with nothing after them.
                    sqlWhere += "0";
                    libelleFin += "9";
                }

                sqlWhere += " AND EATIDA<=" + _dbWriteNumeric(statement.getTransaction(), libelleFin);
            }
        }

        // Pour une date de liquidation
        if (getForDateLiquidation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // The date is written in year-month-day form by _dbWriteDateAMJ.
            sqlWhere += "EATDDL=" + _dbWriteDateAMJ(statement.getTransaction(), getForDateLiquidation());
        }

        return sqlWhere;
    }

    protected BEntity _newEntity() throws Exception {
        return new AJATC();
    }

    /**
     * getter pour l'attribut codes maj atc
     * 
     * @return la valeur courante de l'attribut codes maj atc
     */
    public AJCodeSystemeManager getCodesMajATC() {
        // Built on first use with the current session's language, then cached. Later language
        // changes are not picked up until the setter replaces it.
        if (codesMajATC == null) {
            codesMajATC = new AJCodeSystemeManager();
            codesMajATC.setSession(getSession());
            // Loads the codes of group ATCSTA into this manager.
            codesMajATC.getListeCodesSup("ATCSTA", getSession().getIdLangue());
        }

        return codesMajATC;
    }

    /**
     * getter pour l'attribut for date liquidation
     * 
     * @return la valeur courante de l'attribut for date liquidation
     */
    public String getForDateLiquidation() {
        return forDateLiquidation;
    }

    /**
     * getter pour l'attribut for id objet interne
     * 
     * @return la valeur courante de l'attribut for id objet interne
     */
    public String getForIdObjetInterne() {
        return forIdObjetInterne;
    }

    /**
     * getter pour l'attribut for id proprietaire indicati
     * 
     * @return la valeur courante de l'attribut for id proprietaire indicati
     */
    public String getForIdProprietaireIndicati() {
        return forIdProprietaireIndicati;
    }

    /**
     * getter pour l'attribut for id statut dossier atc
     * 
     * @return la valeur courante de l'attribut for id statut dossier atc
     */
    public String getForIdStatutDossierATC() {
        return forIdStatutDossierATC;
    }

    /**
     * getter pour l'attribut for id type annonce
     * 
     * @return la valeur courante de l'attribut for id type annonce
     */
    public String getForIdTypeAnnonce() {
        return forIdTypeAnnonce;
    }

    /**
     * getter pour l'attribut for id type ATC
     * 
     * @return la valeur courante de l'attribut for id type ATC
     */
    public String getForIdTypeATC() {
        return forIdTypeATC;
    }

    /**
     * getter pour l'attribut for motif liquidation ATC
     * 
     * @return la valeur courante de l'attribut for motif liquidation ATC
     */
    public String getForMotifLiquidationATC() {
        return forMotifLiquidationATC;
    }

    /**
     * getter pour l'attribut for ordre tri
     * 
     * @return la valeur courante de l'attribut for ordre tri
     */
    public String getForOrdreTri() {
        return forOrdreTri;
    }

    /**
     * getter pour l'attribut from id ATC AIJ
     * 
     * @return la valeur courante de l'attribut from id ATC AIJ
     */
    public String getFromidATCAIJ() {
        return fromidATCAIJ;
    }

    /**
     * getter pour l'attribut from identifiant dossier PF
     * 
     * @return la valeur courante de l'attribut from identifiant dossier PF
     */
    public String getFromIdentifiantDossierPF() {
        return fromIdentifiantDossierPF;
    }

    /**
     * getter pour l'attribut from montant assure atc
     * 
     * @return la valeur courante de l'attribut from montant assure atc
     */
    public String getFromMontantAssureATC() {
        return fromMontantAssureATC;
    }

    /**
     * getter pour l'attribut motifs liquidation ATC
     * 
     * @return la valeur courante de l'attribut motifs liquidation ATC
     */
    public AJCodeSystemeManager getMotifsLiquidationATC() {
        if (motifsLiquidationATC == null) {
            motifsLiquidationATC = new AJCodeSystemeManager();
            motifsLiquidationATC.setSession(getSession());
            // Motives come from group ATCMLO, in the session language.
            motifsLiquidationATC.getListeCodesSup("ATCMLO", getSession()
                    .getIdLangue());
        }

        return motifsLiquidationATC;
    }

    /**
     * getter pour l'attribut statuts dossier ATC
     * 
     * @return la valeur courante de l'attribut statuts dossier ATC
     */
    public AJCodeSystemeManager getStatutsDossierATC() {
        if (statutsDossierATC == null) {
            statutsDossierATC = new AJCodeSystemeManager();
            statutsDossierATC.setSession(getSession());
            // Loaded from the same ATCSTA group as getCodesMajATC, but cached in a separate
            // manager.
            statutsDossierATC.getListeCodesSup("ATCSTA", getSession().getIdLangue());
        }

        return statutsDossierATC;
    }

    /**
     * getter pour l'attribut tiers
     * 
     * @return la valeur courante de l'attribut tiers
     */
    public AJTiers getTiers() {
        if (tiers == null) {

            tiers = new AJTiers();

            tiers.setSession(getSession());
        }

        // Si le Tiers courant est different du
        // IdProprietaireIndicati en cours
        // alors change l'Id du Tiers courant et le recherche en BD
        if (!forIdProprietaireIndicati.equalsIgnoreCase(tiers.getIdTiers())) {

            tiers.setIdTiers(getForIdProprietaireIndicati());

            // An empty or zero-like id is not looked up, so the tiers keeps only the id and is not
            // filled from the database.
            if (!JAUtil.isIntegerEmpty(tiers.getIdTiers())) {
                try {
                    tiers.retrieve();
                } catch (Exception e) {
                    // A failed retrieve is only printed. The caller still gets the tiers, with its
                    // id set but its data possibly not loaded.
                    e.printStackTrace();
                }
            }
        }

        // Retourne le Tiers
        return tiers;
    }

    /**
     * getter pour l'attribut types ATC
     * 
     * @return la valeur courante de l'attribut types ATC
     */
    public AJCodeSystemeManager getTypesATC() {
        if (typesATC == null) {
            typesATC = new AJCodeSystemeManager();
            typesATC.setSession(getSession());
            // Types come from group ATCTYP, in the session language.
            typesATC.getListeCodesSup("ATCTYP", getSession().getIdLangue());
        }

        return typesATC;
    }

    /**
     * setter pour l'attribut codes maj atc
     * 
     */
    public void setCodesMajATC(AJCodeSystemeManager newCodesMajATC) {
        // Replaces the cached list. Passing null makes the next getter call rebuild it from
        // ATCSTA.
        codesMajATC = newCodesMajATC;

    }

    /**
     * setter pour l'attribut for date liquidation
     * 
     * @param newForDateLiquidation
     *            une nouvelle valeur pour cet attribut
     */
    public void setForDateLiquidation(String newForDateLiquidation) {
        forDateLiquidation = newForDateLiquidation;
    }

    /**
     * setter pour l'attribut for id objet interne
     * 
     * @param newForIdObjetInterne
     *            une nouvelle valeur pour cet attribut
     */
    public void setForIdObjetInterne(String newForIdObjetInterne) {
        forIdObjetInterne = newForIdObjetInterne;
    }

    /**
     * setter pour l'attribut for id proprietaire indicati
     * 
     * @param newForIdProprietaireIndicati
     *            une nouvelle valeur pour cet attribut
     */
    public void setForIdProprietaireIndicati(String newForIdProprietaireIndicati) {
        forIdProprietaireIndicati = newForIdProprietaireIndicati;
    }

    /**
     * setter pour l'attribut for id statut dossier atc
     * 
     * @param newForIdStatutDossierATC
     *            une nouvelle valeur pour cet attribut
     */
    public void setForIdStatutDossierATC(String newForIdStatutDossierATC) {
        forIdStatutDossierATC = newForIdStatutDossierATC;
    }

    /**
     * setter pour l'attribut for id type annonce
     * 
     * @param newForIdTypeAnnonce
     *            une nouvelle valeur pour cet attribut
     */
    public void setForIdTypeAnnonce(String newForIdTypeAnnonce) {
        forIdTypeAnnonce = newForIdTypeAnnonce;
    }

    /**
     * setter pour l'attribut for id type ATC
     * 
     * @param newForIdTypeATC
     *            une nouvelle valeur pour cet attribut
     */
    public void setForIdTypeATC(String newForIdTypeATC) {
        forIdTypeATC = newForIdTypeATC;
    }

    /**
     * setter pour l'attribut for motif liquidation ATC
     * 
     * @param newForMotifLiquidationATC
     *            une nouvelle valeur pour cet attribut
     */
    public void setForMotifLiquidationATC(String newForMotifLiquidationATC) {
        forMotifLiquidationATC = newForMotifLiquidationATC;
    }

    /**
     * setter pour l'attribut for ordre tri
     * 
     * @param newForOrdreTri
     *            une nouvelle valeur pour cet attribut
     */
    public void setForOrdreTri(String newForOrdreTri) {
        forOrdreTri = newForOrdreTri;
    }

    /**
     * setter pour l'attribut from id ATC AIJ
     * 
     * @param newFromidATCAIJ
     *            une nouvelle valeur pour cet attribut
     */
    public void setFromidATCAIJ(String newFromidATCAIJ) {
        fromidATCAIJ = newFromidATCAIJ;
    }

    /**
     * setter pour l'attribut from identifiant dossier PF
     * 
     * @param newFromIdentifiantDossierPF
     *            une nouvelle valeur pour cet attribut
     */
    public void setFromIdentifiantDossierPF(String newFromIdentifiantDossierPF) {
        fromIdentifiantDossierPF = newFromIdentifiantDossierPF;
    }

    /**
     * setter pour l'attribut from montant assure atc
     * 
     * @param newFromMontantAssureATC
     *            une nouvelle valeur pour cet attribut
     */
    public void setFromMontantAssureATC(String newFromMontantAssureATC) {
        fromMontantAssureATC = newFromMontantAssureATC;
    }

    /**
     * setter pour l'attribut motifs liquidation ATC
     * 
     * @param newMotifsLiquidationATC
     *            une nouvelle valeur pour cet attribut
     */
    public void setMotifsLiquidationATC(AJCodeSystemeManager newMotifsLiquidationATC) {
        motifsLiquidationATC = newMotifsLiquidationATC;
    }

    /**
     * setter pour l'attribut tiers
     * 
     * @param newTiers
     *            une nouvelle valeur pour cet attribut
     */
    public void setTiers(AJTiers newTiers) {
        // Replaces the cached tiers. If its id differs from the current owner id, the next
        // getTiers call overwrites that id and reloads.
        tiers = newTiers;
    }

}
