/*
 * Shows one goods item's HTML description above a price bar and drives its buy button. onCreate
 * reads the GoodsDetail and refresh data from the intent, binds the views, sets the prices and
 * button state, then requests the description through AppApi; onSuccess and onError route each
 * AppApi.Action result to a handler. A buy tap branches on goods_type into a lottery join, a
 * purchase check, or a login or phone-binding screen, and a check result opens SubmitOrderActivity
 * either directly or after an order-info request. Launched screens report back through
 * onActivityResult, which keys on resultCode and may replay the buy tap or mark the lottery as
 * joined.
 */
package com.welrolio.groupurchasing.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.ActivityInfo;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.GoodsAttribute;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.GoodsDetailRefresh;
import com.welrolio.groupurchasing.entity.GoodsLottery;
import com.welrolio.groupurchasing.entity.OrderInfo;
import com.welrolio.groupurchasing.entity.SeckillingInfo;
import com.welrolio.groupurchasing.entity.SubGoodSelectInfo;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情页
 */
public class GoodsDescriptionActivity extends BaseActivity implements
        View.OnClickListener, ApiRequestListener, ProgressBarView.ProgressBarViewClickListener {
    /**
     * Intent extra key for the caller tag: read into mFromType in onCreate, and written on the
     * login, phone-binding and lottery screens this activity starts.
     */
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_FROM_GOODSDESCRIPTION = "extra_from_goodsdescription";
    public static final String FLAG_BUY_RIGHT_NOW = "flag_buy_right_now";
    public static final String FLAG_BUY_GROUP = "flag_buy_group";
    public static final int LOGIN_REQUET_CODE = 20;
    /**
     * Serves both as the login request code and as the resultCode that onActivityResult matches to
     * replay the buy tap, so the login screen has to return 20 as its result for the retry to run.
     */
    public static final int RESULT_BUY_RIGHT_NOW = 20;
    public static final int RESULT_BUY_TOGETHER_CODE = 40;

    /**
     * Passed as the request code for phone binding and matched as a resultCode, after which the
     * returned Intent's "phone" extra is read.
     */
    public static final int REQUEST_CODE_BIND_PHONE = 30;
    /**
     * Request code for both lottery screens, the resultCode that marks the goods as joined, and
     * the result this activity sets for its own caller when mHaveLottery is true.
     */
    public static final int LOTTERY_REQUEST_CODE = 50;
    
    private static final int SET_BUY_BTN_ABLE = 60;
    /**
     * Lottery error code whose server message is shown as a toast.
     */
    private static final int ERROR_GOODS_TYPE = 0;
    /**
     * Either this code or FLAG_HAD_LOTTERY opens LotteryDetailActivity instead of showing a toast.
     */
    private final static int HAD_LOTTERY = 45;
    private final static int FLAG_HAD_LOTTERY = 44;
    
    /**
     * Copied from the refresh data; a value of "0" together with a sold-out flag selects the "已结束"
     * label.
     */
    private String left_time;
    /**
     * Forwarded to SubmitOrderActivity only on the direct-submit path, not when an existing order
     * is modified.
     */
    private SubGoodSelectInfo selected_good;

    /**
     * HTML returned for GOODS_DESCRIPTION_JSON; loaded into descripWv with AppApi.BASIC_URL as the
     * base URL.
     */
    private String description;
    /**
     * Holds the same value as mGoodsId; this copy is the argument of every description request,
     * while mGoodsId feeds the purchase check and the lottery calls.
     */
    private String goods_id;
    private WebView descripWv;
    private ProgressBarView mLoadingPB;
    /**
     * Set only in handleBuyBtnEvent when the detail's type is non-empty, so an empty type on a
     * later tap keeps the previous value.
     */
    private String goods_type;
    /**
     * Must be non-empty for a buy tap to get past the early checks.
     */
    private String mProduct;
    /**
     * fr and bid are forwarded as-is to SubmitOrderActivity and stay null when the extras are
     * absent.
     */
    private String fr = null;
    private String bid = null;
    private String mGoodsId;
    /**
     * Any of three caller tags hides the buy bar; getString can still replace this "" default with
     * null.
     */
    private String mFromType = "";
    private RelativeLayout rl_no_network;

    private TextView mBackTv;
    private LinearLayout mTopBuyLayout;
    private ImageView mVipLevel; // 乐豆vip等级
    private TextView mWelrolioPriceTv; // 拉手网价
    private View mStorePriceLl;
    private View mGroupPurchaseLl;
    private TextView mStorePriceTv;
    private TextView mGroupPurchaseTv;
    private Button mBtnBuy;
    private GoodsDetail mCommodity;
    private GoodsDetailRefresh mGoodsRefresh;
    /**
     * Set once a lottery screen returns LOTTERY_REQUEST_CODE; leaving by the back text or the back
     * key then reports that code to the caller.
     */
    private boolean mHaveLottery = false;

    /**
     * The order below matters: init binds the views that refreshPrice and handleGoodsRefresh write
     * to, and initGoodsInfo must set goods_id before getGoodsDescription uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.act_goods_desc);
        Intent intent = getIntent();
        // Everything depends on the "extra_goods_detail" extra; without it no views are bound and
        // no description request is made.
        if (intent != null && intent.getExtras() != null && intent.getExtras().get("extra_goods_detail") != null) {
            mFromType = getIntent().getExtras().getString(EXTRA_FROM);
            mCommodity = (GoodsDetail) getIntent().getExtras().get("extra_goods_detail");
            mGoodsRefresh = (GoodsDetailRefresh) getIntent().getExtras().get("extra_goods_refresh");
            selected_good = (SubGoodSelectInfo) getIntent().getSerializableExtra(
                    "selected_good");
            // Returning here also skips reading "from" and "bid" below, so fr and bid stay null.
            if (mCommodity == null) {
                return;
            }

            init();
            initGoodsInfo();
            handleGoodsRefresh(mGoodsRefresh);
            initBuyLayout();
            initEvents();
            getGoodsDescription(goods_id);
        }
        if (intent != null) {
            if (intent.getExtras() != null) {
                fr = intent.getExtras().getString("from");
                bid = intent.getExtras().getString("bid");
            }
        }
    }

    /**
     * Copies the product and id out of mCommodity; both id fields get the same value.
     */
    public void initGoodsInfo() {
        mProduct = mCommodity.getProduct();
        goods_id = mCommodity.getGoods_id();
        mGoodsId = mCommodity.getGoods_id();
    }

    /**
     * Only the bar is hidden; the buy button stays bound, and its state is still set by the other
     * methods.
     */
    public void initBuyLayout() {
        if ("Payment".equals(mFromType) || "pendingPayment".equals(mFromType) || "TicketDetailActivity".equals(mFromType)) {
            mTopBuyLayout.setVisibility(View.GONE);
        }

    }

    private void initEvents() {
        mBackTv.setOnClickListener(this);
        rl_no_network.setOnClickListener(this);
    }

    // 从网络获取详情
    private void getGoodsDescription(String goods_id) {
        mLoadingPB.startLoading("");
        AppApi.getGoodsDescription(this, this, goods_id);
    }

    private void init() {
        mBackTv = (TextView) findViewById(R.id.tv_back);
        rl_no_network = (RelativeLayout) findViewById(R.id.rl_no_network);
        descripWv = (WebView) findViewById(R.id.descrip);
        mLoadingPB = (ProgressBarView) findViewById(R.id.loading);
        mLoadingPB.setBarViewClickListener(this);

        mTopBuyLayout = (LinearLayout) findViewById(R.id.top_buy_layout);
        // The bar height is one eleventh of the display height using integer division, e.g. a 1920
        // px display gives 174 px.
        int h = getWindowManager().getDefaultDisplay().getHeight() / 11;
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, h);
        mTopBuyLayout.setLayoutParams(params);

        mVipLevel = (ImageView) findViewById(
                R.id.iv_level_price);
        mWelrolioPriceTv = (TextView) findViewById(
                R.id.tv_price_divider);
        mGroupPurchaseLl = (View) findViewById(
                R.id.ll_group_purchase_price);
        mGroupPurchaseTv = (TextView) findViewById(
                R.id.tv_group_purchase_price);
        mStorePriceLl = (View) findViewById(R.id.ll_market_price);
        mStorePriceTv = (TextView) findViewById(R.id.tv_market_price);
        mBtnBuy = (Button) findViewById(R.id.btn_buy);
        mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn);
        // Sets the first label from the detail's show type; for other types the layout's text
        // stays until setBuyButtonStatus overrides it with the refresh data.
        if ("1".equals(mCommodity.getGoods_show_type())) {
            mBtnBuy.setText("立即购买");
            mBtnBuy.setClickable(true);
        } else if ("3".equals(mCommodity.getGoods_show_type())) {
            if ("1".equals(mCommodity.getIf_join())) {
                mBtnBuy.setText("已参与");
                mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn_grey);
                mBtnBuy.setEnabled(false);
            } else {
                mBtnBuy.setText("立即参与");
            }
        }

        // Uses the intent data directly, so prices appear before any network result arrives.
        refreshPrice(mGoodsRefresh, mCommodity);

        mBtnBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleBuyBtnEvent();
            }
        });
    }

    /**
     * Checks run in order: empty type or empty product only logs, so the tap does nothing visible;
     * type "3" joins the lottery and type "2" checks the purchase, both only when a token exists;
     * any other non-empty type checks the purchase without needing a token.
     */
    void handleBuyBtnEvent() {
        String token = mSession.getToken();
        if (mCommodity != null) {
            if (!TextUtils.isEmpty(mCommodity.getGoods_type())) {
                goods_type = mCommodity.getGoods_type();
                LogUtils.d("handleBuyBtnEvent goods_type" + goods_type);
            }
        }
        if (TextUtils.isEmpty(goods_type)) {
            LogUtils.d("goods_type is null");
        } else if (TextUtils.isEmpty(mProduct)) {
            LogUtils.d("product is null");
        } else if ("3".equals(goods_type)) {
            if (!Tools.isNull(token)) {
                // The dialog and the disabled button stay as set here until the no-network branch,
                // a lottery callback or onError resets them.
                ShowProgressDialog.ShowProgressOn(this, null, "");
                setBuyBtnStatus(false);
                String mobile = mSession.getUser_contact();
                handleLottery(mobile);
            } else {
                // After login, onActivityResult re-runs this method when the result is
                // RESULT_BUY_RIGHT_NOW and a token now exists.
                launchLoginActivity(RESULT_BUY_RIGHT_NOW);
            }
        } else if ("2".equals(goods_type)) {// 校验商品
            if (!Tools.isNull(token)) {
                checkBuy(null);
            } else {
                launchLoginActivity(RESULT_BUY_RIGHT_NOW);
            }
        } else {
            LogUtils.d("电子券支付");
            checkBuy(null);
        }
    }

    /**
     * Without network, undoes the dialog and the disabled button set by the caller, then shows a
     * toast. With network, an empty phone diverts to phone binding, whose result re-enters here
     * with the returned phone; otherwise joinLottery is sent with uid, which is "" when the
     * session has none.
     */
    private void handleLottery(String phone) {

        if (!AppUtils.isNetworkAvailable(this)) {
            if (ShowProgressDialog.isDialogShowing()) {
                ShowProgressDialog.ShowProgressOff();
            }
            setBuyBtnStatus(true);
            ShowMessage.showToast(this,
                    getString(R.string.network_not_available));
        } else {
            String uid = "";
            if (!TextUtils.isEmpty(mSession.getUid())) {
                uid = mSession.getUid();
            }
            if (TextUtils.isEmpty(phone)) {
                bindPhoneNumber();
            } else {
                AppApi.joinLottery(this, this, mGoodsId, uid, phone);
            }
        }
    }

    private void bindPhoneNumber() {
        Intent intent = new Intent(this, BindNumberOfNewAccountActivity.class);
        intent.putExtra(EXTRA_FROM, "extra_from_goods_detail");
        startActivityForResult(intent, REQUEST_CODE_BIND_PHONE);
    }

    /**
     * Sets enabled and clickable together so the button's look and its tap handling stay in step.
     */
    private void setBuyBtnStatus(boolean click) {
        if (mBtnBuy != null) {
            mBtnBuy.setEnabled(click);
            mBtnBuy.setClickable(click);
        }
    }
    
    /**
     * Only the two buy request codes get a caller tag; any other code starts LoginActivity without
     * one.
     */
    private void launchLoginActivity(int requestCode){
	Intent intent = new Intent(this, LoginActivity.class);
	if(requestCode == GoodsDescriptionActivity.RESULT_BUY_RIGHT_NOW){
	    intent.putExtra(EXTRA_FROM, GoodsDescriptionActivity.FLAG_BUY_RIGHT_NOW);
	}else if(requestCode == GoodsDescriptionActivity.RESULT_BUY_TOGETHER_CODE){
	    intent.putExtra(EXTRA_FROM, GoodsDescriptionActivity.FLAG_BUY_GROUP);
	}
	startActivityForResult(intent, requestCode);
    }

    /**
     * Each shown caller passes null, so goods_id is mGoodsId alone; a non-null outher would join
     * the ids with a comma, e.g. "101" and "202" give "101,202". city_id is always sent, uid only
     * when non-empty, and goods_id is left out when mGoodsId is null. The result arrives as
     * GOODS_DETAIL_CHECK_BUY_JSON.
     */
    private void checkBuy(GoodsDetail outher) {

        ShowProgressDialog.ShowProgressOn(this, null, "");
        setBuyBtnStatus(false);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", mSession.getCity_id());

        if (!TextUtils.isEmpty(mSession.getUid())) {
            params.put("uid", mSession.getUid());
        }

        if (mGoodsId != null && outher != null) {
            String goodsId = null;
            goodsId = mGoodsId + "," + outher.getGoods_id();
            params.put("goods_id", goodsId);
        } else if (mGoodsId != null && outher == null) {
            String goodsId = null;
            goodsId = mGoodsId;
            params.put("goods_id", goodsId);
        }
        AppApi.checkBuy(mContext, this, params);
    }

    /**
     * Runs on each successful description load, so a retry applies these settings and the client
     * again. The touch listener returns false, which leaves scrolling and zoom to the WebView.
     */
    private void initUi() {
        setZoomViewInvisible(descripWv.getSettings());
        descripWv.getSettings().setJavaScriptEnabled(true);// 支持js
        descripWv.getSettings().setSupportZoom(true); // 支持缩放
        descripWv.getSettings().setBuiltInZoomControls(true);// 支持放大缩小按钮
        descripWv.getSettings().setUseWideViewPort(true);// 缩放到页面大小
        descripWv.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        descripWv.getSettings().setLoadWithOverviewMode(true);
        descripWv.getSettings().setRenderPriority(
                WebSettings.RenderPriority.HIGH);
        descripWv.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        descripWv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        descripWv.loadDataWithBaseURL(AppApi.BASIC_URL, description,
                "text/html", "utf-8", null); // 显示数据
        descripWv.setVisibility(View.VISIBLE);
        descripWv.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLoadingPB.setVisibility(View.VISIBLE);
                mLoadingPB.loadSuccess();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                descripWv.setVisibility(View.VISIBLE);
                mLoadingPB.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mLoadingPB.setVisibility(View.GONE);
            }

            // Any SSL error cancels the load rather than proceeding.
            @Override
            public void onReceivedSslError(WebView view,
                    SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

        });
    }

    /**
     * Turns off both scroll bars, then hides the zoom buttons with the settings API on Honeycomb
     * and later, or by reflection on older versions.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setZoomViewInvisible(WebSettings settings) {
        descripWv.setVerticalScrollBarEnabled(false);
        descripWv.setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        } else {
            setZoomControlGone(descripWv);
        }
    }

    /**
     * Swaps the WebView's private zoom controller for a new one whose controls are hidden. If any
     * reflection step fails, the stack trace is printed and the default controls remain.
     */
    public void setZoomControlGone(View view) {
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
                    view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * The home item finishes without setting the lottery result, unlike the back text and the back
     * key, and the item is still passed to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Holds the last purchase-check result so launchModifySubmitOrder can forward it after the
     * order-info round trip; it shares its name with the checkBuy method.
     */
    private CheckBuy checkBuy;

    /**
     * The result arrives as GOODS_GET_ORDER_INFO_JSON; onError has no case for it, so a failure
     * only closes any open dialog.
     */
    private void getOrderInfo(String tradeNo) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("trade_no", tradeNo);
        params.put("uid", mSession.getUid());
        AppApi.getOrderInfo(mContext, this, params);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The no-network panel retries the load after restoring the bar and the web view. The back
     * text reports LOTTERY_REQUEST_CODE first if a lottery was joined.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_network: // 无网络的时候点击
                rl_no_network.setVisibility(View.GONE);
                mTopBuyLayout.setVisibility(View.VISIBLE);
                descripWv.setVisibility(View.VISIBLE);
                LogUtils.d(description);
                getGoodsDescription(goods_id);
                break;
            case R.id.tv_back:
                if (mHaveLottery) {
                    setResult(LOTTERY_REQUEST_CODE);
                }
                GoodsDescriptionActivity.this.finish();
                LogUtils.d("finish()");
                break;
            default:
                break;
        }
    }

    /**
     * Same lottery result as the back text, so either exit tells the caller that the lottery was
     * joined.
     */
    @Override
    public void onBackPressed() {
	    if(mHaveLottery){
        setResult(LOTTERY_REQUEST_CODE);
    }
    super.onBackPressed();
}

    /**
     * A result that is not a String is ignored, which leaves the loading bar as it was.
     */
    private void handleGoodsDescription(Object obj) {
        if (obj instanceof String) {
            description = (String) obj;
            initUi();
        }
    }

    /**
     * A check-buy success re-enables the button before handling; a lottery success does not, so
     * the button stays disabled until the lottery screen returns.
     */
    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case GOODS_DESCRIPTION_JSON:
                handleGoodsDescription(obj);
                break;
            case GOODS_DETAIL_CHECK_BUY_JSON:
                setBuyBtnStatus(true);
                handleGoodsCheckBuy(obj);
                break;
            case GOODS_GET_ORDER_INFO_JSON:
                handleGetOrderInfo(obj);
                break;
            case LOTTERY_JSON:
                handleLottery(obj);
                break;
            default:
                break;
        }
    }

    /**
     * Chosen over the String overload because onSuccess passes an Object. Only a GoodsLottery
     * result closes the dialog and opens the success screen, whose LOTTERY_REQUEST_CODE result
     * later marks the button as joined.
     */
    private void handleLottery(Object obj) {
        if (obj instanceof GoodsLottery) {
            GoodsLottery goodsLottery = (GoodsLottery) obj;
            ShowProgressDialog.ShowProgressOff();
            Intent intent = new Intent(
                    GoodsDescriptionActivity.this,
                    LotterySucceedlActivity.class);
            intent.putExtra("goodsLottery", goodsLottery);
            intent.putExtra(EXTRA_FROM, EXTRA_FROM_GOODSDESCRIPTION);
            startActivityForResult(intent, LOTTERY_REQUEST_CODE);
        }
    }

    /**
     * 校验商品
     * 
     * @param obj
     */
    private void handleGoodsCheckBuy(Object obj) {
        // A missing trade number or missing goods info sends the check result straight to order
        // submission; only when both are present is the existing order fetched first, which then
        // leads to launchModifySubmitOrder.
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        if (obj instanceof CheckBuy) {
            checkBuy = (CheckBuy) obj;
            String tradeNo = checkBuy.getTrade_no();
            List<GoodsAttribute> goodsAttribute = checkBuy.getGoods_info();
            if (TextUtils.isEmpty(tradeNo) || goodsAttribute == null) {
                launchSubmitOrder(checkBuy);
            } else {
                getOrderInfo(tradeNo);
            }
        }
    }

    /**
     * selected_good is added only when it is non-null; the analytics event is recorded before the
     * screen starts.
     */
    private void launchSubmitOrder(CheckBuy checkBuy) {
        Intent intent = new Intent(this, SubmitOrderActivity.class);
        intent.putExtra("check_buy_extra", checkBuy);
        intent.putExtra("fr", fr);
        intent.putExtra("bid", bid);
        if (selected_good != null) {
            intent.putExtra("selected_good", selected_good);
        }

        RecordUtils.onEvent(mContext, R.string.td_submit_order);
        startActivity(intent);
    }

    /**
     * The instanceof test only checks for a List, while the cast needs an ArrayList of OrderInfo.
     */
    private void handleGetOrderInfo(Object obj) {
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        if (obj instanceof List<?>) {
            ArrayList<OrderInfo> listOrderInfo = (ArrayList<OrderInfo>) obj;
            launchModifySubmitOrder(listOrderInfo);
        }
    }

    /**
     * 修改订单
     * 
     * @param listOrderInfo
     */
    private void launchModifySubmitOrder(ArrayList<OrderInfo> listOrderInfo) {
        Intent intent = new Intent(this, SubmitOrderActivity.class);

        intent.putExtra("order_info_extra", listOrderInfo);
        intent.putExtra("check_buy_extra", checkBuy);
        intent.putExtra("fr", fr);
        intent.putExtra("bid", bid);
        // The single trade number is passed only when exactly one order came back; with zero or
        // several orders, the receiver gets only the list.
        if (listOrderInfo != null && listOrderInfo.size() == 1) {
            intent.putExtra("trade_no_extra", listOrderInfo
                    .get(0).getTradeNo());
        }
        RecordUtils.onEvent(mContext, R.string.td_submit_order);
        startActivity(intent);
    }

    /**
     * left_time is replaced only by a non-null value, so the previous value survives a refresh
     * that has none.
     */
    private void handleGoodsRefresh(GoodsDetailRefresh goods) {

        if (goods != null) {
            if (goods != null && goods.getLeft_time() != null) {
                left_time = goods.getLeft_time();
            }
            setBuyButtonStatus(goods);
        }
    }


    /**
     * The first matching branch wins: sold out with left_time "0", sold out, the refresh's own
     * left time "0", show type "3", show type "10", activity info present, and otherwise the
     * default enabled "立即购买". A hidden or invisible button is left untouched.
     */
    public void setBuyButtonStatus(GoodsDetailRefresh goods) {
        if (goods != null) {
            if (mBtnBuy.getVisibility() == View.GONE
                    || mBtnBuy.getVisibility() == View.INVISIBLE) {
                return;
            }
            ActivityInfo activity_info = goods.getActivity_info();
            SeckillingInfo seckilling = goods.getSeckilling();
            if ("1".equals(goods.getIs_sell_up())
                    && "0".equals(left_time)) {
                mBtnBuy.setText("已结束");
                mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn_grey);
                mBtnBuy.setEnabled(false);
            } else if ("1".equals(goods.getIs_sell_up())) {
                mBtnBuy.setText("已卖光");
                mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn_grey);
                mBtnBuy.setEnabled(false);
            } else if ("0".equals(goods.getLeft_time())) {
                mBtnBuy.setText("已结束");
                mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn_grey);
                mBtnBuy.setEnabled(false);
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

                // The seckilling data is read without a null check, and its title replaces the
                // label.
                String btn_disabled = seckilling.getBtn_disabled();
                String btn_title = seckilling.getBtn_title();
                mBtnBuy.setText(btn_title);
                // Prices come from mGoodsRefresh and mCommodity rather than from the goods
                // argument; for type "10" that call clears the btn price, so the group price
                // becomes the main price.
                refreshPrice(mGoodsRefresh, mCommodity);

                // Only disables; any other value leaves the enabled state that earlier code set.
                if ("1".equals(btn_disabled)) {
                    mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn_grey);
                    mBtnBuy.setEnabled(false);
                }
            } else if (activity_info != null) {
                // Display type "2" leaves the button unchanged, "0" only sets the label, and "3"
                // shows the buy label but disables it.
                String display_type = activity_info.getDisplay_type();
                activity_info.getDesc_set();
                if ("0".equals(display_type)) {// valueprice
                    mBtnBuy.setText("立即购买");
                } else if ("1".equals(display_type)) {// vipprice
                    refreshPrice(mGoodsRefresh, mCommodity);
                } else if ("2".equals(display_type)) {// groupprice

                } else if ("3".equals(display_type)) {// btn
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
    }

    /**
     * Either argument may be null. For show type "10" the btn price and title are cleared on the
     * ActivityInfo held by the refresh object itself, so this call and any later one take the
     * branch without a btn price.
     */
    private void refreshPrice(
            GoodsDetailRefresh commodityDetailRefresh,
            GoodsDetail getCommodityDetail) {

        ActivityInfo activity_info = null;
        String groupPurchasePrice = null;
        String storePrice = null;

        if (commodityDetailRefresh != null) {
            activity_info = commodityDetailRefresh.getActivity_info();
            if ("10".equals(commodityDetailRefresh.getGoods_show_type())
                    && activity_info != null) {
                activity_info.setBtn_price(null);
                activity_info.setBtn_title(null);
            }
        }
        if (getCommodityDetail != null) {
            groupPurchasePrice = getCommodityDetail.getPrice();
            storePrice = getCommodityDetail.getValue();
        }
        refreshPrice(activity_info, groupPurchasePrice,
                storePrice);
    }

    /**
     * 显示拉手价 乐豆价 团购价 市场价
     * 
     * @param activityInfo
     * @param groupPurchasePrice
     * @param storePrice
     */
    private void refreshPrice(ActivityInfo activityInfo,
            String groupPurchasePrice, String storePrice) {
        // With a btn price, the welrolio price is the main price and the group price is shown struck
        // through. Without one, the group block is hidden and the group price becomes the main
        // price.
        if (activityInfo != null && !TextUtils.isEmpty(activityInfo.getBtn_price())) {// 含有拉手网，乐豆 必要的判断
            String welrolioPrice = activityInfo.getBtn_price();
            if (!TextUtils.isEmpty(welrolioPrice)) {
                mWelrolioPriceTv.setVisibility(View.VISIBLE);
                mWelrolioPriceTv.setText(StringFormatUtil.formatMoney(welrolioPrice));
            }
            String display_type = activityInfo.getDisplay_type();
            // The VIP icon is shown only for display type "1" with a non-empty title; otherwise
            // its visibility is left as it was.
            if ("1".equals(display_type)) {// 显示乐豆
                String vipDescription = activityInfo.getBtn_title();
                if (!TextUtils.isEmpty(vipDescription)) {
                    mVipLevel.setVisibility(View.VISIBLE);
                    setVipLevel(vipDescription);
                }
            }
            mGroupPurchaseLl.setVisibility(View.VISIBLE);
            // When the group price is empty, the block is still shown but keeps its old text.
            if (!TextUtils.isEmpty(groupPurchasePrice)) {
                StringFormatUtil.formatGoodsPrice(mGroupPurchaseTv, groupPurchasePrice);
                StringFormatUtil.setStrike(mGroupPurchaseTv);
            }
        } else {
            mGroupPurchaseLl.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(groupPurchasePrice)) {
                mWelrolioPriceTv.setVisibility(View.VISIBLE);
                StringFormatUtil.formatGoodsPrice(
                        mWelrolioPriceTv, groupPurchasePrice);
            }
        }

        // The store price is always shown struck through, with "0.00" when empty. setFlags
        // replaces the paint's whole flag set with these two flags.
        mStorePriceLl.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(storePrice)) {
            StringFormatUtil.formatGoodsPrice(mStorePriceTv, storePrice);
            mStorePriceTv.getPaint().setAntiAlias(true);// 抗锯齿
            mStorePriceTv.getPaint().setFlags(
                    Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            StringFormatUtil.formatGoodsPrice(mStorePriceTv, "0.00");
            mStorePriceTv.getPaint().setAntiAlias(true);// 抗锯齿
            mStorePriceTv.getPaint().setFlags(
                    Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * 根据数据设置左上角vip等级
     * 
     * @param vipDes
     */
    private void setVipLevel(String vipDes) {
        // Tests run from L0 upward with contains, so the first substring match wins, e.g. "L12"
        // matches "L1" and shows level_1. No match hides the icon.
        if (vipDes.contains("L0")) { // 乐豆vip 等级
            mVipLevel.setBackgroundResource(R.drawable.level_0);
        } else if (vipDes.contains("L1")) { // 乐豆vip 等级
            mVipLevel.setBackgroundResource(R.drawable.level_1);
        } else if (vipDes.contains("L2")) { // 乐豆vip 等级
            mVipLevel.setBackgroundResource(R.drawable.level_2);
        } else if (vipDes.contains("L3")) { // 乐豆vip 等级
            mVipLevel.setBackgroundResource(R.drawable.level_3);
        } else if (vipDes.contains("L4")) { // 乐豆vip 等级
            mVipLevel.setBackgroundResource(R.drawable.level_4);
        } else if (vipDes.contains("L5")) { // 乐豆vip 等级
            mVipLevel.setBackgroundResource(R.drawable.level_5);
        } else if (vipDes.contains("L6")) { // 乐豆vip 等级
            mVipLevel.setBackgroundResource(R.drawable.level_6);
        } else {
            mVipLevel.setVisibility(View.GONE);
        }
    }

    /**
     * Any open dialog is closed first for every action. A description failure shows the retry
     * state, whose tap reaches loadFailure; the check and lottery failures re-enable the button
     * before showing their messages.
     */
    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        switch (method) {
            case GOODS_DESCRIPTION_JSON:

                mLoadingPB.loadFailure("加载失败，请点击重试", "请点击重试");
                break;
            case GOODS_DETAIL_CHECK_BUY_JSON:
                setBuyBtnStatus(true);
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    if (errorMessage != null) {
                        ShowMessage.showToast(this, errorMessage.getMessage());
                    }
                } else {
                    ShowMessage.showToast(this, "网络异常，请稍后重试");
                }
                break;
            case LOTTERY_JSON:
                setBuyBtnStatus(true);
                handlLotteryError(statusCode);
                break;
            default:
                break;
        }

    }

    /**
     * Code 45 or 44 opens the lottery detail, and code 0 shows the server message; any other code
     * or any other error type shows nothing beyond the re-enabled button.
     */
    private void handlLotteryError(Object statusCode) {
        if (statusCode instanceof ResponseErrorMessage) {
            ResponseErrorMessage reErrorMessage = (ResponseErrorMessage) statusCode;
            int code = reErrorMessage.getCode();
            if(HAD_LOTTERY == code || FLAG_HAD_LOTTERY == code){
        	launchLotterDetail();
            }
            else  if (ERROR_GOODS_TYPE == code) {
                ShowMessage.showToast(this, reErrorMessage.getMessage());
            }
        }
    }

    /**
     * Uses LOTTERY_REQUEST_CODE so a return from the detail screen with that result also marks the
     * button as joined.
     */
    private void launchLotterDetail() {
	Intent intent = new Intent(this, LotteryDetailActivity.class);
	intent.putExtra("goods_id", mGoodsId);
	intent.putExtra(EXTRA_FROM, EXTRA_FROM_GOODSDESCRIPTION);
	startActivityForResult(intent, LOTTERY_REQUEST_CODE);
    }

    @Override
    public void loadDataEmpty() {

    }

    /**
     * Called by the loading bar when the network is down; it only shows a toast and does not
     * retry.
     */
    @Override
    public void loadFailureNoNet() {

        ShowMessage.showToast(this, getString(R.string.network_not_available));
    }

    /**
     * The loading bar's retry tap requests the description again.
     */
    @Override
    public void loadFailure() {
        getGoodsDescription(goods_id);
    }
    
    /**
     * Switches on resultCode rather than requestCode, so any launched screen returning 20, 30 or
     * 50 triggers these branches. The bind-phone branch reads data without a null check, and the
     * lottery branch also sets mHaveLottery so that leaving the screen reports the join.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	switch (resultCode) {
	    case (RESULT_BUY_RIGHT_NOW):
		if(!TextUtils.isEmpty(mSession.getToken())){
	        	setBuyBtnStatus(true);
	        	handleBuyBtnEvent();
		    }
		break;
	    case REQUEST_CODE_BIND_PHONE:
		String phone  = data.getStringExtra("phone");
		handleLottery(phone);
		break;
	    case LOTTERY_REQUEST_CODE:
		mBtnBuy.setEnabled(false);
		mBtnBuy.setClickable(false);
        	mBtnBuy.setBackgroundResource(R.drawable.mbuy_btn_grey);
        	mBtnBuy.setText("已参与");
        	mHaveLottery = true;
		break;
	    default:
		break;
	}
    }
}
