/*
 * Lists the cinemas showing one film in the chosen city, under a header with the film's details
 * and price range. The list can be filtered by district or subway station, by brand, and by
 * seat-selection or group-buy support. Every list request reads one shared map, paramas, which the
 * filter popups, pull-to-refresh and paging edit before calling getCinemasByFilm; replies come
 * back through onSuccess or onError, switched on their Action. Pages of 20 accumulate in
 * mRecommendcinemaList, and offset always matches the "offset" entry. A floating copy of the
 * filter bar appears after scrolling, and initLayoutByView rebinds the filter fields to whichever
 * copy is showing.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.Blur;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.PopwindowWidget;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BaseActivity;
import com.welrolio.groupurchasing.adapter.CinemaListAdapter;
import com.welrolio.groupurchasing.adapter.DistrictPopupAdapter.DistrictType;
import com.welrolio.groupurchasing.adapter.DistrictSubPopupAdapter;
import com.welrolio.groupurchasing.adapter.LeftDistrictAdapter;
import com.welrolio.groupurchasing.adapter.LeftSubwayAdapter;
import com.welrolio.groupurchasing.adapter.RightDistrictAdaptet;
import com.welrolio.groupurchasing.adapter.RightSubayAdaptet;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.movies.MovieParamUtil;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.entity.movie.FilmDetail;
import com.welrolio.groupurchasing.entity.movie.MovieProperty;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.WelrolioAnimationUtils;
import com.welrolio.groupurchasing.utils.LocationUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;
import com.welrolio.groupurchasing.views.StarBar;
import com.welrolio.groupurchasing.vo.Brand;
import com.welrolio.groupurchasing.vo.MovieArea;
import com.welrolio.groupurchasing.vo.MovieDistrict;
import com.welrolio.groupurchasing.vo.MovieLine;
import com.welrolio.groupurchasing.vo.MovieStation;
import com.welrolio.groupurchasing.vo.SelectorList;
import com.welrolio.groupurchasing.vo.updatedata.PagingCinemaList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for pull-to-refresh, API replies, list item taps, view clicks, the
 * progress view's retry and empty actions, and list scrolling, so each callback below dispatches
 * on a view id or an Action.
 */
public class CinemaListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        ApiRequestListener, OnItemClickListener, OnClickListener, ProgressBarViewClickListener, OnScrollListener {

    /**
     * Active tab of the district popup. The left and right item listeners read it to decide
     * whether tapped rows are MovieDistrict/MovieArea or MovieLine/MovieStation objects, so it
     * must be set before a popup list is filled.
     */
    DataType mCurFilterType = DataType.DISTRICT;
    private HashMap<String, Integer> areaCountMap, subwayCountMap, stationCountMap, nameCountMap,
            districtCountMap, brandCountMap;
    ArrayList<String> subwayPopList, stationPopList, brandPopList;

    /** 全城/商区/市辖/莲花池区 */
    private TextView cinema_filter_left;
    /** 品牌影院 */
    private TextView cinema_filter_mid;
    /** 筛选 */
    private TextView cinema_filter_right;
    /**
     * Intent extra. The value "1" starts the middle filter on "选座影院" and makes the buy-type popup
     * highlight its seat-selection row each time it opens.
     */
    private String isChoose;
    private View cinema_float_layout;
    /**
     * Row index of the next page request, always changed together with the "offset" entry in
     * paramas. Every filter change and pull-to-refresh reset it to 0, which makes onSuccess
     * replace the accumulated list rather than append to it.
     */
    private int offset = 0;
    /**
     * Labels kept in fields so initLayoutByView can restore the middle and right filter texts when
     * it rebinds to the other copy of the filter bar.
     */
    private String cinemaFilterName = "品牌影院";
    private String cinemaFilterRightName = "筛选";
    /**
     * 控件定位 PopWIn
     */
    View popViewLayout;
    ArrayList<String> areaPopList;
    private ListView leftPopListView, rightPopListView;
    private PopupWindow filterPopwindow;
    private LinearLayout layout_checked;
    /**
     * 区域popwin关闭按钮
     */
    private View popWinBottomDismissView;
    int popWinWidth, popWinHeight;
    ArrayList<String> districtPopList;

    /**
     * 定位头布局中的刷新
     */
    private LinearLayout refreshLinearLayout;
    private ImageView refreshImageView;
    /**
     * 定位电影院头信息
     */
    private View view_divider_header, headerView, locationView;
    private TextView addressTv;
    private RelativeLayout rl_cinema_filter_left, rl_cinema_filter_mid;

    /**
     * Selectors for setFilterTextColor: 0 is the left area filter, 1 the middle cinema-type
     * filter, 2 the right filter.
     */
    private final int DISTRICT = 0, CINEMA_TYPE = 1, ORDER = 2;
    private RelativeLayout rl_cinema_filter_right;
    private int showSortPosition = 0;
    SortCategoryAdapter categoryAdapter;

    // 地址筛选条件
    List<String> areaCategory = new ArrayList<>();
    ArrayList<Map<String, String>> data = new ArrayList<>();
    ArrayList<String> sortData = new ArrayList<>();
    private ImageView back_img, movieBackground;
    private TextView title_tv, select_address_iv;

    /**
     * First entry of the last recent-cinema reply. When set, it is put at the top of page one, and
     * it is removed again when the location reply shows the chosen city is not the located city.
     */
    private Cinema recentCinema;
    private PopupWindow sortPopup, buyTypefilterPopwindow;
    private PopwindowWidget buyTypePopup;
    private ArrayList<String> datas;
    private ListView sortPopLv, buyTypeleftPopListView, buyTypeRightListView;
    private BuyTypeAdapter buyTypeAdapter;
    /**
     * 和头布局样式一致
     */
    private View buyTypePopView, buyTypePopWinBottomDismissView;
    private CheckedTextView filterPopWinDistrictCtv, filterPopWinSubwayCtv;
    private DistrictSubPopupAdapter districtSubAdapter;
    private String currentAddress;
    private ArrayList<Map<String, String>> dataLeftDistrict;

