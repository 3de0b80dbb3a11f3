/*
 * Lets the user pick a reminder time on two cyclic wheels (hours 0–23, minutes 0–59), shows the
 * choice as text, and saves it to the session on confirm. onStart restores the wheels from the
 * session, and the wheel listeners keep the label in step. getTime builds the shared timestr that
 * both the label and save() use.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.widget.timeWheel.NumericWheelAdapter;
import com.melnodex.widget.timeWheel.OnWheelChangedListener;
import com.melnodex.widget.timeWheel.OnWheelClickedListener;
import com.melnodex.widget.timeWheel.OnWheelScrollListener;
import com.melnodex.widget.timeWheel.WheelView;
import com.welrolio.groupurchasing.R;

public class TimeWheelActivity extends BaseActivity implements InitViews, View.OnClickListener {
	private WheelView hours;
	private TextView mSure;
	private WheelView mins;
	private RelativeLayout ra;
	private RelativeLayout rb;
	private TextView time;
	/**
	 * True while a wheel is being dragged. Change events are ignored then, and the label is
	 * updated once scrolling finishes.
	 */
	private boolean timeScrolled = false;
	private String timestr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_wheel);
		getViews();
		setViews();
		setListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			save();
			break;
		// Both outer areas close the screen without saving.
		case R.id.ra:
			finish();
			break;
		case R.id.rb:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs each time the screen becomes visible, so the wheels are reset to the saved values.
	 */
	protected void onStart() {
		super.onStart();
		init();
	}

	//保存设置的时间
	private void save() {
		// Stores the text and the raw wheel indices; since both adapters start at 0, each index
		// equals the hour or minute value.
		getTime();
		mSession.setRemindTime(timestr);
		mSession.setHours(hours.getCurrentItem());
		mSession.setMins(mins.getCurrentItem());
		this.finish();
	}

	private void init() {
		String aa = mSession.getRemindTime();
		// With no saved time, both wheels animate to 0 and the label stays empty.
		if (aa == null) {
			hours.setCurrentItem(0, true);
			mins.setCurrentItem(0, true);
			aa = "";
		} else {
			hours.setCurrentItem(mSession.getHours());
			mins.setCurrentItem(mSession.getMins());
		}
		time.setText(aa);
	}

	private void getTime() {
		// Only minutes get a leading zero: hour 7 and minute 5 give "7:05", and hour 12 and minute
		// 30 give "12:30".
		if (mins.getCurrentItem() < 10) {
			timestr = hours.getCurrentItem() + ":0" + mins.getCurrentItem();
		} else {
			timestr = hours.getCurrentItem() + ":" + mins.getCurrentItem();
		}
	}

	@Override
	public void getViews() {
		hours = (WheelView) findViewById(R.id.hour);
		mins = (WheelView) findViewById(R.id.mins);
		mSure = (TextView) findViewById(R.id.sure);
		time = (TextView) findViewById(R.id.tv_time);
		ra = (RelativeLayout) findViewById(R.id.ra);
		rb = (RelativeLayout) findViewById(R.id.rb);

	}

	@Override
	public void setViews() {
		mins.setViewAdapter(new NumericWheelAdapter(this, 0, 59, "%02d"));
		mins.setCyclic(true);
		hours.setViewAdapter(new NumericWheelAdapter(this, 0, 23, "%02d"));
		hours.setCyclic(true);

	}
	
	//动作监听
	@Override
	public void setListeners() {
		mSure.setOnClickListener(this);
		ra.setOnClickListener(this);
		rb.setOnClickListener(this);

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!timeScrolled) {
					getTime();
					 if (mins.getCurrentItem() < 10) {
						 time.setText(timestr);
						} else {
							time.setText(timestr);
						}
				}
			}
		};
		hours.addChangingListener(listener);
		mins.addChangingListener(listener);
		OnWheelClickedListener click = new OnWheelClickedListener() {
			public void onItemClicked(WheelView wheel, int itemIndex) {
				// Tapping an item animates the wheel to it, which fires the change listener and
				// updates the label.
				wheel.setCurrentItem(itemIndex, true);
			}
		};
		hours.addClickingListener(click);
		mins.addClickingListener(click);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				getTime();
				if (mins.getCurrentItem() < 10) {
					time.setText(timestr);
				} else {
					time.setText(timestr);
				}
			}
		};
		hours.addScrollingListener(scrollListener);
		mins.addScrollingListener(scrollListener);
	}
}
