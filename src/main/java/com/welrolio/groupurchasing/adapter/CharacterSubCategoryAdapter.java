/*
 * Lays out the sub-categories of one CategoryBean as equal-width cells and highlights the cell at
 * selectedItemPosition. The constructor and setDatas both call getSub_cate on the bean directly,
 * so the bean must not be null. setDatas also replaces the selection and redraws the list.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.CategoryBean;
import com.welrolio.groupurchasing.entity.CategorySub;

import java.util.List;

public class CharacterSubCategoryAdapter extends BaseAdapter {

	private Context mContext;
	private List<CategorySub> categorySubs;
	private int selectedItemPosition;
	private int screenSize;

	/**
	 * 设置自定义Adapter
	 * @param mContext
	 * @param categoryBean
	 * @param selectedItemPosition
	 */
	public CharacterSubCategoryAdapter(Context mContext, CategoryBean categoryBean,int selectedItemPosition) {
		this.mContext = mContext;
		categorySubs = categoryBean.getSub_cate();
		this.selectedItemPosition = selectedItemPosition;
		// A quarter of the screen width in pixels; for example, a width of 1080 px gives 270 px
		// per cell.
		screenSize = mContext.getResources().getDisplayMetrics().widthPixels / 4;
	}

	public void setDatas(CategoryBean categoryBean, int selectedItemPosition) {
		categorySubs = categoryBean.getSub_cate();
		this.selectedItemPosition = selectedItemPosition;
		this.notifyDataSetChanged();
	}

	/**
	 * 返回总的条目个数
	 */
	@Override
	public int getCount() {
		// A null list and an empty list both count as 0 rows.
		return categorySubs != null && categorySubs.size() != 0 ? categorySubs
				.size() : 0;
	}

	/**
	 * 返回集合中的条目
	 */
	@Override
	public Object getItem(int position) {
		return categorySubs.get(position);
	}

	/**
	 * 获取条目位置
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(mContext,R.layout.item_character_subcategory, null);
		}
		
		// Views are looked up again on every bind because no holder is kept.
		TextView subcategoryTextView = (TextView)convertView.findViewById(R.id.subcategoryTextView);
		subcategoryTextView.setText((categorySubs.get(position).getName()+""));
		
		RelativeLayout wrapper = (RelativeLayout)convertView.findViewById(R.id.wrapper);
		//判断是否座位选中显示
		if (selectedItemPosition == position) {
			// Both branches set the background and the text color, so a recycled cell never keeps
			// an old highlight.
			subcategoryTextView.setBackgroundResource(R.drawable.character_subcategory_bg);
			subcategoryTextView.setTextColor(Color.parseColor("#a34a2f"));
		} else {
			subcategoryTextView.setBackgroundResource(R.drawable.bg_good_list_unselect);
			subcategoryTextView.setTextColor(Color.parseColor("#a5a5a5"));
		}
		// Fresh params on every bind fix the wrapper at screenSize wide and full parent height,
		// centred, whatever size the recycled view had before.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenSize, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		wrapper.setLayoutParams(layoutParams);
		
		return convertView;
	}

}
