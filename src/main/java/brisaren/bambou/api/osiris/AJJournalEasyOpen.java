package brisaren.bambou.api.osiris;

import brisaren.framework.util.FWCurrency;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.shared.BrisarenValueObject;
import brisaren.globall.util.JAUtil;
import brisaren.osiris.external.IntEcritureCollective;
import brisaren.osiris.external.IntJournalCG;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Surcouche du journal Osiris de base avec gestion de la compatibilité EasyOpen.
 */
public class AJJournalEasyOpen extends BEntity implements IntJournalCG {
    private String date = new String();
    private String libelle = new String();
    private String idJournal = new String();
    private String dateEasyOpen = new String();
    private boolean annule = false;
    private boolean comptabilise = false;
    private String dateValeur = new String();
    private Hashtable cache = new Hashtable();
    private boolean partiel = false;

    public AJJournalEasyOpen() {
        super();
    }

    /**
     * @see brisaren.globall.db.BAbstractPersistentObject#_afterRetrieve(brisaren.globall.db.BTransaction)
     */
    @Override
    protected void _afterRetrieve(BTransaction transaction) throws Exception {
        // Nettoyer le cache
        cache.clear();
        // Si comptabilisation partielle, lis les écritures en base.
        if (isPartiel()) {
            _loadEcriture(transaction);
        }
    }

