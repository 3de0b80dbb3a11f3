/*
 * Shows each second-level category's name in a reusable row and reports taps through
 * OnItemClickListener. getView inflates a row only the first time, keeps its TextView in the view
 * tag, and rebinds the text and the click handler on every call. The list is held by reference, so
 * a caller that changes it must call notifyDataSetChanged for the grid to follow.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.SecondCategoryEntity;

import java.util.List;

/**
 * Grid of a category page's subcategories; tapping one hands its entry to the listener.
 */
public class CateSubCategoryAdapter extends BaseAdapter {

	public interface OnItemClickListener {
		void onItemClickListener(SecondCategoryEntity entity);
	}

	private Context context;
	private List<SecondCategoryEntity> list;
	private OnItemClickListener listener;

	public CateSubCategoryAdapter(Context context, List<SecondCategoryEntity> list, OnItemClickListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView still index the list directly.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_second_category_list, null);
			tv = (TextView) convertView.findViewById(R.id.tv_category_name);
			// The tag holds the TextView so that a recycled row can skip findViewById.
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		final SecondCategoryEntity entity = list.get(position);
		tv.setText(entity.getCate_name());
		// A fresh handler is attached on every bind, so a recycled row reports the entity it now
		// shows, not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null listener a tap does nothing.
				if (listener != null) {
					listener.onItemClickListener(entity);
				}
			}
		});
		return convertView;
	}
}
