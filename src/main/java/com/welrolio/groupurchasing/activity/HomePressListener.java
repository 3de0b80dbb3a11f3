/*
 * Reacts to a Home press reported by the watcher by sending the home request through AppApi with
 * the activity's context; long presses do nothing.
 */
package com.welrolio.groupurchasing.activity;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.HomeWatcher;

final class HomePressListener implements HomeWatcher.OnHomePressedListener {

    private BaseActivity activity;

    HomePressListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHomeLongPressed() {
    }

    @Override
    public final void onHomePressed() {
        // An exception from the request is only logged, so it does not propagate back into the
        // watcher's callback.
        try {
            Session session = activity.mSession;
            AppApi.requestApnsHome(activity.mContext);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

}
