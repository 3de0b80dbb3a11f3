/*
 * Notification hook for MoreFragment: onNotify runs AppApi's static upgrade task with the
 * fragment's current activity and the ApiRequestListener passed to the constructor.
 */
package com.welrolio.groupurchasing.fragment;

import com.melnodex.vo.NotifyObject;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;

final class MoreApiRequestNotifier implements NotifyObject {

    private MoreFragment fragment;
    private ApiRequestListener listener;

    MoreApiRequestNotifier(MoreFragment fragment, ApiRequestListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public final void onNotify() {
        new AppApi();
        AppApi.runUpgradeTask(fragment.getActivity(), listener);
    }
}
