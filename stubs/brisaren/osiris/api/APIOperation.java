// Stand-in for the accounting application's interface of an operation of a journal.
package brisaren.osiris.api;

public interface APIOperation {
    void setIdCompteAnnexe(String idCompteAnnexe);

    void setIdSection(String idSection);

    void setDate(String date);

    void setMontant(String montant);

    void setLibelle(String libelle);
}
