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

/**
 * Base for the app's fragments. Every lifecycle callback logs the subclass's getFragmentName(), so
 * a subclass that returns null logs entries such as "null onStart()".
 */
public abstract class BaseFragment extends Fragment {
	protected PictureUtils bitmapUtils;
	protected BitmapDisplayConfig config;
	
	//缓存用户信息
	Session session;
	protected Session mSession;

	/**
	 * This reads getActivity(), so it works only once the fragment is attached. BaseListFragment
	 * calls it from onCreate.
	 */
	protected void initBitmapUtils() {
		bitmapUtils = PictureUtils.getInstance(getActivity());
		config = new BitmapDisplayConfig();
		config.b(getActivity().getResources().getDrawable(R.drawable.housing_details_32));
	}

	public abstract String getFragmentName();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtils.c(getFragmentName() + " onActivityCreated()");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LogUtils.c(getFragmentName() + " onAttach()");
		// The session is cached at attach time, so it is set before onCreate and before any view
		// callback that subclasses run.
		mSession = session = Session.getInstance(getActivity());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.c(getFragmentName() + " onCreate()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.c(getFragmentName() + " onCreateView()");
		// This returns the superclass view. Subclasses that show UI override it.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.c(getFragmentName() + " onDestroy()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.c(getFragmentName() + " onDestroyView()");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtils.c(getFragmentName() + " onDetach()");
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.c(getFragmentName() + " onPause()");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.c(getFragmentName() + " onResume()");
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtils.c(getFragmentName() + " onStart()");
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.c(getFragmentName() + " onStop()");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LogUtils.c(getFragmentName() + " onViewCreated()");
	}
}
