// Stand-in for the Alipay mini SDK's IDispose: an object that drops its references when done.
package com.alipay.android.app.sys;

public interface IDispose {
    void dispose();
}
