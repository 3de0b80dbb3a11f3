/*
 * A LinearLayout that adds no behaviour; its only constructor passes the context and XML
 * attributes straight through.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutDispatch extends LinearLayout {

    public LinearLayoutDispatch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
