/*
 * Encrypts and decrypts UTF-8 text with DES in CBC mode using a fixed key and IV, with Base64 on
 * the outside. Both directions get a freshly initialised cipher from cipher(mode).
 */
package com.melnodex.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import java.util.Base64;

/**
 * DES 加解密（DES/CBC/PKCS5Padding，UTF-8 文本，密文为不换行的 Base64）。
 * 与服务端约定的密钥和向量都是 8 个字节。只用 JDK 的类，服务端替身也可以直接调用。
 */
public class DesUtils {
    private static final String KEY = "mlx#8d2k";
    private static final String IV = "19af3c07";

    public static String encrypt(String plain) {
        try {
            // Any failure, including a null argument, is wrapped in IllegalArgumentException.
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalArgumentException("DES encrypt failed", e);
        }
    }

    public static String decrypt(String encrypted) {
        try {
            // The MIME decoder skips line breaks and other non-Base64 characters, so wrapped
            // Base64 also decodes.
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(encrypted)), "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException("DES decrypt failed", e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher on each call, because a Cipher holds state and cannot be shared between
        // threads.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec takes the first 8 bytes of the key, and CBC needs an 8-byte IV.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher;
    }
}
