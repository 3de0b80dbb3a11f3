/*
 * Starts payment for one unpaid order after storing its id as the adapter's tradeNo. Pay type "2"
 * shows a progress dialog and asks toGetMovieOrderBack for the order. Any other type builds a
 * goods-id string and passes it to the adapter's requestCheckBuy.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.entity.SubTrade;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.List;

final class UnpaidOrderPayListener implements View.OnClickListener {
	private UnpaiedOrderListAdapter adapter;
	private OrderItem orderItem;
	private String orderId;
	private String payType;

	public UnpaidOrderPayListener(UnpaiedOrderListAdapter adapter,
			OrderItem orderItem, String orderId, String payType) {
		this.adapter = adapter;
		this.orderItem = orderItem;
		this.orderId = orderId;
		this.payType = payType;
	}

	@Override
	public final void onClick(View v) {
		RecordUtils.onEvent(adapter.context, R.string.td_unpaiedlist_pay);
		adapter.tradeNo = orderId;
		if ("2".equals(payType)) {
			// 订单电子券-影院支付
			ShowProgressDialog.show(adapter.context,
					adapter.context.getString(R.string.submit_order_loading));
			adapter.toGetMovieOrderBack.getOrder(orderId);
		} else {
			String goodsId = null;
			if (orderItem != null) {
				List<SubTrade> subTrades = orderItem.getSub_trade();
				if (subTrades != null && subTrades.size() > 0) {
					// Sub-trade ids are joined with commas, so goods ids 11 and 12 give "11,12".
					// With no sub-trades the order's own goods id is used, and a null orderItem
					// sends null.
					for (int i = 0, size = subTrades.size(); i < size; ++i) {
						if (goodsId == null) {
							goodsId = subTrades.get(i).getGoods_id();
						} else {
							goodsId = goodsId+","+subTrades.get(i).getGoods_id();
						}
					}
				} else {
					goodsId = orderItem.getGoods_id();
				}
			}
			adapter.requestCheckBuy(goodsId);
		}
	}
}
