/*
 * A LinearLayout made to be inflated from XML. Its onMeasure only delegates, so it measures
 * exactly as a LinearLayout does.
 */
package com.alipay.android.mini.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MiniRootLayout extends LinearLayout {

    public MiniRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniRootLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
