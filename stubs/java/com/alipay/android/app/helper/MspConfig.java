// Stand-in for the Alipay mini SDK's MspConfig: the SDK's configuration (debug mode, terminal id).
package com.alipay.android.app.helper;

import com.alipay.android.app.tid.TidInfo;

public final class MspConfig {
    private static final MspConfig INSTANCE = new MspConfig();

    private TidInfo tidInfo;

    private MspConfig() {
    }

    public static MspConfig getInstance() {
        return INSTANCE;
    }

    public void setTidInfo(TidInfo tidInfo) {
        this.tidInfo = tidInfo;
    }

    /** Debug headers are sent only by a debuggable SDK build; this one is a release build. */
    public boolean isDebug() {
        return false;
    }
}
