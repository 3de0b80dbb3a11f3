/*
 * Binds a list of FoodGoods to rows of the shared sliding-drawer item layout, showing a title, the
 * current price, a bought count and a struck-through original price. The constructor routes its
 * list through setData, so the adapter never holds null. Each row's views are kept in a ViewHolder
 * stored as the view's tag and reused when the view is recycled.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.vo.updatedata.FoodGoods;

import java.util.ArrayList;

/**
 * 附近的 {@link SlidingDrawer} 数据适配器
 */
public class NearBySlidingDrawerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<FoodGoods> goods = new ArrayList<FoodGoods>();
	private Context mContext;

	public NearBySlidingDrawerAdapter(Context context, ArrayList<FoodGoods> goods) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		setData(goods);
	}

	/**
	 * Keeps the caller's list itself rather than a copy and does not call notifyDataSetChanged, so
	 * a caller swapping data after the list is shown must notify the adapter; null becomes an
	 * empty list and getCount returns 0.
	 */
	public void setData(ArrayList<FoodGoods> goods) {
		if (goods != null) {
			this.goods = goods;
		} else {
			this.goods = new ArrayList<FoodGoods>();
		}
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_near_by_slidingdrawer, null);
			viewHolder = new ViewHolder();
			viewHolder.short_message = (TextView) convertView.findViewById(R.id.short_message);
			viewHolder.item_shop_price_tv = (TextView) convertView.findViewById(R.id.item_shop_price_tv);
			viewHolder.original_price_tv = (TextView) convertView.findViewById(R.id.original_price_tv);
			viewHolder.already_buy_count = (TextView) convertView.findViewById(R.id.already_buy_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An empty or null short title falls back to the full title, and the "" + concatenation
		// below hands setText a string whatever type each getter returns.
		FoodGoods foodGoods = goods.get(position);
		String shortTitle = foodGoods.getShort_title();
		if (TextUtils.isEmpty(shortTitle)) {
			shortTitle = foodGoods.getTitle();
		}
		viewHolder.short_message.setText("" + shortTitle);
		viewHolder.item_shop_price_tv.setText("" + foodGoods.getPrice());
		viewHolder.already_buy_count.setText(mContext.getString(R.string.near_by_map_alreayd_by,
				"" + foodGoods.getBought()));
		viewHolder.original_price_tv.setText("" + foodGoods.getValue());
		// OR-ing in the strike-through flag keeps the paint's other flags, and setting it again on
		// a recycled view that already has it changes nothing.
		viewHolder.original_price_tv.getPaint().setFlags(viewHolder.original_price_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// Runs after the original price text and strike-through are set, so whatever it changes on
		// that view is what the row finally shows.
		CommonUtils.dealActivities(mContext, viewHolder.original_price_tv,foodGoods.getL_content(),foodGoods.getValue());
		return convertView;
	}

	private class ViewHolder {
		TextView short_message;
		TextView item_shop_price_tv;
		TextView original_price_tv;
		TextView already_buy_count;
	}

}
