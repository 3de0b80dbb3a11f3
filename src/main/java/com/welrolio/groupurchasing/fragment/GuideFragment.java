/*
 * Shows one page of a three-page guide, picked by the position passed to newInstance, and plays
 * that page's GIF once. Each onResume recolours the background held in GuideActivity. For the
 * middle page it uses the static lastpositon to tell which side the user came from. Pages 0 and 1
 * leave through the close button. Page 2 hides that button and makes the image clickable only
 * after the GIF's duration has passed. Both exits call sendActivity, which picks MainActivity or
 * SwitchCityActivity from the Session and then finishes the host activity.
 */
package com.welrolio.groupurchasing.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GuideActivity;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.activity.SwitchCityActivity;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.City;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@SuppressLint("ValidFragment")
public class GuideFragment extends Fragment {
	/**
	 * Bundle key for the page index, written by newInstance and read back in onCreate.
	 */
	private static final String ARG_POSITION = "position";
	private int position;
	private View view;
	private GifImageView img;
	private GifDrawable gifFromResource;
	private ImageView guide_close;
	/**
	 * Length of the last page's GIF, used as the delay before the image becomes clickable.
	 */
	private int duration;
	private Session mSession;
	/**
	 * Created on first use in setComplete.
	 */
	Handler handler;
	/**
	 * The page index goes into the arguments rather than a field, so the framework restores it
	 * when it recreates the fragment.
	 */
	public static Fragment newInstance(int position) {
		GuideFragment guideFragment = new GuideFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		guideFragment.setArguments(args);
		return guideFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSession =Session.get(this.getActivity());
		position = getArguments().getInt(ARG_POSITION);
	}

	/**
	 * Posted by setComplete; it adds the image click listener only when the last GIF has had time
	 * to finish, so the image is not an exit before then.
	 */
	private Runnable ptrRunnable = new Runnable() {
		@Override
		public void run() {
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sendActivity();
				}
			});
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Page 1 is purple when reached from page 0 and yellow when reached from page 2; any other
		// earlier value leaves the colour as it was.
		switch (position) {
		case 0:
			GuideActivity.bg.setBackgroundColor(getResources().getColor(R.color.guide_blue));
			break;
		case 1:
			if(GuideActivity.lastpositon==0){
				GuideActivity.bg.setBackgroundColor(getResources().getColor(R.color.guide_purple));
			}else if(GuideActivity.lastpositon==2){
				GuideActivity.bg.setBackgroundColor(getResources().getColor(R.color.guide_yellow));
			}
			break;
		case 2:
			GuideActivity.bg.setBackgroundColor(getResources().getColor(R.color.guide_blue));
			break;
		}
		// Saved after the switch, so the next page's onResume sees this page as the previous one.
		GuideActivity.lastpositon=position;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.guide_item, null);
		img = (GifImageView) view.findViewById(R.id.image);
		guide_close = (ImageView) view.findViewById(R.id.guide_close);
		guide_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendActivity();
			}
		});
		switch (position) {
		case 0:
			try {
				gifFromResource = new GifDrawable(getResources(), R.drawable.guide_first);
				guide_close.setVisibility(View.VISIBLE);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				gifFromResource = new GifDrawable(getResources(), R.drawable.guide_second);
				guide_close.setVisibility(View.VISIBLE);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				gifFromResource = new GifDrawable(getResources(), R.drawable.guide_third);
				// Read before setComplete because setComplete uses it as the delay.
				duration=gifFromResource.getDuration();
				guide_close.setVisibility(View.GONE);
				setComplete();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
		// Playing once leaves the last frame on screen instead of looping.
		gifFromResource.setLoopCount(1);
		img.setImageDrawable(gifFromResource);
		return view;
	}

	/**
	 * With a 3000 ms GIF, ptrRunnable runs 3 s after the view is built; the handler is reused on
	 * later calls.
	 */
	private void setComplete(){
		if(handler==null){
			handler=new Handler();
		}
		handler.postDelayed(ptrRunnable, duration);
	}
	/**
	 * 去首页
	 */
	public void sendActivity() {
		City city = mSession.getSelectCity();
		//是否存在默认城市
		if(city != null){
			String cityId = city.getCity_id();
			String cityName = city.getName();
			// Both id and name must be non-empty; a city with an empty name falls through to the
			// location check.
			if(!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)){
				startActivity(new Intent(getActivity(), MainActivity.class));
			} else{
				handleByLocationStatus();
			}
		} else{//没有已经定位的城市，根据定位成功状态处理跳转
			handleByLocationStatus();
		}
		// Runs after every branch, so Back does not return to the guide.
		getActivity().finish();
	}

	public void handleByLocationStatus() {
		// 是否定位成功
		boolean isSuccess = mSession.isLocationSuccess();
		// A successful location goes to the home screen; otherwise the user is sent to choose a
		// city.
		if(isSuccess){
			startActivity(new Intent(getActivity(),
					MainActivity.class));
		} else{
			startActivity(new Intent(getActivity(), SwitchCityActivity.class));
		}
	}
}
