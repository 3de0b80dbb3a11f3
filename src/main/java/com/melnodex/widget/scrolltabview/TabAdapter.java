package com.melnodex.widget.scrolltabview;

import android.view.View;

/**
 * 给 ScrollableTabView 提供第 position 个页签的视图。
 */
public interface TabAdapter {
    View getView(int position);
}
