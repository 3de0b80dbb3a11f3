/*
 * Drives the account tab of a group-buying app by switching between a logged-in and a logged-out
 * layout and showing the user's counters, avatar, level, balance and coupons. On each resume or
 * re-show, init reads the Session; when a token exists it requests the profile through AppApi, and
 * onSuccess later fills the header through setProfile. One onClick sends taps to the target screen
 * or, when logged out, to LoginActivity with a marker extra; the open-store and shop flows use
 * startActivityForResult and continue in onActivityResult. An embedded BridgeWebView is loaded in
 * getViews and is told the current token over JS bridge handlers whenever the fragment is shown
 * again.
 */
package com.welrolio.groupurchasing.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.melnodex.utils.DateUtil;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.AccountActivity;
import com.welrolio.groupurchasing.activity.CouponListActivity;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.LotteryOrderListActivity;
import com.welrolio.groupurchasing.activity.MoreActivity;
import com.welrolio.groupurchasing.activity.MyAccountActivity;
import com.welrolio.groupurchasing.activity.MyCollectionListActivity;
import com.welrolio.groupurchasing.activity.MyCommentsListActivity;
import com.welrolio.groupurchasing.activity.MyWithDrawActivity;
import com.welrolio.groupurchasing.activity.PaidOrderPagerActivity;
import com.welrolio.groupurchasing.activity.RecentViewActivity;
import com.welrolio.groupurchasing.activity.TicketListActivity;
import com.welrolio.groupurchasing.activity.TodayRecommendActivity;
import com.welrolio.groupurchasing.activity.UnpaiedOrderListActivity;
import com.welrolio.groupurchasing.activity.WebViewActivity_X5;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.ExtendProfile;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.MerchantInfo;
import com.welrolio.groupurchasing.entity.MerchantSettledInfo;
import com.welrolio.groupurchasing.entity.Profile;
import com.welrolio.groupurchasing.jsbridge.BridgeWebView;
import com.welrolio.groupurchasing.jsbridge.CallBackFunction;
import com.welrolio.groupurchasing.jsbridge.DefaultHandler;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.DBUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.ShopUtil;
import com.welrolio.groupurchasing.utils.TextViewUtils;
import com.welrolio.groupurchasing.views.CircleImageView;
import com.welrolio.groupurchasing.views.MyOrderView;
import com.welrolio.groupurchasing.views.MyTwoTextView;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * The fragment is its own click listener for every tappable view and its own ApiRequestListener
 * for all three AppApi requests, so clicks are dispatched by view id in onClick and replies by
 * Action in onSuccess.
 */
public class MyFragmentOfNewFace extends BaseFragment implements InitViews, ApiRequestListener, View.OnClickListener {

    private PictureUtils pictureUtils;
    private BridgeWebView mWebView;
    /**
     * Set only in init, from whether the session token is empty; onClick reads it to choose
     * between the real screen and LoginActivity, so it reflects the session as of the last init.
     */
    private boolean logined;
    private Button mLoginBtn;
    private LinearLayout ll_unlogined;
    private RelativeLayout mLoginedRl;
    private TextView mUsernameTv;
    private CircleImageView mIvUser;
    private View mSettingsView;
    /**
     * Reused by most onClick branches; each branch overwrites it before starting an activity.
     */
    private Intent intent;
    /**
     * Null until the first GET_PROFILE_JSON reply; setProfile and setMyOrderMarkNum read it, and
     * the account screen receives it as an extra.
     */
    private Profile profile;
    private ExtendProfile result;
    private MyOrderView noPay;
    private MyOrderView alreadyPay;
    private MyOrderView noComments;
    private MyOrderView mallOrders;
    private MyTwoTextView mWelrolioCouponMttv;
    private MyTwoTextView mCollectMttv;
    private MyTwoTextView mRecentMttv;
    private MyTwoTextView mBalaceMttv;
    private MyTwoTextView mMyCouponMttv;
    private View mBalanceDivicerine; //余额分割线
    private View mShopAssetsLayout; //店铺资产
    private ImageView mTuiJianIv;
    private RelativeLayout mTuiJianRl;
    /**
     * Today's date from DateUtil, recomputed in each init and written to the session when the
     * recommend entry is tapped.
     */
    private String time_date;
    private List<GoodsDetail> goodsList;
    private TextView mLotteryCountTv;
    private View mMyCommentView;//我的评价
    private View mLotteryView;
    private View mOpenStoreView;

