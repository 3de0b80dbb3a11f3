/*
 * Binds a list of OtherGoods into item_other_goods rows, copying the incoming elements into an
 * internal list on each setData. Each row shows a type badge chosen from is_voucher, the product
 * title with the no-appointment text appended when is_appointment is "1", the formatted price,
 * value and activity text through CommonUtils.dealActivities, and a new or sold label. Row views
 * are reused through a ViewHolder stored in the view's tag.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.OtherGoods;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表简单适配器
 */
public class GoodsListSimpleAdapter extends BaseAdapter {

    private Context mContext;
    private List<OtherGoods> mGoodsList = new ArrayList<OtherGoods>();

    public GoodsListSimpleAdapter(Context activity){
        this.mContext = activity;
    }

    /**
     * A null or empty list is ignored, so the rows from the previous call stay on screen.
     */
    public void setData(List<OtherGoods> goods){
        if(goods != null && goods.size() > 0){
            mGoodsList.clear();
            mGoodsList.addAll(goods);
            notifyDataSetChanged();
        }
    }
    /**
     * Follows the same replace-and-redraw rule as the single-argument overload, including leaving
     * the rows unchanged on null or empty input.
     */
    public void setData(List<OtherGoods> goods, int goodsType){
        if(goods != null && goods.size() > 0){
            mGoodsList.clear();
            mGoodsList.addAll(goods);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so a position outside 0 to size-1 throws.
        return mGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_other_goods, null);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon_good);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price);
            holder.valueTv = (TextView) convertView.findViewById(R.id.value);
            holder.lashoupriceTv = (TextView) convertView.findViewById(R.id.welrolio_price_other_goods);
            holder.isnewTv = (TextView) convertView.findViewById(R.id.tv_sell_count);
            convertView.setTag(holder);
        }
        // The badge is made visible on every bind because the final else below hides it for
        // unknown types and rows are recycled.
        holder.iconIv.setVisibility(View.VISIBLE);
        OtherGoods mGoodsInfo = (OtherGoods) getItem(position);
        if (mGoodsInfo != null) {
            String title = mGoodsInfo.getProduct();
            mGoodsInfo.getTitle();
            String price = mGoodsInfo.getPrice();
            String value = mGoodsInfo.getValue();
            String bought = mGoodsInfo.getBought();
            String l_content = mGoodsInfo.getL_content();
            String is_appointment =mGoodsInfo.getIs_appointment();
            String is_new = mGoodsInfo.getIs_new();

            price =  StringFormatUtil.getPriceStr(price);
            int mGoodsType = mGoodsInfo.getIs_voucher();

            // is_voucher values 0 to 4 each select a badge drawable; any other value, e.g. 7,
            // leaves the badge invisible but still taking its layout space.
            if (mGoodsType ==0) {
                holder.iconIv.setImageResource(R.drawable.indicate_groupnew);

            } else if (mGoodsType == 1) {
                holder.iconIv.setImageResource(R.drawable.indicate_coupons);

            } else if (mGoodsType == 2) {
                holder.iconIv.setImageResource(R.drawable.indicate_despoil);
            } else if (mGoodsType == 3) {
                holder.iconIv.setImageResource(R.drawable.indicate_schedule);
            } else if (mGoodsType == 4) {
                holder.iconIv.setImageResource(R.drawable.indicate_ranking);
            } else {
                holder.iconIv.setVisibility(View.INVISIBLE);

            }

            if (mGoodsInfo.getIs_tujia_reservation()) {
                holder.valueTv.setVisibility(View.GONE);
            } else {
                holder.valueTv.setVisibility(View.VISIBLE);
            }

            // This check runs after the tujia check and sets the same view, so at this point
            // valueTv's visibility is decided by getIs_reservation(): 1 hides it and any other
            // value shows it.
            if (mGoodsInfo.getIs_reservation() ==1) {
                holder.valueTv.setVisibility(View.GONE);
            } else {
                holder.valueTv.setVisibility(View.VISIBLE);
            }

            holder.titleTv.setText("1".equals(is_appointment) ? title+mContext.getString(R.string.no_appointment) : title);

            holder.priceTv.setText(price);

            //对活动优惠进行处理
            CommonUtils.dealActivities(mContext,holder.valueTv,l_content,value);
            // Rows marked new show the fixed new-order label; otherwise "已售" is put before the
            // bought count, and a null count sets empty text so a recycled row drops its old
            // label.
            if("1".equals(is_new)){
                holder.isnewTv.setText("今日新单");
            }else {
                holder.isnewTv.setText(bought != null ? "已售"+bought : "");
            }

        }


        return convertView;
    }

    static class ViewHolder {
        ImageView iconIv;
        TextView titleTv;
        TextView priceTv;
        TextView valueTv;
        TextView lashoupriceTv;
        TextView isnewTv;
    }

}
