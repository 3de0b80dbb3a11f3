/*
 * Schedules a single alarm that starts LocalPushService after a fixed delay, replacing any alarm
 * this code set before.
 */
package com.welrolio.groupurchasing.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.service.LocalPushService;

public class LocalPushUtil
{
    /**
     * Delay in milliseconds, added to the elapsed-realtime clock when the alarm is scheduled.
     */
    private static long DELAY_TYIME = 604800000L;

    /**
     * 方法描述：开启一个本地推送任务
     */
    public static void createLocalPushTask(Context context)
    {
        LogUtils.i("启动本地推送任务！-------------------");
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, LocalPushService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancelling the matching PendingIntent (request code 0, same service) first means each
        // call leaves only one pending alarm.
        am.cancel(pendingIntent);

        long delayTime = SystemClock.elapsedRealtime() + DELAY_TYIME;

        // The elapsed-realtime wakeup clock counts time since boot, including sleep, and wakes the
        // device when the alarm fires.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, delayTime, pendingIntent);
    }

}
