// Stand-in for the Alipay mini SDK's FailOperatingException: an operation of the SDK failed.
package com.alipay.android.app.exception;

public class FailOperatingException extends Exception {
}
