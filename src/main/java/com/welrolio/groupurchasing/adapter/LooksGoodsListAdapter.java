/*
 * Binds OtherGoods entries to list_item_looks_goods rows. Each row shows the product and short
 * title, a formatted distance, the current and struck-through original prices, and a bought count.
 * It also has a promotional price view driven by l_content, a thumbnail loaded through
 * PictureUtils and an appointment badge. The list is held by reference: setData replaces it,
 * addData appends to it and clear empties it, each followed by a refresh. Rows are recycled
 * through a tagged ViewHolder, so getView resets every visible field, including the thumbnail
 * placeholder, on each call.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.entity.OtherGoods;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class LooksGoodsListAdapter extends BaseAdapter {

    private Context context;
    private List<OtherGoods> list = new ArrayList<OtherGoods>();
    private PictureUtils bitmapUtils;
    /**
     * One config is shared by all rows; default_list_pic shows while an image loads and also when
     * loading fails.
     */
    BitmapDisplayConfig config = new BitmapDisplayConfig();

    public LooksGoodsListAdapter(Context context, PictureUtils bitmapUtils) {
        this.context = context;
        this.bitmapUtils = bitmapUtils;
        config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
    }

    @Override
    public int getCount() {
        // setData can store null, so a null list is reported as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_looks_goods, null);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.appointmentIv = (ImageView) convertView.findViewById(R.id.iv_appointment);
            holder.shortTitleTv = (TextView) convertView.findViewById(R.id.tv_short_title);
            holder.distanceTv = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.presentTv = (TextView) convertView.findViewById(R.id.tv_price_present);
            holder.originalTv = (TextView) convertView.findViewById(R.id.tv_price_original);
            // setFlags replaces the paint's whole flag set, so anti-aliasing is added back
            // alongside the strike-through; this runs once at inflation and stays with the
            // recycled view.
            holder.originalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.extraTv = (TextView) convertView.findViewById(R.id.tv_extra);
            // Both this field and welrolioPriceTv point to the same tv_price_welrolio view, so showing
            // or hiding one affects the other.
            holder.welrolioPriceLayout = (TextView) convertView.findViewById(R.id.tv_price_welrolio);
            holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.layout_price);
            holder.welrolioPriceTv = (TextView) convertView.findViewById(R.id.tv_price_welrolio);
            holder.typeTv = (TextView) convertView.findViewById(R.id.tv_price_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OtherGoods goods = list.get(position);
        // shortTitleTv gets the product and titleTv gets the short title, so the view names and
        // the field names do not line up.
        holder.shortTitleTv.setText(goods.getProduct());
        // StringFormatUtil turns the distance, the prices and the bought count into display
        // strings before they are set.
        holder.distanceTv.setText(StringFormatUtil.getDistanceStr(goods.getDistance()));
        holder.titleTv.setText(goods.getShort_title());
        holder.presentTv.setText(StringFormatUtil.formatMoney(goods.getPrice()));
        holder.originalTv.setText(StringFormatUtil.getPriceStr(goods.getValue()));

        String l_content = goods.getL_content();
        if (!TextUtils.isEmpty(l_content)) {
            holder.welrolioPriceLayout.setVisibility(View.VISIBLE);
            // The welrolio price view is shown only when l_content is non-empty, and then
            // dealActivities also gets originalTv and the original value.
            CommonUtils.dealActivities(context, holder.originalTv, l_content, goods.getValue());
        } else {
            holder.welrolioPriceLayout.setVisibility(View.GONE);
        }
        holder.extraTv.setText(StringFormatUtil.getPersonStr(goods.getBought()));

        // show the first image that is 220 wide
        holder.iconIv.setImageResource(R.drawable.default_list_pic);
        // A null or empty image list skips the loop and leaves the placeholder just set; because
        // the placeholder is reset on every call, a recycled row never keeps the previous item's
        // picture.
        if (goods.getImages() != null && goods.getImages().size() > 0) {
            for (Image image : goods.getImages()) {
                // The width is matched with "220".equals, so only a value equal to the string
                // "220" counts.
                if ("220".equals(image.getWidth())) {
                    bitmapUtils.display(holder.iconIv, image.getImage(), config);
                    break;
                }
            }
        }
        String appointment = goods.getIs_appointment();
        // Only an is_appointment of exactly "1" shows the badge; null, empty or any other value
        // hides it.
        if (!TextUtils.isEmpty(appointment) && "1".equals(appointment)) {
            holder.appointmentIv.setVisibility(View.VISIBLE);
        } else {
            holder.appointmentIv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the row's looked-up views so getView can skip findViewById on recycled rows.
     */
    static class ViewHolder {
        ImageView iconIv;
        ImageView appointmentIv;
        TextView shortTitleTv;
        TextView distanceTv;
        TextView titleTv;
        TextView presentTv;
        TextView originalTv;
        TextView extraTv;
        TextView welrolioPriceTv;
        TextView typeTv;
        TextView welrolioPriceLayout;
        LinearLayout priceLayout;
    }
    

    public void setData(List<OtherGoods> list) {
        // The caller's list is kept, not copied, so a later addData or clear modifies that same
        // list.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<OtherGoods> list) {
        // Appends onto whatever list setData last stored, which is the caller's own list when one
        // was given.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        // The null check covers a null list from setData; clearing empties the stored list in
        // place.
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

}
