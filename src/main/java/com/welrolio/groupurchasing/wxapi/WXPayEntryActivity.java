/*
 * Receives the WeChat payment result. The API is registered and given both the launching intent
 * and any later one, then calls onResp. A successful payment with a known pay way and trade number
 * marks the pay way as recent, opens a result screen chosen by session type and closes the order
 * screen. Every outcome is sent as a payment log, and the activity closes.
 */
package com.welrolio.groupurchasing.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.activity.PayResultActivity;
import com.welrolio.groupurchasing.activity.SubmitOrderActivity;
import com.welrolio.groupurchasing.activity.movie.BuyResultActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.Payway;
import com.welrolio.groupurchasing.utils.ActivitiesManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WXPayEntryActivity extends Activity implements
        IWXAPIEventHandler, ApiRequestListener {

    private static final String TAG = "----------MicroMsg.SDKSample.WXPayEntryActivity进入回调";

    private IWXAPI api;
    private Context mContext;
    Session mSession = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.i(TAG);
        super.onCreate(savedInstanceState);
        mContext = this;
        mSession = Session.get(mContext);

        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent current when this instance is reused for a later
        // payment.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.i("----------onPayFinish, errCode = " + resp.errCode);
        LogUtils.i("----------Session = " + mSession);

        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK: {
            // Pay way and trade number are read from the session, so they must be set there before
            // the payment starts.
            Payway payway = mSession.getThirdPayway();
            String trade_no = mSession.getTrade_no();

            LogUtils.i("----------payway = " + payway);
            LogUtils.i("----------trade_no = " + trade_no);

            // Success needs both a pay way and a non-empty trade number. Without them, no page
            // opens, but the outcome is still logged and the activity closes.
            if (payway != null && !TextUtils.isEmpty(trade_no)) {
                paySuccess(payway, trade_no);
            } else {
                finish();
            }
            // 支付成功接口
            sendPayLog(10, "success",
                    trade_no, "", "");
            break;
        }
        // Cancel and other errors are logged the same way, as "failed", with the session's trade
        // number.
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            sendPayLog(10, "failed",
                    mSession.getTrade_no(), "", "");
            finish();
            break;
        default:
            sendPayLog(10, "failed",
                    mSession.getTrade_no(), "", "");
            finish();
            break;
        }
    }

    private void paySuccess(Payway payway, String trade_no) {
        LogUtils.i("----------进入 paySuccess方法");
        if (null != payway) {
            payway.setRecently(true); // 标记为最近一次支付方式

            mSession.setObj("recently_pay_way", payway);

        }

        LogUtils.i("----------跳转到支付结果页面 ");
        Intent intent = new Intent();
        // For a session type other than 0 or 1, the intent gets no target class before
        // startActivity is called.
        if (mSession.getType() == 1) {
            intent.setClass(mContext, PayResultActivity.class);
        } else if (mSession.getType() == 0) {
            intent.setClass(mContext, BuyResultActivity.class);
        }
        intent.putExtra("trade_no", trade_no);
        startActivity(intent);

        LogUtils.i("----------关闭提交订单页面 和当前页面");
        // The result screen is started before SubmitOrderActivity is popped and this activity
        // finishes.
        ActivitiesManager.getInstance().popSpecialActivity(
                SubmitOrderActivity.class);
        finish();
    }

    private void sendPayLog(int pay_type, String act_type, String mTradeNo,
            String mGoodsId, String pay_ret) {
        // All values are strings: pay_type 10 becomes "10", goods_id and pay_ret are empty in
        // every call here, and a null trade number is stored as null.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pay_type", pay_type + "");
        params.put("act_type", act_type);
        params.put("trade_no", mTradeNo);
        params.put("goods_id", mGoodsId);
        params.put("pay_ret", pay_ret);
        // The request reports back to this activity, whose onSuccess and onError are empty, so the
        // server's answer is ignored.
        AppApi.getPaymentLog(mContext, this, params);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
    }

}
