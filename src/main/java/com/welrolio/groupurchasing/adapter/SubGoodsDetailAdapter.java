/*
 * Lists the sub-goods of one goods item, one row per entry, showing its title and amount. Rows are
 * built from finish_goods_detail_list_item and reused through a ViewHolder kept in the row's tag.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.SubGood;

import java.io.Serializable;
import java.util.List;

public class SubGoodsDetailAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference as passed in; the adapter has no setter, so a new list needs a new
	 * adapter.
	 */
	private List<SubGood> mSubGoods;

	public SubGoodsDetailAdapter(Context context, List<SubGood> subGoods) {
		this.mContext = context;
		this.mSubGoods = subGoods;
		this.mInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {

		return mSubGoods == null ? 0 : mSubGoods.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns the Integer 0 rather than null.
		return mSubGoods == null ? 0 : (Serializable) mSubGoods.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rootView = null;
		ViewHolder holder;

		// Binds only when the context and list exist and the position is inside the list;
		// otherwise rootView stays null and that null is returned.
		if (this.mContext != null && this.mSubGoods != null
				&& !this.mSubGoods.isEmpty() && this.mSubGoods.size() > position) {
			if (convertView == null) {
				holder = new ViewHolder();
				rootView = this.mInflater.inflate(
						R.layout.finish_goods_detail_list_item, parent, false);
				holder.subGoodTitle = (TextView) rootView
						.findViewById(R.id.subgood_title);
				holder.subGoodAmount = (TextView) rootView
						.findViewById(R.id.subgood_amount);
				rootView.setTag(holder);
			} else {
				rootView = convertView;
				holder = (ViewHolder) rootView.getTag();
			}

			SubGood subGood = mSubGoods.get(position);
			// Concatenating with "" turns any value type into text before it reaches setText.
			holder.subGoodTitle.setText("" + subGood.getSubTitle());
			holder.subGoodAmount.setText("" + subGood.getSubAmount());
		}

		return rootView;
	}

	class ViewHolder {
		TextView subGoodTitle;
		TextView subGoodAmount;
	}
}
