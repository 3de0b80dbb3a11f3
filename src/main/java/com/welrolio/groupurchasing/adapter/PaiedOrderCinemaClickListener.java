/*
 * Handles the buy-again tap on a paid cinema order. It records an event, then either opens the
 * cinema detail screen or, when offline, shows a message and goes no further.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class PaiedOrderCinemaClickListener implements View.OnClickListener {

	private PaiedOrderListAdapter adapter;
	private OrderItem item;

	PaiedOrderCinemaClickListener(PaiedOrderListAdapter adapter, OrderItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		RecordUtils.onEvent(adapter.context, R.string.td_my_paied_again_buy);
		// The event above is recorded before this check, so it is logged even when no screen
		// opens.
		if (AppUtils.isNetworkAvailable(adapter.context)) {
			Intent intent = new Intent(adapter.context,
					CinemaDetailActivity.class);
			// The order's goods id is what the detail screen receives as "cinemaId". It is started
			// for a result with request code 0, so the adapter's context must be an Activity.
			intent.putExtra("cinemaId", item.getGoods_id());
			((Activity) adapter.context).startActivityForResult(intent, 0);
		} else {
			ShowMessage.show(adapter.context, "请检查网络连接");
		}
	}

}
