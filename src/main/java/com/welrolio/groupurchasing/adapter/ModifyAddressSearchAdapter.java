/*
 * Shows a list of plain strings in item_address_search rows, putting each string in the first text
 * view and the same string with a fixed suffix in the second. The list passed to the constructor
 * must not be null, because getCount calls size() on it directly.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import java.util.List;

public class ModifyAddressSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> detailSearchAddress;

    /**
     * Stores the caller's list by reference, so changes made to it appear after the list view
     * refreshes.
     */
    public ModifyAddressSearchAdapter(Context context, List<String> detailSearchAddress){
        mContext = context;
        this.detailSearchAddress = detailSearchAddress;
    }

    @Override
    public int getCount() {
        return detailSearchAddress.size();
    }

    @Override
    public Object getItem(int position) {
        return detailSearchAddress.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_address_search,null);
            holder = new ViewHolder();
            // The tag is set before the holder's fields are filled; this works because the stored
            // holder is the same object that gets filled.
            convertView.setTag(holder);
            holder.buildingSearchTextView = (TextView) convertView.findViewById(R.id.buildingSearchTextView);
            holder.detailSearchAddressTextView = (TextView) convertView.findViewById(R.id.detailSearchAddressTextView);

        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.buildingSearchTextView.setText(detailSearchAddress.get(position));
        holder.detailSearchAddressTextView.setText((detailSearchAddress.get(position)+"哈哈详细地址啊"));
        return convertView;
    }

    private static class ViewHolder{
        TextView buildingSearchTextView;
        TextView detailSearchAddressTextView;
    }
}
