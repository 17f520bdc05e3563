package com.huawei.corona.core.error.impl;

import com.huawei.corona.core.error.ResultCode;
import com.huawei.corona.core.error.ResultCodeProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * The default implementation of the result code provider. This provider searches an internal
 * repository for the specified integer value. If no value is found, the provider will return
 * a fallback message to the caller.
 */
public class DefaultResultCodeProvider extends ResultCodeProvider {


	// "fallback" value for unrecognized result codes
	private static final int FALLBACK_RESULT_CODE_VALUE = 999999;

	private final Map<Integer, ResultCode> repository;

	protected DefaultResultCodeProvider() {
		// initResultCodes is overridable and runs from this constructor, so an override executes
		// before the subclass's own field initializers and must not rely on them.
		repository = initResultCodes();
	}


	@Override
	protected final ResultCode getResultCode(int value) {

		// Try and find the ResultCode in the provided repository
		ResultCode rc = repository.get(value);
		if (rc != null) {
			return rc;
		}
		// An unknown number keeps the caller's value and only takes the fallback description. The
		// fallback value itself is used only for text that cannot be parsed.
		return newResultCode(value, fallbackDescription());
	}

	@Override
	protected final ResultCode getResultCode(String value) {
		try {

			// Null, non-numeric or out-of-int-range text all raise NumberFormatException and end
			// in the fallback code.
			return getResultCode(Integer.valueOf(value));

		} catch (NumberFormatException e) {

			return getFallbackResultCode();

		}
	}

	@Override
	protected final ResultCode getFallbackResultCode() {
		// Both parts come from overridable methods, so subclasses can change the fallback value
		// and text without touching the lookup.
		return newResultCode(fallbackResultCodeValue(), fallbackDescription());
	}

	protected int fallbackResultCodeValue() {
		return FALLBACK_RESULT_CODE_VALUE;
	}

	protected String fallbackDescription() {
		return "Unknown error.";
	}

	/**
	 * Returns an initialized instance of the repository containing all result
	 * codes. This method is only used to initialize the
	 * <code>repository</code> field at construction time. To access the contents
	 * of the actual repository at run time, look into the private field
	 * instead.
	 * 
	 * @return a <code>Map</code> object containing <code>ResultCode</code>
	 *         objects as values, with their associated integer values as keys.
	 */
	protected Map<Integer, ResultCode> initResultCodes() {
		return new HashMap<Integer, ResultCode>();
	}
}
