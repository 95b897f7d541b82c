package brisaren.bambou.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * User row in table AJPPUTI, keyed by PUTIDE. Every field starts as an empty string, so the
 * getters never return null for a new instance.
 */
public class AJUtilisateur extends BEntity implements Serializable {
    private String idUtilisateur;
    private String initiale;
    private String nom;
    private String prenom;
    private String telephonePrive;
    private String telephoneProf;
    private String telephoneInterne;
    private String dateFin;
    private String email;
    private String idLangue;
    private String userId;
    public AJUtilisateur() {
        idUtilisateur = new String();
        initiale = new String();
        nom = new String();
        prenom = new String();
        telephonePrive = new String();
        telephoneProf = new String();
        telephoneInterne = new String();
        dateFin = new String();
        email = new String();
        idLangue = new String();
        userId = new String();
    }

    /** Returns the table name
     * @return String
     */
    protected String _getTableName() {
        return "AJPPUTI";
    }

    /** Reads properties from a BStatement
     * @param statement
     * @throws java.lang.Exception
     */
    protected void _readProperties(BStatement statement) throws Exception {
        // PUTIDE is read as a string, but PUTTIN is read as a numeric, so the internal phone
        // number has to hold digits only.
        idUtilisateur = statement.dbReadString("PUTIDE");
        idLangue = statement.dbReadString("PLAIDE");
        userId = statement.dbReadString("CPTID");
        initiale = statement.dbReadString("PUTINI");
        nom = statement.dbReadString("PUTNOM");
        prenom = statement.dbReadString("PUTPRE");
        telephonePrive = statement.dbReadString("PUTTPI");
        telephoneProf = statement.dbReadString("PUTTPR");
        telephoneInterne = statement.dbReadNumeric("PUTTIN");
        // The end date goes through the AMJ date conversion in both directions; the write side
        // uses _dbWriteDateAMJ.
        dateFin = statement.dbReadDateAMJ("PUTDDF");
        email = statement.dbReadString("PUTMAI");
    }

    /**
     * No validation: any field values are accepted as they are.
     */
    protected void _validate(BStatement statement) {
    }

    /** Writes the primary key
     * @param statement
     * @throws java.lang.Exception
     */
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The key is written from idUtilisateur, so it has to be set before retrieve, update or
        // delete.
        statement.writeKey(
            "PUTIDE",
            _dbWriteString(
                statement.getTransaction(),
                getIdUtilisateur(),
                "ID utilisateur"));
    }

    /** Writes the properties
     * @param statement
     * @throws java.lang.Exception
     */
    protected void _writeProperties(BStatement statement) throws Exception {
        // PUTIDE is written both as the key and as a field. The two writes have to use the same
        // value.
        statement.writeField(
            "PUTIDE",
            _dbWriteString(
                statement.getTransaction(),
                getIdUtilisateur(),
                "idUtilisateur"));
        statement.writeField(
            "PLAIDE",
            _dbWriteString(statement.getTransaction(), getIdLangue(), "idLangue"));
        statement.writeField(
            "CPTID",
            _dbWriteString(statement.getTransaction(), getUserId(), "userId"));
        statement.writeField(
            "PUTINI",
            _dbWriteString(statement.getTransaction(), getInitiale(), "initiale"));
        statement.writeField(
            "PUTNOM",
            _dbWriteString(statement.getTransaction(), getNom(), "nom"));
        statement.writeField(
            "PUTPRE",
            _dbWriteString(statement.getTransaction(), getPrenom(), "prenom"));
        statement.writeField(
            "PUTTPI",
            _dbWriteString(
                statement.getTransaction(),
                getTelephonePrive(),
                "telephonePrive"));
        statement.writeField(
            "PUTTPR",
            _dbWriteString(
                statement.getTransaction(),
                getTelephoneProf(),
                "telephoneProf"));
        // Written as a numeric, matching dbReadNumeric in _readProperties. A value that is not a
        // number fails here.
        statement.writeField(
            "PUTTIN",
            _dbWriteNumeric(
                statement.getTransaction(),
                getTelephoneInterne(),
                "telephoneInterne"));
        statement.writeField(
            "PUTDDF",
            _dbWriteDateAMJ(statement.getTransaction(), getDateFin(), "dateFin"));
        statement.writeField(
            "PUTMAI",
            _dbWriteString(statement.getTransaction(), getEmail(), "email"));
    }

    /** Returns the dateFin.
     * @return String
     */
    public String getDateFin() {
        return dateFin;
    }

    /** Returns the email.
     * @return String
     */
    public String getEmail() {
        return email;
    }

    /** Returns the idLangue.
     * @return String
     */
    public String getIdLangue() {
        return idLangue;
    }

    /** Returns the idUtilisateur.
     * @return String
     */
    public String getIdUtilisateur() {
        return idUtilisateur;
    }

    /** Returns the initiale.
     * @return String
     */
    public String getInitiale() {
        return initiale;
    }

    /** Returns the nom.
     * @return String
     */
    public String getNom() {
        return nom;
    }
  /** Returns the nomPrenom.
     * @return String
     */
    public String getNomPrenom() {
        // Joins the last name and the first name with a single space. For example, "Muster" and
        // "Hans" give "Muster Hans". If the first name is empty, the result ends with a space.
        return new StringBuffer(String.valueOf(getNom())).append(" ").append(getPrenom()).toString();
    }

    /** Returns the prenom.
     * @return String
     */
    public String getPrenom() {
        return prenom;
    }

    /** Returns the telephoneInterne.
     * @return String
     */
    public String getTelephoneInterne() {
        return telephoneInterne;
    }

    /** Returns the telephonePrive.
     * @return String
     */
    public String getTelephonePrive() {
        return telephonePrive;
    }

    /** Returns the telephoneProf.
     * @return String
     */
    public String getTelephoneProf() {
        return telephoneProf;
    }

    /** Returns the userId.
     * @return String
     */
    public String getUserId() {
        return userId;
    }

    /** Sets the dateFin.
     * @param dateFin The dateFin to set
     */
    public void setDateFin(String dateFin) {
        this.dateFin = dateFin;
    }

    /** Sets the email.
     * @param email The email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /** Sets the idLangue.
     * @param idLangue The idLangue to set
     */
    public void setIdLangue(String idLangue) {
        this.idLangue = idLangue;
    }

    /** Sets the idUtilisateur.
     * @param idUtilisateur The idUtilisateur to set
     */
    public void setIdUtilisateur(String idUtilisateur) {
        this.idUtilisateur = idUtilisateur;
    }

    /** Sets the initiale.
     * @param initiale The initiale to set
     */
    public void setInitiale(String initiale) {
        this.initiale = initiale;
    }

    /** Sets the nom.
     * @param nom The nom to set
     */
    public void setNom(String nom) {
        this.nom = nom;
    }

    /** Sets the prenom.
     * @param prenom The prenom to set
     */
    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    /** Sets the telephoneInterne.
     * @param telephoneInterne The telephoneInterne to set
     */
    public void setTelephoneInterne(String telephoneInterne) {
        this.telephoneInterne = telephoneInterne;
    }

    /** Sets the telephonePrive.
     * @param telephonePrive The telephonePrive to set
     */
    public void setTelephonePrive(String telephonePrive) {
        this.telephonePrive = telephonePrive;
    }

    /** Sets the telephoneProf.
     * @param telephoneProf The telephoneProf to set
     */
    public void setTelephoneProf(String telephoneProf) {
        this.telephoneProf = telephoneProf;
    }

    /** Sets the userId.
     * @param userId The userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
