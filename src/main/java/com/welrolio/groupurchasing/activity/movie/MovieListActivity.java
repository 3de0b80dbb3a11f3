/*
 * Shows films in a two-page pager: page 0 holds films now showing and page 1 holds films coming
 * soon. It sends both list requests together and stores each reply in filmListMap under its page
 * index. The adapter and indicator are built only once both replies are stored. Page changes swap
 * the styling of the two tab labels, and the progress bar's retry callbacks run the fetch again.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.widget.indicator.lineIndicator.UnderlinePageIndicator;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BaseFragmentActivity;
import com.welrolio.groupurchasing.adapter.MovieListFragmentAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MovieListActivity extends BaseFragmentActivity implements
		OnClickListener, ApiRequestListener, OnPageChangeListener,
		ProgressBarViewClickListener {
	private ProgressBarView progressbarView;
	private ImageView back_img;
	private TextView left, right;
	private UnderlinePageIndicator mIndicator;
	private ViewPager mPager;
	/**
	 * Page to open first, read from the intent and defaulting to "0"; it is later passed to
	 * Integer.parseInt, so it must be a numeric string such as "1" for the second page.
	 */
	private String type;
	private MovieListFragmentAdapter mMovieListFragmentAdapter;
	private ArrayList<TextView> views;
	/**
	 * Keyed only by 0 and 1, so its size reaches 2 exactly when both lists have been stored; a
	 * repeated reply overwrites its key instead of growing the map.
	 */
	HashMap<Integer, List<Film>> filmListMap = new HashMap<Integer, List<Film>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_list);
		type = getIntent().getStringExtra("type");

		if (TextUtils.isEmpty(type)) {
			type = "0";
		}
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setImageResource(R.drawable.icon_back);
		back_img.setVisibility(View.VISIBLE);
		back_img.setOnClickListener(this);
		progressbarView = (ProgressBarView) findViewById(R.id.progressbarView);
		progressbarView.setBarViewClickListener(this);
		left = (TextView) findViewById(R.id.left);
		right = (TextView) findViewById(R.id.right);
		// Left is added before right so the tab list lines up with pages 0 and 1.
		views = new ArrayList<TextView>();
		views.add(left);
		views.add(right);
		// Starts with the left tab styled as selected, matching page 0 until onPageSelected
		// restyles the tabs.
		left.setBackgroundResource(R.drawable.left_shape);
		left.setTextColor(Color.WHITE);
		right.setBackgroundResource(R.drawable.right_shape_normal);
		right.setTextColor(getResources().getColor(
				R.color.my_tab_title_selected));

		mIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		mPager = (ViewPager) findViewById(R.id.pager);

		mPager.setOnPageChangeListener(this);

		mIndicator.setFades(false);
		mIndicator.setSelectedColor(Color.WHITE);
		mIndicator.setSelectedTabColor(Color.WHITE);
		mIndicator.setTabDefaultColor(getResources().getColor(
				R.color.my_tab_title_selected));
		mIndicator.setTabViews(views);
		// Passes true so the loading state is shown while the first requests run.
		getDataFromServer(true);
	}

	/**
	 * With no network, nothing is requested and the no-network failure state is shown; its retry
	 * callback comes back here.
	 */
	private void getDataFromServer(boolean isNeedRotate) {
		if (AppUtils.isNetworkAvailable(this)) {
			if (isNeedRotate) {
				progressbarView
						.startLoading(getString(R.string.progressbar_loading));
			}
			// Both requests are sent without waiting on each other, so replies can arrive in
			// either order; fillFilmPoster handles that.
			getFilmsByType("0");
			getWillScreenFilms("1");
		} else {
			progressbarView.loadFailureNoNet(
					getString(R.string.progressbar_failure),
					getString(R.string.progressbar_repeatload));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordUtils.onPageStartAndResume(this, this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPageEndAndPause(this, this);
	}

	private void getFilmsByType(String moviesType) {
		Session session = Session.get(getApplicationContext());
		String cityId = session.getCity_id();
		HashMap<String, Object> paramas = new HashMap<String, Object>();
		paramas.put("cityId", cityId);
		paramas.put("type", moviesType);
		paramas.put("source", "200");
		AppApi.getHotScreenFilm(this, this, paramas);
	}

	private void getWillScreenFilms(String moviesType) {
		Session session = Session.get(getApplicationContext());
		String cityId = session.getCity_id();
		HashMap<String, Object> paramas = new HashMap<String, Object>();
		paramas.put("cityId", cityId);
		// The request type is always "1" here, whatever argument is passed.
		paramas.put("type", "1");
		paramas.put("source", "200");
		AppApi.getWillScreenFilm(this, this, paramas);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			onBackPressed();
			RecordUtils.onEvent(this, R.string.td_allFilms_back);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		switch (method) {
		case MOVIE_GET_HOT_SCREEN_FILM_JSON:
			List<Film> hotFilms = (List<Film>) obj;
			List<Film> films = new ArrayList<Film>();
			// Skip films with neither cinemas nor schedules
			for (Film film : hotFilms) {
				if ("0".equals(film.getShowCinemasCount())
						&& "0".equals(film.getShowSchedulesCount())) {
					continue;
				}
				films.add(film);
			}
			// The filtered list, not the raw reply, is what page 0 shows.
			filmListMap.put(0, films);
			fillFilmPoster();
			break;
		case MOVIE_GET_WILL_SCREEN_FILM_JSON:
			List<Film> willScreenFilms = (List<Film>) obj;
			filmListMap.put(1, willScreenFilms);
			fillFilmPoster();
			LogUtils.i(" willScreenFilms .......... " + willScreenFilms.size());
			break;
		default:
			break;
		}
	}

	private void fillFilmPoster() {
		LogUtils.i(" mFilmListGroup .......... " + filmListMap.size());
		// Wait until both lists have arrived
		if (filmListMap.size() == 2) {
			progressbarView.loadSuccess();
			mMovieListFragmentAdapter = new MovieListFragmentAdapter(
					getSupportFragmentManager(), filmListMap);
			mPager.setAdapter(mMovieListFragmentAdapter);
			// Opens the page chosen by type, so "1" starts on the coming-soon list.
			mIndicator.setViewPager(mPager, Integer.parseInt(type));
		}
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		progressbarView.loadFailure(getString(R.string.progressbar_failure),
				getString(R.string.progressbar_repeatload));
		LogUtils.i(" onError .......... ");
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		LogUtils.i(" onPageSelected .......... " + position);
		// Each case logs its event and gives the selected tab white text and the selected shape,
		// while the other tab gets the normal shape.
		switch (position) {
		case 0:
			RecordUtils.onEvent(this,R.string.td_allFilms_showing);
			left.setTextColor(Color.WHITE);
			right.setTextColor(getResources()
					.getColor(R.color.tab_item_selected));
			left.setBackgroundResource(R.drawable.left_shape);
			right.setBackgroundResource(R.drawable.right_shape_normal);
			break;
		case 1:
			RecordUtils.onEvent(this,R.string.td_allFilms_willshow);
			right.setTextColor(Color.WHITE);
			left.setTextColor(getResources()
					.getColor(R.color.tab_item_selected));
			left.setBackgroundResource(R.drawable.left_shape_normal);
			right.setBackgroundResource(R.drawable.right_shape);
			break;
		default:
			break;
		}
	}

	@Override
	public void loadDataEmpty() {
		// Both retry paths here restart the loading state before fetching again.
		getDataFromServer(true);
	}

	@Override
	public void loadFailureNoNet() {
		getDataFromServer(true);
	}

	@Override
	public void loadFailure() {
		// Fetches again without calling startLoading, so the loading state is not restarted.
		getDataFromServer(false);
	}
}
