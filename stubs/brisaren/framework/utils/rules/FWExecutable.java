// Stand-in for the framework class brisaren.framework.utils.rules.FWExecutable (the original
// framework is not available from any registry); written from what the project's callers need.
package brisaren.framework.utils.rules;

import java.io.Serializable;

/**
 * The action of an {@link FWRule}. The project subclasses it ({@code extends FWExecutable}) and
 * overrides {@link #exec()}.
 */
public abstract class FWExecutable implements Serializable {
    private static final long serialVersionUID = 1L;

    protected FWExecutable() {
    }

    /** Performs the action. */
    public abstract void exec();
}
