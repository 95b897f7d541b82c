// Stand-in for the framework class brisaren.framework.utils.rules.FWEvaluable (the original
// framework is not available from any registry); written from what the project's callers need.
package brisaren.framework.utils.rules;

import java.io.Serializable;

/**
 * The condition of an {@link FWRule}. The project subclasses it ({@code extends FWEvaluable})
 * and overrides {@link #eval()}.
 */
public abstract class FWEvaluable implements Serializable {
    private static final long serialVersionUID = 1L;

    protected FWEvaluable() {
    }

    /** True when the rule's actions must run. */
    public abstract boolean eval();
}
