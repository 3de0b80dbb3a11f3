/*
 * Receives WeChat SDK callbacks for sharing and login. onCreate passes the launching intent to the
 * API, which calls onResp. onResp maps the error code to a message and a success flag, notifies
 * the shake and login screens held in the session, shows a toast, reports a successful share to
 * the web page and closes.
 */
package com.welrolio.groupurchasing.wxapi;

import com.welrolio.groupurchasing.activity.ShakeActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BaseActivity;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class WXEntryActivity extends BaseActivity implements
                        IWXAPIEventHandler {

    private IWXAPI api;
    private boolean resultBo = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent is not passed to the API here, so only the intent that created the activity
        // produces a callback.
        super.onNewIntent(intent);
    }

    @Override
    public void onResp(BaseResp resp) {
        int result;
        // Only ERR_OK counts as success; every other code, including unlisted ones, sets the flag
        // to false.
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            result = R.string.errcode_success;
            resultBo = true;
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            result = R.string.errcode_cancel;
            resultBo = false;
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            result = R.string.errcode_deny;
            resultBo = false;
            break;
        default:
            result = R.string.errcode_unknown;
            resultBo = false;
            break;
        }

        // Errors from the screen callbacks are caught, so the toast and finish still run.
        try {
            if (mSession.getShakeActivity() != null) {
                ((ShakeActivity) mSession.getShakeActivity()).wxShakeShareResult(resultBo);
            }

            if (mSession.getLoginActivity() != null) {
                mSession.getLoginActivity().onGetCodeSuccess(resultBo, resp);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ShowMessage.showToast(this, getString(result));

        // 微信分享返回
        if(result == R.string.errcode_success) {
        	sendShareResultToJs();
        }
        
        finish();
    }

    private void sendShareResultToJs() {
        // Builds {"code":200} and calls the page's share function in the shared WebView, if one is
        // set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("code", 200);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(ShareWidgetUtils.webView != null) {
        	ShareWidgetUtils.webView.loadUrl("javascript:share(" + jsonObject + ")");
        }
    }
}
