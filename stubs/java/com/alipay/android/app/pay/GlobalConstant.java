// Stand-in for the Alipay mini SDK's GlobalConstant: settings shared by the SDK's parts.
package com.alipay.android.app.pay;

public final class GlobalConstant {
    /** Server address handed in by the launching intent (extra dns_ip). */
    public static String externalUrl;

    /** Simple name of the channel class under com.alipay.android.app.pay.channel; none is set. */
    public static String channelName;

    /** The SDK's version, sent in the debug header. */
    public static String A = "1.0";

    /** The SDK's build kind, sent in the debug header. */
    public static String h = "release";

    private GlobalConstant() {
    }
}
