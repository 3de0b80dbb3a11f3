/*
 * Activity that shares text, an image URL and a web URL, read from the starting intent's "text",
 * "picUrl" and "webUrl" extras, to Sina Weibo. When onCreate finds a stored access token it opens
 * ShareEditActivity directly; otherwise it runs SSO authorization through SsoHandler. AuthListener
 * saves a valid new token, fetches the user's name with UsersAPI, stores the token details in
 * mSession and only then opens the edit screen. That screen is started with request code 1, and
 * its result code becomes this activity's result before it finishes.
 */
package com.welrolio.groupurchasing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BaseActivity;
import com.welrolio.groupurchasing.views.ShareEditActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareToSina extends BaseActivity {

    /**
     * Result codes reported to the starting activity through setResult.
     */
    public static final int SHARE_SINA_SUCCESS = 200001;
    public static final int SHARE_SINA_FAIL = 200002;
    public static final int SHARE_SINA_CANCEL = 200003;

    private AuthInfo mWeiboAuth;
    /**
     * Set only when authorization starts; onActivityResult hands it the SSO result so the flow can
     * complete.
     */
    private SsoHandler mSsoHandler;
    private Oauth2AccessToken mAccessToken;
    private String mShareContent;
    private String mShareImageUrl;
    /**
     * Holds this activity itself, which the cast to Activity in applyWeiboAuth relies on.
     */
    private Context mContext;
    private String mShareWebUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建微博实例
        mWeiboAuth = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://m.shop.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mContext = this;
        // mContext has to be set before this read, which gives the token saved by an earlier
        // authorization.
        mAccessToken = AccessTokenKeeper.readSinaAccessToken(mContext);

        mShareImageUrl = getIntent().getStringExtra("picUrl");
        mShareContent = getIntent().getStringExtra("text");
        mShareWebUrl = getIntent().getStringExtra("webUrl");
        // Sharing starts right from onCreate, once the three extras have been read.
        shareToSinaWeibo();
    }

    public void shareToSinaWeibo() {

        // Only whether a token string is present decides the path: a missing token object or empty
        // token string leads to authorization, and a stored one goes straight to the edit screen.
        if (null == mAccessToken || TextUtils.isEmpty(mAccessToken.getToken())) {
            applyWeiboAuth();
        } else {
            startWBShareActivity();
        }
    }

    private void applyWeiboAuth() {
        // The handler is kept in a field because its result comes back through onActivityResult.
        mSsoHandler = new SsoHandler((Activity) mContext, mWeiboAuth);
        mSsoHandler.authorize(new AuthListener());
    }

    /**
     * Receives the SSO outcome; each failure path shows or skips a toast and finishes with
     * SHARE_SINA_FAIL.
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // Only a valid session saves the token and looks up the user; otherwise the code from
            // the bundle, when present, is added to the failure toast.
            if (mAccessToken.isSessionValid()) {
                // 保存 Token
                AccessTokenKeeper.writeSinaAccessToken(mContext, mAccessToken);

                UsersAPI mUsersAPI = new UsersAPI(ShareToSina.this, "YOUR_WEIBO_APP_KEY",
                        mAccessToken);
                long uid = Long.parseLong(mAccessToken.getUid());
                // The share screen opens only after the profile request succeeds and its JSON
                // parses; a request error or invalid JSON ends the activity with SHARE_SINA_FAIL.
                mUsersAPI.show(uid, new RequestListener() {

                    @Override
                    public void onWeiboException(WeiboException e) {
                        setResult(SHARE_SINA_FAIL);
                        finish();
                    }

                    @Override
                    public void onComplete(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            mSession.setSina_access(mAccessToken.getToken());
                            mSession.setSina_user_name(jsonObject.optString("name"));
                            mSession.setSina_user_id(mAccessToken.getUid());
                            // The expiry time is stored as a string in the session.
                            mSession.setSina_expires_in("" + mAccessToken.getExpiresTime());
                            startWBShareActivity();
                        } catch (JSONException e) {
                            setResult(SHARE_SINA_FAIL);
                            finish();
                        }
                    }
                });
            } else {
                String code = values.getString("code");
                String message = getString(R.string.weibosdk_demo_toast_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                setResult(SHARE_SINA_FAIL);
                finish();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(mContext, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
            setResult(SHARE_SINA_FAIL);
            finish();
        }

        @Override
        public void onCancel() {
            // Cancellation is reported with the same fail code as errors.
            setResult(SHARE_SINA_FAIL);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mSsoHandler stays null when a stored token skipped authorization.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // Whichever result code arrives, including the edit screen's, becomes this activity's
        // result.
        setResult(resultCode);
        // Request code 1 belongs to the edit screen started below; other request codes leave the
        // activity open so the auth listener can carry on.
        if (requestCode == 1) {
            finish();
        }
    }

    private void startWBShareActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, ShareEditActivity.class);
        // Passes the three share extras on unchanged, plus flag 0, and waits for the result under
        // request code 1.
        intent.putExtra("flag", 0);
        intent.putExtra("text", mShareContent);
        intent.putExtra("picUrl", mShareImageUrl);
        intent.putExtra("webUrl", mShareWebUrl);
        startActivityForResult(intent, 1);
    }

}
