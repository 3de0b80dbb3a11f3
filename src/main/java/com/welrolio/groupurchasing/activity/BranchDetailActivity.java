/*
 * Shows a merchant branch's detail page: basic info, scores, contact details, its goods, one
 * comment, and group-buy deals around it, with pull-to-refresh and collect, share and more-actions
 * controls. onCreate finds views, wires listeners, then reads Intent extras that pick an id and
 * call getShopInfo. Results come back through onSuccess and onError by AppApi.Action. The
 * GET_SHOP_INFO_JSON result stores mAdressId and the shop coordinates, then starts the goods,
 * comment and nearby requests that depend on them. Success handlers fill the shared mMerchantInfo
 * snapshot under its own lock, and after each success a background thread writes that snapshot to
 * the recent-views table.
 */
package com.welrolio.groupurchasing.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;
import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.Blur;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.PopwindowWidget;
import com.melnodex.widget.ScrollListView;
import com.melnodex.widget.gallery.entity.WelroLioImageParcel;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshScrollView;
import com.melnodex.widget.scrolltabview.ScrollableTabView;
import com.melnodex.widget.scrolltabview.onRefreshListener;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.DuoBaoGoodsListAdapter;
import com.welrolio.groupurchasing.adapter.HotelOfferAdapter;
import com.welrolio.groupurchasing.adapter.NotableStandingAdapter;
import com.welrolio.groupurchasing.adapter.ScrollingTabsAdapter;
import com.welrolio.groupurchasing.adapter.ShopNearBuyListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.BrachInfo;
import com.welrolio.groupurchasing.entity.DuoBaoGood;
import com.welrolio.groupurchasing.entity.GoodsDetailComment;
import com.welrolio.groupurchasing.entity.GoodsDetailCommentList;
import com.welrolio.groupurchasing.entity.HotelOffer;
import com.welrolio.groupurchasing.entity.MerchantInfo;
import com.welrolio.groupurchasing.entity.NearestShop;
import com.welrolio.groupurchasing.entity.NotableStanding;
import com.welrolio.groupurchasing.entity.OtherGoods;
import com.welrolio.groupurchasing.entity.ShopAroundGoods;
import com.welrolio.groupurchasing.entity.ShopGoods;
import com.welrolio.groupurchasing.entity.ShopInfo;
import com.welrolio.groupurchasing.entity.ShopScoreInfo;
import com.welrolio.groupurchasing.entity.ShopSimpleInfo;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.DBUtils;
import com.welrolio.groupurchasing.utils.LayoutUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.GoodsListView;
import com.welrolio.groupurchasing.views.PhoneDialogMuti;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.StarBar;
import com.welrolio.groupurchasing.views.UnTouchableGridView;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for every request it starts and for clicks, list items, category tabs,
 * pull-to-refresh and the loading view's retry callbacks, so each callback switches on the action,
 * view id or parent id to find its case.
 */
