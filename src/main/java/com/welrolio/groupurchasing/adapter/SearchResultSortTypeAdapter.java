/*
 * Turns a list of sort options into one-line rows and highlights one row by position. setDatas
 * replaces the list and the selected index together and requests a redraw, and getView compares
 * each row's position with that index to pick the highlighted or plain styling.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.vo.SearchResultSortType;

import java.util.List;

public class SearchResultSortTypeAdapter extends BaseAdapter {
	private List<SearchResultSortType> searchResultSortType;
	/**
	 * Row index to highlight; starts at the first row, and a value outside 0..count-1 highlights
	 * no row.
	 */
	private int selectedItemPosition=0;//选中的默认位置
	private Context mContext;
	
	public SearchResultSortTypeAdapter(Context context, List<SearchResultSortType> searchZoneInfos) {
		mContext = context;
		searchResultSortType = searchZoneInfos;
	}

	public void setDatas(List<SearchResultSortType> searchResultSortType,int selectedItemPosition ) {
		this.searchResultSortType = searchResultSortType;
		this.selectedItemPosition = selectedItemPosition; 
		// 通知UI更新。
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		// Null and empty lists both count as zero rows.
		return searchResultSortType==null||searchResultSortType.size()==0 ? 0 : searchResultSortType.size();
	}

	@Override
	public Object getItem(int position) {
		return searchResultSortType.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_search_result_sort, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.tv_sort_name = (TextView) convertView.findViewById(R.id.tv_sort_name);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// String concatenation makes the argument a String, so a null sort text appears as the
		// word null.
		holder.tv_sort_name.setText("" + searchResultSortType.get(position).getSortTypeString());
        // Both branches set background and text color so a recycled row that was highlighted loses
        // that look.
        if(position==selectedItemPosition){
        	holder.tv_sort_name.setBackgroundResource(R.drawable.bg_sort_selected);
        	holder.tv_sort_name.setTextColor(mContext.getResources().getColor(R.color.white));
        	
        }else{
        	holder.tv_sort_name.setBackgroundResource(0);
        	holder.tv_sort_name.setTextColor(mContext.getResources().getColor(R.color.tv_popup));
        }
		return convertView;
	}
	private static class ViewHolder {

		TextView tv_sort_name;
	}

}
