/*
 * Lists search districts, each row showing the district name, whether it holds zones, and a
 * highlight on the selected position. setDatas replaces the list and the selected position
 * together and refreshes. A district with a non-empty zone list shows an arrow and stores its zone
 * count in a count view that stays invisible; a district without zones has its count cleared and
 * its arrow removed. The selected row gets a plain color background and the others get a selector
 * drawable.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.vo.SearchZoneInfo;
import com.welrolio.groupurchasing.vo.SearchZoneList;

import java.util.List;

public class SearchResultDistractAdapter extends BaseAdapter{

	private Context mContext;
	private List<SearchZoneInfo> searchZoneInfos;
	/**
	 * The default 0 is always replaced by the constructor argument.
	 */
	private int selectedItemPosition=0;
	
	
	public SearchResultDistractAdapter(Context mContext, List<SearchZoneInfo> searchZoneInfos, int selectedItemPosition) {
		this.mContext=mContext;
		this.searchZoneInfos=searchZoneInfos;
		this.selectedItemPosition=selectedItemPosition;
	}
	
	public void setDatas(List<SearchZoneInfo> searchZoneInfos, int selectedItemPosition) {
		this.searchZoneInfos=searchZoneInfos;
		this.selectedItemPosition=selectedItemPosition;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		
		// A null or empty list gives 0 rows, so the other methods are only called with a non-null
		// list.
		return (searchZoneInfos==null || searchZoneInfos.size()==0)?0:searchZoneInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return searchZoneInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder=null;
		
		if (null == convertView) {
			convertView=View.inflate(mContext, R.layout.item_popup_category, null);
			
			viewHolder=new ViewHolder();
			convertView.setTag(viewHolder);
			
			viewHolder.contentTextView=(TextView) convertView.findViewById(R.id.contentTextView);
			viewHolder.countTextview=(TextView) convertView.findViewById(R.id.countTextview);
			viewHolder.arrowImageView=(ImageView) convertView.findViewById(R.id.arrowImageView);  
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// String concatenation turns the name into text whatever its type.
		viewHolder.contentTextView.setText(""+searchZoneInfos.get(position).getDistrict_name());
		List<SearchZoneList> zoneLists = searchZoneInfos.get(position).getZone_list();
		// Example: a district with 3 zones shows the arrow and sets the count text to "3", which
		// stays invisible; a null list and an empty list both take the else branch.
		if (null != zoneLists && zoneLists.size() > 0) {
			viewHolder.arrowImageView.setVisibility(View.VISIBLE);
			//是否显示搜索结果数量
			viewHolder.countTextview.setText(""+zoneLists.size());
			viewHolder.countTextview.setVisibility(View.INVISIBLE);
		}else {
			// The count view's visibility is left unchanged here; only its text is cleared and the
			// arrow removed.
			viewHolder.countTextview.setText("");
			viewHolder.arrowImageView.setVisibility(View.GONE);
		}
		
		if (position == selectedItemPosition) {
			// The selected row gets a solid color; every other row gets the selector drawable
			// back, which also resets rows recycled from the selected one.
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_category_sub));
		}else {
			convertView.setBackgroundResource(R.drawable.list_item_category_selector);
		}
		
		return convertView;
	}
	
	
	private static class ViewHolder{
		TextView contentTextView;
		TextView countTextview;
		ImageView arrowImageView;
	}
	

}
