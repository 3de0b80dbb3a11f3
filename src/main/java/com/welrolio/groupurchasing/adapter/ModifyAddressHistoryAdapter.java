/*
 * Lists saved AddressEntity records in item_address_history rows, showing each address on the
 * first line and its description, if it has one, on the line below. The constructor and
 * setCommonAddress both replace null with an empty list, so getCount, getItem and getView never
 * see a null list. setCommonAddress does not refresh the view by itself.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

public class ModifyAddressHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<AddressEntity> commonAddress= new ArrayList<AddressEntity>();
    public ModifyAddressHistoryAdapter(Context context , List<AddressEntity> commonAddress){
        mContext = context;
        setCommonAddress(commonAddress);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear on
     * the next refresh.
     */
    public void setCommonAddress(List<AddressEntity> commonAddress){
        if (commonAddress != null){
            this.commonAddress = commonAddress;
        }else {
            this.commonAddress = new ArrayList<AddressEntity>();
        }
    }
    @Override
    public int getCount() {
        return commonAddress.size();
    }

    @Override
    public Object getItem(int position) {
        return commonAddress.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_address_history,null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.buildingTextView = (TextView) convertView.findViewById(R.id.buildingTextView);
            holder.detailAddressTextView = (TextView) convertView.findViewById(R.id.detailAddressTextView);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddressEntity addressEntity = commonAddress.get(position);
        // Adding "" makes a null address show as the text "null" instead of throwing.
        holder.buildingTextView.setText(addressEntity.getAddress()+"");
        if (!TextUtils.isEmpty(addressEntity.getDesc())) {
            holder.detailAddressTextView.setText(addressEntity.getDesc() + "");
        }else {
            holder.detailAddressTextView.setText("");
        }
        return convertView;
    }

    private static class ViewHolder{
        TextView buildingTextView;
        TextView detailAddressTextView;

    }
}
