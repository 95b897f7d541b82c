// Stand-in for the accounting application's interface of a bank, that the host program (here the
// project's AJBanqueOSI) implements.
package brisaren.osiris.external;

import brisaren.globall.api.BIEntity;
import brisaren.globall.api.BITransaction;

public interface IntBanque extends BIEntity {
    String getId();

    void setId(String id);

    boolean isNew();

    boolean isOnError();

    boolean hasRightAdd();

    boolean hasRightDelete();

    boolean hasRightRead();

    boolean hasRightUpdate();

    void retrieve(String idBanque) throws Exception;

    void retrieve(BITransaction transaction, String idBanque) throws Exception;

    String getIdBanque();

    String getIdTiers();

    IntTiers getTiers();

    String getClearing();

    String getCodeSwift();

    String getNumCCP();
}
