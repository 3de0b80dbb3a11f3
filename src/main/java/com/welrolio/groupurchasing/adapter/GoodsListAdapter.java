/*
 * Feeds a goods list view with one row per NormalGoods plus one extra position past the data,
 * which shows a footer view, or a single zero-height placeholder when the list is null or empty.
 * getView maps the position equal to the list size to the footer view inflated once in the
 * constructor, and binds every other position into a list_item_goods_common row through a
 * ViewHolder cached in the view's tag. Row images are loaded through the injected PictureUtils
 * with the shared BitmapDisplayConfig. setData and removeAll replace or drop the list reference
 * and trigger a redraw.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's list by reference, because the constructor and setData assign it
     * directly, so removeAll empties the caller's list object too.
     */
    private List<NormalGoods> goodsList = new ArrayList<NormalGoods>();

    /**
     * The loading and load-failed drawables are both set to default_list_pic in the constructor,
     * so a row shows the same picture while loading and after a failure.
     */
    BitmapDisplayConfig config = new BitmapDisplayConfig();

    PictureUtils pictureUtils = null;

    public GoodsListAdapter(Context context, List<NormalGoods> goodsList, PictureUtils pictureUtils) {
        this.mContext = context;
        this.goodsList = goodsList;
        this.pictureUtils = pictureUtils;
        config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.default_list_pic));
        config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.default_list_pic));

        // Inflated once, and this same instance is returned for the footer position on every bind.
        allView = View.inflate(mContext, R.layout.home_text_all, null);
    }

    @Override
    public int getCount() {

        // Counts the data rows plus one: with 3 goods it returns 4 (rows 0 to 2 plus the footer at
        // 3), and with a null or empty list it returns 1 for the placeholder.
        if (goodsList == null ||  goodsList.size() == 0) {
            return 1;
        } else
            return goodsList.size()+1;
    }

    @Override
    public Object getItem(int position) {

        // The footer position (index equal to size) has no backing item, so it returns null
        // instead of indexing past the list.
        if(goodsList==null||position>=goodsList.size()){
            return null;
        }
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }
    
    /**
     * Does nothing when the list is already null or empty; otherwise it empties the list object
     * and then drops the reference, which getCount and getView treat as the empty case.
     */
    public void removeAll(){
		if(goodsList != null && goodsList.size() > 0){
			goodsList.clear();
			goodsList = null;
			notifyDataSetChanged();
		}
	}

    private View allView;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;


        // Position 0 of an empty or null list is a zero-height View, so the single counted
        // position takes no space.
        if(goodsList == null||( goodsList.size()==0&&position==0)){
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
            View view=new View(mContext);
            view.setLayoutParams(params);
            return view;
        }else {
            if(position==goodsList.size()){
                return allView;
            }
        }


        // A recycled view is reused as a row only when it carries a ViewHolder tag; the
        // zero-height placeholder is created without one, so it is never rebound as a goods row.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_goods_common, null);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.appointmentIv = (ImageView) convertView.findViewById(R.id.iv_appointment);
            holder.shortTitleTv = (TextView) convertView.findViewById(R.id.tv_short_title);
            holder.distanceTv = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.priceIcon =  (View) convertView.findViewById(R.id.symbol_tv);
            holder.presentTv = (TextView) convertView.findViewById(R.id.tv_price_present);
            holder.originalTv = (TextView) convertView.findViewById(R.id.tv_price_original);
            holder.extraTv = (TextView) convertView.findViewById(R.id.tv_extra);
            holder.priceContentTv = (TextView) convertView.findViewById(R.id.tv_price_content);
            // The divider inside the row layout is hidden once, when the row is first inflated.
            convertView.findViewById(R.id.fl_divider).setVisibility(View.GONE);
            convertView.setTag(holder);
        }

        NormalGoods goods = goodsList.get(position);
        if (goods != null) {
            holder.shortTitleTv.setText(goods.getProduct());
            holder.distanceTv.setText(StringFormatUtil.getDistanceStr(goods.getDistance()));

            String titleStr = goods.getShort_title();
            if (!TextUtils.isEmpty(titleStr)) {
                // Full-width brackets are swapped for ASCII ones. An empty title clears the
                // TextView's text.
                holder.titleTv.setText(titleStr.replace('【', '[').replace('】', ']'));
            } else {
                holder.titleTv.setText("");
            }

            holder.priceIcon.setVisibility(View.GONE);

            // 现价
            StringFormatUtil.formatGoodsPrice(holder.presentTv, goods.getPrice());

            // 原价
            StringFormatUtil.formatGoodsPrice(holder.originalTv, goods.getValue());
            // 原价添加中间横线
            holder.originalTv.getPaint().setAntiAlias(true);
            // setFlags replaces the paint's whole flag set, so the anti-alias bit is included here
            // again next to strike-through.
            holder.originalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            String priceContent = goods.getL_content();
            // Rows are recycled, so the price-content view is hidden again when an item has no
            // l_content and does not keep the previous row's text.
            if(TextUtils.isEmpty(priceContent)){
                holder.priceContentTv.setVisibility(View.GONE);
            }else{
                holder.priceContentTv.setText(priceContent);
                holder.priceContentTv.setVisibility(View.VISIBLE);
            }

            // 今日新单 || 5人购买
            if("1".equals(goods.getIs_new()) || "0".equals(goods.getBought()) || Tools.isNull(goods.getBought()) ) {
                holder.extraTv.setText(R.string.goods_new);
            }else{
                holder.extraTv.setText(StringFormatUtil.getPersonStr(goods.getBought()));
            }

            // 免预约
            if("1".equals(goods.getIs_appointment())){
                holder.appointmentIv.setVisibility(View.VISIBLE);
            }else{
                holder.appointmentIv.setVisibility(View.INVISIBLE);
            }

            // The default picture is set first so a recycled row never keeps the previous item's
            // image; it is replaced only by the first image whose width string is "220", and the
            // loop stops there.
            holder.iconIv.setImageResource(R.drawable.default_list_pic);
            if (goods.getImages() != null && goods.getImages().size() > 0) {
                for (Image image : goods.getImages()) {
                    if ("220".equals(image.getWidth())) {
                        pictureUtils.display(holder.iconIv, image.getImage(), config);
                        break;
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Both overloads store the given list reference, where null is accepted and shows the
     * placeholder, and then redraw.
     */
    public void setData(List<NormalGoods> newGoodsList) {
        setData(newGoodsList, false);
    }
    public void setData(List<NormalGoods> newGoodsList, boolean isDistance){
        goodsList = newGoodsList;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views in the row's tag so findViewById runs only when a row is
     * inflated.
     */
    static class ViewHolder {
        ImageView iconIv, appointmentIv; 	//appointmentIv预约标识
        TextView shortTitleTv;	//短标题
        TextView distanceTv;	//距离文本框
        TextView titleTv;
        View priceIcon; 	//￥ 符号
        TextView presentTv;
        TextView originalTv;
        TextView extraTv;
        TextView priceContentTv;
    }
}
