/*
 * Lists hot-sale goods as rows with an icon, product name, optional distance, short title, current
 * price, original-price area, a "new" label or bought count, and an appointment badge. setData
 * records whether distances are shown, builds the image loader and placeholder config, copies the
 * goods into an internal list and refreshes. getView reuses rows through a ViewHolder kept as the
 * view tag. It resets the icon, distance and badge on every bind, so recycled rows do not keep the
 * previous goods' values.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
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
import com.welrolio.groupurchasing.entity.travel.HotGoods;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 热卖的商品信息
 */
public class HotSaleToursimListAdapter extends BaseAdapter {

    private Context context;
    /**
     * When false, no distance is shown, even for goods that have one.
     */
    private boolean isDistance;

    private PictureUtils bitmapUtils;

    private BitmapDisplayConfig config;

    /**
     * Owned by the adapter; setData clears it and copies the new goods in.
     */
    private List<HotGoods> list = new ArrayList<HotGoods>();

    public HotSaleToursimListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be called before any row is drawn, because getView uses the loader and config created
     * here.
     */
    public void setData(boolean isDistance, List<HotGoods> list) {
        this.isDistance = isDistance;

        this.bitmapUtils = PictureUtils.getInstance(context);
        config = new BitmapDisplayConfig();
        config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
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
        if (convertView != null && convertView.getTag() != null) {
            mHolder = (ViewHolder) convertView.getTag();
        } else {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_goods_common, null);
            mHolder.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon);
            mHolder.appointmentIv = (ImageView) convertView.findViewById(R.id.iv_appointment);
            mHolder.shortTitleTv = (TextView) convertView.findViewById(R.id.tv_short_title);
            mHolder.distanceTv = (TextView) convertView.findViewById(R.id.tv_distance);
            mHolder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            mHolder.presentTv = (TextView) convertView.findViewById(R.id.tv_price_present);
            mHolder.originalTv = (TextView) convertView.findViewById(R.id.tv_price_original);
            mHolder.extraTv = (TextView) convertView.findViewById(R.id.tv_extra);
            mHolder.lsPriceLayout = convertView.findViewById(R.id.layout_price_welrolio);
            mHolder.lsPriceTv = (TextView) convertView.findViewById(R.id.tv_price_type);
            mHolder.symbolTv = (TextView) convertView.findViewById(R.id.symbol_tv);
            convertView.setTag(mHolder);
        }
        HotGoods goods = list.get(mPosition);
        mHolder.shortTitleTv.setText(goods.getProduct());
        // Distance text is formatted by StringFormatUtil only when distances are enabled and the
        // value is non-empty. Otherwise it is set to null, so a recycled row loses its old value.
        if (isDistance && !TextUtils.isEmpty(goods.getDistance())) {
            mHolder.distanceTv.setText(StringFormatUtil.getDistanceStr(goods.getDistance()));
        } else {
            mHolder.distanceTv.setText(null);
        }
        mHolder.titleTv.setText(goods.getShort_title());
        // Appending "" passes the price to setText as text.
        mHolder.presentTv.setText(goods.getPrice() + "");
        // The original-price view is filled by CommonUtils.dealActivities from the goods'
        // l_content and value.
        CommonUtils.dealActivities(context, mHolder.originalTv, goods.getL_content(), goods.getValue());
        // Is_new equal to "1" shows the new label; any other value, including null, shows the
        // bought count formatted by StringFormatUtil.
        if (("1").equals(goods.getIs_new())) {
            mHolder.extraTv.setText(R.string.goods_new);
        } else {
            mHolder.extraTv.setText(StringFormatUtil.getPersonStr(goods.getBought()));
        }
        if (("1").equals(goods.getIs_appointment())) {// 是预约商品
            mHolder.appointmentIv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so the row layout does not shift between
            // appointment goods and other goods.
            mHolder.appointmentIv.setVisibility(View.INVISIBLE);
        }
        // Only an image whose width field equals the string "220" is displayed, and the first
        // match wins. If none matches, this row makes no load call and shows the default picture.
        mHolder.iconIv.setImageResource(R.drawable.default_list_pic);
        if (goods.getImages() != null && goods.getImages().size() > 0) {
            for (Image image : goods.getImages()) {
                if ("220".equals(image.getWidth())) {
                    bitmapUtils.display(mHolder.iconIv, image.getImage(), config);
                    break;
                }
            }
        }
        return convertView;
    }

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
