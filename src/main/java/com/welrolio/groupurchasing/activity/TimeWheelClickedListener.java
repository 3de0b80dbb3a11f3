/*
 * Scrolls a clicked wheel item into the current position with animation, so tapping an item works
 * like scrolling to it.
 */
package com.welrolio.groupurchasing.activity;

import com.melnodex.widget.timeWheel.OnWheelClickedListener;
import com.melnodex.widget.timeWheel.WheelView;

/**
 * 设置点击滚动监听，点击滚动到该项.
 */
final class TimeWheelClickedListener implements OnWheelClickedListener {

    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        wheel.setCurrentItem(itemIndex, true);
    }

}
