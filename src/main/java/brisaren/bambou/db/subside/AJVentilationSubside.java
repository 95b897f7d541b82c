/*
 * Stores one row of the AJUPCOS table. The row allocates part of a subsidy dossier's amount to an
 * object and is keyed by the pair OOBIDE and DDOSID, with the amount in USMOVE. The BEntity hooks
 * read and write only those three columns. _validate checks the mandatory fields, the closure
 * state and that the dossier's allocations, with this entity's pending amount, stay within the
 * subsidy's net total. _afterAdd and _afterUpdate then sum the stored rows against the subsidy's
 * invoiced total. Related entities are cached in fields and loaded on demand. setIdCommune and
 * setIdRue turn OFS numbers into internal ids, so the OFS setters must be called first, and
 * setIdCommune before setIdRue.
 */
package brisaren.bambou.db.subside;

import brisaren.bambou.db.AJCommune;
import brisaren.bambou.db.AJCommuneManager;
import brisaren.bambou.db.AJRue;
import brisaren.bambou.db.AJRueManager;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJBatimentManager;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class AJVentilationSubside extends BEntity implements Serializable {
    // Informations
    private String idObjetInterne = new String();
    /**
     * With idObjetInterne above, idDossier and montantVent are the only fields the persistence
     * hooks read and write; every other field lives only in memory.
     */
    private String idDossier = new String();
    /**
     * Both OFS numbers are stored de-quoted by their setters. They drive the id lookups in
     * setIdCommune and setIdRue and the building search in _rechercheBatiment.
     */
    private String idCommuneOFS = new String();
    private String idRueOFS = new String();
    private String montantVent = new String();
    private String idObjet = new String();
    private String numeroBatiment = new String();
    private String lettreBatiment = new String();

    // Entités
    private AJObjet objet = null;
    /**
     * The getters create these on first use. Rue, batiment, objet and subside are re-retrieved
     * whenever their key differs from this entity's; commune is loaded only once.
     */
    private AJRue rue = null;
    private AJCommune commune = null;
    private AJBatiment batiment = null;
    private AJSubsides subside = null;

    /**
     * These internal ids are set directly or resolved from OFS numbers. idBatimentInterne is the
     * key getBatiment compares against.
     */
    private String idCommune = new String();
    private String idRue = new String();
    private String idNumeroBatiment = new String();
    private String idLettreBatiment = new String();
    private String idBatiment = new String();
    private String idBatimentInterne = new String();

    public AJVentilationSubside() {
        super();
    }

    @Override
    protected void _afterAdd(BTransaction transaction) {

        // Runs after the insert, inside the same transaction, so the new row is among those read.
        // If the lookup throws, the trace is printed and the loop only covers what the manager
        // holds.
        AJVentilationSubsideManager ventilationManager = new AJVentilationSubsideManager();
        ventilationManager.setSession(transaction.getSession());
        AJVentilationSubside ventilation = null;
        ventilationManager.setForIdDossier(getIdDossier());
        try {
            ventilationManager.findWithoutErrors(transaction);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BigDecimal vTotalCumul = new BigDecimal(0d);

        if (ventilationManager.size() > 0) {
            for (int i = 0; i < ventilationManager.size(); i++) {
                ventilation = (AJVentilationSubside) ventilationManager.getEntity(i);
                // Each stored amount must parse as a BigDecimal; an empty or non-numeric USMOVE
                // value throws here.
                vTotalCumul = vTotalCumul.add(new BigDecimal(ventilation.getMontantVent()));
            }
            // compareTo returns 1 only when the sum is strictly greater, so a sum equal to the
            // total passes. Example: stored rows of 300 and 250 against an invoiced total of 500
            // give 550, which adds the error.
            if (vTotalCumul.compareTo(new BigDecimal(getSubside().getTotalFacSubside())) == 1) {
                _addError(transaction, "Les montants ventilés sont trop élevés!!");
            }
        }
    }

    @Override
    protected void _afterUpdate(BTransaction transaction) {

        // Repeats the _afterAdd check after an update: it sums every stored row of the dossier,
        // now holding the updated amount, against getTotalFacSubside.
        AJVentilationSubsideManager ventilationManager = new AJVentilationSubsideManager();
        ventilationManager.setSession(transaction.getSession());
        AJVentilationSubside ventilation = null;
        ventilationManager.setForIdDossier(getIdDossier());
        try {
            ventilationManager.findWithoutErrors(transaction);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BigDecimal vTotalCumul = new BigDecimal(0d);

        if (ventilationManager.size() > 0) {
            for (int i = 0; i < ventilationManager.size(); i++) {
                ventilation = (AJVentilationSubside) ventilationManager.getEntity(i);
                vTotalCumul = vTotalCumul.add(new BigDecimal(ventilation.getMontantVent()));
            }

            if (vTotalCumul.compareTo(new BigDecimal(getSubside().getTotalFacSubside())) == 1) {
                _addError(transaction, "Les montants ventilés sont trop élevés!!");
            }
        }
    }

    /**
     * Renvoie le nom de la table correspondante
     */
    @Override
    protected String _getTableName() {
        // The manager's _getFrom names the same table, so both must change together.
        return "AJUPCOS";
    }

    /**
     * @see brisaren.globall.db.BEntity#_readProperties(BStatement)
     */
    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        // Only these three columns are read; the address, building and object fields keep whatever
        // values they had before.
        idObjetInterne = statement.dbReadNumeric("OOBIDE");
        idDossier = statement.dbReadNumeric("DDOSID");
        montantVent = statement.dbReadNumeric("USMOVE");
    }

    /**
     * Contrôle de l'intégrité des données
     */
    @Override
    protected void _validate(BStatement statement) {
        // The method never returns early, so every check below still runs after a missing field
        // and the errors accumulate on the transaction.
        this._propertyMandatory(statement.getTransaction(), getIdCommuneOFS(), "L'Id commune doit être renseigné");
        this._propertyMandatory(statement.getTransaction(), getIdNumeroBatiment(),
                "L'Id numéro bâtiment doit être renseigné");
        this._propertyMandatory(statement.getTransaction(), getIdObjet(), "L'Id objet doit être renseigné");
        this._propertyMandatory(statement.getTransaction(), getMontantVent(),
                "Le montant ventillé doit être renseigné");

        // A subsidy counts as closed only when its getCodeMajSubside flag is true and its
        // liquidation date is filled in.
        if (getSubside().getCodeMajSubside()) {
            if (!JAUtil.isPropertyEmpty(getSubside().getDateLiquidationSubside())) {
                _addError(statement.getTransaction(), "Impossible, le subside est cloturé");
            }
        }

        // This pre-write check reads the rows already stored and replaces the stored row of this
        // entity, if any, by its pending amount.
        AJVentilationSubsideManager ventilationManager = new AJVentilationSubsideManager();
        ventilationManager.setSession(getSession());
        AJVentilationSubside ventilation = null;
        ventilationManager.setForIdDossier(getIdDossier());
        try {
            ventilationManager.findWithoutErrors(statement.getTransaction());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pending amount counts as zero when empty. Example: the dossier holds A=200 and
        // B=300, and this entity is B with a pending 350 against a net total of 600. The sum is
        // 350+200=550, which passes; a pending 450 gives 650 and fails.
        BigDecimal vTotalCumul = new BigDecimal(0d);
        if (!JAUtil.isPropertyEmpty(getMontantVent())) {
            vTotalCumul = new BigDecimal(getMontantVent());
        }

        if (ventilationManager.size() > 0) {
            for (int i = 0; i < ventilationManager.size(); i++) {
                ventilation = (AJVentilationSubside) ventilationManager.getEntity(i);
                // Rows are matched on idObjetInterne alone, because the manager is already
                // filtered on this dossier.
                if (!ventilation.getIdObjetInterne().equals(getIdObjetInterne())) {
                    vTotalCumul = vTotalCumul.add(new BigDecimal(ventilation.getMontantVent()));
                }
            }
        }
        // This pre-write check compares against getTotalNetSubside, while _afterAdd and
        // _afterUpdate compare against getTotalFacSubside.
        if (vTotalCumul.compareTo(new BigDecimal(getSubside().getTotalNetSubside())) == 1) {
            _addError(statement.getTransaction(), "Les montants ventilés sont plus élevés que le montant admis!!");
        }

    }

    /**
     * Ecriture de la clé primaire
     */
    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The key is the pair of object id and dossier id, so one object can hold one allocation
        // per dossier.
        statement.writeKey("OOBIDE", this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), ""));
        statement.writeKey("DDOSID", this._dbWriteNumeric(statement.getTransaction(), getIdDossier(), ""));
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("OOBIDE", this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "idObjetInterne"));
        statement.writeField("DDOSID", this._dbWriteNumeric(statement.getTransaction(), getIdDossier(), "idDossier"));
        statement.writeField("USMOVE", this._dbWriteNumeric(statement.getTransaction(), getMontantVent(), "Montant ventilation"));
    }

    /**
     * The cached building is reloaded whenever idBatimentInterne differs from its own id. When the
     * id is empty or zero, only the id is copied and nothing is retrieved. A failed retrieve
     * prints the trace and still returns the entity.
     */
    public AJBatiment getBatiment() {
        if (batiment == null) {
            batiment = new AJBatiment();
            batiment.setSession(getSession());
        }
        if (!idBatimentInterne.equalsIgnoreCase(batiment.getIdBatimentInterne())) {
            batiment.setIdBatimentInterne(getIdBatimentInterne());
            if (!JAUtil.isIntegerEmpty(getIdBatimentInterne())) {
                try {
                    batiment.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return batiment;
    }

    /**
     * The commune is built and retrieved only while the field is null, so a later setIdCommune
     * does not refresh it unless setCommune(null) is called first.
     */
    public AJCommune getCommune() {
        if (commune == null) {
            commune = new AJCommune();
            commune.setSession(getSession());

            commune.setIdCommune(getIdCommune());

            if (!JAUtil.isIntegerEmpty(getIdCommune())) {
                try {
                    commune.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return commune;
    }

    public String getIdBatimentInterne() {
        return idBatimentInterne;
    }

    public String getIdCommune() {
        return idCommune;
    }

    public String getIdCommuneOFS() {
        // The getters for the OFS numbers and the amount also de-quote, so callers always see the
        // unquoted form.
        return JANumberFormatter.deQuote(idCommuneOFS);
    }

    public String getIdDossier() {
        return idDossier;
    }

    public String getIdLettreBatiment() {
        return idLettreBatiment;
    }

    public String getIdNumeroBatiment() {
        return idNumeroBatiment;
    }

    public String getIdObjet() {
        return idObjet;
    }

    public String getIdObjetInterne() {
        return idObjetInterne;
    }

    public String getIdRue() {
        return idRue;
    }

    public String getIdRueOFS() {
        return JANumberFormatter.deQuote(idRueOFS);
    }

    public String getLettreBatiment() {
        return lettreBatiment;
    }

    public String getMontantVent() {
        return JANumberFormatter.deQuote(montantVent);
    }

    public String getNumeroBatiment() {
        return numeroBatiment;
    }

    /**
     * Getter
     */
    public AJObjet getObjet() {
        // Reloads when the cached object's id differs and this entity's id is non-empty. On
        // failure the error goes on this entity, since no transaction is passed. On success the
        // building cache is cleared, so the next getBatiment starts from a new entity.
        if (objet == null) {
            objet = new AJObjet();
            objet.setSession(getSession());
        }

        if (!objet.getIdObjetInterne().equalsIgnoreCase(getIdObjetInterne())) {
            if (!JAUtil.isIntegerEmpty(getIdObjetInterne())) {

                // Conserver l'id interne
                objet.setIdObjetInterne(getIdObjetInterne());

                try {
                    objet.retrieveWithoutErrors();
                    if (objet.isOnError()) {
                        _addError(null, "Impossible de charger la sélection");
                    } else {
                        setBatiment(null);
                    }
                } catch (Exception e) {
                    _addError(null, "Impossible de charger la sélection");
                }
            }
        }
        return objet;
    }

    /**
     * Getter
     */
    public AJRue getRue() {
        // Follows the same pattern as getBatiment, keyed on idRue: the id is copied on change and
        // a retrieve happens only for a non-empty id.
        if (rue == null) {
            rue = new AJRue();
            rue.setSession(getSession());
        }

        if (!getIdRue().equalsIgnoreCase(rue.getIdRue())) {
            rue.setIdRue(getIdRue());
            if (!JAUtil.isIntegerEmpty(getIdRue())) {
                try {
                    rue.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return rue;
    }

    /**
     * Getter
     */
    public AJSubsides getSubside() {
        // _validate, _afterAdd and _afterUpdate all read this. Unlike the other getters, it
        // retrieves on any change of dossier id, including an empty one. It then clears the
        // subsidy's own cached object so that object is reloaded for the new dossier.
        if (subside == null) {
            subside = new AJSubsides();
            subside.setSession(getSession());
        }

        if (!idDossier.equalsIgnoreCase(subside.getIdDossier())) {
            subside.setIdDossier(getIdDossier());

            try {
                subside.retrieve();
                subside.setObjet(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return subside;
    }

    public void setBatiment(AJBatiment newBatiment) {
        batiment = newBatiment;
    }

    public void setCommune(AJCommune newCommune) {
        commune = newCommune;
    }

    public void setIdBatimentInterne(String newIdBatimentInterne) {
        idBatimentInterne = newIdBatimentInterne;
    }

    /**
     * When an OFS commune number is set and a commune matches it, the first match's id replaces
     * the argument. Otherwise the argument is stored as given, de-quoted.
     */
    public void setIdCommune(String newIdCommune) {
        // Si la commune OFS est renseignée, reprendre l'id de la commune correspondante
        if (!JAUtil.isIntegerEmpty(getIdCommuneOFS())) {
            AJCommune communeOFS = null;
            AJCommuneManager communeOFSManager = new AJCommuneManager();
            communeOFSManager.setSession(getSession());
            communeOFSManager.setForNumeroOFS(getIdCommuneOFS());
            try {
                communeOFSManager.findWithoutErrors();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (communeOFSManager.size() > 0) {
                communeOFS = (AJCommune) communeOFSManager.getEntity(0);
                newIdCommune = communeOFS.getIdCommune();
            }
        }

        idCommune = JANumberFormatter.deQuote(newIdCommune);
    }

    public void setIdCommuneOFS(String newIdCommuneOFS) {
        idCommuneOFS = JANumberFormatter.deQuote(newIdCommuneOFS);
    }

    public void setIdDossier(String newIdDossier) {
        idDossier = newIdDossier;
    }

    public void setIdLettreBatiment(String newIdLettreBatiment) {
        idLettreBatiment = newIdLettreBatiment;
    }

    public void setIdNumeroBatiment(String newIdNumeroBatiment) {
        idNumeroBatiment = newIdNumeroBatiment;
    }

    public void setIdObjet(String newIdObjet) {
        idObjet = newIdObjet;
    }

    public void setIdObjetInterne(String newIdObjetInterne) {
        idObjetInterne = newIdObjetInterne;
    }

    public void setIdRue(String newIdRue) {
        // The street lookup filters on the OFS street number and on getIdCommune, so the commune
        // id must already be resolved. The argument is replaced only when this entity is not on
        // error and at least one street matches.
        if (!JAUtil.isIntegerEmpty(getIdRueOFS())) {

            AJRue rueOFS = null;
            AJRueManager rueOFSManager = new AJRueManager();
            rueOFSManager.setSession(getSession());
            rueOFSManager.setForNumeroOFS(getIdRueOFS());
            rueOFSManager.setForIdCommune(getIdCommune());

            try {
                rueOFSManager.findWithoutErrors();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isOnError()) {
                if (rueOFSManager.size() > 0) {
                    rueOFS = (AJRue) rueOFSManager.getEntity(0);
                    newIdRue = rueOFS.getIdRue();
                }
            }
        }

        idRue = JANumberFormatter.deQuote(newIdRue);
    }

    public void setIdRueOFS(String newIdRueOFS) {
        idRueOFS = JANumberFormatter.deQuote(newIdRueOFS);
    }

    public void setLettreBatiment(String newLettreBatiment) {
        lettreBatiment = newLettreBatiment;
    }

    public void setMontantVent(String newMontantVent) {
        montantVent = newMontantVent;
    }

    public void setNumeroBatiment(String newNumeroBatiment) {
        numeroBatiment = newNumeroBatiment;
    }

    /**
     * Setter
     */
    public void setObjet(AJObjet newObjet) {
        objet = newObjet;
    }

    public void setRue(AJRue newRue) {
        rue = newRue;
    }

    public void setSubside(AJSubsides newSubside) {
        subside = newSubside;
    }

    // Effectue la recherche d'un batiment par rapport à des critères.
    private String _rechercheBatiment(BTransaction transaction) {
        String sIdBatiment = "";

        // Recherche du batiment
        AJBatimentManager batimentManager = new AJBatimentManager();
        batimentManager.setSession(transaction.getSession());
        AJBatiment batiment = null;

        batimentManager.setForIdCommuneOFS(getIdCommuneOFS());
        batimentManager.setForIdRueOFS(getIdRueOFS());
        batimentManager.setForNumeroBatiment(getNumeroBatiment());
        batimentManager.setForLettreBatiment(getLettreBatiment());
        try {
            batimentManager.findWithoutErrors(transaction);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isOnError()) {
            if (batimentManager.size() > 0) {
                batiment = (AJBatiment) batimentManager.getEntity(0);
                sIdBatiment = batiment.getIdBatimentInterne();
            }
        }
        return sIdBatiment;
    }
}
