/*
 * Presents one AJTiers record through the IntTiers interface, so callers can read its identity,
 * contact data, type, rights and addresses. Most getters delegate straight to the wrapped AJTiers
 * in the tiers field. That includes the session, so setISession must be called before any address
 * or role lookup, since those hand getISession on to the objects they create. Postal and payment
 * addresses are loaded on first request and cached in fields, and the list getters wrap those
 * single cached objects. retrieve sets the id on the wrapped AJTiers and reloads it, with or
 * without a transaction.
 */
package brisaren.bambou.api.osiris;

import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.api.BIEntity;
import brisaren.osiris.external.IntAdresseCourrier;
import brisaren.osiris.external.IntAdressePaiement;
import brisaren.osiris.external.IntRole;

public class AJTiersOSI implements java.io.Serializable, brisaren.osiris.external.IntTiers {

    @Override
    public String[] getComplementNom() {
        // The array has exactly one element, an empty string, rather than no elements.
        String[] complementNom = { "" };
        return complementNom;
    }

    @Override
    public String getTitre() {
        return "";
    }


    /**
     * Every delegating getter and setter uses this record. It is created with the instance and
     * never reassigned, so getTiers does not return null.
     */
    private AJTiers tiers = new AJTiers();
    /**
     * Caches filled by getAdresseCourrier and getAdressePaiement on first call; null means not yet
     * loaded.
     */
    private AJAdresseCourrierOSI adresse = null;
    private AJAdressePmtTiersOSI adressePmt = null;

