/*
 * Serves a fixed list of prebuilt views as pager pages, adding a view to the container when its
 * page is created and removing it when the page is destroyed.
 */
package com.welrolio.groupurchasing.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter{
	
	//界面列表
	private ArrayList<View> pageViews;

	public ViewPagerAdapter(ArrayList<View> views){
		
		// A null list becomes an empty one, so getCount returns 0 rather than failing.
		if(views!=null){
			this.pageViews=views;
		}else{
			this.pageViews=new ArrayList<View>();
		}
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pageViews.get(position));
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = pageViews.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough.
		return view == object;
	}

}
