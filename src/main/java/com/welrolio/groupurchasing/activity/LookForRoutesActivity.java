/*
 * Shows a three-page pager of bus, drive and walk route plans between a start and an end point,
 * which begin as the session's location and a shop's coordinates from the launch intent. Each
 * page's request runs asynchronously through one RouteSearch, whose callbacks fill a raw path list
 * and a parallel plan list, then switch the page from its progress bar to the list or to a
 * no-result state. A 10-second Timer per mode posts to a main-thread Handler, so a request that
 * never answers is handled as a timeout; per-mode load-finished flags tell the two cases apart. A
 * failed bus search falls back to the walk page under 1000 m and to the drive page otherwise,
 * while failed drive and walk searches open the map screen directly. Choosing a plan copies all
 * route lists and points into static fields of ConstantValues.RoutesToMapData and starts the map
 * screen; swapping or re-picking an endpoint clears every list and re-queries only the visible
 * page.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.melnodex.core.InitViews;
import com.melnodex.utils.DensityUtil;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.AppItemAdapter;
import com.welrolio.groupurchasing.adapter.LookForRoutesContentListAdapter;
import com.welrolio.groupurchasing.adapter.ViewPagerAdapter;
import com.welrolio.groupurchasing.entity.APP;
import com.welrolio.groupurchasing.entity.AddressEntity;
import com.welrolio.groupurchasing.entity.LSBusPathPlan;
import com.welrolio.groupurchasing.entity.LSDrivePathPlan;
import com.welrolio.groupurchasing.entity.LSWalkPathPlan;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.WelroLioMapUtils;
import com.welrolio.groupurchasing.utils.LookForMapsUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own listener for every control: header icons, mode buttons and the "other map"
 * buttons all go through onClick, and the three plan lists share onItemClick, which tells them
 * apart by the list's id.
 */
public class LookForRoutesActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener, AdapterView.OnItemClickListener, InitViews, ViewPager.OnPageChangeListener {

	/**
	 * Pages have a fixed order, 0 bus, 1 drive and 2 walk; getRoutes, switchTab and onPageSelected
	 * all rely on this index mapping. Swiping is locked while a request is in flight and unlocked
	 * by the callbacks or the failure handlers.
	 */
	private ScrollViewPager pager;
	/**
	 * viewpager的视图集合
	 */
	private ArrayList<View> pagerViews;

	/**
	 * 当前的路线是公交路线
	 */
	private static final int TYPE_BUS = 1;
	/**
	 * 当前路线是驾车路线
	 */
	private static final int TYPE_DRIVE = 2;
	/**
	 * 当前路线是步行路线
	 */
	private static final int TYPE_WALK = 3;

	/**
	 * 当前的路线类型
	 */
	private int currentType = TYPE_BUS;

	/**
	 * 返回键图标
	 */
	private ImageView backIv;

	/**
	 * 交换的图标
	 */
	private ImageView exchangeIv;

	/**
	 * 起点输入框布局
	 */
	private View startLayout;

	/**
	 * 终点输入框布局
	 */
	private View endLayout;

	/**
	 * 公交按钮
	 */
	private ImageView busIv;

	/**
	 * 自驾按钮
	 */
	private ImageView driveIv;

	/**
	 * 步行按钮
	 */
	private ImageView walkIv;

	/**
	 * 起始位置文本
	 */
	private TextView startTv;

	/**
	 * 目的地位置文本
	 */
	private TextView endTv;

	/**
	 * 启动参数：商家纬度
	 */
	public static final String EXTRA_LAT = "extra_lat";
	/**
	 * 启动参数：商家经度
	 */
	public static final String EXTRA_LONG = "extra_long";
	/**
	 * 启动参数：商家名称
	 */
	public static final String EXTRA_SHOP_NAME = "extra_shop_name";

	/**
	 * 商家名称
	 */
	private String shopName;

	/**
	 * 起点名称
	 */
	private String startName;
	/**
	 * 终点名称
	 */
	private String endName;

	/**
	 * 客户坐标
	 */
	private LatLonPoint myPoint;
	/**
	 * 起点坐标
	 */
	private LatLonPoint startPoint;
	/**
	 * 终点坐标
	 */
	private LatLonPoint endPoint;
	/**
	 * 商家坐标
	 */
	private LatLonPoint shopPoint;

	/**
	 * One search object serves all three modes, with this activity as its only listener, so each
	 * mode's result arrives in its matching on...RouteSearched callback.
	 */
	private RouteSearch routeSearch;

	/**
	 * 公交请求路线显示布局
	 */
	private View busView;
	/**
	 * 公交请求路线没结果提示文字控件
	 */
	private TextView busNoResultTv;
	/**
	 * 公交路线查询列表
	 */
	private ListView busLv;
	/**
	 * 公交请求路线时的进度条
	 */
	private ProgressBar busBar;
	/**
	 * 公交路线列表适配器
	 */
	private LookForRoutesContentListAdapter busAdapter;
	/**
	 * 公交请求路线时列表内容布局
	 */
	private View busContentLayout;
	/**
	 * 使用其他地图应用打开的按钮
	 */
	private Button busGoToOtherMapAppBtn;
	/**
	 * 公交定时器
	 */
	private Timer busTimer;
	/**
	 * 公交定时器任务
	 */
	private TimerTask busTimerTask;
	/**
	 * 路线请求延迟任务时间
	 */
	private static final int DELAY_TIME = 10 * 1000;
	/**
	 * 公交路线请求延迟任务消息
	 */
	private static final int MESSAGE_WHAT_BUS_DELAY_TASK = 1;
	/**
	 * 公交路线失败后转换为步行路线显示的消息
	 */
	private static final int MESSAGE_WHAT_TO_WALK = 2;
	/**
	 * 公交路线失败后转换为自驾路线显示的消息
	 */
	private static final int MESSAGE_WHAT_TO_DRIVE = 3;
	/**
	 * 自驾路线请求延迟任务消息
	 */
	private static final int MESSAGE_WHAT_DRIVE_DELAY_TASK = 4;
	/**
	 * 步行路线请求延迟任务消息
	 */
	private static final int MESSAGE_WHAT_WALK_DELAY_TASK = 5;
	/**
	 * 起点可选，启动对应的activity的请求码
	 */
	private static final int REQUEST_CODE_GET_POINT = 17;
	/**
	 * 公交路线是否已经加载完成的标志，false为未完成，true为完成，无论是正确加载，还是错误提示
	 */
	private boolean isBusRouteLoadFinish;
	/**
	 * 自驾路线是否已经加载完成的标志，false为未完成，true为完成，无论是正确加载，还是错误提示
	 */
	private boolean isDriveRouteLoadFinish;
	/**
	 * 步行路线是否已经加载完成的标志，false为未完成，true为完成，无论是正确加载，还是错误提示
	 */
	private boolean isWalkRouteLoadFinish;
	/**
	 * 公交路线每条结果集容器
	 */
	private ArrayList<BusPath> busPaths;
	/**
	 * 公交路线每条结果集
	 */
	public BusRouteResult busRouteResult;
	/**
	 * 公交距离为0提示布局
	 */
	private View busisNearToWalkView;

