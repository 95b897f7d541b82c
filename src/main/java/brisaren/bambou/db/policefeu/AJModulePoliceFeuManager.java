/*
 * Lists module lines of table AJUPMPF as AJModulePoliceFeu entities. Each non-empty filter adds
 * one condition joined by AND, and the rows are sorted by dossier, then line number.
 */
package brisaren.bambou.db.policefeu;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJModulePoliceFeuManager extends BManager implements Serializable {
    /**
     * All filters start empty, and an empty filter adds no condition.
     */
    private String forIdDossier = new String();
    private String forIdDossierSubside = new String();
    private String forIdModule = new String();
    private String forIdModuleBase = new String();
    private String forIdTexte = new String();
    private String fromNumeroLigne = new String();

    @Override
    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJUPMPF";
    }

    @Override
    protected String _getOrder(BStatement statement) {
        // Together with fromNumeroLigne, this order returns the lines of each dossier from the
        // given line upward.
        return "DDOSID, FMPLIG";
    }

    @Override
    protected String _getWhere(BStatement statement) {
        // Each block adds " AND " only when a condition is already present. For example,
        // forIdDossier "12" with fromNumeroLigne "3" gives DDOSID=… AND FMPLIG>=…, with the values
        // written by _dbWriteNumeric; with no filter set, an empty string is returned.
        String sqlWhere = "";
        if (getForIdDossier().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DDOSID="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdDossier());
        }
        if (getForIdModule().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "FMPFNU="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdModule());
        }
        if (getForIdTexte().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // forIdTexte matches FPFLIG, the column the entity reads into idTypeDossier.
            sqlWhere += "FPFLIG="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdTexte());
        }
        if (getForIdModuleBase().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "CSTYMO="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdModuleBase());
        }
        if (getForIdDossierSubside().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DSUBID="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdDossierSubside());
        }
        if (getFromNumeroLigne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // The bound is inclusive: lines equal to fromNumeroLigne are kept.
            sqlWhere += "FMPLIG>="
                    + _dbWriteNumeric(statement.getTransaction(), getFromNumeroLigne());
        }
        return sqlWhere;
    }

    @Override
    protected BEntity _newEntity() throws Exception {
        // Each row found is read into a fresh entity through its _readProperties.
        return new AJModulePoliceFeu();
    }

    public String getForIdDossier() {
        return forIdDossier;
    }

    public String getForIdDossierSubside() {
        return forIdDossierSubside;
    }

    public String getForIdModule() {
        return forIdModule;
    }

    public String getForIdModuleBase() {
        return forIdModuleBase;
    }

    public String getForIdTexte() {
        return forIdTexte;
    }

    public String getFromNumeroLigne() {
        return fromNumeroLigne;
    }

    public void setForIdDossier(String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

    public void setForIdDossierSubside(String newForIdDossierSubside) {
        forIdDossierSubside = newForIdDossierSubside;
    }

    public void setForIdModule(String newForIdModule) {
        forIdModule = newForIdModule;
    }

    public void setForIdModuleBase(String newForIdModuleBase) {
        forIdModuleBase = newForIdModuleBase;
    }

    public void setForIdTexte(String newForIdTexte) {
        forIdTexte = newForIdTexte;
    }

    public void setFromNumeroLigne(String newFromNumeroLigne) {
        fromNumeroLigne = newFromNumeroLigne;
    }
}
