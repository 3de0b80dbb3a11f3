// Stand-in for the QQ connect SDK's UserInfo (com.tencent.connect): QQ can't be had here, so the
// profile request fails as without a sign-in.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError("not signed in"));
    }
}
