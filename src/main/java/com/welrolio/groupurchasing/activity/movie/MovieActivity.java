/*
 * Shows a city's cinema list under a header that holds banner ads, shortcut tiles and a row of hot
 * films, with three filter cells: district or subway, brand, and cinema type. onCreate builds the
 * views, derives request coordinates from the session, and starts the hot-film, cinema-list,
 * recent-cinema, address, banner and selector requests. Every reply returns through onSuccess or
 * onError, switched on the AppApi.Action. The filter popups and header tiles change the shared
 * listparams and offset and then request the list again. The list pages in steps of 20: offset 0
 * replaces the rows and any later offset appends. The scroll listener decides whether the filter
 * bar inside the list or the floating copy receives the label updates and clicks.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.PopwindowWidget;
import com.melnodex.widget.banner.AdsLooper;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BannerWebViewActivity_X5;
import com.welrolio.groupurchasing.activity.BaseActivity;
import com.welrolio.groupurchasing.activity.FloorAdvertActivity;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.JsBridgeActivity;
import com.welrolio.groupurchasing.activity.WelroLioSpecialListActivity;
import com.welrolio.groupurchasing.activity.NearByMapActivity;
import com.welrolio.groupurchasing.activity.PermissionActivity;
import com.welrolio.groupurchasing.activity.SearchActivity_7_50;
import com.welrolio.groupurchasing.adapter.CinemaListAdapter;
import com.welrolio.groupurchasing.adapter.DistrictPopupAdapter;
import com.welrolio.groupurchasing.adapter.DistrictSubPopupAdapter;
import com.welrolio.groupurchasing.adapter.HotFilmsAdapter;
import com.welrolio.groupurchasing.adapter.LeftDistrictAdapter;
import com.welrolio.groupurchasing.adapter.LeftSubwayAdapter;
import com.welrolio.groupurchasing.adapter.RightDistrictAdaptet;
import com.welrolio.groupurchasing.adapter.RightSubayAdaptet;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.movies.MovieParamUtil;
import com.welrolio.groupurchasing.entity.Banner;
import com.welrolio.groupurchasing.entity.BannerResult;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.entity.movie.MovieProperty;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.WelrolioAnimationUtils;
import com.welrolio.groupurchasing.utils.LocationUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.CustomRecyclerView;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.vo.Brand;
import com.welrolio.groupurchasing.vo.MovieArea;
import com.welrolio.groupurchasing.vo.MovieDistrict;
import com.welrolio.groupurchasing.vo.MovieLine;
import com.welrolio.groupurchasing.vo.MovieStation;
import com.welrolio.groupurchasing.vo.SelectorList;
import com.welrolio.groupurchasing.vo.updatedata.FilterStatus;
import com.welrolio.groupurchasing.vo.updatedata.GetGoodsParams;
import com.welrolio.groupurchasing.vo.updatedata.PagingCinemaList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 影院
 * 筛选:
 * 1.打开筛选窗口时设置筛选文字颜色，关闭时恢复
 * 2.当前视图的高度不够，向上滑动
 */
