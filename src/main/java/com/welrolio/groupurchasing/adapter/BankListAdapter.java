/*
 * Lists payment cards by name from a list given at construction. getCount and getItem handle a
 * null list, and getView returns no view in that case. Each row's view keeps only the bank name
 * field in a ViewHolder.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.PaywayChild;

import java.util.List;

public class BankListAdapter extends BaseAdapter {
    private List<PaywayChild> mCardsList;
    private Context mContext;
    private LayoutInflater mInflater;

    public  BankListAdapter(Context mContext, List<PaywayChild> cardsList) {
        super();
        this.mContext = mContext;
        this.mCardsList = cardsList;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return mCardsList == null ? 0 : mCardsList.size();
    }

    @Override
    public PaywayChild getItem(int position) {
        return mCardsList == null ? null : mCardsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Returns no view when the context or the list is missing, or when the position is outside
        // the list.
        if(mContext == null || mCardsList == null || mCardsList.isEmpty() || mCardsList.size() <= position){
            return null;
        }

        View view = null;

        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            // Inflating with the parent and attachToRoot false applies the parent's layout params
            // without adding the view to it.
            view = mInflater.inflate(R.layout.bank_list_item, parent, false);
            viewHolder.bankNameTv = (TextView) view.findViewById(R.id.bank_name_tv);
            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        PaywayChild cardItemBean = mCardsList.get(position);
        // Concatenating with an empty string turns any name value into text, so a null name shows
        // as "null" instead of failing.
        viewHolder.bankNameTv.setText(""+cardItemBean.getCardName());

        return view;
    }

    class ViewHolder {
        TextView bankNameTv;
    }
}
