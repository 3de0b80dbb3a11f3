// Stand-in for the Tencent Weibo SDK's HttpCallback (com.tencent.weibo.sdk.android.network): gets
// the result of a Weibo request.
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {
    void onResult(Object obj);
}
