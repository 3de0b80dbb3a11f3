/*
 * Fetches the Tencent Weibo user profile on a background thread after OAuth and then starts the
 * third-party login. loadUserInfo takes the OAuthV2 object from the intent's "oauth" extra and
 * stores it in the activity and the session. It saves access token, expiry and client id through
 * the SDK's shared persistence, then calls the user info API to save openid and nick.
 * onPostExecute calls thirdPartyLogin("2") only when that work returned true.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.tencent.weibo.api.UserAPI;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.sdk.android.api.util.Util;

import org.json.JSONObject;

final class TencentLoginTask extends AsyncTask {

    private LoginActivity activity;
    private Intent intent;
    private UserAPI userApi;

    public TencentLoginTask(LoginActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    private Boolean loadUserInfo() {
        // This runs before any try, so a missing extras bundle or oauth value throws out of
        // doInBackground instead of returning false.
        activity.oauthV2 = (OAuthV2) intent.getExtras().getSerializable("oauth");
        activity.mSession.saveObject("pref.welrolio.oauth", activity.oauthV2);

        Util.saveSharePersistent(activity.mContext, "ACCESS_TOKEN", activity.oauthV2
                .getAccessToken());
        Util.saveSharePersistent(activity.mContext, "EXPIRES_IN", activity.oauthV2
                .getExpiresIn());
        Util.saveSharePersistent(activity.mContext, "CLIENT_ID", activity.oauthV2
                .getClientId());
        userApi = new UserAPI("2.a");

        try {
            final String response = userApi.info(activity.oauthV2, "json");
            final JSONObject object = new JSONObject(response);
            // Both fields come from the response's "data" object; getJSONObject throws if it is
            // absent, which the outer catch turns into false.
            activity.mSession.setTencentOpenId(object.getJSONObject("data").optString("openid"));// openid
            activity.mSession.setTencentNick(object.getJSONObject("data").optString("nick").trim());
            try {
                Util.saveSharePersistent(activity.mContext, "OPEN_ID", object
                        .getJSONObject("data").optString("openid").trim());
                Util.saveSharePersistent(activity.mContext, "REFRESH_TOKEN", "");
                Util.saveSharePersistent(activity.mContext, "NAME", "");
                Util.saveSharePersistent(activity.mContext, "NICK", object
                        .getJSONObject("data").optString("nick").trim());
                // Authorization time is stored in whole seconds, e.g. 12345678 ms becomes "12345".
                Util.saveSharePersistent(activity.mContext,
                        "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000l));
                activity.mSession.setNickName(object.getJSONObject("data").optString("nick").trim());
                // On success the connection is shut before returning true.
                userApi.shutdownConnection();
                return true;
            } catch (Exception e) {
                return false;
            }
        } catch (Exception e) {
            userApi.shutdownConnection();
            return false;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadUserInfo();
    }

    @Override
    protected final void onCancelled() {

    }

    @Override
    protected final void onPostExecute(Object result) {
        // The result is the Boolean from loadUserInfo; false leaves the screen without starting
        // the login.
        if ((Boolean) result) {
            activity.thirdPartyLogin("2");
        }
    }

    @Override
    protected final void onPreExecute() {

    }

}
