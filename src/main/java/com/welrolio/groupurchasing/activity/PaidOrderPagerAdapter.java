/*
 * Drives the four-tab paid-order pager: it supplies one fragment per tab, tracks which fragment is
 * current and reacts to tab changes. The adapter shares state with PaidOrderPagerActivity. Four
 * fragment fields cache one instance per tab, currentFragment points at the tab being shown, and
 * selectedIndex holds the selected position. getItem creates a fragment only when its field is
 * null, and instantiateItem overwrites the fields with whatever instance the FragmentManager
 * returns. onPageSelected logs an analytics event and updates currentFragment and the activity's
 * header and bottom controls. The constructor registers the adapter on the activity's viewPager,
 * so that field must already be set.
 */
package com.welrolio.groupurchasing.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.fragment.PaidOrderAllFragment;
import com.welrolio.groupurchasing.fragment.PaidOrderBackPayFragment;
import com.welrolio.groupurchasing.fragment.PaidOrderExpressdetailFragment;
import com.welrolio.groupurchasing.fragment.PaidOrderUncommentFragment;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class PaidOrderPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private PaidOrderPagerActivity pagerActivity;
    public PaidOrderPagerAdapter(PaidOrderPagerActivity a, FragmentManager fm) {
        super(fm);
        this.pagerActivity = a;
        // setOnPageChangeListener holds a single listener, so a later call on the same pager would
        // replace this adapter and stop onPageSelected from running.
        pagerActivity.viewPager.setOnPageChangeListener(this);
    }
    public final int getCount() {
        // Fixed at four, so positions 0 to 3 match the switch cases in getItem, instantiateItem
        // and onPageSelected.
        return 4;
    }
    /**
     * Reusing the activity field keeps one instance per tab. Only position 0 sets currentFragment
     * here, which makes the first tab current before any page is selected. A position outside 0 to
     * 3 returns null.
     */
    public final Fragment getItem(int position) {
        Object fragment = null;
        switch (position) {
            case 0:
                if (this.pagerActivity.allFragment == null) {
                    this.pagerActivity.allFragment = new PaidOrderAllFragment();
                }
                fragment = this.pagerActivity.allFragment;
                this.pagerActivity.currentFragment = this.pagerActivity.allFragment;
                break;
            case 1:
                if (this.pagerActivity.uncommentFragment == null) {
                    this.pagerActivity.uncommentFragment = new PaidOrderUncommentFragment();
                }
                fragment = this.pagerActivity.uncommentFragment;
                break;
            case 2:
                if (this.pagerActivity.backPayFragment == null) {
                    this.pagerActivity.backPayFragment = new PaidOrderBackPayFragment();
                }

                fragment = this.pagerActivity.backPayFragment;
                break;
            case 3:
                if (this.pagerActivity.expressFragment == null) {
                    this.pagerActivity.expressFragment = new PaidOrderExpressdetailFragment();
                }
                fragment = this.pagerActivity.expressFragment;
                break;
        }
        LogUtils.verbose(new StringBuilder("getItem --position").append(position).toString());
        return (Fragment) fragment;
    }
    /**
     * FragmentPagerAdapter looks a fragment up by tag first and calls getItem only when none is
     * found. Without these assignments, a fragment the manager already holds would never reach the
     * activity fields.
     */
    public final Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Keep the activity's references in step with fragments the manager restored.
        switch (position) {
            case 0:
                // The instanceof check keeps the cast from failing. Only position 0 seeds
                // currentFragment, and only when nothing is current yet, so an already chosen tab
                // is not overridden.
                if (fragment instanceof PaidOrderAllFragment) {
                    this.pagerActivity.allFragment = (PaidOrderAllFragment) fragment;
                    if (this.pagerActivity.currentFragment == null) {
                        this.pagerActivity.currentFragment = this.pagerActivity.allFragment;
                    }
                }
                break;
            case 1:
                if (fragment instanceof PaidOrderUncommentFragment) {
                    this.pagerActivity.uncommentFragment = (PaidOrderUncommentFragment) fragment;
                }
                break;
            case 2:
                if (fragment instanceof PaidOrderBackPayFragment) {
                    this.pagerActivity.backPayFragment = (PaidOrderBackPayFragment) fragment;
                }
                break;
            case 3:
                if (fragment instanceof PaidOrderExpressdetailFragment) {
                    this.pagerActivity.expressFragment = (PaidOrderExpressdetailFragment) fragment;
                }
                break;
        }
        return fragment;
    }
    public final void onPageScrollStateChanged(int state) {
    }
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    public final void onPageSelected(int position) {
        LogUtils.info(new StringBuilder("当前位置页面++++++++=====").append(position).toString());
        // Stored before the switch, so it changes even when the selected tab's fragment is still
        // null.
        this.pagerActivity.selectedIndex = position;
        switch (position) {
            // Each case sends an analytics event, then updates currentFragment only if that tab's
            // fragment exists. If it is still null, currentFragment keeps pointing at the previous
            // tab.
            case 0:
                RecordUtils.onEvent(this.pagerActivity, R.string.action_paid_order_all);
                if (this.pagerActivity.allFragment != null) {
                    this.pagerActivity.currentFragment = this.pagerActivity.allFragment;
                    this.pagerActivity.allFragment.refreshPagerState();
                }

                break;
            case 1:
                RecordUtils.onEvent(this.pagerActivity, R.string.action_paid_order_uncomment);
                if (this.pagerActivity.uncommentFragment != null) {
                    // Unlike tabs 0 and 2, this tab calls no fragment method. It only hides
                    // controls on the activity.
                    this.pagerActivity.currentFragment = this.pagerActivity.uncommentFragment;
                    // On the uncomment tab, the edit image, cancel button and bottom bar are
                    // hidden. The other tabs refresh their own pager state
                    // instead.
                    this.pagerActivity.editImage.setVisibility(View.GONE);
                    this.pagerActivity.cancelButton.setVisibility(View.GONE);
                    this.pagerActivity.bottomBar.setVisibility(View.GONE);

                }

                break;
            case 2:
                RecordUtils.onEvent(this.pagerActivity, R.string.action_paid_order_back_pay);
                if (this.pagerActivity.backPayFragment != null) {
                    this.pagerActivity.currentFragment = this.pagerActivity.backPayFragment;
                    this.pagerActivity.backPayFragment.refreshPagerState();
                }

                break;
            case 3:
                RecordUtils.onEvent(this.pagerActivity, R.string.action_paid_order_express);
                if (this.pagerActivity.expressFragment != null) {
                    this.pagerActivity.currentFragment = this.pagerActivity.expressFragment;
                    // The express tab calls syncPagerState, while tabs 0 and 2 call
                    // refreshPagerState.
                    this.pagerActivity.expressFragment.syncPagerState();
                }

                break;
        }

        // Runs for every position, even when the fragment was null, so the indicator and edit
        // button always follow the pager.
        this.pagerActivity.topIndicator.selectTab(position);
        this.pagerActivity.initEditButtonState();
    }
}
