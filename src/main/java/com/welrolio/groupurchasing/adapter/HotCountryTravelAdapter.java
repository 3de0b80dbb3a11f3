/*
 * Shows travel goods as rows with a wide banner image, price, sold count, product name with short
 * title, and a start-to-end city pair. setData builds the image loader and its placeholder config,
 * replaces the contents of an internal list and refreshes. addData appends to that list. getView
 * reads the loader and config that setData built, so setData has to run before any row is drawn.
 * Rows are reused through a ViewHolder stored as the view tag.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.travel.HotCountryData;
import com.welrolio.groupurchasing.utils.PictureUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 国内跟团游
 */
public class HotCountryTravelAdapter extends BaseAdapter {

    private Context context;

    private PictureUtils bitmapUtils;

    private BitmapDisplayConfig config;

    /**
     * The adapter owns this list. setData and addData copy elements into it, so later changes to
     * the caller's list do not reach it.
     */
    private List<HotCountryData> list = new ArrayList<HotCountryData>();

    /**
     * Banner width in pixels, passed by the caller; getView derives the banner height from it.
     */
    private int width;

    /**
     * Divisor for the banner height; for example, a width of 1080 gives (int)(1080 / 2.08333) =
     * 518.
     */
    private static final double scale = 2.08333;

    public HotCountryTravelAdapter(Context context, int width) {
        this.width = width;
        this.context = context;
    }

    /**
     * The loader and config are rebuilt on every call. The same default banner drawable is shown
     * while loading and after a failure.
     */
    public void setData(List<HotCountryData> list) {
        this.bitmapUtils = PictureUtils.getInstance(context);
        config = new BitmapDisplayConfig();
        config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_banner_gallery));
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_banner_gallery));
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        final int mPosition = position;
        // A view without a tag is not reused, and a new row is inflated instead.
        if (convertView != null && convertView.getTag() != null) {
            mHolder = (ViewHolder) convertView.getTag();
        } else {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_hot_country_list_item, null);
            mHolder.iv_bigimg = (ImageView) convertView.findViewById(R.id.iv_bigimg);
            mHolder.iv_mid_travel = (ImageView) convertView.findViewById(R.id.iv_mid_travel);
            mHolder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
            mHolder.tv_to = (TextView) convertView.findViewById(R.id.tv_to);
            mHolder.tv_travel_money = (TextView) convertView.findViewById(R.id.tv_travel_money);
            mHolder.tv_travel_sale = (TextView) convertView.findViewById(R.id.tv_travel_sale);
            mHolder.tv_travel_desp = (TextView) convertView.findViewById(R.id.tv_travel_desp);

            convertView.setTag(mHolder);
        }
        HotCountryData goods = list.get(mPosition);
        mHolder.iv_bigimg.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width / scale)));
        // Goods with a null or empty image list get the default banner directly, with no load
        // call.
        if(goods.getImages() != null && goods.getImages().size() > 0) {
            bitmapUtils.display(mHolder.iv_bigimg, goods.getImages().get(0).getImage(), config);
        } else {
            mHolder.iv_bigimg.setImageDrawable(context.getResources().getDrawable(R.drawable.default_banner_gallery));
        }
        mHolder.tv_travel_money.setText("￥" + goods.getPrice());
        mHolder.tv_travel_desp.setText(goods.getProduct() + " " + goods.getShort_title());
        mHolder.tv_travel_sale.setText("已售" + goods.getBought());

        if (!TextUtils.isEmpty(goods.getStart_city_name())) {
            mHolder.tv_from.setText(goods.getStart_city_name());
        } else {
            // Clears the start city so a recycled row does not keep the previous text.
            mHolder.tv_from.setText("");
        }

        // When the end city is empty its old text is left in place. The check below then hides
        // tv_to, so the stale text never shows.
        if (!TextUtils.isEmpty(goods.getEnd_city_name())) {
            mHolder.tv_to.setText(goods.getEnd_city_name());
        }

        // The arrow and end city show only when both cities are present and differ; for example,
        // from "A" to "A" shows just the start city.
        if (TextUtils.isEmpty(goods.getStart_city_name()) || TextUtils.isEmpty(goods.getEnd_city_name()) || goods.getStart_city_name().equals(goods.getEnd_city_name())) {
            mHolder.tv_to.setVisibility(View.GONE);
            mHolder.iv_mid_travel.setVisibility(View.GONE);
        } else {
            mHolder.tv_to.setVisibility(View.VISIBLE);
            mHolder.iv_mid_travel.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Appends without building the loader, so it relies on setData having been called earlier.
     */
    public void addData(List<HotCountryData> mHouseCityList) {
        list.addAll(mHouseCityList);
        notifyDataSetChanged();
    }


    static class ViewHolder {
        ImageView iv_bigimg;
        ImageView iv_mid_travel;
        TextView tv_from;
        TextView tv_to;
        TextView tv_travel_money;
        TextView tv_travel_sale;
        TextView tv_travel_desp;
    }

}
