/*
 * Reacts to a phone shake on ShakeActivity. Shakes are ignored while any of its four dialogs is
 * showing. Otherwise listening stops, the event is logged, and the sound and animation play. Then
 * an advert or a shake result is requested, depending on isAdvertMode. If a request of that kind
 * is already running, a wait toast is shown instead.
 */
package com.welrolio.groupurchasing.activity;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.listener.ShakeListener;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class ShakeActivityShakeListener implements ShakeListener.OnShakeListener {

    private ShakeActivity activity;

    ShakeActivityShakeListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShake() {

        // 有弹窗显示时不处理摇动
        if ((activity.winDialog != null && activity.winDialog
                .isShowing())
                || (activity.advertDialog != null && activity.advertDialog.isShowing())
                || (activity.addChanceDialog != null && activity.addChanceDialog.isShowing())
                || (activity.noChanceDialog != null && activity.noChanceDialog.isShowing())) {
        } else {
            // Stopping the listener before the request means further shakes do not fire; nothing
            // in this method restarts it.
            activity.shakeListener.stop();
            RecordUtils.onEvent(activity, R.string.e900101);
            activity.playShakeSound();
            activity.startShakeAnimation();
            // Advert mode requests an advert only when no advert request is running.
            if (activity.isAdvertMode && !activity.isAdvertRequesting) {
                activity.requestAdvert();
            } else if (!activity.isAdvertMode) {
                if (!activity.isRequesting) {
                    // In non-advert mode, resetShakeResult runs before each new requestShake.
                    activity.resetShakeResult();
                    activity.requestShake();
                } else {
                    ShowMessage.showToast(activity, "处理中，请稍候");
                }
            } else if (activity.isAdvertMode && activity.isAdvertRequesting) {
                ShowMessage.showToast(activity, "正在处理中，请稍候");
            }
        }
    }
}
