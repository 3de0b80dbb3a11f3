/*
 * Pairs a single string with a list of strings; with getters only, both stay null unless filled by
 * deserialization.
 */
package com.welrolio.groupurchasing.entity.hotelTuJia;

import java.io.Serializable;
import java.util.List;

public class TuJiaPayType implements Serializable {
	private static final long serialVersionUID = 1L;

	private String big;
	private List<String> small;

	public String getBig() {
		return big;
	}

	public List<String> getSmall() {
		return small;
	}

}
