/*
 * Persists Sina Weibo OAuth2 credentials by copying the token, expiry and uid into the shared
 * Session singleton, and rebuilds an Oauth2AccessToken from those same fields. The expiry is
 * written as a decimal string and parsed back on read, and clear nulls all three fields plus the
 * stored user name.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;

import com.welrolio.groupurchasing.core.Session;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 
 *新浪微博登陆 授权的token
 *
 */
public class AccessTokenKeeper {
	/**
	 * 保存授权信息
	 * @param context
	 * @param accessToken
	 */
    public static void writeSinaAccessToken(Context context, Oauth2AccessToken accessToken) {
        if (context == null || accessToken == null) {
            return;
        }
        Session.getInstance(context).setSinaToken(accessToken.getToken());
        // The long expiry becomes a string, so 12345 is stored as "12345".
        Session.getInstance(context).setSinaExpiresTime(accessToken.getExpiresTime()+"");
        Session.getInstance(context).setSinaUid(accessToken.getUid());

    }

    /**
     * 清空授权信息
     * @param context
     */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        // The user name is reset here even though writeSinaAccessToken never sets it.
        Session.getInstance(context).setSinaToken(null);
        Session.getInstance(context).setSinaExpiresTime(null);
        Session.getInstance(context).setSinaUid(null);
        Session.getInstance(context).setSinaUserName(null);
    }

    /**
     * 读取授权信息
     * @param context
     * @return
     */
    public static Oauth2AccessToken readSinaAccessToken(Context context) {
        Oauth2AccessToken token = null;
        if (context == null) {
            // A null context gives null rather than an empty token.
            return token;
        }
        token = new Oauth2AccessToken();
        token.setUid(Session.getInstance(context).getSinaUid());
        token.setToken(Session.getInstance(context).getSinaToken());
        // try to parse expires_time
        long expires_time = 0;
        // Long.parseLong throws on a null or non-numeric value, including the null left by clear,
        // so the token still comes back with expiry 0.
        try {
            expires_time = Long.parseLong(Session.getInstance(context).getSinaExpiresTime());
        } catch (Exception e) {
        }
        token.setExpiresTime(expires_time);
        return token;
    }
}
