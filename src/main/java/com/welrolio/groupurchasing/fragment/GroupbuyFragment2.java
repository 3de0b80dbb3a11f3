/*
 * Drives a filterable deal listing: a pull-to-refresh list whose adapter is swapped among goods,
 * business, lottery and cinema adapters, chosen by the type of each server reply and by the
 * current category, with filter-bar popups for category, district or subway, sort, extra filters
 * and destination city above it. User choices are written into one shared GetGoodsParams object,
 * and refreshListData then cancels any pending goods request and either queries goods, loads
 * cinema data, or first resolves coordinates through LocationUtils. Every server reply returns
 * through onSuccess or onError keyed by AppApi.Action, and several requests chain: district data
 * triggers area counts, selectors trigger the first list load, and a resolved address triggers a
 * reload. When the fragment is created without arguments, its filter state is restored from the
 * session in initData and saved back in onDestroy.
 */
package com.welrolio.groupurchasing.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.services.core.LatLonPoint;
import com.melnodex.bitmap.PauseOnScrollListener;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.PopwindowWidget;
import com.melnodex.widget.banner.AdsLooper;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.AllCategoriesActivity;
import com.welrolio.groupurchasing.activity.BannerWebViewActivity_X5;
import com.welrolio.groupurchasing.activity.BindNumberOfNewAccountActivity;
import com.welrolio.groupurchasing.activity.CateActivity;
import com.welrolio.groupurchasing.activity.FloorAdvertActivity;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.GroupbuyListActivity;
import com.welrolio.groupurchasing.activity.JsBridgeActivity;
import com.welrolio.groupurchasing.activity.WelroLioSpecialListActivity;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.LotteryDetailActivity;
import com.welrolio.groupurchasing.activity.LotterySucceedlActivity;
import com.welrolio.groupurchasing.activity.ModifyAddressActivity;
import com.welrolio.groupurchasing.activity.NearByMapActivity;
import com.welrolio.groupurchasing.activity.PriceAdapter;
import com.welrolio.groupurchasing.activity.SearchActivity_7_50;
import com.welrolio.groupurchasing.activity.ShopPingHomeActvity;
import com.welrolio.groupurchasing.activity.ShopPingSortGoodsActivity;
import com.welrolio.groupurchasing.activity.SwitchCityActivity;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity_7_50;
import com.welrolio.groupurchasing.activity.movie.CinemaListActivity;
import com.welrolio.groupurchasing.activity.movie.MovieListActivity;
import com.welrolio.groupurchasing.activity.tourism.TourismHomeIndexActivity;
import com.welrolio.groupurchasing.adapter.AllCategorySubAdapter;
import com.welrolio.groupurchasing.adapter.CategoryPopupAdapter;
import com.welrolio.groupurchasing.adapter.DistrictPopupAdapter;
import com.welrolio.groupurchasing.adapter.DistrictPopupAdapter.DistrictType;
import com.welrolio.groupurchasing.adapter.DistrictSubPopupAdapter;
import com.welrolio.groupurchasing.adapter.GroupbuyBusinessListAdapter;
import com.welrolio.groupurchasing.adapter.GroupbuyCinemaListAdapter;
import com.welrolio.groupurchasing.adapter.GroupbuyListAdapter;
import com.welrolio.groupurchasing.adapter.HotFilmsAdapter;
import com.welrolio.groupurchasing.adapter.LotteryListAdapter;
import com.welrolio.groupurchasing.adapter.PersonAdapter;
import com.welrolio.groupurchasing.adapter.SecondCategoryAdapter;
import com.welrolio.groupurchasing.adapter.ShoppingAllGridAdapter;
import com.welrolio.groupurchasing.adapter.ShoppingSubGridAdapter;
import com.welrolio.groupurchasing.adapter.SortAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppService;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.AddressEntity;
import com.welrolio.groupurchasing.entity.Banner;
import com.welrolio.groupurchasing.entity.BannerResult;
import com.welrolio.groupurchasing.entity.GoodsLottery;
import com.welrolio.groupurchasing.entity.SecondCategoryEntity;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.WelrolioAnimationUtils;
import com.welrolio.groupurchasing.utils.LocationUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.utils.screen.ScreenBarUtil;
import com.welrolio.groupurchasing.views.CityListView;
import com.welrolio.groupurchasing.views.CustomRecyclerView;
import com.welrolio.groupurchasing.views.HorizontalListView;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.vo.updatedata.BaseGoodsList;
import com.welrolio.groupurchasing.vo.updatedata.CateUpdate;
import com.welrolio.groupurchasing.vo.updatedata.Category;
import com.welrolio.groupurchasing.vo.updatedata.District;
import com.welrolio.groupurchasing.vo.updatedata.DistrictUpdate;
import com.welrolio.groupurchasing.vo.updatedata.FilterStatus;
import com.welrolio.groupurchasing.vo.updatedata.FinalCategory;
import com.welrolio.groupurchasing.vo.updatedata.Foods;
import com.welrolio.groupurchasing.vo.updatedata.FoodsGoodsList;
import com.welrolio.groupurchasing.vo.updatedata.GetGoodsParams;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;
import com.welrolio.groupurchasing.vo.updatedata.NormalsGoodsList;
import com.welrolio.groupurchasing.vo.updatedata.PagingCinemaList;
import com.welrolio.groupurchasing.vo.updatedata.Selector;
import com.welrolio.groupurchasing.vo.updatedata.Selectors;
import com.welrolio.groupurchasing.vo.updatedata.Station;
import com.welrolio.groupurchasing.vo.updatedata.SubCategory;
import com.welrolio.groupurchasing.vo.updatedata.Subway;
import com.welrolio.groupurchasing.vo.updatedata.TradeArea;
import com.welrolio.groupurchasing.vo.updatedata.TradeAreaNums;
import com.welrolio.groupurchasing.vo.updatedata.TravelCityList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passed as the ApiRequestListener to every AppApi call it makes, so replies are told apart only
 * by the AppApi.Action given to onSuccess or onError, not by which call was issued last.
 */
public class GroupbuyFragment2 extends BaseFragment implements ApiRequestListener {

    private static final String TAG = "GroupbuyFragment";
    private static final int REQUEST_RESPONSECODE_SHAKE = 30002;

    /**
     * Request code for SwitchCityActivity, which is opened from the title when the parent category
     * is "300"; onActivityResult moves params to the travel city when the result is RESULT_OK.
     */
    private static final int SWITCH_CITY = 30009;

    /**
     * PULL_TO_REFRESH, FILTER_REFRESH and INIT_REFRESH all reload the first page with offset "0",
     * and LOAD_MORE requests from the stored offset. HAND_LOCATION, LATLON_LOCATION and
     * SORT_LOCATION first obtain a location or an address, and the list reloads only when that
     * callback arrives.
     */
    enum RefreshType {
        PULL_TO_REFRESH, LOAD_MORE, FILTER_REFRESH, INIT_REFRESH, HAND_LOCATION, SORT_LOCATION, LATLON_LOCATION
    }

    /**
     * Records which adapter the list holds now, so onSuccess swaps adapters only when the kind of
     * data changes and goodsItemClickListener knows whether a row is goods or a cinema.
     */
    enum ListDataType {
        COMMON, BUSINESS, LOTTERY, MOVIE
    }

    /**
     * Starts as null, so the first successful list reply always installs an adapter, whatever its
     * type.
     */
    private ListDataType listType;

    private Activity mActivity;

    private AppService goodsService;
    private boolean isList;

    /**
     * The one mutable query shared by every request and every filter handler. configParamsByStatus
     * replaces it with a new instance, so nothing should hold on to an older reference.
     */
    private GetGoodsParams params;

    private GroupbuyListAdapter mAdapter;

    private GroupbuyCinemaListAdapter movieAdapter;

    private DistrictPopupAdapter districtAdapter;
    private DistrictSubPopupAdapter districtSubAdapter;

    private SortAdapter sortAdapter;

    private CategoryPopupAdapter categoryAdapter;
    private AllCategorySubAdapter categorySubAdapter;
    private LotteryListAdapter lotteryListAdapter;
    /**
     * Next page offset as reported by the last list reply; LOAD_MORE copies it into params before
     * requesting.
     */
    private int offset;
    private PopupWindow filterPopup;
    private PopupWindow categoryPopup;
    private PopupWindow districtPopup;
    private PopupWindow sortPopup;
    private PopupWindow destinationPopup;

    private TextView mTitleTv;

    private LinearLayout rightLay;
    private ImageView mapIv;
    private ImageView searchIv;
    private ImageView backIv;

    private PullToRefreshListView ptrLv;

    ListView cateLv, districtLv;
    private HorizontalListView sortTagList;
    private View sortView, filterView, categoryView, districtView, destinationView;

    private ToggleButton categoryTv, districtTv, sortTv, filterTv, travelTv;

    private ProgressBarView progressView;
    private LinearLayout mGroupBuyContentView;

    private List<Category> catelist;

    /**
     * Checked row of the first-level category list. It is restored from FilterStatus,
     * re-highlighted by refreshCategory when the popup opens, and saved back in onDestroy.
     */
    private int categoryPosition;
    /**
     * District row index that leaves out the extra nearby row shown when the sort is "5";
     * switchType adds one back when that row is present, and the refresh methods subtract it.
     */
    private int districtPosition;

    private FilterViewHolder filterHolder;

    /**
     * Id of the category last highlighted in the category popup, or the cate_id argument.
     * doCategoryRefresh uses it as the new parent category and does nothing while it is empty.
     */
    private String tmpCategoryId;

    /**
     * Set by refreshDistrict when a district row is highlighted; doAreaRefresh sends it as the
     * district id, even when a trade area below it is the final choice.
     */
    private String tmpAreaId;

    /**
     * Set by refreshDistrict when a subway line row is highlighted; doSubwayRefresh sends it as
     * the line id.
     */
    private String tmpSubwayId;

    /**
     * Set only for HAND_LOCATION and SORT_LOCATION in startLocation. The address callback reads it
     * to choose FILTER_REFRESH after a sort change and PULL_TO_REFRESH otherwise.
     */
    private RefreshType locationType;

    private CityListView mCityView;

    /**
     * Text of the current sort label; every place that changes sortTv copies its text here.
     */
    private String sortText = "智能排序";

    private String cate_name;

    private String districtName;

    /**
     * Goods id of the last join attempt, kept so the join can be retried when the phone-binding
     * screen returns request code 30.
     */
    private String lotteryId;

    /**
     * Toggle row between districts and subway inside the district popup. It stays null until that
     * popup is first built, so the GET_DISTRICT_JSON handler checks it before use.
     */
    private View checkView;

    private GridView subShoppingView;

    private ShoppingSubGridAdapter shoppingSubGridAdapter;

    private ShoppingAllGridAdapter shoppingAllGridAdapter;

    /**
     * Per-category screen configuration from the server. It is null until GET_SELECTORS succeeds,
     * and until then the sort button only shows a network-error toast.
     */
    private ArrayList<Selectors> selectorList;

    Handler handler;

    ListView mContentListView;

    private View mSortTagListLine;

    private View locationView;

    private ImageView refreshImageView;

    private LocationUtils locationUtil;
    /**
     * Set by setData to "1" when the location header is shown for sort "5", and to "2" otherwise.
     */
    private String locationViewType = "1";

    private TextView addressTv;

    /**
     * 是否切换了城市
     */
    private boolean switchCity = false;

    private ShoppingViewHolder mShopViewHolder;
    /**
     * True when the fragment was opened with arguments. The title then follows the category name,
     * and onDestroy does not save the filter state.
     */
    private boolean isTitleChange;

    private View recommend_line;
    private TextView select_address_iv;
    private AdsLooper advertisement_adsLooper;
    private View refreshLayout;

    private GroupbuyBusinessListAdapter businessAdapter;

    private BannerResult bannerResult;
    private String advert_id;
    private String title;

    private CheckedTextView disCtv;
    private CheckedTextView subwayCtv;

    private HotFilmsAdapter filmAdapter;
    /**
     * Hot films, recommended cinemas and the recent cinema arrive in separate replies; each
     * handler passes all three to movieAdapter, so the rows show whatever has arrived so far.
     */
    private List<Film> hotFilms;
    private List<Cinema> recommendCinemaList;
    private LinearLayout containerLL;
    private CustomRecyclerView recyclerView;
    private Cinema recentCinema;


    /**
     * Creates the fragment without arguments, so initData restores the saved filter status and
     * isTitleChange stays false.
     */
    public static GroupbuyFragment2 newInstance() {
        GroupbuyFragment2 categoryFragment = new GroupbuyFragment2();
        return categoryFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBitmapUtils();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before initData, which writes labels, visibilities and the title into
        // them and reads the header views for banners and location.
        initViews(view);
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Finds the title bar and filter bar views, builds the list with two header views and creates
     * every adapter. All clicks go to the one clickListener, which switches on the view id.
     */
    private void initViews(View view) {
        mGroupBuyContentView = view.findViewById(R.id.groupbuy_contentview);
        mTitleTv = view.findViewById(R.id.title_tv);
        mTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
        rightLay = view.findViewById(R.id.right_lay);
        rightLay.setVisibility(View.VISIBLE);
        mapIv = view.findViewById(R.id.right_map);
        mapIv.setImageResource(R.drawable.icon_nav_map);
        searchIv = view.findViewById(R.id.right_search);
        searchIv.setImageResource(R.drawable.icon_nav_search);
        mapIv.setOnClickListener(clickListener);
        searchIv.setOnClickListener(clickListener);
        backIv = view.findViewById(R.id.back_img);
        backIv.setImageResource(R.drawable.icon_back);
        backIv.setOnClickListener(clickListener);
        //新添分类
        filterBarView = view.findViewById(R.id.view_divider_header);
        districtView = view.findViewById(R.id.layout_district);
        destinationView = view.findViewById(R.id.layout_destination);
        filterView = view.findViewById(R.id.layout_filter);
        categoryView = view.findViewById(R.id.layout_category);
        sortView = view.findViewById(R.id.layout_sort);
        sortTagList = view.findViewById(R.id.sort_tag_list);
        mSortTagListLine = view.findViewById(R.id.sort_tag_list_line);
        categoryTv = view.findViewById(R.id.bt_filter_category);
        districtTv = view.findViewById(R.id.bt_filter_district);
        sortTv = view.findViewById(R.id.bt_filter_sort);
        filterTv = view.findViewById(R.id.bt_filter);
        travelTv = view.findViewById(R.id.bt_filter_travel);
        districtView.setOnClickListener(clickListener);
        destinationView.setOnClickListener(clickListener);
        filterView.setOnClickListener(clickListener);
        categoryView.setOnClickListener(clickListener);
        sortView.setOnClickListener(clickListener);
        // Join buttons in the lottery rows report to clickListener, which reads the goods id from
        // the clicked view's tag.
        lotteryListAdapter = new LotteryListAdapter(mActivity, null, clickListener);

        mAdapter = new GroupbuyListAdapter(mActivity, bitmapUtils);
        ptrLv = view.findViewById(R.id.ptr_lv);
        // Both headers are added before any adapter is set, and they stay above whichever adapter
        // onSuccess installs later.
        ptrLv.getRefreshableView().addHeaderView(advertisementView());
        ptrLv.getRefreshableView().addHeaderView(createMoviesView());

        ptrLv.setAdapter(mAdapter);
        ptrLv.setOnItemClickListener(goodsItemClickListener);
        ptrLv.setOnRefreshListener(refreshListener);
        ptrLv.setOnLastItemVisibleListener(loadListener);
        ptrLv.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, true, true));
        businessAdapter = new GroupbuyBusinessListAdapter(mActivity, bitmapUtils);

