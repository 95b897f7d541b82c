/*
 * Rule that pairs the check for a misplaced upd method with the action clearing _method and _back
 * on that entry; both find the entry through AJUrlUtil.wrongMethodUpdIndex.
 */
package brisaren.bambou.utils.urlstack.rules;

import brisaren.bambou.utils.urlstack.AJUrlsStack;
import brisaren.bambou.utils.urlstack.evals.AJContientMauvaisMethodUpd;
import brisaren.bambou.utils.urlstack.execs.AJEffaceMauvaisMethodUpd;
import brisaren.framework.utils.rules.FWRule;

public class AJNettoieMethodeUpd extends FWRule
{
	AJUrlsStack m_controlledStack = null;
	
	/**
	 * Leaves the stack null and registers no eval or exec.
	 */
	public AJNettoieMethodeUpd() 
	{ 
		super();
	}
	
	public AJNettoieMethodeUpd(AJUrlsStack aStack) 
	{
		super();
		
		m_controlledStack = aStack;
		this.addEval(new AJContientMauvaisMethodUpd(m_controlledStack));
		this.addExec(new AJEffaceMauvaisMethodUpd(m_controlledStack));
		this.setEvalMode(0);		
		this.setRunMode(1);
	}
}
