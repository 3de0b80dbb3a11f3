/*
 * Computes message digests and renders them as lowercase hex; the String overload hashes the
 * text's UTF-8 bytes.
 */
package com.melnodex.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具：MD5 等，结果为小写十六进制
 */
public class DigestUtils {

    public static String md5Hex(String data) {
        try {
            return md5Hex(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    public static String md5Hex(byte[] data) {
        return hex(digest("MD5", data));
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble first: for byte 0xAF the masks give 10 and 15, so "af", and the mask
            // strips sign extension from negative bytes. MD5's 16 bytes give 32 characters.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
