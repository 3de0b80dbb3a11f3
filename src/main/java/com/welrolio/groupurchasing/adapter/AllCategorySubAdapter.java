/*
 * Backs a second-level category list that shows either the subcategories of one Category or the
 * child categories of one SubCategory. The int type selects the mode: setSubData switches to mode
 * 1, setFinalData to mode 2, and until one of them runs the adapter has no rows. getCount,
 * getItem, getParentName and getParentId all branch on the same mode, so the parent they report
 * matches the rows shown. setNum adds count text per id, which getView places beside each name.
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
import com.welrolio.groupurchasing.vo.updatedata.Category;
import com.welrolio.groupurchasing.vo.updatedata.FinalCategory;
import com.welrolio.groupurchasing.vo.updatedata.SubCategory;

import java.util.List;
import java.util.Map;

public class AllCategorySubAdapter extends BaseAdapter {

    private Context context;
    private Category cate;
    private SubCategory subCate;
    private List<SubCategory> subList;
    private List<FinalCategory> finalList;
    private Map<String, String> numMap;
    /**
     * Mode flag: 0 means nothing set, 1 shows subList rows taken from cate, and 2 shows finalList
     * rows taken from subCate.
     */
    private int type = 0;
    @Override
    public int getCount()
    {
        switch (type)
        {
            case 1:
                // A null list, as left by a null parent passed to the setter, gives zero rows.
                return subList != null ? subList.size() : 0;
            case 2:
                return finalList != null ? finalList.size() : 0;
            default:
                return 0;
        }
    }

    @Override
    public Object getItem(int position)
    {
        // In mode 0 there are no rows and getItem returns null.
        Object obj = null;
        switch (type)
        {
            case 1:
                obj = subList.get(position);
                break;
            case 2:
                obj = finalList.get(position);
                break;

        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public AllCategorySubAdapter(Context context){

        this.context = context;
    }

    public String getItemNum(String id) {
        // Gives empty text when no counts have been set. An id missing from the map gives the
        // map's result for an absent key.
        return numMap == null ? "" : numMap.get(id);
    }

    public void setSubData(Category cate)
    {
        // The mode changes before the list is replaced. The other mode's list is kept but is not
        // read until that mode is set again.
        type = 1;
        this.cate = cate;
        subList = cate == null ? null : cate.getSubcategory();
        notifyDataSetChanged();
    }

    public void setFinalData(SubCategory subcate)
    {
        type = 2;
        this.subCate = subcate;
        finalList = subcate == null ? null : subcate.getChildcategory();

        notifyDataSetChanged();
    }



    public void setNum(Map map) {
        this.numMap = map;
        notifyDataSetChanged();
    }

    /**
     * Name of the item whose children are listed in the current mode. Mode 0 gives empty text.
     */
    public String getParentName() {
        switch (type) {
            case 1:
                return cate.getCategory_name();
            case 2:
                return subCate.getSubcategory_name();
            default:
                return "";
        }
    }

    public String getParentId() {
        switch (type) {
            case 1:
                return cate.getCategory_id();
            case 2:
                return subCate.getSubcategory_id();
            default:
                return "";
        }
    }
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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
            // Empty defaults give a blank name and count for any item that is neither type.
            String id = "";
            String name = "";
            if (obj instanceof SubCategory) {
                SubCategory subcate = (SubCategory) obj;
                id = subcate.getSubcategory_id();
                name = subcate.getSubcategory_name();
            } else if (obj instanceof FinalCategory) {
                FinalCategory fcate = (FinalCategory) obj;
                id = fcate.getChildcategory_id();
                name = fcate.getChildcategory_name();
            }

            viewHolder.nameTv.setText(name);
            // rightIv is looked up but not changed here, so it keeps the visibility the layout
            // gives it.
            viewHolder.numTv.setText(getItemNum(id));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView numTv;
        ImageView rightIv;
    }
}
