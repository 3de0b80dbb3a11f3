/*
 * Supplies one GuideFragment per entry of the activity's guideImages array to the guide ViewPager.
 * Acting as that pager's page listener, it shows the skip button only on the last page. The
 * adapter and activity share guidePager, guideImages, skipButton and fadeAnimation.
 */
package com.welrolio.groupurchasing.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welrolio.groupurchasing.fragment.GuideFragment;

final class GuidePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
	 private GuideActivity activity;
	    /**
	     * Registers itself as the page listener while being constructed, so guidePager must
	     * already exist when the adapter is built.
	     */
	    public GuidePagerAdapter(GuideActivity activity, FragmentManager fm) {
	        super(fm);
	        this.activity=activity;
	        activity.guidePager.setOnPageChangeListener(this);
	    }

	    @Override
	    public final int getCount() {
	        return activity.guideImages.length;
	    }

		@Override
	    public final Fragment getItem(int position) {
	        // A fresh fragment is created on each call, and each one receives its own position
	        // plus the whole image id array. FragmentStatePagerAdapter calls getItem only when it
	        // holds no fragment for that position.
	        android.support.v4.app.Fragment fragment = (GuideFragment) Fragment.instantiate(activity, GuideFragment.class.getName());
	        ((GuideFragment)fragment).setPosition(position);
	        ((GuideFragment)fragment).setImageResIds(activity.guideImages);
	        return fragment;
	    }

	    @Override
	    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	    }

	    @Override
	    public final void onPageSelected(int position) {
	        // With three images, index 2 fades the button in, while indexes 0 and 1 hide it. The
	        // animation replays each time the last page is selected again.
	        if(position == activity.guideImages.length - 1) {
	            activity.skipButton.startAnimation(activity.fadeAnimation);
	            activity.skipButton.setVisibility(View.VISIBLE);
	        }else {
	            activity.skipButton.setVisibility(View.GONE);
	        }
	    }

	    @Override
	    public final void onPageScrollStateChanged(int i) {

	    }
}
