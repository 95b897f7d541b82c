/*
 * Removes the _method and _back parameters from the upd-method entry that AJUrlUtil reports,
 * changing that URL in place.
 */
package brisaren.bambou.utils.urlstack.execs;

import brisaren.bambou.utils.urlstack.AJUrl;
import brisaren.bambou.utils.urlstack.AJUrlUtil;
import brisaren.bambou.utils.urlstack.AJUrlsStack;
import brisaren.framework.utils.rules.FWExecutable;

public class AJEffaceMauvaisMethodUpd extends FWExecutable {
	AJUrlsStack m_stack = null;

	public AJEffaceMauvaisMethodUpd(AJUrlsStack aStack) {
		m_stack = aStack;
	}

	public void exec() {
		// The index is recomputed here rather than handed over by the eval, so it matches the
		// stack at the time this runs.
		int index = AJUrlUtil.wrongMethodUpdIndex(m_stack);
		AJUrl urlToClean = (AJUrl) m_stack.peekAt(index);
		urlToClean.removeParam("_method");
		urlToClean.removeParam("_back");
	}
}
