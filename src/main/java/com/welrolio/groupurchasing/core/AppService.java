/*
 * Sends one AppApi action to the URL mapped for it and hands the outcome to a listener. Each
 * instance holds one action, one listener and one parameter map. request posts an entity built
 * from the parameters and the session, with optional caching keyed on action and parameters; the
 * other send methods do a plain GET, an upload, a download, crash-log posts and a header-only
 * post. The listener is wrapped so that nothing reaches it after cancel, and the static RUNNING
 * map lets a newer single request for the same action and listener cancel the older one.
 */
package com.welrolio.groupurchasing.core;

import android.content.Context;
import android.text.TextUtils;

import com.melnodex.http.HttpUtils;
import com.melnodex.http.RequestParams;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.DigestUtils;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.utils.ParamsUtils;

import org.apache.http.HttpEntity;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 执行一个 AppApi 请求：地址取自 AppApi.actionUrls，请求体由 ApiRequestFactory 生成，
 * 结果由 ApiResponseFactory 解析后交给 ApiRequestListener；可带缓存。
 */
public class AppService {

    /** 每个监听者的每个 Action 正在进行、可被它的新请求取代的请求 */
    private static final Map<List<Object>, AppService> RUNNING = new HashMap<List<Object>, AppService>();

    /**
     * These are package-visible so that the callback classes can read the context, the action, the
     * wrapped listener and the parse option.
     */
    final Context context;
    final AppApi.Action action;
    final ApiRequestListener listener;
    final int parseOption;
    private final Map<String, ?> params;
    /**
     * Built from the action and the listener as passed, which may be null, not from the wrapper;
     * requests with no listener for the same action therefore share one key.
     */
    private final List<Object> runningKey;
    private final HttpUtils httpUtils = new HttpUtils();
    private boolean cancelled;
    /**
     * Set once cached data has been handed out for this request, so that a later network failure
     * does not deliver the cache a second time.
     */
    private boolean cacheDelivered;

    public AppService(Context context, AppApi.Action action, ApiRequestListener listener, Map<String, ?> params, int parseOption) {
        this.context = context;
        this.action = action;
        // A null listener is replaced by a no-op one, so callbacks never need null checks.
        this.listener = new CancelAwareListener(listener == null ? new NoOpRequestListener() : listener);
        this.runningKey = Arrays.<Object>asList(action, listener);
        this.params = params;
        this.parseOption = parseOption;
    }

    public AppService(Context context, AppApi.Action action, ApiRequestListener listener, Map<String, ?> params) {
        this(context, action, listener, params, 0);
    }

    public AppService(Context context, AppApi.Action action) {
        this(context, action, null, null, 0);
    }

    private String url() {
        return AppApi.actionUrls.get(action);
    }

    /**
     * 发送请求
     *
     * @param useCache 是否使用缓存：先交出缓存的结果，并把缓存的 key 告诉服务器；成功的结果存入缓存，失败时读缓存
     * @param single   同一监听者的同一 Action 只保留最新的请求，之前未完成的请求被取消
     */
    public void request(boolean useCache, boolean single) {
        if (single) {
            synchronized (RUNNING) {
                // The new request becomes the current one for its key before anything is sent. The
                // older request it replaces is cancelled; that request's finishRequest then finds
                // this one in the map and leaves the entry alone.
                AppService old = RUNNING.put(runningKey, this);
                if (old != null && old != this) {
                    old.cancel();
                }
            }
        }
        RequestParams requestParams = new RequestParams();
        String cacheKey = action.name();
        try {
            // If the entity cannot be built, the listener gets error "3000" and nothing is sent.
            Object entity = ApiRequestFactory.getRequestEntity(action, params, Session.get(context), requestParams);
            if (entity != null) {
                requestParams.setBodyEntity((HttpEntity) entity);
            }
        } catch (Exception e) {
            LogUtils.e("AppService->request()", e);
            listener.onError(action, "3000");
            return;
        }
        // The cache name is the action name plus a digest of the parameters; see getCacheKey.
        String apiName = getCacheKey(cacheKey);
        if (useCache) {
            HttpCacheManager cache = HttpCacheManager.getInstance(context);
            Object stored = cache.loadCache(apiName + "_key");
            // The cache is used only when both the key entry and the value entry exist.
            if (stored != null && cache.loadCache(apiName + "_value") != null) {
                String storedKey = stored.toString();
                // The stored key is split at its last colon: "a1b2:99" sends the header key=a1b2
                // and webtime=99, while "a1b2" alone sends only the key header.
                int split = storedKey.lastIndexOf(':');
                requestParams.addHeader("key", split < 0 ? storedKey : storedKey.substring(0, split));
                if (split >= 0) {
                    requestParams.addHeader("webtime", storedKey.substring(split + 1));
                }
                cacheDelivered = true;
                // CacheReadTask delivers the cached result, and the network request below still
                // goes out.
                new CacheReadTask(this).execute(requestParams, useCache, cacheKey);
            }
        }
        httpUtils.send(HttpUtils.POST, url(), requestParams,
                new CachedRequestCallBack(this, apiName, useCache, requestParams, cacheKey));
    }

