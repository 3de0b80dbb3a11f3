/*
 * Handles a string HTTP response by passing it to ApiResponseFactory to build a result object, and
 * on a failed request can start a CacheReadTask for the same params and cache key. Results and
 * errors go to the listener held by the shared AppService under its current action.
 */
package com.welrolio.groupurchasing.core;

import com.melnodex.http.RequestParams;
import com.melnodex.http.ResponseInfo;
import com.melnodex.http.callback.RequestCallBack;
import com.melnodex.utils.LogUtils;

/**
 * 这是一个缓存回调
 * 专门用处理当一个 HTTP 连接当读取数据失败的时候, 读取缓存
 */
final class CachedRequestCallBack extends RequestCallBack<String> {
    private String apiName;
    private boolean useCache;
    private RequestParams params;
    private String cacheKey;
    private AppService service;

    /**
     *
     * @param service       服务
     * @param apiName       请求的API名称
     * @param useCache      是否使用缓存
     * @param params        请求参数
     * @param cacheKey      缓存关键字
     */
    CachedRequestCallBack(AppService service, String apiName, boolean useCache,
                          RequestParams params, String cacheKey) {
        this.service = service;
        this.apiName = apiName;
        this.useCache = useCache;
        this.params = params;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // A null result is reported as 3002 and an Integer 99999 ends the call with no
            // callback. A ResponseErrorMessage goes to onError, and any other object marks the
            // request finished and is delivered as success.
            Object object = ApiResponseFactory.getResponse(service.context, service.action,responseInfo, apiName, useCache,service.parseOption);
            if (object == null) {
                service.listener.onError(service.action, "3002");
            } else {
                if (object instanceof Integer) {
                    Integer code = (Integer) object;
                    if (code != null && 99999 == code) {
                        LogUtils.i("from HttpServer cache data...");
                        return;
                    }
                } else if (object instanceof ResponseErrorMessage) {
                    service.listener.onError(service.action, object);
                    return;
                }
                service.finishRequest();
                service.listener.onSuccess(service.action, object);
            }
        } catch (Exception e) {
            // Exceptions are only logged, and the listener gets no callback in that case.
            LogUtils.i(e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(String msg) {
        if (useCache&&service.canReadCache()) {
            new CacheReadTask(service).execute(params, useCache, cacheKey);
        }
        // The 3001 error is sent even when a cache read was started, so the listener can get this
        // error and later the cached result or a 3003 error.
        service.listener.onError(service.action,  "3001");
    }
}
