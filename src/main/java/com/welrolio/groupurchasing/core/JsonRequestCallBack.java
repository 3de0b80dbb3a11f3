/*
 * Parses a string HTTP response body into a JSONObject and delivers it to the AppService listener.
 * Request failures and bodies that do not parse are both reported as error 3001.
 */
package com.welrolio.groupurchasing.core;

import com.melnodex.http.ResponseInfo;
import com.melnodex.http.callback.RequestCallBack;
import com.melnodex.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP返回JSONObject结果
 *
 */
final class JsonRequestCallBack extends RequestCallBack<String> {
    private AppService service;

    JsonRequestCallBack(AppService service) {
        this.service = service;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        String jsonResult = responseInfo.result;
        // The whole ResponseInfo is logged at debug level, not only the body.
        LogUtils.d("jsonResult:" + responseInfo.toString());
        // A null body produces no listener callback at all.
        if (null != jsonResult) {
            JSONObject jsonObj = null;
            try {
                // If the body is not valid JSON, the exception is printed and the listener
                // gets onError.
                jsonObj = new JSONObject(jsonResult);
            } catch (JSONException e) {
                e.printStackTrace();
                this.service.listener.onError(this.service.action, "3001");
                return;
            }
            this.service.listener.onSuccess(this.service.action, jsonObj);
        }
    }

    @Override
    public final void onFailure(String msg) {
        this.service.listener.onError(this.service.action, "3001");
        LogUtils.d("responseInfo:" + msg);
    }
}
