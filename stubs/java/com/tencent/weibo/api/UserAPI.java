// Stand-in for the Tencent Weibo SDK's UserAPI (com.tencent.weibo.api). Tencent Weibo can't be
// had here: asking for the user's profile fails as without a sign-in.
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

public class UserAPI {
    public UserAPI(String apiVersion) {
    }

    public String info(OAuthV2 oAuth, String format) throws Exception {
        throw new Exception("Tencent Weibo: not signed in");
    }

    public void shutdownConnection() {
    }
}
