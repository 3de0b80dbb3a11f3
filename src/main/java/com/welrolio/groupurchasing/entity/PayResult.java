/*
 * Splits a raw reply on ";" and keeps only resultStatus and result; both stay null for null or
 * empty input.
 */
package com.welrolio.groupurchasing.entity;

import android.text.TextUtils;
import java.io.Serializable;

public class PayResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private String result;
	private String resultStatus;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// The pay SDK answers like resultStatus={9000};memo={...};result={...}
		for (String part : rawResult.split(";")) {
			// Must come first: "resultStatus" also starts with "result", so the reversed order
			// would file the status as result. A later matching part overwrites an earlier one.
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			}
		}
	}

	/**
	 * For "resultStatus={9000}", the 14-character prefix ends at index 14 and the last } is at 18,
	 * giving "9000"; without the prefix the part returns whole, and without a } everything after
	 * the prefix comes back.
	 */
	private static String valueOf(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		if (start < 0) {
			return content;
		}
		start += prefix.length();
		int end = content.lastIndexOf("}");
		return end >= start ? content.substring(start, end) : content.substring(start);
	}

}
