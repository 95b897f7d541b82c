/*
 * Evaluates true when the stack holds more entries than the given maximum. The test is strict, so
 * with a maximum of 20, a stack of 21 triggers it and a stack of 20 does not.
 */
package brisaren.bambou.utils.urlstack.evals;

import brisaren.framework.utils.rules.FWEvaluable;
import brisaren.framework.utils.urls.FWUrlsStack;

public class AJPileTropGrande extends FWEvaluable {

	private FWUrlsStack m_stack = new FWUrlsStack();
	private int m_maxStackSize = 20;

	public AJPileTropGrande(FWUrlsStack aStack, int maxSize)
	{
		m_stack = aStack;
		m_maxStackSize = maxSize;
	}

	public boolean eval() {
		if (m_stack.size() > m_maxStackSize)
			return true;

		return false;
	}

}
