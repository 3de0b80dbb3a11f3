/*
 * Shows the codes and passwords of one purchased voucher item. The item comes either as a
 * serialized CodeItem extra or, when only a trade number is passed, from AppApi.getCodeList, which
 * shows the first returned item. The activity is its own ApiRequestListener: taps and the
 * adapter's confirm callback start AppApi requests, and onSuccess/onError route each reply by
 * AppApi.Action to refresh views, open follow-up screens or update list rows. mCodeItem is the
 * state every handler reads, and setViews fills the screen from it. While in the foreground the
 * activity holds a screen-dim wake lock and re-queries refund eligibility on each resume.
 */
package com.welrolio.groupurchasing.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.DateUtil;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.TicketPwdNumListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.Code;
import com.welrolio.groupurchasing.entity.CodeItem;
import com.welrolio.groupurchasing.entity.CodeList;
import com.welrolio.groupurchasing.entity.RefundInfo;
import com.welrolio.groupurchasing.entity.Response;
import com.welrolio.groupurchasing.entity.SelfTestCodes;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.SyncToCalendarUtils;
import com.welrolio.groupurchasing.utils.Validator;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.ScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码券 功能
 */
public class TicketNumPwdListActivity extends BaseActivity implements InitViews, ApiRequestListener, View.OnClickListener, TicketPwdNumListAdapter.ToConfirmBack {

    private static final String TAG = "TicketNumPwdListActivity";
    private ImageView backIv;
    private TextView sendTv;
    private RelativeLayout rlTicketItem;
    private TextView tvName;
    private TextView tvOvertime;
    private TextView tvOvertimeNotice;
    private ScrollListView lvPwdNum;
    private View vLine;
    private ImageView ivErweiCode;
    private Button selfHelpBtn;
    /**
     * Item on display; null until the intent extra or the code-list reply supplies it, and
     * refreshItem edits its code list in place.
     */
    private CodeItem mCodeItem;
    /**
     * Created in onResume and released in onPause.
     */
    private PowerManager.WakeLock wl = null;
    private Button tuiKuanBtn;
    private ProgressBarView progressBarView;
    private View markView;
    private String tradeNo;
    private View syncToCalendarLayout;
    private String title;
    private String description;
    private TextView noticeTv;
    /**
     * Codes used to build the calendar text; copied from mCodeItem, or an empty list when the
     * extra item has none.
     */
    private List<Code> mCodes;
    private TicketPwdNumListAdapter ticketPwdNumListAdapter;
    /**
     * Row index and confirm type saved by confirm() so refreshItem can update that row when the
     * confirm reply arrives.
     */
    private int curpos;
    private String curtype;
    /**
     * Created on the first successful confirm and reused, so the caller receives RESULT_OK with
     * EXTRA_RESULT_NEED_REFRESH set to true.
     */
    private Intent resultIntent;
    private PictureUtils pictureUtils;

