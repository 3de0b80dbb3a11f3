// Stand-in for the Alipay security SDK's HotpExUtil: an HMAC-based one-time value (as HOTP, RFC 4226,
// counter 0) keyed by the given bytes; the 20 bytes of its HMAC-SHA1.
package com.alipay.mobilesecuritysdk.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HotpExUtil {
    private HotpExUtil() {
    }

    public static byte[] compute(byte[] key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        return mac.doFinal(new byte[8]);
    }
}
