/*
 * Shows a list of sort options, each kept as a string key and displayed through the string
 * resource that ConstantValues.MAP_SORT maps it to. The key equal to selected gets a highlighted
 * background and white text, and every other row gets a plain look.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.ConstantValues;

import java.util.List;

public class SortAdapter extends BaseAdapter  {

	private Context context;

	private List<String> sortList;
	
	private String selected;

	public SortAdapter(Context context) {
		this.context = context;
		// Starting from an empty string lets getView call equals before any setSelected call.
		this.selected="";
		}

	@Override
	public int getCount() {
		int count = sortList == null ? 0 : sortList.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		return sortList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	AllCategoryAdapter.ViewHolder holder;
	if(convertView==null){
		holder=new AllCategoryAdapter.ViewHolder();		
		convertView=LayoutInflater.from(context).inflate(R.layout.fragment_sort_item, null);
		holder.nameTv=(TextView)convertView.findViewById(R.id.tv_sort_name);
		convertView.setTag(holder);
	}else{
		holder=(AllCategoryAdapter.ViewHolder)convertView.getTag();
	}	
	String id = sortList.get(position);
	// Each key must be present in MAP_SORT; the Integer it maps to is used as a string resource
	// id.
	holder.nameTv.setText(ConstantValues.MAP_SORT.get(id).intValue());
	if(selected.equals(id)){
		holder.nameTv.setBackgroundResource(R.drawable.bg_sort_selected);
		holder.nameTv.setTextColor(context.getResources().getColor(R.color.white));
	}else{
		// Resource 0 removes the background, so a recycled row loses an earlier highlight.
		holder.nameTv.setBackgroundResource(0);
		holder.nameTv.setTextColor(context.getResources().getColor(R.color.tv_popup));
	}
		return convertView;
	}

	/**
	 * 更新排序列表
	 * 
	 * @param list
	 */
	public void setData(List<String> list) {
		sortList=list;	
		notifyDataSetChanged();
	}

	public void setSelected(String selected) {
		// No redraw is requested here; the highlight moves only once setData or another redraw
		// runs.
		this.selected = selected;
	}
}
