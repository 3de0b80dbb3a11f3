/*
 * ViewPager that hides the caller's adapter behind a private LazyAdapter, so ViewPager itself only
 * handles Page placeholders. Each Page's real item is created through the wrapped adapter either
 * at once or, in lazy mode (offscreen limit below 1), only in setPrimaryItem. In lazy mode
 * setPrimaryItem also destroys every other loaded page. getAdapter unwraps, so callers get back
 * the adapter they passed in. The wrapper's observer registration follows window attach/detach and
 * adapter replacement.
 */
package com.melnodex.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页控件；页面由适配器在切换到时才创建（FragmentStatePagerAdapter），监听用 ViewPager 的 OnPageChangeListener。
 * 预加载页数设为 0 时只保留当前页：离开的页交回适配器销毁，切换到的页这时才创建。
 */
public class LazyViewPager extends ViewPager {

    /** 预加载页数小于 1：只创建当前页 */
    private boolean mLazy;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        // Set before super so the flag is current for any instantiateItem calls the change
        // triggers; ViewPager still keeps neighbouring pages, but in lazy mode they stay empty
        // placeholders.
        mLazy = limit < 1;
        super.setOffscreenPageLimit(limit);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = super.getAdapter();
        // Unregisters the old wrapper first so the previous real adapter stops forwarding changes
        // into a wrapper the pager no longer uses.
        if (old instanceof LazyAdapter) {
            ((LazyAdapter) old).detach();
        }
        // null clears the adapter; any other adapter is wrapped, and the wrapper registers its
        // observer in its constructor.
        super.setAdapter(adapter == null ? null : new LazyAdapter(adapter));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PagerAdapter adapter = super.getAdapter();
        // Re-registers after a detach, so a pager removed and re-added to the window follows data
        // changes again.
        if (adapter instanceof LazyAdapter) {
            ((LazyAdapter) adapter).attach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        PagerAdapter adapter = super.getAdapter();
        if (adapter instanceof LazyAdapter) {
            ((LazyAdapter) adapter).detach();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // Returns the caller's own adapter rather than the wrapper, so callers casting the result
        // get the type they set.
        return adapter instanceof LazyAdapter ? ((LazyAdapter) adapter).mReal : adapter;
    }

    /** ViewPager 持有的一页；item 是适配器创建的页，未创建时为 null */
    private static final class Page {
        final int position;
        Object item;

        Page(int position) {
            this.position = position;
        }
    }

    /** 包住页面的适配器：懒加载时只在页成为当前页时才让真正的适配器创建它 */
    private final class LazyAdapter extends PagerAdapter {
        final PagerAdapter mReal;
        private final List<Page> mPages = new ArrayList<Page>();

        /**
         * Real-adapter changes are relayed so ViewPager, which observes the wrapper, recomputes
         * its pages.
         */
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };
        private boolean mRegistered;

        LazyAdapter(PagerAdapter real) {
            mReal = real;
            attach();
        }

        void attach() {
            if (!mRegistered) {
                mReal.registerDataSetObserver(mObserver);
                mRegistered = true;
                // Refreshes once on (re)registration, since changes made while unregistered were
                // not observed.
                notifyDataSetChanged();
            }
        }

        void detach() {
            if (mRegistered) {
                mReal.unregisterDataSetObserver(mObserver);
                mRegistered = false;
            }
        }

        private void load(ViewGroup container, Page page) {
            if (page.item == null) {
                page.item = mReal.instantiateItem(container, page.position);
            }
        }

        private void unload(ViewGroup container, Page page) {
            if (page.item != null) {
                mReal.destroyItem(container, page.position, page.item);
                page.item = null;
            }
        }

        @Override
        public int getCount() {
            return mReal.getCount();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mReal.startUpdate(container);
        }

        /**
         * Returns a Page keyed by position; in lazy mode nothing is built here, so off-screen
         * neighbours cost nothing until selected.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Page page = new Page(position);
            if (!mLazy) {
                load(container, page);
            }
            mPages.add(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            unload(container, (Page) object);
            mPages.remove(object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Every other loaded page is destroyed before the new current page loads, so in lazy
            // mode at most one real item exists at a time.
            if (mLazy) {
                for (Page page : mPages) {
                    if (page != object) {
                        unload(container, page);
                    }
                }
            }
            load(container, (Page) object);
            // The real adapter receives its own item, not the Page wrapper.
            mReal.setPrimaryItem(container, position, ((Page) object).item);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mReal.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            Object item = ((Page) object).item;
            // An unloaded Page owns no view, so views are matched only once its item exists.
            return item != null && mReal.isViewFromObject(view, item);
        }

        @Override
        public int getItemPosition(Object object) {
            Object item = ((Page) object).item;
            // An unloaded page reports POSITION_NONE, so after a data change ViewPager drops and
            // re-instantiates it instead of asking the real adapter about a null item.
            return item == null ? POSITION_NONE : mReal.getItemPosition(item);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mReal.getPageTitle(position);
        }

        @Override
        public float getPageWidth(int position) {
            return mReal.getPageWidth(position);
        }

        @Override
        public Parcelable saveState() {
            return mReal.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            mReal.restoreState(state, loader);
        }
    }
}
