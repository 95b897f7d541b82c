// Stand-in for the accounting application's interface of an account of the general ledger, that
// the host program (here the project's AJCompteCG, AJCompteEasyOpen) implements.
package brisaren.osiris.external;

import brisaren.globall.api.BITransaction;
import brisaren.globall.db.BSession;

public interface IntCompteCG {
    BSession getSession();

    void setSession(BSession session);

    void setAlternateKey(int alternateKey);

    void retrieve(BITransaction transaction, boolean shouldAddErrors) throws Exception;

    boolean isOnError();

    String getIdCompte();

    void setIdCompte(String idCompte);

    String getIdExterneCompte();

    void setIdExterneCompte(String idExterneCompte);

    String getDescription();

    String getDescription(String codeISOLangue);
}
