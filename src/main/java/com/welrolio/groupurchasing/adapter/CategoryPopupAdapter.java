/*
 * Turns a list of categories into rows for a popup list. The first category forms the header row,
 * the first category's subcategories fill the middle rows, and the second category forms the last
 * row. getCount and getItem share this index mapping, and getView and getItemName read rows
 * through getItem. Labels and icons are found by the row's category or subcategory id.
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
import com.welrolio.groupurchasing.vo.updatedata.Category;
import com.welrolio.groupurchasing.vo.updatedata.SubCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryPopupAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<Category> categories = new ArrayList<Category>();
	
	private List<SubCategory> subCategories = new ArrayList<SubCategory>();
	
	/**
	 * Keyed by category or subcategory id; a null map leaves each label empty.
	 */
	private Map<String, String> labels = new HashMap<String, String>();
	
	public CategoryPopupAdapter(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Returns null when getItem finds no object for the position.
	 */
	public final String getItemName(int position) {
		
		String name = null;
		
		Object object = getItem(position);
		
		if (object instanceof Category) {
			name = ((Category)object).getCategory_name();
		} else if (object instanceof SubCategory) {
			name = ((SubCategory)object).getSubcategory_name();
		}
		
		return name;
		
	}
	
	/**
	 * A null or empty list is ignored, so the rows shown before stay in place.
	 */
	public final void setCategories(List<Category> categories) {
		if (categories != null && categories.size() > 0) {
			this.categories = categories;
			subCategories = categories.get(0).getSubcategory();
			
			notifyDataSetChanged();
		}
	}
	
	public final void setLabels(Map labels) {
		this.labels = labels;
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		// Example: two categories, the first with 4 subcategories, gives 5 rows: 0 is category 0,
		// rows 1 to 3 are subcategories 1 to 3, and row 4 is category 1. Subcategory 0 is never
		// shown because row 0 is the header.
		return categories != null && categories.size() > 0 && subCategories != null ? categories.size() + subCategories.size() - 1 : 0;
		
	}

	@Override
	public Object getItem(int position) {
		
		Object result = null;
		
		if (categories != null && categories.size() > 0) {
			if (position == 0) {
				// 显示类别信息
				result = categories.get(0);
			} else if (position == getCount() - 1 && categories.size() > 1) {
				// 最后一项显示第二个类别
				result = categories.get(1);
			} else if (subCategories.size() > position && position >= 0) {
				// With only one category, the last row falls through to here and shows the last
				// subcategory.
				result = subCategories.get(position);
			}
		}
		
		return result;
		
	}

	@Override
	public long getItemId(int position) {
		
		return position;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
		CategoryHolder categoryHolder = null;
		
		// Reuses recycled rows, with the CategoryHolder kept in the row's tag to skip repeated
		// findViewById calls.
		if (convertView == null) {
			categoryHolder = new CategoryHolder();
			
			view = LayoutInflater.from(context).inflate(R.layout.category_popup_item, null);

			categoryHolder.nameText = (TextView) view.findViewById(R.id.category_popup_item_text_name);
			categoryHolder.labelText = (TextView) view.findViewById(R.id.category_popup_item_text_label);
			categoryHolder.arrowView = (ImageView) view.findViewById(R.id.category_popup_item_imageview_arrow);
			
			view.setTag(categoryHolder);
		} else {
			view = convertView;
			categoryHolder = (CategoryHolder) view.getTag();
		}
		
		Object object = getItem(position);
		
		if (object != null) {
			String id = null;
			boolean showArrow = false;
			
			if (object instanceof Category) {
				Category category = (Category)object;
				id = category.getCategory_id();
				// The header row never shows an arrow; other categories show one only when they
				// have more than one subcategory.
				if (position == 0) {
					showArrow = false;
				} else {
					List<SubCategory> subcategory = category.getSubcategory();
					if (subcategory != null && subcategory.size() > 1) {
						showArrow = true;
					} else {
						showArrow = false;
					}
				}
				categoryHolder.nameText.setText(category.getCategory_name());
			} else if (object instanceof SubCategory) {
				SubCategory subcategory = (SubCategory)object;
				
				id = subcategory.getSubcategory_id();
				
				if (subcategory.getChildcategory() != null && subcategory.getChildcategory().size() > 1) {
					showArrow = true;
				} else {
					showArrow = false;
				}
				categoryHolder.nameText.setText(subcategory.getSubcategory_name());
			}
			
			if (showArrow) {
				categoryHolder.arrowView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the arrow's space, so row text stays aligned.
				categoryHolder.arrowView.setVisibility(View.INVISIBLE);
			}
			
			String label = labels == null ? "" : labels.get(id);
			
			categoryHolder.labelText.setText(label);
			
			// Resource id 0 means no drawable, used when the id is null or has no icon entry.
			Integer imgid = 0;
			
			if (id != null) {
				imgid = ConstantValues.MAP_ICON.get(id);
				imgid = imgid == null ? 0 : imgid;
			}
			
			categoryHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(imgid, 0, 0, 0);
		}
		
		return view;
		
	}

}
