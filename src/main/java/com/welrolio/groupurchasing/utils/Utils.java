/*
 * Device and display helpers: dp to pixel conversion, a label for the current network type, and
 * the image-display rule that reads the Wi-Fi-only setting from Session.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.welrolio.groupurchasing.core.Session;

/**
 * 网络类型、尺寸换算、是否显示图片
 */
public class Utils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 is 4.5, plus 0.5 gives
        // 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * WIFI、M-3G、M-2G，没有网络时为空字符串
     */
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Both no active network and a network that is not yet connected give "".
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Every connected type other than Wi-Fi, not only mobile, is labelled through the
        // telephony check.
        return isFastMobileNetwork(context) ? "M-3G" : "M-2G";
    }

    /**
     * 移动网络是否 3G 及以上
     */
    public static boolean isFastMobileNetwork(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int type;
        try {
            type = tm == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : tm.getNetworkType();
        } catch (SecurityException e) {
            return false;
        }
        // Unknown and the listed 2G types are slow; every other value, 3G, LTE and newer, counts
        // as fast.
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }

    /**
     * 设置了“仅 WIFI 下显示图片”而当前不是 WIFI 时不显示
     */
    public static boolean shouldShowImage(Context context) {
        // Images show when the Wi-Fi-only setting is off, or when the current type is exactly
        // "WIFI".
        return !Session.get(context).isOnlyWifi() || "WIFI".equals(getNetWorkType(context));
    }
}
