// Stand-in for the accounting application's interface of an auxiliary account (the account of a
// third party in one role); alternate key 1 finds it by role and number.
package brisaren.osiris.api;

public interface APICompteAnnexe {
    String getIdCompteAnnexe();

    void setAlternateKey(int alternateKey);

    void setIdRole(String idRole);

    void setIdExterneRole(String idExterneRole);

    void retrieve() throws Exception;
}
