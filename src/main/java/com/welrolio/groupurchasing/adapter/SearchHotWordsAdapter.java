/*
 * Serves a fixed list of prebuilt views as ViewPager pages. The view at a position is added when
 * its page is created and the same view is removed when the page is destroyed.
 */
package com.welrolio.groupurchasing.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SearchHotWordsAdapter extends PagerAdapter {

    private List<View> views;

    public SearchHotWordsAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check pairs each
        // page with its view.
        return (view == object);
    }

}
