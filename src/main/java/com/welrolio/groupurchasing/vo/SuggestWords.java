/*
 * Wraps the Suggest array shown while typing a keyword; the array is stored and returned as given.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 输入关键字时的提示
 *
 */
public class SuggestWords implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private Suggest[] suggest;

	public Suggest[] getSuggest() {
		return suggest;
	}

	public void setSuggest(Suggest[] suggest) {
		this.suggest = suggest;
	}
}
