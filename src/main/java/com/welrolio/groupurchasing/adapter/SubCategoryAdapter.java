/*
 * Feeds a category list that works in one of two modes, chosen by whichever setter was called
 * last. setData shows a flat list of final categories as groups with no children. setExpandData
 * shows subcategories as groups, each expanding to its own final categories. Both modes put a name
 * and a count beside each row; setNum supplies the counts as a map from category id to text, and
 * each setter triggers a redraw.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.vo.updatedata.FinalCategory;
import com.welrolio.groupurchasing.vo.updatedata.SubCategory;

import java.util.List;
import java.util.Map;

/**
 * 
 * Class: SubCategoryAdapter
 * <p>
 * Description: extandablelistview列表数据适配器
 * </p>
 * 
 */
public class SubCategoryAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<SubCategory> subList;

    private List<FinalCategory> finalList;

    /**
     * false means the flat finalList drives the groups; true means subList supplies the groups and
     * their children.
     */
    private boolean isExpand;

    /**
     * Keyed by category id; values are shown as the count text on the matching row.
     */
    private Map<String, String> map; // 显示各个分类的数量

    public SubCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // For example, after setData with 5 categories there are 5 groups; after setExpandData
        // with 3 subcategories there are 3. A null list in the active mode gives 0.
        if (!isExpand && finalList != null) {
            return finalList.size();
        } else if (isExpand && subList != null) {
            return subList.size();
        }
        return 0;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if (isExpand) {
            // In expanded mode the children are the subcategory's own final categories, and a null
            // child list counts as none.
            List<FinalCategory> list = subList.get(groupPosition).getChildcategory();
            if (list == null) {
                count = 0;
            } else {
                count = list.size();
            }
        } else {
            // In flat mode every group has no children, so the list behaves like a plain list.
            count = 0;
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group and child objects and ids are not exposed; rows get their data straight from
        // subList and finalList by position.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the holder type from AllCategoryAdapter, which offers the nameTv and numTv fields
        // used here.
        AllCategoryAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new AllCategoryAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_category_item, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_cate_name);
            holder.numTv = (TextView) convertView.findViewById(R.id.tv_cate_num);
            convertView.setTag(holder);
        } else {
            holder = (AllCategoryAdapter.ViewHolder) convertView.getTag();
        }
        // The same group row shows either a final category or a subcategory, depending on the
        // current mode.
        if (!isExpand) {
            holder.nameTv.setText(this.finalList.get(groupPosition).getChildcategory_name());
            String childcategory_id = finalList.get(groupPosition).getChildcategory_id();
            holder.numTv.setText(getItemNum(childcategory_id));
        } else {
            holder.nameTv.setText(this.subList.get(groupPosition).getSubcategory_name());
            String subcategory_id = subList.get(groupPosition).getSubcategory_id();
            holder.numTv.setText(getItemNum(subcategory_id));
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AllCategoryAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new AllCategoryAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_category_final_item, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_cate_name);
            holder.numTv = (TextView) convertView.findViewById(R.id.tv_cate_num);
            convertView.setTag(holder);
        } else {
            holder = (AllCategoryAdapter.ViewHolder) convertView.getTag();
        }
        // Child rows are only reached in expanded mode, so the child is looked up in the group's
        // own child list.
        FinalCategory finalcategroy = subList.get(groupPosition).getChildcategory().get(childPosition);
        holder.nameTv.setText(finalcategroy.getChildcategory_name());
        String childcategory_id = finalcategroy.getChildcategory_id();
        holder.numTv.setText(getItemNum(childcategory_id));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so the list does not report child clicks as selections.
        return false;
    }

    public void setExpandData(List<SubCategory> list) {
        isExpand = true;
        this.subList = list;
        notifyDataSetChanged();
    }

    public void setData(List<FinalCategory> list) {
        isExpand = false;
        this.finalList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns "" until setNum has supplied a map; after that it returns the map's entry, which is
     * null for an id with no count.
     */
    public String getItemNum(String id) {
        String num = "";
        if (map == null)
            return num;
        else {
            return map.get(id);
        }
    }

    /**
     * Takes a raw Map that is used as a map of id strings to count strings, and redraws so every
     * row picks up its count.
     */
    public void setNum(Map map) {
        this.map = map;
        notifyDataSetChanged();
    }

}
