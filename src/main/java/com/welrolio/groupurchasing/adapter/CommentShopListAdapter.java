/*
 * Shows a flat list in which some CommentShop items are city headings and the rest are shops, and
 * uses two view types so recycled rows are handed back only to rows of the same kind. isSection on
 * each item picks the type. The same type then decides which layout is inflated, which holder is
 * read from the tag and which fields are bound. setData swaps in a new list and refreshes, and a
 * null list shows no rows.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.CommentShop;

import java.util.List;

public class CommentShopListAdapter extends BaseAdapter {
    /**
     * ListView needs type ids from 0 to getViewTypeCount() - 1, which these two values fill.
     */
    private final int ITEM_TYPE_SECTION = 0;
    private final int ITEM_TYPE_ITEM = 1;
    private Context mContext;
    private List<CommentShop> shopList;

    public CommentShopListAdapter(Context context, List<CommentShop> shopList) {
        mContext = context;
        this.shopList = shopList;
    }

    public void setData(List<CommentShop> list) {

        shopList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the methods that call shopList.get are never reached.
        return shopList != null ? shopList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return shopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two types makes ListView pass back only a convertView built for the same type,
        // which is what lets the tag casts below match.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        CommentShop shopItem = shopList.get(position);
        return shopItem.isSection() ? ITEM_TYPE_SECTION : ITEM_TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        SectionViewHolder sectionViewHolder = null;
        ItemViewHolder itemViewHolder = null;
        // The cast follows the type of the current position; the ListView's per-type recycling
        // ensures the tag holds the matching holder.
        if (convertView != null) {
            // 复用
            switch (type) {
                case ITEM_TYPE_SECTION:
                    sectionViewHolder = (SectionViewHolder) convertView.getTag();
                    break;
                case ITEM_TYPE_ITEM:
                    itemViewHolder = (ItemViewHolder) convertView.getTag();
                    break;
            }

        } else {
            // 创建
            switch (type) {
                case ITEM_TYPE_SECTION:
                    sectionViewHolder = new SectionViewHolder();
                    convertView = View.inflate(mContext, R.layout.item_comment_city, null);
                    sectionViewHolder.tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
                    convertView.setTag(sectionViewHolder);
                    break;
                case ITEM_TYPE_ITEM:
                    itemViewHolder = new ItemViewHolder();
                    convertView = View.inflate(mContext, R.layout.item_comment_shop, null);
                    itemViewHolder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
                    itemViewHolder.tv_shop_address = (TextView) convertView.findViewById(R.id.tv_shop_address);
                    convertView.setTag(itemViewHolder);
                    break;
            }
        }

        // 视图数据绑定
        CommentShop shopItem = shopList.get(position);
        // Each branch uses the holder that was filled for the same type above, so the other holder
        // stays null and is never touched.
        switch (type) {
            case ITEM_TYPE_SECTION:
                // A heading shows the city name followed by its shop count in brackets, e.g. a
                // city with 3 shops gives "Name(3)".
                sectionViewHolder.tv_city_name.setText(shopItem.getCityName() + "(" + shopItem.getShopCount() + ")");
                break;
            case ITEM_TYPE_ITEM:
                itemViewHolder.tv_shop_name.setText(shopItem.getFd_name());
                itemViewHolder.tv_shop_address.setText(shopItem.getFd_address());
                break;
        }

        return convertView;
    }

    /**
     * Holder for heading rows.
     */
    class SectionViewHolder {
        TextView tv_city_name;
    }

    /**
     * Holder for shop rows.
     */
    class ItemViewHolder {
        TextView tv_shop_name;
        TextView tv_shop_address;
    }
}
