package com.welrolio.groupurchasing.activity;

import android.view.View;

/**
 * Cancel button of the delete dialog; it only dismisses it.
 */
final class MyCollectionDismissListener implements View.OnClickListener {

    private MyCollectionListActivity activity;

    MyCollectionDismissListener(MyCollectionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
