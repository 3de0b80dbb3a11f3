// Stand-in for the Alipay security SDK's Base64Util: Base64 text of bytes, on one line.
package com.alipay.mobilesecuritysdk.util;

import android.util.Base64;

public final class Base64Util {
    private Base64Util() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
