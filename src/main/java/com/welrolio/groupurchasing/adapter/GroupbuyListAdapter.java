/*
 * Binds group-buy goods to list rows, with an optional header view placed before them at position
 * 0. setData replaces the goods list, the distance flag and, when non-null, the header; addData
 * appends goods and refreshes. While headerView is set, the count, item and view-type methods all
 * shift positions by one. getView reuses a ViewHolder kept in each row's tag and resets every
 * field it touches, so a recycled row shows nothing left over from the goods it showed before.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * 适用列表类型: 团购，公共的数据
 *
 */

public class GroupbuyListAdapter extends BaseAdapter {

    private Context context;
    private PictureUtils bitmapUtils;
    private BitmapDisplayConfig config;
    /**
     * Starts empty so getCount and addData work before setData; setData may replace it with the
     * caller's own list object.
     */
    private List<NormalGoods> list = new ArrayList<NormalGoods>();
    /**
     * Set only by setData; when false the distance text is cleared on every bind.
     */
    private boolean isDistance;

    public GroupbuyListAdapter(Context context, PictureUtils bitmapUtils) {
        this.context = context;
        this.bitmapUtils = bitmapUtils;
        config = new BitmapDisplayConfig();
        // The same placeholder is used while loading and on failure, matching the resource getView
        // sets before each load.
        config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
    }

    @Override
    public int getCount() {
        int size = list == null ? 0 : list.size();
        // A header adds one row, so 5 goods with a header give a count of 6.
        return headerView != null ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
        // With a header, positions 1..n map to list indices 0..n-1, so position 3 reads index 2;
        // position 0, the header row, also reads index 0.
        return list.get(headerView != null ? position == 0 ? 0 : position - 1 : position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two types when a header exists, so ListView keeps the header and goods rows in separate
        // recycle pools.
        return headerView != null ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 告诉listView的回收机制当前的item的布局格式
        return headerView != null ? (position == 0 ? 1 : 0) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 头部视图
        if (headerView != null) {
            if (0 == position) {
                convertView = headerView;
                return convertView;
            }
            // From here on position is a list index, with the header row already subtracted.
            position--;
        }

        ViewHolder holder = null;
        // A convertView without a ViewHolder tag, such as the header, is not reused; a fresh row
        // is inflated instead.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root layout parameters in the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_goods_common, null);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.appointmentIv = (ImageView) convertView.findViewById(R.id.iv_appointment);
            holder.shortTitleTv = (TextView) convertView.findViewById(R.id.tv_short_title);
            holder.distanceTv = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.presentTv = (TextView) convertView.findViewById(R.id.tv_price_present);
            holder.originalTv = (TextView) convertView.findViewById(R.id.tv_price_original);
            holder.extraTv = (TextView) convertView.findViewById(R.id.tv_extra);
            holder.lsPriceLayout = convertView.findViewById(R.id.layout_price_welrolio);
            holder.lsPriceTv = (TextView) convertView.findViewById(R.id.tv_price_type);
            holder.symbolTv = (TextView) convertView.findViewById(R.id.symbol_tv);
            convertView.setTag(holder);
        }

        NormalGoods goods = list.get(position);

        holder.shortTitleTv.setText(goods.getProduct());

        if (isDistance) {
            holder.distanceTv.setText(StringFormatUtil.getDistanceStr(goods.getDistance()));
        } else {
            // 以防显示混乱 清空上次操作
            holder.distanceTv.setText(null);
        }

        holder.titleTv.setText(goods.getShort_title());

        // 设置特惠价的显示
        holder.symbolTv.setTextSize(12);
        holder.symbolTv.setText("特惠价¥");
        holder.presentTv.setTextSize(18);
        holder.presentTv.setText(goods.getPrice());


        // The original price shows only when the goods is not a tujia reservation and sp_type is
        // not 2; otherwise the view is hidden.
        if (!goods.getIs_tujia_reservation() && goods.getSp_type() != 2) {
            holder.originalTv.setVisibility(View.VISIBLE);
            // 原价
            holder.originalTv.setText(goods.getValue());
            // 对原价做一个删除线
            holder.originalTv.setTextColor(Color.parseColor("#626262"));
            // setFlags replaces every paint flag with just strike-through and anti-alias.
            holder.originalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.originalTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(goods.getBtn_txt())) {
            // The label is styled by its text: sold-out and coming-soon texts get plain coloured
            // text with no background, and any other text is white on the orange background; the
            // size is 12 in all three cases.
            if (goods.getBtn_txt().contains("已抢光")) {
                holder.extraTv.setTextColor(Color.parseColor("#969696"));
                holder.extraTv.setBackgroundResource(0);
                holder.extraTv.setTextSize(12);
            } else if (goods.getBtn_txt().contains("即将开抢")) {
                holder.extraTv.setTextColor(Color.parseColor("#FD721C"));
                holder.extraTv.setBackgroundResource(0);
                holder.extraTv.setTextSize(12);
            } else {
                holder.extraTv.setTextColor(Color.parseColor("#FFFFFF"));
                holder.extraTv.setBackgroundResource(R.drawable.rect_angle_orange);
                holder.extraTv.setTextSize(12);
            }
            holder.extraTv.setText(goods.getBtn_txt());
        } else {
            // With no label text the background is also cleared, so a recycled row loses its
            // orange box.
            holder.extraTv.setText(null);
            holder.extraTv.setBackgroundResource(0);
        }
        // Only the exact string "1" shows the appointment marker; INVISIBLE keeps its space in the
        // row.
        if ("1".equals(goods.getIs_appointment())) {
            holder.appointmentIv.setVisibility(View.VISIBLE);
        } else {
            holder.appointmentIv.setVisibility(View.INVISIBLE);
        }
        // 显示图片
        holder.iconIv.setImageResource(R.drawable.default_list_pic);
        if (goods.getImages() != null && goods.getImages().size() > 0) {
            for (Image image : goods.getImages()) {
                // Only the first image whose width is the string "220" is shown. If none matches,
                // the icon keeps the default placeholder.
                if ("220".equals(image.getWidth())) {
                    bitmapUtils.display(holder.iconIv, image.getImage(), config);
                    break;
                }
            }
        }
        return convertView;
    }

    public void addData(List<NormalGoods> list) {
        // 追加
        this.list.addAll(list);
        // Appends into the current list object, which after setData is the caller's list itself.
        notifyDataSetChanged();
    }

    public void setData(List<NormalGoods> list, View headView, boolean isDistance) {
        this.isDistance = isDistance;
        if (null != list) {
            this.list = list;
        } else {
            this.list = new ArrayList<NormalGoods>();
        }

        // A null headView leaves any earlier header in place; no other code shown here clears
        // headerView.
        if (null != headView) {
            this.headerView = headView;
        }

        notifyDataSetChanged();
    }

    /**
     * Read by every position method above; non-null means row 0 is this view.
     */
    private View headerView;

    static class ViewHolder {
        ImageView iconIv;
        ImageView appointmentIv;
        TextView shortTitleTv;
        TextView distanceTv;
        TextView titleTv;
        TextView presentTv;
        TextView originalTv;
        TextView extraTv;
        View lsPriceLayout;
        TextView lsPriceTv;
        TextView symbolTv;
    }

}
