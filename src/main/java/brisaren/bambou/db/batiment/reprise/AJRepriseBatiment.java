/*
 * Maps one row of table REPPIMME onto an entity that keeps every column, numeric ones included, as
 * a String. The base class fills the fields through _readProperties, which reads each column by
 * its code, and writes them back through _writePrimaryKey and _writeProperties, which pass each
 * value to _dbWriteNumeric or _dbWriteString together with a label. Four columns form the row key:
 * commune number, building number, building letter and street number. Between a read and a write,
 * the getters and setters only hold the strings, with no conversion or checking of their own, and
 * _validate adds no rule.
 */
package brisaren.bambou.db.batiment.reprise;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Entité correspondant à la définition des champs du fichier PIMME (table REPPIMME).
 */

public class AJRepriseBatiment extends BEntity implements Serializable {

    // Champs du fichier d'origine
    private String anneeConstruction = new String();
    /**
     * Every field starts as an empty String rather than null, so a newly built entity that is
     * never read holds empty text in each column until a setter or _readProperties replaces it.
     */
    private String assureDemande = new String();
    private String axeX = new String();
    private String axeY = new String();
    private String classe = new String();
    /**
     * noCommune (QBCOM) is one of the four key columns, unlike noCommuneOfficiel (QBCOF), which is
     * only an ordinary field.
     */
    private String noCommuneOfficiel = new String();
    private String noCommune = new String();
    private String confAssurance = new String();
    private String codeValidite = new String();
    private String dateDemande = new String();
    private String dateDernEstimation = new String();
    private String destination = new String();
    private String nouvConfAssDes = new String();
    private String indiceInitial = new String();
    private String lieu = new String();
    private String massif = new String();
    /**
     * montantPrime, montantSurtaxe, surtaxe, taxe and taxePoliceFeu are the five fields read with
     * a scale of two decimals, while nature and sommeAssuree are read numerically with no scale
     * given.
     */
    private String montantPrime = new String();
    private String montantSurtaxe = new String();
    private String noAppel = new String();
    private String nature = new String();
    /**
     * noBatiment, noBatimentLettre and noRue, together with noCommune, make up the row key, so
     * changing any of them changes which row a later write addresses.
     */
    private String noBatiment = new String();
    private String noBatimentLettre = new String();
    private String noDistrict = new String();
    private String noProprietaire = new String();
    private String noRue = new String();
    private String revisionSuite = new String();
    private String reserve1 = new String();
    private String reserve2 = new String();
    private String sommeAssuree = new String();
    private String chiffresStat = new String();
    private String surtaxe = new String();
    private String taxe = new String();
    private String taxePoliceFeu = new String();
    private String valeurInitiale = new String();
    private String codeValeurNeuf = new String();

    // clé étrangères

