/*
 * Loads a cached response string for a request key on a background thread, parses it, and reports
 * either the parsed object or a network-failure error through the shared AppService listener.
 * doInBackground takes three positional arguments in a fixed order (request params, the useCache
 * Boolean, the key) and calls readCache. Its result is then handed to onPostExecute.
 */
package com.welrolio.groupurchasing.core;

import com.melnodex.core.CompatibleAsyncTask;
import com.melnodex.http.RequestParams;

/**
 * 任务：读取缓存内容
 */
final class CacheReadTask
        extends
        CompatibleAsyncTask<Object, Void, Object> {
    private RequestParams params;
    private boolean useCache;
    private String key;
    private AppService service;

    /**
     * @param service  服务
     */
    CacheReadTask(AppService service) {
        this.service = service;
    }

    /**
     * 读取并解析缓存中的请求数据
     * @param obj 参数：请求参数、是否使用缓存、缓存关键字
     */
    @Override
    protected final Object doInBackground(Object... obj) {
        this.params = (RequestParams) obj[0];
        this.useCache = (Boolean) obj[1];
        this.key = (String) obj[2];
        return readCache();
    }

    /**
     * 读取缓存中的请求数据并解析，无缓存时返回 null
     */
    private Object readCache() {
        Object response = null;
        String cacheKey = service.getCacheKey(key);
        // The value is looked up under the service-derived key plus the suffix _value, the same
        // suffix CacheWriteThread gives its value file.
        String cacheValue = (String) HttpCacheManager.getInstance(service.context).loadCache(cacheKey + "_value");
        if (cacheValue != null) {
            response = ApiResponseFactory.parseResponse(service.action, cacheValue,null,-1);
        }
        return response;
    }

    /**
     * 缓存内容解析结束后的回调
     */
    @Override
    protected final void onPostExecute(Object obj) {
        // A null result means no cached value was found or parsing gave null, and either case is
        // reported as NETWORK_FAILED with code 3003.
        if (obj == null) {
            this.service.listener.onError(AppApi.Action.NETWORK_FAILED, "3003");
        } else {
            this.service.listener.onSuccess(this.service.action, obj);
        }
    }
}
