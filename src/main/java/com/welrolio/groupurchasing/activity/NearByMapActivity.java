/*
 * Shows nearby group-buying shops or cinemas as numbered markers on an AMap map, with a bottom
 * card pager and a sliding drawer that lists the current item's deals. Data comes from the
 * launching Intent, or from nearby, keyword and cinema requests made around a draggable selection
 * pin. Responses pass through onSuccess or onError into refreshShopMarks or refreshCinemaMarks,
 * which rebuild the markers, the pager adapter and the drawer together. Each refresh empties the
 * other list, so after a refresh only one of the two lists holds items, and the category id picks
 * the mode. A pan that ends far from the last pin moves the pin and schedules a reload one second
 * later.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.melnodex.core.InitViews;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ScreenUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.LoadingWidget;
import com.melnodex.widget.PopwindowWidget;
import com.melnodex.widget.SearchTextView;
import com.melnodex.widget.location.WelroLioGeocoderUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.adapter.NearByCategoryPopupAdapter;
import com.welrolio.groupurchasing.adapter.NearByMapBottomFragmentAdapter;
import com.welrolio.groupurchasing.adapter.NearBySlidingDrawerAdapter;
import com.welrolio.groupurchasing.adapter.NearBySlidingDrawerCinemaAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppService;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.entity.movie.GroupBuyTicket;
import com.welrolio.groupurchasing.fragment.NearByMapBottomFragment;
import com.welrolio.groupurchasing.utils.LocationUtils;
import com.welrolio.groupurchasing.utils.ModelTransferUtil;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.CustomViewPager;
import com.welrolio.groupurchasing.views.WrappingSlidingDrawer;
import com.welrolio.groupurchasing.vo.SearchFandan;
import com.welrolio.groupurchasing.vo.SearchResult;
import com.welrolio.groupurchasing.vo.SearchResultParams;
import com.welrolio.groupurchasing.vo.updatedata.CateUpdate;
import com.welrolio.groupurchasing.vo.updatedata.Category;
import com.welrolio.groupurchasing.vo.updatedata.FoodGoods;
import com.welrolio.groupurchasing.vo.updatedata.Foods;
import com.welrolio.groupurchasing.vo.updatedata.FoodsGoodsList;
import com.welrolio.groupurchasing.vo.updatedata.GetGoodsParams;
import com.welrolio.groupurchasing.vo.updatedata.MyGoods;
import com.welrolio.groupurchasing.vo.updatedata.PagingCinemaList;
import com.welrolio.groupurchasing.vo.updatedata.SubCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图模式主类
 */
