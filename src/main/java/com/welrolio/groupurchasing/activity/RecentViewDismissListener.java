/*
 * Cancel handler for the recent-view delete dialog. It only dismisses deleteDialog and deletes
 * nothing itself.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class RecentViewDismissListener implements View.OnClickListener {

    private RecentViewActivity activity;

    RecentViewDismissListener(RecentViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.deleteDialog.dismiss();
    }

}
