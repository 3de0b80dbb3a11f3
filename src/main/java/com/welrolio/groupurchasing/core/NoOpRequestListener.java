/*
 * Listener whose success and error callbacks both do nothing, so any result passed to it is
 * dropped.
 */
package com.welrolio.groupurchasing.core;

final class NoOpRequestListener implements ApiRequestListener {
    @Override
    public final void onSuccess(AppApi.Action action, Object message) {
        // no-op
    }

    @Override
    public final void onError(AppApi.Action action, Object message) {
        // no-op
    }
}
