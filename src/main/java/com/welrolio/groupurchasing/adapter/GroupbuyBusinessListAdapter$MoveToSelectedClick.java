package com.welrolio.groupurchasing.adapter;

/**
 * Callback the adapter holds for moving to a given list position.
 */
public interface GroupbuyBusinessListAdapter$MoveToSelectedClick {
	void moveTo(int position);
}
