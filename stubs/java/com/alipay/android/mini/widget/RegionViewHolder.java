// Stand-in for the Alipay mini SDK's row holder of RegionAdapter: the views of one region row.
package com.alipay.android.mini.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

final class RegionViewHolder {
    LinearLayout topLayout2;
    TextView titleText;
    TextView subtitleText;
    TextView regionNumberText;
}
