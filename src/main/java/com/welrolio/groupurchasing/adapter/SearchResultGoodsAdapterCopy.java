/*
 * Fills a search-result list where each row shows a shop's name, address, area and distance, with
 * its first goods item in full detail and the other goods as compact SearchResultItem rows.
 * getView inflates item_search_result or reuses it through its ViewHolder tag. It then fills the
 * header from the shop and goods item 0, and rebuilds groupbuyLinearLayout from item 1 onward.
 * With more than SHOWCOUNT goods, only items 1 and 2 are listed until the expand bar's
 * ExpandClickListener sets showAll on the shop and calls notifyDataSetChanged. Tapping the detail
 * area or any compact row opens GoodsDetailActivity for that goods item.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.utils.BitmapDisplayConfigUtils;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.ModelTransferUtil;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.SearchResultItem;
import com.welrolio.groupurchasing.vo.SearchFandan;
import com.welrolio.groupurchasing.vo.SearchGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页，商品页面适配器
 */

public class SearchResultGoodsAdapterCopy extends BaseAdapter {

    /**
     * Used to inflate rows and SearchResultItem views, read resources and start the detail
     * activity.
     */
    private Context mContext;
    private List<SearchFandan> searchFandans;

    private PictureUtils pictureUtils;

    /**
     * A null list becomes an empty one, so getCount returns 0.
     */
    public SearchResultGoodsAdapterCopy(Context context, List<SearchFandan> list) {
        mContext = context;
        pictureUtils = PictureUtils.getInstance(context);
        if (null == list) {
            this.searchFandans = new ArrayList<SearchFandan>();
        } else {
            this.searchFandans = list;
        }
    }

