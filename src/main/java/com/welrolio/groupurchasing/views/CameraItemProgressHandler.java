/*
 * Applies CameraUploadCallback messages to one camera item, its progress wheel and its image view.
 * Code 0 is progress; 1 hides the wheel and sets status 2; 2 hides the wheel and shows the image.
 */
package com.welrolio.groupurchasing.views;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.melnodex.widget.ProgressWheel;

final class CameraItemProgressHandler extends Handler {
	private MyCameraView.CameraItem item;
	private ProgressWheel progressWheel;
	private ImageView imageView;

	CameraItemProgressHandler(MyCameraView.CameraItem item, ProgressWheel progressWheel, ImageView imageView) {
		this.item = item;
		this.progressWheel = progressWheel;
		this.imageView = imageView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			int i = msg.arg1;
			int j = msg.arg2;
			// A zero total gives 0 instead of dividing by zero; total 2000 and current 500 give 25
			// percent, then 25 * 360 / 100 = 90 of the wheel's 360 units.
			int percentage = i == 0 ? 0 : j * 100 / i;
			item.setExtra(percentage);

			int pecent = (int) (percentage * 360l / 100l);
			progressWheel.setProgress(pecent);
			item.setStatus(1);
			break;
		case 1: // success
			progressWheel.setVisibility(View.INVISIBLE);
			item.setStatus(2);
			break;
		case 2: // error
			progressWheel.setVisibility(View.INVISIBLE);
			imageView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
