/*
 * Shows subcategory names as a selectable grid that, when there are more than eight, collapses to
 * eight cells with the last one turned into an expand icon. Two fields drive every bind: showAll
 * decides whether the list is cut to eight, and selected marks the highlighted position. setData,
 * setShowAll and setSelected change these and redraw, and choosing a position past 6 forces the
 * grid open so the selected cell is a visible name.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.vo.updatedata.FinalCategory;

import java.util.List;

public class ShoppingSubGridAdapter extends BaseAdapter {

	private List<FinalCategory> list;

	private Context context;

	private int color;

	private int selectedColor;

	/**
	 * Index in list of the highlighted category; it starts at the first entry.
	 */
	private int selected = 0;

	private boolean showAll;

	public ShoppingSubGridAdapter(Context context) {
		this.context = context;
		color = context.getResources().getColor(R.color.tv_list_title);
		selectedColor = context.getResources().getColor(R.color.white);
	}

	@Override
	public int getCount() {
		// 未展开时最多显示8个
		int count = list == null ? 0 : list.size() > 8 ? showAll ? list.size()
				: 8 : list.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// While collapsed, position 7 returns -1 so a click on that cell can be recognised by its
		// id; other positions return their index.
		return !showAll && position == 7 ? -1 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.grid_item_shopping_sub, null);
			holder.tv = (TextView) convertView
					.findViewById(R.id.tv_griditem_shopping);
			holder.iv = (ImageView) convertView
					.findViewById(R.id.iv_griditem_shopping);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 未展开时第8个位置显示展开图标
		if (!showAll && position == 7 && list.size() > 8) {
			holder.tv.setVisibility(View.GONE);
			holder.iv.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.drawable.bg_grid_item_shopping);
		} else {
			holder.tv.setText(list.get(position).getChildcategory_name());
			holder.tv.setVisibility(View.VISIBLE);
			holder.iv.setVisibility(View.GONE);
			if (selected == position) {
				convertView
						.setBackgroundResource(R.drawable.bg_grid_item_shopping_selected);
				holder.tv.setTextColor(selectedColor);
			} else {
				convertView
						.setBackgroundResource(R.drawable.bg_grid_item_shopping);
				holder.tv.setTextColor(color);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv;

		ImageView iv;
	}

	public void setData(List<FinalCategory> list, int position) {
		this.list = list;
		// Only positions 0 to 6 stay visible names while collapsed, so a selection of 7 or more
		// opens the grid, and any smaller one collapses it.
		this.showAll = position > 6;
		this.selected = position;
		notifyDataSetChanged();
	}

	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
		notifyDataSetChanged();
	}

	public void setSelected(int position) {
		// This only ever opens the grid; a smaller position leaves the current showAll as it is.
		if (position > 6) {
			showAll = true;
		}
		this.selected = position;
		notifyDataSetChanged();
	}
}