	/**
	 * 自驾路线结果集容器
	 */
	private ArrayList<DrivePath> drivePaths;
	/**
	 * 步行路线结果集容器
	 */
	private ArrayList<WalkPath> walkPaths;
	/**
	 * 自驾路线请求结果提示布局
	 */
	private View driveView;
	/**
	 * 自驾路线没结果提示文字控件
	 */
	private TextView driveNoResultTv;
	/**
	 * 自驾路线结果列表
	 */
	private ListView driveLv;
	/**
	 * 自驾路线适配器
	 */
	private LookForRoutesContentListAdapter driveAdapter;
	/**
	 * 自驾路线请求进度圈
	 */
	private ProgressBar driveBar;
	/**
	 * 自驾路线请求时的列表布局
	 */
	private View driveContentLayout;
	/**
	 * 自驾部分使用其他地图应用打开的按钮
	 */
	private Button driveGoToOtherMapAppBtn;
	/**
	 * 自驾定时器
	 */
	private Timer driveTimer;
	/**
	 * 自驾定时器任务
	 */
	private TimerTask driveTimerTask;

	/**
	 * 步行路线请求结果显示布局
	 */
	private View walkView;
	/**
	 * 步行路线没结果时显示的没结果文字标签
	 */
	private TextView walkNoResultTv;
	/**
	 * 步行路线结果列表
	 */
	private ListView walkLv;
	/**
	 * 步行路线结果列表适配器
	 */
	private LookForRoutesContentListAdapter walkAdapter;
	/**
	 * 步行路线请求时的进度圈
	 */
	private ProgressBar walkBar;
	/**
	 * 步行路线请求时的列表布局
	 */
	private View walkContentLayout;
	/**
	 * 步行路线请求使用其他地图应用打开的按钮
	 */
	private Button walkGoToOtherMapBtn;
	/**
	 * 步行路线请求时的定时器任务
	 */
	private TimerTask walkTimerTask;
	/**
	 * 步行路线请求定时器任务完成定时器
	 */
	private Timer walkTimer;
	/**
	 * 步行路线结果集容器
	 */
	private ArrayList<LSWalkPathPlan> walkPathPlans;
	/**
	 * 公交路线结果集容器
	 */
	private ArrayList<LSBusPathPlan> busPathPlans;
	/**
	 * 驾车路线结果集容器
	 */
	private ArrayList<LSDrivePathPlan> drivePathPlans;
	/**
	 * 定时器消息
	 */
	private Handler timerHandler;
	/**
	 * 用于判断activity是否可见，不可见的时候不进行路线请求延迟任务提示
	 */
	private boolean isPause;
	/**
	 * 是否进行了起始位置对调
	 */
	private boolean isExchanged;
	
	/**
	 * 拼接设备应用包名的集合
	 */
	ArrayList<String> pkgs = new ArrayList<String>();
	/**
	 * Kept as a field so the list listener created inside toOtherMap can dismiss the dialog once
	 * an app has been launched.
	 */
	private AlertDialog toOtherMapDialog;

	/**
	 * Coordinates travel as strings; initData parses them and uses -1 for any value that fails to
	 * parse, which the route methods then reject as invalid.
	 */
	public static void startActivity(Context context, String shopName, String lat, String lng) {

		Intent intent = new Intent(context, LookForRoutesActivity.class);
		intent.putExtra(EXTRA_SHOP_NAME, shopName);
		intent.putExtra(EXTRA_LAT, lat);
		intent.putExtra(EXTRA_LONG, lng);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_for_routes);
		// initData must run before getViews, because the plan lists it creates are handed to the
		// adapters in initPagerViews.
		initData();
		getViews();
		setViews();
		setListeners();

