/*
 * Turns a Weibo OAuth result into a login. It builds an access token from the returned bundle; if
 * the session is valid, it shows a progress notice, persists the token and asks the users API for
 * the account's profile. SinaLoginListener receives that reply. Failures and exceptions show a
 * short message, and cancel does nothing.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Bundle;

import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.utils.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;

final class SinaAuthListener implements WeiboAuthListener {
    /**
     * Package-visible so SinaLoginListener, built from this listener, can reach the activity.
     */
    final LoginActivity activity;

    SinaAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Bundle values) {
        // The success dialog is shown only once the token is checked.
        String uid = values.getString("uid");
        String token = values.getString("access_token");
        String expires = values.getString("expires_in");
        // expires_in is passed as the string the bundle holds; isSessionValid below decides
        // validity from this token and the expiry built from that value.
        activity.sinaToken = new Oauth2AccessToken(token, expires);
        activity.sinaToken.setUid(uid);
        if (activity.sinaToken.isSessionValid()) {
            ShowProgressDialog.show(activity.mContext,
                    "授权成功");
            AccessTokenKeeper.writeSinaAccessToken(activity, activity.sinaToken);
            UsersAPI userAPI = new UsersAPI(activity.sinaToken);
            // uid must be a decimal string; Long.parseLong throws NumberFormatException on null or
            // non-numeric text.
            userAPI.show(Long.parseLong(uid), new SinaLoginListener(this));
        } else {
            ShowMessage.show(activity,
                    "授权失败");
        }
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        // If the exception carries no message, concatenation appends the text "null".
        ShowMessage.show(activity,
                "授权异常" +e.getMessage());
    }

    @Override
    public final void onCancel() {
        
    }
}
