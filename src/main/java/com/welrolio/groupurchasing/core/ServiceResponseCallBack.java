/*
 * Passes the raw ResponseInfo to the AppService listener on success without parsing it. Any
 * failure is reported as error 3001 under the service's current action, and the failure message
 * itself is dropped.
 */
package com.welrolio.groupurchasing.core;

import com.melnodex.http.ResponseInfo;
import com.melnodex.http.callback.RequestCallBack;

/**
 * HTTP回调，返回结果在ResponseInfo
 *
 */
final class ServiceResponseCallBack extends RequestCallBack<String> {
    private AppService service;

    ServiceResponseCallBack(AppService service) {
        this.service = service;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        this.service.listener.onSuccess(this.service.action, responseInfo);
    }

    @Override
    public final void onFailure(String msg) {
        this.service.listener.onError(this.service.action, "3001");
    }
}
