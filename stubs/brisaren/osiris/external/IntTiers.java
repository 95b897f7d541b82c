// Stand-in for the accounting application's interface of a third party, that the host program
// (here the project's AJTiersOSI) implements; the members the project calls or implements.
package brisaren.osiris.external;

import brisaren.globall.api.BIEntity;
import brisaren.globall.api.BITransaction;

public interface IntTiers extends BIEntity {
    String getId();

    void setId(String id);

    boolean isNew();

    boolean isOnError();

    boolean hasRightAdd();

    boolean hasRightDelete();

    boolean hasRightRead();

    boolean hasRightUpdate();

    void retrieve(String idTiers) throws Exception;

    void retrieve(BITransaction transaction, String idTiers) throws Exception;

    String getIdTiers();

    String getNom();

    String getTitre();

    String[] getComplementNom();

    String getLieu();

    String getLangueISO();

    String getTypeTiers();

    String getTitulaireNomLieu();

    String getMoyenCommunication(String typeMoyen);

    String getIdAdresseCourrier(String typeAdresse);

    String getIdAdressePaiement(String typeAdresse);

    IntAdresseCourrier getAdresseCourrier(String typeAdresse);

    IntAdressePaiement getAdressePaiement(String typeAdresse);

    IntAdresseCourrier[] getListeAdressesCourrier();

    IntAdressePaiement[] getListeAdressesPaiement();

    IntRole[] getListeRoles();

    IntTiers getOfficePoursuites();

    String getAdresseAsString(String idType, String idApplication, String date) throws Exception;
}
