/*
 * Wraps one ProgressDialog whose owner tag is replaced on every ShowLoading, even while it is
 * already showing, so the latest caller is the one allowed to hide it.
 */
package com.melnodex.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的对话框；由 tag 标记是谁打开的，只有同一 tag 才能关闭它。
 */
public class LoadingWidget {

    private final ProgressDialog mDialog;
    private String mTag;

    public LoadingWidget(Context context, String tag) {
        mTag = tag;
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("正在加载...");
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void ShowLoading(String tag) {
        mTag = tag;
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideLoading(String tag) {
        // A null stored tag lets any caller hide the dialog; a null argument against a non-null
        // stored tag hides nothing.
        if (mDialog.isShowing() && (mTag == null || mTag.equals(tag))) {
            mDialog.dismiss();
        }
    }
}
