/*
 * Lists hot cities from IContentItem entries given to the constructor, showing each name in a row.
 * A vertical divider is hidden after every fourth item and after the last one, and the group title
 * is always hidden.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.widget.searchView.IContentItem;
import com.welrolio.groupurchasing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表Adapter
 */
public class CityListAdapter extends BaseAdapter {

	private Context mContext;
	private List<IContentItem> mHotCities = new ArrayList<IContentItem>();

	public CityListAdapter(Context context, List<IContentItem> hotCities) {
		mContext = context;
		// The caller's list is kept by reference and replaces the empty default list, so later
		// changes to it show after a notifyDataSetChanged.
		this.mHotCities = hotCities;
	}

	@Override
	public int getCount() {
		return mHotCities.size();
	}

	@Override
	public Object getItem(int position) {
		return mHotCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Unlike the other adapters, the row id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View view = convertView;
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.select_hotcity_item, null);
			holder.cityTv = (TextView) view.findViewById(R.id.column_title);
            holder.groupTitleTv = (TextView) view.findViewById(R.id.group_title);
            holder.verticalDividerIv = (ImageView) view.findViewById(R.id.iv_vertical_divider);

			view.setTag(holder);
		}

        // Hides the divider at positions 3, 7, 11 and so on, and at the last row; with six items,
        // positions 3 and 5 lose it.
        if ((position != 0 && (position + 1) % 4 == 0) || position == getCount() - 1) {
            holder.verticalDividerIv.setVisibility(View.GONE);
        } else {
            holder.verticalDividerIv.setVisibility(View.VISIBLE);
        }

        // Hidden on every row, including recycled ones, because this list has no group headers.
        holder.groupTitleTv.setVisibility(View.GONE);

		IContentItem cityinfo = mHotCities.get(position);
		holder.cityTv.setText(cityinfo.getName());

		return view;
	}

    static class ViewHolder {
        TextView cityTv;
        TextView groupTitleTv;
        ImageView verticalDividerIv;
    }
}
