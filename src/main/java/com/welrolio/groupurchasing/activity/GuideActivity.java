/*
 * Shows three guide pages in a pager. When the guide is left, it decides where to go next. A saved
 * city that has both an id and a name leads to MainActivity. Otherwise a successful location also
 * leads there, and a failed one leads to the city picker. Either way the guide then finishes.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;

import com.melnodex.widget.LazyViewPager;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.fragment.GuideFragment;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.City;

public class GuideActivity extends BaseActivity {
	public static View bg;
	public static int lastpositon = 0;
	private LazyViewPager viewpager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_guide);
		bg=findViewById(R.id.guide_bg);
		viewpager = (LazyViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new MyAdapter(getFragmentManager()));
		// The pager is allowed to keep no pages off screen.
		viewpager.setOffscreenPageLimit(0);
	}
	
    public void sendActivity(){
		City city = mSession.getSelectCity();
		if (city != null) {
			String cityId = city.getCity_id();
			String cityName = city.getName();
			if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
				startActivity(new Intent(this, MainActivity.class));
			} else {
				handleByLocationStatus();
			}
		} else {
			handleByLocationStatus();
		}
		// The guide finishes after whichever screen was started, so it is not left on the back
		// stack.
		finish();
	}

	/**
	 * 根据定位状态跳转页面
	 */
	public void handleByLocationStatus() {
		if (mSession.isLocationSuccess()) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			startActivity(new Intent(this, SwitchCityActivity.class));
		}
	}

    @Override
    public void onBackPressed() {
        // Pressing back goes through the same routing as leaving the guide normally.
        sendActivity();
        super.onBackPressed();
    }

    public class MyAdapter extends FragmentPagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public int getCount() {
			// Fixed at three pages. Each page index goes straight to GuideFragment.newInstance.
			return 3;
		}
		@Override
		public Fragment getItem(int position) {
			return GuideFragment.newInstance(position);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		RecordUtils.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		RecordUtils.onPause(this);
	}
}
