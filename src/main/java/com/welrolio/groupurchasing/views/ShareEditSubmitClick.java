/*
 * Reads the edited text into shareContent, fits it to 140 characters and then calls submitShare.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class ShareEditSubmitClick implements View.OnClickListener {
	private ShareEditActivity activity;

	ShareEditSubmitClick(ShareEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// If reading the field throws, shareContent keeps the value it already had.
		try {
			this.activity.shareContent = this.activity.contentEdit.getText().toString();
		} catch (Exception e) {
		}
		// Over 140 characters: shorten the text before the link, keep the link whole when it fits
		if (this.activity.shareContent.length() > 140) {
			int idx = this.activity.shareContent.indexOf("http://");
			// Example: with 200 characters and a link starting at index 170, the 30-character link
			// is kept, giving 107 characters + "..." + link = 140. A link longer than 137
			// characters is dropped.
			String link = (idx < 0 || this.activity.shareContent.length() - idx > 137) ? ""
					: this.activity.shareContent.substring(idx);
			int k = link.length();
			this.activity.shareContent = (this.activity.shareContent.substring(0, 137 - k) + "..."
					+ link);
		}
		this.activity.submitShare();// 微博提交
	}
}
