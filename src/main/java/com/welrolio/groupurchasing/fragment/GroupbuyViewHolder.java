/*
 * A plain holder for one group-buy list's empty, footer and header views and its grid, with no
 * behaviour of its own.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.widget.GridView;

final class GroupbuyViewHolder {
	View emptyView;
	View footerView;
	View headerView;
	GridView gridView;

	GroupbuyViewHolder() {
	}
}
