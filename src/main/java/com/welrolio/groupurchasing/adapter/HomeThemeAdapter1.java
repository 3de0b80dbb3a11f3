/*
 * Lists the goods of one theme with image, name, current price and struck-through original price.
 * Under the last row it shows a show-all link that opens ThemeDetailActivity for this theme and
 * the session's city. The goods list, image loader, display config and theme id all come from the
 * constructor, and no method here replaces the list afterwards.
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

public class HomeThemeAdapter1 extends BaseAdapter {
    private Context mContext;
    private BitmapDisplayConfig config;
    private PictureUtils pictureUtils;
    private ArrayList<NormalGoods> goodsLists;
    private String theme_id;
    private Session mSession;

    public HomeThemeAdapter1(Context mContext, PictureUtils pictureUtils, BitmapDisplayConfig config, ArrayList<NormalGoods> goodsLists, Session mSession, String theme_id) {
        this.mContext = mContext;
        this.pictureUtils = pictureUtils;
        this.config = config;
        // A null list becomes empty so getCount returns 0.
        if (goodsLists == null) {
            this.goodsLists = new ArrayList<NormalGoods>();
        } else {
            this.goodsLists = goodsLists;
        }
        this.mSession = mSession;
        this.theme_id = theme_id;
    }

    @Override
    public int getCount() {
        return goodsLists.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, final ViewGroup viewGroup) {
        ViewHolder holder;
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

        // Each goods needs at least one image, and only the first is loaded. This callback takes
        // over result handling: on success it clears the view's background and sets the bitmap,
        // and on failure it does nothing.
        pictureUtils.display(holder.goods_icon, goodsLists.get(i).getImages().get(0).getImage(), config, new BitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView container, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                container.setBackgroundResource(R.color.transparent);
                container.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(ImageView container, String url, Drawable drawable) {

            }
        });
        holder.goods_name.setText(goodsLists.get(i).getProduct());
        holder.goods_new_price.setText("¥ " + goodsLists.get(i).getPrice());
        holder.goods_price.setText(goodsLists.get(i).getValue());
        // ORs the strike flag into the paint's existing flags, keeping anti-alias or any other
        // flag already set.
        holder.goods_price.getPaint().setFlags(holder.goods_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Only the last row shows the link; every other row hides it explicitly because rows are
        // recycled.
        if (goodsLists.size() - 1 == i) {
            holder.show_all_tv.setVisibility(View.VISIBLE);
        } else {
            holder.show_all_tv.setVisibility(View.GONE);
        }
        // The listener is set on every row, hidden or not; at click time it reads the city id from
        // Session.get, not from the session passed to the constructor.
        holder.show_all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent themeTitleIntent = new Intent();
                themeTitleIntent.setClass(mContext, ThemeDetailActivity.class);
                themeTitleIntent.putExtra("city_id", Session.get(mContext).getCity_id());
                themeTitleIntent.putExtra("theme_id", theme_id);
                mContext.startActivity(themeTitleIntent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView goods_icon;
        TextView goods_name;
        TextView goods_new_price;
        TextView goods_price;
        TextView show_all_tv;
    }
}
