/*
 * Handles the buy-again tap on a paid goods order. It builds the goods id string on the adapter
 * and stores the goods type there. When the network is available it opens goods detail with that
 * string; otherwise it shows a message.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.entity.SubTrade;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class PaiedOrderGoodsClickListener implements View.OnClickListener {

	private PaiedOrderListAdapter adapter;
	private OrderItem item;

	PaiedOrderGoodsClickListener(PaiedOrderListAdapter adapter, OrderItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		RecordUtils.onEvent(adapter.context, R.string.td_my_paied_again_buy);
		if (item != null) {
			// goodsId is cleared first so ids from an earlier tap are not appended to.
			adapter.goodsId = null;
			// With sub-trades, their goods ids are joined with commas in list order. For example,
			// sub-trades with ids 12 and 34 give "12,34". Without sub-trades, the order's own
			// goods id is used.
			if (item.getSub_trade() != null && item.getSub_trade().size() > 0) {
				for (SubTrade subTrade : item.getSub_trade()) {
					if (adapter.goodsId == null) {
						adapter.goodsId = subTrade.getGoods_id();
					} else {
						adapter.goodsId += "," + subTrade.getGoods_id();
					}
				}
			} else {
				adapter.goodsId = item.getGoods_id();
			}
		}
		adapter.orderNo = item.getGoods_type();

		// When offline only the message is shown, but goodsId and orderNo stay set on the adapter.
		if (AppUtils.isNetworkAvailable(adapter.context)) {
			adapter.gotoGoodsDetail(adapter.goodsId);
		} else {
			ShowMessage.show(adapter.context, "请检查网络连接");
		}

	}

}
