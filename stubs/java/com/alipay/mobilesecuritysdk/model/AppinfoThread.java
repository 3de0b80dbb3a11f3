// Stand-in for the Alipay security SDK's AppinfoThread: collects the installed apps for Alipay's
// risk server when a package is added or removed. That server can't be had, so the thread ends at
// once.
package com.alipay.mobilesecuritysdk.model;

public class AppinfoThread extends Thread {
}
