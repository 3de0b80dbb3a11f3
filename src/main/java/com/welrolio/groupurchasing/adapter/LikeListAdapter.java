/*
 * Lays out LikeCate category names as fixed-width cells sized from the screen width. With more
 * than three items, each cell is the screen width divided by itemScare, so about 3.5 cells fill
 * the screen by default. With three or fewer, the width is split evenly and the text gets side
 * margins.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.travel.LikeCate;

import java.util.ArrayList;
import java.util.List;

public class LikeListAdapter extends BaseAdapter {

	private Context mContext;
	private List<LikeCate> mData = new ArrayList<LikeCate>();
	private final int width;
	private double itemScare = 3.5;

	public LikeListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		// The context is cast to Activity to read the display width, so a non-Activity context
		// throws ClassCastException.
		width = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
	}
	
	public void setItemScare(double itemScare){
		this.itemScare = itemScare;
	}
	
	public void setData(List<LikeCate> mData){
		this.mData.clear();
		// Items are copied into the adapter's own list, so later changes to the caller's list do
		// not reach it; a null argument makes addAll throw.
		this.mData.addAll(mData);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view without a holder tag is treated like a missing view and inflated again.
		if(convertView == null || convertView.getTag() == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_likelist_item, null);
			holder.tv_look_like = (TextView) convertView.findViewById(R.id.tv_look_like);
			holder.ll_look_like = (LinearLayout) convertView.findViewById(R.id.ll_look_like);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mData.size()>3) {
			// Example: a 1080-pixel display and the default 3.5 give 1080 / 3.5 = 308.57,
			// truncated to 308 pixels per cell.
			LinearLayout.LayoutParams lpll = new LinearLayout.LayoutParams((int)(width/itemScare), LinearLayout.LayoutParams.MATCH_PARENT);
			holder.ll_look_like.setLayoutParams(lpll);
		}else {
			// getView runs only when there is at least one item, so the divisor is never zero; two
			// items on a 1080-pixel screen get 540 pixels each.
			LinearLayout.LayoutParams lpll = new LinearLayout.LayoutParams(width/mData.size(), LinearLayout.LayoutParams.MATCH_PARENT);
			holder.ll_look_like.setLayoutParams(lpll);
			
			LinearLayout.LayoutParams lptv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			lptv.setMargins(10, 0, 10, 0);
			holder.tv_look_like.setLayoutParams(lptv);
		}
		holder.tv_look_like.setText(mData.get(position).getCate_name());
		return convertView;
	}

	static class ViewHolder{
		LinearLayout ll_look_like;
		TextView tv_look_like;
	}

}
