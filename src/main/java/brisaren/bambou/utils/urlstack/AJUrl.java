/*
 * Wraps a framework URL and adds a lookup of its "id" parameter, returned as a newly built
 * key/value parameter.
 */
package brisaren.bambou.utils.urlstack;

import brisaren.framework.utils.params.FWParamString;
import brisaren.framework.utils.urls.FWUrl;

public class AJUrl extends FWUrl {
	public AJUrl() {
		super();
	}

	public AJUrl(FWUrl copyUrl) {
		super(copyUrl);
	}

	public AJUrl(String url) {
		super(url);
	}

	/**
	 * Uses the text "null" when no id parameter exists, and returns an empty parameter if any step
	 * throws, such as the cast of a stored parameter that is not a string.
	 */
	public FWParamString getId() {
		try {
			FWParamString result = new FWParamString();
			result.setKey("id");

			FWParamString idParam = (FWParamString) getParam("id");
			String value;
			if (idParam == null) {
				value = "null";
			} else {
				value = (String) idParam.getValue();
			}

			result.setValue(value);
			return result;
		} catch (Exception e) {
			return new FWParamString();
		}
	}
}
