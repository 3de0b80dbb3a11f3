/*
 * Subclass that only forwards both constructors to the app's ScrollListView, adding no behavior of
 * its own, so it can be used under this package's name.
 */
package com.melnodex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 展开全部条目、不自己滚动的列表（放在 ScrollView 中用），即 app 的 views.ScrollListView。
 */
public class ScrollListView extends com.welrolio.groupurchasing.views.ScrollListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
