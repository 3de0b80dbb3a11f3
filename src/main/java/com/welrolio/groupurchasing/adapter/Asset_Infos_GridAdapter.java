/*
 * Fills a grid of balance labels, with an optional number shown in each cell. The cell count
 * follows the text list. Numbers appear only when the number list has exactly as many entries as
 * the text list, so labels can show before the numbers arrive.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import java.util.ArrayList;
import java.util.List;

public class Asset_Infos_GridAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mTexts = new ArrayList<String>();
	private List<String> mNums = new ArrayList<String>();

	public Asset_Infos_GridAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setmNums(List<String> nums) {
		this.mNums = nums;
		notifyDataSetChanged();
	}

	/**
	 * Does not refresh the grid. A later setmNums call triggers the redraw.
	 */
	public void setmTexts(List names) {
		this.mTexts = names;
	}

	@Override
	public int getCount() {
		return mTexts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(mContext, R.layout.layout_aseetinfos_griditem,
				null);
		TextView tv_balance_num = (TextView) view
				.findViewById(R.id.tv_balance_num);
		TextView tv_balance = (TextView) view.findViewById(R.id.tv_balance);
		View horizanal_split_line = view
				.findViewById(R.id.horizanal_split_line);

		// The last cell hides its split line. Views are never reused, so the other cells keep
		// theirs.
		if (position == mTexts.size() - 1) {
			horizanal_split_line.setVisibility(View.GONE);
		}

		tv_balance.setText(mTexts.get(position));
		// With three texts and two numbers, every cell hides its number instead of showing a
		// partial set.
		if (mNums.size() == mTexts.size() && mNums.size() > 0) {
			tv_balance_num.setVisibility(View.VISIBLE);
			tv_balance_num.setText(mNums.get(position));
		} else {
			tv_balance_num.setVisibility(View.GONE);
		}

		return view;
	}

}
