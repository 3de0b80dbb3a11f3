/*
 * A tab strip variant. setNear switches the inherited fill-width mode and affects only tabs built
 * afterwards, and setDefaultPosition selects a tab without notifying the refresh listener.
 */
package com.melnodex.widget.scrolltabview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 附近页的分类页签条：near 时页签平分宽度。
 */
public class ScrollenableTabView extends ScrollableTabView {

    public ScrollenableTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 附近页的页签平分宽度（在 setTabList 前调用） */
    public void setNear(boolean near) {
        mFillWidth = near;
    }

    /** 默认选中的页签，不通知刷新 */
    public void setDefaultPosition(int position) {
        setmCurrentItem(position);
    }
}
