/*
 * WheelView calls this for taps, never drags, on a non-empty row.
 */
package com.melnodex.widget.timeWheel;

/**
 * 点击滚轮某一项的监听。
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
