/*
 * Dismiss button on the first result dialog. It closes that dialog and calls resetScan, the same
 * two steps the copy handler takes before copying.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class QRCodeScanDismissListener implements View.OnClickListener {

    private QRCodeScanActivity activity;

    QRCodeScanDismissListener(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.firstDialog.dismiss();
        activity.resetScan();
    }

}
