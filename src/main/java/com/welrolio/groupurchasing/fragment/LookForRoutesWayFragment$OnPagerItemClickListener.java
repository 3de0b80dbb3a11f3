package com.welrolio.groupurchasing.fragment;

/**
 * Callback for a click on a route page, identified by its position.
 */
public interface LookForRoutesWayFragment$OnPagerItemClickListener{
		void onItemClick(int position);
	}
