// Stand-in for the Alipay security SDK's ByteUtil.
package com.alipay.mobilesecuritysdk.util;

public final class ByteUtil {
    private ByteUtil() {
    }

    /** Copies all of src into dst from offset on. */
    public static void copyInto(byte[] dst, byte[] src, int offset) {
        System.arraycopy(src, 0, dst, offset, src.length);
    }
}
