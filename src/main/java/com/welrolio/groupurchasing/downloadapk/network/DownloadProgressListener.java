/*
 * Callback that receives the running total of bytes downloaded.
 */
package com.welrolio.groupurchasing.downloadapk.network;

/**
 * 下载进度：已下载的总字节数
 */
public interface DownloadProgressListener {
    void onDownloadSize(int size);
}
