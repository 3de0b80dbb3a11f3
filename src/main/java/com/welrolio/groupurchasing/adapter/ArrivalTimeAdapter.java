/*
 * Lists arrival-time options from an ElongArrivalTime and marks which ones are selected and which
 * can be picked. Selection state comes from a position-keyed map that the caller owns and replaces
 * through setHashMap. Item taps go to a ClickCallback set with setItemClickListener. Items whose
 * status is "0" are drawn gray with no click handler. All other items keep the layout's own text
 * colors and report taps with the item and its position.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.hotalElong.ElongArrivalTime;

import java.util.HashMap;

public class ArrivalTimeAdapter extends BaseAdapter{

	private ClickCallback clickListener;
	private ElongArrivalTime elongArrivalTime;
	/**
	 * Maps each row position to its selected flag. getView expects an entry for every position it
	 * shows.
	 */
	private HashMap<Integer, Boolean> hashMap = new HashMap<Integer, Boolean>();
	private int oldPosition = 0;
	private Context context;
	
	public  void setElongArrivalTime(ElongArrivalTime elongArrivalTime){
		this.elongArrivalTime = elongArrivalTime;
		notifyDataSetChanged();
	}
	
	public ArrivalTimeAdapter(Context context, ElongArrivalTime elongArrivalTime, HashMap<Integer, Boolean> hashMap){
		this.elongArrivalTime = elongArrivalTime;
		this.context          = context;
		this.hashMap          = hashMap;
	}
	
	public void setHashMap(HashMap<Integer, Boolean> hashMap){
		this.hashMap = hashMap;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null source gives an empty list. A non-null source must return a non-null list from
		// getLists.
		return elongArrivalTime != null ? elongArrivalTime.getLists().size(): 0;
	}

	@Override
	public Object getItem(int position) {
		return elongArrivalTime.getLists().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_arrival_time, null);
			holder.tvTime = (TextView) convertView.findViewById(R.id.arrival_time_text);
			// Saves the inflated layout's original colors once per view, so an enabled row can
			// restore them after the same view was grayed out for another item.
			holder.defaultColors = holder.tvTime.getTextColors();
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Clearing the listener matters for recycled views, which would otherwise still fire the
		// callback for the previous item.
		if(elongArrivalTime.getLists().get(position).getStatus().equals("0")){
			holder.tvTime.setTextColor(context.getResources().getColor(R.color.app_gray));
			holder.tvTime.setOnClickListener(null);
		}else{
			holder.tvTime.setTextColor(holder.defaultColors);
			holder.tvTime.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(clickListener != null){
						clickListener.onItemClick(elongArrivalTime.getLists().get(position), position);
					}
				}
			});
		}
		
		// Selected state is set on every bind because recycled views keep it. With the map
		// {0:false, 1:true}, only the second row is marked selected.
		if(hashMap.get(position)){
			holder.tvTime.setSelected(true);
		}else{
			holder.tvTime.setSelected(false);
		}
		holder.tvTime.setText(elongArrivalTime.getLists().get(position).getName());
		
		return convertView;
	}
	
	static class ViewHolder{
		private TextView tvTime;
		private ColorStateList defaultColors;
	}
	
	public void setItemClickListener(ClickCallback clickListener){
		this.clickListener = clickListener;
	}
	
	/**
	 * The field stores this callback as a raw type, and each element of getLists() is passed to it
	 * as data.
	 */
	public interface ClickCallback<T>{
		public void onItemClick(T data, int position);
	}
}
