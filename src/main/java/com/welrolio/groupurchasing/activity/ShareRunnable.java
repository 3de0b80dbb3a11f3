/*
 * Builds share text from the title and content, then opens the share widget on the main activity's
 * fragment container, also passing the URL and the raw content.
 */
package com.welrolio.groupurchasing.activity;

import android.text.TextUtils;

import com.welrolio.groupurchasing.utils.ShareWidgetUtils;

final class ShareRunnable implements Runnable {

    private MainActivity activity;
    private String title;
    private String content;
    private String url;

    ShareRunnable(MainActivity activity, String title, String content, String url) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    @Override
    public final void run() {
        // A null or empty title becomes "", so title "A" with content "B" gives "#示例商城#今日团购:A B".
        final String title = TextUtils.isEmpty(this.title) ? "" : this.title;
        final String shareContent = "#示例商城#" + "今日团购:" + title + " " + content;
        new ShareWidgetUtils(activity, activity.fragmentContainer).openShare(shareContent, url, content);
    }
}
