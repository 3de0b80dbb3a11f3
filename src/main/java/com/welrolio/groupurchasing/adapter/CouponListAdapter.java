/*
 * Renders the user's coupons. Each row shows a price with the currency sign and whole part in
 * large text, the type label, the condition, the expiry, a status text and a stamp image. The
 * status code string decides colours and stamps: "0" is the active case, and "1", "5", "7" and "8"
 * get grey prices. setListData replaces the list. addFooterItem appends a further batch and clean
 * empties the list; both change the list object in place, so the list is shared with whoever
 * passed it in.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.CouponItem;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The starting empty list is replaced by the constructor argument. getCount and getItem accept
     * null, but addFooterItem and clean need a non-null list.
     */
    private List<CouponItem> couponItems = new ArrayList<CouponItem>();

    public CouponListAdapter(Context context, List<CouponItem> couponItems) {
        this.mContext = context;
        this.couponItems = couponItems;
    }

    public void setListData(List<CouponItem> result) {
        this.couponItems = result;
        notifyDataSetChanged();
    }

    public void addHeadItem() {
    }

    public void addFooterItem(List<CouponItem> result) {
        // Appends to the same list object that was passed in, so the caller's list grows too.
        couponItems.addAll(result);
        notifyDataSetChanged();
    }

    public void clean() {
        couponItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list both give zero rows.
        return couponItems != null && couponItems.size() > 0 ? couponItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return couponItems != null && couponItems.size() > 0 ? couponItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        CouponItem obj = couponItems.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_coupon_list, null);
            holder = new ViewHolder();

            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);// 消費券类型
            holder.tv_condition = (TextView) convertView.findViewById(R.id.tv_condition);
            holder.tv_overtime = (TextView) convertView.findViewById(R.id.tv_overtime);
            holder.tv_overtime_notice = (TextView) convertView.findViewById(R.id.tv_overtime_notice);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 所有消费券都为元
        SpannableString ssPrice = new SpannableString("￥" + obj.getPrice());
        // 显示消费券类型
        holder.tv_type.setVisibility(View.VISIBLE);
        // 如果以.00结束
        if (ssPrice.toString().contains(".00")) {
            // Any price containing ".00" is cut at the first dot, e.g. "￥10.00" becomes "￥10" with
            // no size spans.
            ssPrice = new SpannableString(ssPrice.toString().substring(0, ssPrice.toString().indexOf(".")));
        } else {
            // Otherwise the sign is 25sp. For "￥12.50", "12" is 25sp and ".50" is 16sp; a price
            // without a dot, such as "￥12", sizes only the sign.
            ssPrice.setSpan(new AbsoluteSizeSpan(25, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (ssPrice.toString().contains(".")) {
                ssPrice.setSpan(new AbsoluteSizeSpan(25, true), 1, ssPrice.toString().indexOf("."),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssPrice.setSpan(new AbsoluteSizeSpan(16, true), ssPrice.toString().indexOf("."), ssPrice.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.tv_price.setText(ssPrice);
        holder.tv_condition.setText(obj.getCondition());
        holder.tv_overtime.setText("有效期:" + obj.getExpire());

        String couponType = obj.getCoupon_type();// 判断消费券类型
        holder.tv_type.setText(couponType);
        // 将顶部消费券类型的文字默认为4/8态
        String status = obj.getStatus();
        // For types containing "通用" the label is hidden: GONE for status "0", and INVISIBLE, which
        // keeps its space, for other statuses. Both the type and the status must be non-null here.
        if (couponType.contains("通用")) {
            if (status.equals("0")) {
                // 使用中
                holder.tv_type.setVisibility(View.GONE);
            } else {
                // 在其他状态时为4/8态
                holder.tv_type.setVisibility(View.INVISIBLE);
            }
        }

        // Status "0" shows a yellow price and no stamp; "1" uses a grey price and picks the
        // expired or used stamp depending on whether the status name contains "过期"; "5" and "7"
        // show the void stamp; "8" is grey with no stamp.
        if ("0".equals(status)) {
            holder.iv_status.setVisibility(View.GONE);
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.app_yellow));

        } else if ("1".equals(status)) {
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.gray02));
            if (obj.getStatus_name().contains("过期")) {
                holder.iv_status.setImageResource(R.drawable.overtime_coupon_);//已过期
            } else {
                holder.iv_status.setImageResource(R.drawable.used_coupon_);//已使用
            }

        } else if ("7".equals(status) || "5".equals(status)) {
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.gray02));
            holder.iv_status.setImageResource(R.drawable.zuofei);//已作废
        } else if ("8".equals(status)) {
            holder.iv_status.setVisibility(View.GONE);
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.gray02));
        }

        // The expiry notice shows only when a message exists and the status is "0"; the VISIBLE
        // set just before is overridden by the status check.
        if (TextUtils.isEmpty(obj.getExpire_msg())) {
            holder.tv_overtime_notice.setVisibility(View.GONE);
        } else {
            holder.tv_overtime_notice.setText(obj.getExpire_msg());
            holder.tv_overtime_notice.setVisibility(View.VISIBLE);
            // 判断是否显示快要过期
            if (obj.getStatus().equals("0")) {
                holder.tv_overtime_notice.setVisibility(View.VISIBLE);
            } else {
                holder.tv_overtime_notice.setVisibility(View.GONE);
            }
        }
        // The status text is orange for status "0" and grey for any other status.
        if (obj.getStatus().equals("0")) {
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
        holder.tv_status.setText(obj.getStatus_name());
        return convertView;
    }

    /**
     * Static holder for the seven child views, stored as the row's tag.
     */
    private static class ViewHolder {
        TextView tv_price;
        TextView tv_type;
        TextView tv_condition;
        TextView tv_overtime;
        TextView tv_overtime_notice;
        TextView tv_status;
        ImageView iv_status;
    }
}
