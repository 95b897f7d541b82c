// Stand-in for the accounting application's journal interface.
package brisaren.osiris.api;

public interface APIJournal {
    String getIdJournal();

    /** The value date of the journal in the general ledger, dd.mm.yyyy. */
    String getDateValeurCG();
}
