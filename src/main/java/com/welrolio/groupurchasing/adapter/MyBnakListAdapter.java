/*
 * Lists bank names from a string array, one row per entry, and shows each entry with its first and
 * last characters cut off. getItem returns the raw entry, with those characters still on.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

/**
 * 开户行列表：每项是服务器列表中带引号的银行名，显示时去掉引号
 */
public class MyBnakListAdapter extends BaseAdapter {
    private String[] mBanks;
    private LayoutInflater mInflater;

    public MyBnakListAdapter(Context context, String[] banks) {
        this.mBanks = banks;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array counts as empty.
        return mBanks == null ? 0 : mBanks.length;
    }

    @Override
    public String getItem(int position) {
        return mBanks[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bank_list_item, parent, false);
        }
        // Example: the six-character entry "ABCD", quotes included, is shown as ABCD. Each entry
        // needs at least two characters, because substring(1, length - 1) throws on shorter ones.
        String bank = mBanks[position];
        ((TextView) convertView.findViewById(R.id.bank_name_tv)).setText(bank.substring(1, bank.length() - 1));
        return convertView;
    }
}
