/*
 * Home-key callback bound to one BaseFragmentActivity: a short press of Home sends
 * AppApi.requestApnsHome with that activity, and a long press does nothing.
 */
package com.welrolio.groupurchasing.activity;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.HomeWatcher;

final class BaseHomePressedListener implements HomeWatcher.OnHomePressedListener {

    private BaseFragmentActivity activity;

    BaseHomePressedListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHomePressed() {
        // Exceptions from requestApnsHome are logged and not rethrown, so they do not leave this
        // callback.
        try {
            Session session = activity.mSession;
            AppApi.requestApnsHome(activity);
        } catch (Exception e) {
            LogUtils.logException(e.toString());
        }
    }

    /**
     * Left empty, so a long press of Home sends no request.
     */
    @Override
    public final void onHomeLongPressed() {

    }

}
