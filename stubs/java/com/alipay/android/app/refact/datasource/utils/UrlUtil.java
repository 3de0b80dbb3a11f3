// Stand-in for the Alipay mini SDK's UrlUtil: turns a server address into a URL.
package com.alipay.android.app.refact.datasource.utils;

import android.text.TextUtils;

public final class UrlUtil {
    private UrlUtil() {
    }

    /**
     * An address without a scheme gets https:// (secure) or http://; a non-empty path is appended.
     */
    public static String getServerUrl(String address, String path, boolean secure) {
        String url = address.contains("://") ? address : (secure ? "https://" : "http://") + address;
        return TextUtils.isEmpty(path) ? url : url + path;
    }
}
