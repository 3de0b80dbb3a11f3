// Stand-in for the Alipay mini SDK's RequestConfig: the gateway and body of one call.
package com.alipay.android.app.refact.logic.request;

public class RequestConfig {
    private final String gateway;
    private final String body;

    public RequestConfig(String gateway, String body) {
        this.gateway = gateway;
        this.body = body;
    }

    /** The gateway address. */
    public String g() {
        return gateway;
    }

    /** The request body. */
    public String k() {
        return body;
    }
}
