/*
 * Handler for goods detail messages. On every message it first calls updateGoodsType with the
 * current goods type when goodsDetail exists. What 0 cycles the loading text through three tips,
 * and what 100 enables the buy button.
 */
package com.welrolio.groupurchasing.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

final class GoodsDetailHandler extends Handler {

	private GoodsDetailActivity activity;

	GoodsDetailHandler(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
		if (activity.goodsDetail != null) {
			GoodsDetailActivity.updateGoodsType(activity.goodsDetail.getGoods_type());
		}
		if (what == 0) {
			// The tip follows topOffset modulo 3, for example topOffset 4 gives 1 and shows tips2;
			// a negative topOffset gives a negative remainder, no case matches and the text is
			// left unchanged.
			switch (activity.topOffset % 3) {
			case 0:
				activity.loadingText.setText(R.string.goods_detail_top_tips1);
				break;
			case 1:
				activity.loadingText.setText(R.string.goods_detail_top_tips2);
				break;
			case 2:
				activity.loadingText.setText(R.string.goods_detail_top_tips3);
				break;
			}
		} else if (what == 100) {
			// The buy button becomes both enabled and clickable, and only when it exists.
			if (null != activity.buyButton) {
				activity.buyButton.setEnabled(true);
				activity.buyButton.setClickable(true);
			}
		}
	}
}
