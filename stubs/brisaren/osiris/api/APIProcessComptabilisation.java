// Stand-in for the accounting application's posting interface: a journal, its entries and payment
// orders on auxiliary accounts and their sections, the lookup of rubrics and current accounts, and
// the closing of the journal. An error (an unknown rubric, account or tiers...) is seen through
// isOnError.
package brisaren.osiris.api;

import brisaren.framework.util.FWMemoryLog;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BTransaction;

public interface APIProcessComptabilisation {
    void setLibelle(String libelle);

    void setDateValeur(String dateValeur);

    void setEMailAddress(String eMailAddress);

    void setMessageLog(FWMemoryLog messageLog);

    void setSendCompletionMail(boolean sendCompletionMail);

    void setAccepterErreurs(Boolean accepterErreurs);

    void setTransaction(BTransaction transaction);

    void setProcess(BProcess process);

    APIJournal createJournal();

    APIEcriture createEcriture();

    APIOperationOrdreVersement createOperationOrdreVersement();

    void addOperation(APIOperation operation);

    APICompteAnnexe getCompteAnnexeByRole(String idTiers, String idRole, String idExterneRole);

    APISection getSectionByIdExterne(String idCompteAnnexe, String idTypeSection, String idExterne);

    APIRubrique getRubriqueByIdExterne(String idExterne);

    APIRubrique getRubriqueByAlias(String alias);

    APICompteCourant getCompteCourantByIdExterne(String idExterne);

    boolean isOnError();

    void close();
}
