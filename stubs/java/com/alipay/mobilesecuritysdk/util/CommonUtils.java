// Stand-in for the Alipay security SDK's CommonUtils: text checks and SHA-1 hashes.
package com.alipay.mobilesecuritysdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The 20-byte SHA-1 of the text's UTF-8 bytes. */
    public static byte[] hashBytes(String text) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SHA-1 of the text in lower-case hex. */
    public static String hashText(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : hashBytes(text)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
