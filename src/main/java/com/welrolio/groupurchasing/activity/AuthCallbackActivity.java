/*
 * Receives a redirect URI, reads its "resultCode" and "authCode" query parameters and logs the
 * result code. A non-empty auth code goes to the login activity held in the session. The screen
 * sets no layout and finishes in every case, because all exceptions are caught.
 */
package com.welrolio.groupurchasing.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.melnodex.utils.LogUtils;

public class AuthCallbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Uri uriData = getIntent().getData();
            // Data is null when the activity starts without a URI, and then nothing is read.
            if(uriData!=null)
            {
                String resultCode = uriData.getQueryParameter("resultCode");
                String authCode = uriData.getQueryParameter("authCode");
                LogUtils.d("状态代码为：" + resultCode);
                // 将授权码回传给登录页面
                if (!TextUtils.isEmpty(authCode)) {
                    try {
                        // The login activity in the session may already be gone, so the code is
                        // passed on only when it exists.
                        if (mSession.getLoginActivity() != null) {
                            mSession.getLoginActivity().onGetAuthCodeSuccess(authCode);
                        }
                    } catch (Exception e) {
                        Log.i("", e.toString());
                    }
                }
            }

        }catch (Exception e) {
        }

        // This runs after both try blocks, so the callback screen never stays open.
        finish();
    }

}
