// Stand-in for the framework's process base of the project's processes, as BProcess.
package brisaren.framework.process;

import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;

public abstract class FWProcess extends BProcess {
    public FWProcess() {
        super();
    }

    public FWProcess(BSession session) {
        super(session);
    }

    public FWProcess(BProcess parent) {
        super(parent);
    }
}
