/*
 * Builds the SQL table list, filter conditions and ordering used to list sinistre rows from
 * AJSPSIN, and names AJSinistre as the entity type through _newEntity. A caller sets any of the
 * for/from filter strings and the two status flags, then calls find(), as main does. Each
 * non-empty filter adds one condition, and the conditions are joined with AND. When an owner id is
 * set, _getFrom adds AJOPBAT and _getWhere joins the two tables on OBAIDE, so those two methods
 * must stay in step. Lazily built helpers return code-system lists and tiers records that share
 * the manager's session.
 */
package brisaren.bambou.db.sinistre;

import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class AJSinistreManager extends BManager implements Serializable {

    /**
     * Every string filter starts empty, and an empty string means the filter is off: each one is
     * only tested with length() != 0, so its value is used only once it is non-empty.
     */
    private String forIdSinistre = new String();
    private String forIdBatiment = new String();
    private String forIdAdressePmtInterne = new String();
    private String fromIdSinistreAIJ = new String();
    private String forIdCause = new String();
    private String forIdStatutDossier = new String();
    private String forIdTiersReference = new String();
    private String forIdGenre = new String();
    private String forAnneeSinistre = new String();
    private String tri1 = new String();
    private String forNumeroPassage = new String();
    private String forNumeroPassageImpression = new String();
    private String fromNumeroPassage = new String();
    private String forDatePmt = new String();
    private String forDateRadiation = new String();
    private String forIdProprietaire = new String();
    private String forOrdreTri = new String();
    /**
     * These flags restrict the status column CSSISD; they are set through wantClotureUniquement
     * and WantEnCoursUniquement.
     */
    private boolean clotureUniquement = false;
    private boolean enCoursUniquement = false;

    /**
     * Caches built on first use by their getters and kept for the manager's lifetime unless
     * replaced through a setter.
     */
    private AJTiers tiers = null;
    private AJTiers tiersProprietaire = null;
    private AJCodeSystemeManager causes = null;
    private AJCodeSystemeManager statuts = null;

    public AJSinistreManager() {
        super();
    }

    /**
     * Adds AJOPBAT only when an owner id is set, because only then does _getWhere refer to it
     * (join on OBAIDE and filter on OBANPR); both names carry the _getCollection() prefix.
     */
    protected String _getFrom(BStatement statement) {
        String vFrom = "";
        String vTable1 = "AJSPSIN";
        String vTable2 = "AJOPBAT";

        if (getForIdProprietaire().length() != 0) {
            vFrom = _getCollection() + vTable1 + ", " + _getCollection() + vTable2;
        } else {
            vFrom = _getCollection() + vTable1;
        }
        return vFrom;
    }

    /**
     * Chooses one of a few fixed ORDER BY lists. tri1 picks explicit sort 1 or 2, and any other
     * value falls back to sorting driven by forOrdreTri and forIdBatiment.
     */
    protected String _getOrder(BStatement statement) {
        String vOrdre = new String();
        int vTri1 = 0;

        // An empty tri1 becomes "0". A non-numeric tri1 throws, the exception is swallowed, and
        // vTri1 stays 0, so both cases reach the default branch. BigDecimal.intValue truncates, so
        // "1.7" gives 1.
        try {
            vTri1 = new BigDecimal(JAUtil.isIntegerEmpty(getTri1()) ? "0" : getTri1()).intValue();
        } catch (Exception e) {
        }

        // Example: tri1 "2" yields "SSIORD, SSIDAA DESC, SSINID DESC" whatever the other filters
        // are.
        switch (vTri1) {
            case 1:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }
                vOrdre += "CSSIGE, SSINID";
                break;
            case 2:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }
                vOrdre += "SSIORD, SSIDAA DESC, SSINID DESC";
                break;
            default:
                // Only whether forOrdreTri is non-empty matters; its content is never read.
                // Example: forOrdreTri "x" with forIdBatiment "695" gives "OBAIDE, SSIORD, SSINID
                // DESC", and with both empty the result is just "SSINID".
                if (getForOrdreTri().length() != 0) {
                    if (getForIdBatiment().length() != 0) {
                        vOrdre += "OBAIDE, SSIORD, SSINID DESC";
                    } else {
                        vOrdre += "SSIORD, SSIDAA DESC, SSINID DESC";
                    }
                } else {
                    if (getForIdBatiment().length() != 0) {
                        vOrdre += "OBAIDE, SSINID";
                    } else {
                        vOrdre += "SSINID";
                    }
                }
                break;
        }
        return vOrdre;
    }

    /**
     * Appends one condition per active filter, putting " AND " before it whenever sqlWhere already
     * holds text. With no filter and no flag set it returns an empty string. Numbers and dates go
     * through _dbWriteNumeric and _dbWriteDateAMJ with the statement's transaction, and text goes
     * through _dbWriteString.
     */
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";
        String vTable1 = "AJSPSIN";
        String vTable2 = "AJOPBAT";

        // The join condition comes first so that it is present whenever _getFrom lists both
        // tables.
        if (getForIdProprietaire().length() != 0) {
            sqlWhere = " " + _getCollection() + vTable1 + ".OBAIDE=" + _getCollection() + vTable2 + ".OBAIDE";
        }
        if (getForIdSinistre().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DDOSID=" + _dbWriteNumeric(statement.getTransaction(), getForIdSinistre());
        }
        if (getForIdBatiment().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // OBAIDE is qualified with the AJSPSIN table because, once AJOPBAT is joined, both
            // tables hold a column of that name and an unqualified reference would be ambiguous.
            sqlWhere += _getCollection() + vTable1 + ".OBAIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdBatiment());
        }
        if (getForIdTiersReference().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "TTINIT=" + _dbWriteNumeric(statement.getTransaction(), getForIdTiersReference());
        }
        if (getForIdAdressePmtInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "TADPID=" + _dbWriteNumeric(statement.getTransaction(), getForIdAdressePmtInterne());
        }
        if (getForIdCause().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "CSSICA=" + _dbWriteNumeric(statement.getTransaction(), getForIdCause());
        }
        if (getForIdStatutDossier().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "CSSISD=" + _dbWriteNumeric(statement.getTransaction(), getForIdStatutDossier());
        }
        if (getForDatePmt().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "SSIDPT=" + _dbWriteDateAMJ(statement.getTransaction(), getForDatePmt());
        }
        if (getForNumeroPassage().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "SISNPA=" + _dbWriteNumeric(statement.getTransaction(), getForNumeroPassage());
        }
        if (getForNumeroPassageImpression().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "SSIPIM=" + _dbWriteNumeric(statement.getTransaction(), getForNumeroPassageImpression());
        }
        if (getFromNumeroPassage().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "SISNPA>=" + _dbWriteNumeric(statement.getTransaction(), getFromNumeroPassage());
        }
        // Treats fromIdSinistreAIJ as a prefix of SSINID. It yields a string range from the prefix
        // itself up to the prefix padded with '9'.
        if (getFromIdSinistreAIJ().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "SSINID>=" + _dbWriteString(statement.getTransaction(), getFromIdSinistreAIJ());
            // The upper bound is added only when the written form of the value is non-empty;
            // otherwise only the lower bound applies.
            if (!_dbWriteString(statement.getTransaction(), getFromIdSinistreAIJ()).equalsIgnoreCase("")) {
                // upper bound: the prefix padded with '9' up to 15 characters
                String libelleFin = new String();
                libelleFin = getFromIdSinistreAIJ();
                // Example: the prefix "12345" gives j = 10, so the upper bound is
                // "123459999999999". A prefix of 15 or more characters makes j zero or negative,
                // the loop does not run, and the upper bound equals the prefix.
                int j = 15 - getFromIdSinistreAIJ().length();
                for (int i = 0; i < j; i++) {
                    libelleFin += "9";
                }
                sqlWhere += " AND SSINID<=" + _dbWriteString(statement.getTransaction(), libelleFin);
            }
        }

        if (getForIdGenre().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "CSSIGE=" + _dbWriteNumeric(statement.getTransaction(), getForIdGenre());
        }
        if (getForAnneeSinistre().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Filters on a whole year by appending month-day suffixes and comparing SSIDAS as a
            // number: year Y becomes the range Y0101 to Y1231 inclusive. The year must therefore
            // be four digits for the range to be meaningful.
            sqlWhere += "SSIDAS>=" + _dbWriteNumeric(statement.getTransaction(), getForAnneeSinistre() + "0101");
            sqlWhere += " AND SSIDAS<=" + _dbWriteNumeric(statement.getTransaction(), getForAnneeSinistre() + "1231");
        }
        // Excludes the status codes 91, 95 and 96. enCoursUniquement below keeps only those same
        // codes, so setting both flags produces contradictory conditions and no row matches.
        if (getClotureUniquement()) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "CSSISD<>91 AND CSSISD<>95 AND CSSISD<>96";
        }
        if (getEnCoursUniquement()) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // The parentheses keep the OR group together. Without them, AND would bind tighter and
            // the earlier conditions would apply only to the first alternative.
            sqlWhere += "(CSSISD=91 OR CSSISD=95 OR CSSISD=96)";
        }
        if (getForDateRadiation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "SIDALI=" + _dbWriteDateAMJ(statement.getTransaction(), getForDateRadiation());
        }
        // Filters on the owner column of the joined AJOPBAT table; this relies on the join
        // condition added at the start of this method.
        if (getForIdProprietaire().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += _getCollection() + vTable2 + ".OBANPR=" + _dbWriteNumeric(statement.getTransaction(), getForIdProprietaire());
        }
        return sqlWhere;
    }

    /**
     * Supplies the entity type that each result row becomes.
     */
    protected brisaren.globall.db.BEntity _newEntity() throws java.lang.Exception {
        return new AJSinistre();
    }

    /**
     * Loads the "SINCAU" code list once, in the session's language at the time of the first call.
     * Later calls return the same object even if the session or its language changes, unless
     * setCauses replaces it.
     */
    public AJCodeSystemeManager getCauses() {
        if (causes == null) {
            causes = new AJCodeSystemeManager();
            causes.setSession(getSession());
            causes.getListeCodesSup("SINCAU", getSession().getIdLangue());
        }
        return causes;
    }

    /**
     * Read by _getWhere to decide whether to exclude the status codes 91, 95 and 96.
     */
    public boolean getClotureUniquement() {
        return clotureUniquement;
    }

    /**
     * Read by _getWhere to decide whether to keep only the status codes 91, 95 and 96.
     */
    public boolean getEnCoursUniquement() {
        return enCoursUniquement;
    }

    /**
     * Returns the forAnneeSinistre.
     * 
     * @return String
     */
    public String getForAnneeSinistre() {
        return forAnneeSinistre;
    }

    /**
     * Returns the forDatePmt.
     * 
     * @return String
     */
    public String getForDatePmt() {
        return forDatePmt;
    }

    /**
     * Returns the forDateRadiation.
     * 
     * @return String
     */
    public String getForDateRadiation() {
        return forDateRadiation;
    }

    /**
     * Returns the forIdAdressePmtInterne.
     * 
     * @return String
     */
    public String getForIdAdressePmtInterne() {
        return forIdAdressePmtInterne;
    }

    /**
     * Returns the forIdBatiment.
     * 
     * @return String
     */
    public String getForIdBatiment() {
        return forIdBatiment;
    }

    /**
     * Returns the forIdCause.
     * 
     * @return String
     */
    public String getForIdCause() {
        return forIdCause;
    }

    /**
     * Returns the forIdGenre.
     * 
     * @return String
     */
    public String getForIdGenre() {
        return forIdGenre;
    }

    /**
     * Returns the forIdProprietaire.
     * 
     * @return String
     */
    public String getForIdProprietaire() {
        return forIdProprietaire;
    }

    /**
     * Returns the forIdSinistre.
     * 
     * @return String
     */
    public String getForIdSinistre() {
        return forIdSinistre;
    }

    /**
     * Returns the forIdStatutDossier.
     * 
     * @return String
     */
    public String getForIdStatutDossier() {
        return forIdStatutDossier;
    }

    /**
     * Returns the forIdTiersReference.
     * 
     * @return String
     */
    public String getForIdTiersReference() {
        return forIdTiersReference;
    }

    /**
     * Returns the forNumeroPassage.
     * 
     * @return String
     */
    public String getForNumeroPassage() {
        return forNumeroPassage;
    }

    /**
     * Compared for equality against SSIPIM in _getWhere.
     */
    public String getForNumeroPassageImpression() {
        return forNumeroPassageImpression;
    }

    /**
     * Returns the forOrdreTri.
     * 
     * @return String
     */
    public String getForOrdreTri() {
        return forOrdreTri;
    }

    /**
     * Used as a prefix range on SSINID in _getWhere, padded with '9' to form the upper bound.
     */
    public String getFromIdSinistreAIJ() {
        return fromIdSinistreAIJ;
    }

    /**
     * Returns the fromNumeroPassage.
     * 
     * @return String
     */
    public String getFromNumeroPassage() {
        return fromNumeroPassage;
    }

    /**
     * Same lazy pattern as getCauses, for the "SINSTA" code list.
     */
    public AJCodeSystemeManager getStatuts() {
        if (statuts == null) {
            statuts = new AJCodeSystemeManager();
            statuts.setSession(getSession());
            statuts.getListeCodesSup("SINSTA", getSession().getIdLangue());
        }
        return statuts;
    }

    /**
     * Keeps a single AJTiers object and brings it in line with forIdTiersReference on each call.
     * It reloads only when the ids differ (compared ignoring case), so repeated calls with an
     * unchanged filter cause no database access.
     */
    public brisaren.bambou.db.tiers.AJTiers getTiers() {
        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(getSession());
        }
        if (!forIdTiersReference.equalsIgnoreCase(tiers.getIdTiers())) {
            tiers.setIdTiers(getForIdTiersReference());
            // When JAUtil.isIntegerEmpty reports the id empty, the id is still set but retrieve is
            // skipped.
            if (!JAUtil.isIntegerEmpty(tiers.getIdTiers())) {
                try {
                    // A failing retrieve is only printed. The caller still gets the object,
                    // already carrying the new id, with no sign that loading failed.
                    tiers.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tiers;
    }

    /**
     * Same synchronisation as getTiers, driven by forIdProprietaire instead of
     * forIdTiersReference.
     */
    public brisaren.bambou.db.tiers.AJTiers getTiersProprietaire() {
        if (tiersProprietaire == null) {
            tiersProprietaire = new AJTiers();
            tiersProprietaire.setSession(getSession());
        }
        if (!forIdProprietaire.equalsIgnoreCase(tiersProprietaire.getIdTiers())) {
            tiersProprietaire.setIdTiers(getForIdProprietaire());
            if (!JAUtil.isIntegerEmpty(tiersProprietaire.getIdTiers())) {
                try {
                    tiersProprietaire.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tiersProprietaire;
    }

    /**
     * Returns the tri1.
     * 
     * @return String
     */
    public String getTri1() {
        return tri1;
    }

    /**
     * Stand-alone run: opens a "BAMBOU" session, raises the manager size to 100, filters on one
     * building id and prints how many entities find() returned.
     */
    public static void main(String[] args) {
        try {
            AJSinistreManager manager = new AJSinistreManager();
            manager.setSession(new BSession("BAMBOU"));
            manager.changeManagerSize(100);
            manager.setForIdBatiment("695");

            manager.find();
            System.out.println("manager contains " + manager.size() + " entities");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the JVM exits after both success and failure.
            System.exit(0);
        }
    }

    /**
     * Replaces the cached cause list; getCauses then returns this object without loading anything,
     * even if it is null it will rebuild on next call.
     */
    public void setCauses(AJCodeSystemeManager newCauses) {
        causes = newCauses;
    }

    /**
     * Sets the forAnneeSinistre.
     * 
     * @param newForAnneeSinistre
     *            The forAnneeSinistre to set
     */
    public void setForAnneeSinistre(String newForAnneeSinistre) {
        forAnneeSinistre = newForAnneeSinistre;
    }

    /**
     * Sets the forDatePmt.
     * 
     * @param newForDatePmt
     *            The forDatePmt to set
     */
    public void setForDatePmt(String newForDatePmt) {
        forDatePmt = newForDatePmt;
    }

    /**
     * Sets the forDateRadiation.
     * 
     * @param newForDateRadiation
     *            The forDateRadiation to set
     */
    public void setForDateRadiation(String newForDateRadiation) {
        forDateRadiation = newForDateRadiation;
    }

    /**
     * Sets the forIdAdressePmtInterne.
     * 
     * @param newForIdAdressePmtInterne
     *            The forIdAdressePmtInterne to set
     */
    public void setForIdAdressePmtInterne(String newForIdAdressePmtInterne) {
        forIdAdressePmtInterne = newForIdAdressePmtInterne;
    }

    /**
     * Sets the forIdBatiment.
     * 
     * @param newForIdBatiment
     *            The forIdBatiment to set
     */
    public void setForIdBatiment(String newForIdBatiment) {
        forIdBatiment = newForIdBatiment;
    }

    /**
     * Sets the forIdCause.
     * 
     * @param newForIdCause
     *            The forIdCause to set
     */
    public void setForIdCause(String newForIdCause) {
        forIdCause = newForIdCause;
    }

    /**
     * Sets the forIdGenre.
     * 
     * @param newForIdGenre
     *            The forIdGenre to set
     */
    public void setForIdGenre(String newForIdGenre) {
        forIdGenre = newForIdGenre;
    }

    /**
     * Sets the forIdProprietaire.
     * 
     * @param newForIdProprietaire
     *            The forIdProprietaire to set
     */
    public void setForIdProprietaire(String newForIdProprietaire) {
        forIdProprietaire = newForIdProprietaire;
    }

    /**
     * Sets the forIdSinistre.
     * 
     * @param newForIdSinistre
     *            The forIdSinistre to set
     */
    public void setForIdSinistre(String newForIdSinistre) {
        forIdSinistre = newForIdSinistre;
    }

    /**
     * Sets the forIdStatutDossier.
     * 
     * @param newForIdStatutDossier
     *            The forIdStatutDossier to set
     */
    public void setForIdStatutDossier(String newForIdStatutDossier) {
        forIdStatutDossier = newForIdStatutDossier;
    }

    /**
     * Sets the forIdTiersReference.
     * 
     * @param newForIdTiersReference
     *            The forIdTiersReference to set
     */
    public void setForIdTiersReference(String newForIdTiersReference) {
        forIdTiersReference = newForIdTiersReference;
    }

    /**
     * Sets the forNumeroPassage.
     * 
     * @param newForNumeroPassage
     *            The forNumeroPassage to set
     */
    public void setForNumeroPassage(String newForNumeroPassage) {
        forNumeroPassage = newForNumeroPassage;
    }

    public void setForNumeroPassageImpression(String newForNumeroPassageImpression) {
        forNumeroPassageImpression = newForNumeroPassageImpression;
    }

    /**
     * Sets the forOrdreTri.
     * 
     * @param newForOrdreTri
     *            The forOrdreTri to set
     */
    public void setForOrdreTri(String newForOrdreTri) {
        forOrdreTri = newForOrdreTri;
    }

    public void setFromIdSinistreAIJ(String newFromIdSinistreAIJ) {
        fromIdSinistreAIJ = newFromIdSinistreAIJ;
    }

    /**
     * Sets the fromNumeroPassage.
     * 
     * @param newFromNumeroPassage
     *            The fromNumeroPassage to set
     */
    public void setFromNumeroPassage(String newFromNumeroPassage) {
        fromNumeroPassage = newFromNumeroPassage;
    }

    /**
     * Replaces the cached status list used by getStatuts.
     */
    public void setStatuts(AJCodeSystemeManager newStatuts) {
        statuts = newStatuts;
    }

    /**
     * The injected object is still re-synchronised by getTiers: if its id differs from
     * forIdTiersReference, its id is overwritten and it is reloaded.
     */
    public void setTiers(brisaren.bambou.db.tiers.AJTiers newTiers) {
        tiers = newTiers;
    }

    /**
     * Injected owner object; getTiersProprietaire re-synchronises it against forIdProprietaire in
     * the same way.
     */
    public void setTiersProprietaire(brisaren.bambou.db.tiers.AJTiers newTiersProprietaire) {
        tiersProprietaire = newTiersProprietaire;
    }

    /**
     * Sets the tri1.
     * 
     * @param newTri1
     *            The tri1 to set
     */
    public void setTri1(String newTri1) {
        tri1 = newTri1;
    }

    /**
     * Sets the flag that makes _getWhere exclude status codes 91, 95 and 96.
     */
    public void wantClotureUniquement(boolean newClotureUniquement) {
        clotureUniquement = newClotureUniquement;
    }

    /**
     * Sets the flag that makes _getWhere keep only status codes 91, 95 and 96. It should not be
     * combined with wantClotureUniquement(true).
     */
    public void WantEnCoursUniquement(boolean newWantEnCoursUniquement) {
        enCoursUniquement = newWantEnCoursUniquement;
    }
}
