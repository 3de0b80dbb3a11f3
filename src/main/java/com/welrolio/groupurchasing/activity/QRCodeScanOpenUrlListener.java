/*
 * Open-link button on the second result dialog. It closes the dialog, resets the scan and asks
 * another app to view the scanned text as a URI, then finishes the scanner if that succeeds.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class QRCodeScanOpenUrlListener implements View.OnClickListener {

    private QRCodeScanActivity activity;

    QRCodeScanOpenUrlListener(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.secondDialog.dismiss();
        activity.resetScan();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.resultText));
            activity.startActivity(intent);
            activity.resetScan();
            activity.finish();
        } catch (Exception e) {
            Toast.makeText(activity, "无法打开链接", Toast.LENGTH_SHORT).show();
        }
    }

}
