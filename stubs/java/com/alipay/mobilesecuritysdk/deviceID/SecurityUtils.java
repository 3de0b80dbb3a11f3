// Stand-in for the Alipay security SDK's SecurityUtils: encrypts the stored client id with AES under
// a key made from a seed (the first 16 bytes of the seed's SHA-256); Base64 text.
package com.alipay.mobilesecuritysdk.deviceID;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class SecurityUtils {
    private static final String SEED = "apdidc_id";

    static String getSeed() {
        return SEED;
    }

    private static Cipher cipher(String seed, int mode) throws Exception {
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                .digest(seed.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    /** Null when there is nothing to encrypt. */
    static String encrypt(String seed, String plain) throws Exception {
        if (plain == null) {
            return null;
        }
        byte[] out = cipher(seed, Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Null when the text was not made by encrypt with this seed. */
    static String decrypt(String seed, String encrypted) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            return new String(cipher(seed, Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
