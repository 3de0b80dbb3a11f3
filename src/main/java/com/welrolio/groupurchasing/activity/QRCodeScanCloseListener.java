/*
 * Close button handler that finishes QRCodeScanActivity directly, without dismissing a dialog or
 * resetting the scan first.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class QRCodeScanCloseListener implements View.OnClickListener {

    private QRCodeScanActivity activity;

    QRCodeScanCloseListener(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
