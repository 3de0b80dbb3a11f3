// Stand-in for the QQ connect SDK's UiError (com.tencent.tauth): why a QQ call failed.
package com.tencent.tauth;

public class UiError {
    public String errorDetail;

    public UiError(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
