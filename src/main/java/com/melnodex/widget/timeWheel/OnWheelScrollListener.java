/*
 * WheelView calls these around each drag and around animated setCurrentItem calls.
 */
package com.melnodex.widget.timeWheel;

/**
 * 滚轮开始滚动和停止滚动的监听。
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
