/*
 * Static helpers for an Android app: per-app storage directories named after StorageFile
 * constants, recursive clearing of them, connectivity checks, soft-keyboard handling and a per-key
 * repeated-click check. init stores the application Context and a notifier. getStoragePath falls
 * back to that Context when given null, and reset reports to the notifier after emptying each
 * directory. Clearing removes contents but keeps the directories, since each lookup recreates
 * them.
 */
package com.melnodex.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.melnodex.vo.NotifyObject;

import java.io.File;

/**
 * 应用工具：存储目录、网络状态、软键盘、防连击。
 */
public class AppUtils {

    /** 应用存储下的目录：cache 缓存，theme 主题图片，file 接口数据文件 */
    public enum StorageFile {
        /**
         * Each constant's name() is its directory name on disk, so renaming a constant changes
         * where its files live.
         */
        cache, theme, file
    }

    /** 网络类型：无网络、WIFI、移动网络 */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /** 同一按钮两次点击少于这个间隔（毫秒）算连击 */
    private static final long DOUBLE_CLICK_INTERVAL = 800;
    /**
     * Last click time per key. Entries are never removed, and each call overwrites the key's time.
     */
    private static final SparseArray<Long> lastClicks = new SparseArray<Long>();

    /**
     * The application Context, so holding it statically does not keep an Activity alive.
     */
    private static Context appContext;
    private static NotifyObject resetNotifier;

    /** 记下应用的 Context 和 reset 完成后要通知的对象 */
    public static void init(Context context, NotifyObject notifier) {
        appContext = context.getApplicationContext();
        resetNotifier = notifier;
    }

    /** 清空应用存储下的所有目录，然后通知 init 时给的对象 */
    public static void reset(Context context) {
        // Iterates every StorageFile value, so a new constant is cleared too. The notifier
        // receives the string "reset".
        for (StorageFile sf : StorageFile.values()) {
            deleteChildren(getStorageDir(context, sf));
        }
        if (resetNotifier != null) {
            resetNotifier.message("reset");
        }
    }

    /** 存储目录的路径，以 "/" 结尾；目录不存在时建好 */
    public static String getStoragePath(Context context, StorageFile storageFile) {
        // A null context works only after init; before that, ctx is null here.
        Context ctx = context != null ? context : appContext;
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files directory is used instead.
        File root = ctx.getExternalFilesDir(null);
        if (root == null) {
            root = ctx.getFilesDir();
        }
        File dir = new File(root, storageFile.name());
        // The result is ignored: an existing directory is fine, and the path is returned even if
        // creation failed.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getPath(Context context, StorageFile storageFile) {
        return getStoragePath(context, storageFile);
    }

    /** 存储目录 */
    public static File getStorageDir(Context context, StorageFile storageFile) {
        return new File(getStoragePath(context, storageFile));
    }

    /** 清空缓存目录和应用的缓存目录，完成后通知 notifyObject */
    public static void clearAllCache(Context context, NotifyObject notifyObject) {
        deleteChildren(getStorageDir(context, StorageFile.cache));
        // Also empties the platform cache directory, which reset does not touch.
        deleteChildren(context.getCacheDir());
        if (notifyObject != null) {
            notifyObject.message("cache cleared");
        }
    }

    /** 清空接口数据文件目录 */
    public static void clearAllFile(Context context) {
        deleteChildren(getStorageDir(context, StorageFile.file));
    }

    /**
     * Depth-first, so a directory's contents go before the directory itself, since File.delete
     * fails on a non-empty directory. listFiles returns null for a non-directory or on an I/O
     * error, and nothing is deleted then. Failed deletes are ignored.
     */
    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }

    /** 文件内容的 MD5，小写十六进制 */
    public static String getMD5(byte[] data) {
        return DigestUtils.md5Hex(data);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** NETWORK_NONE、NETWORK_WIFI 或 NETWORK_MOBILE */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than WIFI, such as ethernet, counts as NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static boolean isWifiNetwork(Context context) {
        return getNetworkType(context) == NETWORK_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        return getNetworkType(context) == NETWORK_MOBILE;
    }

    /** 同一个 key 在 DOUBLE_CLICK_INTERVAL 内再次点击时返回 true */
    public static synchronized boolean isFastDoubleClick(int key) {
        // elapsedRealtime does not jump when the wall clock is changed. Example: clicks at 0, 500
        // and 1400 ms give false (no earlier entry), true (500 < 800) and false (900 >= 800). The
        // time is stored even for a rejected click, so steady 500 ms clicks keep returning true.
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(key);
        lastClicks.put(key, now);
        return last != null && now - last < DOUBLE_CLICK_INTERVAL;
    }

    /** 收起当前焦点的软键盘 */
    public static void hideSoftKeybord(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token, so nothing is hidden.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * hideSoftKeyboard, hideSoftInput, afterStartActivity and handleActivity all just call
     * hideSoftKeybord.
     */
    public static void hideSoftKeyboard(Activity activity) {
        hideSoftKeybord(activity);
    }

    public static void hideSoftInput(Activity activity) {
        hideSoftKeybord(activity);
    }

    /** 打开新页面后收起本页的软键盘 */
    public static void afterStartActivity(Activity activity) {
        hideSoftKeybord(activity);
    }

    public static void handleActivity(Activity activity) {
        hideSoftKeybord(activity);
    }

    /** 让输入框取得焦点并弹出软键盘 */
    public static void showSoftView(View view) {
        // Focus is taken first so the input method has a view to attach to.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** 页面显示时保持屏幕常亮 */
    public static void setScreenOn(Activity activity) {
        // The flag stays on this window until cleared, and nothing here clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
