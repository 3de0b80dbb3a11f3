/*
 * Fills a search-result list in which each row is a shop with its image, name, star score, comment
 * count, category, area and distance, followed by a nested list of that shop's goods. getView
 * inflates a row or reuses one through the ViewHolder kept in the view's tag, and clears the child
 * goods views a reused row may still hold. It then builds one child view per goods item through
 * createChildView. Unless the shop's showAll flag is set, at most two children are added, and a
 * load-more bar shows how many remain. Tapping that bar sets showAll on the shop model and calls
 * notifyDataSetChanged, so the next getView pass adds every child. Tapping the shop header opens a
 * cinema or branch screen chosen by skipType (set through setSkipType), and tapping a child opens
 * goods detail.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BranchDetailActivity;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.ModelTransferUtil;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.views.StarBar;
import com.welrolio.groupurchasing.vo.SearchFandan;
import com.welrolio.groupurchasing.vo.SearchGoods;
import com.welrolio.groupurchasing.vo.SearchImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页，商品页面适配器
 */

public class SearchResultGoodsAdapter extends BaseAdapter {

    /**
     * Used to inflate views, read resources and start activities; getView casts it to Activity to
     * read the screen width, so it must be an Activity.
     */
    private Context mContext;
    private PictureUtils pictureUtils;
    private List<SearchFandan> searchFandans;
    /**
     * Display config shared by every row; both the loading and the failed placeholder are
     * default_list_pic.
     */
    private BitmapDisplayConfig config;
    /**
     * Load-more label pattern from R.string.business_load_more, filled by String.format with the
     * number of hidden goods.
     */
    private String format;

    /**
     * A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
     */
    public SearchResultGoodsAdapter(Context context, List<SearchFandan> list) {
        mContext = context;
        format = context.getResources().getString(R.string.business_load_more);
        pictureUtils = PictureUtils.getInstance(context);
        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
        config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
        if (list == null) {
            this.searchFandans = new ArrayList<SearchFandan>();
        } else {
            this.searchFandans = list;
        }
    }

