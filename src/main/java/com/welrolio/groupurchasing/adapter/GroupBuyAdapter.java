/*
 * A ViewPager adapter that pages through recommended goods, pairing each one with the current
 * goods for buying the two together. setData stores the current goods, the recommended list and a
 * button status, then builds every page view at once through getView. instantiateItem only
 * attaches the prebuilt view for a position and wires its buy button to the listener. Tapping a
 * recommended image opens GoodsDetailActivity for that item. setData must run before the pager
 * needs a page, because getView reads mGoodsDetail and instantiateItem reads views by position.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.GroupRecommend;
import com.welrolio.groupurchasing.entity.WelrolioPrice;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.views.WelrolioPriceView;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GroupBuyAdapter extends PagerAdapter {
    /**
     * Prebuilt page views, kept index for index with mGoodsList; setData rebuilds both together so
     * a position always finds its matching view.
     */
    private List<View> views = new ArrayList<>();
    private List<GroupRecommend> mGoodsList;
    private GoodsDetail mGoodsDetail;
    private Activity mContext;
    private OnTogetherBuyCLickListener mOnClickListener;
    /**
     * Only the values "已结束" and "已卖光" change the buy button; any other value, null included,
     * leaves the button as the layout defines it.
     */
    private String mBuyBtnStatus;
    private PictureUtils pictureUtils;

    public GroupBuyAdapter(Activity context, PictureUtils pictureUtils) {
        this.mContext = context;
        this.pictureUtils = pictureUtils;
    }

    /**
     * goodsList must not be null, since the loop iterates it directly. The views are built before
     * notifyDataSetChanged so the pager finds them when it asks for pages.
     */
    public void setData(GoodsDetail goodsDetail, List<GroupRecommend> goodsList, String status) {
        this.mGoodsDetail = goodsDetail;
        this.mGoodsList = goodsList;
        mBuyBtnStatus = status;
        views.clear();
        for (GroupRecommend groupRecommend : goodsList) {
            views.add(getView(groupRecommend));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The null check lets the pager ask for a count before setData has run, which yields zero
        // pages.
        return mGoodsList == null || mGoodsList.size() == 0 ? 0 : mGoodsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and re-create every page on
        // notifyDataSetChanged, so the views built by the latest setData replace the ones on
        // screen.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is detached but stays in views, so the same object can be attached again when
        // the page comes back.
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The prebuilt view is reused rather than inflated; destroyItem has already detached it,
        // so addView does not meet a view that still has a parent.
        View view = views.get(position);
        container.addView(view);
        Button btn_buy = (Button) view.findViewById(R.id.btn_buy);
        final GroupRecommend goods = mGoodsList.get(position);
        // Only price, value and goods_id are copied into this GoodsDetail; that partial object is
        // what the listener gets as the recommended goods.
        final GoodsDetail goodsDetail = new GoodsDetail();
        goodsDetail.setPrice(goods.getPrice());
        goodsDetail.setValue(goods.getValue());
        goodsDetail.setGoods_id(goods.getGoods_id());
        // The listener field is read at click time, so a listener set after the pages appear still
        // fires, and mGoodsDetail is whatever the last setData stored.
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onTogetherBuyClick(mGoodsDetail, goodsDetail);
                }
            }
        });
        return view;
    }

    /**
     * Builds one page for a recommended item. Both mGoodsDetail and groupRecommend must carry at
     * least two images, since index 1 is read from each list.
     */
    public View getView(final GroupRecommend groupRecommend) {
        View view = View.inflate(mContext, R.layout.goods_detail_group_buy_item, null);
        ImageView thisGoodsImg = (ImageView) view.findViewById(R.id.iv_this_goods_img);
        TextView currentGoodsPriceTv = (TextView) view.findViewById(R.id.tv_this_price);
        TextView currentGoodsOrgPriceTv = (TextView) view.findViewById(R.id.tv_this_org_price);
        ImageView groupByGoodsImg = (ImageView) view.findViewById(R.id.iv_groupbuy_goods_img);
        TextView gourpBuyDistanceTv = (TextView) view.findViewById(R.id.tv_group_buy_distance);
        TextView otherGoodsImg = (TextView) view.findViewById(R.id.tv_groupbuy_goods_name);
        TextView groupBuyPriceTv = (TextView) view.findViewById(R.id.tv_groupbuy_price);
        TextView groupBuyOrgPriceTv = (TextView) view.findViewById(R.id.tv_groupbuy_org_price);
        TextView countMoneyTv = (TextView) view.findViewById(R.id.tv_count_money);
        TextView gourpBuySaveMoneyTv = (TextView) view.findViewById(R.id.tv_groupbuy_save_money);
        WelrolioPriceView welrolioPriceThis = (WelrolioPriceView) view.findViewById(R.id.welrolio_price_this);
        WelrolioPriceView welrolioPriceAnother = (WelrolioPriceView) view.findViewById(R.id.welrolio_price_another);

        // The special price row shows only when both its title and price are non-empty; a missing
        // object or either empty string hides it with GONE.
        if (mGoodsDetail.getWelrolio_price() != null) {
            WelrolioPrice welrolio_price = mGoodsDetail.getWelrolio_price();
            String price_title = welrolio_price.getPrice_title();
            String price = welrolio_price.getPrice();
            if (!TextUtils.isEmpty(price_title) && !TextUtils.isEmpty(price)) {
                welrolioPriceThis.setVisibility(View.VISIBLE);
                welrolioPriceThis.setData(price_title, price);
            } else {
                welrolioPriceThis.setVisibility(View.GONE);
            }
        } else {
            welrolioPriceThis.setVisibility(View.GONE);
        }

        if (groupRecommend.getWelrolio_price() != null) {
            WelrolioPrice welrolio_price = groupRecommend.getWelrolio_price();
            String price_title = welrolio_price.getPrice_title();
            String price = welrolio_price.getPrice();
            if (!TextUtils.isEmpty(price_title) && !TextUtils.isEmpty(price)) {
                welrolioPriceAnother.setVisibility(View.VISIBLE);
                welrolioPriceAnother.setData(price_title, price);
            } else {
                welrolioPriceAnother.setVisibility(View.GONE);
            }
        } else {
            welrolioPriceAnother.setVisibility(View.GONE);
        }

        Button buyBtn = (Button) view.findViewById(R.id.btn_buy);
        // The status is applied first; the btn_disabled check further down can also disable the
        // button, and neither path re-enables it.
        setBuyButtonStatus(buyBtn);

        // The second image of the current goods is shown, with ".jpg" appended when absent, e.g.
        // ".../a" becomes ".../a.jpg"; the recommended image further down gets no such suffix.
        String url = mGoodsDetail.getImages().get(1).getImage();
        this.pictureUtils.display(thisGoodsImg, url
                .endsWith(".jpg") ? url : url + ".jpg");
        StringFormatUtil.formatGoodsPrice(currentGoodsPriceTv, mGoodsDetail.getPrice());
        currentGoodsOrgPriceTv.setText("¥" + mGoodsDetail.getValue());
        currentGoodsOrgPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        this.pictureUtils.display(groupByGoodsImg, groupRecommend.getImages().get(1).getImage());
        // A distance that fails to parse is caught and ignored, and a distance of zero is skipped;
        // either way distance stays empty and the text is cleared.
        Double dis = 0.0;
        String distance = "";
        try {
            dis = Double.valueOf(groupRecommend.getDistance());
            if (dis != 0) {
                distance = getDistance(dis);
            }
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(distance)) {
            gourpBuyDistanceTv.setText("");
        } else {
            SpannableString ssDistance = new SpannableString(distance);
            // The colour runs from index 1 up to the unit, covering only the number: "距1.5千米"
            // (length 6) colours 1 to 4, "1.5"; "距850米" (length 5) colours 1 to 4, "850"; ">99千米"
            // colours 1 to 3, "99".
            ssDistance.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.location_city_hint)), 1, distance.contains("千米") ? distance.length() - 2 : distance.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            gourpBuyDistanceTv.setText(ssDistance);
        }

        otherGoodsImg.setText(groupRecommend.getProduct());
        StringFormatUtil.formatGoodsPrice(groupBuyPriceTv, groupRecommend.getPrice());
        groupBuyOrgPriceTv.setText("¥" + groupRecommend.getValue());
        groupBuyOrgPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // For a group price of "88" the text is "共¥88"; the colour, bold and 1.35 spans start at
        // index 1 and cover "¥88". An empty price leaves just "共¥".
        String countMoney = "共¥" + (TextUtils.isEmpty(groupRecommend.getGroup_price()) ? "" : groupRecommend.getGroup_price());
        SpannableString ss = new SpannableString(countMoney);
        //设置颜色
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.goods_detail_price_color)),
                1, countMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 1, countMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置大小
        ss.setSpan(new RelativeSizeSpan(1.35f), 1, countMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 1 is the "¥" sign, so only the currency symbol is drawn smaller than the amount.
        ss.setSpan(new RelativeSizeSpan(0.8f), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //0.8表示80%
        countMoneyTv.setText(ss);

        // Index 3 is the "¥" after "共节省", so the spans from 3 cover the symbol and the amount, and
        // the 3 to 4 span shrinks only the symbol.
        String moneyStr = "共节省¥" + (TextUtils.isEmpty(groupRecommend.getGroup_save()) ? "" : groupRecommend.getGroup_save());
        SpannableString ss2 = new SpannableString(moneyStr);
        //设置颜色
        ss2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.goods_detail_price_color)),
                3, moneyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体
        ss2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 3, moneyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置大小
        ss2.setSpan(new RelativeSizeSpan(0.8f), 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //0.8表示80%
        gourpBuySaveMoneyTv.setText(ss2);


        // Nothing happens when the recommended goods has the same goods_id as the current goods.
        groupByGoodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shop_id = groupRecommend.getGoods_id();
                String shop_id2 = mGoodsDetail.getGoods_id();
                //不能点自己
                if (!shop_id.equals(shop_id2)) {
                    // A NormalGoods is built from the recommended item's fields and passed as the
                    // "myGoods" extra.
                    NormalGoods normalGoods = new NormalGoods();
                    normalGoods.setGoods_id(shop_id);
                    normalGoods.setProduct(groupRecommend.getProduct());
                    normalGoods.setDistance(groupRecommend.getDistance());
                    normalGoods.setValue(groupRecommend.getValue());
                    normalGoods.setPrice(groupRecommend.getPrice());
                    normalGoods.setImages(groupRecommend.getImages());
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("myGoods", normalGoods);
                    // The cast requires the adapter's activity to be a GoodsDetailActivity; its
                    // shop coordinates are passed on as "lat" and "lng".
                    intent.putExtra("lat", ((GoodsDetailActivity) mContext).mShopLatitude);
                    intent.putExtra("lng", ((GoodsDetailActivity) mContext).mShopLongtitude);
                    mContext.startActivity(intent);
                }
            }
        });

        // A "1" on either goods disables the button and greys it, but keeps its text, unlike
        // setBuyButtonStatus.
        if ("1".equals(groupRecommend.getBtn_disabled()) || "1".equals(mGoodsDetail.getBtn_disabled())) {
            buyBtn.setEnabled(false);
            buyBtn.setBackgroundResource(R.drawable.btn_find_pwd_bg_b);
        }

        return view;
    }

    /**
     * Both handled statuses disable the button, grey its background and show the status itself as
     * the label.
     */
    private void setBuyButtonStatus(Button buyBtn) {
        if ("已结束".equals(mBuyBtnStatus)) {
            buyBtn.setEnabled(false);
            buyBtn.setBackgroundResource(R.drawable.btn_find_pwd_bg_b);
            buyBtn.setText(mBuyBtnStatus);

        } else if ("已卖光".equals(mBuyBtnStatus)) {
            buyBtn.setEnabled(false);
            buyBtn.setText(mBuyBtnStatus);
            buyBtn.setBackgroundResource(R.drawable.btn_find_pwd_bg_b);
        }
    }

    /**
     * Receives the current goods and the partial copy of the recommended goods made in
     * instantiateItem.
     */
    public interface OnTogetherBuyCLickListener {
        public void onTogetherBuyClick(GoodsDetail thisGoods, GoodsDetail groupGoods);
    }

    public void setOnTogetherBuyClickListner(OnTogetherBuyCLickListener handler) {
        this.mOnClickListener = handler;
    }

    /**
     * Takes metres. Above 99 km it gives ">99千米"; above 1 km, kilometres with one decimal, e.g.
     * 1530 gives "距1.5千米"; otherwise metres, e.g. 850 gives "距850米". Exactly 1000 is not above 1
     * km and gives "距1000米", and 99000 gives "距99千米".
     */
    private String getDistance(Double dis) {
        Double goods_distance = Double.valueOf(dis) / 1000;
        String result = null;
        if (Double.valueOf(goods_distance) > 99) {
            result = ">99千米";
        } else if (Double.valueOf(goods_distance) > 1) {
            Double distance = goods_distance;
            DecimalFormat df = new DecimalFormat("#.#");
            result = "距" + df.format(distance) + "千米";
        } else {
            Double distance = Double.valueOf(goods_distance) * 1000;
            DecimalFormat df = new DecimalFormat("##.#");
            result = "距" + df.format(distance) + "米";
        }
        return result;
    }

    /**
     * Only the prebuilt views are dropped; mGoodsList and the other fields are left as they are.
     */
    public void onDestory() {
        views.clear();
    }
}
