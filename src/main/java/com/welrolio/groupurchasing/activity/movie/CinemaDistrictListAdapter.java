/*
 * Adapter for the cinema type list in CinemaListActivity's popup. It reports exactly 4 rows
 * whatever the list size, so the items list needs at least 4 entries or getItem and getView go out
 * of bounds. Each row shows its name with the subtitle hidden, shows the brand icon only on the
 * "品牌影院" row, and marks the row at selectedIndex with the app_white colour instead of white.
 * selectedIndex is package-visible so click handlers can change it before asking the list to
 * redraw.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import java.util.ArrayList;

final class CinemaDistrictListAdapter extends BaseAdapter {

	int selectedIndex = 0;

	private ArrayList<String> items;
	private CinemaListActivity activity;

	public CinemaDistrictListAdapter(CinemaListActivity activity,
			ArrayList<String> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CinemaItemViewHolder holder;
		// Rows are inflated once and reused: the holder cached in the view's tag keeps getView
		// from calling findViewById again on recycled rows.
		if (convertView == null) {
			holder = new CinemaItemViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_movie_pop_fileter, null);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.districts_item_container);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.districts_item_name);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.dostricts_item_subtitle);
			holder.brandIcon = (ImageView) convertView
					.findViewById(R.id.district_item_brand_icon);
			convertView.setTag(holder);
		} else {
			holder = (CinemaItemViewHolder) convertView.getTag();
		}

		String name = items.get(position);
		holder.nameView.setText(name);
		holder.subtitleView.setVisibility(View.GONE);
		// The icon's visibility is set on both branches because a recycled row may still show the
		// icon from its previous position.
		if (!"品牌影院".equals(name)) {
			holder.brandIcon.setVisibility(View.GONE);
		} else {
			holder.brandIcon.setVisibility(View.VISIBLE);
		}
		if (selectedIndex == position) {
			holder.container.setBackgroundColor(activity.getResources()
					.getColor(R.color.app_white));
		} else {
			holder.container.setBackgroundColor(activity.getResources()
					.getColor(R.color.white));
		}
		return convertView;
	}
}
