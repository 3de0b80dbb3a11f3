// Stand-in for Baidu Frontia's FrontiaPushMessageReceiver (com.baidu.frontia.api): Baidu push's
// receiver under Frontia's name; see com.baidu.android.pushservice.PushMessageReceiver.
package com.baidu.frontia.api;

import com.baidu.android.pushservice.PushMessageReceiver;

public abstract class FrontiaPushMessageReceiver extends PushMessageReceiver {
}
