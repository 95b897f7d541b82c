// Stand-in for the framework's scripted iText document: an FWIDocumentManager whose subclass fills
// each document in its hooks.
package brisaren.framework.printing.itext;

import brisaren.framework.printing.itext.exception.FWIException;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;

public abstract class FWIScriptDocument extends FWIDocumentManager {
    public FWIScriptDocument(BSession session, String rootName, String name) throws FWIException {
        super(session, rootName, name);
    }

    public FWIScriptDocument(BProcess parent, String rootName, String name) throws FWIException {
        super(parent, rootName, name);
    }
}
