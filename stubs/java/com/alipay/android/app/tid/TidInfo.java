// Stand-in for the Alipay mini SDK's TidInfo: the terminal id that Alipay's server hands out. No
// server can be had, so no terminal id is ever given.
package com.alipay.android.app.tid;

public final class TidInfo {
    private static final TidInfo INSTANCE = new TidInfo();

    private String tid;

    private TidInfo() {
    }

    public static TidInfo getTidInfo() {
        return INSTANCE;
    }

    public String getTid() {
        return tid;
    }
}
