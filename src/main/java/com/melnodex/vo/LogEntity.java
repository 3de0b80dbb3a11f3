/*
 * One log record to submit. The constructor stamps the module, the level, the current time in
 * whole seconds and the active network's type name, so these reflect the moment of creation.
 */
package com.melnodex.vo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 要提交的一条日志：模块、级别、记录时的网络和时间（秒）
 */
public class LogEntity {
    public String module;
    public int level;
    public String network;
    /**
     * Milliseconds since the epoch divided by 1000, then cast to int.
     */
    public int createTime;
    private String logContent;

    public LogEntity(Context context, String module, int level) {
        this.module = module;
        this.level = level;
        this.createTime = (int) (System.currentTimeMillis() / 1000);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // "none" when there is no connectivity service or no active network; otherwise the
        // NetworkInfo type name.
        this.network = info == null ? "none" : info.getTypeName();
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }
}
