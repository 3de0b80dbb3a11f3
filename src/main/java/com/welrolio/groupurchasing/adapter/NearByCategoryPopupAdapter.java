/*
 * Supplies rows for the nearby category popup, mixing Category entries and map-enabled SubCategory
 * entries in one list and highlighting the row whose id equals selectedId. setData must run before
 * the list is shown: it builds list and subList from the server categories, keeping only
 * subcategories whose is_map is "1". getId and getNextData resolve a row to what a caller needs
 * next, either an id string or a deeper list to drill into. Rows with a known id get an icon from
 * ConstantValues.MAP_ICON.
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
import java.util.List;

public class NearByCategoryPopupAdapter extends BaseAdapter {

    private Context context;
    private List<Category> list;
    private List<SubCategory> subList;
    private String selectedId;

    public NearByCategoryPopupAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置选中值
     *
     * @param id
     */
    public void setSelectedId(String id) {
        // Refreshes so the highlight moves to the row whose id matches.
        selectedId = id;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the categories plus the subcategories minus one, so one category and three
        // subcategories give 1 + 3 - 1 = 3 rows. Until setData runs, list is null and the count is
        // 0.
        return list == null ? 0 : list.size() + subList.size() - 1;
    }

    @Override
    public Object getItem(int position) {

        // Row 0 is always the first category, and the last row is the second category only when
        // list holds more than one. Any other row indexes subList by the same position and yields
        // null when that position is out of range.
        if (position == 0) {
            return list.get(0);
        } else if (position == getCount() - 1 && list.size() > 1) {
            return list.get(1);
        } else {
            return subList.size() > position && position >= 0 ? subList.get(position) : null;
        }
    }

    /**
     * Falls back to "0" when the row is null or of neither type.
     */
    public String getId(int position) {
        String id = "0";

        Object object = getItem(position);
        if (object instanceof Category) {
            Category category = (Category) object;
            id = category.getCategory_id();
        }
        if (object instanceof SubCategory) {
            SubCategory subCategory = (SubCategory) object;
            id = subCategory.getSubcategory_id();
        }

        return id;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; callers use getId for the real category id.
        return 0;
    }

    /**
     * selectedId is stored before the lists are rebuilt, so the refresh at the end already shows
     * the highlight. Subcategories are read from the first kept category, so the incoming list
     * must not be empty and that category's subcategory list must not be null.
     */
    public void setData(List<Category> list, String id) {
        this.selectedId = id;
        this.list = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Category category = list.get(i);
            if (i == 0) {
                this.list.add(category);
                break;
            }
            if ("1".equals(category.getIs_map())) {
                this.list.add(category);
            }
        }
        List<SubCategory> subCategories = this.list.get(0).getSubcategory();
        int length = subCategories.size();
        subList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            SubCategory subCategory = subCategories.get(i);
            // Only subcategories flagged is_map "1" are kept, in their original order.
            if ("1".equals(subCategory.getIs_map())) {
                subList.add(subCategory);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns a String id when the row has no deeper level, or a List when it has two or more
     * children. Row 0 always yields its category id. Any other Category yields its subcategories
     * if there are two or more, and a SubCategory yields its child categories likewise. A single
     * child returns the id, not a one-item list, and a null row returns null.
     */
    public Object getNextData(int position) {
        Object obj = getItem(position);
        Object o = null;
        if (obj instanceof Category) {
            Category c = ((Category) obj);
            if (position == 0) {
                o = c.getCategory_id();
            } else {
                if (c.getSubcategory() != null && c.getSubcategory().size() > 1) {
                    o = ((Category) obj).getSubcategory();
                } else {
                    o = c.getCategory_id();
                }
            }
        } else if (obj instanceof SubCategory) {
            SubCategory sc = (SubCategory) obj;
            if (sc.getChildcategory() != null && sc.getChildcategory().size() > 1) {
                o = sc.getChildcategory();
            } else {
                o = sc.getSubcategory_id();
            }
        }
        return o;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_category_item, null);

            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_cate_name);
            holder.numTv = (TextView) convertView.findViewById(R.id.tv_cate_num);
            holder.rightIv = (ImageView) convertView.findViewById(R.id.iv_cate_right);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        Object obj = getItem(position);

        // Rows with no item are returned as they are, unbound.
        if (obj == null) {
            return convertView;
        }

        String id = null;

        if (obj instanceof Category) {
            Category category = (Category) obj;
            id = category.getCategory_id();
            holder.nameTv.setText(category.getCategory_name());
        } else if (obj instanceof SubCategory) {
            SubCategory subCategory = (SubCategory) obj;
            id = subCategory.getSubcategory_id();
            holder.nameTv.setText(subCategory.getSubcategory_name());
        }

        // Both branches set a background so a recycled row loses an earlier highlight.
        if (id.equals(selectedId)) {
            convertView.setBackgroundResource(R.color.category_selected_color);
        } else {

            convertView.setBackgroundResource(R.drawable.category_list_selector);
        }

        // The right arrow is hidden on every row.
        holder.rightIv.setVisibility(View.INVISIBLE);
        holder.nameTv.setCompoundDrawablesWithIntrinsicBounds(getIconId(id), 0, 0, 0);
        return convertView;
    }

    /**
     * Looks up the icon resource for an id; a null or unknown id gives 0, which
     * setCompoundDrawablesWithIntrinsicBounds treats as no drawable.
     */
    private int getIconId(String categoryId) {
        int id = 0;
        if (categoryId != null) {
            Integer icon = ConstantValues.MAP_ICON.get(categoryId);
            id = icon == null ? 0 : icon;
        }
        return id;
    }

    public static class ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        ImageView rightIv;
        TextView numTv;
    }
}
