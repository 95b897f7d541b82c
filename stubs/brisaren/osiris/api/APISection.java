// Stand-in for the accounting application's interface of a section (an invoice, a claim... of an
// auxiliary account).
package brisaren.osiris.api;

public interface APISection {
    String getIdSection();
}
