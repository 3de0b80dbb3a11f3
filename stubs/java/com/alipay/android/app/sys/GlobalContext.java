// Stand-in for the Alipay mini SDK's GlobalContext: the application context and configuration the
// SDK's parts share.
package com.alipay.android.app.sys;

import android.content.Context;

import com.alipay.android.app.helper.MspConfig;

import java.util.UUID;

public final class GlobalContext {
    private static final GlobalContext INSTANCE = new GlobalContext();

    private Context context;
    private MspConfig config;
    private String traceInfo;

    private GlobalContext() {
    }

    public static GlobalContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context, MspConfig config) {
        this.context = context;
        this.config = config;
        refresh();
    }

    /** Starts a new trace for the next payment. */
    public void refresh() {
        traceInfo = UUID.randomUUID().toString();
    }

    public Context getContext() {
        return context;
    }

    public MspConfig getConfig() {
        return config;
    }

    public String getTraceInfo() {
        return traceInfo;
    }
}
