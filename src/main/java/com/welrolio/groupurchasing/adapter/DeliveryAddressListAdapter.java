/*
 * Lists delivery addresses, one per row. Each row shows a name, a masked phone, the address on one
 * line, a postcode and a marker for the default address. The address line joins province, city,
 * area and street, with each part that the local isNull rejects shown as empty. A null or empty
 * list shows no rows.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.ShoppingAddress;

import java.util.List;

public class DeliveryAddressListAdapter extends BaseAdapter {
    private List<ShoppingAddress> addressList;
    private Context context;

    public DeliveryAddressListAdapter(Context context,
                                      List<ShoppingAddress> addressList) {
        this.context = context;
        this.addressList = addressList;
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0, so getView is not called for them.
        if (addressList != null && addressList.size() != 0) {
            return addressList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView tvUsername;
        TextView tvPhonenumber;
        TextView tvAddress;
        TextView tvPostcode;
        /**
         * Holds the TextView used as the default marker.
         */
        TextView ivDefaultAddressIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_delivery_address,
                    null);
            holder = new ViewHolder();
            holder.tvUsername = (TextView) convertView
                    .findViewById(R.id.username);
            holder.tvPhonenumber = (TextView) convertView
                    .findViewById(R.id.phonenumber);
            holder.tvAddress = (TextView) convertView
                    .findViewById(R.id.address);
            holder.tvPostcode = (TextView) convertView
                    .findViewById(R.id.postcode);
            holder.ivDefaultAddressIcon = (TextView) convertView
                    .findViewById(R.id.tv_default_address);
            convertView.setTag(holder);
        }
        ShoppingAddress address = addressList.get(position);
        // Parts are joined without separators. For example, province "P", city null, area "A" and
        // street "S" give "PAS".
        String provice_name = isNull(address.getProvice_name()) ? ""
                : address.getProvice_name();
        String city_name = isNull(address.getCity_name()) ? "" : address
                .getCity_name();
        String area_name = isNull(address.getArea_name()) ? "" : address
                .getArea_name();
        String addressLine = isNull(address.getAddress()) ? "" : address
                .getAddress();
        String addressStr = provice_name + city_name + area_name + addressLine;
        holder.tvUsername.setText(address.getUsername());
        String mobilephone = address.getMobilephone();
        if (!TextUtils.isEmpty(mobilephone)) {
            // Only 11-character numbers are masked, keeping the first 3 and last 4, e.g.
            // "12345678901" becomes "123****8901"; other lengths show as given.
            if (mobilephone.length() == 11) {
                mobilephone = mobilephone.substring(0, 3)
                        + "****"
                        + mobilephone.substring(7, 11);
            }
            holder.tvPhonenumber.setText(mobilephone);
        } else {
            holder.tvPhonenumber.setText("");
        }
        holder.tvAddress.setText(addressStr);
        holder.tvPostcode.setText(address.getCode());
        String defaultAddress = address.getAddress_default();
        // "1" marks the default address; any other value uses INVISIBLE, so the row layout keeps
        // the marker's space.
        if ("1".equals(defaultAddress)) {
            holder.ivDefaultAddressIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivDefaultAddressIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Returns true for null, for text that is blank after trimming and for exactly "null". A
     * padded " null" is not trimmed for that last check, so it returns false.
     */
    public static boolean isNull(String str) {
        if (str == null || "".equals(str.trim()) || "null".equals(str))
            return true;
        else
            return false;
    }
}