    /**
     * Keeps the passed list itself, not a copy, then redraws; null becomes an empty list.
     */
    public void setDatas(List<SearchFandan> searchGoods) {
        if (null == searchGoods) {
            this.searchFandans = new ArrayList<SearchFandan>();
        } else {
            this.searchFandans = searchGoods;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return searchFandans.size();
    }

    @Override
    public Object getItem(int position) {
        return searchFandans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SearchFandan searchFandan = searchFandans.get(position);
        final List<SearchGoods> searchGoods = searchFandan.getGoods_list();

        ViewHolder holder = null;
        // Reuse is decided only by convertView being null; a recycled view's tag is taken to be
        // this adapter's ViewHolder.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_search_result, null);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.detailLinearLayout = (LinearLayout) convertView.findViewById(R.id.detailLinearLayout);
            holder.shortTitleTextView = (TextView) convertView.findViewById(R.id.shortTitleTextView);
            holder.areaTextView = (TextView) convertView.findViewById(R.id.areaTextView);
            holder.dividerVerticalView = convertView.findViewById(R.id.dividerVerticalView);
            holder.distanceTextView = (TextView) convertView.findViewById(R.id.distanceTextView);
            holder.iv_business_appointment = (ImageView) convertView.findViewById(R.id.iv_business_appointment);
            holder.iv_business_icon = (ImageView) convertView.findViewById(R.id.iv_business_icon);
            holder.tv_business_title = (TextView) convertView.findViewById(R.id.tv_business_title);
            holder.addressDetailTV = (TextView) convertView.findViewById(R.id.addressDetailTV);
            holder.welrolioPriceLL = (LinearLayout) convertView.findViewById(R.id.welrolioPriceLL);
            holder.priceLL = (LinearLayout) convertView.findViewById(R.id.priceLL);
            holder.tv_business_price_present = (TextView) convertView.findViewById(R.id.tv_business_price_present);
            holder.tv_business_price_original = (TextView) convertView.findViewById(R.id.tv_business_price_original);
            holder.tv_business_extra = (TextView) convertView.findViewById(R.id.tv_business_extra);
            holder.dividerView = convertView.findViewById(R.id.dividerView);

            holder.groupbuyLinearLayout = (LinearLayout) convertView.findViewById(R.id.groupbuyLinearLayout);
            holder.expandRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.expandRelativeLayout);
            holder.expandTV = (TextView) convertView.findViewById(R.id.expandTV);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The divider is set invisible on every bind, so it keeps its space but is never shown.
        holder.dividerView.setVisibility(View.INVISIBLE);
        holder.shortTitleTextView.setText(searchFandan.getFd_name());
        holder.addressDetailTV.setText(searchFandan.getAddress());
        // With no area, both the area text and its vertical divider are hidden, so no divider is
        // left beside the distance.
        if (TextUtils.isEmpty(searchFandan.getArea())) {
            holder.areaTextView.setVisibility(View.GONE);
            holder.dividerVerticalView.setVisibility(View.GONE);
        } else {
            holder.areaTextView.setText(searchFandan.getArea());
            holder.areaTextView.setVisibility(View.VISIBLE);
            holder.dividerVerticalView.setVisibility(View.VISIBLE);
        }
        holder.distanceTextView.setText(StringFormatUtil.getDistanceStr(searchFandan.getDistance()));

        // Goods item 0 fills the detail header; none of this block runs for an empty goods list.
        if (searchGoods.size() > 0) {
            SearchGoods searchGood = searchGoods.get(0);
            // INVISIBLE rather than GONE keeps the layout width fixed whether or not the
            // appointment icon shows.
            if (searchGood.getIs_appointment() == 0) {
                holder.iv_business_appointment.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_business_appointment.setVisibility(View.VISIBLE);
            }
            // The icon is loaded only when there are more than two images, using the one at index
            // 1. With 3 images the second is shown; with 2 or fewer the icon is cleared.
            if (searchGood.getImages() != null && searchGood.getImages().size() > 2) {
                pictureUtils.display(holder.iv_business_icon, searchGood.getImages().get(1).getImage(), BitmapDisplayConfigUtils.getDefaultBitmapDisplayConfig(mContext));
            } else {
                holder.iv_business_icon.setImageDrawable(null);
            }
            holder.tv_business_title.setText(searchGood.getProduct());
            // Both prices go through notShowEmptyCharacter and formatMoney. The original price
            // gets a "￥" prefix and is struck through by OR-ing STRIKE_THRU_TEXT_FLAG into its
            // existing paint flags.
            holder.tv_business_price_present.setText(StringFormatUtil.formatMoney(Tools.notShowEmptyCharacter(searchGood.getPrice())));
            holder.tv_business_price_original.setText("￥" + StringFormatUtil.formatMoney(Tools.notShowEmptyCharacter(searchGood.getValue())));
            holder.tv_business_price_original.getPaint().setFlags(holder.tv_business_price_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_business_extra.setText(StringFormatUtil.getPersonStr(searchGood.getBought()));
            holder.detailLinearLayout.setOnClickListener(new EnterDetailInfoListener(searchGoods.get(0)));
            holder.welrolioPriceLL.setVisibility(View.GONE);
            holder.priceLL.setGravity(Gravity.LEFT);
            holder.tv_business_extra.setVisibility(View.VISIBLE);

            // Called after the struck-through text is set, with the same original-price view plus
            // l_content and value.
            CommonUtils.dealActivities(mContext, holder.tv_business_price_original, searchGood.getL_content(), searchGood.getValue());
        }

		/* 如果有多个价格套餐 */
        if (searchGoods.size() <= 1) {
            // A shop with at most one goods item has no compact rows, so leftover rows from a
            // recycled view are cleared and the expand bar is hidden.
            holder.groupbuyLinearLayout.removeAllViews();
            holder.expandRelativeLayout.setVisibility(View.GONE);
        }
        // Item 0 counts toward SHOWCOUNT. With 2 or 3 goods, items 1 onward are all listed. With
        // more, all are listed once showAll is set; otherwise items 1 and 2 are listed and the bar
        // reports the rest. For example, 5 collapsed goods give 2 rows and a count of 5 - 3 = 2.
        if (searchGoods.size() > 1&&searchGoods.size()<=SHOWCOUNT) {
            holder.groupbuyLinearLayout.removeAllViews();
            for (int i = 1; i < searchGoods.size(); i++) {
                createProductItem(holder, searchGoods, i);
            }
            holder.expandRelativeLayout.setVisibility(View.GONE);
        } else if (searchGoods.size() > SHOWCOUNT) {
            holder.groupbuyLinearLayout.removeAllViews();
            if (searchFandan.isShowAll()) {
                for (int i = 1; i < searchGoods.size(); i++) {
                    createProductItem(holder, searchGoods, i);
                }
                holder.expandRelativeLayout.setVisibility(View.GONE);
            } else {
                for (int i = 1; i < SHOWCOUNT; i++) {
                    createProductItem(holder, searchGoods, i);
                }
                holder.expandRelativeLayout.setVisibility(View.VISIBLE);
                holder.expandTV.setText(String.format(mContext.getResources().getString(R.string.business_load_more), searchGoods.size() - SHOWCOUNT));
            }
            // Attached whenever there are more than SHOWCOUNT goods, including after expansion,
            // when the bar is already hidden.
            holder.expandRelativeLayout.setOnClickListener(new ExpandClickListener(searchFandan));
        }

        return convertView;
    }

    /**
     * Builds a new SearchResultItem (second argument true) from the goods item at index i. The
     * item gets that goods' price, value and product, and clicking it opens that goods' detail
     * screen.
     */
    private void createProductItem(ViewHolder holder, List<SearchGoods> searchGoods, int i) {
        SearchGoods searchGood3 = searchGoods.get(i);
        SearchResultItem groupbuyItem = new SearchResultItem(mContext, true);
        groupbuyItem.setContent(searchGood3.getPrice(), searchGood3.getValue(), searchGood3.getProduct());

        if (null != groupbuyItem) {
            groupbuyItem.setOnClickListener(new EnterDetailInfoListener(searchGood3));
            holder.groupbuyLinearLayout.addView(groupbuyItem);
        }
    }

    /**
     * The expanded state lives on the SearchFandan model, so it survives row recycling;
     * notifyDataSetChanged reruns getView, which then takes the showAll branch.
     */
    private class ExpandClickListener implements View.OnClickListener {

        private SearchFandan searchFandan;

        private ExpandClickListener(SearchFandan searchFandan) {
            this.searchFandan = searchFandan;
        }

        @Override
        public void onClick(View v) {
            searchFandan.setShowAll(true);
            notifyDataSetChanged();
        }
    }

    /**
     * Converts the goods with ModelTransferUtil and opens GoodsDetailActivity with it under the
     * "myGoods" extra.
     */
    private class EnterDetailInfoListener implements View.OnClickListener {

        private SearchGoods searchGoods;

        public EnterDetailInfoListener(SearchGoods searchGoods) {
            super();
            this.searchGoods = searchGoods;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            intent.putExtra("myGoods", ModelTransferUtil.transferSearchGoodsToMyGoods(searchGoods));
            mContext.startActivity(intent);
        }
    }

    /**
     * Row view references kept as the row's tag, so a reused row skips findViewById.
     */
    private static class ViewHolder {
        LinearLayout detailLinearLayout;
        TextView shortTitleTextView;
        TextView areaTextView;
        View dividerVerticalView;
        TextView distanceTextView;
        ImageView iv_business_appointment;
        ImageView iv_business_icon;
        TextView tv_business_title;
        TextView addressDetailTV;
        LinearLayout welrolioPriceLL;
        LinearLayout priceLL;
        TextView tv_business_price_present;
        TextView tv_business_price_original;
        TextView tv_business_extra;
        View dividerView;

        LinearLayout groupbuyLinearLayout;
        RelativeLayout expandRelativeLayout;
        TextView expandTV;
    }

    /**
     * Goods count, including the header item 0, up to which every item is listed without an expand
     * bar.
     */
    private final int SHOWCOUNT = 3;

}
