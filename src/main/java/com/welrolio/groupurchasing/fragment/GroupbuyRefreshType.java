/*
 * Reasons a goods refresh is requested; the shown callers pass LOAD_MORE and HAND_LOCATION to
 * refreshGoods.
 */
package com.welrolio.groupurchasing.fragment;

enum GroupbuyRefreshType {

	PULL_TO_REFRESH, LOAD_MORE, FILTER_REFRESH, INIT_REFRESH, HAND_LOCATION, SORT_LOCATION, LATLON_LOCATION;

	private GroupbuyRefreshType() {
	}
}
