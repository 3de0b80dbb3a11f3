/*
 * Shows one tab of movies in a pull-to-refresh list: now-showing for position 0 and coming-soon
 * otherwise. newInstance hands in a map of film lists keyed by position, and onCreateView fills
 * the adapter from that map. If the fragment is recreated and the map is gone, it fetches the
 * films from the server instead. Pull-to-refresh and the ProgressBarView retry callbacks all go
 * through getDataFromServer, which calls AppApi with this fragment as listener. onSuccess filters
 * and shows the films, while onError only resets the views; taps open the cinema list or the movie
 * detail screen depending on the adapter type, release date and schedule count.
 */
package com.welrolio.groupurchasing.fragment.movie;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.utils.AppUtils;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.PermissionActivity;
import com.welrolio.groupurchasing.activity.movie.CinemaListActivity;
import com.welrolio.groupurchasing.activity.movie.MovieDetailActivity2;
import com.welrolio.groupurchasing.adapter.MovieListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.fragment.BaseFragment;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Utils;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 电影列表
 */
public final class MovieListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, ApiRequestListener, ProgressBarView.ProgressBarViewClickListener {

	/**
	 * Values put in the launched intent under MOVIE_TYPE: WILL_SCREEN when mPosition is 1,
	 * HOT_MOVIE otherwise.
	 */
	public static final Integer WILL_SCREEN = 0x01;
	public static final Integer HOT_MOVIE = 0x02;
	public static final String MOVIE_TYPE = "movieType";
	/**
	 * Bundle key under which mContent is saved in onSaveInstanceState and read back in onCreate.
	 */
	private static final String KEY_CONTENT = "TestFragment:Content";
	/**
	 * Argument key for the tab position; onCreate reads it back, so the position survives
	 * recreation while mFilmListMap does not.
	 */
	private static final String KEY_POSITION = "MovieListFragment:Position";
    private CheckPermission checkPermission;

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance; it parses release
     * dates such as "2030-05-01" to local midnight of that day.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
    
	/** 传进来的影片列表数据 */
	private HashMap<Integer, List<Film>> mFilmListMap;
	/**下拉刷新的ListView*/
	private PullToRefreshListView movieLv;
	/**列表适配器*/
	private MovieListAdapter mMovieListAdapter;
	/**进度条效果*/
	private ProgressBarView progressBarView;
	private Intent intent;
	
	/**ListView Fragment 显示内容*/
	private String mContent = "???";
	/**
	 * 当 position = 0 显示 正在热映的电影
	 * 当 position = 1 显示 影讯电影   即将上映的电影
	 */
	private int mPosition = 0;

