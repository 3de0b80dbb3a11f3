/*
 * Computes the request signature as an MD5 over the JSON parameters, timestamp and salt, and
 * encrypts or decrypts payment and consumption passwords through DesUtils.
 */
package com.welrolio.groupurchasing.utils;

import android.text.TextUtils;

import com.melnodex.utils.DesUtils;
import com.melnodex.utils.DigestUtils;

import java.util.Map;

/**
 * 请求签名和密码的加解密
 */
public class Validator {

    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    /**
     * 请求签名：按键排序的参数 JSON 与时间戳、盐一起取 MD5。
     * json 为空时由 params 生成，保证与请求里的参数一致。
     */
    public static String getSignStr(Map<String, ?> params, String json, String timestamp) {
        if (TextUtils.isEmpty(json)) {
            // Building the JSON from params when none is given keeps the signed text the same as
            // the parameters sent.
            json = ParamsUtils.getJsonParamsString(params);
        }
        // The three parts are joined with "|" before hashing, so the server must join them in the
        // same order and with the same separator.
        return DigestUtils.md5Hex(json + "|" + timestamp + "|" + SIGN_SALT);
    }

    /**
     * 加密支付密码、消费密码（与服务器约定的 DES），空值为空字符串
     */
    public static String getSafeSign(String password) {
        return TextUtils.isEmpty(password) ? "" : DesUtils.encrypt(password);
    }

    /**
     * 解密服务器返回的消费密码；不是密文时原样返回
     */
    public static String decodeSafeSign(String sign) {
        if (TextUtils.isEmpty(sign)) {
            return "";
        }
        try {
            return DesUtils.decrypt(sign);
        } catch (IllegalArgumentException e) {
            return sign;
        }
    }
}
