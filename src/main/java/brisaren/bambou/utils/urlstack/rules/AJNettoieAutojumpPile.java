/*
 * Rule that pairs the second-to-last _autojump test with the action that strips that parameter
 * from the same entry.
 */
package brisaren.bambou.utils.urlstack.rules;

import brisaren.bambou.utils.urlstack.AJUrlsStack;
import brisaren.bambou.utils.urlstack.evals.AJAvantDerniereUrlAutojump;
import brisaren.bambou.utils.urlstack.execs.AJEffaceAutojumpAvantDerUrl;
import brisaren.framework.utils.rules.FWRule;

public class AJNettoieAutojumpPile extends FWRule {
	AJUrlsStack m_controlledStack = null;

	/**
	 * Leaves the stack null and registers no eval or exec.
	 */
	public AJNettoieAutojumpPile() {
		super();
	}

	public AJNettoieAutojumpPile(AJUrlsStack aStack) {
		super();

		m_controlledStack = aStack;
		this.addEval(new AJAvantDerniereUrlAutojump(m_controlledStack));
		this.addExec(new AJEffaceAutojumpAvantDerUrl(m_controlledStack));
		this.setEvalMode(0);
		// Its run mode is 0, while the other three rules in this package set 1.
		this.setRunMode(0);
	}
}
