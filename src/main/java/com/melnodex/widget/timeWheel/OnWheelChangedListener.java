/*
 * WheelView.setCurrentItem calls this after the current index really changes.
 */
package com.melnodex.widget.timeWheel;

/**
 * 滚轮当前项改变的监听。
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
