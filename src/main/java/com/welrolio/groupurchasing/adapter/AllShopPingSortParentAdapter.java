/*
 * Backs a list of parent categories in which one row at a time is highlighted as selected. Tapping
 * a row's text stores its position in selectedItem and passes that category to the
 * RefreshChildList callback, so the caller can refresh its child list. It then redraws every row,
 * so only the new selection keeps the highlight colors. setData swaps in a new list and a new
 * selection together.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.vo.Categories;

import java.util.ArrayList;

public class AllShopPingSortParentAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Categories> categories;
	private RefreshChildList refreshChildList;
	public AllShopPingSortParentAdapter(Context mContext,ArrayList<Categories> categories,RefreshChildList refreshChildList){
		this.mContext=mContext;
		this.categories=categories;
		this.refreshChildList=refreshChildList;
	}
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int i) {
		return categories.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}
	/**
	 * Position of the highlighted row. It starts at 0, so the first row is highlighted until a tap
	 * or setData changes it.
	 */
	private int selectedItem = 0;
	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if(view!=null){
			holder = (ViewHolder) view.getTag();
		}else{
			holder=new ViewHolder();
			view=View.inflate(mContext, R.layout.all_shopping_sort_parant_item, null);
			holder.parent_tv = (TextView) view.findViewById(R.id.parent_tv);
			view.setTag(holder);
		}
		holder.parent_tv.setText(categories.get(i).getSubcategory_name());
		// A new listener is set on each bind because a recycled view may now show another
		// position, and the listener must capture the current i.
		holder.parent_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				selectedItem = i;
				refreshChildList.refreshChild(categories.get(i));
				notifyDataSetChanged();
			}
			
		});
		// Both branches set colors explicitly, because a recycled view may still carry the
		// previous row's highlight.
		if (selectedItem == i) {
			holder.parent_tv.setBackgroundColor(Color.parseColor("#F6F6F6"));
			holder.parent_tv.setTextColor(Color.parseColor("#FD721C"));
		} else {
			holder.parent_tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
			holder.parent_tv.setTextColor(Color.parseColor("#313131"));
		}
		return view;
	}
	/**
	 * Replaces the list reference and the selection, then redraws. If i is outside the new list,
	 * no row matches and none is highlighted.
	 */
	public void setData(ArrayList<Categories> categories,int i){
		this.categories=categories;
		selectedItem = i;
		notifyDataSetChanged();
	}
	class ViewHolder{
		TextView parent_tv;
	}
	
	public interface RefreshChildList{
		void refreshChild(Categories e);
	}

}
