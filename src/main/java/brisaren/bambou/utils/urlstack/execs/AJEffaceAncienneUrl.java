/*
 * Removes the entry returned by the stack's removeOldestUrl and prints it to standard output; it
 * is the action paired with the size check.
 */
package brisaren.bambou.utils.urlstack.execs;

import brisaren.framework.utils.rules.FWExecutable;
import brisaren.framework.utils.urls.FWUrlsStack;

public class AJEffaceAncienneUrl extends FWExecutable {

	private FWUrlsStack m_stack = new FWUrlsStack();

	public AJEffaceAncienneUrl(FWUrlsStack aStack) {
		m_stack = aStack;
	}

	public void exec() {
		System.out.println("Action: taking out old url " + m_stack.removeOldestUrl().toString());
	}
}
