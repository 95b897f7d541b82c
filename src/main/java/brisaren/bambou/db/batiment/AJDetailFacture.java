/*
 * Maps one invoice detail row of table AJOPDFO to String fields: _readProperties fills each field
 * from its column and _writeProperties writes them all back, with ODFNID as the only key. The
 * insert, update and delete hooks load the parent AJFacturePrime through getFacturePrime and add a
 * transaction error when isComptabilise() is true, unless flagCtrl is set. Delete is also refused
 * while AJFraisFixeFactureManager still finds rows for this line's ODFNID. getFacturePrime and
 * getObjet each keep one lazily created related entity and reload it only when the linked id
 * changes, while getIdATCAIJFmt queries AJATC by dossier id on every call.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.atc.AJATC;
import brisaren.globall.db.BEntity;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

/**
 * Every column value is held as a String, including amounts, rates and dates; the scale of numeric
 * columns is applied by the reader in _readProperties, not by the fields.
 */
public class AJDetailFacture extends BEntity implements Serializable {
    /**
     * Fields start as empty strings, so a new instance returns "" rather than null until it is
     * read from the database or set.
     */
    private String idInterneDetail = new String();// ODFNID
    private String idObjetInterne = new String();// OOBIDE
    private String idNumeroInterneFacture = new String();// OFAIDI
    private String daDebPrime = new String();// ODFDDP
    private String daFinPrime = new String();// DDFDFP
    private String codeRestitution = new String();// ODFCRE
    private String sommeAssureeObjet = new String();// ODFSAS
    private String indice = new String();// ODFIND
    private String taux = new String();// ODFTPR
    private String montant = new String();// ODFMPR
    private String tauxSurPrime = new String();// ODFTSU
    private String montantSurPrime = new String();// ODFMSU
    private String idBatiment = new String();// OBAIDA
    private String tauxPropriete = new String();// ODFTAP
    private String idDossier = new String();// DDOSID
    private String montantPrevention = new String();// ODFTOP
    private String ancienneFacture = new String();// ODFOLF
    private String codeTri = new String();// ODFCAT
    private String idObjet = new String();// OOBIDA
    private String sommeAssureeObjetBase = new String();// ODFSAN
    private String idInterneRelation = new String();// OREOID
    private String primeObjetBase = new String();// ODFMPT
    private String surprimeObjetBase = new String();// ODFMST
    private String surtaxeSpecialeBase = new String();// ODFTTS
    private String code72 = new String();// ODFC72
    /**
     * When true, all three hooks skip the accounting check and delete also skips the fixed-fee
     * check; the default false keeps every check active.
     */
    private boolean flagCtrl = false;

    private String idATCAIJFmt = new String();// Id ATC Format AIJ

    /**
     * The related object and invoice are created on first use by their getters and kept for later
     * calls; the setters below replace them directly.
     */
    private AJObjet objet = null;
    private AJFacturePrime facturePrime = null;

    @Override
    protected void _beforeAdd(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
        // The new ODFNID comes from the counter before the accounting check runs, so the id is
        // assigned even when the check then records an error.
        setIdInterneDetail(this._incCounter(transaction, "0"));
        // Because of the short-circuit, an instance with flagCtrl set never loads the invoice
        // here. Otherwise getFacturePrime may throw IllegalStateException when retrieval fails,
        // and that leaves this hook.
        if (!isFlagCtrl() && getFacturePrime().isComptabilise()) {
            this._addError(transaction, "Suppression impossible car déjà comptabilisée !");
        }
    }

    @Override
    protected void _beforeDelete(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
        // The two delete checks are independent, so one call can add both the accounting error and
        // the fixed-fee error.
        if (!isFlagCtrl()) {
            if (getFacturePrime().isComptabilise()) {
                this._addError(transaction, "Suppression impossible car déjà comptabilisée !");
            }
            // The manager gets the transaction's session and runs find on that same transaction.
            // It is filtered on this line's ODFNID, so any single row found (size greater than 0)
            // blocks the delete.
            AJFraisFixeFactureManager managerFrais = new AJFraisFixeFactureManager();
            managerFrais.setSession(transaction.getSession());
            managerFrais.setForIdInterneDetail(getIdInterneDetail());
            managerFrais.find(transaction);
            if (managerFrais.size() > 0) {
                this._addError(transaction, "Suppression impossible des frais fixes existent encore !");
            }
        }
    }

