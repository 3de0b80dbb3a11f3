// Stand-in for the Tencent Weibo SDK's OAuthV2 (com.tencent.weibo.oauthv2): the values of a
// Tencent Weibo sign-in, handed between screens.
package com.tencent.weibo.oauthv2;

import java.io.Serializable;

public class OAuthV2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accessToken;
    private String expiresIn;
    private String clientId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getClientId() {
        return clientId;
    }
}
