/*
 * Feeds a category list view from a list of Category objects by flattening the first category and
 * its subcategories into one run of rows. setData stores the list and takes the first category's
 * subcategories as the row source, and setNum supplies count text per id. getItem maps each row
 * position to a Category or a SubCategory. getView draws a name, a count, an icon and a drill-down
 * arrow from that item. getNextData tells the caller whether a tapped row leads to a deeper list
 * or ends in an id.
 */
package com.welrolio.groupurchasing.adapter;

import android.annotation.SuppressLint;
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

import java.util.List;
import java.util.Map;

public class AllCategoryAdapter extends BaseAdapter{

    private Context context;
    private List<Category> list;
    /**
     * Subcategories of list.get(0). Index 0 is never returned, because row 0 shows the parent
     * category instead.
     */
    private List<SubCategory> subList;
    /**
     * Count text keyed by category or subcategory id, shown in the number column. It stays null
     * until setNum is called.
     */
    private Map<String, String> map;
    public AllCategoryAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // Returns zero until setData has stored data. Otherwise the first category takes the place
        // of subList[0], and a second category, if there is one, is added at the end. With 3
        // categories and 5 subcategories the count is 2 + 5 - 1 = 6: rows 1 to 4 are subList[1..4]
        // and row 5 is list.get(1).
        return list == null ? 0 : Math.min(list.size(), 2) + subList.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return list.get(0);
        } else if (position == getCount() - 1 && list.size() > 1) {
            return list.get(1);
        } else if (subList.size() > position && position >= 0) {
            return subList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public String getItemNum(String id) {
        // Gives empty text when no counts have been set. An id that is not in the map gives
        // whatever the map lookup returns for a missing key.
        return map == null ? "" : map.get(id);
    }

    public void setData(List<Category> list){
        // Input that has no first category, or whose first category has null subcategories, is
        // ignored and the previous rows stay shown. This way list and subList are only ever set
        // together.
        if (list != null && !list.isEmpty() && list.get(0) != null && list.get(0).getSubcategory() != null)
        {

            this.list = list;
            this.subList = list.get(0).getSubcategory();
            notifyDataSetChanged();
        }
    }

    /**
     * The raw Map is kept as Map<String, String>, so its keys and values must be strings for
     * getItemNum to return them.
     */
    public void setNum(Map map) {
        this.map = map;
        notifyDataSetChanged();
    }

    /**
     * Returns what a tap on the row leads to. When there are at least two choices it returns a
     * List of subcategories or child categories; otherwise it returns the row's own id as a
     * String. A row with no item gives null, so the caller must test the returned type.
     */
    public Object getNextData(int position)
    {
        Object obj = getItem(position);
        if (obj instanceof Category) {
            Category category = (Category) obj;
            // Row 0 stands for the whole first category, so it yields its id even though its
            // subcategories are listed below it.
            if (position == 0) {
                return category.getCategory_id();
            } else if (category.getSubcategory() != null && category.getSubcategory().size() > 1) {
                return ((Category) obj).getSubcategory();
            } else {
                return category.getCategory_id();
            }
        } else if (obj instanceof SubCategory) {
            SubCategory subcate = (SubCategory) obj;
            // A single child category is handled like none, so the subcategory's own id is
            // returned.
            if (subcate.getChildcategory() != null && subcate.getChildcategory().size() > 1) {
                return subcate.getChildcategory();
            }

            return subcate.getSubcategory_id();
        }
        return null;
    }
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row's views are inflated once and their child views cached in a ViewHolder stored
        // as the row's tag, so a recycled row skips findViewById.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_category_item, null);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_cate_name);
            viewHolder.numTv = (TextView) convertView.findViewById(R.id.tv_cate_num);
            viewHolder.rightIv = (ImageView) convertView.findViewById(R.id.iv_cate_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Object obj = getItem(position);
        if (obj != null)
        {
            String ID = null;
            boolean hasMore = false;
            // hasMore follows the same rules as getNextData, so the arrow shows exactly on the
            // rows whose tap returns a list.
            if (obj instanceof Category) {
                Category cate = (Category) obj;
                ID = cate.getCategory_id();
                if (position == 0) {
                    hasMore = false;
                } else if (cate.getSubcategory() != null && cate.getSubcategory().size() > 1) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                viewHolder.nameTv.setText(cate.getCategory_name());
            } else if (obj instanceof SubCategory) {
                SubCategory subcate = (SubCategory) obj;
                ID = subcate.getSubcategory_id();
                if (subcate.getChildcategory() != null && subcate.getChildcategory().size() > 1) {
                    hasMore = true;
                }
                viewHolder.nameTv.setText(subcate.getSubcategory_name());
            }

            if (hasMore) {
                viewHolder.rightIv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the arrow's space in the row layout.
                viewHolder.rightIv.setVisibility(View.INVISIBLE);
            }
            viewHolder.numTv.setText(getItemNum(ID));
            // Resource 0 means no left drawable, which also clears an icon left over from a
            // recycled row.
            int iId = getIconId(ID);
            viewHolder.nameTv.setCompoundDrawablesWithIntrinsicBounds(iId, 0, 0, 0);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        TextView numTv;
        ImageView rightIv;
    }

    /**
     * Looks the id up in ConstantValues.MAP_ICON. A null id, or an id with no entry, gives 0.
     */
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
