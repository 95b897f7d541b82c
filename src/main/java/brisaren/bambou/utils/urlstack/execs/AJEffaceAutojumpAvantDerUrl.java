/*
 * Strips the _autojump parameter from the second-to-last stack entry, changing that URL in place.
 */
package brisaren.bambou.utils.urlstack.execs;

import brisaren.bambou.utils.urlstack.AJUrl;
import brisaren.framework.utils.rules.FWExecutable;
import brisaren.framework.utils.urls.FWUrlsStack;

public class AJEffaceAutojumpAvantDerUrl extends FWExecutable {

	private FWUrlsStack m_stack = new FWUrlsStack();

	public AJEffaceAutojumpAvantDerUrl(FWUrlsStack aStack) {
		m_stack = aStack;
	}

	public void exec() {
		// Needs at least two entries, which is the same condition AJAvantDerniereUrlAutojump
		// checks in the rule that pairs them.
		AJUrl theUrl = (AJUrl)m_stack.peekAt(m_stack.size() - 2);
		theUrl.removeParam("_autojump");
	}
}
