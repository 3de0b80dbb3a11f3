/*
 * Shows one image dot per item in a centred horizontal row and marks one of them as current.
 * setCount rebuilds every dot and resets the current index to 0. setCurrentItem moves the index.
 * Both then repaint through showCurrent, which sets each dot to either the selected or the normal
 * drawable.
 */
package com.melnodex.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnodex.R;

/**
 * 图片圆点指示器：一项一个圆点图片，当前项为选中的图片。
 */
public class WelroLioImgIndicator extends LinearLayout {

    /**
     * Index of the highlighted dot. setCurrentItem only accepts values from 0 to childCount-1, and
     * setCount resets it to 0.
     */
    private int mCurrent;

    public WelroLioImgIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        removeAllViews();
        // Converts 3 dp to pixels and applies it on both sides, so neighbouring dots end up 6 dp
        // apart. At density 2 that is 6 px per side.
        int margin = Math.round(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            addView(dot, lp);
        }
        mCurrent = 0;
        showCurrent();
    }

    public void setCurrentItem(int position) {
        if (position >= 0 && position < getChildCount()) {
            mCurrent = position;
            showCurrent();
        }
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == mCurrent
                    ? R.drawable.indicator_dot_selected : R.drawable.indicator_dot_normal);
        }
    }
}
