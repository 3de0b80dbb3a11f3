/*
 * Opens a branch detail page from a push, either at once through startBranchDetailActivity or
 * later through a system notification that leads there. Both paths carry the branch id as
 * "extra_fd_id" and the flag "extra_is_from_push". handleNotifaction reports whether it navigated,
 * so callers can fall back when the id is blank.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melnodex.widget.notification.NormalNotification;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BranchDetailActivity;

public class PushShopInfoUtils {

    /**
     * Opens the branch detail page when the push carries a non-blank branch id.
     */
    public static boolean handleNotifaction(Context context, String fdId) {
        // The first check also covers null before trim is called; the second rejects
        // whitespace-only ids, e.g. "  " trims to "" and returns false.
        if (!TextUtils.isEmpty(fdId) && !TextUtils.isEmpty(fdId.trim())) {

            startBranchDetailActivity(context, fdId);
            return true;
        }
        return false;
    }

    public static void startBranchDetailActivity(Context context, String fdId) {
        // Hands BranchDetailActivity to ActivitiesManager.popSpecialActivity before a new detail
        // page is started.
        ActivitiesManager.getInstance().popSpecialActivity(BranchDetailActivity.class);
        Intent intent = new Intent(context, BranchDetailActivity.class);
        // NEW_TASK lets this start from a non-activity context, such as a push receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_is_from_push", true);
        intent.putExtra("extra_fd_id", fdId);
        context.startActivity(intent);
    }

    public static void notifaction(Context context, String fdId, String fdName) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_fd_id", fdId);
        bundle.putBoolean("extra_is_from_push", true);
        // The text is reused as both ticker and body; the notification id is the current time cut
        // to an int, so successive pushes usually get separate ids.
        String msg = context.getResources().getString(R.string.push_shop_info_str, fdName);
        (NormalNotification.createNormalNotification(context, msg, R.drawable.ic_launcher,
                "拉手温馨提示", msg, (int) System.currentTimeMillis(),
                Intent.FLAG_ACTIVITY_NEW_TASK, BranchDetailActivity.class, bundle))
                .show();

    }

}