public class BranchDetailActivity extends BaseStoreActivity implements ApiRequestListener, InitViews, View.OnClickListener, AdapterView.OnItemClickListener, onRefreshListener,
        ProgressBarView.ProgressBarViewClickListener, PullToRefreshBase.OnRefreshListener<ScrollView> {

    /**
     * Used both as the Intent extra key that handleExtension and handleMapIntent read and as the
     * "type" argument to getShopInfo, which then looks the shop up by address id.
     */
    private static final String ADDRESS_ID = "address_id";
    // 团购----商家地址----
    private String mAdressId;
    /**
     * Intent extra key read by handleGoodsListIntent, and the lookup type that handlePushIntent
     * passes to getShopInfo.
     */
    private static final String FD_ID = "fd_id";
    private String mFdId;
    private PullToRefreshScrollView mRefreshScrollView;
    private ProgressBarView mLoadingPb;
    private ImageView mBackImg;
    private ImageView mShareImg;
    private ImageView mCollectImg;
    private ImageView mMoreImg;
    private ImageView mBlurBackgroundIv;
    private TextView mNoticeTv;
    private RelativeLayout mShopBasicInfoLl;
    private ImageView mBitImageIv; // 大图
    private TextView mCinemaImgNums;
    private StarBar mShopScoreRb; // 分数
    private StarBar mShopScoreRb_7_50; // 评论分数
    private TextView mShopScoreTv; // 显示分数
    private TextView mShopScoreTv_7_50; // 显示7.50中评论的分数
    private TextView mShopNameTv; // 店名
    private TextView mShopCommentNumTv; // 多少评论
    private TextView mShopCommentContentTv; // "点评"字样
    private TextView mShopAveragePriceTv; // 人均
    private TextView mShopBasiceServiceTv; // 附加信息
    private TextView mAverageTv;
    private String mSpId;
    private String mShopId;
    // 地址---距离--
    private RelativeLayout mShopLocationRl;
    private TextView mShopAddressTv;
    private TextView mShopDistanceTv;
    private TextView mShopTimeTv;
    private RelativeLayout mPhoneLayout;
    private TextView mLookCommentTv;

    // 商品列表
    private LinearLayout mShopGoodsLayout;
    private GoodsListView mOtherGoodsLVv;
    private GoodsListView mWelrolioTicketLv;
    private GoodsListView mOtherDingLVv;
    // 夺宝
    private ScrollListView mDuoBaoListView;
    private LinearLayout mDuoBaoLoadMoreLayout;
    private TextView mDuoBaoLoadMoreTv;
    // 排名
    private ScrollListView mNotableStandingSlv;

    private ScrollListView mNearyByListView;
    private ScrollableTabView mCatogeryLabel;
    private ScrollingTabsAdapter mScrollingTabsAdapter;
    /**
     * Tab titles for the nearby group-buy strip, filled by initNearBuyLabels during getViews
     * before initNearByGoodsLayout hands the same list to the tab adapter; index i here pairs with
     * CATOGERY_IDS[i].
     */
    private List<String> labels = new ArrayList<String>(); // 分类标签
    /**
     * Category ids sent to the nearby-goods request, chosen by tab position in refreshList;
     * handleShopInfo requests "99", the first entry, for the initial load.
     */
    private static final int[] CATOGERY_IDS = {99, 2, 29, 46, 300, 442};
    private ShopNearBuyListAdapter mNearBuyListAdapter;

    private List<String> mShopImages;
    private ShopSimpleInfo mSimpleinfo;
    private ShopAroundGoods mShopAroundGoods;
    /**
     * 更多操作对话框
     */
    private AlertDialog moreDialog;
    private TextView mOtherBranchesTv;
    private String mShopLng;
    private String mShopLat;
    private String mSpName;
    /**
     * True until getShopInfo runs once with a network, so the full-page loading view shows only on
     * the first load; later loads, such as pull-to-refresh, rely on the refresh indicator instead.
     */
    private boolean mFirstLoadBln = true;
    private LinearLayout mLoadinglayout;

    private String mCommentNum;

    private ShopInfo mShopInfo;
    private LinearLayout mCommentListLayout;
    private LinearLayout mCommentList;
    private RelativeLayout mCheckMoreCommentsRl;
    private UnTouchableGridView mHotelOffersGv;
    private LinearLayout mHotelOffersLayout;
    private LinearLayout mShopServiceLayout;

    private View mOtherGoodsDivider;// 代金券分割线
    private View mOtherDingDivider;// 其他订购分割线
    private View mRecommendedFoodsDivider;// 推荐菜品分割线
    private View mNotableStandingsDivider;// 排名分割线
    private View mOtherBranchesDivider;// 查看其他营业部分割线
    private View mWelrolioTicketsDivider;// 团购分割线
    private View mDuoBaoDivider; // 夺宝部分割线
    private LinearLayout mRecommendedFoodsLl;
    private TextView mRecommendedFoodsTv;// 推荐菜品
    private RelativeLayout mOtherBranchesRl;

    private RelativeLayout mParentLayout; // 根布局

    private TextView mFirstLabelTv;
    private TextView mFirstValueTv;

    private TextView mSecondLabelTv;
    private TextView mSecondValueTv;

    private TextView mThirdLabelTv;
    private TextView mThirdValueTv;
    private String mShopAddress;
    private View contentView;
    private PopwindowWidget mPopWindow;
    private View layout_yingyezizhi;
    private View layout_introduce;
    private TextView introduce_text;
    private String mSpPhone;

    private ShareWidgetUtils mShareWidgetUtils;
    private RelativeLayout mOverallLayout;
    /**
     * Current collect state; onClick reads it to pick add or delete, and it is set from the shop
     * info result and from the collect and delete success callbacks.
     */
    private boolean isCollected;
    /**
     * Together with collectBizRequestCode: when LoginActivity, started for a collect or delete,
     * comes back with this result code, onActivityResult replays the toggle that the current
     * isCollected picks.
     */
    public static int collectBizResponseCode = 118;
    private static int collectBizRequestCode = 118;
    private String mShopImgUrl;
    public static final String merchantCollection = "merchant_collection";
    private String mTypeId;
    private String mTypeValue;

    private RelativeLayout mScoreContent;
    private CheckPermission checkPermission;
    /**
     * Snapshot for the recent-views table, written on the UI thread by handleShopInfo and
     * handleShopTicketGoods and read by the thread started in onSuccess; every access synchronizes
     * on this object, so the field is never reassigned.
     */
    private MerchantInfo mMerchantInfo = new MerchantInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are looked up before listeners are attached, and handleIntent runs
        // last because the result handlers use views and layout_yingyezizhi, which is found only
        // in setListeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        checkPermission = CheckPermission.getInstance(this);
        initBitmapUtils();
        getViews();
        setViews();
        setListeners();
        handleIntent();
    }

    /**
     * Looks up every view in sections; initNearBuyLabels must run before initNearByGoodsLayout so
     * the tab adapter gets the filled label list.
     */
    @Override
    public void getViews() {
        initRefreshLayout();
        initNotice();
        initTitleBar();
        initNearBuyLabels();
        initBigImageLayout();
        initShopCommentLayout();
        initShopServiceLayout();
        initShopAddressLayout();
        initShopGoodsLayout();
        initNearByGoodsLayout();
        initSelfCheckTicketLayout();
        initAdditionalLayouts();
        initHotelIntroduce();
    }
    private void initHotelIntroduce() {
        layout_introduce = findViewById(R.id.layout_introduce);
        introduce_text = (TextView) layout_introduce.findViewById(R.id.introduce_text);
    }

    private void initRefreshLayout() {
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_shop_detail);
        mLoadingPb = (ProgressBarView) findViewById(R.id.pb_loading);
    }

    private void initTitleBar() {
        mBackImg = (ImageView) findViewById(R.id.back_img);

        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setVisibility(View.VISIBLE);

        mBackImg.setImageResource(R.drawable.icon_back);
        mShareImg = (ImageView) findViewById(R.id.iv_share);
        mCollectImg = (ImageView) findViewById(R.id.iv_collect);
        mMoreImg = (ImageView) findViewById(R.id.iv_more);
        // 获取根View对象
        mOverallLayout = (RelativeLayout) findViewById(R.id.fl_parent_layout);
        // The share widget is attached to the root layout so its panel can be shown over the whole
        // page.
        mShareWidgetUtils = new ShareWidgetUtils(this, mOverallLayout);
    }

    private void initNotice() {
        mNoticeTv = (TextView) findViewById(R.id.tv_notice);
    }

    private void initBigImageLayout() {
        // 获取大图layout
        LinearLayout big_info = (LinearLayout) findViewById(R.id.layout_shop_big_image);
        // 大图上面的半透明布局
        mScoreContent = (RelativeLayout) findViewById(R.id.score_content);
        mBlurBackgroundIv = (ImageView) findViewById(R.id.iv_blur_background);
        // 大图下面的信息
        mShopBasicInfoLl = (RelativeLayout) findViewById(R.id.ll_merchant_basic_info);
        //商家大图
        mBitImageIv = (ImageView) findViewById(R.id.image_view2);
        // 商家名字
        mShopNameTv = (TextView) findViewById(R.id.tv_cinema_name);
        // 商家评分
        mShopScoreRb = (StarBar) findViewById(R.id.rb_cinema_score);
        // 商家分数描述
        mShopScoreTv = (TextView) findViewById(R.id.tv_cinema_score_desc);
        // 评论数目
        mShopCommentNumTv = (TextView) findViewById(R.id.tv_comment_num);
        mShopCommentContentTv = (TextView) findViewById(R.id.tv_commnent_content);

        // 平均消费
        mShopAveragePriceTv = (TextView) findViewById(R.id.tv_unit_price);
        // 附加信息
        mShopBasiceServiceTv = (TextView) findViewById(R.id.tv_basic_service);
        mAverageTv = (TextView) findViewById(R.id.tv_cinema_average_consume);
        // 酒店优惠
        mHotelOffersLayout = (LinearLayout) findViewById(R.id.ll_hotel_offers);
        mHotelOffersGv = (UnTouchableGridView) findViewById(R.id.gv_shop_holte_offer);
        mCinemaImgNums = (TextView) big_info.findViewById(R.id.tv_cinima_imgnum);
    }

    private void initShopAddressLayout() {
        // 商家地址-联系方式
        LinearLayout shopContactInfoLl = (LinearLayout) findViewById(R.id.ll_merchant_contact_info);
        mShopLocationRl = (RelativeLayout) shopContactInfoLl.findViewById(R.id.rl_merchant_location);
        mShopAddressTv = (TextView) shopContactInfoLl.findViewById(R.id.tv_shop_address);
        // 地址距离
        mShopDistanceTv = (TextView) shopContactInfoLl.findViewById(R.id.tv_distance);
        // 营业时间
        mShopTimeTv = (TextView) shopContactInfoLl.findViewById(R.id.tv_operation_hours);
        // 电话号码
        mPhoneLayout = (RelativeLayout) shopContactInfoLl.findViewById(R.id.ll_call_phone);
    }

    /**
     * The coupon hint layout is inflated once here and reused by showCheckCouponWindow;
     * mParentLayout is its anchor and is the same root view as mOverallLayout.
     */
    private void initSelfCheckTicketLayout() {
        contentView = View.inflate(this, R.layout.self_test_coupons_layout, null);
        // 获取根View对象
        mParentLayout = (RelativeLayout) findViewById(R.id.fl_parent_layout);
    }

    private void initShopGoodsLayout() {
        // 商品列表
        mShopGoodsLayout = (LinearLayout) findViewById(R.id.ll_shop_goods);
        // 代金券
        mOtherGoodsLVv = (GoodsListView) findViewById(R.id.glv_other_goods);
        mOtherGoodsDivider = (View) findViewById(R.id.other_goods_divider);
        // 团购
        mWelrolioTicketLv = (GoodsListView) findViewById(R.id.glv_welrolio_tickets);
        mWelrolioTicketsDivider = (View) findViewById(R.id.welrolio_tickets_divider);
        // 预定
        mOtherDingLVv = (GoodsListView) findViewById(R.id.glv_other_ding);
        mOtherDingDivider = (View) findViewById(R.id.other_ding_divider);
        // 夺宝
        mDuoBaoListView = (ScrollListView) findViewById(R.id.slv_duobao);
        mDuoBaoLoadMoreLayout = (LinearLayout) findViewById(R.id.layout_duobao_load_more);
        mDuoBaoLoadMoreTv = (TextView) mDuoBaoLoadMoreLayout.findViewById(R.id.tv_duobao_load_more);
        mDuoBaoDivider = (View) findViewById(R.id.duobao_divider);
    }

    private void initShopServiceLayout() {
        // 商家服务相关评分
        mShopServiceLayout = (LinearLayout) findViewById(R.id.cinema_details_score_info);
        mFirstLabelTv = (TextView) findViewById(R.id.tv_score_name1);
        mFirstValueTv = (TextView) findViewById(R.id.tv_score_lable1);

        mSecondLabelTv = (TextView) findViewById(R.id.tv_score_name2);
        mSecondValueTv = (TextView) findViewById(R.id.tv_score_lable2);

        mThirdLabelTv = (TextView) findViewById(R.id.tv_score_name3);
        mThirdValueTv = (TextView) findViewById(R.id.tv_score_lable3);
    }

    private void initShopCommentLayout() {
        // 商家的评论布局
        mCommentListLayout = (LinearLayout) findViewById(R.id.ll_shop_comment);
        mCommentList = (LinearLayout) findViewById(R.id.ll_comment_list);
        mCheckMoreCommentsRl = (RelativeLayout) findViewById(R.id.rl_check_more_comments);
        mLookCommentTv = (TextView) findViewById(R.id.tv_look_comment);
        //平均评分
        mShopScoreRb_7_50 = (StarBar) findViewById(R.id.rb_comment_7_50);
        mShopScoreTv_7_50 = (TextView) findViewById(R.id.tv_comment_score_7_50);
        mShopScoreRl_7_50 = (RelativeLayout) findViewById(R.id.rl_comment_info_7_50);
        // Tapping the average-score row opens the full comment list through onClick, like the
        // comment link.
        mShopScoreRl_7_50.setOnClickListener(this);
    }

    private RelativeLayout mShopScoreRl_7_50;

    private void initNearByGoodsLayout() {
        // 附近团购
        mLoadinglayout = (LinearLayout) findViewById(R.id.ll_loading_layout);
        mNearyByListView = (ScrollListView) findViewById(R.id.lv_nearby_groupBuy);
        mCatogeryLabel = (ScrollableTabView) findViewById(R.id.st_catogery_label);
        // The adapter and the tab view share the labels list object, so the titles come from the
        // entries added in initNearBuyLabels.
        mScrollingTabsAdapter = new ScrollingTabsAdapter(this);
        mScrollingTabsAdapter.setTabSet(labels);
        mCatogeryLabel.setAdapter(mScrollingTabsAdapter);
        mCatogeryLabel.setTabList(labels);
    }

    private void initAdditionalLayouts() {
        // 推荐菜品
        mRecommendedFoodsLl = (LinearLayout) findViewById(R.id.ll_recommended_foods);
        mRecommendedFoodsTv = (TextView) findViewById(R.id.tv_recommended_foods);
        mRecommendedFoodsDivider = (View) findViewById(R.id.recommended_foods_divider);//推荐菜品divider
        // 其他营业部
        mOtherBranchesRl = (RelativeLayout) findViewById(R.id.rl_check_other_branches);//其他营业部
        mOtherBranchesTv = (TextView) findViewById(R.id.tv_check_other_branches);
        mOtherBranchesDivider = (View) findViewById(R.id.check_other_branches_divider);
        // 排名
        mNotableStandingSlv = (ScrollListView) findViewById(R.id.slv_notable_standings);
        mNotableStandingsDivider = (View) findViewById(R.id.notable_standings_divider);
    }

    @Override
    public void setViews() {
    }


    /**
     * Attaches listeners to views found in getViews, so it must run after it; layout_yingyezizhi
     * is both found and wired here.
     */
    @Override
    public void setListeners() {
        setRefreshListener();
        setTitleBarListeners();
        initBigImageListeners();
        initShopAddressListeners();
        initOtherGoodsListener();
        initWelrolioTicketListener();
        initDuoBaoGoodsListener();
        initCommentListListener();
        initNotableStandingListener();
        initNearByListeners();
        initHotelIntroduceListeners();

        // Found here rather than in getViews; handleShopInfo toggles its visibility and relies on
        // this having run.
        layout_yingyezizhi = findViewById(R.id.layout_yingyezizhi);
        layout_yingyezizhi.setOnClickListener(this);
    }

    private void initHotelIntroduceListeners() {
        layout_introduce.setOnClickListener(this);
    }

    private void setRefreshListener() {
        mRefreshScrollView.setOnRefreshListener(this);
        mLoadingPb.setBarViewClickListener(this);
    }

    private void setTitleBarListeners() {
        mBackImg.setOnClickListener(this);
        mShareImg.setOnClickListener(this);
        mCollectImg.setOnClickListener(this);
        mMoreImg.setOnClickListener(this);
    }

    private void initBigImageListeners() {
        mBitImageIv.setOnClickListener(this);
        mShopBasicInfoLl.setOnClickListener(this);
    }

    private void initShopAddressListeners() {
        mShopLocationRl.setOnClickListener(this);
        mShopAddressTv.setOnClickListener(this);
        mShopDistanceTv.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
    }

    private void initOtherGoodsListener() {
    }

    private void initWelrolioTicketListener() {

    }

    private void initDuoBaoGoodsListener() {
        mDuoBaoListView.setOnItemClickListener(this);
    }

    private void initCommentListListener() {
        mLookCommentTv.setOnClickListener(this);
    }

    private void initNotableStandingListener() {
        mNotableStandingSlv.setOnItemClickListener(this);
    }

    private void initNearByListeners() {
        mNearyByListView.setOnItemClickListener(this);
        mCatogeryLabel.setOnRefreshListener(this);
    }

    /**
     * Each handler checks its own extra and may call getShopInfo, so one Intent can start more
     * than one request; for the handlers that set mTypeId and mTypeValue, the last one to run
     * decides what loadFailureNoNet retries. Pull-to-refresh runs this again, so a refresh replays
     * the same lookups.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if(extras != null) {
            handleExtension(extras);//处理外部传入的address_id
            handleGoodsDetailIntent(extras);//处理从团购详情页面传过来的商家门店地址id
            handleMapIntent(extras);//处理从地图页面传过来的商家门店地址id
            handlePushIntent(extras);//处理消息推送传过来的fdId
            handleGoodsListIntent(extras);//处理从GoodsListAbstractActivity传过来的fdId
        }
    }


    /**
     * Starts an address-id lookup for a non-empty address_id extra, but stores nothing in
     * mAdressId, mTypeId or mTypeValue.
     */
    private void handleExtension(Bundle extras) {
        String addressid=extras.getString(ADDRESS_ID);
        if(!TextUtils.isEmpty(addressid)){
            getShopInfo(ADDRESS_ID,addressid);
        }
    }

    /**
     * Fetches up to 10 nearby goods (offset 0, order "5") within the 5000 m radius around the
     * shop, sending the shop coordinates, the session city, the category id and mAdressId. The
     * loading row is shown first and hidden again in handleShopAroundGoods. No request is made
     * when both mShopLng and mShopLat are empty, which is the case until renderShopInfo has run.
     */
    private void getShopAroundGoods(String catogeryId, String address_id) {
        if (mLoadinglayout != null) {
            mLoadinglayout.setVisibility(View.VISIBLE);
        }
        // 默认5000米范围
        String distance = "5000";
        // The request goes out when at least one coordinate is non-empty.
        if (!TextUtils.isEmpty(mShopLng) || !TextUtils.isEmpty(mShopLat)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("is_map", "0");  // 是否地图数据
            params.put("lng", mShopLng);
            params.put("lat", mShopLat);
            params.put("distance", distance);
            Session session = Session.get(this);
            String city_id = session.getCity_id();
            params.put("city_id", city_id);
            params.put("category", catogeryId);
            params.put("page_size", "10");
            params.put("offset", "0");
            params.put("order", "5");
            params.put("address_id", mAdressId);
            AppApi.getGoodsAround(this, this, params);
        }
    }

    /**
     * Sends the fd_id value to getShopInfo under the address_id lookup type and keeps both so
     * loadFailureNoNet can repeat the call.
     */
    private void handleGoodsListIntent(Bundle extras) {
        if (!TextUtils.isEmpty(extras.getString(FD_ID))) {
            mFdId = extras.getString(FD_ID);
            mTypeId = ADDRESS_ID;
            mTypeValue = mFdId;
            getShopInfo(mTypeId, mFdId);
        }
    }

    /**
     * 消息推送跳转
     */
    public void handlePushIntent(Bundle extras) {
        // A push carries the id under "extra_fd_id"; it is looked up with the fd_id type and kept
        // for retries.
        if (!TextUtils.isEmpty(extras.getString("extra_fd_id"))) {
            mFdId = extras.getString("extra_fd_id");
            mTypeId = FD_ID;
            mTypeValue = mFdId;
            getShopInfo(mTypeId, mFdId);
        }
    }
    /**
     * 地图页面跳转
     */
    public void handleMapIntent(Bundle extras) {
        // Keeps the address id in mAdressId as well, so the collect and report actions have an id
        // even before the shop info returns.
        if (!TextUtils.isEmpty(extras.getString(ADDRESS_ID))) {
            mAdressId = extras.getString(ADDRESS_ID);
            mTypeId = ADDRESS_ID;
            mTypeValue = mAdressId;
            getShopInfo(mTypeId, mAdressId);
        }
    }

    /**
     * 从团购详情页面启动商家详情页面
     */
    public void handleGoodsDetailIntent(Bundle extras) {
        // 处理商家Intent
        if (extras.get("sp_info") != null) {
            // The extra is cast straight to ShopInfo; mShopInfo is later given to the goods lists
            // and read by handleAroudGoodsClick for the nearest shop's coordinates. When
            // getNearest_shop() is null, no request is made from this extra.
            mShopInfo = (ShopInfo) extras.get("sp_info");
            NearestShop nearest_shop = mShopInfo.getNearest_shop();
            //取最近门店的address_id，为空时取sp_id
            if (nearest_shop != null) {
                String address_id = nearest_shop.getAddress_id();
                if (TextUtils.isEmpty(address_id)) {
                    address_id = nearest_shop.getSp_id();
                }
                mAdressId = address_id;
                mTypeId = ADDRESS_ID;
                mTypeValue = mAdressId;
                getShopInfo(mTypeId, mAdressId);
            }
        }
    }

    /**
     * Requests the branch's comments using the fixed arguments "1", null, "0" and "3"; an empty id
     * sends nothing, so no comment section appears.
     */
    private void getShopComments(String address_id) {
        if (!TextUtils.isEmpty(address_id)) {
            AppApi.getShopComment(this, this, address_id, "1", null, "0", "3");
        }
    }


    /**
     * Without a network it ends any pull-to-refresh and shows the no-network state, whose retry
     * arrives in loadFailureNoNet. Otherwise it picks coordinates: the selected city's center when
     * the chosen city differs from the located city, else the located city's coordinates; then
     * "lat" and "lng" Intent extras, when present, replace each value on its own.
     */
    private void getShopInfo(String type, String id) {
        if (!AppUtils.isNetworkAvailable(this)) {
            mRefreshScrollView.onRefreshComplete();
            mLoadingPb.loadFailureNoNet(getString(R.string.progressbar_networkerror), getString(R.string.progressbar_repeatload));
        } else {
            // Cleared after the first use, so later calls start without the full-page spinner.
            if (mFirstLoadBln) {
                mLoadingPb.startLoading(getString(R.string.loading3));
                mFirstLoadBln = false;
            }
            String latitude;//纬度
            String longitude;//经度
            //如果定位的城市不等于选择的城市，则取选择城市的经纬度，否则取当前定位城市的经纬度
            if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
                // Both values come from mSession; the ids are compared with equals, so
                // getCity_id() must not return null here.
                latitude = mSession.getCity_lat();
                longitude = mSession.getCity_lng();
            } else {
                latitude = mSession.getLocation_city_lat();
                longitude = mSession.getLocation_city_lng();
            }
            // hasExtra is checked per key, so an Intent with only "lat" overrides the latitude and
            // keeps the session longitude.
            if (getIntent().hasExtra("lat")) {
                latitude = getIntent().getStringExtra("lat");
            }
            if (getIntent().hasExtra("lng")) {
                longitude = getIntent().getStringExtra("lng");
            }
            AppApi.getShopInfo(this, this, type, id, latitude, longitude);
        }
    }

    /**
     * Order here fixes the tab order and must stay aligned with CATOGERY_IDS, because refreshList
     * maps a tab's position to that array.
     */
    private void initNearBuyLabels() {
        labels.add("美食");
        labels.add("休闲娱乐");
        labels.add("电影");
        labels.add("生活服务");
        labels.add("酒店");
        labels.add("丽人");
    }

    /**
     * Routes each success by action; actions not listed fall through without handling. Collect and
     * delete responses only flip isCollected and the icon.
     */
    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case GET_SHOP_INFO_JSON:
                handleShopInfo(obj);
                break;
            case GET_SHOP_GOODSVOUCHER_JSON:
                handleShopTicketGoods(obj);
                break;
            case GET_SHOP_COMMENT_JSON:
                handleShopComments(obj);
                break;
            case GOODS_AROUND_JSON:
                handleShopAroundGoods(obj);
                break;
            case ADD_MERCHANT_TO_COLLECTION_JSON:
                isCollected = true;
                mCollectImg.setImageResource(R.drawable.icon_biz_collected);
                Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                break;
            case DEL_COLLECTED_MERCHANT_JSON:
                isCollected = false;
                mCollectImg.setImageResource(R.drawable.icon_collect);
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                break;
        }
        //插入最近浏览数据
        new Thread() {
            @Override
            public void run() {
                // Runs after every success, including comments, nearby goods and collect toggles,
                // so the same merchant row is written several times per page load; the lock keeps
                // the write from reading a half-updated snapshot.
                synchronized (mMerchantInfo) {
                    DBUtils.insertRecentViewMerchant(BranchDetailActivity.this, mMerchantInfo);
                }
            }
        }.start();
    }

    /**
     * The loading row is hidden even when obj is not ShopAroundGoods; in that case the previous
     * mShopAroundGoods, or null on the first load, is handed to the adapter and the list and tabs
     * keep their visibility.
     */
    private void handleShopAroundGoods(Object obj) {
        mLoadinglayout.setVisibility(View.GONE);
        if (obj instanceof ShopAroundGoods) {
            mShopAroundGoods = (ShopAroundGoods) obj;
            mNearyByListView.setVisibility(View.VISIBLE);
            mCatogeryLabel.setVisibility(View.VISIBLE);
        }
        // The adapter is created lazily and reused, since refreshList may already have created it
        // and cleared its data.
        if (mNearBuyListAdapter == null) {
            mNearBuyListAdapter = new ShopNearBuyListAdapter(BranchDetailActivity.this, pictureUtils);
        }
        mNearBuyListAdapter.setData(mShopAroundGoods != null ? mShopAroundGoods.getGoods_list() : null);
        mNearyByListView.setAdapter(mNearBuyListAdapter);
    }

    /**
     * 获取当前商店的评论
     *
     * @param obj
     */
    private void handleShopComments(Object obj) {
        GoodsDetailCommentList comment = null;
        if (obj instanceof GoodsDetailCommentList) {
            comment = (GoodsDetailCommentList) obj;
            renderShopComment(comment);
        }
    }

    /**
     * 商家详情页要展示的评论
     *
     * @param comment 评论
     */
    public void renderShopComment(final GoodsDetailCommentList comment) {
        // The total count is parsed separately; a null or non-numeric count leaves it at 0, so the
        // link reads as zero comments.
        int count = 0;
        try {
            count = Integer.valueOf(comment.getCount());
        } catch (Exception e) {
        }

        // Nothing changes when items is empty, so the comment section keeps its layout visibility
        // and the old link text.
        if (comment != null) {
            List<GoodsDetailComment> items = comment.getItems();
            if (items != null && items.size() > 0) {
                mCommentListLayout.setVisibility(View.VISIBLE);
                //默认情况下，仅仅显示一条评论
                if (items.size() > 1) {
                    // Only the first comment is shown; for example with 4 items the list shrinks
                    // to 1 and the "see more" row appears, while 1 item hides it.
                    items = items.subList(0, 1);
                    mCheckMoreCommentsRl.setVisibility(View.VISIBLE);
                } else {
                    mCheckMoreCommentsRl.setVisibility(View.GONE);
                }
                //开始添加评论布局到LinearLayout中
                mCommentList.removeAllViews();
                for (int i = 0; i < items.size(); i++) {
                    GoodsDetailComment cmt = items.get(i);
                    LayoutUtils.addCommentView(this, mCommentList, cmt);
                }
                // Both strings are resource format strings: the count fills the "look all" text
                // and the raw score string fills the score text, while Tools.valueOfFloat turns
                // the same score into the star value.
                String lookcomment = String.format(getString(R.string.look_all_comment), count);
                String scoreComment = String.format(getString(R.string.comment_score), comment.getScore());
                mLookCommentTv.setText(lookcomment);
                mShopScoreRb_7_50.setStar(Tools.valueOfFloat(comment.getScore()));
                mShopScoreTv_7_50.setText(scoreComment);
            }
        }
    }

    /**
     * 渲染商家的商品
     *
     * @param obj 商品数据
     */
    private void handleShopTicketGoods(Object obj) {
        // Shows the goods block and renders five lists, each hiding its own list and divider when
        // empty; a response that is not ShopGoods hides the whole block.
        if (obj instanceof ShopGoods) {
            mShopGoodsLayout.setVisibility(View.VISIBLE);
            ShopGoods shopGoods = (ShopGoods) obj;
            List<OtherGoods> isVoucher = shopGoods.getIsVoucher();//代金券
            List<OtherGoods> noVoucher = shopGoods.getNoVoucher();//团购
            List<DuoBaoGood> duoBaoGoods = shopGoods.getDuobao();//夺宝
            List<NotableStanding> notableStandings = shopGoods.getLeadShop();//排名
            List<OtherGoods> reservation = shopGoods.getReservation();

            renderVoucherGoods(isVoucher);// 代金券
            renderNoVoucherGoods(noVoucher);// 团购
            renderNoVoucherDing(reservation);// 预订
            renderDuoBaoGoods(duoBaoGoods);
            renderNotableStandings(notableStandings);

            // Records 1 or 0 per kind for the recent-view row: group buys, vouchers, duobao items
            // and rankings; reservations are rendered but not recorded.
            synchronized (mMerchantInfo) {
                mMerchantInfo.setGroupbuy(noVoucher != null && noVoucher.size() > 0 ? 1 : 0);
                mMerchantInfo.setCoupon(isVoucher != null && isVoucher.size() > 0 ? 1 : 0);
                mMerchantInfo.setDuobao(duoBaoGoods != null && duoBaoGoods.size() > 0 ? 1 : 0);
                mMerchantInfo.setRanking(notableStandings != null && notableStandings.size() > 0 ? 1 : 0);
            }
        } else {
            mShopGoodsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The group-buy list titled "团购" shows the item count next to the title; each GoodsListView
     * also gets mShopInfo, which is null unless the page was opened with sp_info.
     */
    private void renderNoVoucherGoods(List<OtherGoods> noVoucher) {
        if (noVoucher != null && noVoucher.size() > 0) {
            mWelrolioTicketLv.setVisibility(View.VISIBLE);
            mWelrolioTicketsDivider.setVisibility(View.VISIBLE);
            mWelrolioTicketLv.setTitle("团购", noVoucher.size(), R.drawable.indicate_groupnew);
            mWelrolioTicketLv.setData(noVoucher, 0);
            mWelrolioTicketLv.setBranch(mShopInfo);
        } else {
            mWelrolioTicketLv.setVisibility(View.GONE);
            mWelrolioTicketsDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the reservation list under the title "订单"; the parameter holds reservations despite
     * its name.
     */
    private void renderNoVoucherDing(List<OtherGoods> noVoucher) {
        if (noVoucher != null && noVoucher.size() > 0) {
            mOtherDingDivider.setVisibility(View.VISIBLE);
            mOtherDingLVv.setVisibility(View.VISIBLE);
            mOtherDingLVv.setTitle("订单", noVoucher.size(), R.drawable.indicate_schedule);
            mOtherDingLVv.setData(noVoucher, 0);
            mOtherDingLVv.setBranch(mShopInfo);
        } else {
            mOtherDingDivider.setVisibility(View.GONE);
            mOtherDingLVv.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the group-buy list, but this list passes 1 as the second argument of setData
     * where the other lists pass 0.
     */
    private void renderVoucherGoods(final List<OtherGoods> isVoucher) {
        if (isVoucher != null && isVoucher.size() > 0) {
            mOtherGoodsLVv.setVisibility(View.VISIBLE);
            mOtherGoodsDivider.setVisibility(View.VISIBLE);
            mOtherGoodsLVv.setTitle("代金券", isVoucher.size(), R.drawable.indicate_coupons);
            mOtherGoodsLVv.setData(isVoucher, 1);
            mOtherGoodsLVv.setBranch(mShopInfo);
        } else {
            mOtherGoodsLVv.setVisibility(View.GONE);
            mOtherGoodsDivider.setVisibility(View.GONE);
        }
    }

    /**
     * A new adapter is made on each render. With more than two items only the first two are shown
     * and a "load more" row counts the rest; for example 5 items show 2 and the text "其它3个夺宝", and
     * a tap swaps in all 5 and hides the row.
     */
    private void renderDuoBaoGoods(final List<DuoBaoGood> duoBaoGoods) {
        if (duoBaoGoods != null && duoBaoGoods.size() > 0) {
            mDuoBaoDivider.setVisibility(View.VISIBLE);
            mDuoBaoListView.setVisibility(View.VISIBLE);
            final DuoBaoGoodsListAdapter duoBaoGoodsListAdapter = new DuoBaoGoodsListAdapter(BranchDetailActivity.this);
            // subList is a view of duoBaoGoods, so the short list reflects the full list without
            // copying.
            if (duoBaoGoods.size() > 2) {
                List<DuoBaoGood> temp = duoBaoGoods.subList(0, 2);

                duoBaoGoodsListAdapter.setData(temp);
                mDuoBaoLoadMoreLayout.setVisibility(View.VISIBLE);
                String looksCount = String.format("其它%d个夺宝", duoBaoGoods.size() - 2);
                mDuoBaoLoadMoreTv.setText(looksCount);
                // The listener is replaced on every render, so it always holds the latest adapter
                // and full list.
                mDuoBaoLoadMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        duoBaoGoodsListAdapter.setData(duoBaoGoods);
                        mDuoBaoLoadMoreLayout.setVisibility(View.GONE);
                    }
                });
            } else {
                duoBaoGoodsListAdapter.setData(duoBaoGoods);
            }
            mDuoBaoListView.setAdapter(duoBaoGoodsListAdapter);
        } else {
            mDuoBaoListView.setVisibility(View.GONE);
            mDuoBaoDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Ranking rows are clicked through onItemClick, which casts each item to NotableStanding, so
     * this adapter must hand out NotableStanding items.
     */
    private void renderNotableStandings(List<NotableStanding> notableStandings) {
        if (notableStandings != null && notableStandings.size() > 0) {
            mNotableStandingSlv.setVisibility(View.VISIBLE);
            mNotableStandingsDivider.setVisibility(View.VISIBLE);
            NotableStandingAdapter notableStandingAdapter = new NotableStandingAdapter(this);
            notableStandingAdapter.setData(notableStandings);
            mNotableStandingSlv.setAdapter(notableStandingAdapter);
        } else {
            mNotableStandingSlv.setVisibility(View.GONE);
            mNotableStandingsDivider.setVisibility(View.GONE);
        }
    }


    /**
     * The page is marked loaded before the result is checked. A result with an empty address id or
     * no info shows the empty state and returns, so no goods, comments or nearby requests are
     * made. Otherwise it updates mAdressId from the server, starts the dependent requests, renders
     * each section and fills the merchant snapshot.
     */
    private void handleShopInfo(Object obj) {
        mLoadingPb.loadSuccess();
        mRefreshScrollView.onRefreshComplete();
        if (obj instanceof ShopSimpleInfo) {
            mSimpleinfo = (ShopSimpleInfo) obj;
            mShopImages = mSimpleinfo.getImages();
            List<HotelOffer> hotel_offer = mSimpleinfo.getHotel_offer();
            String is_check = mSimpleinfo.getIs_check();
            String addresss_id = mSimpleinfo.getAddress_id();
            //empty check
            BrachInfo info = mSimpleinfo.getInfo();
            // Returning here skips every later step, including the coupon window and the snapshot
            // update.
            if (TextUtils.isEmpty(addresss_id) || info == null) {
                mLoadingPb.loadEmpty("暂无商家信息", false);
                return;
            } else if (info.getShowBlimg()== true) {
                layout_yingyezizhi.setVisibility(View.VISIBLE);
            }else{
                layout_yingyezizhi.setVisibility(View.GONE);
            }
            // The server's address id replaces the one taken from the Intent; for an fd_id lookup
            // this is the first time mAdressId is set.
            if (!TextUtils.isEmpty(addresss_id)) {
                mAdressId = addresss_id;
            }
            getShopGoods(mAdressId);//获取商家商品
            getShopComments(mAdressId);//获取商家评论
            // Values other than 0 and 1 leave isCollected and the icon as they were.
            if (info.getIs_collect() == 0) {
                isCollected = false;
                mCollectImg.setImageResource(R.drawable.icon_collect);
            } else if (info.getIs_collect() == 1) {
                isCollected = true;
                mCollectImg.setImageResource(R.drawable.icon_biz_collected);
            }
            renderNoticeBar(info);
            String bigImgUrl = mSimpleinfo.getSmall_image();
            // The image count badge appears only with two or more images; for example 5 images
            // show "5", and one image shows no badge.
            if (mShopImages != null && mShopImages.size() > 1) {
                mCinemaImgNums.setVisibility(View.VISIBLE);
                mCinemaImgNums.setText("" + mShopImages.size());
            } else {
                mCinemaImgNums.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bigImgUrl)) {
                pictureUtils.display(mBitImageIv, bigImgUrl, config);//商家大图
                mShopImgUrl = bigImgUrl;
                // The same image is loaded a second time into the background view; the callback
                // replaces it with a blurred copy of radius 20, and any blur exception or load
                // failure falls back to the default blur drawable.
                pictureUtils.display(mBlurBackgroundIv, bigImgUrl, config, new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                        try {
                            mBlurBackgroundIv.setImageBitmap(Blur.fastblur(BranchDetailActivity.this, bitmap, 20));
                        }catch (Exception e){
                            mBlurBackgroundIv.setImageResource(R.drawable.default_blur_background);
                        }
                    }
                    @Override
                    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                        mBlurBackgroundIv.setImageResource(R.drawable.default_blur_background);
                    }
                });
            }else{
                mBitImageIv.setImageResource(R.drawable.default_list_pic);
                mBlurBackgroundIv.setImageResource(R.drawable.default_blur_background);
            }
            renderShopInfo(bigImgUrl, info);//商家信息
            renderHotelOffers(hotel_offer);

            renderShopAddress(info);
            if (!TextUtils.isEmpty(info.getRecommend_menu())) {
                mRecommendedFoodsLl.setVisibility(View.VISIBLE);
                mRecommendedFoodsTv.setText(info.getRecommend_menu());
                mRecommendedFoodsDivider.setVisibility(View.VISIBLE);
            } else {
                mRecommendedFoodsLl.setVisibility(View.GONE);
                mRecommendedFoodsDivider.setVisibility(View.GONE);
            }

            // Loads the first category tab. It must come after renderShopInfo, because that method
            // sets mShopLat and mShopLng, which getShopAroundGoods needs.
            getShopAroundGoods("99", addresss_id);

            // is_check is read as a number; for example "2" opens the coupon hint window, while
            // "0" or a value that does not parse (assuming valueOfInt yields 0) shows nothing.
            int isCheck = Tools.valueOfInt(is_check);
            if (isCheck > 0) {//提示用户有可消费的代金券
                showCheckCouponWindow(isCheck);
            }

            // A missing or malformed score keeps the rating at 0 for the snapshot; renderShopInfo
            // parses the same string for the stars.
            Float rating = 0f;
            if (info.getScore() != null) {
                try {
                    rating = Float.parseFloat(info.getScore());
                } catch (NumberFormatException e) {
                }
            }
            synchronized (mMerchantInfo) {
                mMerchantInfo.setBizId(info.getId());
                mMerchantInfo.setBizImgUrl(bigImgUrl);
                mMerchantInfo.setName(info.getName());
                mMerchantInfo.setCommentNum(info.getComment_num());
                mMerchantInfo.setDescription(info.getAppend_info());
                mMerchantInfo.setDistance(info.getDistance());
                mMerchantInfo.setDistrict(info.getZone_name());
                mMerchantInfo.setRating(rating);
            }
        }
    }


    /**
     * Creates a new full-screen popup on each call and shows it at the bottom of the root layout,
     * reusing the inflated contentView; mSpName must be set first, which renderShopInfo does
     * before handleShopInfo calls this. The isCheck count is not shown.
     */
    public void showCheckCouponWindow(int isCheck) {
        mPopWindow = new PopwindowWidget(this, contentView, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);
        mPopWindow.showAtLocation(this.mParentLayout, Gravity.BOTTOM,
                0, 0);
        TextView self_test_coupons_tv = (TextView) contentView.findViewById(R.id.self_test_coupons_tv);
        self_test_coupons_tv.setText("您在" + mSpName + "有可消费的拉手劵");
    }

    /**
     * Goods are keyed by address id; an empty id sends nothing, so the goods block stays hidden.
     */
    private void getShopGoods(String address_id) {
        if (!TextUtils.isEmpty(address_id)) {
            AppApi.getShopGoodsVoucher(this, this, address_id);
        }
    }


    /**
     * Only shows the offers; an empty or null list leaves the layout in whatever state it had.
     */
    private void renderHotelOffers(List<HotelOffer> hotel_offer) {
        if (hotel_offer != null && hotel_offer.size() > 0) {
            mHotelOffersLayout.setVisibility(View.VISIBLE);
            HotelOfferAdapter adapter = new HotelOfferAdapter(this, hotel_offer,true);
            mHotelOffersGv.setAdapter(adapter);
        }
    }

    /**
     * Stores the address and phone for the map and call actions. The distance string is formatted
     * by StringFormatUtil and always made visible.
     */
    private void renderShopAddress(BrachInfo info) {
        if (info != null) {
            mShopAddress = info.getAddress();
            mShopTimeTv.setText("营业时间： " + info.getHours());
            mSpPhone = info.getPhone();
            mShopAddressTv.setText(mShopAddress);
            String distance = info.getDistance();
            mShopDistanceTv.setVisibility(View.VISIBLE);
            mShopDistanceTv.setText(StringFormatUtil.getDistanceStr(distance));
        }
    }

    /**
     * An empty or null notice hides the bar.
     */
    private void renderNoticeBar(BrachInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getNotice())) {
            mNoticeTv.setVisibility(View.VISIBLE);
            // A long run of trailing spaces is appended to the notice before it is shown.
            mNoticeTv.setText(info.getNotice() + "                                                                      ");
        } else {
            mNoticeTv.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the base class's display config with one that uses the same placeholder for loading
     * and failure; it runs before any image request, since onCreate calls it before handleIntent.
     */
    @Override
    protected void initBitmapUtils() {
        super.initBitmapUtils();
        BitmapDisplayConfig config = new BitmapDisplayConfig();
        config.setLoadingDrawable(getApplicationContext().getResources().getDrawable(R.drawable.default_pic_220));
        config.setLoadFailedDrawable(getApplicationContext().getResources().getDrawable(R.drawable.default_pic_220));
        this.config = config;
    }

    /**
     * Stores the shop id, name, comment count, coordinates and sp_id that later actions need, then
     * fills the header. The introduction block shows only when the hotel flag is 1 and the detail
     * text is non-empty, so the click handler always has text to pass on.
     */
    private void renderShopInfo(String bigImgUrl, BrachInfo info) {
        String score = info.getScore();
        mShopId = info.getId();
        //酒店简介
        if (info.getIs_tujia_shop() == 1) {
            layout_introduce.setVisibility(View.VISIBLE);
            String tujia_hotel_detail = info.getTujia_hotel_detail();
            if (!TextUtils.isEmpty(tujia_hotel_detail)) {
                introduce_text.setText(tujia_hotel_detail);
            }else{
                layout_introduce.setVisibility(View.GONE);
            }
        }else {
            layout_introduce.setVisibility(View.GONE);
        }
        mSpName = info.getName();
        mCommentNum = info.getComment_num();
        String average_price = info.getAverage_price();
        String additionalInfo = info.getAppend_info();
        mShopLat = info.getLat();
        mShopLng = info.getLng();
        mSpId = info.getSp_id();
        List<ShopScoreInfo> xifen = info.getXifen();
        mShopNameTv.setText(mSpName);
        mShopNameTv.setTextColor(getResources().getColor(R.color.white));


        // A null or non-numeric score leaves the stars at 0; for example "4.5" gives 4.5 stars and
        // the text "4.5分".
        float shopscore = 0f;
        try {
            shopscore = Float.valueOf(score);
        } catch (Exception e) {

        }
        mShopScoreRb.setStar(shopscore);
        if (!TextUtils.isEmpty(score)) {
            mShopScoreTv.setText(shopscore + "分");
            mShopScoreTv.setVisibility(View.GONE);
        } else {
            mShopScoreTv.setVisibility(View.GONE);

        }
        // A count of "0" hides the number and the label, and lookAllComments uses the same "0"
        // test to refuse opening the list.
        if (!TextUtils.isEmpty(mCommentNum) && !"0".equals(mCommentNum)) {
            mShopCommentNumTv.setText(mCommentNum);
            mShopCommentContentTv.setVisibility(View.VISIBLE);
        } else {
            mShopCommentNumTv.setVisibility(View.GONE);
            mShopCommentContentTv.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(average_price)) {
            mShopAveragePriceTv.setVisibility(View.VISIBLE);
            mShopAveragePriceTv.setText(average_price);
        } else {
            mShopAveragePriceTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(average_price)) {
            mAverageTv.setVisibility(View.GONE);
            mAverageTv.setText("人均" + average_price + "元");
        } else {
            mAverageTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(additionalInfo)) {
            mShopBasiceServiceTv.setVisibility(View.VISIBLE);
            mShopBasiceServiceTv.setText(additionalInfo);
        } else {
            mShopBasiceServiceTv.setVisibility(View.GONE);
        }
        // 服务分类
        if (xifen != null && xifen.size() > 0) {
            mShopServiceLayout.setVisibility(View.GONE);
            // Only the first three sub-scores are used, one per label pair; entries past index 2
            // are ignored. A null entry, empty name or score "0" hides its pair; for example
            // [taste 8.5, service "0"] shows "taste:" "8.5分" and hides the second pair, and the
            // third pair is not touched.
            for (int i = 0; i < xifen.size(); i++) {
                if (i == 0) {
                    ShopScoreInfo info1 = xifen.get(0);
                    if (info1 != null && !TextUtils.isEmpty(info1.getName()) && !"0".equals(info1.getScore())) {
                        mFirstLabelTv.setText(info1.getName() + ":");
                        mFirstValueTv.setText(info1.getScore() + "分");
                        mFirstLabelTv.setVisibility(View.VISIBLE);
                        mFirstValueTv.setVisibility(View.VISIBLE);
                    } else {
                        mFirstLabelTv.setVisibility(View.GONE);
                        mFirstValueTv.setVisibility(View.GONE);
                    }
                } else if (i == 1) {
                    ShopScoreInfo info2 = xifen.get(1);
                    if (info2 != null && !TextUtils.isEmpty(info2.getName()) && !"0".equals(info2.getScore())) {
                        mSecondLabelTv.setText(info2.getName() + ":");
                        mSecondValueTv.setText(info2.getScore() + "分");
                        mSecondLabelTv.setVisibility(View.VISIBLE);
                        mSecondValueTv.setVisibility(View.VISIBLE);
                    } else {
                        mSecondLabelTv.setVisibility(View.GONE);
                        mSecondValueTv.setVisibility(View.GONE);
                    }
                } else if (i == 2) {
                    ShopScoreInfo info3 = xifen.get(2);
                    if (info3 != null && !TextUtils.isEmpty(info3.getName()) && !"0".equals(info3.getScore())) {
                        mThirdLabelTv.setText(info3.getName() + ":");
                        mThirdValueTv.setText(info3.getScore() + "分");
                        mThirdLabelTv.setVisibility(View.VISIBLE);
                        mThirdValueTv.setVisibility(View.VISIBLE);
                    } else {
                        mThirdLabelTv.setVisibility(View.GONE);
                        mThirdValueTv.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // With no sub-scores the block gets a 10 dp top padding and the score overlay on the
            // big image is hidden too.
            mShopServiceLayout.setVisibility(View.GONE);
            mShopServiceLayout.setPadding(0, CommonUtils.dip2px(getResources().getDisplayMetrics().density, 10), 0, 0);
            mScoreContent.setVisibility(View.GONE);
        }
    }

    /**
     * Only the shop info failure changes the page, showing a failure state with retry; for the
     * collect actions the server's message is shown when the error is a ResponseErrorMessage, and
     * other failures are silent.
     */
    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case GET_SHOP_INFO_JSON:
                mRefreshScrollView.onRefreshComplete();
                mLoadingPb.loadFailure(getString(R.string.progressbar_failure),
                        getString(R.string.progressbar_repeatload));
                break;
            case ADD_MERCHANT_TO_COLLECTION_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ShowMessage.showToast(this, ((ResponseErrorMessage) statusCode).getMessage());
                }
                break;
            case DEL_COLLECTED_MERCHANT_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ShowMessage.showToast(this, ((ResponseErrorMessage) statusCode).getMessage());
                }
                break;
        }
    }

    /**
     * One handler covers the title bar, info blocks and the buttons inside the more-actions
     * dialog, since showMoreDialog registers this activity on them.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back_img: {
                finish();
                break;
            }
            case R.id.iv_more: {
                showMoreDialog();
                break;
            }
            case R.id.iv_collect: {
                // A user who is not logged in is sent to login first; onActivityResult repeats
                // this toggle when login returns collectBizResponseCode.
                if (isCollected) {
                    delMerchantFromCollection();
                } else {
                    addMerchantToCollection();
                }
                break;
            }
            case R.id.iv_share: {
                share();
                break;
            }
            case R.id.layout_introduce:{
                Intent intent = new Intent(this,GoIntroduceHotelActivity.class);
                intent.putExtra("introduce",introduce_text.getText().toString());
                startActivity(intent);
                break;
            }

            case R.id.layout_yingyezizhi:{//跳到h5页面
                RecordUtils.onEvent(BranchDetailActivity.this, R.string.td_shop_detail_certificate);
                // Reads the info from mSimpleinfo, which is set once a shop info result arrives;
                // the row is shown only after that.
                String url = AppApi.getBaseWapUrl() + "businessLicense.php?sp_id=" + mSimpleinfo.getInfo().getSp_id();
                Intent intent = new Intent(BranchDetailActivity.this, WebViewActivity_X5.class);
                intent.putExtra("type", 2);
                intent.putExtra("title", "营业资质");
                intent.putExtra("content", url);
                startActivity(intent);
                break;
            }
            case R.id.tv_shop_address:
            case R.id.tv_distance:
            case R.id.rl_merchant_location: {
                handleCheckRouteClick();
                break;
            }
            case R.id.ll_call_phone: {
                // When permissionSet reports true for CALL_PHONE, the permission screen is started
                // with request code 3 and the phone list opens from onActivityResult; otherwise
                // the list opens at once.
                if (checkPermission.permissionSet(Manifest.permission.CALL_PHONE)){
                    startCallPermissionActivity();
                }else {
                    handleShopPhoneClick();
                }
                break;
            }
            case R.id.image_view2: {
                handleBigImageClick();
                break;
            }
            case R.id.rl_comment_info_7_50:
            case R.id.ll_merchant_basic_info:
            case R.id.tv_look_comment: {
                lookAllComments();
                break;
            }
            case R.id.tv_apply_for_groupbuy: {
                if (moreDialog != null) {
                    moreDialog.dismiss();
                }
                applyToOpenGroupbuy();
                break;
            }
            case R.id.tv_merchant_info_correction: {
                if (moreDialog != null) {
                    moreDialog.dismiss();
                }
                reportMechantError();
                break;
            }
            case R.id.tv_contact_welrolio_customer_service: {
                if (moreDialog != null) {
                    moreDialog.dismiss();
                }
                dialCustomerService();
                break;
            }
            case R.id.tv_cancel_more: {
                if (moreDialog != null) {
                    moreDialog.dismiss();
                }
                break;
            }
        }

    }

    /**
     * Request code 3 is the value onActivityResult checks for this flow.
     */
    private void startCallPermissionActivity() {
        PermissionActivity.startActivityForResult(this, 3, Manifest.permission.CALL_PHONE);
    }

    /**
     * Marks the share as native before opening the panel with the shop's name, image and a link
     * built from mShopId; all of these are null until renderShopInfo has run.
     */
    private void share() {
        ConstantValues.SHARE_FROM = "native";
        mShareWidgetUtils.openShare(mSpName, mShopImgUrl, "http://m.groupbuy.example/shop.php?id=" + mShopId, mShopId, mSpName);
    }

    /**
     * The request needs a session token; the collection entry is keyed by mAdressId and the user
     * id.
     */
    private void addMerchantToCollection() {
        if (!TextUtils.isEmpty(Session.get(this).getToken())) {
            AppApi.addMerchantToCollection(this, this, mAdressId, Session.get(this).getUid());
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra(merchantCollection, merchantCollection);
            startActivityForResult(intent, collectBizRequestCode);
        }
    }

    /**
     * Mirrors addMerchantToCollection, with the user id as the first argument here.
     */
    private void delMerchantFromCollection() {
        if (!TextUtils.isEmpty(Session.get(this).getToken())) {
            AppApi.delMyCollectedBiz(this, this, Session.get(this).getUid(), mAdressId);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra(merchantCollection, merchantCollection);
            startActivityForResult(intent, collectBizRequestCode);
        }
    }

    /**
     * 申请开团
     */
    private void applyToOpenGroupbuy() {
    }

    /**
     * 商家信息纠错
     */
    private void reportMechantError() {
        // Dismisses the dialog again after onClick's own dismiss, so this needs moreDialog to be
        // non-null, which holds only when called from the dialog's buttons.
        moreDialog.dismiss();
        Intent intent = new Intent(this, MerchantInfoErrorReportActivity.class);
        intent.putExtra(ADDRESS_ID, mAdressId);
        intent.putExtra("sp_id", mSpId);
        startActivity(intent);
    }

    /**
     * 拨打客服电话
     */
    private void dialCustomerService() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        startActivity(dialIntent);
    }

    /**
     * 弹出更多的对话框
     */
    private void showMoreDialog() {
        // The dialog is built once and reused; later calls just show it again with the same window
        // settings.
        if (moreDialog == null) {
            moreDialog = new AlertDialog.Builder(this).create();

            View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_more_dialog, null);
            dialogView.findViewById(R.id.tv_apply_for_groupbuy).setOnClickListener(this);
            dialogView.findViewById(R.id.tv_merchant_info_correction).setOnClickListener(this);
            dialogView.findViewById(R.id.tv_contact_welrolio_customer_service).setOnClickListener(this);
            dialogView.findViewById(R.id.tv_cancel_more).setOnClickListener(this);

            // show() runs before the window is configured, so the dialog's own content is in place
            // before setContentView swaps in the custom bottom-sheet view and its full-width
            // layout, gravity and animation.
            moreDialog.show();
            Window window = moreDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottom_dialog);
            window.setContentView(dialogView);
        } else {
            moreDialog.show();
        }
    }

    /**
     * Coordinates come from renderShopInfo; until they are set, a toast explains that the location
     * failed and no map opens.
     */
    private void handleCheckRouteClick() {
        if (TextUtils.isEmpty(mShopLat) || TextUtils.isEmpty(mShopLng)) {
            ShowMessage.showToast(BranchDetailActivity.this, "商家定位失败，请稍后重试");
            return;
        }
        MapActivity.startActivity(BranchDetailActivity.this, mSpName, mShopAddress, mShopLat, mShopLng);
    }

    /**
     * Refuses when no shop info has loaded or the comment count is empty or "0"; otherwise it
     * opens the full list by the server's address id.
     */
    private void lookAllComments() {
        if (mSimpleinfo == null
                || mSimpleinfo.getInfo() == null
                || TextUtils.isEmpty(mCommentNum)
                || "0".equals(mCommentNum)) {
            ShowMessage.showToast(this, "该商家暂时没有评论");
            return;
        }

        String id = mSimpleinfo.getAddress_id();
        Intent intent = new Intent(BranchDetailActivity.this, CommentListActivity_7_50.class);
        intent.putExtra("address_id", id);
        startActivity(intent);
    }

    /**
     * 商家电话
     */
    private void handleShopPhoneClick() {
        // Phones are comma separated; for example "a,b" opens a dialog with two numbers. split
        // never returns null, and returns an empty array only for input made of commas, such as
        // ",,", which gives the toast; an empty mSpPhone does nothing.
        if (!TextUtils.isEmpty(mSpPhone)) {
            String[] telArrs = mSpPhone.split(",");
            if (telArrs != null && telArrs.length > 0) {
                PhoneDialogMuti muti = new PhoneDialogMuti(BranchDetailActivity.this, Arrays.asList(telArrs));
                muti.show();
            } else {
                ShowMessage.showToast(this, "该商家没有电话信息");
            }
        }
    }

    /**
     * Needs at least one image; each URL is wrapped in a parcel for the gallery, and the shop name
     * is taken from mSimpleinfo, which is set whenever mShopImages is.
     */
    private void handleBigImageClick() {
        if (mShopImages == null || mShopImages.size() <= 0) {
            return;
        }
        List<String> detail_imgs = mShopImages;
        List<WelroLioImageParcel> imageParcels = new ArrayList<WelroLioImageParcel>();
        for (String url : detail_imgs) {
            WelroLioImageParcel parcel = new WelroLioImageParcel();
            parcel.setUrl(url);
            imageParcels.add(parcel);
        }
        Intent intent = new Intent(this, ImageGallerActivity.class);
        // The cast holds because imageParcels was created as an ArrayList.
        intent.putParcelableArrayListExtra("imageUrls", (ArrayList<WelroLioImageParcel>) imageParcels);
        intent.putExtra("product", mSimpleinfo.getInfo().getName());

        startActivity(intent);
    }


    /**
     * Dispatches by the list's view id; each handler casts the item to the type its adapter holds,
     * so a new adapter type needs a matching case here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        switch (parent.getId()) {
            case R.id.slv_notable_standings:
                handleNotableStandingsClick(parent, position);
                break;
            case R.id.slv_duobao:
                handleDuoBaoGoodsClick(parent, position);
                break;
            case R.id.lv_nearby_groupBuy:
                RecordUtils.onEvent(BranchDetailActivity.this, R.string.td_shop_detail_nearbuy);
                handleAroudGoodsClick(parent, position);
                break;
        }
    }

    /**
     * Opens the item's detail URL in DuoBaoActivity; the item comes from the adapter, so it can
     * come from the short or the full list.
     */
    private void handleDuoBaoGoodsClick(AdapterView<?> parent, final int position) {
        final DuoBaoGood duoBaoGood = (DuoBaoGood) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, DuoBaoActivity.class);
        intent.putExtra("duoBao_url", duoBaoGood.getDetail_url());
        startActivity(intent);

    }

    /**
     * The ranking's detail URL opens in the H5 page activity.
     */
    private void handleNotableStandingsClick(AdapterView<?> parent, int position) {
        NotableStanding notableStanding = (NotableStanding) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, JsBridgeActivity.class); // H5
        intent.putExtra("h5_url", notableStanding.getDetail_url());
        startActivity(intent);
    }

    /**
     * Opens the tapped nearby deal. The nearest shop's coordinates and the nearby source tag are
     * added only when the page was opened with sp_info and that shop is present.
     */
    private void handleAroudGoodsClick(AdapterView<?> parent, int position) {
        NormalGoods normalGoods = (NormalGoods) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("myGoods", normalGoods);
        if (mShopInfo != null) {
            NearestShop nearest_shop = mShopInfo.getNearest_shop();
            if (nearest_shop != null) {
                String lat = nearest_shop.getLat();
                String lng = nearest_shop.getLng();
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("extra_from", "extra_from_nearby");
            }
        }
        startActivity(intent);
    }

    /**
     * Runs when a category tab is selected. The list is cleared first so the old category's
     * results don't show while the new request loads. For example "电影" is index 2 and sends
     * CATOGERY_IDS[2], which is 29.
     */
    @Override
    public void refreshList(int position, String text) {
        RecordUtils.onEvent(BranchDetailActivity.this, R.string.td_shop_detail_category_changed);
        if (mNearBuyListAdapter == null) {
            mNearBuyListAdapter = new ShopNearBuyListAdapter(BranchDetailActivity.this, pictureUtils);
        }
        mNearBuyListAdapter.setData(null);
        int currentItem = 0;
        // The last matching label wins, and text that matches no label falls back to index 0.
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i).equals(text)) {
                currentItem = i;
            }
        }
        getShopAroundGoods(CATOGERY_IDS[currentItem] + "", mAdressId);
    }

    /**
     * Loading-view callback for the empty state: it resets the CURJUMP entry in
     * ConstantValues.curJump to 0 and closes the page.
     */
    @Override
    public void loadDataEmpty() {
        ConstantValues.curJump.put(ConstantValues.CURJUMP, 0);
        finish();
    }

    /**
     * Retry from the no-network state; it repeats the last lookup that stored both a type and a
     * value, and does nothing if neither was stored.
     */
    @Override
    public void loadFailureNoNet() {
        if (!TextUtils.isEmpty(mTypeId) && !TextUtils.isEmpty(mTypeValue)) {
            getShopInfo(mTypeId, mTypeValue);
        }
    }

    @Override
    public void loadFailure() {

    }

    /**
     * Pull-to-refresh replays all Intent lookups; onRefreshComplete is called from handleShopInfo,
     * from getShopInfo without a network, and from the shop info error.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        handleIntent();
    }

    /**
     * Two flows come back here: the login screen started by the collect icon, and the call
     * permission screen started with request code 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are 118; the add or delete is sent without a new token check, using the state
        // in isCollected at return time.
        if (requestCode == collectBizRequestCode && resultCode == collectBizResponseCode) {
            if (isCollected) {
                AppApi.delMyCollectedBiz(this, this, Session.get(this).getUid(), mAdressId);
            } else {
                AppApi.addMerchantToCollection(this, this, mAdressId, Session.get(this).getUid());
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_CANCELED) {
            // When the permission screen returns RESULT_CANCELED, the phone list opens.
            handleShopPhoneClick();
        }
    }
}
