/*
 * Four kinds of content a group-buy screen can show; the click handler checks for BUSINESS to
 * decide whether to send shop data.
 */
package com.welrolio.groupurchasing.fragment;

enum GroupbuyCategory {

	COMMON, BUSINESS, LOTTERY, MOVIE;

	private GroupbuyCategory() {
	}

}
