/*
 * Keeps string cache entries in a bounded LRU memory cache and mirrors them to storage, either as
 * files written on a background thread or as database rows. The choice comes from cacheType, which
 * starts as FILE and has no setter. storeCache puts two memory entries per cache name: name +
 * "_key" holds key:md5Key and name + "_value" holds the data. loadCache takes such a suffixed name
 * and checks memory first, then storage. One instance is created lazily by getInstance and shared,
 * and both public methods synchronize on it.
 */
package com.welrolio.groupurchasing.core;

import android.content.Context;
import android.text.TextUtils;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LruMemoryCache;
import com.melnodex.vo.CacheData;
import com.welrolio.groupurchasing.utils.DBUtils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class HttpCacheManager {

    private static HttpCacheManager instance;

    /**
     * lru策略内存缓存
     */
    private LruMemoryCache<String, String> memoryCache = null;

    /**
     * Maximum size handed to the LRU cache, 1024 * 1024 * 4 = 4,194,304.
     */
    private int maxMemorySize = 1024 * 1024 * 4;

    private CacheType cacheType = CacheType.FILE;

    private Context context;

    private HttpCacheManager(Context context) {
        this.context = context;
        memoryCache = new StringLruCache(maxMemorySize);
    }

    /**
     * 获取单例
     */
    public static HttpCacheManager getInstance(Context context) {
        // The context from the first call is kept for the singleton's lifetime, and contexts
        // passed later are ignored.
        if (instance == null)
            instance = new HttpCacheManager(context);
        return instance;
    }

    /**
     * 存缓存
     *
     * @param cacheName   缓存名称
     * @param key         验证key
     * @param md5Key      验证MD5Key
     * @param cacheReport 缓存数据
     * @return 未初始化时返回-1，否则返回0
     */
    public final synchronized int storeCache(String cacheName, String key, String md5Key, String cacheReport) {
        // 未初始化
        if (memoryCache == null)
            return -1;
        long currentTimeMillis = System.currentTimeMillis();
        // 存内存
        memoryCache.put(cacheName + "_key", key + ":" + md5Key, currentTimeMillis);
        // 存内存
        memoryCache.put(cacheName + "_value", cacheReport, currentTimeMillis);
        // 存磁盘
        switch (cacheType) {
            case FILE:
                // The write runs on its own thread, so storeCache may return before the file is
                // written. A loadCache that misses memory in the meantime can get null.
                Thread thread = new CacheWriteThread(key, cacheReport,
                        md5Key, context, cacheName);
                thread.setPriority(Thread.MAX_PRIORITY);
                thread.start();
                break;
            case DB:
                // Null data still goes into memory but gets no database row.
                if (cacheReport != null) {
                    CacheData tmpCacheData = new CacheData();
                    tmpCacheData.setName(cacheName);
                    tmpCacheData.setKey(key + ":" + md5Key);
                    tmpCacheData.setValue(cacheReport);
                    DBUtils.insertCache(context, tmpCacheData);
                }
                break;
        }
        return 0;
    }

    /**
     * 读取缓存，先去读内存，再去读磁盘
     *
     * @param key 缓存名称
     */
    public final synchronized Object loadCache(String key) {
        Object object = null;
        if (TextUtils.isEmpty(key))
            return object;
        // 从内存Cache中读取
        if (memoryCache != null) {
            object = memoryCache.get(key);

            if (object != null)
                return object;
        }
        switch (cacheType) {
            case FILE:

                try {
                    File file = null;
                    String str = AppUtils.getStoragePath(context,
                            AppUtils.StorageFile.file);
                    file = new File(str, key);
                    if (file.exists())
                        object = FileUtils.readFileToString(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case DB:
                // Queries by the text before the first underscore, so "home_key" and "home_value"
                // both query "home". A key with no underscore makes substring throw.
                object = DBUtils.queryCache(context, key.substring(0, key.indexOf("_")));
                break;

        }

        return object;
    }

    public enum CacheType {
        /**
         * 文件缓存
         */
        FILE,

        /**
         * 数据库缓存
         */
        DB
    }

}
