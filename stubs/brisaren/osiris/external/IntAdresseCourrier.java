// Stand-in for the accounting application's interface of a mailing address, that the host program
// (here the project's AJAdresseCourrierOSI) implements.
package brisaren.osiris.external;

import brisaren.globall.api.BIEntity;
import brisaren.globall.api.BITransaction;

public interface IntAdresseCourrier extends BIEntity {
    String getId();

    void setId(String id);

    boolean isNew();

    boolean isOnError();

    boolean hasRightAdd();

    boolean hasRightDelete();

    boolean hasRightRead();

    boolean hasRightUpdate();

    void retrieve(String idAdresseCourrier) throws Exception;

    void retrieve(BITransaction transaction, String idAdresseCourrier) throws Exception;

    String getIdAdresseCourrier();

    String getIdTiers();

    String getTypeAdresse();

    String getTitre();

    String getCivilite();

    String getAutreNom();

    /** The lines of the address before the street. */
    String[] getAdresse();

    String getRue();

    String getCasePostale();

    String getNumPostal();

    String getLocalite();

    String getPays();

    String getPaysISO();
}
