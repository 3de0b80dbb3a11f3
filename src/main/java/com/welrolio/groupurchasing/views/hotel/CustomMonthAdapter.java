/*
 * Each day cell of a month grid is rendered from a DayDescriptor as a square one seventh of the
 * screen wide, with the day number, its price, and a background colour. The colour is chosen by
 * selection and range position. Range endpoints swap the price for a check-in or check-out label
 * under the day number. Null entries and days outside the current month get no day text, no price
 * and a transparent background. Every branch resets text, enabled state and background, because
 * recycled views would otherwise keep a previous day's look.
 */
package com.welrolio.groupurchasing.views.hotel;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.ListBaseAdapter;
import com.welrolio.groupurchasing.utils.ViewHolder;

import java.util.List;

/**
 * 每月的子日期适配器
 */

public class CustomMonthAdapter extends ListBaseAdapter<DayDescriptor> {
    private int widthPixels;

    public CustomMonthAdapter(Context context, List<DayDescriptor> data) {
        super(context, data);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // One column of seven, truncated: a 1080-pixel-wide screen gives 1080 / 7 = 154.28, so 154
        // pixels.
        widthPixels = (int) (displayMetrics.widthPixels / 7f);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = ViewHolder.getViewHolder(mContext, convertView, viewGroup, R.layout.item_calender_day, i);
        View rl = viewHolder.getView(R.id.rl);
        // Height equals width so every cell is square. The params are applied on each call, since
        // the cell may be a recycled view.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(widthPixels, widthPixels);
        rl.setLayoutParams(params);

        TextView dayTv = (TextView) viewHolder.getView(R.id.tv_day);
        TextView priceTv = (TextView) viewHolder.getView(R.id.tv_price);
        DayDescriptor info = listData.get(i);
        String dayTvStr = null;
        // Only the FIRST and LAST range states clear this flag, and those are the only cells that
        // hide the price.
        boolean priceTvIsGone = true;//为true时显示价格，默认显示
        if (info != null && info.isCurrentMonth()) {//当前月才展示
            priceTv.setText(info.getPriceStr());
            boolean enable = info.textIsEnable();
            priceTv.setEnabled(enable);
            dayTv.setEnabled(enable);
            if (info.isSelected()) {//选中的日期
                dayTvStr = String.valueOf(info.getValue());
                DayDescriptor.RangeState rangeState = info.getRangeState();
                if (rangeState == DayDescriptor.RangeState.FIRST) {//范围选中，第一个
                    dayTvStr += "\n入住";
                    priceTvIsGone = false;//隐藏价格
                    rl.setBackgroundResource(R.color.custom_calender_range_first);
                } else if (rangeState == DayDescriptor.RangeState.MIDDLE) {//中间
                    rl.setBackgroundResource(R.color.custom_calender_range_middle);
                } else if (rangeState == DayDescriptor.RangeState.LAST) {//最后一个
                    dayTvStr += "\n离店";
                    priceTvIsGone = false;
                    rl.setBackgroundResource(R.color.custom_calender_range_last);
                } else {//单个选择的都是同一种状态
                    rl.setBackgroundResource(R.color.custom_calender_single);
                }
            } else {//未选中
                dayTvStr = info.getValue() + "";
                rl.setBackgroundResource(android.R.color.transparent);
            }
        } else {
            // Padding cells are re-enabled and cleared so a recycled view does not carry over a
            // previous day's disabled state, price or colour.
            priceTv.setText(null);
            priceTv.setEnabled(true);
            dayTv.setEnabled(true);
            rl.setBackgroundResource(android.R.color.transparent);
        }

        dayTv.setText(dayTvStr);
        if (priceTvIsGone) {
            priceTv.setVisibility(View.VISIBLE);
        } else {
            priceTv.setVisibility(View.GONE);
        }

        // The day text is marked selected only for a selected FIRST or LAST cell, since only those
        // clear priceTvIsGone. Middle and single selections stay unselected.
        dayTv.setSelected(info != null && info.isSelected() && !priceTvIsGone);

        return viewHolder != null ? viewHolder.getConverView() : null;
    }
}
