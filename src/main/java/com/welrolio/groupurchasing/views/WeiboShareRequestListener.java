/*
 * Ends a share sent through the Sina Weibo SDK. onComplete treats any response as success without
 * reading it and sets SHARE_SINA_SUCCESS. An exception logs its message and sets SHARE_SINA_FAIL.
 * Each path shows a toast and finishes ShareEditActivity, so the caller receives the result code.
 */
package com.welrolio.groupurchasing.views;

import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.welrolio.groupurchasing.utils.ShareToSina;

final class WeiboShareRequestListener implements RequestListener {
	private ShareEditActivity activity;

	WeiboShareRequestListener(ShareEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(String response) {
		this.activity.setResult(ShareToSina.SHARE_SINA_SUCCESS);// 状态码， 微博分享成功
		Toast.makeText(this.activity, "分享成功!", Toast.LENGTH_SHORT).show();
		this.activity.finish();
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		Log.i("ShareEditActivity", e.getMessage());
		this.activity.setResult(ShareToSina.SHARE_SINA_FAIL);// 状态码 微博分享失败
		Toast.makeText(this.activity, "分享失败!", Toast.LENGTH_SHORT).show();
		this.activity.finish();
	}
}
