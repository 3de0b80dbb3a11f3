// Stand-in for Baidu push's PushManager (com.baidu.android.pushservice). No Baidu server is
// reached: deleting tags succeeds at once, and the result goes to the app's push receivers as the
// RECEIVE broadcast that PushMessageReceiver reads.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    public static void delTags(Context context, List<String> tags) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "del_tags");
        intent.putExtra("error_code", 0);
        intent.putStringArrayListExtra("success_tags", new ArrayList<String>(tags));
        intent.putStringArrayListExtra("fail_tags", new ArrayList<String>());
        context.sendBroadcast(intent);
    }
}
