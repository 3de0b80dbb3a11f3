/*
 * Main-thread handler that turns upload messages into screen state on the failed-image upload
 * screen. A message with what 0 carries the total in arg1 and the amount sent in arg2, and it
 * updates the item's percent and the progress wheel. What 1 hides the fail icon, retry button and
 * wheel and marks the item done. What 2 shows a failure message with the fail icon and retry
 * button.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melnodex.utils.ShowMessage;

final class UploadProgressHandler extends Handler {
	private UploadFaildImgActivity	activity;

	UploadProgressHandler(UploadFaildImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
			case 0:
				final int max = message.arg1;
				final int now = message.arg2;
				// Integer percent; a zero arg1 counts as no progress. For example, 50 of 200 gives 25, which
				// the wheel draws as 90 degrees.
				final long progress = max == 0 ? 0 : now * 100 / max;
				activity.cameraItem.setProgress((int) progress);
				activity.progressWheel.setProgress((int) ((progress * 360) / 100));
				// Every progress message sets status 1, which the success path later replaces with
				// 2.
				activity.cameraItem.setStatus(1);
				break;
			case 1:
				activity.failIcon.setVisibility(View.INVISIBLE);
				activity.retryButton.setVisibility(View.INVISIBLE);
				activity.progressWheel.setVisibility(View.INVISIBLE);
				// Only the status changes here, because the callback has already stored the image
				// id and path on the item.
				activity.cameraItem.setStatus(2);
				break;

			case 2:
				ShowMessage.show(activity.mContext, "上传失败");
				activity.failIcon.setVisibility(View.VISIBLE);
				activity.retryButton.setVisibility(View.VISIBLE);
				// The wheel is hidden on failure as well, so only the fail icon and retry button
				// remain.
				activity.progressWheel.setVisibility(View.INVISIBLE);
				break;
			default :
				break;
		}
	}
}
