// Stand-in for the Tencent Weibo SDK's ModelResult (com.tencent.weibo.sdk.android.model): the
// result of a Weibo request.
package com.tencent.weibo.sdk.android.model;

public class ModelResult {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
