/*
 * Feeds a list with the rows of one unpaid order: a single row built from the order itself when it
 * has no sub-trades, otherwise one row per sub-trade. getView picks one of two layouts per order:
 * orders with is_tujia 1 or sp_type 2 get a freshly inflated layout with check-in dates, and all
 * others use a recycled layout whose views are cached in a ViewHolder tag. Both paths fill the
 * picture through displayImage. The recycled path also sets the refund and booking tags through
 * supportRefund, which reads sub-trade or order fields depending on which argument is non-null.
 * setData swaps the order and redraws the list.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.entity.SubTrade;
import com.welrolio.groupurchasing.utils.BitmapDisplayConfigUtils;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.utils.Utils;

import java.util.List;

public class UnpaiedOrderAdapter extends BaseAdapter {
    private PictureUtils pictureUtils;
    private Context mContext;
    private OrderItem orderItem;
    /**
     * Sub-trade list taken from orderItem; a null or empty list means the order itself is the only
     * row.
     */
    private List<SubTrade> subTrades;

    public UnpaiedOrderAdapter(Context context, OrderItem orderItem) {
        mContext = context;
        pictureUtils = PictureUtils.getInstance(mContext);
        this.orderItem = orderItem;

        if (orderItem != null) {
            subTrades = orderItem.getSub_trade();
        }
    }

    /**
     * A null order sets orderItem to null but leaves the previous subTrades in place; getCount
     * still returns 0 because it checks orderItem first.
     */
    public void setData(OrderItem order) {
        orderItem = order;
        if (orderItem != null) {
            subTrades = orderItem.getSub_trade();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (orderItem == null) return 0;
        // Example: an order with no sub-trades gives 1 row, and one with 3 sub-trades gives 3
        // rows.
        if (subTrades == null || subTrades.size() == 0) return 1;
        return subTrades.size();
    }

    @Override
    public Object getItem(int position) {
        // Mirrors getCount: with no sub-trades the only item, at position 0, is the order itself.
        if (subTrades == null || subTrades.size() == 0) return orderItem;
        return subTrades.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // orderItem is non-null here because getCount returns 0 without it, so no row is
        // requested.
        boolean is_tujia = orderItem.getIs_tujia() == 1;
        if (is_tujia || orderItem.getSp_type() == 2) {//途家订单和跟团游订单 样式不一样
            // This path ignores convertView, inflates anew on every call and sets no tag. The
            // other path treats a null tag as not reusable and inflates its own layout, so a view
            // from here is never read as a ViewHolder row.
            convertView = View.inflate(mContext, R.layout.item_unpaied_order_tujia, null);
            ImageView iv_product = (ImageView) convertView.findViewById(R.id.iv_icon);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            TextView amount2TV = (TextView) convertView
                    .findViewById(R.id.amount2TV);
            OrderItem.TujiaCheckinInfo checkin_info = orderItem.getTujia_checkin_info();
            OrderItem.CheckInInfo checkInInfo = orderItem.getCheckInInfo();
            // When both check-in objects exist, the second assignment wins and tv_info shows the
            // CheckInInfo dates; with neither, tv_info keeps its layout text.
            if (checkin_info != null) {
                tv_info.setText("入住："
                        + checkin_info.getCheckin_date(true)
                        + "   离店："
                        + checkin_info.getCheckout_date(true));
            }
            if (checkInInfo != null) {
                tv_info.setText("入住："
                        + checkInInfo.getCheckin_date(true)
                        + "   离店："
                        + checkInInfo.getCheckout_date(true));
            }
            if (subTrades == null || subTrades.size() == 0) {// 特卖订单
                displayImage(mContext, orderItem.getImages(), iv_product);
                tv_title.setText(Tools.notShowEmptyCharacter(orderItem
                        .getProduct()));
                // Single-order rows show the order's price, while sub-trade rows show the
                // sub-trade's total_fee.
                tv_price.setText("￥"
                        + StringFormatUtil.formatMoney(Tools
                        .notShowEmptyCharacter(orderItem.getPrice())));
                amount2TV.setText("数量："
                        + Tools.notShowEmptyCharacter(orderItem.getAmount()));
            } else {// 购物车订单
                SubTrade subTrade = subTrades.get(position);
                displayImage(mContext, subTrade.getImages(), iv_product);
                tv_title.setText(Tools
                        .notShowEmptyCharacter(subTrade.getProduct()));
                tv_title.setMaxLines(3);
                tv_price.setText("￥"
                        + StringFormatUtil.formatMoney(Tools
                        .notShowEmptyCharacter(subTrade.getTotal_fee())));
                amount2TV.setText("数量：" + subTrade.getAmount());
            }
        } else {
            // A recycled view is reused only if it carries a tag, which only views built by this
            // branch have.
            if (convertView == null || convertView.getTag() == null) {
                convertView = View.inflate(mContext, R.layout.item_unpaied_order, null);
                holder = new ViewHolder();
                holder.iv_product = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
                holder.welrolioPriceLL = (LinearLayout) convertView
                        .findViewById(R.id.welrolioPriceLL);
                holder.rightPriceLL = (LinearLayout) convertView
                        .findViewById(R.id.rightPriceLL);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
                holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.amount2TV = (TextView) convertView
                        .findViewById(R.id.amount2TV);
                holder.tv_bookable = (TextView) convertView.findViewById(R.id.tv_bookable);
                holder.tv_seven_refund = (TextView) convertView.findViewById(R.id.tv_seven_refund);
                holder.tv_overtime_refund = (TextView) convertView.findViewById(R.id.tv_overtime_refund);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows of both kinds share recycled views, so each kind sets the visibility of
            // tv_info, welrolioPriceLL, amount2TV and tv_amount itself, and none of these settings
            // carries over from the previous row.
            if (subTrades == null || subTrades.size() == 0) { // 特卖订单
                displayImage(mContext, orderItem.getImages(), holder.iv_product);
                holder.tv_title.setText(Tools.notShowEmptyCharacter(orderItem.getProduct()));
                holder.tv_info.setText(Tools.notShowEmptyCharacter(orderItem.getShort_title()));
                holder.tv_info.setVisibility(View.VISIBLE);
                holder.rightPriceLL.setGravity(Gravity.LEFT);
                holder.tv_price.setTextSize(19);
                holder.welrolioPriceLL.setVisibility(View.GONE);
                holder.amount2TV.setVisibility(View.GONE);
                holder.tv_amount.setVisibility(View.GONE);
                holder.tv_price.setText("￥"
                        + StringFormatUtil.formatMoney(Tools
                        .notShowEmptyCharacter(orderItem.getPrice())));
                if (orderItem.getSp_type() == 2) {
                    holder.tv_value.setVisibility(View.GONE);
                } else {
                    holder.tv_value.setText("￥"
                            + StringFormatUtil.formatMoney(Tools
                            .notShowEmptyCharacter(orderItem.getValue())));
                    // OR-ing STRIKE_THRU_TEXT_FLAG into the current paint flags adds a
                    // strikethrough to the value without clearing the other flags.
                    holder.tv_value.getPaint().setFlags(
                            holder.tv_value.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                holder.tv_amount.setText("数量："
                        + Tools.notShowEmptyCharacter(orderItem.getAmount()));
                holder.amount2TV.setText("数量："
                        + Tools.notShowEmptyCharacter(orderItem.getAmount()));
                // A null sub-trade makes supportRefund read the refund fields from the order.
                supportRefund(mContext, holder.tv_bookable, holder.tv_seven_refund, holder.tv_overtime_refund, null, orderItem);

                // dealActivities gets tv_value after its text and strikethrough are set, along
                // with the order's l_content and raw value.
                CommonUtils.dealActivities(mContext, holder.tv_value,
                        orderItem.getL_content(), orderItem.getValue());
            } else {// 购物车订单
                SubTrade subTrade = subTrades.get(position);
                displayImage(mContext, subTrade.getImages(), holder.iv_product);
                holder.tv_title.setText(Tools.notShowEmptyCharacter(subTrade
                        .getProduct()));
                holder.tv_title.setMaxLines(3);
                holder.rightPriceLL.setGravity(Gravity.LEFT);
                holder.tv_price.setTextSize(19);
                // INVISIBLE rather than GONE keeps the info line's space in the layout for
                // sub-trade rows.
                holder.tv_info.setVisibility(View.INVISIBLE);
                holder.welrolioPriceLL.setVisibility(View.GONE);
                holder.amount2TV.setVisibility(View.GONE);
                holder.tv_amount.setVisibility(View.VISIBLE);
                holder.tv_price.setText("￥"
                        + StringFormatUtil.formatMoney(Tools
                        .notShowEmptyCharacter(subTrade.getTotal_fee())));
                holder.tv_value.setText("￥"
                        + StringFormatUtil.formatMoney(Tools
                        .notShowEmptyCharacter(subTrade.getValue())));
                holder.tv_value.getPaint().setFlags(
                        holder.tv_value.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_amount.setText("数量：" + subTrade.getAmount());
                holder.amount2TV.setText("数量：" + subTrade.getAmount());
                // Passing the sub-trade makes supportRefund read its fields, and the null order
                // keeps tv_bookable hidden.
                supportRefund(mContext, holder.tv_bookable, holder.tv_seven_refund, holder.tv_overtime_refund, subTrades.get(position), null);
                CommonUtils.dealActivities(mContext, holder.tv_value,
                        subTrade.getL_content(),
                        Tools.notShowEmptyCharacter(subTrade.getValue()));
            }
        }
        return convertView;
    }

    /**
     * 图片加载
     */
    private void displayImage(Context context, List<Image> i_paths, ImageView iconView) {
        // A null list, or no image of width "220", loads nothing, and the view is left empty.
        iconView.setImageDrawable(null);
        if (i_paths == null) return;

        // Takes the first image whose width string equals "220", ignoring case; later matches are
        // not looked at.
        String highimg = null;
        for (Image i_path : i_paths) {
            String width = i_path.getWidth();
            if ("220".equalsIgnoreCase(width)) {
                highimg = i_path.getImage();
                break;
            }
        }

        // Loading also requires Utils.shouldShowImage to allow it; otherwise the view stays
        // cleared from the first step.
        if (highimg != null && Utils.shouldShowImage(mContext)) {
            pictureUtils.display(iconView, highimg,
                    BitmapDisplayConfigUtils.getDefaultBitmapDisplayConfig(context));
        }
    }

    /**
     * Caches the views of item_unpaied_order so that recycled rows skip findViewById; it is stored
     * as the row view's tag.
     */
    private class ViewHolder {
        ImageView iv_product;
        TextView tv_title;
        TextView tv_info;
        LinearLayout welrolioPriceLL;
        LinearLayout rightPriceLL;
        TextView tv_price;
        TextView tv_value;
        TextView tv_amount;
        TextView amount2TV;
        TextView tv_bookable;//预约信息
        TextView tv_seven_refund;//普通退
        TextView tv_overtime_refund;//过期退

    }

    /**
     * 是否支持普通退/过期退
     * 0 不支持
     * 1 支持
     */
    private void supportRefund(Context context, TextView tv_bookable, TextView tv_seven_refund, TextView tv_overtime_refund, SubTrade subTrade, OrderItem orderItem) {
        String seven_refund = "";
        String goods_type = "";
        String time_refund = "";
        // Sub-trade fields take priority, and the order is read only when subTrade is null, so at
        // least one of the two must be non-null.
        if (subTrade != null) {
            seven_refund = subTrade.getSeven_refund();
            goods_type = subTrade.getGoods_type();
            time_refund = subTrade.getTimeout_refund();
        } else {
            seven_refund = orderItem.getSeven_refund();
            goods_type = orderItem.getGoods_type();
            time_refund = orderItem.getTimeout_refund();
        }
        // Example: seven_refund "1" with goods_type "2" shows support_senven_time with the support
        // icon, while "0" sets the no-support text and icon but hides the view. Any seven_refund
        // other than "0" or "1", null included, matches no branch and leaves tv_seven_refund as it
        // was.
        if ("0".equals(seven_refund) && "2".equals(goods_type)) {
            tv_seven_refund.setText(context.getResources().getString(R.string.unsupport_senven_time));
            tv_seven_refund.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_no_support), null, null, null);
            tv_seven_refund.setVisibility(View.GONE);
        } else if ("0".equals(seven_refund) && !"2".equals(goods_type)) {
            tv_seven_refund.setText(context.getResources().getString(R.string.unsupport_anytime));
            tv_seven_refund.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_no_support), null, null, null);
            tv_seven_refund.setVisibility(View.GONE);
        } else if ("1".equals(seven_refund) && "2".equals(goods_type)) {
            tv_seven_refund.setText(context.getResources().getString(R.string.support_senven_time));
            tv_seven_refund.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_support_tui), null, null, null);
            tv_seven_refund.setVisibility(View.VISIBLE);
        } else if ("1".equals(seven_refund) && !"2".equals(goods_type)) {
            tv_seven_refund.setText(context.getResources().getString(R.string.support_anytime));
            tv_seven_refund.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_support_tui), null, null, null);
            tv_seven_refund.setVisibility(View.VISIBLE);
        }

        // Only "1" shows the timeout tag; any other value, null included, sets the no-support text
        // and hides it.
        if ("1".equals(time_refund)) {
            tv_overtime_refund.setText(context.getResources().getString(R.string.support_timeout));
            tv_overtime_refund.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_support_guoqi), null, null, null);
            tv_overtime_refund.setVisibility(View.VISIBLE);
        } else {
            tv_overtime_refund.setText(context.getResources().getString(R.string.unsupport_timeout));
            tv_overtime_refund.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_no_support), null, null, null);
            tv_overtime_refund.setVisibility(View.GONE);
        }
        // Hidden first so that only the goods_type "12" case below can show it.
        tv_bookable.setVisibility(View.GONE);
        // goods_type "12" overrides both tags set above with fixed labels and always shows them.
        // For example, seven_refund "1" first sets support_anytime, which this block then
        // replaces.
        if ("12".equals(goods_type)) {
            tv_seven_refund.setText("条件退");
            tv_seven_refund.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_support_tag), null, null, null);
            tv_seven_refund.setVisibility(View.VISIBLE);

            tv_overtime_refund.setText("铁定成团");
            tv_overtime_refund.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_support_tag), null, null, null);
            tv_overtime_refund.setVisibility(View.VISIBLE);

            //提前天数信息非空时，显示提前天数信息
            if (orderItem != null && !TextUtils.isEmpty(orderItem.getIs_self()) && "31".equals(orderItem.getIs_self()) && !TextUtils.isEmpty(orderItem.getTravel_advance_str())) {
                // Needs an order (so never on sub-trade rows), is_self "31" and a non-empty
                // advance string. Otherwise tv_bookable stays hidden.
                tv_bookable.setText(orderItem.getTravel_advance_str());
                tv_bookable.setVisibility(View.VISIBLE);
            }
        }
    }
}
