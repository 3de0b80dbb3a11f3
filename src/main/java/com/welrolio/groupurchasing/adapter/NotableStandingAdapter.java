/*
 * Lists NotableStanding names, with an icon shown only beside the first row. setData stores the
 * caller's list and refreshes. getView inflates layout_notable_standing once per recycled view and
 * keeps its two child views in a ViewHolder tag.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.NotableStanding;

import java.util.List;

public class NotableStandingAdapter extends BaseAdapter {

	private List<NotableStanding> mNotableStandings;
	private Context mContext;

	public NotableStandingAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<NotableStanding> notableStandings) {
		// Holds the list by reference, so the caller's later edits appear on the next refresh.
		this.mNotableStandings = notableStandings;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public Object getItem(int position) {

		return mNotableStandings.get(position);
	}

	@Override
	public int getCount() {

		return mNotableStandings.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotableStanding notableStanding = mNotableStandings.get(position);
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_notable_standing, null);
			viewHolder = new ViewHolder();
			viewHolder.notableStandingIconIv = (ImageView) convertView.findViewById(R.id.iv_notable_standing);
			viewHolder.notableStandingTv = (TextView) convertView.findViewById(R.id.tv_notable_standing);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (notableStanding != null) {
			// Position 0 shows the icon and every other row hides it with INVISIBLE, which keeps
			// its space so the names start at the same place; both branches are needed because
			// views are recycled.
			if (position == 0) {
				viewHolder.notableStandingIconIv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.notableStandingIconIv.setVisibility(View.INVISIBLE);
			}
			viewHolder.notableStandingTv.setText(notableStanding.getName());
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView notableStandingIconIv;
		TextView notableStandingTv;
	}
}
