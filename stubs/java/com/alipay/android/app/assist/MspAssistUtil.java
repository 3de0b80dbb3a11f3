// Stand-in for the Alipay mini SDK's MspAssistUtil: the assist environment (Alipay's device and
// security checks run before a payment) is not rebuilt, so attaching and preparing do nothing.
package com.alipay.android.app.assist;

import android.app.Activity;
import android.content.Context;

public final class MspAssistUtil {
    private MspAssistUtil() {
    }

    public static void attach(Activity activity) {
    }

    public static void prepare(Context context) {
    }
}