    /**
     * @see brisaren.globall.db.BEntity#_beforeAdd(brisaren.globall.db.BTransaction)
     */
    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // Il faut incrémenter la clef primaire dans la base
        setIdJournal(_incCounter(transaction, idJournal));
        // Sauvegarder le cache
        if (!cache.isEmpty()) {
            Enumeration e = cache.elements();
            while (e.hasMoreElements()) {
                ((AJEcritureEasyOpen) e.nextElement()).setIdJournal(getIdJournal());
            }
            _saveEcriture(transaction);
        }
    }

    /**
     * @see brisaren.globall.db.BAbstractPersistentObject#_beforeUpdate(brisaren.globall.db.BTransaction)
     */
    @Override
    protected void _beforeUpdate(BTransaction transaction) throws Exception {
        // Sauvegarder le cache
        if (!cache.isEmpty()) {
            _saveEcriture(transaction);
        }
    }

    /**
     * @see brisaren.globall.db.BAbstractPersistentObject#_getTableName()
     */
    @Override
    protected String _getTableName() {
        return "AJCPJOU";
    }

    /**
     * Charger les écritures depuis la base et les mettre dans le cache, si tant est qu'elles existent dans la base.
     * 
     * @throws Exception
     */
    private void _loadEcriture(BTransaction transaction) throws Exception {
        cache.clear();

        AJEcritureEasyOpenManager mgr = new AJEcritureEasyOpenManager();
        mgr.setSession(getSession());
        mgr.setForIdJournal(getIdJournal());

        mgr.find(transaction, 0);

        for (int i = 0; i < mgr.size(); i++) {
            AJEcritureEasyOpen ecr = ((AJEcritureEasyOpen) mgr.getEntity(i));
            // The key joins date, pièce comptable, compte, contre-écriture and debit/credit code
            // without separators; it must match the key built in addEcritureDetail so reloaded
            // entries merge with new ones of the same combination.
            String sKey = new StringBuffer(String.valueOf(ecr.getDate())).append(ecr.getPieceComptable())
                    .append(ecr.getIdCompte()).append(ecr.getIdContreEcriture())
                    .append(ecr.getCodeDebitCredit()).toString();
            cache.put(sKey, ecr);
        }
    }

    /**
     * @see brisaren.globall.db.BEntity#_readProperties(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        idJournal = statement.dbReadNumeric("IDJOURNAL");
        date = statement.dbReadDateAMJ("DATE");
        dateEasyOpen = statement.dbReadDateAMJ("DATEEASYOPEN");
        libelle = statement.dbReadString("LIBELLE");
        annule = statement.dbReadBoolean("ANNULE");
        partiel = statement.dbReadBoolean("PARTIEL");
        comptabilise = statement.dbReadBoolean("COMPTABILISE");
        dateValeur = statement.dbReadDateAMJ("DATEVALEUR");
    }

    /**
     * Sauvegarder les écritures du journal dans la base de données à partir du cache.
     * 
     * @throws Exception
     */
    private void _saveEcriture(BTransaction transaction) throws Exception {
        // New entries are inserted and reloaded ones are updated, so one cache can hold both kinds
        // after a partial posting.
        if (cache.size() != 0) {
            AJEcritureEasyOpen ecr;
            Enumeration e = cache.elements();
            while (e.hasMoreElements()) {
                ecr = ((AJEcritureEasyOpen) e.nextElement());
                if (ecr.isNew()) {
                    ecr.add(transaction);
                } else {
                    ecr.update(transaction);
                }
                if (transaction.hasErrors()) {
                    // probléme de mise a jours de l'ecriture
                    _addError(transaction, new StringBuffer("Erreur lors de la mise à jour de l'écriture n°")
                            .append(ecr.getIdEcritureCollective()).toString());
                    // Saving stops at the first failing écriture; the remaining ones are not
                    // written, yet the cache is still emptied below.
                    break;
                }
            }
        }
        // The cache is cleared in every case, so a second save of the same instance writes no
        // écritures again.
        cache.clear();
    }

    /**
     * @see brisaren.globall.db.BEntity#_validate(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _validate(BStatement statement) throws Exception {
        _propertyMandatory(statement.getTransaction(), getIdJournal(), "L'identifiant du journal doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getLibelle(), "Le libellé du journal doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getDate(), "La date doit être renseignée");
        _propertyMandatory(statement.getTransaction(), getDateValeur(), "La date de valeur doit être renseignée");
    }

    /**
     * @see brisaren.globall.db.BEntity#_writePrimaryKey(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // An empty field label is passed for the key, unlike the labelled calls in
        // _writeProperties.
        statement.writeKey("IDJOURNAL",
                _dbWriteNumeric(statement.getTransaction(), getIdJournal(), ""));
    }

    /**
     * @see brisaren.globall.db.BEntity#_writeProperties(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("IDJOURNAL",
                _dbWriteNumeric(statement.getTransaction(), getIdJournal(), "idJournal"));
        statement.writeField("DATE",
                _dbWriteDateAMJ(statement.getTransaction(), getDate(), "date"));
        statement.writeField("DATEEASYOPEN",
                _dbWriteDateAMJ(statement.getTransaction(), getDateEasyOpen(), "dateEasyOpen"));
        statement.writeField("DATEVALEUR",
                _dbWriteDateAMJ(statement.getTransaction(), getDateValeur(), "dateValeur"));
        statement.writeField("LIBELLE",
                _dbWriteString(statement.getTransaction(), getLibelle(), "libelle"));
        statement.writeField("ANNULE", _dbWriteBoolean(statement.getTransaction(), new Boolean(
                isAnnule()), 0, "annule"));
        statement.writeField("COMPTABILISE", _dbWriteBoolean(statement.getTransaction(), new Boolean(
                isComptabilise()), 0, "comptabilise"));
        statement.writeField("PARTIEL", _dbWriteBoolean(statement.getTransaction(), new Boolean(
                isPartiel()), 0, "partiel"));
    }

    /**
     * Ajouter une écriture au journal avec comme propriétés celles fournies dans la value objet
     * 
     * @param ecritureValueObject
     *            La value object contenant les propriétés normalisées.
     * @return L'écriture collective ayant été ajoutée au journal.
     * @throws java.lang.Exception
     *             En cas de souci.
     */
    @Override
    public IntEcritureCollective addEcritureDetail(BTransaction transaction,
            BrisarenValueObject ecritureValueObject) throws Exception {
        AJEcritureEasyOpen ecr = null;
        // The check uses the in-memory flags only; once comptabiliser has set comptabilise, this
        // instance refuses further entries even if the save did not complete.
        if (isComptabilise() || isAnnule()) {
            throw new Exception(
                    "Le journal est déjà comptabilisé ou annulé. Insertion d'une nouvelle écriture refusée");
        }
        if (ecritureValueObject.getProperty("date") == null) {
            throw new Exception("La propriété 'date' doit être renseignée");
        }
        if (ecritureValueObject.getProperty("numeroExterneCompte") == null) {
            throw new Exception("La propriété 'numeroExterneCompte' doit être renseignée");
        }
        if (ecritureValueObject.getProperty("numeroExterneContreEcriture") == null) {
            throw new Exception("La propriété 'numeroExterneContreEcriture' doit être renseignée");
        }
        if (ecritureValueObject.getProperty("pieceComptable") == null) {
            throw new Exception("La propriété 'pieceComptable' doit être renseignée");
        }
        if (ecritureValueObject.getProperty("codeDebitCredit") == null) {
            throw new Exception("La propriété 'codeDebitCredit' doit être renseignée");
        }
        // Entries with the same date, pièce, compte, contre-écriture and debit/credit code share
        // one cache entry, so a second call adds its montant to the first instead of creating a
        // new écriture. For example, two calls with montant 100.00 and 50.00 on the same key leave
        // one écriture of 150.00.
        String sKey = new StringBuffer(String.valueOf(((String) ecritureValueObject.getProperty("date"))))
                .append(((String) ecritureValueObject.getProperty("pieceComptable")))
                .append(((String) ecritureValueObject.getProperty("numeroExterneCompte")))
                .append(((String) ecritureValueObject.getProperty("numeroExterneContreEcriture")))
                .append(((String) ecritureValueObject.getProperty("codeDebitCredit"))).toString();

        ecr = ((AJEcritureEasyOpen) cache.get(sKey));
        if (ecr == null) {
            ecr = new AJEcritureEasyOpen();
            ecr.setSession(getSession());
            // A new entry gets its collective id here, before it is saved, so the id exists even
            // if the journal is never saved.
            ecr.incIdEcritureCollective(transaction);
            ecr.setIdJournal(getIdJournal());
            ecr.setDate(((String) ecritureValueObject.getProperty("date")));
            ecr.setDateValeur(((String) ecritureValueObject.getProperty("dateValeur")));
            ecr.setLibelle(((String) ecritureValueObject.getProperty("libelle")));
            ecr.setMontant(((String) ecritureValueObject.getProperty("montant")));
            ecr.setCodeDebitCredit(((String) ecritureValueObject.getProperty("codeDebitCredit")));
            ecr.setPieceComptable(((String) ecritureValueObject.getProperty("pieceComptable")));
            ecr.setIdLivre(((String) ecritureValueObject.getProperty("idLivre")));

            ecr.setIdCompte(((String) ecritureValueObject.getProperty("numeroExterneCompte")));
            ecr.setIdContreEcriture(((String) ecritureValueObject.getProperty("numeroExterneContreEcriture")));
            cache.put(sKey, ecr);
        } else {
            // The merged montant is only changed in the cache; it reaches the database when the
            // journal is next added or updated.
            FWCurrency cMont = ecr.getMontantToCurrency();
            cMont.add(((String) ecritureValueObject.getProperty("montant")));
            ecr.setMontant(cMont);
        }

        return ecr;
    }

    /**
     * Ajouter un journal avec comme propriétés celles fournies dans la value objet
     * 
     * @param journalValueObject
     *            La value objet contenant les propriétés normalisées.
     * @return Le journal ayant été ajouté.
     * @throws java.lang.Exception
     *             En cas de souci.
     */
    @Override
    public IntJournalCG addJournal(BTransaction transaction,
            BrisarenValueObject journalValueObject)
            throws Exception {
        AJJournalEasyOpen jrn = new AJJournalEasyOpen();
        jrn.setSession(getSession());

        jrn
                .setIdJournal(((String) journalValueObject.getProperty("referenceExterne")));
        jrn.setDate(((String) journalValueObject.getProperty("date")));
        jrn.setDateValeur(((String) journalValueObject.getProperty("dateValeur")));
        jrn.setLibelle(((String) journalValueObject.getProperty("libelle")));

        jrn.add(transaction);
        return jrn;
    }

    /**
     * Annuler la journal et retirer toutes les écritures appartenant à ce journal. Ce traitement est accepté si le
     * journal n'a pas été déjà annulé ni transmis à EasyOpen.
     * 
     * @throws Exception
     */
    @Override
    public void annuler(BTransaction transaction) throws Exception {
        if (isAnnule()) {
            throw new Exception("Le journal a déjà été annulé; annulation refusée");
        }
        // A journal counts as transmitted as soon as dateEasyOpen holds a non-empty integer date;
        // after that it can no longer be cancelled.
        if (!JAUtil.isIntegerEmpty(getDateEasyOpen())) {
            throw new Exception("Le journal a déjà été transmis à EasyOpen; annulation refusée");
        }

        // Supprimer le cache
        cache.clear();

        // Supprimer les écritures du journal en base, puis le journal lui-même
        AJEcritureEasyOpenManager mgr = new AJEcritureEasyOpenManager();
        mgr.setSession(getSession());
        mgr.setForIdJournal(getIdJournal());

        mgr.find(transaction, 0);
        if (mgr.size() != 0) {
            for (int i = 0; i < mgr.size(); i++) {
                AJEcritureEasyOpen ecr = ((AJEcritureEasyOpen) mgr.getEntity(i));
                ecr.delete(transaction);
            }
        }
        // Cancelling deletes the row rather than setting annule, so the annule flag is not set by
        // this method.
        this.delete(transaction);
    }

    /**
     * Comptabilise le journal: sauvegarde le journal et les écritures du cache. A partir de maintenant, on n'accepte
     * plus d'ajout d'écriture. Le processus est accepté si le journal n'a pas déjà été comptabilisé ou annulé.
     * 
     * @throws Exception
     */
    @Override
    public void comptabiliser(BTransaction transaction) throws Exception {
        // Vérifier si pas comptabilisé
        if (isComptabilise()) {
            throw new Exception("Le journal est déjà comptabilisé");
        }
        // Vérifier si pas annulé
        if (isAnnule()) {
            throw new Exception("Le journal a été annulé; comptabilisation refusée");
        }
        // Si pas d'erreur au niveau de l'instance
        if (!isOnError()) {
            // Sauvegarder !
            // Le passage à comptabilisé force l'update du journal et la
            // sauvegarde des écritures
            setComptabilise(true);
            // Clearing partiel means a later retrieve no longer reloads écritures into the cache.
            setPartiel(false);
            // Adding or updating both trigger _beforeAdd or _beforeUpdate, which write the cached
            // écritures.
            if (isNew()) {
                add(transaction);
            } else {
                update(transaction);
            }
        }
    }

    public String getDate() {
        return date;
    }

    public String getDateEasyOpen() {
        return dateEasyOpen;
    }

    public String getDateValeur() {
        return dateValeur;
    }

    /**
     * Retourne la valeur de idJournal
     */
    @Override
    public String getIdJournal() {
        return idJournal;
    }

    /**
     * Retourne la valeur de libelle
     */
    @Override
    public String getLibelle() {
        return libelle;
    }

    /**
     * Imprimer le journal. Cette méthode est sans effet.
     * 
     * @throws Exception
     */
    @Override
    public void imprimer() throws Exception {
    }

    /**
     * Retourne la valeur de annule
     * 
     * @return the annule
     */
    public boolean isAnnule() {
        return annule;
    }

    /**
     * Retourne la valeur de comptabilise
     */
    public boolean isComptabilise() {
        return comptabilise;
    }

    /**
     * Retourne la valeur de partiel
     * 
     * @return the partiel
     */
    public boolean isPartiel() {
        return partiel;
    }

    /**
     * Comptabilisation partielle; l'ajout de nouvelles écritures reste possible.
     * 
     * @throws Exception
     */
    public void partiel(BTransaction transaction) throws Exception {
        // Vérifier si pas comptabilisé
        if (isComptabilise()) {
            throw new Exception("Le journal est déjà comptabilisé");
        }
        // Vérifier si pas annulé
        if (isAnnule()) {
            throw new Exception("Le journal a été annulé; comptabilisation refusée");
        }
        // Si pas d'erreur au niveau de l'instance
        if (!isOnError()) {
            // Indiquer partiel et sauvegarder !
            // Lors de la récupération du journal, le cache des
            // écritures sera reconstruit !
            setPartiel(true);
            update(transaction);
        }
    }

    /**
     * Positionner la valeur de annule
     * 
     * @param newAnnule
     *            the annule to set
     */
    public void setAnnule(boolean newAnnule) {
        annule = newAnnule;
    }

    public void setComptabilise(boolean newComptabilise) {
        comptabilise = newComptabilise;
    }

    public void setDate(String newDate) {
        date = newDate;
    }

    public void setDateEasyOpen(String newDateEasyOpen) {
        dateEasyOpen = newDateEasyOpen;
    }

    public void setDateValeur(String newDateValeur) {
        dateValeur = newDateValeur;
    }

    /**
     * Positionner la valeur de idJournal
     */
    @Override
    public void setIdJournal(String newIdJournal) {
        idJournal = newIdJournal;
    }

    /**
     * Positionner la valeur de libelle
     */
    @Override
    public void setLibelle(String newLibelle) {
        libelle = newLibelle;
    }

    /**
     * Positionner la valeur de partiel
     * 
     * @param newPartiel
     *            the partiel to set
     */
    public void setPartiel(boolean newPartiel) {
        partiel = newPartiel;
    }
}
