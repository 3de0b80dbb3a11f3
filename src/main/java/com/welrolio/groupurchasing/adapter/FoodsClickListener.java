/*
 * Routes taps inside the group-buy business list by view id, using the clicked view's tag as that
 * row's data. The business item opens BranchDetailActivity for the Foods tag's fd_id. The show-all
 * control marks that Foods as loadMore and refreshes the whole list. A goods frame opens
 * GoodsDetailActivity with its FoodGoods tag. Each handled id records its own RecordUtils event,
 * and any other id is ignored.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BranchDetailActivity;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.updatedata.FoodGoods;
import com.welrolio.groupurchasing.vo.updatedata.Foods;

final class FoodsClickListener implements OnClickListener {
	FoodsClickListener(GroupbuyBusinessListAdapter adapter) {
		this.adapter = adapter;
	}

	private GroupbuyBusinessListAdapter adapter;

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.adapter_groupbuy_business_item: {
				RecordUtils.onEvent(adapter.context,R.string.myfragment_buy_detail);				
				// The tag must be a Foods for this id and a FoodGoods for the goods frame; any
				// other tag type throws ClassCastException.
				Foods foods = (Foods) v.getTag();
				Intent intent = new Intent(adapter.context, BranchDetailActivity.class);
				intent.putExtra("extra_from", "groupbuyFragment");
				intent.putExtra("fd_id", foods.getFd_id());
				adapter.context.startActivity(intent);
			}
				break;
			case R.id.adapter_groupbuy_business_show: // 显示商家所有团购商品
			{
				Foods foods = (Foods) v.getTag();
				// The flag is set on the tagged Foods object itself, so it is still set when the
				// list is rebuilt by notifyDataSetChanged.
				foods.setLoadMore(true);
				RecordUtils.onEvent(adapter.context,R.string.groupbuyFragment_buyall);				
				adapter.notifyDataSetChanged();
			}

				break;
			case R.id.adapter_groupbuy_business_item_goods_frameLayout: {
				RecordUtils.onEvent(adapter.context,R.string.groupbuyFragment_detail);				
				Intent it = new Intent();
				it.setClass(adapter.context, GoodsDetailActivity.class);
				FoodGoods foodGoods = (FoodGoods) v.getTag();
				it.putExtra("fd_id", foodGoods.getFd_id());
				it.putExtra("myGoods", foodGoods);
				// The lat and lng extras carry the adapter's sortOrder and regionId values as they
				// stand.
				it.putExtra("lat", adapter.sortOrder);
				it.putExtra("lng", adapter.regionId);
				it.putExtra("extra_from", "extra_from_nearby");
				adapter.context.startActivity(it);
			}
				break;
			default:
				break;
		}
	}
}
