/*
 * Click handler that closes PushReceiveActivity by calling finish, with no result set and nothing
 * else done.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class PushReceiveFinishClickListener implements View.OnClickListener {

    private PushReceiveActivity activity;

    PushReceiveFinishClickListener(PushReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
