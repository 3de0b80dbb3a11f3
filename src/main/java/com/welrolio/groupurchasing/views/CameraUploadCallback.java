/*
 * Receives upload results for one camera item and passes them to the item and to a Handler, such
 * as CameraItemProgressHandler, as message codes 0 (progress), 1 (success) and 2 (error). A result
 * counts as success only when it is a CommentUploadImg whose is_handle equals "1". In that case
 * the item takes the image id as its url, the path as its thumb and status 2, and the view's
 * items-changed listener gets a one-item list. Every other result sets status 3 and sends code 2.
 */
package com.welrolio.groupurchasing.views;

import android.os.Handler;
import android.os.Message;

import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.core.UploadRequestListener;
import com.welrolio.groupurchasing.entity.CommentUploadImg;

import java.util.ArrayList;
import java.util.List;

final class CameraUploadCallback implements UploadRequestListener {
	private MyCameraView view;
	private MyCameraView.CameraItem item;
	private Handler handler;
	
	CameraUploadCallback(MyCameraView view, MyCameraView.CameraItem item, Handler handler) {
		this.view = view;
		this.item = item;
		this.handler = handler;
	}
	
	@Override
	public final void onError(Action action, Object obj) {
		item.setStatus(3);
		item.setStatus(3);
		handler.sendEmptyMessage(2);
	}
	
	@Override
	public final void onLoading(long total, long current, final boolean isUploading) {
	}
	
	@Override
	public final void onSuccess(Action action, Object obj) {
		if (obj instanceof CommentUploadImg) {
			CommentUploadImg img = (CommentUploadImg) obj;
			if ("1".equals(img.getIs_handle())) {
				item.setUrl(img.getImg_id());
				item.setThumb(img.getPath());
				item.setStatus(2);
				handler.sendEmptyMessage(1);
				if (view.onItemsChangedListener != null) {
					List<MyCameraView.CameraItem> successList = new ArrayList<MyCameraView.CameraItem>();
					successList.add(item);
					view.onItemsChangedListener.onItemsChanged(successList, null);
				}
			} else {
				item.setStatus(3);
				item.setStatus(3);
				handler.sendEmptyMessage(2);
			}
		} else {
			item.setStatus(3);
			item.setStatus(3);
			handler.sendEmptyMessage(2);
		}
	}
	
	@Override
	public final void updateProgress(long total, long current, boolean done) {
		// Negative totals send nothing; total and current are narrowed to int to fit the message
		// args.
		if (total >= 0) {
			Message msg = Message.obtain();
			msg.what = 0;
			msg.arg1 = (int) total;
			msg.arg2 = (int) current;
			handler.sendMessage(msg);
		}
	}
}
