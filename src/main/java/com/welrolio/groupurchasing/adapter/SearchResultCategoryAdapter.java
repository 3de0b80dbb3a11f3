/*
 * Lists search result categories and marks one of them as selected. The constructor and setDatas
 * both take the list together with the selected position, and setDatas also refreshes the view.
 * getView gives the row at the selected position the selected drawable and white text, and gives
 * every other row no background and the tv_popup color.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.vo.SearchCategoryInfo;

import java.util.List;

public class SearchResultCategoryAdapter extends BaseAdapter {

	private Context mContext;
	private List<SearchCategoryInfo> searchCategoryInfos;
	/**
	 * Index into the list; a value outside it, such as -1, leaves every row unselected.
	 */
	private int selectedItemPosition;
	
	public SearchResultCategoryAdapter(Context mContext, List<SearchCategoryInfo> searchCategoryInfos, int selectedItemPosition) {
		this.mContext=mContext;
		this.searchCategoryInfos=searchCategoryInfos;
		this.selectedItemPosition=selectedItemPosition;
	}
	

	public void setDatas(List<SearchCategoryInfo> searchCategoryInfos, int selectedItemPosition) {
		this.searchCategoryInfos=searchCategoryInfos;
		this.selectedItemPosition=selectedItemPosition;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		// A null or empty list gives 0 rows, so getView and getItem are only reached with a
		// non-null list.
		return (searchCategoryInfos == null || searchCategoryInfos.size()==0)?0:searchCategoryInfos.size();
	}

	@Override
	public Object getItem(int position) {
		
		return searchCategoryInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		
		if (null == convertView) {
			convertView=View.inflate(mContext, R.layout.item_search_result_sort, null);
			
			viewHolder=new ViewHolder();
			convertView.setTag(viewHolder);
			
			viewHolder.tv_sort_name=(TextView) convertView.findViewById(R.id.tv_sort_name);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		viewHolder.tv_sort_name.setText(Tools.notShowEmptyCharacter(searchCategoryInfos.get(position).getCategory_name()));
		
		// Both branches set the background and text color because a recycled row may still carry
		// the selected styling from an earlier position.
		if (position == selectedItemPosition) {
			viewHolder.tv_sort_name.setBackgroundResource(R.drawable.bg_sort_selected);
			viewHolder.tv_sort_name.setTextColor(mContext.getResources().getColor(R.color.white));
		}else {
			// Resource id 0 removes the background.
			viewHolder.tv_sort_name.setBackgroundResource(0);
			viewHolder.tv_sort_name.setTextColor(mContext.getResources().getColor(R.color.tv_popup));
		}
		
		return convertView;
	}

	private static class ViewHolder{
		TextView tv_sort_name;
	}

}
