// Stand-in for the accounting application's interface of a payment address, that the host program
// (here the project's AJAdressePmtTiersOSI) implements; payment orders name one.
package brisaren.osiris.external;

import brisaren.globall.api.BIEntity;
import brisaren.globall.api.BITransaction;
import brisaren.globall.db.BSession;

public interface IntAdressePaiement extends BIEntity {
    String getId();

    void setId(String id);

    boolean isNew();

    boolean isOnError();

    boolean hasRightAdd();

    boolean hasRightDelete();

    boolean hasRightRead();

    boolean hasRightUpdate();

    BSession getSession();

    void retrieve(String idAdressePaiement) throws Exception;

    void retrieve(BITransaction transaction, String idAdressePaiement) throws Exception;

    String getIdAdressePaiement();

    String getIdAdresseCourrier();

    IntAdresseCourrier getAdresseCourrier();

    String getTypeAdresse();

    Boolean getAdressePrincipale();

    Boolean getEstAdresseDetaillee();

    Boolean getImprimerListeDetaillee();

    String getIdBanque();

    IntBanque getBanque();

    String getNumCompte();

    String getIdTiers();

    IntTiers getTiers();

    String getIdTiersTitulaire();

    IntTiers getTiersTitulaire();

    String getIdBeneficaire();

    String getNomAutreBeneficiaire();
}
