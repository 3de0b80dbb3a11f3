/*
 * Lists branches for sharing as three row kinds, chosen from each entry's fields: selectable
 * branch rows with a checkbox, section headings, and blank rows. Selection lives in a
 * position-keyed map passed in by the caller. The adapter reads that map while binding and updates
 * it on every tap, so the caller sees the choices without any callback. The entry list is used as
 * given and is never changed here.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.BranchInfo;
import com.welrolio.groupurchasing.utils.StringFormatUtil;

import java.util.HashMap;
import java.util.List;

public class BranchShopShareAdapter extends BaseAdapter {
    
    /**
     * These type ids must stay below the count from getViewTypeCount (4), because the list view
     * uses them to index its pools of recycled rows.
     */
    private final static int TYPE_NORMAL = 1;
    private final static int TYPE_SELECTION = 2;
    private final static int TYPE_EMPTY = 3;
    
    private LayoutInflater inflater;
    private List<BranchInfo> branchInfos;
    /**
     * Owned by the caller and shared with it. Keys are list positions, true means checked, and a
     * missing key counts as unchecked. Because keys follow position, reordering the list without
     * rebuilding the map moves the ticks to other branches.
     */
    private HashMap<Integer, Boolean> checked_items;
    
    public BranchShopShareAdapter(Context context, List<BranchInfo> branchInfos, HashMap<Integer, Boolean> checked_items) {
        this.inflater = LayoutInflater.from(context);
        this.branchInfos = branchInfos;
        this.checked_items = checked_items;
    }

    @Override
    public int getCount() {
        return branchInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return branchInfos.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        BranchInfo branchInfo = branchInfos.get(position);
        // No address and no branch id gives a blank row. An address without a branch id gives a
        // section heading whose text is that address. Any entry with a branch id is a normal
        // branch row.
        return branchInfo.getAddress() == null && branchInfo.getBranch_id() == null ? TYPE_EMPTY : (branchInfo.getAddress() != null && branchInfo.getBranch_id() == null ? TYPE_SELECTION : TYPE_NORMAL);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ViewHolderSection holderSection = null;
        ViewHolderEmpty holderEmpty = null;
        BranchInfo branchInfo = branchInfos.get(position);
        final int type = getItemViewType(position);
        // New rows are inflated for their type and tagged with their holder; a recycled row only
        // comes back for the same type, so the tag cast below matches.
        if (convertView == null) {
            switch (type) {
                case TYPE_NORMAL:
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.item_shop_address_list, null);
                    holder.cb_shop = (CheckBox) convertView.findViewById(R.id.cb_shop);
                    holder.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
                    holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                    holder.distance_tv = (TextView) convertView.findViewById(R.id.distance_tv);
                    holder.nearest_icon = (TextView) convertView.findViewById(R.id.nearest_icon);
                    convertView.setTag(holder);
                    break;
                case TYPE_SELECTION:
                    holderSection = new ViewHolderSection();
                    convertView = inflater.inflate(R.layout.listview_item_branch_shop_share_section, null);
                    holderSection.section_name_tv = (TextView) convertView.findViewById(R.id.section_name_tv);
                    convertView.setTag(holderSection);
                    break;
                case TYPE_EMPTY:
                    holderEmpty = new ViewHolderEmpty();
                    convertView = inflater.inflate(R.layout.listview_item_branch_shop_share_empty, null);
                    convertView.setTag(holderEmpty);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_NORMAL:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_SELECTION:
                    holderSection = (ViewHolderSection) convertView.getTag();
                    break;
                case TYPE_EMPTY:
                    holderEmpty = (ViewHolderEmpty) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_NORMAL:
                // INVISIBLE rather than GONE keeps the badge's space, so names line up whether or
                // not a row is the nearest.
                if (branchInfo.isNearest()) {
                    holder.nearest_icon.setVisibility(View.VISIBLE);
                }else {
                    holder.nearest_icon.setVisibility(View.INVISIBLE);
                }
                holder.tv_shop.setText(branchInfo.getFd_name());
                holder.tv_address.setText(branchInfo.getAddress());
                holder.distance_tv.setText(""+StringFormatUtil.getDistanceStr(branchInfo.getDistance()));

                // The checkbox is set on every bind, to checked or unchecked, because a recycled
                // row still shows the previous position's state.
                if (checked_items.containsKey(position) && checked_items.get(position)) {
                    holder.cb_shop.setChecked(true);
                } else {
                    holder.cb_shop.setChecked(false);
                }
                // A tap anywhere on the row flips this position's entry in the shared map and the
                // checkbox together. For example, a missing key becomes true, and a second tap
                // sets it to false.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CheckBox ckb = (CheckBox) v.findViewById(R.id.cb_shop);
                        if (checked_items.containsKey(position) && checked_items.get(position)) {
                            checked_items.put(position, false);
                            ckb.setChecked(false);
                        } else {
                            checked_items.put(position, true);
                            ckb.setChecked(true);
                        }
                    }
                });
                break;
            case TYPE_SELECTION:
                // The heading text is carried in the address field of the section entry.
                holderSection.section_name_tv.setText(""+branchInfo.getAddress());
                break;
            // Blank rows have nothing to bind.
            case TYPE_EMPTY:
                break;
        }
        
        return convertView;
    }

    private static class ViewHolder {
        CheckBox cb_shop;
        TextView tv_shop;
        TextView tv_address;
        TextView nearest_icon;
        TextView distance_tv;
    }

    private class ViewHolderSection {
        TextView section_name_tv;
    }

    private class ViewHolderEmpty {

    }
}
