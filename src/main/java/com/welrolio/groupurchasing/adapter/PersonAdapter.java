/*
 * Shows the fixed choices from the meals_number string array as grid cells and highlights the cell
 * at index selected. The selection is stored as a zero-based position and exchanged as a string
 * through getSelectedId and setSelectedId.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

public class PersonAdapter extends BaseAdapter {
	private String[] persons;
	private int selected = 0;
	private Context context;

	public PersonAdapter(Context context) {
		this.context = context;
		persons = this.context.getResources().getStringArray(R.array.meals_number);
	}

	@Override
	public int getCount() {
		return (persons == null) ? 0 : persons.length;
	}

	@Override
	public Object getItem(int position) {
		return persons[position];
	}

	@Override
	public long getItemId(int position) {
		// Ids are one-based, so position 0 reports id 1.
		return position + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.popup_filter_grid_item, null);
			tv = (TextView) convertView.findViewById(R.id.tv_filter_griditem);
			// The tag holds the TextView itself rather than a holder object.
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		tv.setText(getItem(position).toString());
		// Setting selected both ways keeps recycled cells from keeping a stale highlight.
		if (position == selected) {
			tv.setSelected(true);
		} else {
			tv.setSelected(false);
		}
		return convertView;
	}

	public void setSelected(int selected) {
		this.selected = selected;
		notifyDataSetChanged();
	}

	
	/**
	 * 返回选中的id  -1表示未选中
	 */
	public String getSelectedId() {
		return (selected == -1) ? "" : ("" + selected);
	}
	
	/**
	 * 返回选中项的名称
	 */
	public String getSelectedName(){
		// The bounds check makes -1 or any out-of-range index return an empty name.
		return (selected < 0 || selected >= persons.length) ? "" : persons[selected];
	}
	
	/**
	 * 设置选中的id  id为空时选中第0项
	 */
	public void setSelectedId(String id){
		// An empty or null id selects index 0. A non-numeric id makes Integer.parseInt throw
		// NumberFormatException, and an out-of-range number highlights no cell.
		int i = 0;
		if (!TextUtils.isEmpty(id)) {
			i = Integer.parseInt(id);
		}
		setSelected(i);
	}
}
