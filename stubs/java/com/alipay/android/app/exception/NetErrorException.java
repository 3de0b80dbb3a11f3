// Stand-in for the Alipay mini SDK's NetErrorException: a network failure with the SDK's error code.
package com.alipay.android.app.exception;

public class NetErrorException extends Exception {
    private int errorCode;

    public NetErrorException() {
        super();
    }

    public NetErrorException(String message) {
        super(message);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
