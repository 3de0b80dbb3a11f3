/*
 * Binds GroupBuyTicket entries to the same sliding-drawer row layout used for food goods, filling
 * the title, a price prefixed with the yuan sign and a bought count. The constructor passes its
 * list through setData, which keeps the caller's list or an empty one for null. Each recycled row
 * reuses its ViewHolder from the view tag.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.movie.GroupBuyTicket;

import java.util.ArrayList;

/**
 * 电影附近的 {@link SlidingDrawer} 数据适配器
 */
public class NearBySlidingDrawerCinemaAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<GroupBuyTicket> mBuyTickets = new ArrayList<GroupBuyTicket>();
	private Context mContext;

	public NearBySlidingDrawerCinemaAdapter(Context context, ArrayList<GroupBuyTicket> Tickets) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		setData(Tickets);
	}

	/**
	 * Replaces the held reference without notifying, so callers that change data after the list is
	 * shown must call notifyDataSetChanged themselves.
	 */
	public void setData(ArrayList<GroupBuyTicket> goods) {
		if (goods != null) {
			this.mBuyTickets = goods;
		} else {
			this.mBuyTickets = new ArrayList<GroupBuyTicket>();
		}
	}

	@Override
	public int getCount() {
		return mBuyTickets.size();
	}

	@Override
	public Object getItem(int position) {
		return mBuyTickets.get(position);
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
		GroupBuyTicket foodGoods = mBuyTickets.get(position);
		viewHolder.short_message.setText("" + foodGoods.getGoods_title());
		viewHolder.item_shop_price_tv.setText("￥" + foodGoods.getPrice());
		// A null bought value falls back to "0" so the formatted string always gets an argument; a
		// ticket with null bought shows the same text as one with 0.
		if (foodGoods.getBought() != null) {
			viewHolder.already_buy_count.setText(mContext.getString(R.string.near_by_map_alreayd_by,
					foodGoods.getBought()));
		} else {
			viewHolder.already_buy_count.setText(mContext.getString(R.string.near_by_map_alreayd_by, "0"));
		}
		// Tickets have no original price; INVISIBLE hides that view but keeps its layout space in
		// the shared row.
		viewHolder.original_price_tv.setVisibility(View.INVISIBLE);
		return convertView;
	}

	private class ViewHolder {
		TextView short_message;
		TextView item_shop_price_tv;
		TextView original_price_tv;
		TextView already_buy_count;
	}

}
