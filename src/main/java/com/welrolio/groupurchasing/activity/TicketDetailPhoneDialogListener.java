/*
 * Dialog item handler that opens the dialer with ACTION_DIAL for the phone number chosen by index
 * from phoneNumbers, with hyphens stripped before it is built into a tel: URI.
 */
package com.welrolio.groupurchasing.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 选择拨打电话.
 */
final class TicketDetailPhoneDialogListener implements DialogInterface.OnClickListener {
    private String[] phoneNumbers;
    private TicketDetailActivity activity;

    TicketDetailPhoneDialogListener(TicketDetailActivity activity,
                                    String[] phoneNumbers) {
        this.activity = activity;
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For example, "021-5678" becomes "tel:0215678"; an index outside the array throws.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + phoneNumbers[which].replace("-", "")));
        activity.startActivity(intent);
    }
}
