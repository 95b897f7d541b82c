// Stand-in for the accounting application's interface of the role of a third party (debtor,
// creditor...), that the host program (here the project's AJRoleOSI) implements; the accounting
// application formats and checks the number of an auxiliary account through it.
package brisaren.osiris.external;

import brisaren.globall.api.BIEntity;
import brisaren.globall.api.BITransaction;

public interface IntRole extends BIEntity {
    String getId();

    boolean isNew();

    boolean isOnError();

    void retrieve(String idRole, String idExterne) throws Exception;

    void retrieve(BITransaction transaction, String idRole, String idExterne) throws Exception;

    String getIdRole();

    String getIdTiers();

    String getIdExterne();

    IntTiers getTiers();

    String getDescription();

    String getDescription(String codeISOLangue);

    String getDateDebut();

    String getDateFin();

    String getDateDebutDateFin();

    /** The number of the auxiliary account of the role as the accounting application keeps it. */
    String formatIdExterneRole(String idRole, String idExterneRole);

    /** Throws an exception telling what is wrong when the number does not suit the role. */
    void checkIdExterneRoleFormat(String idRole, String idExterneRole) throws Exception;
}
