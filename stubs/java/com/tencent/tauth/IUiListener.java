// Stand-in for the QQ connect SDK's IUiListener (com.tencent.tauth): the result of a QQ sign-in.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