    /**
     * Brand row tap in the buy-type popup. Each row map was built in initBuyTypeRightListView with
     * the keys "area" (brand name), "count" and "id". The id goes into "brandType", paging
     * restarts at 0 and the list reloads with the loading view; "cinemaType" keeps its current
     * value in paramas.
     */
    AdapterView.OnItemClickListener mBuyTypeRightItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            buyTypePopup.dismiss();
            @SuppressWarnings("unchecked")
            HashMap<String, String> itemAtPosition = (HashMap<String, String>) parent.getItemAtPosition(position);
            String area = itemAtPosition.get("area");
            cinemaFilterName = area;
            paramas.put("brandType", itemAtPosition.get("id"));
            offset = 0;
            paramas.put("offset", "0");
            getCinemasByFilm(true);
            cinema_filter_mid.setText(area);
        }
    };
    private TextView move_name_tv;
    private RelativeLayout next_details;
    private LinearLayout priceAndNumLL;
    private TextView tv_screen_cinema_count;
    private TextView tv_lowest_ticket_price;
    private TextView tv_highest_ticket_price;
    private TextView tv_duration;
    private TextView tv_filmType;
    private TextView tv_county;
    private TextView tv_releaseDate;
    private TextView tv_actor;
    private TextView tv_director;
    private StarBar film_ratingBar;
    private TextView fileScoreTextView;
    private LinearLayout priceView;
    private ImageView posterThum;
    private String filmId;
    /**
     * Request parameters shared by every cinema-list call, the selector request in onCreate and
     * setLocationCityName. initParams replaces the whole map, so every filter choice held in it is
     * lost when initParams runs.
     */
    private HashMap<String, Object> paramas;
    /**
     * Index of the last tapped row in the district popup's left list. The right-list listener uses
     * it to look up the parent district or subway line id, so a left tap must come before a right
     * tap.
     */
    private int parentType;
    private TextView movie_type_tv;
    private TextView text_move_middle;
    private Activity mActivity;
    private FilmDetail filmDetail;

    /**
     * Filled by filterCinemaByType2 from buyType codes; cleared at the start of each call.
     */
    private List<Cinema> allTypeCinemas = new ArrayList<Cinema>();
    private List<Cinema> canGroupBuyCinemas = new ArrayList<Cinema>();
    private List<Cinema> canChooseSeatCinemas = new ArrayList<Cinema>();
    private ArrayList<Brand> brand;
    private String mediaUrl;
    private ArrayList<MovieLine> line;
    /**
     * Intent extra naming the calling screen. When it equals CinemaDetailActivity's simple name,
     * the price reply hides the count of cinemas.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinema_list);
        initView();
        handleIntent();
        initBitmapUtils();
        initParams();
        getCinemasByFilm(true);
        getFilmDetail();
        getScreenCinemaNumAndPrice();
        setLocationCityName();
        AppApi.getSelectorMovie(this, this, paramas);
    }

    /**
     * Asks for the user's most recently visited cinema, and only when a user id is known.
     * Coordinates follow the same rule as configLatLong: located coordinates when the chosen city
     * is the located city and the location is not "0.0","0.0", otherwise the chosen city's
     * coordinates. The reply sets recentCinema in onSuccess.
     */
    private void getRecentlyCinemas(String uid2) {
        if (!TextUtils.isEmpty(uid2)) {
            HashMap<String, Object> getRecentCinemaParamas = new HashMap<>();
            getRecentCinemaParamas.put("cityId", mSession.getCity_id());
            getRecentCinemaParamas.put("uid", uid2);
            getRecentCinemaParamas.put("source", "200");
            if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
                if (mSession.getLocation_city_lat().equals("0.0") && mSession.getLocation_city_lng().equals("0.0")) {
                    getRecentCinemaParamas.put("nlat", mSession.getCity_lat());
                    getRecentCinemaParamas.put("nlng", mSession.getCity_lng());
                } else {
                    getRecentCinemaParamas.put("nlat", mSession.getLocation_city_lat());
                    getRecentCinemaParamas.put("nlng", mSession.getLocation_city_lng());
                }
            } else {
                getRecentCinemaParamas.put("nlat", mSession.getCity_lat());
                getRecentCinemaParamas.put("nlng", mSession.getCity_lng());
            }
            AppApi.getRecentlyCinema(this, this, getRecentCinemaParamas);
        }
    }

    /**
     * Requests the lowest and highest ticket price and the cinema count for this film in the
     * chosen city. It uses its own local map, not the shared paramas, so list filters do not
     * affect it. The reply fills the header price row.
     */
    private void getScreenCinemaNumAndPrice() {
        String cityId = mSession.getCity_id();
        HashMap<String, Object> paramas = new HashMap<>();
        paramas.put("cinemaId", cinemaId);
        paramas.put("filmId", filmId);
        paramas.put("cityId", cityId);
        paramas.put("source", "200");
        AppApi.getMovieFilmNumAndPrice(this, this, paramas);
    }

    /**
     * Requests the film's details for the header. A FilmDetail reply goes to fillFileDetailData
     * and also supplies mediaUrl for the movie-detail screen.
     */
    private void getFilmDetail() {
        HashMap<String, Object> paramas = new HashMap<>();
        paramas.put("filmId", filmId);
        paramas.put("source", "200");
        AppApi.getFilmDetail(this, this, paramas);
    }

    /**
     * Rebuilds paramas from scratch with every filter cleared: empty district, zone, line,
     * station, brand and cinema type, subway "0", offset "0" and pagesize "20". The "uid" key is
     * present only when the session has a user id. The date sent is the current day, formatted by
     * MovieParamUtil.
     */
    private void initParams() {
        final String date = MovieParamUtil.formatDate(System.currentTimeMillis());
        paramas = new HashMap<String, Object>();
        uid = mSession.getUid();
        final String city_id = mSession.getCity_id();
        LogUtils.i(" filmId ........=-=.. " + filmId);
        if (!TextUtils.isEmpty(uid)) {// 历史记录的影院 只有用户id的时候才能显示
                                      // 否则就是0
            paramas.put("uid", uid);
        }
        paramas.put("district_id", "");
        paramas.put("zone_id", "");
        paramas.put("subway", "0");
        paramas.put("line", "");
        paramas.put("station", "");
        paramas.put("brandType", "");
        paramas.put("cinemaType", "");
        paramas.put("filmId", filmId);
        paramas.put("cityId", city_id);
        paramas.put("source", "200");
        paramas.put("offset", "0");
        // This 20 must match the step of 20 that the last-item listener in initView adds to offset
        // for each page.
        paramas.put("pagesize", "20");
        configLatLong();

        paramas.put("date", date);
        LogUtils.i("CinemaListActivity      paramas = " + paramas);
    }

    /**
     * Chooses the strings sent as "nlat" and "nlng". Example: if the chosen city is the located
     * city and the location is "31.2","121.5", those values are sent. If the location is
     * "0.0","0.0", or the chosen city differs, the chosen city's stored coordinates are sent. The
     * values stay strings; setLocationCityName parses them later.
     */
    private void configLatLong() {
        mSession.getLocation_city_lat();
        mSession.getLocation_city_lng();
        String la;
        String ln;
        if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {

            if (mSession.getLocation_city_lat().equals("0.0") && mSession.getLocation_city_lng().equals("0.0")) {
                la = mSession.getCity_lat();
                ln = mSession.getCity_lng();
            } else {
                la = mSession.getLocation_city_lat();
                ln = mSession.getLocation_city_lng();
            }

        } else {
            la = mSession.getCity_lat();
            ln = mSession.getCity_lng();
        }
        paramas.put("nlat", la);
        paramas.put("nlng", ln);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page record that onPause ends; the two calls must stay paired.
        RecordUtils.onPageStartAndResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    /**
     * Reads the launch extras. cinema_filter_mid already exists because initView ran first. When
     * isChoose is "1", both the label and cinemaFilterName switch to "选座影院", so a later rebind of
     * the filter bar keeps that text.
     */
    private void handleIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            filmId = extras.getString("filmId");
            from = (String) (extras.get("from"));
            isChoose = (extras.getString("isChoose"));
            cinemaId = (String) (extras.get("cinemaId"));
            if (!TextUtils.isEmpty(isChoose) && isChoose.equals("1")) {
                cinema_filter_mid.setText("选座影院");
                cinemaFilterName = "选座影院";
            }
        }
        LogUtils.i(" filmId ........=-=.. " + filmId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Main list request. With a network it also refetches the recent cinema (only for a non-empty
     * uid) and can show the loading view. Without a network it shows the no-network view, whose
     * retry returns here through loadFailureNoNet. Callers set paramas and offset before calling.
     */
    private void getCinemasByFilm(boolean isShowProgressBar) {
        if (AppUtils.isNetworkAvailable(CinemaListActivity.this)) {
            getRecentlyCinemas(uid);
            if (isShowProgressBar) {
                progressBarView.startLoading(getString(R.string.progressbar_loading));
            }
            AppApi.getCinemasByFilm(this, this, paramas);
        } else {
            progressBarView.loadFailureNoNet(getString(R.string.progressbar_networkerror),
                    getString(R.string.progressbar_repeatload));
        }
    }

    /**
     * Builds the film header: poster, blurred backdrop, rating, credits, price row and cinema
     * count. Both the header area (R.id.movie) and the next arrow open the movie-detail screen in
     * onClick.
     */
    @SuppressLint("InflateParams")
    private View initHeaderView() {
        headerView = View.inflate(CinemaListActivity.this, R.layout.layout_movie_details_head, null);
        headerView.setTag("headerView");
        headerView.findViewById(R.id.iv_next_movie).setOnClickListener(CinemaListActivity.this);
        headerView.findViewById(R.id.movie).setOnClickListener(CinemaListActivity.this);
        next_details = (RelativeLayout) headerView.findViewById(R.id.next_details);
        posterThum = (ImageView) headerView.findViewById(R.id.iv_poster_thum);
        movieBackground = (ImageView) headerView.findViewById(R.id.iv_layout_bg);
        film_ratingBar = (StarBar) headerView.findViewById(R.id.film_ratingBar);
        fileScoreTextView = (TextView) headerView.findViewById(R.id.fileScoreTextView);
        tv_director = (TextView) headerView.findViewById(R.id.tv_director);
        tv_actor = (TextView) headerView.findViewById(R.id.tv_actor);
        tv_filmType = (TextView) headerView.findViewById(R.id.tv_filmType);
        tv_county = (TextView) headerView.findViewById(R.id.tv_county);
        tv_duration = (TextView) headerView.findViewById(R.id.tv_duration);
        tv_releaseDate = (TextView) headerView.findViewById(R.id.tv_releaseDate);
        priceView = (LinearLayout) headerView.findViewById(R.id.ll_right);
        tv_lowest_ticket_price = (TextView) headerView.findViewById(R.id.tv_lowest_ticket_price);
        tv_highest_ticket_price = (TextView) headerView.findViewById(R.id.tv_highest_ticket_price);
        priceAndNumLL = (LinearLayout) headerView.findViewById(R.id.priceAndNumLL);
        tv_screen_cinema_count = (TextView) headerView.findViewById(R.id.tv_screen_cinema_count);
        
        
        move_name_tv = (TextView) headerView.findViewById(R.id.move_name_tv);
        movie_type_tv = (TextView) headerView.findViewById(R.id.movie_type_tv);
        text_move_middle = (TextView) headerView.findViewById(R.id.text_move_middle);
        return headerView;
    }

    /**
     * Page-loading variant used by the last-item listener. It has no network check, no loading
     * view and no recent-cinema request, so appended pages leave the current list on screen while
     * they load.
     */
    private void getCinemasByFilm() {
        AppApi.getCinemasByFilm(this, this, paramas);
    }

    /**
     * Latest list reply. Its count limits paging, and its items decide whether the middle filter
     * can open.
     */
    private PagingCinemaList filmCinema;
    private PullToRefreshListView mPullToRefreshView;
    private ProgressBarView progressBarView;
    /**
     * Shows the cinema rows: setData replaces them, addData appends, and Delete and deleteRecently
     * remove rows.
     */
    private CinemaListAdapter recommendCinemaListAdapter;
    private ArrayList<MovieDistrict> movieDistrict;
    private RightDistrictAdaptet rightDistrictAdaptet;
    private RightSubayAdaptet rightSubayAdaptet;
    /**
     * Left filter label; initLayoutByView writes it back on each rebind.
     */
    private String curDistrict = "全城";
    private String cinemaId;

    /**
     * Adds the film header and then the inline filter bar as list headers before the adapter is
     * set. It then binds the filter views found inside the list through initLayoutByView. The
     * floating bar, cinema_float_layout, is a separate set of views in the activity layout.
     */
    private void initView() {
        mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.ptr_sv_cinema_list);

        mPullToRefreshView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Paging follows the "pagesize" of 20 set in initParams. The field offset and
                // paramas "offset" must move together. For example, the third page sends offset
                // "40". No further request goes out once the next offset reaches the server count.
                if (filmCinema != null && offset + 20 < filmCinema.getCount()) {
                    offset += 20;
                    paramas.put("offset", offset + "");
                    getCinemasByFilm();
                }
            }
        });
        progressBarView = (ProgressBarView) findViewById(R.id.progressBarView);
        progressBarView.setBarViewClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setImageResource(R.drawable.icon_back);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("影片购票");
        back_img.setVisibility(View.VISIBLE);
        back_img.setOnClickListener(CinemaListActivity.this);

        cinema_float_layout = findViewById(R.id.cinema_float_layout);

        mPullToRefreshView.getRefreshableView().addHeaderView(initHeaderView());
        mPullToRefreshView.getRefreshableView().addHeaderView(initfolatView());
        initLayoutByView(mPullToRefreshView.getRefreshableView());

        recommendCinemaListAdapter = new CinemaListAdapter(this);

        mPullToRefreshView.setAdapter(recommendCinemaListAdapter);
        districtSubAdapter = new DistrictSubPopupAdapter(this);

        mPullToRefreshView.setOnScrollListener(this);
        mPullToRefreshView.setOnItemClickListener(this);
        mPullToRefreshView.setOnRefreshListener(this); // 下拉刷新
    }

    /**
     * mRecommendcinemaList accumulates every loaded page. After each list reply, mCurCinemas
     * refers to that same list object, so sorting one sorts the other.
     */
    private List<Cinema> mRecommendcinemaList = new ArrayList<Cinema>();
    private List<Cinema> mCurCinemas = new ArrayList<Cinema>();

    /**
     * Binds the filter-bar fields and click listeners to the views under the given root, which is
     * either the list holding the inline bar or the floating bar. It then restores the three
     * labels from curDistrict, cinemaFilterName and cinemaFilterRightName. onScrollStateChanged
     * calls it again when scrolling stops, so the fields always point at the copy in view.
     */
    private void initLayoutByView(View view) {
        view_divider_header = (View) view.findViewById(R.id.view_divider_header);

        rl_cinema_filter_left = (RelativeLayout) view.findViewById(R.id.rl_cinema_filter_left);
        rl_cinema_filter_mid = (RelativeLayout) view.findViewById(R.id.rl_cinema_filter_mid);
        rl_cinema_filter_right = (RelativeLayout) view.findViewById(R.id.rl_cinema_filter_right);

        cinema_filter_left = (TextView) view.findViewById(R.id.cinema_filter_left);
        cinema_filter_mid = (TextView) view.findViewById(R.id.cinema_filter_mid);

        cinema_filter_right = (TextView) view.findViewById(R.id.cinema_filter_right);
        locationView = (View) view.findViewById(R.id.addressRelativeLayout);
        // Looked up in the activity, not under the given root, so this field is the same view for
        // both copies of the bar.
        select_address_iv = (TextView) findViewById(R.id.select_address_iv);
        locationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        addressTv = (TextView) locationView.findViewById(R.id.addressTextView);
        addressTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // currentAddress carries the last location text over to whichever bar copy is being bound.
        if (!TextUtils.isEmpty(currentAddress)) {
            addressTv.setText(currentAddress);
        }
        refreshImageView = (ImageView) locationView.findViewById(R.id.refreshImageView);
        refreshImageView.setOnClickListener(CinemaListActivity.this);

        rl_cinema_filter_left.setOnClickListener(CinemaListActivity.this);
        rl_cinema_filter_mid.setOnClickListener(CinemaListActivity.this);
        rl_cinema_filter_right.setOnClickListener(CinemaListActivity.this);
        locationView.setVisibility(View.VISIBLE);

        refreshLinearLayout = (LinearLayout) view.findViewById(R.id.refreshLinearLayout);

        cinema_filter_left.setText(curDistrict);
        cinema_filter_mid.setText(cinemaFilterName);
        cinema_filter_right.setText(cinemaFilterRightName);

        view.findViewById(R.id.im_line).setVisibility(View.GONE);
    }

    /**
     * Second list header: the inline filter bar that initLayoutByView binds first.
     */
    public View initfolatView() {
        return View.inflate(this, R.layout.include_cinema_float_layout, null);
    }

    /**
     * Right filter popup, built once on first use. sortData is filled only at that time, so it
     * holds exactly the three rows that SortCategoryAdapter reports. The choices map to
     * "cinemaType" as follows: "全部影院" → "", "支持选座" → "2", "支持团购" → "1".
     */
    private void showSortPopup() {

        if (sortPopup == null) {
            // 显示排序选项
            View view = View.inflate(CinemaListActivity.this, R.layout.popup_sort, null);
            sortPopLv = (ListView) view.findViewById(R.id.lv_sort);

            View view_transparent = view.findViewById(R.id.view_transparent);
            sortData.add("全部影院");
            sortData.add("支持选座");
            sortData.add("支持团购");
            categoryAdapter = new SortCategoryAdapter(this.sortData);
            sortPopLv.setAdapter(categoryAdapter);
            categoryAdapter.notifyDataSetChanged();
            sortPopup = new PopwindowWidget(this, view, null);
            view_transparent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortPopup.dismiss();
                    setFilterTextColor(ORDER, false);
                }
            });

            sortPopLv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<Cinema> tempList = new ArrayList<Cinema>();
                    List<Cinema> cinemas = mCurCinemas;
                    showSortPosition = position;
                    String item = sortData.get(position);
                    cinemaFilterRightName = item;
                    LogUtils.i("setOnItemClickListener item............ " + item);
                    if ("全部影院".equals(item)) {
                        categoryAdapter.setSelected(0);
                        cinema_filter_right.setText("全部影院");
                        paramas.put("cinemaType", "");
                    } else if ("支持选座".equals(item)) {
                        categoryAdapter.setSelected(1);
                        cinema_filter_right.setText("支持选座");
                        paramas.put("cinemaType", "2");
                    } else if ("支持团购".equals(item)) {
                        cinema_filter_right.setText("支持团购");

                        categoryAdapter.setSelected(2);
                        paramas.put("cinemaType", "1");
                    } else {
                        cinema_filter_right.setText("人气最高");
                        Collections.sort(cinemas, new PopLevelCmparator());
                        LogUtils.i("人气最高  cinemas" + cinemas);
                        categoryAdapter.setSelected(1);
                    }

                    // Every choice restarts paging, so the new cinemaType applies from the first
                    // page. The popup closes after the reload has started.
                    offset = 0;
                    paramas.put("offset", "0");

                    getCinemasByFilm(true);

                    sortPopup.dismiss();
                }
            });

            sortPopup.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    setFilterTextColor(ORDER, false);
                }
            });
        }

        // Before Android 7.0 the popup drops down under the right filter cell. From 7.0 it is
        // placed at an absolute screen position instead: x 0, y the cell's top plus its height.
        // Example: a cell top of 300px and a height of 120px put the popup's top at 420px.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            sortPopup.showAsDropDown(rl_cinema_filter_right);
        } else {
            int[] location = new int[2];
            rl_cinema_filter_right.getLocationOnScreen(location);
            int i = location[0];
            int y = location[1];
            sortPopup.showAtLocation(rl_cinema_filter_right, Gravity.NO_GRAVITY, 0, y
                    + rl_cinema_filter_right.getHeight());
        }
    }

    /**
     * 影院筛选
     */
    private void showBuyTypePopup() {
        // Built once. Its four rows, in order, match positions 0 to 3 in setCinemaTypes and the
        // fixed count of 4 in BuyTypeAdapter.
        if (buyTypePopup == null) {
            initBuyTypePopView();
            buyTypeleftPopListView.setVisibility(View.GONE);
            // Full display width; the height is the display height less the current height of the
            // transparent dismiss area.
            popWinWidth = getWindowManager().getDefaultDisplay().getWidth();
            popWinHeight = getWindowManager().getDefaultDisplay().getHeight() - buyTypePopWinBottomDismissView.getHeight();

            buyTypefilterPopwindow = new PopupWindow(buyTypePopView, popWinWidth, popWinHeight, true);
            buyTypefilterPopwindow.setBackgroundDrawable(new BitmapDrawable());
            buyTypefilterPopwindow.update();
            datas = new ArrayList<String>();
            datas.add("全部影院");
            datas.add("只看团购影院");
            datas.add("只看选座影院");
            datas.add("品牌影院");
            // 数据适配
            buyTypeAdapter = new BuyTypeAdapter(datas);
            buyTypeleftPopListView.setAdapter(buyTypeAdapter);
            setBuyTypeLeftListSelection();

            buyTypeAdapter.notifyDataSetChanged();
            buyTypePopup = new PopwindowWidget(this, buyTypePopView, null);
            buyTypePopWinBottomDismissView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyTypePopup.dismiss();
                }
            });
            // Left row taps. "品牌影院" keeps the popup open and fills the right column with brands.
            // Every other row clears the right column, sets "cinemaType" ("" for all, "1" for
            // group buying, "2" for seat selection), restarts paging at 0, reloads and closes the
            // popup.
            buyTypeleftPopListView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String item = (String) parent.getItemAtPosition(position);
                    LogUtils.i(" setOnItemClickListener ..........." + item);
                    if ("品牌影院".equals(item)) {
                        buyTypeAdapter.setSelected(3);
                        buyTypeAdapter.notifyDataSetChanged();
                        initBuyTypeRightListView();
                    } else {
                        if ("全部影院".equals(item)) {
                            buyTypeAdapter.setSelected(0);
                            cinema_filter_mid.setText("全部影院");
                            cinemaFilterName = "全部影院";
                            initBuyTypeRightListViewNoData();
                            if (mCurCinemas == null) {
                                filterCinemaByType2(mRecommendcinemaList, 2);
                            }
                            paramas.put("cinemaType", "");
                            offset = 0;
                            paramas.put("offset", "0");
                            getCinemasByFilm(true);
                        } else if ("只看团购影院".equals(item)) {
                            LogUtils.i("mCurCinemas  ++++" + mCurCinemas);
                            buyTypeAdapter.setSelected(1);
                            cinema_filter_mid.setText("团购影院");
                            cinemaFilterName = "团购影院";
                            initBuyTypeRightListViewNoData();
                            if (mCurCinemas == null) {
                                filterCinemaByType2(mRecommendcinemaList, 1);
                            } else {
                                filterCinemaByType2(mCurCinemas, 1);
                            }
                            paramas.put("cinemaType", "1");
                            offset = 0;
                            paramas.put("offset", "0");
                            getCinemasByFilm(true);
                        } else if ("只看选座影院".equals(item)) {
                            buyTypeAdapter.setSelected(2);
                            cinema_filter_mid.setText("选座影院");
                            cinemaFilterName = "选座影院";
                            initBuyTypeRightListViewNoData();
                            if (mCurCinemas == null) {
                                filterCinemaByType2(mRecommendcinemaList, 0);
                            } else {
                                filterCinemaByType2(mCurCinemas, 0);
                            }
                            paramas.put("cinemaType", "2");
                            offset = 0;
                            paramas.put("offset", "0");
                            getCinemasByFilm(true);

                        }

                        buyTypePopup.dismiss();

                    }

                }

            });

            buyTypePopup.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    setFilterTextColor(CINEMA_TYPE, false);
                }
            });

        }
        // Runs on every opening, so the brand column is rebuilt from the current brand list. For
        // an entry from seat selection, row 2 is highlighted again.
        setBuyTypeLeftListSelection();
        // Same placement as in showSortPopup: a drop-down before Android 7.0, otherwise directly
        // below the right filter cell at screen x 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            buyTypePopup.showAsDropDown(rl_cinema_filter_right);
        } else {
            int[] location = new int[2];
            rl_cinema_filter_right.getLocationOnScreen(location);
            int i = location[0];
            int y = location[1];
            buyTypePopup.showAtLocation(rl_cinema_filter_right, Gravity.NO_GRAVITY, 0, y
                    + rl_cinema_filter_right.getHeight());
        }
    }

    /**
     * Needs buyTypeAdapter and buyTypeRightListView to exist, which is why showBuyTypePopup calls
     * it only after the popup has been built.
     */
    private void setBuyTypeLeftListSelection() {
        if (!TextUtils.isEmpty(isChoose) && isChoose.equals("1")) {// 从选座入口进来时默认选中选座影院
            buyTypeAdapter.setSelected(2);
        }
        initBuyTypeRightListView();

    }

    @SuppressLint("InflateParams")
    private void initBuyTypePopView() {
        // Reuses the district popup layout with its district/subway tab row hidden; only the two
        // lists and the transparent dismiss area are used.
        buyTypePopView = View.inflate(CinemaListActivity.this, R.layout.pop_type_expandable, null);
        buyTypePopView.findViewById(R.id.layout_checked).setVisibility(View.GONE);
        buyTypeleftPopListView = (ListView) buyTypePopView.findViewById(R.id.list_level_first);
        buyTypeRightListView = (ListView) buyTypePopView.findViewById(R.id.list_level_second);
        buyTypePopWinBottomDismissView = (View) buyTypePopView.findViewById(R.id.view_transparent);
    }

    /**
     * 品牌影院
     */
    private void initBuyTypeRightListView() {
        // One row map per Brand, with the keys "area" (name), "count" and "id". The SimpleAdapter
        // shows the first two, and mBuyTypeRightItemClickListener reads "id". The loop requires
        // brand to be non-null.
        ArrayList<Map<String, String>> data = new ArrayList<>();
        for (Brand categoryName : brand) {
            Map<String, String> itemdata = new HashMap<String, String>();
            itemdata.put("area", categoryName.getName());
            itemdata.put("count", categoryName.getNum());
            itemdata.put("id", categoryName.getId());
            data.add(itemdata);
        }
        buyTypeRightListView.setAdapter(new SimpleAdapter(CinemaListActivity.this, data,
                R.layout.fragment_category_item, new String[] { "area", "count" }, new int[] {
                        R.id.tv_cate_name, R.id.tv_cate_num }));
        buyTypeRightListView.setOnItemClickListener(mBuyTypeRightItemClickListener);
    }

    /**
     * Empties the right column by giving it an adapter over an empty list.
     */
    private void initBuyTypeRightListViewNoData() {
        ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
        buyTypeRightListView.setAdapter(new SimpleAdapter(CinemaListActivity.this, data,
                R.layout.fragment_category_item, new String[] { "area", "count" }, new int[] {
                        R.id.tv_cate_name, R.id.tv_cate_num }));
    }

    /**
     * Splits cinemas by numeric buyType: 0 means seat selection, 1 group buying and 2 both, while
     * 3 goes only into allTypeCinemas. Other codes land in no list. Example: codes 0,1,2,3 give 2
     * seat, 2 group and 4 all. A buyType that is not an integer makes parseInt throw
     * NumberFormatException. All three lists are cleared first, so each call reflects only its own
     * input.
     */
    private void filterCinemaByType2(List<Cinema> cinemas, int type) {
        canChooseSeatCinemas.clear();
        canGroupBuyCinemas.clear();
        allTypeCinemas.clear();
        if (cinemas != null) {
            for (Cinema cinema : cinemas) {
                int buyType = Integer.parseInt(cinema.getBuyType());
                if (buyType == 0 || buyType == 2) {
                    canChooseSeatCinemas.add(cinema);
                }
                if (buyType == 2 || buyType == 1) {
                    canGroupBuyCinemas.add(cinema);
                }
                if ((buyType == 0) || (buyType == 1) || buyType == 2 || buyType == 3) {
                    allTypeCinemas.add(cinema);
                }
            }
        }

    }

    /**
     * Builds the district popup on first use, shows it below the filter bar and underlines the
     * district tab.
     */
    protected void initLeftPopuptWindow(ArrayList<String> areaPopList, HashMap<String, Integer> areaCountMap) {

        // 初始化各个popwin
        if (filterPopwindow == null) {
            initPopWinLayout();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            filterPopwindow.showAsDropDown(rl_cinema_filter_right);
        } else {
            int[] location = new int[2];
            rl_cinema_filter_right.getLocationOnScreen(location);
            int i = location[0];
            int y = location[1];
            filterPopwindow.showAtLocation(rl_cinema_filter_right, Gravity.NO_GRAVITY, 0, y
                    + rl_cinema_filter_right.getHeight());
        }
        switchType(DistrictType.TRADE_AREA);
    }

    /**
     * 初始化商區
     */
    private void initPopWinLayout() {

        popViewLayout = LayoutInflater.from(this).inflate(R.layout.pop_type_expandable, null, false);
        layout_checked = (LinearLayout) popViewLayout.findViewById(R.id.layout_checked);
        // The subway tab row is shown only if subway lines were known when the popup was built.
        // Because the popup is built once, this check does not run again.
        if (line != null && line.size() > 0) {
            layout_checked.setVisibility(View.VISIBLE);// 如果地铁没数据就隐藏地铁
        } else {
            layout_checked.setVisibility(View.GONE);
        }

        leftPopListView = (ListView) popViewLayout.findViewById(R.id.list_level_first);
        popWinBottomDismissView = (View) popViewLayout.findViewById(R.id.view_transparent);
        filterPopWinDistrictCtv = (CheckedTextView) popViewLayout.findViewById(R.id.ctv_district);
        filterPopWinSubwayCtv = (CheckedTextView) popViewLayout.findViewById(R.id.ctv_subway);
        filterPopWinSubwayCtv.setOnClickListener(mPopWinSwitchClickListener);
        filterPopWinDistrictCtv.setOnClickListener(mPopWinSwitchClickListener);
        popWinWidth = getWindowManager().getDefaultDisplay().getWidth();
        popWinHeight = getWindowManager().getDefaultDisplay().getHeight() - popWinBottomDismissView.getHeight();

        // Focusable, full-width popup; the empty BitmapDrawable background is set before update so
        // outside taps and back presses reach it.
        filterPopwindow = new PopupWindow(popViewLayout, popWinWidth, popWinHeight, true);
        filterPopwindow.setBackgroundDrawable(new BitmapDrawable());
        filterPopwindow.update();

        leftPopListView.setSelection(0);
        popWinBottomDismissView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopwindow.dismiss();
            }
        });

        filterPopwindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilterTextColor(DISTRICT, false);
            }
        });
        leftPopListView.setOnItemClickListener(mLeftItemClickListener);
    }

    /**
     * A left row tap first fills the right list with that row's children and records the row index
     * in parentType, which the right-list listener needs. A row named "全部" instead resets the
     * whole filter: initParams rebuilds paramas, offset returns to 0, the list reloads and the
     * popup closes.
     */
    AdapterView.OnItemClickListener mLeftItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
            String area = "";
            final Object obj = parent.getItemAtPosition(position);
            initRightPopList(mCurFilterType, obj);
            parentType = position;
            if (mCurFilterType == DataType.DISTRICT) {
                MovieDistrict itemAtPosition = (MovieDistrict) parent.getItemAtPosition(position);
                area = itemAtPosition.getName();
            } else if (mCurFilterType == DataType.SUBWAY) {
                MovieLine itemAtPosition = (MovieLine) parent.getItemAtPosition(position);
                area = itemAtPosition.getName();
            }
            curDistrict = area;
            if (area.equals("全部")) {
                cinema_filter_left.setText(curDistrict);
                filterPopwindow.dismiss();
                initParams();
                offset = 0;
                getCinemasByFilm(true);
                curDistrict = area;
                // Only the label is reset here; initParams has already cleared "brandType" and
                // "cinemaType".
                cinema_filter_mid.setText("品牌影院");
            }

        }
    };

    /**
     * 右侧商区/地铁站列表
     */
    private void initRightPopList(DataType type, Object obj) {
        // Districts show their MovieArea list and set curDistrict to the district's name; subway
        // lines show their MovieStation list. A new adapter is created on each tap, and both kinds
        // send taps to mRightItemClickListener.
        dataLeftDistrict = new ArrayList<Map<String, String>>();
        rightPopListView = (ListView) popViewLayout.findViewById(R.id.list_level_second);
        nameCountMap = new HashMap<String, Integer>();
        if (type == DataType.DISTRICT) {
            MovieDistrict district = (MovieDistrict) obj;
            curDistrict = district.getName();
            ArrayList<MovieArea> area = district.getArea();
            rightDistrictAdaptet = new RightDistrictAdaptet(CinemaListActivity.this, new ArrayList<MovieArea>());
            rightDistrictAdaptet.setData(area);
            rightPopListView.setAdapter(rightDistrictAdaptet);
        } else if (type == DataType.SUBWAY) {
            MovieLine movieLine = (MovieLine) obj;
            ArrayList<MovieStation> movieStation = movieLine.getStation();
            rightSubayAdaptet = new RightSubayAdaptet(CinemaListActivity.this, new ArrayList<MovieStation>());
            rightSubayAdaptet.setData(movieStation);
            rightPopListView.setAdapter(rightSubayAdaptet);
        }
        rightPopListView.setOnItemClickListener(mRightItemClickListener);
    }

    /**
     * 填充影片详情头部
     */
    private void fillFileDetailData(FilmDetail filmDetail) {
        // The grade is halved for the star bar, so a grade of 8 fills 4 stars.
        film_ratingBar.setStar(filmDetail.getGrade() / 2.0f);
        fileScoreTextView.setText(filmDetail.getGrade() + "分");
        tv_director.setText(Tools.notShowEmptyCharacter(filmDetail.getDirector()));
        tv_actor.setText(Tools.notShowEmptyCharacter(filmDetail.getActor()));
        tv_filmType.setText(Tools.notShowEmptyCharacter(filmDetail.getFilmType()));
        movie_type_tv.setText(Tools.notShowEmptyCharacter(filmDetail.getFilmType()));
        tv_county.setText(Tools.notShowEmptyCharacter(filmDetail.getCountry()));
        text_move_middle.setText(Tools.notShowEmptyCharacter(filmDetail.getCountry()));
        title_tv.setText(Tools.notShowEmptyCharacter(filmDetail.getTitle()));
        move_name_tv.setText(title_tv.getText());
        tv_duration.setText(Tools.notShowEmptyCharacter(filmDetail.getDuration()) + "分钟");
        tv_releaseDate.setText(Tools.notShowEmptyCharacter(filmDetail.getRelease_time()));
        Tools.notShowEmptyCharacter(filmDetail.getDescription()).replaceAll("<br/>", "\r\n").replaceAll(" ", "")
                .replaceAll("\n", "").replaceAll("<br/>", "").replaceAll("<br>", "");
        // The same image URL is used for the poster and the backdrop. Only the backdrop has a
        // callback, which stretches it to the full screen size and replaces it with a blurred copy
        // (radius 12). A failed load leaves the backdrop unchanged.
        pictureUtils.display(posterThum, filmDetail.getPic(), config, null);
        pictureUtils.display(movieBackground, filmDetail.getPic(), config, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View container, String url, Bitmap bitmap, BitmapDisplayConfig config,
                    BitmapLoadFrom from) {
                // 背景铺满屏幕并做模糊处理
                DisplayMetrics displaysMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
                int screenWidth = displaysMetrics.widthPixels;
                int screenHeight = displaysMetrics.heightPixels;
                ViewGroup.LayoutParams para = movieBackground.getLayoutParams();
                para.height = screenHeight;
                para.width = screenWidth;
                movieBackground.setLayoutParams(para);
                Bitmap fastblurBitmap = Blur.fastblur(getApplicationContext(), bitmap, 12);
                movieBackground.setImageBitmap(fastblurBitmap);
            }

            @Override
            public void onLoadFailed(View container, String url, Drawable drawable) {
            }
        });
        posterThum.setOnClickListener(this);
    }

    @Override
    public void onSuccess(Action method, Object obj) {
        // Ends any pull-to-refresh animation first, for every reply, before branching on the
        // request's Action.
        mPullToRefreshView.onRefreshComplete();
        switch (method) {
        case GET_SELECTOR_MOVIE_JSON:
            // Stores the filter option lists. Brands feed the middle popup. Districts feed the
            // left popup, which opens only if this list is non-empty. Subway lines decide whether
            // the subway tab is offered.
            if (obj instanceof SelectorList) {
                SelectorList selectorList = (SelectorList) obj;
                brand = selectorList.getBrand();
                movieDistrict = selectorList.getDistrict();
                line = selectorList.getLine();
            }
            break;
        case MOVIE_GET_RECENTLY_CINEMA_JSON:
            // Only the first returned cinema is kept. An empty or null reply leaves the previous
            // recentCinema in place.
            if (obj != null && ((List<?>) obj).size() > 0) {
                recentCinema = ((List<Cinema>) obj).get(0);
            }
            break;
        case MOVIE_GET_FILM_NUM_AND_PRICE_JSON:
            MovieProperty movieProperty = (MovieProperty) obj;
            String priceLow = movieProperty.getPriceLow();
            String priceHigh = movieProperty.getPriceHigh();
            // If both prices are "0", the price box is hidden.
            if (priceLow.equals("0") && priceHigh.equals("0")) {
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.VISIBLE);
            }
            if (priceLow.equals("0")) {
                tv_lowest_ticket_price.setText(priceLow);
            }
            // A price longer than three characters whose text from index 3 is "00" shows only its
            // first two characters, e.g. "35.00" → "35". Other values, such as "128.00", are shown
            // as sent.
            if (priceLow.length() > 3 && priceLow.substring(3).equals("00")) {
                tv_lowest_ticket_price.setText(priceLow.substring(0, 2).toString());
            } else {
                tv_lowest_ticket_price.setText(priceLow);
            }
            if (priceHigh.length() > 3 && priceHigh.substring(3).equals("00")) {
                tv_highest_ticket_price.setText(priceHigh.substring(0, 2).toString());
            } else {
                tv_highest_ticket_price.setText(priceHigh);
            }
            {
                // When opened from the cinema detail screen, the cinema count is hidden. Otherwise
                // it reads "有N家影院支持在线选座", with N from the server.
                if (!TextUtils.isEmpty(from) && CinemaDetailActivity.class.getSimpleName().equals(from)) {
                    tv_screen_cinema_count.setVisibility(View.GONE);
                } else {
                    tv_screen_cinema_count.setText("有" + movieProperty.getCinemaNum() + "家影院支持在线选座");
                    tv_screen_cinema_count.setVisibility(View.VISIBLE);
                }
                

            }

            break;
        case MOVIE_GET_FILM_DETAIL_JSON:
            // The loading view is cleared only for a real FilmDetail; a null or other reply leaves
            // the header empty.
            if (obj != null && obj instanceof FilmDetail) {
                progressBarView.loadSuccess();
                filmDetail = (FilmDetail) obj;
                mediaUrl = filmDetail.getMedia();
                fillFileDetailData(filmDetail);
            }
            break;
        case MOVIE_GET_CINEMAS_BY_FILM_JSON:
            progressBarView.loadSuccess();
            // Page one (offset 0) replaces the accumulated list, and later pages are appended. The
            // branch below compares the accumulated size with the server count. Example with a
            // count of 45: after two pages the list holds 40 < 45, so the first branch runs with
            // onLoadComplete(true, false). The third page brings the total to 45 and takes the
            // second branch, which calls onLoadComplete(false, true).
            filmCinema = (PagingCinemaList) obj;
            if (offset == 0) {
                mRecommendcinemaList.clear();
                if (filmCinema.getItems() != null) {
                    mRecommendcinemaList.addAll(filmCinema.getItems());
                }
            } else if (filmCinema.getItems() != null) {
                mRecommendcinemaList.addAll(filmCinema.getItems());
            }
            if (filmCinema.getItems() != null && mRecommendcinemaList.size() < filmCinema.getCount()) { // 加载更多
                if (filmCinema.getBrand() != null) {
                    brand = filmCinema.getBrand();
                }
                List<Cinema> isRecommendcinemaList = filmCinema.getItems();

                // Counts by type over every loaded cinema, not just this page, so the buy-type
                // popup's numbers cover everything loaded so far.
                filterGroupOrSeatCinema(mRecommendcinemaList);

                mCurCinemas = mRecommendcinemaList;

                // On page one the recent cinema is put in front of this page's items, and the
                // adapter is told (true) that a recent row is present. Later pages are appended
                // through addData without it.
                if (offset == 0) {
                    if (recentCinema != null) {
                        isRecommendcinemaList.add(0, recentCinema);

                        recommendCinemaListAdapter.setData(isRecommendcinemaList, "1", true);
                    } else {
                        recommendCinemaListAdapter.setData(isRecommendcinemaList, "1", false);
                    }
                } else {
                    recommendCinemaListAdapter.addData(isRecommendcinemaList);
                }
                mPullToRefreshView.onLoadComplete(true, false);

            } else {
                // Last page or empty reply. The counts and mCurCinemas are still refreshed before
                // the adapter changes.
                filterGroupOrSeatCinema(mRecommendcinemaList);
                mCurCinemas = mRecommendcinemaList;
                if (filmCinema.getItems() != null) {
                    if (filmCinema.getBrand() != null) {
                        brand = filmCinema.getBrand();
                    }

                    List<Cinema> isRecommendcinemaList = filmCinema.getItems();

                    if (offset == 0) {
                        if (recentCinema != null) {
                            isRecommendcinemaList.add(0, recentCinema);
                            recommendCinemaListAdapter.setData(isRecommendcinemaList, "1", true);
                        } else {
                            recommendCinemaListAdapter.setData(isRecommendcinemaList, "1", false);
                        }
                    } else {
                        recommendCinemaListAdapter.addData(isRecommendcinemaList);
                    }

                    mPullToRefreshView.onLoadComplete(false, true);
                } else {
                    // No items at all. If a recent cinema is known, a first page empties the list,
                    // that row is passed to Delete and no toast appears. Otherwise the "no
                    // cinemas" toast shows and the whole list is cleared.
                    if (recentCinema != null) {
                        if (offset == 0) recommendCinemaListAdapter.Delete();
                        recommendCinemaListAdapter.Delete(recentCinema);
                    } else {
                        Toast.makeText(CinemaListActivity.this, "没有该地址影院列表", Toast.LENGTH_SHORT).show();
                        recommendCinemaListAdapter.Delete();
                    }
                    mPullToRefreshView.onLoadComplete(false, true);
                }

            }

            break;
        case LOCATION_ADDGRESS:
            // Address text delivered to this listener for the point requested by
            // setLocationCityName or startLocation. When the chosen city is not the located city,
            // the text gets the city_center prefix and the recent-cinema row is removed; otherwise
            // it gets "当前:". An empty result overrides both with "定位失败". currentAddress keeps the
            // text for the other bar copy.
            if (obj instanceof String) {
                WelrolioAnimationUtils.stopRotate(this, refreshImageView);
                if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
                    if (recentCinema != null) {
                        recommendCinemaListAdapter.deleteRecently();
                    }
                    select_address_iv.setVisibility(View.GONE);
                    addressTv.setText(getString(R.string.city_center) + obj.toString());
                    currentAddress = getString(R.string.city_center) + obj.toString();
                } else {
                    addressTv.setText("当前:" + obj.toString());
                    currentAddress = "当前:" + obj.toString();
                }

                if (TextUtils.isEmpty(obj.toString())) {
                    select_address_iv.setVisibility(View.GONE);
                    addressTv.setText("定位失败");
                    currentAddress = "定位失败";
                }

            }
            break;
        }
    }

    /**
     * Counts over the given list. buyType "0" adds to seat, "1" to group and "2" to both, while
     * every cinema adds to the total, so "3" or any other code only raises the total. Example:
     * "0","1","2","3" give total 4, seat 2 and group 2. A null buyType throws on equals.
     */
    private void filterGroupOrSeatCinema(List<Cinema> mRecommendcinemaList2) {
        allCinemaCount = 0;
        allSeatCinemaCount = 0;
        allGroupCinemaCount = 0;
        allCinemaCount = mRecommendcinemaList2.size();
        for (Cinema cinema : mRecommendcinemaList2) {
            if (cinema.getBuyType().equals("0")) {
                allSeatCinemaCount++;
            }
            if (cinema.getBuyType().equals("1")) {
                allGroupCinemaCount++;
            }
            if (cinema.getBuyType().equals("2")) {
                allSeatCinemaCount++;
                allGroupCinemaCount++;
            }
        }
    }

    /**
     * Totals written by filterGroupOrSeatCinema and shown in the buy-type popup through
     * setCinemaTypes.
     */
    private int allCinemaCount, allGroupCinemaCount, allSeatCinemaCount;

    @Override
    public void onError(Action method, Object statusCode) {
        // Stops the pull-to-refresh animation for every failure, just as onSuccess does.
        mPullToRefreshView.onRefreshComplete();
        switch (method) {
        case MOVIE_GET_CINEMAS_BY_FILM_JSON:
            if (statusCode instanceof ResponseErrorMessage) {
                ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                int ret = errorMessage.getCode();

                // Codes 0 to 999 are treated as server result codes. Only 517 changes the view, to
                // the empty state; other codes in that range show the retry view. Codes outside the range
                // show the server message as a toast and return.
                if ((ret >= 0 && ret < 1000)) {
                    if (ret == 517) {
                        progressBarView.loadEmpty("没有影院列表", false);
                    } else {
                        progressBarView.loadFailure(getString(R.string.progressbar_failure),
                                getString(R.string.progressbar_repeatload));
                    }
                } else {
                    if (errorMessage != null) {
                        errorMessage.getJson();
                        ShowMessage.ShowToast(mContext, errorMessage.getMessage());
                        return;
                    }
                }
            } else {
                progressBarView.loadFailure(getString(R.string.progressbar_failure),
                        getString(R.string.progressbar_repeatload));
                ShowMessage.ShowToast(mContext, getResources().getString(R.string.network_not_available));
            }
            break;
        // A location failure stops the refresh icon's rotation and shows "定位失败". currentAddress is
        // not updated, so rebinding the bar shows the earlier text.
        case LOCATION_ADDGRESS:
            WelrolioAnimationUtils.stopRotate(this, refreshImageView);
            addressTv.setText("定位失败");
            break;

        default:
            break;

        }
    }

    /**
     * Set by initParams from the session. When it is empty, getRecentlyCinemas sends nothing and
     * recentCinema stays unset.
     */
    private String uid;

    @Override
    public void onClick(View v) {
        // Both header targets open the movie detail screen with the same four extras. The refresh
        // icon starts a new location request.
        switch (v.getId()) {
        case R.id.movie:
            Intent intent = new Intent(CinemaListActivity.this, MovieDetailActivity2.class);
            intent.putExtra("cinemaId", cinemaId);
            intent.putExtra("filmId", filmId);
            intent.putExtra("from", "movieDetail");
            intent.putExtra("mediaUrl", mediaUrl);
            startActivity(intent);
            break;
        case R.id.back_img:
            RecordUtils.onEvent(mContext, R.string.td_selectCinema_back);
            finish();
            break;
        case R.id.refreshImageView:
            RecordUtils.onEvent(mContext, R.string.td_selectCinema_position_change);
            RecordUtils.onEvent(mContext, R.string.td_selectCinema_refresh);
            startLocation();
            break;

        case R.id.rl_cinema_filter_left:
            // 全城 商区
            RecordUtils.onEvent(mContext, R.string.td_selectCinema_district);
            // Always opens on the district tab, and only after the selector reply has supplied at
            // least one district.
            mCurFilterType = DataType.DISTRICT;
            if (movieDistrict != null && !movieDistrict.isEmpty()) {
                setFilterTextColor(DISTRICT, true);
                if (mCurFilterType == DataType.DISTRICT) {
                    initLeftPopuptWindow(districtPopList, districtCountMap);
                    initMyDistrictLeftPopuptWindow();// 有数据
                } else if (mCurFilterType == DataType.SUBWAY) {
                    initLeftPopuptWindow(subwayPopList, subwayCountMap);
                    initMySubwayLeftPopuptWindow();
                }
            }
            break;
        case R.id.rl_cinema_filter_mid:
            // 品牌筛选
            RecordUtils.onEvent(mContext, R.string.td_selectCinema_kind);
            // The middle filter opens only when the last list reply had items.
            if (filmCinema != null && filmCinema.getItems() != null && filmCinema.getItems().size() != 0) {
                setFilterTextColor(CINEMA_TYPE, true);
                showBuyTypePopup();
            }
            break;

        case R.id.rl_cinema_filter_right:
            RecordUtils.onEvent(mContext, R.string.td_selectCinema_sort);
            setFilterTextColor(ORDER, true);
            showSortPopup();
            break;
        case R.id.iv_next_movie:
            Intent intent1 = new Intent(CinemaListActivity.this, MovieDetailActivity2.class);
            intent1.putExtra("cinemaId", cinemaId);
            intent1.putExtra("filmId", filmId);
            intent1.putExtra("from", "movieDetail");
            intent1.putExtra("mediaUrl", mediaUrl);
            startActivity(intent1);
            break;
        default:
            break;
        }
    }

    /**
     * Popup list kinds. Only DISTRICT and SUBWAY are assigned to mCurFilterType in this class.
     */
    enum DataType {
        DISTRICT, AREA, SUBWAY, STATION
    };

    /**
     * 地铁
     */
    private void initMySubwayLeftPopuptWindow() {
        // Creates a new adapter on each call over the current subway lines, so the left list's
        // rows become MovieLine objects for mLeftItemClickListener.
        LeftSubwayAdapter leftSubwayAdapter = new LeftSubwayAdapter(CinemaListActivity.this, new ArrayList<MovieLine>());
        leftSubwayAdapter.setData(line);
        leftPopListView.setAdapter(leftSubwayAdapter);

    }

    /**
     * 商区
     */
    private void initMyDistrictLeftPopuptWindow() {
        // Creates a new adapter on each call over the current districts, so the left list's rows
        // are MovieDistrict objects.
        LeftDistrictAdapter leftDistrictAdapter = new LeftDistrictAdapter(CinemaListActivity.this,
                new ArrayList<MovieDistrict>());
        leftDistrictAdapter.setData(movieDistrict);
        leftPopListView.setAdapter(leftDistrictAdapter);

    }

    /**
     * Tab switch inside the district popup. The mode is set first because the item listeners cast
     * rows according to mCurFilterType. Then the left list's adapter and the tab underline are
     * swapped.
     */
    OnClickListener mPopWinSwitchClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ctv_district) {
                mCurFilterType = DataType.DISTRICT;
                switchType(DistrictType.TRADE_AREA);
                initLeftPopuptWindow(districtPopList, districtCountMap);// 没数据
                initMyDistrictLeftPopuptWindow();// 有数据
            } else {
                mCurFilterType = DataType.SUBWAY;
                initLeftPopuptWindow(subwayPopList, subwayCountMap);// 没数据
                initMySubwayLeftPopuptWindow();// 地铁子对象有数据
                switchType(DistrictType.SUBWAY);
            }
        }
    };

    /**
     * Underlines the active tab with bg_district_bottom and clears the other tab. The null check
     * covers calls made before the popup views exist. districtSubAdapter is cleared in either
     * case.
     */
    private void switchType(DistrictType mCurType) {
        if (filterPopWinDistrictCtv != null) {
            if (mCurType == DistrictType.TRADE_AREA) {
                filterPopWinDistrictCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_district_bottom);
                filterPopWinSubwayCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                filterPopWinDistrictCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                filterPopWinSubwayCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_district_bottom);
            }
        }
        districtSubAdapter.clear();
    }

    /**
     * A right row tap applies the area or station filter. District mode sends the parent district
     * id (movieDistrict at parentType), the zone id and subway "0". Subway mode sends the line id
     * (line at parentType), the station id and subway "1". Keys from the other mode keep their
     * values. Paging restarts at 0 before the reload.
     */
    AdapterView.OnItemClickListener mRightItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            filterPopwindow.dismiss();
            String area = "";
            offset = 0;
            paramas.put("offset", "0");
            if (mCurFilterType == DataType.DISTRICT) {
                MovieArea movieArea = (MovieArea) parent.getItemAtPosition(position);
                area = movieArea.getName();
                paramas.put("district_id", movieDistrict.get(parentType).getId());
                paramas.put("zone_id", movieArea.getId());
                paramas.put("subway", "0");
                rightDistrictAdaptet.deleteItem(new ArrayList<MovieArea>());

            } else if (mCurFilterType == DataType.SUBWAY) {
                MovieStation movieStation = (MovieStation) parent.getItemAtPosition(position);
                area = movieStation.getName();
                paramas.put("line", line.get(parentType).getId());
                paramas.put("station", movieStation.getId());
                paramas.put("subway", "1");
                rightSubayAdaptet.deleteItem(new ArrayList<MovieStation>());
            }
            // Only the label changes; "brandType" in paramas keeps its value.
            cinema_filter_mid.setText("品牌影院");
            getCinemasByFilm(true);
            if (!TextUtils.isEmpty(area)) {
                LogUtils.i("right area" + area);
                // A "全部" row keeps the parent name as the left label. Any other row becomes both
                // the label and curDistrict.
                if ("全部".equals(area)) {
                    cinema_filter_left.setText(curDistrict);
                } else {
                    curDistrict = area;
                    cinema_filter_left.setText(area);
                }
            }
        }
    };

    /**
     * @param type
     *            0 区域, 1 影院类型, 2 排序
     * @param select
     *            是否选中
     */
    private void setFilterTextColor(int type, boolean select) {
        TextView tv = null;
        switch (type) {
        case DISTRICT:
            tv = cinema_filter_left;
            break;
        case CINEMA_TYPE:
            tv = cinema_filter_mid;
            break;
        case ORDER:
            tv = cinema_filter_right;
            break;
        default:
            break;
        }

        // Selected uses the highlight colour and the checked arrow. Each popup's dismiss listener
        // calls this with false, so the look resets however the popup closes.
        if (tv != null) {
            if (select) {
                tv.setTextColor(getResources().getColor(R.color.font_select_shop_color));
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_filter_checked, 0);
            } else {
                tv.setTextColor(getResources().getColor(R.color.tv_filter));
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_filter, 0);
            }

        }
    }

    /**
     * Requests a new location with this activity as listener and spins the refresh icon. The
     * LOCATION_ADDGRESS handlers in onSuccess and onError stop the spin.
     */
    private void startLocation() {
        new LocationUtils().getLocation(this, this, false, true);
        WelrolioAnimationUtils.startRotate(this, refreshImageView);
    }

    /**
     * Parses the "nlat" and "nlng" strings from paramas. A missing or non-numeric value is passed
     * to onError as a location failure, and nothing is requested. The refresh row is shown only
     * when the chosen city is the located city.
     */
    private void setLocationCityName() {
        double la;
        double ln;
        try {
            la = Double.parseDouble(paramas.get("nlat").toString());
            ln = Double.parseDouble(paramas.get("nlng").toString());
        } catch (Exception e) {
            onError(Action.LOCATION_ADDGRESS, null);
            return;
        }
        new LocationUtils().getLocationFromPoint(mContext, this, new LatLonPoint(la, ln), 0);
        if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
            refreshLinearLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.scroll_lv_cinema_often_go) {
            RecordUtils.onEvent(mContext, R.string.td_selectCinema_myCinema);
        } else {
            RecordUtils.onEvent(mContext, R.string.td_selectCinema_cinema);
        }

        Cinema cinema = (Cinema) parent.getAdapter().getItem(position);

        if (cinema != null) {
            Intent intent = new Intent(this, CinemaDetailActivity.class);
            intent.putExtra("FROM_WHERE", "MOVIE_BUY_TIKET");
            intent.putExtra("moveName", title_tv.getText());
            intent.putExtra("cinemaId", cinema.getCinemaId());
            intent.putExtra("filmId", filmId);
            intent.putExtra("BUYTYPE", cinema.getBuyType());
            intent.putExtra("topType", "2");
            startActivity(intent);

        }
        LogUtils.i(" onItemClick  cinema" + cinema);
    }

    /**
     * Rows of the buy-type popup's left list. mPosition marks the highlighted row, and callers
     * change it through setSelected. The count is fixed at 4 to match datas. Each row's number
     * comes from setCinemaTypes by position, and only the "品牌影院" row shows the right arrow.
     */
    private class BuyTypeAdapter extends BaseAdapter {
        private int mPosition = 0;
        ArrayList<String> mBuyTypeData;

        public BuyTypeAdapter(ArrayList<String> buyTypeData) {
            mBuyTypeData = buyTypeData;
        }

        private void setSelected(int position) {
            mPosition = position;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Object getItem(int position) {
            return mBuyTypeData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CinemaListActivity.this).inflate(R.layout.item_movie_pop_fileter,
                        null);
                holder.rl_movie_pop_item = (RelativeLayout) convertView.findViewById(R.id.rl_movie_pop_item);
                holder.tv_cate_name = (TextView) convertView.findViewById(R.id.tv_cate_name);
                holder.tv_cate_num = (TextView) convertView.findViewById(R.id.tv_cate_num);
                holder.iv_cate_right = (ImageView) convertView.findViewById(R.id.iv_cate_right);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String name = mBuyTypeData.get(position);
            holder.tv_cate_name.setText(name);
            setCinemaTypes(position, holder.tv_cate_num);
            if ("品牌影院".equals(name)) {
                holder.iv_cate_right.setVisibility(View.VISIBLE);
            } else {
                holder.iv_cate_right.setVisibility(View.GONE);
            }
            // The row at mPosition is painted app_white, and the others are painted white.
            if (mPosition == position) {
                holder.rl_movie_pop_item.setBackgroundColor(getResources().getColor(R.color.app_white));
            } else {
                holder.rl_movie_pop_item.setBackgroundColor(getResources().getColor(R.color.white));
            }
            return convertView;
        }
    }

    /**
     * Rows of the right filter popup. The count is fixed at 3, matching the three entries of
     * sortData. The selected row is drawn with bg_sort_selected and white text.
     */
    private class SortCategoryAdapter extends BaseAdapter {
        private int mPosition = 0;

        public SortCategoryAdapter(ArrayList<String> sortData) {
            mSortData = sortData;
        }

        private void setSelected(int position) {
            mPosition = position;
        }

        ArrayList<String> mSortData;

        @Override
        public int getCount() {

            return 3;
        }

        @Override
        public Object getItem(int position) {

            return mSortData.get(position);
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CinemaListActivity.this).inflate(R.layout.item_sort_pop_view, null);
                holder.tv_cinema_pop_sort = (TextView) convertView.findViewById(R.id.tv_cinema_pop_sort);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String name = mSortData.get(position);
            holder.tv_cinema_pop_sort.setText(name);
            if (mPosition == position) {
                holder.tv_cinema_pop_sort.setBackgroundResource(R.drawable.bg_sort_selected);
                holder.tv_cinema_pop_sort.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.tv_cinema_pop_sort.setBackgroundResource(0);
                holder.tv_cinema_pop_sort.setTextColor(getResources().getColor(R.color.tv_popup));
            }
            return convertView;
        }
    }

    /**
     * Orders cinemas by popLevel, ascending. It is typed on Object, so each argument is cast to
     * Cinema.
     */
    private class PopLevelCmparator implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            // Lower popLevel sorts first. Equal levels return 0; any exception returns 1.
            int i = 1;
            try {
                int popLevel = ((Cinema) o1).getPopLevel();
                int popLevel2 = ((Cinema) o2).getPopLevel();
                if (popLevel < popLevel2) {
                    i = -1;
                } else if (popLevel == popLevel2) {
                    i = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return i;
        }
    }

    @Override
    public void loadDataEmpty() {
        ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
        finish();
    }

    @Override
    public void loadFailureNoNet() {
        getCinemasByFilm(true);
    }

    @Override
    public void loadFailure() {
        getCinemasByFilm(true);
    }

    /**
     * One holder class serves both popup adapters; each adapter fills only its own fields.
     */
    private class ViewHolder {
        public ImageView iv_cate_right;
        public RelativeLayout rl_movie_pop_item;
        public TextView tv_cate_name;
        public TextView tv_cate_num;
        public TextView tv_cinema_pop_sort;
    }

    /**
     * 下拉刷新、上拉加载的代码
     */
    boolean isPullToRefresh = false;

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        RecordUtils.onEvent(mContext, R.string.td_selectCinema_position_refresh);
        isPullToRefresh = true;
        offset = 0;
        paramas.put("offset", "0");
        getCinemasByFilm(true);
    }

    // 滚动改变
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtils.i("scrollState:" + scrollState);
        // When scrolling stops, the filter fields are rebound to the visible copy of the bar.
        // Fling and touch-scroll states do nothing.
        switch (scrollState) {
        case SCROLL_STATE_FLING:
        case SCROLL_STATE_TOUCH_SCROLL:
            break;

        case SCROLL_STATE_IDLE:
            if (cinema_float_layout.getVisibility() == View.VISIBLE) {
                initLayoutByView(cinema_float_layout);
            } else {
                initLayoutByView(mPullToRefreshView.getRefreshableView());
            }
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The floating bar shows once the first visible position is 2 or more. Below that it is
        // INVISIBLE, which keeps its layout space.
        if (firstVisibleItem >= 2) {
            Log.i("显示position位置", "" + firstVisibleItem);
            cinema_float_layout.setVisibility(View.VISIBLE);
        } else {
            cinema_float_layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps popup row positions to the counts from filterGroupOrSeatCinema. Position 0 "全部影院" and
     * position 3 "品牌影院" both show the total, 1 shows the group-buy count and 2 the seat-selection
     * count. Other positions leave the text unchanged.
     */
    private void setCinemaTypes(int position, TextView tv_cate_num) {
        switch (position) {
        case 0:
            tv_cate_num.setText("" + allCinemaCount);
            break;
        case 1:
            tv_cate_num.setText("" + allGroupCinemaCount);
            break;
        case 2:
            tv_cate_num.setText("" + allSeatCinemaCount);
            break;
        case 3:
            tv_cate_num.setText("" + allCinemaCount);
            break;
        default:
            break;
        }
    }

}
