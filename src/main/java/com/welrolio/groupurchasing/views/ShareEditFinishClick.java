/*
 * Close-button listener that sets ShareToSina.SHARE_SINA_CANCEL as the activity result before
 * finishing ShareEditActivity, so the caller gets the cancel code.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

import com.welrolio.groupurchasing.utils.ShareToSina;

final class ShareEditFinishClick implements View.OnClickListener {
	private ShareEditActivity activity;

	ShareEditFinishClick(ShareEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(ShareToSina.SHARE_SINA_CANCEL);// 状态码， 点击关闭
		activity.finish();
	}
}
