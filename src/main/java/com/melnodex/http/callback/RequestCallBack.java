package com.melnodex.http.callback;

import com.melnodex.http.ResponseInfo;

/**
 * 请求回调，HttpUtils 在主线程调用它。
 * onSuccess 成功，onFailure 失败，onLoading/updateProgress 进度。
 */
public abstract class RequestCallBack<T> {

    /** 请求成功 */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** 请求失败，msg 为失败原因 */
    public abstract void onFailure(String msg);

    /** 上传或下载进度，最多每 100 毫秒一次，结束时必有一次 */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    /** 每次写出或读入一块数据时的进度，done 表示已传完 */
    public void updateProgress(long total, long current, boolean done) {
    }
}
