/*
 * Listens for package install and removal broadcasts and starts a new AppinfoThread for each one.
 * It also logs the package name, taken from the intent's data string after its eight-character
 * prefix. Any failure while starting the thread is logged and swallowed, so the receiver always
 * returns normally.
 */
package com.alipay.mobilesecuritysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alipay.mobilesecuritysdk.model.AppinfoThread;

public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // data string has the form "package:<package name>"

        Log.d("onReceive", intent.getDataString().substring(8) + intent.getPackage());

        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                || Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            try {
                intent.getDataString().substring(8);
                new AppinfoThread().start();
            } catch (Throwable e) {
                // Catching Throwable rather than Exception keeps errors from thread creation
                // inside the receiver instead of letting them escape onReceive.
                Log.d("onReceive : thread", e.getLocalizedMessage());
                e.printStackTrace();
            }
        }

    }
}
