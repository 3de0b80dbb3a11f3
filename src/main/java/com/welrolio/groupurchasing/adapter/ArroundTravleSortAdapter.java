/*
 * Lists sort options by id and marks the selected one with an icon. setData supplies the ids, and
 * each label is looked up in ConstantValues.MAP_SORT, so an id without an entry shows no text.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.ConstantValues;

import java.util.List;

public class ArroundTravleSortAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> sortList;
	private String selected;

	public ArroundTravleSortAdapter(Context context) {
		this.context = context;
		// Starts as an empty string so the equals check in getView works before setSelected is
		// called.
		this.selected = "";
	}

	@Override
	public int getCount() {
		return this.sortList == null ? 0 : this.sortList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.sortList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the holder type of AllCategoryAdapter and fills its nameTv and iconIv fields with
		// this layout's two views.
		AllCategoryAdapter.ViewHolder holder ;
		if(convertView == null){
			holder = new AllCategoryAdapter.ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.arround_sort_item, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.tv_sort_name);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.img_srot_seleted);
			convertView.setTag(holder);
		}else{
			holder = (AllCategoryAdapter.ViewHolder) convertView.getTag();
		}
		String id = sortList.get(position);
		holder.nameTv.setText(ConstantValues.MAP_SORT.get(id));
		if (selected.equals(id)) {
			holder.iconIv.setVisibility(View.VISIBLE);
		}else{
			holder.iconIv.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public void setData(List<String> list){
		this.sortList = list;
		notifyDataSetChanged();
	}

	/**
	 * Does not call notifyDataSetChanged, so the check mark moves only on the next redraw, for
	 * example after setData.
	 */
	public void setSelected(String selected) {
		this.selected = selected;
	}
	
}
