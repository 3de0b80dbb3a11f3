// Stand-in for the Alipay mini SDK's WindowData: frame data that opens a window of the pay dialogue.
package com.alipay.android.lib.plusin.ui;

import com.alipay.android.lib.plusin.protocol.FrameData;

public class WindowData extends FrameData {
}
