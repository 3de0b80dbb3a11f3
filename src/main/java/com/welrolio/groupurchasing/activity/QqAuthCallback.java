/*
 * On successful authorization, hands the raw response to captchaHandler as a what-0 message. It
 * then starts QqAvatarFetchThread on the same object, which later posts the avatar to that handler
 * as a what-1 message. Errors show a short notice, and cancellation does nothing.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Message;

import com.melnodex.utils.ShowMessage;
import com.tencent.tauth.UiError;

final class QqAuthCallback extends TencentUiListener{
    /**
     * Package-visible so QqAvatarFetchThread can reach the activity's handler through this
     * listener.
     */
    final LoginActivity activity;

    QqAuthCallback(LoginActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onComplete(Object obj) {
        Message msg = new Message();
        msg.obj = obj;
        msg.what = 0;
        activity.captchaHandler.sendMessage(msg);
        new QqAvatarFetchThread(this,obj).start();
    }

    @Override
    public final void onError(UiError e) {
        ShowMessage.show(activity, "授权个人信息出错");

    }

    @Override
    public final void onCancel() {

    }
}
