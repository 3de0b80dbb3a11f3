/*
 * Shows up to four promotional banners in a grid, each with an image, a title and a subtitle.
 * getCount trims the list to an even count of at most four. getView colours each title from the
 * banner and falls back to a fixed colour chosen by position; the subtitle falls back to its
 * layout colour.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.BitmapUtils;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Banner;

import java.util.List;

/**
 * 首页专题促销适配器
 */

public class HomeSpecialAdapter extends BaseAdapter {

    /**
     * One fallback title colour per row position; getCount never exceeds four, so position stays
     * inside this array.
     */
    private String[] defaultTitleColors = {"#F64D44", "#1F95F3", "#FF7200", "#2CC8DC"};
    private List<Banner> list;
    private Context context;
    private BitmapUtils pUtils;
    private BitmapDisplayConfig config;
    private AbsListView.LayoutParams layoutParams;

    /**
     * Row height is half the screen width scaled by 128/320 with integer division: a 720-pixel
     * screen gives 360*128/320 = 144.
     */
    public HomeSpecialAdapter(Context context, int screenWidth, BitmapUtils bitmap) {
        this.context = context;
        this.pUtils = bitmap;
        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_special_img));
        config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_special_img));

        // 设置gridView item的宽高
        layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (screenWidth / 2) * 128 / 320);
    }

    @Override
    public int getCount() {

        int size = list == null ? 0 : list.size();
        // Examples: 6 banners give 4, 3 give 2, 1 gives 0 and a null list gives 0, so rows are
        // always filled in pairs.
        if (size > 4) {
            size = 4;
        } else if (size % 2 != 0) {
            size -= 1;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.griditem_home_special, null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_ad_title);
            holder.descTv = (TextView) convertView.findViewById(R.id.tv_ad_desc);
            // Captured once at inflation, before any banner colour is applied, so a recycled row
            // can restore it.
            holder.descDefaultColors = holder.descTv.getTextColors();
            holder.iconIv = (ImageView) convertView.findViewById(R.id.iv_ad);

            // Every row gets the fixed height computed in the constructor.
            convertView.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null banner skips all binding, so the row keeps whatever a previous bind left in it.
        Banner banner = list.get(position);
        // 显示图片
        if (banner != null) {
            pUtils.display(holder.iconIv, banner.getImg_mid(), config);
            try {
                // Color.parseColor throws on a null or unparsable string; either case falls
                // through to the position's default colour.
                holder.titleTv.setTextColor(Color.parseColor(banner.getMain_title_color()));
            } catch (Exception e) {
                LogUtils.d("no title color error:" + e.getMessage());
                try {
                    if (!TextUtils.isEmpty(defaultTitleColors[position])) {
                        holder.titleTv.setTextColor(Color.parseColor(defaultTitleColors[position]));
                    }
                } catch (Exception e1) {
                    LogUtils.d("default title color error:" + e1.getMessage());
                }
            }

            try {
                // On failure, the subtitle uses the colour from its layout.
                holder.descTv.setTextColor(Color.parseColor(banner.getSub_title_color()));
            } catch (Exception e) {
                LogUtils.d("no subtitle color error:" + e.getMessage());
                holder.descTv.setTextColor(holder.descDefaultColors);
            }

            holder.titleTv.setText(banner.getMain_title());
            holder.descTv.setText(banner.getSub_title());
        }

        return convertView;
    }

    public void setData(List<Banner> list) {
        // Keeps the caller's list itself; null is allowed and yields an empty grid.
        this.list = list;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView titleTv;
        TextView descTv;
        ColorStateList descDefaultColors;
        ImageView iconIv;
    }
}
