/*
 * Abstract base fragment that writes a debug log line for each lifecycle callback, tagged with the
 * name each subclass supplies. It fetches the shared Session when the fragment attaches to an
 * activity. It also offers an image-loader setup that subclasses call themselves.
 */
package com.welrolio.groupurchasing.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.PictureUtils;

public abstract class BaseFragment extends Fragment {
	protected PictureUtils bitmapUtils;
	protected BitmapDisplayConfig config;
	
	//缓存用户信息
	Session session;
	/**
	 * Refers to the same Session instance as session; both are null until onAttach runs.
	 */
	protected Session mSession;

	/**
	 * Nothing here calls this, so subclasses must call it while attached, since getActivity() is
	 * null otherwise. The config makes images that fail to load show the fallback drawable.
	 */
	protected void initBitmapUtils() {
		bitmapUtils = PictureUtils.getInstance(getActivity());
		config = new BitmapDisplayConfig();
		config.setLoadFailedDrawable(getActivity().getResources().getDrawable(R.drawable.housing_details_32));
	}

	/**
	 * Every lifecycle callback below calls this, starting with onAttach, so the result should not
	 * depend on state set up later.
	 */
	public abstract String getFragmentName();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtils.d(getFragmentName() + " onActivityCreated()");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LogUtils.d(getFragmentName() + " onAttach()");
		// Runs after super.onAttach, so getActivity() already returns the attached activity.
		mSession = session = Session.getInstance(getActivity());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.d(getFragmentName() + " onCreate()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.d(getFragmentName() + " onCreateView()");
		// The support Fragment returns null here by default, so subclasses with a UI must override
		// this and inflate their own layout.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.d(getFragmentName() + " onDestroy()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.d(getFragmentName() + " onDestroyView()");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtils.d(getFragmentName() + " onDetach()");
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.d(getFragmentName() + " onPause()");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.d(getFragmentName() + " onResume()");
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtils.d(getFragmentName() + " onStart()");
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.d(getFragmentName() + " onStop()");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LogUtils.d(getFragmentName() + " onViewCreated()");
	}
}
