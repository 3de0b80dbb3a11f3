/*
 * Subclass that only forwards both constructors to the app's MyGridView, adding no behavior of its
 * own, so it can be used under this package's name.
 */
package com.melnodex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 展开全部条目的网格（放在 ScrollView 中用），即 app 的 views.MyGridView。
 */
public class ScrollGridView extends com.welrolio.groupurchasing.views.MyGridView {

    public ScrollGridView(Context context) {
        super(context);
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
