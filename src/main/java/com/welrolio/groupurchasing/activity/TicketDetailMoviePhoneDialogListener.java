/*
 * Dialog item handler that opens the dialer for the chosen phone number. which indexes
 * phoneNumbers, hyphens are removed, and the number is passed as a tel: URI with ACTION_DIAL, so
 * the call is not placed directly.
 */
package com.welrolio.groupurchasing.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 选择拨打电话.
 */
final class TicketDetailMoviePhoneDialogListener implements DialogInterface.OnClickListener {
    private String[] phoneNumbers;
    private TicketDetailMovieActivity activity;

    TicketDetailMoviePhoneDialogListener(TicketDetailMovieActivity activity,
                                         String[] phoneNumbers) {
        this.activity = activity;
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For example, "010-1234" becomes "tel:0101234"; which must be a valid index into
        // phoneNumbers.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + phoneNumbers[which].replace("-", "")));
        activity.startActivity(intent);
    }
}
