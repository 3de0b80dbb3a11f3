/*
 * Shows route plans between a start and an end point on an AMap map, for bus, driving or walking,
 * and lets the user page through plans, read each plan's steps and switch travel mode. Route data
 * arrives through the static ConstantValues.RoutesToMapData holder and is copied into fields in
 * initData. From there it becomes currentPlans, which feeds a pager of plan summaries, and
 * currentPlanItems, which feeds the step list in the sliding drawer. Drawing waits for the
 * map-loaded callback, which posts to a Handler that frames start and end and then calls
 * refreshRoutes. Switching to a mode with no cached paths starts an asynchronous RouteSearch,
 * whose callbacks rebuild the cached lists and call prepareToShow; currentPosition, lastPosition
 * and currentRouteType pick the plan shown on every one of these paths.
 */
package com.welrolio.groupurchasing.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.AppItemAdapter;
import com.welrolio.groupurchasing.adapter.LookForRoutesOnePlanItemAdapter;
import com.welrolio.groupurchasing.adapter.LookForRoutesOneRouteFragmentAdapter;
import com.welrolio.groupurchasing.entity.APP;
import com.welrolio.groupurchasing.entity.LSBusPathPlan;
import com.welrolio.groupurchasing.entity.LSDrivePathPlan;
import com.welrolio.groupurchasing.entity.LSPathPlan;
import com.welrolio.groupurchasing.entity.LSPathPlanItem;
import com.welrolio.groupurchasing.entity.LSOtherPathPlanItem;
import com.welrolio.groupurchasing.entity.LSWalkPathPlan;
import com.welrolio.groupurchasing.fragment.LookForRoutesWayFragment;
import com.welrolio.groupurchasing.overlay.BusRouteOverlay;
import com.welrolio.groupurchasing.overlay.DrivingRouteOverlay;
import com.welrolio.groupurchasing.overlay.WalkRouteOverlay;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.WelroLioMapUtils;
import com.welrolio.groupurchasing.utils.LookForMapsUtils;
import com.welrolio.groupurchasing.views.CustomViewPager;
import com.welrolio.groupurchasing.views.WrappingSlidingDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * <一句话功能简述>对各种路线图的显示
 */
