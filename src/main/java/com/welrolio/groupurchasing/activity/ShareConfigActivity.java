/*
 * Shows whether a Sina Weibo token is stored in mSession and toggles binding when the row is
 * tapped. When bound, a tap clears the session token fields and AccessTokenKeeper. When unbound,
 * it opens SinaLoginActivity with the saved users, or starts SSO authorization if there are none.
 * Both ways of binding end in bindSina, which stores the fields and refreshes the label.
 * onActivityResult first forwards every result to ssoHandler, then handles the account picker's
 * answer.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melnodex.utils.ShowMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.SinaUser;
import com.welrolio.groupurchasing.utils.AccessTokenKeeper;

import java.util.ArrayList;

/**
 * 分享设置：绑定或解除分享用的新浪微博账号。已登录过的账号在 SinaLoginActivity 里选，或新授权一个。
 */
public class ShareConfigActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for SinaLoginActivity, checked in onActivityResult.
     */
    private static final int REQUEST_SINA_ACCOUNT = 1;

    private TextView sinaState;
    /**
     * Set only by authorizeSina. It stays null until the first authorization, so onActivityResult
     * skips the forward.
     */
    private SsoHandler ssoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share_config);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.share_settings);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.share_config_sina).setOnClickListener(this);
        sinaState = (TextView) findViewById(R.id.share_config_sina_state);
        showState();
    }

    private boolean isSinaBound() {
        // Bound means a non-empty token; the uid and expiry time are not checked.
        return !TextUtils.isEmpty(mSession.getSinaToken());
    }

    private void showState() {
        sinaState.setText(isSinaBound() ? R.string.share_settings_dounbind : R.string.share_settings_unbind);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.share_config_sina:
                if (isSinaBound()) {
                    // Empty strings make isSinaBound return false, so the label switches to
                    // unbound.
                    mSession.setSinaToken("");
                    mSession.setSinaUid("");
                    mSession.setSinaExpiresTime("");
                    AccessTokenKeeper.clear(this);
                    ShowMessage.showToast(this, getString(R.string.share_settings_unbound));
                    showState();
                    // Leaves the switch so unbinding does not fall through to binding again.
                    break;
                }
                // A null or empty list skips the picker and goes straight to SSO authorization.
                ArrayList<SinaUser> users = (ArrayList<SinaUser>) mSession.getObj("pref.welrolio.sina_users");
                if (users != null && !users.isEmpty()) {
                    startActivityForResult(new Intent(this, SinaLoginActivity.class).putExtra("sinaUsers", users),
                            REQUEST_SINA_ACCOUNT);
                } else {
                    authorizeSina();
                }
                break;
        }
    }

    private void bindSina(String token, String uid, String expiresTime, String name) {
        mSession.setSinaToken(token);
        mSession.setSinaUid(uid);
        mSession.setSinaExpiresTime(expiresTime);
        mSession.setSinaUserName(name);
        ShowMessage.showToast(this, getString(R.string.share_settings_bound));
        showState();
    }

    private void authorizeSina() {
        ssoHandler = new SsoHandler(this, new AuthInfo(this, "YOUR_SINA_APP_KEY", "YOUR_SINA_REDIRECT_URL", "all"));
        ssoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                // If the parsed token is not session-valid, nothing is stored and no message is
                // shown.
                Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
                if (token.isSessionValid()) {
                    AccessTokenKeeper.writeSinaAccessToken(ShareConfigActivity.this, token);
                    // The expiry time is stored as the decimal string of the long, and the user
                    // name as an empty string.
                    bindSina(token.getToken(), token.getUid(), String.valueOf(token.getExpiresTime()), "");
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                ShowMessage.showToast(ShareConfigActivity.this, "授权异常" + e.getMessage());
            }

            @Override
            public void onCancel() {
                ShowMessage.showToast(ShareConfigActivity.this, getString(R.string.share_settings_cancel));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the request-code check, because the SSO response arrives here under its
        // own request code.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (requestCode != REQUEST_SINA_ACCOUNT) {
            return;
        }
        // SINA_LOGIN_RESULT_CODE brings a chosen SinaUser under "sinaUser", and
        // SINA_LOGIN_RESULT_ADD_CODE asks for a new authorization. Any other result code changes
        // nothing.
        if (resultCode == SinaLoginActivity.SINA_LOGIN_RESULT_CODE && data != null) {
            SinaUser user = (SinaUser) data.getSerializableExtra("sinaUser");
            if (user != null) {
                bindSina(user.getToken(), user.getUserID(), user.getExpiresTime(), user.getUserName());
            }
        } else if (resultCode == SinaLoginActivity.SINA_LOGIN_RESULT_ADD_CODE) {
            authorizeSina();
        }
    }
}
