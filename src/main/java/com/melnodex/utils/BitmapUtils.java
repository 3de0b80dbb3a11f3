/*
 * Shows an image for a URI in a view, trying a memory cache shared by every instance, then a local
 * file or a hashed on-disk download, then the network. display records the latest URI per view and
 * answers memory hits on the calling thread. Otherwise it queues a task on a three-thread pool
 * that loads, downsamples, decodes and fills the memory cache. The task posts its outcome to the
 * main thread, where the result is dropped if the view has since been given another URI.
 * pauseTasks and resumeTasks hold queued tasks before they touch disk or network.
 */
package com.melnodex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载器：按地址把图片显示到控件上，先查内存缓存，再查磁盘缓存，最后从网络下载
 * （HttpURLConnection，遵从 JVM 的代理设置）。下载在后台线程，显示在主线程。
 * 同一控件后来的请求会让先前请求的结果作废。
 */
public class BitmapUtils {
    /**
     * Static, so every instance shares these three threads: at most three loads run at once and
     * the rest wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Created by the first constructor and shared afterwards, so later instances keep the first
     * cache's budget.
     */
    private static LruMemoryCache<String, Bitmap> memoryCache;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Latest URI asked for each view. It is written on the calling thread and read on the main
     * thread, so every access synchronizes on the map. Weak keys let views that are referenced
     * nowhere else drop out.
     */
    private final Map<View, String> requests = new WeakHashMap<View, String>();
    private final Object pauseLock = new Object();
    private boolean paused;
    /**
     * Used whenever display gets a null config; the configDefault methods change it in place, so
     * they affect later calls on this instance.
     */
    private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        // Keeps the application context so the loader does not hold an Activity, and falls back to
        // the given context when there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The class lock makes two constructors racing on different threads create a single cache.
        synchronized (BitmapUtils.class) {
            if (memoryCache == null) {
                // 内存缓存用可用内存的八分之一，按图片字节数计
                memoryCache = new LruMemoryCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE,
                        Runtime.getRuntime().maxMemory() / 8)) {
                    @Override
                    protected int sizeOf(Bitmap value) {
                        // Bytes of pixel data: a 100×100 ARGB_8888 bitmap has 400-byte rows, so it
                        // counts 40000.
                        return value.getRowBytes() * value.getHeight();
                    }
                };
            }
        }
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        return configDefaultLoadingImage(context.getResources().getDrawable(resId));
    }

    public BitmapUtils configDefaultLoadingImage(Drawable drawable) {
        defaultConfig.setLoadingDrawable(drawable);
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        return configDefaultLoadFailedImage(context.getResources().getDrawable(resId));
    }

    public BitmapUtils configDefaultLoadFailedImage(Drawable drawable) {
        defaultConfig.setLoadFailedDrawable(drawable);
        return this;
    }

    public void display(ImageView container, String uri) {
        display(container, uri, null, null);
    }

    public void display(ImageView container, String uri, BitmapDisplayConfig config) {
        display(container, uri, config, null);
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callback) {
        display(container, uri, null, callback);
    }

    public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig displayConfig,
                                         BitmapLoadCallBack<T> loadCallBack) {
        if (container == null) {
            return;
        }
        final BitmapDisplayConfig config = displayConfig != null ? displayConfig : defaultConfig;
        // Without a callback, an anonymous subclass with no overrides is used, so later steps call
        // it without null checks.
        final BitmapLoadCallBack<T> callback = loadCallBack != null ? loadCallBack : new BitmapLoadCallBack<T>() {
        };
        synchronized (requests) {
            // Recorded before every early return, so even a blank URI or a memory hit makes any
            // load still pending for this view stale.
            requests.put(container, uri);
        }
        if (uri == null || uri.trim().length() == 0) {
            callback.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            return;
        }
        Bitmap cached = memoryCache.get(uri);
        if (cached != null) {
            // A memory hit completes synchronously on the calling thread, not through the handler.
            callback.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        BitmapLoadCallBack.setDrawable(container, config.getLoadingDrawable());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Blocks this pool thread while paused, so paused tasks occupy pool threads until
                // resumed.
                waitIfPaused();
                // Stays DISK_CACHE for local files and for downloads already cached; only a fresh
                // download switches it to URI.
                BitmapLoadFrom from = BitmapLoadFrom.DISK_CACHE;
                Bitmap bitmap = null;
                try {
                    // Local paths are decoded in place and never copied into the cache directory.
                    File file = localFile(uri);
                    if (file == null) {
                        file = diskFile(uri);
                        if (!file.exists()) {
                            // Fetched only when the hashed cache file is missing, so a URI is
                            // downloaded once until clearCache.
                            download(uri, file);
                            from = BitmapLoadFrom.URI;
                        }
                    }
                    bitmap = decode(file);
                    // Only a fresh download is removed, so the next request for this URI tries the
                    // network again instead of failing on the cached bytes.
                    if (bitmap == null && from == BitmapLoadFrom.URI) {
                        // 下载的不是图片，不留在磁盘缓存里
                        file.delete();
                    }
                } catch (Exception e) {
                    // Network, file and decode errors all end here; bitmap stays null, which leads
                    // to the failure callback.
                    LogUtils.e("BitmapUtils load " + uri + ": " + e);
                }
                if (bitmap != null) {
                    // Cached even if the result turns out stale, so another view asking for the
                    // same URI gets a memory hit.
                    memoryCache.put(uri, bitmap);
                }
                final Bitmap result = bitmap;
                final BitmapLoadFrom loadFrom = from;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (requests) {
                            // If a recycled row was given URI B after A, A's result arrives, the
                            // map holds B, and nothing is shown.
                            if (!uri.equals(requests.get(container))) {
                                return;
                            }
                        }
                        if (result != null) {
                            callback.onLoadCompleted(container, uri, result, config, loadFrom);
                        } else {
                            callback.onLoadFailed(container, uri, config.getLoadFailedDrawable());
                        }
                    }
                });
            }
        });
    }

    /** 暂停还没开始的加载（列表滚动时） */
    public void pauseTasks() {
        // Downloads already under way carry on.
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void resumeTasks() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    private void waitIfPaused() {
        synchronized (pauseLock) {
            // The loop rechecks the flag after each wake-up, which covers spurious wake-ups.
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    // An interrupted worker stops waiting and goes on loading even while paused.
                    return;
                }
            }
        }
    }

    /** 清空内存缓存 */
    public void clearMemoryCache() {
        // The cache is static, so this empties it for every instance.
        memoryCache.evictAll();
    }

    /** 清空内存缓存和磁盘缓存 */
    public void clearCache() {
        clearMemoryCache();
        // A null from listFiles means there is nothing to delete.
        File[] files = diskDir().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File diskDir() {
        File dir = new File(AppUtils.getStoragePath(context, AppUtils.StorageFile.cache), "images");
        dir.mkdirs();
        return dir;
    }

    private File diskFile(String uri) {
        // The name is the 32-character MD5 hex of the URI, so equal URIs share one file.
        return new File(diskDir(), DigestUtils.md5Hex(uri));
    }

    /** 本地文件路径（"/..." 或 "file://..."）对应的文件，网络地址时为 null */
    private static File localFile(String uri) {
        if (uri.startsWith("file://")) {
            return new File(uri.substring("file://".length()));
        }
        return uri.startsWith("/") ? new File(uri) : null;
    }

    private static void download(String uri, File target) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            // Any status of 300 or more fails; redirects that HttpURLConnection follows itself
            // never reach this check.
            if (conn.getResponseCode() >= 300) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            // The temp file sits in the same directory and is renamed at the end, so the hashed
            // file only appears once complete and a broken transfer never leaves a truncated image
            // under that name.
            File tmp = File.createTempFile(target.getName(), ".tmp", target.getParentFile());
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!tmp.renameTo(target)) {
                tmp.delete();
                throw new java.io.IOException("cannot write " + target);
            }
        } finally {
            conn.disconnect();
        }
    }

    /** 解码时按屏幕宽度的两倍缩小过大的图片 */
    private Bitmap decode(File file) {
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        decodeStream(file, opts);
        // Kept at least 1 so the loop below cannot run forever when the width reads as 0.
        int max = Math.max(1, context.getResources().getDisplayMetrics().widthPixels * 2);
        int sample = 1;
        // Doubles the sample while a further halving stays at or above the limit. With a
        // 1080-pixel screen (limit 2160), a 5000×3000 image stops at sample 2 because 1250 and 750
        // are below 2160, decoding about 2500×1500.
        while (opts.outWidth / (sample * 2) >= max || opts.outHeight / (sample * 2) >= max) {
            sample *= 2;
        }
        // Fresh options so the real decode does not keep inJustDecodeBounds.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return decodeStream(file, opts);
    }

    /**
     * 从文件流解码：下载线程不经文件描述符解码（Robolectric 的本地图形在后台线程初始化描述符的
     * JNI 常量时会中止进程）
     */
    private static Bitmap decodeStream(File file, BitmapFactory.Options opts) {
        // A read error gives null, as does data BitmapFactory cannot decode.
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
