/*
 * Shows travel goods as rows with a wide banner image, product name, price, title and sold count.
 * setData builds the image loader and its placeholder config, replaces the contents of an internal
 * list and refreshes; addData appends. getView uses the loader and config from setData, so setData
 * must be called before rows are drawn. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.travel.HotGoods;
import com.welrolio.groupurchasing.utils.PictureUtils;

import java.util.ArrayList;
import java.util.List;

public class HotOutTravelAdapter extends BaseAdapter {

    private Context context;

    private PictureUtils bitmapUtils;

    private BitmapDisplayConfig config;

    /**
     * Owned by the adapter; incoming lists are copied in element by element.
     */
    private List<HotGoods> list = new ArrayList<HotGoods>();

    private int width;

    /**
     * The banner height is the width divided by this; for example, 720 pixels wide gives (int)(720
     * / 2.08333) = 345.
     */
    private static final double scale = 2.08333;

    public HotOutTravelAdapter(Context context, int width) {
        this.width = width;
        this.context = context;
    }

    /**
     * Rebuilds the loader and config on every call; the default banner is used both while loading
     * and on failure.
     */
    public void setData(List<HotGoods> list) {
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
        // Views without a tag are inflated anew instead of reused.
        if (convertView != null && convertView.getTag() != null) {
            mHolder = (ViewHolder) convertView.getTag();
        } else {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_hot_out_list_item, null);
            mHolder.iv_bigimg = (ImageView) convertView.findViewById(R.id.iv_bigimg);
            mHolder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
            mHolder.tv_travel_money = (TextView) convertView.findViewById(R.id.tv_travel_money);
            mHolder.tv_travel_sale = (TextView) convertView.findViewById(R.id.tv_travel_sale);
            mHolder.tv_travel_desp = (TextView) convertView.findViewById(R.id.tv_travel_desp);

            convertView.setTag(mHolder);
        }
        HotGoods goods = list.get(mPosition);
        mHolder.iv_bigimg.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width / scale)));
        // Loads the first image of the goods into the banner, sized by the layout params set just
        // above.
        bitmapUtils.display(mHolder.iv_bigimg, goods.getImages().get(0).getImage(), config);
        // In this layout, tv_from holds the product name.
        mHolder.tv_from.setText(goods.getProduct());
        mHolder.tv_travel_money.setText("￥" + goods.getPrice());
        mHolder.tv_travel_desp.setText(goods.getTitle());
        mHolder.tv_travel_sale.setText("已售" + goods.getBought());

        return convertView;
    }

    /**
     * Appends and refreshes without touching the loader, so setData must have run first.
     */
    public void addData(List<HotGoods> goods_list) {
        list.addAll(goods_list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView iv_bigimg;
        TextView tv_from;
        TextView tv_travel_money;
        TextView tv_travel_sale;
        TextView tv_travel_desp;
    }
}