public class NearByMapActivity extends BaseFragmentActivity implements InitViews, View.OnClickListener, AMap.OnMapClickListener,
        AMap.OnMapLongClickListener, AMap.OnCameraChangeListener, AMap.CancelableCallback, AMap.OnMarkerClickListener,
        ViewPager.OnPageChangeListener, NearByMapBottomFragment.OnPagerItemClickListener, AdapterView.OnItemClickListener, ApiRequestListener {
    /**
     * The same tag is given to every LoadingWidget ShowLoading and hideLoading call in this class,
     * so the spinner shown before a request is the one hidden after it.
     */
    private static final String TAG = NearByMapActivity.class.getSimpleName();

    /**
     * Created lazily in getSelectAddress the first time a pin is placed.
     */
    private LocationUtils locationUtils;
    /**
     * 高德地图
     */
    private AMap aMap;
    /**
     * Every lifecycle call this activity receives (onCreate, onResume, onPause,
     * onSaveInstanceState, onDestroy) is forwarded to this view, as the AMap MapView requires.
     */
    private MapView mapView;
    /**
     * 跳转过来后选择的位置信息
     */
    public static final String EXTRA_SELECT_ADDRESS = "extra_select_address";
    /**
     * Latitude and longitude strings for the initial pin; initData reads them only when the
     * selected city equals the located city.
     */
    public static final String EXTRA_SELECT_LNG = "extra_select_lng";
    public static final String EXTRA_SELECT_LAT = "extra_select_lat";
    /**
     * 传入的商家与影院列表
     */
    public static final String EXTRA_FROM = "extra_from";
    /**
     * Holds a serialized ArrayList of Foods; EXTRA_CINEMA_LIST holds Cinema items and is also the
     * key used when handing cinemas to the list screen.
     */
    public static final String EXTRA_SHOP_LIST = "extra_shop_list";
    public static final String EXTRA_CINEMA_LIST = "extra_cinema_list";
    /**
     * Shop list behind the markers, the bottom pager and the list screen. It is changed in place
     * with clear and addAll, and the pager adapter receives this same list object.
     */
    private ArrayList<Foods> mNormalList = new ArrayList<Foods>();
    /**
     * Shop or cinema markers in list order. refreshCinemaMarks can add null entries for items
     * without usable coordinates, so every loop over this list tests for null.
     */
    private ArrayList<Marker> shopMarkers;
    private NearByMapBottomFragmentAdapter bottomFragmentAdapter;
    /**
     * 分类
     */
    public static final String EXTRA_CATEGORY_ID = "extra_category_id";
    public static final String EXTRA_CATEGORY_NAME = "extra_category_name";
    /**
     * Decides the mode: CATEGORY_ID_CINEMA means cinema markers and ticket deals, any other id
     * means shops and their goods.
     */
    private String currentCategoryId = CATEGORY_ID_ALL;
    /**
     * Backing list of the shop drawer adapter; initSlidingView clears and refills it for the
     * selected shop.
     */
    private ArrayList<FoodGoods> goods = new ArrayList<FoodGoods>();
    private Foods currentFoods;
    /**
     * Backing list of the cinema drawer adapter; a row position in goodsLv indexes straight into
     * it.
     */
    private ArrayList<GroupBuyTicket> groupBuyTickets = new ArrayList<GroupBuyTicket>();
    private ArrayList<com.welrolio.groupurchasing.entity.movie.Cinema> mCinemas = new ArrayList<>();
    private com.welrolio.groupurchasing.entity.movie.Cinema currentCinema;
    /**
     * Marker currently drawn with the highlighted icon. Its object is its 1-based number as a
     * string, and onMapTouch sets it back to null.
     */
    private Marker clickedMarker;
    /**
     * Stays null when the session location strings fail to parse, in which case onMarkerClick
     * skips its own-location check.
     */
    private Marker myLocationMarker;
    private Marker selectedMarker;// 标记选择的点
    /**
     * Camera target of the most recent camera change, written on every camera finish; the
     * debounced reload reads these instead of the pin position.
     */
    private String currentLat;
    private String currentLng;
    /**
     * Position of the last tapped or paged-to marker. A camera move that ends exactly on it is not
     * treated as a user pan.
     */
    private LatLng markerPosition;

    private LoadingWidget loadingWidget;
    /**
     * Shared by the three marker-view builders and created on first use by whichever runs first.
     */
    private LayoutInflater layoutInflater;

    private WrappingSlidingDrawer slidingDrawer;
    private NearBySlidingDrawerAdapter slidingDrawerAdapter;
    private NearBySlidingDrawerCinemaAdapter slidingDrawerCinemaAdapter;
    /**
     * Request code for the keyword search screen; its result is read in onActivityResult.
     */
    public static final int REQUEST_CODE_GET_KEYWORD = 1;
    /**
     * True between the drawer's open and close callbacks, so code closes the drawer only when it
     * is actually open.
     */
    private boolean isSlidingDrawerShow;
    private SearchTextView searchTextView;

    /**
     * Last search text. While it is non-empty, reloads go through search rather than the category
     * requests.
     */
    private String keyword;

    private ImageView listIv;
    private TextView lookAroundTv;

    private ImageView backImg;
    private TextView shopNameTv;
    /** 滑动列表中距离 */
    private TextView slidingDistanceTv;
    private ListView goodsLv;
    private ImageView locationImg;
    private ImageView scaleAddIv;
    /** 缩小按钮 */
    private ImageView scaleReduceIv;
    /** 选中位置的地址 */
    private TextView selectAddressTv;
    /** 底部商家卡片 */
    private CustomViewPager pager;
    /** 滑动列表点击区域 */
    private View downLayout;
    /**
     * Set only by tapping downLayout, so the close listener can tell a tap from a drag and restore
     * the pager only after a tap.
     */
    private boolean isClickDownLayout;
    /** 拖动地图后显示真实地址 */
    private boolean isAddressNameLoaded;
    /**
     * Its bottom edge is the highest point the sliding drawer may reach when its height is capped.
     */
    private ImageView topLine2;

    /**
     * Message code for the delayed zoom-to-fit that handler performs after markers are drawn.
     */
    private final static int MESSAGE_WHAT_MAP_SCALE = 1;

    /** 选择分类显示 */
    private TextView categoryTv;
    /**
     * Where the selection pin was last placed. getScareMoveMidLocation measures each pan from this
     * point to decide whether to reload.
     */
    private LatLng lastLatLng;

    private View nearByCategoryLayout;
    /**
     * Handles only MESSAGE_WHAT_MAP_SCALE and is created in initData.
     */
    private Handler handler;
    /**
     * Selection pin coordinates captured after a zoom-to-fit. They are passed to the goods detail
     * screen only when both are non-empty and neither is the text "null".
     */
    private String validLat, validLng;
    /**
     * Ensures calculateSlidingDrawerHeight runs only on the first window focus, not on every
     * return to this screen.
     */
    private boolean isFirstFocused = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_map);

        mapView = (MapView)findViewById(R.id.map);
        // The saved state must reach the MapView before init asks it for the map.
        mapView.onCreate(savedInstanceState);
        // init registers a map-loaded callback that reads handler and selectedMarker, both
        // assigned later by initData in this same call chain.
        init();
        getViews();
        initData();
        setViews();
        setListeners();
        // Runs last because it needs the lists and pin from initData, the views from getViews and
        // the adapters bound in setViews.
        initViews();
    }

    /**
     * Picks the first load in order: passed-in shops are drawn directly, then passed-in cinemas;
     * cinema mode with no cinemas requests recommended cinemas; a carried-over keyword runs a
     * search; otherwise it requests shops near the selection pin placed by initData.
     */
    private void initViews() {
        if (!CATEGORY_ID_CINEMA.equals(currentCategoryId) && mNormalList != null && mNormalList.size() > 0) {
            refreshShopMarks(mNormalList, 0);
        } else if (CATEGORY_ID_CINEMA.equals(currentCategoryId) && mCinemas != null && mCinemas.size() > 0) {
            refreshCinemaMarks(mCinemas, 0);
        } else if (CATEGORY_ID_CINEMA.equals(currentCategoryId) && (mCinemas == null || mCinemas.size() == 0)) {
            getRecommentCinemas();
        } else if ( !TextUtils.isEmpty(keyword)) {
            search(keyword, currentCategoryId);
        } else {
            getDataNearBy(currentCategoryId, selectedMarker.getPosition().latitude + "", selectedMarker.getPosition().longitude + "");
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirstFocused) {

        }
        // View positions such as topLine2's bottom exist only after layout, so the height cap
        // waits for first focus and then clears the flag.
        if (topLine2 != null &&isFirstFocused) {
            calculateSlidingDrawerHeight();
            isFirstFocused = false;
        }
    }

    /**
     * Caps the drawer so its top stays below topLine2. Example: screen 1920, topLine2 bottom 300,
     * status bar 60 gives a cap of 1560; a 1700-pixel drawer is cut to 1560, while a 1200-pixel
     * one keeps its height.
     */
    private void calculateSlidingDrawerHeight() {
        int dropBottomY = topLine2.getBottom();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams params = slidingDrawer.getLayoutParams();
        int maxHeight = screenHeight - dropBottomY - ScreenUtils.getStatusBarHeight(this);
        if (slidingDrawer.getHeight() >= maxHeight) {
            params.height = maxHeight;
        }
        slidingDrawer.setLayoutParams(params);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        loadingWidget = new LoadingWidget(this, TAG);

        Intent intent = getIntent();
        final ArrayList<Foods> foods = (ArrayList<Foods>)intent.getSerializableExtra(EXTRA_SHOP_LIST);
        final ArrayList<com.welrolio.groupurchasing.entity.movie.Cinema> cinemaList = (ArrayList<com.welrolio.groupurchasing.entity.movie.Cinema>)intent.getSerializableExtra(EXTRA_CINEMA_LIST);
        keyword = intent.getStringExtra("keyword");
        String selectLatStr = intent.getStringExtra(EXTRA_SELECT_LAT);
        String selectLngStr = intent.getStringExtra(EXTRA_SELECT_LNG);

        // The id and name must arrive together; if either is missing, both fall back to the
        // all-categories entry.
        currentCategoryId = intent.getStringExtra(EXTRA_CATEGORY_ID);
        currentCategoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME);
        if (currentCategoryId == null || currentCategoryName == null) {
            currentCategoryId = CATEGORY_ID_ALL;
            currentCategoryName = "全部分类";
        }

        // Passed-in items are copied into the activity's own lists, which the refresh methods
        // later clear and refill.
        if (foods != null && foods.size() > 0) {
            mNormalList.addAll(foods);
        }

        if (cinemaList != null && cinemaList.size() > 0) {
            mCinemas.addAll(cinemaList);
        }

        shopMarkers = new ArrayList<Marker>();

        // The adapter is given mNormalList itself, so it sees the same items that the markers are
        // drawn from.
        bottomFragmentAdapter = new NearByMapBottomFragmentAdapter(getSupportFragmentManager(), mNormalList);
        bottomFragmentAdapter.setPagerItemClickListener(this);

        slidingDrawerAdapter = new NearBySlidingDrawerAdapter(this, goods);
        slidingDrawerCinemaAdapter = new NearBySlidingDrawerCinemaAdapter(this, groupBuyTickets);

        categoryAdapter = new NearByCategoryPopupAdapter(this);

        // Fallback coordinates, kept only when the session's located-city coordinates cannot be
        // parsed.
        double lat = 40.0066;
        double lng = 116.484;
        try {
            lat = Double.valueOf(mSession.getLocation_city_lat());
            lng = Double.valueOf(mSession.getLocation_city_lng());
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

        addMarkerMyLocation(mSession.getLocation_city_lat(), mSession.getLocation_city_lng());

        // Pin placement: a browsed city different from the located city wins, then coordinates
        // passed in the Intent, then the device's location or the fallback.
        if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
            addMarkerSelect(new LatLng(Double.valueOf(mSession.getCity_lat()), Double.valueOf(mSession.getCity_lng())));
        } else if (!TextUtils.isEmpty(selectLatStr) && !TextUtils.isEmpty(selectLngStr)) {
            addMarkerSelect(new LatLng(Double.valueOf(selectLatStr), Double.valueOf(selectLngStr)));
        } else {
            addMarkerSelect(new LatLng(lat, lng));
        }



        // Zoom-to-fit handler. refreshShopMarks, refreshCinemaMarks and onMapLoaded each post it
        // with a 500 ms delay, so it frames whatever markers exist when it runs.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_WHAT_MAP_SCALE:
                        // Messages that arrive before the map has loaded are dropped; onMapLoaded
                        // posts a fresh one once loading completes.
                        if (!isMapLoaded) {
                            break;
                        }
                        if (shopMarkers != null && shopMarkers.size() > 0) {
                            // Collects every non-null marker position into one bounding box. With
                            // no positions, build throws, and the catch below absorbs it.
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (Marker mm: shopMarkers) {
                                if (mm != null && mm.getPosition() != null) {
                                    builder.include(mm.getPosition());
                                }
                            }
                            try {
                                // Fits the box with 50 pixels of padding in a 10 ms animation.
                                // This activity is the callback, and its onCancel and onFinish do
                                // nothing.
                                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50), 10, NearByMapActivity.this);
                                // Flags the next camera finish as caused by this fit, so
                                // getScareMoveMidLocation does not take it for a pan and reload.
                                isScaled = true;
                                pager.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Keeps the pin position at fit time as the coordinates sent to the
                            // goods detail screens.
                            if (selectedMarker != null) {
                                LatLng location = selectedMarker.getPosition();
                                if (location != null) {
                                    validLat = String.valueOf(location.latitude);
                                    validLng = String.valueOf(location.longitude);
                                }
                            }

                        }
                        break;
                }
            }
        };

    }

    @Override
    public void getViews() {
        backImg = (ImageView) findViewById(R.id.back_img);
        backImg.setImageResource(R.drawable.icon_back);
        listIv = (ImageView)findViewById(R.id.list_img);
        searchTextView = (SearchTextView)findViewById(R.id.search_view);
        searchTextView.setHint("搜索团购、商家、位置");
        pager = (CustomViewPager) findViewById(R.id.pager);
        slidingDrawer = (WrappingSlidingDrawer) findViewById(R.id.slidingDrawer);
        shopNameTv = (TextView) findViewById(R.id.shop_titleTv);
        slidingDistanceTv = (TextView) findViewById(R.id.distance_tv);
        goodsLv = (ListView) findViewById(R.id.good_list_content);
        locationImg = (ImageView) findViewById(R.id.locationImg);
        scaleAddIv = (ImageView) findViewById(R.id.scale_add_iv);
        scaleReduceIv = (ImageView) findViewById(R.id.scale_reduce_iv);
        selectAddressTv = (TextView) findViewById(R.id.select_address_tv);
        downLayout = findViewById(R.id.down_layout);
        categoryTv = (TextView) findViewById(R.id.category_tv);
        lookAroundTv = (TextView)findViewById(R.id.look_around_tv);
        topLine2 = (ImageView) findViewById(R.id.top_line_2);
        nearByCategoryLayout = findViewById(R.id.near_by_category_layout);
    }

    @Override
    public void setViews() {
        categoryTv.setText(currentCategoryName);
        // Keeps the popup's highlighted row in line with the category loaded from the Intent.
        categoryAdapter.setSelectedId(currentCategoryId);
        if (!TextUtils.isEmpty(keyword)) {
            searchTextView.setText(keyword);
        }

        pager.setAdapter(bottomFragmentAdapter);
        // The drawer list starts with the adapter matching the mode; initSlidingView later
        // replaces it when an item is selected.
        if (CATEGORY_ID_CINEMA.equals(currentCategoryId)) {
            goodsLv.setAdapter(slidingDrawerCinemaAdapter);
        } else {
            goodsLv.setAdapter(slidingDrawerAdapter);
        }
    }

    /**
     * Fills the drawer for the list item at position: in cinema mode its group-buy tickets,
     * otherwise its goods. It resets the height to WRAP_CONTENT so a cap from an earlier item does
     * not persist, and hides the drawer when the list or the item's deals are empty.
     */
    private void initSlidingView(int position) {
        if (CATEGORY_ID_CINEMA.equals(currentCategoryId)) {
            if (mCinemas == null || mCinemas.size() == 0) {
                slidingDrawer.setVisibility(View.INVISIBLE);
                return;
            }
            // position is assumed valid for mCinemas; callers pass 0 after a refresh or a marker
            // or page index.
            currentCinema = mCinemas.get(position);
            shopNameTv.setText(currentCinema.getCinemaName() + "");
            if (!TextUtils.isEmpty(currentCinema.getDistance())) {
                slidingDistanceTv.setText(StringFormatUtil.getDistanceStr(currentCinema.getDistance()));
            } else {
                slidingDistanceTv.setText("");
            }

            List<GroupBuyTicket> buyTickets = currentCinema.getGroupBuy();
            if (buyTickets != null && buyTickets.size() > 0) {
                groupBuyTickets.clear();
                groupBuyTickets.addAll(buyTickets);
                // A fresh adapter is bound each time over the same refilled list.
                slidingDrawerCinemaAdapter = new NearBySlidingDrawerCinemaAdapter(this, groupBuyTickets);

                ViewGroup.LayoutParams params = slidingDrawer.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                slidingDrawer.setLayoutParams(params);
                goodsLv.setAdapter(slidingDrawerCinemaAdapter);
                slidingDrawer.requestLayout();
                slidingDrawer.setVisibility(View.VISIBLE);
            } else {
                slidingDrawer.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mNormalList == null || mNormalList.size() == 0) {
                slidingDrawer.setVisibility(View.INVISIBLE);
                return;
            }
            Foods foods = mNormalList.get(position);
            currentFoods = foods;
            shopNameTv.setText(foods.getFd_name() + "");
            if (!TextUtils.isEmpty(foods.getDistance())) {
                slidingDistanceTv.setText(StringFormatUtil.getDistanceStr(foods.getDistance()) + "");
            } else {
                slidingDistanceTv.setText("");
            }

            ArrayList<FoodGoods> foodGoods = foods.getGoods_list();
            if (foodGoods != null && foodGoods.size() > 0) {
                goods.clear();
                goods.addAll(foodGoods);
                slidingDrawerAdapter = new NearBySlidingDrawerAdapter(this, goods);

                ViewGroup.LayoutParams params = slidingDrawer.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                slidingDrawer.setLayoutParams(params);
                goodsLv.setAdapter(slidingDrawerAdapter);
                slidingDrawer.requestLayout();
                slidingDrawer.setVisibility(View.VISIBLE);
            } else {
                slidingDrawer.setVisibility(View.INVISIBLE);
            }
        }


    }

    @Override
    public void setListeners() {
        // Tracks open and closed state so that marker taps and map taps know whether animateClose
        // is needed.
        slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                isSlidingDrawerShow = true;
            }
        });
        slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                // 判断点击动作是否为点击
                if (isClickDownLayout) {
                    // A drag that closes the drawer leaves the pager hidden; only a tap on
                    // downLayout brings it back.
                    pager.setVisibility(View.VISIBLE);
                }
                isClickDownLayout = false;
                isSlidingDrawerShow = false;
            }
        });
        pager.setOnPageChangeListener(this);
        backImg.setOnClickListener(this);
        listIv.setOnClickListener(this);
        searchTextView.setOnClickListener(this);
        shopNameTv.setOnClickListener(this);
        locationImg.setOnClickListener(this);
        scaleAddIv.setOnClickListener(this);
        scaleReduceIv.setOnClickListener(this);
        downLayout.setOnClickListener(this);
        nearByCategoryLayout.setOnClickListener(this);
        lookAroundTv.setOnClickListener(this);
        goodsLv.setOnItemClickListener(this);
    }

    private void init() {
        // The map is set up once; the null check stops a second listener registration.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // Marks the map as ready for zoom-to-fit, schedules one fit in 500 ms, and
                    // meanwhile centres on the pin at zoom 15.
                    isMapLoaded = true;
                    handler.sendEmptyMessageDelayed(MESSAGE_WHAT_MAP_SCALE, 500);
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(selectedMarker.getPosition(), 15, 0, 0)));
                }
            });
            // The default zoom buttons are turned off because scaleAddIv and scaleReduceIv provide
            // zooming.
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setAllGesturesEnabled(true);
            aMap.setOnMarkerClickListener(this);
            setUpMap();
        }
    }

    /**
     * 监听amap地图加载成功事件回调
     */
    private boolean isMapLoaded;
    /**
     * 对amap添加一系列操作
     */
    private void setUpMap() {
        aMap.setOnMapClickListener(NearByMapActivity.this);
        aMap.setOnMapLongClickListener(NearByMapActivity.this);
        aMap.setOnCameraChangeListener(this);
        // Any touch on the map counts as user interaction, which lets the next pan end the
        // zoom-to-fit suppression.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                isFirstMove = false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view tracking is paired: started here and ended in onPause.
        RecordUtils.onPageStartAndResume(this, this);
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending debounced reload, any queued reload message and any pending
        // zoom-to-fit, and cancels requests still in flight, before the activity and map are torn
        // down.
        mHandler.removeCallbacks(runnable);
        mHandler.removeMessages(MESSAGE_WHAT_GET_DATA);
        handler.removeMessages(MESSAGE_WHAT_MAP_SCALE);
        if (dataService != null) {
            dataService.cancel();
        }
        if (cinemaService != null) {
            cinemaService.cancel();
        }
        if (searchService != null) {
            searchService.cancel();
        }
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The search screen returns its text under extra_keyword. The category is reset to all
        // before the search, so the keyword is not narrowed by the previous category.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GET_KEYWORD:
                    keyword = data.getStringExtra("extra_keyword");
                    searchTextView.setText(keyword);
                    loadingWidget.ShowLoading(TAG);
                    currentCategoryId = "0";
                    currentCategoryName = "全部分类";
                    categoryTv.setText(currentCategoryName);
                    categoryAdapter.setSelectedId(currentCategoryId);
                    search(keyword, CATEGORY_ID_ALL);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;

            case R.id.locationImg:
                RecordUtils.onEvent(this, R.string.td_near_by_map_location);
                // Recentres on the device's located-city coordinates at the current zoom. The pin
                // moves only if the resulting camera finish passes the distance check.
                changeCameraToPosition(mSession.getLocation_city_lat(), mSession.getLocation_city_lng());
                break;

            case R.id.scale_add_iv:
                RecordUtils.onEvent(this, R.string.td_near_by_map_scale_add);
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;

            case R.id.scale_reduce_iv:
                RecordUtils.onEvent(this, R.string.td_near_by_map_scale_reduce);
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;

            case R.id.list_img:
                RecordUtils.onEvent(this, R.string.td_near_by_map_list);
                toNearByList();
                break;

            case R.id.search_view:
                toGetKeyWord();
                break;

            case R.id.near_by_category_layout:
                showCategoryPopup();
                break;

            case R.id.down_layout:
                // Setting the flag before toggling tells the close listener that this close came
                // from a tap.
                isClickDownLayout = true;
                slidingDrawer.animateToggle();
                break;

            case R.id.shop_titleTv:
                // Opens the shop page or the cinema page for the item currently shown in the
                // drawer title; the list checks keep only the branch matching the active mode.
                if (!CATEGORY_ID_CINEMA.equals(currentCategoryId) && mNormalList != null && mNormalList.size() > 0 && currentFoods != null) {
                    Intent spDetailIntent = new Intent(this, BranchDetailActivity.class);
                    spDetailIntent.putExtra("extra_from", "extra_from_map");
                    spDetailIntent.putExtra("address_id", currentFoods.getFd_id());
                    startActivity(spDetailIntent);
                }
                if (CATEGORY_ID_CINEMA.equals(currentCategoryId) && mCinemas != null && mCinemas.size() > 0 && currentCinema != null) {
                    com.welrolio.groupurchasing.entity.movie.Cinema buyTicket = currentCinema;
                    Intent intent = new Intent(this, CinemaDetailActivity.class);
                    intent.putExtra("cinema", buyTicket);
                    startActivity(intent);
                }
                break;

            // These ids belong to the category popup, whose root and close area route their clicks
            // to this listener.
            case R.id.category_layout:
            case R.id.close_layout:
                if (categoryPopup != null && categoryPopup.isShowing()) {
                    categoryPopup.dismiss();
                }
                break;
        }
    }

    /**
     * Reload around a point. A non-empty search box wins and resets the category to all; cinema
     * mode asks for recommended cinemas around the selection pin, not the given coordinates;
     * otherwise it requests nearby shops at latitude and longitude.
     */
    private void lookForAround(String latitude, String longitude) {
        keyword = searchTextView.getText();
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword, CATEGORY_ID_ALL);
            categoryTv.setText("全部分类");
            currentCategoryId = CATEGORY_ID_ALL;
            categoryAdapter.setSelectedId(currentCategoryId);
        } else if (CATEGORY_ID_CINEMA.equals(currentCategoryId)) {
            getRecommentCinemas();
        } else {
            getDataNearBy(currentCategoryId, latitude, longitude);
        }

    }

    @Override
    public void onBackPressed() {
        RecordUtils.onEvent(this, R.string.td_near_by_map_back);
        super.onBackPressed();
    }

    /**
     * Set by the zoom-to-fit. While isFirstMove stays true it remains set, so camera finishes keep
     * being ignored until the user first interacts with the map.
     */
    private boolean isScaled;
    /**
     * Cleared by a map touch, a map tap or a marker click, and never set back to true.
     */
    private boolean isFirstMove = true;
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Only the final camera position matters, so the work is done here and onCameraChange
        // stays empty.
        getScareMoveMidLocation(cameraPosition);

    }
    /**
     * Decides whether a finished camera move is a pan large enough to reload. Example: at zoom 13
     * the radius is 1300 m, so a move 1500 m from lastLatLng moves the pin, cancels requests and
     * schedules a reload, while an 800 m move does nothing. At zoom below 5 the radius stays at
     * 1000 m.
     */
    private void getScareMoveMidLocation(CameraPosition cameraPosition) {
        float cameraZoom = cameraPosition.zoom;
        currentLat = cameraPosition.target.latitude + "";
        currentLng = cameraPosition.target.longitude + "";
        if (isScaled) {
            if (!isFirstMove) {
                isScaled = false;
            }
        } else {
            // Skipped when the camera came to rest exactly on the last tapped or paged marker,
            // since that move is a recentre rather than a pan.
            if (markerPosition == null || markerPosition.latitude != cameraPosition.target.latitude || markerPosition.longitude != cameraPosition.target.longitude) {
                int radius = 1000;
                if (cameraZoom >= 15) {
                    radius = 1000;
                } else if (cameraZoom >= 12) {
                    radius = 1300;
                } else if (cameraZoom >= 10) {
                    radius = 2000;
                } else if (cameraZoom >= 5) {
                    radius = 5000;
                }
                // The distance is measured in metres from the last pin, not from the previous
                // camera position, so small pans add up until one crosses the radius.
                if (AMapUtils.calculateLineDistance(lastLatLng, cameraPosition.target) > radius) {// 大于指定距离才请求）
                    addMarkerSelect(cameraPosition.target);

                    try {
                        // Each service stays null until its first request; the try blocks absorb
                        // the resulting exception so the remaining cancels and the reschedule
                        // still run.
                        dataService.cancel();
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                    try {
                        cinemaService.cancel();
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                    try {
                        searchService.cancel();
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                    // Rapid successive pans collapse into one reload, made at the camera target
                    // one second after the last qualifying pan.
                    scheduleDismissOnScreenControls();
                }
            }
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // Long press and single tap both clear the card, drawer and marker highlight.
        onMapTouch();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        onMapTouch();
    }

    /***
     * 指定坐标移到中心点
     */
    private void changeCameraToPosition(String lat, String lng) {
        // Keeps the current zoom and animates over 300 ms. An unparsable string throws here, since
        // nothing catches it.
        double latitude = Double.valueOf(lat);
        double longitude = Double.valueOf(lng);
        LatLng markerLatLng = new LatLng(latitude, longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(markerLatLng, aMap.getCameraPosition().zoom, 0, 0));
        aMap.animateCamera(cameraUpdate, 300, this);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * The whole build is inside the try, so a location string that cannot be parsed leaves the
     * marker absent instead of failing the screen.
     */
    private void addMarkerMyLocation(String latitude, String longitude) {
        try {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(this);
            }
            View selectMarkerView = layoutInflater.inflate(R.layout.shop_marker_layout, null);
            TextView poiMarkTv = (TextView) selectMarkerView.findViewById(R.id.shop_marker_tv);
            poiMarkTv.setBackgroundResource(R.drawable.my_location_icon);

            double markLatitude = Double.valueOf(latitude);
            double markLongitude = Double.valueOf(longitude);

            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(markLatitude, markLongitude));
            markerOption.draggable(true);
            markerOption.icon(BitmapDescriptorFactory
                    .fromView(selectMarkerView));
            myLocationMarker = aMap.addMarker(markerOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addMarkerSelect(LatLng latLng) {
        // The new pin becomes the reference point for the pan-distance check and starts a
        // reverse-geocode for the address label.
        lastLatLng = latLng;
        getSelectAddress(latLng);
        if (selectedMarker != null) {
            // Only one selection pin exists at a time; the old one is removed before the new one
            // is added.
            selectedMarker.remove();
        }
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(this);
        }
        View selectMarkerView = layoutInflater.inflate(R.layout.shop_marker_layout, null);
        TextView poiMarkTv = (TextView) selectMarkerView.findViewById(R.id.shop_marker_tv);
        poiMarkTv.setBackgroundResource(R.drawable.selection_position_icon);

        selectedMarker = aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(selectMarkerView)).draggable(true));
        selectedMarker.showInfoWindow();
    }

    /**
     * 跟新marker
     * @param list
     * @param position
     */
    private void refreshShopMarks(ArrayList<Foods> list, int position) {
        // Rebuilds the shop display: empties the cinema list, removes old markers, binds a new
        // pager adapter over mNormalList, refills the drawer for item 0 and draws one numbered
        // marker per shop. The item at position gets the highlighted icon.
        if (mCinemas != null && mCinemas.size() > 0) {
            mCinemas.clear();
        }
        if (shopMarkers != null && shopMarkers.size() > 0) {
            for (Marker marker: shopMarkers) {
                if (marker != null) {
                    marker.remove();
                }
            }
        }
        // Without the clear, removed markers would stay in the list and be included in the next
        // zoom-to-fit.
        shopMarkers.clear();

        bottomFragmentAdapter = new NearByMapBottomFragmentAdapter(getSupportFragmentManager(), mNormalList);
        bottomFragmentAdapter.setPagerItemClickListener(this);
        pager.setAdapter(bottomFragmentAdapter);

        if (list != null && list.size() > 0) {
            Foods foodsItem = list.get(position);
            if (foodsItem.getGoods_list() != null) {
                goods.addAll(foodsItem.getGoods_list());
            }
            slidingDrawerAdapter.notifyDataSetChanged();
        }

        // The drawer always starts from the first item here, whatever position was passed.
        initSlidingView(0);

        if (list != null && list.size() > 0) {
            int length = list.size();
            for (int i=0; i< length; i++) {
                Foods foods = list.get(i);
                if (i == position) {
                    // The highlighted marker is kept as clickedMarker even when it is null, so
                    // later taps on other markers start without an old highlight to reset.
                    clickedMarker = createMarker(foods.getLat(), foods.getLng(), i, true);
                    shopMarkers.add(clickedMarker);
                } else {
                    Marker marker = createMarker(foods.getLat(), foods.getLng(), i, false);
                    if (marker != null) {
                        shopMarkers.add(marker);
                    }
                }

            }
            // Posts a zoom-to-fit only when there is at least one shop; an empty result leaves the
            // camera where it is.
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_MAP_SCALE, 500);
        }

    }

    /**
     * 更新电影相关marker点
     * @param list
     * @param position
     */
    private void refreshCinemaMarks(ArrayList<com.welrolio.groupurchasing.entity.movie.Cinema> list, int position) {
        // Cinema counterpart of refreshShopMarks. It empties the shop list so that the list-size
        // checks elsewhere see cinema mode, then binds a cinema-type pager adapter over mCinemas.
        if (mNormalList != null && mNormalList.size() > 0) {
            mNormalList.clear();
        }
        bottomFragmentAdapter = new NearByMapBottomFragmentAdapter(getSupportFragmentManager(), mCinemas, NearByMapBottomFragmentAdapter.TYPE_CINEMA_GOODS);
        bottomFragmentAdapter.setPagerItemClickListener(this);
        pager.setAdapter(bottomFragmentAdapter);

        initSlidingView(0);

        if (shopMarkers != null && shopMarkers.size() > 0) {
            for (Marker marker: shopMarkers) {
                if (marker != null) {
                    marker.remove();
                }
            }
        }
        shopMarkers.clear();
        if (list != null && list.size() > 0) {
            int length = list.size();
            for (int i=0; i< length; i++) {
                com.welrolio.groupurchasing.entity.movie.Cinema cinema = list.get(i);
                if (i == position) {
                    clickedMarker = createMarker(cinema.getLatitude(), cinema.getLongitude(), i, true);
                    shopMarkers.add(clickedMarker);
                } else {
                    Marker marker = createMarker(cinema.getLatitude(), cinema.getLongitude(), i, false);
                    // Unlike the shop loop, this one adds the marker even when it is null.
                    shopMarkers.add(marker);
                }

            }
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_MAP_SCALE, 500);
        }

    }

    /**
     * 区分点击与未点击状态
     * @param latitudeStr
     * @param longitudeStr
     * @param position
     * @param isClicked
     * @return
     */
    private Marker createMarker(String latitudeStr, String longitudeStr, int position, boolean isClicked) {
        // Returns null when either coordinate is empty or unparsable, or when adding the marker
        // throws. The label and the stored object are both position + 1, so the third item (index
        // 2) is shown and tagged as "3".
        Marker marker = null;
        if (!TextUtils.isEmpty(latitudeStr) && !TextUtils.isEmpty(longitudeStr)) {
            try {
                double lat = Double.parseDouble(latitudeStr);
                double lng = Double.parseDouble(longitudeStr);
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(new LatLng(lat, lng));
                markerOption.draggable(true);
                markerOption.icon(BitmapDescriptorFactory.fromView(createMarkerView(String.valueOf(position + 1), isClicked)));
                marker = aMap.addMarker(markerOption);
                // The stored number is what onMarkerClick and onPageScrollStateChanged convert
                // back to a pager index by subtracting 1.
                marker.setObject(String.valueOf(position + 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return marker;
    }

    /**
     * 当marker移动后获取文字描述地址
     * @param latLng
     */
    private void getSelectAddress(LatLng latLng) {
        // The label shows loading text and the flag stays false until the reverse-geocode reports,
        // so toNearByList falls back to a generic name in the meantime.
        selectAddressTv.setText("正在加载位置信息...");
        isAddressNameLoaded = false;
        if (locationUtils == null) {
            locationUtils = new LocationUtils();
        }
        // The coordinates are passed longitude first, then latitude.
        WelroLioGeocoderUtils.geocoder(this, new WelroLioGeocoderUtils.SimpleWelroLioGeocoderListener() {
            @Override
            public void onRegeocodeSearched(String formattedAddress, String city, String province, String district) {
                String addressName = "正在加载位置信息...";
                // An empty address leaves the loading text in place, yet the flag is still set, so
                // the list screen may receive that loading text as the address name.
                if (!Tools.isNull(formattedAddress)) {
                    addressName = "" + formattedAddress;
                    selectAddressTv.setText(addressName);
                }
                isAddressNameLoaded = true;
            }
        }, WelroLioGeocoderUtils.GeocoderType.TYPE_AMAP, latLng.longitude + "", latLng.latitude + "");
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Any marker click counts as interaction and records the position, so the camera move that
        // may follow is not taken for a pan.
        markerPosition = marker.getPosition();
        isFirstMove = false;
        // A tap on the own-location marker is ignored, and a tap on the selection pin acts like a
        // map tap.
        if (myLocationMarker != null && marker.getPosition().equals(myLocationMarker.getPosition())) {
        } else if (selectedMarker != null && marker.getPosition().equals(selectedMarker.getPosition())) {
            onMapTouch();
        } else if (clickedMarker != null && marker.getPosition().equals(clickedMarker.getPosition())) {
            // Tapping the already highlighted marker only brings its card back; the number is
            // 1-based, so marker "3" selects page 2.
            int position = Integer.valueOf(clickedMarker.getObject().toString());
            if (mNormalList != null && mNormalList.size() > 0) {
            }
            pager.setCurrentItem(position - 1);
            if (pager.getVisibility() != View.VISIBLE) {
                pager.setVisibility(View.VISIBLE);
            }

        } else {
            // For any other marker, the old highlight is reset, this marker is highlighted, the
            // pager jumps without animation, the drawer is refilled and closed, and data is
            // reloaded around the tapped marker.
            if (clickedMarker != null) {
                clickedMarker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(clickedMarker.getObject().toString(), false)));
            }
            marker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(marker.getObject().toString(), true)));
            clickedMarker = marker;
            int position = Integer.valueOf(clickedMarker.getObject().toString());
            pager.setCurrentItem(position - 1, false);
            initSlidingView(position - 1);
            if (pager.getVisibility() != View.VISIBLE) {
                pager.setVisibility(View.VISIBLE);
            }
            if (isSlidingDrawerShow && slidingDrawer != null) {
                slidingDrawer.animateClose();
            }

            lookForAround(markerPosition.latitude + "", markerPosition.longitude + "");
        }
        // Returning false leaves the map's own default marker-click handling in place.
        return false;
    }

    /**
     * 创建定制Marker view
     * @param num
     * @param isClicked
     * @return
     */
    private View createMarkerView(String num, boolean isClicked) {
        // Inflates a fresh view on every call because BitmapDescriptorFactory.fromView renders a
        // snapshot, so the same view is not reused across markers.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(this);
        }
        View selectMarkerView = layoutInflater.inflate(R.layout.shop_marker_layout, null);
        TextView poiMarkTv = (TextView) selectMarkerView.findViewById(R.id.shop_marker_tv);
        if (isClicked) {
            poiMarkTv.setBackgroundResource(R.drawable.shop_poi_icon_select);
        } else {
            poiMarkTv.setBackgroundResource(R.drawable.shop_poi_icon);
        }
        poiMarkTv.setText(num);
        return selectMarkerView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // Once a swipe settles, the marker for the current page is
            // highlighted and centred at the current zoom, and the drawer is refilled. The marker
            // is found by its number, since items without coordinates have none.
            case ViewPager.SCROLL_STATE_IDLE:
                int position = pager.getCurrentItem();
                Marker marker = null;
                for (Marker m : shopMarkers) {
                    // The marker's object is compared as a string, so page 2 matches the marker
                    // tagged "3".
                    if (m != null && String.valueOf(position + 1).equals(m.getObject())) {
                        marker = m;
                    }
                }
                // Nothing happens when there is no current highlight, for example after onMapTouch
                // cleared it, or when the page's item has no marker.
                if (marker != null && clickedMarker != null) {
                    clickedMarker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(clickedMarker.getObject().toString(), false)));
                    marker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(marker.getObject().toString(), true)));
                    clickedMarker = marker;
                    // Recording the position stops the coming recentre from being treated as a pan
                    // that would reload data.
                    markerPosition = clickedMarker.getPosition();
                    clickedMarker.showInfoWindow();
                    changeCameraToPosition(String.valueOf(clickedMarker.getPosition().latitude), String.valueOf(clickedMarker.getPosition().longitude));
                    initSlidingView(position);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Pager card tap: a shop card opens its first goods item, passing currentFoods' id and the
        // pin coordinates captured at zoom-to-fit; a cinema card opens the cinema page. Since a
        // refresh empties the other list, at most one branch has items after a refresh.
        if (mNormalList != null && mNormalList.size() > 0) {
            Foods foods = mNormalList.get(position);
            ArrayList<FoodGoods> foodGoods = foods.getGoods_list();
            if (foodGoods != null && foodGoods.size() > 0) {
                RecordUtils.onEvent(this, NEARBY_MAP_GOODS_DETAIL);
                Intent intent = new Intent();
                intent.setClass(this, GoodsDetailActivity.class);
                MyGoods myGoods = foodGoods.get(0);
                intent.putExtra("myGoods", myGoods);
                intent.putExtra("fd_id", currentFoods.getFd_id());
                if (!TextUtils.isEmpty(validLat) && !TextUtils.isEmpty(validLng) && !"null".equals(validLat) && !"null".equals(validLng)) {
                    intent.putExtra("lat", validLat);
                    intent.putExtra("lng", validLng);
                }
                startActivity(intent);
            }
        }

        if (mCinemas != null && mCinemas.size() > 0) {
            com.welrolio.groupurchasing.entity.movie.Cinema cinema = mCinemas.get(position);
            Intent intent = new Intent(this, CinemaDetailActivity.class);
            intent.putExtra("cinema", cinema);
            startActivity(intent);
        }
    }

    @Override
    public void onItemMoreViewClick(int position) {
        // A visible drawer means the current item has deals; the height cap is recomputed before
        // opening, because initSlidingView reset it to WRAP_CONTENT.
        if (slidingDrawer.getVisibility() == View.VISIBLE) {
            calculateSlidingDrawerHeight();
            slidingDrawer.animateOpen();
        }
    }

    private void onMapTouch() {
        // Clears the focus on any item: hides the card, closes an open drawer and un-highlights
        // the marker. Dropping clickedMarker means the next marker tap takes the full
        // highlight-and-reload branch.
        if (pager != null && pager.getVisibility() == View.VISIBLE) {
            pager.setVisibility(View.GONE);
        }
        isFirstMove = false;
        if (slidingDrawer != null && isSlidingDrawerShow) {
            slidingDrawer.animateClose();
        }
        if (clickedMarker != null) {
            clickedMarker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(clickedMarker.getObject().toString(), false)));
            clickedMarker = null;
        }
    }

    // ---------------------------------- 分类 ---------------------------
    private static final String CATEGORY_ID_ALL = "0";
    /**
     * Category id that switches the screen into cinema mode.
     */
    private static final String CATEGORY_ID_CINEMA = "29";
    private NearByCategoryPopupAdapter categoryAdapter;
    private String currentCategoryName = "全部分类";
    /**
     * 二级分类显示
     */
    private PopupWindow categoryPopup;

    /**
     * Builds the popup once, reuses it afterwards and fills its adapter on demand: first from the
     * session's cached category list, otherwise by requesting category data, which arrives in
     * handleCategoryData. The arrow icon points up while the popup is open, and the dismiss
     * listener turns it back.
     */
    private void showCategoryPopup() {
        RecordUtils.onEvent(this, R.string.td_near_by_map_category);
        if (categoryPopup == null) {
            View shopFirstListView = LayoutInflater.from(this).inflate(R.layout.layout_near_by_category_list, null);
            View closeLayout = shopFirstListView.findViewById(R.id.close_layout);
            shopFirstListView.setOnClickListener(this);
            closeLayout.setOnClickListener(this);
            ListView lv = (ListView)shopFirstListView.findViewById(R.id.lv_first);
            lv.setAdapter(categoryAdapter);
            // Row taps reach onItemClick with parent id lv_first, which calls getCategoryData.
            lv.setOnItemClickListener(this);
            categoryPopup = new PopwindowWidget(this, shopFirstListView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    categoryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.map_category_drawable_right, 0);
                }
            });
        }
        if (categoryAdapter.getCount() <= 0) {
            if (mSession.getCategoryList() != null) {
                categoryAdapter.setData(mSession.getCategoryList(), currentCategoryId);
            } else {
                AppApi.updateData(this, this, mSession.getCity_id());
            }
        }
        categoryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.map_category_drawable_right_up, 0);
        // From Android N onward the popup is placed at the anchor's screen y plus its height
        // instead of using showAsDropDown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            categoryPopup.showAsDropDown(categoryTv);
        } else {
            int[] location = new int[2];
            categoryTv.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            categoryPopup.showAtLocation(categoryTv, Gravity.NO_GRAVITY, 0,y + categoryTv.getHeight());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_first:
                getCategoryData(position);
                break;

            case R.id.good_list_content:
                RecordUtils.onEvent(this, NEARBY_MAP_GOODS_DETAIL);
                // Drawer row tap: in shop mode the row's goods item opens with currentFoods' id;
                // in cinema mode the row's ticket opens by goods id. The mode checks keep only one
                // branch active.
                if (!CATEGORY_ID_CINEMA.equals(currentCategoryId) && mNormalList != null && mNormalList.size() > 0 && goods != null && goods.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, GoodsDetailActivity.class);
                    MyGoods myGoods = goods.get(position);
                    intent.putExtra("myGoods", myGoods);
                    intent.putExtra("fd_id", currentFoods.getFd_id());
                    if (!TextUtils.isEmpty(validLat) && !TextUtils.isEmpty(validLng) && !"null".equals(validLat) && !"null".equals(validLng)) {
                        intent.putExtra("lat", validLat);
                        intent.putExtra("lng", validLng);
                    }
                    startActivity(intent);
                }
                if (CATEGORY_ID_CINEMA.equals(currentCategoryId) && mCinemas != null && mCinemas.size() > 0) {
                    GroupBuyTicket buyTicket = groupBuyTickets.get(position);
                    String goodsId = buyTicket.getGoods_id();
                    Intent intent = new Intent();
                    intent.setClass(this, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", goodsId);
                    if (!TextUtils.isEmpty(validLat) && !TextUtils.isEmpty(validLng) && !"null".equals(validLat) && !"null".equals(validLng)) {
                        intent.putExtra("lat", validLat);
                        intent.putExtra("lng", validLng);
                    }
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // A null payload for any action only shows a toast; markers and lists keep their previous
        // content.
        if (obj == null) {
            ShowMessage.showToast(this, "暂无数据");
            return;
        } else {
            switch (method) {
                case UPDATE_DATA_JSON: // 更新分类
                    handleCategoryData(obj);
                    break;

                case GOODS_NEW_JSON:
                    handleFoodsGoodsList(obj);
                    break;

                case SEARCH_JSON:
                    handleSearchResult(obj);
                    break;

                case GET_CINEMA_LIST_JSON:
                    handleMovieData(obj);
                    break;
            }
        }
    }

    @Override
    public void onError(AppApi.Action method, Object obj) {
        // On failure the list for that action is emptied and redrawn, which removes its markers
        // and hides the drawer. Category update failures change nothing.
        Log.i("info", "地图请求数据失败");
        loadingWidget.hideLoading(TAG);
        switch (method) {
            case GOODS_NEW_JSON:
                mNormalList.clear();
                refreshShopMarks(mNormalList, 0);
                break;
            case SEARCH_JSON:
                mNormalList.clear();
                refreshShopMarks(mNormalList, 0);
                break;

            case GET_CINEMA_LIST_JSON:
            case MOVIE_GET_CINEMA_RECOMMEND_JSON:
                mCinemas.clear();
                refreshCinemaMarks(mCinemas, 0);
                ShowMessage.showToast(this, "获取电影数据失败");
                break;
        }
    }

    private void handleCategoryData(Object o) {
        // Other payload types are ignored, so the popup stays empty until a later open retries the
        // request.
        if (o instanceof CateUpdate) {
            CateUpdate cateList = (CateUpdate)o;
            categoryAdapter.setData(cateList.getUpdate_data().getCategories().getCategory(), currentCategoryId);
        }
    }

    /**
     * A non-empty shop list replaces mNormalList and is drawn. An empty list, an unexpected
     * payload error or a failed redraw leaves the map with no shop markers, and the spinner is
     * hidden on every non-null path.
     */
    private void handleFoodsGoodsList(Object obj) {
        if (obj == null) {
            loadingWidget.hideLoading(TAG);
            ShowMessage.showToast(this, "该地区暂无本团购数据");
            return;
        } else {
            try {
                if (obj instanceof FoodsGoodsList) {
                    FoodsGoodsList foodsGoodsList = (FoodsGoodsList)obj;
                    ArrayList<Foods> foodsList = foodsGoodsList.getFd_list();

                    if (foodsList != null && foodsList.size() > 0) {
                        try {
                            mNormalList.clear();
                            mNormalList.addAll(foodsList);
                            refreshShopMarks(mNormalList, 0);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        mNormalList.clear();
                        refreshShopMarks(mNormalList, 0);
                    }
                }
            } catch (Exception exception) {
                mNormalList.clear();
                refreshShopMarks(mNormalList, 0);
            }
            loadingWidget.hideLoading(TAG);
        }
    }

    private void  handleSearchResult(Object o) {
        if (o == null) {
            loadingWidget.hideLoading(TAG);
            mNormalList.clear();
            refreshShopMarks(mNormalList, 0);
            ShowMessage.showToast(this, "该地区暂无本团购数据");
            return;
        } else if (o != null && o instanceof SearchResult){
            SearchResult searchResult = (SearchResult) o;
            if (searchResult != null) {
                try {
                    // Only the combination of result type 1 and list type 3 is drawn as shops; any
                    // other combination clears the map and shows a no-data toast.
                    if (searchResult.getResult_type() == 1
                            && searchResult.getList_type() == 3) {
                        List<SearchFandan> fdList = searchResult.getFd_list();
                        if (fdList == null || fdList.size() == 0) {
                            ShowMessage.showToast(this, "暂无该团购数据");
                            loadingWidget.hideLoading(TAG);
                            return;
                        }
                        // At most the first 20 results are converted and drawn, which bounds the
                        // number of markers and pager pages.
                        if (fdList.size() > 20) {
                            fdList = fdList.subList(0, 20);
                        }
                        // Search results are converted into Foods so the same shop marker, pager
                        // and drawer code draws them.
                        ArrayList<Foods> foodGoodses = ModelTransferUtil.transferSearchGoodsToFoodGoods(fdList);

                        mNormalList.clear();
                        mNormalList.addAll(foodGoodses);
                        refreshShopMarks(mNormalList, 0);
                    } else {
                        mNormalList.clear();
                        refreshShopMarks(mNormalList, 0);
                        ShowMessage.showToast(this, "该地区暂无本团购数据");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    mNormalList.clear();
                    refreshShopMarks(mNormalList, 0);
                    ShowMessage.showToast(this, "请求数据异常");
                }


            }
        }
        loadingWidget.hideLoading(TAG);
    }

    private AppService dataService;
    private void getDataNearBy(String categoryType, String lat, String lng) {
        // The city id comes from the session's selected city, and the map flag is set; the
        // returned service is kept so pans and onDestroy can cancel the request.
        GetGoodsParams goodsParams = new GetGoodsParams(mSession.getSelectCity().getCity_id(), categoryType, "5");
        goodsParams.setLat(lat);
        goodsParams.setLng(lng);
        goodsParams.setIs_map("1");
        loadingWidget.ShowLoading(TAG);
        dataService = AppApi.getGoodsNew(this, this, goodsParams);
    }

    /** 获取搜索关键字*/
    private void toGetKeyWord() {
        // The extra_is_get_keyword flag asks the search screen for text only; its result comes
        // back through onActivityResult under REQUEST_CODE_GET_KEYWORD.
        Intent intent = new Intent(this, SearchActivity_7_50.class);
        if (!TextUtils.isEmpty(keyword)) {
            intent.putExtra("extra_keyword", keyword);
        }
        intent.putExtra("extra_is_get_keyword", true);
        startActivityForResult(intent, REQUEST_CODE_GET_KEYWORD);
    }

    /**
     * 跳转到列表页面
     */
    private void toNearByList() {
        // Hands the list for the active mode to the list screen, together with the geocoded
        // address once it has loaded, or a generic label before that. With no data it only shows a
        // toast.
        if (CATEGORY_ID_CINEMA.equals(currentCategoryId)) {
            if (mCinemas == null || mCinemas.size() == 0) {
                ShowMessage.showToast(this, "请先获取周边数据");
                return;
            }
            Intent cinemaIntent = new Intent(this, NearbyMapListActivity.class);
            cinemaIntent.putExtra(EXTRA_CINEMA_LIST, mCinemas);
            String addressName = "周边";
            if (isAddressNameLoaded) {
                addressName = selectAddressTv.getText().toString();
            }
            cinemaIntent.putExtra("extra_address_name", addressName);
            startActivity(cinemaIntent);
        } else {
            if (mNormalList == null || mNormalList.size() == 0) {
                ShowMessage.showToast(this, "请先获取周边数据");
                return;
            }
            Intent listIntent = new Intent(this, NearbyMapListActivity.class);
            listIntent.putExtra("extra_shop_goods_list", mNormalList);
            String addressName = "周边";
            if (isAddressNameLoaded) {
                addressName = selectAddressTv.getText().toString();
            }
            listIntent.putExtra("extra_address_name", addressName);
            startActivity(listIntent);
        }
    }

    private AppService cinemaService;
    /**
     * Message code for the debounced reload that mHandler handles.
     */
    private static final int MESSAGE_WHAT_GET_DATA = 291;
    /**
     * Requests cinemas around the selection pin, not the camera centre, for the session city; the
     * service is kept so it can be cancelled.
     */
    private void getRecommentCinemas() {
        loadingWidget.ShowLoading(TAG);
        GetGoodsParams params = new GetGoodsParams(mSession.getCity_id(), CATEGORY_ID_CINEMA, "5");
        params.setLat(selectedMarker.getPosition().latitude + "");
        params.setLng(selectedMarker.getPosition().longitude + "");
        cinemaService = AppApi.getCinemaList(this, this, params);
    }

    private void handleMovieData(Object o) {
        if (o == null) {
            mCinemas.clear();
            refreshCinemaMarks(mCinemas, 0);
            loadingWidget.hideLoading(TAG);
            ShowMessage.showToast(this, "该地区暂无电影数据");
            return;
        }
        if (o != null) {
            // The payload is cast without a type check, and at most 20 cinemas are kept, matching
            // the shop cap in handleSearchResult.
            PagingCinemaList pagingCinemaList = (PagingCinemaList) o;
            List<com.welrolio.groupurchasing.entity.movie.Cinema> cinemaList = pagingCinemaList.getItems();
            if (cinemaList.size() > 20) {
                cinemaList = cinemaList.subList(0, 20);
            }
            mCinemas.clear();
            mCinemas.addAll(cinemaList);
            refreshCinemaMarks(mCinemas, 0);
            loadingWidget.hideLoading(TAG);
        }
    }

    /**
     * Applies a popup row: the label and id come from either a top-level Category or a
     * SubCategory. Picking the active id again just closes the popup; otherwise it reloads through
     * search, cinemas or nearby shops around the selection pin.
     */
    private void getCategoryData(int position) {
        String selectedId = categoryAdapter.getId(position);
        categoryAdapter.setSelectedId(selectedId);
        categoryPopup.dismiss();
        Object object = categoryAdapter.getItem(position);
        String type = "0";
        if (object instanceof Category) {
            Category category = (Category) object;
            categoryTv.setText(category.getCategory_name() + "");
            type = category.getCategory_id();

        }
        if (object instanceof SubCategory) {
            SubCategory subCategory = (SubCategory) object;
            categoryTv.setText(subCategory.getSubcategory_name() + "");
            type = subCategory.getSubcategory_id();
        }
        if (type.equals(currentCategoryId)) {
            return;
        }
        currentCategoryId = type;

        keyword = searchTextView.getText();
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword, currentCategoryId);
        } else if (CATEGORY_ID_CINEMA.equals(currentCategoryId)) {
            getRecommentCinemas();
        } else {
            getDataNearBy(currentCategoryId, String.valueOf(selectedMarker.getPosition().latitude), String.valueOf(selectedMarker.getPosition().longitude));
        }
    }

    // -----------------------------------关键字查询-----------------
    private AppService searchService;
    /**
     * Searches around the selection pin, with longitude passed before latitude, using the session
     * user and city; the service is kept for cancellation.
     */
    private void search(String keyword, String categoryId) {
        loadingWidget.ShowLoading(TAG);
        SearchResultParams resultParams = new SearchResultParams(String.valueOf(selectedMarker.getPosition().longitude), String.valueOf(selectedMarker.getPosition().latitude),
                mSession.getUid(), categoryId, "5", "20", mSession.getCity_id(), "0",
                "", "", "", keyword);
        searchService = AppApi.search(NearByMapActivity.this, resultParams, this);
    }


    /**
     * 地图周围数据item点击title
     */
    public final String NEARBY_MAP_GOODS_DETAIL = "near_by_map_goods_select";

    /**
     * 地图移动停止一秒后重新查询周边数据
     */
    private Handler mHandler;
    /**
     * Does not reload directly; it posts MESSAGE_WHAT_GET_DATA so the reload always runs through
     * mHandler's message handling.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(MESSAGE_WHAT_GET_DATA);
        }
    };
    {
        // Created in an instance initializer, so mHandler exists before onCreate and before any
        // pan can schedule the runnable.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_WHAT_GET_DATA:
                        lookForAround(currentLat, currentLng);
                        break;
                }
            }
        };
    }

    /**
     * 缩放时的处理事件
     */
    private void scheduleDismissOnScreenControls() {
        // Debounce: each call cancels the pending runnable and reposts it for one second. Two
        // qualifying pans 400 ms apart therefore give a single reload one second after the second
        // pan.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 1000);
    }
}
