/*
 * Shows one cinema's detail page: header info and rating, a poster gallery of the cinema's films,
 * date tabs with showtimes, group-buy deals, up to three shop comments and nearby deals by
 * category. handleIntent reads the extras and sends requests through AppApi, and every reply
 * returns to onSuccess or onError keyed by AppApi.Action; the cinema reply rebuilds mCinema and
 * sends the schedule, group-goods and nearby requests again. Schedules follow one of two paths
 * kept in _isBelievable: either a film list where each gallery selection fetches that film's
 * schedule, or one unreliable map that holds every movie's days at once. Both paths fill tabsList,
 * tabsMap and mSchedulesMap, which refreshList later reads by tab name. The date tabs and the
 * category tabs share this class as their listener, and refreshList tells them apart by whether
 * the tab name is one of the category labels.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.Manifest;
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
public class CinemaDetailActivity extends BaseActivity implements ApiRequestListener, AdapterView.OnItemSelectedListener,
		onRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ScrollView> {

	/**
	 * Set by initFirstItem to the first group good. onActivityResult shows the progress dialog on
	 * RESULT_OK only while this is non-null.
	 */
	private GroupGood firstGroupGood = null;

	/**
	 * Holds 86,400,000, one day in milliseconds. mapOnedayScheduleList multiplies it by a day
	 * offset and adds it to today's millisecond time, and the long type keeps that product from
	 * overflowing.
	 */
	private final long ONE_DAY_SECONDS = 1000 * 60 * 60 * 24;
	/**
	 * One list instance is handed to the schedule adapter both as its data and as the
	 * "allSchedule" param. refreshScheduleList clears and refills it instead of replacing it, so
	 * both references stay current.
	 */
	private ArrayList<Schedule> allSchedule = new ArrayList<Schedule>();

	private PullToRefreshScrollView psv_cinema_detail;
	private Gallery mGallery;

	private RelativeLayout rl_cinema_phone;
	/**
	 * Film list from the films-by-cinema reply, in gallery order.
	 */
	private List<Film> mFilmList;
	/**
	 * Starts as the "cinema" extra, if any. The MOVIE_GET_CINEMA_JSON reply replaces it with a new
	 * Cinema built from mFuckCinema, and most click handlers read whichever one is current.
	 */
	private Cinema mCinema;
	/**
	 * Last reliable schedule reply. refreshList indexes its getPaiqi() list with the selected
	 * tab's position.
	 */
	private ScheduleMap mScheduleMap;
	/**
	 * Film whose schedule is shown. It is set by onItemSelected or by the first film of the list,
	 * and read by initFilmSummary, fillScheduleByFilmId and the film detail click.
	 */
	private Film mSelectedFilm;
	private FilmImageAdapter filmImageAdapter;
	/**
	 * Comes from the "cinemaId" extra, but handleIntent overwrites it with the id of the "cinema"
	 * extra when that extra is present.
	 */
	private String mCinemaId;
	private TextView mCinemaAddressTv,businessExtraTv;
	private TextView priceOriginalTv ;
	private TextView mCinemaTimeTv,pricePresentTv,productNameTextView;
	private View mCinemaImg;
	private TextView  mCinemaNameTv;
	private TextView  mCinemaScoreTv, tv_comment_num;
	private StarBar mCinemaScoreRb;
	private LinearLayout movie_grade;
	private LinearLayout cinemaDetailsScoreInfoLayout;
	private LinearLayout mCinemaScoreLayout1;
	private TextView mCinemaScore1NameTv, tv_basic_service, cubena_service_tv, group_num;
	private TextView mCinemaScore1LableTv;
	private LinearLayout mCinemaScoreLayout2;
	private TextView mCinemaScore2NameTv;
	private TextView  mCinemaScore2LableTv;
	private LinearLayout mCinemaScoreLayout3, group_buy;
	private TextView mCinemaScore3NameTv;
	private TextView mCinemaScore3LableTv;
	private LinearLayout mLoadinglayout;
	private ScrollListView mNearbyGroupLv, mScheduleLv;
	private ScrollableTabView mNearScrollTabs,mSchueludScrollTabs;
	private NearBuyListAdapter mNearBuyListAdapter;
	private ProgressBarView mProgressBarView;
	private ShopAroundGoods mShopAroundGoods;
	private ScrollingTabsAdapter mNearBuyScrollTabsAdapter;
	private TextView title_tv, mFilmScore, mFilmTimeLength;
	private MarqueeTextView title_hint_tv;
	private ImageView call_phone_iv;
	private LinearLayout layout_movie_group_good, ll_stick;
	private LinearLayout layout_business_item_first, cinema_details_big_image_info;
	private LinearLayout  rl_above;
	private RelativeLayout title_bar;
	/**
	 * Index of the last film that matched mFilmId. It keeps its value between calls, so
	 * getGalleryIndex falls back to the previous match, or 0 at first, when nothing matches.
	 */
	private int desGalleryPosition;
	private TextView tv_un_beleivable_schedule, tv_business_load_more;
	/**
	 * True selects the film-list path and false selects the unreliable schedule path. getSchedules
	 * sets it; getScheduleByFilmId, initFilmSummary, refreshList, refreshScheduleList and
	 * onRefresh read it.
	 */
	private boolean _isBelievable = true;
	private UnbelievableScheduleMap mUnbelivableScheduleMap;
	private RelativeLayout rl__film_detail;
	private TextView hint_tv;
	private ImageView mCinemaImg2;
	private TextView mCinemaImgNum;
	/**
	 * Hint text of the currently selected day's Plist. mapSchedule and refreshList copy it into
	 * hint_tv.
	 */
	private String text;
	private TextView mCinemaCall, tv_film_name;
	private LinearLayout ll_business_load_more, mCommentListLayout, mCommentList, layout_business_child;
	private RelativeLayout rl_check_more_comments;
	private View gallery_top_section, movie_group_good_section, schedule_gallery_divider_line, schedule_section;
	private ProgressBar ll_schedule_loading_layout;
	private LinearLayout ll_schedule_poster_gallery;
	private String moveName;
	/**
	 * Together with buyTypes, these extras decide whether isTop scrolls the page once schedules
	 * arrive.
	 */
	private String from_where, topType;
	private String mAddressId;
	private TextView mLookCommentTv;
	private LinearLayout ll_movie_schedule_section;
	private String mFilmId;
	/**
	 * Raw cinema reply. callCinema falls back to its phone number only when mCinema is null.
	 */
	private FuckCinema mFuckCinema;
	private String mGlongitude; // 地理位置坐标经度
	private String mGlatitude; // 地理位置坐标纬度
	/**
	 * Link of the current day's Plist. A click on hint_tv opens it in HintWebViewActivity only
	 * when it is non-empty.
	 */
	private String url;
	/**
	 * Kept so launchModifyOrder can send the check-buy result along with the order list.
	 */
	private CheckBuy checkBuy;
	/**
	 * The "BUYTYPE" extra as a string. isTop runs only after onSuccess has matched it against "0"
	 * or "2", so its equals call never sees null.
	 */
	private String buyTypes;
	private ScrollView scrollView;
	/**
	 * Natural height of the group-good layout, measured in isTop.
	 */
	private int measuredHeight2;
	private CheckPermission checkPermission;
	private int y;

	/**
	 * Request code 3 must match the check in onActivityResult, which calls callCinema when
	 * permission is granted.
	 */
	private void startCallPermissionActivity() {
		PermissionActivity.startActivityForResult(this, 3, Manifest.permission.CALL_PHONE);
	}

	/**
	 * initView runs before handleIntent, so mCinema is still null during initView. The header is
	 * filled in only when the cinema reply arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_cinema_schedule);
		checkPermission = CheckPermission.getInstance(this);
		initBitmapUtils();
		initView();
		handleIntent();
	}

	/**
	 * Height of ll_stick, captured by a one-shot layout listener in isTop.
	 */
	private int measuredHeight;

	/**
	 * Scrolls the page down past the top sections once schedules have loaded. The group-good
	 * layout is measured with UNSPECIFIED specs to get its natural height, and a one-shot listener
	 * records ll_stick's height after the next layout. The scroll is posted 500 ms later and reads
	 * measuredHeight when it runs, not when it is posted. With buy type "2" it also skips the
	 * group-good layout plus 50 px, so ll_stick 300 and group layout 200 give a scroll to 550.
	 */
	private void isTop() {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		layout_movie_group_good.measure(w, h);
		measuredHeight2 = layout_movie_group_good.getMeasuredHeight();
		ViewTreeObserver ll_stick_observer = ll_stick.getViewTreeObserver();
		ll_stick_observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself, so the height is taken once and later layouts do
				// not overwrite it.
				ll_stick.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				//获取最后高度
				measuredHeight = ll_stick.getHeight();
			}
		});
		// The pull-to-refresh wrapper holds the real ScrollView, and only that ScrollView can be
		// scrolled directly.
		scrollView = psv_cinema_detail.getRefreshableView();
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
		// Page-start analytics, paired with onPageEndAndPause in onPause.
		RecordUtils.onPageStartAndResume(this, this);
		RecordUtils.onEvent(mContext, R.string.td_cinemaDetail);
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPageEndAndPause(this, this);
	}

	/**
	 * Reads the launch extras and starts loading. With a "cinema" extra it requests schedules by
	 * that cinema's buy type, its group goods and nearby goods straight away. Any non-empty id
	 * also fetches the full cinema record, whose reply sends the same three requests again with
	 * the fresh data. Nearby goods use category "99", the id that CATOGERY_IDS pairs with the
	 * first label.
	 */
	private void handleIntent() {
		// Bound here rather than in initView, but it must be set before getSchedules below,
		// because getScheduleByFilmId shows it.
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
			// The Cinema extra's own id takes precedence over the plain "cinemaId" extra.
			mCinemaId = mCinema.getCinemaId();

			String cinemaType = mCinema.getBuyType();
			// The buy type must be a numeric string, because getSchedules passes it to
			// Integer.parseInt, which throws on null or non-digits.
			getSchedules(mCinema.getCinemaId(), cinemaType);
			getMovieGroupGoods(mCinemaId);
		}

		if (!TextUtils.isEmpty(mCinemaId)) {
			getCinema(mCinemaId);
		}
		if (mCinema != null) {
			mGlatitude = mCinema.getGlatitude();
			mGlongitude = mCinema.getGlongitude();
			getNearByGoods(mGlatitude, mGlongitude, "99");
		}
	}

	/**
	 * The reply arrives as GET_SHOP_COMMENT_JSON, and renderShopComment shows at most three of its
	 * items.
	 */
	private void getShopComments(String address_id) {
		AppApi.getShopComment(this, this, address_id, null, null, "0", "3");
	}

	/**
	 * The same placeholder is used while loading and on failure. pictureUtils and config serve
	 * fillCinemaData and the nearby list adapter.
	 */
	@Override
	protected void initBitmapUtils() {
		pictureUtils = PictureUtils.getInstance(this);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(getApplicationContext().getResources().getDrawable(R.drawable.default_pic_220));
		config.setLoadFailedDrawable(getApplicationContext().getResources().getDrawable(R.drawable.default_pic_220));
	}

	/**
	 * Chooses the schedule path from the buy type. "0" or "2" sets the film-list path and "1" or
	 * "3" sets the unreliable path; any other number keeps the earlier flag, which starts as true.
	 * For example, "3" sets the flag to false and calls getScheduleByFilmId("0", id), which then
	 * sends the unreliable request.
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

	/**
	 * The reply comes back as MOVIE_GET_CINEMA_JSON and rebuilds mCinema.
	 */
	private void getCinema(String mCinemaId) {
		HashMap<String, Object> paramas = new HashMap<String, Object>();
		paramas.put("signKey", "2014");
		paramas.put("cinemaId", mCinemaId);
		paramas.put("source", "200");
		AppApi.getMovieCinema(this, this, paramas);

	}

	/**
	 * Shows the schedule spinner, which both schedule replies and onError hide again. The endpoint
	 * is chosen by _isBelievable, so the flag must be set before this call, and the reply arrives
	 * under a different action for each endpoint.
	 */
	private void getScheduleByFilmId(String filmId, String cinemaId) {
		ll_schedule_loading_layout.setVisibility(View.VISIBLE);
		HashMap<String, Object> paramas = new HashMap<String, Object>();
		paramas.put("filmId", filmId);
		paramas.put("cinemaId", cinemaId);
		paramas.put("source", "200");
		if (_isBelievable) {
			AppApi.getScheduleByFilmId(getApplicationContext(), this, paramas);
		} else {
			AppApi.getUnreliableScheduleByFilmId(getApplicationContext(), this, paramas);
		}
		LogUtils.i("getScheduleByFilmId  params  ./////////////////." + paramas);
	}

	/**
	 * The reply, MOVIE_GET_FILMS_BY_CINEMA_ID_JSON, fills the poster gallery.
	 */
	private void getFilmsByCinemaId(String cinemaId) {
		HashMap<String, Object> paramas = new HashMap<String, Object>();
		paramas.put("cinemaId", cinemaId);
		paramas.put("source", "200");
		AppApi.getFilmsByCinemaId(getApplicationContext(), this, paramas);
	}

	/**
	 * The reply, MOVIE_GET_GROUP_GOODS_JSON, also scrolls the page back to the top in onSuccess.
	 */
	private void getMovieGroupGoods(String cinemaId) {
		HashMap<String, Object> paramas = new HashMap<String, Object>();
		paramas.put("cinemaId", cinemaId);
		paramas.put("source", "200");

		AppApi.getMovieGroupGoods(getApplicationContext(), this, paramas);
	}

	/**
	 * Requests the first page of goods around the given coordinates in one category, sorted by
	 * order "5". mLoadinglayout stays visible until handleShopAroundGoods hides it.
	 */
	private void getNearByGoods(String lat, String lng, String catogeryId) {
		if (mLoadinglayout != null) {
			mLoadinglayout.setVisibility(View.VISIBLE);
		}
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
		AppApi.getGoodsAround(this, this, params);
	}

	/**
	 * Binds the comment section. The "look all" link reaches lookAllComments through onClick.
	 */
	private void initCommentListLayout() {

		mCommentListLayout = (LinearLayout) findViewById(R.id.layout_goods_comment);
		mCommentList = (LinearLayout) findViewById(R.id.ll_comment_list);
		rl_check_more_comments = (RelativeLayout) findViewById(R.id.rl_check_more_comments);
		mLookCommentTv = (TextView) findViewById(R.id.tv_look_comment);
		mLookCommentTv.setOnClickListener(this);
		findViewById(R.id.bellow_driver).setVisibility(View.GONE);
		findViewById(R.id.top_driver).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Binds every view and registers this activity as listener for clicks, gallery selection, tab
	 * changes and pull-to-refresh.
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
		group_num = (TextView) findViewById(R.id.group_num);
		group_buy = (LinearLayout) findViewById(R.id.group_buy);
		ll_stick = (LinearLayout) findViewById(R.id.ll_stick);
		cinema_details_big_image_info = (LinearLayout) findViewById(R.id.cinema_details_big_image_info);
		title_bar = (RelativeLayout) findViewById(R.id.title_bar);
		title_tv = (TextView) findViewById(R.id.title_tv);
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
		mCinemaImg = (View) findViewById(R.id.image_view);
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

		// mNearBuyListAdapter is still null at this point; handleShopAroundGoods creates it and
		// sets it on the first nearby reply.
		mNearbyGroupLv.setAdapter(mNearBuyListAdapter);
		mNearbyGroupLv.setOnItemClickListener(this);
		title_tv.requestFocus(); // 获取焦点

		mNearScrollTabs = (ScrollableTabView) findViewById(R.id.st_catogery_label); // 列表上面的标签
		mNearBuyScrollTabsAdapter = new ScrollingTabsAdapter(this);
		// The labels must be filled before they are given to the adapter and the tab view. Their
		// order also indexes CATOGERY_IDS in refreshList.
		initNearBuyLabels();
		mNearBuyScrollTabsAdapter.setTabSet(labels);
		mNearScrollTabs.setAdapter(mNearBuyScrollTabsAdapter);
		mNearScrollTabs.setTabList(labels);
		// The date tabs also report to this listener, and refreshList separates the two kinds by
		// label membership.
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
		schedule_gallery_divider_line = (View) findViewById(R.id.schedule_gallery_divider_line);
		tv_un_beleivable_schedule = (TextView) findViewById(R.id.tv_un_beleivable_schedule);
		tv_business_load_more = (TextView) findViewById(R.id.tv_business_load_more);
		mSchueludScrollTabs = (ScrollableTabView) findViewById(R.id.schedule_scroll_tabs);
		mScheduleLv = (ScrollListView) findViewById(R.id.scroll_list_view_schedule);
		mGallery = (Gallery) findViewById(R.id.m_gallery);
		// With callbacks off during a fling, onItemSelected fires only once the gallery settles.
		// That avoids a schedule request for every poster passed.
		mGallery.setCallbackDuringFling(false);
		mGallery.setOnItemSelectedListener(this);

		// mCinema is null on first creation because handleIntent runs after this method.
		if (mCinema != null) {
			fillCinemaData();
		}
		mScheduleListAdapter = new ScheduleListAdapter(this);
		mScheduleLv.setAdapter(mScheduleListAdapter);

		rl_above = (LinearLayout) findViewById(R.id.rl_cinema_address);
		rl_above.setFocusable(true);

		// Keeping the embedded lists and the group layout unfocusable, with the title bar
		// focusable, keeps focus at the top instead of on a list.
		mScheduleLv.setFocusable(false);
		mNearbyGroupLv.setFocusable(false);

		psv_cinema_detail.setOnRefreshListener(this);

		mScheduleLv.setOnItemClickListener(this);
		rl__film_detail.setOnClickListener(this);
		rl_cinema_phone.setOnClickListener(this);
		call_phone_iv.setOnClickListener(this);
		rl_above.setOnClickListener(this);

		filmImageAdapter = new FilmImageAdapter(this);
		// Marks the film from the "filmId" extra; getGalleryIndex later moves the gallery to it.
		filmImageAdapter.setSelectedFilmId(mFilmId);
		mGallery.setAdapter(filmImageAdapter);
		// This passes the still-null mCinema. The cinema reply at MOVIE_GET_CINEMA_JSON replaces
		// the param with the rebuilt Cinema.
		mScheduleListAdapter.addParams("cinema", mCinema);
		title_bar.setFocusable(true);
		title_bar.setFocusableInTouchMode(true);
		mNearbyGroupLv.setFocusable(false);
		mNearbyGroupLv.setFocusableInTouchMode(false);
		layout_movie_group_good.setFocusable(false);
		layout_movie_group_good.setFocusableInTouchMode(false);

	}

	/**
	 * Replies of any other type are ignored.
	 */
	private void handleShopComments(Object obj) {
		if (obj instanceof GoodsDetailCommentList) {
			GoodsDetailCommentList comment = (GoodsDetailCommentList) obj;
			renderShopComment(comment);
		}

	}

	/**
	 * A count that fails to parse leaves 0. Only the first three items are drawn, and the "look
	 * all" link appears only when the total count exceeds 3. For example, count "12" with 5 items
	 * draws 3 views and formats the link with 12. An empty item list leaves the section as it was.
	 */
	public void renderShopComment(GoodsDetailCommentList comment) {
		int count = 0;
		try {
			count = Integer.valueOf(comment.getCount());

		} catch (Exception e) {
		}

		if (comment != null) {
			List<GoodsDetailComment> items = comment.getItems();
			if (items != null && items.size() > 0) {

				mCommentListLayout.setVisibility(View.VISIBLE);
				if (items.size() > 3) {
					items = items.subList(0, 3);
				}
				// Clearing first stops a repeated reply, such as one after a refresh, from
				// appending duplicate comment views.
				mCommentList.removeAllViews();

				for (int i = 0; i < items.size(); i++) {
					GoodsDetailComment cmt = items.get(i);
					LayoutUtils.addCommentView(this, mCommentList, cmt);

				}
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

	/**
	 * Central reply handler. Every reply ends the pull-to-refresh animation, and focus returns to
	 * the title after each one.
	 */
	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		psv_cinema_detail.onRefreshComplete();
		if (method == AppApi.Action.MOVIE_GET_GROUP_GOODS_JSON) {
			// Only the group-goods reply resets the scroll position to the top.
			psv_cinema_detail.getRefreshableView().scrollTo(0, 0);
		}
		switch (method) {
		case GET_SHOP_COMMENT_JSON:
			handleShopComments(obj);
			break;
		case MOVIE_GET_FILMS_BY_CINEMA_ID_JSON:
			// For this action AppApi delivers a List of Film.
			mFilmList = (List<Film>) obj;

			if (mFilmList != null && !mFilmList.isEmpty()) {
				schedule_section.setVisibility(View.VISIBLE);
				ll_schedule_poster_gallery.setVisibility(View.VISIBLE);
				filmImageAdapter.setData(mFilmList);
				// With a "filmId" extra the gallery moves to the matching poster. Otherwise the
				// first film is taken directly, and initFilmSummary requests its schedule.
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
			// An empty paiqi list hides the hint, the schedule list and the date tabs, then shows
			// a toast.
			if (mScheduleMap != null && mScheduleMap.getPaiqi() != null && mScheduleMap.getPaiqi().size() > 0) {
				mScheduleLv.setVisibility(View.VISIBLE);
				mSchueludScrollTabs.setVisibility(View.VISIBLE);
				mapSchedule(mScheduleMap);
				// The auto-scroll happens only when the page was opened from "MOVIE_BUY_TIKET"
				// with buy type "0" or "2" and topType is non-empty and not "1".
				if ("MOVIE_BUY_TIKET".equals(from_where) && ("0".equals(buyTypes) || "2".equals(buyTypes))) {
					if (!TextUtils.isEmpty(topType) && !"1".equals(topType)) {
						isTop();
					}
				}
			} else {
				hint_tv.setVisibility(View.GONE);
				mScheduleLv.setVisibility(View.GONE);
				mSchueludScrollTabs.setVisibility(View.GONE);
				ShowMessage.showToast(this, "获取该影片排期失败，请稍后重试");
			}
			break;
		case GOODS_DETAIL_CHECK_BUY_JSON:
			handleGoodsCheckBuy(obj);
			break;
		case GOODS_GET_ORDER_INFO_JSON:
			// Closes any open progress dialog before the order screen starts.
			if (ShowProgressDialog.isDialogShowing()) {
				ShowProgressDialog.ShowProgressOff();
			}
			handleGetOrderInfo(obj);
			break;

		case MOVIE_GET_UNRELIABLE_SCHEDULE_BY_FILM_ID_JSON:
			ll_schedule_loading_layout.setVisibility(View.GONE);
			// A non-null map marks the adapter as unreliable and fills the gallery from its
			// movies. A null reply hides the poster gallery and the schedule section.
			mUnbelivableScheduleMap = (UnbelievableScheduleMap) obj;
			if (mUnbelivableScheduleMap != null) {
				LogUtils.i("  UnbelivableScheduleMap!=null " + mUnbelivableScheduleMap);
				mScheduleListAdapter.setBeleivableSchedule(false);
				tv_un_beleivable_schedule.setVisibility(View.VISIBLE);
				schedule_section.setVisibility(View.VISIBLE);
				fillUnbelievableScheduleMap(mUnbelivableScheduleMap);
				ll_schedule_poster_gallery.setVisibility(View.VISIBLE);
			} else {
				ll_schedule_poster_gallery.setVisibility(View.GONE);
				ll_movie_schedule_section.setVisibility(View.GONE);
				ll_schedule_poster_gallery.setVisibility(View.GONE);
			}
			break;
		case MOVIE_GET_GROUP_GOODS_JSON:
			// Kept in the field so loadMoreListener and the first-item click read the same list.
			groupGoods = (ArrayList<GroupGood>) obj;
			if (groupGoods != null && !groupGoods.isEmpty()) {
				layout_movie_group_good.setVisibility(View.VISIBLE);
				group_buy.setVisibility(View.VISIBLE);
				addGroupGood(groupGoods);
			}
			break;
		case MOVIE_GET_CINEMA_JSON:
			// Full cinema record: it fills the service and notice text, starts the comment
			// request, and then rebuilds mCinema from scratch.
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
			// Captured before mCinema is replaced, for the buy-type fallback below.
			String previousBuyType = mCinema != null ? mCinema.getBuyType() : null;
			mCinema = new Cinema();
			mCinema.setCinemaId(mCinemaId);
			mCinema.setGrade(mFuckCinema.getGrade());
			mCinema.setCinemaName(mFuckCinema.getName());
			mCinema.setAddress(mFuckCinema.getAddress());
			mCinema.setShowHours(mFuckCinema.getShowHours());
			mCinema.setPhone(mFuckCinema.getPhone());
			// Both coordinate pairs come from the same lat and lng. The map click checks the plain
			// pair but uses the G pair, and nearby goods use the G pair.
			mCinema.setLongitude(mFuckCinema.getLng());
			mCinema.setLatitude(mFuckCinema.getLat());
			mCinema.setGlongitude(mFuckCinema.getLng());
			mCinema.setGlatitude(mFuckCinema.getLat());
			mCinema.setDistance(mFuckCinema.getDistance());
			mCinema.setScore(mFuckCinema.getScore());
			mCinema.setFirstImg(mFuckCinema.getPic());
			mCinema.setPic_list(mFuckCinema.getPic_list());
			// Replaces the adapter's cinema param, which may still be null from initView.
			mScheduleListAdapter.addParams("cinema", mCinema);
			LogUtils.i(" MOVIE_GET_CINEMA_JSON  mCinema " + mCinema);
			fillCinemaData();
			if (!TextUtils.isEmpty(mFuckCinema.getComment_num())) {
				tv_comment_num.setText(mFuckCinema.getComment_num());
				mCinemaScoreTv.setVisibility(View.GONE);
				tv_comment_num.setVisibility(View.VISIBLE);

				// With a comment count present, tapping the header opens the full comment list for
				// mAddressId.
				cinema_details_big_image_info.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(CinemaDetailActivity.this, CommentListActivity_7_50.class);
						intent.putExtra("address_id", mAddressId);
						startActivity(intent);
					}
				});

			} else {
				mCinemaScoreTv.setVisibility(View.GONE);
				tv_comment_num.setVisibility(View.GONE);
			}
			if (mCinema.getScore() != null && mCinema.getScore().size() > 0) {
				mCinemaScore3NameTv.setVisibility(View.VISIBLE);
			} else {
				mCinemaScore3NameTv.setVisibility(View.GONE);
			}

			// A null or empty buy type falls back to the earlier cinema's buy type, then the BUYTYPE
			// extra, then "0", the film-list path, so getSchedules does not parse null.
			String buyType = mCinema.getBuyType();
			if (buyType == null || TextUtils.isEmpty(buyType)) {
				buyType = !TextUtils.isEmpty(previousBuyType) ? previousBuyType : (!TextUtils.isEmpty(buyTypes) ? buyTypes : "0");
			}

			// When a "cinema" extra was given, handleIntent already sent these three requests, so
			// each one goes out twice.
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
		// Focus returns to the title after every reply.
		title_tv.requestFocus(); // 获取焦点
		title_tv.setFocusable(true);
		title_tv.setFocusableInTouchMode(true);
	}

	/**
	 * No trade number but goods info present leads straight to a new order screen. In every other
	 * case the order info for the trade number is requested, and its reply opens the order screen
	 * with that info.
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
				getOrderInfo(tradeNo);
			}
		}
	}

	private void launchSubmitOrder(CheckBuy checkBuy) {
		Intent intent = new Intent(this, SubmitOrderActivity.class);
		intent.putExtra("check_buy_extra", checkBuy);
		RecordUtils.onEvent(mContext, R.string.td_submit_order);
		startActivity(intent);
	}

	/**
	 * The reply arrives as GOODS_GET_ORDER_INFO_JSON and goes to handleGetOrderInfo.
	 */
	private void getOrderInfo(String tradeNo) {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("trade_no", tradeNo);
		params.put("uid", mSession.getUid());
		AppApi.getOrderInfo(mContext, this, params);
	}

	private void handleGetOrderInfo(Object obj) {
		if (obj instanceof List<?>) {
			ArrayList<OrderInfo> listOrderInfo = (ArrayList<OrderInfo>) obj;
			launchModifyOrder(listOrderInfo);
		}
	}

	/**
	 * The single trade number is passed only when exactly one order came back.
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
	 * Hides both loaders whatever the reply holds. A reply that is not a ShopAroundGoods keeps the
	 * earlier mShopAroundGoods, and the adapter is created lazily and then set on the list again.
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

		// Null data is passed when no nearby reply has been stored yet.
		mNearBuyListAdapter.setData(mShopAroundGoods != null ? mShopAroundGoods.getGoods_list() : null);
		mNearbyGroupLv.setAdapter(mNearBuyListAdapter);

	}

	/**
	 * Fills the header from mCinema: address, hours, phone line, picture, name, overall grade and
	 * up to three named scores.
	 */
	private void fillCinemaData() {
		if (mCinema != null) {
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
			// A picture is shown only when the list has exactly three entries, and then the first
			// one is used. With two entries, for example, no image is loaded.
			if (mCinema.getPic_list() != null && mCinema.getPic_list().size() == 3) {
				url = mCinema.getPic_list().get(0).getUrl();
			}
			if (!TextUtils.isEmpty(url)) {
				pictureUtils.display(mCinemaImg2, url, config);
			}
			mCinemaNameTv.setText(mCinema.getCinemaName());
			// A grade that does not parse leaves 0, which shows no stars. An empty grade hides the
			// whole grade row instead.
			float grade = 0;
			String gradeText = mCinema.getGrade();
			try {
				grade = Float.valueOf(gradeText);
			} catch (Exception e) {
				LogUtils.e(e.toString());
			}
			if (!TextUtils.isEmpty(gradeText)) {
				// Grades above 3.5 are shown as given. Grades between 0 and 3.5, both exclusive,
				// are raised to 3.5; for example "2.8" shows 3.5 stars and "3.5分". Exactly 3.5
				// shows 3.5 stars. 0 or a negative grade shows no stars and empty text.
				if (grade > 3.5) {
					mCinemaScoreRb.setStar(grade);
					mCinemaScoreTv.setText(gradeText + "分");
				} else if (grade <= 3.5 && grade > 0) {
					mCinemaScoreRb.setStar(3.5f);
					mCinemaScoreTv.setText("3.5分");
				} else {
					mCinemaScoreRb.setStar(0f);
					mCinemaScoreTv.setText("");
				}
			} else {
				movie_grade.setVisibility(View.GONE);
			}

			// Only indexes 0 to 2 fill the three score rows, and later entries are skipped. Each
			// score is rounded half up to one decimal, so "4.25" becomes 4.3 and shows "4.3分". A
			// row is hidden when its name is empty or its score is blank or rounds to 0.
			if (mCinema.getScore() != null && mCinema.getScore().size() > 0) {
				Double sd;
				for (int i = 0; i < mCinema.getScore().size(); i++) {
					CommonScore score = mCinema.getScore().get(i);
					sd = 0.0;
					if (!TextUtils.isEmpty(score.getScore())) {
						sd = Double.valueOf(score.getScore());
						// BigDecimal.valueOf goes through the double's string form, so the
						// rounding works on the shown digits, such as 4.25, rather than on the
						// binary fraction.
						BigDecimal bd = BigDecimal.valueOf(sd);
						sd = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
					}

					if (i == 0) {
						if (!TextUtils.isEmpty(score.getName()) && sd != 0) {

							mCinemaScore1NameTv.setText(score.getName() + ":");
							mCinemaScore1LableTv.setText(sd + "分");

							mCinemaScoreLayout1.setVisibility(View.VISIBLE);
						} else {
							mCinemaScoreLayout1.setVisibility(View.GONE);
						}
					}
					if (i == 1) {
						if (!TextUtils.isEmpty(score.getName()) && sd != 0) {
							mCinemaScore2NameTv.setText(score.getName() + ":");
							mCinemaScore2LableTv.setText(sd + "分");
							mCinemaScoreLayout2.setVisibility(View.VISIBLE);
						} else {
							mCinemaScoreLayout2.setVisibility(View.GONE);
						}
					}
					if (i == 2) {
						if (!TextUtils.isEmpty(score.getName()) && sd != 0) {
							mCinemaScore3NameTv.setText(score.getName() + ":");
							mCinemaScore3LableTv.setText(sd + "分");
							mCinemaScoreLayout3.setVisibility(View.VISIBLE);
						} else {
							mCinemaScoreLayout3.setVisibility(View.GONE);
						}
					}
				}
			} else {
				// With no scores at all, the whole score block is hidden.
				cinemaDetailsScoreInfoLayout.setVisibility(View.GONE);
			}
		}
	}

	private ScheduleListAdapter mScheduleListAdapter;

	private ArrayList<String> list;

	/**
	 * Hides the schedule spinner for any failed action. A failed film list hides the hint, and a
	 * failed check-buy closes the dialog and toasts the server message when one is given.
	 */
	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		ll_schedule_loading_layout.setVisibility(View.GONE);
		switch (method) {
		case MOVIE_GET_FILMS_BY_CINEMA_ID_JSON:
			hint_tv.setVisibility(View.GONE);
			break;
		case GOODS_DETAIL_CHECK_BUY_JSON:
			// 检查购买报错
			if (ShowProgressDialog.isDialogShowing()) {
				ShowProgressDialog.ShowProgressOff();
			}
			if (statusCode != null && (statusCode instanceof ResponseErrorMessage)) {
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
	 * Converts each Movie of the unreliable reply into a Film for the gallery, and stores the
	 * Movie by film id so that fillScheduleByFilmId can build its days later. The gallery jumps to
	 * the "filmId" film only when that extra was given.
	 */
	private void fillUnbelievableScheduleMap(UnbelievableScheduleMap unbelievableScheduleMap) {
		tabsMap = new HashMap<String, Integer>();
		List<Film> films = new ArrayList<Film>();
		for (int i = 0; i < unbelievableScheduleMap.getMovies().size(); i++) {
			Movie movie = unbelievableScheduleMap.getMovies().get(i);
			// The map is not cleared, so a later reply with the same film id overwrites the
			// earlier Movie.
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
	 * Linear scan by film id; callers call it only when mFilmId is non-null. For ids [a, b, c] and
	 * mFilmId b it returns 1. With no match it returns the previous match, or 0 if nothing has
	 * matched yet.
	 */
	private int getGalleryIndex(List<Film> cinemaFilms) {
		for (int i = 0; i < cinemaFilms.size(); i++) {
			if (mFilmId.equals(cinemaFilms.get(i).getFilmId())) {
				desGalleryPosition = i;
				return desGalleryPosition;
			}
		}
		return desGalleryPosition;
	}

	/**
	 * Shared by addGroupGood, loadMoreListener and the first-item click.
	 */
	ArrayList<GroupGood> groupGoods = new ArrayList<GroupGood>();
	/**
	 * Appends goods from index 1 on and hides the load-more row, so each addGroupGood allows one
	 * expansion.
	 */
	View.OnClickListener loadMoreListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			RecordUtils.onEvent(mContext, R.string.td_cinemaDetail_group);
			createChildView(groupGoods);
		}
	};

	/**
	 * Highlights the poster, stores the film and lets initFilmSummary load or build its schedule.
	 * The film name is then read back from the view it was just written to.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		RecordUtils.onEvent(this, R.string.td_cinemaDetail_film_change);
		filmImageAdapter.setSelectedItem(position);
		mSelectedFilm = (Film) parent.getItemAtPosition(position);
		initFilmSummary();
		film_name = tv_film_name.getText().toString();

	}

	/**
	 * Indexes line up with the label order in initNearBuyLabels, and refreshList turns a label's
	 * position into this id. Index 0, 99, is the default category used by handleIntent, the cinema
	 * reply and onRefresh.
	 */
	private static final int[] CATOGERY_IDS = { 99, 2, 29, 46, 300, 442 };
	/**
	 * Position of the chosen date tab, passed to the schedule adapter.
	 */
	private int selectedDateIndex;
	private List<String> tabsList;
	private String film_name;
	/**
	 * Maps each date tab's text to its day offset. It is rebuilt for each schedule and given to
	 * the adapter.
	 */
	private HashMap<String, Integer> tabsMap;

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * The tag holds the group id that createChildView set on each extra row.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String id = (String) v.getTag();
			Intent intent = new Intent();
			intent.setClass(CinemaDetailActivity.this, GoodsDetailActivity.class);
			intent.putExtra("goods_id", id);
			startActivity(intent);
		}
	};

	/**
	 * Sends the film to the schedule adapter and shows its name and duration. An empty grade hides
	 * the film detail row, so the detail click is only reachable for graded films. On the reliable
	 * path it then requests this film's schedule; on the unreliable path it builds the schedule
	 * from mMovieGroupMap once that map has entries.
	 */
	public void initFilmSummary() {
		if (mSelectedFilm != null) {
			mScheduleListAdapter.addParams("selectedFilm", mSelectedFilm);
			tv_film_name.setText(mSelectedFilm.getFilmName());
			mFilmTimeLength.setText(mSelectedFilm.getDuration() + "分钟");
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
			} else {
				if (mMovieGroupMap != null && mMovieGroupMap.size() > 0)
					fillScheduleByFilmId();
			}
		}
	}

	/**
	 * Movies of the unreliable reply, keyed by film id.
	 */
	private Map<String, Movie> mMovieGroupMap = new HashMap<String, Movie>();
	/**
	 * Schedules keyed by tab text. The map is never cleared, so tab text that recurs replaces the
	 * older schedules.
	 */
	private Map<String, List<Schedule>> mSchedulesMap = new HashMap<String, List<Schedule>>();

	/**
	 * Builds date tabs and schedules for the selected film on the unreliable path. A today string
	 * that fails to parse leaves todayTime at 0, so the tab dates are counted from the epoch.
	 */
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
		for (Plist dayPlist : plist) {
			// Each Plist's day offset produces one tab, and the day's schedules are stored under
			// that tab's text.
			String tabText = mapOnedayScheduleList(tabsList, scrollingTabsAdapter, todayTime, dayPlist.getDays());
			mSchedulesMap.put(tabText, dayPlist.getSchedule());
		}
		if (tabsList.size() > 0) {
			mSchueludScrollTabs.setVisibility(View.VISIBLE);
			scrollingTabsAdapter.setTabSet(tabsList);
			mSchueludScrollTabs.setAdapter(scrollingTabsAdapter);
			mSchueludScrollTabs.setTabList(tabsList);
			mSchueludScrollTabs.setOnRefreshListener(this);
		}
		if (plist != null && !plist.isEmpty()) {
			// The first day is shown by default.
			refreshScheduleList(plist.get(0).getSchedule());
		}
	}

	/**
	 * Only the nearby list is handled. Clicks on mScheduleLv, which also uses this listener, match
	 * no case.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		switch (parent.getId()) {
		case R.id.slv_cinema_nearby_group:
			RecordUtils.onEvent(this, R.string.td_cinemaDetail_nearGroup);
			handleAroudGoodsClick(parent, pos);
			break;
		}
	}

	/**
	 * Each nearby item is a NormalGoods. The cinema's plain coordinates go along with it.
	 */
	private void handleAroudGoodsClick(AdapterView<?> parent, int pos) {
		NormalGoods normalGoods = (NormalGoods) parent.getItemAtPosition(pos);
		Intent intent = new Intent(this, GoodsDetailActivity.class);
		intent.putExtra("myGoods", normalGoods);
		intent.putExtra("lat", mCinema.getLatitude());
		intent.putExtra("lng", mCinema.getLongitude());
		intent.putExtra("extra_from", "extra_from_nearby");
		startActivity(intent);
	}

	/**
	 * Fixed order; each label's index picks its id in CATOGERY_IDS.
	 */
	ArrayList<String> labels = new ArrayList<String>();

	private void initNearBuyLabels() {
		labels.add("美食");
		labels.add("休闲娱乐");
		labels.add("电影");
		labels.add("生活服务");
		labels.add("酒店");
		labels.add("丽人");
	}

	/**
	 * Shared by both tab views. For a category label, such as "丽人" at index 5, it clears the list
	 * and requests category 442. For a date tab, such as the second tab of the list, index 1
	 * selects the schedules stored under that text and Plist 1's hint and link.
	 */
	@Override
	public void refreshList(int position, String tabName) {
		RecordUtils.onEvent(this, R.string.td_cinemaDetail_date_change);
		if (!labels.contains(tabName)) {
			// tabsList is built in the same order as getPaiqi() or the selected movie's plist, one
			// tab per Plist, so this index also selects the matching Plist for the hint text and
			// link below.
			int index = tabsList.indexOf(tabName);
			selectedDateIndex = index;
			mScheduleListAdapter.addParams("selectedDate", tabName);
			mScheduleListAdapter.addParams("selectedDateIndex", selectedDateIndex);
			this.refreshScheduleList(mSchedulesMap.get(tabName));
			List<Plist> paiqi = _isBelievable ? mScheduleMap.getPaiqi() : mMovieGroupMap.get(mSelectedFilm.getFilmId()).getPlist();
			text = paiqi.get(index).getText();
			url = paiqi.get(index).getUrl();
			if (!TextUtils.isEmpty(text)) {
				hint_tv.setText(text);
				hint_tv.setVisibility(View.VISIBLE);
			} else {
				hint_tv.setVisibility(View.GONE);
			}
			LogUtils.i("刷新数据........" + index + " : " + tabName);
		} else {
			RecordUtils.onEvent(this, R.string.td_cinemaDetail_nearGroupCate_change);
			if (mNearBuyListAdapter == null) {
				mNearBuyListAdapter = new NearBuyListAdapter(this, pictureUtils);
			}
			// Clearing the list now means the old category's goods are not shown while the new
			// ones load.
			mNearBuyListAdapter.setData(null);
			int currentItem = 0;
			// The tab name is known to be in labels, so this loop always finds its index.
			for (int i = 0; i < labels.size(); i++) {
				if (labels.get(i).equals(tabName)) {
					currentItem = i;
				}
			}
			getNearByGoods(mGlatitude, mGlongitude, CATOGERY_IDS[currentItem] + "");
		}
	}

	/**
	 * Copies into the shared allSchedule list and then refreshes the adapter. The unreliable path
	 * also calls setVisible(false) on the adapter.
	 */
	private void refreshScheduleList(List<Schedule> schedules) {
		LogUtils.i("refreshScheduleList   schedules..." + schedules);
		allSchedule.clear();
		allSchedule.addAll(schedules);
		if (!_isBelievable) {
			mScheduleListAdapter.setVisible(false);
		}
		mScheduleListAdapter.setData(allSchedule);
		mScheduleListAdapter.addParams("allSchedule", allSchedule);

	}

	/**
	 * Dispatches each click by view id.
	 */
	@SuppressWarnings("deprecation")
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
			// The map opens only when both plain coordinates are non-empty.
			if (mCinema != null && !TextUtils.isEmpty(mCinema.getLatitude()) && !TextUtils.isEmpty(mCinema.getLongitude())) {
				MapActivity.startActivity(mContext, mCinema.getCinemaName(), mCinema.getAddress(), mCinema.getGlatitude(), mCinema.getGlongitude());
			}
			break;
		case R.id.call_phone_iv:
			RecordUtils.onEvent(mContext, R.string.td_cinemaDetail_phone);
			// When permissionSet reports true, the permission screen opens first and the call
			// waits for its result; otherwise callCinema runs at once.
			if (checkPermission.permissionSet(Manifest.permission.CALL_PHONE)) {
				startCallPermissionActivity();
			} else {
				callCinema();
			}
			break;
		case R.id.rl__film_detail:
			RecordUtils.onEvent(mContext, R.string.td_cinemaDetail_film_detail);
			// mSelectedFilm is set whenever this row is visible, because initFilmSummary shows it
			// only for a selected film with a grade.
			Intent intent = new Intent(this, MovieDetailActivity2.class);
			intent.putExtra("filmId", mSelectedFilm.getFilmId());
			intent.putExtra("cinemaId", mCinema.getCinemaId());
			intent.putExtra("from", CinemaDetailActivity.class.getSimpleName());
			intent.putExtra("isFromMovieDetail", true);
			intent.putExtra("merchantName", mCinema.getCinemaName());
			intent.putExtra("merchantArea", mCinema.getAddress());
			startActivity(intent);
			break;
		case R.id.hint_tv:
			// The url belongs to the current day's Plist and is set by mapSchedule or refreshList.
			if (!TextUtils.isEmpty(url)) {
				Intent intent1 = new Intent(this, HintWebViewActivity.class);
				intent1.putExtra("url", url);
				startActivity(intent1);
			}
			break;
		case R.id.tv_look_comment:
			lookAllComments();
			break;
		case R.id.ll_group_item_first:
			RecordUtils.onEvent(mContext, R.string.td_cinemaDetail_group_spread);
			// Opens the first group good with cinemaType "1".
			intent = new Intent();
			intent.setClass(this, GoodsDetailActivity.class);
			intent.putExtra("goods_id", groupGoods.get(0).getGroupId());
			intent.putExtra("cinemaType", "1");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * The full comment list needs the address id from the cinema reply.
	 */
	private void lookAllComments() {
		if (!TextUtils.isEmpty(mAddressId)) {
			Intent intent = new Intent(this, CommentListActivity_7_50.class);
			intent.putExtra("address_id", mAddressId);
			startActivity(intent);
		}
	}

	/**
	 * Takes the phone number from mCinema, or from mFuckCinema when mCinema is null. A
	 * comma-separated value such as "123,456" opens a picker with two numbers, while one non-empty
	 * number opens the dialer. An empty phone string does nothing.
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
			new AlertDialog.Builder(this).setTitle("商家电话：");
			if (!TextUtils.isEmpty(phone)) {
				String[] phones = phone.split(",");
				if (phones.length > 1) {
					new PhoneDialogMuti(this, Arrays.asList(phones)).show();
				} else if (phones.length == 1 && !phones[0].equals("")) {
					// ACTION_DIAL only fills in the number in the dialer; the user still has to
					// place the call.
					Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones[0]));
					startActivity(myIntentDial);
				} else {
					ShowMessage.ShowToast(mContext, "该商家没有填写联系电话");
				}
			}
		}
	}

	/**
	 * Only the first picture is handed to the gallery screen. Without pictures, the single-image
	 * screen opens with the cinema's name.
	 */
	private void handleBigImageClick() {
		if (mCinema != null && mCinema.getPic_list() != null && mCinema.getPic_list().size() > 0) {
			List<WelroLioImageParcel> imageParcels = new ArrayList<WelroLioImageParcel>();
			WelroLioImageParcel parcel = new WelroLioImageParcel();
			parcel.setUrl(mCinema.getPic_list().get(0).getUrl());
			imageParcels.add(parcel);
			Intent intent = new Intent(this, ImageGallerActivity.class);
			intent.putParcelableArrayListExtra("imageUrls", (ArrayList<? extends Parcelable>) imageParcels);
			intent.putExtra("product", mCinema.getCinemaName());
			startActivity(intent);
		} else if (mCinema != null) {
			Intent intent = new Intent(this, ImageSingleActivity.class);
			intent.putExtra("product", mCinema.getCinemaName());
			startActivity(intent);
		}
	}

	/**
	 * Pull-to-refresh reloads the film list or the unreliable schedule, by the current path, plus
	 * group goods and the default nearby category.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (!TextUtils.isEmpty(mCinemaId)) {
			if (_isBelievable) {
				getFilmsByCinemaId(mCinemaId);
			} else {
				getScheduleByFilmId("0", mCinemaId);
			}
			getMovieGroupGoods(mCinemaId);
		}
		// Nearby goods reload with the default category even when another category tab was chosen,
		// and even when there is no cinema id.
		getNearByGoods(mGlatitude, mGlongitude, "99");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK while a first group good exists shows the progress dialog.
		if (resultCode == RESULT_OK && firstGroupGood != null) {
			ShowProgressDialog.ShowProgressOn(mContext, null, "");
		}
		// 电话权限申请页面返回后拨打电话
		if (requestCode == 3 && resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
			// Request code 3 must match startCallPermissionActivity. Only PERMISSIONS_GRANTED leads to
			// the call.
			callCinema();
		}
	}

	/**
	 * Reliable path: resets tabsList and tabsMap, shows the first day's hint, adds one tab per
	 * Plist and stores each day's schedules. It then shows the first day and gives the adapter the
	 * first tab, index 0 and the maps and lists it needs for the other days. onSuccess calls this
	 * only with a non-empty paiqi list.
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
				todayTime = MovieParamUtil.dateFormat.parse(today).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String tabText;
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
					tabText = mapOnedayScheduleList(tabsList, scrollingTabsAdapter, todayTime, days);
					mSchedulesMap.put(tabText, oneDayScheduleInfo.getSchedule());
				}

				if (tabsList.size() > 0) {
					mSchueludScrollTabs.setVisibility(View.VISIBLE);
					scrollingTabsAdapter.setTabSet(tabsList);
					mSchueludScrollTabs.setAdapter(scrollingTabsAdapter);
					mSchueludScrollTabs.setTabList(tabsList);
					mSchueludScrollTabs.setOnRefreshListener(this);
				}
				refreshScheduleList(oneDaySchedule.get(0).getSchedule());

				// Safe, because the loop added one tab for each Plist and the list is non-empty.
				mScheduleListAdapter.addParams("selectedDate", tabsList.get(0));
				mScheduleListAdapter.addParams("selectedDateIndex", 0);
				mScheduleListAdapter.addParams("mSchedulesMap", mSchedulesMap);
				mScheduleListAdapter.addParams("tabsList", tabsList);
				mScheduleListAdapter.addParams("tabsMap", tabsMap);
			}
		}
	}

	/**
	 * Tab time is today's time plus days times 86,400,000 ms. The formatted date is split on "-",
	 * and its second and third parts are joined with ".", so the format must yield at least three
	 * parts. Offsets 0, 1 and 2 get the prefixes 今天, 明天 and 后天; for example, days 1 with a
	 * formatted "A-B-C" gives "明天 B.C". Offsets 3 and up, and negative ones, use the bare date.
	 * Every tab also records its offset in tabsMap.
	 */
	private String mapOnedayScheduleList(List<String> tabsList, ScrollingTabsAdapter scrollingTabsAdapter, long todayTime, int days) {
		long tabTime = todayTime + ONE_DAY_SECONDS * days;
		String tabName = MovieParamUtil.dateFormat.format(new Date(tabTime));
		String[] split = tabName.split("-");
		String tabTimeData = split[1] + "." + split[2];
		String tabText;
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

	/**
	 * Lays out group goods by buy type, taken from mCinema or else the "BUYTYPE" extra, and 0 if
	 * neither is set. Types 0 and 2 show the first good plus a load-more row when there are more;
	 * type 1 shows all goods at once; type 3 only hides load-more, and other types change nothing
	 * here. Plain prices must parse as numbers; only L_price parse failures are caught.
	 */
	private void addGroupGood(ArrayList<GroupGood> groupGoods) {
		String cinemaType = mCinema.getBuyType();
		int cinemaTypeInt = 0;
		if (cinemaType != null) {
			cinemaTypeInt = Integer.parseInt(cinemaType);
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("BUYTYPE"))) {
			cinemaTypeInt = Integer.parseInt(getIntent().getStringExtra("BUYTYPE"));
		}
		if ("1".equals(getIntent().getStringExtra("BUYTYPE"))) {
			hint_tv.setVisibility(View.GONE);
		}
		// Clears the extra rows so a repeated reply does not duplicate them.
		layout_business_child.removeAllViews();
		if (cinemaTypeInt == 0) {
			initFirstItem(groupGoods);
			// 只展示第一单
			if (groupGoods.size() > 1) {
				ll_business_load_more.setVisibility(View.VISIBLE);
				ll_business_load_more.setOnClickListener(loadMoreListener);
			} else {
				// 只有一个的情况下不显示加载更多
				ll_business_load_more.setVisibility(View.GONE);
			}

		} else if (cinemaTypeInt == 1) {
			// 把剩余的添加到底部
			initFirstItem(groupGoods);
			createChildView(groupGoods);
			ll_business_load_more.setVisibility(View.GONE);

		} else if (cinemaTypeInt == 2) {
			initFirstItem(groupGoods);
			if (groupGoods.size() > 1) {
				ll_business_load_more.setVisibility(View.VISIBLE);
				ll_business_load_more.setOnClickListener(loadMoreListener);
			} else {
				// 只有一个的情况下不显示加载更多
				ll_business_load_more.setVisibility(View.GONE);
			}

		} else if (cinemaTypeInt == 3) {
			ll_business_load_more.setVisibility(View.GONE);
		}
		// Starts from the first good's price, lowered to its L_price when L_display is "1" and
		// that value parses.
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
		// 最低价,供应商价和拉手价
		double lowestPrice = firstPrice;
		// Lowers the result to any smaller price or displayed L_price. Prices 30 and 25 with a
		// shown L_price of 20 give 20.
		for (GroupGood groupGood : groupGoods) {
			double tempPrice = Double.parseDouble(groupGood.getPrice());
			if (tempPrice < lowestPrice) {
				lowestPrice = tempPrice;
			}
			// 判断拉手价格是否存在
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
	 * For 4 goods it shows "(4)" and formats the load-more text with 3, then fills the fixed row
	 * from goods[0] and stores it as firstGroupGood. A sort_date of 0 shows the sold count and 1
	 * shows the new-today label; other values leave the earlier text.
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
	 * Inflates one row for each good from index 1. Each row's tag holds its group id for
	 * clickListener, and its padding is 10 px on each side. The caller is responsible for clearing
	 * old rows, and the load-more row is hidden afterward.
	 */
	public void createChildView(ArrayList<GroupGood> groupGoods) {
		for (int i = 1; i < groupGoods.size(); i++) {
			GroupGood groupGood = groupGoods.get(i);
			ChildViewHolder holder = new ChildViewHolder();
			View view = LayoutInflater.from(this).inflate(R.layout.list_item_goods_business_common, null);
			holder.titleTv = (TextView) view.findViewById(R.id.productNameTV);
			holder.presentTv = (TextView) view.findViewById(R.id.tv_price_present);
			holder.originalTv = (TextView) view.findViewById(R.id.tv_price_original);
			holder.extraTv = (TextView) view.findViewById(R.id.tv_business_extra);
			holder.titleTv.setText(groupGood.getSupplierName());
			// Sets strike-through and anti-aliasing together, replacing any other paint flags.
			holder.originalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.presentTv.setText(StringFormatUtil.formatMoney(groupGood.getPrice()));
			CommonUtils.dealActivities(mContext, holder.originalTv, groupGood.getL_content(), groupGood.getOriginPrice());
			if (groupGood.getSort_date() == 1) {
				holder.extraTv.setText("今日新单");
			} else if (groupGood.getSort_date() == 0) {
				holder.extraTv.setText("已售" + groupGood.getShow_bought());
			}
			view.setTag(groupGood.getGroupId());
			view.setOnClickListener(clickListener);
			view.setPadding(10, 10, 10, 10);
			layout_business_child.addView(view);
		}
		ll_business_load_more.setVisibility(View.GONE);

	}

	/**
	 * Holds the four text views of one inflated row while createChildView fills it. It is not
	 * attached to the row afterward.
	 */
	static class ChildViewHolder {
		TextView titleTv;

		TextView presentTv;

		TextView originalTv;

		TextView extraTv;
	}

}
