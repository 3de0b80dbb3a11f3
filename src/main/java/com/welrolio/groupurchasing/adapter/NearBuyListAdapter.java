/*
 * Lists nearby group-buy goods, one row per NormalGoods, showing product name, distance, title,
 * current and struck-through original price, a thumbnail and an appointment badge. The goods'
 * L_display flag chooses whether a row shows an exclusive-price box with a type label or the
 * number of buyers. Every branch sets visibility and gravity, so recycled rows keep nothing from
 * their previous item. setData swaps in a new list and addData appends to it, each followed by a
 * refresh.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.BitmapDisplayConfigUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;
import java.util.List;

public class NearBuyListAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount and addData work before setData is called.
     */
    private List<NormalGoods> list = new ArrayList<>();
    private Context context;
    private PictureUtils bitmapUtils;

    public NearBuyListAdapter(Context context, PictureUtils bitmapUtils) {
        // A null loader falls back to the PictureUtils instance for this context.
        this.bitmapUtils = bitmapUtils == null ? PictureUtils.getInstance(context) : bitmapUtils;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_goods_common, null);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.appointmentIv = (ImageView) convertView.findViewById(R.id.iv_appointment);
            holder.shortTitleTv = (TextView) convertView.findViewById(R.id.tv_short_title);
            holder.distanceTv = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.presentTv = (TextView) convertView.findViewById(R.id.tv_price_present);
            holder.originalTv = (TextView) convertView.findViewById(R.id.tv_price_original);
            // The strike-through flag is set on the TextView's paint once at inflation; it stays
            // on the view when the row is recycled, so binds need not repeat it.
            holder.originalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.extraTv = (TextView) convertView.findViewById(R.id.tv_extra);
            holder.welrolioPriceLayout = (LinearLayout) convertView.findViewById(R.id.layout_price_welrolio);
            holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.layout_price);
            holder.welrolioPriceTv = (TextView) convertView.findViewById(R.id.tv_price_welrolio);
            holder.typeTv = (TextView) convertView.findViewById(R.id.tv_price_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NormalGoods goods = list.get(position);

        holder.shortTitleTv.setText(goods.getProduct());
        holder.distanceTv.setText(StringFormatUtil.getDistanceStr(goods.getDistance()));
        holder.titleTv.setText(goods.getShort_title());
        // Concatenating with "" turns the price into text directly, while the original price goes
        // through getPriceStr.
        holder.presentTv.setText(goods.getPrice() + "");
        holder.originalTv.setText(StringFormatUtil.getPriceStr(goods.getValue()));

        // ('1' + "") evaluates to the string "1", so the box branch runs only when L_display is
        // exactly "1"; null or any other value takes the else branch.
        if (('1' + "").equals(goods.getL_display())) {
            //显示蓝色框
            holder.welrolioPriceTv.setText("￥" + StringFormatUtil.formatMoney(goods.getL_price()));
            holder.typeTv.setText(Tools.notShowEmptyCharacter(goods.getL_text()));
            holder.typeTv.setEms(StringFormatUtil.getWrapEms(Tools.notShowEmptyCharacter(goods.getL_text()).length()));
            //显示 预订
            holder.welrolioPriceLayout.setVisibility(View.VISIBLE);
            // Both branches set the price layout's gravity, right here and left below, because the
            // LinearLayout is reused across rows.
            holder.priceLayout.setGravity(Gravity.RIGHT);

            //人数藏起来
            holder.extraTv.setVisibility(View.GONE);
        } else {
            //无蓝色框
            holder.welrolioPriceLayout.setVisibility(View.GONE);
            holder.priceLayout.setGravity(Gravity.LEFT);

            //显示人数
            holder.extraTv.setVisibility(View.VISIBLE);
            // The buyer count appears only when the exclusive-price box is hidden.
            holder.extraTv.setText(StringFormatUtil.getPersonStr(goods.getBought()));
        }
        // Only the first image is shown. A null or empty image list, or a null first entry, sets
        // the default picture directly so a recycled row does not keep an earlier thumbnail.
        if (goods.getImages() != null && goods.getImages().size() > 0 && goods.getImages().get(0) != null) {
            bitmapUtils.display(holder.iconIv, goods.getImages().get(0).getImage(), BitmapDisplayConfigUtils.getDefaultBitmapDisplayConfig(context));
        } else {
            holder.iconIv.setImageResource(R.drawable.default_list_pic);
        }

        // The badge shows only when is_appointment is exactly "1".
        if ("1".equals(goods.getIs_appointment())) {
            holder.appointmentIv.setVisibility(View.VISIBLE);
        } else {
            holder.appointmentIv.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iconIv;

        /**
         * 如果是支持预定 显示预定
         */
        ImageView appointmentIv;
        TextView shortTitleTv;
        /**
         * 距离
         */
        TextView distanceTv;
        /**
         * 大标题
         */
        TextView titleTv;
        /**
         * 类型  蓝色框中
         */
        TextView typeTv;
        /**
         * 拉手专享价
         */
        TextView welrolioPriceTv;
        /**
         * 显示预约还是快乐享受, 专享价格的layout
         */
        LinearLayout welrolioPriceLayout;

        LinearLayout priceLayout; //方便整个布局的gravity
        TextView presentTv;
        TextView originalTv;
        /**
         * 人数
         */
        TextView extraTv;
    }

    /**
     * Keeps the caller's list object rather than copying it, so a later addData appends into that
     * same list; passing null makes getCount return 0.
     */
    public void setData(List<NormalGoods> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Needs a non-null current list and a non-null argument; new items go after the existing ones.
     */
    public void addData(List<NormalGoods> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }
}
