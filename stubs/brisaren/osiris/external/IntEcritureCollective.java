// Stand-in for the accounting application's interface of an entry of the general ledger, that the
// host program (here the project's AJEcritureEasyOpen) implements.
package brisaren.osiris.external;

import brisaren.framework.util.FWCurrency;
import brisaren.globall.db.BTransaction;

public interface IntEcritureCollective {
    String getIdJournal();

    String getDate();

    String getDateValeur();

    String getLibelle();

    String getMontant();

    FWCurrency getMontantToCurrency();

    String getCodeDebitCredit();

    String getPieceComptable();

    String getIdLivre();

    String getIdCompte();

    String getIdContreEcriture();

    IntCompteCG getCompteCG(BTransaction transaction);

    IntCompteCG getContreEcriture(BTransaction transaction);

    String getReferenceExterne();
}
