// Stand-in for the Alipay mini SDK's JsonUtils: merges request parameters and encrypts request data
// (Triple DES keyed by the request's callback string, Base64 text).
package com.alipay.android.app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** A copy of first with the keys of second added over it; either may be null. */
    public static JSONObject merge(JSONObject first, JSONObject second) {
        JSONObject merged = new JSONObject();
        try {
            for (JSONObject obj : new JSONObject[] {first, second}) {
                if (obj == null) {
                    continue;
                }
                for (Iterator<String> keys = obj.keys(); keys.hasNext();) {
                    String key = keys.next();
                    merged.put(key, obj.get(key));
                }
            }
        } catch (JSONException e) {
            LogUtils.printExceptionStackTrace(e);
        }
        return merged;
    }

    /** The key is the callback's UTF-8 bytes, cut or zero-padded to 24. Null when it fails. */
    public static String encrypt(String key, String content) {
        try {
            byte[] keyBytes = Arrays.copyOf(String.valueOf(key).getBytes(StandardCharsets.UTF_8), 24);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
            byte[] out = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
            return null;
        }
    }
}
