// Stand-in for the accounting application's interface of an entry: an amount on a rubric, debit
// ("1"), credit ("2"), or their reversals ("3", "4").
package brisaren.osiris.api;

public interface APIEcriture extends APIOperation {
    void setIdCompte(String idRubrique);

    void setIdCompteCourant(String idCompteCourant);

    void setCodeDebitCredit(String codeDebitCredit);
}
