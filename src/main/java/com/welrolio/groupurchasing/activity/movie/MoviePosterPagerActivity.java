/*
 * Shows a set of images full-screen in a swipeable pager with a "current/total" counter, and
 * closes when an image is tapped. onCreate runs in a fixed order. handleIntent builds mUrlList
 * from the intent extras, initViews finds the views, setListeners ties page changes to the
 * counter, and setDatas binds the list to an ImagePagerAdapter and jumps to the requested page.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melnodex.utils.LogUtils;
import com.melnodex.widget.gallery.ImageDetailFragment;
import com.melnodex.widget.gallery.adapter.ImagePagerAdapter;
import com.melnodex.widget.gallery.entity.WelroLioImageParcel;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.ArrayList;
import java.util.List;

public class MoviePosterPagerActivity extends FragmentActivity {
	private int selectedPosition = 0;
	private ViewPager pager;
	private ImagePagerAdapter imagePagerAdapter;
	/**
	 * Filled once by handleIntent and then handed to the adapter; it stays empty when neither URL
	 * extra is present, and the counter and the initial page jump are then skipped.
	 */
	private List<WelroLioImageParcel> mUrlList = new ArrayList<WelroLioImageParcel>();
	private String mUrlString;
	private TextView countTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_pager_gallery);
		// Must run before setDatas, which reads mUrlList and selectedPosition; initViews must also
		// come before setListeners, because the listener is attached to pager.
		handleIntent();
		initViews();
		setListeners();

		setDatas();

	}

	private void initViews() {
		countTV = (TextView) findViewById(R.id.countTV);
		pager = (ViewPager) findViewById(R.id.viewpager_movie_gallery);
	}

	private void handleIntent() {
		Intent intent = getIntent();
        mUrlString = intent.getStringExtra("urlList");
		selectedPosition = intent.getIntExtra("selectedPosition", 0);
		LogUtils.i("selectedPosition  =========================== "+selectedPosition);
		// The semicolon-joined urlList string takes precedence: when it is present, the
		// urlArrayList extra is not read at all.
		if(mUrlString != null){
			
			// String.split drops trailing empty pieces, so "a;b;" gives two entries, but an empty
			// string still yields one empty entry.
			String[] array = mUrlString.split(";");
			for(String filmPath : array){
				WelroLioImageParcel imageParcel = new WelroLioImageParcel();
				// Each path has the substring "cinema/film/100" replaced with "cinema/film/580";
				// paths without that substring pass through unchanged.
				imageParcel.setUrl(filmPath.replace("cinema/film/100", "cinema/film/580"));
				mUrlList.add(imageParcel);
			}
		} 
		else if(!(intent.getStringArrayListExtra("urlArrayList")==null) && !intent.getStringArrayListExtra("urlArrayList").isEmpty()){
			LogUtils.i("intent.getStringArrayListExtra   urlList   .isEmpty()"+intent.getStringArrayListExtra("urlArrayList") );
			// URLs from the array-list extra are used as given, with no path rewrite.
			ArrayList<String> urlList = intent.getStringArrayListExtra("urlArrayList");
			for(String filmPath : urlList){
				WelroLioImageParcel imageParcel = new WelroLioImageParcel();
				imageParcel.setUrl(filmPath);								
				mUrlList.add(imageParcel);
			}
		} 
	}

	private void setListeners() {
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setCountTextView(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void setDatas() {
		// Set directly here so the counter shows the starting page before any page-change event
		// arrives.
		setCountTextView(selectedPosition);
		imagePagerAdapter = new ImagePagerAdapter(
				getSupportFragmentManager(), mUrlList);
		imagePagerAdapter.setViewPagerClickListener(new ImageDetailFragment.OnViewPagerClickListener() {
			@Override
			public void onViewPagerClick(View view) {
				// Tapping any image closes the gallery.
				finish();
			}
		});
		pager.setAdapter(imagePagerAdapter);
		if(mUrlList != null && mUrlList.size() > 0){
			pager.setCurrentItem(selectedPosition);
		}
	}
	
	/**
	 * 统计 
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the end call in onPause, so each period this screen is visible is recorded.
		RecordUtils.onPageStartAndResume(this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPageEndAndPause(this, this);
	}

	/**
	 * 设置页码TextView
	 * @param index
	 */
	private void setCountTextView(int index){
		if(mUrlList != null && mUrlList.size() > 0){
			// Converts the zero-based page index to one-based; for example, index 2 of 5 images
			// shows "3/5". With an empty list the text is left as it was.
			countTV.setText((index+1) + "/" + mUrlList.size());
		}
	}
	

}
