/*
 * Callback for the Tencent Weibo share request. A non-null, successful ModelResult shows the
 * success toast and anything else shows the failure toast. Both paths finish ShareEditActivity
 * without setting a result code.
 */
package com.welrolio.groupurchasing.views;

import android.widget.Toast;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

final class TencentShareCallback implements HttpCallback {
	private ShareEditActivity activity;

	TencentShareCallback(ShareEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object obj) {
		ModelResult result = (ModelResult) obj;
		if ((result != null) && (result.isSuccess())) {
			Toast.makeText(this.activity, "分享成功!", Toast.LENGTH_SHORT).show();
			this.activity.finish();
		} else {
			Toast.makeText(this.activity, "分享失败!", Toast.LENGTH_SHORT).show();
			this.activity.finish();
		}
	}
}
