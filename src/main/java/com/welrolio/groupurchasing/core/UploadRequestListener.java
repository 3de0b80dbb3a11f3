/*
 * Adds two progress callbacks, with total, current and a flag, to ApiRequestListener.
 */
package com.welrolio.groupurchasing.core;

public interface UploadRequestListener extends ApiRequestListener {

	void updateProgress(long total, long current, boolean done);

	void onLoading(long total, long current, boolean isUploading);
}
