/*
 * Shows one goods item and drives its purchase. onCreate looks up views and wires listeners, then
 * handleIntent seeds fields from the intent and sends three requests: the full detail, similar
 * goods, and a refresh with live price, shop and button state. Their answers arrive in any order
 * through onSuccess or onError. The detail picks a render path by show type, the refresh fills
 * badges, the shop block and the buy button, and price code reads both mGoodsDetail and
 * mGoodsDetailRefresh, allowing either to be null. Buying runs handleBuyBtnEvent, then checkBuy,
 * an optional order lookup and SubmitOrderActivity; lottery goods join through the lottery
 * request, and login, phone-binding and permission screens come back through onActivityResult. A
 * Timer animates the loading text, a CountDownTimer shows expiry and a ClassCut thread counts down
 * lottery time, and onDestroy stops all three.
 */
package com.welrolio.groupurchasing.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.DateUtil;
import com.melnodex.utils.DensityUtil;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.CustomEditText;
import com.melnodex.widget.CustomScrollView;
import com.melnodex.widget.ScrollListView;
import com.melnodex.widget.gallery.entity.WelroLioImageParcel;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshCustomScrollView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.adapter.GoodsDetailBigImagePageAdapter;
import com.welrolio.groupurchasing.adapter.GoodsDetailOtherGoodsListAdapter;
import com.welrolio.groupurchasing.adapter.GoodsSpecificationAdapter;
import com.welrolio.groupurchasing.adapter.GroupBuyAdapter;
import com.welrolio.groupurchasing.adapter.HotelOfferAdapter;
import com.welrolio.groupurchasing.adapter.LooksGoodsListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.ActivityDes;
import com.welrolio.groupurchasing.entity.ActivityInfo;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.CollectionInfo;
import com.welrolio.groupurchasing.entity.CommentTagInfo;
import com.welrolio.groupurchasing.entity.DarkColorTag;
import com.welrolio.groupurchasing.entity.GoodsAttribute;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.GoodsDetailComment;
import com.welrolio.groupurchasing.entity.GoodsDetailCommentList;
import com.welrolio.groupurchasing.entity.GoodsDetailRefresh;
import com.welrolio.groupurchasing.entity.GoodsLottery;
import com.welrolio.groupurchasing.entity.GoodsSimilar;
import com.welrolio.groupurchasing.entity.GoodsSpecificationEntity;
import com.welrolio.groupurchasing.entity.GoodsSpecificationEntity.SpecificationInfo;
import com.welrolio.groupurchasing.entity.HotelOffer;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.entity.MovieGoods;
import com.welrolio.groupurchasing.entity.NearestShop;
import com.welrolio.groupurchasing.entity.OrderInfo;
import com.welrolio.groupurchasing.entity.OtherGoods;
import com.welrolio.groupurchasing.entity.SeckillingInfo;
import com.welrolio.groupurchasing.entity.ShopInfo;
import com.welrolio.groupurchasing.entity.ShopScoreInfo;
import com.welrolio.groupurchasing.entity.SpecificationAdapterBean;
import com.welrolio.groupurchasing.entity.SubGood;
import com.welrolio.groupurchasing.entity.SubGoodSelectInfo;
import com.welrolio.groupurchasing.entity.TagEntity;
import com.welrolio.groupurchasing.entity.hotalElong.ELongInfo;
import com.welrolio.groupurchasing.entity.hotalElong.ELongPriceItem;
import com.welrolio.groupurchasing.entity.hotalElong.ELongPriceList;
import com.welrolio.groupurchasing.entity.hotalElong.ELongRatePlan;
import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaDailyPrice;
import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaPriceResponse;
import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaRatePlan;
import com.welrolio.groupurchasing.entity.hotelTuJia.TujiaInfo;
import com.welrolio.groupurchasing.fragment.GoodsDetailBigImageFragment;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.DBUtils;
import com.welrolio.groupurchasing.utils.LayoutUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.WelrolioBuyBtn;
import com.welrolio.groupurchasing.views.PhoneDialogMuti;
import com.welrolio.groupurchasing.views.StarBar;
import com.welrolio.groupurchasing.views.elongCalend.HotelELongView;
import com.welrolio.groupurchasing.views.flowlayout.FlowLayout;
import com.welrolio.groupurchasing.views.hotel.HotelMarkView;
import com.welrolio.groupurchasing.vo.updatedata.FoodGoods;
import com.welrolio.groupurchasing.vo.updatedata.MyGoods;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 功能：商品详情
 *
 */
