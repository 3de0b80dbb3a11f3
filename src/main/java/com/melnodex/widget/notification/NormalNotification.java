/*
 * Builds a notification whose tap opens the given activity with the supplied Intent flags and
 * extras. It keeps the manager and id so show() can post it later. Instances come only from
 * createNormalNotification, which on Android O and later first registers the channel it posts to.
 */
package com.melnodex.widget.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * 普通通知：点击后打开给定的界面（带上 extras）。
 */
public class NormalNotification {

    /**
     * Every notification built here uses this one channel.
     */
    private static final String CHANNEL_ID = "normal";

    private final NotificationManager mManager;
    private final Notification mNotification;
    private final int mId;

    private NormalNotification(NotificationManager manager, Notification notification, int id) {
        mManager = manager;
        mNotification = notification;
        mId = id;
    }

    /**
     * @param ticker 状态栏滚动的文字
     * @param id     通知的 id，同 id 的通知会替换
     * @param flags  打开界面的 Intent 标志
     */
    public static NormalNotification createNormalNotification(Context context, String ticker, int icon, String title,
                                                              String content, int id, int flags, Class<?> activity, Bundle extras) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel's user-visible name is the title passed in this call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, activity);
        intent.addFlags(flags);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The id also serves as the request code, so notifications with different ids get separate
        // PendingIntents. FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent
        // with the same id.
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = builder.setSmallIcon(icon).setTicker(ticker).setContentTitle(title)
                .setContentText(content).setContentIntent(pending).setAutoCancel(true).build();
        return new NormalNotification(manager, notification, id);
    }

    public void show() {
        // Posting again with the same id replaces the earlier notification.
        mManager.notify(mId, mNotification);
    }
}
