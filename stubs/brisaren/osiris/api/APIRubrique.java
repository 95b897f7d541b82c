// Stand-in for the accounting application's interface of a rubric.
package brisaren.osiris.api;

public interface APIRubrique {
    String getIdRubrique();
}
