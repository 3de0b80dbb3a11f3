package com.welrolio.groupurchasing.core;

public interface UploadRequestListener extends ApiRequestListener {

	void updateProgress(long currentSize, long totalSize, boolean done);

	void onLoading(long currentSize, long progress, boolean isUploading);
}
