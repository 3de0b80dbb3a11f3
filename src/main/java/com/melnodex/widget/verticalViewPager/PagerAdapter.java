package com.melnodex.widget.verticalViewPager;

/**
 * 竖向 ViewPager 的适配器，与 support 库的 PagerAdapter 相同。
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
