/*
 * Builds the query for journal entries read from the AJDPJO1 table in the current collection, and
 * each row becomes an AJJournalisation. Callers set any of the string filters through the setters
 * before the query runs. _getWhere then turns each non-empty filter into a condition and joins
 * them with AND. The police-assurance filter also decides whether entries of the
 * TYPEPOLICEASSURANCE journal type are included or excluded, so a condition on the type is present
 * in every query.
 */
package brisaren.bambou.db.dossier;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJJournalisationManager extends BManager implements Serializable {

    /**
     * Journal type code compared against CSJOTY in _getWhere; entries of this type are left out
     * unless a police id is filtered on.
     */
    private static final String TYPEPOLICEASSURANCE = "603";

    /**
     * Every filter starts as an empty string, which _getWhere treats as not set; a setter given
     * null would make the length() check in _getWhere throw.
     */
    private String forIdBatimentInterne = new String();
    private String forIdDocument = new String();
    private String forIdDossier = new String();
    private String forIdIntervenant = new String();
    private String forIdObjetInterne = new String();
    private String forIdPoliceAssurance = new String();
    private String forUtilisateur = new String();
    private String fromDate = new String();

    public AJJournalisationManager() {
        super();
    }

    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJDPJO1";
    }

    /**
     * An empty string adds no ordering here, so rows come in whatever order the base class and
     * database give.
     */
    protected String _getOrder(BStatement statement) {
        return "";
    }

    protected String _getWhere(BStatement statement) {
        // Conditions are appended one by one, and each branch adds " AND " only when something is
        // already in sqlWhere, so the first condition present has no leading connector.
        String sqlWhere = "";

        if (getForIdDossier().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "DDOSID=" + _dbWriteNumeric(statement.getTransaction(), getForIdDossier());

        }
        if (getForUtilisateur().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "DJOUSE=" + _dbWriteString(statement.getTransaction(), getForUtilisateur());

        }
        if (getForIdIntervenant().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "DJOINT=" + _dbWriteNumeric(statement.getTransaction(), getForIdIntervenant());

        }
        if (getForIdObjetInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "DJOOBJ=" + _dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
        }
        if (getForIdBatimentInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "DJOBAT=" + _dbWriteNumeric(statement.getTransaction(), getForIdBatimentInterne());
        }
        if (getFromDate().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // Lower bound only: entries whose DJODAT is on or after fromDate match, and there is
            // no upper date filter. The value is written as a number, so it must be in the numeric
            // form the column holds.
            sqlWhere += "DJODAT>=" + _dbWriteNumeric(statement.getTransaction(), getFromDate());
        }
        if (getForIdDocument().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "DDOCID=" + _dbWriteNumeric(statement.getTransaction(), getForIdDocument());
        }
        // Les entrées de type police d'assurance ne sont retournées que si une police est demandée
        if (getForIdPoliceAssurance().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // The police id is matched against DDOSID, the same column as the dossier filter, and
            // is combined with the journal type being equal to TYPEPOLICEASSURANCE. For example,
            // forIdPoliceAssurance "45" alone gives DDOSID equal to 45 AND CSJOTY equal to that
            // type.
            sqlWhere += "DDOSID=" + _dbWriteNumeric(statement.getTransaction(), getForIdPoliceAssurance());
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "CSJOTY=" + _dbWriteNumeric(statement.getTransaction(), TYPEPOLICEASSURANCE);

        } else {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Without a police filter, entries of that type are always excluded, so the returned
            // clause is never empty; with only forIdDossier set to 12 it reads DDOSID equal to 12
            // AND CSJOTY not equal to TYPEPOLICEASSURANCE.
            sqlWhere += "CSJOTY<>" + _dbWriteNumeric(statement.getTransaction(), TYPEPOLICEASSURANCE);
        }

        return sqlWhere;
    }

    /**
     * Each row the manager fetches is read into a new AJJournalisation.
     */
    protected BEntity _newEntity() throws Exception {
        return new AJJournalisation();
    }

    public String getForIdBatimentInterne() {
        return forIdBatimentInterne;
    }

    public String getForIdDossier() {
        return forIdDossier;
    }

    public String getForIdIntervenant() {
        return forIdIntervenant;
    }

    public String getForIdObjetInterne() {
        return forIdObjetInterne;
    }

    public String getForIdPoliceAssurance() {
        return forIdPoliceAssurance;
    }

    public String getForUtilisateur() {
        return forUtilisateur;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setForIdBatimentInterne(String newForIdBatimentInterne) {
        forIdBatimentInterne = newForIdBatimentInterne;
    }

    public void setForIdDossier(String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

    public void setForIdIntervenant(String newForIdIntervenant) {
        forIdIntervenant = newForIdIntervenant;
    }

    public void setForIdObjetInterne(String newForIdObjetInterne) {
        forIdObjetInterne = newForIdObjetInterne;
    }

    public void setForIdPoliceAssurance(String newForIdPoliceAssurance) {
        forIdPoliceAssurance = newForIdPoliceAssurance;
    }

    public void setForUtilisateur(String newForUtilisateur) {
        forUtilisateur = newForUtilisateur;
    }

    public void setFromDate(String newFromDate) {
        fromDate = newFromDate;
    }

    public String getForIdDocument() {
        return forIdDocument;
    }

    public void setForIdDocument(String newForIdDocument) {
        forIdDocument = newForIdDocument;
    }

}
