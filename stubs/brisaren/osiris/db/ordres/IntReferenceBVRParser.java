// Stand-in for the accounting application's interface of the reader of a BVR payment reference,
// that the host program (here the project's AJRefBVRParser) implements: it finds the auxiliary
// account and the section that a payment with that reference settles.
package brisaren.osiris.db.ordres;

import brisaren.globall.api.BIEntity;
import brisaren.globall.db.BSession;

public interface IntReferenceBVRParser extends BIEntity {
    void setReference(String reference) throws Exception;

    void setReference(String reference, BSession session) throws Exception;

    String getIdCompteAnnexe();

    String getIdSection();

    String getIdEcheancePlan();
}
