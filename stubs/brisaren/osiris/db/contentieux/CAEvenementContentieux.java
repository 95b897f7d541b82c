// Stand-in for an event of the contentieux of a section of the accounting application (table
// CAEVENEMENTCONTENTIEUX): a step (the document printed, such as a first reminder) done at a date.
package brisaren.osiris.db.contentieux;

public class CAEvenementContentieux {
    private final String dateExecution;

    CAEvenementContentieux(String dateExecution) {
        this.dateExecution = dateExecution;
    }

    /** dd.mm.yyyy, empty when the section had no such event. */
    public String getDateExecution() {
        return dateExecution;
    }
}
