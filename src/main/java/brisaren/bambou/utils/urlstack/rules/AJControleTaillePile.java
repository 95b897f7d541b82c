/*
 * Rule that caps the stack size by pairing the size test, with a limit of 20 entries, with removal
 * of the oldest URL.
 */
package brisaren.bambou.utils.urlstack.rules;

import brisaren.bambou.utils.urlstack.AJUrlsStack;
import brisaren.bambou.utils.urlstack.evals.AJPileTropGrande;
import brisaren.bambou.utils.urlstack.execs.AJEffaceAncienneUrl;
import brisaren.framework.utils.rules.FWRule;

public class AJControleTaillePile extends FWRule {
	AJUrlsStack m_controlledStack = null;

	/**
	 * Leaves the stack null and registers no eval or exec.
	 */
	public AJControleTaillePile() {
		super();
	}

	public AJControleTaillePile(AJUrlsStack aStack) {
		super();

		m_controlledStack = aStack;
		this.addEval(new AJPileTropGrande(m_controlledStack, 20));
		this.addExec(new AJEffaceAncienneUrl(m_controlledStack));
		this.setEvalMode(0);
		this.setRunMode(1);
	}
}
