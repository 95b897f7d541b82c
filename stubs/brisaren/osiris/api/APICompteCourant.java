// Stand-in for the accounting application's interface of a current account.
package brisaren.osiris.api;

public interface APICompteCourant {
    String getIdCompteCourant();
}
