/*
 * Shows the details of one paid group-buy order and lets the user act on it: confirm or delay
 * pickup of codes, ask for a refund, buy the goods again, call customer service or a shop, and
 * open related screens. onCreate binds the views, draws whatever OrderItem came in the Intent,
 * then sends the order-detail and code-list requests; onResume sends a refund-info request every
 * time the page returns. Every reply comes back through onSuccess or onError, keyed by
 * AppApi.Action, and fills shared fields (orderItem, codeList, codes, refundInfo, goodsId,
 * goodsType, checkBuy) that later clicks and replies read. Code-list and refund-info replies can
 * arrive in either order, so both call showRefundInfo, which acts only once both are present.
 * Buying again runs as a chain: login check, checkBuy request, optionally an order-info request,
 * then SubmitOrderActivity.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.PaiedOrderLashouquanAdapter;
import com.welrolio.groupurchasing.adapter.PaiedOrderLashouquanAdapter.PickupPhotos;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.Code;
import com.welrolio.groupurchasing.entity.CodeItem;
import com.welrolio.groupurchasing.entity.CodeList;
import com.welrolio.groupurchasing.entity.Delivery;
import com.welrolio.groupurchasing.entity.Feedback;
import com.welrolio.groupurchasing.entity.GoodsAttribute;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.entity.NearestShop;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.entity.RefundInfo;
import com.welrolio.groupurchasing.entity.Response;
import com.welrolio.groupurchasing.entity.ShopInfo;
import com.welrolio.groupurchasing.entity.SubTrade;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.utils.Utils;
import com.welrolio.groupurchasing.views.WelrolioDialog;
import com.welrolio.groupurchasing.views.PhoneDialogMuti;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;
import com.welrolio.groupurchasing.vo.SubGoods;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 团购订单详情
 *
 */
