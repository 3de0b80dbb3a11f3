/*
 * Shows route plans as numbered rows, each with the plan text, distance string and duration string
 * from an LSPathPlan. setPlans only stores the list, turning null into an empty one, while
 * notifyDataSetChange stores it and then asks the list view to redraw. Rows are recycled through a
 * tagged ViewHolder.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.LSPathPlan;

import java.util.ArrayList;

public class LookForRoutesContentListAdapter extends BaseAdapter {

	/**
	 * Declared with a wildcard so a list of any LSPathPlan subtype can be stored; the adapter only
	 * reads from it.
	 */
	private ArrayList<? extends LSPathPlan> plans = new ArrayList<LSPathPlan>();
	private LayoutInflater inflater;
	
	public LookForRoutesContentListAdapter(Context context,ArrayList<? extends LSPathPlan> plans){
		inflater = LayoutInflater.from(context);
		setPlans(plans);
	}
	
	public void setPlans(ArrayList<? extends LSPathPlan> plans) {
		if(plans != null){
			this.plans = plans;			
		}else{
			this.plans = new ArrayList<LSPathPlan>();
		}
	}
	
	/**
	 * Use this rather than setPlans when the list is already on screen, since setPlans alone
	 * leaves the shown rows unchanged.
	 */
	public void notifyDataSetChange(ArrayList<? extends LSPathPlan> plans){
		setPlans(plans);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.look_for_routes_item, null);
			holder = new ViewHolder();
			holder.indexTv = (TextView) convertView.findViewById(R.id.index_tv);
			holder.planTv = (TextView) convertView.findViewById(R.id.plan_tv);
			holder.distanceTv = (TextView) convertView.findViewById(R.id.distanceTv);
			holder.durationTv = (TextView) convertView.findViewById(R.id.durationTv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		final LSPathPlan plan = plans.get(position);
		// The index is 1-based: position 0 shows "1." and position 2 shows "3.".
		holder.indexTv.setText((position + 1) + ".");
		holder.planTv.setText(plan.getPlan());
		holder.distanceTv.setText(plan.getDistanceStr());
		holder.durationTv.setText(plan.getDurationStr());

		return convertView;
	}
	
	private class ViewHolder{
		TextView indexTv;
		TextView planTv;
		TextView distanceTv;
		TextView durationTv;
	}

}