public class LookForRoutesMapActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
		LookForRoutesWayFragment.OnPagerItemClickListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener,
		AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, View.OnClickListener, AMap.CancelableCallback,
		RouteSearch.OnRouteSearchListener {
	/**
	 * Route type codes. The value read from RoutesToMapData.routeType and the tab handlers must
	 * use one of these to match a case in getCurrentPlans, refreshRoutes and switchTabBtns; any
	 * other value shows no plans.
	 */
	public static final int ROUTE_TYPE_BUS = 1;
	public static final int ROUTE_TYPE_DRIVE = 2;
	public static final int ROUTE_TYPE_WALK = 3;
	private TextView titleTv, distanceTv, durationTv;
	private View summaryView;
	private ListView stepList;
	private LookForRoutesOneRouteFragmentAdapter routeFragmentAdapter;
	private LookForRoutesOnePlanItemAdapter stepAdapter;
	private WrappingSlidingDrawer slidingDrawer;
	/**
	 * Height of the summary strip, copied into the pager height. 0 means not measured yet, which
	 * lets the pre-draw listener fill it in.
	 */
	private int handleHeight;
	/**
	 * Plan index last shown. onPageScrollStateChanged compares it with the pager's item to skip
	 * work when the page did not change.
	 */
	private int lastPosition;
	private int currentPosition;// 当前点击的路线的位置
	/**
	 * Plans of the current route type. This same list object is handed to the pager adapter, so
	 * getCurrentPlans refills it in place instead of replacing it.
	 */
	private ArrayList<LSPathPlan> currentPlans = new ArrayList<LSPathPlan>();
	/**
	 * Steps of the selected plan with a leading start entry, shown in the drawer list.
	 */
	private ArrayList<LSPathPlanItem> currentPlanItems = new ArrayList<LSPathPlanItem>();
	private boolean isFirstVisible = true;
	/**
	 * Set once by the map-loaded callback; refresh and page changes skip drawing until then,
	 * because the handler draws once the map has loaded.
	 */
	private boolean isMapLoaded;// 地图是否加载完毕
	private boolean isSlidingDrawerShown;// slidingDrawer是否显示
	private int currentRouteType;
	private int screenHeight;// 屏幕的高度
	/**
	 * startPoint and endPoint feed route searches and the initial camera bounds, and are
	 * dereferenced once the map loads; targerPoint is marked on the map and sent to external map
	 * apps; myPoint backs the location button.
	 */
	private LatLonPoint startPoint, endPoint, targerPoint, myPoint;// 起点、终点、目标点、我的位置
	private String startName ,targetName;
	/**
	 * Raw paths from the search service; the search callbacks fill them in the same order as the
	 * plan lists below, so currentPosition picks both a plan and its path.
	 */
	private ArrayList<WalkPath> walkPaths;
	private ArrayList<DrivePath> drivePaths;
	private ArrayList<BusPath> busPaths;
	private ArrayList<LSWalkPathPlan> walkPathPlans;
	private ArrayList<LSDrivePathPlan> drivePathPlans;
	private ArrayList<LSBusPathPlan> busPathPlans;
	private MapView mapView;
	private AMap aMap;
	private UiSettings mUiSettings;
	private ImageView backIv, locationImg, busIv, driveIv, walkIv, scaleAddIv, scaleReduceIv;
	private ProgressBar progressBar;
	private CustomViewPager pager;
	private Handler handler;
	private View noRoutesLayout;
	private Button toOtherMapBtn;
	private AlertDialog toOtherMapDialog;
	private Marker showMarker;
    private RouteSearch routeSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_for_routes_map);// 设置绘制布局
		mapView = (MapView)findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);  // 此方法必须调用
		// Order matters: mapView.onCreate must run before init asks for the map; initData builds
		// currentPlans and the handler that initViews and the map-loaded listener use;
		// setListeners needs both the views and aMap.
		initData();
		init();
		initViews();
		setListeners();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only on the first focus gain, after layout, read the summary height and give the pager
		// the same height; later focus changes keep that value.
		if (isFirstVisible) {
			isFirstVisible = false;
			handleHeight = summaryView.getHeight();
			setPagerLayoutParams(handleHeight);
		}
	}

	/**
	 * <初始化数据>
	 */
	private void initData() {
		// Copy the references handed over through the static holder; this must happen before
		// cleanRoutesToMapDatas runs below.
		busPaths = ConstantValues.RoutesToMapData.busPaths;
		drivePaths = ConstantValues.RoutesToMapData.drivePaths;
		walkPaths = ConstantValues.RoutesToMapData.walkPaths;
		walkPathPlans = ConstantValues.RoutesToMapData.walkPathPlans;
		drivePathPlans = ConstantValues.RoutesToMapData.drivePathPlans;
		busPathPlans = ConstantValues.RoutesToMapData.busPathPlans;
		currentRouteType =ConstantValues.RoutesToMapData.routeType;
		currentPosition = ConstantValues.RoutesToMapData.position;
		startPoint = ConstantValues.RoutesToMapData.startPoint;
		endPoint = ConstantValues.RoutesToMapData.endPoint;
		targerPoint = ConstantValues.RoutesToMapData.targetPoint;
		myPoint = ConstantValues.RoutesToMapData.myPoint;
		startName = ConstantValues.RoutesToMapData.startName;
		targetName = ConstantValues.RoutesToMapData.targetName;

		ConstantValues.cleanRoutesToMapDatas();// 清除传递过来的路线数据
		// Needs currentRouteType and the plan lists copied above, and must run before initViews
		// hands currentPlans to the pager adapter.
		getCurrentPlans();
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Handler built on the main thread. The map-loaded listener sends message 0 once; the
		// handler frames the start and end points with 50 px padding and then draws the selected
		// route.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				LatLngBounds.Builder b = new LatLngBounds.Builder();
				b.include(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()));
				b.include(new LatLng(endPoint.getLatitude(), endPoint.getLongitude()));
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
				refreshRoutes();
			}
		};
		// One RouteSearch serves all three modes, and its results come back to the
		// on*RouteSearched methods of this activity.
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
	}

	/**
	 * <初始化Views>
	 */
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		backIv = (ImageView) findViewById(R.id.back_img);
		backIv.setImageResource(R.drawable.icon_back);
		busIv = (ImageView) findViewById(R.id.bus);
		driveIv = (ImageView) findViewById(R.id.drive);
		walkIv = (ImageView) findViewById(R.id.walk);
		locationImg = (ImageView) findViewById(R.id.locationImg);
		scaleAddIv = (ImageView) findViewById(R.id.scale_add_iv);
		scaleReduceIv = (ImageView) findViewById(R.id.scale_reduce_iv);
		pager = (CustomViewPager) findViewById(R.id.pager);
		// The adapter shows one page per entry in currentPlans; tapping a page calls onItemClick.
		routeFragmentAdapter = new LookForRoutesOneRouteFragmentAdapter(getSupportFragmentManager(), currentPlans);
		routeFragmentAdapter.setPagerItemClickListener(this);
		pager.setAdapter(routeFragmentAdapter);
		slidingDrawer = (WrappingSlidingDrawer) findViewById(R.id.slidingDrawer);
		titleTv = (TextView) findViewById(R.id.titleTv);
		distanceTv = (TextView) findViewById(R.id.distanceTv);
		durationTv = (TextView) findViewById(R.id.durationTv);
		summaryView = findViewById(R.id.summaryView);
		stepList = (ListView) findViewById(R.id.plan_list_content);

		// 更新数据
		getCurrentPlanItems();
		stepAdapter = new LookForRoutesOnePlanItemAdapter(this, currentPlanItems);
		stepList.setAdapter(stepAdapter);

		pager.setOnPageChangeListener(this);
		// Restore the plan chosen on the previous screen. lastPosition is set equal so the first
		// idle scroll state does not update it again.
		pager.setCurrentItem(currentPosition);
		lastPosition = currentPosition;
		if (currentPlans != null && currentPlans.size() > 0) {
			// Title text is the one-based index, "、" and the plan text; for example, position 2
			// shows "3、" followed by that plan's text.
			titleTv.setText((currentPosition + 1) + "、" + currentPlans.get(currentPosition).getPlan());
			distanceTv.setText("" + currentPlans.get(currentPosition).getDistanceStr());
			durationTv.setText("" + currentPlans.get(currentPosition).getDurationStr());
		}
		// Fallback measurement: on each pre-draw, while handleHeight is still 0, take the measured
		// summary height for the pager. Returning true lets drawing proceed.
		ViewTreeObserver vto = summaryView.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (handleHeight == 0) {
					int height = summaryView.getMeasuredHeight();
					handleHeight = height;
					setPagerLayoutParams(handleHeight);
				}
				return true;
			}
		});
		noRoutesLayout = findViewById(R.id.no_routes_layout);
		toOtherMapBtn = (Button) findViewById(R.id.to_other_map_btn);
		switchTabBtns(currentRouteType);
	}

	/**
	 * <监听器的设置>
	 */
	private void setListeners() {
		// Closing the drawer hides it and brings back the pager, reversing onItemClick.
		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				pager.setVisibility(View.VISIBLE);
				slidingDrawer.setVisibility(View.INVISIBLE);
				isSlidingDrawerShown = false;
			}
		}); 
		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				isSlidingDrawerShown = true;;
			}
		});

		backIv.setOnClickListener(this);
		busIv.setOnClickListener(this);
		driveIv.setOnClickListener(this);
		walkIv.setOnClickListener(this);
		locationImg.setOnClickListener(this);
		scaleAddIv.setOnClickListener(this);
		scaleReduceIv.setOnClickListener(this);
		toOtherMapBtn.setOnClickListener(this);
		// The loaded callback may fire more than once; isMapLoaded lets only the first one post
		// the message that frames and draws the route.
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				if (!isMapLoaded) {
					isMapLoaded = true;
					handler.sendEmptyMessage(0);
				}
			}
		});
	}

	/**
	 * 设置一些amap的属性
	 */
	private void init() {
		// Fetches the map once; the null check keeps a second call from replacing aMap.
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			// 隐藏缩放按钮
			aMap.getUiSettings().setZoomControlsEnabled(false);
			// 显示指南针
			mUiSettings.setCompassEnabled(true);
			// Gestures stay on while the zoom controls are hidden; the scale_add and scale_reduce
			// images take their place through onClick.
			aMap.getUiSettings().setAllGesturesEnabled(true);
		}
		// Runs on every call, even when aMap already existed.
		registerListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle callback is also forwarded to mapView so the map follows the activity's
		// state.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		// Act only once scrolling settles; onPageSelected is empty, so page changes are handled
		// here.
		case ViewPager.SCROLL_STATE_IDLE:
			currentPosition = pager.getCurrentItem();// 当前点击的路线
			// Compare with lastPosition so a drag that ends on the same page redraws nothing.
			if (currentPosition != lastPosition) {
				LSPathPlan plan = currentPlans.get(currentPosition);
				titleTv.setText((currentPosition + 1) + "、" + plan.getPlan());
				distanceTv.setText("" + plan.getDistanceStr());
				durationTv.setText("" + plan.getDurationStr());

				// 更新数据
				getCurrentPlanItems();
				stepAdapter = new LookForRoutesOnePlanItemAdapter(this, currentPlanItems);
				stepList.setAdapter(stepAdapter);

				// Cap the drawer: if its current height exceeds screenHeight, its layout height is
				// set to screenHeight.
				int slidingDrawerHeight = slidingDrawer.getHeight();
				if (slidingDrawerHeight > screenHeight) {
					setSlidingDrawerHeight(screenHeight);
				}
				if (isMapLoaded) {
					refreshRoutes();
				}
				lastPosition = currentPosition;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		
	}
	
	/**
	 * Sets the pager's layout height; it is called with handleHeight so the pager matches the
	 * summary strip.
	 */
	private void setPagerLayoutParams(int height) {
		ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
		layoutParams.height = height;
		pager.setLayoutParams(layoutParams);
	}

	private void setSlidingDrawerHeight(int height) {
		ViewGroup.LayoutParams layoutParams = slidingDrawer.getLayoutParams();
		layoutParams.height = height;
		slidingDrawer.setLayoutParams(layoutParams);
	}

	@Override
	public void onItemClick(int position) {
		// Tapping a plan page swaps the pager for the drawer and slides the drawer open; the close
		// listener swaps them back.
		slidingDrawer.setVisibility(View.VISIBLE);
		pager.setVisibility(View.INVISIBLE);
		slidingDrawer.animateOpen();
	}

	/**
	 * <绘制一条公交路线>
	 * 
	 */
	private void drawBusPathLine(BusPath busPath, LatLonPoint startPoint, LatLonPoint endPoint) {
		// aMap.clear removes all markers and lines first, so only the newly chosen route stays on
		// the map.
		aMap.clear();
		if (busPath == null) {
			// With no bus path, the toast depends on the straight-line distance between start and
			// end: below 1000 it says too close, otherwise too far. In both cases only the
			// location and target markers are drawn.
			if (WelroLioMapUtils.calculateLineDistance(this.startPoint, this.endPoint) < 1000) {
				ShowMessage.ShowToast(this, "距离太近，请选择其它交通方式");
			} else {
				ShowMessage.ShowToast(this, "距离太远，请选择其它交通方式");
			}

			pager.setVisibility(View.INVISIBLE);
			noRoutesLayout.setVisibility(View.VISIBLE);
			drawStart_endPoint();
		} else {
			pager.setVisibility(View.VISIBLE);
			noRoutesLayout.setVisibility(View.INVISIBLE);
			BusRouteOverlay routeOverlay = new BusRouteOverlay(this, aMap, busPath, startPoint, endPoint);
			// The overlay removes its own items, adds the route, then zooms the camera to fit it.
			routeOverlay.removeFromMap();
			routeOverlay.addToMap();
			routeOverlay.zoomToSpan();
		}
	}

	/**
	 * <绘制一条自驾车路线>
	 */
	private void drawDrivePathLine(DrivePath drivePath, LatLonPoint startPoint, LatLonPoint endPoint) {
		aMap.clear();
		// Same flow as drawBusPathLine, but with no distance toast when the path is missing.
		if (drivePath == null) {
			pager.setVisibility(View.INVISIBLE);
			noRoutesLayout.setVisibility(View.VISIBLE);
			drawStart_endPoint();
		} else {
			pager.setVisibility(View.VISIBLE);
			noRoutesLayout.setVisibility(View.INVISIBLE);
			DrivingRouteOverlay routeOverlay = new DrivingRouteOverlay(this, aMap, drivePath, startPoint, endPoint);
			routeOverlay.removeFromMap();
			routeOverlay.addToMap();
			routeOverlay.zoomToSpan();
		}
	}

	/**
	 * <绘制一条步行路线>
	 */
	private void drawWalkPathLine(WalkPath walkPath, LatLonPoint startPoint, LatLonPoint endPoint) {
		aMap.clear();
		// Same flow for walking: a null path shows the no-routes layout and only the two markers.
		if (walkPath == null) {
			pager.setVisibility(View.INVISIBLE);
			noRoutesLayout.setVisibility(View.VISIBLE);
			drawStart_endPoint();
		} else {
			pager.setVisibility(View.VISIBLE);
			noRoutesLayout.setVisibility(View.INVISIBLE);
			WalkRouteOverlay routeOverlay = new WalkRouteOverlay(this, aMap, walkPath, startPoint, endPoint);
			routeOverlay.removeFromMap();
			routeOverlay.addToMap();
			routeOverlay.zoomToSpan();
		}
	}
	
	/**
	 * <绘制起点与终点>
	 */
	private void drawStart_endPoint() {
		// 显示起点终点
		if (myPoint != null)
			WelroLioMapUtils.addMarkerLocation(this, aMap, "" + myPoint.getLatitude(), "" + myPoint.getLongitude());
		if (endPoint != null)
			WelroLioMapUtils.addMarkerTargetPoint(this, aMap, "" + targerPoint.getLatitude(),
					"" + targerPoint.getLongitude());
	}

	/**
	 * <判断路线类型，并获取当前要展现的路线>
	 */
	private void getCurrentPlans() {
		// Clearing first means an unknown route type leaves the list empty, and prepareToShow then
		// shows the no-routes layout.
		currentPlans.clear();
		switch (currentRouteType) {
		case ROUTE_TYPE_BUS:
			currentPlans.addAll(busPathPlans);
			break;
		case ROUTE_TYPE_DRIVE:
			currentPlans.addAll(drivePathPlans);
			break;
		case ROUTE_TYPE_WALK:
			currentPlans.addAll(walkPathPlans);
			break;
		default:
			break;
		}
	}

	/**
	 * <获取一个方案的具体路线>
	 */
	private void getCurrentPlanItems() {
		// With no plans, return early and leave currentPlanItems as it was.
		if (currentPlans.size() == 0) {
			return;
		}
		if (currentPlanItems == null) {
			currentPlanItems = new ArrayList<LSPathPlanItem>();
		}
		currentPlanItems.clear();
		LSPathPlan plan = currentPlans.get(currentPosition);
		// Dispatch on the runtime plan type, since each subclass exposes its steps through a
		// different getter.
		if (plan instanceof LSBusPathPlan) {
			LSBusPathPlan lsBusPathPlan = (LSBusPathPlan) plan;
			currentPlanItems.addAll(lsBusPathPlan.getLsBusPathItems());
		} else if (plan instanceof LSDrivePathPlan) {
			LSDrivePathPlan lsDrivePathPlan = (LSDrivePathPlan) plan;
			currentPlanItems.addAll(lsDrivePathPlan.getLsDrivePathPlanItems());
		} else if (plan instanceof LSWalkPathPlan) {
			LSWalkPathPlan lsWalkPathPlan = (LSWalkPathPlan) plan;
			currentPlanItems.addAll(lsWalkPathPlan.getLsWalkPathPlanItems());
		}
		// Prepend a start entry of type 3 carrying startName, so the step list begins with the
		// starting place; for example, a plan with 4 steps yields 5 rows.
		LSPathPlanItem startPlanItem = new LSOtherPathPlanItem();
		startPlanItem.setType(3);
		startPlanItem.setContent("" + startName);
		currentPlanItems.add(0, startPlanItem);
	}

	/**
	 * <刷新路线>
	 */
	private void refreshRoutes() {
		switch (currentRouteType) {
		case ROUTE_TYPE_BUS:
			// A missing or empty path list becomes a null path, which the draw methods render as
			// the no-routes state; otherwise the path at currentPosition is drawn.
			BusPath path = null;
			if (busPaths != null && busPaths.size() > 0) {
				path = busPaths.get(currentPosition);
			}
			drawBusPathLine(path, startPoint, endPoint);
			break;
		case ROUTE_TYPE_DRIVE:
			DrivePath path1 = null;
			if (drivePaths != null && drivePaths.size() > 0) {
				path1 = drivePaths.get(currentPosition);
			}
			drawDrivePathLine(path1, startPoint, endPoint);
			break;
		case ROUTE_TYPE_WALK:
			WalkPath path2 = null;
			if (walkPaths != null && walkPaths.size() > 0) {
				path2 = walkPaths.get(currentPosition);
			}
			drawWalkPathLine(path2, startPoint, endPoint);
			break;
		default:
			break;
		}
	}

	/**
	 * 由点击相应类型的Tab引起的刷新
	 */
	private void refresh(int position) {
		// Both positions are set before the empty check, so they change even when nothing can be
		// shown.
		currentPosition = position;
		lastPosition = position;
		if (currentPlans == null || currentPlans.size() == 0)
			return;

		LSPathPlan currentPlan = currentPlans.get(currentPosition);
		titleTv.setText((currentPosition + 1) + "、" + currentPlan.getPlan());
		distanceTv.setText("" + currentPlan.getDistanceStr());
		durationTv.setText("" + currentPlan.getDurationStr());

		// 更新数据
		getCurrentPlanItems();
		stepAdapter = new LookForRoutesOnePlanItemAdapter(this, currentPlanItems);
		stepList.setAdapter(stepAdapter);

		int slidingDrawerHeight = slidingDrawer.getHeight();
		if (slidingDrawerHeight > screenHeight) {
			setSlidingDrawerHeight(screenHeight);
		}
		if (isMapLoaded) {
			refreshRoutes();
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onClick(View v) {
		// Back works at all times. Every other button is ignored while the progress bar is
		// visible, that is, while a route search started by switchType is still pending.
		if (v.getId() == R.id.back_img) {
			onBackPressed();
		} else if (progressBar == null || progressBar.getVisibility() != View.VISIBLE) {
			switch (v.getId()) {
			case R.id.back_img:
				onBackPressed();
				break;
			case R.id.locationImg:
				if (myPoint != null) {
					LatLng latLng = new LatLng(myPoint.getLatitude(), myPoint.getLongitude());
					// Recenter on myPoint, keeping the current zoom with tilt and bearing reset to
					// 0, animated over 300 ms by changeCamera.
					changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, aMap
							.getCameraPosition().zoom, 0, 0)), this);
				}
				break;
			case R.id.scale_add_iv:
				aMap.animateCamera(CameraUpdateFactory.zoomIn());
				break;
			case R.id.scale_reduce_iv:
				aMap.animateCamera(CameraUpdateFactory.zoomOut());
				break;
			case R.id.to_other_map_btn:
				toOtherMap(targerPoint, "" + targetName);
				break;
			case R.id.drive:
				switchType(ROUTE_TYPE_DRIVE);
				break;
			case R.id.bus:
				switchType(ROUTE_TYPE_BUS);
				break;
			case R.id.walk:
				switchType(ROUTE_TYPE_WALK);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	@Override
	public void onMapClick(LatLng latLng) {
		// A map tap hides the info window of the last tapped marker and closes an open drawer.
		if (showMarker != null) {
			showMarker.hideInfoWindow();
		}
		if (slidingDrawer != null && slidingDrawer.isOpened())
			slidingDrawer.animateClose();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Remember the marker for onMapClick; returning false keeps the map's default marker
		// handling.
		showMarker = marker;
		return false;
	}

	/** 注册监听 */
	private void registerListener() {
		aMap.setOnMapClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}
    
	/**
	 * 切换路线类型
	 */
	private void switchType(int routeType) {
		// Tapping the tab of the mode already shown does nothing.
		if (currentRouteType != routeType) {
			// Reset to the first plan, since the new mode's plan list may be shorter than the old
			// index.
			currentPosition = 0;// 先把position初始化为0，使得不出bug
			this.currentRouteType = routeType;

			switchTabBtns(routeType);

			// hasSrcPaths stays false when either the raw paths or their plans are missing for
			// that mode. A search is then started, and its result arrives in the matching
			// callback.
			boolean hasSrcPaths = false;
			switch (routeType) {
			case ROUTE_TYPE_BUS:
				if (busPaths == null || busPaths.size() == 0 || (busPathPlans == null || busPathPlans.size() == 0)) {
					getBusRoute(startPoint, endPoint, mSession.getCity_name());
				} else
					hasSrcPaths = true;
				break;
			case ROUTE_TYPE_DRIVE:
				if (drivePaths == null || drivePaths.size() == 0
						|| (drivePathPlans == null || drivePathPlans.size() == 0)) {
					getDriveRoute(startPoint, endPoint);
				} else
					hasSrcPaths = true;
				break;
			case ROUTE_TYPE_WALK:
				if (walkPaths == null || walkPaths.size() == 0
						|| (walkPathPlans == null || walkPathPlans.size() == 0))
				{
					getWalkRoute(startPoint, endPoint);
				} else
					hasSrcPaths = true;
				break;
			default:
				break;
			}
			if (hasSrcPaths) {
				getCurrentPlans();
				prepareToShow();
			} else {
				// While the search runs, show only the location and target markers.
				aMap.clear();
				drawStart_endPoint();
			}

			// Close the drawer, since its steps belong to the previous mode.
			if (slidingDrawer != null && isSlidingDrawerShown)
				slidingDrawer.animateClose();
		}
	}

	/**
	 * <准备展现新的路线>
	 */
	private void prepareToShow() {
		// No plans: hide the pager, show the no-routes layout and leave only the two markers.
		if (currentPlans == null || currentPlans.size() == 0) {
			pager.setVisibility(View.INVISIBLE);
			noRoutesLayout.setVisibility(View.VISIBLE);
			aMap.clear();
			drawStart_endPoint();
		} else {
			// A new adapter replaces the pager's pages with the new plan list. refresh then
			// updates the summary, steps and map for currentPosition.
			routeFragmentAdapter = new LookForRoutesOneRouteFragmentAdapter(getSupportFragmentManager(), currentPlans);
			routeFragmentAdapter.setPagerItemClickListener(this);
			pager.setAdapter(routeFragmentAdapter);
			refresh(currentPosition);
		}
	}

	/**
	 * <切换三种交通方式底部的button>
	 */
	private void switchTabBtns(int routeType) {
		switch (routeType) {
		case ROUTE_TYPE_BUS:
			busIv.setImageResource(R.drawable.bus_selected);
			driveIv.setImageResource(R.drawable.drive_normal);
			walkIv.setImageResource(R.drawable.walk_normal);
			break;
		case ROUTE_TYPE_DRIVE:
			busIv.setImageResource(R.drawable.bus_normal);
			driveIv.setImageResource(R.drawable.drive_selected);
			walkIv.setImageResource(R.drawable.walk_normal);
			break;
		case ROUTE_TYPE_WALK:
			busIv.setImageResource(R.drawable.bus_normal);
			driveIv.setImageResource(R.drawable.drive_normal);
			walkIv.setImageResource(R.drawable.walk_selected);
			break;
		default:
			break;
		}
	}

	/**
	 * <以动画方式移动地图视角>
	 * 
	 */
	private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
		// Animates over 300 ms and reports to callback; this activity passes itself, and its
		// onCancel and onFinish do nothing.
		aMap.animateCamera(update, 300, callback);
	}

	/**
	 * <抽屉显示时先关闭抽屉，否则执行默认的返回操作>
	 * 
	 */
	@Override
	public void onBackPressed() {
		// Back closes the drawer while it is visible, and the close listener then hides it;
		// otherwise the default back action runs.
		if (slidingDrawer.isShown()) {
			slidingDrawer.animateClose();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Package names of installed map apps, cleared and refilled on each toOtherMap call.
	 */
	ArrayList<String> pkgs = new ArrayList<String>();

	/**
	 * <前往其它地图获取路线>
	 * 
	 */
	private void toOtherMap(final LatLonPoint targetPoint, final String targetAddress) {
		// Order of choice: with no map app, show a toast. A saved default that is installed, or
		// the only installed app, is opened directly. Otherwise a chooser dialog is shown.
		final ArrayList<APP> apps = LookForMapsUtils.getAllApps(this);
		// 存储已安装地图app的包名
		pkgs.clear();
		for (APP app : apps) {
			pkgs.add(app.getPackageName());
		}

		if (apps.size() == 0) {
			ShowMessage.ShowToast(this, getResources().getString(R.string.no_map_apps));
		} else {
			// 已经保存了用户默认的地图
			String name = mSession.getDefaultMap();
			// The saved default counts only if it is among the installed packages; otherwise the
			// code falls through to the single-app or chooser path.
			if (pkgs.contains(name)) {
				// 使用用户常用的地图
				LookForMapsUtils.toMap(this, name, targetPoint, targetAddress);
			} else {
				if (apps.size() == 1) {
					// 只有一种地图
					LookForMapsUtils.toMap(this, pkgs.get(0), targetPoint, targetAddress);
				} else {
					// 展示地图列表供用户选择
					final View view = LayoutInflater.from(this).inflate(R.layout.choose_map_layout, null);
					final CheckBox ckbDefMap = (CheckBox) view.findViewById(R.id.remember);
					ListView lv = (ListView) view.findViewById(R.id.apps_lv);
					final AppItemAdapter adapter = new AppItemAdapter(this, apps);
					lv.setAdapter(adapter);
					toOtherMapDialog = new AlertDialog.Builder(this).setTitle("请选择").create();
					toOtherMapDialog.setCanceledOnTouchOutside(true);
					toOtherMapDialog.show();
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// AlertDialog builds its own content when it is first shown, so the custom
					// view is set after show().
					toOtherMapDialog.setContentView(view, params);

					// Picking an app opens it for the target. With the checkbox ticked, its
					// package is saved as the default, so later calls skip the dialog while that
					// app stays installed.
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							String pkgName = apps.get(position).getPackageName();
							if (ckbDefMap.isChecked()) {
								// 记住这个地图，下次不再显示
								mSession.setDefaultMap(pkgName);
							}
							LookForMapsUtils.toMap(LookForRoutesMapActivity.this, pkgName, targetPoint, targetAddress);
							toOtherMapDialog.dismiss();
						}
					});
					toOtherMapDialog.show();
				}
			}
		}
	}
	
	/**
	 * 公交路线查询服务
	 *
	 * 根据起点终点经纬度以及所在城市查询。
	 */
	private void getBusRoute(LatLonPoint startPoint, LatLonPoint endPoint, String city) {
		// The visible progress bar marks a pending search and blocks the non-back buttons in
		// onClick until a callback hides it. Bus routes are looked up in the session's city.
		progressBar.setVisibility(View.VISIBLE);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint , endPoint);
		RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(fromAndTo, 0, city, 0);
		routeSearch.calculateBusRouteAsyn(busRouteQuery);

	}

	/**
	 * 驾车路线查询服务
	 * 
	 * 根据起点终点经纬度查询。
	 */
	private void getDriveRoute(LatLonPoint startPoint, LatLonPoint endPoint) {	
		progressBar.setVisibility(View.VISIBLE);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint , endPoint);
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
		
	}

	/**
	 * 步行路线查询服务
	 * 
	 * 根据起点终点经纬度查询。
	 */
	private void getWalkRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
		progressBar.setVisibility(View.VISIBLE);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint , endPoint);
		RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
		routeSearch.calculateWalkRouteAsyn(walkRouteQuery);
		
	}
	
	/**
	 * 公交路线查询回调
	 * 
	 * 
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult busResult, int errorCode) {
		// Hide the progress bar first so the buttons work again whatever the outcome.
		progressBar.setVisibility(View.INVISIBLE);
		// Replace a null result with an empty one so the checks below do not dereference null.
		if (busResult == null){
			busResult = new BusRouteResult();
		}
		
		/**
		 * 进行判断，如果重复调用多次查询请求，不进行回调处理操作
		 */
		if (busResult.getStartPos() != null && busResult.getStartPos().equals(startPoint) && errorCode == 1000) {
			if (busResult != null && busResult.getPaths() != null && busResult.getPaths().size() > 0) {
				// Rebuild the cached lists in place, one plan per path in the same order, so
				// indexes into busPaths and busPathPlans agree.
				busPathPlans.clear();
				if (busPaths != null)
					busPaths.clear();
				List<BusPath> ps = busResult.getPaths();
				for (BusPath busp : ps) {
					busPaths.add(busp);
					LSBusPathPlan plan = new LSBusPathPlan(busp);
					busPathPlans.add(plan);
				}
				getCurrentPlans();
				prepareToShow();// 准备并展示公交路线
			} else {
				// Code 1000 but no paths: show the distance-based toast and the no-routes layout.
				busRequestFailed(false);
			}
		} else if (errorCode != 1000) {
			busRequestFailed(true);
		}
		
	}

	/**
	 * 驾车路线查询回调
	 * 
	 * 
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult driveResult, int errorCode) {
		progressBar.setVisibility(View.INVISIBLE);
		if (driveResult == null){
			driveResult = new DriveRouteResult();
		}
		
		/**
		 * 进行判断，如果重复调用多次查询请求，不进行回调处理操作
		 */
		if (driveResult.getStartPos() != null && driveResult.getStartPos().equals(startPoint)) {
			if (errorCode == 1000) {
				if (driveResult != null && driveResult.getPaths() != null && driveResult.getPaths().size() > 0) {
					drivePathPlans.clear();
					if(drivePaths!=null) drivePaths.clear();
					List<DrivePath> ps = driveResult.getPaths();
					for (DrivePath dp : ps) {
						drivePaths.add(dp);
						LSDrivePathPlan plan = new LSDrivePathPlan(dp);
						drivePathPlans.add(plan);
					}
					getCurrentPlans();
					getCurrentPlanItems();
					prepareToShow();// 准备并展示驾车路线
				} else {
					driveRequestFailed(false);
				}
			} else {
				driveRequestFailed(false);
			}
		} else {
			driveRequestFailed(false);
		}
		
	}

	/**
	 * 步行路线查询回调
	 * 
	 * 
	 */

	@Override
	public void onWalkRouteSearched(WalkRouteResult walkResult, int errorCode) {
		progressBar.setVisibility(View.INVISIBLE);
		if (walkResult == null){
			walkResult = new WalkRouteResult();
		}
		/**
		 * 进行判断，如果重复调用多次查询请求，不进行回调处理操作
		 */
		if (walkResult.getStartPos() != null && walkResult.getStartPos().equals(startPoint)) {
			if (errorCode == 1000) {
				if (walkResult != null && walkResult.getPaths() != null && walkResult.getPaths().size() > 0) {
					walkPathPlans.clear();
					if(walkPaths!=null) walkPaths.clear();
					List<WalkPath> ps = walkResult.getPaths();
					for (WalkPath wp : ps) {
						walkPaths.add(wp);
						LSWalkPathPlan plan = new LSWalkPathPlan(wp);
						walkPathPlans.add(plan);
					}
					getCurrentPlans();
					getCurrentPlanItems();
					prepareToShow();// 准备并展示步行路线
				} else {
					walkRequestFailed(false);
				}
			} else {
				walkRequestFailed(false);
			}
		} else {
			walkRequestFailed(false);
		}		
	}

	@Override
	public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
		
	}
	
	/**
	 * <公交请求失败的处理>
	 */
	private void busRequestFailed(boolean isTimeOut) {
		// isTimeOut is true when onBusRouteSearched got a code other than 1000, and then no toast
		// is shown. Otherwise the toast depends on whether the start-to-end distance is below
		// 1000.
		if (isTimeOut) {
		} else {
			if (WelroLioMapUtils.calculateLineDistance(this.startPoint, this.endPoint) < 1000) {
				ShowMessage.ShowToast(this, "距离太近，请选择其它交通方式");
			} else {
				ShowMessage.ShowToast(this, "距离太远，请选择其它交通方式");
			}
		}
		pager.setVisibility(View.INVISIBLE);
		noRoutesLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * <驾车请求失败的处理>
	 */
	private void driveRequestFailed(boolean isTimeOut) {
		pager.setVisibility(View.INVISIBLE);
		noRoutesLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * <步行请求失败的处理>
	 */
	private void walkRequestFailed(boolean isTimeOut) {
		pager.setVisibility(View.INVISIBLE);
		noRoutesLayout.setVisibility(View.VISIBLE);
	}
}
