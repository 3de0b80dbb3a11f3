/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters, or null for
 * null input.
 */
package com.welrolio.groupurchasing.utils;

import java.security.MessageDigest;

/**
 * MD5，小写十六进制
 */
public class Md5Util {

    public static String getMD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask after the shift drops sign extension, so byte 0xA3 (-93) gives 'a' and
                // then '3'.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
