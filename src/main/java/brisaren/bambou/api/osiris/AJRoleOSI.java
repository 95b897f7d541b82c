/*
 * Adapts a tiers of this application to the IntRole interface. retrieve stores the role id and
 * loads an AJTiersOSI delegate by external id, and most identity, state and session calls are
 * forwarded to that delegate. The start and end dates are fetched lazily, on first request, from
 * the role-tiers rows of type "36". The external number is checked against, and padded toward,
 * five positions.
 */
package brisaren.bambou.api.osiris;

import brisaren.bambou.db.tiers.AJRoleTiers;
import brisaren.bambou.db.tiers.AJRoleTiersManager;
import brisaren.globall.api.BISession;
import brisaren.osiris.external.IntTiers;

public class AJRoleOSI implements java.io.Serializable, brisaren.osiris.external.IntRole {
    private AJTiersOSI tiersOSI = new AJTiersOSI();
    private String idRole = null;
    private String dateDebut;
    private String dateDebutDateFin;
    private String dateFin;

    @Override
    public void checkIdExterneRoleFormat(String idRole, String idExterneRole) throws java.lang.Exception {
        // A null number is rejected first. After trimming, the number must have exactly 5
        // characters, so "123" and "123456" both throw.
        if (idExterneRole == null) {
            throw new java.lang.Exception("Le numéro de compte annexe ne peut pas être nul");
        }
        if (idExterneRole.trim().length() != 5) {
            throw new java.lang.Exception("Le numéro de compte annexe doit comporter 5 positions numériques");
        }
    }

    @Override
    public String formatIdExterneRole(String idRole, String idExterneRole) {
        // The length is measured before trimming. A shorter value is trimmed and padded by
        // rightPadInteger to width 5; a value of 5 or more characters is returned as is.
        if (idExterneRole.length() < 5) {
            return brisaren.globall.util.JAUtil.rightPadInteger(idExterneRole.trim(), 5);
        } else {
            return idExterneRole;
        }
    }

    @Override
    public String getDateDebut() {
        // Null means not loaded yet. recherche sets all three date fields together; if no row is
        // found they stay null, and the next call searches again.
        if (dateDebut == null) {
            recherche();
        }
        return dateDebut;
    }

    @Override
    public String getDateDebutDateFin() {
        if (dateDebutDateFin == null) {
            recherche();
        }
        return dateDebutDateFin;
    }

    @Override
    public String getDateFin() {
        if (dateFin == null) {
            recherche();
        }
        return dateFin;
    }

    @Override
    public String getDescription() {
        // Role "1" maps to Débiteur and role "2" to Créancier; any other id yields null.
        if (idRole.equals("1")) {
            return "Débiteur";
        } else if (idRole.equals("2")) {
            return "Créancier";
        } else {
            return null;
        }
    }

    @Override
    public String getDescription(String codeISOLangue) {
        // The language code is ignored, and the same French label is returned for any language.
        return getDescription();
    }

    @Override
    public String getId() {
        return getTiersOSI().getId();
    }

    @Override
    public String getIdExterne() {
        return getTiersOSI().getIdTiers();
    }

    @Override
    public String getIdRole() {
        return idRole;
    }

    @Override
    public String getIdTiers() {
        return tiersOSI.getIdTiers();
    }

    @Override
    public BISession getISession() {
        return getTiersOSI().getISession();
    }

    @Override
    public IntTiers getTiers() {
        return tiersOSI;
    }

    public IntTiers getTiersOSI() {
        if (tiersOSI == null) {
            tiersOSI = new AJTiersOSI();
        }

        if (!tiersOSI.getIdTiers().equalsIgnoreCase(getIdTiers())) {
            try {
                tiersOSI.setISession(getISession());
                tiersOSI.retrieve(getIdTiers());
            } catch (Exception e) {
                // A failed retrieve is only printed, and the delegate is returned as it stands.
                e.printStackTrace();
            }
        }
        return tiersOSI;
    }

    @Override
    public boolean isNew() {
        return getTiersOSI().isNew();
    }

    @Override
    public boolean isOnError() {
        return getTiersOSI().isOnError();
    }

    /**
     * Charge les dates de début et de fin du rôle (type 36) du tiers; les erreurs sont ignorées.
     */
    private void recherche() {
        AJRoleTiersManager manager = new AJRoleTiersManager();
        manager.setISession(getISession());
        // Only rows of type "36" for this tiers are searched, and only the first row found is
        // used.
        manager.setForIdType("36");
        manager.setForIdTiers(getIdTiers());
        // Any exception is swallowed and leaves the dates unchanged.
        try {
            manager.findWithoutErrors();
            if (manager.size() > 0) {
                AJRoleTiers entity = (AJRoleTiers) manager.getEntity(0);
                dateDebut = entity.getDateDebut();
                // Joins start and end with a hyphen, so "S" and "E" give "S-E"; a null start
                // becomes the text "null".
                dateDebutDateFin = String.valueOf(entity.getDateDebut()) + "-" + entity.getDateFin();
                dateFin = entity.getDateFin();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void retrieve(brisaren.globall.api.BITransaction transaction, String idRole, String idExterne)
            throws java.lang.Exception {
        // The role id is stored before the delegate loads, so it is kept even if that retrieve
        // throws.
        this.idRole = idRole;
        getTiersOSI().retrieve(transaction, idExterne);
    }

    @Override
    public void retrieve(String idRole, String idExterne) throws Exception {
        this.idRole = idRole;
        getTiersOSI().retrieve(idExterne);
    }

    @Override
    public void setISession(BISession newSession) {
        // The session lives on the delegate; getISession reads it back from there.
        getTiersOSI().setISession(newSession);
    }

}
