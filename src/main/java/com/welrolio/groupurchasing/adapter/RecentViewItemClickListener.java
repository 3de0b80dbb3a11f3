/*
 * Handles a tap on a recently viewed goods row in one of two ways, depending on the adapter's
 * editMode. In edit mode it only flips the row's check box, which fires any check-change listener
 * attached to that box. Otherwise it copies fields from the row's GoodsDetail into a new
 * NormalGoods and opens GoodsDetailActivity with it under "myGoods".
 */
package com.welrolio.groupurchasing.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.List;

final class RecentViewItemClickListener implements View.OnClickListener {

	private RecentViewListAdapter adapter;
	private RecentViewGoodsHolder holder;
	private int position;

	RecentViewItemClickListener(RecentViewListAdapter adapter,
			RecentViewGoodsHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onClick(View v) {
		// In edit mode the tap toggles the check box and opens nothing.
		if (adapter.editMode) {
			boolean isChecked = holder.checkBox.isChecked();
			holder.checkBox.setChecked(!isChecked);
		} else {
			// The position captured when the listener was built indexes goodsList, so the list
			// must still hold that position when the tap arrives.
			GoodsDetail goodsDetail = adapter.goodsList.get(position);

			List<Image> imageList = goodsDetail.getImages();
			String product = goodsDetail.getProduct();
			String title = goodsDetail.getTitle();
			String shortTitle = goodsDetail.getShort_title();
			String goodsId = goodsDetail.getGoods_id();
			String price = goodsDetail.getPrice();
			String valueStr = goodsDetail.getValue();

			NormalGoods myGoods = new NormalGoods();
			myGoods.setProduct(product);
			myGoods.setShort_title(shortTitle);
			myGoods.setImages(imageList);
			myGoods.setTitle(title);
			myGoods.setPrice(price);
			myGoods.setValue(valueStr);
			myGoods.setGoods_id(goodsId);
			// The detail's goods_show_type is what becomes goods_type on the new object.
			myGoods.setGoods_type(goodsDetail.getGoods_show_type());
			// The lottery flag is copied from if_join only for show type "3". For other types it
			// stays unset on the new object.
			if ("3".equals(goodsDetail.getGoods_show_type())) {
				myGoods.setIs_lottery(goodsDetail.getIf_join());
			}

			Intent intent = new Intent(adapter.activity,
					GoodsDetailActivity.class);
			intent.putExtra("myGoods", myGoods);
			adapter.activity.startActivity(intent);
		}
	}

}
