/*
 * Builds the client identifier string sent with requests and decides whether an upgrade is needed.
 * toSTID gathers the version from Session, the channel from manifest meta-data, the Android ID,
 * the user and city from Session, and the device model, screen size and OS release, joined by
 * underscores with "0" in place of missing values. needUpdate compares dotted version strings
 * segment by segment.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.UpgradeInfo;

/**
 * 客户端标识 STID：应用_版本_android_渠道_设备_用户_城市_机型,分辨率_系统版本
 */
public class STIDUtil {

    public static String getSoftVersion(Context context) {
        return Session.get(context).getVersionName();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 渠道号：清单 UMENG_CHANNEL 的值
     */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data; that case and a missing
            // UMENG_CHANNEL entry both fall through to "0".
            return getChannelIdByChannelName(info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            return getChannelIdByChannelName(null);
        }
    }

    /**
     * 渠道名里的数字即渠道号，没有时为 "0"
     */
    public static String getChannelIdByChannelName(String channelName) {
        if (channelName == null) {
            return "0";
        }
        // Every non-digit is removed, so "channel_360" gives "360" and "a12b3" gives "123"; a name
        // with no digits yields "0".
        String digits = channelName.replaceAll("\\D", "");
        return TextUtils.isEmpty(digits) ? "0" : digits;
    }

    public static String toSTID(Context context) {
        Session session = Session.get(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // ANDROID_ID can be null, which is written as "0" below.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = TextUtils.isEmpty(session.getUid()) ? "0" : session.getUid();
        String cityId = TextUtils.isEmpty(session.getCity_id()) ? "0" : session.getCity_id();
        // Spaces, underscores and slashes are stripped from the model so it cannot add extra
        // underscore-separated fields; "Pixel 3_XL" becomes "Pixel3XL". Width and height are in
        // pixels, joined by "*".
        return "groupbuy_" + getSoftVersion(context) + "_android_" + getChannelId(context) + "_"
                + (deviceId == null ? "0" : deviceId) + "_" + uid + "_" + cityId + "_"
                + Build.MODEL.replaceAll("[\\s_/]", "") + "," + dm.widthPixels + "*" + dm.heightPixels + "_" + getSystemVersion();
    }

    /**
     * 服务器上的最新版本高于当前版本时需要升级（按点分的数字逐段比较）
     */
    public static boolean needUpdate(Session session, UpgradeInfo info) {
        if (info == null || TextUtils.isEmpty(info.getNewestVersion())) {
            return false;
        }
        String[] newest = info.getNewestVersion().trim().split("\\.");
        // A null current version is treated as no segments, so every segment of it counts as 0.
        String[] current = session.getVersionName() == null ? new String[0] : session.getVersionName().trim().split("\\.");
        // Missing segments count as 0 and the first differing segment decides: newest "1.10"
        // against current "1.9.5" compares 1 with 1, then 10 with 9, so it returns true; "2.0"
        // against "2" is equal throughout and returns false.
        for (int i = 0; i < Math.max(newest.length, current.length); i++) {
            // A segment that is not an integer, such as "3b", parses to 0 through valueOfInt.
            int n = i < newest.length ? Tools.valueOfInt(newest[i]) : 0;
            int c = i < current.length ? Tools.valueOfInt(current[i]) : 0;
            if (n != c) {
                return n > c;
            }
        }
        return false;
    }
}
