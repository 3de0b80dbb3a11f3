/*
 * An adapter fills one row per DailyDetail in the nightly price breakdown, showing its date and a
 * quantity-times-price line.
 */
package com.welrolio.groupurchasing.views.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.ListBaseAdapter;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.ViewHolder;

import java.util.List;

/**
 * 日历选择器每日详情适配器
 */

public class DailyDetailAdapter extends ListBaseAdapter<DailyDetail> {
    public DailyDetailAdapter(Context context, List<DailyDetail> data) {
        super(context, data);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = ViewHolder.getViewHolder(mContext, convertView, viewGroup, R.layout.item_tujia_detail, i);
        TextView tv_detail_date = (TextView) viewHolder.getView(R.id.tv_detail_date);
        TextView tv_detail_num_price = (TextView) viewHolder.getView(R.id.tv_detail_num_price);
        DailyDetail dailyDetail = listData.get(i);
        tv_detail_date.setText(dailyDetail.date);
        // Only the text is built here, with no multiplication. For example, num 2 and price 300
        // give "2 * " followed by whatever tujiaPriceFromat returns for 300.
        tv_detail_num_price.setText(dailyDetail.num + " * " + StringFormatUtil.tujiaPriceFromat(dailyDetail.price));
        return viewHolder.getConverView();
    }
}
