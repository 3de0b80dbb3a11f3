// Stand-in for the Sina Weibo SDK's UsersAPI (com.sina.weibo.sdk.openapi). Weibo can't be had
// here: asking for a user's profile fails as without a sign-in.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
    public UsersAPI(Oauth2AccessToken token) {
    }

    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
    }

    public void show(long uid, RequestListener listener) {
        listener.onWeiboException(new WeiboException("Weibo: not signed in"));
    }
}
