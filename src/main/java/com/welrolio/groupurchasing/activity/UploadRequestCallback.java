/*
 * Upload listener for the failed-image screen. It records each result on the activity's camera
 * item and passes screen work to the activity's handler as messages: 0 for progress, 1 for
 * success, 2 for failure.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Message;

import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.core.UploadRequestListener;
import com.welrolio.groupurchasing.entity.CommentUploadImg;

final class UploadRequestCallback implements UploadRequestListener {

	private UploadFaildImgActivity	activity;

	UploadRequestCallback(UploadFaildImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(final Action action, final Object result) {
		activity.cameraItem.setStatus(3);
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public final void onLoading(long count, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(final Action action, final Object result) {
		// Success requires a CommentUploadImg result whose is_handle is "1". Any other result,
		// including null, falls through and is treated like onError, with status 3 and message 2.
		if (result instanceof CommentUploadImg) {
			final CommentUploadImg img = (CommentUploadImg) result;
			if ("1".equals(img.getIs_handle())) {
				activity.cameraItem.setImgId(img.getImg_id());
				activity.cameraItem.setPath(img.getPath());
				activity.cameraItem.setStatus(2);
				activity.handler.sendEmptyMessage(1);
				return;
			}
		}
		activity.cameraItem.setStatus(3);
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public final void updateProgress(long count, long current, boolean isUploading) {
		// Negative totals are dropped, and both longs are narrowed to int to fit into arg1 and
		// arg2.
		if (count >= 0) {
			final Message msg = Message.obtain();
			msg.what = 0;
			msg.arg1 = (int) count;
			msg.arg2 = (int) current;
			activity.handler.sendMessage(msg);
		}
	}

}