public class MovieActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, ApiRequestListener,
        AdapterView.OnItemClickListener, View.OnClickListener, ProgressBarView.ProgressBarViewClickListener, AbsListView.OnScrollListener {


    /**
     * Root of the district/subway popup, inflated once by initPopWinLayout. initRightPopList finds
     * the second-level list inside it, so this must exist before any left-list click.
     */
    View popViewLayout;
    /**
     * Shared by both popups and recomputed whenever one is built: screen width, and screen height
     * minus the transparent dismiss area's height.
     */
    int popWinWidth;
    int popWinHeight;

    /**
     * loading
     */
    private ProgressBarView progressBarView;
    /**
     * 头部Views
     */
    private ImageView back_img, refreshImageView, right_map, right_search;
    /**
     * These label fields are reassigned by initLayoutByView, so at any moment they point into
     * either the in-list filter bar or the floating copy, never both.
     */
    private TextView title_tv, addressTv, cinema_filter_left, cinema_filter_mid, cinema_filter_right;
    private RelativeLayout rl_cinema_filter_left, rl_cinema_filter_mid, rl_cinema_filter_right;
    /**
     * Created lazily the first time its popup is opened and reused afterwards.
     */
    private PopupWindow filterPopwindow, buyTypefilterPopwindow;
    /**
     * Holds the cinema rows under two header views; its inner ListView is also cached in listView.
     */
    private PullToRefreshListView mPullToRefreshView;
    /**
     * Receives setData for a first page (offset 0) and addData for each later page.
     */
    private CinemaListAdapter recommendCinemaListAdapter;
    private LinearLayout layout_checked;
    private ListView leftPopListView, rightPopListView, sortPopLv;
    private ListView buyTypeleftPopListView, buyTypeRightListView;
    /**
     * Only cleared, by switchType, each time a popup tab is chosen.
     */
    private DistrictSubPopupAdapter districtSubAdapter;
    /**
     * movieDistrict, line and brand stay null until the GET_SELECTOR_MOVIE_INDEX_JSON reply
     * arrives; the filter click handlers check them before opening popups.
     */
    private ArrayList<MovieDistrict> movieDistrict;
    private ArrayList<MovieLine> line;
    /**
     * Replaced by the selector reply and again by any cinema-list reply whose brand list is
     * non-null.
     */
    private ArrayList<Brand> brand;
    /**
     * Each PopwindowWidget is built the first time its filter cell is clicked and then reused.
     */
    private PopwindowWidget sortPopup, buyTypePopup;
    private View popWinBottomDismissView, buyTypePopWinBottomDismissView;
    private View locationView, cinema_float_layout, view_divider_header;

    /**
     * Tabs at the top of the district popup; both route clicks to mPopWinSwitchClickListener.
     */
    private CheckedTextView filterPopWinSubwayCtv, filterPopWinDistrictCtv;
    /**
     * Decides how both popup lists cast their items: DISTRICT means MovieDistrict on the left and
     * MovieArea on the right, SUBWAY means MovieLine and MovieStation.
     */
    DataType mCurFilterType = DataType.DISTRICT;

    /**
     * Holds uid, cityId, source, nlat, nlng and date; in this class only setLocationCityName reads
     * from it, taking the coordinates for the address lookup.
     */
    private HashMap<String, Object> paramas;
    enum DataType {
        DISTRICT, AREA, SUBWAY, STATION
    }

    private LinearLayout refreshLinearLayout;
    private LinearLayout coming_soon_ll;
    private LinearLayout priceAndNumLL;
    private LinearLayout priceView;
    private LinearLayout select_seat_ll;
    private LinearLayout group_movie_ll;
    private LinearLayout hot_movie_ll;
    private TextView tv_lowest_ticket_price;
    private TextView tv_highest_ticket_price;

    private HashMap<String, Integer> subwayCountMap;
    private HashMap<String, Integer> districtCountMap;
    private HashMap<String, Integer> nameCountMap;
    ArrayList<String> districtPopList;
    ArrayList<String> subwayPopList;
    private ArrayList<Map<String, String>> dataLeftDistrict;

    /**
     * Read once from the session in initParams; an empty value skips the recent-cinema request and
     * leaves uid out of the list query.
     */
    private String uid;

    /**
     * 电影相关
     */
    private TextView select_address_iv;
    private View movie_header;
    private LinearLayout containerLL;
    private View recommend_line;
    /**
     * Horizontal layout manager for the hot-film row; configFilm attaches its own instance when it
     * creates the adapter.
     */
    private RecyclerView.LayoutManager manager;
    private CustomRecyclerView recyclerView;
    private List<Film> hotFilms;
    private String title;
    private View ll_tab;
    /**
     * Banner carousel in the header; the popups hide or restore it depending on bannerResult.
     */
    private AdsLooper advertisement_adsLooper;
    private String advert_id;
    private View right_lay;

    private CheckPermission checkPermission;

    /**
     * The single query object for the cinema list. configParamsByStatus replaces it with defaults;
     * filters and tiles change single fields (cinemaType, brandType, district/zone, line/station,
     * offset) and resend it, so settings from different filters add up until a reset.
     */
    private GetGoodsParams listparams;
    /**
     * Both right-list adapters are recreated on every left-list click, and mRightItemClickListener
     * uses whichever matches mCurFilterType.
     */
    private RightDistrictAdaptet rightDistrictAdaptet;
    private RightSubayAdaptet rightSubayAdaptet;

    /**
     * Start index of the most recently requested page, moving in steps of 20. Zero means the first
     * page, which onSuccess treats as a replacement; onError steps it back by 20 when a later page
     * fails.
     */
    private int offset;
    /**
     * Last address text shown; initLayoutByView puts it back into the newly bound address label.
     */
    private String currentAddress;
    /**
     * Position of the last left-list click. mRightItemClickListener indexes movieDistrict or line
     * with it, so a right-list click assumes a left row was chosen first.
     */
    private int parentType;
    /**
     * Selected row of the buy-type list, starting at 0 for the all-cinemas row.
     */
    private int buyType;

    /**
     * Order matters here: initView creates the views the later calls touch, initParams fills
     * paramas that setLocationCityName parses, and configParamsByStatus must build listparams
     * before getCinemasByFilm sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinema_list);
        checkPermission = CheckPermission.getInstance(this);
        // When permissionSet returns true the permission screen opens with request code 1;
        // onActivityResult ignores that code, and setup continues without waiting for a result.
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGEANDLOCATION)) {
            startPermissionActivity();
        }
        initView();
        initBitmapUtils();
        initParams();
        manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // A freshly initialised FilterStatus gives the default, unfiltered query.
        configParamsByStatus(new FilterStatus().init());
        getHotFilms();
        // This also requests the recent cinema. Both replies are asynchronous, and the first page
        // shows a recent-cinema row only if that reply was stored before the list reply arrives.
        getCinemasByFilm(true);
        setLocationCityName();
        getBanner();

        // The reply fills brand, movieDistrict and line; until then the district cell returns
        // early and the brand cell cannot open its popup.
        AppApi.getSelectorMovieIndex(this, this,mSession.getCity_id());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, the location-permission screen, is handled. Location starts only
        // when it returns PERMISSIONS_GRANTED.
        switch (requestCode) {
            case 2:
                if (resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
                    startLocation();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Request code 1 asks for storage and location together.
     */
    private void startPermissionActivity() {
        PermissionActivity.startActivityForResult(this, 1, ConstantValues.PERMISSION_STORAGEANDLOCATION);
    }

    /**
     * Request code 2 asks for location only and matches the case handled in onActivityResult.
     */
    private void startLocationPermissionActivity() {
        PermissionActivity.startActivityForResult(this, 2, ConstantValues.PERMISSION_LOCATION);
    }

    /**
     * 最近购票
     */
    private Cinema recentCinema;

    /**
     * Sends nothing when uid is empty. Coordinates follow the same rule as configLatLong: if the
     * selected city is the located one, device coordinates are used unless both are the string
     * "0.0", which falls back to the city centre; any other city always uses its centre.
     */
    private  void getRecentlyCinemas(String uid){
        if (!TextUtils.isEmpty(uid)){
            HashMap<String, Object> getRecentCinemaParamas = new HashMap<>();
            getRecentCinemaParamas.put("cityId",mSession.getCity_id());
            getRecentCinemaParamas.put("uid", uid);
            // The same fixed source value "200" is sent with the hot-film and base list
            // parameters.
            getRecentCinemaParamas.put("source", "200");
            if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
                // The check is an exact string match, and both latitude and longitude must equal
                // "0.0" to trigger the city-centre fallback.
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
            // The reply arrives in onSuccess or onError as MOVIE_GET_RECENTLY_CINEMA_JSON.
            AppApi.getRecentlyCinema(this, this, getRecentCinemaParamas);
        }
    }

    /**
     * Builds the base parameter map; uid is added only when the session has one.
     */
    private void initParams() {
        // Today's date, formatted by MovieParamUtil from the current time.
        String date = MovieParamUtil.formatDate(System.currentTimeMillis());
        paramas = new HashMap<String, Object>();
        uid = mSession.getUid();
        String city_id = mSession.getCity_id();
        if (!TextUtils.isEmpty(uid)) {
            paramas.put("uid", uid);
        }
        paramas.put("cityId", city_id);
        paramas.put("source", "200");
        // Adds nlat and nlng; this has to run before setLocationCityName parses them.
        configLatLong();
        paramas.put("date", date);
        LogUtils.i("CinemaListActivity      paramas = " + paramas);
    }

    /**
     * Chooses request coordinates. For the located city with a real fix, device coordinates are
     * used; for the located city with both values "0.0", or for any other city, the city centre is
     * used. For example, when the selected city and the located city share an id and the session
     * holds "0.0"/"0.0", the city latitude and longitude are written.
     */
    private void configLatLong() {
        mSession.getLocation_city_lat();
        mSession.getLocation_city_lng();
        String lat;
        String lng;
        if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {                                     //本地城市定位
            if (mSession.getLocation_city_lat().equals("0.0")
                    && mSession.getLocation_city_lng().equals("0.0")) {
                lat = mSession.getCity_lat();
                lng = mSession.getCity_lng();
            } else {
                lat = mSession.getLocation_city_lat();
                lng = mSession.getLocation_city_lng();
            }
        } else {                                                                                                                      //其他城市
            lat = mSession.getCity_lat();
            lng = mSession.getCity_lng();
        }
        paramas.put("nlat", lat);
        paramas.put("nlng", lng);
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

    /**
     * With no network nothing is sent and the progress bar shows its retry state; its retry
     * callbacks call this method again. The recent-cinema request goes out before the list request
     * so that, when replies come back in order, the first page can place it at the top.
     */
    private void getCinemasByFilm(boolean isShowProgressBar) {
        if (AppUtils.isNetworkAvailable(this)) {
            getRecentlyCinemas(uid);
            // Pagination passes through getCinemaList instead, so only full reloads show the
            // loading overlay.
            if (isShowProgressBar) progressBarView.startLoading(getString(R.string.progressbar_loading));
            AppApi.getCinemaList(this, this, listparams);
        } else {
            progressBarView.loadFailureNoNet(getString(R.string.progressbar_networkerror), getString(R.string.progressbar_repeatload));
        }
    }

    /**
     * Used only for paging: no network check, no loading overlay and no recent-cinema refresh.
     */
    private void getCinemaList(){
        AppApi.getCinemaList(this, this, listparams);
    }

    private void initView() {
        mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.ptr_sv_cinema_list);
        mPullToRefreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Pages are 20 cinemas each. Paging stops once the next offset reaches the
                // server's total count. filmCinema holds the last list response, so nothing is
                // requested until one has arrived.
                if(filmCinema != null && offset + 20 < filmCinema.getCount()) {
                    offset = offset + 20;
                    listparams.setOffset("" + offset);
                    getCinemaList();
                }
            }
        });
        progressBarView = (ProgressBarView) findViewById(R.id.progressBarView);
        progressBarView.setBarViewClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setImageResource(R.drawable.icon_back);

        right_lay = findViewById(R.id.right_lay);
        right_lay.setVisibility(View.VISIBLE);
        right_map = (ImageView) findViewById(R.id.right_map);
        right_map.setImageResource(R.drawable.icon_route);
        // Sends at most 20 cinemas to the map screen. When more are loaded, getFirst picks a
        // 20-row window around the first visible position, which counts header rows as well.
        // Example: with 45 cinemas and first visible 30, 30 is not above 35, so rows 20 to 39 are
        // passed.
        right_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                ArrayList<Cinema> list = recommendCinemaListAdapter.getData();

                //影院列表不超过20家 直接传进去地图画
                if (null != list) {
                    if (list.size() <= 20) {
                        intent.putExtra("extra_cinema_list", list);
                    } else {
                        int first = getFirst(mPullToRefreshView.getRefreshableView().getFirstVisiblePosition(), list.size());
                        ArrayList<Cinema> subList = new ArrayList<>();
                        for (int i = first; i < first + 20; i++) {
                            subList.add(list.get(i));
                        }
                        intent.putExtra("extra_cinema_list", subList);
                    }
                }
                // Fixed category id "29" with the display name for movies.
                intent.putExtra("extra_category_id", "29");
                intent.putExtra("extra_category_name", "电影");
                intent.putExtra("extra_select_address", addressTv.getText().toString());
                intent.setClass(MovieActivity.this, NearByMapActivity.class);
                startActivity(intent);
            }
        });

        right_search = (ImageView) findViewById(R.id.right_search);
        right_search.setImageResource(R.drawable.right_search_movie);
        right_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent searchIntent = new Intent();
                searchIntent.setClass(MovieActivity.this, SearchActivity_7_50.class);
                // Passes the list query's category so the search screen looks within it.
                searchIntent.putExtra("category", listparams.getCategory());
                MovieActivity.this.startActivity(searchIntent);
            }
        });

        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("电影");

        back_img.setVisibility(View.VISIBLE);
        back_img.setOnClickListener(this);
        cinema_float_layout = findViewById(R.id.cinema_float_layout);
        // The movie header and then a copy of the filter bar are added as header rows before
        // setAdapter, the order a ListView needs on older Android versions.
        mPullToRefreshView.getRefreshableView().addHeaderView(initMovieHeaderView());
        mPullToRefreshView.getRefreshableView().addHeaderView(initfolatView());
        // Binds the labels to the bar inside the list first; onScrollStateChanged rebinds them
        // when the floating bar is in use.
        initLayoutByView(mPullToRefreshView.getRefreshableView());
        recommendCinemaListAdapter = new CinemaListAdapter(this);
        mPullToRefreshView.setAdapter(recommendCinemaListAdapter);
        districtSubAdapter = new DistrictSubPopupAdapter(this);//3级区域使用的adapter
        mPullToRefreshView.setOnScrollListener(this);
        mPullToRefreshView.setOnItemClickListener(this);
        mPullToRefreshView.setOnRefreshListener(this);


        // Cached because popup handlers and onSuccess scroll this list directly.
        listView = mPullToRefreshView.getRefreshableView();
    }

    private ListView listView;


    /**
     * Inflates the header, wires the four shortcut tiles and calls configFilm(null) so the
     * hot-film section starts hidden and its adapter exists before any data.
     */
    private View initMovieHeaderView() {
        movie_header = View.inflate(this, R.layout.index_movie_header_view, null);
        ll_tab = movie_header.findViewById(R.id.ll_tab);
        advertisement_adsLooper = (AdsLooper) movie_header.findViewById(R.id.advertisement_adsLooper);
        containerLL = (LinearLayout) movie_header.findViewById(R.id.containerLL);
        recommend_line = movie_header.findViewById(R.id.recommend_line);
        // Stays hidden until configFilm receives at least six films.
        containerLL.setVisibility(View.GONE);
        recyclerView = (CustomRecyclerView) movie_header.findViewById(R.id.rv_film);
        hot_movie_ll = (LinearLayout) movie_header.findViewById(R.id.hot_movie_ll);
        // The hot and coming-soon tiles open the same film list screen with type "0" and "1".
        hot_movie_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MovieActivity.this, MovieListActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });
        coming_soon_ll = (LinearLayout) movie_header.findViewById(R.id.coming_soon_ll);
        coming_soon_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MovieActivity.this, MovieListActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        select_seat_ll = (LinearLayout) movie_header.findViewById(R.id.select_seat_ll);
        // cinemaType "2" is the seat-selection value also used by sort row 1, so showSortPosition
        // is set to 1 to keep the sort popup's highlight in step. offset returns to 0 so the reply
        // replaces the list.
        select_seat_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               listparams.setCinemaType("2");
                offset = 0;
                listparams.setOffset("0");
                getCinemasByFilm(true);
                showSortPosition = 1;
                cinemaFilterRightName = "支持选座";
                cinema_filter_right.setText("支持选座");
                // Scrolls the list to position 6 so the filter bar and the cinema rows come into
                // view after the reload starts.
                listView.smoothScrollToPosition(6);

            }
        });

        group_movie_ll = (LinearLayout) movie_header.findViewById(R.id.group_movie_ll);
        // Same flow as the seat tile, using cinemaType "1" and sort row 2.
        group_movie_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listparams.setCinemaType("1");
                offset = 0;
                listparams.setOffset("0");
                getCinemasByFilm(true);
                showSortPosition = 2;
                cinemaFilterRightName = "支持团购";
                cinema_filter_right.setText("支持团购");
                listView.smoothScrollToPosition(6);
            }
        });

        configFilm(null);
        return movie_header;

    }

    /**
     * Called with either the ListView, where findViewById returns the filter bar in its header, or
     * with cinema_float_layout. The label fields and click listeners are reattached, and the
     * current texts (curDistrict, cinemaFilterName, cinemaFilterRightName, currentAddress) are
     * reapplied so both bars show the same state.
     */
    private void initLayoutByView(View initfolatView) {
        View view = initfolatView;
        view_divider_header = view.findViewById(R.id.view_divider_header);
        rl_cinema_filter_left = (RelativeLayout) view.findViewById(R.id.rl_cinema_filter_left);
        rl_cinema_filter_mid = (RelativeLayout) view.findViewById(R.id.rl_cinema_filter_mid);
        rl_cinema_filter_right = (RelativeLayout) view.findViewById(R.id.rl_cinema_filter_right);

        cinema_filter_left = (TextView) view.findViewById(R.id.cinema_filter_left);
        cinema_filter_mid = (TextView) view.findViewById(R.id.cinema_filter_mid);
        cinema_filter_right = (TextView) view.findViewById(R.id.cinema_filter_right);

        locationView = view.findViewById(R.id.addressRelativeLayout);
        // Looked up on the activity, not on the passed view, so it always refers to the same
        // widget.
        select_address_iv = (TextView) findViewById(R.id.select_address_iv);
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cinema_filter_left.setText(curDistrict);
        cinema_filter_mid.setText(cinemaFilterName);
        cinema_filter_right.setText(cinemaFilterRightName);

        addressTv = (TextView) locationView.findViewById(R.id.addressTextView);
        addressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Before the first address reply this is empty, and the label keeps its layout text.
        if (!TextUtils.isEmpty(currentAddress)) {
            addressTv.setText(currentAddress);
        }

        refreshImageView = (ImageView) locationView.findViewById(R.id.refreshImageView);
        refreshImageView.setOnClickListener(this);
        rl_cinema_filter_left.setOnClickListener(this);
        rl_cinema_filter_mid.setOnClickListener(this);
        rl_cinema_filter_right.setOnClickListener(this);

        locationView.setVisibility(View.VISIBLE);
        refreshLinearLayout = (LinearLayout) view.findViewById(R.id.refreshLinearLayout);
        view.findViewById(R.id.im_line).setVisibility(View.GONE);
    }

    /**
     * Returns a new instance of the bar layout for the list header; the separate
     * cinema_float_layout outside the list is the one onScroll shows and hides.
     */
    public View initfolatView() {                                                           //添加吸顶布局
        return View.inflate(this, R.layout.include_cinema_float_layout, null);
    }

    /**
     * Filled once when the sort popup is first built. Row order has to match SortCategoryAdapter's
     * fixed count of 3 and the cinemaType mapping in the click handler.
     */
    ArrayList<String> sortData = new ArrayList<>();
    /**
     * The popup is built on first use and then reused. Each opening re-highlights
     * showSortPosition, because the header tiles can change it while the popup is closed.
     */
    private void showSortPopup() {
        if (sortPopup == null) {
            View view = View.inflate(this, R.layout.popup_sort, null);
            sortPopLv = (ListView) view.findViewById(R.id.lv_sort);
            View view_transparent = view.findViewById(R.id.view_transparent);
            sortData.add("全部影院");
            sortData.add("支持选座");
            sortData.add("支持团购");
            categoryAdapter = new SortCategoryAdapter(sortData);
            categoryAdapter.setSelected(showSortPosition);
            sortPopLv.setAdapter(categoryAdapter);
            categoryAdapter.notifyDataSetChanged();
            sortPopup = new PopwindowWidget(MovieActivity.this, view, null);
            // Tapping the transparent area dismisses the popup and also triggers the dismiss
            // listener below.
            view_transparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortPopup.dismiss();
                    recyclerView.setVisibility(View.VISIBLE);
                    if (myFlag && listView.getLastVisiblePosition() > 5) {
                        listView.smoothScrollToPosition(0);
                    }
                    setFilterTextColor(ORDER, false);

                }
            });
            sortPopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Row 0 clears cinemaType (all cinemas), row 1 sets "2" (seat selection), row 2
                // sets "1" (group buying). offset returns to 0 so the reply replaces the list, and
                // the label text is saved so a rebinding restores it.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<String> data = new ArrayList<>();
                    showSortPosition = position;
                    String item = sortData.get(position);
                    cinemaFilterRightName = item;
                    LogUtils.i("setOnItemClickListener item............ " + item);
                    if ("全部影院".equals(item)) {
                        categoryAdapter.setSelected(0);
                        listparams.setCinemaType("");
                    } else if ("支持选座".equals(item)) {
                        categoryAdapter.setSelected(1);
                        listparams.setCinemaType("2");
                    } else if ("支持团购".equals(item)) {
                        categoryAdapter.setSelected(2);
                        listparams.setCinemaType("1");
                    }
                    cinema_filter_right.setText(cinemaFilterRightName);
                    offset = 0;
                    listparams.setOffset("0");
                    getCinemasByFilm(true);
                    sortPopup.dismiss();

                    if (myFlag && listView.getLastVisiblePosition() > 5) {
                        listView.smoothScrollToPosition(0);
                    }

                    recyclerView.setVisibility(View.VISIBLE);
                    if (myFlag && listView.getLastVisiblePosition() > 5) {
                        listView.smoothScrollToPosition(0);
                    }
                }
            });
            // Resets the right label's colour, shows the hot-film row again if opening hid it,
            // and, when the in-list bar was in use and the list is past row 5, scrolls back to the
            // top.
            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setFilterTextColor(ORDER, false);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (myFlag && listView.getLastVisiblePosition() > 5) {
                        listView.smoothScrollToPosition(0);
                    }
                }
            });
        }

        categoryAdapter.setSelected(showSortPosition);
        categoryAdapter.notifyDataSetChanged();

        // Below Android N the popup drops down from the cell. From N on, it is placed at x 0 at
        // the cell's bottom edge on screen. Example: a cell at screen y 400 with height 120 puts
        // the popup's top at y 520.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            sortPopup.showAsDropDown(rl_cinema_filter_right);
        } else {
            int[] location = new int[2];
            rl_cinema_filter_right.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            sortPopup.showAtLocation(rl_cinema_filter_right, Gravity.NO_GRAVITY, 0, rl_cinema_filter_right.getHeight() + y);
        }
    }

    /**
     * 获取热映电影
     */
    public void getHotFilms() {
        HashMap<String, Object> mHotFilmParamas = new HashMap<String, Object>();
        mHotFilmParamas.put("cityId",mSession.getCity_id());
        mHotFilmParamas.put("type", "0");
        mHotFilmParamas.put("source", "200");
        AppApi.getHotScreenFilm(this, this, mHotFilmParamas);
    }

    private ArrayList<String> datas;
    /**
     * Built once, on the first click, and relies on brand being non-null, which the caller checks.
     * The first-level list is hidden, so the popup shows the brand list directly. That list is
     * filled when the popup is created and when the "品牌影院" row is clicked.
     */
    private void showBuyTypePopup() {
        if (buyTypePopup == null) {
            initBuyTypePopView();
            buyTypeleftPopListView.setVisibility(View.GONE);
            popWinWidth = getWindowManager().getDefaultDisplay().getWidth();
            // If the dismiss view has not been laid out yet, getHeight returns 0 and the popup
            // height equals the full screen height.
            popWinHeight = getWindowManager().getDefaultDisplay().getHeight() - buyTypePopWinBottomDismissView.getHeight();
            buyTypefilterPopwindow = new PopupWindow(buyTypePopView, popWinWidth, popWinHeight, true);
            buyTypefilterPopwindow.setBackgroundDrawable(new BitmapDrawable());
            buyTypefilterPopwindow.update();
            datas = new ArrayList<>();
            datas.add("全部影院");
            datas.add("只看团购影院");
            datas.add("只看选座影院");
            datas.add("品牌影院");
            buyTypeAdapter = new BuyTypeAdapter(datas);
            buyTypeleftPopListView.setAdapter(buyTypeAdapter);
            setBuyTypeLeftListSelection(2);
            buyTypeAdapter.setSelected(buyType);
            buyTypeAdapter.notifyDataSetChanged();
            buyTypePopup = new PopwindowWidget(MovieActivity.this, buyTypePopView, null);
            buyTypePopWinBottomDismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyTypePopup.dismiss();
                    if (myFlag && listView.getLastVisiblePosition() > 5) {
                        listView.smoothScrollToPosition(0);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                }
            });
            // Text rows map to buy types: all, group-only and seat-only change the middle label
            // and empty the brand list, while the brand row fills it again.
            buyTypeleftPopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String item = (String) parent.getItemAtPosition(position);
                    LogUtils.i(" setOnItemClickListener ..........." + item);
                    if ("品牌影院".equals(item)) {
                        buyTypeAdapter.setSelected(3);
                        buyTypeAdapter.notifyDataSetChanged();
                        initBuyTypeRightListView(2);
                    } else {
                        if ("全部影院".equals(item)) {
                            buyTypeAdapter.setSelected(0);
                            cinema_filter_mid.setText("全部影院");
                            buyType = 0;
                            initBuyTypeRightListViewNoData();                                        //清空品牌影院列表
                            if (mCurCinemas == null) {
                                filterCinemaByType2(mRecommendcinemaList, 2);
                            }
                        } else if ("只看团购影院".equals(item)) {
                            LogUtils.i("mCurCinemas  ++++" + String.valueOf(mCurCinemas));
                            buyTypeAdapter.setSelected(1);
                            cinema_filter_mid.setText("团购影院");
                            initBuyTypeRightListViewNoData();                                        //清空品牌影院列表
                            if (mCurCinemas == null) {
                                filterCinemaByType2(mRecommendcinemaList, 1);
                            } else {
                                filterCinemaByType2(mCurCinemas, 1);
                            }
                        } else if ("只看选座影院".equals(item)) {
                            buyTypeAdapter.setSelected(2);
                            cinema_filter_mid.setText("选座影院");
                            initBuyTypeRightListViewNoData();                                        //清空品牌影院列表
                            if (mCurCinemas == null) {
                                filterCinemaByType2(mRecommendcinemaList, 0);
                            } else {
                                filterCinemaByType2(mCurCinemas, 0);
                            }
                        }

                        recyclerView.setVisibility(View.VISIBLE);
                        buyTypePopup.dismiss();
                        if (myFlag && listView.getLastVisiblePosition() > 5) {
                            listView.smoothScrollToPosition(0);
                        }
                    }
                }
            });
            buyTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setFilterTextColor(CINEMA_TYPE, false);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (myFlag && listView.getLastVisiblePosition() > 5) {
                        listView.smoothScrollToPosition(0);
                    }
                }
            });
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            buyTypePopup.showAsDropDown(rl_cinema_filter_mid);
        } else {
            int[] location = new int[2];
            rl_cinema_filter_mid.getLocationOnScreen(location);                //获取该view在整个屏幕中的位置
            int x = location[0];
            int y = location[1];
            buyTypePopup.showAtLocation(rl_cinema_filter_mid, Gravity.NO_GRAVITY, 0, rl_cinema_filter_mid.getHeight() + y);
        }


    }

    /**
     * Fills the right-hand brand list; the passed value goes straight to initBuyTypeRightListView.
     */
    private void setBuyTypeLeftListSelection(int type) {
        initBuyTypeRightListView(type);
    }

    private BuyTypeAdapter buyTypeAdapter;
    private View buyTypePopView;

    /**
     * Uses the same layout as the district popup but hides the district/subway tab row.
     */
    private void initBuyTypePopView() {
        buyTypePopView = View.inflate(this, R.layout.pop_type_expandable, null);
        layout_checked = (LinearLayout) buyTypePopView.findViewById(R.id.layout_checked);
        layout_checked.setVisibility(View.GONE);
        buyTypeleftPopListView = (ListView) buyTypePopView.findViewById(R.id.list_level_first);
        buyTypeRightListView = (ListView) buyTypePopView.findViewById(R.id.list_level_second);
        buyTypePopWinBottomDismissView = buyTypePopView.findViewById(R.id.view_transparent);
    }

    /**
     * Each Brand becomes a HashMap with "area" (name), "count" and "id". SimpleAdapter shows the
     * first two, and the click listener reads "id" back. This assumes brand is not null.
     */
    private void initBuyTypeRightListView(int type) {
        ArrayList<Map<String, String>> data = new ArrayList<>();
        ArrayList<String> title = new ArrayList<>();

        for (Brand categoryName : brand) {
            Map<String, String> itemdata = new HashMap<>();
            itemdata.put("area", categoryName.getName());
            itemdata.put("count", categoryName.getNum());
            itemdata.put("id", categoryName.getId());
            data.add(itemdata);
        }

        buyTypeRightListView.setAdapter(new SimpleAdapter(this, data, R.layout.fragment_category_item, new String[]{"area", "count"},
                new int[]{R.id.tv_cate_name, R.id.tv_cate_num}));
        buyTypeRightListView.setOnItemClickListener(mBuyTypeRightItemClickListener);

    }


    /**
     * A brand click sets brandType to that brand's id and reloads from offset 0. cinemaFilterName
     * keeps the brand name so that rebinding the labels shows it again. The cast to HashMap works
     * because initBuyTypeRightListView stores HashMap items.
     */
    AdapterView.OnItemClickListener mBuyTypeRightItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            buyTypePopup.dismiss();
            if (myFlag && listView.getLastVisiblePosition() > 5) {
                listView.smoothScrollToPosition(0);
            }
            recyclerView.setVisibility(View.VISIBLE);
            HashMap<String, String> itemAtPosition = (HashMap<String, String>) parent.getItemAtPosition(position);
            String area = itemAtPosition.get("area");
            cinemaFilterName = area;
            listparams.setBrandType(itemAtPosition.get("id"));
            offset = 0;
            listparams.setOffset("0");
            getCinemasByFilm(true);
            cinema_filter_mid.setText(area);
        }
    };


    /**
     * Attaches an empty adapter so the brand column shows no rows.
     */
    private void initBuyTypeRightListViewNoData() {                                                //将右边的list初始化为空
        ArrayList<Map<String, String>> data = new ArrayList<>();
        buyTypeRightListView.setAdapter(new SimpleAdapter(this, data, R.layout.fragment_category_item, new String[]{"area", "count"},
                new int[]{R.id.tv_cate_name, R.id.tv_cate_num}));
    }


    /**
     * Refilled by filterCinemaByType2 on each call; each list holds the cinemas of one buy type.
     */
    private List<Cinema> allTypeCinemas = new ArrayList<>();//全部
    private List<Cinema> canGroupBuyCinemas = new ArrayList<>();//列表团购筛选出来的
    private List<Cinema> canChooseSeatCinemas = new ArrayList<>();//列表选座筛选出来的


    /**
     * Always reports four rows, matching the four entries in datas. setSelected only stores the
     * position, so callers must call notifyDataSetChanged for the highlight to redraw.
     */
    private class BuyTypeAdapter extends BaseAdapter {
        ArrayList<String> mBuyTypeData;
        private int mPosition = 0;

        public BuyTypeAdapter(ArrayList<String> buyTypeData) {
            this.mBuyTypeData = buyTypeData;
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
                convertView = LayoutInflater.from(MovieActivity.this).inflate(R.layout.item_movie_pop_fileter, null);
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
            // The count column comes from setCinemaTypes for the row position.
            setCinemaTypes(position, holder.tv_cate_num);
            if ("品牌影院".equals(name)) {
                holder.iv_cate_right.setVisibility(View.VISIBLE);
            } else {
                holder.iv_cate_right.setVisibility(View.GONE);
            }
            // The selected row is painted with app_white and the others with white.
            if (mPosition == position)
                holder.rl_movie_pop_item.setBackgroundColor(getResources().getColor(R.color.app_white));
            else
                holder.rl_movie_pop_item.setBackgroundColor(getResources().getColor(R.color.white));
            return convertView;
        }
    }

    /**
     * Shared by both private adapters; each fills only the fields its own row layout has.
     */
    private class ViewHolder {
        public TextView tv_cate_name;
        public TextView tv_cate_num;
        public TextView tv_cinema_pop_sort;
        public ImageView iv_cate_right;
        public RelativeLayout rl_movie_pop_item;
    }

    private List<Cinema> mCurCinemas = new ArrayList<>();

    /**
     * 按购买类型将影院分类：选座、团购、全部
     */
    private void filterCinemaByType2(List<Cinema> optCinemas, int type) {
        canChooseSeatCinemas.clear();                                                                             //按选座筛选出来的
        canGroupBuyCinemas.clear();
        allTypeCinemas.clear();
        if (optCinemas != null) {
            for (Cinema cinema : optCinemas) {
                int cinemaType = Integer.parseInt(cinema.getBuyType());
                if (cinemaType == 0 || cinemaType == 2)
                    canChooseSeatCinemas.add(cinema);                                                                //选座
                if(cinemaType == 2 || cinemaType == 1)
                    canGroupBuyCinemas.add(cinema);                                                                  //团购
                if(cinemaType == 0 || cinemaType == 1 || cinemaType == 2 || cinemaType == 3)
                    allTypeCinemas.add(cinema);                                                                      //全部
            }
        }

    }

    /**
     * Rows 0 and 3 both show allCinemaCount, row 1 the group count and row 2 the seat count; any
     * other position leaves the text unchanged.
     */
    private void setCinemaTypes(int position, TextView tv_cate_num){
        switch (position){
            case 0:
                tv_cate_num.setText(""+allCinemaCount);
                break;
            case 1:
                tv_cate_num.setText(""+allGroupCinemaCount);
                break;
            case 2:
                tv_cate_num.setText(""+allSeatCinemaCount);
                break;
            case 3:
                tv_cate_num.setText(""+allCinemaCount);
                break;
        }
    }




    // 2级区域
    protected void initLeftPopuptWindow(ArrayList<String> areaPopList, HashMap<String, Integer> areaCountMap) {
        if (filterPopwindow == null)
            initPopWinLayout();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            filterPopwindow.showAsDropDown(rl_cinema_filter_right);
        } else {
            int[] location = new int[2];
            rl_cinema_filter_right.getLocationOnScreen(location);                //获取该view在整个屏幕中的位置
            int x = location[0];
            int y = location[1];
            filterPopwindow.showAtLocation(rl_cinema_filter_right, Gravity.NO_GRAVITY, 0, rl_cinema_filter_right.getHeight() + y);
        }
        switchType(DistrictPopupAdapter.DistrictType.TRADE_AREA);
    }


    /**
     * The subway/district tab row appears only if subway lines had already been loaded when the
     * popup was built; because the popup is built once, lines that arrive later do not make it
     * appear.
     */
    private void initPopWinLayout() {
        popViewLayout = LayoutInflater.from(this).inflate(R.layout.pop_type_expandable, null, false);
        layout_checked = (LinearLayout) popViewLayout.findViewById(R.id.layout_checked);
        if ((line != null && line.size() > 0)) {
            layout_checked.setVisibility(View.VISIBLE);
        } else {
            layout_checked.setVisibility(View.GONE);
        }
        leftPopListView = (ListView) popViewLayout.findViewById(R.id.list_level_first);
        popWinBottomDismissView = popViewLayout.findViewById(R.id.view_transparent);
        filterPopWinDistrictCtv = (CheckedTextView) popViewLayout.findViewById(R.id.ctv_district);
        filterPopWinSubwayCtv = (CheckedTextView) popViewLayout.findViewById(R.id.ctv_subway);
        filterPopWinSubwayCtv.setOnClickListener(mPopWinSwitchClickListener);
        filterPopWinDistrictCtv.setOnClickListener(mPopWinSwitchClickListener);

        popWinWidth = getWindowManager().getDefaultDisplay().getWidth();
        // If the dismiss view is not laid out yet its height is 0, so the popup takes the full
        // screen height.
        popWinHeight = getWindowManager().getDefaultDisplay().getHeight() - popWinBottomDismissView.getHeight();

        filterPopwindow = new PopupWindow(popViewLayout, popWinWidth, popWinHeight, true);
        filterPopwindow.setBackgroundDrawable(new BitmapDrawable());
        filterPopwindow.update();

        leftPopListView.setSelection(0);
        popWinBottomDismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopwindow.dismiss();
                if (myFlag && listView.getLastVisiblePosition() > 5) {
                    listView.smoothScrollToPosition(0);
                }
            }
        });

        // On dismiss the left label's colour is reset, the banner comes back when there is more
        // than one banner, and the hot-film row is shown again after being hidden on opening.
        filterPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilterTextColor(DISTRICT, false);
                if (bannerResult != null && bannerResult.getMovie_banner() != null && bannerResult.getMovie_banner().size() > 1) {
                    advertisement_adsLooper.setVisibility(View.VISIBLE);
                }
                if (myFlag && listView.getLastVisiblePosition() > 5) {
                    listView.smoothScrollToPosition(0);
                }
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
        leftPopListView.setOnItemClickListener(mLeftItemClickListener);
    }


    /**
     * Text of the left filter label. It starts as the whole-city label and is also kept as the
     * group name that a right-list "全部" row falls back to.
     */
    private String curDistrict = "全城";
    /**
     * Indexes for setFilterTextColor; these ints are separate from the DataType enum values with
     * similar names.
     */
    private final int DISTRICT = 0, CINEMA_TYPE = 1, ORDER = 2;

    /**
     * Fills the right list from the clicked group and records its position in parentType. Only a
     * group named "全部" (all) reloads right away: it replaces listparams with defaults, which also
     * drops any brand or cinema-type choice, then starts again from the first page.
     */
    AdapterView.OnItemClickListener mLeftItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String area = "";
            Object obj = parent.getItemAtPosition(position);
            initRightPopList(mCurFilterType, obj);
            parentType = position;
            if (mCurFilterType == DataType.DISTRICT) {
                // Casting by mCurFilterType works because the left adapter was chosen from the
                // same field when the popup opened.
                MovieDistrict item = (MovieDistrict) parent.getItemAtPosition(position);
                area = item.getName();
            } else if (mCurFilterType == DataType.SUBWAY) {
                MovieLine item = (MovieLine) parent.getItemAtPosition(position);
                area = item.getName();
            }
            if (area.equals("全部")){
                filterPopwindow.dismiss();
                curDistrict = area;
                configParamsByStatus(new FilterStatus().init());
                offset = 0;
                cinema_filter_left.setText(curDistrict);
                getCinemasByFilm(true);
                if (bannerResult != null && bannerResult.getMovie_banner()!= null && bannerResult.getMovie_banner().size() > 1) {
                    advertisement_adsLooper.setVisibility(View.VISIBLE);
                }
                recyclerView.setVisibility(View.VISIBLE);
                if (myFlag && listView.getLastVisiblePosition() > 5) {
                    listView.smoothScrollToPosition(0);
                }
            }
            // The label is not updated here for other groups. If group "A" is clicked and then the
            // right-list "全部" row, the label shows "A".
            curDistrict = area;
        }

    };



    /**
     * A right-list click applies a second-level filter. In district mode, district_id comes from
     * the group at parentType, zone_id from the item and subway is set to "0"; in subway mode,
     * line and station are set and subway is "1". The list then reloads from offset 0.
     */
    AdapterView.OnItemClickListener mRightItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            filterPopwindow.dismiss();
            if (bannerResult != null && bannerResult.getMovie_banner() != null && bannerResult.getMovie_banner().size() > 1) {
                advertisement_adsLooper.setVisibility(View.VISIBLE);
            }
            recyclerView.setVisibility(View.VISIBLE);

            String area = "";
            offset = 0;
            listparams.setOffset("0");
            if (mCurFilterType == DataType.DISTRICT) {
                MovieArea item = (MovieArea) parent.getItemAtPosition(position);
                area = item.getName();
                listparams.setDistrict_id(movieDistrict.get(parentType).getId());
                listparams.setZone_id(item.getId());
                listparams.setSubway("0");
                rightDistrictAdaptet.deleteItem(new ArrayList<>());
            } else if (mCurFilterType == DataType.SUBWAY) {
                MovieStation item = (MovieStation) parent.getItemAtPosition(position);
                area = item.getName();
                listparams.setLine(line.get(parentType).getId());
                listparams.setStation(item.getId());
                listparams.setSubway("1");
                rightSubayAdaptet.deleteItem(new ArrayList<>());
            }
            getCinemasByFilm(true);
            // A named item becomes the label and curDistrict. The "全部" item keeps curDistrict,
            // which the left click set to the group's name.
            if (!TextUtils.isEmpty(area)) {
                LogUtils.i("right area" + area);
                if(!"全部".equals(area)) {
                    curDistrict = area;
                }


                if ("全部".equals(area)) {
                    cinema_filter_left.setText(curDistrict);
                } else {
                    cinema_filter_left.setText(area);
                }
            }
        }
    };

    /**
     * A new adapter is built from the clicked group's children on every left click, and the click
     * listener is attached again to the second-level list.
     */
    private void initRightPopList(DataType type, Object obj) {
        dataLeftDistrict = new ArrayList<>();
        rightPopListView = (ListView) popViewLayout.findViewById(R.id.list_level_second);
        nameCountMap = new HashMap<>();
        if (type == DataType.DISTRICT) {
            MovieDistrict district = (MovieDistrict) obj;
            ArrayList<MovieArea> area = district.getArea();
            rightDistrictAdaptet = new RightDistrictAdaptet(this,new ArrayList<>());
            rightDistrictAdaptet.setData(area);
            rightPopListView.setAdapter(rightDistrictAdaptet);

        } else if (type == DataType.SUBWAY) {
            MovieLine line = (MovieLine) obj;
            ArrayList<MovieStation> movieStation = line.getStation();
            rightSubayAdaptet = new RightSubayAdaptet(this,new ArrayList<>());
            rightSubayAdaptet.setData(movieStation);
            rightPopListView.setAdapter(rightSubayAdaptet);

        }
        rightPopListView.setOnItemClickListener(mRightItemClickListener);
    }

    /**
     * Switching tabs replaces the left adapter; the right list keeps its old rows until the next
     * left click. In subway mode switchType(SUBWAY) runs last because initLeftPopuptWindow always
     * sets the district indicator.
     */
    View.OnClickListener mPopWinSwitchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ctv_district) {
                mCurFilterType = DataType.DISTRICT;
                switchType(DistrictPopupAdapter.DistrictType.TRADE_AREA);
                initLeftPopuptWindow(districtPopList, districtCountMap);
                initMyDistrictLeftPopuptWindow();
            } else {
                mCurFilterType = DataType.SUBWAY;
                initLeftPopuptWindow(subwayPopList, subwayCountMap);
                initMySubwayLeftPopuptWindow();
                switchType(DistrictPopupAdapter.DistrictType.SUBWAY);
            }

        }
    };

    /**
     * Every loaded page is collected here: cleared on a first-page reply and appended otherwise.
     * Its size compared with the server's count tells whether more pages remain.
     */
    private List<Cinema> mRecommendcinemaList = new ArrayList<>();

    /**
     * Last cinema-list reply. It also gates paging and the brand and sort cells' highlight and
     * scroll steps, so those wait until one list has arrived.
     */
    private PagingCinemaList filmCinema;
    private int allCinemaCount;
    private int allSeatCinemaCount;
    private  int allGroupCinemaCount;
    /**
     * onRefreshComplete runs first for every action, so a pull-to-refresh indicator stops whatever
     * reply arrives.
     */
    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        mPullToRefreshView.onRefreshComplete();
        switch (method) {
            // configFilm shows the section only for six or more films; the adapter receives the
            // list here when there are at least two, and again at the end of onSuccess whenever
            // hotFilms is set.
            case MOVIE_GET_HOT_SCREEN_FILM_JSON:
                hotFilms = (List<Film>) obj;
                configFilm(hotFilms);
                if(hotFilms != null && hotFilms.size() > 1)
                filmAdapter.setData(hotFilms);
                break;

            case GET_SELECTOR_MOVIE_INDEX_JSON:
                if (obj instanceof SelectorList){
                    SelectorList selectorList = (SelectorList)obj;
                    brand = selectorList.getBrand();
                    movieDistrict = selectorList.getDistrict();
                    line = selectorList.getLine();
                }
                break;

            // Only the first element is kept; an empty reply leaves the previous recentCinema in
            // place.
            case MOVIE_GET_RECENTLY_CINEMA_JSON:
                if( obj != null && ((List) obj).size() > 0){
                    recentCinema = (Cinema) ((List) obj).get(0);
                }
                break;
            // The price block is hidden only when both the low and the high price are "0".
            case MOVIE_GET_FILM_NUM_AND_PRICE_JSON:
                MovieProperty movieProperty = (MovieProperty) obj;
                priceAndNumLL.setVisibility(View.VISIBLE);
                String priceLow = movieProperty.getPriceLow();
                String priceHigh = movieProperty.getPriceHigh();
                //当最高价和最低价都为0则隐藏票价模块
                if(priceLow.equals("0") && priceHigh.equals("0")){
                    priceView.setVisibility(View.GONE);
                } else {
                    priceView.setVisibility(View.VISIBLE);
                }
                if(priceLow.equals("0")) {
                    tv_lowest_ticket_price.setText(priceLow);
                }
                //去掉末尾的00
                if (priceLow.substring(3).equals("00")) {
                    tv_lowest_ticket_price.setText(priceLow.substring(0, 2).toString());
                } else {
                    tv_lowest_ticket_price.setText(priceLow);
                }

                if (priceHigh.substring(3).equals("00")) {
                    tv_highest_ticket_price.setText(priceHigh.substring(0, 2).toString());
                } else {
                    tv_highest_ticket_price.setText(priceHigh);
                }
                break;
            // If accumulated rows are still fewer than the server count, onLoadComplete(true,
            // false) leaves paging open; otherwise onLoadComplete(false, true) marks the end.
            // Example: with count 45, offsets 0 and 20 give 20 and 40 rows and more remain; at
            // offset 40 the total reaches 45 and paging ends.
            case GET_CINEMA_LIST_JSON:
                progressBarView.loadSuccess();
                filmCinema = (PagingCinemaList) obj;

                if(offset == 0) {                                                         //等于0直接赋值
                    mRecommendcinemaList.clear();
                   if(filmCinema.getItems() != null) mRecommendcinemaList.addAll(filmCinema.getItems());
                } else if (filmCinema.getItems() != null) {
                    mRecommendcinemaList.addAll(filmCinema.getItems());                                                                 //若不等于0直接addAll
                }

                if(filmCinema.getItems() != null && mRecommendcinemaList.size() < filmCinema.getCount()){
                    if (filmCinema.getBrand() != null ) brand = filmCinema.getBrand();                     //品牌影院缓存
                    List<Cinema> isRecommendcinemaList = filmCinema.getItems();


                    mCurCinemas = mRecommendcinemaList;

                    if (offset == 0) {
                        // On a first page the recent cinema is inserted at index 0 of the reply's
                        // own item list, and the adapter is told by the true flag that a recent
                        // row is present.
                        if (recentCinema != null) {
                            isRecommendcinemaList.add(0, recentCinema);
                            recommendCinemaListAdapter.setData(isRecommendcinemaList, "2", true);
                        }else{
                            recommendCinemaListAdapter.setData(isRecommendcinemaList, "2",false);
                        }
                    } else {
                        recommendCinemaListAdapter.addData(isRecommendcinemaList);
                    }

                    mPullToRefreshView.onLoadComplete(true,false);

                }else if (filmCinema.getItems() != null){

                    if (filmCinema.getBrand() != null ) brand = filmCinema.getBrand();                     //品牌影院缓存
                    List<Cinema> isRecommendcinemaList = filmCinema.getItems();


                    if (offset == 0) {
                        if (recentCinema != null) {                                // 有常去影院
                            isRecommendcinemaList.add(0, recentCinema);
                            recommendCinemaListAdapter.setData(isRecommendcinemaList, "2", true);    // false表示无常去，true表示有常去
                        }else{
                            recommendCinemaListAdapter.setData(isRecommendcinemaList, "2",false);
                        }
                    } else {
                        recommendCinemaListAdapter.addData(isRecommendcinemaList);
                    }
                    mPullToRefreshView.onLoadComplete(false,true);
                } else {
                    // A response with no items is handled here. If a recent cinema is known, a
                    // first page empties the list, and the recent cinema is then added as a row.
                    // Otherwise the list is emptied and a toast reports no cinemas.
                    if(recentCinema != null) {
                        if (offset == 0) recommendCinemaListAdapter.Delete();
                        recommendCinemaListAdapter.Delete(recentCinema);
                    } else {
                        Toast.makeText(MovieActivity.this,"没有该地址影院列表",Toast.LENGTH_SHORT).show();
                        recommendCinemaListAdapter.Delete();
                    }
                    mPullToRefreshView.onLoadComplete(false,true);
                }

                // The scroll back to the top happens only for a first page while sort row 0 (all
                // cinemas) is selected.
                if(offset == 0 && showSortPosition == 0) {
                    listView.smoothScrollToPosition(0);
                }
                break;
            // obj is the address string from the location lookup. For a city other than the
            // located one, the recent-cinema row is removed and the text is prefixed with the
            // city-centre label; for the located city the prefix is "当前:". An empty string then
            // replaces either with the location-failed text.
            case LOCATION_ADDGRESS:
                if (obj instanceof String) {
                    WelrolioAnimationUtils.stopRotate(MovieActivity.this,refreshImageView);
                    if(!mSession.getCity_id().equals(mSession.getLocation_city_id())) {                         //非定位城市
                        if (recentCinema != null) {
                            recommendCinemaListAdapter.deleteRecently();
                        }
                        select_address_iv.setText("");
                        addressTv.setText(getString(R.string.city_center) + obj.toString());
                        currentAddress = getString(R.string.city_center) + obj.toString();
                    }else{                                                                               //定位城市
                        addressTv.setText("当前:" + obj.toString());
                        currentAddress = "当前:" +obj.toString();
                    }
                    if (TextUtils.isEmpty(obj.toString())){
                        select_address_iv.setVisibility(View.GONE);
                        currentAddress = "定位失败";
                        addressTv.setText("定位失败");
                    }

                }
                break;
            // Each Banner is wrapped in an AdsEntity with its mid-size image URI and the Banner
            // itself as payload, and a carousel tap passes that Banner to handleBannerClick. With
            // no banners the carousel is hidden.
            case HOME_GET_BANNER_JSON:
                if (obj instanceof  BannerResult){
                    bannerResult = (BannerResult)obj;
                    if(bannerResult.getMovie_banner() != null && bannerResult.getMovie_banner().size() != 0 ) {
                        advertisement_adsLooper.setVisibility(View.VISIBLE);
                        ArrayList<AdsLooper.AdsEntity> data = new ArrayList<AdsLooper.AdsEntity>();
                        for (Banner myBanner : bannerResult.getMovie_banner()) {
                            AdsLooper.AdsEntity ads = new AdsLooper.AdsEntity();
                            ads.setUri(myBanner.getImg_mid());
                            ads.setObject(myBanner);
                            data.add(ads);
                        }
                        advertisement_adsLooper.setData(data);
                        advertisement_adsLooper.setOnGalleryClickListener(new AdsLooper.OnGalleryClickListener() {
                            @Override
                            public void onGalleryItemClick(AdsLooper.AdsEntity entity, int position) {
                                Object obj = entity.getObject();
                                handleBannerClick((Banner) obj);
                            }
                        });
                    } else {
                        advertisement_adsLooper.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        // Runs after every successful action, so the film row is reloaded even by unrelated
        // replies.
        if(filmAdapter != null && hotFilms != null){
            filmAdapter.setData(hotFilms);
        }
    }
    private HotFilmsAdapter filmAdapter;

    /**
     * The adapter and its click handler are created only once; a film tap opens CinemaListActivity
     * with that film's id. The section needs at least six films: five films hide it again.
     */
    private void configFilm(List<Film> hotFilms) {
        if (filmAdapter == null) {
            manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
            filmAdapter = new HotFilmsAdapter(this,1);
            filmAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object obj = view.getTag();
                    if (obj != null && obj instanceof Film) {
                        Film film = (Film) obj;
                        Intent intent = new Intent(MovieActivity.this, CinemaListActivity.class);
                        intent.putExtra("filmId", film.getFilmId());
                        startActivity(intent);
                    }
                }
            });
            recyclerView.setAdapter(filmAdapter);
        }
        if (hotFilms != null && hotFilms.size() >= 6) {
            if (containerLL.getVisibility() != View.VISIBLE) {
                containerLL.setVisibility(View.VISIBLE);
                recommend_line.setVisibility(View.VISIBLE);
            }
        } else {
            containerLL.setVisibility(View.GONE);
            recommend_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        mPullToRefreshView.onRefreshComplete();
        switch (method) {
            case MOVIE_GET_HOT_SCREEN_FILM_JSON:
                configFilm(null);
                break;
            case MOVIE_GET_RECENTLY_CINEMA_JSON:
                // A failed recent-cinema request clears recentCinema. Codes from 0 to 999 are
                // silent except 517, which shows the empty state; any code outside that range
                // shows the server's message as a toast.
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    recentCinema = null;
                    int ret = errorMessage.getCode();
                    if (ret >= 0 && ret < 1000) {
                        if (ret == 517) {
                            progressBarView.loadEmpty("没有影院列表", false);
                        }
                    } else {
                        if (errorMessage != null)
                            ShowMessage.ShowToast(mContext,errorMessage.getMessage());
                    }
                } else {
                    ShowMessage.ShowToast(mContext,"获取最近购票影院失败");
                }
                break;
            case LOCATION_ADDGRESS:
                WelrolioAnimationUtils.stopRotate(MovieActivity.this,refreshImageView);
                addressTv.setText("定位失败");
                break;
            // Raised by setLocationCityName with a null status when the stored coordinates cannot
            // be parsed.
            case LOCATION:
                addressTv.setText("定位失败");
                currentAddress = "定位失败";
                break;
            // A failed later page steps offset back by 20, so the next last-item event asks for
            // the same page again. Example: a failure at offset 40 restores 20. A failed first
            // page shows the retry state.
            case GET_CINEMA_LIST_JSON:
                if (offset > 0) {
                    offset = offset - 20;
                    listparams.setOffset("" + offset);
                } else {
                    progressBarView.loadFailureNoNet(getString(R.string.progressbar_networkerror), getString(R.string.progressbar_repeatload));
                }
                break;
            default:
                break;
        }

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                RecordUtils.onEvent(mContext, R.string.td_selectCinema_back);
                finish();
                break;
            // When permissionSet returns false, location starts at once; otherwise the permission
            // screen opens with code 2, and onActivityResult starts location once it is granted.
            case R.id.refreshImageView:                                  //刷新定位
                RecordUtils.onEvent(mContext, R.string.td_selectCinema_position_change);
                RecordUtils.onEvent(mContext, R.string.td_selectCinema_refresh);
                if (!checkPermission.permissionSet(ConstantValues.PERMISSION_LOCATION)) {
                    startLocation();
                } else {
                    startLocationPermissionActivity();
                }

                break;
            case R.id.rl_cinema_filter_left:                             //区域筛选
                RecordUtils.onEvent(mContext, R.string.td_selectCinema_district);
                // The popup always opens on the district tab, and nothing opens until districts
                // have been loaded.
                mCurFilterType = DataType.DISTRICT;
                if (movieDistrict == null || movieDistrict.isEmpty())
                    return;
                 // Only when the in-list bar is in use: with more than five cinemas the list
                 // scrolls to bring the bar near the top, to position 5 if already past row 5, or
                 // else 10 with banners and 8 without. With five or fewer, the hot-film row and
                 // possibly the banner are hidden to make room; the dismiss handlers show them
                 // again.
                 if (myFlag) {
                    if (mRecommendcinemaList != null && mRecommendcinemaList.size() > 5) {
                        if (bannerResult != null && bannerResult.getMovie_banner() != null && bannerResult.getMovie_banner().size() > 0) {
                            if (listView.getLastVisiblePosition() >= 5) {
                                listView.smoothScrollToPosition(5);
                            } else {
                                listView.smoothScrollToPosition(10);
                            }
                        } else {
                            if (listView.getLastVisiblePosition() >= 5) {
                                listView.smoothScrollToPosition(5);
                            } else {
                                listView.smoothScrollToPosition(8);
                            }
                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        if (bannerResult != null && bannerResult.getMovie_banner() != null && bannerResult.getMovie_banner().size() > 0 && listView.getLastVisiblePosition() < 5) {
                            advertisement_adsLooper.setVisibility(View.GONE);
                        }
                    }
                 }
                setFilterTextColor(DISTRICT, true);
                if (mCurFilterType == DataType.DISTRICT) {
                    initLeftPopuptWindow(districtPopList, districtCountMap);
                    initMyDistrictLeftPopuptWindow();
                } else if (mCurFilterType == DataType.SUBWAY) {
                    initLeftPopuptWindow(subwayPopList, subwayCountMap);
                    initMySubwayLeftPopuptWindow();
                }
                break;

            case R.id.rl_cinema_filter_mid:                          //品牌影院筛选
                RecordUtils.onEvent(mContext, R.string.td_selectCinema_kind);
                // The cell reacts only after the first list reply, and the popup opens only when
                // at least one brand is known.
                if (filmCinema != null) {
                    setFilterTextColor(CINEMA_TYPE, true);
                    if (brand != null && brand.size() > 0) {
                        showBuyTypePopup();
                        if (myFlag) {
                            if (mRecommendcinemaList != null && mRecommendcinemaList.size() > 5) {
                                if (bannerResult != null && bannerResult.getMovie_banner() != null && bannerResult.getMovie_banner().size() > 0) {
                                    if (listView.getLastVisiblePosition() >= 5) {
                                        listView.smoothScrollToPosition(8);
                                    } else {
                                        listView.smoothScrollToPosition(10);
                                    }
                                } else {
                                    if (listView.getLastVisiblePosition() >= 5) {
                                        listView.smoothScrollToPosition(5);
                                    } else {
                                        listView.smoothScrollToPosition(8);
                                    }
                                }
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                if (bannerResult != null && bannerResult.getMovie_banner() != null && bannerResult.getMovie_banner().size() > 0 && listView.getLastVisiblePosition() < 5) {
                                    advertisement_adsLooper.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                }
                break;
            // The sort popup opens even before the first list reply; only the highlight and the
            // scroll adjustment wait for one.
            case R.id.rl_cinema_filter_right:                        //排序筛选
                if (filmCinema != null) {
                    RecordUtils.onEvent(mContext, R.string.td_selectCinema_sort);
                    setFilterTextColor(ORDER, true);
                    if (myFlag) {
                        if (mRecommendcinemaList != null && mRecommendcinemaList.size() > 5) {
                            if (bannerResult != null && bannerResult.getMovie_banner() != null && bannerResult.getMovie_banner().size() > 0) {
                                if (listView.getLastVisiblePosition() >= 5) {
                                    listView.smoothScrollToPosition(8);
                                } else {
                                    listView.smoothScrollToPosition(10);
                                }
                            } else {
                                if (listView.getLastVisiblePosition() >= 5) {
                                    listView.smoothScrollToPosition(5);
                                } else {
                                    listView.smoothScrollToPosition(8);
                                }
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            if (bannerResult != null && bannerResult.getMovie_banner() != null && bannerResult.getMovie_banner().size() > 0 && listView.getLastVisiblePosition() < 5) {
                                advertisement_adsLooper.setVisibility(View.GONE);
                            }
                        }
                    }

                }
                showSortPopup();
                break;


            default:
                break;
        }
    }

    /**
     * A new left adapter is built from the current line list each time, so later selector replies
     * show up on the next opening.
     */
    private void initMySubwayLeftPopuptWindow() {
        LeftSubwayAdapter leftSubwayAdapter = new LeftSubwayAdapter(this,new ArrayList<>());
        leftSubwayAdapter.setData(line);
        leftPopListView.setAdapter(leftSubwayAdapter);

    }

    /**
     * Same for districts: the left list is rebuilt from movieDistrict on each opening.
     */
    private void initMyDistrictLeftPopuptWindow() {
        LeftDistrictAdapter  leftDistrictAdapter= new LeftDistrictAdapter(this,new ArrayList<>());
        leftDistrictAdapter.setData(movieDistrict);
        leftPopListView.setAdapter(leftDistrictAdapter);
}

    /**
     * Highlighted sort row. The shortcut tiles and the sort popup both set it, and onSuccess
     * scrolls to the top only while it is 0.
     */
    private int showSortPosition = 0;
    /**
     * Last banner reply, null until one arrives; the popups check it before hiding or restoring
     * the carousel.
     */
    private BannerResult bannerResult;
    /**
     * Draws the underline drawable under the active tab and removes it from the other. The null
     * check is needed because the tabs exist only after initPopWinLayout has run.
     */
    private void switchType(DistrictPopupAdapter.DistrictType type) {
        if (filterPopWinDistrictCtv != null) {
            if (type == DistrictPopupAdapter.DistrictType.TRADE_AREA) {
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
     * True while the bar inside the list is the active one; set by onScrollStateChanged and
     * checked by every scroll adjustment around the popups.
     */
    private boolean myFlag = true;
    /**
     * The middle and right label texts are kept here so initLayoutByView can restore them on
     * whichever bar it binds.
     */
    private String cinemaFilterName = "品牌影院";
    private String cinemaFilterRightName = "筛选";
    /**
     * select true paints the label with the selected colour and checked arrow; false restores the
     * normal colour and arrow.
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
        }

        // Types DISTRICT, CINEMA_TYPE and ORDER are the left, middle and right labels. Any other
        // value changes nothing.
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

    SortCategoryAdapter categoryAdapter;
    /**
     * Always reports three rows, matching sortData. The selected row gets the bg_sort_selected
     * background and white text, and the others get no background and tv_popup text.
     */
    private class SortCategoryAdapter extends BaseAdapter {
        ArrayList<String> mSortData;
        private int mPosition = 0;

        public SortCategoryAdapter(ArrayList<String> sortData) {
            this.mSortData = sortData;
        }

        private void setSelected(int position) {
            mPosition = position;
        }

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
                convertView = LayoutInflater.from(MovieActivity.this).inflate(R.layout.item_sort_pop_view, null);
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


    /****
     * 重新定位
     */
    private void startLocation() {
        new LocationUtils().getLocation(this,this,false,true);
        WelrolioAnimationUtils.startRotate(this, refreshImageView);
    }

    /**
     * Parses the coordinates stored by configLatLong. A missing or non-numeric value goes to
     * onError with LOCATION and returns before the lookup, leaving the refresh row as it was. The
     * lookup's reply arrives as LOCATION_ADDGRESS.
     */
    private void setLocationCityName() {                                                      //设置当前位置
        double la,ln;
        try {
            la = Double.parseDouble(paramas.get("nlat").toString());
            ln = Double.parseDouble(paramas.get("nlng").toString());
        } catch (Exception e) {
            onError(AppApi.Action.LOCATION, null);
            return;
        }

        new LocationUtils().getLocationFromPoint(mContext, this, new LatLonPoint(la, ln), 0);
        // The refresh row is shown only for the located city, since other cities always use their
        // centre point.
        if(!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
            refreshLinearLayout.setVisibility(View.GONE);
        } else {
            refreshLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list id decides only which tracking event is sent. Rows come from the adapter's getItem;
     * header rows added without data return null there, so tapping them opens nothing.
     */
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
            intent.putExtra("topType", "1");
            // The cinema's buyType string is forwarded as it is, the same value
            // filterCinemaByType2 parses.
            intent.putExtra("BUYTYPE", cinema.getBuyType());
            startActivity(intent);
        }
        LogUtils.i(" onItemClick  cinema" + cinema);
    }

    /**
     * Stores 1 under CURJUMP in the shared jump map, then closes the screen.
     */
    @Override
    public void loadDataEmpty() {
        ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
        finish();
    }

    /**
     * Both retry callbacks reload the list from the current query with the loading overlay.
     */
    @Override
    public void loadFailureNoNet() {
        getCinemasByFilm(true);
    }

    @Override
    public void loadFailure() {
        getCinemasByFilm(true);
    }

    /**
     * Pull-to-refresh reloads the first page with the current filters; offset 0 makes the reply
     * replace the rows.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        RecordUtils.onEvent(mContext, R.string.td_selectCinema_position_refresh);
        isPullToRefresh = true;
        offset = 0;
        listparams.setOffset("0");
        getCinemasByFilm(true);
    }

    boolean isPullToRefresh = false;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtils.i("scrollState:" + scrollState);
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // When idle, the filter fields are pointed at whichever filter bar is visible.
                // myFlag is true only when the bar inside the list is the one in use.
                if (cinema_float_layout.getVisibility() == View.VISIBLE) {
                    myFlag = false;
                    initLayoutByView(cinema_float_layout);
                } else {
                    myFlag = true;
                    initLayoutByView(mPullToRefreshView.getRefreshableView());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem >= 2) {
            Log.i("显示position位置", firstVisibleItem + "");
            cinema_float_layout.setVisibility(View.VISIBLE);
        } else {
            cinema_float_layout.setVisibility(View.INVISIBLE);
        }
    }



    /**
     * Builds a new query from a FilterStatus. Subway "1" maps the status's group and child ids to
     * line and station, and any other value maps them to district and zone. The coordinates are
     * set twice, and the second pair, chosen by the same rule as configLatLong, is the one kept.
     */
    private void configParamsByStatus(FilterStatus status) {
        listparams = new GetGoodsParams(mSession.getCity_id(),status.getCategoryId(),status.getSortId());
        listparams.setParentCategoryId(status.getParentCategoryId());
        listparams.setLng(mSession.getLocation_city_lng());
        listparams.setLat(mSession.getLocation_city_lat());
        listparams.setSubway(status.getSubway());
        if("1".equals(listparams.getSubway())){
            listparams.setLine(status.getDistrictGroupId());
            listparams.setStation(status.getDistrictChildId());
        } else {
            listparams.setDistrict_id(status.getDistrictGroupId());
            listparams.setZone_id(status.getDistrictChildId());
        }
        String lat, lng;
        mSession.getLocation_city_lat();
        mSession.getLocation_city_lng();
        if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {                                     //本地城市定位
            if (mSession.getLocation_city_lat().equals("0.0")
                    && mSession.getLocation_city_lng().equals("0.0")) {
                lat = mSession.getCity_lat();
                lng = mSession.getCity_lng();
            } else {
                lat = mSession.getLocation_city_lat();
                lng = mSession.getLocation_city_lng();
            }
        } else {                                                                                                                      //其他城市
            lat = mSession.getCity_lat();
            lng = mSession.getCity_lng();
        }
        listparams.setLat(lat);
        listparams.setLng(lng);
        // uid is added only for a logged-in session, as in initParams.
        if (!TextUtils.isEmpty(uid)) {
            listparams.setUid(uid);
        }

    }

    /**
     * Requests banners for position "22"; the reply is handled under HOME_GET_BANNER_JSON.
     */
    public void getBanner() {                                              //获取广告
        HashMap<String, Object> advertisementParams = new HashMap<String, Object>();
        advertisementParams.put("city_id",mSession.getCity_id());
        advertisementParams.put("position", "22");
        AppApi.getHomeBanner(this,this, advertisementParams);
    }

    /**
     * Both advert_id and advert_type must be non-empty, even for types that use neither. The type
     * is parsed as an integer, and a non-numeric value throws. 1 opens goods detail with content
     * as the goods id, 3 the special list, 4 a web view of the content URL, 8 the activities page,
     * 10 the floor advert, and 5 the JsBridge page. Any other type does nothing.
     */
    private void handleBannerClick(Banner banner) {
        if (banner != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", banner.getTitle());
            RecordUtils.onEvent(MovieActivity.this, "首页广告位点击", banner.getTitle(), map);
            advert_id = banner.getAdvert_id(); //专题Id
            String advert_type = banner.getAdvert_type(); //专题类型
            if (!TextUtils.isEmpty(advert_id) && !TextUtils.isEmpty(advert_type)) {
                int advertType = Integer.valueOf(advert_type);
                Intent intent = new Intent();
                if (advertType == 1) {
                    intent.setClass(MovieActivity.this,
                            GoodsDetailActivity.class);
                    intent.putExtra("goods_id", banner.getContent());
                    intent.putExtra("product", banner.getTitle());
                    intent.putExtra("fr", "banner");
                    intent.putExtra("bid", banner.getAdvert_id());
                    startActivity(intent);
                } else if (advertType == 3) {
                    Intent intents = new Intent(MovieActivity.this, WelroLioSpecialListActivity.class);
                    intents.putExtra("advert_id", advert_id);
                    startActivity(intents);
                } else if (advertType == 4) {
                    Intent intentss = new Intent(this, BannerWebViewActivity_X5.class);
                    intentss.putExtra("banner_url", banner.getContent());
                    intentss.putExtra("title", banner.getTitle());
                    startActivity(intentss);
                } else if (advertType == 8) {
                    // Type 8 requests the page only when content is present, and keeps the title
                    // in the title field.
                    if (!TextUtils.isEmpty(banner.getContent()))
                        getActivitiesHtml(banner.getContent());
                    if (!TextUtils.isEmpty(banner.getTitle())) {
                        title = banner.getTitle();
                    }
                } else if (advertType == 10) {
                    Intent intentss = new Intent(MovieActivity.this, FloorAdvertActivity.class);
                    intentss.putExtra("advert_id", advert_id);
                    startActivity(intentss);
                } else if (advertType == 5) {//goDuobao
                    String url = banner.getContent();
                    Intent intentss = new Intent(this, JsBridgeActivity.class);
                    intentss.putExtra("duoBao_url", url);
                    startActivity(intentss);
                }

            }
        }

    }

    private void getActivitiesHtml(String url) {
        // This rewrites a shared, static URL table entry. Every later WELROLIO_ACTIVITIES_JSON
        // request uses this URL until something replaces it.
        AppApi.API_URLS.put(AppApi.Action.WELROLIO_ACTIVITIES_JSON, AppApi.BASIC_URL + url);
        AppApi.getWelrolioActivities(this, this, mSession.getUid());
    }

    /**
     * @param center 中心点
     * @param size   列表总数
     */
    int getFirst(int center, int size) {
        int first;
        // The caller uses this only when size is above 20, so the window always fits: first is at
        // least 0 and first + 20 at most size. Example with size 30: center 5 gives 0, center 15
        // gives 5, and center 25 is above 20, so it gives 10.
        if (center < 10) {
            first = 0;
        } else if (center > size - 10) {
            first = size - 20;
        } else {
            first = center - 10;
        }
        return first;
    }
}
