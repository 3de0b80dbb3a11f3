/*
 * Builds a vertical, centred tab in code: a frame holding a 24 dp icon with an 8 dp dot at its top
 * right corner, then an 11 sp label. The checked state lives in a field and is mirrored onto the
 * icon's and label's selected state, so their selectors and the views_tab_text colour list change
 * look with it. The setDefaultData overloads resolve any resource ids and then set both icon and
 * label.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

/**
 * One tab of the bottom bar: an icon over a label, with a red dot for news. A checked tab shows
 * its icon and label in their selected state (the icons are state selectors).
 */
public class TabView extends LinearLayout implements Checkable {
    private final ImageView iconView;
    private final TextView textView;
    private final View indicator;
    /**
     * Kept here because LinearLayout has no checked state of its own.
     */
    private boolean checked;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // A FrameLayout lets the dot overlap the icon's corner.
        FrameLayout iconFrame = new FrameLayout(context);
        iconView = new ImageView(context);
        int size = (int) (24 * density);
        iconFrame.addView(iconView, new FrameLayout.LayoutParams(size, size));
        indicator = new View(context);
        indicator.setBackgroundResource(R.drawable.views_mark_bg);
        int dot = (int) (8 * density);
        iconFrame.addView(indicator, new FrameLayout.LayoutParams(dot, dot, Gravity.TOP | Gravity.RIGHT));
        // The dot stays hidden until setIconVisiable shows it.
        indicator.setVisibility(GONE);
        addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // This colour list follows the label's selected state, which setChecked drives.
        textView.setTextColor(getResources().getColorStateList(R.color.views_tab_text));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each overload turns ids into a Drawable or text and ends in the Drawable, CharSequence
     * version.
     */
    public void setDefaultData(int iconResId, int textResId) {
        setDefaultData(getResources().getDrawable(iconResId), getResources().getText(textResId));
    }

    public void setDefaultData(int iconResId, CharSequence text) {
        setDefaultData(getResources().getDrawable(iconResId), text);
    }

    public void setDefaultData(Drawable icon, int textResId) {
        setDefaultData(icon, getResources().getText(textResId));
    }

    public void setDefaultData(Drawable icon, CharSequence text) {
        setIcon(icon);
        setText(text);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    /** Shows (VISIBLE) or hides (GONE) the red dot. */
    public void setIconVisiable(int visibility) {
        indicator.setVisibility(visibility);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Selected, not checked, is set on the children, so their drawables and colours must react
        // to the selected state.
        iconView.setSelected(checked);
        textView.setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the icon and label follow.
        setChecked(!checked);
    }
}
