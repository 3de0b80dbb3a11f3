/*
 * Backs a grid of price filter options built from a map of ids to display names. setData turns the
 * entries into IdName pairs, sorts them by numeric id and puts a "no limit" entry with an empty id
 * at position 0. One selected position, 0 by default, picks which cell getView highlights and what
 * getSelectedId and getSelectedName return. setSelectedId maps an id back to a position and needs
 * setData to have run first whenever the id is non-empty.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PriceAdapter extends BaseAdapter {

    private List<IdName> priceList;
    /**
     * Index into priceList, where position 0 is the entry that setData prepends.
     */
    private int selected = 0; //0代表是第一项“不限”

    private Context context;

    public PriceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Stays 0 until setData has created the list.
        return priceList == null ? 0 : priceList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers read the selection through getSelectedId and getSelectedName
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = null;
        // The tag holds the item's TextView, so a recycled row skips the findViewById lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popup_filter_grid_item, null);
            tv = (TextView) convertView.findViewById(R.id.tv_filter_griditem);
            convertView.setTag(tv);
        } else {
            tv = (TextView) convertView.getTag();
        }

        tv.setText(priceList.get(position).getName());

        // Only the cell at the selected position gets the selected state, and every other recycled
        // cell is reset.
        if (position == selected) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }

        return convertView;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /**
     * Falls back to position 0 when the id is empty or not found. For example, with ids "", "100",
     * "200", the id "200" selects position 2 and "999" selects 0.
     */
    public void setSelectedId(String area) {
        int position = 0;
        if (!TextUtils.isEmpty(area)) {
            for (int i = 0; i < priceList.size(); i++) {
                if (area.equals(priceList.get(i).getId())) {
                    position = i;
                    break;
                }
            }
        }

        setSelected(position);
    }

    public String getSelectedId() {
        // Returns "" when nothing is loaded or the index is out of range. Position 0 also yields
        // "", because that entry's id is empty.
        if (selected != -1 && priceList != null && selected < priceList.size()) {
            return priceList.get(selected).getId();
        }
        return "";
    }

    public String getSelectedName() {
        if (selected != -1 && priceList != null && selected < priceList.size()) {
            return priceList.get(selected).getName();
        }
        return "";
    }

    public void setData(Map<String, String> price) {
        // Clears the old list before the empty check, so a null or empty map leaves an empty list
        // with no "no limit" entry and does not call notifyDataSetChanged.
        if (priceList == null) {
            priceList = new ArrayList<PriceAdapter.IdName>();
        } else {
            priceList.clear();
        }
        if (price == null || price.isEmpty()) {
            return;
        }
        for (Iterator<Map.Entry<String, String>> iterator = price
                .entrySet().iterator(); iterator.hasNext();) {
            IdName sub = new IdName();
            Map.Entry<String, String> entry = iterator.next();
            sub.setId(entry.getKey());
            sub.setName(entry.getValue());
            priceList.add(sub);
        }
        // Sorting happens before the "no limit" entry is inserted, so that entry stays first and
        // its empty id is never passed to parseInt.
        Collections.sort(priceList, com);
        priceList.add(0, new IdName("", "不限"));
        notifyDataSetChanged();
    }
    //Comparator定义排序规则
    Comparator<IdName> com = new Comparator<IdName>() {
        @Override
        public int compare(IdName lhs, IdName rhs) {
            // Every id in the map must be an integer string, or parseInt throws
            // NumberFormatException. For example, ids "300" and "50" sort to 50 then 300. Equal
            // ids return 1, so this comparator never returns 0.
            int idl = Integer.parseInt(lhs.getId());
            int idr = Integer.parseInt(rhs.getId());
            return idl >= idr ? 1 : -1;
        }
    };

    /**
     * A plain id and name pair for one grid cell.
     */
    static class IdName {

        private String id;
        private String name;

        public IdName() {
        }

        public IdName(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

}
