// Stand-in for the Alipay mini SDK's AppErrorException: an error inside the SDK, naming the class
// where it arose.
package com.alipay.android.app.exception;

public class AppErrorException extends Exception {
    public AppErrorException(Class<?> source, String message) {
        super(source.getSimpleName() + ": " + message);
    }
}
