/*
 * Listens to the Tencent login UI. Cancel and error show a short message, and a null or empty JSON
 * result shows a login-failed dialog. Any non-empty result is logged and passed to onJsonResult,
 * which is empty here; a subclass that overrides it receives the JSON.
 */
package com.welrolio.groupurchasing.activity;

import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.utils.TencentUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class TencentUiListener implements IUiListener {

    private LoginActivity activity;

    TencentUiListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ShowMessage.show(activity, "取消登陆");
    }

    @Override
    public void onComplete(Object response) {
        if (response == null) {
            TencentUtil.showResultDialog(activity, "返回为空", "登录失败");
            return;
        }
        // The response is cast to JSONObject, so any other non-null type throws
        // ClassCastException.
        JSONObject jsonResponse = (JSONObject) response;
        // A JSON object with no keys counts as an empty response, the same as null.
        if (null != jsonResponse && jsonResponse.length() == 0) {
            TencentUtil.showResultDialog(activity, "返回为空", "登录失败");
            return;
        }
        LogUtils.debug("json" + response.toString());
        onJsonResult(jsonResponse);
    }

    @Override
    public void onError(UiError e) {
        ShowMessage.show(activity, "onError: " + e.errorDetail);
    }

    protected void onJsonResult(JSONObject jsonResponse) {

    }
}
