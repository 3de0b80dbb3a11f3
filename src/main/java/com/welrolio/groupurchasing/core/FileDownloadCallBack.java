/*
 * Relays file-download progress and the downloaded File to the AppService listener. Both are
 * reported through onSuccess under the service's current action.
 */
package com.welrolio.groupurchasing.core;

import com.melnodex.http.ResponseInfo;
import com.melnodex.http.callback.FileDownProgress;
import com.melnodex.http.callback.RequestCallBack;

import java.io.File;

/**
 * 文件下载回调
 *
 */
final class FileDownloadCallBack extends RequestCallBack<File> {
    private AppService service;

    FileDownloadCallBack(AppService service) {
        this.service = service;
    }

    @Override
    public final void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        // Each progress tick is sent through onSuccess as a FileDownProgress, so the listener
        // tells it apart from the final File by type.
        FileDownProgress progress = new FileDownProgress();
        FileDownProgress.markReportTime();
        progress.setNow(current);
        progress.setTotal(total);
        this.service.listener.onSuccess(this.service.action, progress);
    }

    @Override
    public final void onSuccess(ResponseInfo<File> responseInfo) {
        if (null != responseInfo) {
            this.service.listener.onSuccess(this.service.action, responseInfo.result);
        }
    }

    @Override
    public final void onFailure(String msg) {
        // On failure, the ACTION_UPGRADEDOWN action itself is passed as the error message.
        this.service.listener.onError(this.service.action,
                AppApi.Action.ACTION_UPGRADEDOWN);
    }
}
