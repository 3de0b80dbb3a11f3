/*
 * Builds a category page in which each row is a titled section with an embedded grid of its
 * entries, and the grid cells handle their own taps. setData keeps those subcategories of the
 * first category that have at least two child categories, and each kept one becomes a row whose
 * grid lists its children. When a second category exists, it becomes the last row, with its
 * subcategories in the grid. getView creates a new AllCategroyItemGridAdapter for each bound row
 * and passes it the row's id and name, so the grid can route taps.
 */
package com.welrolio.groupurchasing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnodex.widget.ScrollGridView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.vo.updatedata.Category;
import com.welrolio.groupurchasing.vo.updatedata.SubCategory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AllCategroyNewAdapter extends BaseAdapter {

    private Context context;

    /**
     * Rows taken from the first category. This is a copy, so removals here leave the caller's list
     * unchanged.
     */
    private List<SubCategory> subList = new CopyOnWriteArrayList<SubCategory>();

    private List<Category> categoryList;
    /**
     * Holds only the grid adapter of the most recently bound row.
     */
    private AllCategroyItemGridAdapter gridAdapter;

    public AllCategroyNewAdapter(Context context) {

        this.context = context;
    }

    public void setData(List<Category> data) {

        // Input with no first category, or with null subcategories, is ignored and the current
        // rows stay.
        if (data != null && data.size() > 0 && data.get(0) != null && data.get(0).getSubcategory() != null)
        {
            this.categoryList = data;
            subList.clear();
            subList.addAll(data.get(0).getSubcategory());
            for (int i = 0; i < subList.size(); i++) {

                // A subcategory with fewer than two child categories gets no row.
                if (subList.get(i).getChildcategory()!= null && subList.get(i).getChildcategory().size() >= 2) {

                } else {

                    subList.remove(i);
                    // Stepping back after a removal re-tests the item that shifted into index i.
                    // Without it, that item would be skipped.
                    i--;
                }
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {

        // With 3 categories and 4 kept subcategories this gives 2 - 1 + 4 = 5 rows: rows 0 to 3
        // are subcategories and row 4 is the second category. With only one category, only the
        // subcategories are counted, and the first category gets no row of its own.
        return categoryList == null ? 0 : Math.min(categoryList.size(), 2) - 1 + subList.size();
    }

    @Override
    public Object getItem(int position) {

        // The last row is the second category only when one exists. Every other position indexes
        // subList directly.
        if (position == getCount() - 1 && categoryList.size() > 1) {
            return categoryList.get(1);
        }else if (subList.size() >= 0) {
            return subList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView != null) {

            holder = (ViewHolder) convertView.getTag();
        } else {

            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.allcategory_list_item, null);
            holder.nameTv = (TextView)convertView.findViewById(R.id.tv_cate_name);
            holder.scvSubGrid = (ScrollGridView)convertView.findViewById(R.id.scv_sub_grid);
            convertView.setTag(holder);
        }

        Object obj = getItem(position);

        if (obj != null)
        {
            String ID = null;
            if (obj instanceof Category) {
                Category category = (Category) obj;
                ID = category.getCategory_id();
                holder.nameTv.setText(category.getCategory_name());

                // The second category's grid lists its subcategories, and its name goes to the
                // grid to decide where taps lead.
                gridAdapter = new AllCategroyItemGridAdapter(context, category.getCategory_id(), category.getCategory_name());
                holder.scvSubGrid.setAdapter(gridAdapter);
                gridAdapter.setSubList(category.getSubcategory());
            } else if (obj instanceof SubCategory) {
                SubCategory subCategory = (SubCategory) obj;
                ID = subCategory.getSubcategory_id();
                holder.nameTv.setText(subCategory.getSubcategory_name());
                // A subcategory row's grid lists its child categories, under the subcategory's own
                // id and name.
                gridAdapter = new AllCategroyItemGridAdapter(context, subCategory.getSubcategory_id(), subCategory.getSubcategory_name());
                holder.scvSubGrid.setAdapter(gridAdapter);
                gridAdapter.setFinalList(subCategory.getChildcategory());
            }

            // getIconId gives 0 for an unknown or null id, which leaves the title without a left
            // icon.
            int iId = getIconId(ID);
            holder.nameTv.setCompoundDrawablesWithIntrinsicBounds(iId, 0, 0, 0);
        }

        return convertView;
    }

    static class ViewHolder {

        TextView nameTv;
        ScrollGridView scvSubGrid;
    }

    private int getIconId(String ID) {
        int id = 0;
        if (ID != null)
        {
            Integer iconId = ConstantValues.MAP_ICON.get(ID);
            id = iconId == null ? 0 : iconId;
        }

        return id;
    }
}