		// Only the bus page is queried at start, since currentType begins as TYPE_BUS; the drive
		// and walk pages load when first switched to. This needs the points, the pager and the bus
		// views, so it comes after all the setup calls.
		getBusRoute(startPoint, endPoint, mSession.getCity_name());
	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordUtils.onPageStartAndResume(this, this);
		// isPause gates the toasts and the automatic tab switch or map launch in the failure
		// handlers, so a timeout that fires while another screen is on top only resets the views.
		isPause = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPageEndAndPause(this, this);
		isPause = true;
	}

	@Override
	protected void onDestroy() {
		// Drops any pending drive-fallback message, which otherwise keeps re-posting itself every
		// 500 ms while the drive request is unfinished.
		timerHandler.removeMessages(MESSAGE_WHAT_TO_DRIVE);
		super.onDestroy();
	}

	/**
	 * 初始化界面所需要的数据
	 */
	private void initData() {

		/** 获取商家地址的位置信息 */
		Intent intent = getIntent();
		String latStr = intent.getStringExtra(EXTRA_LAT);
		String lonStr = intent.getStringExtra(EXTRA_LONG);
		// -1 marks a missing or unparsable shop coordinate; getBusRoute, getDriveRoute and
		// getWalkRoute reject any negative latitude or longitude with a toast instead of querying.
		double lat = -1;
		double lon = -1;
		// A null or non-numeric extra makes Double.valueOf throw; the catch logs it, and if only
		// the longitude fails, the parsed latitude is kept beside the -1.
		try {
			lat = Double.valueOf(latStr);
			lon = Double.valueOf(lonStr);
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}

		shopName = intent.getStringExtra(EXTRA_SHOP_NAME);
		startName = "我的位置";
		// Concatenating with an empty string means a null shop name is shown as the text "null"
		// instead of failing.
		endName = "" + shopName;

		// Fallback client position, used when the session's location strings cannot be parsed.
		double myLat = 39.944868;
		double myLong = 116.52886;
		try {

			// The two parses run in order, so if the longitude fails after the latitude succeeds,
			// the point mixes the session latitude with the fallback longitude.
			myLat = Double.valueOf(mSession.getLocation_city_lat());
			myLong = Double.valueOf(mSession.getLocation_city_lng());
		} catch (Exception e) {
			// 定位坐标无效时使用默认坐标
		}
		myPoint = new LatLonPoint(myLat, myLong);
		// exchange and onActivityResult reassign startPoint and endPoint; myPoint and shopPoint
		// stay as the original client and shop positions, and those are what the validity checks
		// and the map screen receive.
		startPoint = myPoint.copy();
		shopPoint = new LatLonPoint(lat, lon);
		endPoint = shopPoint.copy();

		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);

		// These lists are cleared and refilled in place by the callbacks, never replaced, so the
		// adapters and the static map data keep referring to the live lists.
		busPathPlans = new ArrayList<>();
		drivePathPlans = new ArrayList<>();
		walkPathPlans = new ArrayList<>();

		busPaths = new ArrayList<>();
		drivePaths = new ArrayList<>();
		walkPaths = new ArrayList<>();

		// Built on the main thread so the Timer tasks, which run on a background thread, can hand
		// their timeout messages back here, where views may be changed.
		timerHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case MESSAGE_WHAT_BUS_DELAY_TASK:
					// onBusRouteSearched sets this flag to true first, so a timeout arriving after
					// any callback does nothing.
					if (!isBusRouteLoadFinish) {
						busRequestFailed(true);
					}
					break;

				case MESSAGE_WHAT_TO_DRIVE:

					// Sent by busRequestFailed 500 ms after switching to the drive page. The view
					// argument is null because onItemClick only reads the parent's id and the
					// position.
					if (drivePathPlans.size() > 0) {
						onItemClick(driveLv, null, 0, 0);
					} else if (!isDriveRouteLoadFinish) {
						// This keeps re-posting itself every 500 ms while the drive request is
						// still loading. Once it has a plan, the first plan opens as if tapped.
						timerHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_TO_DRIVE, 500);
					}
					break;

				case MESSAGE_WHAT_TO_WALK:

					// Unlike the drive case this checks once and does not re-post, so if no walk
					// plans are loaded 500 ms after the switch, nothing is opened.
					if (walkPathPlans.size() > 0) {
						onItemClick(walkLv, null, 0, 0);
					}
					break;

				case MESSAGE_WHAT_DRIVE_DELAY_TASK:
					if (!isDriveRouteLoadFinish) {
						// Setting the flag here also ends the MESSAGE_WHAT_TO_DRIVE polling, which
						// re-posts only while the flag is false.
						isDriveRouteLoadFinish = true;
						driveRequestFailed(true);
					}
					break;

				case MESSAGE_WHAT_WALK_DELAY_TASK:

					if (!isWalkRouteLoadFinish) {
						walkRequestFalied(true);
					}
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * 创建公交路线请求延迟任务
	 */
	private void createBusDelayTask() {

		// Reset before the countdown starts, so the timeout handler treats the new request as
		// still pending.
		isBusRouteLoadFinish = false;

		try {
			// Cancelling the previous timer and task makes a re-query replace the earlier
			// countdown, instead of letting it fire 10 s after the older request.
			if (busTimer != null) {
				busTimer.cancel();
			}
			if (busTimerTask != null) {
				busTimerTask.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A new Timer is needed each time because a cancelled Timer cannot schedule again; the
		// one-shot task fires once after DELAY_TIME, 10 000 ms.
		busTimer = new Timer();
		busTimerTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread, so it only posts a message; the check of
				// isBusRouteLoadFinish happens on the main thread in timerHandler.
				timerHandler.sendEmptyMessage(MESSAGE_WHAT_BUS_DELAY_TASK);
			}
		};
		busTimer.schedule(busTimerTask, DELAY_TIME);
	}

	/**
	 * 创建自驾路线请求延迟任务
	 */
	private void createDriveDelayTask() {

		// Same countdown pattern as createBusDelayTask, with its own timer, task and flag, so a
		// drive timeout never cancels a bus or walk countdown.
		isDriveRouteLoadFinish = false;

		try {
			if (driveTimer != null) {
				driveTimer.cancel();
			}
			if (driveTimerTask != null) {
				driveTimerTask.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		driveTimer = new Timer();
		driveTimerTask = new TimerTask() {
			@Override
			public void run() {
				timerHandler.sendEmptyMessage(MESSAGE_WHAT_DRIVE_DELAY_TASK);
			}
		};
		driveTimer.schedule(driveTimerTask, DELAY_TIME);
	}

	/**
	 * 创建步行路线请求延迟任务
	 */
	private void createWalkDelayTask() {

		// Same countdown pattern for the walk request; MESSAGE_WHAT_WALK_DELAY_TASK reaches
		// walkRequestFalied only if the walk callback has not yet set the flag.
		isWalkRouteLoadFinish = false;

		try {
			if (walkTimer != null) {
				walkTimer.cancel();
			}
			if (walkTimerTask != null) {
				walkTimerTask.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		walkTimer = new Timer();
		walkTimerTask = new TimerTask() {
			@Override
			public void run() {
				timerHandler.sendEmptyMessage(MESSAGE_WHAT_WALK_DELAY_TASK);
			}
		};
		walkTimer.schedule(walkTimerTask, DELAY_TIME);
	}

	/**
	 * 得到控件
	 */
	@Override
	public void getViews() {
		backIv = (ImageView) findViewById(R.id.back_img);
		backIv.setImageResource(R.drawable.icon_back);
		exchangeIv = (ImageView) findViewById(R.id.exchange_iv);
		startLayout = findViewById(R.id.start_layout);
		endLayout = findViewById(R.id.end_layout);
		busIv = (ImageView) findViewById(R.id.bus);
		driveIv = (ImageView) findViewById(R.id.drive);
		walkIv = (ImageView) findViewById(R.id.walk);
		startTv = (TextView) findViewById(R.id.start_tv);
		endTv = (TextView) findViewById(R.id.end_tv);

		// Pages have to exist before the pager gets its adapter, and the order they are added in
		// pagerViews sets the page indexes.
		initPagerViews();
		pager = (ScrollViewPager) findViewById(R.id.pager);
		// A 6 dp gap between pages, converted to pixels for the screen's density.
		pager.setPageMargin(DensityUtil.dip2px(this, 6));
		pager.setAdapter(new ViewPagerAdapter(pagerViews));
	}

	/**
	 * 给控件设置数据 显示
	 */
	@Override
	public void setViews() {
		startTv.setText("" + startName);
		endTv.setText("" + endName);

	}

	/**
	 * 设置监听器
	 */
	@Override
	public void setListeners() {
		backIv.setOnClickListener(this);
		exchangeIv.setOnClickListener(this);
		startLayout.setOnClickListener(this);
		endLayout.setOnClickListener(this);
		busIv.setOnClickListener(this);
		driveIv.setOnClickListener(this);
		walkIv.setOnClickListener(this);
		pager.setOnPageChangeListener(this);

	}

	/**
	 * 初始化viewpager的内容
	 */
	private void initPagerViews() {
		pagerViews = new ArrayList<>();
		LayoutInflater inflater = LayoutInflater.from(this);
		busView = inflater.inflate(R.layout.look_for_routes_bus_content, null);
		driveView = inflater.inflate(R.layout.look_for_routes_drive_content, null);
		walkView = inflater.inflate(R.layout.look_for_routes_walk_content, null);
		busView.setOnClickListener(this);
		driveView.setOnClickListener(this);
		walkView.setOnClickListener(this);
		pagerViews.add(busView);
		pagerViews.add(driveView);
		pagerViews.add(walkView);

		busBar = (ProgressBar) busView.findViewById(R.id.bus_bar);
		driveBar = (ProgressBar) driveView.findViewById(R.id.drive_bar);
		walkBar = (ProgressBar) walkView.findViewById(R.id.walk_bar);
		busNoResultTv = (TextView) busView.findViewById(R.id.bus_no_result_tv);
		driveNoResultTv = (TextView) driveView.findViewById(R.id.drive_no_result_tv);
		walkNoResultTv = (TextView) walkView.findViewById(R.id.walk_no_result_tv);
		busContentLayout = busView.findViewById(R.id.bus_content_layout);
		driveContentLayout = driveView.findViewById(R.id.drive_content_layout);
		walkContentLayout = walkView.findViewById(R.id.walk_content_layout);
		busisNearToWalkView = busView.findViewById(R.id.bus_is_near_to_walk);

		busLv = (ListView) busView.findViewById(R.id.bus_plan_list);
		driveLv = (ListView) driveView.findViewById(R.id.drive_plan_list);
		walkLv = (ListView) walkView.findViewById(R.id.walk_plan_list);

		// Each adapter wraps the same list object that its search callback refills.
		busAdapter = new LookForRoutesContentListAdapter(this, busPathPlans);
		driveAdapter = new LookForRoutesContentListAdapter(this, drivePathPlans);
		walkAdapter = new LookForRoutesContentListAdapter(this, walkPathPlans);

		busGoToOtherMapAppBtn = (Button) busView.findViewById(R.id.bus_use_other_map_app_btn);
		driveGoToOtherMapAppBtn = (Button) driveView.findViewById(R.id.drive_use_other_map_app_btn);
		walkGoToOtherMapBtn = (Button) walkView.findViewById(R.id.walk_use_other_map_app_btn);
		busGoToOtherMapAppBtn.setOnClickListener(this);
		driveGoToOtherMapAppBtn.setOnClickListener(this);
		walkGoToOtherMapBtn.setOnClickListener(this);

		busLv.setAdapter(busAdapter);
		driveLv.setAdapter(driveAdapter);
		walkLv.setAdapter(walkAdapter);

		busLv.setOnItemClickListener(this);
		driveLv.setOnItemClickListener(this);
		walkLv.setOnItemClickListener(this);
	}

	/**
	 * 重新获取路线
	 */
	private void getRoutes() {

		// All six lists are cleared, not only the visible mode's, because a new start or end makes
		// every earlier result stale. The hidden pages then re-query on their next switchTab,
		// since their plan lists are now empty.
		busPathPlans.clear();
		busPaths.clear();

		drivePathPlans.clear();
		drivePaths.clear();

		walkPathPlans.clear();
		walkPaths.clear();

		switch (pager.getCurrentItem()) {
		case 0:

			getBusRoute(startPoint, endPoint, mSession.getCity_name());
			break;
		case 1:
			getDriveRoute(startPoint, endPoint);
			break;
		case 2:
			getWalkRoute(startPoint, endPoint);
			break;

		default:
			break;
		}
	}

	/**
	 * 公交方式请求路线结果集
	 * 
	 * @param startPoint
	 *            起点
	 * @param endPoint
	 *            终点
	 * @param city
	 *            城市地区
	 */
	private void getBusRoute(LatLonPoint startPoint, LatLonPoint endPoint, String city) {

		/** 判断终点和商家坐标有效 */

		if (endPoint.getLatitude() < 0 || endPoint.getLongitude() < 0 || shopPoint.getLatitude() < 0 || shopPoint.getLongitude() < 0) {
			// Reached when either end point or the shop point has a negative coordinate, including
			// the -1 that initData sets for an unparsable shop position; no timer or request is
			// started.
			ShowMessage.ShowToast(this, "暂无法获取该商家路线，请稍后再试~");
			return;
		}
		busPathPlans.clear();
		busPaths.clear();

		// Swiping stays locked until a callback or timeout unlocks it. The mode buttons are
		// blocked separately: onClick checks whether any progress bar is visible.
		pager.setScrollable(false);
		// 创建延迟任务
		createBusDelayTask();
		busGoToOtherMapAppBtn.setVisibility(View.GONE);
		busNoResultTv.setVisibility(View.GONE);
		busisNearToWalkView.setVisibility(View.INVISIBLE);
		busContentLayout.setVisibility(View.INVISIBLE);
		// The visible progress bar also acts as the busy signal that onClick checks before
		// switching modes.
		busBar.setVisibility(View.VISIBLE);

		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 0, city, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示城市，第四个参数表示是否计算夜班车，0表示不计算
		// Asynchronous: the result comes back in onBusRouteSearched, or the 10 s timer reports a
		// timeout if it never does.
		routeSearch.calculateBusRouteAsyn(query);
	}

	/**
	 * 驾车路线
	 * 
	 * @param startPoint
	 *            起点
	 * @param endPoint
	 *            终点
	 */
	private void getDriveRoute(LatLonPoint startPoint, LatLonPoint endPoint) {

		/** 判断终点和商家坐标有效 */
		if (endPoint.getLatitude() < 0 || endPoint.getLongitude() < 0 || shopPoint.getLatitude() < 0 || shopPoint.getLongitude() < 0) {
			// Same coordinate rule as getBusRoute; when it fails, the drive page keeps whatever it
			// showed before and no countdown starts.
			ShowMessage.ShowToast(this, "暂无法获取该商家路线，请稍后再试~");
			return;
		}

		drivePathPlans.clear();
		drivePaths.clear();

		pager.setScrollable(false);
		createDriveDelayTask();

		driveContentLayout.setVisibility(View.INVISIBLE);
		driveNoResultTv.setVisibility(View.GONE);
		driveBar.setVisibility(View.VISIBLE);
		// Hidden only while loading; on the drive and walk pages the other-map button reappears
		// after both success and failure.
		driveGoToOtherMapAppBtn.setVisibility(View.INVISIBLE);

		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		// The answer arrives in onDriveRouteSearched; if it never does,
		// MESSAGE_WHAT_DRIVE_DELAY_TASK fires after 10 s.
		routeSearch.calculateDriveRouteAsyn(query);
	}

	/**
	 * 步行路线
	 * 
	 * @param startPoint
	 *            起点
	 * @param endPoint
	 *            终点
	 */
	private void getWalkRoute(LatLonPoint startPoint, LatLonPoint endPoint) {

		/** 判断终点和商家坐标有效 */
		if (endPoint.getLatitude() < 0 || endPoint.getLongitude() < 0 || shopPoint.getLatitude() < 0 || shopPoint.getLongitude() < 0) {
			// Same coordinate rule as the other two modes; nothing is cleared or started when it
			// fails.
			ShowMessage.ShowToast(this, "暂无法获取该商家路线，请稍后再试~");
			return;
		}
		walkPathPlans.clear();
		walkPaths.clear();

		pager.setScrollable(false);
		createWalkDelayTask();

		walkNoResultTv.setVisibility(View.GONE);
		walkContentLayout.setVisibility(View.INVISIBLE);
		walkBar.setVisibility(View.VISIBLE);
		walkGoToOtherMapBtn.setVisibility(View.INVISIBLE);

		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示步行模式
		// The answer arrives in onWalkRouteSearched; if it never does,
		// MESSAGE_WHAT_WALK_DELAY_TASK fires after 10 s.
		routeSearch.calculateWalkRouteAsyn(query);
	}

	/**
	 * 路线列表点击，跳转到地图界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Falls back to TYPE_BUS when the parent's id matches none of the three plan lists.
		int type = TYPE_BUS;
		
		HashMap<String, String> data = new HashMap<String, String>();
		// 根据ID判断是哪个路线结果列表发生了按下事件,然后跳转到地图界面
		switch (parent.getId()) {
		case R.id.bus_plan_list:
			type = TYPE_BUS;
			data.put("type", "公交");
			break;
		case R.id.drive_plan_list:
			type = TYPE_DRIVE;
			data.put("type", "驾车");
			break;
		case R.id.walk_plan_list:
			type = TYPE_WALK;
			data.put("type", "步行");
			break;

		default:
			break;
		}
		
		// Records which mode was picked, with the mode's label under the "type" key.
		RecordUtils.onEvent(this, "look_for_routes_select_route","look_for_routes_select_route", data);

		// position indexes both the raw path list and the plan list of that mode, because the
		// callbacks fill the two in the same order.
		toMapActivity(type, position);

	}

	/**
	 * 去地图界面
	 */
	private void toMapActivity(int type, int position) {

		// Logs a second event from a string resource; the failure handlers call this method
		// directly, so for them only this event is recorded.
		RecordUtils.onEvent(this, R.string.td_look_for_routes_select_route);
		Intent intent = new Intent(this, LookForRoutesMapActivity.class);
		// 得到数据源
		ConstantValues.RoutesToMapData.busPaths = busPaths;
		ConstantValues.RoutesToMapData.drivePaths = drivePaths;
		ConstantValues.RoutesToMapData.walkPaths = walkPaths;

		ConstantValues.RoutesToMapData.walkPathPlans = walkPathPlans;
		ConstantValues.RoutesToMapData.drivePathPlans = drivePathPlans;
		ConstantValues.RoutesToMapData.busPathPlans = busPathPlans;

		ConstantValues.RoutesToMapData.routeType = type;
		ConstantValues.RoutesToMapData.position = position;
		ConstantValues.RoutesToMapData.startPoint = startPoint;
		ConstantValues.RoutesToMapData.endPoint = endPoint;
		// targetPoint and targetName are always the shop, even after an exchange has made the shop
		// the start point; startPoint and endPoint carry the current direction.
		ConstantValues.RoutesToMapData.targetPoint = shopPoint;
		ConstantValues.RoutesToMapData.myPoint = myPoint;
		ConstantValues.RoutesToMapData.startName = startName;
		ConstantValues.RoutesToMapData.targetName = shopName;
		startActivity(intent);
	}

	/**
	 * 请求公交回调方法
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {

		// Set first, so the pending timeout message finds the request finished even when the
		// result is rejected below.
		isBusRouteLoadFinish = true;
		// A null result is replaced by an empty one, so the start-position check below fails and
		// leads to busRequestFailed instead of throwing.
		if (result == null)
			result = new BusRouteResult();
		/** 检测查询后得到的路径信息是否和当前的显示一致 */
		if (result.getStartPos() == null || !result.getStartPos().equals(startPoint)) {
			// A result whose start differs from the current startPoint belongs to an earlier
			// query, such as one sent before an exchange. It is handled as a failure so stale
			// paths are never shown.
			busRequestFailed(false);
			return;
		}

		// Only rCode 1000 counts as success; any other code, or a success with no paths, goes to
		// busRequestFailed.
		if (rCode == 1000) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				busPathPlans.clear();
				// Public field that keeps the last accepted bus result.
				busRouteResult = result;
				if (busPaths != null) {
					busPaths.clear();
				}
				List<BusPath> ps = result.getPaths();
				// Each path goes into busPaths and is wrapped as a plan at the same index, which
				// is what lets toMapActivity pass one position for both lists.
				for (BusPath busPath : ps) {

					busPaths.add(busPath);
					LSBusPathPlan plan = new LSBusPathPlan(busPath);
					busPathPlans.add(plan);
				}
				// A fresh adapter is set on the list here, while the drive callback notifies its
				// existing adapter instead.
				busAdapter = new LookForRoutesContentListAdapter(LookForRoutesActivity.this, busPathPlans);
				busLv.setAdapter(busAdapter);
				// 公交部分初始显示
				busContentLayout.setVisibility(View.VISIBLE);
				busBar.setVisibility(View.INVISIBLE);
				busGoToOtherMapAppBtn.setVisibility(View.GONE);
				busNoResultTv.setVisibility(View.GONE);
				busisNearToWalkView.setVisibility(View.INVISIBLE);
				// Swiping is unlocked only after the page has been filled.
				pager.setScrollable(true);
			} else {
				busRequestFailed(false);
			}
		} else {

			busRequestFailed(false);
		}
	}

	/**
	 * 请求驾车回调方法
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {

		// Same flow as onBusRouteSearched: the flag is set first, then results with a stale start
		// position are rejected before rCode is checked.
		isDriveRouteLoadFinish = true;
		if (result == null)
			result = new DriveRouteResult();
		/** 检测查询后得到的路径信息是否和当前的显示一致 */
		if (result.getStartPos() == null || !result.getStartPos().equals(startPoint)) {
			driveRequestFailed(false);
			return;
		}

		if (rCode == 1000) {
			// Only rCode 1000 with at least one path fills the page; anything else ends in
			// driveRequestFailed(false), which opens the map screen when the activity is visible.
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				drivePathPlans.clear();
				if (drivePaths != null) {
					drivePaths.clear();
				}
				List<DrivePath> ps = result.getPaths();
				for (DrivePath drivePath : ps) {

					drivePaths.add(drivePath);
					LSDrivePathPlan drivePathPlan = new LSDrivePathPlan(drivePath);
					drivePathPlans.add(drivePathPlan);
				}
				// Refreshes through the existing adapter instead of replacing it, as the bus and
				// walk callbacks do.
				driveAdapter.notifyDataSetChange(drivePathPlans);
				driveNoResultTv.setVisibility(View.GONE);
				driveContentLayout.setVisibility(View.VISIBLE);
				driveBar.setVisibility(View.INVISIBLE);
				driveGoToOtherMapAppBtn.setVisibility(View.VISIBLE);
				pager.setScrollable(true);
			} else {
				driveRequestFailed(false);
			}
		} else {
			driveRequestFailed(false);
		}
	}

	/**
	 * 请求步行回调方法
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

		// Set before any check, so a later MESSAGE_WHAT_WALK_DELAY_TASK does nothing, whatever
		// this callback decides.
		isWalkRouteLoadFinish = true;
		if (result == null) {
			result = new WalkRouteResult();
		}
		/** 检测查询后得到的路径信息是否和当前的显示一致 */
		if (result.getStartPos() == null || !result.getStartPos().equals(startPoint)) {
			walkRequestFalied(false);
			return;
		}

		if (rCode == 1000) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				walkPathPlans.clear();
				if (walkPaths != null) {
					walkPaths.clear();
				}
				List<WalkPath> ps = result.getPaths();
				for (WalkPath walkPath : ps) {

					// Paths and plans are added in the same order, keeping index i in walkPaths
					// and walkPathPlans on the same route.
					walkPaths.add(walkPath);
					LSWalkPathPlan walkPathPlan = new LSWalkPathPlan(walkPath);
					walkPathPlans.add(walkPathPlan);

				}
				walkAdapter = new LookForRoutesContentListAdapter(this, walkPathPlans);
				walkLv.setAdapter(walkAdapter);
				// 步行部分初始显示
				walkContentLayout.setVisibility(View.VISIBLE);
				walkNoResultTv.setVisibility(View.GONE);
				walkBar.setVisibility(View.INVISIBLE);
				walkGoToOtherMapBtn.setVisibility(View.VISIBLE);
				pager.setScrollable(true);
			} else {
				walkRequestFalied(false);
			}
		} else {
			walkRequestFalied(false);
		}

	}

	/**
	 * No cycling route is ever requested in this activity, so this required listener method does
	 * nothing.
	 */
	@Override
	public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.back_img:

			RecordUtils.onEvent(this, R.string.td_look_for_routes_back);
			onBackPressed();
			break;
		// 交换
		case R.id.exchange_iv:

			RecordUtils.onEvent(this, R.string.td_look_for_routes_exchange);
			exchange();
			break;
		// 起点
		case R.id.start_layout:

			// Only the side that holds the user's own position opens the picker: the start row
			// before an exchange and the end row after one. Taps on the shop's side do nothing.
			if (!isExchanged) {
				toSelectPoint();
			}
			break;
		// 终点
		case R.id.end_layout:

			if (isExchanged) {
				toSelectPoint();
			}
			break;
		// 公交按钮
		case R.id.bus:

			// Tapping a mode does nothing while any of the three pages is loading. Bus records its
			// event only when the switch goes ahead, while drive and walk record the tap before
			// this check.
			if (busBar.getVisibility() == View.VISIBLE || driveBar.getVisibility() == View.VISIBLE || walkBar.getVisibility() == View.VISIBLE) {

			} else {
				RecordUtils.onEvent(this, R.string.td_look_for_routes_bus);
				switchTab(TYPE_BUS);
			}
			break;
		// 自驾按钮
		case R.id.drive:

			RecordUtils.onEvent(this, R.string.td_look_for_routes_drive);
			if (busBar.getVisibility() == View.VISIBLE || driveBar.getVisibility() == View.VISIBLE || walkBar.getVisibility() == View.VISIBLE) {

			} else {
				switchTab(TYPE_DRIVE);
			}
			break;

		// 步行按钮
		case R.id.walk:

			RecordUtils.onEvent(this, R.string.td_look_for_routes_walk);
			if (busBar.getVisibility() == View.VISIBLE || driveBar.getVisibility() == View.VISIBLE || walkBar.getVisibility() == View.VISIBLE) {

			} else {
				switchTab(TYPE_WALK);
			}
			break;

		// 公交部份使用其他地图应用打开
		case R.id.bus_use_other_map_app_btn:
			// All three pages open the shop position in an external map app, whichever side of the
			// route the shop is on.
			toOtherMap(shopPoint, shopName);
			break;

		// 自驾部份使用其他地图应用打开
		case R.id.drive_use_other_map_app_btn:
			toOtherMap(shopPoint, shopName);
			break;

		// 步行部份使用其他地图应用打开
		case R.id.walk_use_other_map_app_btn:
			toOtherMap(shopPoint, shopName);
			break;

		default:
			break;
		}
	}

	/**
	 * 获取起始位置回来的回调结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results, or results without data, leave the current route untouched.
		if (data != null && resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_GET_POINT:
				// The picker returns its choice as an AddressEntity under this key, with latitude
				// and longitude as strings.
				AddressEntity addressEntity = (AddressEntity) data.getSerializableExtra("extra_select_address");

				// isExchanged picks which side to replace, by the same rule onClick uses to decide
				// which row opens the picker, so the shop side is never overwritten.
				if (isExchanged) {

					endPoint = new LatLonPoint(Double.valueOf(addressEntity.getLat()), Double.valueOf(addressEntity.getLng()));
					endName = addressEntity.getAddress();
					endTv.setText(endName);
				} else {

					startPoint = new LatLonPoint(Double.valueOf(addressEntity.getLat()), Double.valueOf(addressEntity.getLng()));
					startName = addressEntity.getAddress();
					startTv.setText(startName);
				}

				// Clears every mode's results and re-queries only the visible page for the new
				// endpoint.
				getRoutes();

				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 切换路线方式
	 * 
	 * @param type
	 *            路线类型
	 */
	private void switchTab(int type) {

		// Returns at once when the requested mode is already current. This also stops the pager's
		// onPageSelected, triggered by setCurrentItem below, from running the switch a second
		// time.
		if (type != currentType) {
			currentType = type;
			switch (type) {

			// 公交展示
			case TYPE_BUS:

				// 设置图标
				busIv.setImageResource(R.drawable.bus_selected);
				driveIv.setImageResource(R.drawable.drive_normal);
				walkIv.setImageResource(R.drawable.walk_normal);
				// 设置在viewpage中显示
				pager.setCurrentItem(0);
				// 获取公交
				if (busPathPlans == null || busPathPlans.size() == 0) {
					// A mode is queried only when its plan list is empty, so switching back to a
					// loaded page reuses its results, while getRoutes empties the lists to force
					// fresh queries.
					getBusRoute(startPoint, endPoint, mSession.getCity_name());
				}
				break;
			// 自驾展示
			case TYPE_DRIVE:

				// 设置图标
				busIv.setImageResource(R.drawable.bus_normal);
				driveIv.setImageResource(R.drawable.drive_selected);
				walkIv.setImageResource(R.drawable.walk_normal);
				// 设置在viewpager中显示
				pager.setCurrentItem(1);
				// 获取自驾
				if (drivePathPlans == null || drivePathPlans.size() == 0) {
					// Queried only when the drive page has no plans yet; busRequestFailed relies
					// on this call to start the drive search it then polls for.
					getDriveRoute(startPoint, endPoint);
				}
				break;

			// 步行
			case TYPE_WALK:
				// 设置图标
				busIv.setImageResource(R.drawable.bus_normal);
				driveIv.setImageResource(R.drawable.drive_normal);
				walkIv.setImageResource(R.drawable.walk_selected);
				// 设置在viewpager中显示
				pager.setCurrentItem(2);
				// 获取步行
				if (walkPathPlans == null || walkPathPlans.size() == 0) {
					// Queried only when the walk page has no plans yet; a fallback from a failed
					// bus search starts the walk request through this call.
					getWalkRoute(startPoint, endPoint);
				}
				break;

			default:
				break;
			}

		}
	}

	/**
	 * 起点和终点的切换
	 */
	private void exchange() {

		// The flag flips with the swap, so onClick and onActivityResult know which side now holds
		// the user's own position.
		isExchanged = !isExchanged;
		LatLonPoint tempPoint = startPoint;
		startPoint = endPoint;
		endPoint = tempPoint;

		String tempName = startName;
		startName = endName;
		endName = tempName;

		// Names are swapped with the points so the labels follow the route direction;
		// toMapActivity still sends the shop as the target.
		startTv.setText("" + startName);
		endTv.setText("" + endName);

		getRoutes();
	}

	/**
	 * 跳转到起点和终点输入界面
	 */
	private void toSelectPoint() {

		RecordUtils.onEvent(this, R.string.td_look_for_routes_select_point);
		Intent intent = new Intent(this, ModifyAddressActivity.class);
		// The picker is told which screen opened it; its choice comes back in onActivityResult
		// under REQUEST_CODE_GET_POINT.
		intent.putExtra("extra_from", LookForRoutesActivity.class.getName());
		startActivityForResult(intent, REQUEST_CODE_GET_POINT);
	}

	/**
	 * 页面滚动状态改变时触发
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 当页面滑动时触发
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * 页面被选中时触发
	 */
	@Override
	public void onPageSelected(int position) {

		// A swipe ends here and runs the same switchTab as the buttons, so icons, currentType and
		// lazy loading stay in step with the page shown.
		switch (position) {

		case 0:
			switchTab(TYPE_BUS);
			break;
		case 1:
			switchTab(TYPE_DRIVE);
			break;
		case 2:
			switchTab(TYPE_WALK);
			break;

		default:
			break;
		}
	}

	/**
	 * 综合处理请求公交路线失败逻辑
	 */
	private void busRequestFailed(boolean isTimeOut) {

		// Scrolling is re-enabled and the views are reset even while paused, so the pager and the
		// tab buttons are not left locked after a request ends. The toasts and the fallback run
		// only when the activity is visible.
		pager.setScrollable(true);
		busGoToOtherMapAppBtn.setVisibility(View.INVISIBLE);
		busContentLayout.setVisibility(View.GONE);
		busNoResultTv.setVisibility(View.VISIBLE);
		busBar.setVisibility(View.INVISIBLE);
		busisNearToWalkView.setVisibility(View.INVISIBLE);
		if (!isPause) {// 判断activity是否可见

			// Straight-line distance in metres between the current start and end decides the
			// fallback. For example, 800 m gives the walk message and the walk page, and 2500 m
			// gives the drive message and the drive page.
			float distance = WelroLioMapUtils.calculateLineDistance(startPoint, endPoint);

			// A timeout shows its own toast but still follows the same distance-based fallback
			// below.
			if (isTimeOut) {
				ShowMessage.showToast(this, getResources().getString(R.string.request_time_out));
			} else if (distance < 1000) {
				ShowMessage.showToast(this, getString(R.string.no_bus_result_to_walk));
			} else {
				ShowMessage.showToast(this, getString(R.string.no_bus_result_to_drive));
			}

			if (distance < 1000) {// 当距离少于1000米时，切换到步行
				switchTab(TYPE_WALK);
				// The 500 ms delay lets the walk page start its request before the handler tries
				// to open its first plan.
				timerHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_TO_WALK, 500);
			} else {
				switchTab(TYPE_DRIVE);
				timerHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_TO_DRIVE, 500);
			}
		}
	}

	/**
	 * 综合处理请求驾车路线失败逻辑
	 */
	private void driveRequestFailed(boolean isTimeOut) {

		// Scrolling is always unlocked and the views are reset, but the toasts and the jump to the
		// map screen happen only while the activity is visible.
		pager.setScrollable(true);
		// The other-map button stays visible on a failed drive page, so the user can still
		// navigate in an external app.
		driveNoResultTv.setVisibility(View.VISIBLE);
		driveContentLayout.setVisibility(View.GONE);
		driveBar.setVisibility(View.INVISIBLE);
		driveGoToOtherMapAppBtn.setVisibility(View.VISIBLE);

		if (!isPause) {// 判断activity是否可见

			if (isTimeOut) {
				ShowMessage.showToast(this, getResources().getString(R.string.request_time_out));
			} else {
				ShowMessage.showToast(this, getString(R.string.no_such_way));
			}

			// Opens the map screen for drive at position 0 even with an empty drive list, carrying
			// the current points in the shared static data.
			toMapActivity(TYPE_DRIVE, 0);
		}
	}

	/**
	 * 综合处理请求步行路线失败逻辑
	 */
	private void walkRequestFalied(boolean isTimeOut) {

		// Scrolling is always unlocked and the views are reset, but the toasts and the jump to the
		// map screen happen only while the activity is visible.
		pager.setScrollable(true);
		walkContentLayout.setVisibility(View.GONE);
		walkNoResultTv.setVisibility(View.VISIBLE);
		walkBar.setVisibility(View.INVISIBLE);
		walkGoToOtherMapBtn.setVisibility(View.VISIBLE);

		if (!isPause) {// 判断activity是否可见

			if (isTimeOut) {
				ShowMessage.showToast(this, getResources().getString(R.string.request_time_out));
			} else {
				ShowMessage.showToast(this, getString(R.string.no_such_way));
			}

			// Opens the map screen for walk at position 0 even when no walk plan was loaded.
			toMapActivity(TYPE_WALK, 0);
		}
	}

	/**
	 * 使用其他地图打开
	 */
	private void toOtherMap(final LatLonPoint point, final String name) {

		// pkgs is rebuilt on every call, in the same order as apps, so a package lookup by index
		// matches the app list.
		final ArrayList<APP> apps = LookForMapsUtils.getAllApps(this);

		pkgs.clear();
		for (APP app : apps) {
			pkgs.add(app.getPackageName());
		}

		if (apps.size() == 0) { // 客户端没有地图APP
			ShowMessage.ShowToast(this, getResources().getString(R.string.no_map_apps));
		} else {

			// Order of choice: the saved default if it is still installed, else the only app
			// directly, else a chooser dialog.
			String defaultMap = mSession.getDefaultMap();
			if (pkgs.contains(defaultMap)) { // 默认地图在客户端存在

				LookForMapsUtils.toMap(this, defaultMap, point, name);
			} else if (apps.size() == 1) { // 客户端只有一个地图，不弹出选择框

				LookForMapsUtils.toMap(this, pkgs.get(0), point, name);
			} else {

				View view = LayoutInflater.from(this).inflate(R.layout.choose_map_layout, null);
				// When checked, the picked package is stored as the session's default map, so
				// later taps skip the dialog while that app stays installed.
				final CheckBox ckbDefMap = (CheckBox) view.findViewById(R.id.remember);
				ListView lv = (ListView) view.findViewById(R.id.apps_lv);
				AppItemAdapter adapter = new AppItemAdapter(this, apps);
				lv.setAdapter(adapter);

				toOtherMapDialog = new AlertDialog.Builder(this).setTitle("请选择").create();

				toOtherMapDialog.setCanceledOnTouchOutside(true);
				toOtherMapDialog.show();
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// The chooser layout is set after show, so it replaces the content the AlertDialog
				// installs when it is first shown.
				toOtherMapDialog.setContentView(view, params);

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						// position indexes apps directly, since the adapter was built from the
						// same list.
						String pkgName = apps.get(position).getPackageName();

						if (ckbDefMap.isChecked()) { // 是否设为默认地图
							mSession.setDefaultMap(pkgName);
						}
						LookForMapsUtils.toMap(LookForRoutesActivity.this, pkgName, point, name);
						// The dialog is dismissed only after the chosen app has been launched.
						toOtherMapDialog.dismiss();
					}
				});

				toOtherMapDialog.show();
			}

		}
	}
}
