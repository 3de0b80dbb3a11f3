/*
 * Dialog click handler that opens the system dialer with a fixed number already filled in.
 * ACTION_DIAL only shows the dialer, so the user still has to place the call.
 */
package com.welrolio.groupurchasing.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DialPhoneClickListener implements DialogInterface.OnClickListener {

    private PaiedOrderDetailActivity activity;

    DialPhoneClickListener(PaiedOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        activity.startActivity(intent);
    }
}
