/*
 * Pages route plans in a ViewPager, one LookForRoutesWayFragment per plan, built from the plan and
 * its position. getItem copies the current click listener into each new fragment, so
 * setPagerItemClickListener must be called before pages are created; fragments already built keep
 * the listener they got.
 */
package com.welrolio.groupurchasing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welrolio.groupurchasing.entity.LSPathPlan;
import com.welrolio.groupurchasing.fragment.LookForRoutesWayFragment;

import java.util.ArrayList;

public class LookForRoutesOneRouteFragmentAdapter extends FragmentStatePagerAdapter {
	
	private ArrayList<LSPathPlan> pathPlans = new ArrayList<LSPathPlan>();
	private LookForRoutesWayFragment.OnPagerItemClickListener pagerItemClickListener;

	public LookForRoutesOneRouteFragmentAdapter(FragmentManager fm,ArrayList<LSPathPlan> pathPlans) {
		super(fm);
		setPathPlans(pathPlans);
	}
	
	public void setPathPlans(ArrayList<LSPathPlan> pathPlans){
		// A null argument becomes an empty list; the pager is not refreshed here.
		if(pathPlans != null){
			this.pathPlans = pathPlans;			
		}else{
			this.pathPlans = new ArrayList<LSPathPlan>();
		}
	}
	
	public void setPagerItemClickListener(LookForRoutesWayFragment.OnPagerItemClickListener pagerItemClickListener){
		this.pagerItemClickListener = pagerItemClickListener;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentStatePagerAdapter calls this when it has no live fragment for the position, and
		// a fresh fragment is made each time.
		LSPathPlan pathPlan = pathPlans.get(position);
		LookForRoutesWayFragment f = LookForRoutesWayFragment.newInstance(pathPlan, position);
		f.setItemClickListener(pagerItemClickListener);
		return f;
	}

	@Override
	public int getCount() {
		return pathPlans == null ? 0 : pathPlans.size();
	}

}
