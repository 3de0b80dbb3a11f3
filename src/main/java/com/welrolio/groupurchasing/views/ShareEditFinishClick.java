package com.welrolio.groupurchasing.views;

import android.view.View;

/**
 * Close button; it finishes the share editor without submitting.
 */
final class ShareEditFinishClick implements View.OnClickListener {
	private ShareEditActivity activity;

	ShareEditFinishClick(ShareEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(200003);// 状态码， 点击关闭
		activity.finish();
	}
}
