/*
 * Tests whether the second-to-last URL on the stack still carries an _autojump parameter while the
 * last URL is not of _type sl.
 */
package brisaren.bambou.utils.urlstack.evals;

import brisaren.bambou.utils.urlstack.AJUrl;
import brisaren.framework.utils.rules.FWEvaluable;
import brisaren.framework.utils.urls.FWUrlsStack;

public class AJAvantDerniereUrlAutojump extends FWEvaluable {

	private FWUrlsStack m_stack = new FWUrlsStack();

	public AJAvantDerniereUrlAutojump(FWUrlsStack aStack) {
		super();
		m_stack = aStack;
	}

	public boolean eval() {
		// Fewer than two entries means there is no second-to-last URL, so the test returns false
		// instead of peeking at a negative index.
		boolean stackIsBigEnough = (m_stack.size() >= 2);
		if (!stackIsBigEnough)
			return false;

		int preLastUrlIndex = m_stack.size() - 2;
		AJUrl preLastUrl = (AJUrl)m_stack.peekAt(preLastUrlIndex);

		int lastUrlIndex = m_stack.size() - 1;
		AJUrl lastUrl = (AJUrl)m_stack.peekAt(lastUrlIndex);

		
		// Unlike AJUrlUtil, this comparison is case-sensitive, so a _type of SL counts as not sl
		// here.
		boolean lastUrlIsSl = (lastUrl.existsParam("_type") &&
							   ((String)lastUrl.getParam("_type").getValue()).equals("sl"));
		
		if (preLastUrl.existsParam("_autojump") && !lastUrlIsSl)
			return true;

		return false;
	}

}
