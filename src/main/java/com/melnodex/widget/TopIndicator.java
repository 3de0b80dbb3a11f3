/*
 * LinearLayout subclass that declares the selection listener interface and a pass-through
 * constructor; the class itself adds no children and never invokes the listener.
 */
package com.melnodex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 顶部的页签指示条；选中某一页签时通知 OnTopIndicatorListener。
 */
public class TopIndicator extends LinearLayout {

    public interface OnTopIndicatorListener {
        void onIndicatorSelected(int index);
    }

    public TopIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
