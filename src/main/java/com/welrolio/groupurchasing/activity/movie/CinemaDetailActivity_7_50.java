/*
 * Shows a cinema's detail screen: cinema info and ratings, a poster gallery of its films with
 * per-date showtime tabs, group-buy deals, shop comments and nearby goods by category.
 * handleIntent starts AppApi requests, and every result comes back through onSuccess or onError,
 * switched on AppApi.Action. The cinema-info result rebuilds mCinema and sends the schedule,
 * group-goods and nearby requests again. The _isBelievable flag, taken from the cinema's buy type,
 * picks the schedule path: either the film list and then one schedule request per selected film,
 * or one request whose movies are cached in mMovieGroupMap and expanded locally. Date tabs and
 * nearby-category tabs share the refreshList callback, and initView must run before handleIntent
 * because responses write into the views it looks up.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.ScrollListView;
import com.melnodex.widget.gallery.entity.WelroLioImageParcel;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshScrollView;
import com.melnodex.widget.scrolltabview.ScrollableTabView;
import com.melnodex.widget.scrolltabview.onRefreshListener;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BaseActivity;
import com.welrolio.groupurchasing.activity.CommentListActivity_7_50;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.ImageGallerActivity;
import com.welrolio.groupurchasing.activity.ImageSingleActivity;
import com.welrolio.groupurchasing.activity.MapActivity;
import com.welrolio.groupurchasing.activity.PermissionActivity;
import com.welrolio.groupurchasing.activity.SubmitOrderActivity;
import com.welrolio.groupurchasing.adapter.FilmImageAdapter;
import com.welrolio.groupurchasing.adapter.NearBuyListAdapter;
import com.welrolio.groupurchasing.adapter.ScheduleListAdapter;
import com.welrolio.groupurchasing.adapter.ScrollingTabsAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.movies.MovieParamUtil;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.GoodsAttribute;
import com.welrolio.groupurchasing.entity.GoodsDetailComment;
import com.welrolio.groupurchasing.entity.GoodsDetailCommentList;
import com.welrolio.groupurchasing.entity.OrderInfo;
import com.welrolio.groupurchasing.entity.ShopAroundGoods;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.entity.movie.CommonScore;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.entity.movie.FuckCinema;
import com.welrolio.groupurchasing.entity.movie.GroupGood;
import com.welrolio.groupurchasing.entity.movie.Movie;
import com.welrolio.groupurchasing.entity.movie.Plist;
import com.welrolio.groupurchasing.entity.movie.Schedule;
import com.welrolio.groupurchasing.entity.movie.ScheduleMap;
import com.welrolio.groupurchasing.entity.movie.UnbelievableScheduleMap;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.LayoutUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.MarqueeTextView;
import com.welrolio.groupurchasing.views.PhoneDialogMuti;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.StarBar;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 影院详情
 */
