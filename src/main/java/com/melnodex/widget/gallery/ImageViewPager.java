/*
 * ViewPager subclass that only forwards both constructors, adding no behavior of its own.
 */
package com.melnodex.widget.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 图集的分页控件，每页一个 ImageDetailFragment。
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
