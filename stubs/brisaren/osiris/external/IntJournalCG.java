// Stand-in for the accounting application's interface of a journal of the general ledger, that the
// host program (here the project's AJJournalEasyOpen) implements: the accounting application hands
// each journal it closes, with its entries, to it.
package brisaren.osiris.external;

import brisaren.globall.db.BTransaction;
import brisaren.globall.shared.BrisarenValueObject;

public interface IntJournalCG {
    /** A new journal of the properties referenceExterne, date, dateValeur and libelle. */
    IntJournalCG addJournal(BTransaction transaction, BrisarenValueObject journal) throws Exception;

    /**
     * An entry of the properties date, dateValeur, libelle, montant, codeDebitCredit,
     * pieceComptable, idLivre, numeroExterneCompte and numeroExterneContreEcriture.
     */
    IntEcritureCollective addEcritureDetail(BTransaction transaction, BrisarenValueObject ecriture) throws Exception;

    void comptabiliser(BTransaction transaction) throws Exception;

    void annuler(BTransaction transaction) throws Exception;

    void imprimer() throws Exception;

    String getIdJournal();

    void setIdJournal(String idJournal);

    String getLibelle();

    void setLibelle(String libelle);
}