        // Header rows come before the adapter's rows, so the chosen position is shifted by the
        // header count: with 3 headers, business row 2 is list row 5.
        businessAdapter.setMoveToSelectedClick(new GroupbuyBusinessListAdapter.MoveToSelectedClick() {

            @Override
            public void moveTo(int position) {
                businessAdapter.notifyDataSetChanged();
                int childCount = ptrLv.getRefreshableView().getHeaderViewsCount();
                ptrLv.getRefreshableView().setSelection(childCount + position);
            }

            @Override
            public void swicthAddress() {
            }
        });

        progressView = view.findViewById(R.id.layout_progress);
        progressView.setBarViewClickListener(progressClickListener);
        // The loading view is shown from the start; onSuccess hides it with loadSuccess, and
        // setDataUnavailable replaces it with an empty or failure state.
        progressView.startLoading(mActivity.getString(R.string.is_loading));

        categoryAdapter = new CategoryPopupAdapter(mActivity);
        categorySubAdapter = new AllCategorySubAdapter(mActivity);
        districtAdapter = new DistrictPopupAdapter(mActivity);
        districtSubAdapter = new DistrictSubPopupAdapter(mActivity);
        sortAdapter = new SortAdapter(mActivity);

        shoppingSubGridAdapter = new ShoppingSubGridAdapter(mActivity);
        // The cinema adapter gets clickListener so that clicks inside its rows can reach the
        // tv_all_movies and ll_recent_cinema cases.
        movieAdapter = new GroupbuyCinemaListAdapter(mActivity,clickListener);
    }

    /**
     * 顶部广告页
     */
    private View advertisementView() {
        // First list header: the banner looper plus the location row. Tapping the location row
        // opens ModifyAddressActivity with request code 1, and tapping the refresh icon locates
        // again.
        View view = View.inflate(mActivity, R.layout.filtrate_head_layout, null);
        advertisement_adsLooper = (AdsLooper) view.findViewById(R.id.advertisement_adsLooper);

        locationView = view.findViewById(R.id.addressRelativeLayout);
        select_address_iv = (TextView) view.findViewById(R.id.select_address_iv);
        refreshLayout = view.findViewById(R.id.refreshLinearLayout);
        addressTv = (TextView) view.findViewById(R.id.addressTextView);
        refreshImageView = (ImageView) view.findViewById(R.id.refreshImageView);

        View layout_location = view.findViewById(R.id.layout_location);
        layout_location.setOnClickListener(clickListener);
        refreshImageView.setOnClickListener(clickListener);
        view.findViewById(R.id.im_line).setVisibility(View.GONE);
        return view;
    }

    public void setActionBar() {
        // 设置沉浸式状体栏颜色
        ScreenBarUtil.setSystemBarTint(getActivity(), mGroupBuyContentView, R.color.home_title_bar_color);
    }

    private View initLocationView() {
        View view = View.inflate(mActivity, R.layout.include_refresh_location, null);
        view.setOnClickListener(clickListener);
        locationView = view.findViewById(R.id.addressRelativeLayout);
        refreshLayout = view.findViewById(R.id.refreshLinearLayout);
        addressTv = (TextView) view.findViewById(R.id.addressTextView);
        refreshImageView = (ImageView) view.findViewById(R.id.refreshImageView);
        refreshImageView.setOnClickListener(clickListener);
        return view;
    }

    /**
     * Second list header, the horizontal hot-film strip. It stays hidden until configFilm receives
     * at least six films.
     */
    private View createMoviesView() {
        View moviesView = View.inflate(mActivity, R.layout.include_groupbuy_cinema_movielist, null);
        containerLL = moviesView.findViewById(R.id.containerLL);
        recommend_line = moviesView.findViewById(R.id.recommend_line);
        containerLL.setVisibility(View.GONE);

        recyclerView = moviesView.findViewById(R.id.rv_film);
        // The call with null only creates the film adapter and layout manager and hides the strip;
        // the data comes later from MOVIE_GET_HOT_SCREEN_FILM_JSON.
        configFilm(null);
        return moviesView;
    }

    /**
     * Creates the film adapter once, then shows the strip only for six or more films: with 5 films
     * the container and divider are hidden, with 8 they are shown. The visibility is written only
     * when it changes.
     */
    private void configFilm(List<Film> list) {
        if (filmAdapter == null) {
            RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
            filmAdapter = new HotFilmsAdapter(getActivity(), 1);
            filmAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The film comes from the clicked view's tag, and a click on it opens the
                    // cinema list filtered by that film id.
                    Object object = view.getTag();
                    if (object != null && object instanceof Film) {
                        final Film movie = (Film) object;
                        if (isList) {
                            RecordUtils.onEvent(getActivity(), R.string.td_movieChannel_film);
                        } else {
                            RecordUtils.onEvent(getActivity(), R.string.td_home_films_showing_select);
                        }
                        Intent intent = new Intent(getActivity(), CinemaListActivity.class);
                        intent.putExtra("filmId", movie.getFilmId());
                        ((Activity) getActivity()).startActivity(intent);
                    }
                }
            });
            recyclerView.setAdapter(filmAdapter);
        }
        if (list == null || list.size() < 6) {
            containerLL.setVisibility(View.GONE);
            recommend_line.setVisibility(View.GONE);
        } else {
            if (containerLL.getVisibility() != View.VISIBLE) {
                containerLL.setVisibility(View.VISIBLE);
                recommend_line.setVisibility(View.VISIBLE);
            }
        }
        filmAdapter.setData(list);
    }

    /**
     * The arguments decide the starting FilterStatus. With arguments it is built from cate_id;
     * without them it is the status saved by onDestroy, or a fresh default. The city-dependent
     * sort override, params, labels and district request follow, and the first list load waits
     * until selectors and coordinates are both available.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isList = bundle.getBoolean("isList");
        }

        List<Category> categoryList = mSession.getCategoryList();
        // Once a travel city was chosen, the category data is requested for that city instead of
        // the session city; the reply arrives as UPDATE_DATA_JSON and fills the category popup.
        AppApi.updateData(mActivity, this, switchCity ? mSession.getTravelCityId() : mSession.getCity_id());
        int orderl = 0;
        int cate_id = 0;
        status = null;
        if (bundle != null) {
            cate_id = bundle.getInt("cate_id");
            orderl = bundle.getInt("order");
            if (categoryList == null) {
                status = new FilterStatus();
                status.init();
                // A cate_id of -1 always gives a fresh status with sort "4", whether or not
                // categories are cached.
                if (cate_id == -1) {
                    status.setSortId("4");
                }
            } else {
                if (cate_id == -1) {
                    status = new FilterStatus();
                    status.init();
                    status.setSortId("4");
                } else {
                    // Any other cate_id is looked up in the cached category list to fill the
                    // category name, position and parent id of the new status.
                    status = FilterStatus.configCategoryInfo(categoryList, "" + bundle.getInt("cate_id"));
                    status.addDefault();
                }
            }

            cate_name = bundle.getString("cate_name");
            getBanner();
            backIv.setVisibility(View.VISIBLE);
            isTitleChange = true;
            // Each cate_id except 29 also requests second-level tags, which appear in sortTagList
            // once GET_SECOND_CATEGORY_JSON answers.
            if (cate_id != 29) {
                tmpCategoryId = cate_id + "";
                sendGetSecondCategoryPost(tmpCategoryId);
            }
        } else {
            // With no arguments, this is the status that onDestroy stored in the session the last
            // time the screen closed.
            status = mSession.getFilterStorage();
            if (status == null) {
                status = new FilterStatus();
                status.init();
            }
            mTitleTv.setText(R.string.groupbuy);
            isTitleChange = false;

            advertisement_adsLooper.setVisibility(View.GONE);
        }

        // When the selected city is not the located city, the sort is forced to "4" and the
        // location refresh row is hidden; configLatLong then uses the city's own coordinates.
        if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
            status.setSortId("4");
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        // params is rebuilt here, so every later line that reads params, including
        // cateNameObserver and the sort label, sees the restored status.
        configParamsByStatus(status);
        configCategory(categoryList);

        categoryTv.setText(status.getCategoryName());
        cateNameObserver(status.getCategoryName());
        districtName = status.getDistrictName();
        districtTv.setText(status.getDistrictName());
        travelTv.setText(mSession.getCity_name());

        categoryPosition = status.getCategoryPosition();
        districtPosition = status.getDistrictPosition();
        AppApi.getDistrict(mActivity, this, (switchCity ? mSession.getTravelCityId() : mSession.getCity_id()));

        // An "order" argument other than 0 overrides the sort taken from the status.
        if (orderl != 0) {
            params.setOrder(orderl + "");
        }

        // MAP_SORT values go to setText as ints (doSortRefresh takes them as int), so they are
        // string resource ids for the sort labels.
        sortTv.setText(ConstantValues.MAP_SORT.get(params.getOrder()));
        sortText = sortTv.getText().toString();

        // cate_id 8888 presets the voucher filter to "1"; showFilterPopup reads it to tick the
        // voucher box.
        if (cate_id == 8888) {
            params.setVoucher("1");
        }

        // With selectors cached, the screen is set up and loaded at once; otherwise the
        // GET_SELECTORS reply runs the same steps.
        if (selectorList != null && !selectorList.isEmpty()) {
            configSelectorById(params.getParentCategoryId());
            // false means the located coordinates are missing and a live location has just
            // started; the LOCATION_ADDGRESS reply then loads the list.
            if (configLatLong()) {
                if ("5".equals(params.getOrder())) {
                    refreshListData(RefreshType.LATLON_LOCATION);
                } else {
                    refreshListData(RefreshType.INIT_REFRESH);
                }
            }
        } else {
            AppApi.getSelectors(mActivity, this);
        }
        // A location or reverse-geocode request is always started so the address row gets filled,
        // and its reply reloads the list once more.
        startLocation(RefreshType.HAND_LOCATION);
    }


    /**
     * Loads the three parts of the cinema view. Hot films are skipped for filter and paging loads,
     * the recent cinema is asked for only when a user id exists and the district label is "全城",
     * and the cinema list itself is always requested.
     */
    private void initMoviesData(boolean filter) {
        if (movieAdapter == null) {
            movieAdapter = new GroupbuyCinemaListAdapter(mActivity, clickListener);

        }
        if (!filter) {
            getHotFilms();
        }
        String uid = mSession.getUid();
        // districtName comes from the status or a district choice, so it must not be null when
        // category 29 loads.
        if (!TextUtils.isEmpty(uid) && districtName.equals("全城")) {
            getRecentlyCinemas(uid);
        }
        getRecommentCinemas();
    }


    private HashMap<String, Object> mHotFilmParamas;

    /**
     * The request map is kept in a field, not a local, and the film reply arrives as
     * MOVIE_GET_HOT_SCREEN_FILM_JSON.
     */
    private void getHotFilms() {
        mHotFilmParamas = new HashMap<String, Object>();
        mHotFilmParamas.put("cityId", params.getCity_id());
        mHotFilmParamas.put("type", "0");
        mHotFilmParamas.put("source", "200");
        AppApi.getHotScreenFilm(mActivity, this, mHotFilmParamas);
    }

    private HashMap<String, Object> mRecommendCinemaParamas;

    private void getRecommentCinemas() {//猜你喜欢
        // Sends the whole goods query, offset included, so cinema pages advance through the same
        // offset and setLoadMore logic as goods pages.
        AppApi.getCinemaList(mActivity, this, params);
    }

    private HashMap<String, Object> getRecentCinemaParamas;

    /**
     * Reads lat and lng from params, so coordinates must already be configured; the reply arrives
     * as MOVIE_GET_RECENTLY_CINEMA_JSON and only its first cinema is used.
     */
    private void getRecentlyCinemas(String uid) {
        getRecentCinemaParamas = new HashMap<String, Object>();
        getRecentCinemaParamas.put("cityId", params.getCity_id());
        getRecentCinemaParamas.put("uid", uid);
        getRecentCinemaParamas.put("source", "200");
        getRecentCinemaParamas.put("nlat", params.getLat());
        getRecentCinemaParamas.put("nlng", params.getLng());
        AppApi.getRecentlyCinema(mActivity, this, getRecentCinemaParamas);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Saves the filter state only for the argument-less screen, so initData can restore it next
     * time. It mirrors configParamsByStatus: with subway "1" the line and station are stored as
     * group and child ids, otherwise the district and zone are.
     */
    @Override
    public void onDestroy() {
        if (!isTitleChange) {
            FilterStatus status = new FilterStatus();
            status.setParentCategoryId(params.getParentCategoryId());
            status.setCategoryId(params.getCategory());
            status.setCategoryName(categoryTv.getText().toString());
            status.setCategoryPosition(categoryPosition);
            status.setSubway(params.getSubway());
            if ("1".equals(status.getSubway())) {
                status.setDistrictGroupId(params.getLine());
                status.setDistrictChildId(params.getStation());
            } else {
                status.setDistrictGroupId(params.getDistrict_id());
                status.setDistrictChildId(params.getZone_id());
            }

            status.setDistrictPosition(districtPosition);
            status.setDistrictName(districtTv.getText().toString());
            status.setSortId(params.getOrder());
            mSession.setFilterStorage(status);
        }
        super.onDestroy();
    }

    /**
     * A pull reloads the first page with the current filters; the analytics event differs between
     * the list mode and the nearby mode.
     */
    PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            if (isList) {
                RecordUtils.onEvent(mActivity, R.string.td_list_pullrefresh);
            } else {
                RecordUtils.onEvent(mActivity, R.string.td_around_pull_refresh);
            }

            refreshListData(RefreshType.PULL_TO_REFRESH);
        }
    };

    /**
     * Each time the last row becomes visible, a LOAD_MORE request is made from the offset that
     * setLoadMore stored.
     */
    PullToRefreshBase.OnLastItemVisibleListener loadListener = new PullToRefreshBase.OnLastItemVisibleListener() {

        @Override
        public void onLastItemVisible() {
            if (isList) {
                RecordUtils.onEvent(mActivity, R.string.td_list_uploading);
            } else {
                RecordUtils.onEvent(mActivity, R.string.td_around_uploading);
            }
            refreshListData(RefreshType.LOAD_MORE);

        }
    };

    PullToRefreshBase.OnRefreshListener<ScrollView> movieLayoutRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            AppApi.getCinemaRecommend(mActivity, GroupbuyFragment2.this, mRecommendCinemaParamas);
            AppApi.getRecentlyCinema(mActivity, GroupbuyFragment2.this, getRecentCinemaParamas);
            AppApi.getHotScreenFilm(mActivity, GroupbuyFragment2.this, mHotFilmParamas);
        }
    };

    @Override
    public String getFragmentName() {
        return TAG;
    }


    /**
     * Parses the count and offset strings of a reply. For "45" and "20" this calls setLoadMore(45,
     * 20); any value that is not a number is caught and ignored, and the stored offset stays as it
     * was.
     */
    private void setLoadMore(String count, String offset) {
        try {
            int c = Integer.parseInt(count);
            int o = Integer.parseInt(offset);
            setLoadMore(c, o);
        } catch (Exception e) {
        }
    }

    /**
     * Passes count > offset and its negation to the list, then keeps offset for the next
     * LOAD_MORE. With count 45 and offset 20 the flags are true and false; with count 40 and
     * offset 40 they are false and true.
     */
    private void setLoadMore(int count, int offset) {
        ptrLv.onLoadComplete((count > offset), (count <= offset));
        this.offset = offset;
    }

    /**
     * Handles the results of the screens this fragment starts. Request 1 is the address picker,
     * SWITCH_CITY the city switch, 20 the login and 30 the phone binding.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The picked address's coordinates become the query coordinates and the list reloads.
            // When no address came back, the method returns here, before the super call at the
            // end.
            case 1:
                if (data != null) {
                    Serializable serializable = data.getSerializableExtra("extra_select_address");
                    if (serializable != null) {
                        AddressEntity entity = (AddressEntity) serializable;
                        addressTv.setText(entity.getAddress());
                        configLatLong(entity.getLat(), entity.getLng());
                        refreshListData(RefreshType.FILTER_REFRESH);
                        break;
                    }
                }
                return;
            // Moves the query to the travel city's id and coordinates, then rebuilds the whole
            // screen from the current status through reset.
            case SWITCH_CITY:
                if (resultCode == Activity.RESULT_OK) {
                    switchCity = true;
                    params.setCity_id(mSession.getTravelCityId());
                    params.setLat(mSession.getTravel_city_lat());
                    params.setLng(mSession.getTravel_city_lng());
                    progressView.startLoading(mActivity.getString(R.string.is_loading));
                    reset(status);
                }
                break;
            // After login, reloads only when a token is now present, so a cancelled login changes
            // nothing.
            case 20:
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    refreshListData(RefreshType.INIT_REFRESH);
                }
                break;
            // After phone binding, retries the join with the goods id that joinLottery stored, but
            // only if a phone number came back.
            case 30:
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("phone"))) {
                    joinLottery(lotteryId);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object result) {
        if (result != null) {
            switch (method) {
                case GOODS_NEW_JSON:
                    // Every goods reply ends the loading view and schedules the end of the
                    // pull-to-refresh animation, whatever the result type.
                    progressView.loadSuccess();
                    setPtrComplete();
                    if (result instanceof NormalsGoodsList) {
                        NormalsGoodsList list = (NormalsGoodsList) result;
                        if (list.getGoods_list() != null && !list.getGoods_list().isEmpty()) {
                            // Category "16" shows goods through the lottery adapter; every other
                            // NormalsGoodsList goes to the common adapter. The adapter is swapped
                            // and the film strip hidden only when the type changes.
                            if ("16".equals(params.getCategory())) {
                                if (listType != ListDataType.LOTTERY) {
                                    ptrLv.setAdapter(lotteryListAdapter);
                                    containerLL.setVisibility(View.GONE);
                                    recommend_line.setVisibility(View.GONE);
                                    listType = ListDataType.LOTTERY;
                                }
                                // params offset is still the value sent with this request, so "0"
                                // means a first page that replaces the rows; any other offset
                                // appends.
                                if ("0".equals(params.getOffset())) {
                                    setData(ListDataType.LOTTERY, list);
                                } else {
                                    lotteryListAdapter.addData(list.getGoods_list());
                                }
                            } else {
                                if (listType != ListDataType.COMMON) {
                                    ptrLv.setAdapter(mAdapter);
                                    containerLL.setVisibility(View.GONE);
                                    recommend_line.setVisibility(View.GONE);
                                    listType = ListDataType.COMMON;
                                }
                                if ("0".equals(params.getOffset())) {
                                    setData(ListDataType.COMMON, list);
                                } else {
                                    mAdapter.addData(list.getGoods_list());
                                }
                            }
                            // The reply's own count and offset decide whether more pages can load
                            // and where the next page starts.
                            setLoadMore(list.getCount(), list.getOffset());
                        } else {
                            // An empty list on any page switches the progress view to its empty
                            // state.
                            setDataUnavailable(0);
                        }
                    } else if (result instanceof FoodsGoodsList) {
                        // A FoodsGoodsList reply is shown through the business adapter, with the
                        // same first-page and append rules.
                        FoodsGoodsList list = (FoodsGoodsList) result;
                        if (list.getFd_list() != null && !list.getFd_list().isEmpty()) {
                            if (listType != ListDataType.BUSINESS) {
                                ptrLv.setAdapter(businessAdapter);
                                containerLL.setVisibility(View.GONE);
                                recommend_line.setVisibility(View.GONE);
                                listType = ListDataType.BUSINESS;
                            }
                            if ("0".equals(params.getOffset())) {
                                setData(ListDataType.BUSINESS, list);
                            } else {
                                businessAdapter.addData(list.getFd_list());
                            }
                            setLoadMore(list.getCount(), list.getOffset());
                        } else {
                            setDataUnavailable(0);
                        }
                    } else {
                        setDataUnavailable(0);
                    }
                    break;
                case UPDATE_DATA_JSON:
                    // When the reply has no categories, catelist keeps its earlier value; the list
                    // is cached in the session and pushed into the category popup.
                    CateUpdate cateList = (CateUpdate) result;
                    if (cateList.getUpdate_data().getCategories() != null) {
                        catelist = cateList.getUpdate_data().getCategories().getCategory();
                    }
                    mSession.setCategoryList((ArrayList<Category>) catelist);
                    configCategory(catelist);
                    break;
                case GET_DISTRICT_JSON:
                    // District data fills the first district column and chains an area-count
                    // request, whose reply arrives as AREA_NUM_JSON.
                    DistrictUpdate dis = (DistrictUpdate) result;
                    districtAdapter.setData(dis.getUpdate_data());
                    AppApi.getAreaNum(mActivity, this, params);
                    // The district/subway toggle is shown only when the city has at least one
                    // subway line.
                    if (checkView != null) {
                        DistrictUpdate.DistrictList dl = dis.getUpdate_data();
                        if (dl.getSubways() == null || dl.getSubways().size() < 1) {
                            checkView.setVisibility(View.GONE);
                        } else {
                            checkView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case GET_TRAVEL_LIST_JSON:
                    // The reply is tagged with the city and category it was requested for, so
                    // showDestinationPopup can tell whether the cached list still matches params.
                    TravelCityList cityList = (TravelCityList) result;
                    cityList.setCityId(params.getCity_id());
                    cityList.setCateId(params.getCategory());
                    mCityView.setData(cityList);
                    mCityView.getContentList().setSelection(0);
                    break;
                case GET_SHOPPING_BANNER_JSON:
                    // Fewer than four shopping banners gives the line view half-screen height,
                    // otherwise full. On a 1080 px wide screen that is 540 * 112 / 302 = 200 px,
                    // or 1080 * 112 / 302 = 400 px.
                    BannerResult banner = (BannerResult) result;
                    if (banner.getShopping_banner() != null) {
                        mShopViewHolder.vIv.setVisibility(View.VISIBLE);
                        if (banner.getShopping_banner().size() < 4) {
                            mShopViewHolder.hIv.setVisibility(View.GONE);
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mShopViewHolder.vIv.getLayoutParams();
                            lp.width = getResources().getDimensionPixelSize(R.dimen.spec_grid_view_v_line_w);
                            lp.height = (getActivity().getResources().getDisplayMetrics().widthPixels / 2) * 112 / 302;
                            mShopViewHolder.vIv.setLayoutParams(lp);
                        } else {
                            mShopViewHolder.hIv.setVisibility(View.VISIBLE);
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mShopViewHolder.vIv.getLayoutParams();
                            lp.width = getResources().getDimensionPixelSize(R.dimen.spec_grid_view_v_line_w);
                            lp.height = getActivity().getResources().getDisplayMetrics().widthPixels * 112 / 302;
                            mShopViewHolder.vIv.setLayoutParams(lp);
                        }
                    } else {
                        mShopViewHolder.hIv.setVisibility(View.GONE);
                        mShopViewHolder.vIv.setVisibility(View.GONE);
                    }
                    shoppingAllGridAdapter.setData(banner.getShopping_banner());
                    break;
                case AREA_NUM_JSON:
                    // Counts per trade area are shown next to the entries of both district
                    // columns.
                    TradeAreaNums areaNumMap = (TradeAreaNums) result;
                    districtAdapter.setNumMap(areaNumMap);
                    districtSubAdapter.setNum(areaNumMap);
                    break;
                case GET_SELECTORS: {
                    // The selectors reply makes the first list load: the filter bar is configured
                    // for the parent category, and the list loads once coordinates are known,
                    // through reverse geocoding when the sort is "5".
                    if (result instanceof ArrayList<?>) {
                        selectorList = (ArrayList<Selectors>) result;
                        configSelectorById(params.getParentCategoryId());
                        if (configLatLong()) {
                            if ("5".equals(params.getOrder())) {
                                refreshListData(RefreshType.LATLON_LOCATION);
                            } else {
                                refreshListData(RefreshType.INIT_REFRESH);
                            }
                        }
                    }
                }
                break;
                case CATEGORY_NUM_JSON:
                    // Counts per category are shown in both category columns.
                    Map<String, String> map = (Map<String, String>) result;
                    categoryAdapter.setLabels(map);
                    categorySubAdapter.setNum(map);
                    break;
                case LOCATION_ADDGRESS: {
                    // The address from a location or reverse-geocode request. Outside the located
                    // city it gets the city_center prefix and the address picker icon is hidden;
                    // inside it is shown as the current position.
                    WelrolioAnimationUtils.stopRotate(mActivity, refreshImageView);

                    String str;
                    if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
                        select_address_iv.setVisibility(View.GONE);
                        str = mActivity.getText(R.string.city_center).toString() + result.toString();
                    } else {
                        str = "当前:" + result.toString();
                    }
                    addressTv.setText(str);
                    // An empty address replaces the text with the failure message, but the list
                    // still reloads below when coordinates are available.
                    if (TextUtils.isEmpty(result.toString())) {
                        select_address_iv.setVisibility(View.GONE);
                        addressTv.setText("定位失败");
                    }
                    // A location started by a sort change reloads with the loading view
                    // (FILTER_REFRESH); any other start reloads quietly (PULL_TO_REFRESH).
                    if (configLatLong()) {
                        if (locationType == RefreshType.SORT_LOCATION) {
                            refreshListData(RefreshType.FILTER_REFRESH);
                        } else {
                            refreshListData(RefreshType.PULL_TO_REFRESH);
                        }
                    }
                }
                break;
                case MOVIE_GET_RECENTLY_CINEMA_JSON:
                    List<Cinema> list = (List<Cinema>) result;
                    // Only the first cinema of the reply is kept, and an empty reply clears it.
                    recentCinema = list.isEmpty() ? null : list.get(0);
                    movieAdapter.setData(recommendCinemaList, hotFilms, recentCinema);
                    break;
                case GET_CINEMA_LIST_JSON:
                    progressView.loadSuccess();
                    setPtrComplete();
                    PagingCinemaList pagingCinemaList = (PagingCinemaList) result;
                    recommendCinemaList = pagingCinemaList.getItems();
                    if (recommendCinemaList != null && !recommendCinemaList.isEmpty()) {
                        // Cinema results switch the list to the cinema adapter and show the film
                        // strip container; configFilm hides it again when fewer than six films are
                        // known.
                        if (listType != ListDataType.MOVIE) {
                            ptrLv.setAdapter(movieAdapter);
                            containerLL.setVisibility(View.VISIBLE);
                            recommend_line.setVisibility(View.VISIBLE);
                            listType = ListDataType.MOVIE;
                        }
                        // A first page resets the cinema rows and the film strip; setData is
                        // called with a null list only to set the location header, since it does
                        // nothing more for MOVIE.
                        if ("0".equals(params.getOffset())) {
                            movieAdapter.setData(recommendCinemaList, hotFilms, recentCinema);
                            configFilm(hotFilms);
                            setData(ListDataType.MOVIE, null);
                        } else {
                            movieAdapter.addData(recommendCinemaList);
                        }
                        setLoadMore(pagingCinemaList.getCount(), pagingCinemaList.getOffset());
                    } else {
                        setDataUnavailable(0);
                    }
                    break;
                case MOVIE_GET_CINEMA_RECOMMEND_JSON:
                    if (progressView.getVisibility() == View.VISIBLE) {
                        progressView.setVisibility(View.GONE);
                    }
                    break;
                case MOVIE_GET_HOT_SCREEN_FILM_JSON:
                    // Hot films may arrive before or after the cinema list; either way the adapter
                    // and the strip are refreshed with everything known so far.
                    hotFilms = (List<Film>) result;
                    movieAdapter.setData(recommendCinemaList, hotFilms, recentCinema);
                    configFilm(hotFilms);
                    break;
                case LOTTERY_JSON:
                    // A successful join closes the progress dialog and opens the result screen
                    // with the lottery data.
                    ShowProgressDialog.ShowProgressOff();
                    if (result instanceof GoodsLottery) {
                        GoodsLottery goodsLottery = (GoodsLottery) result;
                        Intent intent = new Intent(mActivity, LotterySucceedlActivity.class);
                        intent.putExtra("goodsLottery", goodsLottery);
                        startActivity(intent);
                    }
                    break;
                case HOME_GET_BANNER_JSON:
                    if (result instanceof BannerResult) {
                        // The banner reply is kept and parsed for the current category name.
                        bannerResult = (BannerResult) result;
                        parseAd(bannerResult);
                    }
                    break;
                case GET_SECOND_CATEGORY_JSON:
                    // A non-empty tag list installs a new adapter whose clicks highlight the tag
                    // and refresh with its id, under the current cate_name. An empty or unexpected
                    // reply hides the tag row.
                    if (result != null && result instanceof List) {
                        List<SecondCategoryEntity> scList = (List<SecondCategoryEntity>) result;
                        if (scList != null && !scList.isEmpty()) {
                            sortTagList.setAdapter(new SecondCategoryAdapter(getActivity(), scList));
                            sortTagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Adapter adapter = parent.getAdapter();
                                    if (adapter != null && adapter instanceof SecondCategoryAdapter) {
                                        SecondCategoryAdapter sca = ((SecondCategoryAdapter) adapter);
                                        sca.setSelectPosition(position);
                                        sca.notifyDataSetChanged();
                                        Object obj = parent.getItemAtPosition(position);
                                        if (obj != null && obj instanceof SecondCategoryEntity) {
                                            SecondCategoryEntity secondCateEntity = (SecondCategoryEntity) obj;
                                            doCategoryRefresh(secondCateEntity.getS_cate_id(), cate_name);
                                        }
                                    }
                                }
                            });
                            showSecondCatetory(true);
                        } else {
                            showSecondCatetory(false);
                        }
                    } else {
                        showSecondCatetory(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showSecondCatetory(boolean isShow) {
        if (isShow) {
            sortTagList.setVisibility(View.VISIBLE);
            mSortTagListLine.setVisibility(View.VISIBLE);
        } else {
            sortTagList.setVisibility(View.GONE);
            mSortTagListLine.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the banner list matching cate_name, with the same names getBanner uses. For any other
     * name the list stays null and setAdvertisementData hides the looper.
     */
    private void parseAd(BannerResult bannerResult) {
        if (bannerResult != null) {
            List<Banner> list = null;
            if ("美食".equals(cate_name)) {
                list = bannerResult.getFood_banner();
            } else if ("酒店".equals(cate_name)) {
                list = bannerResult.getHotel_banner();
            } else if ("休闲娱乐".equals(cate_name)) {
                list = bannerResult.getEntertainment_banner();
            } else if ("摄影写真".equals(cate_name)) {
                list = bannerResult.getPhoto_banner();
            } else if ("生活服务".equals(cate_name)) {
                list = bannerResult.getService_banner();
            } else if ("旅游".equals(cate_name)) {
                list = bannerResult.getTraveling_banner();
            } else if ("丽人".equals(cate_name)) {
                list = bannerResult.getBeauty_banner();
            } else if ("购物".equals(cate_name)) {
                list = bannerResult.getShopping_banner();
            } else if ("电影".equals(cate_name)) {
                list = bannerResult.getMovie_banner();
            }
            setAdvertisementData(list);
        }
    }

    @Override
    public void onError(AppApi.Action method, Object result) {
        switch (method) {
            case GOODS_NEW_JSON:
            case GET_CINEMA_LIST_JSON:
            case MOVIE_GET_CINEMA_RECOMMEND_JSON:
                if (result != null && "3003".equals(result.toString())) {
                    setDataUnavailable(2);
                } else if (result != null && "3001".equals(result.toString())) {
                    setDataUnavailable(1);
                } else {
                    setDataUnavailable(0);
                }
                break;
            case NETWORK_FAILED:
                setDataUnavailable(2);
                break;
            case LOCATION:
            // A failed location still loads the list, with whatever coordinates params holds, when
            // the loading view is still on screen, so the first load does not wait forever.
            case LOCATION_ADDGRESS:
                WelrolioAnimationUtils.stopRotate(mActivity, refreshImageView);
                addressTv.setText(R.string.locate_failure);
                if (progressView.getVisibility() == View.VISIBLE) {
                    refreshListData(RefreshType.FILTER_REFRESH);
                }
                break;
            case LOTTERY_JSON:
                ShowProgressDialog.ShowProgressOff();
                if (result instanceof ResponseErrorMessage) {
                    ResponseErrorMessage message = (ResponseErrorMessage) result;
                    if (message != null) {
                        ShowMessage.ShowToast(mActivity, message.getMessage());
                        // Code 1006 clears the stored token, shop token, user id, pcode and
                        // contact, then opens login with request code 20.
                        if (message.getCode() == 1006) {
                            mSession.setToken("");
                            mSession.setShopToken("");
                            mSession.setUid("");
                            mSession.setPcode("0");
                            mSession.setUser_contact("");
                            launchLoginActivity();
                        }
                    }
                }
                break;
            default:
                break;
        }
        setPtrComplete();
    }

    /**
     * The status this screen was built from; a successful city switch feeds it back into reset.
     */
    private FilterStatus status;

    /**
     * The divider under the title; every filter popup opens at its position.
     */
    private View filterBarView;

    /**
     * The first call builds the filter popup and resets its rows from the current parent
     * category's selector; later calls only copy the current params values into the existing
     * widgets.
     */
    private void showFilterPopup() {
        if (isList) {
            RecordUtils.onEvent(mActivity, R.string.td_list_filter);
        } else {
            RecordUtils.onEvent(mActivity, R.string.td_around_filter);
        }
        if (filterPopup == null) {
            filterHolder = new FilterViewHolder();

            View view = View.inflate(mActivity, R.layout.popup_filter, null);
            filterHolder.appointCb = view.findViewById(R.id.cb_appointment);
            filterHolder.voucherCb = view.findViewById(R.id.cb_voucher);
            filterHolder.holidayCb = view.findViewById(R.id.cb_holiday);

            filterHolder.priceGv = view.findViewById(R.id.gv_price);
            filterHolder.personGv = view.findViewById(R.id.gv_person);
            // The voucher box is ticked when voucher "1" is already in params, as after a cate_id
            // of 8888.
            if ("1".equals(params.getVoucher())) {
                filterHolder.voucherCb.setChecked(true);
            }

            filterHolder.appoingView = view.findViewById(R.id.layout_appointment);
            filterHolder.voucherView = view.findViewById(R.id.layout_voucher);
            filterHolder.holidayView = view.findViewById(R.id.layout_holiday);
            filterHolder.priceView = view.findViewById(R.id.layout_price);
            filterHolder.personView = view.findViewById(R.id.layout_person);

            filterHolder.priceAdapter = new PriceAdapter(mActivity);
            filterHolder.priceGv.setAdapter(filterHolder.priceAdapter);
            filterHolder.priceGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    filterHolder.priceAdapter.setSelected(position);
                }
            });

            filterHolder.personAdapter = new PersonAdapter(mActivity);
            filterHolder.personGv.setAdapter(filterHolder.personAdapter);
            filterHolder.personGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    filterHolder.personAdapter.setSelected(position);
                }
            });

            Button doneBt = view.findViewById(R.id.bt_done);
            doneBt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doFilterRefresh();
                }
            });

            filterPopup = new PopwindowWidget(mActivity, view, filterDismissListener, R.id.view_transparent, R.id.close_layout);
            Selector selector = getSelectorById(params.getParentCategoryId());
            if (selector != null) {
                filterHolder.reset(selector);
            }
        } else {
            filterHolder.config(params);
        }
        // Before Android N the popup drops down from the bar. From N on it is placed at an
        // absolute screen position just below it: with the bar's top at y = 300 px and a height of
        // 120 px, it opens at y = 420.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            filterPopup.showAsDropDown(filterBarView);
        } else {
            int[] location = new int[2];
            filterBarView.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            filterPopup.showAtLocation(filterBarView, Gravity.NO_GRAVITY, 0, y + filterBarView.getHeight());
        }
    }

    /**
     * Builds the two-column category popup once. Each column's tag holds its down-arrow view,
     * which scrollBarListener hides when the column is scrolled to the end.
     */
    private void showCategoryPopup() {
        if (categoryPopup == null) {
            View view = View.inflate(mActivity, R.layout.popup_district, null);
            cateLv = view.findViewById(R.id.lv_first);
            ListView subCateLv = view.findViewById(R.id.lv_sub);
            View downView = view.findViewById(R.id.iv_cate_down);
            View subDownView = view.findViewById(R.id.iv_cate_down_sub);

            cateLv.setAdapter(categoryAdapter);
            cateLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            cateLv.setOnItemClickListener(categoryItemListener);
            cateLv.setTag(downView);
            cateLv.setOnScrollListener(scrollBarListener);

            subCateLv.setAdapter(categorySubAdapter);
            subCateLv.setOnItemClickListener(categorySubItemListener);
            subCateLv.setTag(subDownView);
            subCateLv.setOnScrollListener(scrollBarListener);

            categoryPopup = new PopwindowWidget(mActivity, view, categoryDismissListener, R.id.view_transparent, R.id.close_layout);
        }
        // Without categories yet, it requests them; configCategory then dismisses this popup and
        // reopens it through a click. Otherwise the saved row is highlighted again.
        if (categoryAdapter.getCount() == 0) {
            AppApi.updateData(mActivity, this, params.getCity_id());
        } else {
            refreshCategory(categoryPosition);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            categoryPopup.showAsDropDown(filterBarView);
        } else {
            int[] location = new int[2];
            filterBarView.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            categoryPopup.showAtLocation(filterBarView, Gravity.NO_GRAVITY, 0, y + filterBarView.getHeight());
        }
    }

    /**
     * Builds the two-column district popup once. The district and subway tabs report to
     * clickListener, which calls switchType.
     */
    private void showDistrictPopup() {
        if (districtPopup == null) {
            View view = View.inflate(mActivity, R.layout.popup_district, null);
            districtLv = view.findViewById(R.id.lv_first);
            ListView subLv = view.findViewById(R.id.lv_sub);
            checkView = view.findViewById(R.id.layout_checked);
            View downView = view.findViewById(R.id.iv_cate_down);
            View subDownView = view.findViewById(R.id.iv_cate_down_sub);
            districtLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            districtLv.setAdapter(districtAdapter);
            districtLv.setOnItemClickListener(districtItemListener);
            districtLv.setTag(downView);
            districtLv.setOnScrollListener(scrollBarListener);

            subLv.setAdapter(districtSubAdapter);
            subLv.setOnItemClickListener(districtSubItemListener);
            subLv.setTag(subDownView);
            subLv.setOnScrollListener(scrollBarListener);

            disCtv = view.findViewById(R.id.ctv_district);
            disCtv.setOnClickListener(clickListener);
            subwayCtv = view.findViewById(R.id.ctv_subway);
            subwayCtv.setOnClickListener(clickListener);

            districtPopup = new PopwindowWidget(mActivity, view, districtDismissListener, R.id.view_transparent, R.id.close_layout);

            // The district/subway toggle row is shown only when subway lines are known;
            // GET_DISTRICT_JSON updates it again later.
            if (districtAdapter.isEmpty() || !districtAdapter.hasSubways()) {
                checkView.setVisibility(View.GONE);
            } else {
                checkView.setVisibility(View.VISIBLE);
            }
        }
        // Re-selects the tab and the row that match the current query each time the popup opens.
        setDistrictType();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            districtPopup.showAsDropDown(filterBarView);
        } else {
            int[] location = new int[2];
            filterBarView.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            districtPopup.showAtLocation(filterBarView, Gravity.NO_GRAVITY, 0, y + filterBarView.getHeight());
        }

    }

    /**
     * Each time the sort popup opens, the current order is marked and the sort rules of the
     * current parent category's selector are loaded.
     */
    private void showSortPopup() {
        RecordUtils.onEvent(mActivity, R.string.td_around_sort);
        if (sortPopup == null) {
            View view = View.inflate(mActivity, R.layout.popup_sort, null);
            ListView lv = view.findViewById(R.id.lv_sort);
            lv.setAdapter(sortAdapter);
            lv.setOnItemClickListener(sortItemListener);

            sortPopup = new PopwindowWidget(mActivity, view, sortDismissListener, R.id.view_transparent, R.id.close_layout);
        }
        sortAdapter.setSelected(params.getOrder());
        Selector s = getSelectorById(params.getParentCategoryId());
        if (s != null) {
            sortAdapter.setData(s.getSort_rule());
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            sortPopup.showAsDropDown(filterBarView);
        } else {
            int[] location = new int[2];
            filterBarView.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            sortPopup.showAtLocation(filterBarView, Gravity.NO_GRAVITY, 0, y + filterBarView.getHeight());
        }

    }

    /**
     * Each dismiss listener unchecks the filter-bar toggle that opened its popup, so the toggles
     * show which popup is open.
     */
    private OnDismissListener categoryDismissListener = new OnDismissListener() {

        @Override
        public void onDismiss() {
            categoryTv.setChecked(false);
        }
    };

    private OnDismissListener districtDismissListener = new OnDismissListener() {

        @Override
        public void onDismiss() {
            districtTv.setChecked(false);
        }
    };

    private OnDismissListener sortDismissListener = new OnDismissListener() {

        @Override
        public void onDismiss() {
            sortTv.setChecked(false);
        }
    };

    private OnDismissListener filterDismissListener = new OnDismissListener() {

        @Override
        public void onDismiss() {
            filterTv.setChecked(false);
        }
    };

    private OnDismissListener travelDismissListener = new OnDismissListener() {

        @Override
        public void onDismiss() {
            travelTv.setChecked(false);
        }
    };

    /**
     * Builds the destination-city popup once; choosing a city from the list or the header calls
     * doTravelRefresh with the selected city.
     */
    private void showDestinationPopup() {
        if (destinationPopup == null) {
            View view = View.inflate(mActivity, R.layout.popup_travel, null);

            mCityView = view.findViewById(R.id.sv_swtich_city);
            mContentListView = mCityView.findViewById(R.id.content_list);
            mCityView.setOnContentListItemClickListener(new CityListView.OnContentListItemClickListener() {

                @Override
                public void setOnContentItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TravelCityList.DesCity city = mCityView.getSelectedCity();
                    if (city != null) {
                        doTravelRefresh(city.getDesCity(), city.getDesCityName());
                    }
                }
            });
            mCityView.setOnHeaderItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TravelCityList.DesCity city = mCityView.getSelectedCity();
                    doTravelRefresh(city.getDesCity(), city.getDesCityName());
                }
            });
            destinationPopup = new PopwindowWidget(mActivity, view, travelDismissListener);
        }

        // The travel list is fetched again only when nothing is cached or the cached list was
        // loaded for another city or category; without a network a toast is shown and the loading
        // layout is hidden.
        if (mCityView.getData() == null || !params.getCity_id().equals(mCityView.getData().getCityId())
                || !params.getCategory().equals(mCityView.getData().getCateId())) {
            if (!AppUtils.isNetworkAvailable(mActivity)) {
                ShowMessage.ShowToast(mActivity, mActivity.getString(R.string.network_not_available));
                if (mCityView != null) {
                    mCityView.hideLoadingLayout();
                }
            } else {
                mCityView.showLoadingLayout();
                AppApi.getTravelList(mActivity, this, params.getCity_id(), params.getCategory());
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            destinationPopup.showAsDropDown(filterBarView);
        } else {
            int[] location = new int[2];
            filterBarView.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            destinationPopup.showAtLocation(filterBarView, Gravity.NO_GRAVITY, 0, y + filterBarView.getHeight());
        }
    }

    /**
     * Hides the tag row until the reply arrives and clears switchCity, so later requests use the
     * session city again. An empty id sends nothing.
     */
    private void sendGetSecondCategoryPost(String c_cate_id) {
        if (!TextUtils.isEmpty(c_cate_id)) {
            switchCity = false;
            showSecondCatetory(false);
            AppApi.getSecondCategory(mActivity, this, mSession.getCity_id(), c_cate_id);
        }
    }

    /**
     * Returns the content of the first selector whose id matches, or null. When the selectors are
     * not loaded yet it requests them and returns null; the GET_SELECTORS reply then configures
     * the screen.
     */
    private Selector getSelectorById(String id) {
        Selector content = null;
        if (selectorList != null) {
            for (Selectors selectors : selectorList) {
                if (selectors.getId().equals(id)) {
                    content = selectors.getContent();
                    break;
                }
            }
        } else {
            AppApi.getSelectors(mActivity, this);
        }
        return content;
    }

    /**
     * Applies a category choice. It does nothing unless typeId, name and tmpCategoryId are all
     * non-empty. Filters are cleared, the list reloads, and the popup, labels and area counts are
     * brought up to date.
     */
    private void doCategoryRefresh(String typeId, String name) {
        if (!TextUtils.isEmpty(typeId) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(tmpCategoryId)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", name);
            RecordUtils.onEvent(mActivity, "list_category", "list_category", map);
            // Tells whether the parent category changes; only then can the selector change the
            // visible filters and the sort.
            boolean isSelectorId = tmpCategoryId.equals(params.getParentCategoryId());
            params.setCategory(typeId);
            params.setParentCategoryId(tmpCategoryId);
            clearFilter();
            if (!isSelectorId) {
                // configSelectorById returns true only when it replaced the sort; if the new sort
                // is "5", coordinates are needed, so a SORT_LOCATION refresh runs instead of a
                // plain reload.
                if (configSelectorById(tmpCategoryId) && "5".equals(params.getOrder())) {
                    configLatLong();
                    refreshListData(RefreshType.SORT_LOCATION);
                } else {
                    refreshListData(RefreshType.INIT_REFRESH);
                }
            } else {
                refreshListData(RefreshType.INIT_REFRESH);
            }

            if (cateLv != null) {
                categoryPosition = cateLv.getCheckedItemPosition();
            }
            if (categoryPopup != null) {
                categoryPopup.dismiss();
            }
            categoryTv.setText(name);
            cateNameObserver(name);
            // The area counts depend on the category, so they are requested again with the new
            // params.
            AppApi.getAreaNum(mActivity, this, params);
        }
    }

    /**
     * Clears both the filter widgets and the params filters, but only once the filter popup has
     * been built; before that the params filters are left as they are.
     */
    private void clearFilter() {
        if (filterHolder != null) {
            filterHolder.clear();
            params.clearFilter();
        }
    }

    /**
     * Applies the selector of category id to the filter bar. The district, extra filter and
     * destination buttons are shown or hidden by its flags, and the sort is replaced when the
     * current one is not allowed. Returns true only when the sort changed; with no selector found
     * it changes nothing and returns false.
     */
    private boolean configSelectorById(String id) {
        boolean isSelectorChange = false;
        Selector s = getSelectorById(id);
        if (s != null) {
            if ("1".equals(s.getArround())) {
                districtView.setVisibility(View.VISIBLE);
            } else {
                districtView.setVisibility(View.GONE);
                // Without the district button the district part of the query is cleared and the
                // label reset to "全城", so no hidden district keeps filtering.
                params.clearDistrict();
                districtTv.setText("全城");
            }

            if (s.getFilters() == null || s.getFilters().size() < 1) {
                filterView.setVisibility(View.GONE);
            } else {
                filterView.setVisibility(View.VISIBLE);
                if (filterHolder != null) {
                    filterHolder.reset(s);
                }
            }

            if ("1".equals(s.getTravel())) {
                destinationView.setVisibility(View.VISIBLE);
                // Destination categories start with the session city as destination; other
                // categories clear the destination.
                params.setTo_city(mSession.getCity_id());
            } else {
                destinationView.setVisibility(View.GONE);
                params.setTo_city("");
                travelTv.setText(mSession.getCity_name());
            }

            boolean hasSameRule = false;
            if (s.getSort_rule() != null) {
                for (String string : s.getSort_rule()) {
                    if (string.equals(params.getOrder())) {
                        hasSameRule = true;
                        break;
                    }
                }
            }

            // Example: with sort rules ["4","5"] and the current order "2", the order becomes "4",
            // the label follows, and the method returns true.
            if (!hasSameRule) {
                String order = s.getSort_rule().get(0);
                isSelectorChange = true;
                params.setOrder(order);
                sortTv.setText(ConstantValues.MAP_SORT.get(order));
                sortText = sortTv.getText().toString();
            }

        }
        return isSelectorChange;
    }

    /**
     * Applies a district or trade-area choice. className is the trade area id, and null means the
     * whole district, sent as "0". The subway fields are set to "0" and the nearby radius is
     * cleared, so only the district filter applies.
     */
    private void doAreaRefresh(String className, String name) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        districtName = name;
        RecordUtils.onEvent(mActivity, "list_district", "list_district", map);

        // The stored position leaves out the nearby row: with the nearby row shown, checked row 3
        // is saved as 2.
        districtPosition = districtAdapter.isNearby() ? districtLv.getCheckedItemPosition() - 1 : districtLv.getCheckedItemPosition();
        params.setDistrict_id(tmpAreaId);
        className = (className == null) ? "0" : className;
        params.setZone_id(className);
        params.setSubway("0");
        params.setLine("0");
        params.setStation("0");
        params.setNear("");
        refreshListData(RefreshType.FILTER_REFRESH);
        districtPopup.dismiss();
        districtTv.setText(name);
        // Category counts depend on the district, so they are requested again.
        AppApi.getCategoryNum(mActivity, this, params);
        // With a user id and the whole city chosen, the recent cinema is requested too, as
        // initMoviesData does.
        if (!TextUtils.isEmpty(mSession.getUid()) && districtTv.getText().equals("全城")) {
            getRecentlyCinemas(mSession.getUid());
        }
    }

    /**
     * Applies a nearby radius picked from the sub list. Every district and subway field is emptied
     * and near is set from NEARBY_ID by the sub list position.
     */
    private void doNearbyRefresh(int position, String name) {
        if (isList) {
            RecordUtils.onEvent(mActivity, R.string.td_list_nearby);
        } else {
            RecordUtils.onEvent(mActivity, R.string.td_around_district_nearby);
        }

        params.setSubway("");
        params.setLine("");
        params.setStation("");
        params.setDistrict_id("");
        params.setZone_id("");
        params.setNear(ConstantValues.NEARBY_ID.get(position));
        refreshListData(RefreshType.FILTER_REFRESH);
        // Saved as -1 when the nearby row is shown and 0 otherwise, so switchType's index
        // (districtPosition + 1 or districtPosition) is 0 in both cases and the nearby row is
        // checked again.
        districtPosition = districtAdapter.isNearby() ? -1 : 0;
        districtPopup.dismiss();
        districtTv.setText(name);
        AppApi.getCategoryNum(mActivity, this, params);
    }

    /**
     * Applies a subway line or station choice; district and zone are set to "0" and the nearby
     * radius is cleared.
     */
    private void doSubwayRefresh(String stationId, String name) {
        if (isList) {
            RecordUtils.onEvent(mActivity, R.string.td_list_subway);
        }
        districtPosition = districtAdapter.isNearby() ? districtLv.getCheckedItemPosition() - 1 : districtLv.getCheckedItemPosition();
        params.setSubway("1");
        params.setDistrict_id("0");
        params.setZone_id("0");
        params.setLine(tmpSubwayId);
        params.setNear("");
        stationId = (stationId == null) ? "0" : stationId;
        params.setStation(stationId); //0表示全部
        refreshListData(RefreshType.FILTER_REFRESH);
        districtPopup.dismiss();
        districtTv.setText(name);
    }

    /**
     * Sets the destination city, reloads with filters and shows the city name on the destination
     * toggle.
     */
    private void doTravelRefresh(String cityId, String name) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        if (isList) {
            RecordUtils.onEvent(mActivity, R.string.td_list_travel_tocity);
        } else {
            RecordUtils.onEvent(mActivity, R.string.td_around_travel_tocity);
        }
        params.setTo_city(cityId);
        refreshListData(RefreshType.FILTER_REFRESH);
        destinationPopup.dismiss();
        travelTv.setText(name);
    }

    /**
     * The popup is closed and the label set even when the same sort is picked again; only a
     * different sortId triggers a reload.
     */
    private void doSortRefresh(String sortId, int name) {
        if (isList) {
            RecordUtils.onEvent(mActivity, R.string.td_list_sort);
        }
        sortPopup.dismiss();
        sortTv.setText(name);
        sortText = sortTv.getText().toString();
        if (!sortId.equals(params.getOrder())) {
            // Leaving sort "5" while a nearby radius is set clears the district filter and resets
            // the label to "全城".
            if (!TextUtils.isEmpty(params.getNear()) && "5".equals(params.getOrder()) && !"5".equals(sortId)) {
                params.clearDistrict();
                districtTv.setText("全城");
            }
            boolean isLatLng = false;
            // Moving into or out of sort "5" needs fresh coordinates, so that path goes through
            // SORT_LOCATION; other changes reload right away.
            if ("5".equals(sortId) || "5".equals(params.getOrder())) {
                isLatLng = true;
            }
            params.setOrder(sortId);
            if (isLatLng) {
                configLatLong();
                refreshListData(RefreshType.SORT_LOCATION);
            } else {
                refreshListData(RefreshType.FILTER_REFRESH);
            }
        }
    }

    /**
     * Copies the filter popup's choices into params: each checkbox becomes "1" or "0", and the
     * grids give their selected ids. Then it logs an event per active filter, reloads and closes
     * the popup.
     */
    private void doFilterRefresh() {
        if (filterHolder != null) {
            params.setBooking(filterHolder.appointCb.isChecked() ? "1" : "0");
            params.setHoliday(filterHolder.holidayCb.isChecked() ? "1" : "0");
            params.setVoucher(filterHolder.voucherCb.isChecked() ? "1" : "0");

            params.setMeal(filterHolder.personAdapter.getSelectedId());
            params.setPrice_range(filterHolder.priceAdapter.getSelectedId());

            if (filterHolder.appointCb.isChecked()) {
                if (isList) {
                    RecordUtils.onEvent(mActivity, R.string.td_list_filter_appointment);
                } else {
                    RecordUtils.onEvent(mActivity, R.string.td_around_filter_appointment);
                }
            }

            if (filterHolder.holidayCb.isChecked()) {
                if (isList) {
                    RecordUtils.onEvent(mActivity, R.string.td_list_filter_holiday);
                } else {
                    RecordUtils.onEvent(mActivity, R.string.td_around_filter_holiday);
                }
            }

            if (filterHolder.voucherCb.isChecked()) {
                if (isList) {
                    RecordUtils.onEvent(mActivity, R.string.td_list_filter_voucher);
                } else {
                    RecordUtils.onEvent(mActivity, R.string.td_around_filter_voucher);
                }
            }

            if (!TextUtils.isEmpty(filterHolder.priceAdapter.getSelectedName())) {
                if (isList) {
                    RecordUtils.onEvent(mActivity, R.string.td_list_filter_price);
                } else {
                    RecordUtils.onEvent(mActivity, R.string.td_around_filter_price);
                }
            }

            if (!TextUtils.isEmpty(filterHolder.personAdapter.getSelectedName())) {
                if (isList) {
                    RecordUtils.onEvent(mActivity, R.string.td_list_filter_person);
                } else {
                    RecordUtils.onEvent(mActivity, R.string.td_around_filter_person);
                }
            }
            refreshListData(RefreshType.FILTER_REFRESH);
            filterPopup.dismiss();
        }
    }

    /**
     * Highlights a first-level category row and fills the second column. It returns the item when
     * it can be applied at once: row 0, or an entry with at most one child. It returns null when
     * the user still has to choose in the second column. tmpCategoryId and cate_name always follow
     * the highlighted row.
     */
    private Object refreshCategory(int position) {
        Object result = null;
        Object obj = categoryAdapter.getItem(position);
        cateLv.setItemChecked(position, true);
        if (obj instanceof Category) {
            Category cat = (Category) obj;
            tmpCategoryId = cat.getCategory_id();
            cate_name = cat.getCategory_name();
            // Row 0 is applied at once even when it has subcategories.
            if (position == 0) {
                result = cat;
                categorySubAdapter.setSubData(null);
            } else {
                // An entry with two or more subcategories opens the second column; with one or
                // none it is applied at once.
                if (cat.getSubcategory() != null && cat.getSubcategory().size() > 1) {
                    categorySubAdapter.setSubData(cat);
                } else {
                    result = cat;
                    categorySubAdapter.setSubData(null);
                }
            }
        } else if (obj instanceof SubCategory) {
            SubCategory sub = (SubCategory) obj;
            cate_name = sub.getSubcategory_name();
            tmpCategoryId = sub.getSubcategory_id();
            if (sub.getChildcategory() != null && sub.getChildcategory().size() > 1) {
                categorySubAdapter.setFinalData(sub);
            } else {
                result = sub;
                categorySubAdapter.setFinalData(null);
            }
        }
        return result;
    }

    /**
     * Applies a first-level choice. Subcategory entries named "电影" or "旅游" open their own screens
     * instead of filtering, and a row that opened the second column does nothing more, unless its
     * name is "旅游".
     */
    private OnItemClickListener categoryItemListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object result = refreshCategory(position);
            if (result != null) {
                if (result instanceof Category) {
                    Category cat = (Category) result;
                    doCategoryRefresh(cat.getCategory_id(), cat.getCategory_name());
                    if (isList) {
                        RecordUtils.onEvent(mActivity, "列表页-分类选择（" + cat.getCategory_name() + "）");
                    }
                } else if (result instanceof SubCategory) {
                    SubCategory sub = (SubCategory) result;
                    if (sub.getSubcategory_name().equals("电影")) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), GroupbuyListActivity.class);
                        startActivity(intent);
                        categoryPopup.dismiss();
                    } else if (sub.getSubcategory_name().equals("旅游")) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), TourismHomeIndexActivity.class);
                        startActivity(intent);
                        categoryPopup.dismiss();
                    } else {
                        doCategoryRefresh(sub.getSubcategory_id(), sub.getSubcategory_name());
                    }
                }
            } else {
                // refreshCategory has already set cate_name to the highlighted row's name, which
                // is what this check reads.
                if (cate_name != null && cate_name.equals("旅游")) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TourismHomeIndexActivity.class);
                    startActivity(intent);
                    categoryPopup.dismiss();
                }
            }
        }

    };

    /**
     * Applies a second-column choice. A SubCategory row opens a shopping screen and leaves name
     * empty, so the doCategoryRefresh call at the end does nothing for it. A FinalCategory row
     * filters the list, except under the "美食" parent.
     */
    private OnItemClickListener categorySubItemListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String cateogryId = null;
            String name = "";
            Object obj = parent.getItemAtPosition(position);
            if (obj instanceof SubCategory) {
                SubCategory sub = (SubCategory) obj;
                cateogryId = sub.getSubcategory_id();
                if (sub.getSubcategory_name().equals("全部")) {
                    RecordUtils.onEvent(mActivity, R.string.td_list_shoppinghome);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShopPingHomeActvity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShopPingSortGoodsActivity.class);
                    intent.putExtra("category", sub.getSubcategory_id());
                    intent.putExtra("titleName", sub.getSubcategory_name());
                    intent.putExtra("orderl", "4");
                    intent.putExtra("goods_id", "");
                    intent.putExtra("subCategoryID", true);
                    startActivity(intent);
                }
                categoryPopup.dismiss();
            } else if (obj instanceof FinalCategory) {
                FinalCategory fina = (FinalCategory) obj;
                cateogryId = fina.getChildcategory_id();

                // 美食 走得是cate
                if ("美食".equals(categorySubAdapter.getParentName())) {
                    Intent intent = new Intent(mActivity, CateActivity.class);
                    // Row 0 of the "美食" column opens CateActivity with no category extras; other
                    // rows pass their numeric id and name, and an id that is not a number is
                    // logged and left out.
                    if (position != 0) {
                        try {
                            intent.putExtra("cate_id", Integer.parseInt(cateogryId));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("cate_name", fina.getChildcategory_name());
                    }

                    startActivity(intent);
                    categoryPopup.dismiss();
                    return;
                }

                // Row 0 stands for the whole parent: its second-level tags are fetched and the
                // parent name is used. Any other row hides the tag row.
                if (position == 0) {
                    sendGetSecondCategoryPost(categorySubAdapter.getParentId());
                    name = categorySubAdapter.getParentName();
                } else {
                    showSecondCatetory(false);
                    name = fina.getChildcategory_name();
                }
            }

            if (isList) {
                RecordUtils.onEvent(mActivity, "列表页-分类选择（" + name + "）");
            }
            // Banners are fetched for cate_name before the refresh.
            getBanner();
			doCategoryRefresh(cateogryId, name);
        }
    };

    /**
     * Only a district or line without sub entries refreshes at once; otherwise refreshDistrict has
     * filled the second column, and nothing is sent until a choice is made there.
     */
    private OnItemClickListener districtItemListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object o = refreshDistrict(position);
            if (o != null) {
                if (o instanceof District) {
                    District dis = (District) o;
                    doAreaRefresh(null, dis.getDistrict_name());
                } else if (o instanceof Subway) {
                    Subway s = (Subway) o;
                    doSubwayRefresh(null, s.getLine_name());
                }
            }
        }

    };

    /**
     * String rows are nearby radii. A trade area or station with id "0" stands for the whole
     * district or line and takes the parent's name.
     */
    private OnItemClickListener districtSubItemListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object obj = parent.getItemAtPosition(position);

            if (obj instanceof String) {
                doNearbyRefresh(position, obj.toString());
            } else if (obj instanceof TradeArea) {
                TradeArea tradeArea = (TradeArea) obj;
                String areaId = tradeArea.getId();
                String name;
                if ("0".equals(areaId)) {
                    name = ((District) districtSubAdapter.getData()).getDistrict_name();
                } else {
                    name = tradeArea.getTrade_area_name();
                }
                doAreaRefresh(areaId, name);
            } else if (obj instanceof Station) {
                Station station = (Station) obj;
                String stationId = station.getZhan_id();
                String name;
                if ("0".equals(stationId)) {
                    name = ((Subway) districtSubAdapter.getData()).getLine_name();
                } else {
                    name = station.getZhan_name();
                }
                doSubwayRefresh(stationId, name);
            }
        }

    };

    /**
     * Opens the detail screen for the tapped row. Goods and lottery rows open goods detail with
     * the current coordinates; cinema rows open cinema detail.
     */
    private OnItemClickListener goodsItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list has header views, so its adapter returns null for header positions, and
            // those taps are ignored.
            Object tag = parent.getAdapter().getItem(position);
            if (listType == ListDataType.COMMON || listType == ListDataType.LOTTERY) {
                if (tag == null) {
                    return;
                }
                if (isList) {
                    RecordUtils.onEvent(mActivity, R.string.td_list_goods_select);
                } else {
                    RecordUtils.onEvent(mActivity, R.string.td_around_goods_select);
                }
                NormalGoods myObj = (NormalGoods) tag;
                Intent intent = new Intent();
                intent.setClass(mActivity, GoodsDetailActivity.class);
                intent.putExtra("fd_id", myObj.getFd_id());
                intent.putExtra("lat", params.getLat());
                intent.putExtra("lng", params.getLng());
                intent.putExtra("extra_from", "extra_from_nearby");
                intent.putExtra("myGoods", myObj);
                mActivity.startActivity(intent);
            } else {
                if (tag != null && tag instanceof Cinema) {
                    if (isList) {
                        RecordUtils.onEvent(mActivity, R.string.td_movieChannel_cinema);
                    }
                    Intent intent = new Intent(mActivity, CinemaDetailActivity_7_50.class);
                    intent.putExtra("BUYTYPE", ((Cinema) tag).getBuyType());
                    intent.putExtra("cinemaId", ((Cinema) tag).getCinemaId());
                    intent.putExtra("addressId", ((Cinema) tag).getAddress_id());
                    mActivity.startActivity(intent);
                }
            }
        }
    };


    /**
     * Each sort row's item is its sort id string; its label resource comes from MAP_SORT.
     */
    private OnItemClickListener sortItemListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String sort = parent.getItemAtPosition(position).toString();
            doSortRefresh(sort, ConstantValues.MAP_SORT.get(sort));
        }
    };

    /**
     * Opens the district popup on the subway tab when the query is by subway ("1"), and on the
     * district tab otherwise.
     */
    private void setDistrictType() {
        if ("1".equals(params.getSubway())) {
            switchType(DistrictType.SUBWAY);
        } else {
            switchType(DistrictType.TRADE_AREA);
        }
    }

    /**
     * Switches the district popup between districts and subway lines, clears the second column and
     * sets whether the nearby row is shown, which happens only for sort "5". Then it re-checks the
     * saved row.
     */
    private void switchType(DistrictType type) {
        if (disCtv != null) {
            if (type == DistrictType.TRADE_AREA) {
                disCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_district_bottom);
                subwayCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                disCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                subwayCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_district_bottom);
            }
        }
        districtSubAdapter.clear();
        districtAdapter.setNearby("5".equals(params.getOrder()));
        districtAdapter.setType(type);
        int i = -1;
        // The saved row is restored only when the tab matches how the query is filtered now;
        // otherwise -1 is passed and nothing is highlighted.
        if (!districtAdapter.isEmpty()
                && ("1".equals(params.getSubway()) && type == DistrictType.SUBWAY
                || !"1".equals(params.getSubway()) && type == DistrictType.TRADE_AREA)) {
            // Example: with the nearby row shown, saved position 2 becomes row 3.
            i = districtAdapter.isNearby() ? districtPosition + 1 : districtPosition;
            LogUtils.i("districtPosition :" + districtPosition + " i:" + i);
        }
        refreshDistrict(i);

    }

    /**
     * Checks the row and loads its entries into the second column. The district or line is
     * returned only when it has no sub entries, so the caller applies it at once. For -1 only the
     * check call runs, and null is returned.
     */
    private Object refreshDistrict(int position) {
        Object result = null;
        districtLv.setItemChecked(position, true);

        if (position != -1) {
            Object obj = districtAdapter.getItem(position);
            if (obj != null) {
                // A String row is the nearby entry, so the second column shows radii instead of
                // areas.
                if (obj instanceof String) {
                    districtSubAdapter.setNearbyData();
                } else if (obj instanceof District) {
                    District dis = (District) obj;
                    tmpAreaId = dis.getDistrict_id();
                    if (dis.getTradeAreas() == null || dis.getTradeAreas().size() <= 0) {
                        result = dis;
                        districtSubAdapter.setData(null);
                    } else {
                        districtSubAdapter.setData(dis);
                    }
                } else if (obj instanceof Subway) {
                    Subway subway = (Subway) obj;
                    tmpSubwayId = subway.getLine_id();
                    if (subway.getStations() == null || subway.getStations().size() <= 0) {
                        result = subway;
                        districtSubAdapter.setData(null);
                    } else {
                        districtSubAdapter.setData(subway);
                    }
                }
            }

        }
        return result;
    }

    /**
     * Hides a column's down arrow, kept in its tag, once the last row is visible: first 5 +
     * visible 10 >= total 15 hides it, and total 20 shows it.
     */
    private OnScrollListener scrollBarListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Object obj = view.getTag();
            if (obj instanceof View) {
                View v = (View) obj;
                if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                    v.setVisibility(View.INVISIBLE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Handles taps in the shopping subcategory grid header. id -1 expands the grid to show every
     * entry; other cells filter the list by their child category and become selected.
     */
    AdapterView.OnItemClickListener shoppingSubItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (id == -1) {
                shoppingSubGridAdapter.setShowAll(true);
                if (isList) {
                    RecordUtils.onEvent(mActivity, R.string.td_list_shopping_expand);
                }
            } else {
                if (isList) {
                    RecordUtils.onEvent(mActivity, R.string.td_list_shopping_category);
                } else {
                    RecordUtils.onEvent(mActivity, R.string.td_around_shopping_label);
                }
                FinalCategory obj = (FinalCategory) parent.getItemAtPosition(position);
                params.setCategory(obj.getChildcategory_id());
                refreshListData(RefreshType.FILTER_REFRESH);
                shoppingSubGridAdapter.setSelected(position);
            }
        }
    };

    /**
     * Handles taps on a shopping banner cell by its advert type: "1" opens goods detail, "4" a web
     * page, "3" a special list. A banner without an id or type does nothing.
     */
    AdapterView.OnItemClickListener shoppingAllItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object obj = parent.getItemAtPosition(position);
            Banner ads = (Banner) obj;
            if (isList) {
                RecordUtils.onEvent(mActivity, R.string.td_list_shopping_special);
            }
            if (ads != null && !"".equals(ads)) {
                String bannerId = ads.getAdvert_id();
                String bannerType = ads.getAdvert_type();
                if (!TextUtils.isEmpty(bannerId) && !TextUtils.isEmpty(bannerType)) {
                    Intent intent = new Intent();
                    if (bannerType.equals("1")) {
                        intent = new Intent(mActivity, GoodsDetailActivity.class);
                        intent.putExtra("goods_id", ads.getContent());
                        intent.putExtra("product", ads.getTitle());
                        intent.putExtra("fr", "banner");
                        intent.putExtra("bid", ads.getAdvert_id());
                        mActivity.startActivity(intent);
                    } else if (bannerType.equals("4")) {
                        intent = new Intent(getActivity(), BannerWebViewActivity_X5.class);
                        intent.putExtra("banner_url", ads.getContent());
                        intent.putExtra("title", ads.getTitle());
                        mActivity.startActivity(intent);
                    } else if (bannerType.equals("3")) {

                        intent = new Intent(getActivity(), WelroLioSpecialListActivity.class);
                        intent.putExtra("advert_id", bannerId);
                        mActivity.startActivity(intent);
                    }
                }

            }
        }
    };

    /**
     * Holds the widgets of the filter popup: the three checkbox rows and the price and person
     * grids, each with its row view so reset can hide rows the selector leaves out.
     */
    private class FilterViewHolder {
        View appoingView;
        CheckBox appointCb;

        View voucherView;
        CheckBox voucherCb;

        View holidayView;
        CheckBox holidayCb;

        View priceView;
        GridView priceGv;
        PriceAdapter priceAdapter;

        View personView;
        GridView personGv;
        PersonAdapter personAdapter;

        /**
         * Copies the current params into the widgets; a box is checked only for "1".
         */
        void config(GetGoodsParams params) {
            appointCb.setChecked("1".equals(params.getBooking()));
            holidayCb.setChecked("1".equals(params.getHoliday()));
            voucherCb.setChecked("1".equals(params.getVoucher()));

            priceAdapter.setSelectedId(params.getPrice_range());
            personAdapter.setSelectedId(params.getMeal());
        }

        /**
         * A null filter list means every filter row is shown. Visible checkboxes are unchecked,
         * the price grid reloads the selector's prices and the person grid redraws its fixed choices.
         */
        void reset(Selector selector) {
            List<String> filters;

            filters = selector.getFilters();
            if (filters == null || filters.contains("booking")) {
                appoingView.setVisibility(View.VISIBLE);
                appointCb.setChecked(false);
            } else {
                appoingView.setVisibility(View.GONE);
            }

            if (filters == null || filters.contains("holiday")) {
                holidayView.setVisibility(View.VISIBLE);
                holidayCb.setChecked(false);
            } else {
                holidayView.setVisibility(View.GONE);
            }

            if (filters == null || filters.contains("voucher")) {
                voucherView.setVisibility(View.VISIBLE);
                voucherCb.setChecked(false);
            } else {
                voucherView.setVisibility(View.GONE);
            }

            if (selector.getFilters() == null || selector.getFilters().contains("price_range")) {
                priceAdapter.setData(selector.getPrice());
                priceView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.GONE);
            }

            if (selector.getFilters() == null || selector.getFilters().contains("meal")) {
                personAdapter.notifyDataSetChanged();
                personView.setVisibility(View.VISIBLE);
            } else {
                personView.setVisibility(View.GONE);
            }
        }

        /**
         * Clears all five widgets; clearFilter pairs it with params.clearFilter, so the widgets
         * and the query are cleared together.
         */
        void clear() {
            priceAdapter.setSelected(-1);
            personAdapter.setSelected(-1);

            appointCb.setChecked(false);
            holidayCb.setChecked(false);
            voucherCb.setChecked(false);
        }
    }

    /**
     * Widgets of the all-shopping grid header. It is built once by createAllShoppingGrid, and the
     * shopping banner reply resizes and shows its line views.
     */
    static class ShoppingViewHolder {

        GridView gv;
        View view;
        View vIv;
        View hIv;
    }

    /**
     * Cancels the pending goods request and marks the previous location helper stopped, then
     * starts the new request, so only the newest query runs.
     */
    private void refreshListData(RefreshType type) {
        if (goodsService != null) {
            goodsService.cancel();
        }
        if (locationUtil != null) {
            locationUtil.setStopped(true);
        }
        boolean isFilter = false;
        // The cases fall through: FILTER_REFRESH also shows the loading view like INIT_REFRESH,
        // and both then run the PULL_TO_REFRESH request. isFilter is true only for FILTER_REFRESH.
        switch (type) {
            case FILTER_REFRESH:
                isFilter = true;
            case INIT_REFRESH:
                progressView.startLoading(mActivity.getString(R.string.is_loading));
                // Scrolls back to list row 1 so the new first page is shown from the top.
                ptrLv.getRefreshableView().setSelection(1);
            case PULL_TO_REFRESH:
                params.setOffset("0");
                // Category "29" loads cinema data instead of goods; recentCinema is cleared so a
                // stale one is not shown while the new replies arrive.
                if ("29".equals(params.getCategory())) {
                    recentCinema = null;
                    initMoviesData(isFilter);
                } else {
                    goodsService = AppApi.getGoodsNew(mActivity, this, params);
                }
                String s = AppApi.BASIC_URL;

                break;
            case LOAD_MORE:
                // Sends the offset saved from the last reply; for category "29" the hot films are
                // not fetched again.
                params.setOffset(offset + "");
                if ("29".equals(params.getCategory())) {
                    initMoviesData(true);
                } else {
                    goodsService = AppApi.getGoodsNew(mActivity, this, params);
                }
                break;
            case HAND_LOCATION:
                startLocation(RefreshType.HAND_LOCATION);
                break;
            case LATLON_LOCATION:
                startLocation(RefreshType.LATLON_LOCATION);
                break;
            case SORT_LOCATION:
                progressView.startLoading(mActivity.getString(R.string.is_loading));
                startLocation(RefreshType.SORT_LOCATION);
                break;
            default:
                break;
        }
    }

    int getFirst(int center, int size) {
        int first = 0;
        if (center < 10) {
            first = 0;
        } else if (center > size - 10) {
            first = size - 20;
        } else {
            first = center - 10;
        }
        return first;
    }

    /**
     * Every location refresh restarts from the first page. Outside the located city the params
     * coordinates are only reverse-geocoded into an address; inside it, HAND and SORT use a live
     * location and LATLON reverse-geocodes.
     */
    private void startLocation(RefreshType type) {
        params.setOffset("0");
        if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
            startLocation(params.getLat(), params.getLng());
        } else {
            switch (type) {
                case HAND_LOCATION:
                case SORT_LOCATION:
                    // locationType is remembered so the address reply knows which reload to run.
                    locationType = type;
                    locationUtil = new LocationUtils();
                    locationUtil.getLocation(mActivity, this, false, true);
                    WelrolioAnimationUtils.startRotate(mActivity, refreshImageView);
                    addressTv.setText(R.string.locating);
                    break;
                case LATLON_LOCATION:
                    startLocation(params.getLat(), params.getLng());
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Reverse-geocodes the given coordinates into an address, shown through LOCATION_ADDGRESS.
     * Text that does not parse as a number, or null, goes straight to the LOCATION error path.
     */
    private void startLocation(String lat, String lng) {
        double la, ln;
        try {
            la = Double.parseDouble(lat);
            ln = Double.parseDouble(lng);
        } catch (Exception e) {
            onError(AppApi.Action.LOCATION, null);
            return;
        }
        locationUtil = new LocationUtils();
        locationUtil.getLocationFromPoint(mActivity, this, new LatLonPoint(la, ln), 0);
        WelrolioAnimationUtils.startRotate(mActivity, refreshImageView);
        addressTv.setText(R.string.locating);
    }

    /**
     * 获取GetGoodsParams
     *
     * @return 当前的查询参数
     */
    public GetGoodsParams getParams() {
        return params;
    }

    /**
     * Builds a new params from a status. The city is the travel city once one was switched to, and
     * the category and sort come from the status. With subway "1" the group and child ids become
     * line and station, otherwise district and zone. Shopping subcategories, if any, are loaded,
     * and the filters are cleared.
     */
    private void configParamsByStatus(FilterStatus status) {
        this.params = new GetGoodsParams(switchCity ? mSession.getTravelCityId() : mSession.getCity_id(), status.getCategoryId(),
                status.getSortId());
        params.setParentCategoryId(status.getParentCategoryId());

        params.setSubway(status.getSubway());
        if ("1".equals(params.getSubway())) {
            params.setLine(status.getDistrictGroupId());
            params.setStation(status.getDistrictChildId());
        } else {
            params.setDistrict_id(status.getDistrictGroupId());
            params.setZone_id(status.getDistrictChildId());
        }

        if (status.getShoppingList() != null) {
            shoppingSubGridAdapter.setData(status.getShoppingList(), status.getShoppingPosition());
        }
        clearFilter();
    }

    /**
     * Rebuilds the screen with a default status when the session city changed while away, unless a
     * travel city was chosen. The lottery list reloads its first page on every resume.
     */
    @Override
    public void onResume() {
        if (!mSession.getCity_id().equals(params.getCity_id()) && !switchCity) {
            FilterStatus status = new FilterStatus().init();
            reset(status);
        }
        if (listType == ListDataType.LOTTERY && !switchCity) {
            params.setOffset("0");
            goodsService = AppApi.getGoodsNew(mActivity, this, params);
        }
        super.onResume();
        RecordUtils.onResume(getActivity());
        if (isList) {
            RecordUtils.onEvent(mActivity, R.string.td_search_result_select);
        } else {
            RecordUtils.onEvent(mActivity, R.string.td_around);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        RecordUtils.onPause(getActivity());
    }

    /**
     * Rebuilds the whole screen from a status, as initData does. The sort is forced to "4" outside
     * the located city, params and labels are rebuilt, and the selector is applied. Coordinates
     * come from the travel city or the session, then the list, categories and districts are
     * requested again.
     */
    private void reset(FilterStatus status) {
        if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
            status.setSortId("4");
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        addressTv.setText(R.string.locating);
        configParamsByStatus(status);
        categoryTv.setText(status.getCategoryName());
        cateNameObserver(status.getCategoryName());
        districtTv.setText(status.getDistrictName());
        travelTv.setText(mSession.getCity_name());
        categoryPosition = status.getCategoryPosition();
        districtPosition = status.getDistrictPosition();
        sortTv.setText(ConstantValues.MAP_SORT.get(status.getSortId()));
        sortText = sortTv.getText().toString();
        configSelectorById(params.getParentCategoryId());
        if (switchCity) {
            configLatLong(mSession.getTravel_city_lat(), mSession.getTravel_city_lng());
        } else {
            configLatLong();
        }
        if ("5".equals(params.getOrder())) {
            refreshListData(RefreshType.LATLON_LOCATION);
        } else {
            refreshListData(RefreshType.INIT_REFRESH);
        }
        AppApi.updateData(mActivity, this, switchCity ? mSession.getTravelCityId() : mSession.getCity_id());
        AppApi.getDistrict(mActivity, this, (switchCity ? mSession.getTravelCityId() : mSession.getCity_id()));
    }

    /**
     * One handler for every clickable view of the screen, the popups and the adapters, selected by
     * view id.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_img:
                    mActivity.finish();
                    if (isList)

                        RecordUtils.onEvent(mActivity, R.string.td_list_back);

                    break;
                case R.id.refreshImageView:
                    if (isList) {
                        RecordUtils.onEvent(mActivity, R.string.td_list_location_refresh);
                    } else {
                        RecordUtils.onEvent(mActivity, R.string.td_around_location_refresh);
                    }
                    // Re-locating is allowed only inside the located city; elsewhere a toast
                    // explains that the cities differ.
                    if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
                        refreshListData(RefreshType.HAND_LOCATION);
                    } else {
                        ShowMessage.showToast(mActivity, mActivity.getString(R.string.city_differ_note));
                    }
                    break;

                case R.id.right_map:
                    if (isList)
                        RecordUtils.onEvent(mActivity, R.string.td_list_map);
                    else
                        RecordUtils.onEvent(mActivity, R.string.td_around_map);

                    Intent intent = new Intent();
                    // The map gets at most 20 shops or cinemas around the first visible row; see
                    // getFirst for the window.
                    if (listType == ListDataType.BUSINESS) {
                        ArrayList<Foods> data = businessAdapter.getData();
                        if (data != null && data.size() > 20) {
                            int first = getFirst(ptrLv.getRefreshableView().getFirstVisiblePosition(), data.size());
                            ArrayList<Foods> subList = new ArrayList<Foods>();
                            for (int i = first; i < (first + 20); i++) {
                                subList.add(data.get(i));
                            }
                            intent.putExtra("extra_shop_list", subList);
                        } else {
                            intent.putExtra("extra_shop_list", data);
                        }
                    }else if("29".equals(params.getCategory())){
                        ArrayList<Cinema> data = movieAdapter.getData();
                        if (data != null) {
                            if (data.size() <= 20) {
                                intent.putExtra("extra_cinema_list", data);
                            }else {
                                int first = getFirst(ptrLv.getRefreshableView().getFirstVisiblePosition(), data.size());
                                ArrayList<Cinema> subList2 = new ArrayList<Cinema>();
                                for (int i = first; i < (first + 20); i++) {
                                    subList2.add(data.get(i));
                                }
                                intent.putExtra("extra_cinema_list", subList2);
                            }
                        }
                    }

                    // Only sort "5" passes the query coordinates to the map as the selected point.
                    if ("5".equals(params.getOrder())) {
                        intent.putExtra("extra_select_lat", params.getLat());
                        intent.putExtra("extra_select_lng", params.getLng());
                    }

                    intent.putExtra("extra_category_id", params.getParentCategoryId());
                    intent.putExtra("extra_category_name", categoryAdapter.getItemName(categoryPosition));
                    intent.putExtra("extra_select_address", addressTv.getText().toString());
                    intent.setClass(getActivity(), NearByMapActivity.class);
                    startActivity(intent);
                    break;
                case R.id.right_search:
                    if (isList)
                        RecordUtils.onEvent(mActivity, R.string.td_list_search);
                    else
                        RecordUtils.onEvent(mActivity, R.string.td_around_search);
                    Intent intent1 = new Intent();
                    intent1.setClass(mActivity, SearchActivity_7_50.class);
                    intent1.putExtra("category", params.getCategory());
                    startActivity(intent1);
                    break;
                case R.id.layout_category:
                    if (isList)
                        RecordUtils.onEvent(mActivity, R.string.td_list_category);
                    else
                        RecordUtils.onEvent(mActivity, R.string.td_around_category);
                    categoryTv.setChecked(true);
                    showCategoryPopup();
                    break;
                case R.id.layout_destination:
                    travelTv.setChecked(true);
                    showDestinationPopup();
                    break;
                case R.id.layout_filter:
                    filterTv.setChecked(true);
                    showFilterPopup();
                    break;
                case R.id.layout_sort:
                    // The sort popup needs the selectors, which give its sort rules, so it stays
                    // closed until they are loaded.
                    if (selectorList == null) {
                        ShowMessage.showToast(mActivity, mActivity.getString(R.string.progressbar_networkerror));
                        break;
                    }
                    sortTv.setChecked(true);
                    showSortPopup();
                    break;
                case R.id.layout_district:
                    if (isList)
                        RecordUtils.onEvent(mActivity, R.string.td_list_district);
                    else
                        RecordUtils.onEvent(mActivity, R.string.td_around_district);
                    districtTv.setChecked(true);
                    showDistrictPopup();
                    break;
                case R.id.layout_location:
                case R.id.view_location_address:
                    if (isList) {
                        RecordUtils.onEvent(mActivity, R.string.td_list_location_address);
                    } else {
                        RecordUtils.onEvent(mActivity, R.string.td_around_location_address);
                    }
                    // Opens the address picker; its result comes back as request code 1.
                    startActivityForResult(new Intent(mActivity, ModifyAddressActivity.class), 1);
                    break;
                case R.id.ctv_district: {
                    // DistrictPopupAdapter.TYPE is read through the class, and the list is rebuilt
                    // only when the tapped tab differs from it.
                    if (DistrictPopupAdapter.TYPE != DistrictType.TRADE_AREA) {
                        switchType(DistrictType.TRADE_AREA);
                    }
                    break;
                }
                case R.id.ctv_subway: {
                    RecordUtils.onEvent(mActivity, R.string.td_around_subway);
                    if (DistrictPopupAdapter.TYPE != DistrictType.SUBWAY) {
                        switchType(DistrictType.SUBWAY);
                    }
                    break;
                }
                // The lottery row's button tag holds the goods id to join or to show.
                case R.id.btn_join:
                    joinLottery(v.getTag().toString());
                    break;
                case R.id.bt_cant_join:
                    Intent lotteryIntent = new Intent(mActivity, LotteryDetailActivity.class);
                    lotteryIntent.putExtra("goods_id", v.getTag().toString());
                    mActivity.startActivity(lotteryIntent);
                    break;
                case R.id.tv_all_movies:
                    if (isList)
                        RecordUtils.onEvent(mActivity, R.string.td_list_movie_all);
                    mActivity.startActivity(new Intent(mActivity, MovieListActivity.class));
                    break;
                case R.id.ll_recent_cinema:
                    if (isList)
                        RecordUtils.onEvent(mActivity, R.string.td_list_movie_recent);
                    Intent intentRecent = new Intent(mActivity, CinemaDetailActivity.class);
                    intentRecent.putExtra("BUYTYPE", recentCinema.getBuyType());
                    intentRecent.putExtra("cinemaId", recentCinema.getCinemaId());
                    mActivity.startActivity(intentRecent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reached from the empty-state button: the progress view is hidden and the full category list
     * opens.
     */
    private void swicthAllCategory() {
        progressView.setVisibility(View.GONE);
        startActivity(new Intent(getActivity(), AllCategoriesActivity.class));
    }

    /**
     * Sets the query coordinates directly, as for a picked address or a travel city.
     */
    private void configLatLong(String lat, String lng) {
        params.setLat(lat);
        params.setLng(lng);
    }

    /**
     * Puts coordinates into params and returns true, or starts a live location and returns false.
     * Outside the located city, the city's own coordinates are used; inside it, the located
     * coordinates are used when both are stored.
     */
    private boolean configLatLong() {
        if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
            params.setLat(mSession.getCity_lat());
            params.setLng(mSession.getCity_lng());
        } else {
            if (TextUtils.isEmpty(mSession.getLocation_city_lat()) || TextUtils.isEmpty(mSession.getLocation_city_lng())) {
                startLocation(RefreshType.HAND_LOCATION);
                return false;
            }
            params.setLat(mSession.getLocation_city_lat());
            params.setLng(mSession.getLocation_city_lng());
        }
        return true;
    }

    /**
     * Joins a lottery or first clears what blocks it. Without a network a toast is shown. Without
     * a token, login opens (request 20). Without a phone, binding opens (request 30, retried from
     * onActivityResult). Otherwise the join is sent with a progress dialog.
     */
    private void joinLottery(String goods_id) {
        lotteryId = goods_id;
        if (!AppUtils.isNetworkAvailable(mActivity)) {
            ShowMessage.ShowToast(mActivity, mActivity.getString(R.string.network_not_available));
        } else if (Tools.isNull(mSession.getToken())) {
            launchLoginActivity();
            return;
        } else {
            String phone = mSession.getUser_contact();
            if (TextUtils.isEmpty(phone)) {
                Intent intent = new Intent(mActivity, BindNumberOfNewAccountActivity.class);
                intent.putExtra("extra_from", "extra_from_goods_detail");
                startActivityForResult(intent, 30);
                return;
            } else {
                ShowProgressDialog.ShowProgressOn(mActivity, "提示", "处理中,请稍候");
                String uid = TextUtils.isEmpty(mSession.getUid()) ? "" : mSession.getUid();
                AppApi.joinLottery(mActivity, this, goods_id, uid, phone);
            }
        }
    }

    /**
     * Login result comes back as request code 20, which reloads the list when a token is present.
     */
    private void launchLoginActivity() {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.putExtra("extra_from", "flag_buy_right_now");
        startActivityForResult(intent, 20);
    }

    /**
     * Updates the title and map icon for the current parent category. The title follows name only
     * on the argument screen. Parent "300" shows the city with an arrow and opens the city
     * switcher; any other parent removes the arrow and sets an empty click handler, replacing the
     * switcher's.
     */
    private void cateNameObserver(String name) {
        if (isTitleChange) {
            mTitleTv.setText(name);
        }

        if ("300".equals(params.getParentCategoryId())) {
            mTitleTv.setText(switchCity ? mSession.getTravelCityName() : mSession.getCity_name());
            mTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.travel_index_to_city), null);
            mTitleTv.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
            mTitleTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent swithCityIntent = new Intent();
                    swithCityIntent.setClass(getActivity(), SwitchCityActivity.class);
                    startActivityForResult(swithCityIntent, SWITCH_CITY);
                }
            });
        } else {
            mTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTitleTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        // The map button is hidden for parents "3", "16", "400" and "999".
        if ("3".equals(params.getParentCategoryId()) || "16".equals(params.getParentCategoryId()) || "400".equals(params.getParentCategoryId())
                || "999".equals(params.getParentCategoryId())) {
            mapIv.setVisibility(View.GONE);
        } else {
            mapIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests category counts and fills the category popup. If the popup is open, it is closed
     * and reopened through a click on the category button, so it rebuilds with the new data.
     */
    private void configCategory(List<Category> categoryList) {
        if (categoryList != null) {
            AppApi.getCategoryNum(mActivity, this, params);
            categoryAdapter.setCategories(categoryList);
            if (categoryPopup != null && categoryPopup.isShowing()) {
                categoryPopup.dismiss();
                categoryView.performClick();
            }
        }
    }

    /**
     * Fills the adapter of type with a first page. The location header appears only for sort "5".
     * Under parent "3" a shopping grid header is added: the all-shopping grid when the category
     * itself is "3", the subcategory grid otherwise.
     */
    private void setData(ListDataType type, BaseGoodsList list) {
        if ("5".equals(params.getOrder())) {// 按离我最近时
            locationView.setVisibility(View.VISIBLE);
            locationViewType = "1";
        } else {
            locationView.setVisibility(View.GONE);
            locationViewType = "2";
        }

        switch (type) {
            case BUSINESS:
                businessAdapter.setData(((FoodsGoodsList) list).getFd_list(), params.getLat(), params.getLng(), isDistance());
                break;
            case COMMON:
                View view = null;
                if ("3".equals(params.getParentCategoryId())) {
                    if ("3".equals(params.getCategory())) {
                        view = createAllShoppingGrid();
                    } else {
                        view = createSubShoppingGrid();
                    }
                }
                mAdapter.setData(((NormalsGoodsList) list).getGoods_list(), view, isDistance());
                break;
            case LOTTERY:
                lotteryListAdapter.setData(((NormalsGoodsList) list).getGoods_list());
                break;
            default:
                break;
        }
    }


    /**
     * Distances are shown only when a located latitude exists, the category is not "3" or "16",
     * and the city is the located one or the sort is "5". For example, in another city with sort
     * "4" they are hidden.
     */
    private boolean isDistance() {
        return !(TextUtils.isEmpty(mSession.getLocation_city_lat()) || "3".equals(params.getCategory())
                || "16".equals(params.getCategory()) || (!mSession.getCity_id().equals(mSession.getLocation_city_id()) && !"5".equals(params.getOrder())));
    }

    /**
     * Builds the all-shopping header once and requests its banners once; later calls return the
     * same view.
     */
    private View createAllShoppingGrid() {
        if (mShopViewHolder == null) {
            mShopViewHolder = new ShoppingViewHolder();
            mShopViewHolder.view = View.inflate(mActivity, R.layout.grid_shopping_banner_all, null);
            mShopViewHolder.gv = mShopViewHolder.view.findViewById(R.id.gv_special);
            shoppingAllGridAdapter = new ShoppingAllGridAdapter(mActivity);
            mShopViewHolder.gv.setAdapter(shoppingAllGridAdapter);
            mShopViewHolder.gv.setOnItemClickListener(shoppingAllItemListener);

            mShopViewHolder.vIv = mShopViewHolder.view.findViewById(R.id.v_line);
            mShopViewHolder.hIv = mShopViewHolder.view.findViewById(R.id.h_line);
            mShopViewHolder.vIv.setVisibility(View.GONE);
            mShopViewHolder.hIv.setVisibility(View.GONE);
            AppApi.getShoppingBanner(mActivity, this, params.getCity_id());
        }
        return mShopViewHolder.view;
    }

    /**
     * Builds the subcategory grid header once; its adapter data comes from the status in
     * configParamsByStatus.
     */
    private View createSubShoppingGrid() {
        if (subShoppingView == null) {
            subShoppingView = (GridView) View.inflate(mActivity, R.layout.grid_shopping_banner_sub, null);
            subShoppingView.setAdapter(shoppingSubGridAdapter);
            subShoppingView.setOnItemClickListener(shoppingSubItemListener);
        }
        return subShoppingView;
    }

    /**
     * State 0 shows the empty view, whose button opens the category list. States 1 and 2 show the
     * same failure view, whose retry runs INIT_REFRESH.
     */
    void setDataUnavailable(int type) {
        switch (type) {
            case 0:
                progressView.loadEmpty(mActivity.getString(R.string.data_empty), true, "全部分类");
                break;
            case 1:
                progressView.loadFailureNoNet(mActivity.getString(R.string.progressbar_failure), mActivity.getString(R.string.progressbar_repeatload));
                break;
            case 2:
                progressView.loadFailureNoNet(mActivity.getString(R.string.progressbar_failure), mActivity.getString(R.string.progressbar_repeatload));
                break;
            default:
                break;
        }
    }

    ProgressBarView.ProgressBarViewClickListener progressClickListener = new ProgressBarView.ProgressBarViewClickListener() {

        @Override
        public void loadFailureNoNet() {
            refreshListData(RefreshType.INIT_REFRESH);
        }

        @Override
        public void loadFailure() {
            refreshListData(RefreshType.INIT_REFRESH);
        }

        @Override
        public void loadDataEmpty() {
            swicthAllCategory();
        }
    };

    private Runnable ptrRunnable = new Runnable() {

        @Override
        public void run() {
            ptrLv.onRefreshComplete();

        }
    };

    /**
     * The handler is created on first use on the calling thread, and the end of the pull animation
     * runs 100 ms later.
     */
    private void setPtrComplete() {
        if (handler == null)
            handler = new Handler();
        handler.postDelayed(ptrRunnable, 100);
    }

    /**
     * Requests home banners for the session city, with a banner position chosen by cate_name. An
     * unknown name hides the looper but still sends the request without a position.
     */
    public void getBanner() {
        HashMap<String, Object> mAppApi = new HashMap<String, Object>();
        mAppApi.put("city_id", mSession.getCity_id());
        if ("美食".equals(cate_name)) {
            mAppApi.put("position", "21");
        } else if ("酒店".equals(cate_name)) {
            mAppApi.put("position", "23");
        } else if ("休闲娱乐".equals(cate_name)) {
            mAppApi.put("position", "24");
        } else if ("摄影写真".equals(cate_name)) {
            mAppApi.put("position", "25");
        } else if ("生活服务".equals(cate_name)) {
            mAppApi.put("position", "26");
        } else if ("旅游".equals(cate_name)) {
            mAppApi.put("position", "27");
        } else if ("丽人".equals(cate_name)) {
            mAppApi.put("position", "28");
        } else if ("购物".equals(cate_name)) {
            mAppApi.put("position", "3");
        } else if ("电影".equals(cate_name)) {
            mAppApi.put("position", "22");
        } else {
            advertisement_adsLooper.setVisibility(View.GONE);
        }
        AppApi.getHomeBanner(getActivity(), this, mAppApi);
    }

    /**
     * Opens the target of a tapped banner by its numeric advert type: 1 goods, 3 special list, 4
     * web page, 5 JsBridgeActivity, 10 floor advert. Type 8 fetches activity HTML and keeps the
     * title. A banner without an id or type does nothing.
     */
    private void handleBannerClick(Banner myBanner) {
        if (myBanner != null) {
            HashMap<String, String> pram = new HashMap<>();
            pram.put("name", myBanner.getTitle());
            RecordUtils.onEvent(getActivity(), "首页广告位点击", myBanner.getTitle(), pram);
            advert_id = myBanner.getAdvert_id();
            String advert_type = myBanner.getAdvert_type();
            if (!TextUtils.isEmpty(advert_id) && !TextUtils.isEmpty(advert_type)) {
                int type = Integer.valueOf(advert_type);

                Intent intent = new Intent();
                if (type == 1) {
                    intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goods_id", myBanner.getContent());
                    intent.putExtra("product", myBanner.getTitle());
                    intent.putExtra("fr", "banner");
                    intent.putExtra("bid", myBanner.getAdvert_id());
                    getActivity().startActivity(intent);
                } else if (type == 3) {
                    intent = new Intent(getActivity(), WelroLioSpecialListActivity.class);
                    intent.putExtra("advert_id", advert_id);
                    getActivity().startActivity(intent);
                } else if (type == 4) {
                    intent = new Intent(getActivity(), BannerWebViewActivity_X5.class);
                    intent.putExtra("banner_url", myBanner.getContent());
                    intent.putExtra("title", myBanner.getTitle());
                    getActivity().startActivity(intent);
                } else if(type==8){
                    if(!TextUtils.isEmpty(myBanner.getContent())){
                        getActivitiesHtml(myBanner.getContent());
                    }
                    if(!TextUtils.isEmpty(myBanner.getTitle())){
                        title=myBanner.getTitle();
                    }
                } else if(type == 10){
                    intent = new Intent(getActivity(), FloorAdvertActivity.class);
                    intent.putExtra("advert_id", advert_id);
                    getActivity().startActivity(intent);
                } else if(type == 5){
                    String duoBao_url=myBanner.getContent();
                    Intent intent_sss = new Intent(getActivity(), JsBridgeActivity.class);
                    intent_sss.putExtra("duoBao_url", duoBao_url);
                    startActivity(intent_sss);
                }
            }
        }
    }

    /**
     * Puts the action's URL into AppApi.API_URLS, read through the class, replacing any earlier
     * entry, then sends the request with the user id.
     */
    private void getActivitiesHtml(String content) {
        AppApi.API_URLS.put(AppApi.Action.WELROLIO_ACTIVITIES_JSON,AppApi.BASIC_URL+content);
        AppApi.getWelrolioActivities(getActivity(),this, mSession.getUid());
    }

    /**
     * Wraps each banner with its mid-size image and the banner itself, so a tap on the looper
     * hands the original Banner to handleBannerClick. An empty or null list hides the looper.
     */
    public void setAdvertisementData(List<Banner> banners) {
        if (banners != null && !banners.isEmpty()) {
            ArrayList<AdsLooper.AdsEntity> data = new ArrayList<>();
            data.clear();
            for (Banner myBanner : banners) {
                AdsLooper.AdsEntity ads = new AdsLooper.AdsEntity();
                ads.setUri(myBanner.getImg_mid());
                ads.setObject(myBanner);
                data.add(ads);
            }
            advertisement_adsLooper.setVisibility(View.VISIBLE);
            advertisement_adsLooper.setData(data);
            advertisement_adsLooper.setOnGalleryClickListener(new AdsLooper.OnGalleryClickListener() {

                @Override
                public void onGalleryItemClick(AdsLooper.AdsEntity entity, int position) {
                    handleBannerClick((Banner) entity.getObject());
                }
            });
        } else {
            advertisement_adsLooper.setVisibility(View.GONE);
        }
    }
}