public class CinemaDetailActivity_7_50 extends BaseActivity implements ApiRequestListener,
        AdapterView.OnItemSelectedListener, onRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ScrollView> {
    private LinearLayout mLoadinglayout;
    /**
     * Set by initFirstItem to the first group-buy item; onActivityResult shows the progress dialog
     * on RESULT_OK only while this is non-null.
     */
    private GroupGood firstGroupGood = null;
    /**
     * Looked up in handleIntent, not initView. getScheduleByFilmId shows it, and both schedule
     * responses and every onError hide it.
     */
    ProgressBar ll_schedule_loading_layout;

    private RelativeLayout rl_cinema_phone;
    private ImageView call_phone_iv;
    private TextView tv_basic_service;
    private TextView hint_tv;
    private MarqueeTextView title_hint_tv;
    /**
     * Hint text for the selected schedule day; mapSchedule and refreshList set it, and it is shown
     * in hint_tv.
     */
    private String text;
    /**
     * Link of the selected day's hint; tapping hint_tv opens it in HintWebViewActivity, but only
     * when it is non-empty.
     */
    private String url;
    private ScrollableTabView mSchueludScrollTabs;
    private ProgressBarView mProgressBarView;
    private LinearLayout rl_above;
    private LinearLayout ll_schedule_poster_gallery;
    private LinearLayout ll_movie_schedule_section;
    private TextView tv_film_name;
    private View movie_group_good_section;
    private TextView tv_un_beleivable_schedule;
    private RelativeLayout rl__film_detail;
    private int y;
    private String moveName;
    /**
     * Film to preselect in the poster gallery, from the "filmId" extra; when null, the first film
     * is selected instead.
     */
    private String mFilmId;
    private String mCinemaId;
    ArrayList<String> list;
    private String from_where;
    private String topType;
    /**
     * BUYTYPE extra. isTop compares it with "2", and it is only reached when this equals "0" or
     * "2", so it is non-null there. It is also the second fallback for the cinema's buy type.
     */
    private String buyTypes;
    private String film_name;
    /**
     * Starts as the Cinema passed in the extras and is replaced by a newly built object when the
     * cinema-info response arrives.
     */
    private Cinema mCinema;
    private List<Film> mFilmList;
    private NearBuyListAdapter mNearBuyListAdapter;
    private ScheduleMap mScheduleMap;
    private UnbelievableScheduleMap mUnbelivableScheduleMap;
    /**
     * Raw cinema-info response; callCinema reads its phone only when mCinema is null.
     */
    private FuckCinema mFuckCinema;
    private ShopAroundGoods mShopAroundGoods;
    private CheckPermission checkPermission;

    /**
     * 影院详情部分
     */
    private TextView mCinemaImgNum;
    private TextView mCinemaNameTv;
    private TextView mFilmScore;
    private TextView mFilmTimeLength;
    private StarBar mCinemaScoreRb;
    private TextView mCinemaScoreTv;
    private TextView mCinemaAddressTv;
    private TextView mCinemaTimeTv;
    private TextView mCinemaCall;
    private View mCinemaImg;
    private ImageView mCinemaImg2;
    private ScrollListView mScheduleLv;
    /**
     * Kept between calls: getGalleryIndex returns the last match it found, which starts at 0, when
     * the current film id is not in the list.
     */
    private int desGalleryPosition;
    private FilmImageAdapter filmImageAdapter;
    private TextView mShopScoreTv_7_50;
    private StarBar mShopScoreRb_7_50;
    private RelativeLayout mShopScoreRl_7_50;
    private LinearLayout cinemaDetailsScoreInfoLayout;
    private LinearLayout mCinemaScoreLayout1;
    private TextView mCinemaScore1NameTv;
    private TextView mCinemaScore1LableTv;
    private LinearLayout mCinemaScoreLayout2;
    private TextView mCinemaScore2NameTv;
    private TextView mCinemaScore2LableTv;
    private LinearLayout mCinemaScoreLayout3;
    private TextView mCinemaScore3NameTv;
    private TextView mCinemaScore3LableTv;
    private Film mSelectedFilm;
    private ScrollListView mNearbyGroupLv;
    private ScrollingTabsAdapter mNearBuyScrollTabsAdapter;
    private List<String> tabsList;
    private ScheduleListAdapter mScheduleListAdapter;
    private PullToRefreshScrollView psv_cinema_detail;

    private LinearLayout layout_business_child;

    private LinearLayout ll_business_load_more;

    private RelativeLayout title_bar;

    private ScrollView scrollView;

    private TextView cubena_service_tv;

    private RelativeLayout rl_check_more_comments;
    private LinearLayout mCommentList;
    private LinearLayout mCommentListLayout;
    private TextView mLookCommentTv;
    /**
     * Lined up by index with labels: the nearby tab at index i requests category CATOGERY_IDS[i].
     * Entry 0 is the "99" that handleIntent, onRefresh and the cinema-info response use as the
     * default.
     */
    private static final int[] CATOGERY_IDS = {99, 2, 29, 46, 300, 442};
    private TextView tv_comment_num;
    private LinearLayout movie_grade;
    private TextView tv_business_load_more;
    /**
     * 实惠好物
     */
    private LinearLayout layout_movie_group_good;

    private TextView group_num;
    private LinearLayout ll_stick;
    private LinearLayout cinema_details_big_image_info;
    /**
     * measuredHeight is ll_stick's height after its first layout, and measuredHeight2 is the
     * group-good section's measured height; isTop adds them up to get its scroll offset.
     */
    int measuredHeight, measuredHeight2;
    private Gallery mGallery;
    private TextView title_tv;
    /**
     * Index of the tapped date tab within tabsList, passed to the schedule adapter as
     * "selectedDateIndex".
     */
    private int selectedDateIndex;
    /**
     * Maps each date-tab label to its day offset from today. It is rebuilt every time the schedule
     * tabs are built and handed to the schedule adapter.
     */
    private HashMap<String, Integer> tabsMap;
    /**
     * Kept after a check-buy response so launchModifyOrder can pass it along with the order list.
     */
    private CheckBuy checkBuy;
    /**
     * 86,400,000 is 24 × 60 × 60 × 1000, one day in milliseconds, added to the millisecond
     * timestamps in mapOnedayScheduleList.
     */
    private static final long ONE_DAY_SECONDS = 86400000L;
    /**
     * The same list instance is handed to the schedule adapter. refreshScheduleList clears and
     * refills it in place, so the adapter's reference stays current.
     */
    private ArrayList<Schedule> allSchedule = new ArrayList<Schedule>();
    /**
     * True picks the film-list path and false the unreliable-schedule path. getSchedules sets it
     * for buy types 0/2 (true) and 1/3 (false), and any other value leaves it unchanged.
     */
    private boolean _isBelievable = true;
    private ScrollableTabView mNearScrollTabs;
    /**
     * Replaced by each group-goods response; the load-more listener and the first-item click both
     * read it.
     */
    ArrayList<GroupGood> groupGoods = new ArrayList<GroupGood>();
    /**
     * Film id to Movie, filled from the unreliable schedule; put overwrites duplicates and entries
     * are never removed.
     */
    private Map<String, Movie> mMovieGroupMap = new HashMap<String, Movie>();
    private LinearLayout layout_business_item_first;
    private View schedule_section;
    private View gallery_top_section;
    private View schedule_gallery_divider_line;

    private String mGlatitude;
    private String mGlongitude;
    private String mAddressId;


    private TextView productNameTextView;

    //实惠好物title lyaout
    private TextView pricePresentTv;
    private TextView priceOriginalTv;
    private TextView businessExtraTv;


    /**
     * Appends a row for every group good, the first included, and createChildView then hides the
     * load-more bar, so it can only be tapped once per list.
     */
    private View.OnClickListener loadMoreListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            RecordUtils.onEvent(mContext, R.string.td_cinemaDetail_group);
            createChildView(groupGoods);
        }
    };

    /**
     * The permission result returns to onActivityResult under request code 3, which calls
     * callCinema when the permission is granted.
     */
    private void startCallPermissionActivity() {
        // 3: request code of the call permission screen
        PermissionActivity.startActivityForResult(this, 3, Manifest.permission.CALL_PHONE);
    }

    /**
     * The result arrives in onSuccess as GET_SHOP_COMMENT_JSON and is drawn by renderShopComment.
     */
    private void getShopComments(String address_id) {
        AppApi.getShopComment(this, this, address_id, null, null, "0", "3");
    }

    /**
     * A new holder is made for each inflated row and is not attached to the view; it only groups
     * the row's view lookups.
     */
    static class ChildViewHolder {

        TextView titleTv;
        TextView presentTv;
        TextView originalTv;
        TextView extraTv;
        ImageView groupType;
    }

    /**
     * Opens goods detail for the group id that createChildView stored as the row's tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String groupId = (String) v.getTag();
            Intent intent = new Intent();
            intent.setClass(CinemaDetailActivity_7_50.this, GoodsDetailActivity.class);
            intent.putExtra("goods_id", groupId);
            startActivity(intent);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_movie_cinema_schedule);

        checkPermission = CheckPermission.getInstance(this);


        initBitmapUtils();

        initView();

        handleIntent();

    }

    /*****
     * 根据点击 选购和团购 将其移动到相应位置
     */
    private void isTop() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout_movie_group_good.measure(0, spec);
        measuredHeight2 = layout_movie_group_good.getMeasuredHeight();

        ViewTreeObserver ll_stick_observer = ll_stick.getViewTreeObserver();
        // The listener removes itself after the first layout, so measuredHeight is read once.
        ll_stick_observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                ll_stick.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                measuredHeight = ll_stick.getHeight();
            }
        });


        scrollView = psv_cinema_detail.getRefreshableView();

        // Buy type "2" scrolls past the stick area and the group-good section plus 50 px; for
        // example, heights 300 and 200 give 550. Any other type scrolls to the bottom of the stick
        // area. The 500 ms delay lets the layout listener fill measuredHeight first; if it hasn't
        // yet, the offset counts it as 0.
        if (buyTypes.equals("2")) {
            scrollView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    scrollView.scrollTo(0, measuredHeight + measuredHeight2 + 50);
                }
            }, 500);
        } else {
            scrollView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    scrollView.scrollTo(0, measuredHeight);
                }
            }, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
        RecordUtils.onEvent(mContext, R.string.td_cinemaDetail);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    /**
     * With a Cinema extra, it requests the schedule, group goods and nearby goods right away; with
     * only a cinema id, it waits for the cinema-info response, which sends the same three
     * requests. With both present, each of those requests is sent twice.
     */
    private void handleIntent() {
        ll_schedule_loading_layout = (ProgressBar) findViewById(R.id.ll_schedule_loading_layout);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        moveName = extras.getString("moveName");
        mFilmId = extras.getString("filmId");
        mCinema = (Cinema) extras.getSerializable("cinema");
        mCinemaId = extras.getString("cinemaId");
        from_where = intent.getStringExtra("FROM_WHERE");
        buyTypes = intent.getStringExtra("BUYTYPE");
        topType = intent.getStringExtra("topType");

        if (mCinema != null) {
            // The id inside the Cinema object takes precedence over the "cinemaId" extra.
            mCinemaId = mCinema.getCinemaId();
            String buyType = mCinema.getBuyType();
            getSchedules(mCinema.getCinemaId(), buyType);//排期

            //获取团购信息
            getMovieGroupGoods(mCinemaId);
        }

        if (!TextUtils.isEmpty(mCinemaId)) {

            getCinema(mCinemaId);

        }
        //获取神马归纳周边
        if (mCinema != null) {

            mGlatitude = mCinema.getGlatitude();
            mGlongitude = mCinema.getGlongitude();
            getNearByGoods(mGlatitude, mGlongitude, "99");
        }


    }

    @Override
    protected void initBitmapUtils() {
        pictureUtils = PictureUtils.getInstance(this);
        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(getApplicationContext().getResources().getDrawable(R.drawable.default_pic_220));
        config.setLoadFailedDrawable(getApplicationContext().getResources().getDrawable(R.drawable.default_pic_220));
    }


    /**
     * 取排期
     */
    private void getSchedules(String cinemaId, String buyType) {
        Integer type = Integer.parseInt(buyType);
        switch (type) {
            case 0:
            case 2:
                _isBelievable = true;
                break;
            case 1:
            case 3:
                _isBelievable = false;
                break;
            default:
                break;
        }

        if (_isBelievable) {
            getFilmsByCinemaId(cinemaId);
        } else {
            getScheduleByFilmId("0", cinemaId);
        }
    }

    private void getCinema(String cinemaId) {
        HashMap<String, Object> paramas = new HashMap<String, Object>();
        paramas.put("signKey", "2014");
        paramas.put("cinemaId", cinemaId);
        paramas.put("source", "200");
        AppApi.getMovieCinema(CinemaDetailActivity_7_50.this, CinemaDetailActivity_7_50.this, paramas);
    }


    /**
     * The endpoint is chosen by _isBelievable at call time, and the two answer under different
     * actions: MOVIE_GET_SCHEDULE_BY_FILM_ID_JSON or
     * MOVIE_GET_UNRELIABLE_SCHEDULE_BY_FILM_ID_JSON.
     */
    private void getScheduleByFilmId(String filmId, String cinemaId) {
        ll_schedule_loading_layout.setVisibility(View.VISIBLE);
        HashMap<String, Object> paramas = new HashMap<String, Object>();
        paramas.put("filmId", filmId);
        paramas.put("cinemaId", cinemaId);
        paramas.put("source", "200");
        if (_isBelievable) {
            AppApi.getScheduleByFilmId(getApplicationContext(),
                    CinemaDetailActivity_7_50.this, paramas);
        } else {
            AppApi.getUnreliableScheduleByFilmId(getApplicationContext(),
                    CinemaDetailActivity_7_50.this, paramas);
        }

    }

    private void getFilmsByCinemaId(String cinemaId) {
        HashMap<String, Object> paramas = new HashMap<String, Object>();
        paramas.put("cinemaId", cinemaId);
        paramas.put("source", "200");
        AppApi.getFilmsByCinemaId(getApplicationContext(),
                CinemaDetailActivity_7_50.this, paramas);
    }

    /**
     * onSuccess scrolls the page back to the top whenever this response arrives.
     */
    private void getMovieGroupGoods(String cinemaId) {
        HashMap<String, Object> paramas = new HashMap<String, Object>();
        paramas.put("cinemaId", cinemaId);
        paramas.put("source", "200");
        AppApi.getMovieGroupGoods(getApplicationContext(),
                CinemaDetailActivity_7_50.this, paramas);
    }

    /**
     * Always asks for the first page of 10 items within distance 5000 around the given point; only
     * the category changes between calls.
     */
    private void getNearByGoods(String lat, String lng, String catogeryId) {
//		This request is asynchronous. here change status to loading
        if (mLoadinglayout != null)
            mLoadinglayout.setVisibility(View.VISIBLE);
        String distance = "5000";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("is_map", "0");
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("distance", distance);
        params.put("city_id", "");
        params.put("category", catogeryId);
        params.put("page_size", "10");
        params.put("offset", "0");
        params.put("order", "5");
        AppApi.getGoodsAround(CinemaDetailActivity_7_50.this, CinemaDetailActivity_7_50.this, params);
    }

    /**
     * Hides the two divider views that come with the shared comment layout.
     */
    private void initCommentListLayout() {
        mCommentListLayout = (LinearLayout) findViewById(R.id.layout_goods_comment);
        mCommentList = (LinearLayout) findViewById(R.id.ll_comment_list);
        rl_check_more_comments = (RelativeLayout) findViewById(R.id.rl_check_more_comments);
        mLookCommentTv = (TextView) findViewById(R.id.tv_look_comment);
        mLookCommentTv.setOnClickListener(this);
        findViewById(R.id.bellow_driver).setVisibility(View.GONE);
        findViewById(R.id.top_driver).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only looks up views and wires listeners; the data-dependent parts are filled later by the
     * response handlers.
     */
    private void initView() {
        initCommentListLayout();
        tv_basic_service = (TextView) findViewById(R.id.tv_basic_service);
        hint_tv = (TextView) findViewById(R.id.hint_tv);
        hint_tv.setOnClickListener(this);
        title_hint_tv = (MarqueeTextView) findViewById(R.id.title_hint_tv);
        y = 0;

        list = new ArrayList<String>();


        cubena_service_tv = (TextView) findViewById(R.id.cubena_service_tv);
        mShopScoreRb_7_50 = (StarBar) findViewById(R.id.rb_comment_7_50);
        mShopScoreTv_7_50 = (TextView) findViewById(R.id.tv_comment_score_7_50);
        mShopScoreRl_7_50 = (RelativeLayout) findViewById(R.id.rl_comment_info_7_50);
        mShopScoreRl_7_50.setOnClickListener(this);


        group_num = (TextView) findViewById(R.id.group_num);
        ll_stick = (LinearLayout) findViewById(R.id.ll_stick);
        cinema_details_big_image_info = (LinearLayout) findViewById(R.id.cinema_details_big_image_info);

        title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        title_tv = (TextView) findViewById(R.id.title_tv);
        // 大标题
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setTextColor(getResources().getColor(R.color.black));
        back_img.setVisibility(View.VISIBLE);
        back_img.setImageResource(R.drawable.icon_back);
        back_img.setOnClickListener(this);
        mCinemaCall = (TextView) findViewById(R.id.tv_cinema_call);
        psv_cinema_detail = (PullToRefreshScrollView) findViewById(R.id.psv_cinema_detail);
        mCinemaAddressTv = (TextView) findViewById(R.id.tv_cinema_address);

        mCinemaTimeTv = (TextView) findViewById(R.id.tv_cinema_time);
        mCinemaImg = findViewById(R.id.image_view);
        mCinemaImg2 = (ImageView) findViewById(R.id.image_view2);
        mCinemaImg2.setOnClickListener(this);

        mCinemaImgNum = (TextView) cinema_details_big_image_info.findViewById(R.id.tv_cinima_imgnum);
        mCinemaImg.setVisibility(View.GONE);
        mCinemaImgNum.setVisibility(View.GONE);
        mCinemaNameTv = (TextView) findViewById(R.id.tv_cinema_name);

        mCinemaScoreRb = (StarBar) findViewById(R.id.rb_cinema_score);
        mCinemaScoreTv = (TextView) findViewById(R.id.tv_cinema_score_desc);

        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        movie_grade = (LinearLayout) findViewById(R.id.movie_grade);

        cinemaDetailsScoreInfoLayout = (LinearLayout) findViewById(R.id.cinema_details_score_info);
        mCinemaScoreLayout1 = (LinearLayout) findViewById(R.id.layout_score1);
        mCinemaScore1NameTv = (TextView) findViewById(R.id.tv_score_name1);
        mCinemaScore1LableTv = (TextView) findViewById(R.id.tv_score_lable1);
        mCinemaScoreLayout2 = (LinearLayout) findViewById(R.id.layout_score2);
        mCinemaScore2NameTv = (TextView) findViewById(R.id.tv_score_name2);
        mCinemaScore2LableTv = (TextView) findViewById(R.id.tv_score_lable2);
        mCinemaScoreLayout3 = (LinearLayout) findViewById(R.id.layout_score3);
        mCinemaScore3NameTv = (TextView) findViewById(R.id.tv_score_name3);
        mCinemaScore3LableTv = (TextView) findViewById(R.id.tv_score_lable3);


        mLoadinglayout = (LinearLayout) findViewById(R.id.ll_loading_layout);
        mNearbyGroupLv = (ScrollListView) findViewById(R.id.slv_cinema_nearby_group);
        mNearbyGroupLv.setAdapter(mNearBuyListAdapter);
        mNearbyGroupLv.setOnItemClickListener(this);
        title_tv.requestFocus();
        /**
         * 周边团购 的tab
         */
        mNearScrollTabs = (ScrollableTabView) findViewById(R.id.st_catogery_label);

        // labels must be filled before the adapter and tab view receive it. The tab view shares
        // refreshList with the date tabs, which tells them apart by label.
        mNearBuyScrollTabsAdapter = new ScrollingTabsAdapter(this);
        initNearBuyLabels();
        mNearBuyScrollTabsAdapter.setTabSet(labels);
        mNearScrollTabs.setAdapter(mNearBuyScrollTabsAdapter);
        mNearScrollTabs.setTabList(labels);
        mNearScrollTabs.setOnRefreshListener(this);


        layout_movie_group_good = (LinearLayout) findViewById(R.id.layout_movie_group_good);

        layout_business_item_first = (LinearLayout) findViewById(R.id.ll_group_item_first);
        productNameTextView = (TextView) findViewById(R.id.productNameTV);
        pricePresentTv = (TextView) findViewById(R.id.tv_price_present);
        priceOriginalTv = (TextView) findViewById(R.id.tv_price_original);
        businessExtraTv = (TextView) findViewById(R.id.tv_business_extra);

        schedule_section = findViewById(R.id.schedule_top_section);
        gallery_top_section = findViewById(R.id.gallery_top_section);
        movie_group_good_section = findViewById(R.id.movie_group_good_section_above);
        layout_business_child = (LinearLayout) findViewById(R.id.layout_business_child);
        ll_business_load_more = (LinearLayout) findViewById(R.id.ll_business_load_more);


        mFilmScore = (TextView) findViewById(R.id.tv_film_score);
        mFilmTimeLength = (TextView) findViewById(R.id.tv_movie_time_length);
        rl_cinema_phone = (RelativeLayout) findViewById(R.id.rl_cinema_phone);
        call_phone_iv = (ImageView) findViewById(R.id.call_phone_iv);
        tv_film_name = (TextView) findViewById(R.id.tv_film_name);
        rl__film_detail = (RelativeLayout) findViewById(R.id.rl__film_detail);


        ll_schedule_poster_gallery = (LinearLayout) findViewById(R.id.ll_schedule_poster_gallery);
        ll_movie_schedule_section = (LinearLayout) findViewById(R.id.ll_movie_schedule_section);
        schedule_gallery_divider_line = findViewById(R.id.schedule_gallery_divider_line);

        tv_un_beleivable_schedule = (TextView) findViewById(R.id.tv_un_beleivable_schedule);
        tv_business_load_more = (TextView) findViewById(R.id.tv_business_load_more);

        mSchueludScrollTabs = (ScrollableTabView) findViewById(R.id.schedule_scroll_tabs);
        mScheduleLv = (ScrollListView) findViewById(R.id.scroll_list_view_schedule);
        mGallery = (Gallery) findViewById(R.id.m_gallery);
        // Selection callbacks fire only after a fling settles, so a schedule request is not sent
        // for every poster that passes by.
        mGallery.setCallbackDuringFling(false);
        mGallery.setOnItemSelectedListener(this);
        if (mCinema != null) {
            fillCinemaData();
        }
        mScheduleListAdapter = new ScheduleListAdapter(this);
        mScheduleLv.setAdapter(mScheduleListAdapter);


        rl_above = (LinearLayout) findViewById(R.id.rl_cinema_address);
        //处理场次表格失去焦点交给title_bar
        rl_above.setFocusable(true);
        // The embedded lists stay unfocusable so they don't take focus and move the enclosing
        // scroll view.
        mScheduleLv.setFocusable(false);
        mNearbyGroupLv.setFocusable(false);
        psv_cinema_detail.setOnRefreshListener(this);
        mScheduleLv.setOnItemClickListener(this);
        rl__film_detail.setOnClickListener(this);
        rl_cinema_phone.setOnClickListener(this);
        call_phone_iv.setOnClickListener(this);
        rl_above.setOnClickListener(this);
        filmImageAdapter = new FilmImageAdapter(this);
        // Lets the poster adapter mark the preselected film before the film list arrives.
        filmImageAdapter.setSelectedFilmId(mFilmId);
        mGallery.setAdapter(filmImageAdapter);
        // The schedule adapter reads named params; "cinema" is registered again after the
        // cinema-info response replaces mCinema.
        mScheduleListAdapter.addParams("cinema", mCinema);
        title_bar.setFocusable(true);
        title_bar.setFocusableInTouchMode(true);
        mNearbyGroupLv.setFocusable(false);
        mNearbyGroupLv.setFocusableInTouchMode(false);
        layout_movie_group_good.setFocusable(false);
        layout_movie_group_good.setFocusableInTouchMode(false);
    }

    /**
     * Any result that is not a GoodsDetailCommentList is ignored.
     */
    private void handleShopComments(Object obj) {
        if (obj instanceof GoodsDetailCommentList) {
            GoodsDetailCommentList comment = (GoodsDetailCommentList) obj;
            renderShopComment(comment);
        }
    }

    /**
     * A count that fails to parse stays 0. At most the first three comments are drawn, and the
     * "see all" link appears only when count exceeds 3. Example: count "12" with five items draws
     * three comments and a link showing 12. An empty item list leaves the comment section
     * untouched.
     */
    public void renderShopComment(GoodsDetailCommentList comment) {
        int count = 0;
        try {
            count = Integer.valueOf(comment.getCount());
        } catch (Exception e) {
        }

        if (comment != null) {
            String scoreComment = String.format(getString(R.string.comment_score), comment.getScore());
            mShopScoreTv_7_50.setText(scoreComment);
            // A missing or non-numeric score gives zero stars.
            mShopScoreRb_7_50.setStar(Tools.valueOfFloat(comment.getScore()));
            List<GoodsDetailComment> items = comment.getItems();
            if (items != null && items.size() > 0) {
                mCommentListLayout.setVisibility(View.VISIBLE);
                if (items.size() > 3) {
                    items = items.subList(0, 3);
                }
                // Cleared first so a repeated response does not stack duplicate comments.
                mCommentList.removeAllViews();
                for (int i = 0; i < items.size(); i++) {
                    GoodsDetailComment cmt = items.get(i);
                    LayoutUtils.addCommentView(CinemaDetailActivity_7_50.this, mCommentList, cmt);

                }
                //查看更多评价 显示评论个数
                if (count > 3) {
                    mLookCommentTv.setVisibility(View.VISIBLE);
                    String lookcomment = String.format(getString(R.string.look_all_comment), count);
                    mLookCommentTv.setText(lookcomment);
                } else {
                    rl_check_more_comments.setVisibility(View.GONE);
                    mLookCommentTv.setVisibility(View.GONE);
                }
            }

        }
    }


    @Override
    public void onSuccess(AppApi.Action method, Object obj) {

        psv_cinema_detail.onRefreshComplete();
        if (method == AppApi.Action.MOVIE_GET_GROUP_GOODS_JSON) {
            psv_cinema_detail.getRefreshableView().scrollTo(0, 0);
        }
        switch (method) {
            case GET_SHOP_COMMENT_JSON:
                handleShopComments(obj);
                break;
            case MOVIE_GET_FILMS_BY_CINEMA_ID_JSON:

                // With a preset film id, the gallery selection at its index triggers
                // onItemSelected, which loads the summary. Without one, the first film is selected
                // and its summary and schedule are requested directly here.
                mFilmList = (List<Film>) obj;
                if (mFilmList != null && !mFilmList.isEmpty()) {
                    schedule_section.setVisibility(View.VISIBLE);
                    ll_schedule_poster_gallery.setVisibility(View.VISIBLE);
                    ll_schedule_poster_gallery.setVisibility(View.VISIBLE);
                    filmImageAdapter.setData(mFilmList);
                    if (mFilmId != null) {
                        mGallery.setSelection(getGalleryIndex(mFilmList));
                    } else {
                        mGallery.setSelection(0);
                        mSelectedFilm = mFilmList.get(0);
                        initFilmSummary();
                    }
                }

                break;
            case MOVIE_GET_SCHEDULE_BY_FILM_ID_JSON:
                ll_schedule_loading_layout.setVisibility(View.GONE);
                mScheduleMap = (ScheduleMap) obj;
                // A null map or an empty day list hides the hint, the list and the date tabs, and
                // shows a toast.
                if (mScheduleMap == null || mScheduleMap.getPaiqi() == null || mScheduleMap.getPaiqi().size() <= 0) {
                    hint_tv.setVisibility(View.GONE);
                    mScheduleLv.setVisibility(View.GONE);
                    mSchueludScrollTabs.setVisibility(View.GONE);
                    ShowMessage.showToast(CinemaDetailActivity_7_50.this, "获取该影片排期失败，请稍后重试");
                } else {
                    mScheduleLv.setVisibility(View.VISIBLE);
                    mSchueludScrollTabs.setVisibility(View.VISIBLE);
                    mapSchedule(mScheduleMap);
                    // Auto-scrolling happens only when the screen was opened for ticket buying
                    // with buy type "0" or "2" and topType is non-empty and not "1".
                    if ("MOVIE_BUY_TIKET".equals(from_where) && ("0".equals(buyTypes) || "2".equals(buyTypes))) {
                        if (!TextUtils.isEmpty(topType) && !"1".equals(topType)) {
                            isTop();
                        }
                    }
                }
                break;
            case GOODS_DETAIL_CHECK_BUY_JSON:
                handleGoodsCheckBuy(obj);
                break;
            case GOODS_GET_ORDER_INFO_JSON:
                if (ShowProgressDialog.isDialogShowing()) {
                    ShowProgressDialog.ShowProgressOff();
                }
                handleGetOrderInfo(obj);
                break;
            case MOVIE_GET_UNRELIABLE_SCHEDULE_BY_FILM_ID_JSON:
                ll_schedule_loading_layout.setVisibility(View.GONE);
                mUnbelivableScheduleMap = (UnbelievableScheduleMap) obj;
                // A null result hides the poster gallery and the whole schedule section.
                if (mUnbelivableScheduleMap == null) {

                    ll_schedule_poster_gallery.setVisibility(View.GONE);
                    ll_movie_schedule_section.setVisibility(View.GONE);
                    ll_schedule_poster_gallery.setVisibility(View.GONE);
                } else {
                    // Marks the adapter as unreliable, then builds the posters from the response's
                    // movies; selecting one expands its schedule from mMovieGroupMap.
                    mScheduleListAdapter.setBeleivableSchedule(false);
                    tv_un_beleivable_schedule.setVisibility(View.VISIBLE);
                    schedule_section.setVisibility(View.VISIBLE);
                    fillUnbelievableScheduleMap(mUnbelivableScheduleMap);
                    ll_schedule_poster_gallery.setVisibility(View.VISIBLE);
                }
                break;
            case MOVIE_GET_GROUP_GOODS_JSON:

                // A null or empty list leaves the group-good section as it was.
                groupGoods = (ArrayList<GroupGood>) obj;
                if (groupGoods != null && !groupGoods.isEmpty()) {
                    //电影编号对应电影团购不为空：电影团购visible
                    layout_movie_group_good.setVisibility(View.VISIBLE);
                    addGroupGood(groupGoods);
                }
                break;
            case MOVIE_GET_CINEMA_JSON:
                mFuckCinema = (FuckCinema) obj;

                tv_basic_service.setText(mFuckCinema.getFeature());
                if (!TextUtils.isEmpty(mFuckCinema.getInfo())) {
                    title_hint_tv.setText(mFuckCinema.getInfo());
                    title_hint_tv.setVisibility(View.VISIBLE);
                } else {
                    title_hint_tv.setVisibility(View.GONE);
                }
                cubena_service_tv.setText(mFuckCinema.getFeature());
                mAddressId = mFuckCinema.getSp_address_id();
                if (!TextUtils.isEmpty(mAddressId)) {
                    getShopComments(mAddressId);
                }

                // Read before mCinema is replaced, because the rebuilt Cinema below receives no
                // buy type of its own.
                String previousBuyType = mCinema != null ? mCinema.getBuyType() : null;
                mCinema = new Cinema();
                mCinema.setCinemaId(mCinemaId);
                mCinema.setGrade(mFuckCinema.getGrade());
                mCinema.setCinemaName(mFuckCinema.getName());
                mCinema.setAddress(mFuckCinema.getAddress());
                mCinema.setShowHours(mFuckCinema.getShowHours());
                mCinema.setPhone(mFuckCinema.getPhone());
                mCinema.setLongitude(mFuckCinema.getLng());
                mCinema.setLatitude(mFuckCinema.getLat());
                // Both coordinate pairs get the same lng/lat, so the map click and nearby search
                // use the response's position.
                mCinema.setGlongitude(mFuckCinema.getLng());
                mCinema.setGlatitude(mFuckCinema.getLat());
                mCinema.setDistance(mFuckCinema.getDistance());
                mCinema.setScore(mFuckCinema.getScore());
                mCinema.setFirstImg(mFuckCinema.getPic());
                mCinema.setPic_list(mFuckCinema.getPic_list());
                // Registered again because the adapter still holds the replaced Cinema object.
                mScheduleListAdapter.addParams("cinema", mCinema);
                fillCinemaData();
                if (!TextUtils.isEmpty(mFuckCinema.getComment_num())) {
                    tv_comment_num.setText(mFuckCinema.getComment_num());
                    mCinemaScoreTv.setVisibility(View.GONE);
                    tv_comment_num.setVisibility(View.VISIBLE);
                    cinema_details_big_image_info.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CinemaDetailActivity_7_50.this, CommentListActivity_7_50.class);
                            intent.putExtra("address_id", mAddressId);
                            startActivity(intent);
                        }
                    });
                } else {
                    mCinemaScoreTv.setVisibility(View.GONE);
                    tv_comment_num.setVisibility(View.GONE);
                }
                if (mCinema.getScore() != null && mCinema.getScore().size() > 0)
                    mCinemaScore3NameTv.setVisibility(View.VISIBLE);
                else mCinemaScore3NameTv.setVisibility(View.GONE);

                // An empty buy type falls back to the passed-in cinema's, then to the BUYTYPE extra,
                // else to "0", the film-list mode.
                String buyType = mCinema.getBuyType();
                if (buyType == null || TextUtils.isEmpty(buyType))
                    buyType = previousBuyType;
                if (TextUtils.isEmpty(buyType))
                    buyType = buyTypes;
                if (TextUtils.isEmpty(buyType))
                    buyType = "0";

                // Sends the schedule, group-goods and nearby requests again with the rebuilt
                // cinema; the new mCinema is non-null, so the nearby request is always sent.
                getSchedules(mCinemaId, buyType);
                getMovieGroupGoods(mCinemaId);


                if (mCinema != null) {
                    mGlatitude = mCinema.getGlatitude();
                    mGlongitude = mCinema.getGlongitude();
                    getNearByGoods(mGlatitude, mGlongitude, "99");
                }

                break;

            case GOODS_AROUND_JSON:
                handleShopAroundGoods(obj);
                break;
            default:
                break;
        }
        title_tv.requestFocus();
        title_tv.setFocusable(true);
        title_tv.setFocusableInTouchMode(true);
    }

    /**
     * With no trade number and some goods info, goes straight to the submit-order page. Otherwise,
     * meaning there is a trade number or no goods info, it first fetches the order info, which
     * leads to launchModifyOrder.
     */
    private void handleGoodsCheckBuy(Object obj) {
        if (obj instanceof CheckBuy) {
            checkBuy = (CheckBuy) obj;
            String tradeNo = checkBuy.getTrade_no();
            List<GoodsAttribute> goodsAttribute = checkBuy.getGoods_info();
            if (TextUtils.isEmpty(tradeNo) && goodsAttribute != null) {
                ShowProgressDialog.ShowProgressOff();
                launchSubmitOrder(checkBuy);
            } else {
                //请求订单信息
                getOrderInfo(tradeNo);
            }
        }
    }

    //启动提交订单页面
    private void launchSubmitOrder(CheckBuy checkBuy) {
        Intent intent = new Intent(this, SubmitOrderActivity.class);
        intent.putExtra("check_buy_extra", checkBuy);
        RecordUtils.onEvent(mContext, R.string.td_submit_order);
        startActivity(intent);
    }

    private void getOrderInfo(String tradeNo) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("trade_no", tradeNo);
        params.put("uid", mSession.getUid());
        AppApi.getOrderInfo(mContext, this, params);
    }


    /**
     * Only a List result is passed on; it is cast to a list of OrderInfo.
     */
    private void handleGetOrderInfo(Object obj) {

        if (obj instanceof List<?>) {
            ArrayList<OrderInfo> listOrderInfo = (ArrayList<OrderInfo>) obj;
            launchModifyOrder(listOrderInfo);
        }
    }

    /**
     * The trade number extra is added only when exactly one order came back.
     */
    private void launchModifyOrder(ArrayList<OrderInfo> listOrderInfo) {
        Intent intent = new Intent(this, SubmitOrderActivity.class);
        intent.putExtra("order_info_extra", listOrderInfo);
        intent.putExtra("check_buy_extra", checkBuy);
        if (listOrderInfo != null && listOrderInfo.size() == 1) {
            intent.putExtra("trade_no_extra", listOrderInfo.get(0).getTradeNo());
        }
        RecordUtils.onEvent(mContext, R.string.td_submit_order);
        startActivity(intent);
    }


    /**
     * Hides both loading indicators. A result that is not a ShopAroundGoods keeps the previous
     * mShopAroundGoods and shows it again; with none, the adapter gets null.
     */
    private void handleShopAroundGoods(Object obj) {
        if (mLoadinglayout != null && mLoadinglayout.getVisibility() == View.VISIBLE) {
            mLoadinglayout.setVisibility(View.GONE);
        }
        if (mProgressBarView != null && mProgressBarView.getVisibility() == View.VISIBLE) {
            mProgressBarView.loadSuccess();
        }
        if (obj instanceof ShopAroundGoods) {

            mShopAroundGoods = (ShopAroundGoods) obj;
            mNearbyGroupLv.setVisibility(View.VISIBLE);
            mNearScrollTabs.setVisibility(View.VISIBLE);
        }
        if (mNearBuyListAdapter == null) {
            mNearBuyListAdapter = new NearBuyListAdapter(this, pictureUtils);
        }

        mNearBuyListAdapter.setData(mShopAroundGoods != null ? mShopAroundGoods.getGoods_list() : null);
        mNearbyGroupLv.setAdapter(mNearBuyListAdapter);


    }


    /**
     * Fills the header from mCinema and returns at once when it is null. The sub-scores below use
     * only the first three score entries, and entries past the third are ignored.
     */
    private void fillCinemaData() {
        if (mCinema == null) {
            return;
        }
        title_tv.setText("影院详情");
        mCinemaAddressTv.setText(mCinema.getAddress());
        mCinemaTimeTv.setText("营业时间： " + mCinema.getShowHours());
        String phone = mCinema.getPhone();
        if (TextUtils.isEmpty(phone)) {
            mCinemaCall.setText("商家暂无联系电话");
        } else {
            mCinemaCall.setText("联系电话：" + phone);
        }
        String url = "";
        // The header picture is drawn only when the list has exactly three pictures; any other
        // count leaves the image view as it is.
        if (mCinema.getPic_list() != null && mCinema.getPic_list().size() == 3) {
            url = mCinema.getPic_list().get(0).getUrl();
        }

        if (!TextUtils.isEmpty(url)) {
            pictureUtils.display(mCinemaImg2, url, config);
        }

        mCinemaNameTv.setText(mCinema.getCinemaName());

        float grade = 0;

        String gradeText = mCinema.getGrade();
        try {

            grade = Float.valueOf(gradeText);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        // A grade of 3.5 or above is shown as given. A grade between 0 and 3.5, exclusive, is raised to
        // 3.5 stars and "3.5分". Anything else, including unparsable text, shows no stars and no
        // text. A missing grade hides the whole rating row. Example: "4.2" shows 4.2分 and "2.0"
        // shows 3.5分.
        if (!TextUtils.isEmpty(gradeText)) {
            if (grade >= 3.5) {
                mCinemaScoreRb.setStar(grade);
                mCinemaScoreTv.setText(gradeText + "分");
            } else if (grade < 3.5f && grade > 0f) {

                mCinemaScoreRb.setStar(3.5f);
                mCinemaScoreTv.setText("3.5分");
            } else {

                mCinemaScoreRb.setStar(0);
                mCinemaScoreTv.setText("");
            }
        } else {

            movie_grade.setVisibility(View.GONE);
        }

        // An entry with an empty name, or with a blank or zero score, hides its row. Example:
        // [("A","4.25"),("B","")] shows "A:4.3分" in row 1 and hides row 2, leaving row 3 as it
        // was.
        if (mCinema.getScore() != null && mCinema.getScore().size() > 0) {
            for (int i = 0; i < mCinema.getScore().size(); i++) {
                CommonScore score = mCinema.getScore().get(i);
                Double sd = 0.0;
                if (!TextUtils.isEmpty(score.getScore())) {
                    sd = Double.valueOf(score.getScore());
                    // Scores are rounded half-up to one place, so "4.25" shows 4.3分 and "4.35"
                    // shows 4.4分.
                    sd = BigDecimal.valueOf(sd).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                }

                if (i == 0) {
                    if (TextUtils.isEmpty(score.getName()) || sd == 0) {
                        mCinemaScoreLayout1.setVisibility(View.GONE);
                        continue;
                    }
                    mCinemaScoreLayout1.setVisibility(View.VISIBLE);
                    mCinemaScore1NameTv.setText(score.getName() + ":");
                    mCinemaScore1LableTv.setText(sd + "分");
                }
                if (i == 1) {
                    if (TextUtils.isEmpty(score.getName()) || sd == 0) {
                        mCinemaScoreLayout2.setVisibility(View.GONE);
                        continue;
                    }
                    mCinemaScoreLayout2.setVisibility(View.VISIBLE);
                    mCinemaScore2NameTv.setText(score.getName() + ":");
                    mCinemaScore2LableTv.setText(sd + "分");
                }
                if (i == 2) {
                    if (TextUtils.isEmpty(score.getName()) || sd == 0) {
                        mCinemaScoreLayout3.setVisibility(View.GONE);
                        continue;
                    }
                    mCinemaScoreLayout3.setVisibility(View.VISIBLE);
                    mCinemaScore3NameTv.setText(score.getName() + ":");
                    mCinemaScore3LableTv.setText(sd + "分");
                }
            }
        } else {
            // No score entries hides the whole sub-score block.
            cinemaDetailsScoreInfoLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        ll_schedule_loading_layout.setVisibility(View.GONE);
        switch (method) {
            case MOVIE_GET_FILMS_BY_CINEMA_ID_JSON:
                hint_tv.setVisibility(View.GONE);
                break;

            case GOODS_DETAIL_CHECK_BUY_JSON:
                if (ShowProgressDialog.isDialogShowing()) {
                    ShowProgressDialog.ShowProgressOff();
                }
                if (statusCode != null && statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage message = (ResponseErrorMessage) statusCode;
                    String msg = message.getMessage();
                    ShowMessage.showToast(this, msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Converts each movie into a Film for the poster gallery and caches it by film id. The
     * selection is set only when a film id was preset; the selection then runs initFilmSummary,
     * which expands the schedule from the cache.
     */
    private void fillUnbelievableScheduleMap(UnbelievableScheduleMap unbelievableScheduleMap) {
        tabsMap = new HashMap<String, Integer>();
        List<Film> films = new ArrayList<Film>();
        for (int i = 0; i < unbelievableScheduleMap.getMovies().size(); i++) {
            Movie movie = unbelievableScheduleMap.getMovies().get(i);
            mMovieGroupMap.put(movie.getFilmId(), movie);
            Film film = new Film();
            film.setFilmId(movie.getFilmId());
            film.setImageUrl(movie.getImg());
            film.setGrade(movie.getGrade());
            film.setFilmName(movie.getFilmName());
            film.setDuration(movie.getDuration());
            films.add(film);
        }
        filmImageAdapter.setData(films);
        if (mFilmId != null) {
            mGallery.setSelection(getGalleryIndex(films));
        }
    }

    /**
     * Returns the first index whose film id equals mFilmId, so mFilmId must be non-null (both
     * callers check). Example: ids [a, b, c] with mFilmId b gives 1. With no match it returns the
     * previous result.
     */
    private int getGalleryIndex(List<Film> cinemaFilms) {
        for (int i = 0; i < cinemaFilms.size(); i++) {
            if (mFilmId.equals(cinemaFilms.get(i).getFilmId())) {
                desGalleryPosition = i;
                break;
            }
        }
        return desGalleryPosition;
    }


    /**
     * Lays out the group-buy section by buy type. Types 0 and 2 show the first item, plus a
     * load-more bar when there is more than one. Type 1 hides the first item and lists every item
     * as a row. Type 3 only hides the bar. A null buy type falls back to the BUYTYPE extra, and
     * then to 0.
     */
    private void addGroupGood(ArrayList<GroupGood> groupGoods) {
        String cinemaType = mCinema.getBuyType();
        int cinemaTypeInt = 0;
        if (cinemaType != null) {
            cinemaTypeInt = Integer.parseInt(cinemaType);
        } else {


            if (!TextUtils.isEmpty(getIntent().getStringExtra("BUYTYPE"))) {
                cinemaTypeInt = Integer.parseInt(getIntent().getStringExtra("BUYTYPE"));
            }

        }

        // The BUYTYPE extra "1" hides the schedule hint regardless of the cinema's own type.
        if ("1".equals(getIntent().getStringExtra("BUYTYPE"))) {
            hint_tv.setVisibility(View.GONE);
        }
        // Cleared first so a repeated response or pull-to-refresh does not add duplicate rows.
        layout_business_child.removeAllViews();
        if (cinemaTypeInt == 0) {
            initFirstItem(groupGoods);
            if (groupGoods.size() > 1) {
                ll_business_load_more.setVisibility(View.VISIBLE);
                ll_business_load_more.setOnClickListener(loadMoreListener);

            } else {
                ll_business_load_more.setVisibility(View.GONE);
            }
        } else if (cinemaTypeInt == 1) {
            layout_business_item_first.setVisibility(View.GONE);
            createChildView(groupGoods);
            ll_business_load_more.setVisibility(View.GONE);
        } else if (cinemaTypeInt == 2) {
            initFirstItem(groupGoods);
            if (groupGoods.size() > 1) {
                ll_business_load_more.setVisibility(View.VISIBLE);
                ll_business_load_more.setOnClickListener(loadMoreListener);

            } else {
                ll_business_load_more.setVisibility(View.GONE);
            }
        } else if (cinemaTypeInt == 3) {
            ll_business_load_more.setVisibility(View.GONE);
        }
        double firstPrice = Double.parseDouble(groupGoods.get(0).getPrice());
        if ("1".equals(groupGoods.get(0).getL_display())) {
            try {
                double welrolioPrice = Double.parseDouble(groupGoods.get(0).getL_price());
                if (welrolioPrice < firstPrice) {
                    firstPrice = welrolioPrice;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        double lowestPrice = firstPrice;
        for (GroupGood groupGood : groupGoods) {
            double tempPrice = Double.parseDouble(groupGood.getPrice());
            if (tempPrice < lowestPrice) {
                lowestPrice = tempPrice;
            }
            if ("1".equals(groupGood.getL_display())) {
                try {
                    double welrolioPrice = Double.parseDouble(groupGood.getL_price());
                    if (welrolioPrice < lowestPrice) {
                        lowestPrice = welrolioPrice;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Shows the total count and "n more", using count minus one. Example: four goods show "(4)"
     * and 3 more. Sort_date 0 shows the sold count and 1 shows the new-today label; any other
     * value leaves the extra text unchanged.
     */
    private void initFirstItem(ArrayList<GroupGood> groupGoods) {
        group_num.setText("(" + groupGoods.size() + ")");
        layout_business_item_first.setVisibility(View.VISIBLE);
        layout_business_item_first.setOnClickListener(this);
        if (groupGoods != null && groupGoods.size() > 0) {

            int size = groupGoods.size() - 1;
            String loadMore = String.format(getString(R.string.business_load_more), size);
            tv_business_load_more.setText(loadMore);

            GroupGood groupGood = groupGoods.get(0);
            firstGroupGood = groupGood;
            productNameTextView.setText(Tools.notShowEmptyCharacter(groupGood.getSupplierName()));
            pricePresentTv.setText(StringFormatUtil.formatMoney(groupGood.getPrice()));
            if (groupGood.getSort_date() == 0) {
                businessExtraTv.setText("已售" + groupGood.getShow_bought());
            } else if (groupGood.getSort_date() == 1) {
                businessExtraTv.setText("今日新单");
            }
            CommonUtils.dealActivities(mContext, priceOriginalTv, groupGood.getL_content(), groupGood.getOriginPrice());
        }
    }

    /**
     * Appends one inflated row per item without clearing first; addGroupGood clears before
     * calling, while the load-more path appends after the first item already shown.
     */
    public void createChildView(ArrayList<GroupGood> groupGoods) {
        for (int i = 0; i < groupGoods.size(); i++) {

            GroupGood groupGood = groupGoods.get(i);

            ChildViewHolder holder = new ChildViewHolder();

            View view = LayoutInflater.from(this).inflate(R.layout.item_cinema_detail_group_7_50, null);

            holder.titleTv = (TextView) view.findViewById(R.id.productNameTV);
            holder.presentTv = (TextView) view.findViewById(R.id.tv_price_present);
            holder.originalTv = (TextView) view.findViewById(R.id.tv_price_original);
            holder.extraTv = (TextView) view.findViewById(R.id.tv_business_extra);
            holder.groupType = (ImageView) view.findViewById(R.id.cinema_group_type_iv);

            holder.titleTv.setText(groupGood.getSupplierName());
            // Strike-through is set on the paint before dealActivities fills the original-price
            // text.
            holder.originalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
            holder.presentTv.setText(StringFormatUtil.formatMoney(groupGood.getPrice()));
            holder.groupType.setImageResource(R.drawable.indicate_groupnew);
            CommonUtils.dealActivities(mContext, holder.originalTv, groupGood.getL_content(), groupGood.getOriginPrice());
            if (groupGood.getSort_date() == 1) {
                holder.extraTv.setText("今日新单");
            } else if (groupGood.getSort_date() == 0) {
                holder.extraTv.setText("已售" + groupGood.getShow_bought());
            }

            view.setTag(groupGood.getGroupId());
            view.setOnClickListener(clickListener);
            // Padding is in raw pixels, not dp.
            view.setPadding(10, 10, 10, 0);
            layout_business_child.addView(view);
        }
        ll_business_load_more.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && firstGroupGood != null) {
            ShowProgressDialog.ShowProgressOn(mContext, null, "");
        }
        // 3: call permission screen
        if (requestCode == 3 && resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
            callCinema();
        }
    }

    /**
     * Builds one date tab per schedule day, in response order, and shows the first day's shows and
     * hint. mSchedulesMap is not cleared, so a label seen again overwrites its old entry.
     */
    private void mapSchedule(ScheduleMap scheduleMap) {

        tabsList = new ArrayList<String>();
        tabsMap = new HashMap<String, Integer>();
        ScrollingTabsAdapter scrollingTabsAdapter = new ScrollingTabsAdapter(this);

        if (scheduleMap != null) {
            schedule_section.setVisibility(View.VISIBLE);
            String today = scheduleMap.getToday();
            long todayTime = 0;
            try {
                // A date that fails to parse leaves todayTime at 0, so tab dates are counted from
                // the epoch.
                todayTime = MovieParamUtil.dateFormat.parse(today).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            List<Plist> oneDaySchedule = scheduleMap.getPaiqi();

            if (oneDaySchedule.size() > 0) {
                text = oneDaySchedule.get(0).getText();
                url = oneDaySchedule.get(0).getUrl();
                if (!TextUtils.isEmpty(text)) {
                    hint_tv.setText(text);
                    hint_tv.setVisibility(View.VISIBLE);
                } else {
                    hint_tv.setVisibility(View.GONE);
                }
            }


            if (oneDaySchedule != null && oneDaySchedule.size() > 0) {
                for (int i = 0; i < oneDaySchedule.size(); i++) {
                    Plist oneDayScheduleInfo = oneDaySchedule.get(i);
                    oneDayScheduleInfo.setText(oneDaySchedule.get(i).getText());
                    oneDayScheduleInfo.setUrl(oneDaySchedule.get(i).getUrl());
                    int days = oneDayScheduleInfo.getDays();
                    String tabText = mapOnedayScheduleList(tabsList, scrollingTabsAdapter, todayTime, days);
                    mSchedulesMap.put(tabText, oneDayScheduleInfo.getSchedule());
                }

                if (tabsList.size() > 0) {//默认选择第一个
                    mSchueludScrollTabs.setVisibility(View.VISIBLE);
                    scrollingTabsAdapter.setTabSet(tabsList);
                    mSchueludScrollTabs.setAdapter(scrollingTabsAdapter);
                    mSchueludScrollTabs.setTabList(tabsList);
                    mSchueludScrollTabs.setOnRefreshListener(this);
                }
                // The adapter receives the first tab as the selected date, together with the maps
                // it needs to switch days itself.
                refreshScheduleList(oneDaySchedule.get(0).getSchedule());
                mScheduleListAdapter.addParams("selectedDate", tabsList.get(0));
                mScheduleListAdapter.addParams("selectedDateIndex", 0);
                mScheduleListAdapter.addParams("mSchedulesMap", mSchedulesMap);
                mScheduleListAdapter.addParams("tabsList", tabsList);
                mScheduleListAdapter.addParams("tabsMap", tabsMap);
            }
        }
    }

    //key:日期 value:排期
    private Map<String, List<Schedule>> mSchedulesMap = new HashMap<String, List<Schedule>>();

    /**
     * Turns a day offset into a tab label, records it in tabsMap and tabsList, and returns it. The
     * formatted date is split on "-", and parts 1 and 2 are joined with a dot. Offsets 0, 1 and 2
     * get the 今天/明天/后天 prefix; 3 and above use the bare date, so cases 3 to 5 match the default.
     */
    private String mapOnedayScheduleList(
            List<String> tabsList,
            ScrollingTabsAdapter scrollingTabsAdapter,
            long todayTime,
            int days) {
        String tabText;
        // days is promoted to long before the multiply, so large offsets don't overflow int.
        long tabTime = todayTime + days * ONE_DAY_SECONDS;
        String[] split = MovieParamUtil.dateFormat.format(new Date(tabTime)).split("-");
        String tabTimeData = split[1] + "." + split[2];
        switch (days) {
            case 0:
                tabText = "今天 " + tabTimeData;
                tabsMap.put(tabText, 0);
                break;
            case 1:
                tabText = "明天 " + tabTimeData;
                tabsMap.put(tabText, 1);
                break;
            case 2:
                tabText = "后天 " + tabTimeData;
                tabsMap.put(tabText, 2);
                break;
            case 3:
                tabText = tabTimeData;
                tabsMap.put(tabText, 3);
                break;
            case 4:
                tabText = tabTimeData;
                tabsMap.put(tabText, 4);
                break;
            case 5:
                tabText = tabTimeData;
                tabsMap.put(tabText, 5);
                break;
            default:
                tabText = tabTimeData;
                tabsMap.put(tabText, days);
                break;
        }
        tabsList.add(tabText);
        return tabText;
    }

    //排期-场次,点击tab,重绘场次列表
    private void refreshScheduleList(List<Schedule> schedules) {
        allSchedule.clear();
        allSchedule.addAll(schedules);
        if(!_isBelievable){
        	mScheduleListAdapter.setVisible(false);
        }
        mScheduleListAdapter.setData(allSchedule);
        mScheduleListAdapter.addParams("allSchedule", allSchedule);

    }

    //影片 -> 排期 -> 场次
    private void fillScheduleByFilmId() {


        Movie movie = mMovieGroupMap.get(mSelectedFilm.getFilmId());
        tabsList = new ArrayList<String>();
        String today = movie.getToday();
        long todayTime = 0;
        try {
            todayTime = MovieParamUtil.dateFormat.parse(today).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tabsMap = new HashMap<String, Integer>();
        ScrollingTabsAdapter scrollingTabsAdapter = new ScrollingTabsAdapter(this);
        List<Plist> plist = movie.getPlist();
        for (Plist plist2 : plist) {
            String tabText;
            int days = plist2.getDays();
            tabText = mapOnedayScheduleList(tabsList, scrollingTabsAdapter, todayTime, days);
            mSchedulesMap.put(tabText, plist2.getSchedule());
        }
        if (tabsList.size() > 0) {//默认选择第一个
            mSchueludScrollTabs.setVisibility(View.VISIBLE);
            scrollingTabsAdapter.setTabSet(tabsList);
            mSchueludScrollTabs.setAdapter(scrollingTabsAdapter);
            mSchueludScrollTabs.setTabList(tabsList);
            mSchueludScrollTabs.setOnRefreshListener(this);
        }
        if (plist != null && !plist.isEmpty()) {
            refreshScheduleList(plist.get(0).getSchedule());
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        RecordUtils.onEvent(this, R.string.td_cinemaDetail_film_change);
        filmImageAdapter.setSelectedItem(position);
        mSelectedFilm = (Film) parent.getItemAtPosition(position);
        initFilmSummary();
        film_name = tv_film_name.getText().toString();
    }

    /**
     * In reliable mode it requests that film's schedule from the server; otherwise it expands the
     * cached schedule, but only once the cache has entries.
     */
    public void initFilmSummary() {
        if (mSelectedFilm != null) {
            mScheduleListAdapter.addParams("selectedFilm", mSelectedFilm);
            tv_film_name.setText(mSelectedFilm.getFilmName());
            mFilmTimeLength.setText(mSelectedFilm.getDuration() + "分钟");
            // An empty grade hides the score and the whole film-detail row, and with it the link
            // to the movie detail page.
            if (TextUtils.isEmpty(mSelectedFilm.getGrade())) {
                mFilmScore.setVisibility(View.GONE);
                rl__film_detail.setVisibility(View.GONE);
            } else {
                rl__film_detail.setVisibility(View.VISIBLE);
                mFilmScore.setVisibility(View.VISIBLE);
                mFilmScore.setText(mSelectedFilm.getGrade() + "分");
            }
            if (_isBelievable) {
                getScheduleByFilmId(mSelectedFilm.getFilmId(), mCinemaId);
            } else if (mMovieGroupMap != null && mMovieGroupMap.size() > 0) {
                fillScheduleByFilmId();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.slv_cinema_nearby_group:
                RecordUtils.onEvent(this, R.string.td_cinemaDetail_nearGroup);
                handleAroudGoodsClick(parent, position);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the cinema's coordinates so the goods page can relate the item to this cinema.
     */
    private void handleAroudGoodsClick(AdapterView<?> parent, int position) {
        NormalGoods normalGoods = (NormalGoods) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("myGoods", normalGoods);
        intent.putExtra("lat", mCinema.getLatitude());
        intent.putExtra("lng", mCinema.getLongitude());
        intent.putExtra("extra_from", "extra_from_nearby");
        startActivity(intent);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**************
     * 神马归纳周边
     *************************/

    ArrayList<String> labels = new ArrayList<String>();

    /**
     * The order must match CATOGERY_IDS index by index. It is called once from initView, and a
     * second call would add the tabs twice.
     */
    private void initNearBuyLabels() {
        labels.add("美食");
        labels.add("休闲娱乐");
        labels.add("电影");
        labels.add("生活服务");
        labels.add("酒店");
        labels.add("丽人");
    }


    @Override
    public void refreshList(int position, String tabName) {
        RecordUtils.onEvent(this, R.string.td_cinemaDetail_date_change);
        if (!labels.contains(tabName)) {
            // The date tab's index in tabsList also indexes getPaiqi, because mapSchedule added
            // one tab per day in the same order. In unreliable mode text and url are not
            // refreshed, so the previous hint stays.
            int index = tabsList.indexOf(tabName);
            selectedDateIndex = index;
            mScheduleListAdapter.addParams("selectedDate", tabName);
            mScheduleListAdapter.addParams("selectedDateIndex", selectedDateIndex);
            refreshScheduleList(mSchedulesMap.get(tabName));
            if (_isBelievable && mScheduleMap != null) {
                text = mScheduleMap.getPaiqi().get(index).getText();
                url = mScheduleMap.getPaiqi().get(index).getUrl();
            }
            if (!TextUtils.isEmpty(text)) {
                hint_tv.setText(text);
                hint_tv.setVisibility(View.VISIBLE);
            } else {
                hint_tv.setVisibility(View.GONE);
            }

        } else {
            RecordUtils.onEvent(this, R.string.td_cinemaDetail_nearGroupCate_change);
            if (mNearBuyListAdapter == null) {
                mNearBuyListAdapter = new NearBuyListAdapter(this, pictureUtils);
            }
            // Empties the list at once while the new category loads.
            mNearBuyListAdapter.setData(null);
            int currentItem = 0;
            // Finds the tapped category's index; for example, "电影" is index 2 and requests
            // CATOGERY_IDS[2], which is 29.
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get(i).equals(tabName)) {
                    currentItem = i;
                }
            }

            getNearByGoods(mGlatitude, mGlongitude, CATOGERY_IDS[currentItem] + "");

        }
    }


    private void lookAllComments() {
        if (!TextUtils.isEmpty(mAddressId)) {
            Intent intent = new Intent(this, CommentListActivity_7_50.class);
            intent.putExtra("address_id", mAddressId);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                RecordUtils.onEvent(mContext, R.string.td_cinemaDetail_back);
                finish();
                break;
            case R.id.image_view2:
                handleBigImageClick();
                break;
            case R.id.rl_cinema_address:
                RecordUtils.onEvent(mContext, R.string.td_cinemaDetail_position);
                // Opens the map only when both plain coordinates are non-empty, but passes the G
                // coordinates; the cinema-info path sets both pairs to the same values.
                if (mCinema != null && !TextUtils.isEmpty(mCinema.getLatitude()) && !TextUtils.isEmpty(mCinema.getLongitude()))
                    MapActivity.startActivity(mContext, mCinema.getCinemaName(), mCinema.getAddress(), mCinema.getGlatitude(), mCinema.getGlongitude());
                break;
            case R.id.call_phone_iv:
                RecordUtils.onEvent(mContext, R.string.td_cinemaDetail_phone);
                // When checkPermission.permissionSet reports true, the permission screen opens
                // instead, and the call resumes from onActivityResult once it is granted.
                if (checkPermission.permissionSet(Manifest.permission.CALL_PHONE)) {
                    startCallPermissionActivity();
                    break;
                }
                callCinema();
                break;
            case R.id.rl__film_detail:
                RecordUtils.onEvent(mContext, R.string.td_cinemaDetail_film_detail);
                Intent intent = new Intent(this, MovieDetailActivity2.class);
                intent.putExtra("filmId", mSelectedFilm.getFilmId());
                intent.putExtra("cinemaId", mCinema.getCinemaId());
                intent.putExtra("from", CinemaDetailActivity_7_50.class.getSimpleName());
                intent.putExtra("isFromMovieDetail", true);
                intent.putExtra("merchantName", mCinema.getCinemaName());
                intent.putExtra("merchantArea", mCinema.getAddress());
                startActivity(intent);
                break;
            case R.id.hint_tv:
                if (!TextUtils.isEmpty(url)) {
                    Intent intent2 = new Intent(this, HintWebViewActivity.class);
                    intent2.putExtra("url", url);
                    startActivity(intent2);
                }
                break;
            case R.id.rl_comment_info_7_50:
            case R.id.tv_look_comment:
                lookAllComments();
                break;
            // Always opens the first group good, the one initFirstItem shows.
            case R.id.ll_group_item_first:
                RecordUtils.onEvent(mContext, R.string.td_cinemaDetail_group_spread);
                Intent intent2 = new Intent();
                intent2.setClass(CinemaDetailActivity_7_50.this, GoodsDetailActivity.class);
                intent2.putExtra("goods_id", groupGoods.get(0).getGroupId());
                intent2.putExtra("cinemaType", "1");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }


    /**
     * Prefers mCinema's phone, then mFuckCinema's. Several numbers joined by commas open a chooser
     * dialog; for example, "123,456" gives two choices. One non-empty number opens the dialer. A
     * null phone, or one that splits into nothing (such as ","), shows a toast, and an empty
     * string does nothing.
     */
    private void callCinema() {
        String phone = null;
        if (mCinema != null) {
            phone = mCinema.getPhone();
        } else if (mFuckCinema != null) {
            phone = mFuckCinema.getPhone();
        }
        if (phone == null) {
            ShowMessage.ShowToast(mContext, "该商家没有填写联系电话");
        } else {
            // 拨打电话
            new AlertDialog.Builder(this).setTitle("商家电话：");
            if (!TextUtils.isEmpty(phone)) {
                String phones[] = phone.split(",");
                if (phones.length > 1) {
                    new PhoneDialogMuti(CinemaDetailActivity_7_50.this, Arrays.asList(phones)).show();
                } else if ((phones.length == 1) && (!phones[0].equals(""))) {
                    Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones[0]));
                    startActivity(myIntentDial);
                } else {

                    ShowMessage.ShowToast(mContext, "该商家没有填写联系电话");
                }
            }
        }
    }

    /**
     * With no pictures, it opens the single-image screen with only the cinema name; otherwise it
     * opens the gallery with just the first picture.
     */
    private void handleBigImageClick() {
        if (mCinema == null || mCinema.getPic_list() == null || mCinema.getPic_list().size() <= 0) {
            if (mCinema != null) {
                Intent intent = new Intent(this, ImageSingleActivity.class);
                intent.putExtra("product", mCinema.getCinemaName());
                startActivity(intent);
            }
            return;
        }
        List<WelroLioImageParcel> imageParcels = new ArrayList<WelroLioImageParcel>();
        WelroLioImageParcel parcel = new WelroLioImageParcel();
        parcel.setUrl(mCinema.getPic_list().get(0).getUrl());
        imageParcels.add(parcel);
        Intent intent = new Intent(CinemaDetailActivity_7_50.this, ImageGallerActivity.class);
        intent.putParcelableArrayListExtra("imageUrls", (ArrayList<? extends Parcelable>) imageParcels);
        intent.putExtra("product", mCinema.getCinemaName());
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-to-refresh reloads the film list or the unreliable schedule, by the current mode,
        // the group-buy items and the default nearby category, whatever category tab is showing.
        if (!TextUtils.isEmpty(mCinemaId)) {
            if (_isBelievable) {
                getFilmsByCinemaId(mCinemaId);
            } else {
                getScheduleByFilmId("0", mCinemaId);
            }
            getMovieGroupGoods(mCinemaId);
        }
        // Sent even when the cinema id is empty; it uses whatever coordinates were stored last.
        getNearByGoods(mGlatitude, mGlongitude, "99");
    }


}
