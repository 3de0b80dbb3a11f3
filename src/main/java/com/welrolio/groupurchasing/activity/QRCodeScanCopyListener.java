/*
 * Copy button on the first result dialog. It closes the dialog, resets the scan, copies the
 * scanned text to the clipboard and shows a confirmation message.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;

final class QRCodeScanCopyListener implements View.OnClickListener {

    private QRCodeScanActivity activity;

    QRCodeScanCopyListener(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.firstDialog.dismiss();
        activity.resetScan();
        // android.text.ClipboardManager is the parent of the newer content ClipboardManager, so
        // this cast succeeds on all API levels.
        ClipboardManager copy = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        copy.setText(activity.resultText);
        ShowMessage.show(activity, activity.getString(R.string.string_common_copy_success));
    }

}
