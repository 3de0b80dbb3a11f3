/*
 * Shows zone names in the popup category row layout, with each row's arrow and count parts hidden.
 * setDatas swaps the list reference and requests a redraw, and getView reads the name by position
 * from that list.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.vo.SearchZoneList;

import java.util.List;

public class SearchResultZoneListAdapter extends BaseAdapter{
	private List<SearchZoneList> SearchZoneLists;
	private Context mContext;
	
	public SearchResultZoneListAdapter(Context context, List<SearchZoneList> searchZoneInfos) {
		mContext = context;
		SearchZoneLists = searchZoneInfos;
	}

	public void setDatas(List<SearchZoneList> searchZoneInfos) {
		this.SearchZoneLists = searchZoneInfos;
		// 通知UI更新。
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return SearchZoneLists==null||SearchZoneLists.size()==0 ? 0 : SearchZoneLists.size();
	}

	@Override
	public Object getItem(int position) {
		return SearchZoneLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_popup_category, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.contentTextView = (TextView) convertView.findViewById(R.id.contentTextView);
			holder.countTextview = (TextView) convertView.findViewById(R.id.countTextview);
			holder.arrowImageView = (ImageView) convertView.findViewById(R.id.arrowImageView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.contentTextView.setText("" + SearchZoneLists.get(position).getZone_name());
		// The arrow is removed from layout, while INVISIBLE keeps the count's space, so the name
		// stays where it would sit if a count were shown.
		holder.arrowImageView.setVisibility(View.GONE);
		holder.countTextview.setVisibility(View.INVISIBLE);
		// The click-feedback background is set on every call, so recycled views get it too.
		convertView.setBackgroundResource(R.drawable.list_view_item_click);
		
		return convertView;
	}
	private static class ViewHolder {
		
		/**
		 * Holds the row's child views so findViewById runs only on first inflation.
		 */
		TextView contentTextView, countTextview;
		ImageView arrowImageView;
	}

}
