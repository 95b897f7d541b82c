/*
 * Evaluates true when AJUrlUtil reports an upd-method entry to clean, that is, any index other
 * than -1, on the stack given at construction.
 */
package brisaren.bambou.utils.urlstack.evals;

import brisaren.bambou.utils.urlstack.AJUrlUtil;
import brisaren.bambou.utils.urlstack.AJUrlsStack;
import brisaren.framework.utils.rules.FWEvaluable;

public class AJContientMauvaisMethodUpd extends FWEvaluable {

	AJUrlsStack m_stack = null;

	public AJContientMauvaisMethodUpd(AJUrlsStack aStack) {
		m_stack = aStack;
	}

	public boolean eval() {
		if (AJUrlUtil.wrongMethodUpdIndex(m_stack) > -1) {
			return true;
		}

		return false;
	}

}
