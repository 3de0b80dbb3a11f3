/*
 * Each start builds and posts one notification that opens the app's launch screen when tapped,
 * then stops the service; binding is not supported.
 */
package com.welrolio.groupurchasing.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * 本地推送：长时间没有打开应用时由 LocalPushUtil 的闹钟启动，在通知栏提醒用户回来看看。
 */
public class LocalPushService extends Service {

    private static final String CHANNEL_ID = "local_push";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later a notification needs a channel. Creating a channel whose id
            // already exists keeps the existing one, so running this on every start is harmless.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "本地推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // NEW_TASK lets the launch screen open in a task of its own, since it is started from
        // outside an activity.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("好久不见，新的优惠团购等你来抢！")
                .setContentIntent(pi)
                .setAutoCancel(true);
        // The fixed id replaces any earlier reminder, so at most one is shown.
        nm.notify(NOTIFICATION_ID, builder.build());
        // stopSelf(startId) stops the service only if no newer start has arrived, and
        // START_NOT_STICKY keeps the system from recreating it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