public class GoodsDetailActivity extends BaseFragmentActivity implements
        InitViews, View.OnClickListener, ApiRequestListener, AdapterView.OnItemClickListener, GroupBuyAdapter.OnTogetherBuyCLickListener, PullToRefreshBase.OnRefreshListener<CustomScrollView> {

    protected static final String TAG = "GoodsDetailActivity";

    private static final int ERROR_GOODS_TYPE = 0;

    /**
     * Extra key that tells the login, bind-phone and lottery screens which path opened them. The
     * FLAG_* strings below are its values when LoginActivity is launched. handleIntent reads the
     * same key with the literal "extra_from".
     */
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_GOODS_DETAIL = "extra_goods_detail";
    public static final String EXTRA_GOODS_REFRESH = "extra_goods_refresh";
    public static final String FLAG_GOODS_LOTTERY = "flag_goods_lottery";
    public static final String FLAG_BUY_GROUP = "flag_buy_group"; // 团购标识
    public static final String FLAG_BUY_RIGHT_NOW = "flag_buy_right_now"; // 立即购买
    public static final String FLAG_GOODS_COLLECT = "flag_goods_collect"; // 收藏
    public static final String EXTRA_FROM_GOODS_DETAIL = "extra_from_goods_detail";

    public static final String GOODS_DETAIL_OTHER_GOODS = "goods_detail_other_goods";
    /**
     * Request code for the bind-phone screen. onActivityResult switches on resultCode rather than
     * requestCode, so the phone branch runs when a child screen finishes with result 30.
     */
    public static final int REQUEST_CODE_BIND_PHONE = 30;
    public static final int GOODS_COLLECT = 10;
    /**
     * Passed as the request code when login is needed before buying. It equals
     * RESULT_BUY_RIGHT_NOW (20), so a login screen that returns result 20 resumes the purchase in
     * onActivityResult.
     */
    private static final int GOODS_BUY = 20;
    private static final int HAD_LOTTERY = 45;
    private static final int FLAG_HAD_LOTTERY = 44;

    /**
     * Message codes for mHandler. LOAD_DATE advances the loading text, UPDATE_LEFT_TIME writes a
     * lottery countdown string, and SET_BUY_BTN_ENABLE turns the buy button back on.
     */
    protected static final int LOAD_DATE = 0;
    protected static final int UPDATE_LEFT_TIME = 1;
    private static final int SET_BUY_BTN_ENABLE = 100;
    /**
     * Same value as GOODS_COLLECT. goodsCollect uses it as the request code for the login screen,
     * and onActivityResult matches it as a result code.
     */
    public static final int RESULT_GOODS_COLLECT_CODE = 10;
    public static final int RESULT_BUY_TOGETHER_CODE = 40;
    public static final int RESULT_BUY_RIGHT_NOW = 20;
    /**
     * Shared by the description, lottery detail and lottery result screens. When any of them
     * returns this code, onActivityResult marks the lottery as joined.
     */
    public static final int GOODSDESCRPTION_REQUEST_CODE = 50; //GoodsDescriptionActivity请求码
    public static final int LOTTERY_REQUEST_CODE = 60; //抽奖

    /**
     * Height-to-width ratio of the banner pager. On a screen 1080 px wide the pager is 1080 ×
     * 0.6364 = 687.3 px, which becomes 687 px after the int cast in initBigImageLayout.
     */
    private static final double IMAGE_DEFUALT_SCALE = 0.6364;

    /**
     * Read from the "isShow" extra in handleMyGoods. When it is false, renderOtherGoods does not
     * force the similar-goods section visible, although an empty list still hides that section.
     */
    private boolean isShow = true;
    private String mExtraFrom;
    private FoodGoods mFoodGoods;
    private MovieGoods mMovieGoods;
    private String mProduct = "";
    private boolean mCollectionBln = false;
    private MyGoods mMyGoods;
    private NormalGoods mNormalGoods;
    private ShopInfo mShopInfo;
    private String shortTitle = "";
    private String bigImageUrl = "";
    private String left_time = "";
    /**
     * Sold count carried in from the list item. storeRecentlyGoods writes it into the saved detail
     * after the refresh count, so this value wins whenever it is not null.
     */
    private String bought = "0";
    /**
     * True until renderBigImage runs once. After that, handleIntent only re-sends requests instead
     * of re-reading intent extras, and the banner pager is rebuilt only if bigImageUrl is null.
     */
    private boolean mFristLoad = true;
    /**
     * fr and bid are optional extras that stay null when absent. They are passed unchanged to the
     * detail and refresh requests and to the submit-order screen.
     */
    private String fr = null;
    private String bid = null;
    private CheckPermission checkPermission;
    /**
     * Flattened map from specification key to SpecificationInfo, built in
     * showSelectGoodsSpecification. Its size drives checkout: 0 means no spec, 1 means the spec is
     * auto-selected, and more than 1 requires a choice before handleGoodsCheckBuy lets the order
     * go ahead.
     */
    private Map<String, SpecificationInfo> cukunMap;
    private GoodsSpecificationAdapter goodsSpecificationAdapter;
    private GroupBuyAdapter adapter;
    /**
     * Last successful check-buy response. launchModifySubmitOrder forwards it to the submit screen
     * together with the order list returned by getOrderInfo.
     */
    private CheckBuy checkBuy;
    /**
     * Shop and goods tip texts copied from the refresh response in renderGoodsInfo, then shown by
     * renderReminder.
     */
    private String sp_tips;
    private String goods_tips;
    /**
     * Business hours of the nearest shop, set by renderShopInfo. Together with the formatted
     * distance it decides whether the distance row is shown.
     */
    private String shopOurs;
    private PullToRefreshCustomScrollView mPullToRefreshView;
    private TextView mLoadingTV;
    private LinearLayout loadDataLayout;
    private RelativeLayout mCommentLayout;
    private TextView mCommentCount;
    private StarBar mCommentRb;
    private TextView mCommentScore;
    private TextView mLookCommentTv;
    private View mLookCommentRl;
    private RelativeLayout mCommentRl_7_50;
    private StarBar mCommentRb_7_50;
    private TextView mCommentScore_7_50;
    private LinearLayout mCommentList;
    private FlowLayout mServiceLabel;
    private View mCommentLabelDivider;
    private LinearLayout mSpecialInstructionsLayout;
    private WebView mWarmPrompt;
    private WebView mSpecialInstructionsWb;
    private LinearLayout mWarmPromptLayout;
    private TextView mWarmPromptTitleTv;
    private LinearLayout mGoodsDescriptionLayout;
    private ViewPager mImageViewPager;
    private View mBuyLayout;
    private LinearLayout mTopBuyLayout;
    private ImageView mVipLevel;
    private TextView mWelrolioPriceTv;
    private View mGroupPurchaseLl;
    private TextView mGroupPurchaseTv;
    private View mStorePriceLl;
    private TextView mStorePriceTv;
    private Button mBtnBuy;
    private ImageView mBackImgBtn;
    private ImageView mShareImgBtn;
    private TextView mTitleTv;
    private ImageView mCollectIv;
    private LinearLayout mTitleBar;
    private View mTitleBarLine;
    private TextView mOrderDetailTitleTv;
    private WebView mGoodsDescriptionWebView;
    private TextView mGoodsNameTv;
    private TextView mGoodsDescTv;
    private TextView mTvBought;
    private TextView mGoodsTime;
    private TextView mNeareastShopIcon;
    private TextView mTvShopAddress;
    private RelativeLayout mShopInfoLayout;
    private TextView mShopInfoTitleTv;
    private TextView mTvGoodsInfoProvider;
    private TextView mTvGoodsInfoReminder;
    private TextView mAnyTimeRefundTv;
    private TextView mSevenRefundTv;
    private TextView mTimeRefundTv;
    private TextView mExpirationTimeTv;
    private LinearLayout mShopDistanceLayout;
    // 距离
    private TextView mTvShopDistance;
    // 多家门店
    private TextView mTvMoreShop;
    // 拨打电话
    private LinearLayout mIvCall;

    private LinearLayout shopDetailLayout;

    private RelativeLayout mShopScoreLayout;
    private TextView mFirstLabelTv;
    private TextView mFirstValueTv;
    private TextView mSecondLabelTv;
    private TextView mSecondValueTv;
    private TextView mThirdLabelTv;
    private TextView mThirdValueTv;
    private LinearLayout mLooksGoodsLayout;
    private ScrollListView mLooksGoodsSlv;
    private RelativeLayout mParentLayout;
    private LinearLayout mSimilarLayout;
    private ScrollListView mOtherGoodsGLv;

    /**
     * True while a pull-to-refresh reload is running. startLoadingAnimation then keeps the
     * full-screen loading text hidden. Every onSuccess and onError clears it, and onRefresh clears
     * it at once when offline.
     */
    private boolean mPullToRefresh;

    private View mGoodsInfoLine;
    private TextView mLotteryLeftTimeTv;
    private TextView mLotteryBoughtCountTv;
    private LinearLayout mLotteryGoodsInfoLayout;
    private LinearLayout mNormalGoodsInfo;
    private TextView mIsAppointmentTv;
    private View mOtherGoodsLoadMoreLl;
    private TextView mOtherGoodsLoadMoreTv;
    private LinearLayout mPriceDescLayout;
    private LooksGoodsListAdapter mLooksGoodsAdapter;
    private GoodsDetailOtherGoodsListAdapter mOtherGoodsAdapter;
    private LinearLayout mHotelOffersLayout;
    private GridView mHotelOffersGv;
    private HotelMarkView hotelMarkView;
    private HotelELongView hotelYiLongView;
    private View mNearByShopDivider;
    private LinearLayout mCommentListLayout;
    private TextView mMoreDetails;
    private View mGoodsNameAndDescLayout;
    private TextView mShoppingGoodDescTv;
    private RelativeLayout mShoppingGoodPriceRl;
    private TextView mSalePriceTv;
    private TextView mOriginalPriceTv;
    private TextView mAppendInfoTv;

    //多规格
    private RelativeLayout mSelectGoodSizeRl;
    private TextView mSelectGoodSizeTv;
    private LinearLayout mGoodSpecSelectionLayout;
    /**
     * Sub-goods chosen for show type "2". It stays null until the spec panel sets it.
     * handleGoodsCheckBuy stops checkout while it is null and cukunMap holds more than one spec,
     * and the submit screens receive it wrapped in SubGoodSelectInfo.
     */
    private SubGood mSubGood;
    private String mSpecificationStr;

    /**
     * Set only when the detail's is_self equals "31" (in renderBigImage). showTwoLine then uses
     * them for goods type "12" to replace the refund badges with the travel-advance text.
     */
    private String mIsSelf;
    private String mTravelAdvanceStr;

    /**
     * Main-thread handler. It receives loading-text frames from the TimerTask and the runnables
     * posted by the ClassCut countdown thread, so views are only touched on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            int flag = msg.what;
            // The goods type is re-read from the latest detail on every message, so the countdown
            // branch tests the current type.
            if (mGoodsDetail != null) {
                mGoodsType = mGoodsDetail.getGoods_type();
            }
            if (LOAD_DATE == flag) {
                // count goes up once a second in the timer task, so the text cycles through three
                // strings. For example, count 4 gives 4 % 3 = 1, which shows loading2.
                switch (count % 3) {
                    case 0:
                        mLoadingTV.setText(R.string.loading1);
                        break;
                    case 1:
                        mLoadingTV.setText(R.string.loading2);
                        break;
                    case 2:
                        mLoadingTV.setText(R.string.loading3);
                        break;
                    default:
                        break;
                }
            } else if (UPDATE_LEFT_TIME == flag) {// 抽奖商品活动剩余时间

                String left_time = (String) msg.obj;
                // Only lottery goods (type "3") show the remaining time. A value of zero or less
                // shows the expired string instead of the passed text.
                if (Integer.valueOf(mCurrentLeftTime) <= 0) {
                    if ("3".equals(mGoodsType)) {
                        mLotteryLeftTimeTv.setText(R.string.exipired);
                    }
                } else {
                    LogUtils.d("left_time-->" + left_time);
                    if ("3".equals(mGoodsType)) {
                        mLotteryLeftTimeTv.setText(left_time);
                    }
                }

            } else if (SET_BUY_BTN_ENABLE == flag) {
                // Turns the button back on after a buy attempt disabled it. The null check covers
                // messages that arrive before initBuyLayout has found the button.
                if (mBtnBuy != null) {
                    mBtnBuy.setEnabled(true);
                    mBtnBuy.setClickable(true);
                }
            }

        }

    };
    /**
     * Goods type taken from the detail or refresh response. Several branches compare it with "3"
     * (lottery layout), "2" (shopping layout) or "12" (refund badges replaced).
     */
    private String mGoodsType;
    /**
     * Show type taken from the refresh or detail response. Once set, handleBuyBtnEvent copies it
     * over goods_type, and launchSubmitOrder uses it to choose between the two hotel booking
     * payloads.
     */
    private String mGoodsShowType;
    private CountDownTimer mCountDonwTimer;
    /**
     * Type the buy flow branches on. It starts from the intent or list item, renderGeneralInfo
     * overwrites it with the detail's show type, and handleBuyBtnEvent overwrites it again from
     * mGoodsShowType.
     */
    private String goods_type;
    /**
     * Set to "1" by setBuyBtnHadLottery and by renderGeneralInfo when the detail says the user
     * joined. Once it is "1", onActivityResult stops recomputing the buy button and onBackPressed
     * reports the join.
     */
    private String mIsLottery = "0"; //0:没参与抽奖，1：已参与抽奖
    private int mCurrentLeftTime;
    /**
     * Passed to the detail and refresh requests and into the show type "21" booking info. It
     * defaults to empty and can come from the intent or the list item.
     */
    private String mFdId = "";
    private String mGoodsId;
    /**
     * Shop coordinates, taken from the intent only when opened from the nearby list.
     * getGoodsDetailRefresh uses them before the session location when both are present.
     */
    public String mShopLatitude = "";
    public String mShopLongtitude = "";
    /**
     * Defaults to "0". Any other value makes the shop row close this screen instead of opening the
     * cinema detail.
     */
    private String cinemaType = "0";
    /**
     * Label text saved when the goods have ended or are sold out. renderTogetherBuy passes it to
     * the together-buy adapter.
     */
    private String mBuyButtonStatus;
    /**
     * Refresh response with live state: activity price, sell-out, left time and shop info. It may
     * arrive before or after mGoodsDetail, so the code that reads it checks for null.
     */
    private GoodsDetailRefresh mGoodsDetailRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        checkPermission = CheckPermission.getInstance(this);
        // When permissionSet reports true, the permission screen opens first with request code 1.
        // The call-phone button follows the same pattern with request code 3.
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGE)) {
            startPermissionActivity();
        }
        mSubGood = null;
        // Views are looked up before listeners are attached, and handleIntent comes last because
        // its requests and placeholder rendering write into those views.
        initBitmapUtils();
        getViews();
        setViews();
        setListeners();
        handleIntent();
    }

    protected void startPermissionActivity() {
        PermissionActivity.startActivityForResult(this, 1, ConstantValues.PERMISSION_STORAGE);
    }

    @Override
    public void getViews() {
        initPriceDescLayout();
        initTitleBar();
        initPullToRefresh();
        initNetworkInvalid();
        initBigImageLayout();
        initGoodsInfoLayout();
        initShopInfoLayout();
        initHotelOffersLayout();
        initDescription();
        initWarmPrompt();
        initSpecialInstructions();
        initCommentLayout();
        initCommentListLayout();
        initOtherGoodsLayout();
        initLooksGoodsLayout();
        // initBuyLayout must run after initNetworkInvalid and initTitleBar, because it changes the
        // focus of mLoadingTV and mTitleBar.
        initBuyLayout();
        initTogetherBuy();
        initFromData();

    }

    @Override
    public void setViews() {

    }

    @Override
    public void setListeners() {
        setTitleBarListeners();
        setBuyListeners();
        setBigImageLitenser();
        setDescriptionListener();
        setCommentListener();
        setShopInfoListener();
        setLooksGoodsListener();
        setPullToRefreshListener();
        mSelectGoodSizeRl.setOnClickListener(this);
    }

    private void initTitleBar() {

        mTitleBar = (LinearLayout) findViewById(R.id.goods_detail_title_bar);
        mBackImgBtn = (ImageView) mTitleBar.findViewById(R.id.back_img);
        mShareImgBtn = (ImageView) mTitleBar.findViewById(R.id.right_img);
        mTitleTv = (TextView) mTitleBar.findViewById(R.id.title_tv);
        mCollectIv = (ImageView) mTitleBar.findViewById(R.id.iv_collect);
        mTitleBarLine = (View) findViewById(R.id.v_title_bar_line);
    }

    private void initCommentListLayout() {
        mCommentListLayout = (LinearLayout) findViewById(R.id.layout_goods_comment);
        mCommentRl_7_50 = (RelativeLayout) findViewById(R.id.rl_comment_info_7_50);
        mCommentRb_7_50 = (StarBar) findViewById(R.id.rb_comment_7_50);
        mCommentScore_7_50 = (TextView) findViewById(R.id.tv_comment_score_7_50);
        mCommentList = (LinearLayout) findViewById(R.id.ll_comment_list);
        mLookCommentTv = (TextView) findViewById(R.id.tv_look_comment);
        mLookCommentRl = findViewById(R.id.rl_check_more_comments);
        // A tap on the 7_50 rating row goes through onClick to lookGoodsComments, the same as the
        // main comment block.
        mCommentRl_7_50.setOnClickListener(this);
    }

    private void initPriceDescLayout() {
        mPriceDescLayout = (LinearLayout) findViewById(R.id.price_desc_layout);
    }

    /**
     * fr and bid keep their null default when the extras are absent.
     */
    private void initFromData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("fr"))
                fr = intent.getStringExtra("fr");
            if (intent.hasExtra("bid"))
                bid = intent.getStringExtra("bid");

        }
    }

    private void initOtherGoodsLayout() {
        mOtherGoodsGLv = (ScrollListView) findViewById(R.id.glv_other_goods);
        mSimilarLayout = (LinearLayout) findViewById(R.id.layout_other_goods);
        mOtherGoodsLoadMoreLl = findViewById(R.id.ll_other_goods_load_more);
        mOtherGoodsLoadMoreTv = (TextView) findViewById(R.id.tv_other_goods_load_more);
        // Taps go to onItemClick, which opens another instance of this activity for the chosen
        // offer.
        mOtherGoodsGLv.setOnItemClickListener(this);
    }

    private void initCommentLayout() {

        mCommentLayout = (RelativeLayout) findViewById(R.id.goods_comment_layout);
        mCommentCount = (TextView) mCommentLayout
                .findViewById(R.id.tv_comment_count);
        mCommentRb = (StarBar) mCommentLayout.findViewById(R.id.rb_comment);
        mCommentScore = (TextView) mCommentLayout
                .findViewById(R.id.tv_comment_score);
        mServiceLabel = (FlowLayout) findViewById(R.id.mtv_service_label);
        mServiceLabel.setOrientation(FlowLayout.HORIZONTAL);
        mCommentLabelDivider = findViewById(R.id.comment_label_divider);
    }

    /**
     * Reuses the warm-prompt item layout, so its WebView and title share ids with the warm-prompt
     * block. The lookups are scoped to the container so they reach this block's copies.
     */
    private void initSpecialInstructions() {
        mSpecialInstructionsLayout = (LinearLayout) findViewById(R.id.layout_special_instructions);
        mSpecialInstructionsWb = (WebView) mSpecialInstructionsLayout
                .findViewById(R.id.wv_gn_warm_prompt);
        TextView specialInstructionsTileTv = (TextView) mSpecialInstructionsLayout
                .findViewById(R.id.tv_prompt_title);
        specialInstructionsTileTv.setText(R.string.special_instructions);
    }

    private void initWarmPrompt() {
        mWarmPromptLayout = (LinearLayout) findViewById(R.id.layout_goods_warm_prompt);
        mWarmPromptTitleTv = (TextView) mWarmPromptLayout
                .findViewById(R.id.tv_prompt_title);
        mWarmPrompt = (WebView) mWarmPromptLayout
                .findViewById(R.id.wv_gn_warm_prompt);
    }

    private void initDescription() {
        mGoodsDescriptionLayout = (LinearLayout) findViewById(R.id.Layout_goods_details);
        // Looked up inside the description container so it resolves to that block's title.
        // mTvMoreShop uses the same id from the activity root, and these titles are renamed for
        // types "2" and "12".
        mOrderDetailTitleTv = (TextView) mGoodsDescriptionLayout
                .findViewById(R.id.tv_more_shop);

        mMoreDetails = (TextView) findViewById(R.id.tv_more_details);
        mGoodsDescriptionWebView = (WebView) findViewById(R.id.wv_gn_details);
    }

    private void initHotelOffersLayout() {
        mHotelOffersLayout = (LinearLayout) findViewById(R.id.layout_hotel_offers);
        mHotelOffersGv = (GridView) findViewById(R.id.gv_holte_offer);
        hotelMarkView = (HotelMarkView) findViewById(R.id.hmv_tujia);
        hotelYiLongView = (HotelELongView) findViewById(R.id.hylv_yilong);
    }

    private void initLooksGoodsLayout() {
        mLooksGoodsLayout = (LinearLayout) findViewById(R.id.layout_looks_goods);
        mLooksGoodsSlv = (ScrollListView) findViewById(R.id.slv_looks_goods_layout);
    }

    private void initShopInfoLayout() {
        mShopInfoLayout = (RelativeLayout) findViewById(R.id.layout_shop_info);
        mShopInfoTitleTv = (TextView) findViewById(R.id.tv_shop_info_title);
        mTvShopAddress = (TextView) findViewById(R.id.tv_shop_address);
        mTvMoreShop = (TextView) findViewById(R.id.tv_more_shop);
        mIvCall = (LinearLayout) findViewById(R.id.ll_call_phone);
        shopDetailLayout = (LinearLayout) findViewById(R.id.ll_shop_detail);
        mGoodsTime = (TextView) findViewById(R.id.tv_goodsdetail_time);
        mShopDistanceLayout = (LinearLayout) findViewById(R.id.ll_shop_distance);
        mTvShopDistance = (TextView) findViewById(R.id.tv_shop_distance);
        mNearByShopDivider = (View) findViewById(R.id.iv_nearby_shop_divider);
        mNeareastShopIcon = (TextView) findViewById(R.id.tv_near_by);

        mShopScoreLayout = (RelativeLayout) findViewById(R.id.ll_shop_service);
        mFirstLabelTv = (TextView) findViewById(R.id.tv_score_name1);
        mFirstValueTv = (TextView) findViewById(R.id.tv_score_lable1);
        mSecondLabelTv = (TextView) findViewById(R.id.tv_score_name2);
        mSecondValueTv = (TextView) findViewById(R.id.tv_score_lable2);
        mThirdLabelTv = (TextView) findViewById(R.id.tv_score_name3);
        mThirdValueTv = (TextView) findViewById(R.id.tv_score_lable3);
    }

    private void initGoodsInfoLayout() {
        mGoodsNameAndDescLayout = (View) findViewById(R.id.ll_goods_name_and_desc);
        mGoodsNameTv = (TextView) findViewById(R.id.tv_good_name);
        mGoodsDescTv = (TextView) findViewById(R.id.tv_good_desc);
        mTvBought = (TextView) findViewById(R.id.tv_good_bought_count);
        mLotteryGoodsInfoLayout = (LinearLayout) findViewById(R.id.ll_lottery_goods_layout);
        mLotteryLeftTimeTv = (TextView) findViewById(R.id.tv_lottery_left_time);
        mLotteryBoughtCountTv = (TextView) findViewById(R.id.tv_lottery_bought_count);
        mGoodsInfoLine = (View) findViewById(R.id.goods_info_divider_line);
        mTvGoodsInfoProvider = (TextView) findViewById(R.id.tv_goodsinfo_provider);
        mTvGoodsInfoReminder = (TextView) findViewById(R.id.tv_goodsdetail_reminder);
        mNormalGoodsInfo = (LinearLayout) findViewById(R.id.ll_normal_goods_info);
        mSevenRefundTv = (TextView) findViewById(R.id.tv_seven_refund);
        mAnyTimeRefundTv = (TextView) findViewById(R.id.tv_anytime_refund);
        mTimeRefundTv = (TextView) findViewById(R.id.tv_time_refund);
        mIsAppointmentTv = (TextView) findViewById(R.id.tv_is_appointment);
        mExpirationTimeTv = (TextView) findViewById(R.id.tv_expiration_time);
    }

    private TextView mIndexTv;

    private void initBigImageLayout() {
        // 大图
        mIndexTv = (TextView) findViewById(R.id.tv_index);
        mImageViewPager = (ViewPager) findViewById(R.id.vp_image_gallery);
        // Pager height is the screen width times IMAGE_DEFUALT_SCALE, so the banner keeps a fixed
        // aspect ratio on any screen width.
        mImageViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((double) getResources().getDisplayMetrics().widthPixels * IMAGE_DEFUALT_SCALE)));
        mShoppingGoodDescTv = (TextView) findViewById(R.id.tv_shopping_good_desc);
        mShoppingGoodPriceRl = (RelativeLayout) findViewById(R.id.rl_shopping_good_price);
        mSalePriceTv = (TextView) mShoppingGoodPriceRl.findViewById(R.id.tv_sale_price);
        mOriginalPriceTv = (TextView) mShoppingGoodPriceRl.findViewById(R.id.tv_original_price);
        mAppendInfoTv = (TextView) findViewById(R.id.tv_appending_info);
        mSelectGoodSizeRl = (RelativeLayout) findViewById(R.id.rl_select_good_size);
        mSelectGoodSizeTv = (TextView) findViewById(R.id.tv_select_good_size);
    }

    private void initPullToRefresh() {
        mPullToRefreshView = (PullToRefreshCustomScrollView) findViewById(R.id.pull_to_refresh_scrollview);
    }

    private LinearLayout mTogetherBuyLayout;
    private ViewPager mTogetherBuyGallry;
    private ImageView mGroupBuyLeftArrawIv;
    private ImageView mGroupBuyRightArrawIv;

    private void initTogetherBuy() {
        adapter = new GroupBuyAdapter(this, pictureUtils);
        mTogetherBuyLayout = (LinearLayout) findViewById(R.id.ll_together_buy);
        mGroupBuyLeftArrawIv = (ImageView) findViewById(R.id.iv_groupbuy_left_arraw);
        // The left arrow starts hidden because the together-buy pager opens on page 0.
        mGroupBuyLeftArrawIv.setVisibility(View.INVISIBLE);
        mGroupBuyRightArrawIv = (ImageView) findViewById(R.id.iv_groupbuy_right_arraw);
        mTogetherBuyGallry = (ViewPager) mTogetherBuyLayout
                .findViewById(R.id.gy_together_buy);
        adapter.setOnTogetherBuyClickListner(this);
        mTogetherBuyGallry.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The arrows show which direction has more cards. Page 0 hides the left arrow, the
                // last page hides the right arrow, and every page in between shows both.
                if (position == 0) {
                    if (mGroupBuyLeftArrawIv != null)
                        mGroupBuyLeftArrawIv.setVisibility(View.INVISIBLE);
                    if (mGroupBuyRightArrawIv != null)
                        mGroupBuyRightArrawIv.setVisibility(View.VISIBLE);
                } else if (position == adapter.getCount() - 1) {
                    if (mGroupBuyRightArrawIv != null)
                        mGroupBuyRightArrawIv.setVisibility(View.INVISIBLE);
                    if (mGroupBuyLeftArrawIv != null)
                        mGroupBuyLeftArrawIv.setVisibility(View.VISIBLE);
                } else {
                    if (mGroupBuyLeftArrawIv != null)
                        mGroupBuyLeftArrawIv.setVisibility(View.VISIBLE);
                    if (mGroupBuyRightArrawIv != null)
                        mGroupBuyRightArrawIv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTogetherBuyGallry.setAdapter(adapter);
    }

    private void initBuyLayout() {

        mBuyLayout = findViewById(R.id.ll_buy_layout);
        mTopBuyLayout = (LinearLayout) findViewById(R.id.top_buy_layout);
        // The buy bar is one eleventh of the display height. A 1920 px tall screen gives 1920 / 11
        // = 174 px after integer division.
        final int h = getWindowManager().getDefaultDisplay().getHeight() / 11;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, h);
        mTopBuyLayout.setLayoutParams(params);
        mVipLevel = (ImageView) findViewById(R.id.iv_level_price);
        mWelrolioPriceTv = (TextView) findViewById(R.id.tv_price_divider);
        mGroupPurchaseLl = findViewById(R.id.ll_group_purchase_price);
        mGroupPurchaseTv = (TextView) findViewById(R.id.tv_group_purchase_price);
        mStorePriceLl = findViewById(R.id.ll_market_price);
        mStorePriceTv = (TextView) findViewById(R.id.tv_market_price);
        mBtnBuy = (Button) findViewById(R.id.btn_buy);
        mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn);
        mParentLayout = (RelativeLayout) findViewById(R.id.ll_parent);
        // Focus goes to the title bar rather than the loading text. closeLoadingAnimation sets the
        // title bar focusable in touch mode as well.
        mLoadingTV.setFocusable(false);
        mTitleBar.setFocusable(true);
    }

    private void initNetworkInvalid() {
        mLoadingTV = (TextView) findViewById(R.id.tv_network_invalid);
        loadDataLayout = (LinearLayout) findViewById(R.id.ll_loading_data);

    }

    private void setPullToRefreshListener() {
        mPullToRefreshView.setOnRefreshListener(this);
        mPullToRefreshView.getRefreshableView().setOnScrollListener(new CustomScrollView.OnScrollListener() {

            @Override
            public void onScroll(int scrollY) {

                // While the banner is visible, the title bar stays transparent until the scroll
                // passes the banner's bottom edge. With a banner bottom at 687 px, scrollY 600
                // keeps it transparent and 700 turns it white with its divider. Without a banner,
                // it is always opaque.
                if (mImageViewPager != null
                        && mImageViewPager.getVisibility() == View.VISIBLE) {
                    if (scrollY <= mImageViewPager.getBottom()) {
                        showTitle(false);
                    } else {
                        showTitle(true);
                    }

                } else {
                    showTitle(true);
                }

            }

        });

    }

    private void showTitle(boolean isShow) {
        if (isShow) {
            mTitleBar.setBackgroundColor(getResources().getColor(
                    R.color.color_white));
            mTitleBarLine.setVisibility(View.VISIBLE);
            mTitleTv.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setBackgroundColor(getResources().getColor(
                    R.color.translate));
            mTitleBarLine.setVisibility(View.GONE);
            mTitleTv.setVisibility(View.INVISIBLE);
        }
    }

    private void setLooksGoodsListener() {
        mLooksGoodsSlv.setOnItemClickListener(this);
    }

    private void setShopInfoListener() {
        shopDetailLayout.setOnClickListener(this);
        mIvCall.setOnClickListener(this);
        mTvMoreShop.setOnClickListener(this);
    }

    private void setCommentListener() {
        mCommentLayout.setOnClickListener(this);
        mLookCommentTv.setOnClickListener(this);
        // Returning false means the listener consumes nothing, so touches on the comment list keep
        // their normal dispatch.
        mCommentList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }

        });
    }

    private void setDescriptionListener() {
        mMoreDetails.setOnClickListener(this);
    }

    private void setBigImageLitenser() {
        mImageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {
                // Records an analytics event on every scroll-state change of the banner, which
                // fires more than once per swipe.
                RecordUtils.onEvent(GoodsDetailActivity.this, R.string.td_image_gallery_changed);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index label is 1-based: the second of five pages reads "2/5". mImageUrls is
                // filled in renderBigImageViewPager before the adapter is set, so pages exist only
                // after it has run.
                mIndexTv.setText((position + 1) + "/" + mImageUrls.size());

            }
        });
    }

    private void setBuyListeners() {
        mBtnBuy.setOnClickListener(this);
    }

    private void setTitleBarListeners() {
        mBackImgBtn.setOnClickListener(this);
        mShareImgBtn.setOnClickListener(this);
        mCollectIv.setOnClickListener(this);
    }

    /**
     * Entry point for the first load and for every reload, whether from pull-to-refresh or a
     * session-expired error. After the first render only the requests are re-sent. Before it,
     * intent extras seed state and placeholder UI while the responses are pending.
     */
    public void handleIntent() {
        if (!mFristLoad) {

            handleNetwork();

        } else {
            startLoadingAnimation();// 开始动画
            Intent intent = getIntent();
            // handleMyGoods runs first so the list-item data fills the name and title at once. A
            // later "goods_id" extra overrides the goods id it set.
            handleMyGoods(intent);
            cinemaType = intent.getStringExtra("cinemaType");
            if (TextUtils.isEmpty(cinemaType)) {
                cinemaType = "0";
            }

            // Same key as EXTRA_FROM. The value "extra_from_nearby" enables the coordinate extras
            // below and the lottery result in onBackPressed.
            mExtraFrom = intent.getStringExtra("extra_from");

            if (intent.hasExtra("BranchShop")) {
                mShopInfo = (ShopInfo) intent.getSerializableExtra("BranchShop");
            }
            if (intent.hasExtra("goods_id")) {
                mGoodsId = intent.getStringExtra("goods_id");
            }
            // A missing or null extra keeps the goods_type that handleMyGoods may already have
            // set.
            if (intent.hasExtra("goods_type") && intent.getStringExtra("goods_type") != null) {
                goods_type = intent.getStringExtra("goods_type");
            }
            if (intent.hasExtra("product")) {
                mProduct = intent.getStringExtra("product");
            }
            if (intent.hasExtra("fd_id")) {
                mFdId = intent.getStringExtra("fd_id");
            }
            // Shop coordinates are accepted only from the nearby list. Other entry points leave
            // them empty, so the refresh request falls back to the session location.
            if (intent.hasExtra("lat") && "extra_from_nearby".equals(mExtraFrom)) {
                mShopLatitude = intent.getStringExtra("lat");
            }
            if (intent.hasExtra("lng") && "extra_from_nearby".equals(mExtraFrom)) {
                mShopLongtitude = intent.getStringExtra("lng");
            }
            // Placeholder rendering before any response. preRenderBuyBtn uses goods_type and
            // mIsLottery from the list item. refreshPrice runs with the detail and refresh
            // objects, which are still null on a first load, so the store price shows 0.00.
            preRenderBuyBtn();
            refreshPrice(mGoodsDetailRefresh, mGoodsDetail);
            handleNetwork();

        }
    }

    /**
     * Seeds fields from a list item passed as "myGoods", so the screen shows the name, short title
     * and lottery state immediately. NormalGoods also supplies the type and lottery flag, while
     * FoodGoods supplies only the text fields, times and fd id.
     */
    private void handleMyGoods(Intent intent) {
        if (intent.hasExtra("myGoods")) {
            // An object kept from an earlier call is reused, so a repeated first-load call does
            // not read the extra again.
            if (mMyGoods == null) {
                mMyGoods = (MyGoods) intent.getSerializableExtra("myGoods");

            }
            if (mMyGoods instanceof NormalGoods) {
                mNormalGoods = (NormalGoods) mMyGoods;
                goods_type = mMyGoods.getGoods_type();
                mProduct = mNormalGoods.getProduct();
                shortTitle = mNormalGoods.getShort_title();
                shortTitle = getShortTitle(shortTitle);
                left_time = mNormalGoods.getLeft_time();
                bought = mNormalGoods.getBought();
                mGoodsType = mNormalGoods.getGoods_type();
                mIsLottery = mNormalGoods.getIs_lottery();
                mFdId = mNormalGoods.getFd_id();
            } else if (mMyGoods instanceof FoodGoods) {
                if (mFoodGoods == null) {
                    mFoodGoods = (FoodGoods) mMyGoods;
                }
                mProduct = mFoodGoods.getProduct();
                shortTitle = mFoodGoods.getShort_title();
                shortTitle = getShortTitle(shortTitle);
                left_time = mFoodGoods.getLeft_time();
                bought = mFoodGoods.getBought();
                mFdId = mFoodGoods.getFd_id();

            }
            if (mMyGoods != null) {
                mGoodsId = mMyGoods.getGoods_id();
            }
            preRenderGoodsInfo();
            // getExtras is not null here, because hasExtra("myGoods") was true. An absent "isShow"
            // keeps the default of true.
            isShow = getIntent().getExtras().getBoolean("isShow", true);
            if (mMyGoods != null) {
                if (!TextUtils.isEmpty(mProduct)) {
                    // Lottery goods (type "3") show a fixed headline instead of the product name
                    // and leave the title bar text unchanged. An empty product changes neither.
                    if (!"3".equals(mMyGoods.getGoods_type())) {
                        mGoodsNameTv.setText(mProduct);
                        mTitleTv.setText(mProduct);
                    } else {
                        mGoodsNameTv.setText("示例商城免费抽奖");
                    }
                }
                if (!TextUtils.isEmpty(shortTitle)) {
                    mGoodsDescTv.setText(shortTitle);
                }
            }
        }
    }

    /**
     * Changes the button only for lottery goods. Other types keep the layout default until
     * renderGeneralInfo or setBuyButtonStatus runs.
     */
    public void preRenderBuyBtn() {
        if ("3".equals(goods_type)) {
            if ("1".equals(mIsLottery)) {

                mBtnBuy.setText("已参与");
                mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn_grey);
                mBtnBuy.setEnabled(false);
                mBtnBuy.setClickable(false);
            } else {
                mBtnBuy.setClickable(true);
                mBtnBuy.setEnabled(true);
                mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn);
                mBtnBuy.setText("立即参与");
            }
        }
    }

    /**
     * Lottery goods replace the normal info row with the lottery row. Its count and time are
     * INVISIBLE, which keeps their space, until renderLotteryGoodsInfo fills them. Both branches
     * hide the comment block.
     */
    public void preRenderGoodsInfo() {
        if ("3".equals(goods_type)) {
            mNormalGoodsInfo.setVisibility(View.GONE);
            mCommentLayout.setVisibility(View.GONE);
            mLotteryGoodsInfoLayout.setVisibility(View.VISIBLE);
            mLotteryBoughtCountTv.setVisibility(View.INVISIBLE);
            mLotteryLeftTimeTv.setVisibility(View.INVISIBLE);
        } else {
            mCommentLayout.setVisibility(View.GONE);
            mLotteryGoodsInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removes a leading 【…】 tag. For "【Hot】Noodles", lastIndexOf finds the closing bracket, the
     * substring from there is "】Noodles", and removing every "】" leaves "Noodles". A title without
     * a leading bracket comes back trimmed only, and null comes back as null.
     */
    private String getShortTitle(String shortTitle) {
        if (shortTitle != null) {
            shortTitle = shortTitle.trim();
            if (!TextUtils.isEmpty(shortTitle) && shortTitle.charAt(0) == '【') {
                int lastIndex = shortTitle.lastIndexOf("】");
                shortTitle = shortTitle.substring(lastIndex, shortTitle.length()).replaceAll("】", "");
            }
        }
        return shortTitle;
    }

    private void handleNetwork() {

        // Offline only shows a toast and the loading text. The three requests below are still
        // issued, and their errors come back through onError.
        if (!AppUtils.isNetworkAvailable(this)) {
            ShowMessage.ShowToast(
                    this,
                    getResources().getString(R.string.network_not_available));
            mLoadingTV.setVisibility(View.VISIBLE);
            mLoadingTV.setOnClickListener(this);
        }
        // Coordinates fall back from the located city to the selected city and then to "0","0", so
        // every request carries a value.
        String lat = mSession.getLocation_city_lat();
        String lng = mSession.getLocation_city_lng();
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            lat = mSession.getCity_lat();
            lng = mSession.getCity_lng();
        }
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            lat = "0";
            lng = "0";
        }
        // Three independent requests. Each answer comes back through onSuccess or onError, tagged
        // with its AppApi.Action, in any order.
        AppApi.getGoodsDetail(this, this, lat, lng, mGoodsId, fr, bid, mFdId);
        AppApi.getGoodsSimilar(this, this, lat, lng, mGoodsId);
        getGoodsDetailRefresh(mGoodsId);

    }

    /**
     * Uses the same fallback chain as handleNetwork, but starts from the nearby-shop coordinates
     * taken from the intent. The refresh therefore uses the shop's position when one was given.
     */
    private void getGoodsDetailRefresh(String goodsId) {
        String lat = mShopLatitude;
        String lng = mShopLongtitude;
        if (TextUtils.isEmpty(mShopLatitude) || TextUtils.isEmpty(mShopLongtitude)) {
            lat = mSession.getLocation_city_lat();
            lng = mSession.getLocation_city_lng();
        }
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            lat = mSession.getCity_lat();
            lng = mSession.getCity_lng();
        }
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            lat = "0";
            lng = "0";
        }
        AppApi.getGoodsDetailRefresh(this, this, lat, lng, goodsId, fr, bid, mFdId);
    }

    /**
     * A null or empty list leaves the section in its layout default. The adapter is created once
     * and reused on later reloads.
     */
    private void renderLooksGoods(List<OtherGoods> looksGoods) {

        if (looksGoods != null && looksGoods.size() != 0) {
            if (mLooksGoodsAdapter == null) {
                mLooksGoodsAdapter = new LooksGoodsListAdapter(this, pictureUtils);
            }
            mLooksGoodsLayout.setVisibility(View.VISIBLE);
            mLooksGoodsAdapter.setData(looksGoods);
            mLooksGoodsSlv.setAdapter(mLooksGoodsAdapter);
        }
    }

    private void renderOtherGoods(final List<OtherGoods> goodsList) {
        if (isShow) {
            mSimilarLayout.setVisibility(View.VISIBLE);
        }
        // An empty or null list hides the section even when isShow made it visible above.
        if (goodsList != null && goodsList.size() != 0) {
            if (mOtherGoodsAdapter == null) {
                mOtherGoodsAdapter = new GoodsDetailOtherGoodsListAdapter(this);
            }
            // More than three offers shows the first three and a "load more" row. With 7 offers, 3
            // are shown and the label counts 7 − 3 = 4 others. Tapping the row swaps in the full
            // list and hides the row.
            if (goodsList.size() > 3) {

                List<OtherGoods> otherGoodses = goodsList.subList(0, 3);
                mOtherGoodsAdapter.setData(otherGoodses);
                mOtherGoodsLoadMoreLl.setVisibility(View.VISIBLE);
                mOtherGoodsLoadMoreTv.setText(String.format("查看其他%d个优惠", goodsList.size() - 3));
                mOtherGoodsLoadMoreLl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mOtherGoodsLoadMoreLl.setVisibility(View.GONE);
                        mOtherGoodsAdapter.setData(goodsList);
                    }
                });
            } else {
                mOtherGoodsLoadMoreLl.setVisibility(View.GONE);
                mOtherGoodsAdapter.setData(goodsList);
            }

            mOtherGoodsGLv.setAdapter(mOtherGoodsAdapter);
        } else {
            mSimilarLayout.setVisibility(View.GONE);
        }
    }

    private void renderByGoodsShowType(GoodsDetail mGoodsDetail) {
        // mGoodsShowType is filled from the detail only if the refresh response has not set it.
        // The local variable below has the same name, so dispatch always uses this detail's own
        // show type.
        if (mGoodsDetail != null && TextUtils.isEmpty(mGoodsShowType)) {
            mGoodsShowType = mGoodsDetail.getGoods_show_type();
        }
        String mGoodsShowType = mGoodsDetail.getGoods_show_type();
        // Saves to the recent-goods store on a background thread before any rendering.
        storeRecentlyGoods();
        // The show type chooses the layout. "2" adds sub-goods specs, "4" adds hotel offers, "20"
        // and "21" use the two hotel calendar views, and "1", "3", "5" and any other value use the
        // general layout.
        if ("2".equals(mGoodsShowType)) {
            renderDeliveryGoodsDetail(mGoodsDetail);
        } else if ("4".equals(mGoodsShowType)) {
            renderHotelGoodsDetail(mGoodsDetail);
        } else if ("20".equals(mGoodsShowType)) {
            renderTuJiaHotel(mGoodsDetail);
        } else if ("21".equals(mGoodsShowType)) {
            renderYiLongHotel(mGoodsDetail);

        } else if ("5".equals(mGoodsShowType)) {
            renderLifeServiceGoodsDetail(mGoodsDetail);
        } else if ("3".equals(mGoodsShowType)) {
            renderActivityGoodsDetail(mGoodsDetail);
        } else if ("1".equals(mGoodsShowType)) {
            renderMovieGoodsDetail(mGoodsDetail);
        } else {
            renderGeneralLayout(mGoodsDetail);
        }
    }

    /**
     * The price-calendar request goes out before the view is filled. Its response arrives in
     * onSuccess and is trimmed by handleTjJiaPrice. The view's own book button starts checkout, so
     * the bottom buy bar and the name block are hidden.
     */
    private void renderTuJiaHotel(GoodsDetail goods) {
        AppApi.getTujiaPriceList(mContext, GoodsDetailActivity.this, goods.getGoods_id());
        hotelMarkView.refreshView(goods);
        final String goodsId = goods.getGoods_id();
        hotelMarkView.setOnViewClickListener(new HotelMarkView.OnViewClickListener() {
            @Override
            public void onBookBtnClick(View v) {
                handleBuyBtnEvent();
            }

            @Override
            public void onTujiaPriceError() {
                // A price error in the view shows a progress dialog and asks for the same calendar
                // again. onSuccess or onError closes the dialog.
                ShowProgressDialog.ShowProgressOn(mContext, null, "正在获取价格日历");
                AppApi.getTujiaPriceList(mContext, GoodsDetailActivity.this, goodsId);
            }
        });
        renderBigImage(goods);
        renderComment(goods);
        renderTogetherBuy(goods);
        renderCommentList(goods);
        mBuyLayout.setVisibility(View.GONE);
        mGoodsNameAndDescLayout.setVisibility(View.GONE);
    }


    /**
     * Asks for the Yi Long price calendar for a default stay of one night from today. Between
     * 00:00 and 06:00 on the first day of a month, and at any hour on the last day, the stay is
     * built across the month boundary. The request goes out before the hotel view and the shared
     * sections are rendered.
     * The bottom buy bar is hidden because booking happens through the hotel view's own button.
     */
    private void renderYiLongHotel(final GoodsDetail goods) {
        //默认发送当前日期的二天
        Calendar aCalendar = Calendar.getInstance(Locale.CHINA);
        int year = aCalendar.get(Calendar.YEAR); //年
        int month = aCalendar.get(Calendar.MONTH) + 1;//月
        int dayPoint = aCalendar.get(Calendar.DATE);//日
        int monthDay = aCalendar.getActualMaximum(Calendar.DATE);
        int hour = aCalendar.get(Calendar.HOUR_OF_DAY);//时

        String checkIn, checkOut;

        // Between 00:00 and 06:00 on day 1, the check-in date is the last day of the previous
        // month and the check-out date is day 02 of the current month. In January, add(MONTH, -1)
        // also moves the year back, giving month 12 of the previous year.
        if (dayPoint == 1 && hour < 6) { //1号
            aCalendar.add(Calendar.MONTH, -1);
            int preYear = aCalendar.get(Calendar.YEAR);
            int preMonthDay = aCalendar.getActualMaximum(Calendar.DATE);
            int preMonth = aCalendar.get(Calendar.MONTH) + 1;
            // preMonthDay is not zero-padded, which is harmless because every month's last day has
            // two digits.
            checkIn = preYear + "-" + (preMonth < 10 ? "0" + preMonth : preMonth) + "-" + (preMonthDay);

            checkOut = year + "-" + (month < 10 ? "0" + month : month) + "-" + (dayPoint + 1 < 10 ? "0" + (dayPoint + 1) : dayPoint + 1);

        } else if (dayPoint == monthDay) { //最后一天
            aCalendar.add(Calendar.MONTH, 1);
            int nextYear = aCalendar.get(Calendar.YEAR);
            int nextMonth = aCalendar.get(Calendar.MONTH) + 1;
            checkIn = year + "-" + (month < 10 ? "0" + month : month) + "-" + (dayPoint < 10 ? "0" + dayPoint : dayPoint);
            checkOut = nextYear + "-" + (nextMonth < 10 ? "0" + nextMonth : nextMonth) + "-01";

        } else {
            // Months and days below 10 get a leading zero. Month 7, day 9 gives check-in "-07-09"
            // and check-out "-07-10".
            checkIn = year + "-" + (month < 10 ? "0" + month : month) + "-" + (dayPoint < 10 ? "0" + dayPoint : dayPoint);
            checkOut = year + "-" + (month < 10 ? "0" + month : month) + "-" + (dayPoint + 1 < 10 ? "0" + (dayPoint + 1) : dayPoint + 1);
        }

        AppApi.getYiLongPriceList(mContext, goods.getGoods_id(), checkIn, checkOut, GoodsDetailActivity.this);
        hotelYiLongView.refreshView(goods);
        hotelYiLongView.setOnViewClickListener(new HotelELongView.OnViewClickListener() {
            @Override
            public void onBookBtnClick(View v) {
                handleBuyBtnEvent();
            }

            @Override
            public void onPriceError() {
                ShowProgressDialog.ShowProgressOn(mContext, null, "正在获取价格日历");
                // The retry passes empty check-in and check-out strings instead of the computed
                // ones.
                AppApi.getYiLongPriceList(mContext, goods.getGoods_id(), "", "", GoodsDetailActivity.this);
            }
        });
        renderBigImage(goods);
        renderComment(goods);
        renderTogetherBuy(goods);
        renderCommentList(goods);
        mBuyLayout.setVisibility(View.GONE);
        mGoodsNameAndDescLayout.setVisibility(View.GONE);

        // The view also needs the goods id, which is set after its click listener is in place.
        if (hotelYiLongView != null)
            hotelYiLongView.setGoodsId(goods.getGoods_id());
    }

    /**
     * Fills the service label row from the refresh response's shop score list, showing each entry
     * as "name(score)". Any earlier labels are removed first.
     */
    private void renderElongMerchantsScore(GoodsDetailRefresh goods) {
        if (goods == null || goods.getSp_info() == null || goods.getSp_info().getXifen() == null) {
            return;
        }
        mServiceLabel.removeAllViews();
        List<ShopScoreInfo> xifenList = goods.getSp_info().getXifen();

        for (int i = 0; i < xifenList.size(); i++) {
            ShopScoreInfo scoreInfo = xifenList.get(i);
            View view = View.inflate(this, R.layout.layout_comment_label, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_comment_label);
            String t_name = scoreInfo.getName();
            String tagcount = scoreInfo.getScore();
            // t_status is fixed to "1", so every label here gets the orange style.
            String t_status = "1";
            tv.setText(t_name + "(" + tagcount + ")");
            if (!"1".equals(t_status)) {
                tv.setBackgroundResource(R.drawable.bg_comment_gray);
                tv.setTextColor(getResources().getColor(R.color.comment_color_gray));
            } else {
                tv.setBackgroundResource(R.drawable.bg_comment_orange);
                tv.setTextColor(getResources().getColor(
                        R.color.comment_color_orange));
            }
            mServiceLabel.addView(view);
        }


    }

    /**
     * Movie, activity and life-service show types have no layout of their own and reuse
     * renderGeneralLayout.
     */
    private void renderMovieGoodsDetail(GoodsDetail goods) {
        renderGeneralLayout(goods);
    }

    private void renderActivityGoodsDetail(GoodsDetail goods) {
        renderGeneralLayout(goods);
    }

    private void renderLifeServiceGoodsDetail(GoodsDetail goods) {
        renderGeneralLayout(goods);
    }

    /**
     * Hotel goods use the general layout plus a grid of hotel offers.
     */
    private void renderHotelGoodsDetail(GoodsDetail goods) {
        renderGeneralLayout(goods);
        renderHotelOffers(goods);
    }


    /**
     * The sub-goods spec request goes out first. Its response builds the spec panel in
     * showSelectGoodsSpecification and then hides it until it is needed.
     */
    private void renderDeliveryGoodsDetail(GoodsDetail goods) {
        AppApi.selectSubGoodsById(this, this, mGoodsId);
        renderGeneralLayout(goods);
    }


    /**
     * At most five offers are shown: 8 offers become subList(0, 5). With no offers the section is
     * not touched and keeps its layout default.
     */
    private void renderHotelOffers(GoodsDetail goods) {
        if (goods != null && goods.getHotel_offer() != null && goods.getHotel_offer().size() > 0) {
            mHotelOffersLayout.setVisibility(View.VISIBLE);
            List<HotelOffer> hotelOffers = goods.getHotel_offer();
            int size = goods.getHotel_offer().size();
            if (size > 5) {
                hotelOffers = hotelOffers.subList(0, 5);
            }
            HotelOfferAdapter adapter = new HotelOfferAdapter(this, hotelOffers, true);
            mHotelOffersGv.setAdapter(adapter);
        }
    }

    /**
     * renderGoodsPrice ignores its argument and reads the fields. This works because
     * handleGoodsDetail assigns mGoodsDetail before it dispatches here.
     */
    private void renderGeneralLayout(GoodsDetail goods) {
        renderBigImage(goods);
        renderDescription(goods);
        renderSpecialInstructions(goods.getGoods_tips());
        renderWarmPrompt(goods);
        renderComment(goods);
        renderGoodsPrice(goods);
        renderTogetherBuy(goods);
        renderCommentList(goods);
    }

    /**
     * Besides the banner, this fills the appointment badge, the name and short title, the shipping
     * fee, and the is_self travel fields used later by showTwoLine.
     */
    private void renderBigImage(GoodsDetail goods) {

        // An appointment-only item forces the normal info row visible so the badge can show.
        String is_appointment = goods.getIs_appointment();
        if ("1".equals(is_appointment)) {
            if (mNormalGoodsInfo.getVisibility() == View.GONE) {
                mNormalGoodsInfo.setVisibility(View.VISIBLE);
            }
            mIsAppointmentTv.setVisibility(View.VISIBLE);
            mIsAppointmentTv.setText(R.string.is_appointment);
        } else {
            mIsAppointmentTv.setVisibility(View.GONE);
        }
        String product = goods.getProduct();
        String short_title = goods.getShort_title();
        // Names are replaced only when both product and short title are present. Otherwise the
        // values from handleMyGoods stay.
        if (!TextUtils.isEmpty(product) && !TextUtils.isEmpty(short_title)) {
            if ("3".equals(goods.getGoods_type())) {
                mGoodsNameTv.setText("示例商城免费抽奖");
            } else {
                mGoodsNameTv.setText(product);
                mTitleTv.setText(product);
            }
            mGoodsDescTv.setText(short_title);
            mShoppingGoodDescTv.setText(short_title);
        }

        // The shipping fee is prefixed with "快递：". An empty fee leaves the previous text.
        if (!TextUtils.isEmpty(goods.getConvey_fee())) {
            mAppendInfoTv.setText("快递：" + goods.getConvey_fee());
        }

        // The travel fields are kept only for is_self "31". A later detail with another value
        // leaves the earlier values in place.
        if (!TextUtils.isEmpty(goods.getIs_self()) && "31".equals(goods.getIs_self())) {
            mIsSelf = goods.getIs_self();
            if (!TextUtils.isEmpty(goods.getTravel_advance_str())) {
                mTravelAdvanceStr = goods.getTravel_advance_str();
            }
        }

        // The banner pager is built only once. mFristLoad is cleared here, so later reloads keep
        // the existing pages unless bigImageUrl is null.
        if (mFristLoad || bigImageUrl == null) {
            String url = bigImageUrl;
            if (TextUtils.isEmpty(url)) {
                if (goods != null && goods.getImages() != null && !goods.getImages().isEmpty() && goods.getImages().get(0) != null) {
                    url = goods.getImages().get(0).getImage();
                }
            }
            mFristLoad = false;
            renderBigImageViewPager();
        }
    }

    /**
     * The banner uses detail_imags, not images. Each URL becomes a parcel and the index starts at
     * "1/n". With no detail images the index reads "0/0" and any earlier adapter stays.
     */
    private void renderBigImageViewPager() {
        if (mGoodsDetail != null && mGoodsDetail.getDetail_imags() != null && mGoodsDetail.getDetail_imags().size() > 0) {

            // Banner图片
            List<String> detail_imgs = mGoodsDetail.getDetail_imags();
            mImageUrls = new ArrayList<WelroLioImageParcel>();
            for (String url : detail_imgs) {
                WelroLioImageParcel parcel = new WelroLioImageParcel();
                parcel.setUrl(url);
                mImageUrls.add(parcel);
            }
            // Clicking a page records an event and opens the full-screen gallery at the current
            // page.
            mIndexTv.setText("1" + "/" + mImageUrls.size());
            if (mImageUrls != null && mImageUrls.size() > 0) {
                GoodsDetailBigImagePageAdapter imagePagerAdapter = new GoodsDetailBigImagePageAdapter(getSupportFragmentManager(), mImageUrls, new GoodsDetailBigImageFragment.OnViewPagerClickListener() {

                    @Override
                    public void onViewPagerClick(View view) {
                        RecordUtils.onEvent(mContext, R.string.td_goods_detail_look_bigimg);
                        handleBigImageClick();

                    }
                });

                imagePagerAdapter.setIsComment(true);
                mImageViewPager.setAdapter(imagePagerAdapter);
            }
        } else {
            mIndexTv.setText("0" + "/" + 0);
        }
    }

    private void renderCommentList(GoodsDetail goods) {
        GoodsDetailCommentList comment = goods.getComment();
        int count = 0;
        // A missing comment block or a non-numeric count leaves the count at 0, which hides the
        // "see all" row below.
        try {
            count = Integer.valueOf(comment.getCount());
        } catch (Exception e) {
        }
        if (comment != null) {
            List<GoodsDetailComment> items = comment.getItems();
            if (items != null && items.size() > 0) {
                mCommentListLayout.setVisibility(View.VISIBLE);
                // Only the first comment is shown inline. Nothing changes when the item list is
                // empty, and an earlier rendering stays.
                if (items.size() > 1) {
                    items = items.subList(0, 1);
                }
                // The "see all" link appears only when the total exceeds one. A count of 12
                // formats look_all_comment with 12.
                if (count > 1) {
                    mLookCommentRl.setVisibility(View.VISIBLE);
                    mLookCommentTv.setText(String.format(getString(R.string.look_all_comment), count));
                } else {
                    mLookCommentRl.setVisibility(View.GONE);
                }
                mCommentList.removeAllViews();
                for (GoodsDetailComment item : items) {
                    LayoutUtils.addCommentView(this, mCommentList, item);
                }
            }
        }
    }

    /**
     * The section shows only when the group recommendations are non-empty.
     */
    private void renderTogetherBuy(GoodsDetail goods) {

        if (goods.getGroup_recommend() != null
                && goods.getGroup_recommend().size() != 0) {
            mTogetherBuyLayout.setVisibility(View.VISIBLE);
        } else {
            mTogetherBuyLayout.setVisibility(View.GONE);
        }

        // The adapter gets the data even when the section is hidden, together with the current
        // mBuyButtonStatus.
        adapter.setData(goods, goods.getGroup_recommend(), mBuyButtonStatus);
    }



    /**
     * The argument is not read. Prices come from the refresh and detail fields through
     * refreshPrice.
     */
    @SuppressWarnings("unused")
    private void renderGoodsPrice(GoodsDetail goods) {
        refreshPrice(mGoodsDetailRefresh, mGoodsDetail);
    }

    /**
     * Runs only for show types other than "3". It fills the count, stars and score for both the
     * summary block and its 7_50 twin, then rebuilds the tag row.
     */
    private void renderComment(GoodsDetail goods) {
        if (!"3".equals(goods.getGoods_show_type())) {
            mCommentLayout.setVisibility(View.GONE);
            String count = goods.getComment() != null ? goods.getComment().getCount() : null;
            String countNum = getString(R.string.comment_count, count);
            mCommentCount.setText(countNum);
            GoodsDetailCommentList results = goods.getComment();
            int countCom = 0;
            try {
                countCom = Integer.valueOf(results.getCount());
            } catch (Exception e) {
            }
            // With at least one comment, both star bars, both score texts and the arrow are shown
            // and the block becomes clickable.
            if (results != null && countCom > 0) {
                mCommentRb.setVisibility(View.VISIBLE);
                mCommentRb_7_50.setVisibility(View.VISIBLE);
                mCommentScore.setVisibility(View.VISIBLE);
                mCommentScore_7_50.setVisibility(View.VISIBLE);
                findViewById(R.id.iv_right_arrow).setVisibility(View.VISIBLE);
                mCommentLayout.setClickable(true);
            } else {
                // With no comments, the count reads "暂无评价", it moves to the right edge and the
                // star bar to the left, both bars reset to 0 stars, and the score texts, arrow and
                // click handling are turned off.
                mCommentLayout.setVisibility(View.GONE);
                mCommentCount.setText("暂无评价");
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                textParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mCommentCount.setLayoutParams(textParams);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.rightMargin = DensityUtil.dip2px(this, 20);
                mCommentRb.setLayoutParams(layoutParams);
                mCommentRb.setStar(0);


                // The same LayoutParams object is reused for the second star bar.
                mCommentRb_7_50.setLayoutParams(layoutParams);
                mCommentRb_7_50.setStar(0);

                mCommentScore.setVisibility(View.GONE);
                mCommentScore_7_50.setVisibility(View.GONE);
                findViewById(R.id.iv_right_arrow).setVisibility(View.GONE);
                mCommentLayout.setClickable(false);
            }
            if (results != null && results.getTotal_score() != null) {
                // The score is rounded half-up to two decimals for the stars, so "4.345" becomes
                // 4.35. An empty score becomes 0.
                float totolScore = TextUtils.isEmpty(results.getTotal_score()) ? 0 : new BigDecimal(results.getTotal_score()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                // Stars are set only if the score text stayed visible, so with zero comments they
                // keep the 0 set above.
                if (!TextUtils.isEmpty(results.getTotal_score())) {
                    String score = getString(R.string.comment_score,
                            results.getTotal_score());
                    mCommentScore.setText(score);
                    mCommentScore_7_50.setText(score);
                } else {
                    mCommentScore.setVisibility(View.GONE);
                    mCommentScore_7_50.setVisibility(View.GONE);
                }
                if (mCommentScore.getVisibility() == View.VISIBLE) {
                    mCommentRb.setStar(totolScore);
                    mCommentRb_7_50.setStar(totolScore);
                }
            }
            GoodsDetailCommentList comment = goods.getComment();
            if (comment != null) {
                CommentTagInfo tags = comment.getTags();
                if (tags != null) {
                    List<DarkColorTag> bad = tags.getBad();
                    List<DarkColorTag> good = tags.getGood();
                    // Good and bad tags are merged into one list, good tags first. When both lists
                    // are null, the divider is hidden and no labels are built.
                    if (good == null && bad == null) {
                        initEmptyComment();
                    } else {
                        if (good == null) {
                            good = new ArrayList<DarkColorTag>();
                        }

                        if (bad != null) {
                            good.addAll(bad);
                        }
                        mServiceLabel.removeAllViews();
                        for (int i = 0; i < good.size(); i++) {
                            View view = View.inflate(this,
                                    R.layout.layout_comment_label, null);
                            TextView tv = (TextView) view
                                    .findViewById(R.id.tv_comment_label);
                            DarkColorTag darkColorTag = good.get(i);
                            String t_name = darkColorTag.getT_name();
                            String tagcount = darkColorTag.getCount();
                            String t_status = darkColorTag.getT_status();
                            tv.setText(t_name + "(" + tagcount + ")");
                            // Any status other than "1" gets the grey style. "1" gets the orange
                            // one.
                            if (!"1".equals(t_status)) {
                                tv.setBackgroundResource(R.drawable.bg_comment_gray);
                                tv.setTextColor(getResources().getColor(
                                        R.color.comment_color_gray));
                            } else {
                                tv.setBackgroundResource(R.drawable.bg_comment_orange);
                                tv.setTextColor(getResources().getColor(
                                        R.color.comment_color_orange));
                            }
                            mServiceLabel.addView(view);
                        }
                    }
                } else {
                    initEmptyComment();
                }
            } else {
                initEmptyComment();
            }

        }
    }

    /**
     * Only the divider above the tag row is hidden. Labels from an earlier render stay.
     */
    private void initEmptyComment() {
        mCommentLabelDivider.setVisibility(View.GONE);
    }

    /**
     * The HTML is loaded with AppApi.BASIC_URL as its base, so relative links and images resolve
     * against that address. An empty string hides the whole block.
     */
    private void renderSpecialInstructions(String specialInstruction) {
        if (!TextUtils.isEmpty(specialInstruction)) {
            mSpecialInstructionsWb.setVisibility(View.VISIBLE);
            mSpecialInstructionsWb.setVisibility(View.VISIBLE);
            mSpecialInstructionsWb.setClickable(false);
            mSpecialInstructionsWb.setFocusable(false);
            mSpecialInstructionsWb.loadDataWithBaseURL(AppApi.BASIC_URL,
                    specialInstruction, "text/html", "utf-8", null);
            mSpecialInstructionsLayout.setVisibility(View.VISIBLE);
        } else {
            mSpecialInstructionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The block is made visible first and hidden again when the notice text is empty.
     */
    @SuppressWarnings("unused")
    private void renderWarmPrompt(GoodsDetail goods) {

        mWarmPromptLayout.setVisibility(View.VISIBLE);
        mWarmPrompt.setVisibility(View.VISIBLE);
        mWarmPrompt.setClickable(false);
        mWarmPrompt.setFocusable(false);
        String warmPrompt = goods.getNotice();
        if (!TextUtils.isEmpty(warmPrompt)) {
            mWarmPrompt.loadDataWithBaseURL(AppApi.BASIC_URL, warmPrompt,
                    "text/html", "utf-8", null);
            mWarmPrompt.setClickable(false);
        } else {
            mWarmPromptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the full description HTML from getDetails, using the same base URL as the other
     * WebViews. An empty description hides the section.
     */
    private void renderDescription(GoodsDetail goods) {
        mGoodsDescriptionLayout.setVisibility(View.VISIBLE);
        mGoodsDescriptionWebView.setVisibility(View.VISIBLE);
        WebSettings settings = mGoodsDescriptionWebView.getSettings();
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        // Returning false consumes nothing, so touches on the description still reach normal
        // handling.
        mGoodsDescriptionWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mGoodsDescriptionWebView.setFocusable(false);
        mGoodsDescriptionWebView.setClickable(false);

        String details = goods.getDetails();
        if (!TextUtils.isEmpty(details)) {

            mGoodsDescriptionWebView.loadDataWithBaseURL(AppApi.BASIC_URL,
                    details, "text/html", "utf-8", null);
            mGoodsDescriptionWebView.setClickable(false);
        } else {
            mGoodsDescriptionLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Appends one tag-and-text row per entry. The container is not cleared here;
     * setBuyButtonStatus clears it before the calls that lead here.
     */
    public void initActivityDesc(List<ActivityDes> desc_set) {
        for (int i = 0; i < desc_set.size(); i++) {
            ActivityDes des = desc_set.get(i);
            RelativeLayout descItemLayout = (RelativeLayout) View.inflate(this, R.layout.welrolio_price_desc_layout, null);
            TextView priceTagTv = (TextView) descItemLayout.findViewById(R.id.tv_price_tag);
            TextView pricedescTv = (TextView) descItemLayout.findViewById(R.id.tv_price_desc);
            String desc = des.getDesc();
            String desc_tag = des.getDesc_tag();
            // The tag "闲" gets its own background colour. Every other tag uses the default tag
            // colour.
            if ("闲".equals(desc_tag)) {
                priceTagTv.setBackgroundColor(getResources().getColor(R.color.bg_welrolio_price_tag_xian));
            } else {
                priceTagTv.setBackgroundColor(getResources().getColor(R.color.bg_welrolio_price_tag));
            }
            priceTagTv.setText(desc_tag);
            pricedescTv.setText(desc);
            mPriceDescLayout.addView(descItemLayout);
        }

    }


    /**
     * Decides the buy button's label and state from the refresh response. Checks run in order:
     * sold out with zero local time, sold out, zero time in the response, lottery (show type "3"),
     * show type "10", activity display types, and finally plain buy. The first match wins.
     */
    public void setBuyButtonStatus(GoodsDetailRefresh goods) {
        if (goods == null) return;
        // A hidden button is left alone. renderBuyBtnStatus makes it visible before calling this.
        if (mBtnBuy.getVisibility() == View.GONE || mBtnBuy.getVisibility() == View.INVISIBLE) {
            return;
        }
        ActivityInfo activity_info = goods.getActivity_info();
        SeckillingInfo seckilling = goods.getSeckilling();
        mPriceDescLayout.removeAllViews();
        // left_time is the field that renderBuyBtnStatus updated from the same response just
        // before this call. It is not a getter.
        if ("1".equals(goods.getIs_sell_up()) && "0".equals(left_time)) {
            mBtnBuy.setText("已结束");
            mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn_grey);
            mBtnBuy.setEnabled(false);
            mBuyButtonStatus = "已结束";
        } else if ("1".equals(goods.getIs_sell_up())) {
            mBtnBuy.setText("已卖光");
            mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn_grey);
            mBtnBuy.setEnabled(false);
            mBuyButtonStatus = "已卖光";
        } else if ("0".equals(goods.getLeft_time())) {
            mBtnBuy.setText("已结束");
            mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn_grey);
            mBtnBuy.setEnabled(false);
            mBuyButtonStatus = "已结束";
        } else if ("3".equals(goods.getGoods_show_type())) {
            String if_join = goods.getIf_join();
            if ("1".equals(if_join)) {
                mBtnBuy.setText("已参与");
                mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn_grey);
                mBtnBuy.setEnabled(false);
            } else {
                mBtnBuy.setClickable(true);
                mBtnBuy.setEnabled(true);
                mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn);
                mBtnBuy.setText("立即参与");
            }
        } else if ("10".equals(goods.getGoods_show_type())) {
            // Show type "10" takes its title and disabled flag from the seckilling block.
            // refreshPrice clears the activity's btn_price and btn_title for this type, so the
            // plain price layout is used.
            String btn_disabled = seckilling.getBtn_disabled();
            String btn_title = seckilling.getBtn_title();
            mBtnBuy.setText(btn_title);
            refreshPrice(mGoodsDetailRefresh, mGoodsDetail);
            List<ActivityDes> desc_set = seckilling.getDesc_set();
            if (desc_set != null && desc_set.size() > 0) {
                mPriceDescLayout.setVisibility(View.VISIBLE);
                initActivityDesc(desc_set);
            }
            if ("1".equals(btn_disabled)) {
                mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn_grey);
                mBtnBuy.setEnabled(false);
            }
        } else if (activity_info != null) {
            // Display types: "0" is plain buy with description rows, "1" and "2" go through
            // initBuyBtn, and "3" greys and disables the button. Any other value leaves the button
            // as it was.
            String display_type = activity_info.getDisplay_type();
            List<ActivityDes> desc_set = activity_info.getDesc_set();
            if ("0".equals(display_type)) {
                mBtnBuy.setText("立即购买");
                if (desc_set != null && desc_set.size() > 0) {
                    mPriceDescLayout.setVisibility(View.VISIBLE);
                    initActivityDesc(desc_set);
                }
            } else if ("1".equals(display_type)) {
                initBuyBtn(activity_info, desc_set, WelrolioBuyBtn.ActivityType.WELROLIO_PRICE_VIP);
            } else if ("2".equals(display_type)) {
                initBuyBtn(activity_info, desc_set, WelrolioBuyBtn.ActivityType.WELROLIO_PRICE_SIMPLE);
            } else if ("3".equals(display_type)) {
                mBtnBuy.setText("立即购买");
                mBtnBuy.setEnabled(false);
                mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn_grey);
            }
        } else {
            mBtnBuy.setClickable(true);
            mBtnBuy.setEnabled(true);
            mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn);
            mBtnBuy.setText("立即购买");
        }
    }

    /**
     * Takes the activity info from the refresh response and the prices from the detail. It fills
     * the bottom bar through the overload and then the shopping price row. Either input may be
     * null, and missing prices stay empty so the ¥ texts are skipped.
     */
    private void refreshPrice(GoodsDetailRefresh goodsDetailRefresh,
                              GoodsDetail goodsDetail) {
        // 根据goodsDetailRefresh获取lashouPrice和divider显示VIP折扣
        ActivityInfo activity_info = null;

        String groupPurchasePrice = "";
        String storePrice = "";
        if (goodsDetailRefresh != null) {
            activity_info = goodsDetailRefresh.getActivity_info();
            // For show type "10", the price and title are cleared on the response object itself,
            // so every later call also sees them as cleared.
            if ("10".equals(goodsDetailRefresh.getGoods_show_type()) && activity_info != null) {
                activity_info.setBtn_price(null);
                activity_info.setBtn_title(null);
            }
        }
        if (goodsDetail != null) {
            groupPurchasePrice = goodsDetail.getPrice();
            storePrice = goodsDetail.getValue();
        }
        refreshPrice(activity_info, groupPurchasePrice, storePrice);
        if (!groupPurchasePrice.equals("")) {
            mSalePriceTv.setText("¥ " + (groupPurchasePrice));
        }
        if (!storePrice.equals("")) {
            mOriginalPriceTv.setText("¥ " + (storePrice));
        }
        // Strike-through is OR-ed into the existing paint flags, so the other flags are kept.
        mOriginalPriceTv.getPaint().setFlags(mOriginalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }


    /**
     * With an activity price, that price leads, the VIP badge may show, and the group price
     * appears struck through beside it. Without one, the group price leads and the group row is
     * hidden. The store price always shows struck through, as 0.00 when missing.
     */
    private void refreshPrice(ActivityInfo activity_info, String groupPurchasePrice, String storePrice) {

        if (activity_info != null && !TextUtils.isEmpty(activity_info.getBtn_price())) {
            String welrolioPrice = activity_info.getBtn_price();
            if (!TextUtils.isEmpty(welrolioPrice)) {
                mWelrolioPriceTv.setVisibility(View.VISIBLE);
                mWelrolioPriceTv.setText(StringFormatUtil.formatMoney(welrolioPrice));
            }


            String display_type = activity_info.getDisplay_type();
            // The VIP badge is used only for display type "1" with a non-empty title.
            if ("1".equals(display_type)) {
                String btn_title = activity_info.getBtn_title();
                if (!TextUtils.isEmpty(btn_title)) {
                    mVipLevel.setVisibility(View.VISIBLE);
                    setVipLevel(btn_title);
                }
            }

            mGroupPurchaseLl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(groupPurchasePrice)) {
                StringFormatUtil.formatGoodsPrice(mGroupPurchaseTv,
                        groupPurchasePrice);
                StringFormatUtil.setStrike(mGroupPurchaseTv);
            }
        } else {
            mGroupPurchaseLl.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(groupPurchasePrice)) {
                mWelrolioPriceTv.setVisibility(View.VISIBLE);
                StringFormatUtil.formatGoodsPrice(mWelrolioPriceTv,
                        groupPurchasePrice);
            }


        }

        mStorePriceLl.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(storePrice)) {
            StringFormatUtil.formatGoodsPrice(mStorePriceTv, storePrice);
            mStorePriceTv.getPaint().setAntiAlias(true);
            // setFlags replaces every paint flag with anti-alias plus strike-through.
            mStorePriceTv.getPaint().setFlags(
                    Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            StringFormatUtil.formatGoodsPrice(mStorePriceTv, "0.00");
            mStorePriceTv.getPaint().setAntiAlias(true);
            mStorePriceTv.getPaint().setFlags(
                    Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * The first matching level wins by substring, checking L0 first: "VIP L3" gives level_3. No
     * match hides the badge.
     */
    private void setVipLevel(String vipDes) {
        if (vipDes.contains("L0")) {
            mVipLevel.setBackgroundResource(R.drawable.level_0);
        } else if (vipDes.contains("L1")) {
            mVipLevel.setBackgroundResource(R.drawable.level_1);
        } else if (vipDes.contains("L2")) {
            mVipLevel.setBackgroundResource(R.drawable.level_2);
        } else if (vipDes.contains("L3")) {
            mVipLevel.setBackgroundResource(R.drawable.level_3);
        } else if (vipDes.contains("L4")) {
            mVipLevel.setBackgroundResource(R.drawable.level_4);
        } else if (vipDes.contains("L5")) {
            mVipLevel.setBackgroundResource(R.drawable.level_5);
        } else if (vipDes.contains("L6")) {
            mVipLevel.setBackgroundResource(R.drawable.level_6);

        } else {
            mVipLevel.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the price and adds description rows. The type argument is not read inside this
     * method.
     */
    public void initBuyBtn(ActivityInfo activity_info, List<ActivityDes> desc_set, WelrolioBuyBtn.ActivityType type) {
        refreshPrice(mGoodsDetailRefresh, mGoodsDetail);
        //设置文字提示层
        if (desc_set != null && desc_set.size() > 0) {
            mPriceDescLayout.setVisibility(View.VISIBLE);
            initActivityDesc(desc_set);
        }
    }


    /**
     * Interrupts any running countdown thread before starting a new one. The new ClassCut reads
     * the shared leftTime field that renderGoodsInfo set, not leftTimeValue.
     */
    private void startLeftTimer(String leftTimeValue) {

        if (mLeftTimerThread != null) {
            mLeftTimerThread.interrupt();
        }
        mLeftTimerThread = new Thread(new ClassCut());
        mLeftTimerThread.start();

    }

    /**
     * Seconds left for lottery goods. renderGoodsInfo writes it on the UI thread, and the ClassCut
     * thread decrements it once a second.
     */
    private int leftTime;
    private Thread mLeftTimerThread;

    /**
     * The left time is passed to showTwoLine, which starts the expiry countdown, only when all of
     * these hold: seven-day refund, timeout refund, under three days left, time above zero, and
     * type not "2". For example, 172800 s is 2 days, so the countdown shows, while 259200 s is 3
     * days, so null is passed instead.
     */
    public void renderNormalGoodsInfo(int days, String time_refund, String seven_refund, String left_time, String bought, String goodsType) {

        if (isSevenRefund(seven_refund, goodsType) && isTimeRefund(time_refund) && (days < 3) && Long.valueOf(left_time) > 0 && !"2".equals(goodsType)) {
            showTwoLine(time_refund, seven_refund, goodsType, bought, left_time);
        } else {
            showTwoLine(time_refund, seven_refund, goodsType, bought, null);
        }

    }

    /**
     * Fills the sold count and refund badges, may start the expiry countdown, and applies the type
     * "12" overrides. It hides the whole row if every badge ended up hidden.
     */
    public void showTwoLine(String time_refund, String seven_refund, String goodsType, String bought, String left_time) {
        mNormalGoodsInfo.setVisibility(View.VISIBLE);
        mTvBought.setText(StringFormatUtil.getPersonStr(bought)); // 已售
        // seven_refund chooses the badge by type: type "2" uses the seven-day badge and other
        // types the anytime badge. "0" hides it and "1" shows it with text. Any other value leaves
        // both badges as they were.
        if ("0".equals(seven_refund) && "2".equals(goodsType)) {
            mSevenRefundTv.setVisibility(View.GONE);
        } else if ("0".equals(seven_refund) && !"2".equals(goodsType)) {
            mAnyTimeRefundTv.setVisibility(View.GONE);
        } else if ("1".equals(seven_refund) && "2".equals(goodsType)) {
            mSevenRefundTv.setVisibility(View.VISIBLE);
            mSevenRefundTv.setText(getResources().getString(R.string.support_senven_time));
        } else if ("1".equals(seven_refund) && !"2".equals(goodsType)) {
            mAnyTimeRefundTv.setVisibility(View.VISIBLE);
            mAnyTimeRefundTv.setText(getResources().getString(R.string.support_anytime));
        }
        // The timeout-refund badge shows only for "1". Any other value hides it.
        if ("1".equals(time_refund)) {
            mTimeRefundTv.setVisibility(View.VISIBLE);
            mTimeRefundTv.setText(getResources().getString(R.string.support_timeout));
        } else {
            mTimeRefundTv.setVisibility(View.GONE);
        }

        // The timer is created on first use with the given seconds and restarted on later calls.
        // It ticks every 60 s, so the expiry text updates at most once a minute, and on finish it
        // shows time_over.
        if (!TextUtils.isEmpty(left_time)) {
            long leftTime = Long.valueOf(left_time);
            if (mCountDonwTimer == null) {
                mCountDonwTimer = new CountDownTimer(leftTime * 1000, 60 * 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        String time = DateUtil.formatTime((int) (millisUntilFinished / 1000));
                        mExpirationTimeTv.setText(time);

                    }

                    @Override
                    public void onFinish() {
                        mExpirationTimeTv.setText(getString(R.string.time_over));
                    }
                };
            }
            mCountDonwTimer.start();
        }
        // Goods type "12" with is_self "31" shows the travel advance text (or hides that badge
        // when it is empty), the fixed badges "条件退" and "铁定成团", and hides the appointment and
        // expiry texts. Without "31", only the seven-day badge is hidden. Three section titles are
        // renamed in both cases.
        if ("12".equals(mGoodsType)) {
            if (!TextUtils.isEmpty(mIsSelf)
                    && "31".equals(mIsSelf)) {
                if (TextUtils.isEmpty(mTravelAdvanceStr)){
                    mSevenRefundTv.setVisibility(View.GONE);
                } else {
                    mSevenRefundTv.setText(mTravelAdvanceStr);
                    mSevenRefundTv.setVisibility(View.VISIBLE);
                }
                mAnyTimeRefundTv.setText("条件退");
                mAnyTimeRefundTv.setVisibility(View.VISIBLE);
                mTimeRefundTv.setText("铁定成团");
                mTimeRefundTv.setVisibility(View.VISIBLE);
                mIsAppointmentTv.setVisibility(View.GONE);
                mExpirationTimeTv.setVisibility(View.GONE);
            }else {
                mSevenRefundTv.setVisibility(View.GONE);
            }
            mShopInfoTitleTv.setText("供应商信息");
            mOrderDetailTitleTv.setText("套餐详情");
            mWarmPromptTitleTv.setText("购买须知");

        }


        // When every badge ended up GONE, the whole info row is hidden.
        if (mAnyTimeRefundTv.getVisibility() == View.GONE && mSevenRefundTv.getVisibility() == View.GONE && mTimeRefundTv.getVisibility() == View.GONE && mIsAppointmentTv.getVisibility() == View.GONE && mExpirationTimeTv.getVisibility() == View.GONE) {
            mNormalGoodsInfo.setVisibility(View.GONE);
        }

    }

    /**
     * Both branches give true, so the result is just whether seven_refund equals "1", whatever the
     * type.
     */
    private boolean isSevenRefund(String seven_refund, String goodsType) {
        boolean result = false;
        if ("1".equals(seven_refund) && "2".equals(goodsType)) {
            result = true;
        } else if ("1".equals(seven_refund) && !"2".equals(goodsType)) {
            result = true;
        }
        return result;
    }

    private boolean isTimeRefund(String time_refund) {
        return "1".equals(time_refund);
    }


    /**
     * Keeps the first image URL for sharing and the banner check, and copies the product and show
     * type. goods_type becomes the show type here. The button is set only if no refresh response
     * has arrived yet, because setBuyButtonStatus owns it after that.
     */
    private void renderGeneralInfo(GoodsDetail mGoodsDetail) {
        if (mGoodsDetail != null) {
            List<Image> images = mGoodsDetail.getImages();
            if (images != null && images.size() > 0) {
                Image image = images.get(0);

                if (image != null) {
                    bigImageUrl = image.getImage();
                }
            }
            mProduct = mGoodsDetail.getProduct();

            goods_type = mGoodsDetail.getGoods_show_type();
            mGoodsShowType = mGoodsDetail.getGoods_show_type();

            // For lottery goods a joined flag also sets mIsLottery, which later stops
            // onActivityResult from recomputing the button.
            if (this.mGoodsDetailRefresh == null) {
                if ("3".equals(goods_type)) {
                    if ("1".equals(mGoodsDetail.getIf_join())) {
                        mIsLottery = "1";
                        mBtnBuy.setText("已参与");
                        mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn_grey);
                        mBtnBuy.setEnabled(false);
                    } else {
                        mBtnBuy.setEnabled(true);
                        mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn);
                        mBtnBuy.setText("立即参与");

                    }

                } else {
                    mBtnBuy.setClickable(true);
                    mBtnBuy.setEnabled(true);
                    mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn);
                    mBtnBuy.setText("立即购买");
                }
            }

        }
    }

    /**
     * Skipped during pull-to-refresh, which has its own indicator. Otherwise it shows the loading
     * text, hides the content, and schedules a task every second that posts LOAD_DATE, because the
     * Timer thread must not touch views.
     */
    private void startLoadingAnimation() {
        if (!mPullToRefresh) {
            mLoadingTV.setText("正在加载中.");
            mLoadingTV.setVisibility(View.VISIBLE);
            loadDataLayout.setVisibility(View.GONE);
            mCommentLayout.setVisibility(View.GONE);
            if (timer == null) {
                timer = new Timer();
            }
            // A new task is built on each call, because a TimerTask can be scheduled only once.
            task = new TimerTask() {
                @Override
                public void run() {
                    count++;

                    Message msg = Message.obtain();
                    msg.what = LOAD_DATE;
                    msg.obj = count;
                    mHandler.sendMessage(msg);
                }
            };
            // The first frame comes after 1 s, then one every second until closeLoadingAnimation
            // cancels.
            timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * Cancels and clears both the timer and the task, so the next startLoadingAnimation builds
     * fresh ones. A repeat call only hides the text again, because both fields are null-checked.
     */
    private void closeLoadingAnimation() {
        mLoadingTV.setVisibility(View.GONE);
        mTitleBar.setFocusable(true);
        mTitleBar.setFocusableInTouchMode(true);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Request code 3 is the one onActivityResult checks together with PERMISSIONS_GRANTED before
     * dialing.
     */
    private void startCallPermissionActivity() {
        PermissionActivity.startActivityForResult(this, 3, Manifest.permission.CALL_PHONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                RecordUtils.onEvent(this, R.string.td_goods_detail_back);
                finish();
                break;

            case R.id.rl_select_good_size:
                if (mGoodSpecSelectionLayout != null) {
                    RecordUtils.onEvent(this, R.string.td_goods_detail_select_size);
                    mGoodSpecSelectionLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.goods_comment_layout:
            case R.id.rl_comment_info_7_50:
                RecordUtils.onEvent(this, R.string.td_goods_detail_comment);
                lookGoodsComments();
                break;
            case R.id.iv_collect:
                // isFastDoubleClick stops a quick double tap from sending two collect requests.
                if (!AppUtils.isFastDoubleClick(1)) {
                    goodsCollect();
                }
                break;
            case R.id.right_img:
                RecordUtils.onEvent(this, R.string.td_goods_detail_share);
                handleShare();
                break;
            case R.id.ll_shop_detail:
                RecordUtils.onEvent(this, R.string.td_goods_detail_shop_info);
                startShopDetailActivity();
                break;
            case R.id.ll_call_phone:
                RecordUtils.onEvent(this, R.string.td_goods_detail_call_phone);
                // When permissionSet reports true, the permission screen opens first, and
                // onActivityResult dials once access is granted. Otherwise the dialog opens at
                // once.
                if (checkPermission.permissionSet(Manifest.permission.CALL_PHONE)) {
                    startCallPermissionActivity();
                } else {
                    callShopPhone();
                }
                break;
            case R.id.btn_buy:
                LogUtils.d("goods_type=" + goods_type);
                handleBuyBtnEvent();
                break;
            case R.id.tv_more_shop:
                RecordUtils.onEvent(this, R.string.td_goods_detail_look_allshops);
                lookAllShop();

                break;
            case R.id.tv_more_details:
                RecordUtils.onEvent(this, R.string.td_goods_detail_look_description);
                lookGoodsDescription();
                break;
            case R.id.tv_look_comment:
                lookGoodsComments();
                break;
        }

    }

    /**
     * Builds the share title from whichever goods object exists, with later sources overwriting
     * earlier ones: the detail, then the normal, food and movie list items. The title is the short
     * title's bracket tag plus the full title.
     */
    public void handleShare() {

        String shareTitle = "";
        if (mGoodsDetail != null) {
            mGoodsId = mGoodsDetail.getGoods_id();
            String detailShortTitle = mGoodsDetail.getShort_title();
            // The bracket tag is the short title up to and including the first "】". "【Hot】Noodles"
            // with title "Beef noodles" gives "【Hot】Beef noodles". Without "】", indexOf returns -1
            // and substring(0, 0) is empty.
            shareTitle = (TextUtils.isEmpty(detailShortTitle) ? "" : detailShortTitle.substring(0, detailShortTitle.indexOf('】') + 1)) + mGoodsDetail.getTitle();
        }
        if (mNormalGoods != null) {
            mGoodsId = mNormalGoods.getGoods_id();
            String shortTitle = mNormalGoods.getShort_title();
            if (!TextUtils.isEmpty(shortTitle)) {
                shareTitle = shortTitle.substring(0, shortTitle.indexOf("】") + 1);
                shareTitle = shareTitle + (TextUtils.isEmpty(mNormalGoods.getTitle()) ? "" : mNormalGoods.getTitle());
            }
        }
        if (mFoodGoods != null) {
            mGoodsId = mFoodGoods.getGoods_id();
            String shortTitle = mFoodGoods.getShort_title();
            if (!TextUtils.isEmpty(shortTitle)) {
                shareTitle = shortTitle.substring(0, shortTitle.indexOf("】") + 1);
                shareTitle = shareTitle + (TextUtils.isEmpty(mFoodGoods.getTitle()) ? "" : mFoodGoods.getTitle());
            }
        }

        if (mMovieGoods != null) {
            mGoodsId = mMovieGoods.getGoods_id();
            String shortTitle = mMovieGoods.getShort_title();
            if (!TextUtils.isEmpty(shortTitle)) {
                shareTitle = shortTitle.substring(0, shortTitle.indexOf("】") + 1);
                shareTitle = shareTitle + (TextUtils.isEmpty(mMovieGoods.getTitle()) ? "" : mMovieGoods.getTitle());
            }
        }

        String url = "http://m.shop.example/detail.php?id="+mGoodsId;
        // Global flag set before opening the share widget. The widget is anchored to the root
        // layout and gets the big image and goods id.
        ConstantValues.SHARE_FROM = "native";
        final String shareContent = "#示例商城#今日团购:" + (TextUtils.isEmpty(shareTitle) ? "" : shareTitle) + " " + url;
        ShareWidgetUtils shareWidgetUtils = new ShareWidgetUtils(this, mParentLayout);
        shareWidgetUtils.openSmsShare(shareContent,bigImageUrl,
                url, mGoodsId, shareTitle);

    }

    /**
     * Single buy entry for the bottom button, the hotel book buttons, spec confirm and resume
     * after login. Lottery and type "2" require a login token first. Other types go straight to
     * check-buy without checking for a token. Nothing happens while goods_type or mGoodsId is
     * missing.
     */
    private void handleBuyBtnEvent() {
        if (!AppUtils.isNetworkAvailable(this)) {
            ShowMessage.showToast(this, getString(R.string.network_not_available));
        } else {
            String token = mSession.getToken();
            // A show type from a response wins over the goods_type taken from the intent.
            if (!Tools.isNull(mGoodsShowType)) {
                goods_type = mGoodsShowType;
                LogUtils.d("handleBuyBtnEvent goods_type" + goods_type);
            }
            if (!Tools.isNull(goods_type) && !TextUtils.isEmpty(mGoodsId)) {
                if ("3".equals(goods_type)) {
                    RecordUtils.onEvent(this, R.string.td_goods_detail_buy_btn);
                    if (!Tools.isNull(token)) {
                        ShowProgressDialog.ShowProgressOn(this, null, "");
                        // The button stays disabled until a response arrives. onError turns it
                        // back on, and mHandlerBuyBtn does so two seconds after a submit screen
                        // opens.
                        setBuyBtnStatus(false);
                        String mobile = mSession.getUser_contact();
                        handleLottery(mobile);
                    } else {
                        launchLoginActivity(goods_type, GOODS_BUY);
                    }
                } else if ("2".equals(goods_type)) {
                    RecordUtils.onEvent(this, R.string.td_goods_detail_buy_btn);
                    if (!Tools.isNull(token)) {
                        ShowProgressDialog.ShowProgressOn(this, null, "");
                        // Type "2" keeps the button enabled, because its check-buy result may only
                        // open the spec panel and return.
                        setBuyBtnStatus(true);
                        checkBuy(null);
                    } else {
                        launchLoginActivity(goods_type, GOODS_BUY);
                    }
                } else {
                    RecordUtils.onEvent(this, R.string.td_goods_detail_buy_btn);
                    ShowProgressDialog.ShowProgressOn(this, null, "");
                    setBuyBtnStatus(false);
                    checkBuy(null);
                }
            }
        }
    }

    /**
     * Joins with the session uid, or an empty string when there is none, and the given phone. With
     * no phone, the bind-phone screen opens, and its result comes back through onActivityResult to
     * the call below.
     */
    private void handleLottery(String phone) {
        if (!AppUtils.isNetworkAvailable(this)) {
            ShowMessage.showToast(this, getString(R.string.network_not_available));
        } else {
            String uid;
            if (TextUtils.isEmpty(mSession.getUid())) {
                uid = "";
            } else {
                uid = mSession.getUid();
            }
            if (TextUtils.isEmpty(phone)) {
                bindPhoneNumber();
            } else {
                AppApi.joinLottery(this, this, mGoodsId, uid, phone);
            }
        }


    }

    /**
     * The bind-phone screen is told it came from this screen. It is expected to return the number
     * under "phone".
     */
    private void bindPhoneNumber() {
        Intent intent = new Intent(this, BindNumberOfNewAccountActivity.class);
        intent.putExtra(EXTRA_FROM, EXTRA_FROM_GOODS_DETAIL);
        startActivityForResult(intent, REQUEST_CODE_BIND_PHONE);
    }


    /**
     * Lottery goods always use LOTTERY_REQUEST_CODE. Other types use the given request code and
     * add a FLAG_* extra only for GOODS_BUY or RESULT_BUY_TOGETHER_CODE.
     */
    private void launchLoginActivity(String goodsType, int requestCode) {

        if ("3".equals(goodsType)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra(EXTRA_FROM, FLAG_GOODS_LOTTERY);
            startActivityForResult(intent, LOTTERY_REQUEST_CODE);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            if (requestCode == GOODS_BUY) {
                intent.putExtra(EXTRA_FROM, FLAG_BUY_RIGHT_NOW);
            } else if (requestCode == RESULT_BUY_TOGETHER_CODE) {
                intent.putExtra(EXTRA_FROM, FLAG_BUY_GROUP);
            }
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Sets enabled and clickable together. A null button before initBuyLayout is ignored.
     */
    private void setBuyBtnStatus(boolean click) {
        if (mBtnBuy != null) {
            mBtnBuy.setEnabled(click);
            mBtnBuy.setClickable(click);
        }
    }

    /**
     * Builds the pre-purchase check request with the city, the uid when logged in, and the goods
     * id. Hotel show types add booking fields from their calendar views. The answer comes back as
     * GOODS_DETAIL_CHECK_BUY_JSON.
     */
    private void checkBuy(GoodsDetail outher) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", mSession.getCity_id());
        if (!TextUtils.isEmpty(mSession.getUid())) {
            params.put("uid", mSession.getUid());
        }

        // A together-buy partner is sent as a comma-joined id, for example "101,205". With
        // mGoodsId null, no goods_id is sent.
        if (mGoodsId != null && outher != null) {
            String goodsId = mGoodsId + "," + outher.getGoods_id();
            params.put("goods_id", goodsId);
        } else if (mGoodsId != null && (outher == null)) {
            String goodsId = mGoodsId;
            params.put("goods_id", goodsId);
        }

        // Show type "20" always sends is_submit, and sends dates once at least two calendar days
        // are chosen.
        if (mGoodsDetail != null && "20".equals(mGoodsDetail.getGoods_show_type()) && hotelMarkView != null) {
            List<TuJiaDailyPrice> selectDailyList = hotelMarkView.getSelectDailyList();
            params.put("is_submit", 1);
            // The selection includes the check-out day. Choosing days 5 to 7 gives three entries,
            // so check-in is day 5 and check-out is day 7.
            if (selectDailyList != null && selectDailyList.size() > 1) {
                params.put("check_in_date", selectDailyList.get(0).getDate());
                params.put("check_out_date", selectDailyList.get(selectDailyList.size() - 1).getDate());
            }
        }
        // Show type "21" adds the rate plan ids from the view's price list to the same date
        // fields.
        if (mGoodsDetail!=null&&"21".equals(mGoodsDetail.getGoods_show_type())&& hotelYiLongView!=null){
            List<ELongPriceItem> selectDailyList = hotelYiLongView.getSelectDailyList();
            ELongPriceList eLongPriceList = hotelYiLongView.geteLongPriceList();
            params.put("is_submit", 1);
            if (selectDailyList!=null&& selectDailyList.size()>1){
                params.put("check_in_date", selectDailyList.get(0).getDate());
                params.put("check_out_date", selectDailyList.get(selectDailyList.size()-1).getDate());
                params.put("HotelId", eLongPriceList.getRatePlan().getHotelId());
                params.put("HotelCode", eLongPriceList.getRatePlan().getHotelCode());
                params.put("RoomTypeId", eLongPriceList.getRatePlan().getRoomTypeId());
                params.put("RatePlanId", eLongPriceList.getRatePlan().getRatePlanId());

            }
        }
        AppApi.checkBuy(mContext, this, params);
    }

    /**
     * Reads the nearest shop id from the refresh response and opens the branch list for this
     * goods.
     */
    private void lookAllShop() {
        String shopId = mGoodsDetailRefresh.getSp_info().getNearest_shop().getSp_id();
        Intent intent = new Intent(this, BranchListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", mGoodsId);
        bundle.putString("sp_id", shopId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The dialog opens only when the nearest shop has both a name and a phone.
     */
    private void callShopPhone() {
        String shopName = "";
        String shopPhone = "";
        if (mGoodsDetailRefresh.getSp_info() != null && mGoodsDetailRefresh.getSp_info().getNearest_shop() != null) {
            if (mGoodsDetailRefresh.getSp_info().getNearest_shop().getSp_name() != null) {
                shopName = mGoodsDetailRefresh.getSp_info().getNearest_shop().getSp_name();
            }
            if (mGoodsDetailRefresh.getSp_info().getNearest_shop().getSp_phone() != null) {
                shopPhone = mGoodsDetailRefresh.getSp_info().getNearest_shop().getSp_phone();
            }
        }

        if (!TextUtils.isEmpty(shopPhone) && !TextUtils.isEmpty(shopName)) {
            // The phone field may list several numbers separated by an ASCII comma, "、" or "，".
            // "123,456、789" becomes three entries in the picker dialog.
            String[] mPhones = shopPhone.replaceAll(",", "|").replaceAll("、", "|").replaceAll("，", "|").split("\\|");
            if (mPhones != null && mPhones.length > 0) {
                new PhoneDialogMuti(this, Arrays.asList(mPhones)).show();
            } else {
                ShowMessage.showToast(this, "该商家没有电话信息");
            }
        }
    }


    /**
     * Cinema goods open the cinema page instead. Other goods pass the refresh shop info, the
     * nearest shop name and the hotel offers to the branch detail.
     */
    private void startShopDetailActivity() {

        if (!TextUtils.isEmpty(mGoodsDetail.getCinema_id())) {
            jumpToCinemaDetailActivity(mGoodsDetail.getCinema_id());
        } else {
            Intent intent = new Intent(this, BranchDetailActivity.class);
            ArrayList<HotelOffer> hotelOffers = (ArrayList<HotelOffer>) mGoodsDetail.getHotel_offer();
            intent.putExtra("extra_from", "extra_from_goodsdetail");
            intent.putExtra("sp_info", mGoodsDetailRefresh.getSp_info());
            if (mGoodsDetailRefresh.getSp_info() != null && mGoodsDetailRefresh.getSp_info().getNearest_shop() != null)
                intent.putExtra("shop_name", mGoodsDetailRefresh.getSp_info().getNearest_shop().getSp_name());
            intent.putExtra("hotel_offers", hotelOffers);
            intent.putExtra("goods_id", mGoodsId);
            startActivity(intent);
        }

    }


    /**
     * With cinemaType "0" the cinema detail opens. Any other value just closes this screen, and an
     * empty id does nothing.
     */
    private void jumpToCinemaDetailActivity(String cinemaId) {
        if (!TextUtils.isEmpty(cinemaId)) {
            if (cinemaType.equals("0")) {
                Intent intent = new Intent(this, CinemaDetailActivity.class);
                intent.putExtra("FROM_WHERE", "MOVIE_BUY_TIKET");
                intent.putExtra("moveName", "影院详情");
                intent.putExtra("cinemaId", cinemaId);
                intent.putExtra("topType", "1");
                intent.putExtra("BUYTYPE", "1");
                startActivity(intent);
            } else {
                finish();
            }

        }
    }

    private void lookGoodsComments() {
        Intent intent = new Intent(this, CommentListActivity_7_50.class);
        intent.putExtra("goods_id", mGoodsId);
        startActivity(intent);
    }

    /**
     * Without a token, the login screen opens with RESULT_GOODS_COLLECT_CODE. Once a detail
     * exists, the call toggles on mCollectionBln, which the add and cancel responses then update.
     */
    private void goodsCollect() {
        if (!AppUtils.isNetworkAvailable(this)) {
            ShowMessage.showToast(this, getString(R.string.network_not_available));
        } else {
            if (TextUtils.isEmpty(mSession.getToken())) {
                startActivityForResult(new Intent(this, LoginActivity.class).putExtra(EXTRA_FROM, FLAG_GOODS_COLLECT), RESULT_GOODS_COLLECT_CODE);
            } else if (mGoodsDetail != null) {
                if (mCollectionBln) {
                    cancelCollection();
                } else {
                    addCollection();
                }
            }
        }
    }

    private void setCollectionStatus() {
        if (mCollectionBln) {
            mCollectIv.setImageResource(R.drawable.icon_collected_black);
        } else {
            mCollectIv.setImageResource(R.drawable.icon_uncollect_black);
        }
    }

    /**
     * The icon changes only in the success handler, so it stays unchanged while the request is
     * pending or if it fails.
     */
    private void addCollection() {
        if (!AppUtils.isNetworkAvailable(this)) {
            ShowMessage.showToast(this, getString(R.string.network_not_available));
        } else {
            RecordUtils.onEvent(this, R.string.td_goods_detail_collect);
            AppApi.addCollection(this, this, mGoodsId, mSession.getUid());
        }
    }

    private void cancelCollection() {
        if (!AppUtils.isNetworkAvailable(this)) {
            ShowMessage.showToast(this, getString(R.string.network_not_available));
        } else {
            RecordUtils.onEvent(this, R.string.td_goods_detail_cancel_collect);
            AppApi.cancelCollection(this, this, mGoodsId, mSession.getUid());
        }
    }

    /**
     * When the user joined the lottery, the joined flag is copied into the detail before handing
     * it over. Type "2" also passes the chosen sub-goods.
     */
    private void lookGoodsDescription() {
        RecordUtils.onEvent(this, R.string.td_goods_detail_look_description);
        Intent intent = new Intent(this, GoodsDescriptionActivity.class);
        if ("1".equals(mIsLottery) && (mGoodsDetail != null)) {
            mGoodsDetail.setIf_join("1");
        }
        intent.putExtra(EXTRA_GOODS_DETAIL, mGoodsDetail);
        intent.putExtra(EXTRA_GOODS_REFRESH, mGoodsDetailRefresh);
        if ("2".equals(goods_type))
            intent.putExtra("selected_good", new SubGoodSelectInfo(mGoodsId, mSubGood));
        startActivityForResult(intent, GOODSDESCRPTION_REQUEST_CODE);
    }

    private List<WelroLioImageParcel> mImageUrls;

    /**
     * Builds a new parcel list and opens the gallery at the current banner page.
     */
    private void handleBigImageClick() {

        if (mGoodsDetail != null && mGoodsDetail.getDetail_imags() != null && mGoodsDetail.getDetail_imags().size() > 0) {
            List<String> detail_imgs = mGoodsDetail.getDetail_imags();
            List<WelroLioImageParcel> imageParcels = new ArrayList<WelroLioImageParcel>();
            for (String url : detail_imgs) {
                WelroLioImageParcel parcel = new WelroLioImageParcel();
                parcel.setUrl(url);
                imageParcels.add(parcel);
            }
            Intent intent = new Intent(this, ImageGallerActivity.class);
            intent.putParcelableArrayListExtra("imageUrls", (ArrayList<? extends Parcelable>) imageParcels);
            intent.putExtra("product", mGoodsDetail.getProduct());
            intent.putExtra("position", mImageViewPager.getCurrentItem());
            startActivity(intent);
        }
    }

    /**
     * Stops the loading animation and the refresh indicator even when the payload is not a
     * GoodsDetail. renderGeneralInfo sets goods_type and the show type before
     * renderByGoodsShowType dispatches.
     */
    private void handleGoodsDetail(Object obj) {
        closeLoadingAnimation();// 关闭动画
        mPullToRefreshView.onRefreshComplete();
        if (obj != null && obj instanceof GoodsDetail) {
            mGoodsDetail = (GoodsDetail) obj;
            loadDataLayout.setVisibility(View.VISIBLE);
            renderGeneralInfo(mGoodsDetail);
            // The collected flag comes from the detail, and the icon follows it at once.
            mCollectionBln = "1".equals(mGoodsDetail.getIs_collected());
            setCollectionStatus();
            renderByGoodsShowType(mGoodsDetail);
        }
    }

    /**
     * One response fills both the "other offers" list and the "looks" list.
     */
    private void handleOtherGoodsList(Object obj) {
        if (obj instanceof GoodsSimilar) {
            GoodsSimilar goodsSimilar = (GoodsSimilar) obj;
            renderOtherGoods(goodsSimilar.getOther_list());
            renderLooksGoods(goodsSimilar.getLooks_list());
        }
    }

    private void handleAddCollection(Object obj) {
        if (obj instanceof CollectionInfo) {
            CollectionInfo collectionInfo = (CollectionInfo) obj;
            String msg = collectionInfo.getMsg();
            ShowMessage.showToast(this, msg);
            mCollectionBln = true;
            setCollectionStatus();
        }
    }

    private void handleCancelCollection(Object obj) {
        if (obj instanceof CollectionInfo) {
            CollectionInfo collectionInfo = (CollectionInfo) obj;
            String msg = collectionInfo.getMsg();
            ShowMessage.showToast(this, msg);
            mCollectionBln = false;
            setCollectionStatus();
        }
    }

    /**
     * Code 1006 clears the user session and reloads through handleIntent, skipping the error
     * layout. Other server errors toast their message, and a "3001" status shows the timeout text.
     */
    private void handleGoodsDetailFailure(Object statusCode) {
        mPullToRefreshView.onRefreshComplete();
        if (statusCode instanceof ResponseErrorMessage) {
            ResponseErrorMessage message = (ResponseErrorMessage) statusCode;
            int code = message.getCode();
            if (1006 == code) {
                mSession.clearUserData();
                handleIntent();
                return;
            } else {
                ShowMessage.ShowToast(this, ((ResponseErrorMessage) statusCode)
                        .getMessage());
            }
        } else if ("3001".equals(statusCode)) {
            ShowMessage.showToast(this,
                    getString(R.string.network_error_timeout));
        }

        handleGoodsDetailError();
    }

    // 去掉最早可预订时间之前的日期
    private void handleTjJiaPrice(TuJiaPriceResponse tuJiaPrice) {
        // Removes leading days that fall before now plus the minimum booking hours, rounded down
        // to midnight. With 30 hours at 20:00, the cutoff is 02:00 two days on, which becomes that
        // day's midnight, so today and tomorrow are removed.
        if (tuJiaPrice != null) {
            TuJiaRatePlan ratePlan = tuJiaPrice.getRateplan();
            List<TuJiaDailyPrice> dailyList = tuJiaPrice.getDaily_list();
            int minBookingHours = 0;
            if (ratePlan != null) {
                minBookingHours = ratePlan.getMinBookingHours();
            }
            // With no rate plan or zero minimum hours, the list is passed on untouched.
            if (dailyList != null && minBookingHours > 0) {
                SimpleDateFormat priceDailyformat = new SimpleDateFormat("yyyy-MM-dd");
                int size = dailyList.size();
                int startIndex = -1;
                for (int i = 0; i < size; i++) {
                    TuJiaDailyPrice dailyPrice = dailyList.get(i);
                    try {
                        Date date = priceDailyformat.parse(dailyPrice.getDate());
                        if (date != null) {
                            Calendar startYear = Calendar.getInstance();
                            startYear.add(Calendar.HOUR_OF_DAY, minBookingHours);
                            setMidnight(startYear);
                            // The scan stops at the first day on or after the cutoff, so only the
                            // leading run is removed. A date that fails to parse is logged and
                            // skipped.
                            if (!date.before(startYear.getTime())) {
                                break;
                            }
                            startIndex = i;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Removes from the highest index down so the lower indexes stay valid: startIndex
                // 2 removes 2, then 1, then 0.
                for (; startIndex >= 0; startIndex--) {
                    dailyList.remove(startIndex);
                }
            }
            hotelMarkView.setDailyPrice(tuJiaPrice);
        }
    }

    // 去掉最早可预订时间之前的日期
    private void handleElongPrice(ELongPriceList eLongPriceList) {
        // Same trimming as handleTjJiaPrice, driven by the rate plan's getMinDays value, and the
        // result goes to the show type "21" view.
        if (eLongPriceList != null) {
            ELongRatePlan ratePlan = eLongPriceList.getRatePlan();
            List<ELongPriceItem> dailyList = eLongPriceList.getDatePrice();
            int minBookingHours = 0;
            if (ratePlan != null) {
                minBookingHours = ratePlan.getMinDays();
            }
            if (dailyList != null && minBookingHours > 0) {
                SimpleDateFormat priceDailyformat = new SimpleDateFormat("yyyy-MM-dd");
                int size = dailyList.size();
                int startIndex = -1;
                for (int i = 0; i < size; i++) {
                    ELongPriceItem eLongPriceItem = dailyList.get(i);
                    try {
                        Date date = priceDailyformat.parse(eLongPriceItem.getDate());
                        if (date != null) {
                            Calendar startYear = Calendar.getInstance();
                            startYear.add(Calendar.HOUR_OF_DAY, minBookingHours);
                            setMidnight(startYear);
                            if (!date.before(startYear.getTime())) {
                                break;
                            }
                            startIndex = i;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                for (; startIndex >= 0; startIndex--) {
                    dailyList.remove(startIndex);
                }
            }
            hotelYiLongView.setDailyPrice(eLongPriceList);
        }
    }

    /**
     * Clears the time of day in place and keeps the date. HOUR_OF_DAY is used so afternoon times
     * also drop to 00:00.
     */
    static void setMidnight(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Branches on resultCode, not requestCode, so the branch follows the code the child screen
     * returned. The request constants double as result codes. Afterwards the buy button is
     * recomputed from the refresh response unless the lottery is already joined.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes any progress dialog left open by the flow that launched the child screen.
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        // 3: call permission screen, result 0: permission granted
        if (requestCode == 3 && resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
            callShopPhone();
        }
        // The early returns below skip the final button refresh when there is still no token.
        switch (resultCode) {
            // After login for collecting, a missing token returns early. With a token the switch
            // just breaks, so no collect request is sent here.
            case RESULT_GOODS_COLLECT_CODE:
                if (TextUtils.isEmpty(mSession.getToken())) {
                    return;
                }
                break;
            // Login for buying succeeded, so the purchase continues.
            case RESULT_BUY_RIGHT_NOW:
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    handleBuyBtnEvent();
                } else {
                    return;
                }
                break;
            // The bind-phone result carries the number under "phone", which goes straight to the
            // join request.
            case REQUEST_CODE_BIND_PHONE:
                String phone = data.getStringExtra("phone");
                handleLottery(phone);
                break;
            case LOTTERY_REQUEST_CODE:
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    handleBuyBtnEvent();
                } else {
                    return;
                }
                break;
            // The description, lottery detail and lottery result screens all return this code, and
            // it marks the lottery as joined.
            case GOODSDESCRPTION_REQUEST_CODE:
                setBuyBtnHadLottery();
                break;
            // Resumes the together-buy with the partner saved in onTogetherBuyClick before the
            // login round trip.
            case RESULT_BUY_TOGETHER_CODE:
                if (ShowProgressDialog.isDialogShowing()) {
                    ShowProgressDialog.ShowProgressOff();
                }
                startTogetherBuy(mGoodsDetail, mTogetherGoods);
                break;
            default:
                break;
        }
        // The button is recomputed only when the lottery is not joined, so a joined lottery keeps
        // its greyed label.
        if (!"1".equals(mIsLottery)) {
            setBuyButtonStatus(mGoodsDetailRefresh);
        }
    }

    /**
     * Marks the lottery as joined and greys out the button. A null button changes nothing,
     * including the flag.
     */
    public void setBuyBtnHadLottery() {
        if (mBtnBuy != null) {
            mIsLottery = "1";
            mBtnBuy.setText("已参与");
            mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn_grey);
            mBtnBuy.setEnabled(false);
        }
    }

    /**
     * Stores the refresh response that later price, shop and button code read. Hotel show types
     * only pass it to their calendar view. Others fill the info badges, shop block and buy button,
     * then switch between the shopping layout for type "2" and the default layout.
     */
    private void handleGoodsDetailRefresh(Object obj) {
        if (obj instanceof GoodsDetailRefresh) {
            mGoodsDetailRefresh = (GoodsDetailRefresh) obj;
            mGoodsType = mGoodsDetailRefresh.getGoods_type();
            mGoodsShowType = mGoodsDetailRefresh.getGoods_show_type();
            if ("20".equals(mGoodsDetailRefresh.getGoods_show_type())) {
                hotelMarkView.refreshView(mGoodsDetailRefresh);
            } else if ("21".equals(mGoodsDetailRefresh.getGoods_show_type())) {
                hotelYiLongView.refreshView(mGoodsDetailRefresh);
            } else {
                renderGoodsInfo(mGoodsDetailRefresh);
                renderShopInfo(mGoodsDetailRefresh);
                renderBuyBtnStatus(mGoodsDetailRefresh);
                // Type "2" shows the shopping description, price row and append info. Other types
                // show the plain description and hide the size selector.
                if ("2".equals(mGoodsType)) {
                    mGoodsDescTv.setVisibility(View.GONE);
                    mShoppingGoodDescTv.setVisibility(View.VISIBLE);
                    mShoppingGoodPriceRl.setVisibility(View.VISIBLE);
                    mAppendInfoTv.setVisibility(View.VISIBLE);
                    mOrderDetailTitleTv.setText("商品信息");
                } else {
                    mGoodsDescTv.setVisibility(View.VISIBLE);
                    mShoppingGoodDescTv.setVisibility(View.GONE);
                    mShoppingGoodPriceRl.setVisibility(View.GONE);
                    mAppendInfoTv.setVisibility(View.GONE);
                    mSelectGoodSizeRl.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Fills the info or lottery row from the refresh response and stores the tips, the day count
     * and leftTime for the countdowns.
     */
    private void renderGoodsInfo(GoodsDetailRefresh goods) {
        mNormalGoodsInfo.setVisibility(View.VISIBLE);
        String time_refund = goods.getTime_refund();
        String seven_refund = goods.getSeven_refund();
        sp_tips = goods.getSp_tips();
        goods_tips = goods.getGoods_tips();
        renderReminder(sp_tips,goods_tips);

        String left_time = goods.getLeft_time();

        String bought = goods.getBought();
        String goodsType = goods.getGoods_show_type();
        int days = 0;
        // left_time is in seconds: 90000 / 86400 = 1 day. A null or non-digit value becomes "0".
        if (left_time != null && TextUtils.isDigitsOnly(left_time)) {
            days = Integer.valueOf(left_time) / (24 * 60 * 60);
        } else {
            left_time = "0";
        }
        // Seeds the shared counter that the ClassCut thread decrements for lottery goods.
        leftTime = Integer.parseInt(left_time);
        if (!"3".equals(goods.getGoods_show_type())) {
            renderNormalGoodsInfo(days, time_refund, seven_refund, left_time, bought, goodsType);
        } else {
            renderLotteryGoodsInfo(left_time, bought, days);

        }
    }

    /**
     * 渲染 需知提醒 和 商家提醒
     */
    private void renderReminder(String spTips,String goodsTips) {
        if(TextUtils.isEmpty(spTips)){
            mTvGoodsInfoProvider.setVisibility(View.GONE);
        } else {
            mTvGoodsInfoProvider.setVisibility(View.VISIBLE);
            mTvGoodsInfoProvider.setText(spTips);
        }

        if (TextUtils.isEmpty(goodsTips)){
            mTvGoodsInfoReminder.setVisibility(View.GONE);
        } else {
            mTvGoodsInfoReminder.setVisibility(View.VISIBLE);
            // The first five characters are coloured. Math.min colours the whole text when it is
            // shorter than five.
            SpannableStringBuilder builder = new SpannableStringBuilder(goodsTips);
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(getResources().getColor(R.color.yellow_goods_detail_price_view));
            builder.setSpan(yellowSpan,0,Math.min(5, builder.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvGoodsInfoReminder.setText(builder);
        }
    }

    /**
     * Shows the lottery count and time, thickens the divider, and starts the per-second countdown
     * when time remains.
     */
    public void renderLotteryGoodsInfo(String left_time, String bought, int days) {
        mCommentLayout.setVisibility(View.GONE);
        //抽奖的时候
        mLotteryBoughtCountTv.setVisibility(View.VISIBLE);
        mLotteryLeftTimeTv.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mGoodsInfoLine.getLayoutParams();
        // The divider becomes 10 dp tall.
        layoutParams.height = DensityUtil.dip2px(this, 10);
        mGoodsInfoLine.setLayoutParams(layoutParams);
        if (mGoodsDetail != null) {
            String if_join = mGoodsDetail.getIf_join();
            if ("1".equals(if_join)) {
            }
        }
        mLotteryLeftTimeTv.setText(DateUtil.formatTime(Integer.valueOf(left_time)));

        // Only a positive time starts the countdown thread. Zero keeps the formatted 0 text.
        if (Integer.valueOf(left_time) > 0) {
            startLeftTimer(left_time);
        }
        mLotteryBoughtCountTv.setText(StringFormatUtil.getPersonStrS(bought));


    }

    /**
     * Returns early unless there is shop info, an sp_id, a nearest shop and a count. A count that
     * will not parse stays -1 and the block is skipped.
     */
    private void renderShopInfo(GoodsDetailRefresh goods) {
        if (goods != null) {
            ShopInfo sp_info = goods.getSp_info();
            String spId = goods.getSp_id();
            if (sp_info == null || TextUtils.isEmpty(spId))
                return;
            NearestShop nearestShop = sp_info.getNearest_shop();
            if (nearestShop == null || TextUtils.isEmpty(sp_info.getCount())) {
                return;
            }
            int shopCount = -1;
            try {
                shopCount = Integer.parseInt(sp_info.getCount());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (shopCount > 0) {
                mShopInfoLayout.setVisibility(View.VISIBLE);
                String distance = sp_info.getNearest_distance();

                String shopName = nearestShop.getSp_name();
                String shopAddress = nearestShop.getSp_address();
                shopOurs = nearestShop.getSp_hours();
                Double dis = 0.0;
                if (!TextUtils.isEmpty(distance)) {
                    try {
                        // Distance arrives in metres and is converted to km. An empty value stays
                        // 0.0, and a value that will not parse becomes -1.
                        dis = Double.valueOf(distance) / 1000;
                    } catch (Exception e) {
                        dis = -1.0;
                    }
                }

                // "1530" becomes 1.53, shown as "1.5km". "820" becomes 0.82, shown as "820m".
                // Above 99 km shows ">99km", and -1 shows "未知".
                if (dis > 99) {
                    mTvShopDistance.setText(">99km");
                } else if (dis >= 1) {
                    DecimalFormat df = new DecimalFormat("#.#");
                    distance = df.format(dis);
                    mTvShopDistance.setText(distance + "km");
                } else if (dis >= 0) {
                    DecimalFormat df = new DecimalFormat("#.#");
                    distance = df.format(dis * 1000);
                    mTvShopDistance.setText(distance + "m");
                } else {
                    mTvShopDistance.setText("未知");
                }

                if (shopCount > 1) {
                    mTvMoreShop.setVisibility(View.VISIBLE);
                    mTvMoreShop.setText(shopCount + "家门店");
                } else {
                    mTvMoreShop.setVisibility(View.GONE);
                }
                String city_id = mSession.getCity_id();
                String location_city_id = mSession.getLocation_city_id();

                // The "nearest" badge shows only when the browsing city is the located city, there
                // are several shops, the nearest is under 99 km, and the goods' own shop is that
                // nearest one.
                if (city_id.equals(location_city_id) && shopCount > 1 && dis < 99 && spId.equals(nearestShop.getSp_id())) {

                    mNeareastShopIcon.setVisibility(View.VISIBLE);
                    mNearByShopDivider.setVisibility(View.VISIBLE);
                } else {
                    mNeareastShopIcon.setVisibility(View.GONE);
                    mNearByShopDivider.setVisibility(View.INVISIBLE);
                }

                if (shopOurs != null && distance != null) {
                    mShopDistanceLayout.setVisibility(View.VISIBLE);
                }
                // The distance row is hidden whenever the distance text itself is hidden.
                if (mTvShopDistance.getVisibility() == View.INVISIBLE || mTvShopDistance.getVisibility() == View.GONE) {
                    mShopDistanceLayout.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(shopName)) {
                    shopName = "暂无商家名称";
                }
                ((TextView) findViewById(R.id.tv_shop_name)).setText(shopName);
                if (!TextUtils.isEmpty(shopAddress)) {
                    mTvShopAddress.setText(shopAddress);
                } else {
                    mTvShopAddress.setText("地址：商家暂无地址信息");
                }
                if (!TextUtils.isEmpty(shopOurs)) {
                    mGoodsTime.setText("营业时间：" + shopOurs);
                } else {
                    mGoodsTime.setText("营业时间：商家暂无营业时间信息");
                }

                List<ShopScoreInfo> xifen = sp_info.getXifen();
                ShopScoreInfo info1, info2, info3;
                // Up to three score slots are filled from the first three entries. A missing name
                // or a "0" score hides that slot, and any entries past the third are ignored.
                if (xifen != null && xifen.size() > 0) {
                    for (int i = 0; i < xifen.size(); i++) {
                        switch (i) {
                            case 0:
                                info1 = xifen.get(0);
                                if (info1 != null && !TextUtils.isEmpty(info1.getName()) && !"0".equals(info1.getScore())) {
                                    mFirstLabelTv.setText(info1.getName() + ":");
                                    mFirstValueTv.setText(info1.getScore() + "分");
                                    mFirstLabelTv.setVisibility(View.VISIBLE);
                                    mFirstValueTv.setVisibility(View.VISIBLE);
                                } else {
                                    mFirstLabelTv.setVisibility(View.GONE);
                                    mFirstValueTv.setVisibility(View.GONE);
                                }

                                break;
                            case 1:
                                info2 = xifen.get(1);
                                if (info2 != null && !TextUtils.isEmpty(info2.getName()) && !"0".equals(info2.getScore())) {
                                    mSecondLabelTv.setText(info2.getName() + ":");
                                    mSecondValueTv.setText(info2.getScore() + "分");
                                    mSecondLabelTv.setVisibility(View.VISIBLE);
                                    mSecondValueTv.setVisibility(View.VISIBLE);
                                } else {
                                    mSecondLabelTv.setVisibility(View.GONE);
                                    mSecondValueTv.setVisibility(View.GONE);
                                }

                                break;
                            case 2:

                                info3 = xifen.get(2);
                                if (info3 != null && !TextUtils.isEmpty(info3.getName()) && !"0".equals(info3.getScore())) {
                                    mThirdLabelTv.setText(info3.getName() + ":");
                                    mThirdValueTv.setText(info3.getScore() + "分");
                                    mThirdLabelTv.setVisibility(View.VISIBLE);
                                    mThirdValueTv.setVisibility(View.VISIBLE);
                                } else {
                                    mThirdLabelTv.setVisibility(View.GONE);
                                    mThirdValueTv.setVisibility(View.GONE);
                                }
                                info1 = xifen.get(0);
                                info2 = xifen.get(1);
                                if ("0".equals(info1.getScore()) && "0".equals(info2.getScore()) && "0".equals(info3.getScore())) {
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies left_time into the field that setBuyButtonStatus compares, and shows the button so
     * that method does not return early.
     */
    private void renderBuyBtnStatus(GoodsDetailRefresh goods) {
        if (goods != null && goods.getLeft_time() != null) {
            left_time = goods.getLeft_time();
        }
        if (goods != null) {
            mBtnBuy.setVisibility(View.VISIBLE);
        }
        setBuyButtonStatus(goods);
    }

    /**
     * A list result opens the submit screen with the order list. Anything else is shown as a
     * network error.
     */
    private void handleGetOrderInfo(Object obj) {
        if (obj instanceof List<?>) {
            @SuppressWarnings("unchecked")
            ArrayList<OrderInfo> listOrderInfo = (ArrayList<OrderInfo>) obj;
            launchModifySubmitOrder(listOrderInfo);
        } else {
            ShowMessage.showToast(this, "网络异常，请稍后重试");
        }

    }

    /**
     * Handles the check-buy answer. For type "2", an unchosen spec blocks checkout first.
     * Otherwise the response either leads to an order lookup or opens the submit screen directly.
     */
    private void handleGoodsCheckBuy(Object obj) {
        if ("2".equals(goods_type)) {
            // Type "2" with more than one spec and none chosen opens the spec panel, asks the user
            // to pick one, and stops.
            if (mSubGood == null && cukunMap != null && cukunMap.size() > 1 && mGoodSpecSelectionLayout != null) {
                mGoodSpecSelectionLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this, "请选择商品规格", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (obj instanceof CheckBuy) {

            checkBuy = (CheckBuy) obj;
            String tradeNo = checkBuy.getTrade_no();
            List<GoodsAttribute> goodsAttribute = checkBuy.getGoods_info();
            // A response with both a trade number and goods info fetches that order's details
            // before the submit screen opens. Otherwise the check result alone is enough.
            if (!TextUtils.isEmpty(tradeNo) && goodsAttribute != null) {
                getOrderInfo(tradeNo);
            } else {
                launchSubmitOrder(checkBuy);
            }
        } else {
            ShowMessage.showToast(this, "网络异常，请稍后重试");
        }
    }

    /**
     * Opens the submit screen with the fetched order list and the check-buy response.
     */
    private void launchModifySubmitOrder(ArrayList<OrderInfo> listOrderInfo) {
        // The button is turned back on two seconds later. Pending messages are removed first so
        // repeated launches do not stack unlocks.
        mHandlerBuyBtn.removeMessages(0);
        mHandlerBuyBtn.sendEmptyMessageDelayed(0, 2000);
        Intent intent = new Intent(this, SubmitOrderActivity.class);
        intent.putExtra("order_info_extra", listOrderInfo);
        intent.putExtra("check_buy_extra", checkBuy);
        intent.putExtra("fr", fr);
        intent.putExtra("bid", bid);
        if ("2".equals(goods_type))
            intent.putExtra("selected_good", new SubGoodSelectInfo(mGoodsId, mSubGood));

        // With exactly one order, its trade number is passed separately.
        if (listOrderInfo != null && listOrderInfo.size() == 1) {
            String trade_no = listOrderInfo.get(0).getTradeNo();
            intent.putExtra("trade_no_extra", trade_no);
        }
        RecordUtils.onEvent(mContext, R.string.td_submit_order);
        startActivity(intent);
    }

    /**
     * Opens the submit screen from the check-buy response, adding the activity id, the chosen
     * sub-goods or hotel booking data, and the branch shop when present.
     */
    private void launchSubmitOrder(CheckBuy checkBuy) {
        mHandlerBuyBtn.removeMessages(0);
        mHandlerBuyBtn.sendEmptyMessageDelayed(0, 2000);
        // Stays empty when there is no refresh response or no activity info.
        String activity_id = "";
        if (mGoodsDetailRefresh != null) {
            ActivityInfo activityInfo = mGoodsDetailRefresh.getActivity_info();
            if (activityInfo != null) {
                activity_id = activityInfo.getActivity_id();
            }

        }
        Intent intent = new Intent(this, SubmitOrderActivity.class);
        intent.putExtra("check_buy_extra", checkBuy);
        intent.putExtra("fr", fr);
        intent.putExtra("bid", bid);
        if ("2".equals(goods_type))
            intent.putExtra("selected_good", new SubGoodSelectInfo(mGoodsId, mSubGood));
        else if ("20".equals(mGoodsShowType)) {
            TujiaInfo info = new TujiaInfo();
            info.setHotleTitle(mGoodsDetail.getProduct());
            info.setHotleRoomType(mGoodsDetail.getUnit_type_name());
            List<TuJiaDailyPrice> selectDailyList = hotelMarkView.getSelectDailyList();
            if (selectDailyList != null && selectDailyList.size() > 1) {

                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    info.setCheckInDate(fmt.parse(selectDailyList.get(0).getDate()));
                    info.setCheckOutDate(fmt.parse(selectDailyList.get(selectDailyList.size() - 1).getDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                List<TuJiaDailyPrice> checkInDailyList = new ArrayList<TuJiaDailyPrice>();
                // The nightly list leaves out the check-out day: days 5, 6 and 7 give check-in 5,
                // check-out 7 and two nightly prices.
                for (int i = 0; i < selectDailyList.size() - 1; i++) {
                    checkInDailyList.add(selectDailyList.get(i));
                }
                info.setCheckInDetailList(checkInDailyList);
            }
            intent.putExtra("tuJiaData", info);
        } else if ("21".equals(mGoodsShowType)) {
            ELongPriceList eLongPriceList = hotelYiLongView.geteLongPriceList();
            ELongInfo info = new ELongInfo();
            info.setHotelName(mGoodsDetail.getTitle());
            info.setHotelRoomType(mGoodsDetail.getShort_title());
            info.setPrice(mGoodsDetail.getValue());
            info.setHotelId(eLongPriceList.getRatePlan().getHotelId());
            info.setHotelCode(eLongPriceList.getRatePlan().getHotelCode());
            info.setRatePlanId(eLongPriceList.getRatePlan().getRatePlanId());
            info.setRoomTypeName(mGoodsDetail.getUnit_type_name());
            info.setHotelNotice(mGoodsDetail.getHotel_notice());

            info.setRoomTypeId(eLongPriceList.getRatePlan().getRoomTypeId());
            info.setRoomPrice(mGoodsDetail.getPrice());
            info.setFd_id(mFdId);
            info.setFd_name(mGoodsDetail.getProduct());
            List<ELongPriceItem> selectDailyList = hotelYiLongView.getSelectDailyList();

            // The nightly list attached here is the view's older price list, not the selection,
            // and it is set only when at least two days are chosen.
            List<ELongPriceItem> eLongPriceItems = hotelYiLongView.geteLongPriceListOld();
            if (selectDailyList != null && selectDailyList.size() > 1) {

                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    info.setCheckInDate(fmt.parse(selectDailyList.get(0).getDate()));
                    info.setCheckOutDate(fmt.parse(selectDailyList.get(selectDailyList.size() - 1).getDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                info.setCheckInDetailList(eLongPriceItems);
            }
            intent.putExtra("ELongData", info);
        }

        intent.putExtra("activity_id", activity_id);
        // The branch shop is forwarded only when one came in through the "BranchShop" extra.
        if (mShopInfo != null)
            intent.putExtra("BRANCH_SHOP_INFO", mShopInfo);
        RecordUtils.onEvent(mContext, R.string.td_submit_order);
        startActivity(intent);

    }

    /**
     * Looks up the existing trade. The answer returns as GOODS_GET_ORDER_INFO_JSON and leads to
     * launchModifySubmitOrder.
     */
    private void getOrderInfo(String tradeNo) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("trade_no", tradeNo);
        params.put("uid", mSession.getUid());
        AppApi.getOrderInfo(mContext, this, params);
    }

    /**
     * Returns the smaller of two limits, and a value that will not parse counts as no limit. ("5",
     * "3") gives 3, ("abc", "3") gives 3, and two bad values give Integer.MAX_VALUE.
     */
    private int minValue(String maxPerUserStr, String userCanBoughtStr) {

        int maxPerUser = 0;
        try {
            maxPerUser = Integer.parseInt(maxPerUserStr);
        } catch (Exception e) {
            e.printStackTrace();
            maxPerUser = Integer.MAX_VALUE;
        }

        int userCanBought = 0;
        try {
            userCanBought = Integer.parseInt(userCanBoughtStr);
        } catch (Exception e) {
            e.printStackTrace();
            userCanBought = Integer.MAX_VALUE;
        }
        return maxPerUser <= userCanBought ? maxPerUser : userCanBought;
    }

    /**
     * Any message turns the buy button back on. It is used as a delayed unlock after a submit
     * screen opens.
     */
    protected Handler mHandlerBuyBtn = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            setBuyBtnStatus(true);
        }
    };

    /**
     * Builds the spec panel from the sub-goods response: price, thumbnail, key-to-inventory map
     * and option rows. It returns early without a detail or with zero inventory. The adapter and
     * its listener are created once, later calls reset the selection, and mSubGood is set at once
     * when there are zero or one specs.
     */
    private void showSelectGoodsSpecification(final GoodsSpecificationEntity info) {
        if (info == null || mGoodsDetail == null || info.getInventory() == 0)
            return;
        mGoodSpecSelectionLayout = (LinearLayout) findViewById(R.id.layout_good_spec_selection);
        ImageView subgoodsIv = (ImageView) findViewById(R.id.iv_subgoods_icon);
        ImageView closeIv = (ImageView) findViewById(R.id.iv_subgoods_close_icon);
        TextView price = (TextView) findViewById(R.id.tv_subgoods_price);
        final TextView kucun = (TextView) findViewById(R.id.tv_subgoods_kucun);
        ListView goodsSpecification = (ListView) findViewById(R.id.lv_goods_specification);
        final CustomEditText numCe = (CustomEditText) findViewById(R.id.ce_choice_goods_specification);
        final Button confirmBt = (Button) findViewById(R.id.bt_confirm);
        // Confirm stays disabled and the quantity stays at 1 until every spec row has a choice.
        confirmBt.setEnabled(false);
        numCe.setMinValue(1);
        numCe.setMaxValue(1);
        numCe.setInitValue(1);
        numCe.setOnClickButtonLister(plusMinusLister);
        if (mGoodsDetail.getPrice() != null)
            price.setText(StringFormatUtil.getPriceStr(CommonUtils.formatMoney(mGoodsDetail.getPrice())));
        String url = info.getImage();
        // Without a spec image, the first detail image whose width is "220" is used.
        if (TextUtils.isEmpty(url)) {
            List<Image> images = mGoodsDetail.getImages();
            if (images != null && images.size() > 0) {
                for (Image image : images) {
                    if (image != null) {
                        String width = image.getWidth();
                        if ("220".equals(width)) {
                            url = image.getImage();
                            break;
                        }
                    }
                }
            }
        }
        BitmapDisplayConfig smallGalleryConfig = new BitmapDisplayConfig();
        smallGalleryConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.movie_poster_gallery));
        smallGalleryConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.movie_poster_gallery));
        pictureUtils.display(subgoodsIv, url, smallGalleryConfig);
        /* 初始化商品规格key and value */
        cukunMap = new HashMap<String, SpecificationInfo>();
        List<Map<String, SpecificationInfo>> title_to_inventory = info.getTitle_to_inventory();
        cukunMap.clear();

        // Maps in the list are merged into one. A key repeated in a later map replaces the earlier
        // value.
        if (title_to_inventory != null) {
            for (Map<String, SpecificationInfo> map : title_to_inventory) {
                if (map != null) {
                    for (Map.Entry<String, SpecificationInfo> entry : map.entrySet()) {
                        cukunMap.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        List<SpecificationAdapterBean> mDataLists = new ArrayList<SpecificationAdapterBean>();
        List<List<String>> spec_list = info.getSpec_list();
        if (spec_list != null) {
            mDataLists.clear();
            for (List<String> list : spec_list) {
                if (list != null) {
                    List<TagEntity> itemData = new ArrayList<TagEntity>();
                    for (int j = 0; j < list.size(); j++) {
                        String str = list.get(j);
                        TagEntity s = new TagEntity();
                        s.setEnabled(true);
                        s.setStr(str);
                        itemData.add(s);
                    }
                    // Each spec row starts with all its options enabled. The adapter then limits
                    // them using the inventory map.
                    SpecificationAdapterBean sab = new SpecificationAdapterBean(-1, null, null, itemData);
                    mDataLists.add(sab);
                }
            }
        }

        // The listener below refers to the first call's quantity field, confirm button and stock
        // text.
        if (goodsSpecificationAdapter == null) {
            goodsSpecificationAdapter = new GoodsSpecificationAdapter(mContext, mDataLists);
            goodsSpecificationAdapter.setKucun(cukunMap);
            goodsSpecification.setAdapter(goodsSpecificationAdapter);
            goodsSpecificationAdapter.setOnModelSelectListener(new GoodsSpecificationAdapter.OnModelSelectListener() {

                @Override
                public void onModelSelect(String selectModel, int kucunNum, boolean isAllModelSelect, GoodsSpecificationEntity.SpecificationInfo info) {
                    // Every change shows the stock count. A full selection sets the quantity
                    // range: min_per_user if positive, else 1, up to the smaller of max_per_user
                    // and max_bought. Min "2", max "10" and bought "4" give a range of 2 to 4
                    // starting at 2.
                    kucun.setText(getString(R.string.kucun_count, kucunNum));
                    if (isAllModelSelect && info != null) {
                        confirmBt.setEnabled(isAllModelSelect);
                        int minPerUser = 1;
                        try {
                            int i = Integer.parseInt(info.getMin_per_user());
                            if (i > 0)
                                minPerUser = i;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        numCe.setMinValue(minPerUser);
                        numCe.setMaxValue(minValue(info.getMax_per_user(), info.getMax_bought()));
                        numCe.setInitValue(minPerUser);
                    } else {
                        confirmBt.setEnabled(false);
                    }
                    if (!TextUtils.isEmpty(goodsSpecificationAdapter.getSpecificationStr())) {
                        mSpecificationStr = goodsSpecificationAdapter.getSpecificationStr();
                        mSelectGoodSizeTv.setText(mSpecificationStr);
                    }
                }

            });
        }
        // Clears any earlier choice so the panel opens with nothing selected.
        goodsSpecificationAdapter.reset(null);

        // Touches inside the content area are consumed, so they do not reach the overlay's
        // listener below.
        findViewById(R.id.ll_content_area).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }

        });
        // A touch on the dimmed overlay outside the content closes the panel and consumes the
        // event.
        mGoodSpecSelectionLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean shouldConsume = false;
                if (mGoodSpecSelectionLayout.getVisibility() == View.VISIBLE) {
                    mGoodSpecSelectionLayout.setVisibility(View.GONE);
                    shouldConsume = true;
                }
                return shouldConsume;
            }
        });
        mGoodSpecSelectionLayout.setVisibility(View.VISIBLE);
        mGoodSpecSelectionLayout.setFocusable(true);
        // Closing keeps any complete selection as mSubGood with its minimum amount, and shows the
        // chosen spec text on the size row.
        closeIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecordUtils.onEvent(mContext, R.string.td_select_size_click_close);
                mGoodSpecSelectionLayout.setVisibility(View.GONE);
                if (goodsSpecificationAdapter != null) {
                    if (!TextUtils.isEmpty(goodsSpecificationAdapter.getSpecificationStr())) {
                        mSpecificationStr = goodsSpecificationAdapter.getSpecificationStr();
                        mSelectGoodSizeTv.setText(mSpecificationStr);
                    }
                    if (goodsSpecificationAdapter.getSelectSpecificationInfo() != null) {
                        GoodsSpecificationEntity.SpecificationInfo specificationInfo = goodsSpecificationAdapter.getSelectSpecificationInfo();
                        mSubGood = new SubGood();
                        mSubGood.setSubAmount(specificationInfo.getMin_per_user());
                        if (!TextUtils.isEmpty(mSpecificationStr)) {
                            mSubGood.setSubTitle(mSpecificationStr);
                        } else {
                            mSubGood.setSubTitle("");
                        }
                        mSubGood.setSubGoodsId(specificationInfo.getSub_goods_id());
                        mSubGood.setSubMaxBought(specificationInfo.getMax_bought());
                        mSubGood.setSubMaxPerUser(specificationInfo.getMax_per_user());
                        mSubGood.setSubMinPerUser(specificationInfo.getMin_per_user());
                    }
                } else {
                    mSelectGoodSizeTv.setText("选择 商品规格");
                }
            }

        });
        // No specs gives an empty SubGood, so checkout is not blocked. Exactly one spec is
        // auto-selected with its minimum amount and an empty title.
        if (cukunMap.size() == 0) { //没有商品规格
            mSubGood = new SubGood();
        } else if (cukunMap.size() == 1) { //商品实体里面规格选项只有一个那么需要自动选中
            SpecificationInfo specificationInfo = null;
            for (Map.Entry<String, SpecificationInfo> entry : cukunMap.entrySet()) {
                specificationInfo = entry.getValue();
            }
            mSubGood = new SubGood();
            mSubGood.setSubAmount(specificationInfo.getMin_per_user());
            mSubGood.setSubTitle("");
            mSubGood.setSubGoodsId(specificationInfo.getSub_goods_id());
            mSubGood.setSubMaxBought(specificationInfo.getMax_bought());
            mSubGood.setSubMaxPerUser(specificationInfo.getMax_per_user());
            mSubGood.setSubMinPerUser(specificationInfo.getMin_per_user());
        }

        // A quantity above 0 with a selected spec builds mSubGood with that amount and goes
        // straight into handleBuyBtnEvent. A zero or unparsable quantity does nothing.
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordUtils.onEvent(mContext, R.string.td_select_size_click_confirm);
                String num = numCe.getEditTextValue();
                int i = 0;
                try {
                    i = Integer.parseInt(num);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (i > 0) {
                    mGoodSpecSelectionLayout.setVisibility(View.GONE);
                    if (goodsSpecificationAdapter != null) {
                        GoodsSpecificationEntity.SpecificationInfo specificationInfo = goodsSpecificationAdapter.getSelectSpecificationInfo();
                        if (specificationInfo != null) {
                            mSubGood = new SubGood();
                            mSubGood.setSubAmount(num);
                            if (!TextUtils.isEmpty(goodsSpecificationAdapter.getSpecificationStr())) {
                                mSpecificationStr = goodsSpecificationAdapter.getSpecificationStr();
                                mSubGood.setSubTitle(mSpecificationStr);
                            } else {
                                mSubGood.setSubTitle("");
                            }
                            mSubGood.setSubGoodsId(specificationInfo.getSub_goods_id());
                            mSubGood.setSubMaxBought(specificationInfo.getMax_bought());
                            mSubGood.setSubMaxPerUser(specificationInfo.getMax_per_user());
                            mSubGood.setSubMinPerUser(specificationInfo.getMin_per_user());
                            handleBuyBtnEvent();
                        }
                    }
                }
            }
        });
        // The size row appears only when there is a real choice to make.
        if (cukunMap.size() > 1) {
            mSelectGoodSizeRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plus and minus taps only record analytics. CustomEditText changes the value itself.
     */
    private CustomEditText.OnClickButtonLister plusMinusLister = new CustomEditText.OnClickButtonLister() {
        @Override
        public void onClickPlusButton() {
            RecordUtils.onEvent(mContext, R.string.td_select_size_add_num);
        }

        @Override
        public void onClickMinusButton() {
            RecordUtils.onEvent(mContext, R.string.td_select_size_minus_num);
        }
    };



    /**
     * Overload for the join-lottery response. handleLottery(String) sends the request.
     */
    private void handleLottery(Object obj) {
        if (obj instanceof GoodsLottery) {
            launchLotterResult(obj);
        }
    }

    /**
     * Single callback for every AppApi request, with each Action routed to its handler. Any
     * success ends the pull-to-refresh state and closes a progress dialog first.
     */
    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        mPullToRefresh = false;
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        switch (method) {
            case GET_GOODS_DETAIL_JSON:
                long startTime = System.currentTimeMillis();
                handleGoodsDetail(obj);
                long expendTime = System.currentTimeMillis();
                LogUtils.e("expend time :" + (expendTime - startTime));

                break;
            case GOODS_SIMILAR_JSON:
                handleOtherGoodsList(obj);
                break;
            case GOODS_ADD_COLLECTION_JSON:
                handleAddCollection(obj);
                break;
            case GOODS_CANCEL_COLLECTION_JSON:
                handleCancelCollection(obj);
                break;
            case GOODS_DETAIL_REFRESH_JSON:
                handleGoodsDetailRefresh(obj);
                break;
            case GOODS_DETAIL_CHECK_BUY_JSON:
                handleGoodsCheckBuy(obj);
                break;
            case GOODS_GET_ORDER_INFO_JSON:
                handleGetOrderInfo(obj);
                break;
            case LOTTERY_JSON:
                handleLottery(obj);
                break;
            // The panel is built and then hidden at once. It opens when the size row is tapped or
            // when a blocked checkout shows it.
            case SHOP_SELECT_SUBGOODS_JSON:
                if (obj != null && obj instanceof GoodsSpecificationEntity) {
                    GoodsSpecificationEntity goodsSpecificationEntity = (GoodsSpecificationEntity) obj;
                    showSelectGoodsSpecification(goodsSpecificationEntity);
                    if (mGoodSpecSelectionLayout != null)
                        mGoodSpecSelectionLayout.setVisibility(View.GONE);
                }
                break;
            case TUJIA_PRICE_LIST_JSON:
                if (obj != null && obj instanceof TuJiaPriceResponse) {
                    TuJiaPriceResponse tuJiaPrice = (TuJiaPriceResponse) obj;
                    handleTjJiaPrice(tuJiaPrice);
                }
                break;
            case YILONG_PRICE_LIST_JSON:
                if (obj != null && obj instanceof ELongPriceList) {
                    ELongPriceList eLongPriceList = (ELongPriceList) obj;
                    handleElongPrice(eLongPriceList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any failure stops the loading animation, closes dialogs and turns the buy button back on
     * before the per-request handling.
     */
    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        closeLoadingAnimation();// 关闭动画
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        mPullToRefresh = false;
        setBuyBtnStatus(true);
        switch (method) {
            case GET_GOODS_DETAIL_JSON:
                handleGoodsDetailFailure(statusCode);
                break;
            case GOODS_ADD_COLLECTION_JSON:
                showResponseErrorMessage(statusCode);
                break;
            case GOODS_CANCEL_COLLECTION_JSON:
                showResponseErrorMessage(statusCode);
                break;
            case GOODS_DETAIL_REFRESH_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage resm = (ResponseErrorMessage) statusCode;
                    String message = resm.getMessage();
                    ShowMessage.ShowToast(this, message);
                }
                handleGoodsDetailError();
                break;
            case GOODS_DETAIL_CHECK_BUY_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    if (errorMessage != null) {
                        // Code 543 with a JSON body containing result.trade_no opens the
                        // pay-result screen for that trade. The branch returns either way.
                        if (errorMessage.getCode() == 543) {
                            if (errorMessage.getJson() != null && !TextUtils.isEmpty(errorMessage.getJson())) {
                                try {
                                    JSONObject jsonObject = new JSONObject(errorMessage.getJson());
                                    if (jsonObject.has("result")) {
                                        String trade_no = jsonObject.getJSONObject("result").getString("trade_no");
                                        Intent intent = new Intent(mContext, PayResultActivity.class);
                                        intent.putExtra("trade_no", trade_no);
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return;
                        }
                        // Code 4007 shows a fixed message asking for another date. Any other code
                        // shows the server's message.
                        if (errorMessage.getCode() == 4007) {
                            ShowMessage.showToast(this, "当前日期不可预订，请重新选择");
                            return;
                        } else {
                            ShowMessage.showToast(this, errorMessage.getMessage());
                        }
                    }
                } else {
                    ShowMessage.showToast(this, "网络异常，请稍后重试");
                }
                break;
            case GOODS_GET_ORDER_INFO_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    ShowMessage.showToast(this, errorMessage.getMessage());
                } else {
                    ShowMessage.showToast(this, "网络异常，请稍后重试");
                }
                break;
            case LOTTERY_JSON:
                handlLotteryError(statusCode);
                break;
            case TUJIA_PRICE_LIST_JSON:
                ShowMessage.ShowToast(mContext, "获取价格日历失败");
                break;
            case YILONG_PRICE_LIST_JSON:
                ShowMessage.ShowToast(mContext, "获取价格日历失败");
                break;
            case NETWORK_FAILED:
                ShowMessage.showToast(this, getString(R.string.network_not_available));
                break;
            default:
                break;
        }
    }

    /**
     * Code 10401 on a collect call marks the goods as collected and updates the icon, and still
     * shows the server message. Other errors show their message or a generic failure text.
     */
    public void showResponseErrorMessage(Object statusCode) {
        if (statusCode instanceof ResponseErrorMessage) {
            ResponseErrorMessage msg = (ResponseErrorMessage) statusCode;
            int code = msg.getCode();
            if (10401 == code) {
                mCollectionBln = true;
                setCollectionStatus();
                ShowMessage.showToast(this, msg.getMessage());

            } else if (msg != null && !TextUtils.isEmpty(msg.getMessage())) {
                ShowMessage.showToast(this, msg.getMessage());
            } else {
                ShowMessage.showToast(this, getString(R.string.exec_failue));
            }
        } else
            ShowMessage.showToast(this, getString(R.string.exec_failue));

    }

    /**
     * The codes HAD_LOTTERY and FLAG_HAD_LOTTERY open the lottery detail, and ERROR_GOODS_TYPE
     * shows the message. Any other code shows nothing.
     */
    private void handlLotteryError(Object statusCode) {
        if (statusCode instanceof ResponseErrorMessage) {
            ResponseErrorMessage reErrorMessage = (ResponseErrorMessage) statusCode;
            int code = reErrorMessage.getCode();
            if (HAD_LOTTERY == code || FLAG_HAD_LOTTERY == code) {
                launchLotterDetail();
            } else if (code == ERROR_GOODS_TYPE) {
                ShowMessage.showToast(this, reErrorMessage.getMessage());
            }
        }
    }

    /**
     * Uses the description request code, so the return path through onActivityResult marks the
     * lottery as joined.
     */
    private void launchLotterDetail() {
        Intent intent = new Intent(this, LotteryDetailActivity.class);
        intent.putExtra("goods_id", mGoodsId);
        intent.putExtra(EXTRA_FROM, "extra_from_goodsdescription");
        startActivityForResult(intent, GOODSDESCRPTION_REQUEST_CODE);
    }

    /**
     * Opens the success screen with the lottery response, using the same code as the detail
     * screen.
     */
    public void launchLotterResult(Object obj) {
        if (obj instanceof GoodsLottery) {
            GoodsLottery goodsLottery = (GoodsLottery) obj;
            Intent intent = new Intent(this, LotterySucceedlActivity.class);
            intent.putExtra("goodsLottery", goodsLottery);
            intent.putExtra(EXTRA_FROM, "extra_from_goodsdescription");
            startActivityForResult(intent, GOODSDESCRPTION_REQUEST_CODE);
        }

    }

    /**
     * Hides the content and comment blocks but leaves the buy button visible and enabled.
     */
    private void handleGoodsDetailError() {
        loadDataLayout.setVisibility(View.GONE);
        mCommentLayout.setVisibility(View.GONE);
        mBtnBuy.setVisibility(View.VISIBLE);
        mBtnBuy.setClickable(true);
        mBtnBuy.setEnabled(true);
        mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        switch (parent.getId()) {
            case R.id.slv_looks_goods_layout:
                RecordUtils.onEvent(this, R.string.td_goods_detail_look_and_look);
                handleLooksGoodsClick(parent, position);
                break;

            // Other offers open a new instance of this screen with goods_id, the offer's address
            // id as fd_id, and the branch shop when one was given.
            case R.id.glv_other_goods:
                OtherGoods goods = (OtherGoods) parent.getItemAtPosition(position);
                String goods_id = goods.getGoods_id();
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("fd_id", goods.getAddress_id());
                RecordUtils.onEvent(mContext, R.string.td_goods_detail_othergoods_click);
                if (mShopInfo != null)
                    intent.putExtra("BranchShop", mShopInfo);
                mContext.startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * Copies the list item into a NormalGoods so the new screen's handleMyGoods can show the name,
     * title and lottery state before its requests return.
     */
    private void handleLooksGoodsClick(AdapterView<?> parent, int position) {
        OtherGoods otherGoods = (OtherGoods) parent.getItemAtPosition(position);
        NormalGoods normalGoods = new NormalGoods();
        normalGoods.setBought(otherGoods.getBought());
        normalGoods.setDistance(otherGoods.getDistance());
        normalGoods.setGoods_id(otherGoods.getGoods_id());
        normalGoods.setGoods_type(otherGoods.getGoods_type());
        normalGoods.setIs_appointment(otherGoods.getIs_appointment());
        normalGoods.setIs_sell_up(otherGoods.getIs_sell_up());
        normalGoods.setLeft_time(otherGoods.getLeft_time());
        normalGoods.setPrice(otherGoods.getPrice());
        normalGoods.setProduct(otherGoods.getProduct());
        normalGoods.setSeven_refund(otherGoods.getSeven_refund());
        normalGoods.setShort_title(otherGoods.getShort_title());
        normalGoods.setTime_refund(otherGoods.getTime_refund());
        normalGoods.setTitle(otherGoods.getTitle());
        normalGoods.setValue(otherGoods.getValue());
        normalGoods.setImages(otherGoods.getImages());
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("goods_show_type", otherGoods.getGoods_show_type());
        intent.putExtra("isShow", true);
        intent.putExtra("myGoods", normalGoods);
        startActivity(intent);
    }


    /**
     * When opened from the nearby list and the lottery was joined here, the goods id is returned
     * with LOTTERY_REQUEST_CODE as the result code.
     */
    @Override
    public void onBackPressed() {
        if ("extra_from_nearby".equals(mExtraFrom) && "1".equals(mIsLottery) && mGoodsDetail != null) {
            Intent intent = new Intent();
            intent.putExtra("goods_id", mGoodsDetail.getGoods_id());
            setResult(LOTTERY_REQUEST_CODE, intent);
        }
        super.onBackPressed();
    }

    /**
     * Stops the loading timer, the expiry countdown and the lottery thread, then releases the
     * adapters. A failure in the together-buy adapter's cleanup is logged rather than thrown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mCountDonwTimer != null) {
            mCountDonwTimer.cancel();
        }
        if (mLeftTimerThread != null) {
            mLeftTimerThread.interrupt();
        }
        if (mLooksGoodsAdapter != null)
            mLooksGoodsAdapter.clear();
        try {
            adapter.onDestory();
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }
    }

    /**
     * Saves the current detail to the recent-goods database on a background thread, after writing
     * the bought count and the joined flag into it.
     */
    public void storeRecentlyGoods() {
        new Thread() {
            @Override
            public void run() {
                if (mGoodsDetailRefresh != null)
                    mGoodsDetail.setBought(mGoodsDetailRefresh.getBought());
                if (!TextUtils.isEmpty(mIsLottery))
                    mGoodsDetail.setIf_join(mIsLottery);
                // The list-item count is written last, so when it is not null it overrides the
                // refresh count set above.
                if (bought != null) {
                    mGoodsDetail.setBought(bought);
                }
                DBUtils.insertRecentlyGoods(GoodsDetailActivity.this, mGoodsDetail);
            }
        }.start();
    }

    /**
     * Saves the partner goods so a login round trip can resume with it in onActivityResult.
     */
    @Override
    public void onTogetherBuyClick(GoodsDetail src, GoodsDetail des) {
        mTogetherGoods = des;
        startTogetherBuy(src, des);

    }

    private GoodsDetail mTogetherGoods;

    /**
     * Without a token, the dialog is closed and login opens with RESULT_BUY_TOGETHER_CODE.
     * Otherwise check-buy runs with both goods ids.
     */
    public void startTogetherBuy(GoodsDetail src, GoodsDetail des) {
        ShowProgressDialog.ShowProgressOn(this, null, "");
        String token = mSession.getToken();
        if (TextUtils.isEmpty(token)) {
            if (ShowProgressDialog.isDialogShowing()) {
                ShowProgressDialog.ShowProgressOff();
            }
            launchLoginActivity("1", RESULT_BUY_TOGETHER_CODE);
        } else {
            checkBuy(des);
        }

    }

    /**
     * Offline ends the gesture at once. Online reloads through handleIntent, which after the first
     * render only re-sends the requests.
     */
    @Override
    public void onRefresh(PullToRefreshBase<CustomScrollView> refreshView) {
        mPullToRefresh = true;
        if (!AppUtils.isNetworkAvailable(this)) {
            mPullToRefreshView.onRefreshComplete();
            mPullToRefresh = false;

        } else {
            handleIntent();
        }
    }

    /**
     * Loading-text frame counter. The Timer thread increments it and mHandler reads it.
     */
    protected int count;
    private Timer timer;
    private TimerTask task;
    private GoodsDetail mGoodsDetail;

    @Override
    protected void onResume() {

        RecordUtils.onPageStartAndResume(this, this);
        RecordUtils.onEvent(this, R.string.td_goods_detail);
        super.onResume();


    }

    @Override
    protected void onPause() {

        RecordUtils.onPageEndAndPause(this, this);
        super.onPause();

    }

    /**
     * Lottery countdown. It decrements leftTime once a second and posts the formatted time to the
     * main thread. At zero it posts the expired label and disables the buy button.
     */
    class ClassCut implements Runnable {
        @Override
        public void run() {
            while (leftTime > 0) {
                leftTime--;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLotteryLeftTimeTv.setText(DateUtil.formatTime(leftTime));
                    }
                });

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // An interrupt during sleep returns before this point, so startLeftTimer and onDestroy
            // stop the thread without the expired update.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLotteryLeftTimeTv.setText("已过期");
                    mBtnBuy.setText("已过期");
                    mBtnBuy.setEnabled(false);
                    mBtnBuy.setClickable(false);
                }
            });
        }
    }
}
