/*
 * Measures the app's cache storage directory on a background thread and gives its formatted size
 * to the listener under SUM_CACHE_SIZE. The string from computeCacheSize passes from
 * doInBackground into onPostExecute.
 */
package com.welrolio.groupurchasing.core;

import android.content.Context;

import com.melnodex.core.CompatibleAsyncTask;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.FileSizeUtils;

/**
 * 任务：计算缓存的大小
 */
final class CacheSizeTask extends
        CompatibleAsyncTask {
    private Context context;
    private ApiRequestListener listener;

    CacheSizeTask(Context context, ApiRequestListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected final Object doInBackground(Object... param) {
        return computeCacheSize();
    }

    /**
     * 计算缓存的大小
     */
    private String computeCacheSize() {
        // This default is returned when sizing throws, so the listener still receives a string.
        String caheSize = "0.0K";
        try {
            caheSize = FileSizeUtils.formatSizeOf(AppUtils.getStorageDir(context, AppUtils.StorageFile.cache));
        } catch (Exception e) {
            // 如果文件读取异常则返回默认值 0.0K
        }
        return caheSize;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String cacheSize = (String) result;
        listener.onSuccess(AppApi.Action.SUM_CACHE_SIZE, cacheSize);
    }

}
