/*
 * Opens the detail page for a goods item recommended on a goods detail page. Tapping the
 * recommendation for the goods already shown does nothing, so the same page is not stacked again.
 * Otherwise it copies the recommendation's id, product, distance, value, price and images into a
 * new NormalGoods. It then starts GoodsDetailActivity with that goods and the current page's
 * coordinates.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.entity.GroupRecommend;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

final class RecommendClickListener implements OnClickListener {
	RecommendClickListener(GroupBuyAdapter adapter, GroupRecommend recommend) {
		this.adapter = adapter;
		this.recommend = recommend;
	}

	private GroupBuyAdapter adapter;
	private GroupRecommend recommend;

	@Override
	public final void onClick(View v) {
		String oldId = recommend.getGoods_id();
		if (!oldId.equals(adapter.goodsDetail.getGoods_id())) {

			NormalGoods goods = new NormalGoods();
			goods.setGoods_id(oldId);
			goods.setProduct(recommend.getProduct());
			goods.setDistance(recommend.getDistance());
			goods.setValue(recommend.getValue());
			goods.setPrice(recommend.getPrice());
			goods.setImages(recommend.getImages());
			Intent it = new Intent(adapter.activity, GoodsDetailActivity.class);
			it.putExtra("myGoods", goods);
			// The cast requires adapter.activity to be a GoodsDetailActivity, whose latitude and
			// longitude carry over to the next page.
			it.putExtra("lat", ((GoodsDetailActivity) adapter.activity).latitude);
			it.putExtra("lng", ((GoodsDetailActivity) adapter.activity).longitude);
			adapter.activity.startActivity(it);

		}
	}
}
