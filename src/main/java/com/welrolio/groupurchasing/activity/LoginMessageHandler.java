/*
 * Completes a QQ login once profile data arrives as a JSONObject in a what-0 message. It stores
 * and saves the activity's access token and open id in the session, copies the nickname into both
 * nickname fields, and then starts the third-party login.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

import com.melnodex.utils.LogUtils;

import org.json.JSONObject;

final class LoginMessageHandler extends Handler {
    private LoginActivity activity;
    LoginMessageHandler(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            // A null obj is ignored; an obj that is not a JSONObject throws ClassCastException
            // here, outside the try.
            JSONObject response = (JSONObject) msg.obj;
            if (response != null) {
                // If "nickname" is missing, getString throws before thirdPartyLogin is reached; by
                // then the token and open id are already saved, and the exception is only logged.
                try {
                    activity.mSession.setQqAccessToken(activity.accessToken);
                    activity.mSession.setQqOpenId(activity.openId);
                    activity.mSession.saveQqAuth();
                    String userName = response.getString("nickname");
                    activity.mSession.setQqNickname(userName);
                    activity.mSession.setNickname(userName);
                    
                    //第三方登录
                    activity.thirdPartyLogin("3");
                    
                }
                catch (Exception e) {
                    LogUtils.debug("error:" + e.toString());
                }
            }
        }
        else if (msg.what == 1) {
            Object obj = msg.obj;

        }
    }
}
