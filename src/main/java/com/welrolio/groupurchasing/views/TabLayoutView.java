/*
 * Bottom bar of four tabs with one selection at a time. Every constructor inflates a fixed layout
 * into this view, finds its four TabView children and makes this view their click listener. A
 * click or a setDefaultTab call checks one tab, unchecks the other three and reports its position,
 * 0 to 3, to a single optional listener. Other methods set icons, texts and a per-tab indicator on
 * all four tabs at once.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.welrolio.groupurchasing.R;

public class TabLayoutView extends LinearLayout implements View.OnClickListener {

    /**
     * Found by id in initView. Every public method writes to all four, so the inflated layout must
     * contain each of them.
     */
    private TabView tv1;
    private TabView tv2;
    private TabView tv3;
    private TabView tv4;

    /**
     * Null until setOnTabSelectedListener is called. While it is null, clicks and setDefaultTab
     * still change the checked state but report nothing.
     */
    private OnTabSelectedListener mTabListener;

    public TabLayoutView(Context context) {
        super(context);
        initView(context);
    }

    public TabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void setListener() {
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
    }

    /**
     * Runs from every constructor. inflate with this view as root attaches layout_tab's views as
     * children, which is why findViewById on this view can then find tv1 to tv4.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_tab, this);
        tv1 = (TabView)findViewById(R.id.tv1);
        tv2 = (TabView)findViewById(R.id.tv2);
        tv3 = (TabView)findViewById(R.id.tv3);
        tv4 = (TabView)findViewById(R.id.tv4);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
    }

    /**
     * The four setDefaultData overloads take an icon (a resource id or a Drawable) and a text (a
     * resource id or a CharSequence) for each tab, and pass pair n to tab n in order.
     */
    public void setDefaultData (@DrawableRes int iconResId1, @StringRes int textResId1,
                                     @DrawableRes int iconResId2, @StringRes int textResId2,
                                     @DrawableRes int iconResId3, @StringRes int textResId3,
                                     @DrawableRes int iconResId4, @StringRes int textResId4) {
        tv1.setDefaultData(iconResId1, textResId1);
        tv2.setDefaultData(iconResId2, textResId2);
        tv3.setDefaultData(iconResId3, textResId3);
        tv4.setDefaultData(iconResId4, textResId4);
    }

    public void setDefaultData (@DrawableRes int iconResId1, CharSequence textResId1,
                                @DrawableRes int iconResId2, CharSequence textResId2,
                                @DrawableRes int iconResId3, CharSequence textResId3,
                                @DrawableRes int iconResId4, CharSequence textResId4) {
        tv1.setDefaultData(iconResId1, textResId1);
        tv2.setDefaultData(iconResId2, textResId2);
        tv3.setDefaultData(iconResId3, textResId3);
        tv4.setDefaultData(iconResId4, textResId4);
    }

    public void setDefaultData (Drawable icon1, @StringRes int textResId1,
                                Drawable icon2, @StringRes int textResId2,
                                Drawable icon3, @StringRes int textResId3,
                                Drawable icon4, @StringRes int textResId4) {
        tv1.setDefaultData(icon1, textResId1);
        tv2.setDefaultData(icon2, textResId2);
        tv3.setDefaultData(icon3, textResId3);
        tv4.setDefaultData(icon4, textResId4);
    }

    public void setDefaultData (Drawable icon1, CharSequence textResId1,
                                Drawable icon2, CharSequence textResId2,
                                Drawable icon3, CharSequence textResId3,
                                Drawable icon4, CharSequence textResId4) {
        tv1.setDefaultData(icon1, textResId1);
        tv2.setDefaultData(icon2, textResId2);
        tv3.setDefaultData(icon3, textResId3);
        tv4.setDefaultData(icon4, textResId4);
    }

    /**
     * Replaces the text of all four tabs in one call. No method here updates a single tab.
     */
    public void updateText (CharSequence text1, CharSequence text2, CharSequence text3, CharSequence text4) {
        tv1.setText(text1);
        tv2.setText(text2);
        tv3.setText(text3);
        tv4.setText(text4);
    }

    public void updateDrawable (Drawable icon1, Drawable icon2, Drawable icon3, Drawable icon4) {
        tv1.setIcon(icon1);
        tv2.setIcon(icon2);
        tv3.setIcon(icon3);
        tv4.setIcon(icon4);
    }

    /**
     * Checks only the tab whose position equals tab and then reports tab to the listener, as a
     * click would. For example, 2 checks tv3. A value outside 0 to 3 unchecks all four but is
     * still reported.
     */
    public void setDefaultTab (int tab) {
        tv1.setChecked(tab == 0);
        tv2.setChecked(tab == 1);
        tv3.setChecked(tab == 2);
        tv4.setChecked(tab == 3);
        if (mTabListener != null) {
            mTabListener.onTabSelected(tab);
        }
    }

    /**
     * 打开消息提示
     * @param display
     */
    public void setIndicateDisplay (int index, boolean display) {
        // At most one indicator shows: the one at index, when display is true. If display is
        // false, or index is outside 0 to 3, all four are hidden.
        tv1.setIconVisiable( (0 == index && display) ? View.VISIBLE : View.GONE);
        tv2.setIconVisiable( (1 == index && display) ? View.VISIBLE : View.GONE);
        tv3.setIconVisiable((2 == index && display) ? View.VISIBLE : View.GONE);
        tv4.setIconVisiable((3 == index && display) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the indicator at index, which also hides the other three.
     */
    public void setIndicateDisplay(int index) {
        setIndicateDisplay(index, true);
    }

    @Override
    public void onClick(View v) {
        // Checked state comes from the clicked view's id and is set before the listener runs, so
        // the listener already sees the new selection.
        tv1.setChecked(v.getId() == R.id.tv1);
        tv2.setChecked(v.getId() == R.id.tv2);
        tv3.setChecked(v.getId() == R.id.tv3);
        tv4.setChecked(v.getId() == R.id.tv4);
        if (mTabListener != null) {
            // Maps the clicked id back to its position 0 to 3, the same numbering that
            // setDefaultTab uses.
            switch (v.getId()) {
                case R.id.tv1:
                    mTabListener.onTabSelected(0);
                    break;
                case R.id.tv2:
                    mTabListener.onTabSelected(1);
                    break;
                case R.id.tv3:
                    mTabListener.onTabSelected(2);
                    break;
                case R.id.tv4:
                    mTabListener.onTabSelected(3);
                    break;
            }
        }
    }

    /**
     * Receives the position, 0 to 3, of the selected tab, whether it came from a click or from
     * setDefaultTab.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    /**
     * Holds one listener. A later call replaces it, and null stops reporting.
     */
    public void setOnTabSelectedListener (OnTabSelectedListener listener) {
        mTabListener = listener;
    }
}
