/*
 * Maps one row of table AJOPDFF, keyed by a detail id and a surcharge id, onto string fields that
 * _readProperties fills and _writeProperties writes back as numerics. The add, update and delete
 * hooks refuse the change once the invoice reached through getDetail and getFacturePrime is
 * booked, unless flagControle was set first. The linked detail and system code are built lazily
 * with this entity's session and cached in fields.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJFraisFixeFacture extends BEntity implements Serializable {

    /**
     * Ids and amounts are held as strings that start empty rather than null, and are turned into
     * numerics only when written.
     */
    private String idInterneDetail = new String();
    private String idInterneSurtaxe = new String();
    private String idSurtaxeSpeciale = new String();
    private String tauxFact = new String();
    private String surfaceFact = new String();
    private AJCodeSysteme surtaxeSpeciale = null;
    private String montant = new String();
    /**
     * When true, the three before-hooks skip the booked-invoice check; it is not written by
     * _writeProperties, so it lives only on this instance.
     */
    private boolean flagControle = false;
    /**
     * Cached detail, reused by getDetail as long as its id matches idInterneDetail.
     */
    private AJDetailFacture detail = null;

    /**
     * @see brisaren.globall.db.BEntity#_beforeAdd(brisaren.globall.db.BTransaction)
     */
    protected void _beforeAdd(BTransaction transaction) throws Exception {

        // The flag is tested first so that, when it is set, the detail and its invoice are never
        // loaded; otherwise getDetail may read the detail from the database before isComptabilise
        // is asked.
        if (!isFlagControle() && getDetail().getFacturePrime().isComptabilise()) {
            _addError(transaction, "Suppression impossible car déjà comptabilisée !");
        }
    }

    /**
     * voir la description de la méthode parent
     */
    protected void _beforeDelete(BTransaction transaction) throws Exception {
        // Same guard as on add; the refusal is reported through _addError on the transaction
        // rather than thrown.
        if (!isFlagControle() && getDetail().getFacturePrime().isComptabilise()) {
            _addError(transaction, "Suppression impossible car déjà comptabilisée !");
        }
    }

    /**
     * @see brisaren.globall.db.BEntity#_beforeUpdate(brisaren.globall.db.BTransaction)
     */
    protected void _beforeUpdate(BTransaction transaction) throws Exception {

        if (!isFlagControle() && getDetail().getFacturePrime().isComptabilise()) {
            _addError(transaction, "Mise à jour impossible car la facture est déjà comptabilisée !");
        }

    }

    protected String _getTableName() {
        return "AJOPDFF";
    }

    protected void _readProperties(BStatement statement) throws Exception {

        idInterneDetail = statement.dbReadString("ODFNID");
        idInterneSurtaxe = statement.dbReadString("ODFFID");
        idSurtaxeSpeciale = statement.dbReadString("CSSUSP");
        montant = statement.dbReadString("ODFFSU");
        tauxFact = statement.dbReadString("ODFFTA");
    }

    protected void _validate(BStatement statement) {
    }

    protected void _writePrimaryKey(BStatement statement) throws Exception {

        // ODFNID and ODFFID together form the row's key; _writeProperties also writes both as
        // ordinary fields.
        statement.writeKey("ODFNID",
                _dbWriteNumeric(statement.getTransaction(), getIdInterneDetail(), "Detail interne"));
        statement.writeKey("ODFFID",
                _dbWriteNumeric(statement.getTransaction(), getIdInterneSurtaxe(), "Surtaxe interne"));
    }

    protected void _writeProperties(BStatement statement) throws Exception {

        statement.writeField("ODFNID",
                _dbWriteNumeric(statement.getTransaction(), getIdInterneDetail(), "ID detail interne"));
        statement.writeField("ODFFID",
                _dbWriteNumeric(statement.getTransaction(), getIdInterneSurtaxe(), "ID surtaxe interne"));
        statement.writeField("CSSUSP",
                _dbWriteNumeric(statement.getTransaction(), getIdSurtaxeSpeciale(), "Surtaxe special"));
        statement.writeField("ODFFSU",
                _dbWriteNumeric(statement.getTransaction(), getMontant(), "Montant total"));
        statement.writeField("ODFFTA",
                _dbWriteNumeric(statement.getTransaction(), getTauxFact(), "Taux Fact"));
    }

    /**
     * Retourne le détail de la facture, relu si l'identifiant a changé.
     */
    public AJDetailFacture getDetail() {
        // Built on first use with this entity's session, so the later retrieve runs in that
        // session.
        if (detail == null) {

            detail = new AJDetailFacture();

            detail.setSession(getSession());

        }
        // The cached detail is re-read only when its id differs, compared ignoring case; e.g.
        // cached id 12 with idInterneDetail now 15 copies 15 into it and retrieves again, while a
        // second call with 15 returns it untouched.
        if (!detail.getIdInterneDetail().equalsIgnoreCase(getIdInterneDetail())) {
            detail.setIdInterneDetail(getIdInterneDetail());
            // An empty id skips the database read and leaves the detail with only the id copied
            // in.
            if (!JAUtil.isIntegerEmpty(getIdInterneDetail())) {
                try {
                    detail.retrieve();
                } catch (Exception e) {
                    // A failed retrieve is printed and not rethrown, so callers still receive the
                    // detail object.
                    e.printStackTrace();
                }
            }
        }
        return detail;
    }

    public String getIdInterneDetail() {
        return idInterneDetail;
    }

    public String getIdInterneSurtaxe() {
        return idInterneSurtaxe;
    }

    public String getIdSurtaxeSpeciale() {
        return idSurtaxeSpeciale;
    }

    public String getMontant() {
        return montant;
    }

    public AJCodeSysteme getSurtaxeSpeciale() {
        // Loaded once: a later setIdSurtaxeSpeciale leaves the cached code as it is unless
        // setSurtaxeSpeciale replaces it.
        if (surtaxeSpeciale == null) {
            surtaxeSpeciale = new AJCodeSysteme();
            surtaxeSpeciale.setSession(getSession());
            surtaxeSpeciale.getCode(getIdSurtaxeSpeciale());
        }
        return surtaxeSpeciale;
    }

    public String getTauxFact() {
        return tauxFact;
    }

    /**
     * 
     * Voir la description de "flagControl".
     * 
     * @return
     */
    public boolean isFlagControle() {
        return flagControle;
    }

    /**
     * @param newDetail
     */
    public void setDetail(AJDetailFacture newDetail) {
        // An injected detail is still checked by getDetail, which re-reads it when its id differs
        // from idInterneDetail.
        detail = newDetail;
    }

    /**
     * On active ce flag quand on désire écraser des informations, même si les détails sont déjà comptabilisés.
     * 
     * @param newFlagControle
     */
    public void setFlagControle(boolean newFlagControle) {
        flagControle = newFlagControle;
    }

    /**
     * @param newIdInterneDetail
     */
    public void setIdInterneDetail(String newIdInterneDetail) {
        idInterneDetail = newIdInterneDetail;
    }

    /**
     * @param newIdInterneSurtaxe
     */
    public void setIdInterneSurtaxe(String newIdInterneSurtaxe) {
        idInterneSurtaxe = newIdInterneSurtaxe;
    }

    /**
     * @param newIdSurtaxeSpeciale
     */
    public void setIdSurtaxeSpeciale(String newIdSurtaxeSpeciale) {
        idSurtaxeSpeciale = newIdSurtaxeSpeciale;
    }

    /**
     * @param newMontant
     */
    public void setMontant(String newMontant) {
        montant = newMontant;
    }

    /**
     * @param newSurtaxeSpeciale
     */
    public void setSurtaxeSpeciale(AJCodeSysteme newSurtaxeSpeciale) {
        surtaxeSpeciale = newSurtaxeSpeciale;
    }

    /**
     * @param newTauxFact
     */
    public void setTauxFact(String newTauxFact) {
        tauxFact = newTauxFact;
    }

}
