/*
 * Handles a tap on a branch in search results by opening BranchDetailActivity. It passes the
 * branch's fd_id and marks the caller with "extra_from" set to "searchresultActivity".
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.activity.BranchDetailActivity;
import com.welrolio.groupurchasing.vo.SearchFandan;

final class SearchFandanClickListener implements View.OnClickListener {

	private SearchFandan fandan;
	private SearchResultGoodsAdapter adapter;
	
	SearchFandanClickListener(SearchResultGoodsAdapter adapter,SearchFandan fandan){
		this.adapter = adapter;
		this.fandan = fandan;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				BranchDetailActivity.class);
		intent.putExtra("extra_from", "searchresultActivity");
		intent.putExtra("fd_id", fandan.getFd_id());
		adapter.context.startActivity(intent);
	}

}