public class PaiedOrderDetailActivity extends BaseActivity implements View.OnClickListener,
        PickupPhotos, ApiRequestListener, ProgressBarViewClickListener {

    /**
     * Used as the wake lock tag in onResume.
     */
    private static final String TAG = PaiedOrderDetailActivity.class.getSimpleName();
    /**
     * Trade number from the "trade_no" extra, or the passed order's number when that extra is
     * missing. Requests use it only when orderItem is null; the request-code-1 reload in
     * onActivityResult always uses it.
     */
    String tradeNo;
    /**
     * Starts as the serialized "orderItem" extra and is replaced by the server's OrderItem on each
     * successful ORDER_DETAILS_JSON reply. Most readers check it for null first.
     */
    private OrderItem orderItem;

    /**
     * 退款信息
     */
    private RefundInfo refundInfo;
    /**
     * 拉手券列表
     */
    private CodeList codeList;
    /**
     * Goods id for the buy-again flow, copied from the order on every order-detail reply. Until
     * that reply arrives it is null, so the buy button does nothing.
     */
    String goodsId;
    /**
     * Set together with goodsId from the order-detail reply; the buy-again click requires both to
     * be non-empty.
     */
    private String goodsType;
    /**
     * 在CheckBuy接口返回的trade_no
     */
    private String checkBuyTradeNo;
    /**
     * CheckBuy接口返回的结果
     */
    private CheckBuy checkBuy;

    // 标题栏
    private ImageView backButton;
    private TextView titleText;

    //进度条
    private ProgressBarView progressBar;
    //商品信息
    private RelativeLayout goodsDetailLayout;
    private ImageView productImage;
    private TextView productNameText;
    private TextView shortTitleText;

    /**
     * Hidden on every showOrderItem call, so the price row of the top card never shows on this
     * page.
     */
    private LinearLayout priceLayout;
    /**
     * Given left gravity in showOrderItem once the price row is hidden.
     */
    private LinearLayout infoLayout;

    private TextView priceText;
    private TextView originalPriceText;
    /**
     * Shown only when the order's seven_refund flag is "1"; its text depends on whether goods_type
     * is "2".
     */
    private TextView sevenDayRefundText;
    /**
     * Shown only when the order's timeout_refund flag is "1", hidden otherwise.
     */
    private TextView timeoutRefundText;

    //小贴士
    private RelativeLayout noticeLayout;
    /**
     * Opens the confirm dialog for calling the service line.
     */
    private TextView serviceButton;
    /**
     * Filled with the order notice; its parent noticeLayout is hidden when the notice is empty.
     */
    private TextView noticeText;

    //订单操作布局
    private LinearLayout actionLayout;
    /**
     * Visibility follows the refund-info status: "0" hides it, "1" shows it, and a non-RefundInfo
     * reply hides it.
     */
    private Button refundButton;
    /**
     * Shown when the order's is_cbuy is "1", hidden for any other non-empty value.
     */
    private Button buyAgainButton;

    //评论
    private LinearLayout feedbackLayout;

    /**
     * Visible only when the first code item of the code list holds at least one code.
     */
    private LinearLayout codeLayout;

    // 警告说明
    private TextView warningText;
    // 有效期
    private TextView expireText;
    //拉手券列表
    private List<Code> codes;
    /**
     * Its adapter is rebuilt after each successful confirm or delay-confirm so the changed code
     * row is redrawn.
     */
    private ListView codeListView;

    // 退款进度
    private LinearLayout refundLayout;

    // 价格明细
    // 购买量
    private TextView amountText;
    // 合计金额
    private TextView totalFeeText;

    //最近门店
    private LinearLayout nearestShopLayout;
    private TextView shopNameText;
    private TextView shopAddressText;
    private LinearLayout shopPhoneLayout;
    private LinearLayout shopHoursLayout;
    /**
     * Its visibility also decides whether shopHoursLayout is first hidden during the shop section
     * render.
     */
    private TextView distanceText;
    /**
     * Hidden when the server distance is "0", when the session city differs from the local city,
     * or when the shop count is not above one.
     */
    private TextView moreBranchesText;
    /**
     * Shows the shop count, for example "3" gives "3家门店", and opens BranchListActivity when
     * tapped.
     */
    private TextView branchListText;
    private View distanceDivider;

    // 团购须知
    private WebView detailsWebView;

    /**
     * Tapping it opens GoodsDescriptionActivity built from the current order.
     */
    private LinearLayout goodsDescriptionLayout;

    // 订单信息
    // 订单号
    private TextView tradeNoText;
    // 购买时间
    private TextView buyTimeText;
    // 子商品
    private LinearLayout subGoodsLayout;

    // 配送信息
    private LinearLayout deliveryLayout;
    private TextView receiverText;
    private TextView deliveryAddressText;
    private TextView sendTimeText;
    private TextView deliveryStatusText;
    private TextView expressTypeText;
    private TextView deliveryNoText;// 运单号
    /**
     * Visible only when the first delivery has a non-empty delivery number; tapping it opens
     * DeliverActivity.
     */
    private LinearLayout deliveryNoLayout;

    // 退款详情
    private LinearLayout refundInfoLayout;
    /**
     * Renders the refund HTML inline when the order has no code items and has_refund_info is "1".
     */
    private WebView refundWebView;
    /**
     * Hidden whenever refundWebView takes its place.
     */
    private LinearLayout refundDetailLayout;

    /**
     * Set when the refund button is tapped; onBackPressed then returns result code 1 to the
     * caller.
     */
    private boolean refundRequested = false;
    //已提货套餐中是否为延提拉手券
    private boolean isDelayType = false;
    /**
     * Created and acquired in each onResume and released in each onPause, so the screen stays on
     * only while this page is in front.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * 请求订单详情
     */
    private void requestOrderDetail() {
        // Without a network no request is made; the progress bar shows a retry state, and its
        // retry callbacks come back through loadDataEmpty.
        if (AppUtils.isNetworkAvailable(this)) {
            // The current orderItem's trade number wins over tradeNo; if both are missing nothing
            // is sent and the progress bar is left as it is.
            if (orderItem != null) {
                progressBar.startLoading(getString(R.string.loading));
                // The reply arrives as ORDER_DETAILS_JSON in onSuccess or onError, both of which
                // stop the loading state.
                AppApi.getOrderDetails(mContext, this, mSession.getUid(), orderItem.getTrade_no(), "1");
            } else if (!TextUtils.isEmpty(tradeNo)) {
                progressBar.startLoading(getString(R.string.loading));
                AppApi.getOrderDetails(mContext, this, mSession.getUid(), tradeNo, "1");
            }
        } else {
            progressBar.loadFailureNoNet(getString(R.string.loading_fail), getString(R.string.try_again));
        }

    }

    /**
     * 根据拉手券列表和退款信息显示退款布局
     */
    private void showRefundInfo(CodeList codeList, RefundInfo refundInfo) {
        // The code list and refund info come from separate requests, so whichever reply lands
        // second is the one that actually changes the layout here.
        if (codeList == null || refundInfo == null) {
            return;
        }
        String status = refundInfo.getHas_refund_info();
        // Orders with code items use the compact refund row and drop the refund-info block; orders
        // without code items render the refund HTML inline. When has_refund_info is not "1", the
        // row or web view keeps its previous visibility.
        if (codeList.getCodelist() != null && codeList.getCodelist().size() > 0) {
            if ("1".equals(status)) {
                refundLayout.setVisibility(View.VISIBLE);
            }
            // Runs after the refund-info reply may have shown refundInfoLayout, so for orders with
            // codes this hide wins.
            refundInfoLayout.setVisibility(View.GONE);
        } else {
            if ("1".equals(status)) {// 退款详情
                refundWebView.setVisibility(View.VISIBLE);
                refundDetailLayout.setVisibility(View.GONE);
                // The HTML comes straight from the refund info and is loaded with no base URL.
                refundWebView.loadDataWithBaseURL(null, refundInfo.getHtml(), "text/html", "utf-8", null);
            }
        }
    }

    /**
     * 请求拉手券码列表
     *
     * @param orderItem
     */
    private void requestCodeList(OrderItem orderItem) {
        // Uses the same trade-number preference as requestOrderDetail; the reply arrives as
        // GET_CODELIST_JSON and goes to showCodeList.
        if (orderItem != null) {
            AppApi.getCodeList(mContext, this, mSession.getUid(), "0", "0", orderItem.getTrade_no(), "0", "20");
        } else if (!TextUtils.isEmpty(tradeNo)) {
            AppApi.getCodeList(mContext, this, mSession.getUid(), "0", "0", tradeNo, "0", "20");
        }
    }

    /**
     * 展示拉手券列表
     *
     * @param obj
     */
    private void showCodeList(Object obj) {
        // A reply that is not a CodeList changes nothing, so any earlier codeList and codes stay
        // in place.
        if (obj != null && obj instanceof CodeList) {
            codeList = (CodeList) obj;
            List<CodeItem> codeItems = codeList.getCodelist();
            // Starts empty so the size check below can hide the code block when the reply has no
            // code items.
            codes = new ArrayList<>();
            if (codeItems != null && codeItems.size() > 0) {
                // Only the first code item is read: it supplies the codes, the expiry text and the
                // delay type, where code_type "3" marks it.
                CodeItem codeItem = codeItems.get(0);
                codes = codeItem.getCodes();
                if ("3".equals(codeItem.getCode_type())) {
                    isDelayType = true;
                }
            }
            if (codes.size() > 0) {
                // The warning stays hidden unless some code has is_ab "1" or "2"; the loop stops
                // at the first such code.
                for (Code code : codes) {
                    if ("1".equals(code.getIs_ab()) || "2".equals(code.getIs_ab())) {
                        warningText.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                codeLayout.setVisibility(View.VISIBLE);
                expireText.setText(codeItems.get(0).getExpire());
                // Passing this as the PickupPhotos callback lets the adapter's buttons call
                // delayPickupPhotos and hadPickupPhotos.
                codeListView.setAdapter(new PaiedOrderLashouquanAdapter(mContext, codes, this, isDelayType));
            } else {
                codeLayout.setVisibility(View.GONE);
            }
            // Retried here in case refund info arrived before the code list.
            showRefundInfo(codeList, refundInfo);
        }
    }

    /**
     * 购买前先检查是否登陆，登陆后进行buy
     *
     * @param goodsId 商品id
     */
    private void checkLoginThenBuy(String goodsId) {
        // Both branches run the same steps: with a token the wait dialog shows and requestCheckBuy
        // starts; without one the login screen opens with request code 20, and onActivityResult
        // calls this method again once a token exists.
        String token = mSession.getToken();
        // The wait dialog appears only when logged in, so it is not up when the login screen
        // starts.
        if ("2".equals(goodsId)) {
            if (!Tools.isNull(token)) {
                // 已登录
                ShowProgressDialog.showDialog(mContext, mContext.getString(R.string.please_wait));
                requestCheckBuy(goodsId);
            } else {
                // 未登录
                // 跳转到登录页面，登录成功后跳转到提交订单页面
                startLogin();
            }
        } else {
            if (!Tools.isNull(token)) {
                // 已登录
                ShowProgressDialog.showDialog(mContext, mContext.getString(R.string.please_wait));
                requestCheckBuy(goodsId);
            } else {
                //未登录
                // 跳转到登录页面，登录成功后跳转到提交订单页面
                startLogin();
            }
        }
    }

    /**
     * 显示子商品
     *
     * @param subGoodsList
     */
    private void showSubGoods(List<SubGoods> subGoodsList) {
        // Cleared first because every order-detail reply renders the sub goods again, and rows
        // would otherwise pile up.
        subGoodsLayout.removeAllViews();
        for (int i = 0; i < subGoodsList.size(); i++) {
            SubGoods subGoods = subGoodsList.get(i);
            View view = View.inflate(this, R.layout.layout_paied_order_detail_sub_good, null);
            TextView roundImage = (TextView) view.findViewById(R.id.iv_sub_good_round);
            TextView subGoodText = (TextView) view.findViewById(R.id.tv_sub_good_text);
            // Only the first row shows the round marker; later rows use INVISIBLE so they keep its
            // space and their text lines up.
            if (i == 0) {
                roundImage.setVisibility(View.VISIBLE);
            } else {
                roundImage.setVisibility(View.INVISIBLE);
            }
            // Each row reads title, slash, amount and the unit, for example title "A" with amount
            // "2" gives "A/2件".
            subGoodText.setText(subGoods.getSub_title() + "/" +
                    subGoods.getSub_amount() + "件");
            subGoodsLayout.addView(view);
        }
    }

    /**
     * 加载商品图片
     */
    private void loadProductImage() {
        // Uses whatever orderItem holds: the Intent's copy when called from onCreate, the server's
        // copy after an order-detail reply.
        if (orderItem == null) {
            return;
        }
        List<Image> images = orderItem.getImages();
        if (images != null) {
            String url = null;
            for (Image image : images) {
                // Takes the first image whose width string equals "220", ignoring case; if none
                // matches, url stays null and nothing is loaded.
                if ("220".equalsIgnoreCase(image.getWidth())) {
                    url = image.getImage();
                    break;
                }
            }
            // Loads only when Utils.shouldShowImage allows it; pictureUtils and config are
            // inherited members, used after initBitmapUtils has run in onCreate.
            if (url != null && Utils.shouldShowImage(mContext)) {
                System.out.println(productImage);
                pictureUtils.display(productImage, url, config);
            }
        }
    }


    /**
     * 展示订单信息
     *
     * @param orderItem
     */
    private void showOrderItem(OrderItem orderItem) {
        // A null order leaves every view as it was.
        if (orderItem != null) {
            productNameText.setText(Tools.notShowEmptyCharacter(orderItem.getProduct()));
            shortTitleText.setText(Tools.notShowEmptyCharacter(orderItem.getShort_title()));
            // Both prices go through StringFormatUtil.formatMoney and get a ￥ prefix.
            priceText.setText("￥" + Tools.notShowEmptyCharacter(StringFormatUtil.formatMoney(orderItem.getPrice())));
            originalPriceText.setText("￥" + Tools.notShowEmptyCharacter(StringFormatUtil.formatMoney(orderItem.getValue())));
            // OR-ing the strike-through flag into the current flags keeps any other paint flags
            // already set.
            originalPriceText.getPaint().setFlags(
                    originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String seven_refund = orderItem.getSeven_refund();//七天退款
            String time_out_refund = orderItem.getTimeout_refund();//过期退款

            String goodsType = orderItem.getGoods_type();
            // Four combinations are covered: both "0" cases hide the badge, while both "1" cases
            // show it with the same icon, goods type "2" getting the privilege wording. Any other
            // seven_refund value, null included, leaves the badge as it was.
            if ("0".equals(seven_refund) && "2".equals(goodsType)) { // 不支持且是特权商品
                sevenDayRefundText.setVisibility(View.GONE);
            } else if ("0".equals(seven_refund) && !"2".equals(goodsType)) {//不支持且不是特权商品
                sevenDayRefundText.setVisibility(View.GONE);
            } else if ("1".equals(seven_refund) && "2".equals(goodsType)) {//支持且是特权商品
                sevenDayRefundText.setText(getResources().getString(R.string.txt_seven_day_refund_rivilege));
                Drawable drawable = getResources().getDrawable(R.drawable.ic_seven_day_refund_s);
                sevenDayRefundText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                sevenDayRefundText.setVisibility(View.VISIBLE);
            } else if ("1".equals(seven_refund) && !"2".equals(goodsType)) {//支持且不是特权商品
                sevenDayRefundText.setText(getResources().getString(R.string.txt_seven_day_refund));
                Drawable drawable = getResources().getDrawable(R.drawable.ic_seven_day_refund_s);
                sevenDayRefundText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                sevenDayRefundText.setVisibility(View.VISIBLE);
            }
            if ("1".equals(time_out_refund)) {
                timeoutRefundText.setText(getResources().getString(R.string.txt_time_out_refund));
                Drawable drawable = getResources().getDrawable(R.drawable.ic_guoqi_refund);
                timeoutRefundText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                timeoutRefundText.setVisibility(View.VISIBLE);
            } else {
                timeoutRefundText.setVisibility(View.GONE);
            }

            tradeNoText.setText(orderItem.getTrade_no());
            buyTimeText.setText(orderItem.getBuy_time());
            // A null or empty sub goods list hides the whole sub goods block.
            if (orderItem.getSubgoods() != null && orderItem.getSubgoods().size() != 0) {
                subGoodsLayout.setVisibility(View.VISIBLE);
                showSubGoods(orderItem.getSubgoods());
            } else {
                subGoodsLayout.setVisibility(View.GONE);
            }
            // The amount is shown as the raw string from the order.
            amountText.setText(orderItem.getAmount());
            // The total fee is formatted the same way as the prices, with a ￥ prefix.
            totalFeeText.setText("￥"
                    + Tools.notShowEmptyCharacter(StringFormatUtil.formatMoney(orderItem.getTotal_fee())));
            // Applied on every call, so later renders keep the price row hidden.
            infoLayout.setGravity(Gravity.LEFT);
            priceLayout.setVisibility(View.GONE);
            // Runs after the strike-through is set, so whatever it does to originalPriceText comes
            // last.
            CommonUtils.dealActivities(mContext, originalPriceText, orderItem.getL_content(), orderItem.getValue());
        }
    }

    /**
     * 请求购买检查
     *
     * @param goodsId 商品id
     */
    private void requestCheckBuy(String goodsId) {
        // The checkBuy request sends the session city, the user id and the goods id; its reply
        // arrives as GOODS_DETAIL_CHECK_BUY_JSON.
        HashMap<String, Object> params = new HashMap<>();
        params.put("city_id", mSession.getCityId());
        params.put("uid", mSession.getUid());
        params.put("goods_id", goodsId);
        AppApi.checkBuy(mContext, this, params);
    }

    private void collectCodes() {
        List<String> selectedCodes = new ArrayList<>();
        if (codes != null && codes.size() > 0) {
            for (Code code : codes) {
                selectedCodes.add(code.getCode());
            }
        }
    }

    /**
     * Request code 20 is the one onActivityResult checks to resume the buy flow after login.
     */
    private void startLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        ((Activity) mContext).startActivityForResult(intent, 20);
    }

    /**
     * The code most recently handed back by the adapter, kept so the confirm replies can update
     * it; a second tap before a reply replaces it.
     */
    private Code currentCode;

    @Override
    public void delayPickupPhotos(Code code) {
        this.currentCode = code;
        ShowProgressDialog.show(this, "处理中,请稍候");
        AppApi.delayConfirmCode(mContext, this, mSession.getUid(), code.getCode());
    }

    @Override
    public void hadPickupPhotos(Code code) {
        this.currentCode = code;
        ShowProgressDialog.show(this, "处理中,请稍候");
        AppApi.confirmCode(mContext, this, mSession.getUid(), code.getCode(), "1");
    }

    @Override
    public void loadDataEmpty() {
        requestOrderDetail();
        requestCodeList(orderItem);
    }

    @Override
    public void loadFailure() {
        loadDataEmpty();
    }

    @Override
    public void loadFailureNoNet() {
        loadDataEmpty();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20) {
            if (TextUtils.isEmpty(mSession.getToken())) {
                return;
            }
            String goodsId = this.goodsId;
            String goodsType = this.goodsType;
            checkLoginThenBuy(goodsId);
        }
        // Request code 1 with result 1 reloads the details by tradeNo behind a blocking dialog,
        // which the ORDER_DETAILS_JSON handlers dismiss.
        if (requestCode == 1 && resultCode == 1) {
            ShowProgressDialog.show(this, "正在加载中……");
            AppApi.getOrderDetails(mContext, this, mSession.getUid(), tradeNo, "1");
        }
    }

    @Override
    public void onBackPressed() {
        if (refundRequested) {
            setResult(1);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: // 返回
                RecordUtils.onEvent(mContext, R.string.txt_click_back);
                onBackPressed();
                break;
            case R.id.ll_goods_detail: // 商品详情
                RecordUtils.onEvent(mContext, R.string.txt_click_buy_group_goods);
                // Opens the goods page with goods_id, goods_type and product from the current
                // order; nothing happens if no order is loaded.
                if (orderItem != null) {// 若有商品信息
                    Intent intent = new Intent(this, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", orderItem.getGoods_id());
                    intent.putExtra("goods_type", orderItem.getGoods_type());
                    intent.putExtra("product", orderItem.getProduct());
                    startActivity(intent);
                }
                break;
            case R.id.ll_goods_descrip: // 商品描述
                RecordUtils.onEvent(mContext, R.string.td_paiedorder_look_pic_text);
                if (orderItem != null) {
                    // A GoodsDetail is built from the order, its goods type going into
                    // goods_show_type, and "Payment" is passed as the source.
                    GoodsDetail goodsDetail = new GoodsDetail();
                    goodsDetail.setProduct(orderItem.getProduct());
                    goodsDetail.setGoods_id(orderItem.getGoods_id());
                    goodsDetail.setGoods_show_type(orderItem.getGoods_type());
                    goodsDetail.setPrice(orderItem.getPrice());
                    goodsDetail.setValue(orderItem.getValue());
                    Intent intent = new Intent(this, GoodsDescriptionActivity.class);
                    intent.putExtra("extra_goods_detail", goodsDetail);
                    intent.putExtra("extra_from", "Payment");
                    startActivity(intent);
                }
                break;
            case R.id.tv_service: // 服务热线
                // The positive button is handled by DialPhoneClickListener and the negative one by
                // EmptyDialogClickListener.
                new AlertDialog.Builder(this)
                        .setIcon(R.drawable.ic_launcher)
                        .setTitle("提示：")
                        .setMessage(
                                "客服工作时间：08:00-22:00\n"
                                        + "是否现在拨打电话？")
                        .setPositiveButton(
                                getString(R.string.make_phone_call).toString(),
                                new DialPhoneClickListener(this))
                        .setNegativeButton(
                                getString(R.string.cancel).toString(),
                                new EmptyDialogClickListener()).create().show();
                break;
            case R.id.tv_warning: // 警告说明
                new WelrolioDialog(this, getString(R.string.expired_good_title), getString(R.string.expired_good_expired))
                        .show();
                break;
            // Both refund rows open WebViewActivity with the refund HTML; before any refund info
            // has arrived, the tap does nothing.
            case R.id.ll_refund:// 退款信息
            case R.id.ll_refund_detail: // 退款详情
                if (refundInfo != null) {
                    Intent refundIntent = new Intent(this,
                            WebViewActivity.class);
                    refundIntent.putExtra("type", 1);
                    refundIntent.putExtra("title", "退款详情页面");
                    refundIntent.putExtra("content", refundInfo.getHtml());
                    startActivity(refundIntent);
                }
                break;
            case R.id.tv_buy: // 再次购买
                // goodsId and goodsType are filled only by an order-detail reply, so a tap before
                // that reply does nothing.
                if (!TextUtils.isEmpty(goodsId) && !TextUtils.isEmpty(goodsType)) {
                    String goodsId = this.goodsId;
                    String goodsType = this.goodsType;
                    checkLoginThenBuy(goodsId);
                }
                break;
            case R.id.tv_goods_descrip:
                RecordUtils.onEvent(mContext, R.string.txt_click_goods_notice);
                collectCodes();
                break;
            case R.id.btn_refund: // 申请退款
                RecordUtils.onEvent(mContext, R.string.txt_click_TwoClick);
                if (orderItem != null) {
                    // The flag is set before the request, so going back reports result 1 even if
                    // the check fails. A String reply opens ApplyRefundActivity.
                    refundRequested = true;
                    ShowProgressDialog.show(this, "处理中,请稍候");
                    AppApi.checkRefund(mContext, this, orderItem.getTrade_no());
                }
                break;
            case R.id.ll_delivery_no: // 运单号
                RecordUtils.onEvent(mContext, R.string.txt_click_delivery_no);
                // Opens the delivery tracking screen for this order's trade number.
                Intent deliverIntent = new Intent(this, DeliverActivity.class);
                deliverIntent.putExtra("trade_no", orderItem.getTrade_no());
                startActivity(deliverIntent);
                break;
            case R.id.tv_merchant_phone:
                // Shows the nearest shop's phone, trimmed, as a one-entry list in PhoneDialogMuti;
                // a missing shop or empty phone does nothing.
                if (orderItem != null && orderItem.getSp_info() != null) {
                    NearestShop nearestShop = orderItem.getSp_info().getNearest_shop();
                    if (nearestShop != null && !TextUtils.isEmpty(nearestShop.getSp_phone())) {
                        ArrayList<String> dialogPhone = new ArrayList<>();
                        dialogPhone.add(nearestShop.getSp_phone().trim());
                        new PhoneDialogMuti(this, dialogPhone).show();
                    }
                }
                break;
            case R.id.tv_view_on_map:
                // Opens BranchListActivity with the order's goods id and the nearest shop's sp_id.
                if (orderItem != null && orderItem.getSp_info() != null) {
                    NearestShop nearestShop = orderItem.getSp_info().getNearest_shop();
                    if (nearestShop != null) {
                        String goodsId = orderItem.getGoods_id();
                        String shopId = nearestShop.getSp_id();
                        Intent intent = new Intent(this, BranchListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", goodsId);
                        bundle.putString("sp_id", shopId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paied_order_detail);
        initBitmapUtils();

        Intent intent = getIntent();
        tradeNo = intent.getStringExtra("trade_no");
        orderItem = (OrderItem) intent.getSerializableExtra("orderItem");

        // When the trade_no extra is missing, the serialized order's number is used, so the screen
        // needs at least one of the two extras.
        if (Tools.isNull(tradeNo)) {
            tradeNo = orderItem.getTrade_no();
        }
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_header_text);

        progressBar = (ProgressBarView) findViewById(R.id.progress_bar);

        goodsDetailLayout = (RelativeLayout) findViewById(R.id.ll_goods_detail);
        productImage = (ImageView) findViewById(R.id.iv_product_image);
        productNameText = (TextView) findViewById(R.id.tv_product_name);
        priceLayout = (LinearLayout) findViewById(R.id.ll_price_layout);
        findViewById(R.id.tv_price_unit);
        findViewById(R.id.tv_value_unit);
        infoLayout = (LinearLayout) findViewById(R.id.ll_info_layout);
        shortTitleText = (TextView) findViewById(R.id.tv_short_title);
        priceText = (TextView) findViewById(R.id.tv_price);
        originalPriceText = (TextView) findViewById(R.id.tv_original_price);
        sevenDayRefundText = (TextView) findViewById(R.id.tv_seven_day_refund);
        timeoutRefundText = (TextView) findViewById(R.id.tv_timeout_refund);

        noticeLayout = (RelativeLayout) findViewById(R.id.ll_notice_layout);
        serviceButton = (TextView) findViewById(R.id.tv_service);
        noticeText = (TextView) findViewById(R.id.tv_notice);

        actionLayout = (LinearLayout) findViewById(R.id.ll_actions);
        refundButton = (Button) findViewById(R.id.btn_refund);
        buyAgainButton = (Button) findViewById(R.id.tv_buy);

        feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedbacks);

        codeLayout = (LinearLayout) findViewById(R.id.ll_codes);
        warningText = (TextView) findViewById(R.id.tv_warning);
        expireText = (TextView) findViewById(R.id.tv_expire);
        codeListView = (ListView) findViewById(R.id.lv_codes);

        refundLayout = (LinearLayout) findViewById(R.id.ll_refund);

        nearestShopLayout = (LinearLayout) findViewById(R.id.ll_nearest_shop);
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        shopAddressText = (TextView) findViewById(R.id.tv_shop_address);
        shopPhoneLayout = (LinearLayout) findViewById(R.id.tv_merchant_phone);
        shopHoursLayout = (LinearLayout) findViewById(R.id.ll_shop_time);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        moreBranchesText = (TextView) findViewById(R.id.tv_more_branches);
        branchListText = (TextView) findViewById(R.id.tv_view_on_map);
        distanceDivider = findViewById(R.id.v_vertical_line);

        findViewById(R.id.tv_details);
        detailsWebView = (WebView) findViewById(R.id.wv_details);

        goodsDescriptionLayout = (LinearLayout) findViewById(R.id.ll_goods_descrip);
        nearestShopLayout = (LinearLayout) findViewById(R.id.ll_nearest_shop);
        findViewById(R.id.tv_shop_list);
        tradeNoText = (TextView) findViewById(R.id.tv_trade_no);
        buyTimeText = (TextView) findViewById(R.id.tv_buy_time);

        subGoodsLayout = (LinearLayout) findViewById(R.id.ll_sub_goods);
        findViewById(R.id.tv_sub_good_text);
        amountText = (TextView) findViewById(R.id.tv_amount);
        totalFeeText = (TextView) findViewById(R.id.tv_total_fee);

        deliveryLayout = (LinearLayout) findViewById(R.id.ll_delivery);
        receiverText = (TextView) findViewById(R.id.tv_receiver);
        deliveryAddressText = (TextView) findViewById(R.id.tv_delivery_address);
        sendTimeText = (TextView) findViewById(R.id.tv_send_time);
        deliveryStatusText = (TextView) findViewById(R.id.tv_delivery_status);
        expressTypeText = (TextView) findViewById(R.id.tv_express_type);
        deliveryNoText = (TextView) findViewById(R.id.tv_delivery_no);
        deliveryNoLayout = (LinearLayout) findViewById(R.id.ll_delivery_no);

        refundInfoLayout = (LinearLayout) findViewById(R.id.ll_refund_info);
        refundWebView = (WebView) findViewById(R.id.wv_refund);
        refundDetailLayout = (LinearLayout) findViewById(R.id.ll_refund_detail);

        // 初始化点击事件
        backButton.setOnClickListener(this);
        // Retry taps on the progress bar come back through loadDataEmpty, loadFailure or
        // loadFailureNoNet.
        progressBar.setBarViewClickListener(this);
        goodsDetailLayout.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        refundButton.setOnClickListener(this);
        buyAgainButton.setOnClickListener(this);
        warningText.setOnClickListener(this);

        goodsDescriptionLayout.setOnClickListener(this);
        refundLayout.setOnClickListener(this);
        refundDetailLayout.setOnClickListener(this);
        deliveryNoLayout.setOnClickListener(this);
        shopPhoneLayout.setOnClickListener(this);
        branchListText.setOnClickListener(this);

        // 标题栏
        backButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.order_detail);
        titleText.setVisibility(View.VISIBLE);


        // Draws the order from the Intent right away so the page is not blank while the detail
        // request runs.
        loadProductImage();
        showOrderItem(orderItem);
        requestOrderDetail();
        requestCodeList(orderItem);
    }

    @Override
    public void onError(AppApi.Action action, Object result) {
        switch (action) {
            case ORDER_DETAILS_JSON:
                ShowProgressDialog.dismiss();
                // The generic failure text is shown first; if the server sent a
                // ResponseErrorMessage, loadFailure replaces it with that message and an empty
                // retry label.
                progressBar.loadFailureNoNet(getString(R.string.load_failed), getString(R.string.try_again));
                if (result != null && result instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) result;
                    progressBar.loadFailure(errorMessage.getMessage(), "");
                }
                break;
            case GOODS_DETAIL_CHECK_BUY_JSON:
                // The dialog is shown only on the logged-in path of checkLoginThenBuy, hence the
                // check before dismissing.
                if (ShowProgressDialog.isShowing()) {
                    ShowProgressDialog.dismiss();
                }
                if (result instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) result;
                    if (!TextUtils.isEmpty(errorMessage.getMessage())) {
                        ShowMessage.showToast(this, errorMessage.getMessage());
                    }
                }
                break;
            case TRADE_REFUND_REFUND_CHECK_JSON:
                // A failed refund check only closes the dialog, with no message.
                ShowProgressDialog.dismiss();
                break;
            case CODE_CONFIRM_JSON:
            // Both pickup confirmations share this path: close the dialog and toast the server's
            // message.
            case CODE_DELAY_CONFIRM_JSON:
                ShowProgressDialog.dismiss();
                if (result != null && result instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) result;
                    ShowMessage.showToast(this, errorMessage.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (orderItem != null) {
            AppApi.getRefundInfo(mContext, this, orderItem.getTrade_no());
        } else if (tradeNo != null) {
            AppApi.getRefundInfo(mContext, this, tradeNo);
        }
        RecordUtils.onPageStartAndResume(this, this);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, at least dimmed; ON_AFTER_RELEASE restarts the
        // screen timeout when the lock is released.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        wakeLock.acquire();
    }

    @Override
    public void onSuccess(AppApi.Action action, Object result) {
        switch (action) {
            case CODE_CONFIRM_JSON:
                ShowProgressDialog.dismiss();
                // Any Response counts as success. The status is changed locally, without a
                // refetch, and the adapter is rebuilt over the same codes list so the changed code
                // is redrawn.
                if (result instanceof Response) {
                    // 调用确认接口生效，刷新列表
                    currentCode.setStatus_msg("已使用");
                    codeListView.setAdapter(new PaiedOrderLashouquanAdapter(mContext, codes, this, isDelayType));
                }
                break;
            case CODE_DELAY_CONFIRM_JSON:
                ShowProgressDialog.dismiss();
                if (result instanceof Response) {
                    // 调用确认接口生效，刷新列表
                    currentCode.setIs_delay("0");
                    codeListView.setAdapter(new PaiedOrderLashouquanAdapter(mContext, codes, this, isDelayType));
                }
                break;
            case ORDER_DETAILS_JSON:
                ShowProgressDialog.dismiss();
                // A null or non-OrderItem reply falls to the failure branch at the end of this
                // case.
                if (result != null && result instanceof OrderItem) {
                    progressBar.loadSuccess();

                    // From here on, every click and handler reads the server's order, not the
                    // Intent's copy.
                    this.orderItem = (OrderItem) result;

                    if (orderItem != null && !TextUtils.isEmpty(orderItem.getNotice())) {
                        noticeLayout.setVisibility(View.VISIBLE);
                        noticeText.setText(orderItem.getNotice());
                    } else {
                        noticeLayout.setVisibility(View.GONE);
                    }

                    /** 加载订单操作 */
                    // 再次购买
                    if (orderItem != null && !TextUtils.isEmpty(orderItem.getIs_cbuy())) {
                        // Any non-empty is_cbuy shows the action row; "1" also shows the buy-again
                        // button. An empty value leaves both unchanged.
                        if ("1".equals(orderItem.getIs_cbuy())) {
                            // 显示
                            buyAgainButton.setVisibility(View.VISIBLE);
                        } else {
                            // 不显示再次购买
                            buyAgainButton.setVisibility(View.GONE);
                        }
                        actionLayout.setVisibility(View.VISIBLE);

                    }

                    // 商品详情
                    if (orderItem != null && !TextUtils.isEmpty(orderItem.getDetails())) {
                        // Loaded with a fixed API base URL so relative links in the details
                        // resolve against it; orders without details show a placeholder page.
                        detailsWebView.loadDataWithBaseURL("http://api.example/api.php/",
                                orderItem.getDetails(), "text/html", "utf-8", null);
                    } else {
                        detailsWebView.loadDataWithBaseURL("http://api.example/api.php/",
                                "<html>" + "暂无信息" + "</html>", "text/html", "utf-8", null);
                    }

                    // The image and the header card are redrawn from the server's order.
                    loadProductImage();
                    showOrderItem(orderItem);

                    /** 显示订阅者评论 */
                    if (orderItem != null) {
                        // Rows are removed and rebuilt on every reply; an empty or null feedback
                        // list hides the whole block.
                        List<Feedback> feedbacks = orderItem.getFeedback();
                        if (feedbacks != null && feedbacks.size() > 0) {
                            feedbackLayout.setVisibility(View.VISIBLE);
                            feedbackLayout.removeAllViews();
                            for (Feedback feedback : feedbacks) {
                                View view = View.inflate(this, R.layout.layout_paied_order_detail_goods_comment, null);
                                RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rb_goods_rating);
                                TextView scoreText = (TextView) view.findViewById(R.id.tv_rbscore);
                                // 去评价/去修改
                                LinearLayout commentLayout = (LinearLayout) view.findViewById(R.id.ll_to_comment);
                                TextView commentText = (TextView) view.findViewById(R.id.tv_comment_text);
                                view.findViewById(R.id.tv_show_content);
                                LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.ll_comment_info);
                                TextView infoText = (TextView) view.findViewById(R.id.tv_comment_info);

                                // A non-numeric score leaves the rating bar and score text at
                                // their layout defaults; for example "4.5" gives 4.5 stars and
                                // "4.5分".
                                try {
                                    float score = Float.parseFloat(feedback
                                            .getScore());
                                    ratingBar.setRating(score);
                                    scoreText.setText(score + "分");
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                // The info row is shown only when fd_name is non-empty.
                                if (TextUtils.isEmpty(feedback.getFd_name())) {
                                    infoLayout.setVisibility(View.GONE);
                                } else {
                                    infoLayout.setVisibility(View.VISIBLE);
                                    infoText.setText(feedback.getFd_name());
                                }

                                scoreText.setVisibility(View.VISIBLE);
                                // Type 0 shows "去评价" and hides the score, type 1 shows "去修改", and
                                // both make the row clickable; type 2 hides the comment action.
                                // Other types get no listener.
                                if (feedback.getType() == 0 || feedback.getType() == 1) {
                                    commentLayout.setVisibility(View.VISIBLE);
                                    if (feedback.getType() == 0) {
                                        commentText.setVisibility(View.VISIBLE);
                                        commentText.setText("去评价");
                                        scoreText.setVisibility(View.GONE);
                                    } else {
                                        commentText.setVisibility(View.VISIBLE);
                                        commentText.setText("去修改");
                                    }
                                    // 去修改、去评论的点击事件
                                    view.setOnClickListener(new PaidOrderCommentClickListener(
                                            this, feedback));
                                } else if (feedback.getType() == 2) {
                                    commentLayout.setVisibility(View.GONE);
                                }
                                feedbackLayout.addView(view);
                            }
                        } else {
                            feedbackLayout.setVisibility(View.GONE);
                        }
                    }

                    // 配送信息
                    if (orderItem != null) {
                        // Only the first delivery entry is shown; a null or empty list hides the
                        // delivery block.
                        List<Delivery> deliveries = orderItem.getDelivery();
                        if (deliveries != null && deliveries.size() > 0) {
                            deliveryLayout.setVisibility(View.VISIBLE);
                            Delivery delivery = deliveries.get(0);
                            // Receiver name and mobile are joined with two spaces.
                            receiverText.setText(Tools.notShowEmptyCharacter(delivery.getName())
                                    + "  "
                                    + Tools.notShowEmptyCharacter(delivery.getDelivery_mobile()));
                            deliveryAddressText.setText(Tools.notShowEmptyCharacter(delivery.getDelivery_address()));
                            sendTimeText.setText(Tools.notShowEmptyCharacter(delivery.getSendtime_str()));
                            deliveryStatusText.setText(Tools.notShowEmptyCharacter("暂无信息",
                                    delivery.getDelivery_stat_str()));
                            expressTypeText.setText(
                                    Tools.notShowEmptyCharacter("暂无信息", delivery.getExpress_type()));
                            deliveryNoText.setText(
                                    Tools.notShowEmptyCharacter("暂无信息", delivery.getDelivery_no()));
                            // The number row, and so the tap to DeliverActivity, appears only when
                            // a delivery number exists.
                            if (!TextUtils.isEmpty(delivery.getDelivery_no())) {
                                deliveryNoLayout.setVisibility(View.VISIBLE);
                            } else {
                                deliveryNoLayout.setVisibility(View.GONE);
                            }
                        } else {
                            deliveryLayout.setVisibility(View.GONE);
                        }
                    }

                    if (orderItem.getSub_trade() != null && orderItem.getSub_trade().size() > 0) {
                        List<SubTrade> subTrades = orderItem.getSub_trade();
                        if (subTrades != null && subTrades.size() > 0) {
                            goodsId = null;
                            for (SubTrade goods : subTrades) {
                                if (goodsId == null) {
                                    goodsId = goods.getGoods_id();
                                } else {
                                    goodsId = goodsId + "," + goods.getGoods_id();
                                }
                            }
                        }
                    }
                    // These values drive the buy-again click and the flow that resumes after
                    // login.
                    goodsId = orderItem.getGoods_id();
                    goodsType = orderItem.getGoods_type();

                    // 显示最近门店信息
                    ShopInfo spInfo = orderItem.getSp_info();

                    // The shop block is hidden when there is no shop info, no nearest shop, or the
                    // count is "0".
                    if (spInfo == null || spInfo.getNearest_shop() == null
                            || "0".equals(spInfo.getCount())) {
                        nearestShopLayout.setVisibility(View.GONE);
                    } else {
                        nearestShopLayout.setVisibility(View.VISIBLE);


                        // Defaults used when fields are missing: distance "-1" ends up as "未知" in
                        // the formatting below.
                        String name = "暂无", address = "", count = "", distance = "-1";
                        if (spInfo != null && spInfo.getNearest_distance() != null) {
                            distance = spInfo.getNearest_distance();
                        }
                        if (spInfo != null && spInfo.getNearest_shop() != null) {
                            if (spInfo.getNearest_shop().getSp_name() != null) {
                                name = spInfo.getNearest_shop().getSp_name();
                            }
                            if (spInfo.getNearest_shop().getSp_address() != null) {
                                address = spInfo.getNearest_shop().getSp_address();
                            }
                            if (spInfo.getCount() != null) {
                                count = spInfo.getCount();
                            }
                        }

                        // A server distance of exactly "0" hides the distance, the more-branches
                        // text and the divider; the formatting below still sets "未知" on the hidden
                        // view.
                        if ("0".equals(distance)) {
                            distanceText.setVisibility(View.INVISIBLE);
                            moreBranchesText.setVisibility(View.GONE);
                            distanceDivider.setVisibility(View.INVISIBLE);
                        }

                        // 距离由米换算为千米
                        if (!TextUtils.isEmpty(distance)) {
                            try {
                                distance = Double.valueOf(distance) / 1000 + "";
                            } catch (Exception e) {
                                distance = "-1";
                            }
                        } else {
                            distance = "-1";
                        }

                        // When the session city differs from the local city, the more-branches
                        // text and divider are hidden.
                        if (!mSession.getCityId().equals(mSession.getLocalCityId())) {
                            moreBranchesText.setVisibility(View.GONE);
                            distanceDivider.setVisibility(View.INVISIBLE);
                        }
                        if (TextUtils.isEmpty(name)) {
                            name = "暂无商家名称";
                        }
                        if (!TextUtils.isEmpty(address)) {
                            shopAddressText.setText(address);
                        } else {
                            shopAddressText.setText("地址：商家暂无地址信息");
                        }

                        // Kilometre thresholds: above 99 shows ">99千米"; above 1 uses one decimal,
                        // so 2.5 gives "2.5千米"; up to 1 goes back to metres, so "500" becomes 0.5,
                        // then "500.0", then "500m", and exactly "1000" gives "1000m"; zero or
                        // negative gives "未知".
                        if (Double.valueOf(distance) > 99) {
                            distanceText.setText(">99千米");
                        } else if (Double.valueOf(distance) > 1) {
                            distance = new DecimalFormat("#.#").format(Double.valueOf(distance));
                            distanceText.setText(distance + "千米");
                        } else if (Double.valueOf(distance) > 0) {
                            distance = Double.valueOf(distance) * 1000 + "";
                            if (distance.indexOf(".") != -1) {
                                distanceText.setText(distance.split("\\.")[0] + "m");
                            } else {
                                distanceText.setText(distance + "米");
                            }
                        } else {
                            distanceText.setText("未知");
                        }

                        // The count must be all digits and above one to show the shop count;
                        // otherwise the branch list, the more-branches text and the divider are
                        // hidden.
                        if (!TextUtils.isEmpty(count) && TextUtils.isDigitsOnly(count) && Integer.valueOf(count) > 1) {
                            branchListText.setVisibility(View.VISIBLE);
                            branchListText.setText(count + "家门店");
                        } else {
                            branchListText.setVisibility(View.GONE);
                            moreBranchesText.setVisibility(View.GONE);
                            distanceDivider.setVisibility(View.INVISIBLE);
                        }

                        // Hidden when the distance is not shown, but the check below shows it
                        // again whenever the nearest shop has hours, since distance is never null
                        // there.
                        if (distanceText.getVisibility() == View.INVISIBLE || distanceText.getVisibility() == View.GONE) {
                            shopHoursLayout.setVisibility(View.GONE);
                        }
                        shopNameText.setText(name);
                        if (spInfo != null && spInfo.getNearest_shop() != null && spInfo.getNearest_shop().getSp_hours() != null && distance != null) {
                            shopHoursLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A reply of the wrong type keeps the retry state and toasts a load failure.
                    progressBar.loadFailureNoNet(getString(R.string.load_failed), getString(R.string.try_again));
                    ShowMessage.showToast(this, "获取订单详情失败");
                }
                break;
            case GET_CODELIST_JSON:
                showCodeList(result);
                break;
            case TRADE_REFUND_REFUND_CHECK_JSON:
                // Only a String reply, taken as the refund application HTML, opens
                // ApplyRefundActivity; any other reply just closes the dialog.
                ShowProgressDialog.dismiss();
                if (result != null && result instanceof String) {
                    String applyRefundHtml = (String) result;
                    Intent applyRefundIntent = new Intent(mContext,
                            ApplyRefundActivity.class);
                    applyRefundIntent.putExtra("html", applyRefundHtml);
                    startActivity(applyRefundIntent);
                }
                break;
            case TRADE_REFUND_REFUND_INFO_JSON:
                // Status "0" hides the refund button and "1" shows it, while other values leave it
                // unchanged. showRefundInfo then may override the refund-info block set here.
                if (result != null && result instanceof RefundInfo) {
                    refundInfo = (RefundInfo) result;
                    if ("0".equals(refundInfo.getStatus())) {
                        refundButton.setVisibility(View.GONE);
                    } else if ("1".equals(refundInfo.getStatus())) {
                        refundButton.setVisibility(View.VISIBLE);
                    }
                    if ("1".equals(refundInfo.getHas_refund_info())) {
                        refundInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        refundInfoLayout.setVisibility(View.GONE);
                    }
                    showRefundInfo(codeList, refundInfo);
                    actionLayout.setVisibility(View.VISIBLE);
                } else {
                    refundButton.setVisibility(View.GONE);
                }
                ShowProgressDialog.dismiss();
                // Reached only when the reply was a String rather than a RefundInfo; it then opens
                // ApplyRefundActivity with that HTML.
                if (result != null && result instanceof String) {
                    String applyRefundHtml = (String) result;
                    Intent applyRefundIntent = new Intent(mContext,
                            ApplyRefundActivity.class);
                    applyRefundIntent.putExtra("html", applyRefundHtml);
                    startActivity(applyRefundIntent);
                }
                break;
            case GOODS_DETAIL_CHECK_BUY_JSON:
                if (result instanceof CheckBuy) {
                    checkBuy = (CheckBuy) result;

                    // This local trade number hides the tradeNo field for the rest of this case.
                    String tradeNo = checkBuy.getTrade_no();
                    List<GoodsAttribute> goodsAttributes = checkBuy.getGoods_info();
                    // With no trade number but goods info present, the user goes straight to
                    // SubmitOrderActivity; otherwise the trade number is stored and its order info
                    // is requested, with the wait dialog still up.
                    if (TextUtils.isEmpty(tradeNo) && goodsAttributes != null) {
                        ShowProgressDialog.dismiss();

                        Intent intent = new Intent(mContext, SubmitOrderActivity.class);
                        intent.putExtra("check_buy_extra", checkBuy);
                        mContext.startActivity(intent);
                    } else {
                        checkBuyTradeNo = tradeNo;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("trade_no", tradeNo);
                        params.put("uid", mSession.getUid());
                        AppApi.getOrderInfo(mContext, this, params);
                    }
                }
                break;
            case GOODS_GET_ORDER_INFO_JSON:
                // A list reply closes the wait dialog and opens SubmitOrderActivity with the order
                // infos, the saved CheckBuy and, if one was returned, the checkBuy trade number.
                if (result instanceof List<?>) {
                    ArrayList orderInfos = (ArrayList) result;
                    ShowProgressDialog.dismiss();

                    Intent intent = new Intent(mContext, SubmitOrderActivity.class);
                    intent.putExtra("order_info_extra", orderInfos);
                    intent.putExtra("check_buy_extra", checkBuy);
                    if (!TextUtils.isEmpty(checkBuyTradeNo)) {
                        intent.putExtra("trade_no_extra", checkBuyTradeNo);
                    }
                    mContext.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
