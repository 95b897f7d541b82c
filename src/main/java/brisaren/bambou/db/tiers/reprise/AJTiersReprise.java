package brisaren.bambou.db.tiers.reprise;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Entity over table REPPTIE; every field is held as a String, including the numeric columns, and
 * the framework converts them on read and write.
 */
public class AJTiersReprise extends BEntity implements Serializable {

    private String noCommune;
    private String noProprietaire;
    private String reserve1;
    private String nom;
    private String adresse2;
    private String adresse3;
    private String adresse4;
    private String npa;
    private String localite;
    private String reserve;
    private String noAppel;
    private String reserve3;
    private String cleAjtptie;

/** Créé une instance de la classe AJTiersReprise. */
public AJTiersReprise() {
    super();
    // Every field starts as an empty string rather than null, so getters return a non-null value
    // until a read or setter replaces it.
    noCommune = new String();
    noProprietaire = new String();
    reserve1 = new String();
    nom = new String();
    adresse2 = new String();
    adresse3 = new String();
    adresse4 = new String();
    npa = new String();
    localite = new String();
    reserve = new String();
    noAppel = new String();
    reserve3 = new String();
    cleAjtptie = new String();
}
/** Renvoie le nom de la table sur laquelle se base l'objet AJTiersReprise. */
@Override
protected String _getTableName() {
    // Table name without schema; the framework supplies the rest of the qualified name.
    return "REPPTIE";
}
/**
 * Récupère les propriétés d'une AJTiersReprise particulière.
 * 
 * @param statement
 *            le statement contenant les données pour l'instance courante.
 */
@Override
protected void _readProperties(BStatement statement) throws Exception {
    // QACOM, QANPR, QANPL and TIENUM are read as numerics and the rest as strings; keep these in
    // step with the numeric and string writes in _writeProperties.
    noCommune = statement.dbReadNumeric("QACOM");
    noProprietaire = statement.dbReadNumeric("QANPR");
    reserve1 = statement.dbReadString("QARE1");
    nom = statement.dbReadString("QANOM");
    adresse2 = statement.dbReadString("QAAD2");
    adresse3 = statement.dbReadString("QAAD3");
    adresse4 = statement.dbReadString("QAAD4");
    npa = statement.dbReadString("QANPA");
    localite = statement.dbReadString("QALOC");
    // Column QARE2 fills the field named reserve, not reserve2.
    reserve = statement.dbReadString("QARE2");
    noAppel = statement.dbReadNumeric("QANPL");
    reserve3 = statement.dbReadString("QARE3");
    cleAjtptie = statement.dbReadNumeric("TIENUM");
}
/**
 * A surcharger pour implémenter la validation métier lors de la création/mise à jour de l'entité. Appelé lors de l'ajout et de la mise à jour par sauvegarde.
 */
@Override
protected void _validate(BStatement statement) {
}
/**
 * Ecrit la clé primaire de la ligne AJTiersReprise courante avec les paramètres spécifiés.
 * 
 * @param statement
 *            le statement contenant les propriétés pour l'instance courante.
 */
@Override
protected void _writePrimaryKey(BStatement statement) throws Exception {
    // The primary key is the pair (QACOM, QANPR); both must be set before a read, update or delete
    // by key.
    statement.writeKey("QACOM", _dbWriteNumeric(statement.getTransaction(), getNoCommune(), ""));
    statement.writeKey("QANPR", _dbWriteNumeric(statement.getTransaction(), getNoProprietaire(), ""));
}
/**
 * Accesseur pour les propriétés
 * 
 * @param statement
 *            le statement contenant les propriétés pour l'instance courante.
 */
@Override
protected void _writeProperties(BStatement statement) throws Exception {
    // Each column written here must match its counterpart in _readProperties, with the same column
    // name and the same numeric or string kind, or a round trip loses data.
    statement.writeField("QACOM", _dbWriteNumeric(statement.getTransaction(), getNoCommune(), "noCommune"));
    statement.writeField("QANPR", _dbWriteNumeric(statement.getTransaction(), getNoProprietaire(), "noProprietaire"));
    statement.writeField("QARE1", _dbWriteString(statement.getTransaction(), getReserve1(), "reserve1"));
    statement.writeField("QANOM", _dbWriteString(statement.getTransaction(), getNom(), "nom"));
    statement.writeField("QAAD2", _dbWriteString(statement.getTransaction(), getAdresse2(), "adresse2"));
    statement.writeField("QAAD3", _dbWriteString(statement.getTransaction(), getAdresse3(), "adresse3"));
    statement.writeField("QAAD4", _dbWriteString(statement.getTransaction(), getAdresse4(), "adresse4"));
    statement.writeField("QANPA", _dbWriteString(statement.getTransaction(), getNpa(), "npa"));
    statement.writeField("QALOC", _dbWriteString(statement.getTransaction(), getLocalite(), "localite"));
    statement.writeField("QARE2", _dbWriteString(statement.getTransaction(), getReserve(), "reserve"));
    statement.writeField("QANPL", _dbWriteNumeric(statement.getTransaction(), getNoAppel(), "noAppel"));
    statement.writeField("QARE3", _dbWriteString(statement.getTransaction(), getReserve3(), "reserve3"));
    // TIENUM is not part of the key, so it can be updated like any other field.
    statement.writeField("TIENUM", _dbWriteNumeric(statement.getTransaction(), getCleAjtptie(), "cleAjtptie"));
}
public String getAdresse2() {
    return adresse2;
}
public String getAdresse3() {
    return adresse3;
}
public String getAdresse4() {
    return adresse4;
}
public String getCleAjtptie() {
    return cleAjtptie;
}
public String getLocalite() {
    return localite;
}
public String getNoAppel() {
    return noAppel;
}
/** Getter */
public String getNoCommune() {
    return noCommune;
}
public String getNom() {
    return nom;
}
/** Getter */
public String getNoProprietaire() {
    return noProprietaire;
}
public String getNpa() {
    return npa;
}
public String getReserve() {
    return reserve;
}
public String getReserve1() {
    return reserve1;
}
public String getReserve3() {
    return reserve3;
}
/**
 * @param newAdresse2
 *            java.lang.String
 */
public void setAdresse2(String newAdresse2) {
    adresse2 = newAdresse2;
}
/**
 * @param newAdresse3
 *            java.lang.String
 */
public void setAdresse3(String newAdresse3) {
    adresse3 = newAdresse3;
}
/**
 * @param newAdresse4
 *            java.lang.String
 */
public void setAdresse4(String newAdresse4) {
    adresse4 = newAdresse4;
}
/**
 * @param newCleAjtptie
 *            java.lang.String
 */
public void setCleAjtptie(String newCleAjtptie) {
    cleAjtptie = newCleAjtptie;
}
/**
 * @param newLocalite
 *            java.lang.String
 */
public void setLocalite(String newLocalite) {
    localite = newLocalite;
}
/**
 * @param newNoAppel
 *            java.lang.String
 */
public void setNoAppel(String newNoAppel) {
    noAppel = newNoAppel;
}
/** Setter */
public void setNoCommune(String newNoCommune) {
    noCommune = newNoCommune;
}
/**
 * @param newNom
 *            java.lang.String
 */
public void setNom(String newNom) {
    nom = newNom;
}
/** Setter */
public void setNoProprietaire(String newNoProprietaire) {
    noProprietaire = newNoProprietaire;
}
/**
 * @param newNpa
 *            java.lang.String
 */
public void setNpa(String newNpa) {
    npa = newNpa;
}
/**
 * @param newReserve
 *            java.lang.String
 */
public void setReserve(String newReserve) {
    reserve = newReserve;
}
/**
 * @param newReserve1
 *            java.lang.String
 */
public void setReserve1(String newReserve1) {
    reserve1 = newReserve1;
}
/**
 * @param newReserve3
 *            java.lang.String
 */
public void setReserve3(String newReserve3) {
    reserve3 = newReserve3;
}
}
