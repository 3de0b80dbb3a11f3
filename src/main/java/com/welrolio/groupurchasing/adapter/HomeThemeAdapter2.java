/*
 * Binds a list of NormalGoods into rows of a home theme list. Each row shows the first image, the
 * name, the current price with a yen prefix and a struck-through original price. Data arrives
 * through the constructor or through setData, which also records the theme id and refreshes the
 * list. getView reuses rows through a ViewHolder stored as the view tag. Only the last row shows a
 * "show all" link, which opens ThemeDetailActivity for the recorded theme and the session's city.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ThemeDetailActivity;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;

/**
 * 首页主题
 */
public class HomeThemeAdapter2 extends BaseAdapter {

    private Context mContext;
    private PictureUtils pictureUtils;
    private BitmapDisplayConfig config;
    private ArrayList<NormalGoods> goodsLists;
    private Session mSession;

    private String theme_id;

    /**
     * The list is held by reference, so the caller's later changes to it appear after the next
     * refresh. theme_id stays null until setData is called.
     */
    public HomeThemeAdapter2(Context mContext, PictureUtils pictureUtils,
                             BitmapDisplayConfig config, ArrayList<NormalGoods> goodsLists, Session mSession) {
        this.mContext = mContext;
        this.pictureUtils = pictureUtils;
        this.config = config;
        this.goodsLists = goodsLists;
        this.mSession = mSession;
    }

    @Override
    public int getCount() {
        return goodsLists.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsLists.get(position);
    }

    /**
     * Every row reports id 0, so callers cannot tell rows apart by id.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries the ViewHolder set as its tag in the else branch, so its
        // child views are not looked up again.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.home_theme_list_item, null);
            holder.goods_icon = (ImageView) convertView.findViewById(R.id.goods_icon);
            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.goods_new_price = (TextView) convertView.findViewById(R.id.goods_new_price);
            holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
            holder.show_all_tv = (TextView) convertView.findViewById(R.id.show_all_tv);
            convertView.setTag(holder);
        }
        // Loads the first image of the goods. On success the placeholder background is cleared to
        // transparent before the bitmap is set; on failure the view is left unchanged.
        pictureUtils.display(holder.goods_icon, goodsLists.get(position).getImages().get(0).getImage(), config, new BitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                container.setBackgroundResource(R.color.transparent);
                container.setImageBitmap(bitmap);
            }
            @Override
            public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
            }
        });
        holder.goods_name.setText(goodsLists.get(position).getProduct());
        holder.goods_new_price.setText("¥ " + goodsLists.get(position).getPrice());
        holder.goods_price.setText(goodsLists.get(position).getValue());
        // The strike-through flag is ORed into the existing paint flags, so any other flags
        // already on that paint are kept.
        holder.goods_price.getPaint().setFlags(holder.goods_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // With five goods only position 4 shows the link. Every other row sets it to GONE, so a
        // row recycled from the last position stops showing it.
        if ((goodsLists.size() - 1) == position) {
            holder.show_all_tv.setVisibility(View.VISIBLE);
        } else {
            holder.show_all_tv.setVisibility(View.GONE);
        }
        // The listener reads theme_id at click time rather than bind time, so it uses whatever
        // setData last stored. The city id comes from Session.get(mContext), not from the mSession
        // field.
        holder.show_all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent themeTitleIntent = new Intent();
                themeTitleIntent.setClass(mContext, ThemeDetailActivity.class);
                themeTitleIntent.putExtra("city_id", Session.get(mContext).getCity_id());
                themeTitleIntent.putExtra("theme_id", theme_id);
                mContext.startActivity(themeTitleIntent);
            }
        });
        return convertView;
    }

    /**
     * Replaces the list and the theme id together and triggers a redraw; getView and the link
     * click read both values.
     */
    public void setData(ArrayList<NormalGoods> goodsLists, String theme_id) {
        this.goodsLists = goodsLists;
        this.theme_id = theme_id;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView goods_icon;           //商品icon
        TextView goods_name;            //商品name
        TextView goods_new_price;       //商品新价格
        TextView goods_price;           //商品原价格
        TextView show_all_tv;           //查看全部
    }
}
