/*
 * Handles the SDK's JSON login result by storing the token data on the activity and then loading
 * the user profile, in that order.
 */
package com.welrolio.groupurchasing.activity;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

final class QqLoginListener extends TencentUiListener {

    private LoginActivity activity;
    QqLoginListener(LoginActivity activity) {
        super(activity);
        this.activity = activity;
        
    }
    @Override
    protected final void onJsonResult(final JSONObject jsonObject) {
        Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
        activity.saveQqToken(jsonObject);
        activity.loadQqUserinfo();
    }

}
