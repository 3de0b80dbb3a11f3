// Stand-in for the Alipay mini SDK's ValidatedFrameData: a frame checked by the SDK, stamped with
// the time it was made (SmsReader only reads text messages that arrived after it).
package com.alipay.android.app.data;

import com.alipay.android.lib.plusin.protocol.FrameData;

public class ValidatedFrameData extends FrameData {
    private final long timestamp = System.currentTimeMillis();

    public long getTimestamp() {
        return timestamp;
    }
}