    public static final String EXTRA_CODE_ITEM = "extra_code_item";
    public static final String EXTRA_TRADE_NO = "extra_code_no";
    public static final String EXTRA_RESULT_NEED_REFRESH = "extra_need_refresh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_ticket_num_pwd);
        // getViews must run first because initData may show markView, and initData must run before
        // setViews because setViews reads mCodeItem.
        getViews();
        initData();
        setViews();
        setListeners();
        rlTicketItem.requestFocus();
        rlTicketItem.setFocusableInTouchMode(true);

    }

    /**
     * Prefers the CodeItem extra. Only when it is absent and a trade number is present does it
     * cover the screen with markView and request the code list; setViews then runs again from
     * onSuccess.
     */
    private void initData() {
        Intent data = getIntent();
        mCodeItem = (CodeItem) data.getSerializableExtra(EXTRA_CODE_ITEM);
        tradeNo = data.getStringExtra(EXTRA_TRADE_NO);
        if (null != mCodeItem) {
            LogUtils.i(TAG + mCodeItem.toString());
            mCodes = mCodeItem.getCodes();
            // A null or empty code list is replaced by an empty list, so buildDescription gets a
            // non-null mCodes.
            if (mCodes == null || mCodes.size() == 0) {
                mCodes = new ArrayList<Code>();
            }
        } else if (!TextUtils.isEmpty(tradeNo)) {
            markView.setVisibility(View.VISIBLE);
            getCodeList();
        }
    }

    @Override
    public void getViews() {
        backIv = (ImageView) findViewById(R.id.check_code_back_img);
        backIv.setImageResource(R.drawable.icon_back);
        sendTv = (TextView) findViewById(R.id.right_tv);
        rlTicketItem = (RelativeLayout) findViewById(R.id.rl_ticket_item);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvOvertime = (TextView) findViewById(R.id.tv_overtime);
        tvOvertimeNotice = (TextView) findViewById(R.id.tv_overtime_notice);
        lvPwdNum = (ScrollListView) findViewById(R.id.lv_pwd_num);
        vLine = findViewById(R.id.v_line);
        ivErweiCode = (ImageView) findViewById(R.id.iv_erwei_code);
        selfHelpBtn = (Button) findViewById(R.id.btn_self_hlper);
        tuiKuanBtn = (Button) findViewById(R.id.tui_kuan_btn);
        syncToCalendarLayout = findViewById(R.id.sync_to_calendar_layout);
        progressBarView = (ProgressBarView) findViewById(R.id.layout_progress);
        markView = findViewById(R.id.mark_bg);
        noticeTv = (TextView) findViewById(R.id.notice_tv);
    }

    @Override
    public void setViews() {
        // Does nothing while mCodeItem is null; in the trade-number path it is called again after
        // GET_CODELIST_JSON succeeds.
        if (mCodeItem != null) {
            tvName.setText("" + mCodeItem.getProduct());
            try {
                // Reformats the expiry as year-month-day; if DateUtil throws, the raw expiry
                // string is shown instead.
                tvOvertime.setText("" + DateUtil.StringToString(mCodeItem.getExpire(), "yyyy-MM-dd"));
            } catch (Exception e) {
                e.printStackTrace();
                tvOvertime.setText("" + mCodeItem.getExpire());
            }

            tvOvertimeNotice.setText("" + mCodeItem.getExpire_msg());

            String qrcodeImage = mCodeItem.getQrcode_image();
            // A QR image URL that is empty or only whitespace hides both the image and the vLine
            // divider.
            if (TextUtils.isEmpty(qrcodeImage) || TextUtils.isEmpty(qrcodeImage.trim())) {
                ivErweiCode.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
            } else {
                // The loader is created only once, so the QR image is requested only on the first
                // setViews call that has a URL.
                if (pictureUtils == null) {
                    pictureUtils = PictureUtils.getInstance(this);
                    pictureUtils.display(ivErweiCode, qrcodeImage);
                }
            }

            // The adapter gets this activity as its ToConfirmBack, so list rows call confirm()
            // below.
            ticketPwdNumListAdapter = new TicketPwdNumListAdapter(this, mCodeItem.getCodes(), this);
            ticketPwdNumListAdapter.setCodeType(mCodeItem.getCode_type());
            lvPwdNum.setAdapter(ticketPwdNumListAdapter);
            // Only the string "1" shows the self-check button; any other value, including null,
            // hides it.
            if ("1".equals(mCodeItem.getIs_check())) {
                selfHelpBtn.setVisibility(View.VISIBLE);
            } else {
                selfHelpBtn.setVisibility(View.GONE);
            }
            // 获取订单是否可以在线退款 0：不可以 1：可以
            String is_crefund = mCodeItem.getIs_crefund();
            if ("1".equals(is_crefund)) {
                tuiKuanBtn.setVisibility(View.VISIBLE);
            } else {
                tuiKuanBtn.setVisibility(View.GONE);
            }

            String notice = mCodeItem.getNotice();
            if (TextUtils.isEmpty(notice) || "".equals(notice.trim())) {
                noticeTv.setVisibility(View.GONE);
            } else {
                // One trailing ASCII or full-width comma is dropped because the HTML below adds
                // its own comma before the hotline number. For example, "text，" becomes "text," in
                // grey, followed by the number in a second colour.
                if (notice.endsWith(",") || notice.endsWith("，")) {
                    notice = notice.substring(0, notice.length() - 1);
                }
                noticeTv.setText(Html.fromHtml("<font color=\"#AEAEAE\">" + notice + ",</font>" + " <font color=\"#FE5306\">4000-123-456</font>"));
                noticeTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setListeners() {
        backIv.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        rlTicketItem.setOnClickListener(this);
        // Tapping a code row opens a small copy window near that row; tapping the window copies
        // that row's password.
        lvPwdNum.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {

                final Code code = (Code) ticketPwdNumListAdapter.getItem(postion);

                int[] location = new int[2];
                v.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
                LogUtils.i(TAG + location[0] + "===" + location[1]);
                View popupWindow = LayoutInflater.from(TicketNumPwdListActivity.this).inflate(R.layout.copy_popupwindow_layout, null);// 加载视图

                // 定义PopupWindow
                final PopupWindow pop = new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false); // 加载视图窗口的大小
                pop.setBackgroundDrawable(new BitmapDrawable());// 点击屏幕消失需要此点
                pop.setOutsideTouchable(true);// 点击外部消失
                pop.setFocusable(true);
                popupWindow.setOnClickListener(new View.OnClickListener() {

                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View view) {
                        // Copies only while the popup is still showing, then dismisses it.
                        if (pop.isShowing()) {
                            ShowMessage.showToast(TicketNumPwdListActivity.this, "已复制消费密码到剪贴板");
                            // Honeycomb and later use android.content.ClipboardManager, and older
                            // releases use android.text.ClipboardManager. Both store the same
                            // prefixed text built from Validator.decodeSafeSign of the password.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setText("消费密码:" + Validator.decodeSafeSign(code.getPassword()));
                            } else {
                                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setText("消费密码:" + Validator.decodeSafeSign(code.getPassword()));
                            }
                            pop.dismiss();
                        }
                    }
                });
                // Placed from the top of the window at the row's window y minus 60 pixels, so the
                // popup appears over the row's upper edge.
                pop.showAtLocation(v, Gravity.TOP, 0, location[1] - 60);// 位置为已知的，而不是在窗口中央，所以使用showAtLocation方法
            }
        });

        tuiKuanBtn.setOnClickListener(this);
        selfHelpBtn.setOnClickListener(this);
        syncToCalendarLayout.setOnClickListener(this);
        noticeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                RecordUtils.onEvent(this, R.string.td_ticket_num_pwd_list_send);
                // Sharing needs a loaded item; without one, only a toast is shown.
                if (mCodeItem == null) {
                    ShowMessage.showToast(this, "您还没有拉手券");
                } else {
                    Intent send = new Intent(this, CodePwdShopShareActivity.class);
                    send.putExtra(EXTRA_CODE_ITEM, mCodeItem);
                    startActivity(send);
                }
                break;
            case R.id.sync_to_calendar_layout:
                syncToCalendar();
                break;
            case R.id.check_code_back_img:
                RecordUtils.onEvent(this, R.string.td_ticket_num_pwd_list_back);
                onBackPressed();
                break;

            case R.id.notice_tv:
                // Dials the same hotline that setViews appends to the notice text.
                Intent telIntent = new Intent();
                telIntent.setAction(Intent.ACTION_DIAL);
                telIntent.setData(Uri.parse("tel:4000123456"));
                startActivity(telIntent);
                break;

            case R.id.tui_kuan_btn:// 退款
                RecordUtils.onEvent(this, R.string.td_ticket_num_pwd_list_refund);
                // Asks the server whether a refund is allowed. The reply arrives in onSuccess as
                // TRADE_REFUND_REFUND_CHECK_JSON, which opens ApplyRefundActivity with the
                // returned HTML.
                AppApi.checkRefund(this, this, mCodeItem.getTrade_no());
                ShowProgressDialog.ShowProgressOn(TicketNumPwdListActivity.this, "", "正在加载...");
                break;

            case R.id.btn_self_hlper:
                RecordUtils.onEvent(this, R.string.td_ticket_num_pwd_list_self_test_coupon);
                getSelfHelperTestCoupons(mCodeItem);
                break;
            case R.id.rl_ticket_item:
                RecordUtils.onEvent(this, R.string.td_ticket_num_pwd_list_goods);
                // Opens the order details only when a trade number is known, and passes status "2"
                // with it.
                if (mCodeItem != null && !TextUtils.isEmpty(mCodeItem.getTrade_no())) {
                    Intent intent = new Intent(this, PaidOrderDetailActivity.class);
                    intent.putExtra("trade_no", mCodeItem.getTrade_no());
                    intent.putExtra("status", "2");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name. The request is sent only when a network is
     * available, otherwise a toast is shown; the reply is handled under SELF_TEST_CODES_JSON.
     */
    private void getSelfHelperTestCoupons(CodeItem mCodeItem) {
        if (AppUtils.isNetworkAvailable(this)) {
            AppApi.getSelfTestCodes(this, this, mCodeItem.getTrade_no(), mSession.getFdId());
            ShowProgressDialog.ShowProgressOn(this, "", "正在加载...");
        } else {
            ShowMessage.showToast(this, "网络暂时无法连接，请稍后再试");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(TicketNumPwdListActivity.this, this);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A new screen-dim wake lock is made on every resume and released in onPause, so the
        // screen stays lit while codes are shown. ON_AFTER_RELEASE keeps the screen on a little
        // longer after release.
        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        wl.acquire();
        // Refund eligibility is fetched again on each resume, so the refund button follows changes
        // made on the refund screen; handleRefundData applies the reply.
        if (mCodeItem != null) {
            AppApi.getRefundInfo(TicketNumPwdListActivity.this, this, mCodeItem.getTrade_no());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
        if (wl != null) wl.release();
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // A null result is ignored for every action. Each case checks the result type before
        // casting, so an unexpected type just reaches break.
        if (obj != null) {
            switch (method) {
                case SELF_TEST_CODES_JSON:
                    if (obj instanceof com.welrolio.groupurchasing.entity.SelfTestCodes) {
                        com.welrolio.groupurchasing.entity.SelfTestCodes selfTestCodes = (SelfTestCodes) obj;
                        String html = selfTestCodes.getHtml();
                        // The self-check page opens only with non-empty HTML, and only then is the
                        // progress dialog closed.
                        if (html != null && !("").equals(html)) {
                            Intent intent = new Intent(this, SelfTestCouponsWapActivity.class);
                            intent.putExtra("html", html);
                            startActivity(intent);
                            ShowProgressDialog.ShowProgressOff();
                        }
                    }
                    break;

                case TRADE_REFUND_REFUND_CHECK_JSON:
                    if (obj instanceof String) {
                        String html = obj.toString();
                        Intent intent = new Intent(this, ApplyRefundActivity.class);
                        intent.putExtra("html", html);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        ShowProgressDialog.ShowProgressOff();
                    }
                    break;

                case TRADE_REFUND_REFUND_INFO_JSON:
                    if (obj instanceof com.welrolio.groupurchasing.entity.RefundInfo) {
                        // 退款订单
                        com.welrolio.groupurchasing.entity.RefundInfo info = (RefundInfo) obj;
                        handleRefundData(info);
                    }
                    break;

                case CODE_DELAY_CONFIRM_JSON:
                case CODE_CONFIRM_JSON:
                    // Both confirm kinds update the tapped row through refreshItem and set the
                    // result, so the launching screen knows to reload.
                    if (obj instanceof Response) {
                        ShowProgressDialog.ShowProgressOff();
                        ShowMessage.showToast(TicketNumPwdListActivity.this, ((Response) obj).getMessage());
                        refreshItem((Response) obj);
                        if (resultIntent == null) {
                            resultIntent = new Intent();
                        }
                        resultIntent.putExtra(EXTRA_RESULT_NEED_REFRESH, true);
                        setResult(RESULT_OK, resultIntent);
                    }
                    break;
                case GET_CODELIST_JSON:
                    if (obj instanceof CodeList) {
                        CodeList codeList = (CodeList) obj;
                        // Only the first item of the returned list is displayed.
                        List<CodeItem> codes = codeList.getCodelist();
                        if (codes == null || codes.size() == 0) {
                            progressBarView.loadEmpty("您还没有拉手券", false);
                            // On an empty list this break leaves the switch early, so no retry
                            // listener is attached.
                            break;
                        } else {
                            mCodeItem = codes.get(0);
                            setViews();
                            // mCodes is set after setViews, so that calendar sync covers the
                            // fetched item's codes.
                            mCodes = mCodeItem.getCodes();
                            markView.setVisibility(View.GONE);
                            progressBarView.loadSuccess();
                        }
                    } else {
                        progressBarView.loadFailure("加载失败", "请重试");
                    }
                    // Of the three callbacks, only loadFailure acts: it retries getCodeList.
                    progressBarView.setBarViewClickListener(new ProgressBarView.ProgressBarViewClickListener() {
                        @Override
                        public void loadFailureNoNet() {

                        }

                        @Override
                        public void loadFailure() {
                            getCodeList();
                        }

                        @Override
                        public void loadDataEmpty() {

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        // Closes any progress dialog for every action. A failed code-list request is then shown as
        // the empty state rather than as an error.
        ShowProgressDialog.ShowProgressOff();
        switch (method) {
            case SELF_TEST_CODES_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    ShowMessage.showToast(this, errorMessage.getMessage());
                }
                break;
            case CODE_DELAY_CONFIRM_JSON:
            case CODE_CONFIRM_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    ShowMessage.showToast(TicketNumPwdListActivity.this, errorMessage.getMessage());
                }
                break;
            case GET_CODELIST_JSON:
                progressBarView.loadEmpty("您还没有拉手券", false);

                break;
            default:
                break;
        }

    }

    /**
     * Relies on curpos and curtype saved by confirm(); the size check skips the update when the
     * index is past the end of the list. Type "1" removes the row. Type "2" sets the code's delay
     * flag to "0" and stores the server tips, and if that is the only code, the item's expiry
     * message is also cleared. Example: with three codes and curpos 1, type "1" leaves two codes,
     * and the adapter receives the shorter list.
     */
    private void refreshItem(Response resp) {
        if (null != mCodeItem && null != mCodeItem.getCodes() && mCodeItem.getCodes().size() > curpos) {
            if ("1".equals(curtype)) {
                mCodeItem.getCodes().remove(curpos);
            } else if ("2".equals(curtype)) {
                mCodeItem.getCodes().get(curpos).setIs_delay("0");
                mCodeItem.getCodes().get(curpos).setTips(resp.getTips());
                if (mCodeItem.getCodes().size() == 1) {
                    mCodeItem.setExpire_msg(null);
                }
            }
            ticketPwdNumListAdapter.setData(mCodeItem.getCodes());
        }
    }

    private void syncToCalendar() {
        if (mCodeItem != null || (mCodes != null && mCodes.size() > 0)) {
            title = mCodeItem.getProduct();
            // The event title is the product name, and the description lists every code.
            description = buildDescription();
            SyncToCalendarUtils.startSyncToClendar(this, title, description);
        }
    }

    /**
     * Builds one newline-terminated line per code, made of the password label, the decoded
     * password, a comma, the code label and the code. Two codes give two lines, and a null or
     * empty mCodes gives an empty string.
     */
    private String buildDescription() {
        StringBuilder description = new StringBuilder();
        if (mCodes != null && mCodes.size() > 0) {
            for (Code code : mCodes) {
                description.append("密码:").append(Validator.decodeSafeSign(code.getPassword())).append(",").append("券号:").append(code.getCode()).append("。").append("\n");
            }
        }
        return description.toString();
    }

    // 退款处理 0:不允许退款;1:允许退款
    private void handleRefundData(RefundInfo info) {
        // Any status other than "0" or "1", including null, leaves the button as setViews set it
        // from is_crefund.
        String status = info.getStatus();

        if ("0".equals(status)) {
            tuiKuanBtn.setVisibility(View.GONE);
        } else if ("1".equals(status)) {
            // 允许退款
            tuiKuanBtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the loading state, then requests the list for tradeNo with the session user id; the
     * reply is handled as GET_CODELIST_JSON.
     */
    private void getCodeList() {
        progressBarView.startLoading("正在努力加载...");
        AppApi.getCodeList(this, this, mSession.getUid(), "0", "1", tradeNo, "0", "");
    }

    /**
     * The adapter calls this when a row is confirmed. Position and type are saved before the
     * request so that onSuccess can find the row to update.
     */
    @Override
    public void confirm(int position, String code, String type) {
        curpos = position;
        curtype = type;
        ShowProgressDialog.ShowProgressOn(mContext, null, null, false);
AppApi.confirmCode(mContext, this, mSession.getUid(), code, type);    }

}
