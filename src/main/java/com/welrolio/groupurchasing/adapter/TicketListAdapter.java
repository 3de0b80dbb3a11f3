/*
 * Shows one row per purchased item with its product name, the first code's decoded password, the
 * expiry date, an optional expiry notice and, when the item holds several codes, a code count.
 * Rows are recycled through a ViewHolder stored as the view tag.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.CodeItem;
import com.welrolio.groupurchasing.utils.Validator;

import java.util.ArrayList;
import java.util.List;

public class TicketListAdapter extends BaseAdapter {

    private List<CodeItem> codeItems = new ArrayList<>();

    private Context mContext;

    protected static final String TAG = "TicketListAdapter";
    public TicketListAdapter(Context context, List<CodeItem> data) {
        mContext = context;
        setData(data);
    }

    /**
     * Keeps the caller's list by reference and swaps a null argument for an empty list, so
     * getCount has a list to size.
     */
    private void setData(List<CodeItem> data) {
        if (data != null) {
            this.codeItems = data;
        } else {
            this.codeItems = new ArrayList<CodeItem>();
        }
    }

    @Override
    public int getCount() {
        return codeItems.size();
    }

    @Override
    public Object getItem(int position) {
        return codeItems.get(position);
    }
    
    /**
     * Replaces the list reference without refreshing; the caller needs to call
     * notifyDataSetChanged for the rows to update.
     */
    public void setListData(List<CodeItem> list){
    	this.codeItems = list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_ticket_list, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_pwd = (TextView) convertView.findViewById(R.id.tv_pwd);
            holder.tv_overtime = (TextView) convertView.findViewById(R.id.tv_overtime);
            holder.tv_overtime_notice = (TextView) convertView.findViewById(R.id.tv_overtime_notice);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CodeItem item = codeItems.get(position);
        holder.tv_name.setText(item.getProduct());
        // Only the first code's password is shown, so each item needs at least one code. After
        // decoding, a password longer than 16 characters drops to 9sp text and any other gets
        // 13sp; a 17-character password gets the smaller size.
        String pwd = item.getCodes().get(0).getPassword();
        pwd = Validator.decodeSafeSign(pwd);
        LogUtils.i(TAG + "密码长度==" + pwd.length());
        if (pwd.length() > 16) {
            holder.tv_pwd.setTextSize(9);
        }else{
        	holder.tv_pwd.setTextSize(13);
        }
        holder.tv_pwd.setText("消费密码:" + pwd);
        // Keeps only the first ten characters of the expiry string, so the string must be at least
        // ten characters long.
        holder.tv_overtime.setText("有效期至 " + item.getExpire().substring(0, 10));

        String notice = item.getExpire_msg();
        // The notice line is hidden with GONE when the message is null or empty and shown
        // otherwise, so a recycled row never keeps an earlier notice.
        if (!TextUtils.isEmpty(notice)) {
            holder.tv_overtime_notice.setVisibility(View.VISIBLE);
            holder.tv_overtime_notice.setText("(" + notice + ")");
        } else {
            holder.tv_overtime_notice.setVisibility(View.GONE);
        }

        if (item.getCodes().size() > 1) {
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.tv_count.setText(item.getCodes_num());
        } else {
            holder.tv_count.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView tv_name;
        TextView tv_pwd;
        TextView tv_overtime;
        TextView tv_overtime_notice;
        TextView tv_count;
    }
}
