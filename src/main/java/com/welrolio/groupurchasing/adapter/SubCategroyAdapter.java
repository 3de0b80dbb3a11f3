/*
 * Shows the subcategories of a GroupbuyFragment as a list framed by one empty row at the top and
 * one at the bottom. Positions 1 through size map to list indices position minus 1. A row is drawn
 * as selected when its id matches the fragment's current subcategory id. setSubCategories copies
 * the given items into the adapter's own list and redraws.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.SubCategory;
import com.welrolio.groupurchasing.fragment.GroupbuyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Class: SubCategroyAdapter
 * <p>
 * Description: 子分类数据适配器
 * </p>
 * 
 */
public class SubCategroyAdapter extends BaseAdapter {
    private Context mContext;
    private GroupbuyFragment fragment;
    private List<SubCategory> subCategories = new ArrayList<SubCategory>();
    /**
     * Two view types let the list recycle empty frame rows and subcategory rows separately.
     */
    private final static int EXPAND_ITEM = 0;// 展开的头和尾
    private final static int NORMAL_ITEM = 1;// 普通的子分类

    public SubCategroyAdapter(GroupbuyFragment fragment) {
        this.fragment = fragment;
        this.mContext = fragment.getActivity();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show up until this is called again.
     */
    public void setSubCategories(List<SubCategory> subCategories) {
        this.subCategories.clear();
        this.subCategories.addAll(subCategories);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 subcategories the count is 5; position 0 and position 4 (4 + 1 == 3 + 2) are the
        // empty frame rows, and positions 1 to 3 are items.
        if (position == 0 || position + 1 == subCategories.size() + 2)
            return EXPAND_ITEM;
        else
            return NORMAL_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // Always two more than the number of subcategories, to make room for the two frame rows.
        return subCategories == null ? 0 : (subCategories.size() + 2);
    }

    @Override
    public Object getItem(int position) {
        // Shifted by one because position 0 is the top frame row.
        return subCategories == null ? null : subCategories.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        int type = getItemViewType(position);
        // Frame rows are inflated fresh on every call and the recycled view is ignored.
        if (type == EXPAND_ITEM)
            convertView = View.inflate(mContext, R.layout.subcate_list_item_empty, null);
        else {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.subcate_list_item, null);
                holder.tv_sub_cate = (TextView) convertView.findViewById(R.id.tv_sub_cate);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SubCategory subCategory = subCategories.get(position - 1);
            // Marks the row selected only when the fragment has a non-empty subcategory id equal
            // to this item's id; otherwise it is cleared, so a recycled row drops an old
            // selection.
            if (!TextUtils.isEmpty(fragment.getSubCateId()) && fragment.getSubCateId().equals(subCategory.getS_cate_id()))
                holder.tv_sub_cate.setSelected(true);
            else
                holder.tv_sub_cate.setSelected(false);
            holder.tv_sub_cate.setText(subCategory.getCate_name());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_sub_cate;
    }

}
