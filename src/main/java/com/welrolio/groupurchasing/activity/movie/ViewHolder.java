/*
 * Field-only holder that groups one Button and six TextView references. The empty constructor
 * leaves every field null.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.widget.Button;
import android.widget.TextView;

final class ViewHolder {
    Button button;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    TextView textView6;

    ViewHolder() {
    }
}
