/*
 * Field-only holder for four TextView references, with no behaviour of its own.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.widget.TextView;

final class ItemViewHolder {
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
}
