/*
 * Adapter for the three-row sort popup in CinemaListActivity. It reports exactly 3 rows, so items
 * needs at least 3 entries. The row at selectedIndex gets a fixed background resource and white
 * text, and every other row has its background removed and tv_popup text colour. Click handlers
 * set selectedIndex directly.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import java.util.ArrayList;

final class CinemaSubFilterAdapter extends BaseAdapter {

	int selectedIndex = 0;
	private CinemaListActivity activity;
	private ArrayList<String> items;

	public CinemaSubFilterAdapter(CinemaListActivity activity,
			ArrayList<String> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return 3;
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
		// Each row view is inflated once; later calls reuse the holder stored in the tag.
		if (convertView == null) {
			holder = new CinemaItemViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_sort_pop_view, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.item_text);
			convertView.setTag(holder);
		} else {
			holder = (CinemaItemViewHolder) convertView.getTag();
		}

		String item = items.get(position);
		holder.textView.setText(item);
		if (selectedIndex == position) {
			holder.textView.setBackgroundResource(2130837582);
			holder.textView.setTextColor(activity.getResources().getColor(
					R.color.white));

		} else {
			// A resource id of 0 clears the background, so a recycled row that was selected before
			// loses its highlight.
			holder.textView.setBackgroundResource(0);
			holder.textView.setTextColor(activity.getResources().getColor(
					R.color.tv_popup));

		}
		return convertView;
	}
}
