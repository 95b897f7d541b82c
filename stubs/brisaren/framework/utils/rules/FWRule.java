// Stand-in for the framework class brisaren.framework.utils.rules.FWRule (the original framework
// is not available from any registry); written from what the project's callers need.
package brisaren.framework.utils.rules;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A rule: conditions ({@link FWEvaluable}) and actions ({@link FWExecutable}) run in the order
 * they were added.
 *
 * <ul>
 * <li>Eval mode 0 (default): the condition holds when every evaluable is true; eval mode 1: when
 * at least one is true. A rule without evaluables never holds (so a rule built without a stack
 * does nothing).</li>
 * <li>Run mode 0 (default): {@link #apply()} runs the actions once if the condition holds; run
 * mode 1: it runs them again and again while the condition holds (e.g. keep dropping the oldest
 * URL while the stack is too big), stopping after {@value #MAX_REPEATS} rounds as a guard
 * against a rule whose action never makes its condition false.</li>
 * </ul>
 */
public class FWRule implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final int EVAL_ALL = 0;
    private static final int EVAL_ANY = 1;
    private static final int RUN_ONCE = 0;
    private static final int MAX_REPEATS = 10000;

    private final List<FWEvaluable> m_evals = new ArrayList<FWEvaluable>();
    private final List<FWExecutable> m_execs = new ArrayList<FWExecutable>();
    private int m_evalMode = EVAL_ALL;
    private int m_runMode = RUN_ONCE;

    public FWRule() {
    }

    public void addEval(FWEvaluable eval) {
        m_evals.add(eval);
    }

    public void addExec(FWExecutable exec) {
        m_execs.add(exec);
    }

    /** 0: all evaluables must be true; 1: one is enough. */
    public void setEvalMode(int evalMode) {
        m_evalMode = evalMode;
    }

    /** 0: run the actions once; 1: run them while the condition holds. */
    public void setRunMode(int runMode) {
        m_runMode = runMode;
    }

    /** Evaluates the condition according to the eval mode. */
    public boolean evaluate() {
        if (m_evals.isEmpty()) {
            return false;
        }
        for (FWEvaluable eval : m_evals) {
            boolean result = eval.eval();
            if (m_evalMode == EVAL_ANY && result) {
                return true;
            }
            if (m_evalMode == EVAL_ALL && !result) {
                return false;
            }
        }
        return m_evalMode == EVAL_ALL;
    }

    /** Runs the rule according to its run mode. */
    public void apply() {
        int rounds = 0;
        while (rounds < MAX_REPEATS && evaluate()) {
            for (FWExecutable exec : m_execs) {
                exec.exec();
            }
            rounds++;
            if (m_runMode == RUN_ONCE) {
                break;
            }
        }
    }
}
