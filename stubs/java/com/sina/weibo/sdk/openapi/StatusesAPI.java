// Stand-in for the Sina Weibo SDK's StatusesAPI (com.sina.weibo.sdk.openapi): posting a status.
// Weibo can't be had here: a post fails as without a sign-in.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {
    public StatusesAPI(Context context, String appKey, Oauth2AccessToken token) {
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        listener.onWeiboException(new WeiboException("Weibo: not signed in"));
    }
}
