/*
 * Callback for a file upload that logs the outcome and deletes the local file once the request
 * ends, whether it succeeded or failed. The response body is not read, and progress calls are
 * passed to the superclass unchanged.
 */
package com.welrolio.groupurchasing.core;

import com.melnodex.http.ResponseInfo;
import com.melnodex.http.callback.RequestCallBack;
import com.melnodex.utils.LogUtils;

import java.io.File;

/**
 * 文件上传
 */
final class UploadFileCallBack extends RequestCallBack<String> {
    private File file;

    UploadFileCallBack(File file) {
        this.file = file;
    }

    @Override
    public final void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.i("文件上传成功");
        try {
            // Exceptions from the existence check or the delete are logged and otherwise ignored.
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }
    }

    @Override
    public final void onFailure(String msg) {
        LogUtils.e("文件上传失败");
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }
    }
}
