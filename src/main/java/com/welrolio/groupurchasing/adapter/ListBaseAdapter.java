/*
 * Abstract list adapter that holds a context and a typed list for subclasses, which supply
 * getView. It counts, fetches and edits items, and refreshes the view after each edit.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter的基类
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> listData;
	
	
	public List<T> getListData() {
		return listData;
	}

	public void setListData(List<T> listData) {
		// A null list becomes a new empty one, so getCount never sees null; a non-null list is
		// kept by reference, so add and clear calls change the caller's list too.
		this.listData = (listData == null) ? new ArrayList<T>() : listData;
	}

	
	public ListBaseAdapter(Context context, List<T> datas) {
		mContext = context;
		setListData(datas);
	}
	
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public T getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 加载更多。
	public void addMoreItems(List<T> more) {
		listData.addAll(more);
		notifyDataSetChanged();
	}

	// 清除所有
	public void removeAllItems() {
		listData.clear();
		notifyDataSetChanged();
	}

	// 根据位置删除某个
	public T removeItemByPosition(int position) {
		T t = null;
		// An out-of-range position returns null without a refresh; for example, position 3 on a
		// three-item list.
		if (listData != null && position >= 0 && position < listData.size()) {
			t = listData.remove(position);
			notifyDataSetChanged();
		}
		return t;
	}


}
