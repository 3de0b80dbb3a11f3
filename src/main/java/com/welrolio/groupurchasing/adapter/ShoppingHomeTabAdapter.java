/*
 * Fills a grid with centred TextViews built in code, one per Categories entry, each showing its
 * subcategory name. setData swaps in a new list and redraws the grid.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.vo.Categories;

import java.util.ArrayList;

/**
 * Grid cell of the shopping home's category tabs: the second-level category's name.
 */
public class ShoppingHomeTabAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<Categories> categories;

	private PictureUtils pictureUtils;

	private BitmapDisplayConfig config;

	public ShoppingHomeTabAdapter(Context mContext, ArrayList<Categories> categories,
			PictureUtils pictureUtils, BitmapDisplayConfig config) {
		this.mContext = mContext;
		this.categories = categories;
		this.pictureUtils = pictureUtils;
		this.config = config;
	}

	@Override
	public int getCount() {
		// The list must be non-null by the time the grid asks for the count, as no null check is
		// made here.
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every view this adapter returns is a TextView, so a recycled convertView can be cast
		// directly.
		TextView name = (TextView) convertView;
		if (name == null) {
			name = new TextView(mContext);
			name.setGravity(Gravity.CENTER);
			// setPadding takes pixels, so the 16 above and below is not scaled by screen density.
			name.setPadding(0, 16, 0, 16);
		}
		name.setText(categories.get(position).getSubcategory_name());
		return name;
	}

	public void setData(ArrayList<Categories> categories) {
		// The new list is kept by reference, not copied.
		this.categories = categories;
		notifyDataSetChanged();
	}
}