    /**
     * Stores the given list itself rather than a copy, then redraws; null becomes an empty list,
     * as in the constructor.
     */
    public void setDatas(List<SearchFandan> searchGoods) {
        if (searchGoods == null) {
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
        final ViewHolder holder;
        // A recycled view without a tag is treated as unusable and a fresh row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.list_item_goods_business, null);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_business_title);
            holder.scoreRB = (StarBar) convertView.findViewById(R.id.scoreRB);
            holder.scoreTV = (TextView) convertView.findViewById(R.id.scoreTV);
            holder.commentNumTv = (TextView) convertView.findViewById(R.id.tv_comment_num);
            holder.spNameTv = (TextView) convertView.findViewById(R.id.tv_business_short_title);
            holder.districtNameTv = (TextView) convertView.findViewById(R.id.tv_business_districtname);
            holder.distanceDivider = convertView.findViewById(R.id.view_distance_divider);
            holder.distanceTv = (TextView) convertView.findViewById(R.id.tv_business_distance);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_business_child);
            holder.loadLayout = convertView.findViewById(R.id.layout_load_more);
            holder.loadTv = (TextView) convertView.findViewById(R.id.tv_business_load_more);
            holder.mCouponseIV=(ImageView)convertView.findViewById(R.id.iv_couponse);
            holder.mGroupIV=(ImageView)convertView.findViewById(R.id.iv_group);
            holder.firstItemView = convertView.findViewById(R.id.layout_business_item_first);
            holder.iv_despoil=(ImageView)convertView.findViewById(R.id.iv_despoil);
            holder.iv_subscription=(ImageView)convertView.findViewById(R.id.iv_subscription);
            holder.iv_ranking=(ImageView)convertView.findViewById(R.id.iv_ranking);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A reused row may still hold the previous shop's goods views and a visible load bar;
            // clearing them first keeps children from stacking up.
            holder.layout.removeAllViews();
            holder.loadLayout.setVisibility(View.GONE);
        }
        final SearchFandan goods = searchFandans.get(position);
        // Width available for the title: the screen width minus 108dp converted with the display
        // density.
        final int allWidth=((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth()-CommonUtils.dip2px(mContext.getResources().getDisplayMetrics().density, 108);
        String voucher=goods.getVoucher();
        tuanIcon(holder,voucher);
         // The name is measured at text size 18 by GetTextWidth and scaled by dip2px; if the
         // result reaches allWidth (for example 900 against 756), the title is capped at allWidth,
         // and otherwise no width is set here.
         int textWidth=CommonUtils.dip2px(mContext.getResources().getDisplayMetrics().density, GetTextWidth(goods.getFd_name(),18));
	       if(allWidth<=textWidth){
	    	     holder.titleTv.setWidth(allWidth);
	    	     
	       }
        holder.titleTv.setText(goods.getFd_name());
	   
        // When skipType equals "距离最近" and the shop has a cinema id, opens CinemaDetailActivity
        // with fixed extras plus cinemaId; every other case opens BranchDetailActivity with fd_id.
        // With the default empty skipType, a tap always goes to the branch screen.
        holder.firstItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	    			if(skipType.equals("距离最近")){
	    				if(!TextUtils.isEmpty(goods.getCinema_id())){
	    					  Intent intent = new Intent(mContext, CinemaDetailActivity.class);
	    					  intent.putExtra("FROM_WHERE", "MOVIE_BUY_TIKET");
	    					  intent.putExtra("moveName", "影院详情");
	    			          intent.putExtra("cinemaId", goods.getCinema_id());
	    			          intent.putExtra("topType", "1");
	    			          intent.putExtra("BUYTYPE", "1");
	    			          mContext.startActivity(intent);
	    					
	    				}else{
	    					Intent shopDetails = new Intent(mContext,BranchDetailActivity.class);
	    					shopDetails.putExtra("extra_from", "searchresultActivity");
	    					shopDetails.putExtra("fd_id", goods.getFd_id());
	    					mContext.startActivity(shopDetails);
	    				}
	    			}else{
	    				Intent shopDetails = new Intent(mContext,BranchDetailActivity.class);
    					shopDetails.putExtra("extra_from", "searchresultActivity");
    					shopDetails.putExtra("fd_id", goods.getFd_id());
    					mContext.startActivity(shopDetails);
	    			}
            }
        });
        holder.firstItemView.setTag(goods);
        holder.titleTv.setText(goods.getFd_name());
        // The placeholder is set first, so a recycled row does not keep the previous shop's
        // picture when no matching image is found.
        holder.iconIv.setImageResource(R.drawable.default_list_pic);
        if (null != goods.getImages() && goods.getImages().size() > 0) {
            for (SearchImage image : goods.getImages()) {
                // Only an image exactly 220 wide is loaded, and the first match ends the search.
                if (image.getWidth() == 220) {
                    pictureUtils.display(holder.iconIv, image.getImage(), config);

                    break;
                }
            }
        }
        holder.scoreTV.setVisibility(View.GONE);
        // The score string is parsed to a float. A null or non-numeric score throws, the exception
        // is caught, and the star bar shows 0. The numeric score label stays hidden either way.
        float scoreFlag= 0f;
        try {
            scoreFlag=Float.parseFloat(goods.getScore());
            holder.scoreRB.setStar(scoreFlag);
        } catch (Exception e) {
            e.printStackTrace();
            holder.scoreRB.setStar(0f);
        }
        // A count of 0 hides the label; a count of 15 shows "15人评价".
        if (goods.getComment_num() == 0) {
            holder.commentNumTv.setVisibility(View.GONE);
        } else {
            holder.commentNumTv.setVisibility(View.VISIBLE);
            holder.commentNumTv.setText(goods.getComment_num() + "人评价");
        }
        holder.spNameTv.setText(goods.getNew_cats_name());
        holder.districtNameTv.setText(goods.getArea());
        holder.distanceDivider.setVisibility(View.GONE);
        holder.distanceTv.setText(StringFormatUtil.getDistanceStr(goods.getDistance()));

        // With showAll set, every goods item becomes a child row. Otherwise the first two are
        // shown, plus the load bar when there are more. For example, 5 goods give 2 rows and a bar
        // reporting 3. Each child is stamped with the shop's fd_id before its view is built.
        final List<SearchGoods> goods_lists = goods.getGoods_list();
        if (goods.isShowAll()) {
            for (SearchGoods foodGood : goods_lists) {
                foodGood.setFd_id(goods.getFd_id());
                holder.layout.addView(createChildView(foodGood));
            }
            holder.loadLayout.setVisibility(View.GONE);
        } else if (null != goods_lists) {
            if (goods_lists.size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    SearchGoods g = goods_lists.get(i);
                    g.setFd_id(goods.getFd_id());
                    holder.layout.addView(createChildView(g));
                }
                if (goods_lists.size() == 2) {
                    holder.loadLayout.setVisibility(View.GONE);
                } else {
                    holder.loadLayout.setVisibility(View.VISIBLE);
                    holder.loadLayout.setTag(goods);
                    holder.loadLayout.setOnClickListener(new ExpandClickListener(goods));
                    holder.loadTv.setText(
                            String.format(format, goods_lists.size() - 2));
                }
            } else {
                for (int i = 0; i < goods_lists.size(); i++) {
                    SearchGoods g = goods_lists.get(i);
                    g.setFd_id(goods.getFd_id());
                    holder.layout.addView(createChildView(g));
                }
            }
        }

        return convertView;
    }

    /**
     * Hides all five badge icons, then splits voucher on "-" and shows one badge per code "0" to
     * "4". For example, "0-2" shows mGroupIV and iv_despoil. Other codes are ignored, and a null
     * or empty voucher leaves every badge hidden.
     */
    private void tuanIcon(ViewHolder holder, String voucher) {
        holder.mGroupIV.setVisibility(View.GONE);
        holder.mCouponseIV.setVisibility(View.GONE);
        holder.iv_despoil.setVisibility(View.GONE);
        holder.iv_subscription.setVisibility(View.GONE);
        holder.iv_ranking.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(voucher)){
            String[] str=voucher.split("-");
            for(String s:str){
                if(s.equals("0")){
                    holder.mGroupIV.setVisibility(View.VISIBLE);
                }
                if(s.equals("1")){
                    holder.mCouponseIV.setVisibility(View.VISIBLE);
                }
                if(s.equals("2")){
                    holder.iv_despoil.setVisibility(View.VISIBLE);
                }
                if(s.equals("3")){
                    holder.iv_subscription.setVisibility(View.VISIBLE);
                }
                if(s.equals("4")){
                    holder.iv_ranking.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The expanded state is kept on the SearchFandan model rather than on the view, so it survives
     * row recycling; notifyDataSetChanged makes getView run again with showAll true.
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
     * Records the R.string.td_search_result event through RecordUtils, then opens
     * GoodsDetailActivity with the goods converted by ModelTransferUtil under the "myGoods" extra.
     */
    private class EnterDetailInfoListener implements View.OnClickListener {

        private SearchGoods searchGoods;

        public EnterDetailInfoListener(SearchGoods searchGoods) {
            super();
            this.searchGoods = searchGoods;
        }

        @Override
        public void onClick(View v) {
            RecordUtils.onEvent(mContext, R.string.td_search_result);
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            intent.putExtra("myGoods", ModelTransferUtil.transferSearchGoodsToMyGoods(searchGoods));
            mContext.startActivity(intent);
        }
    }

    /**
     * Measures text with a new TextPaint set only to the given size, so the width uses the paint's
     * default typeface and is in the same units as TextSize.
     */
    public static float GetTextWidth(String Content, float TextSize)
    {
    	TextPaint FontPaint = new TextPaint();
	    FontPaint.setTextSize(TextSize);
	    return FontPaint.measureText(Content);
    }
    /**
     * Compared with equals in the header click handler, so it is expected to be non-null; the
     * default empty string routes every header tap to BranchDetailActivity.
     */
    private String skipType = "";

	public void setSkipType(String skipType) {
		this.skipType = skipType;
	}
    /**
     * Row view references, stored as the row's tag so reused rows skip findViewById.
     */
    private class ViewHolder {
        ImageView iconIv;
        TextView titleTv;
        TextView commentNumTv;
        TextView spNameTv;
        TextView districtNameTv;
        View distanceDivider;
        TextView distanceTv;
        LinearLayout layout;
        View loadLayout;
        TextView loadTv;
        View firstItemView;
        ImageView mCouponseIV;
        ImageView mGroupIV;
        StarBar scoreRB;
        TextView scoreTV;
        ImageView iv_despoil;
        ImageView iv_subscription;
        ImageView iv_ranking;
    }

    private final int SHOW_NUM_DEFAULT = 2;

    /**
     * Inflates a fresh child row on every call, with no recycling. is_appointment == 1 appends the
     * no_appointment string to the product name. A tujia reservation shows its unit info and hides
     * the original price, and is_reservation == 1 also hides the original price. Otherwise
     * CommonUtils.dealActivities fills the original-price view from l_content and value. is_new ==
     * 1 shows the goods_new text; otherwise the bought-count text is set but the view is then
     * hidden.
     */
    public View createChildView(SearchGoods searchGoods) {
        ChildViewHolder holder = new ChildViewHolder();
        View view = View.inflate(mContext, R.layout.list_item_goods_business_common, null);

        holder.productNameTV = (TextView) view.findViewById(R.id.productNameTV);
        holder.presentTv = (TextView) view.findViewById(R.id.tv_price_present);
        holder.originalTv = (TextView) view.findViewById(R.id.tv_price_original);
        holder.countTV = (TextView) view.findViewById(R.id.tv_business_extra);
        holder.tujiaInfo = (TextView) view.findViewById(R.id.tv_tujia_extra);
        String pre = "";
        if (searchGoods.getIs_appointment() == 1) {
            pre = mContext.getResources().getString(R.string.no_appointment);
        }
        if (searchGoods.getIs_tujia_reservation()) {
            holder.tujiaInfo.setVisibility(View.VISIBLE);
            holder.tujiaInfo.setText(searchGoods.getTujia_unit_info());

            //土家不需要显示原价
            holder.originalTv.setVisibility(View.GONE);
        }else{
            holder.tujiaInfo.setVisibility(View.GONE);
        }
        holder.productNameTV.setText(searchGoods.getProduct() + pre);
        // The price is concatenated with an empty string to turn it into text.
        holder.presentTv.setText(searchGoods.getPrice() +"");

        if (searchGoods.getIs_reservation() == 1){
            holder.originalTv.setVisibility(View.GONE);
        }else{
            CommonUtils.dealActivities(mContext, holder.originalTv, searchGoods.getL_content(), searchGoods.getValue());
        }

        if (searchGoods.getIs_new()==1){
            holder.countTV.setText(R.string.goods_new);
        }else{
            holder.countTV.setText(StringFormatUtil.getPersonStr(searchGoods.getBought()));
            holder.countTV.setVisibility(View.GONE);
        }

        // The goods model is kept as the tag, and the click listener opens its detail screen.
        view.setTag(searchGoods);
        view.setOnClickListener(new EnterDetailInfoListener(searchGoods));

        return view;
    }

    private class ChildViewHolder {
        TextView productNameTV;
        TextView presentTv;
        TextView originalTv;
        TextView countTV;
        TextView tujiaInfo;
    }
}
