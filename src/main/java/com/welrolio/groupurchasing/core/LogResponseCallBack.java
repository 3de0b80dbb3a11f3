/*
 * Request callback that only logs, writing the response body at info level on success and the
 * failure message at error level.
 */
package com.welrolio.groupurchasing.core;

import com.melnodex.http.ResponseInfo;
import com.melnodex.http.callback.RequestCallBack;
import com.melnodex.utils.LogUtils;

/**
 * 反馈LOG
 */
final class LogResponseCallBack extends RequestCallBack<String> {

    LogResponseCallBack() {
        super();
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        // Nothing is logged when the response or its body is null.
        if (null != responseInfo && null != responseInfo.result) {
            LogUtils.i(responseInfo.result);
        }
    }

    @Override
    public final void onFailure(String msg) {
        LogUtils.e(msg);
    }
}
