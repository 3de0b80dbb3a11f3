/*
 * Fills a nested grid with either subcategories or child categories and sends a tap on a cell to
 * the matching screen. Lists longer than 12 start collapsed: the first 11 items show, and cell 11
 * becomes an expand arrow whose tap copies the full list into the displayed list. getCount,
 * getItem and getView compare the full lists (subList, finalList) with the displayed lists
 * (subListBase, finalListBase) to tell collapsed from expanded. onClick finds the tapped item by
 * its shown name through toFinal, then picks the target activity from the categoryName given to
 * the constructor.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.CateActivity;
import com.welrolio.groupurchasing.activity.GroupbuyListActivity;
import com.welrolio.groupurchasing.activity.ShopPingHomeActvity;
import com.welrolio.groupurchasing.activity.ShopPingSortGoodsActivity;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.updatedata.FinalCategory;
import com.welrolio.groupurchasing.vo.updatedata.SubCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AllCategroyItemGridAdapter extends BaseAdapter implements OnClickListener {

    /**
     * Full data as the caller set it. The Base lists below hold what the grid displays.
     */
    private List<SubCategory> subList = new CopyOnWriteArrayList<SubCategory>();
    private List<FinalCategory> finalList = new CopyOnWriteArrayList<FinalCategory>();
    private List<SubCategory> subListBase = new CopyOnWriteArrayList<SubCategory>();
    private List<FinalCategory> finalListBase = new CopyOnWriteArrayList<FinalCategory>();
    private Context context;
    /**
     * Parent category name. onClick compares it with fixed literals to choose the destination
     * screen.
     */
    private String categoryId, categoryName;
    /**
     * Index into subList of the last subcategory that toFinal matched. 9999 means no subcategory
     * has matched yet.
     */
    private int itemPosition=9999;

    public AllCategroyItemGridAdapter(Context context, String categoryId, String categoryName) {

        this.context = context;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public void setSubList(List<SubCategory> data) {
        this.subList = data;
        // data must not be null, since its size is read. With 12 or fewer items the displayed list
        // is the same object as the full list. With more, a new list holds the first 12: for 20
        // items, subListBase gets items 0 to 11 and getCount reports 12.
        if (this.subList.size() <= 12) {
            subListBase = this.subList;
        } else {
            subListBase = new CopyOnWriteArrayList<SubCategory>();
            for (int i = 0; i < 12; i++) {
                subListBase.add(this.subList.get(i));
            }
        }

        notifyDataSetChanged();
    }


    public void setFinalList(List<FinalCategory> data) {
        this.finalList = data;
        if (this.finalList.size() <= 12) {
            finalListBase = this.finalList;
        } else {
            finalListBase = new CopyOnWriteArrayList<FinalCategory>();
            for (int i = 0; i < 12; i++) {
                finalListBase.add(this.finalList.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A collapsed list is recognised by a full list over 12 with exactly 12 displayed. After
        // expansion the displayed size equals the full size, and the later branches return it. The
        // sub lists are checked first, so when subListBase has items the grid shows subcategories.
        if (subList.size() > 12 && subListBase.size() == 12) {
            return subListBase.size();
        } else if (finalList.size() > 12 && finalListBase.size() == 12) {
            return finalListBase.size();
        } else if (subListBase.size() > 0) {
            return subListBase.size();
        } else {
            return finalListBase.size();
        }

    }

    @Override
    public Object getItem(int position) {

        Object obj = null;
        // When collapsed, subListBase[11] is held but not shown until the list is expanded. With
        // 20 subcategories, cells 0 to 10 show items 0 to 10.
        if (subListBase.size() == 12 && subList.size() > 12) {
            // the last cell of a collapsed list is the expand arrow
            if (position != 11) {
                obj = subListBase.get(position);
            }
        } else if (finalListBase.size() != 12 || finalList.size() <= 12 || position != 11) {

            if (subListBase.size() > 0) {

                obj = subListBase.get(position);
            } else if (finalListBase.size() > 0) {

                obj = finalListBase.get(position);
            }
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView != null) {

            holder = (ViewHolder) convertView.getTag();
        } else {

            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.allcategory_gridview_item, null);
            holder.mNameTv = (TextView) convertView.findViewById(R.id.tv_subname);
            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        }
        Object obj = getItem(position);
        // A null item is the expand arrow cell, so the name is hidden with GONE and the arrow is
        // shown. onClick later uses that GONE state to recognise a tap on the arrow.
        if (obj == null) {
            if ((subList.size() > 12 && subListBase.size() == 12 && position == 11) ||
                    (finalList.size() > 12 && finalListBase.size() == 12 && position == 11)) {
                holder.mNameTv.setVisibility(View.GONE);
                holder.iv_arrow.setVisibility(View.VISIBLE);
            } else {
                holder.mNameTv.setVisibility(View.VISIBLE);
                holder.iv_arrow.setVisibility(View.GONE);
            }
        } else if (obj instanceof SubCategory) {
            SubCategory subCategory = (SubCategory) obj;
            holder.mNameTv.setText(subCategory.getSubcategory_name());
        } else if (obj instanceof FinalCategory) {
            FinalCategory finalCategory = (FinalCategory) obj;
            holder.mNameTv.setText(finalCategory.getChildcategory_name());
        }

        // Every cell, the arrow included, uses this adapter as its click listener. onClick
        // identifies the cell from its tag and its name text.
        convertView.setOnClickListener(this);

        return convertView;
    }

    class ViewHolder {

        TextView mNameTv;
        ImageView iv_arrow;
    }

    @Override
    public void onClick(View view) {
        ViewHolder dateHolder = (ViewHolder) view.getTag();
        // The item is identified by its displayed name, so items that share a name resolve to the
        // match toFinal keeps, which is the last one it finds.
        String name = (String) dateHolder.mNameTv.getText();
        String id = toFinal(name);
        if (id != null) {
            // The destination depends on the parent categoryName matched against fixed literals.
            // itemPosition is set only when toFinal matches a subcategory.
            if ("购物".equals(categoryName)) {
                // In this branch, a subcategory named "全部" opens the shopping home screen. Any
                // other matched subcategory opens the sorted goods screen with its id, its name
                // and fixed extras.
                if(itemPosition!=9999 && subList.get(itemPosition).getSubcategory_name().equals("全部")){
                    RecordUtils.onEvent(context,R.string.td_all_sort_list_shoppinghome);
                    Intent intent = new Intent();
                    intent.setClass(context, ShopPingHomeActvity.class);
                    context.startActivity(intent);
                    return;
                } else if(itemPosition!=9999){
                    Intent intent = new Intent();
                    intent.setClass(context, ShopPingSortGoodsActivity.class);
                    intent.putExtra("category", subList.get(itemPosition).getSubcategory_id());
                    intent.putExtra("titleName", subList.get(itemPosition).getSubcategory_name());
                    intent.putExtra("orderl", "4");
                    intent.putExtra("goods_id", "");
                    intent.putExtra("subCategoryID", true);
                    context.startActivity(intent);
                }
            } else if ("美食".equals(categoryName)) {

                Intent intent = new Intent();
                intent.setClass(context, CateActivity.class);
                FinalCategory fc = findEntity(name);
                // 99 is kept when the child category id is not numeric text. The parse failure is
                // printed, and the screen still opens.
                int cateId = 99;
                try {
                    cateId = Integer.parseInt(fc.getChildcategory_id());
                } catch(NumberFormatException e) {
                    e.printStackTrace();
                }

                intent.putExtra("cate_id", cateId);
                context.startActivity(intent);

            } else {

                Intent intent = new Intent();
                intent.setClass(context, GroupbuyListActivity.class);
                // Here the id must be numeric text, because it is parsed to an int with no
                // fallback.
                intent.putExtra("cate_id", Integer.parseInt(id));
                context.startActivity(intent);
            }

        } else {

            // A null id counts as a tap on the arrow only when the name view is hidden. Expanding
            // copies the whole full list into the displayed list, so for 20 items the next
            // getCount returns 20 and cell 11 shows its item.
            if (dateHolder.mNameTv.getVisibility() == View.GONE) {
                dateHolder.mNameTv.setVisibility(View.VISIBLE);
                dateHolder.iv_arrow.setVisibility(View.GONE);
                if (subList.size() > 12) {
                    subListBase.clear();
                    subListBase.addAll(subList);
                } else if(finalList.size() > 12) {
                    finalListBase.clear();
                    finalListBase.addAll(finalList);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Finds the id of the item whose displayed name equals name, searching the displayed
     * subcategories first and then the displayed child categories. A later match overwrites an
     * earlier one, so a child match wins over a subcategory match. It returns null when nothing
     * matches, which onClick treats as the arrow cell. Each call records a category_select event
     * with the name, whether or not anything matched.
     */
    private String toFinal(String name) {

        String category_id=null;
        if (subListBase.size() > 0) {
            for (int i = 0; i < subListBase.size(); i++) {
                String subName = subListBase.get(i).getSubcategory_name();
                if (!TextUtils.isEmpty(subName) && subName.equals(name)) {
                    category_id = subListBase.get(i).getSubcategory_id();
                    itemPosition = i;
                }
            }
        }

        if (finalListBase.size() > 0) {
            for (int i = 0; i < finalListBase.size(); i++) {
                String subName = finalListBase.get(i).getChildcategory_name();
                if (!TextUtils.isEmpty(subName) && subName.equals(name)) {
                    category_id = finalListBase.get(i).getChildcategory_id();
                }
            }
        }

        Map<String, String> info = new HashMap<String, String>();
        info.put("name", name);
        RecordUtils.onEvent(context,"category_select","category_select",info);
        return category_id;
    }

    /**
     * Returns the first displayed child category whose name equals name, unlike toFinal, which
     * keeps the last match. An empty name or no match gives null.
     */
    private FinalCategory findEntity(String name) {
        if (!TextUtils.isEmpty(name) && finalListBase.size() > 0) {
            for (int i = 0; i < finalListBase.size(); i++) {
                FinalCategory fc = finalListBase.get(i);
                if (fc != null) {
                    String subName = fc.getChildcategory_name();
                    if (!TextUtils.isEmpty(subName) && subName.equals(name)) {
                        return fc;
                    }
                }
            }
        }

        return null;
    }
}
