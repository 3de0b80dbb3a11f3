/*
 * Dismiss button on the second result dialog. It closes that dialog and calls resetScan, leaving
 * the scanned text unused.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class QRCodeScanSecondDismissListener implements View.OnClickListener {

    private QRCodeScanActivity activity;

    QRCodeScanSecondDismissListener(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.secondDialog.dismiss();
        activity.resetScan();
    }

}
