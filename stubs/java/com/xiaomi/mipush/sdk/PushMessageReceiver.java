// Stand-in for Xiaomi push's PushMessageReceiver (com.xiaomi.mipush.sdk). No Xiaomi server is
// reached: a run or test broadcasts to the app's receiver, and this hands the broadcast on. With a
// "command" extra (and "command_arguments", a string list) it is a command result; otherwise a
// message with the extras "content", "title" and "description".
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("command")) {
            onCommandResult(context, new MiPushCommandMessage(intent.getStringExtra("command"),
                    intent.getStringArrayListExtra("command_arguments")));
        } else {
            onReceiveMessage(context, new MiPushMessage(intent.getStringExtra("content"),
                    intent.getStringExtra("title"), intent.getStringExtra("description")));
        }
    }
}