	/**
	 * The map is kept only in a field of this instance. The position is also put in the
	 * arguments Bundle.
	 */
	public static MovieListFragment newInstance(HashMap<Integer, List<Film>> filmListMap, int position) {
		MovieListFragment f = new MovieListFragment();
		f.mFilmListMap = filmListMap;
		f.mPosition = position;
		Bundle args = new Bundle();
		args.putInt(KEY_POSITION, position);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// The stored argument wins over the field; the field value only serves as the default
			// when the key is absent.
			mPosition = getArguments().getInt(KEY_POSITION, mPosition);
		}
		// Called here, before onCreateView builds the adapter with bitmapUtils and config.
		initBitmapUtils();
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
        checkPermission = CheckPermission.getInstance(getActivity());
        // When permissionSet returns true for the storage permission, PermissionActivity is
        // started for result from the host activity with request code 1.
        if(checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGE)){
            startPermissionActivity();
        }
	}

    private void startPermissionActivity() {
        PermissionActivity.startActivityForResult(getActivity(), 1, ConstantValues.PERMISSION_STORAGE);
    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_movie_list, container, false);
		movieLv = (PullToRefreshListView) view.findViewById(R.id.lv_movie_list);
		progressBarView = (ProgressBarView) view.findViewById(R.id.progressBarView);
		progressBarView.setBarViewClickListener(this);
		mMovieListAdapter = new MovieListAdapter(getActivity(), bitmapUtils, config);
		// Adds a 5 dp divider-drawable header above the rows; header rows count in the positions
		// that onItemClick receives.
		movieLv.getRefreshableView().addHeaderView(createGrayHeaderView());
		movieLv.getRefreshableView().setOnItemClickListener(this);
		movieLv.setAdapter(mMovieListAdapter);
		movieLv.setOnRefreshListener(this);
		// The type string set here is what onItemClick compares later to choose the target screen.
		if(mPosition == 0) {
			mMovieListAdapter.setType("正在热映");
		} else {
			mMovieListAdapter.setType("即将上映");
		}
		// Any non-empty map fills the adapter with the list stored under this tab's position key.
		if (mFilmListMap != null && mFilmListMap.size() > 0) {
			mMovieListAdapter.setData(mFilmListMap.get(mPosition));
			movieLv.onLoadComplete(false, true);
		}
		// Chooses between the list and an empty message; e.g. with a two-entry map, mPosition 1
		// and an empty list, the list is hidden and the coming-soon empty text is shown.
		if (mFilmListMap != null && mFilmListMap.size() > mPosition) {
			List<Film> list = mFilmListMap.get(mPosition);
			if (list.size() == 0) {
				movieLv.setVisibility(View.GONE);
				if (mPosition == 0) {
					progressBarView.loadEmpty("正在热映的影片为空……", false);
				} else if (mPosition == 1) {
					progressBarView.loadEmpty("即将上映的影片为空……", false);
				}
			} else {
				movieLv.setVisibility(View.VISIBLE);
				progressBarView.loadSuccess();
			}
		}
		// After recreation the map field is null because it is not saved in the Bundle, so the
		// data is fetched again with the loading view shown.
		if (savedInstanceState != null && mFilmListMap == null) {
			getDataFromServer(true);
		}
		return view;
	}

	/**
	 * A TextView used only as a gray spacer whose height is 5 dp converted through Utils.dp2px.
	 */
	private View createGrayHeaderView() {
		TextView view = new TextView(getActivity());
		view.setBackgroundResource(android.R.drawable.divider_horizontal_bright);
		view.setHeight(Utils.dp2px(getActivity(), 5));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
        // Reports page enter to RecordUtils, paired with the leave call in onPause.
        RecordUtils.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
        RecordUtils.onPause(getActivity());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	@Override
	public String getFragmentName() {
		return this.getClass().getName();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click at list position 1 returns before any event is recorded or intent built.
        if (position == 1) {
            return;
        }
		RecordUtils.onEvent(getActivity(), R.string.td_allFilms_film);
		// The item is read through the parent's adapter, so the raw position, header rows
		// included, is used without adjustment.
		Film film = (Film) parent.getAdapter().getItem(position);
		// The now-showing tab goes to the cinema list. A coming-soon film goes there too when its
		// release date is in the future and its schedule count is above zero, e.g. release
		// "2099-01-01" with count "3". Otherwise the detail screen gets the media URL.
		// Integer.parseInt runs only when the date check passes and throws NumberFormatException
		// if the count is not a decimal number.
		if(mMovieListAdapter != null && mMovieListAdapter.getType().equals("正在热映")){
			intent = new Intent(getActivity(), CinemaListActivity.class);
		}else if(isAfterNow(film.getReleaseDate()) && Integer.parseInt(film.getShowSchedulesCount()) > 0){
			intent = new Intent(getActivity(), CinemaListActivity.class);
		}else{
			intent = new Intent(getActivity(), MovieDetailActivity2.class);
			intent.putExtra("mediaUrl", film.getMedia());
			intent.putExtra("moveType", "1");
		}
		// Both target screens receive the film id and the MOVIE_TYPE value chosen below.
		intent.putExtra("filmId", film.getFilmId());
		//1即将上映
		if(mPosition == 1) {
			intent.putExtra(MOVIE_TYPE, WILL_SCREEN);
		} else {
			intent.putExtra(MOVIE_TYPE, HOT_MOVIE);
		}
		startActivity(intent);
	}

    /**
     * Returns false when the text does not parse, so an unreadable date never counts as future.
     */
    public static boolean isAfterNow(String sdate) {
        Date time = toDate(sdate);
        if(time == null)
        {
            return false;
        }
        Date now = new Date();
        return time.after(now);
    }

    /**
     * Returns null instead of throwing when parsing fails; parse reads a leading prefix, so
     * "2030-05-01 10:00" also parses to that day.
     */
    public static Date toDate(String sdate) {
        Date date = null;
        try
        {
            date = dateFormater.get().parse(sdate);
        } catch (ParseException e) {
        }
        return date;
    }
	
	/**
	 * Builds the request from the Session's city id and the given type, then AppApi reports back
	 * through this fragment's onSuccess or onError.
	 */
	private void getFilmsByType(String moviesType) {
		Session session = Session.get(getActivity());
		String cityId = session.getCity_id();
		HashMap<String, Object> paramas = new HashMap<String, Object>();
		paramas.put("cityId", cityId);
		paramas.put("type", moviesType);
		paramas.put("source", "200");
		AppApi.getHotScreenFilm(getActivity(), this, paramas);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		RecordUtils.onEvent(getActivity(), R.string.td_allFilms_pullrefresh);
		getDataFromServer(false);
	}

	/**
	 * Shared entry for the reload after recreation, pull-to-refresh and the retries; the type sent
	 * is the position as text, "0" or "1". Without a network it shows the no-network view, whose
	 * retry returns through loadFailureNoNet.
	 */
	private void getDataFromServer(boolean showloading) {
	    if (AppUtils.isNetworkAvailable(getActivity())) {
            if (showloading) {
                progressBarView.startLoading(getResources().getString(R.string.progressbar_loading));
            }
            getFilmsByType(mPosition + "");
        } else {
            progressBarView.loadFailureNoNet(getResources().getString(R.string.progressbar_networkerror),
                    getResources().getString(R.string.progressbar_repeatload));
        }
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		// The refresh header closes after 500 ms, while the progress view is hidden right away.
		dismissAnimation();
		progressBarView.loadSuccess();
		switch (method) {
		case MOVIE_GET_HOT_SCREEN_FILM_JSON:
			// Unchecked cast; the action value tells that obj is the film list.
			List<Film> hotFilms = (List<Film>) obj;
			List<Film> films = new ArrayList<Film>();
			// 正在热映中没有场次和影院的电影不添加
			for (Film film : hotFilms) {
				// Only the now-showing tab filters: a film is dropped when both its cinema and
				// schedule counts are "0", so cinemas "0" with schedules "2" stays.
				if (mPosition == 0) {
					if (("0").equals(film.getShowCinemasCount()) && ("0").equals(film.getShowSchedulesCount())) {
						continue;
					}
					films.add(film);
				} else {
					films.add(film);
				}
			}
			// Replaces the adapter data with the filtered list, even when that list is empty.
			mMovieListAdapter.setData(films);
			movieLv.onLoadComplete(false, true);
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		// Resets the refresh header and progress view as success does, but leaves the adapter data
		// unchanged.
		dismissAnimation();
		progressBarView.loadSuccess();
		movieLv.onLoadComplete(true, false);
	}
	
	private void dismissAnimation() {
		// Delays onRefreshComplete by 500 ms through the list view's postDelayed.
		movieLv.postDelayed(new Runnable() {
			@Override
			public void run() {
				movieLv.onRefreshComplete();
			}
		}, 500);
	}

	/**
	 * Retry callbacks from ProgressBarView: the no-network one shows the loading view again, while
	 * the other two reload without it.
	 */
	@Override
	public void loadDataEmpty() {
		getDataFromServer(false);
	}

	@Override
	public void loadFailureNoNet() {
		getDataFromServer(true);
	}

	@Override
	public void loadFailure() {
		getDataFromServer(false);
	}
}