    @Override
    public IntAdresseCourrier getAdresseCourrier(String typeAdresse) {
        // typeAdresse is ignored, so one cached address serves every type. The object is stored
        // before retrieve runs. If retrieve throws, the stack trace is printed and the object is
        // still cached and returned. Only a failure in the constructor leaves the field null, so
        // the next call tries again.
        if (adresse == null) {
            try {
                adresse = new AJAdresseCourrierOSI();
                adresse.setISession(getISession());
                adresse.retrieve(getTiers().getIdAdresse());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adresse;
    }

    @Override
    public IntAdressePaiement getAdressePaiement(String typeAdresse) {
        // Same lazy pattern as the postal address, keyed on the tiers' payment-address id;
        // typeAdresse is ignored here too.
        if (adressePmt == null) {
            try {
                adressePmt = new AJAdressePmtTiersOSI();
                adressePmt.setISession(getISession());
                adressePmt.retrieve(getTiers().getIdAdressePmt());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adressePmt;
    }

    @Override
    public String getId() {
        return getTiers().getId();
    }

    @Override
    public String getIdAdresseCourrier(String typeAdresse) {
        return getTiers().getIdAdresse();
    }

    @Override
    public String getIdAdressePaiement(String typeAdresse) {
        return getTiers().getIdAdressePmt();
    }

    @Override
    public String getIdTiers() {
        return getTiers().getIdTiers();
    }

    @Override
    public brisaren.globall.api.BISession getISession() {
        return getTiers().getISession();
    }

    @Override
    public String getLangueISO() {
        return "FR";
    }

    @Override
    public String getLieu() {
        // Any exception while reading the locality is printed, and the method then returns an
        // empty string.
        String temp = "";
        try {
            temp = getTiers().getAdresse().getLocaliteNom();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }


    @Override
    public IntAdresseCourrier[] getListeAdressesCourrier() {
        // One-element array around the cached postal address; the entry is null only if building
        // that object failed.
        IntAdresseCourrier[] adrCou = new IntAdresseCourrier[1];
        adrCou[0] = getAdresseCourrier(null);
        return adrCou;
    }

    @Override
    public IntAdressePaiement[] getListeAdressesPaiement() {
        IntAdressePaiement[] adrPmt = new IntAdressePaiement[1];
        adrPmt[0] = getAdressePaiement(null);
        return adrPmt;
    }

    @Override
    public IntRole[] getListeRoles() {
        // Two role objects are always returned: one retrieved with code "1" and one with code "2"
        // for this tiers id. Each retrieval has its own try block, so a failure on the first still
        // lets the second load. A role whose retrieval failed stays in the array.
        IntRole[] role = new IntRole[2];
        role[0] = new AJRoleOSI();
        role[1] = new AJRoleOSI();
        try {
            ((BIEntity) role[0]).setISession(getISession());
            role[0].retrieve("1", getIdTiers());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((BIEntity) role[1]).setISession(getISession());
            role[1].retrieve("2", getIdTiers());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return role;
    }


    @Override
    public String getMoyenCommunication(String typeMoyen) {
        // "1" maps to getTelephone, "2" to getFax, "3" to getPortable and "4" to getEmail. Any
        // other code returns null, and a null code throws NullPointerException from equals.
        if (typeMoyen.equals("1")) {
            return getTiers().getTelephone();
        } else if (typeMoyen.equals("2")) {
            return getTiers().getFax();
        } else if (typeMoyen.equals("3")) {
            return getTiers().getPortable();
        } else if (typeMoyen.equals("4")) {
            return getTiers().getEmail();
        }
        return null;
    }

    @Override
    public String getNom() {
        return getTiers().getNomTiers();
    }

    @Override
    public brisaren.osiris.external.IntTiers getOfficePoursuites() {
        return null;
    }

    public AJTiers getTiers() {
        return tiers;
    }

    @Override
    public String getTitulaireNomLieu() {
        // String.valueOf turns a null name into the text "null". With name "Nom" and locality
        // "Lieu" the result is "Nom\nLieu".
        return new StringBuffer(String.valueOf(getNom())).append("\n").append(getLieu()).toString();
    }

    @Override
    public String getTypeTiers() {
        // The flags are checked in the order isBanque, isMorale, isPhysique, so a record that is a
        // bank returns "3" whatever its other flags. With none set the result is null.
        if (getTiers().isBanque()) {
            return "3";
        } else if (getTiers().isMorale()) {
            return "2";
        } else if (getTiers().isPhysique()) {
            return "1";
        } else {
            return null;
        }
    }

    @Override
    public boolean hasRightAdd() {
        return getTiers().hasRightAdd();
    }

    @Override
    public boolean hasRightDelete() {
        return getTiers().hasRightDelete();
    }

    @Override
    public boolean hasRightRead() {
        return getTiers().hasRightRead();
    }

    @Override
    public boolean hasRightUpdate() {
        return getTiers().hasRightUpdate();
    }

    @Override
    public boolean isNew() {
        return getTiers().isNew();
    }

    @Override
    public boolean isOnError() {
        return getTiers().isOnError();
    }

    @Override
    public void retrieve(brisaren.globall.api.BITransaction transaction, String idTiers) throws Exception {
        // Only the id is set before loading. The cached address objects are not cleared, so they
        // keep the data read for whichever tiers was loaded when they were first requested.
        tiers.setIdTiers(idTiers);
        tiers.retrieve(transaction);
    }

    @Override
    public void retrieve(String idTiers) throws Exception {
        tiers.setIdTiers(idTiers);
        tiers.retrieve();
    }

    @Override
    public java.lang.String getAdresseAsString(String idType, String idApplication, String date) throws Exception {
        // Each non-blank line is kept untrimmed and, unless it is at index 0, is preceded by a
        // newline. Example: ["", "Rue 1", " ", "1000 Ville"] gives "\nRue 1\n1000 Ville". The
        // newline depends on the index, not on whether text was already written.
        String[] lignes = getAdresseCourrier(idType).getAdresse();

        String adresse = "";

        for (int i = 0; i < lignes.length; i++) {
            if (lignes[i].trim().length() > 0) {
                if (i > 0) {
                    adresse += "\n";
                }

                adresse += lignes[i];
            }
        }

        return adresse;
    }

    @Override
    public void setId(String newId) {
        getTiers().setId(newId);
    }

    @Override
    public void setISession(brisaren.globall.api.BISession newSession) {
        // getISession reads the session back from the wrapped record, so the address and role
        // lookups use whatever session was set here.
        getTiers().setISession(newSession);
    }
}
