/*
 * Builds the WHERE and ORDER BY text for a query whose rows become AJSubsideEtendu entities.
 * Callers store criteria as strings through the setters, and _getWhere later reads them all. It
 * formats each value through the statement's transaction and joins the resulting conditions with
 * AND, while _getOrder returns sqlOrder as given. Criteria prefixed "for" become equality tests,
 * those prefixed "from" become inclusive lower bounds with >=, and a criterion left blank adds
 * nothing. Column names are qualified with Sub, Bat and Obj aliases, so the query these clauses
 * are appended to has to expose tables under those names.
 */
package brisaren.bambou.db.subside;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJSubsideEtenduManager extends BManager implements java.io.Serializable {

    /**
     * Every criterion starts as an empty string, which _getWhere reads as "not set". A
     * whitespace-only value is treated the same way, because each value is trimmed before the
     * test.
     */
    private String forIdDossier = new String();
    private String forIdTiersReference = new String();
    private String forIdBatimentInterne = new String();
    private String forIdObjetInterne = new String();
    private String forIdUtilisateur = new String();
    private String forIdAdressePaiementInterne = new String();
    private String forIdTypeSubside = new String();
    private String forIdMotifLiquidation = new String();
    private String forNumeroPassage = new String();
    private String forNumeroPassageImpression = new String();
    private String forIdCommune = new String();
    private String forIdRue = new String();
    /**
     * The "from" fields are lower bounds, and each one emits its own column >= value condition
     * independently of the others.
     */
    private String fromNumeroBatiment = new String();
    private String fromLettreBatiment = new String();
    private String fromDateEnvoiPromesse = new String();
    private String fromDateControle = new String();
    private String fromDatePaiement = new String();
    private String fromDatePassage = new String();
    private String fromDateLiquidation = new String();
    private String fromDateDossier = new String();
    /**
     * Returned verbatim as the ordering text; left empty, it supplies no ordering of its own.
     */
    private String sqlOrder = new String();

    /**
     * Compared for equality against Sub.USDALI, the same column that fromDateLiquidation bounds
     * from below. If both are set, both conditions are ANDed, so the exact date must also satisfy
     * the bound.
     */
    private String forDateLiquidationSubside = new String();

    /**
     * Passes sqlOrder through unchanged, so any caller-supplied text reaches the query as is.
     */
    protected java.lang.String _getOrder(BStatement statement) {
        return sqlOrder;
    }

    /**
     * Appends one condition per non-blank criterion, in the fixed order of the statements below
     * rather than in field order, and returns an empty string when no criterion is set. For
     * example, with only forIdBatimentInterne and forIdDossier set, the result is Bat.OBAIDE=x AND
     * DDOSID=y, where x and y are the two values as written by _dbWriteNumeric.
     */
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";

        // The separator is added only once text already exists, so the first condition written
        // never starts with AND, whichever criteria are present.
        if (!getForIdAdressePaiementInterne().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Sub.TADPID"
                    + "="
                    + _dbWriteNumeric(statement.getTransaction(),
                            getForIdAdressePaiementInterne());
        }

        if (!getForIdBatimentInterne().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Bat.OBAIDE" + "=" + _dbWriteNumeric(statement.getTransaction(), getForIdBatimentInterne());
        }
        if (!getForIdCommune().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // DDOSID and, further on, other columns carry no alias. They must resolve without
            // ambiguity among the joined tables.
            sqlWhere += "Bat.PCOMID" + "=" + _dbWriteNumeric(statement.getTransaction(), getForIdCommune());
        }
        if (!getForIdDossier().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DDOSID" + "=" + _dbWriteNumeric(statement.getTransaction(), getForIdDossier());
        }

        if (!getForIdMotifLiquidation().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "sub.CSYMLI" + "=" + _dbWriteNumeric(statement.getTransaction(), getForIdMotifLiquidation());
        }

        // Only this criterion is checked for null before trim; the others call trim() directly on
        // the stored value.
        if (getForDateLiquidationSubside() != null && !getForDateLiquidationSubside().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Exact match on the liquidation date, written through _dbWriteDateAMJ.
            sqlWhere += "sub.USDALI" + "=" + _dbWriteDateAMJ(statement.getTransaction(), getForDateLiquidationSubside());
        }

        if (!getForIdObjetInterne().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Obj.OOBIDE" + "=" + _dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
        }
        if (!getForIdRue().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "bat.PRUIDE" + "=" + _dbWriteNumeric(statement.getTransaction(), getForIdRue());
        }
        if (!getForIdTiersReference().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Sub.TTINID" + "=" + _dbWriteNumeric(statement.getTransaction(), getForIdTiersReference());
        }
        if (!getForIdTypeSubside().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "sub.CSSUTY" + "=" + _dbWriteNumeric(statement.getTransaction(), getForIdTypeSubside());
        }
        if (!getForIdUtilisateur().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Sub.PUTIDE" + "=" + _dbWriteNumeric(statement.getTransaction(), getForIdUtilisateur());
        }
        // Passage numbers are matched exactly. forNumeroPassage tests USNUPA and
        // forNumeroPassageImpression tests USNUPI, and the two are independent, so both can apply
        // at once.
        if (!getForNumeroPassage().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Sub.USNUPA" + "=" + _dbWriteNumeric(statement.getTransaction(), getForNumeroPassage());
        }
        if (!getForNumeroPassageImpression().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Sub.USNUPI" + "=" + _dbWriteNumeric(statement.getTransaction(), getForNumeroPassageImpression());
        }
        if (!getFromDateControle().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Together with the exact liquidation date above, this is the only date written with
            // _dbWriteDateAMJ. The remaining from-date bounds go through _dbWriteNumeric, so their
            // strings must be in a form that writer accepts.
            sqlWhere += "Sub.USDACO" + ">=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDateControle());
        }
        if (!getFromDateDossier().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Sub.USDADO" + ">=" + _dbWriteNumeric(statement.getTransaction(), getFromDateDossier());
        }
        if (!getFromDateEnvoiPromesse().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Sub.USDAEP" + ">=" + _dbWriteNumeric(statement.getTransaction(), getFromDateEnvoiPromesse());
        }
        if (!getFromDateLiquidation().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Sub.USDALI" + ">=" + _dbWriteNumeric(statement.getTransaction(), getFromDateLiquidation());
        }
        if (!getFromDatePaiement().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Sub.USDAPA" + ">=" + _dbWriteNumeric(statement.getTransaction(), getFromDatePaiement());
        }
        if (!getFromDatePassage().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Sub.USDANP" + ">=" + _dbWriteNumeric(statement.getTransaction(), getFromDatePassage());
        }
        if (!getFromNumeroBatiment().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Number and letter are separate lower bounds, not one combined position. With
            // fromNumeroBatiment 10 and fromLettreBatiment B, building 12A is excluded because A
            // is below B, even though 12 is above 10.
            sqlWhere += "bat.OBANBA" + ">=" + _dbWriteNumeric(statement.getTransaction(), getFromNumeroBatiment());
        }
        if (!getFromLettreBatiment().trim().equals("")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // The building letter is written as a quoted string, so it is compared as text rather
            // than as a number.
            sqlWhere += "Bat.OBALET" + ">=" + _dbWriteString(statement.getTransaction(), getFromLettreBatiment());
        }
        return sqlWhere;
    }

    /**
     * Every row the query returns is materialized as a new AJSubsideEtendu.
     */
    protected BEntity _newEntity() throws Exception {
        return new AJSubsideEtendu();
    }

    public java.lang.String getForDateLiquidationSubside() {
        return forDateLiquidationSubside;
    }

    public java.lang.String getForIdAdressePaiementInterne() {
        return forIdAdressePaiementInterne;
    }

    public java.lang.String getForIdBatimentInterne() {
        return forIdBatimentInterne;
    }

    public java.lang.String getForIdCommune() {
        return forIdCommune;
    }

    public String getForIdDossier() {
        return forIdDossier;
    }

    public java.lang.String getForIdMotifLiquidation() {
        return forIdMotifLiquidation;
    }

    public java.lang.String getForIdObjetInterne() {
        return forIdObjetInterne;
    }

    public java.lang.String getForIdRue() {
        return forIdRue;
    }

    public String getForIdTiersReference() {
        return forIdTiersReference;
    }

    public java.lang.String getForIdTypeSubside() {
        return forIdTypeSubside;
    }

    public java.lang.String getForIdUtilisateur() {
        return forIdUtilisateur;
    }

    public java.lang.String getForNumeroPassage() {
        return forNumeroPassage;
    }

    public java.lang.String getForNumeroPassageImpression() {
        return forNumeroPassageImpression;
    }

    public java.lang.String getFromDateControle() {
        return fromDateControle;
    }

    public java.lang.String getFromDateDossier() {
        return fromDateDossier;
    }

    public java.lang.String getFromDateEnvoiPromesse() {
        return fromDateEnvoiPromesse;
    }

    public java.lang.String getFromDateLiquidation() {
        return fromDateLiquidation;
    }

    public java.lang.String getFromDatePaiement() {
        return fromDatePaiement;
    }

    public java.lang.String getFromDatePassage() {
        return fromDatePassage;
    }

    public java.lang.String getFromLettreBatiment() {
        return fromLettreBatiment;
    }

    public java.lang.String getFromNumeroBatiment() {
        return fromNumeroBatiment;
    }

    public java.lang.String getSqlOrder() {
        return sqlOrder;
    }

    /**
     * Accepts null; _getWhere skips a null value for this criterion only.
     */
    public void setForDateLiquidationSubside(java.lang.String string) {
        forDateLiquidationSubside = string;
    }

    public void setForIdAdressePaiementInterne(java.lang.String string) {
        forIdAdressePaiementInterne = string;
    }

    public void setForIdBatimentInterne(java.lang.String string) {
        forIdBatimentInterne = string;
    }

    public void setForIdCommune(java.lang.String string) {
        forIdCommune = string;
    }

    public void setForIdDossier(String string) {
        forIdDossier = string;
    }

    public void setForIdMotifLiquidation(java.lang.String string) {
        forIdMotifLiquidation = string;
    }

    public void setForIdObjetInterne(java.lang.String string) {
        forIdObjetInterne = string;
    }

    public void setForIdRue(java.lang.String string) {
        forIdRue = string;
    }

    public void setForIdTiersReference(String string) {
        forIdTiersReference = string;
    }

    public void setForIdTypeSubside(java.lang.String string) {
        forIdTypeSubside = string;
    }

    public void setForIdUtilisateur(java.lang.String string) {
        forIdUtilisateur = string;
    }

    public void setForNumeroPassage(java.lang.String string) {
        forNumeroPassage = string;
    }

    public void setForNumeroPassageImpression(java.lang.String string) {
        forNumeroPassageImpression = string;
    }

    public void setFromDateControle(java.lang.String string) {
        fromDateControle = string;
    }

    public void setFromDateDossier(java.lang.String string) {
        fromDateDossier = string;
    }

    public void setFromDateEnvoiPromesse(java.lang.String string) {
        fromDateEnvoiPromesse = string;
    }

    public void setFromDateLiquidation(java.lang.String string) {
        fromDateLiquidation = string;
    }

    public void setFromDatePaiement(java.lang.String string) {
        fromDatePaiement = string;
    }

    public void setFromDatePassage(java.lang.String string) {
        fromDatePassage = string;
    }

    public void setFromLettreBatiment(java.lang.String string) {
        fromLettreBatiment = string;
    }

    public void setFromNumeroBatiment(java.lang.String string) {
        fromNumeroBatiment = string;
    }

    /**
     * The text is used verbatim as the ordering, so it must name columns, with their aliases, that
     * the joined query exposes.
     */
    public void setSqlOrder(java.lang.String string) {
        sqlOrder = string;
    }

}
