package brisaren.bambou.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Lists the rows of table AJPPVUT, narrowed by whichever of the four criteria are non-empty.
 */
public class AJValeurUtilisateurManager extends BManager implements Serializable {

    /**
     * Each criterion starts as an empty string, and an empty criterion adds no condition, so a new
     * manager lists every row.
     */
    private String forIdUtilisateur = new String();
    private String forNomDocumentJSP = new String();
    private String forNomClasse = new String();
    private String forNumeroOrdre = new String();

    public AJValeurUtilisateurManager() {
        super();
    }

    protected String _getFrom(BStatement statement) {

        return _getCollection() + "AJPPVUT";
    }

    protected String _getOrder(BStatement statement) {
        // Sorted by user, JSP, class and then order number, so the rows of one user and one page
        // come out together in order.
        return "PVUUTI, PVUJSP, PVUCLA, PVUORD";
    }

    /**
     * Joins the non-empty criteria with AND. Returns an empty string when all four are empty,
     * which leaves the query unfiltered. A null criterion throws on length().
     */
    protected String _getWhere(BStatement statement) {

        String sqlWhere = "";

        // Pour un utilisateur
        if (getForIdUtilisateur().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "PVUUTI=" + _dbWriteString(statement.getTransaction(), getForIdUtilisateur());
        }

        // Pour un document JSP
        if (getForNomDocumentJSP().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // Text criteria go through _dbWriteString, so the value is written as a string literal
            // rather than pasted in raw.
            sqlWhere += "PVUJSP=" + _dbWriteString(statement.getTransaction(), getForNomDocumentJSP());
        }

        // Pour une classe
        if (getForNomClasse().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "PVUCLA=" + _dbWriteString(statement.getTransaction(), getForNomClasse());
        }

        // Pour un numero d'ordre
        if (getForNumeroOrdre().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // The order number is written with _dbWriteNumeric, so it must hold a number even
            // though it is kept as a String.
            sqlWhere += "PVUORD=" + _dbWriteNumeric(statement.getTransaction(), getForNumeroOrdre());
        }

        return sqlWhere;
    }

    /**
     * getter pour l'attribut for id utilisateur
     * @return la valeur courante de l'attribut for id utilisateur
     */
    public String getForIdUtilisateur() {
        return forIdUtilisateur;
    }

    /**
     * getter pour l'attribut for nom classe
     * @return la valeur courante de l'attribut for nom classe
     */
    public String getForNomClasse() {
        return forNomClasse;
    }

    /**
     * getter pour l'attribut for nom document JSP
     * @return la valeur courante de l'attribut for nom document JSP
     */
    public String getForNomDocumentJSP() {
        return forNomDocumentJSP;
    }

    /**
     * getter pour l'attribut for numero ordre
     * @return la valeur courante de l'attribut for numero ordre
     */
    public String getForNumeroOrdre() {
        return forNumeroOrdre;
    }

    protected BEntity _newEntity() throws Exception {
        return new AJValeurUtilisateur();
    }

    /**
     * setter pour l'attribut for id utilisateur
     * 
     * @param newForIdUtilisateur
     *            une nouvelle valeur pour cet attribut
     */
    public void setForIdUtilisateur(String newForIdUtilisateur) {
        forIdUtilisateur = newForIdUtilisateur;
    }

    /**
     * setter pour l'attribut for nom classe
     * 
     * @param newForNomClasse
     *            une nouvelle valeur pour cet attribut
     */
    public void setForNomClasse(String newForNomClasse) {
        forNomClasse = newForNomClasse;
    }

    /**
     * setter pour l'attribut for nom document JSP
     * 
     * @param newForNomDocumentJSP
     *            une nouvelle valeur pour cet attribut
     */
    public void setForNomDocumentJSP(String newForNomDocumentJSP) {
        forNomDocumentJSP = newForNomDocumentJSP;
    }

    /**
     * setter pour l'attribut for numero ordre
     * 
     * @param newForNumeroOrdre
     *            une nouvelle valeur pour cet attribut
     */
    public void setForNumeroOrdre(String newForNumeroOrdre) {
        forNumeroOrdre = newForNumeroOrdre;
    }
}