    @Override
    protected void _beforeUpdate(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
        // Same guard as on insert: with flagCtrl false, an accounted parent invoice adds an error
        // and the update is refused.
        if (!isFlagCtrl() && getFacturePrime().isComptabilise()) {
            this._addError(transaction, "Mise à jour impossible car la facture est déjà comptabilisée !");
        }
    }

    @Override
    protected java.lang.String _getTableName() {
        return "AJOPDFO";
    }

    @Override
    protected void _readProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
        // Plain codes use dbReadString and dates use dbReadDateAMJ; numeric columns pass a decimal
        // count: 2 for amounts and sums, 5 for the rates ODFTPR and ODFTSU, and 0 for ODFTAP.
        idInterneDetail = statement.dbReadString("ODFNID");
        idObjetInterne = statement.dbReadString("OOBIDE");
        idNumeroInterneFacture = statement.dbReadString("OFAIDI");
        daDebPrime = statement.dbReadDateAMJ("ODFDDP");
        daFinPrime = statement.dbReadDateAMJ("DDFDFP");
        codeRestitution = statement.dbReadString("ODFCRE");
        sommeAssureeObjet = statement.dbReadNumeric("ODFSAS", 2);
        indice = statement.dbReadString("ODFIND");
        taux = statement.dbReadNumeric("ODFTPR", 5);
        montant = statement.dbReadNumeric("ODFMPR", 2);
        tauxSurPrime = statement.dbReadNumeric("ODFTSU", 5);
        montantSurPrime = statement.dbReadNumeric("ODFMSU", 2);
        idBatiment = statement.dbReadString("OBAIDA");
        tauxPropriete = statement.dbReadNumeric("ODFTAP", 0);
        // DDOSID, ODFOLF and OOBIDA are read as numerics with no decimal argument, unlike the
        // amount columns.
        idDossier = statement.dbReadNumeric("DDOSID");
        montantPrevention = statement.dbReadNumeric("ODFTOP", 2);
        ancienneFacture = statement.dbReadNumeric("ODFOLF");
        codeTri = statement.dbReadString("ODFCAT");
        idObjet = statement.dbReadNumeric("OOBIDA");
        sommeAssureeObjetBase = statement.dbReadNumeric("ODFSAN", 2);
        idInterneRelation = statement.dbReadString("OREOID");
        primeObjetBase = statement.dbReadNumeric("ODFMPT", 2);
        surprimeObjetBase = statement.dbReadNumeric("ODFMST", 2);
        surtaxeSpecialeBase = statement.dbReadNumeric("ODFTTS", 2);
        code72 = statement.dbReadString("ODFC72");
    }

    /**
     * Permet la lecture de l'id de l'enregistrement ATC, retourne une chaine de caractere.
     * 
     * @return Id ATC Format AIJ
     */
    public String _recAtcIdFmt() {
        // Starts empty and stays empty when idDossier is integer-empty, so no AJATC lookup is made
        // for a line without a dossier.
        String snoatc = new String();
        if (!JAUtil.isIntegerEmpty(getIdDossier())) {
            // A new AJATC is built and retrieved on every call with no caching, so each call costs
            // one database read.
            AJATC atc = new AJATC();
            atc.setSession(getSession());
            atc.setIdDossier(getIdDossier());
            try {
                atc.retrieve();
                // A retrieve that returns normally but leaves the entity on error also yields the
                // empty string, as does any exception, which the empty catch drops.
                if (!atc.isOnError()) {
                    snoatc = atc.getIdATCAIJFmt();
                }
            } catch (Exception e) {
            }
        }
        return snoatc;
    }

    /**
     * No field checks are made here; the hooks above are the only rules this class enforces before
     * a write.
     */
    @Override
    protected void _validate(brisaren.globall.db.BStatement statement) {
    }

    @Override
    protected void _writePrimaryKey(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
        // The key is ODFNID alone, written through the numeric writer with the label "Detail
        // interne".
        statement.writeKey("ODFNID", _dbWriteNumeric(statement.getTransaction(), getIdInterneDetail(), "Detail interne"));
    }

    @Override
    protected void _writeProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
        // Each column is written with a label passed to the writer. Most go through
        // _dbWriteNumeric, including ODFIND, ODFCRE and ODFC72, which _readProperties reads with
        // dbReadString.
        statement.writeField("ODFNID", _dbWriteNumeric(statement.getTransaction(), getIdInterneDetail(), "Detail interne"));
        statement.writeField("OOBIDE", _dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "Objet interne"));
        statement.writeField("OFAIDI", _dbWriteNumeric(statement.getTransaction(), getIdNumeroInterneFacture(), "Numero interne de facture"));
        statement.writeField("ODFDDP", _dbWriteDateAMJ(statement.getTransaction(), getDaDebPrime(), "Date debut prime"));
        statement.writeField("DDFDFP", _dbWriteDateAMJ(statement.getTransaction(), getDaFinPrime(), "Date fin prime"));
        statement.writeField("ODFCRE", _dbWriteNumeric(statement.getTransaction(), getCodeRestitution(), "Numero restitution"));
        statement.writeField("ODFSAS", _dbWriteNumeric(statement.getTransaction(), getSommeAssureeObjet(), "Somme assuree objet"));
        statement.writeField("ODFIND", _dbWriteNumeric(statement.getTransaction(), getIndice(), "Indice"));
        statement.writeField("ODFTPR", _dbWriteNumeric(statement.getTransaction(), getTaux(), "Taux"));
        statement.writeField("ODFMPR", _dbWriteNumeric(statement.getTransaction(), getMontant(), "Montant"));
        statement.writeField("ODFTSU", _dbWriteNumeric(statement.getTransaction(), getTauxSurPrime(), "Taux sur prime"));
        statement.writeField("ODFMSU", _dbWriteNumeric(statement.getTransaction(), getMontantSurPrime(), "Montant sur prime"));
        // OBAIDA and ODFCAT are the only columns written as strings, matching their dbReadString
        // reads.
        statement.writeField("OBAIDA", _dbWriteString(statement.getTransaction(), getIdBatiment(), "ID batiment AIJ"));
        statement.writeField("ODFTAP", _dbWriteNumeric(statement.getTransaction(), getTauxPropriete(), "Taux de propriete"));
        statement.writeField("DDOSID", _dbWriteNumeric(statement.getTransaction(), getIdDossier(), "Id dossier ATC"));
        statement.writeField("ODFTOP", _dbWriteNumeric(statement.getTransaction(), getMontantPrevention(), "Montant prévention"));
        statement.writeField("ODFOLF", _dbWriteNumeric(statement.getTransaction(), getAncienneFacture(), "Ancienne facture"));
        statement.writeField("ODFCAT", _dbWriteString(statement.getTransaction(), getCodeTri(), "Code tri facturation"));
        statement.writeField("OOBIDA", _dbWriteNumeric(statement.getTransaction(), getIdObjet(), "Id objet"));
        statement.writeField("ODFSAN", _dbWriteNumeric(statement.getTransaction(), getSommeAssureeObjetBase(), "Somme assuree initialse"));
        statement.writeField("OREOID", _dbWriteNumeric(statement.getTransaction(), getIdInterneRelation(), "ID interne relation"));
        statement.writeField("ODFMPT", _dbWriteNumeric(statement.getTransaction(), getPrimeObjetBase(), "Montant prime base annuelle"));
        statement.writeField("ODFMST", _dbWriteNumeric(statement.getTransaction(), getSurprimeObjetBase(), "Montant surprime base annuelle"));
        statement.writeField("ODFTTS", _dbWriteNumeric(statement.getTransaction(), getSurtaxeSpecialeBase(), "Montant surtaxe Base annuelle"));
        statement.writeField("ODFC72", _dbWriteNumeric(statement.getTransaction(), getCode72(), "Code type facture 72"));

    }

    public String getAncienneFacture() {
        return ancienneFacture;
    }

    /**
     * Renvoi une chaine de caractère.
     * 
     * @return the code72
     */
    public String getCode72() {
        return code72;
    }

    public String getCodeRestitution() {
        return codeRestitution;
    }

    public String getCodeTri() {
        return codeTri;
    }

    public String getDaDebPrime() {
        return daDebPrime;
    }

    public String getDaFinPrime() {
        return daFinPrime;
    }

    /**
     * Returns a cached invoice and reloads it only when its id differs from this line's OFAIDI,
     * compared case-insensitively, so repeated calls do not hit the database. If the id is
     * integer-empty, the returned invoice carries that id but is never retrieved. If retrieval
     * throws, the trace is printed, the cached id is cleared and the error is thrown on.
     */
    public AJFacturePrime getFacturePrime() {
        if (facturePrime == null) {
            facturePrime = new AJFacturePrime();
            facturePrime.setSession(getSession());
        }
        // Setting the id before retrieve() is what makes retrieve() target this line's invoice. It
        // also keeps the comparison stable on later calls; after a failed load the id is cleared
        // so that the next call retries.
        if (!facturePrime.getIdNumeroInterneFacture().equalsIgnoreCase(getIdNumeroInterneFacture())) {
            facturePrime.setIdNumeroInterneFacture(getIdNumeroInterneFacture());
            if (!JAUtil.isIntegerEmpty(getIdNumeroInterneFacture())) {
                try {
                    facturePrime.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                    facturePrime.setIdNumeroInterneFacture(new String());
                    throw new IllegalStateException(e);
                }
            }
        }
        return facturePrime;
    }

    /**
     * Détermine l'id format AIJ de l'ATC.
     * 
     * @return idAtcAIJFmt
     */
    public String getIdATCAIJFmt() {
        // This does not return the idATCAIJFmt field: each call delegates to _recAtcIdFmt, so the
        // value follows the current idDossier.
        return this._recAtcIdFmt();
    }

    public String getIdBatiment() {
        return idBatiment;
    }

    public String getIdDossier() {
        return idDossier;
    }

    public String getIdInterneDetail() {
        return idInterneDetail;
    }

    public String getIdInterneRelation() {
        return idInterneRelation;
    }

    public String getIdNumeroInterneFacture() {
        return idNumeroInterneFacture;
    }

    /**
     * Retourne une chaine de caractere.
     * 
     * @return the idObjet
     */
    public String getIdObjet() {
        return idObjet;
    }

    public String getIdObjetInterne() {
        return idObjetInterne;
    }

    public String getIndice() {
        return indice;
    }

    public String getMontant() {
        return montant;
    }

    public String getMontantPrevention() {
        return montantPrevention;
    }

    public String getMontantSurPrime() {
        return montantSurPrime;
    }

    public AJObjet getObjet() {
        // The object is created once with this entity's session and reused; later calls only
        // reload it when the linked id changes.
        if (objet == null) {
            objet = new AJObjet();
            objet.setSession(getSession());
        }
        // The cached object's id is compared case-insensitively with this line's OOBIDE. For
        // example, cached "12" against "12" returns the same object with no database read, while
        // "13" sets the new id and retrieves again.
        if (!objet.getIdObjetInterne().equalsIgnoreCase(getIdObjetInterne())) {
            objet.setIdObjetInterne(getIdObjetInterne());
            // For an integer-empty id the object only takes the new id and is not retrieved, so
            // any values from an earlier load stay on it.
            if (!JAUtil.isIntegerEmpty(getIdObjetInterne())) {
                try {
                    // After a successful retrieve the type is set to null, so it is reset on every
                    // reload.
                    objet.retrieve();
                    objet.setType(null);
                } catch (Exception e) {
                    // Unlike getFacturePrime, a failure here only prints the trace. The new id
                    // stays set, so later calls with the same id do not retry, and the object is
                    // returned as it stands.
                    e.printStackTrace();
                }
            }
        }
        return objet;
    }

    /**
     * Retourne une chaine de caractere.
     * 
     * @return the primeObjetBase
     */
    public String getPrimeObjetBase() {
        return primeObjetBase;
    }

    public String getSommeAssureeObjet() {
        return sommeAssureeObjet;
    }

    public String getSommeAssureeObjetBase() {
        return sommeAssureeObjetBase;
    }

    /**
     * Retourne une chaine de caractere.
     * 
     * @return the surprimeObjetBase
     */
    public String getSurprimeObjetBase() {
        return surprimeObjetBase;
    }

    /**
     * Retourne une chaine de caractere.
     * 
     * @return the surtaxeSpecialeBase
     */
    public String getSurtaxeSpecialeBase() {
        return surtaxeSpecialeBase;
    }

    public String getTaux() {
        return taux;
    }

    public String getTauxPropriete() {
        return tauxPropriete;
    }

    public String getTauxSurPrime() {
        return tauxSurPrime;
    }

    /**
     * Read by all three hooks before any database access, so it must be set before add, update or
     * delete is called.
     */
    public boolean isFlagCtrl() {
        return flagCtrl;
    }

    public void setAncienneFacture(String newAncienneFacture) {
        ancienneFacture = newAncienneFacture;
    }

    /**
     * Mutateur de la propriete code72.
     * 
     * @param newCode72 chaine de caractere.
     */
    public void setCode72(String newCode72) {
        code72 = newCode72;
    }

    public void setCodeRestitution(String newCodeRestitution) {
        codeRestitution = newCodeRestitution;
    }

    public void setCodeTri(String newCodeTri) {
        codeTri = newCodeTri;
    }

    public void setDaDebPrime(String newDaDebPrime) {
        daDebPrime = newDaDebPrime;
    }

    public void setDaFinPrime(String newDaFinPrime) {
        daFinPrime = newDaFinPrime;
    }

    /**
     * Passing an invoice whose id already matches OFAIDI case-insensitively avoids a retrieve in
     * getFacturePrime. Passing null makes the next call build a fresh one.
     */
    public void setFacturePrime(AJFacturePrime newFacturePrime) {
        facturePrime = newFacturePrime;
    }

    /**
     * Setting true bypasses the accounted-invoice and fixed-fee checks for every later add, update
     * or delete on this instance.
     */
    public void setFlagCtrl(boolean newFlagCtrl) {
        flagCtrl = newFlagCtrl;
    }

    /**
     * Mutateur de la propriete idATCAIJFmt.
     * 
     * @param newIdATCAIJFmt Id ATC format AIJ
     */
    void setIdATCAIJFmt(String newIdATCAIJFmt) {
        idATCAIJFmt = newIdATCAIJFmt;
    }

    public void setIdBatiment(String newIdBatiment) {
        idBatiment = newIdBatiment;
    }

    /**
     * Changes the dossier used by the next getIdATCAIJFmt lookup; an integer-empty value makes
     * that lookup return "" without a query.
     */
    public void setIdDossier(String newIdDossier) {
        idDossier = newIdDossier;
    }

    public void setIdInterneDetail(String newIdInterneDetail) {
        idInterneDetail = newIdInterneDetail;
    }

    public void setIdInterneRelation(String newIdInterneRelation) {
        idInterneRelation = newIdInterneRelation;
    }

    /**
     * A value different from the cached invoice's id makes the next getFacturePrime call reload;
     * an integer-empty value only assigns the id without retrieving.
     */
    public void setIdNumeroInterneFacture(String newNumeroInterneFacture) {
        idNumeroInterneFacture = newNumeroInterneFacture;
    }

    /**
     * Mutateur de la propriete idObjet.
     * 
     * @param newIdObjet Une chaine de caractere.
     */
    public void setIdObjet(String newIdObjet) {
        idObjet = newIdObjet;
    }

    /**
     * A new value makes the next getObjet call reload the related object, because its id no longer
     * matches.
     */
    public void setIdObjetInterne(String newIdObjetInterne) {
        idObjetInterne = newIdObjetInterne;
    }

    public void setIndice(String newIndice) {
        indice = newIndice;
    }

    public void setMontant(String newMontant) {
        montant = newMontant;
    }

    public void setMontantPrevention(String newMontantPrevention) {
        montantPrevention = newMontantPrevention;
    }

    public void setMontantSurPrime(String newMontantSurPrime) {
        montantSurPrime = newMontantSurPrime;
    }

    /**
     * The given object is compared by id on the next getObjet call and retrieved again if its id
     * differs from OOBIDE.
     */
    public void setObjet(AJObjet newObjet) {
        objet = newObjet;
    }

    /**
     * Mutateur de la propriete primeObjetBase.
     * 
     * @param newPrimeObjetBase Une chaine de caractere.
     */
    public void setPrimeObjetBase(String newPrimeObjetBase) {
        primeObjetBase = newPrimeObjetBase;
    }

    public void setSommeAssureeObjet(String newSommeAssureeObjet) {
        sommeAssureeObjet = newSommeAssureeObjet;
    }

    public void setSommeAssureeObjetBase(String newSommeAssureeObjetBase) {
        sommeAssureeObjetBase = newSommeAssureeObjetBase;
    }

    /**
     * Mutateur de la propriete surprimeObjetBase.
     * 
     * @param newSurprimeObjetBase Une chaine de caractere.
     */
    public void setSurprimeObjetBase(String newSurprimeObjetBase) {
        surprimeObjetBase = newSurprimeObjetBase;
    }

    /**
     * Mutateur de la propriete surtaxeSpecialeBase.
     * 
     * @param newSurtaxeSpecialeBase Une chaine de caractere.
     */
    public void setSurtaxeSpecialeBase(String newSurtaxeSpecialeBase) {
        surtaxeSpecialeBase = newSurtaxeSpecialeBase;
    }

    /**
     * Read back from ODFTPR with five decimals, the same scale as the surcharge rate.
     */
    public void setTaux(String newTaux) {
        taux = newTaux;
    }

    /**
     * ODFTAP is read with zero decimals, so it is handled as a whole number when loaded.
     */
    public void setTauxPropriete(String newTauxPropriete) {
        tauxPropriete = newTauxPropriete;
    }

    public void setTauxSurPrime(String newTauxSurPrime) {
        tauxSurPrime = newTauxSurPrime;
    }
}