    private String idBatimentInterne = new String();
    /**
     * These identifiers link the row to other records and are read and written like the fields
     * above, as text on the way in and through _dbWriteNumeric on the way out.
     */
    private String idObjetInterne = new String();
    private String idInterneRelation = new String();
    private String idPoliceInterne = new String();
    private String idTiers = new String();
    private String idTexteObjet = new String();
    private String idFacteurCorrection = new String();

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_getTableName()
     */
    @Override
    protected String _getTableName() {
        // Each read and write of this entity uses this table, so every column code in the methods
        // below must exist in REPPIMME.
        return "REPPIMME";
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_readProperties(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        // Each field is overwritten from the column with the given code, and these codes must
        // match those used in _writeProperties for a read followed by a save to land in the same
        // columns.
        anneeConstruction = statement.dbReadString("QBANC");
        assureDemande = statement.dbReadString("QBASD");
        axeX = statement.dbReadString("QBAXX");
        axeY = statement.dbReadString("QBAXY");
        classe = statement.dbReadString("QBCLA");
        // QBCOF and QBCOM are read as text but written through _dbWriteNumeric, as are QBAXX,
        // QBAXY and QBCLA above, so any value set by hand for them must be text the numeric writer
        // accepts.
        noCommuneOfficiel = statement.dbReadString("QBCOF");
        noCommune = statement.dbReadString("QBCOM");
        confAssurance = statement.dbReadString("QBCON");
        codeValidite = statement.dbReadString("QBCVA");
        // dbReadNumeric with 2 keeps two decimal places, and the write side uses _dbWriteNumeric
        // with no scale. Any value set by hand for QBMON, QBMSU, QBSUR, QBTAX or QBTPF
        // should stay in that form so a read-then-save round trip does not change it.
        dateDemande = statement.dbReadString("QBDDM");
        // dateDemande and dateDernEstimation keep the stored form of QBDDM and QBDDS as text; they
        // are written numerically, so a value set by hand must use that same numeric form rather
        // than a formatted date.
        dateDernEstimation = statement.dbReadString("QBDDS");
        destination = statement.dbReadString("QBDES");
        nouvConfAssDes = statement.dbReadString("QBDNC");
        indiceInitial = statement.dbReadString("QBIND");
        lieu = statement.dbReadString("QBLIE");
        massif = statement.dbReadString("QBMAS");
        // The scale argument applies only on this read side; no scale is passed to _dbWriteNumeric
        // for these columns.
        montantPrime = statement.dbReadNumeric("QBMON", 2);
        montantSurtaxe = statement.dbReadNumeric("QBMSU", 2);
        noAppel = statement.dbReadString("QBNAP");
        // nature and, further down, sommeAssuree use dbReadNumeric without a scale, unlike the
        // five columns read with two decimals.
        nature = statement.dbReadNumeric("QBNAT");
        // QBNBA, QBNBL and QBNRU, with QBCOM, are the key columns, so these reads also fix which
        // row a later write of this instance targets.
        noBatiment = statement.dbReadString("QBNBA");
        noBatimentLettre = statement.dbReadString("QBNBL");
        noDistrict = statement.dbReadString("QBNDI");
        noProprietaire = statement.dbReadString("QBNPR");
        noRue = statement.dbReadString("QBNRU");
        revisionSuite = statement.dbReadString("QBREV");
        reserve1 = statement.dbReadString("QBRE1");
        reserve2 = statement.dbReadString("QBRE2");
        // QBSOM is numeric on both sides, while QBVAL and QBVAN below are read as text and written
        // numerically.
        sommeAssuree = statement.dbReadNumeric("QBSOM");
        chiffresStat = statement.dbReadString("QBSTA");
        surtaxe = statement.dbReadNumeric("QBSUR", 2);
        taxe = statement.dbReadNumeric("QBTAX", 2);
        taxePoliceFeu = statement.dbReadNumeric("QBTPF", 2);
        valeurInitiale = statement.dbReadString("QBVAL");
        codeValeurNeuf = statement.dbReadString("QBVAN");

        // All seven link columns are read as plain text; _writeProperties sends each of them back
        // through _dbWriteNumeric.
        idBatimentInterne = statement.dbReadString("OBAIDE");
        idObjetInterne = statement.dbReadString("OOBIDE");
        idInterneRelation = statement.dbReadString("OREOID");
        idPoliceInterne = statement.dbReadString("OPOIDE");
        idTiers = statement.dbReadString("TTINID");
        idTexteObjet = statement.dbReadString("OOBTID");
        idFacteurCorrection = statement.dbReadString("CSFAOB");

    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_validate(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _validate(BStatement statement) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_writePrimaryKey(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The key is built from the same getters that _writeProperties uses, so the four key
        // columns are written both as key and as ordinary fields. For example noCommune "5",
        // noBatiment "12", noBatimentLettre "A" and noRue "3" give the key (5, 12, "A", 3).
        statement.writeKey("QBCOM",
                this._dbWriteNumeric(statement.getTransaction(), getNoCommune(), "No commune"));
        // The building number is converted as a number here, so a value such as "12" and one such
        // as "012" pass through the same numeric conversion.
        statement.writeKey("QBNBA",
                this._dbWriteNumeric(statement.getTransaction(), getNoBatiment(), "No batiment"));
        // Only the building letter is written as text, so an empty letter and "A" are two
        // different key values for the same building number.
        statement.writeKey("QBNBL",
                this._dbWriteString(statement.getTransaction(), getNoBatimentLettre(), "Lettre batiment"));
        // The street number completes the key; if any of the four getters returns a value the
        // writers reject, the key cannot be written.
        statement.writeKey("QBNRU",
                this._dbWriteNumeric(statement.getTransaction(), getNoRue(), "No rue"));

    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_writeProperties(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _writeProperties(BStatement statement) throws Exception {

        // Every column read in _readProperties is written again here, in the same order, each
        // through the statement's transaction, and the third argument only labels the value for
        // the writer.
        statement.writeField("QBANC",
                this._dbWriteString(statement.getTransaction(), getAnneeConstruction(), "anneeConstruction"));
        statement.writeField("QBASD",
                this._dbWriteString(statement.getTransaction(), getAssureDemande(), "assureDemande"));
        // The coordinates are held as text but go out as numbers, so they must keep a numeric form
        // such as the one the read returned.
        statement.writeField("QBAXX", this._dbWriteNumeric(statement.getTransaction(), getAxeX(), "axeX"));
        statement.writeField("QBAXY", this._dbWriteNumeric(statement.getTransaction(), getAxeY(), "axeY"));
        statement.writeField("QBCLA", this._dbWriteNumeric(statement.getTransaction(), getClasse(), "classe"));
        statement.writeField("QBCOF",
                this._dbWriteNumeric(statement.getTransaction(), getNoCommuneOfficiel(), "noCommuneOfficiel"));
        // QBCOM is written again as an ordinary field with the same value already used in the key,
        // and the label here differs from the one given in _writePrimaryKey.
        statement.writeField("QBCOM", this._dbWriteNumeric(statement.getTransaction(), getNoCommune(), "noCommune"));
        statement.writeField("QBCON",
                this._dbWriteString(statement.getTransaction(), getConfAssurance(), "confAssurance"));
        statement.writeField("QBCVA",
                this._dbWriteString(statement.getTransaction(), getCodeValidite(), "codeValidite"));
        // Both date columns are converted numerically; the fields carry no date type, so this line
        // is where an invalid value would first be handled.
        statement.writeField("QBDDM", this._dbWriteNumeric(statement.getTransaction(), getDateDemande(), "dateDemande"));
        statement.writeField("QBDDS",
                this._dbWriteNumeric(statement.getTransaction(), getDateDernEstimation(), "dateDernEstimation"));
        statement.writeField("QBDES",
                this._dbWriteString(statement.getTransaction(), getDestination(), "destination"));
        statement.writeField("QBDNC",
                this._dbWriteNumeric(statement.getTransaction(), getNouvConfAssDes(), "nouvConfAssDes"));
        statement.writeField("QBIND",
                this._dbWriteNumeric(statement.getTransaction(), getIndiceInitial(), "indiceInitial"));
        statement.writeField("QBLIE", this._dbWriteString(statement.getTransaction(), getLieu(), "lieu"));
        statement.writeField("QBMAS", this._dbWriteNumeric(statement.getTransaction(), getMassif(), "massif"));
        // The amount columns are written with no explicit scale, relying on the string already
        // carrying its decimals as produced by the two-decimal read.
        statement.writeField("QBMON",
                this._dbWriteNumeric(statement.getTransaction(), getMontantPrime(), "montantPrime"));
        statement.writeField("QBMSU",
                this._dbWriteNumeric(statement.getTransaction(), getMontantSurtaxe(), "montantSurtaxe"));
        statement.writeField("QBNAP", this._dbWriteNumeric(statement.getTransaction(), getNoAppel(), "noAppel"));
        statement.writeField("QBNAT", this._dbWriteNumeric(statement.getTransaction(), getNature(), "nature"));
        // QBNBA, QBNBL and QBNRU are also key columns and are written here with the same values as
        // in _writePrimaryKey.
        statement.writeField("QBNBA", this._dbWriteNumeric(statement.getTransaction(), getNoBatiment(), "noBatiment"));
        statement.writeField("QBNBL",
                this._dbWriteString(statement.getTransaction(), getNoBatimentLettre(), "noBatimentLettre"));
        statement.writeField("QBNDI", this._dbWriteNumeric(statement.getTransaction(), getNoDistrict(), "noDistrict"));
        statement.writeField("QBNPR",
                this._dbWriteNumeric(statement.getTransaction(), getNoProprietaire(), "noProprietaire"));
        statement.writeField("QBNRU", this._dbWriteNumeric(statement.getTransaction(), getNoRue(), "noRue"));
        statement.writeField("QBREV",
                this._dbWriteString(statement.getTransaction(), getRevisionSuite(), "revisionSuite"));
        // The two reserve columns are carried as text in both directions, so they round-trip
        // unchanged.
        statement.writeField("QBRE1", this._dbWriteString(statement.getTransaction(), getReserve1(), "reserve1"));
        statement.writeField("QBRE2", this._dbWriteString(statement.getTransaction(), getReserve2(), "reserve2"));
        statement.writeField("QBSOM",
                this._dbWriteNumeric(statement.getTransaction(), getSommeAssuree(), "sommeAssuree"));
        statement.writeField("QBSTA",
                this._dbWriteString(statement.getTransaction(), getChiffresStat(), "chiffresStat"));
        statement.writeField("QBSUR", this._dbWriteNumeric(statement.getTransaction(), getSurtaxe(), "surtaxe"));
        statement.writeField("QBTAX", this._dbWriteNumeric(statement.getTransaction(), getTaxe(), "taxe"));
        statement.writeField("QBTPF",
                this._dbWriteNumeric(statement.getTransaction(), getTaxePoliceFeu(), "taxePoliceFeu"));
        // QBVAL and QBVAN were read as text but are converted numerically here.
        statement.writeField("QBVAL",
                this._dbWriteNumeric(statement.getTransaction(), getValeurInitiale(), "valeurInitiale"));
        statement.writeField("QBVAN",
                this._dbWriteNumeric(statement.getTransaction(), getCodeValeurNeuf(), "codeValeurNeuf"));

        // The link columns use descriptive labels instead of field names, and each one is
        // converted numerically even though it is held as text.
        statement.writeField("OBAIDE",
                this._dbWriteNumeric(statement.getTransaction(), getIdBatimentInterne(), "Id batiment"));
        statement.writeField("OOBIDE",
                this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "Id ObjetInterne"));
        statement.writeField("OREOID",
                this._dbWriteNumeric(statement.getTransaction(), getIdInterneRelation(), "Id numero relation"));
        statement.writeField("OPOIDE",
                this._dbWriteNumeric(statement.getTransaction(), getIdPoliceInterne(), "Id Police assurance"));
        statement.writeField("TTINID",
                this._dbWriteNumeric(statement.getTransaction(), getIdTiers(), "Id Tiers proprietaire"));
        statement.writeField("OOBTID",
                this._dbWriteNumeric(statement.getTransaction(), getIdTexteObjet(), "Id Texte objet"));
        // CSFAOB is the last column written, matching the last one read in _readProperties.
        statement.writeField("CSFAOB",
                this._dbWriteNumeric(statement.getTransaction(), getIdFacteurCorrection(), "Id Facteur correction"));

    }

    /**
     * Getters return the stored String reference directly; since Strings are immutable, callers
     * cannot change the entity's state through them.
     */
    public String getAnneeConstruction() {
        return anneeConstruction;
    }

    public String getAssureDemande() {
        return assureDemande;
    }

    public String getAxeX() {
        return axeX;
    }

    public String getAxeY() {
        return axeY;
    }

    public String getChiffresStat() {
        return chiffresStat;
    }

    public String getClasse() {
        return classe;
    }

    public String getCodeValeurNeuf() {
        return codeValeurNeuf;
    }

    public String getCodeValidite() {
        return codeValidite;
    }

    public String getConfAssurance() {
        return confAssurance;
    }

    public String getDateDemande() {
        return dateDemande;
    }

    public String getDateDernEstimation() {
        return dateDernEstimation;
    }

    public String getDestination() {
        return destination;
    }

    /**
     * The identifier getters return the text exactly as read or set, with no numeric conversion;
     * that conversion happens only when the entity is written.
     */
    public String getIdBatimentInterne() {
        return idBatimentInterne;
    }

    public String getIdFacteurCorrection() {
        return idFacteurCorrection;
    }

    public String getIdInterneRelation() {
        return idInterneRelation;
    }

    public String getIdObjetInterne() {
        return idObjetInterne;
    }

    public String getIdPoliceInterne() {
        return idPoliceInterne;
    }

    public String getIdTexteObjet() {
        return idTexteObjet;
    }

    public String getIdTiers() {
        return idTiers;
    }

    public String getIndiceInitial() {
        return indiceInitial;
    }

    public String getLieu() {
        return lieu;
    }

    public String getMassif() {
        return massif;
    }

    public String getMontantPrime() {
        return montantPrime;
    }

    public String getMontantSurtaxe() {
        return montantSurtaxe;
    }

    public String getNature() {
        return nature;
    }

    public String getNoAppel() {
        return noAppel;
    }

    /**
     * The value is used both as a field and as part of the row key in _writePrimaryKey.
     */
    public String getNoBatiment() {
        return noBatiment;
    }

    public String getNoBatimentLettre() {
        return noBatimentLettre;
    }

    /**
     * The value is used both as a field and as part of the row key; the key uses it through this
     * getter, not the field directly.
     */
    public String getNoCommune() {
        return noCommune;
    }

    public String getNoCommuneOfficiel() {
        return noCommuneOfficiel;
    }

    public String getNoDistrict() {
        return noDistrict;
    }

    public String getNoProprietaire() {
        return noProprietaire;
    }

    public String getNoRue() {
        return noRue;
    }

    public String getNouvConfAssDes() {
        return nouvConfAssDes;
    }

    public String getReserve1() {
        return reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public String getRevisionSuite() {
        return revisionSuite;
    }

    public String getSommeAssuree() {
        return sommeAssuree;
    }

    public String getSurtaxe() {
        return surtaxe;
    }

    public String getTaxe() {
        return taxe;
    }

    public String getTaxePoliceFeu() {
        return taxePoliceFeu;
    }

    public String getValeurInitiale() {
        return valeurInitiale;
    }

    /**
     * Always returns false, so any base-class behaviour reserved for entities answering true is
     * skipped for this one.
     */
    @Override
    public boolean hasSpy() {
        return false;
    }

    /**
     * Setters store the given String without trimming, parsing or checking it, so a null or
     * malformed value is passed on only when the entity is written.
     */
    public void setAnneeConstruction(String newAnneeConstruction) {
        anneeConstruction = newAnneeConstruction;
    }

    public void setAssureDemande(String newAssureDemande) {
        assureDemande = newAssureDemande;
    }

    public void setAxeX(String newAxeX) {
        axeX = newAxeX;
    }

    public void setAxeY(String newAxeY) {
        axeY = newAxeY;
    }

    public void setChiffresStat(String newChiffresStat) {
        chiffresStat = newChiffresStat;
    }

    public void setClasse(String newClasse) {
        classe = newClasse;
    }

    public void setCodeValeurNeuf(String newCodeValeurNeuf) {
        codeValeurNeuf = newCodeValeurNeuf;
    }

    public void setCodeValidite(String newCodeValidite) {
        codeValidite = newCodeValidite;
    }

    public void setConfAssurance(String newConfAssurance) {
        confAssurance = newConfAssurance;
    }

    public void setDateDemande(String newDateDemande) {
        dateDemande = newDateDemande;
    }

    public void setDateDernEstimation(String newDateDernEstimation) {
        dateDernEstimation = newDateDernEstimation;
    }

    public void setDestination(String newDestination) {
        destination = newDestination;
    }

    /**
     * The linked identifiers are stored as text; a value that is not numeric is accepted here and
     * reaches _dbWriteNumeric only at write time.
     */
    public void setIdBatimentInterne(String newIdBatimentInterne) {
        idBatimentInterne = newIdBatimentInterne;
    }

    public void setIdFacteurCorrection(String newIdFacteurCorrection) {
        idFacteurCorrection = newIdFacteurCorrection;
    }

    public void setIdInterneRelation(String newIdInterneRelation) {
        idInterneRelation = newIdInterneRelation;
    }

    public void setIdObjetInterne(String newIdObjetInterne) {
        idObjetInterne = newIdObjetInterne;
    }

    public void setIdPoliceInterne(String newIdPoliceInterne) {
        idPoliceInterne = newIdPoliceInterne;
    }

    public void setIdTexteObjet(String newIdTexteObjet) {
        idTexteObjet = newIdTexteObjet;
    }

    public void setIdTiers(String newIdTiers) {
        idTiers = newIdTiers;
    }

    public void setIndiceInitial(String newIndiceInitial) {
        indiceInitial = newIndiceInitial;
    }

    public void setLieu(String newLieu) {
        lieu = newLieu;
    }

    public void setMassif(String newMassif) {
        massif = newMassif;
    }

    public void setMontantPrime(String newMontantPrime) {
        montantPrime = newMontantPrime;
    }

    public void setMontantSurtaxe(String newMontantSurtaxe) {
        montantSurtaxe = newMontantSurtaxe;
    }

    public void setNature(String newNature) {
        nature = newNature;
    }

    public void setNoAppel(String newNoAppel) {
        noAppel = newNoAppel;
    }

    /**
     * This changes part of the row key, so a later write addresses the row identified by the new
     * building number.
     */
    public void setNoBatiment(String newNoBatiment) {
        noBatiment = newNoBatiment;
    }

    /**
     * This changes the text part of the row key; an empty string is a distinct key value, not an
     * absent one.
     */
    public void setNoBatimentLettre(String newNoBatimentLettre) {
        noBatimentLettre = newNoBatimentLettre;
    }

    /**
     * This changes part of the row key, so a later write addresses the row for the new commune
     * number.
     */
    public void setNoCommune(String newNoCommune) {
        noCommune = newNoCommune;
    }

    public void setNoCommuneOfficiel(String newNoCommuneOfficiel) {
        noCommuneOfficiel = newNoCommuneOfficiel;
    }

    public void setNoDistrict(String newNoDistrict) {
        noDistrict = newNoDistrict;
    }

    public void setNoProprietaire(String newNoProprietaire) {
        noProprietaire = newNoProprietaire;
    }

    /**
     * This changes the last part of the row key, so a later write addresses the row for the new
     * street number.
     */
    public void setNoRue(String newNoRue) {
        noRue = newNoRue;
    }

    public void setNouvConfAssDes(String newNouvConfAssDes) {
        nouvConfAssDes = newNouvConfAssDes;
    }

    public void setReserve1(String newReserve1) {
        reserve1 = newReserve1;
    }

    public void setReserve2(String newReserve2) {
        reserve2 = newReserve2;
    }

    public void setRevisionSuite(String newRevisionSuite) {
        revisionSuite = newRevisionSuite;
    }

    /**
     * sommeAssuree is read numerically without a scale, so a value set by hand should keep the
     * same form to round-trip unchanged.
     */
    public void setSommeAssuree(String newSommeAssuree) {
        sommeAssuree = newSommeAssuree;
    }

    public void setSurtaxe(String newSurtaxe) {
        surtaxe = newSurtaxe;
    }

    public void setTaxe(String newTaxe) {
        taxe = newTaxe;
    }

    public void setTaxePoliceFeu(String newTaxePoliceFeu) {
        taxePoliceFeu = newTaxePoliceFeu;
    }

    /**
     * valeurInitiale is held as text but written numerically, so the string must be something
     * _dbWriteNumeric accepts.
     */
    public void setValeurInitiale(String newValeurInitiale) {
        valeurInitiale = newValeurInitiale;
    }

}
