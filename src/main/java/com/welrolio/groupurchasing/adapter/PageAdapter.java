package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a list filled page by page: subclasses bind a row in getAdapterView, and the pages
 * are appended with addMoreItems or dropped with removeAllItems.
 */
public abstract class PageAdapter<T> extends BaseAdapter {

	protected List<T> listData = new ArrayList<T>();

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getAdapterView(position, convertView, parent);
	}

	protected abstract View getAdapterView(int position, View convertView, ViewGroup parent);

	public void addMoreItems(List<T> more) {
		if (listData == null) {
			listData = new ArrayList<T>();
		}
		listData.addAll(more);
		notifyDataSetChanged();
	}

	public void removeAllItems() {
		if (listData != null) {
			listData.clear();
		}
		notifyDataSetChanged();
	}
}
