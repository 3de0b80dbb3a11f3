// Stand-in for the UnionPay SDK's UPPayAssistEx: starts the UnionPay pay control (PayActivity) for a
// trade number; its answer comes back to the caller's onActivityResult under "pay_result".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public final class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    /** mode "00" is UnionPay's live mode, "01" its test mode. */
    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        a(activity, PayActivity.class, tn, mode);
    }

    public static void a(Activity activity, Class<?> payActivity, String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
