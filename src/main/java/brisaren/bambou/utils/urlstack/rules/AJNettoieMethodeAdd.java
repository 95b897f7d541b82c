/*
 * Rule that pairs the check for a misplaced add method with the action clearing _method and _back
 * on that entry; both find the entry through AJUrlUtil.wrongMethodAddIndex.
 */
package brisaren.bambou.utils.urlstack.rules;

import brisaren.bambou.utils.urlstack.AJUrlsStack;
import brisaren.bambou.utils.urlstack.evals.AJContientMauvaisMethodAdd;
import brisaren.bambou.utils.urlstack.execs.AJEffaceMauvaisMethodAdd;
import brisaren.framework.utils.rules.FWRule;

public class AJNettoieMethodeAdd extends FWRule {
	AJUrlsStack m_controlledStack = null;

	/**
	 * Leaves the stack null and registers no eval or exec.
	 */
	public AJNettoieMethodeAdd() {
		super();
	}

	public AJNettoieMethodeAdd(AJUrlsStack aStack) {
		super();

		m_controlledStack = aStack;
		this.addEval(new AJContientMauvaisMethodAdd(m_controlledStack));
		this.addExec(new AJEffaceMauvaisMethodAdd(m_controlledStack));
		this.setEvalMode(0);
		this.setRunMode(1);
	}
}
