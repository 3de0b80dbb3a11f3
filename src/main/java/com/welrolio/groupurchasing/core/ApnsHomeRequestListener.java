/*
 * Receives a request's outcome and only writes it to the debug log, with one prefix for success
 * and another for error.
 */
package com.welrolio.groupurchasing.core;

import com.melnodex.utils.LogUtils;

/**
 * 按 Home 键离开应用时通知服务器（APNS_HOME_JSON）的回调，结果只记日志
 */
final class ApnsHomeRequestListener implements ApiRequestListener {

    @Override
    public void onSuccess(AppApi.Action action, Object result) {
        LogUtils.d("apns home: " + result);
    }

    @Override
    public void onError(AppApi.Action action, Object result) {
        LogUtils.d("apns home failed: " + result);
    }
}