    /*未登录时传给登录页的标识*/
    public static final String UNPAIEDORDER = "UnpaiedOrder";
    /**
     * Each marker is put on the LoginActivity intent as both key and value, except UNCOMMENT,
     * which is sent with the value "UNCOMMENT"; MY_COMMENT and OPEN_STORE are passed as literals
     * in onClick.
     */
    public static final String PAIEDORDER = "PAIEDORDER";
    public static final String UNCOMMENT = "UnComment";
    public static final String LOTTERYORDERLIST = "LOTTERYORDERLIST";
    public static final String MYCOLLECTION = "MYCOLLECTION";
    public static final String COUPONLIST = "COUPONLIST";
    public static final String TICKETLIST = "TICKETLIST";
    public static final String ABOUTMONEY = "ABOUTMONEY";
    public static final String MYBANK = "MYBANK";
    /**
     * Both request codes are matched in onActivityResult to resume a flow once login returns
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_FOR_OPEN_STORE = 1002;
    private static final int REQUEST_CODE_FOR_SHOP_JUMP = 1001;
    /**
     * Saved in onClick before a shop login starts, so the REQUEST_CODE_FOR_SHOP_JUMP result knows
     * which shop page to open afterwards.
     */
    private String shopJumpUrl;

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collect_new_face, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getViews must run before setListeners, because the listeners are attached to fields that
        // getViews assigns; setViews does nothing.
        super.onViewCreated(view, savedInstanceState);
        getViews();
        setViews();
        setListeners();

    }

    /**
     * Fills the logged-in header from profile and is called only from onSuccess after a non-null
     * profile is stored.
     */
    private void setProfile() {
        // Counts go through formatNum, so 150 shows as "99+" and a missing value as "0".
        mWelrolioCouponMttv.setUpText(formatNum(profile.getCode_num()));
        mCollectMttv.setUpText(formatNum(profile.getCollect_num()));
        if (!TextUtils.isEmpty(profile.getLottery_num())) {
            mLotteryCountTv.setText(profile.getLottery_num());
        } else {
            mLotteryCountTv.setText("0");
        }
        // Stores the user id in the session as a string, so other screens can read it.
        mSession.setUser_id("" + profile.getUser_id());
        // Falls back to the user id when no real name is set; TextViewUtils.filter gets a limit of
        // 12 and the "..." suffix.
        if (!TextUtils.isEmpty(profile.getReal_name())) {
            mUsernameTv.setText(TextViewUtils.filter(profile.getReal_name(), 12, "..."));
        } else {
            mUsernameTv.setText(TextViewUtils.filter(profile.getUser_id(), 12, "..."));
        }

        // A null level string gives 0, and setUserLevelIcon then shows the level_0 icon.
        int now_level = (profile != null && profile.getLevel_info().getLevel() != null) ? Integer.valueOf
                (profile.getLevel_info().getLevel()) : 0;
        setUserLevelIcon(now_level);
        //读取本地保存的最近浏览商品和商家
        goodsList = DBUtils.getRecentlyGoods(getActivity());
        List<MerchantInfo> merchantInfoList = DBUtils.getRecentViewMerchants
                (getActivity());
        int recentlyViewedNum = 0;
        if (goodsList != null && goodsList.size() > 0) {
            recentlyViewedNum += goodsList.size();
        }
        if (merchantInfoList != null && merchantInfoList.size() > 0) {
            recentlyViewedNum += merchantInfoList.size();
        }
        mRecentMttv.setUpText(recentlyViewedNum + "");

        String pic_url = profile == null ? null : profile.getPic();
        // With a picture URL the background is cleared before the image loads; without one the
        // default head drawable is set as the background.
        if(!TextUtils.isEmpty(pic_url)) {
            mIvUser.setBackgroundDrawable(null);
            pictureUtils.display(mIvUser,pic_url);
        } else {
            mIvUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_head_new));
            pictureUtils.display(mIvUser,pic_url);
        }
        setMyOrderMarkNum();
        // The default DecimalFormat groups thousands and keeps up to three decimals, so in an
        // English locale "1234.5678" becomes "1,234.568元".
        String balance = !TextUtils.isEmpty(profile.getMoney()) ? new DecimalFormat().format(Double
                .parseDouble(profile.getMoney())) + "元" : "0元";
        // A ticket count of "3" becomes "3张"; an empty value gives "0张".
        String coupon = !TextUtils.isEmpty(profile.getTicket_num()) ? profile.getTicket_num()
                + "张" : "0张";

        /**
         * 设置余额和优惠券后面的单位字体改变
         */

        mMyCouponMttv.setUpText(formatUnit(coupon));
        mBalaceMttv.setUpText(formatUnit(balance));
        // The comment entry is shown only after a profile has loaded.
        mMyCommentView.setVisibility(View.VISIBLE);
    }

    /**
     * Shrinks only the last character to 60% size, for example the 张 in "12张"; both callers end
     * their strings with a unit, so the value is never empty here.
     */
    private SpannableString formatUnit(String value) {
        SpannableString text = new SpannableString(value);
        text.setSpan(new RelativeSizeSpan(0.6f), value.length() - 1, value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//从value.length()-1开始，只有最后的单位设置小字体
        return text;
    }

    /**
     * Null, empty or non-numeric input hits the catch and returns "0"; above 99 returns "99+";
     * anything else, negatives included, is returned as is.
     */
    private String formatNum(String strNum) {
        String result = "0";
        try {
            int num = Integer.parseInt(strNum);
            if(num > 99) {
                result = "99+";
            } else {
                result = num + "";
            }
        } catch (Exception e) {

        }
        return result;
    }
    /**
     * 设置用户等级
     */
    private void setUserLevelIcon(int level) {
        // Levels 0 to 6 map to their drawables; any other value leaves resId at 0, which removes
        // the left drawable from tv_user_level.
        LogUtils.i("dev-->设置等级图标:" + level);
        int resId = 0;
        switch (level) {
            case 0:
                resId = R.drawable.level_0;
                break;
            case 1:
                resId = R.drawable.level_1;
                break;
            case 2:
                resId = R.drawable.level_2;
                break;
            case 3:
                resId = R.drawable.level_3;
                break;
            case 4:
                resId = R.drawable.level_4;
                break;
            case 5:
                resId = R.drawable.level_5;
                break;
            case 6:
                resId = R.drawable.level_6;
                break;
            default:
                break;
        }
        ((TextView) getActivity().findViewById(R.id.tv_user_level)).setCompoundDrawablesWithIntrinsicBounds(resId,0,0,0);
    }

    /**
     * Every view is found through getActivity() rather than the fragment's own root view.
     */
    @Override
    public void getViews() {
        ll_unlogined = (LinearLayout) getActivity().findViewById(R.id.ll_unlogined);
        mLoginBtn = (Button) getActivity().findViewById(R.id.bt_login);
        mWelrolioCouponMttv = (MyTwoTextView) getActivity().findViewById(R.id.mttv_welrolio_coupon);
        mCollectMttv = (MyTwoTextView) getActivity().findViewById(R.id.mttv_collect);
        mRecentMttv = (MyTwoTextView) getActivity().findViewById(R.id.mttv_recent);
        mLoginedRl = (RelativeLayout) getActivity().findViewById(R.id.rl_logined);
        mUsernameTv = (TextView) getActivity().findViewById(R.id.tv_name);
        mIvUser = (CircleImageView) getActivity().findViewById(R.id.iv_user);
        // The order views are bound here, so they exist before setListeners and init use them.
        initOrderView();
        mBalaceMttv = (MyTwoTextView) getActivity().findViewById(R.id.mttv_balace);
        mMyCouponMttv = (MyTwoTextView) getActivity().findViewById(R.id.mttv_my_coupon);
        mBalanceDivicerine = getActivity().findViewById(R.id.v_balance_line);
        mShopAssetsLayout = getActivity().findViewById(R.id.ll_shop_assets);
        mTuiJianIv = (ImageView) getActivity().findViewById(R.id.iv_tuijian);
        mTuiJianRl = (RelativeLayout) getActivity().findViewById(R.id.rl_tuijian);
        mMyCommentView = getActivity().findViewById(R.id.tv_myComment);
        mLotteryView = getActivity().findViewById(R.id.rl_lottery);
        mLotteryCountTv = (TextView) getActivity().findViewById(R.id.tv_lottery_count);
        mOpenStoreView = getActivity().findViewById(R.id.tv_openStore);
        mSettingsView = getActivity().findViewById(R.id.tv_settings);
        mWebView = (BridgeWebView) getActivity().findViewById(R.id.bridgeWebView);
        // The user agent is set before loadUrl so the first page request carries it.
        mWebView.getSettings().setUserAgentString(mSession.getUserAgent());
        // Picks the web page by a substring of AppApi.BASIC_URL, so the embedded page follows the
        // same environment as the API; unmatched bases use the last URL.
        if (AppApi.BASIC_URL.contains("api772")) {
            mWebView.loadUrl("http://172.groupbuy.example/duobao/index.php");
        } else if (AppApi.BASIC_URL.contains("go3")) {
            mWebView.loadUrl("http://duobao.test.groupbuy.example/duobao/index.php");
        } else {
            mWebView.loadUrl("http://1.groupbuy.example/");
        }
        mWebView.setDefaultHandler(new DefaultHandler());

    }

    /**
     * Empty, but required by InitViews.
     */
    @Override
    public void setViews() {

    }

    /**
     * The four order views get their listeners in initOrderView instead of here.
     */
    @Override
    public void setListeners() {
        mLoginBtn.setOnClickListener(this);
        mRecentMttv.setOnClickListener(this);
        mCollectMttv.setOnClickListener(this);
        mWelrolioCouponMttv.setOnClickListener(this);
        getActivity().findViewById(R.id.ll_user_homepage).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_user_level).setOnClickListener(this);
        mIvUser.setOnClickListener(this);
        mTuiJianRl.setOnClickListener(this);
        mMyCommentView.setOnClickListener(this);
        mLotteryView.setOnClickListener(this);
        mOpenStoreView.setOnClickListener(this);
        mSettingsView.setOnClickListener(this);
        mBalaceMttv.setOnClickListener(this);
        mMyCouponMttv.setOnClickListener(this);
        mShopAssetsLayout.setOnClickListener(this);
    }

    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Runs on every onResume and each time the fragment is shown again, so the layout always
     * follows the current session; mSession and pictureUtils are created on first need.
     */
    private void init() {
        LogUtils.d("call init()");
        if (mSession == null) {
            mSession = Session.get(getActivity());
        }
        if (pictureUtils == null) {
            pictureUtils = PictureUtils.getInstance(getActivity());
        }
        String token = mSession.getToken();
        // Only the value "0" hides the settings entry; any other value shows it.
        if (mSession.isShowShop().equals("0")) {
            mSettingsView.setVisibility(View.GONE);
        } else {
            mSettingsView.setVisibility(View.VISIBLE);
        }

        // The shop-assets block and the balance divider are shown one at a time, never both.
        if (mSession.isShowShopAssets()) {
            mBalanceDivicerine.setVisibility(View.GONE);
            mShopAssetsLayout.setVisibility(View.VISIBLE);
        } else {
            mBalanceDivicerine.setVisibility(View.VISIBLE);
            mShopAssetsLayout.setVisibility(View.GONE);
        }

        if (mSession.isShowShopOrder()) {
            mallOrders.setVisibility(View.VISIBLE);
        } else {
            mallOrders.setVisibility(View.GONE);
        }

        // An empty token shows the logged-out layout and blanks every counter and order badge.
        if (TextUtils.isEmpty(token)) {
            LogUtils.d("没有登录");
            logined = false;
            mLoginedRl.setVisibility(View.GONE);
            ll_unlogined.setVisibility(View.VISIBLE);
            mWelrolioCouponMttv.setUpText(null);
            mCollectMttv.setUpText(null);
            mRecentMttv.setUpText(null);
            clearMyOrderMarkNum();
            mBalaceMttv.setUpText(null);
            mMyCouponMttv.setUpText(null);
        } else {
            LogUtils.d("登录状态");
            // logined becomes true at once, while the header fills only when the profile reply
            // reaches onSuccess.
            logined = true;
            profile();
            mLoginedRl.setVisibility(View.VISIBLE);
            ll_unlogined.setVisibility(View.GONE);

        }
        Date date = new Date(System.currentTimeMillis());
        time_date = DateUtil.getDate(date);//当前时间的年月日
        String session_date = mSession.getDate();
        LogUtils.i("当前日期：" + time_date);
        //如果保存时间与当前时间相同，关闭按钮消失,当点击后保存一下时间，再次登录时，与当前时间进行比对，若相同，就不再出现提示框了

        if (!TextUtils.isEmpty(session_date) && time_date.equals(session_date)) {
            mTuiJianIv.setVisibility(View.GONE);
        } else {
            mTuiJianIv.setVisibility(View.VISIBLE);
        }
    }

    //初始化订单数据
    public void initOrderView() {
        // Labels and icons are set here; the mall-orders entry's visibility is decided later in
        // init.
        noPay = (MyOrderView) getActivity().findViewById(R.id.v_no_pay);
        alreadyPay = (MyOrderView) getActivity().findViewById(R.id.v_already_pay);
        noComments = (MyOrderView) getActivity().findViewById(R.id.v_no_comments);
        mallOrders = (MyOrderView) getActivity().findViewById(R.id.v_mall_orders);
        noPay.setDefaultData(R.drawable.img_unpaided, "待付款", null);
        alreadyPay.setDefaultData(R.drawable.img_paied, "已付款", null);
        noComments.setDefaultData(R.drawable.img_uncommented, "待评价", null);
        mallOrders.setDefaultData(R.drawable.icon_shop_order, "商城订单", null);
        noPay.setOnClickListener(this);
        alreadyPay.setOnClickListener(this);
        noComments.setOnClickListener(this);
        mallOrders.setOnClickListener(this);
    }

    //订单信息标识数
    private void setMyOrderMarkNum() {
        // Only the unpaid and uncommented badges get counts; the paid and mall badges keep
        // whatever clearMyOrderMarkNum last set.
        noPay.setMarkNum(profile.getNotpay_num());
        noComments.setMarkNum(profile.getNotcomment_num());
    }

    //清除订单信息标识数
    private void clearMyOrderMarkNum() {
        // Used on the logged-out path so old counts don't stay visible after logout.
        noPay.setMarkNum(0);
        alreadyPay.setMarkNum(0);
        noComments.setMarkNum(0);
        mallOrders.setMarkNum(0);
    }

    /**
     * init runs on every resume, so coming back from LoginActivity switches the layout without
     * other signals.
     */
    @Override
    public void onResume() {
        super.onResume();
        RecordUtils.onResume(getActivity());
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        RecordUtils.onPause(getActivity());
    }

    /**
     * When the fragment is toggled with show or hide, onResume does not fire, so init runs here,
     * and the web page is then told the token, or "" plus logout when there is none.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            init();
            boolean isLogin = !TextUtils.isEmpty(Session.get(getActivity()).getToken());
            if (isLogin) {
                sendToken(Session.get(getActivity()).getToken());
            } else {
                sendToken("");
                logout();
            }
        }
    }

    /**
     * Returns early when the fragment has no context or login did not return RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context ctx = getContext();
        if (ctx == null || resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_FOR_OPEN_STORE:
                // Re-runs the same count check that a logged-in tap on open store starts.
                AppApi.getBizSettledCount(ctx, this, Session.get(getActivity()).getUid());
                break;
            case REQUEST_CODE_FOR_SHOP_JUMP:
                // Opens the shop page saved in shopJumpUrl, with the same "2" argument that
                // onClick passes.
                ShopUtil.getShopTokenToActivity(ctx, shopJumpUrl, "2", mSession);
                break;
        }
    }

    /**
     * Most branches record an event through RecordUtils first; the level, homepage, recent,
     * recommend, login and settings entries open without any login check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_level:
                RecordUtils.onEvent(v.getContext(), R.string.td_my_upgrade_click);
                Intent intentd =  new Intent(getActivity(),AccountActivity.class);
                // The upgrade page URL comes from AppApi.API_URLS and is passed under the
                // "duoBao_url" key.
                intentd.putExtra("duoBao_url",AppApi.API_URLS.get(AppApi.Action.UPGRADE_URL));
                startActivity(intentd);
                break;
            case R.id.ll_user_homepage:
                RecordUtils.onEvent(getActivity(), R.string.td_my_account_click);
                if (logined) {
                    intent = new Intent(getActivity(), MyAccountActivity.class);
                    intent.putExtra("profile", profile);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bt_login: //请先登录
                RecordUtils.onEvent(getActivity(), R.string.td_my_login_click);
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.mttv_welrolio_coupon:
                RecordUtils.onEvent(getActivity(), R.string.td_my_ticket_click);
                if (logined) {
                    intent = new Intent(getActivity(), TicketListActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra(TICKETLIST, TICKETLIST);
                }
                startActivity(intent);
                break;
            case R.id.mttv_collect: //收藏
                RecordUtils.onEvent(getActivity(), R.string.td_my_collect_click);
                if (logined) {
                    intent = new Intent(getActivity(), MyCollectionListActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra(MYCOLLECTION, MYCOLLECTION);
                }
                startActivity(intent);
                break;
            case R.id.mttv_recent:

                RecordUtils.onEvent(getActivity(), R.string.td_my_recent_click);
                intent = new Intent(getActivity(), RecentViewActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_tuijian://今日推荐
                RecordUtils.onEvent(getActivity(), R.string.my_recomment_click);
                intent = new Intent(getActivity(), TodayRecommendActivity.class);
                //点击过后，另存一个时间戳，以此方便区分是否是当天登录
                mSession.setDate(time_date);
                startActivity(intent);
                break;
            case R.id.tv_myComment://我的评价
                RecordUtils.onEvent(getActivity(), "my_comment_list_click");
                if (logined) {
                    intent = new Intent(getActivity(), MyCommentsListActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("MY_COMMENT", "MY_COMMENT");
                }
                startActivity(intent);
                break;
            case R.id.rl_lottery:
                RecordUtils.onEvent(getActivity(), R.string.td_my_lottery_click);
                if (logined) {
                    intent = new Intent(getActivity(), LotteryOrderListActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra(LOTTERYORDERLIST, LOTTERYORDERLIST);
                }
                startActivity(intent);
                break;
            case R.id.tv_openStore:
                RecordUtils.onEvent(getActivity(), "my_sp_enter_click");
                // A logged-out user goes to login for a result, and onActivityResult then repeats
                // the count check.
                if (!logined) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("OPEN_STORE", "OPEN_STORE");
                    startActivityForResult(intent, REQUEST_CODE_FOR_OPEN_STORE);
                } else {//查询当日商家入驻的提交次数
                    // Starts the chain of count check, then the merchantSettledIn request, then
                    // the web page, all handled in onSuccess.
                    AppApi.getBizSettledCount(getActivity(), this, Session.get(getActivity()).getUid());
                }
                break;
            case R.id.tv_settings: //设置
                intent = new Intent(getActivity(), MoreActivity.class);
                startActivity(intent);
                break;
            case R.id.mttv_balace://余额
                RecordUtils.onEvent(getActivity(), R.string.td_my_balance_cash);
                if (logined) {
                    intent = new Intent(getActivity(), MyWithDrawActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra(ABOUTMONEY, ABOUTMONEY);
                }
                startActivity(intent);
                break;
            case R.id.mttv_my_coupon://优惠券
                RecordUtils.onEvent(getActivity(), R.string.td_my_coupon_click);

                if (logined) {
                    intent = new Intent(getActivity(), CouponListActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra(COUPONLIST, COUPONLIST);
                }
                startActivity(intent);
                break;
            //店铺资产
            case R.id.ll_shop_assets:
                RecordUtils.onEvent(getActivity(), R.string.td_my_shop_assets_click);
                // The shop-assets URL falls back to the shop home URL when the session has none.
                shopJumpUrl = mSession.getShopAssetsUrl();
                if (TextUtils.isEmpty(shopJumpUrl))
                    shopJumpUrl = mSession.getShopHomeUrl();
                if (logined) {
                    ShopUtil.getShopTokenToActivity(getContext(), shopJumpUrl, "2", mSession);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_FOR_SHOP_JUMP);
                }
                break;

            //待付款
            case R.id.v_no_pay:
                RecordUtils.onEvent(getActivity(), R.string.td_my_unpaied_click);
                if (logined) {
                    intent = new Intent(getActivity(), UnpaiedOrderListActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra(UNPAIEDORDER, UNPAIEDORDER);
                }
                startActivity(intent);
                break;

            //已付款
            case R.id.v_already_pay:
                RecordUtils.onEvent(getActivity(), R.string.td_my_paied_click);
                if (logined) {
                    intent = new Intent(getActivity(), PaidOrderPagerActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra(PAIEDORDER, PAIEDORDER);
                }
                startActivity(intent);
                break;

            //待评价
            case R.id.v_no_comments:
                RecordUtils.onEvent(getActivity(), "my_uncomment_order_click");
                if (logined) {
                    intent = new Intent(getActivity(), PaidOrderPagerActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra(UNCOMMENT, "UNCOMMENT");
                }
                // Put on both possible intents, so after PaidOrderPagerActivity opens it shows tab
                // 1; this extra is the only difference from the paid-orders tap.
                intent.putExtra("tab_index",1);
                startActivity(intent);
                break;
            case R.id.v_mall_orders:
                RecordUtils.onEvent(getActivity(), R.string.td_my_shop_orders_click);
                // The shop-orders URL falls back to the shop home URL when it is empty.
                shopJumpUrl = mSession.getShopOrderUrl();
                if (TextUtils.isEmpty(shopJumpUrl))
                    shopJumpUrl = mSession.getShopHomeUrl();
                if (logined) {
                    ShopUtil.getShopTokenToActivity(getContext(), shopJumpUrl, "2", mSession);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_FOR_SHOP_JUMP);
                }
                break;
        }
    }

    /**
     * Dispatches by Action; replies whose object isn't of the expected type are ignored.
     */
    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case GET_PROFILE_JSON:
                if (obj instanceof ExtendProfile) {
                    result = (ExtendProfile) obj;
                    if (result != null) {
                        profile = result.getProfile();
                        if (profile != null) {
                            // The profile is saved in the session under this key before the header
                            // is filled.
                            mSession.setObj("pref.welrolio.user_profile", profile);
                            setProfile();
                        }
                    }

                }
                break;
            case MERCHANT_SETTLED_IN_JSON:
                if (obj instanceof MerchantSettledInfo) {
                    MerchantSettledInfo merchantSettledInfo = (MerchantSettledInfo) obj;
                    if (merchantSettledInfo != null) {
                        String htmlContent = merchantSettledInfo.getHtmlInfo();
                        Intent intent = new Intent(getActivity(), WebViewActivity_X5.class);
                        // Opens WebViewActivity_X5 with type 1 and the returned HTML as its
                        // content.
                        intent.putExtra("type", 1);
                        intent.putExtra("content", htmlContent);
                        intent.putExtra("title", "商家入驻");
                        startActivity(intent);
                    }
                }
                break;
            case MERCHANT_SETTLED_COUNT_JSON:
                // Unboxes the reply as an int: 1 lets the user submit again today and starts
                // merchantSettledIn, 0 shows a toast, and any other value does nothing.
                int reachedLimit = (int) obj;
                if (reachedLimit == 1) {//1表示当日还可以提交，0表示已达上限
                    AppApi.merchantSettledIn(getActivity(), this, Session.get(getActivity()).getUid());
                } else if (reachedLimit == 0) {
                    Toast.makeText(getActivity(), "当日提交次数已达上限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Only closes a progress dialog that is showing; no action gets its own error handling or
     * message.
     */
    @Override
    public void onError(AppApi.Action action, Object methodCode) {
        if (ShowProgressDialog.isDialogShowing())
            ShowProgressDialog.ShowProgressOff();
    }

    /**
     * 多宝部分的wiget
     */
    private void sendToken(String token) {
        // Sends the token to the page through the "loged" handler and ignores its reply.
        mWebView.callHandler("loged", token, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * 同步html,退出登录
     */
    private void logout() {
        // Checks the token again and sends "1" to the page's "logout" handler;
        // ConstantValues.ISLOGIN is cleared only in the callback, after the page replies.
        if (TextUtils.isEmpty(Session.get(getActivity()).getToken())) {
            mWebView.callHandler("logout", "1", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    ConstantValues.ISLOGIN = false;
                }
            });
        }
    }

    /**
     * Requests the profile for the session uid, passing "0" when no login type is stored and "1"
     * otherwise; the reply comes back in onSuccess under GET_PROFILE_JSON.
     */
    protected void profile() {
        String loginType = mSession.getLoginType();
        String s;
        s = TextUtils.isEmpty(loginType) ? "0" : "1";
        AppApi.getProfile(getActivity(), this, mSession.getUid(), s);
    }

}
