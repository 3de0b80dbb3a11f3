/*
 * Handles a tap on an unpaid-order row in one of two ways, chosen by the adapter's editMode. In
 * edit mode it flips the row's checkbox, keeps the adapter's checkedPositions list and checkedMap
 * in step, and then reports the selection count to the list activity. Otherwise it opens the
 * order's detail screen for a result. Both paths cast the adapter's context, so it must be that
 * activity.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.UnpaiedOrderDetailActivity;
import com.welrolio.groupurchasing.activity.UnpaiedOrderListActivity;
import com.welrolio.groupurchasing.activity.movie.MovieOrderDetail;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class UnpaidOrderClickListener implements View.OnClickListener {
	private UnpaiedOrderListAdapter adapter;
	private String tradeNo;
	private String orderType;
	private UnpaidOrderViewHolder holder;
	private int position;

	public UnpaidOrderClickListener(UnpaiedOrderListAdapter adapter,
			String tradeNo, String orderType, UnpaidOrderViewHolder holder,
			int position) {
		this.adapter = adapter;
		this.tradeNo = tradeNo;
		this.orderType = orderType;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.editMode) {
			// 是否选中
			boolean isChecked = holder.checkBox.isChecked();
			holder.checkBox.setChecked(!isChecked);

			if (holder.checkBox.isChecked()) {
				// Adding only when absent keeps each position in the list once, so repeated taps
				// never count a row twice.
				if (!adapter.checkedPositions.contains(position)) {
					adapter.checkedPositions.add(position);
				}

				adapter.checkedMap.put(position, true);
			} else {
				if (adapter.checkedPositions.contains(position)) {
					// The Integer cast selects List.remove(Object). Without it, remove(int) would
					// treat 3 as an index, and on the list [3, 7] it would throw.
					adapter.checkedPositions.remove((Integer) position);
				}

				adapter.checkedMap.put(position, false);
			}

			((UnpaiedOrderListActivity) adapter.context)
					.updateDeleteButton(adapter.checkedPositions.size());
		} else {
			// 待付款详情
			RecordUtils.onEvent(adapter.context, R.string.td_unpaiedlist_info);
			Intent intent = new Intent();
			intent.putExtra("trade_no", tradeNo);
			// Type "2" goes to MovieOrderDetail with only trade_no. Any other type goes to the
			// general detail screen, which also gets the type as "otype".
			if ("2".equals(orderType)) {
				// 影院订单
				intent.setClass(adapter.context,
						MovieOrderDetail.class);
			} else {
				intent.putExtra("otype", orderType);
				intent.setClass(adapter.context,
						UnpaiedOrderDetailActivity.class);
			}
			((Activity) adapter.context).startActivityForResult(intent, 555);
		}
	}
}
