/*
 * Lists the steps of one route plan: each row gets an icon chosen by the step's type and its
 * content text parsed as HTML. setPathPlanItems stores the list, or an empty one for null, without
 * refreshing, so a later call needs notifyDataSetChanged afterwards. Rows are recycled through a
 * tagged ViewHolder.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.LSPathPlanItem;

import java.util.ArrayList;

public class LookForRoutesOnePlanItemAdapter extends BaseAdapter {
	
	/**
	 * Wildcard-typed so a list of any LSPathPlanItem subtype is accepted; items are only read.
	 */
	private ArrayList<? extends LSPathPlanItem> pathPlanItems = new ArrayList<LSPathPlanItem>();
	private LayoutInflater inflater;
	
	public LookForRoutesOnePlanItemAdapter(Context context,ArrayList<? extends LSPathPlanItem> pathPlanItems){
		inflater = LayoutInflater.from(context);
		setPathPlanItems(pathPlanItems);
	}

	public void setPathPlanItems(ArrayList<? extends LSPathPlanItem> pathPlanItems) {
		if(pathPlanItems != null){
			this.pathPlanItems = pathPlanItems;			
		}else{
			this.pathPlanItems = new ArrayList<LSPathPlanItem>();
		}
	}

	@Override
	public int getCount() {
		return pathPlanItems.size();
	}

	@Override
	public Object getItem(int position) {
		return pathPlanItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.look_for_routes_one_plan_list_item, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		final LSPathPlanItem item = pathPlanItems.get(position);
		// item type: 0 bus, 1 car, 2 walk, 3 start point
		switch (item.getType()) {
		case 0:
			holder.iv.setImageResource(R.drawable.bus_small);
			break;
		case 1:
			holder.iv.setImageResource(R.drawable.drive_small);
			break;
		case 2:
			holder.iv.setImageResource(R.drawable.walk_small);
			break;
		case 3:
			holder.iv.setImageResource(R.drawable.start_dark);
			break;

		// Other type values set no image, so the icon keeps whatever it showed last, which on a
		// recycled row is an earlier item's icon.
		default:
			break;
		}
		// Html.fromHtml turns markup in the content into styled text, so tags in the step
		// description are rendered rather than shown literally.
		holder.contentTv.setText(Html.fromHtml(item.getContent()));

		return convertView;
	}
	
	private class ViewHolder{
		ImageView iv;
		TextView contentTv;
	}

}
