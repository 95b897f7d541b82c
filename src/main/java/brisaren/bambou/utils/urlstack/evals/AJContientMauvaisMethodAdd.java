/*
 * Evaluates true when AJUrlUtil reports an add-method entry to clean, that is, any index other
 * than -1, on the stack given at construction.
 */
package brisaren.bambou.utils.urlstack.evals;

import brisaren.bambou.utils.urlstack.AJUrlUtil;
import brisaren.bambou.utils.urlstack.AJUrlsStack;
import brisaren.framework.utils.rules.FWEvaluable;

public class AJContientMauvaisMethodAdd extends FWEvaluable {

	AJUrlsStack m_stack = null;

	public AJContientMauvaisMethodAdd(AJUrlsStack aStack) {
		m_stack = aStack;
	}

	public boolean eval() {
		if (AJUrlUtil.wrongMethodAddIndex(m_stack) > -1) {
			return true;
		}

		return false;
	}

}
