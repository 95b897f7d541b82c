// Stand-in for the accounting application's interface of a payment order to a payment address.
package brisaren.osiris.api;

public interface APIOperationOrdreVersement extends APIOperation {
    void setIdAdressePaiement(String idAdressePaiement);

    void setNatureOrdre(String natureOrdre);

    void setMotif(String motif);
}