    /**
     * 以 GET 发送，参数放在查询串里，结果是 JSONObject（第三方接口）
     */
    public void requestByGet() {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Null values are sent as empty strings.
                requestParams.addQueryStringParameter(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
            }
        }
        httpUtils.send(HttpUtils.GET, url(), requestParams, new JsonRequestCallBack(this));
    }

    /**
     * 以 GET 访问给定的地址，结果是整个 ResponseInfo
     */
    public void requestWithParam(String url) {
        httpUtils.send(HttpUtils.GET, url, new RequestParams(), new ServiceResponseCallBack(this));
    }

    /**
     * 上传文件，其余参数作为表单字段
     */
    public void upload(String fieldName, String filePath) {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                requestParams.addBodyParameter(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
            }
        }
        String token = Session.get(context).getToken();
        // The session token is added only when one exists and the caller has not supplied its own
        // token parameter.
        if (!TextUtils.isEmpty(token) && (params == null || !params.containsKey("token"))) {
            requestParams.addBodyParameter("token", token);
        }
        requestParams.addBodyParameter(fieldName, new File(filePath));
        httpUtils.send(HttpUtils.POST, url(), requestParams, new ReviewImageUploadCallBack(this));
    }

    /**
     * 下载文件到 savePath
     */
    public void download(String url, String savePath) {
        httpUtils.download(url, savePath, null, new FileDownloadCallBack(this));
    }

    /**
     * 上传崩溃日志（MyCrashHandler 写在缓存目录的 crash-*.log）：每个文件各自上传，上传后删除
     */
    public void uploadDebugLog() {
        // listFiles gives null when the directory is missing or unreadable, and then nothing is
        // uploaded.
        File[] files = new File(AppUtils.getStoragePath(context, AppUtils.StorageFile.cache)).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only files named crash-*.log are sent, with one POST per file, each carrying the
            // current uid.
            if (!file.isFile() || !file.getName().startsWith("crash-") || !file.getName().endsWith(".log")) {
                continue;
            }
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("uid", Session.get(context).getUid());
            requestParams.addBodyParameter("log", file);
            httpUtils.send(HttpUtils.POST, url(), requestParams, new UploadFileCallBack(file));
        }
    }

    /**
     * 只发送请求头（心跳包），结果只记日志
     */
    public void postHeaders(HashMap<String, String> headers) {
        RequestParams requestParams = new RequestParams();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            requestParams.addHeader(e.getKey(), e.getValue());
        }
        httpUtils.send(HttpUtils.POST, url(), requestParams, new LogResponseCallBack());
    }

    /**
     * 取消请求：之后收到的结果不再交给监听者
     */
    public void cancel() {
        // Only delivery stops: the HTTP call started through httpUtils is not aborted here, and
        // the wrapped listener drops whatever arrives later.
        cancelled = true;
        finishRequest();
    }

    /**
     * 请求结束，不再是这个 Action 正在进行的请求
     */
    void finishRequest() {
        synchronized (RUNNING) {
            // The entry is removed only while it still points at this request, so a superseded
            // request that finishes late does not evict its replacement.
            if (RUNNING.get(runningKey) == this) {
                RUNNING.remove(runningKey);
            }
        }
    }

    /**
     * 请求失败时能否读缓存：没有取消，而且还没交出过缓存
     */
    boolean canReadCache() {
        return !cancelled && !cacheDelivered;
    }

    /**
     * 缓存名：关键字加上请求参数的摘要，参数不同的请求各有各的缓存
     */
    String getCacheKey(String key) {
        // Parameters {"page":1} and {"page":2} give different digests and so separate caches. Null
        // parameters always digest the same empty text, so all parameter-less calls of one action
        // share one entry.
        String json = params == null ? "" : ParamsUtils.getJsonParamsString(params);
        return key + "_" + DigestUtils.md5Hex(json);
    }

    /**
     * 请求取消后不再回调
     */
    private final class CancelAwareListener implements UploadRequestListener {
        private final ApiRequestListener target;

        CancelAwareListener(ApiRequestListener target) {
            this.target = target;
        }

        @Override
        public void onSuccess(AppApi.Action action, Object result) {
            // cancelled is read from the enclosing AppService, so a single cancel silences every
            // callback of that request.
            if (!cancelled) {
                target.onSuccess(action, result);
            }
        }

        @Override
        public void onError(AppApi.Action action, Object result) {
            if (!cancelled) {
                target.onError(action, result);
            }
        }

        @Override
        public void updateProgress(long total, long current, boolean done) {
            // Progress is forwarded only when the wrapped listener is itself an
            // UploadRequestListener; other listeners never see it.
            if (!cancelled && target instanceof UploadRequestListener) {
                ((UploadRequestListener) target).updateProgress(total, current, done);
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            if (!cancelled && target instanceof UploadRequestListener) {
                ((UploadRequestListener) target).onLoading(total, current, isUploading);
            }
        }
    }
}
