/*
 * Copies the activity's shared captchaBitmap into captchaRefresh when a message's what is 0, or
 * into captchaImage when it is 1, and ignores other codes. The bitmap is read from the field at
 * handling time, so a later download may already have replaced it.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

final class AvatarImageHandler extends Handler {
    private LoginActivity activity;
    AvatarImageHandler(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                activity.captchaRefresh.setImageBitmap(activity.captchaBitmap);
                break;
            }
            case 1: {
                activity.captchaImage.setImageBitmap(activity.captchaBitmap);
                break;
            }
        }
    }
}
