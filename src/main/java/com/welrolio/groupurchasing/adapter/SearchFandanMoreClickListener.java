/*
 * Handles the "more" tap on a search result branch by marking it to show everything.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

import com.welrolio.groupurchasing.vo.SearchFandan;

final class SearchFandanMoreClickListener implements View.OnClickListener {

	private SearchFandan fandan;
	private SearchResultGoodsAdapter adapter;
	
	SearchFandanMoreClickListener(SearchResultGoodsAdapter adapter,SearchFandan fandan){
		this.adapter = adapter;
		this.fandan = fandan;
	}
	
	@Override
	public final void onClick(View v) {
		fandan.setShowAll(true);
		// Only the flag changes here; notifyDataSetChanged makes the list redraw so the rows
		// reflect it.
		adapter.notifyDataSetChanged();
	}

}
