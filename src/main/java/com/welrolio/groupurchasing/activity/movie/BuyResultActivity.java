/*
 * Shows the result of the movie ticket purchase named by the intent's trade number and, when
 * issuing the ticket fails, lets the user buy again from this same screen. Once the order detail
 * arrives, a single-thread scheduler polls the ticket status every ten seconds. Status 0 keeps the
 * pending view, status 1 stops polling and shows the pickup code, and any other value stops
 * polling and branches on the server's next step. Next step 0 reloads the same schedule's seat map
 * for tapping, zooming and gap-checked ordering. Next step 1 lists the film's other schedules by
 * day tab and passes a chosen one to ChooseSeatActivity through the shared params map. Next step 2
 * offers the cinema's other films. Every AppApi call passes this activity as its listener, so
 * onSuccess and onError dispatch each response by its Action.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.geturedetectors.MoveGestureDetector;
import com.melnodex.utils.DensityUtil;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.PopwindowWidget;
import com.melnodex.widget.scrolltabview.ScrollableTabView;
import com.melnodex.widget.scrolltabview.onRefreshListener;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BaseActivity;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.activity.SubmitMovieOrderActivity;
import com.welrolio.groupurchasing.activity.TicketDetailMovieActivity;
import com.welrolio.groupurchasing.adapter.ScrollingTabsAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.movies.MovieParamUtil;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.entity.movie.MoiveOrderPay;
import com.welrolio.groupurchasing.entity.movie.OrderDetail;
import com.welrolio.groupurchasing.entity.movie.OrderLockSeat;
import com.welrolio.groupurchasing.entity.movie.Plist;
import com.welrolio.groupurchasing.entity.movie.Schedule;
import com.welrolio.groupurchasing.entity.movie.ScheduleMap;
import com.welrolio.groupurchasing.entity.movie.Seat;
import com.welrolio.groupurchasing.entity.movie.SeatList;
import com.welrolio.groupurchasing.entity.movie.SeatTable;
import com.welrolio.groupurchasing.entity.movie.TicketStatus;
import com.welrolio.groupurchasing.utils.ActivitiesManager;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;
import com.welrolio.groupurchasing.views.SeatMapView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The activity is the single callback target for several sources: API responses
 * (onSuccess/onError), touches on the seat map (onTouch), the back arrow (onClick), day-tab
 * changes (refreshList) and the progress bar's retry callbacks (loadDataEmpty, loadFailureNoNet,
 * loadFailure).
 */
public class BuyResultActivity extends BaseActivity implements
		ApiRequestListener, OnTouchListener, OnClickListener,
		onRefreshListener, ProgressBarViewClickListener {

	private ImageView back_img;
	private ProgressBarView babyProgressBarView;
	private LinearLayout ll_buy_result;
	/**
	 * Read from the "trade_no" extra. It is sent as trade_no for the order detail and as orderId
	 * for each status poll. It stays null when the intent carries no extras.
	 */
	private String mTradeNo;
	private LinearLayout mSuccessLayout;
	private LinearLayout mFailLayout;
	private LinearLayout mLoadinglayout;
	/**
	 * Latest status response. handleStatus stores it and refreshTicketCode reads its code and
	 * special trade fields.
	 */
	private TicketStatus mTicketStatus;
	private Button mBuyResultBottomLeft;
	private Button mBuyResultBottomRight;
	private PopwindowWidget mPopWindow;
	private LayoutInflater inflater;
	private View mMovieMachineView;
	private LinearLayout ll_get_ticket_loading_layout;
	private TextView tv_movie_name;
	private TextView tv_ticket_cinema_name;
	private TextView tv_ticket_seat;
	private LinearLayout ll_ticket_out_success_tip;
	private TextView tv_ticket_code_msg;
	private TextView tv_see_how_get_ticket;
	private TextView tv_ticket_schedule_date_in_detail_layout;
	private TextView tv_ticket_schedule_time_in_detail_layuot;
	private TextView tv_get_ticket_code;
	private LinearLayout ll_buy_result_order_detail;
	private TextView tv_ticket_out_ing;
	private RelativeLayout rl_ticket_trade_no;
	private View ticket_trade_no_line;
	private TextView tv_trade_no_title;
	private TextView tv_ticket_trade_no;
	private TextView tv_buy_agein_tip;
	/**
	 * Created by startSchedule and shut down by cancelSchedule on a final status and again in
	 * onStop. onResume does not restart it, so after the screen returns the status only updates
	 * through the refresh button set in initINGLayout.
	 */
	private ScheduledExecutorService mRefreshStatusService;
	// 显示取票加载中的布局
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each polling tick posts this message from the executor thread. The Handler is built
			// in a field initializer with no Looper argument, so it is bound to the thread that
			// creates the activity, and the visibility changes run there. onSuccess and onError
			// hide both layouts again when a response lands.
			if (msg.what == SET_VIEW_VISIBLE) {
				mLoadinglayout.setVisibility(View.VISIBLE);
				ll_get_ticket_loading_layout.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * Schedule response for the film at the order's cinema. It is only requested when the status's
	 * next step is 1.
	 */
	ScheduleMap mScheduleMap;
	private ScrollableTabView mSchueludScrollTabs;
	private OrderDetail mOrderDetail;
	private Cinema mCinema;
	/**
	 * Counts order detail requests. It is only used in the log line of getOrderDetail, where the
	 * post-increment makes the first request log as 0.
	 */
	int orderDetailPolls = 0;
	/**
	 * Holds 86,400,000, the number of milliseconds in a day. That is the unit that Date and
	 * getTime use in mapOnedayScheduleList.
	 */
	private final long ONE_DAY_SECONDS = 24 * 60 * 60 * 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivitiesManager.getInstance().popSpecialActivity(
				MovieOrderDetail.class);
		ActivitiesManager.getInstance().popSpecialActivity(
				CinemaListActivity.class);
		ActivitiesManager.getInstance().popSpecialActivity(
				ChooseSeatActivity.class);
		ActivitiesManager.getInstance().popSpecialActivity(
				SubmitMovieOrderActivity.class);
		setContentView(R.layout.activity_movie_buy_success);
		inflater = LayoutInflater.from(mContext);
		// Order matters here: handleIntent must set mTradeNo, and initView must bind
		// babyProgressBarView and the layouts, before getOrderDetail shows the progress bar and
		// sends the trade number.
		handleIntent();
		initView();
		getOrderDetail();
	}

	private void handleIntent() {
		Bundle data = getIntent().getExtras();
		if (data != null) {
			// The value is cast to String; any other extra type under this key would throw
			// ClassCastException here.
			mTradeNo = (String) data.get("trade_no");
		}
	}

	/**
	 * Only finds views and sets the title. The two bottom buttons get no listener here, because
	 * each init*Layout method assigns its own labels and listeners, and the last one called wins.
	 */
	private void initView() {
		ll_buy_result = (LinearLayout) findViewById(R.id.ll_buy_result);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setImageResource(R.drawable.icon_back);
		title_tv.setVisibility(View.VISIBLE);
		title_tv.setText("购买结果");
		back_img.setVisibility(View.VISIBLE);
		back_img.setOnClickListener(this);

		babyProgressBarView = (ProgressBarView) findViewById(R.id.progressBarView);
		babyProgressBarView.setBarViewClickListener(this);
		mSuccessLayout = (LinearLayout) findViewById(R.id.ll_out_ticket_success);
		ll_get_ticket_loading_layout = (LinearLayout) findViewById(R.id.ll_get_ticket_loading_layout);

		ll_ticket_out_success_tip = (LinearLayout) findViewById(R.id.ll_ticket_out_success_tip);
		ll_buy_result_order_detail = (LinearLayout) findViewById(R.id.ll_buy_result_order_detail);
		tv_ticket_out_ing = (TextView) findViewById(R.id.tv_ticket_out_ing);
		tv_see_how_get_ticket = (TextView) findViewById(R.id.tv_see_how_get_ticket);

		rl_ticket_trade_no = (RelativeLayout) findViewById(R.id.rl_ticket_trade_no);
		ticket_trade_no_line = (View) findViewById(R.id.ticket_trade_no_line);
		tv_trade_no_title = (TextView) findViewById(R.id.tv_trade_no_title);
		tv_ticket_trade_no = (TextView) findViewById(R.id.tv_ticket_trade_no);
		tv_movie_name = (TextView) findViewById(R.id.tv_movie_name);
		tv_ticket_code_msg = (TextView) findViewById(R.id.tv_ticket_code_msg);
		tv_get_ticket_code = (TextView) findViewById(R.id.tv_get_ticket_code);
		tv_ticket_cinema_name = (TextView) findViewById(R.id.tv_ticket_cinema_name);
		tv_ticket_schedule_time_in_detail_layuot = (TextView) findViewById(R.id.tv_ticket_schedule_time_in_detail_layuot);
		tv_ticket_schedule_date_in_detail_layout = (TextView) findViewById(R.id.tv_ticket_schedule_date_in_detail_layout);
		tv_ticket_seat = (TextView) findViewById(R.id.tv_ticket_seat);

		mFailLayout = (LinearLayout) findViewById(R.id.ll_out_ticket_fail);
		tv_buy_agein_tip = (TextView) findViewById(R.id.tv_buy_agein_tip);
		mLoadinglayout = (LinearLayout) findViewById(R.id.ll_loading_layout);
		scheule_child_list = (LinearLayout) findViewById(R.id.scheule_child_list);
		// The full-screen loading overlay starts hidden. The polling handler and createOrder show
		// it, and every API callback hides it.
		mLoadinglayout.setVisibility(View.GONE);
		mBuyResultBottomLeft = (Button) findViewById(R.id.btn_buy_result_bottom_left);
		mBuyResultBottomRight = (Button) findViewById(R.id.btn_buy_result_bottom_right);
		tv_see_how_get_ticket.setOnClickListener(this);

	}

	/**
	 * Used when the status says the film has other schedules (next step 1). The cinema is stored
	 * in params for ChooseSeatActivity, and the response comes back as
	 * MOVIE_GET_SCHEDULE_BY_FILM_ID_JSON, which builds the day tabs.
	 */
	private void getScheduleByFilmId() {
		String filmId = this.mOrderDetail.getFilm().getFilmId();
		mCinema = mOrderDetail.getCinema();
		String cinemaId = mCinema.getCinemaId();
		addParams("cinema", mCinema);
		HashMap<String, Object> paramas = new HashMap<String, Object>();
		paramas.put("filmId", filmId);
		paramas.put("cinemaId", cinemaId);
		paramas.put("source", "200");
		LogUtils.i("buy fail    getScheduleByFilmId " + paramas);
		AppApi.getScheduleByFilmId(getApplicationContext(), this, paramas);
	}

	/**
	 * First request of the same-schedule rebuy path (next step 0). It assigns the schedule field,
	 * which getSaledSeat, setTopScheduleTime and createOrder all read later. The layout answer
	 * arrives as MOVIE_GET_CINEMAS_SEATS_JSON.
	 */
	private void getSeatList() {
		String cinemaId = mOrderDetail.getCinema().getCinemaId();
		schedule = mOrderDetail.getSchedule();
		String hallId = mOrderDetail.getSchedule().getHall().getHallId();

		HashMap<String, Object> paramas = new HashMap<String, Object>();
		paramas.put("source", "200");
		paramas.put("hallId", hallId);
		paramas.put("cinemaId", cinemaId);
		paramas.put("date", schedule.getStartDate());
		AppApi.getCinemaSeats(this, this, paramas);
	}

	private void getSaledSeat() {
		// seq is preferred and seqNo is the fallback when seq is empty. createOrder picks the
		// identifier the same way, so the sold seats and the new order refer to the same showing.
		String seqNo = schedule.getSeq();
		if (TextUtils.isEmpty(seqNo)) {
			seqNo = schedule.getSeqNo();
		}
		// api_source comes from the first section of the layout response, so this call assumes
		// seatMapList is non-empty. onSuccess only calls it after a non-null list.
		String api_source = seatMapList.get(0).getApi_source();
		HashMap<String, Object> paramas = new HashMap<String, Object>();
		paramas.put("source", "200");
		paramas.put("api_source", api_source);
		paramas.put("seqNo", seqNo);
		AppApi.getSaledSeats(this, this, paramas);
	}

	/**
	 * Called from the polling executor's thread on each tick and from the pending layout's refresh
	 * button. Its response is handled by handleStatus.
	 */
	private void getTicketStatus() {
		HashMap<String, Object> paramas = new HashMap<String, Object>();
		String uid = mSession.getUid();
		paramas.put("uid", uid);
		paramas.put("orderId", mTradeNo);
		paramas.put("source", "200");
		LogUtils.i("getMovieTicketStatus      paramas = " + paramas);
		AppApi.getMovieTicketStatus(this, this, paramas);
	}

	private void getOrderDetail() {
		// The progress bar covers the screen until onSuccess or onError calls loadSuccess. The
		// order-detail branch then also hides it.
		babyProgressBarView.setVisibility(View.VISIBLE);
		babyProgressBarView.startLoading(getString(R.string.is_loading));
		String uid = mSession.getUid();
		HashMap<String, Object> paramas = new HashMap<String, Object>();
		paramas.put("source", "200");
		paramas.put("uid", uid);
		paramas.put("trade_no", mTradeNo);
		LogUtils.i(" getOrderDetail  loop  " + (orderDetailPolls++) + " -------params = "
				+ paramas);
		AppApi.getMovieFilmOrderDetail(this, this, paramas);
	}

	@Override
	public void onSuccess(Action method, Object obj) {
		// This runs for every Action before dispatch. It clears the overlays shown by a polling
		// tick or by createOrder, so a response of any kind ends the loading state.
		babyProgressBarView.loadSuccess();
		mLoadinglayout.setVisibility(View.GONE);
		ll_get_ticket_loading_layout.setVisibility(View.GONE);
		switch (method) {
		case MOVIE_GET_FILM_ORDER_DETAIL_JSON:
			babyProgressBarView.setVisibility(View.GONE);
			mOrderDetail = (OrderDetail) obj;
			if (mOrderDetail != null) {
				// Polling starts with zero initial delay, so a status request goes out
				// immediately. The pending layout and ticket details fill in meanwhile. A null
				// detail leaves the screen empty, because the progress bar was already hidden
				// above.
				startSchedule();
				initINGLayout();
				initOrderDetail();
			}
			break;
		case MOVIE_GET_SCHEDULE_BY_FILM_ID_JSON:
			mScheduleMap = (ScheduleMap) obj;
			if (mScheduleMap != null) {
				initSchedule();
				mapSchedule(mScheduleMap);
			} else {
				ShowMessage.showToast(BuyResultActivity.this, "获取排期失败，请返回重新选座 ");
			}
			break;
		case MOVIE_CREAE_ORDER_JSON:
			// A non-null lock result is repackaged with the film and cinema names, the schedule
			// and selectedSeats for the payment screen. The expiry and service time are copied
			// separately because the constructor does not take them.
			OrderLockSeat orderLockSeat = (OrderLockSeat) obj;
			LogUtils.i("fail  create order  " + orderLockSeat);
			if (mLoadinglayout != null
					&& mLoadinglayout.getVisibility() == View.VISIBLE) {
				mLoadinglayout.setVisibility(View.GONE);
			}
			if (orderLockSeat != null) {
				MoiveOrderPay moiveOrderPay = new MoiveOrderPay(
						orderLockSeat.getTrade_no(), mOrderDetail.getFilm()
								.getFilmName(), mOrderDetail.getCinema()
								.getCinemaName(), schedule, selectedSeats,
						orderLockSeat.getTotal_fee());
				moiveOrderPay.setExpire_time(orderLockSeat.getExpire_time());
				moiveOrderPay.setService_time(orderLockSeat.getService_time());
				Intent intent = new Intent(this, SubmitMovieOrderActivity.class);
				intent.putExtra("check_buy_extra", moiveOrderPay);
				RecordUtils.onEvent(this, R.string.td_selectSeat_submit_order);
				startActivity(intent);
			} else {
				mLoadinglayout.setVisibility(View.GONE);
				ShowMessage.showToast(this, " 下单失败,请重新下单!");
			}
			LogUtils.i(" onSuccess  orderLockSeat= ---" + orderLockSeat);
			break;
		case MOVIE_GET_CINEMAS_SEATS_JSON:
			// The seat layout response is kept in seatMapList because the sold-seat step reads
			// both lists together. A null list stops the chain with a toast.
			seatMapList = (List<SeatList>) obj;
			if (seatMapList != null) {
				getSaledSeat();
			} else {
				ShowMessage.showToast(this, "获取座位失败，请返回重新选座 ");
			}
			break;
		case MOVIE_GET_CINEMAS_SALED_SEATS_JSON:
			// initSeatMapLayout must come first. It binds mSeatMapView and rowView and creates
			// selectedSeats and the gesture detectors that initSeatTable and onTouch rely on.
			initSeatMapLayout();
			saledSeatList = (List<SeatList>) obj;
			// The sold lists are matched to layout sections by index, so entry i of each list must
			// describe the same section.
			initSeatTable(seatMapList, saledSeatList);
			break;
		case MOVIE_GET_TICKET_STATUE_JSON:
			handleStatus(obj);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps confirm_status to a screen: 0 means pending, 1 means issued and any other value means
	 * failed. Both final outcomes cancel polling first, so no further ticks overwrite the result.
	 */
	private void handleStatus(Object obj) {
		mTicketStatus = (TicketStatus) obj;
		int statusNo = mTicketStatus.getConfirm_status();
		if (statusNo == 0) {
			RecordUtils.onEvent(this, R.string.td_buyResult_wait);
			initINGLayout();
		} else if (statusNo == 1) {
			RecordUtils.onEvent(this, R.string.td_buyResult_success);
			cancelSchedule();
			initSuccessLayout();
			refreshTicketCode();
		} else {
			RecordUtils.onEvent(this, R.string.td_buyResult_failed);
			cancelSchedule();
			mFailLayout.setVisibility(View.VISIBLE);
			mSuccessLayout.setVisibility(View.GONE);
			// nextstep picks the recovery path: 0 reloads this schedule's seats, 1 loads other
			// schedules of the film and 2 points to other films. Any other value leaves only the
			// fail layout with its existing tip.
			int nextStep = this.mTicketStatus.getNextstep();
			if (nextStep == 0) {
				// The seat request is asynchronous. The tip text is set right away, and the seat
				// map appears later through the seat callbacks.
				getSeatList();
				tv_buy_agein_tip.setText("温馨提示：该场次还可继续购票，建议您换个座位重新试试");
			} else if (nextStep == 1) {
				tv_buy_agein_tip.setText("温馨提示：该影片还有其它场次可继续购票，建议您看看其它场次");
				getScheduleByFilmId();
			} else if (nextStep == 2) {
				initNoneLayout();
			}
		}
	}

	/**
	 * Issued state. It shows the success tip and the "how to get the ticket" link, the left button
	 * opens the ticket detail with the whole OrderDetail, and the right button goes to
	 * MainActivity.
	 */
	private void initSuccessLayout() {
		mSuccessLayout.setVisibility(View.VISIBLE);
		mFailLayout.setVisibility(View.GONE);
		ll_ticket_out_success_tip.setVisibility(View.VISIBLE);
		tv_ticket_out_ing.setVisibility(View.GONE);
		ll_buy_result_order_detail.setVisibility(View.VISIBLE);
		tv_see_how_get_ticket.setVisibility(View.VISIBLE);
		mBuyResultBottomLeft.setText("查看拉手券");
		mBuyResultBottomRight.setText("返回首页");
		mBuyResultBottomLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RecordUtils.onEvent(BuyResultActivity.this,
						R.string.td_buyResult_ticket);
				Intent intent = new Intent(BuyResultActivity.this,
						TicketDetailMovieActivity.class);
				Cinema cinema = mOrderDetail.getCinema();
				// 传递orderDetail到拉手券详情页面显示
				intent.putExtra("orderDetail", mOrderDetail);
				startActivity(intent);
			}
		});
		mBuyResultBottomRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RecordUtils.onEvent(BuyResultActivity.this,
						R.string.td_buyResult_channel);
				Intent intent = new Intent(BuyResultActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});
		tv_see_how_get_ticket.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				howToGetTicket();
			}
		});

	}

	/**
	 * The seat-selection block inside the fail layout. It is found lazily in initSeatMapLayout
	 * rather than in initView.
	 */
	private LinearLayout mFailChooseSeatLayout;

	/**
	 * Turns the failure screen into a seat picker for the same schedule. It hides the success
	 * layout and the picker's own title bar and schedule toggle, shows the hall, time and date,
	 * and repurposes the left button to validate and submit the selection.
	 */
	private void initSeatMapLayout() {
		mFailChooseSeatLayout = (LinearLayout) findViewById(R.id.layout_fail_shoose_seat);
		mSuccessLayout.setVisibility(View.GONE);
		choose_seat_titlebar = (RelativeLayout) mFailChooseSeatLayout
				.findViewById(R.id.rl_choose_seat_titlebar);
		choose_seat_titlebar.setVisibility(View.GONE);
		mFailChooseSeatLayout.setVisibility(View.VISIBLE);

		mSeatMapView = (SeatMapView) findViewById(R.id.seat_map_view);
		rowView = (LinearLayout) findViewById(R.id.ll_seat_raw);

		tv_cinema_title = (TextView) findViewById(R.id.tv_cinema_title);
		tv_schedule_time = (TextView) findViewById(R.id.tv_schedule_time);
		tv_schedule_date = (TextView) findViewById(R.id.tv_schedule_date);
		setTopScheduleTime();
		prepareSeatMap();
		mSchedulePopWinToggleImageView = (ImageView) findViewById(R.id.iv_slide_drawer_state);
		mSchedulePopWinToggleImageView.setVisibility(View.GONE);
		mBuyResultBottomLeft.setText("确认订座");
		mBuyResultBottomRight.setText("返回首页");
		mBuyResultBottomLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RecordUtils.onEvent(BuyResultActivity.this,
						R.string.td_buyResult_submit);
				// The same gate as the btn_go_buy_ticket case in onClick: at least one seat, then
				// the gap and row rules in isSeatsValid, then submit.
				if (selectedSeats != null && selectedSeats.size() > 0) {
					if (isSeatsValid()) {
						submit();
					} else {
						ShowMessage.ShowToast(BuyResultActivity.this,
								"选择的座位中间不要留下单独的座位");
					}
				} else {
					ShowMessage.ShowToast(BuyResultActivity.this, "您还没有选择座位！");
				}
			}
		});

		mBuyResultBottomRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BuyResultActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Each rebuild of the map starts with an empty selection. screenWidth feeds the horizontal pan
	 * clamp in onTouch, and defWidth is the unscaled seat size used for row heights and pan
	 * limits.
	 */
	private void prepareSeatMap() {
		selectedSeats = new ArrayList<Seat>();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		defWidth = getResources().getDimensionPixelSize(R.dimen.dp_20);
		mSeatMapView.setDefWidth(defWidth);
		mSeatMapView.setOnTouchListener(this);
		mScaleDetector = new ScaleGestureDetector(this, new ScaleListener());
		mMoveDetector = new MoveGestureDetector(this, new MoveListener());
	}

	/**
	 * Pending state, shown right after the order detail loads and on each status-0 poll. It reuses
	 * the success layout but swaps the success tip for the "issuing" text, and the left button
	 * triggers an immediate status request.
	 */
	private void initINGLayout() {
		LogUtils.i(" initINGLayout  ........");
		mSuccessLayout.setVisibility(View.VISIBLE);
		mFailLayout.setVisibility(View.GONE);
		ll_ticket_out_success_tip.setVisibility(View.GONE);
		tv_see_how_get_ticket.setVisibility(View.GONE);
		tv_ticket_out_ing.setVisibility(View.VISIBLE);

		mBuyResultBottomLeft.setText("刷新取票码");
		mBuyResultBottomRight.setText("返回首页");

		ll_buy_result_order_detail.setVisibility(View.VISIBLE);
		mBuyResultBottomLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RecordUtils.onEvent(BuyResultActivity.this,
						R.string.td_buyResult_refreshCode);
				getTicketStatus();
			}
		});

		mBuyResultBottomRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BuyResultActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Used for next step 2. The fail layout that handleStatus made visible stays up; only the tip
	 * and buttons change, and the left button opens CinemaDetailActivity for the order's cinema.
	 */
	private void initNoneLayout() {
		mBuyResultBottomLeft.setText("看看其它影片");
		mBuyResultBottomRight.setText("返回首页");
		tv_buy_agein_tip.setText("温馨提示：该影院还有其它大片可购票，建议您看看其它影片");
		mBuyResultBottomLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RecordUtils.onEvent(BuyResultActivity.this,
						R.string.td_buyResult_otherFilm);
				System.out.println("   mOrderDetail.getCinema()  "
						+ mOrderDetail.getCinema());
				Intent intent = new Intent(BuyResultActivity.this,
						CinemaDetailActivity.class);
				intent.putExtra("cinemaId", mOrderDetail.getCinema()
						.getCinemaId());
				startActivity(intent);
			}
		});

		mBuyResultBottomRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BuyResultActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});
	}

	private void refreshTicketCode() {
		// The order message is written first and then replaced by the ticket code two lines below,
		// so the code is what remains on screen.
		tv_get_ticket_code.setText(mOrderDetail.getMessage());
		if (mTicketStatus != null) {
			tv_ticket_code_msg.setText(mTicketStatus.getTicketCodeTitle());
		}
		tv_get_ticket_code.setText(mTicketStatus.getCode());
		// The special trade row is only revealed when the status carries a title. Otherwise the
		// row keeps its layout visibility and the trade number set in initOrderDetail.
		if (!TextUtils.isEmpty(mTicketStatus.getSpecial_trade_title())) {
			tv_trade_no_title.setText(mTicketStatus.getSpecial_trade_title());
			tv_ticket_trade_no.setText(mTicketStatus.getSpecial_trade_no());
			ticket_trade_no_line.setVisibility(View.VISIBLE);
			rl_ticket_trade_no.setVisibility(View.VISIBLE);
			tv_ticket_trade_no.setVisibility(View.VISIBLE);
		}
	}

	private ImageView mSchedulePopWinToggleImageView;
	/**
	 * Set by getSeatList and read by getSaledSeat, setTopScheduleTime and createOrder. The chosen
	 * schedule in clickListener is a separate local.
	 */
	private Schedule schedule;
	/**
	 * Written by isSeatsValid when all selected seats share a section, and sent as sectionId by
	 * createOrder. Validation must therefore run before ordering.
	 */
	private String finalSectionId;

	/**
	 * Fills the ticket card from the order detail. Film, cinema and schedule are each
	 * null-checked; hyphens in the start date become dots.
	 */
	private void initOrderDetail() {
		Film film = mOrderDetail.getFilm();
		if (film != null) {
			tv_movie_name.setText(film.getFilmName());
		}
		tv_ticket_trade_no.setText(mTradeNo);
		Cinema cinema = mOrderDetail.getCinema();
		if (cinema != null) {
			tv_ticket_cinema_name.setText(cinema.getCinemaName());
		}
		if (mOrderDetail.getSchedule() != null) {
			Schedule schedules = mOrderDetail.getSchedule();
			tv_ticket_schedule_time_in_detail_layuot.setText(schedules
					.getStartTime());
			tv_ticket_schedule_date_in_detail_layout
					.setText(schedules.getStartDate().replaceAll("-", "."));
		}
		// Numeric row labels get the 排/座 suffixes and other labels are concatenated. For example,
		// rows "5" and "A" with columns 7 and 3 give "5排7座 A3  " before trimming.
		List<Seat> seats = mOrderDetail.getSection().getSeats();
		StringBuffer sb = new StringBuffer();
		for (Seat seat : seats) {
			boolean isDigit = seat.getRowId().substring(0, 1)
					.matches("[0-9]+");
			if (isDigit) {
				sb.append(seat.getRowId() + "排" + seat.getColumnId() + "座 ");
			} else {
				sb.append(seat.getRowId() + seat.getColumnId() + "  ");
			}
		}
		if (sb.length() > 0) {
			// Drops exactly one trailing character. A list ending in a numeric-row seat loses its
			// single space, while one ending in a lettered row keeps one of its two spaces.
			sb.setLength(sb.length() - 1);
		}
		tv_ticket_seat.setText(sb.toString());

	}

	/**
	 * Other-schedules state. The left button is hidden because picking happens on each schedule
	 * row, and the right button returns to MainActivity with the cinema id.
	 */
	private void initSchedule() {
		mSchueludScrollTabs = (ScrollableTabView) findViewById(R.id.schedule_scroll_tabs);
		mSchueludScrollTabs.setVisibility(View.VISIBLE);
		mBuyResultBottomLeft.setVisibility(View.GONE);
		mBuyResultBottomRight.setText("返回首页");
		mBuyResultBottomRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BuyResultActivity.this,
						MainActivity.class);
				intent.putExtra("cinemaId", mOrderDetail.getCinema()
						.getCinemaId());
				startActivity(intent);
			}
		});
	}

	/**
	 * tabsList keeps the day labels in response order, tabsMap maps a label to its day offset, and
	 * mSchedulesMap maps the same label to that day's schedules. refreshList reads the last two.
	 */
	private List<String> tabsList;
	private HashMap<String, Integer> tabsMap;
	private Map<String, List<Schedule>> mSchedulesMap = new HashMap<String, List<Schedule>>();
	private String selectedDate;

	// 进行titlebar 排期
	private void mapSchedule(ScheduleMap scheduleMap) {
		tabsList = new ArrayList<String>();
		tabsMap = new HashMap<String, Integer>();
		ScrollingTabsAdapter scrollingTabsAdapter = new ScrollingTabsAdapter(
				this);
		if (scheduleMap != null) {
			String today = scheduleMap.getToday();
			long todayTime = 0;
			// If today's string cannot be parsed, todayTime stays 0, so the tab dates are computed
			// from time zero rather than from the server's day.
			try {
				todayTime = MovieParamUtil.dateFormat.parse(today)
						.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			List<Plist> schedulePlist = scheduleMap.getPaiqi();
			if (schedulePlist != null && schedulePlist.size() > 0) {
				// Each Plist is one day, identified by its offset from today. Its label becomes
				// both the tab text and the key into mSchedulesMap.
				for (int i = 0; i < schedulePlist.size(); i++) {
					Plist oneDaySchedule = schedulePlist.get(i);
					int days = oneDaySchedule.getDays();
					String oneDayData = mapOnedayScheduleList(tabsList,
							scrollingTabsAdapter, todayTime, days);
					mSchedulesMap.put(oneDayData, oneDaySchedule.getSchedule());
				}

				// Whenever paiqi is non-empty the loop adds one label per day, so this branch and
				// tabsList.get(0) below both have entries to work with.
				if (tabsList.size() > 0) {
					mSchueludScrollTabs.setVisibility(View.VISIBLE);
					scrollingTabsAdapter.setTabSet(tabsList);
					mSchueludScrollTabs.setAdapter(scrollingTabsAdapter);
					mSchueludScrollTabs.setTabList(tabsList);
					mSchueludScrollTabs.setOnRefreshListener(this);
				}
				// The first day is shown by default. The params entries give ChooseSeatActivity
				// the same tabs, day maps, selection index and film when a schedule is picked.
				refreshScheduleList(schedulePlist.get(0).getSchedule());
				addParams("selectedDate", tabsList.get(0));
				addParams("selectedDateIndex", 0);
				addParams("mSchedulesMap", mSchedulesMap);
				addParams("tabsList", tabsList);
				addParams("tabsMap", tabsMap);
				addParams("selectedFilm", mOrderDetail.getFilm());
			}
		}
	}

	/**
	 * 映射排期对象列表
	 */
	private String mapOnedayScheduleList(List<String> tabsList,
			ScrollingTabsAdapter scrollingTabsAdapter, long todayTime, int days) {
		// The offset is added in milliseconds: days = 2 gives todayTime + 172,800,000. The
		// formatted date is split on hyphens, and its second and third fields are joined with a
		// dot to make the label text.
		long tabTime = todayTime + ONE_DAY_SECONDS * days;
		String[] split = MovieParamUtil.dateFormat.format(
				new Date(tabTime)).split("-");
		String tabTimeData = split[1] + "." + split[2];
		String tabText = "";
		// Offsets 0 to 2 get the 今天/明天/后天 prefixes and 3 to 5 show only the date. For any other
		// offset the label stays empty and no tabsMap entry is made, but the empty label is still
		// appended to tabsList.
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
			break;
		}
		tabsList.add(tabText);

		return tabText;
	}

	/**
	 * One list instance is reused for every day. params holds a reference to it, so the
	 * "allSchedule" entry always reflects the tab currently shown.
	 */
	private ArrayList<Schedule> allSchedule = new ArrayList<Schedule>();

	private void refreshScheduleList(List<Schedule> schedules) {
		LogUtils.i("refreshScheduleList   schedules..." + schedules);
		// Clearing and refilling, rather than replacing the list, keeps that shared reference
		// valid.
		allSchedule.clear();
		allSchedule.addAll(schedules);
		addParams("allSchedule", allSchedule);
		createChildView(allSchedule);
	}

	@Override
	public void onError(Action method, Object statusCode) {
		// Like onSuccess, every error clears the progress bar and both loading overlays before
		// dispatch. Only order creation and the two seat requests get specific handling; other
		// failures, including status polls, show nothing.
		babyProgressBarView.loadSuccess();
		mLoadinglayout.setVisibility(View.GONE);
		ll_get_ticket_loading_layout.setVisibility(View.GONE);
		switch (method) {
		case MOVIE_CREAE_ORDER_JSON:
			ShowMessage.ShowToast(this, "创建订单失败！");
			if (babyProgressBarView.getVisibility() == View.VISIBLE) {
				babyProgressBarView.loadSuccess();
			}

			// When a ResponseErrorMessage with text is present, its message is toasted after the
			// generic failure toast.
			if (statusCode != null
					&& statusCode instanceof ResponseErrorMessage) {
				ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
				if (errorMessage != null
						&& !TextUtils.isEmpty(errorMessage.getMessage())) {
					ShowMessage.showToast(this, errorMessage.getMessage());
				}
			}

			break;
		case MOVIE_GET_CINEMAS_SALED_SEATS_JSON:
			execSeatResponseError(statusCode);
			break;
		case MOVIE_GET_CINEMAS_SEATS_JSON:
			execSeatResponseError(statusCode);
			break;
		default:
			break;
		}

	}

	/**
	 * A ResponseErrorMessage with code "3003" switches the progress bar to its no-network state
	 * and still toasts the server text or a generic one. A plain status whose text is "3003" or
	 * "3001" only changes the progress bar, using the network or timeout message, and anything
	 * else gets the generic toast.
	 */
	private void execSeatResponseError(Object statusCode) {

		if (statusCode instanceof ResponseErrorMessage) {
			ResponseErrorMessage error = (ResponseErrorMessage) statusCode;
			if ("3003".equals(error.getCode())) {
				babyProgressBarView.setVisibility(View.VISIBLE);
				// The progress bar's retry calls back into loadFailureNoNet, which restarts from
				// getOrderDetail rather than repeating the seat request.
				babyProgressBarView.loadFailureNoNet(
						getString(R.string.network_error_please_check),
						getString(R.string.load_again));
			}

			if (TextUtils.isEmpty(error.getMessage())) {
				ShowMessage.showToast(this, "获取数据失败，请稍后重试");
			} else {
				ShowMessage.showToast(this, error.getMessage());
			}
		} else if (statusCode != null && "3003".equals(statusCode.toString())) {
			babyProgressBarView.setVisibility(View.VISIBLE);
			babyProgressBarView.loadFailureNoNet(
					getString(R.string.network_error_please_check),
					getString(R.string.load_again));
		} else if (statusCode != null && "3001".equals(statusCode.toString())) {
			babyProgressBarView.setVisibility(View.VISIBLE);
			babyProgressBarView.loadFailureNoNet(
					getString(R.string.network_error_timeout),
					getString(R.string.load_again));
		} else {
			ShowMessage.showToast(this, "获取数据失败,请稍后重试");
		}
	}

	private SeatMapView mSeatMapView;
	/**
	 * maxColumnNum and maxRowNum are running maxima updated in setMaxColAndRowNum and never reset.
	 * They grow across all sections and across reloads, and they bound the pan limits in onTouch.
	 */
	private int maxColumnNum;
	private int maxRowNum;
	private LinearLayout rowView;
	private TextView tv_cinema_title;
	private TextView tv_schedule_time;
	private TextView tv_schedule_date;
	private RelativeLayout choose_seat_titlebar;

	/**
	 * Relies on the schedule field set by getSeatList. The hall name is suffixed with 银幕 for the
	 * screen banner above the seats.
	 */
	private void setTopScheduleTime() {
		tv_cinema_title.setText(schedule.getHall().getHallName() + "银幕");
		tv_schedule_time.setText(schedule.getStartTime());
		tv_schedule_date.setText(schedule.getStartDate());
	}

	private void howToGetTicket() {
		RecordUtils.onEvent(this, R.string.td_buyResult_howGetCode);
		// PopWindow
		if (mMovieMachineView == null || mPopWindow == null) {
			mMovieMachineView = inflater.inflate(R.layout.movie_machine_layout,
					null);
			mPopWindow = new PopwindowWidget(this, mMovieMachineView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			mMovieMachineView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mPopWindow.dismiss();
				}
			});
		}
		mPopWindow.showAtLocation(ll_buy_result, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow records the event and goes through onBackPressed, so the normal back
		// handling applies.
		case R.id.back_img:
			RecordUtils.onEvent(this, R.string.td_buyResult_channel);
			onBackPressed();
			break;
		case R.id.btn_go_buy_ticket:
			if (selectedSeats != null && selectedSeats.size() > 0) {
				if (isSeatsValid()) {
					submit();
				} else {
					ShowMessage.ShowToast(this, "选择的座位中间不要留下单独的座位");
				}
			} else {
				ShowMessage.ShowToast(this, "您还没有选择座位！");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Gates ordering on the session. Without a token it opens LoginActivity, without a contact
	 * number it reveals mBottomBindPhone, and otherwise it calls createOrder. The comma-joined
	 * seat string built here is not passed on.
	 */
	private void submit() {
		final StringBuffer buffer = new StringBuffer();
		if (selectedSeats.size() > 0) {
			for (Seat seat : selectedSeats) {
				buffer.append(seat.getRowId() + ":" + seat.getColumnId() + ",");
			}
			buffer.deleteCharAt(buffer.length() - 1);
			String seatsStr = buffer.toString();
			String token = mSession.getToken();
			String mobile = mSession.getUser_contact();
			if (TextUtils.isEmpty(token)) {
				Intent intent = new Intent(BuyResultActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else if (TextUtils.isEmpty(mobile)) {
				mBottomBindPhone.setVisibility(View.VISIBLE);
			} else {
				createOrder();
			}
		} else {
			ShowMessage.ShowToast(this, "请您先选择座位！");
		}
	}

	/**
	 * Orders seats by numeric columnNum. col1 and col2 are fields, so when either columnNum is
	 * null the numbers from the previous comparison are reused; on first use they are 0 and 0,
	 * which compares as equal.
	 */
	public class ColNumComparator implements Comparator<Object> {

		private int col1;
		private int col2;

		@Override
		public int compare(Object lhs, Object rhs) {
			String colNum = ((Seat) lhs).getColumnNum();
			String colNum2 = ((Seat) rhs).getColumnNum();
			if (colNum != null && colNum2 != null) {
				col1 = Integer.parseInt(colNum);
				col2 = Integer.parseInt(colNum2);
			}
			return col1 < col2 ? -1 : (col1 == col2 ? 0 : 1);
		}

	}

	/**
	 * Sends the seat lock and order request. Seats are joined as rowId:columnId separated by "|",
	 * the showing uses the same seq/seqNo choice as getSaledSeat, and sectionId comes from the
	 * last isSeatsValid run.
	 */
	private void createOrder() {
		final StringBuffer buffer = new StringBuffer();
		if (selectedSeats.size() > 0) {
			for (Seat seat : selectedSeats) {
				// Example: seats with rowId "5" and columnIds "7" and "8" become "5:7|5:8" once
				// deleteCharAt removes the trailing bar.
				buffer.append(seat.getRowId() + ":" + seat.getColumnId() + "|");
			}
			buffer.deleteCharAt(buffer.length() - 1);
			String seatsStr = buffer.toString();
			String seqNo = schedule.getSeq();
			if (TextUtils.isEmpty(seqNo)) {
				seqNo = schedule.getSeqNo();
			}
			String sectionId = finalSectionId;
			String campaignSign = schedule.getCampaignSign();
			String token = mSession.getToken();
			String uid = mSession.getUid();
			String mobile = mSession.getUser_contact();
			LogUtils.i(" getSeatList  seqNo = " + seqNo
					+ "  mobile = " + mobile);

			HashMap<String, Object> paramas = new HashMap<String, Object>();

			paramas.put("uid", uid);
			paramas.put("seqNo", seqNo);
			paramas.put("sectionId", sectionId);
			paramas.put("seats", seatsStr);
			paramas.put("token", token);

			paramas.put("mobile", mobile);
			paramas.put("campaignSign", schedule.getCampaignSign());
			paramas.put("source", "200");
			// 日志中不输出token
			HashMap<String, Object> logParamas = new HashMap<String, Object>(
					paramas);
			logParamas.remove("token");
			LogUtils.i(" createMovieOrder=  " + logParamas);
			// The overlay stays up until the create-order callback; both onSuccess and onError
			// hide it.
			mLoadinglayout.setVisibility(View.VISIBLE);
			AppApi.createMovieOrder(this, this, paramas);
		} else {
			ShowMessage.ShowToast(this, "请您先选择座位！");
		}
	}

	/**
	 * Side codes for checkValid: left checks beyond the lowest selected column, right beyond the
	 * highest, and mid checks both sides of a single seat.
	 */
	private int left = 0;
	private int right = 1;
	private int mid = 2;

	/**
	 * Enforces the selection rules in order: one section, then one row, then consecutive columns,
	 * then no lone free seat left beside the selection. Each failed rule shows its own toast, and
	 * a failed side check returns false without one.
	 */
	private boolean isSeatsValid() {
		LogUtils.i("isSeatsValuid  selectedSeats........." + selectedSeats);
		Seat tempSeat = selectedSeats.get(0);
		boolean isInSameSection = true;
		for (Seat seat : selectedSeats) {
			if (!tempSeat.getSectionId().equals(seat.getSectionId())) {
				isInSameSection = false;
				break;
			}
		}
		if (isInSameSection) {
			this.finalSectionId = tempSeat.getSectionId();
			// allSeatForCheck is keyed by 1-based "rowNum:colNum" strings. It includes damaged
			// seats, which carry sold status, so checkValid can see every physical neighbour.
			Map<String, Seat> allSeatForCheck = seatTableList
					.get(this.finalSectionId).getAllSeatForCheck();

			boolean isInSameRow = false;
			// Compares each consecutive pair in the current selection order. With one seat the
			// loop never runs and the flag stays false, but that case takes the single-seat branch
			// below.
			for (int i = 0; i < selectedSeats.size() - 1; i++) {
				if ((Integer.parseInt(selectedSeats.get(i + 1).getRowNum()) - Integer
						.parseInt(selectedSeats.get(i).getRowNum())) != 0) {
					isInSameRow = false;
					break;
				} else {
					isInSameRow = true;
				}
			}

			boolean isSeatConnected = false;
			// This is an alias rather than a copy, so sorting also reorders selectedSeats; later
			// code and the order request see the seats in column order.
			List<Seat> tempColAscSeats = selectedSeats;
			Collections.sort(tempColAscSeats, new ColNumComparator());
			// Adjacency is tested on columnId while the sort uses columnNum. For example,
			// columnIds 5, 6 and 7 are connected, but 5 and 7 alone differ by 2 and are rejected.
			for (int i = 0; i < tempColAscSeats.size() - 1; i++) {
				if (Math.abs((Integer.parseInt(tempColAscSeats.get(i + 1)
						.getColumnId()) - Integer.parseInt(tempColAscSeats.get(
						i).getColumnId()))) != 1) {
					isSeatConnected = false;
					break;
				} else {
					isSeatConnected = true;
				}
			}
			if (selectedSeats.size() == 1) {
				// A single seat at column 5 checks columns 4 and 3 on the left and 6 and 7 on the
				// right. A block at columns 5 and 6 checks 4 and 3 beyond the first seat and 7 and
				// 8 beyond the last.
				return checkValid(tempColAscSeats.get(0), mid, allSeatForCheck);
			} else {
				if (isInSameRow) {
					if (isSeatConnected) {
						// The single & evaluates both sides even when the left side already fails.
						return checkValid(tempColAscSeats.get(0), left,
								allSeatForCheck)
								& checkValid(
										tempColAscSeats.get(tempColAscSeats
												.size() - 1), right,
										allSeatForCheck);
					} else {
						ShowMessage.ShowToast(this, "选择的座位中间不要留下单独的座位");
						return false;
					}
				} else {
					ShowMessage.ShowToast(this, "请选择同一排的座位");
					return false;
				}

			}
		} else {
			ShowMessage.ShowToast(this, "请选择同一区域的座位");
			return false;
		}
	}

	/**
	 * Looks up the two seats beyond selectedSeat on the requested side in allSeatForCheck, using
	 * 1-based keys, and passes them to checkSomeSeat. For mid both sides must pass. An orientation
	 * other than the three codes returns false.
	 */
	private boolean checkValid(Seat selectedSeat, int orientation,
			Map<String, Seat> allSeatForCheck) {
		boolean isValid = false;
		int num = 0, num2 = 0;
		if (orientation == left) {
			num = -1;
			num2 = -2;
			Seat toOrientationFirstSeat = allSeatForCheck.get(Integer
					.parseInt(selectedSeat.getRowNum())
					+ ":"
					+ (Integer.parseInt(selectedSeat.getColumnNum()) + num));
			Seat toOrientationSecondSeat = allSeatForCheck.get(Integer
					.parseInt(selectedSeat.getRowNum())
					+ ":"
					+ (Integer.parseInt(selectedSeat.getColumnNum()) + num2));
			isValid = checkSomeSeat(toOrientationFirstSeat,
					toOrientationSecondSeat);
		} else if (orientation == right) {
			num = 1;
			num2 = 2;
			Seat toOrientationFirstSeat = allSeatForCheck.get(Integer
					.parseInt(selectedSeat.getRowNum())
					+ ":"
					+ (Integer.parseInt(selectedSeat.getColumnNum()) + num));
			Seat toOrientationSecondSeat = allSeatForCheck.get(Integer
					.parseInt(selectedSeat.getRowNum())
					+ ":"
					+ (Integer.parseInt(selectedSeat.getColumnNum()) + num2));
			isValid = checkSomeSeat(toOrientationFirstSeat,
					toOrientationSecondSeat);
		} else if (orientation == mid) {
			Seat toOrientationFirstSeat = allSeatForCheck.get(Integer
					.parseInt(selectedSeat.getRowNum())
					+ ":"
					+ (Integer.parseInt(selectedSeat.getColumnNum()) - 1));
			Seat toOrientationSecondSeat = allSeatForCheck.get(Integer
					.parseInt(selectedSeat.getRowNum())
					+ ":"
					+ (Integer.parseInt(selectedSeat.getColumnNum()) - 2));
			boolean isLeftValid = checkSomeSeat(toOrientationFirstSeat,
					toOrientationSecondSeat);
			Seat toAnotherOrientationFirstSeat = allSeatForCheck.get(Integer
					.parseInt(selectedSeat.getRowNum())
					+ ":"
					+ (Integer.parseInt(selectedSeat.getColumnNum()) + 1));
			Seat toAnotherOrientationSecindSeat = allSeatForCheck.get(Integer
					.parseInt(selectedSeat.getRowNum())
					+ ":"
					+ (Integer.parseInt(selectedSeat.getColumnNum()) + 2));
			boolean isRightValid = checkSomeSeat(toAnotherOrientationFirstSeat,
					toAnotherOrientationSecindSeat);
			isValid = isLeftValid & isRightValid;
		}
		return isValid;
	}

	/**
	 * Neighbour test used by checkValid for one side of the selection. first is the adjacent seat
	 * and second is the one beyond it; null means there is no seat at that position. With both
	 * present, the result is true exactly when their statuses agree (both STATUS_IS_SALE, or both
	 * not). A missing adjacent seat always gives true. With only the adjacent seat present, the
	 * result is false only when that seat is still for sale (STATUS_IS_SALE).
	 */
	private boolean checkSomeSeat(Seat toOrientationFirstSeat,
			Seat toOrientationSecondSeat) {
		boolean isRightValid;
		// Status 2, which marks a seat as selected, counts as not for sale here. Trace: an
		// adjacent seat for sale with nothing beyond it (a row end) gives false because that seat
		// would be stranded; adjacent and beyond both for sale gives true.
		if (toOrientationSecondSeat == null) {
			if (toOrientationFirstSeat == null) {
				isRightValid = true;
			} else {
				if (toOrientationFirstSeat.getStatus() == STATUS_IS_SALE) {
					isRightValid = false;
				} else {
					isRightValid = true;
				}
			}
		} else {
			if (toOrientationFirstSeat == null) {
				isRightValid = true;
			} else {
				if (toOrientationFirstSeat.getStatus() != STATUS_IS_SALE) {
					if (toOrientationSecondSeat.getStatus() == STATUS_IS_SALE) {
						isRightValid = false;
					} else {
						isRightValid = true;
					}
				} else {
					if (toOrientationSecondSeat.getStatus() != STATUS_IS_SALE) {
						isRightValid = false;
					} else {
						isRightValid = true;
					}
				}
			}
		}
		return isRightValid;
	}

	@Override
	public void loadDataEmpty() {
		// Each of the three progress bar retry callbacks restarts the whole flow from the order
		// detail request, whichever request actually failed.
		getOrderDetail();
	}

	@Override
	public void loadFailureNoNet() {
		getOrderDetail();
	}

	@Override
	public void loadFailure() {
		getOrderDetail();
	}

	// ---------------------------ChooseSeat
	// 座位图缩放Start----------------------------------------
	private MoveGestureDetector mMoveDetector;
	private ScaleGestureDetector mScaleDetector;
	/**
	 * Zoom level shared with SeatMapView. The scale gesture multiplies it, onTouch clamps it, and
	 * row label heights scale by it.
	 */
	private float mScaleFactor = 1f;
	/**
	 * Pan offsets in pixels, accumulated by MoveListener and clamped in onTouch. getClickPoint
	 * subtracts them to map touches back to seat cells.
	 */
	private float mFocusX = 0f;
	private float mFocusY = 0f;
	private int screenWidth;
	private int defWidth;
	/**
	 * Default cap on selected seats per order. initSeatTable overwrites it with each section's
	 * maxTicketNum, so the last section that provides one wins.
	 */
	private int maxTicketNumber = 4;
	/**
	 * Seat status codes: 1 is for sale and 0 is sold or damaged. Selected seats use the literal 2,
	 * which getClickPoint still accepts because it tests status >= 1.
	 */
	private final int STATUS_IS_SALE = 1;
	private final int STATUS_IS_SOLD = 0;
	/**
	 * Returned by getClickPoint when no selectable seat lies under the touch; onTouch skips a tap
	 * when either index is -1.
	 */
	int[] noSeat = new int[] { -1, -1 };
	int[] oldClick = new int[2];
	int[] newClick = new int[2];
	/**
	 * True whenever the current gesture should not count as a tap: a second finger, a cancel, or a
	 * move of more than one pixel reported by MoveListener. ACTION_DOWN resets it.
	 */
	boolean eatClick = true;
	private int minLeft;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean visible = false;
		if (mSeatMapView != null && mSeatMapView.getSeatTableList() != null
				&& mSeatMapView.getSeatTableList().size() > 0) {
			SeatTable seatTable = mSeatMapView.getSeatTableList().get(
					sectionIdList.get(0));

			Seat[][] seatTableArr = seatTable.getSeatTableArr();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				oldClick = getClickPoint(event);
				eatClick = false;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				eatClick = true;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				eatClick = true;
				break;
			case MotionEvent.ACTION_UP:
				newClick = getClickPoint(event);
				int i = newClick[0];
				int j = newClick[1];
				if (!eatClick) {

					if (!(i == -1) && !(j == -1)) {
						if (i == oldClick[0] && j == oldClick[1]) {

							// The touched seat is for sale, so it is marked selected (2) and
							// added. If the cap is already reached, the status is reverted and a
							// toast shows the limit instead.
							if (seatTableArr[i][j].getStatus() == STATUS_IS_SALE) {
								// 选择当前点击的座位
								seatTableArr[i][j].setStatus(2);
								if (selectedSeats.size() < maxTicketNumber) {
									RecordUtils.onEvent(this,
											R.string.td_buyResult_seat);
									selectedSeats.add(seatTableArr[i][j]);
								} else {
									seatTableArr[i][j]
											.setStatus(STATUS_IS_SALE);
									ShowMessage.ShowToast(this, "一次最多选"
											+ maxTicketNumber + "个座位");
								}
							} else {
								// Otherwise the seat must be selected, since getClickPoint only
								// returns seats with status of at least 1. It goes back to for
								// sale and leaves selectedSeats.
								seatTableArr[i][j].setStatus(STATUS_IS_SALE);
								selectedSeats.remove(seatTableArr[i][j]);
							}
						}
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				eatClick = true;
				break;
			default:
				break;
			}
			// Gesture detectors run after tap handling, so a move reported in this event affects
			// eatClick only for later events.
			mScaleDetector.onTouchEvent(event);
			mMoveDetector.onTouchEvent(event);
			mMatrix.reset();
			mMatrix.postScale(mScaleFactor, mScaleFactor);

			// 最小左边移动距离
			minLeft = (int) (defWidth * mScaleFactor * maxColumnNum)
					- screenWidth;
			if (minLeft > 0)
				mFocusX = Math.max(-minLeft,
						Math.min(mFocusX, defWidth * mScaleFactor));
			else
				mFocusX = Math.max(0,
						Math.min(mFocusX, defWidth * mScaleFactor));
			// 最小上移动距离
			minTop = (int) (defWidth * mScaleFactor * maxRowNum)
					- mSeatMapView.getMeasuredHeight();
			if (minTop > 0)
				mFocusY = Math.max(-minTop, Math.min(mFocusY, 0f));
			else
				mFocusY = 0f;
			mSeatMapView.mScaleFactor = mScaleFactor;
			mSeatMapView.mPosX = mFocusX;
			mSeatMapView.mPosY = mFocusY;

			// The ScaleListener bound is 0.1, so this enforces the 0.5 minimum. A clamping event
			// skips the redraw and returns false, and the already-pushed out-of-range scale is
			// corrected on the next event.
			if (mScaleFactor > 6f) {
				mScaleFactor = 6f;
			} else if (mScaleFactor < 0.5f) {
				mScaleFactor = 0.5f;
			} else {
				if (seatTableList != null && seatTableList.size() > 0) {
					mSeatMapView.invalidate();
					invalidRowView(sectionIdList);
				}
				visible = true;
			}
		}
		return visible;
	}

	int minTop;

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Multiplies in the detector's step ratio each callback, so the zoom compounds. It is
			// bounded to 0.1..6 here and tightened in onTouch.
			mScaleFactor *= detector.getScaleFactor();
			mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 6.0f));
			return true;
		}
	}

	private class MoveListener extends
			MoveGestureDetector.SimpleOnMoveGestureListener {
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			PointF d = detector.getFocusDelta();
			// Any focus step larger than one pixel on either axis marks the gesture as a drag, so
			// the following ACTION_UP is not treated as a tap.
			eatClick = (Math.abs(d.x) > 1 || Math.abs(d.y) > 1);
			mFocusX += d.x;
			mFocusY += d.y;
			return true;
		}
	}

	/**
	 * seatMapList holds the layout response and saledSeatList the sold-seat response, with one
	 * SeatList per section in the same order. seatTableList maps section id to its built table,
	 * and sectionIdList keeps the section ids in response order.
	 */
	List<SeatList> seatMapList;
	List<SeatList> saledSeatList;
	private HashMap<String, SeatTable> seatTableList;
	List<String> sectionIdList;

	/**
	 * Builds one SeatTable per section by pairing layout i with sold list i. It then hands the
	 * tables and their order to SeatMapView and redraws the map and row labels.
	 */
	private void initSeatTable(List<SeatList> seatListGroup,
			List<SeatList> saledSeatGroup) {

		seatTableList = new HashMap<String, SeatTable>();
		sectionIdList = new ArrayList<String>();
		setSeatMapHeight(seatListGroup.size());
		for (int i = 0; i < seatListGroup.size(); i++) {
			SeatList seatList = seatListGroup.get(i);
			SeatTable childSeatTable = new SeatTable();
			// A non-empty maxTicketNum both sets the table's own limit and replaces the shared
			// maxTicketNumber used by onTouch.
			if (!TextUtils.isEmpty(seatList.getMaxTicketNum())) {
				int maxSeatNum = Integer.parseInt(seatList.getMaxTicketNum());
				childSeatTable.setMaxTicketNum(maxSeatNum);
				maxTicketNumber = maxSeatNum;
			}
			mapSeatCoordinate(seatList, childSeatTable, saledSeatGroup.get(i));
			seatTableList.put(seatList.getSectionId(), childSeatTable);
			sectionIdList.add(seatList.getSectionId());
		}
		mSeatMapView.setSectionIdList(sectionIdList);
		mSeatMapView.setSeatTableList(seatTableList);
		mSeatMapView.invalidate();
		invalidRowView(sectionIdList);
	}

	private void setSeatMapHeight(int height) {
		// Each section gets 160dp of height plus one title gap. For example, two sections at
		// density 2 give 640px plus the converted gap, and the row label column is given the same
		// height.
		int seatMapHeight = DensityUtil.dip2px(getApplicationContext(), 160);
		int sectionTitleToSeatHeight = DensityUtil.dip2px(
				getApplicationContext(), SeatMapView.sectionTitleToSeatHeight);
		ViewGroup.LayoutParams paramSeatMap = mSeatMapView.getLayoutParams();
		ViewGroup.LayoutParams paramRowView = rowView.getLayoutParams();
		paramSeatMap.height = seatMapHeight * height + sectionTitleToSeatHeight;
		paramRowView.height = paramSeatMap.height;
		mSeatMapView.setLayoutParams(paramSeatMap);
		rowView.setLayoutParams(paramSeatMap);
	}

	/**
	 * Rebuilds the row label column from scratch on each redraw. The top padding follows mFocusY
	 * so the labels pan vertically with the seats. The list argument holds section ids, and at
	 * most the first two sections get labels.
	 */
	public void invalidRowView(List<String> seatTableList) {
		rowView.removeAllViews();
		rowView.setPadding(getResources().getDimensionPixelSize(
				R.dimen.padding_5dp), (int) mFocusY, getResources()
				.getDimensionPixelSize(R.dimen.padding_5dp), 0);
		SeatTable seatTable = mSeatMapView.getSeatTableList().get(
				seatTableList.get(0));
		Seat[][] seatTableArray = seatTable.getSeatTableArr();
		addRowView(seatTable, seatTableArray, 0);
		if (mSeatMapView.getSeatTableList().size() > 1) {
			addTopEmptyHeight(SeatMapView.sectionTitleToSeatHeight);
			SeatTable seatTable2 = mSeatMapView.getSeatTableList().get(
					seatTableList.get(1));
			Seat[][] seatTableArray2 = seatTable2.getSeatTableArr();
			addRowView(seatTable2, seatTableArray2, 0);
		}

	}

	/**
	 * Adds a spacer for the map's header and title gap, then one label per row. A row shows the
	 * rowName of its first non-null seat and a row with no seats gets a blank label, so labels
	 * stay aligned with seat rows at height defWidth * scale.
	 */
	private void addRowView(SeatTable seatTable, Seat[][] seatTableArray,
			int sectionDividerHeight) {
		// 添加空视图
		addTopEmptyHeight(SeatMapView.seatMapAboveHeight
				+ SeatMapView.sectionTitleToSeatHeight);
		int rowSize = seatTable.getRowSize();
		int columnSize = seatTable.getColumnSize();
		for (int i = 0; i < rowSize; i++) {
			TextView textView = new TextView(this);
			for (int j = 0; j < columnSize; j++) {
				if (seatTableArray[i][j] != null) {
					textView.setText(seatTableArray[i][j].getRowName());
					break;
				}
			}
			textView.setTextColor(Color.BLACK);
			textView.setGravity(Gravity.CENTER);
			textView.setLayoutParams(new ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					(int) (defWidth * mScaleFactor + sectionDividerHeight)));
			textView.setPadding(
					getResources().getDimensionPixelSize(R.dimen.dp_2), 0,
					getResources().getDimensionPixelSize(R.dimen.dp_2), 0);
			rowView.addView(textView);
		}

	}

	private void addTopEmptyHeight(int emptyHeight) {
		TextView view = new TextView(this);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, emptyHeight));
		rowView.addView(view);
	}

	/**
	 * Fills three views of one section's seats: a 1-based "row:col" map for gap checks, a 0-based
	 * map for drawing, and a row-by-column array that getClickPoint indexes. Sold status comes
	 * from the 0-based sold map.
	 */
	private void mapSeatCoordinate(SeatList seatList, SeatTable seatTable,
			SeatList saledSeatList) {
		List<Seat> seats = seatList.getSeats();
		HashMap<String, Seat> mapSaledSeat = mapSaledSeat(saledSeatList);
		HashMap<String, Seat> allSeatsForDraw = new HashMap<String, Seat>();
		HashMap<String, Seat> allSeatForCheck = new HashMap<String, Seat>();
		int[] nums = null;
		// The array is sized from the activity-wide maxima after the last seat, which cover this
		// section and any earlier ones.
		for (Seat seat : seats) {
			nums = setMaxColAndRowNum(seat);
		}
		Seat[][] seatTableArray = new Seat[nums[0]][nums[1]];
		for (Seat seat : seats) {
			int row = Integer.parseInt(seat.getRowNum());
			int col = Integer.parseInt(seat.getColumnNum());
			// Example: rowNum 3 and columnNum 5 give check key "3:5", draw key "2:4" and array
			// slot [2][4].
			String idString = row + ":" + col;
			String numString = (row - 1) + ":" + (col - 1);
			allSeatForCheck.put(idString, seat);
			allSeatsForDraw.put(numString, seat);
			// Damaged seats are marked sold and skip the section id, row and seat names. Because
			// of that status they can never be tapped or selected.
			if (Integer.parseInt(seat.getIsDamaged()) == 1) {
				seat.setStatus(STATUS_IS_SOLD);
			} else {
				seat.setSectionId(seatList.getSectionId());
				seat.setStatus(getSeatStatus(mapSaledSeat, row - 1, col - 1));
				seat.setRowName(seat.getRowId());
				seat.setSeatName(seat.getRowId() + "排" + seat.getColumnId()
						+ "座");
			}
			seatTableArray[row - 1][col - 1] = seat;
		}
		seatTable.setAllSeatsForDraw(allSeatsForDraw);
		seatTable.setAllSeatForCheck(allSeatForCheck);
		seatTable.setRowSize(nums[0]);
		seatTable.setColumnSize(nums[1]);
		seatTable.setSeatTableArr(seatTableArray);
	}

	private int[] setMaxColAndRowNum(Seat seat) {
		int tempRowNum = Integer.parseInt(seat.getRowNum());
		if (tempRowNum > maxRowNum) {
			maxRowNum = tempRowNum;
		}
		int tempColNum = Integer.parseInt(seat.getColumnNum());
		if (tempColNum > maxColumnNum) {
			maxColumnNum = tempColNum;
		}
		return new int[] { maxRowNum, maxColumnNum };
	}

	/**
	 * The row and column arguments are 0-based, matching the keys that mapSaledSeat builds.
	 */
	private int getSeatStatus(HashMap<String, Seat> mapSaledSeat, int row,
			int col) {
		int status = STATUS_IS_SALE;
		if (mapSaledSeat.containsKey(row + ":" + col)) {
			status = STATUS_IS_SOLD;
		}
		return status;
	}

	private HashMap<String, Seat> mapSaledSeat(SeatList saledSeatList) {
		HashMap<String, Seat> saledSeatsMap = new HashMap<String, Seat>();
		List<Seat> saledSeats = saledSeatList.getSeats();
		for (Seat saledSeat : saledSeats) {
			int rowNum = Integer.parseInt(saledSeat.getRowNum()) - 1;
			int colNum = Integer.parseInt(saledSeat.getColumnNum()) - 1;
			// 注：排期中的数组从1开始，sd座位数组从0开始
			saledSeatsMap.put(rowNum + ":" + colNum, saledSeat);
		}
		return saledSeatsMap;
	}

	/**
	 * Converts a touch to [row, column] in the first section's array. It removes the pan offset
	 * and divides space into cells of getSeatWidth pixels, with 30 extra pixels of vertical
	 * tolerance below each cell; only seats with status of at least 1 are returned.
	 */
	public int[] getClickPoint(MotionEvent event) {
		float currentXPosition = event.getX() - mFocusX;
		float currentYPosition = event.getY() - mFocusY;
		float ScaleFactor = mSeatMapView.getSeatWidth();
		float errorRange = 30f; // 符合点击的误差范围
		SeatTable firstSeatTable = mSeatMapView.getSeatTableList().get(
				sectionIdList.get(0));
		Seat[][] seatTableArr = firstSeatTable.getSeatTableArr();
		for (int i = 0; i < firstSeatTable.getRowSize(); i++) {
			for (int j = 0; j < firstSeatTable.getColumnSize(); j++) {
				// Example: with 40px cells, a touch at x 95 and y 70 falls in column 2 (80 to
				// 120). Row 0 spans 0 to 70 exclusive, so row 1 (40 to 110) matches; the top row
				// wins wherever two ranges overlap.
				if ((currentXPosition > (j * ScaleFactor) && currentXPosition < (j
						* ScaleFactor + ScaleFactor))
						&& (currentYPosition > (i * ScaleFactor) && currentYPosition < (i
								* ScaleFactor + ScaleFactor + errorRange))) {

					if (seatTableArr[i][j] != null
							&& seatTableArr[i][j].getStatus() >= STATUS_IS_SALE) {
						return new int[] { i, j };
					}
				}
			}
		}
		// With more than one section a second pass runs with a much larger vertical tolerance: the
		// second section's row count times the cell size plus 60px.
		if (mSeatMapView.getSeatTableList().size() > 1) {
			SeatTable secondSeatTable = mSeatMapView.getSeatTableList().get(
					sectionIdList.get(1));
			Seat[][] seatSecondTableArr = firstSeatTable.getSeatTableArr();
			float ScaleHeightFactor = secondSeatTable.getRowSize()
					* ScaleFactor + 60f;
			for (int i = 0; i < firstSeatTable.getRowSize(); i++) {
				for (int j = 0; j < firstSeatTable.getColumnSize(); j++) {
					if ((currentXPosition > (j * ScaleFactor) && currentXPosition < (j
							* ScaleFactor + ScaleFactor))
							&& (currentYPosition > (i * ScaleFactor) && currentYPosition < (i
									* ScaleFactor + ScaleFactor + ScaleHeightFactor))) {

						if (seatSecondTableArr[i][j] != null
								&& seatSecondTableArr[i][j].getStatus() >= STATUS_IS_SALE) {
							return new int[] { i, j };
						}
					}
				}
			}
		}
		return noSeat;
	}

	Matrix mMatrix = new Matrix();
	private List<Seat> selectedSeats;

	// ---------------------------ChooseSeat
	// 座位图缩放End----------------------------------------

	@Override
	public void refreshList(int daySelected, String tabSelected) {
		// The tab label is the key. tabsMap returns the day offset and mSchedulesMap the day's
		// schedules, and the params entries are updated so a later schedule pick carries the right
		// day.
		int index = tabsMap.get(tabSelected);
		selectedDateIndex = index;
		addParams("selectedDate", tabSelected);
		addParams("selectedDateIndex", selectedDateIndex);
		refreshScheduleList(mSchedulesMap.get(tabSelected));
		LogUtils.i("刷新数据........" + index + " : " + tabSelected);
	}

	private Integer selectedDateIndex;

	/**
	 * The only message code the handler reacts to; a polling tick sends it before each status
	 * request.
	 */
	protected static final int SET_VIEW_VISIBLE = 0;

	/**
	 * A fresh single-thread executor runs the tick immediately and then every 10 seconds. Each run
	 * shows the loading overlays through the handler and then requests the status from the
	 * executor thread.
	 */
	private void startSchedule() {
		mRefreshStatusService = Executors.newSingleThreadScheduledExecutor();
		mRefreshStatusService.scheduleAtFixedRate(new Runnable() {
			public void run() {
				System.out.println("bombing!");
				Message msg = new Message();
				msg.what = SET_VIEW_VISIBLE;
				handler.sendMessage(msg);
				getTicketStatus();
			}
		}, 0, 10, TimeUnit.SECONDS);
	}

	private void cancelSchedule() {
		// shutdown stops further periodic runs, so at most a request already in flight still
		// answers.
		if (mRefreshStatusService != null) {
			mRefreshStatusService.shutdown();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen stops polling the same way cancelSchedule does.
		if (mRefreshStatusService != null) {
			mRefreshStatusService.shutdown();
		}
	}

	/**
	 * Revealed by submit when the session has no contact number.
	 */
	private LinearLayout mBottomBindPhone;
	/**
	 * Container for the other-schedules rows, rebuilt by createChildView on every day change.
	 */
	private LinearLayout scheule_child_list;

	/**
	 * Inflates one row per schedule for the chosen day. Each row shows the start time, hall,
	 * language with format, price, expected end time and, for campaign schedules, the
	 * struck-through original price; the choose button carries its schedule as a tag.
	 */
	public void createChildView(ArrayList<Schedule> schedules) {
		scheule_child_list.removeAllViews();
		for (int i = 0; i < schedules.size(); i++) {
			final Schedule schedule = schedules.get(i);
			ViewHolder holder = new ViewHolder();
			View convertView = LayoutInflater.from(this).inflate(
					R.layout.item_movie_schedule, null);
			holder = new ViewHolder();
			holder.textView_yinpian_sj = (TextView) convertView
					.findViewById(R.id.textView_yinpian_sj);
			holder.tv_hallName = (TextView) convertView
					.findViewById(R.id.tv_hallName);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.tv_language = (TextView) convertView
					.findViewById(R.id.tv_language);
			holder.tv_initialPrice = (TextView) convertView
					.findViewById(R.id.tv_initialPrice);
			holder.tv_expect_end_time = (TextView) convertView
					.findViewById(R.id.tv_expect_end_time);

			holder.btn_choose_seat = (TextView) convertView
					.findViewById(R.id.btn_choose_seat);
			holder.ll_choose_btn = (LinearLayout) convertView
					.findViewById(R.id.ll_choose_btn);

			String strTime = schedule.getStartTime();
			String strDimensional = "";

			holder.textView_yinpian_sj.setText(strTime);

			if (!TextUtils.isEmpty(schedule.getDimensional())) {
				// Dimensional 0 is 2D and 1 is 3D, with imax 1 turning them into IMAX or IMAX3D.
				// Any other dimensional value leaves the label empty, and an empty dimensional
				// skips parsing imax altogether.
				int intDimensional = Integer.parseInt(schedule.getDimensional());
				int intImax = Integer.parseInt(schedule.getImax());

				switch (intDimensional) {
				case 0:
					switch (intImax) {
					case 0:
						strDimensional = "2D";
						break;
					case 1:
						strDimensional = "IMAX";
						break;
					default:
						strDimensional = "2D";
						break;
					}
					break;
				case 1:
					switch (intImax) {
					case 0:
						strDimensional = "3D";
						break;
					case 1:
						strDimensional = "IMAX3D";
						break;
					default:
						strDimensional = "3D";
						break;
					}
					break;
				default:
					break;
				}
			}

			// A missing hall name hides the view instead of showing empty text.
			if (TextUtils.isEmpty(schedule.getHall().getHallName())) {
				holder.tv_hallName.setVisibility(View.GONE);
			} else {
				holder.tv_hallName.setText(schedule.getHall().getHallName());
			}

			holder.tv_language.setText(schedule.getLanguage() + " "
					+ strDimensional);
			holder.tv_price.setText("￥"
					+ StringFormatUtil.formatMoney(schedule.getPrice()));

			holder.tv_expect_end_time
					.setText(!TextUtils.isEmpty(schedule.getExpectEndTime()) ? schedule
							.getExpectEndTime() + "结束" : "暂无");

			// Only campaignSign "1" shows the original price. An original price of "0" shows 暂无
			// instead of an amount.
			if (!TextUtils.isEmpty(schedule.getCampaignSign())
					&& Integer.parseInt(schedule.getCampaignSign()) == 1) {
				holder.tv_initialPrice.setVisibility(View.VISIBLE);
				holder.tv_initialPrice.getPaint().setFlags(
						Paint.HINTING_ON | Paint.STRIKE_THRU_TEXT_FLAG);
				holder.tv_initialPrice
						.setText(!"0".equals(schedule.getInitialPrice()) ? "￥"
								+ StringFormatUtil.formatMoney(schedule
										.getInitialPrice()) : "暂无");
			}

			holder.btn_choose_seat.setTag(schedule);// 存放schedule对象，在button点击时解析
			holder.btn_choose_seat.setOnClickListener(clickListener);
			scheule_child_list.addView(convertView);
		}
	}

	/**
	 * One listener shared by every schedule row. It reads the schedule from the tapped view's tag,
	 * adds it and the film to params, and sends the whole params map (cinema, tabs, day maps and
	 * schedules) to ChooseSeatActivity as the "params" extra.
	 */
	OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			RecordUtils.onEvent(BuyResultActivity.this,
					R.string.td_buyResult_schedule_change);
			Schedule schedule = (Schedule) v.getTag();
			Intent intent = new Intent();

			addParams("schedule", schedule);
			addParams("selectedFilm", mOrderDetail.getFilm());
			intent.setClass(BuyResultActivity.this, ChooseSeatActivity.class);
			intent.putExtra("params", params);
			startActivity(intent);
		}
	};

	/**
	 * Shared map filled over time by addParams from getScheduleByFilmId, mapSchedule,
	 * refreshScheduleList, refreshList and clickListener. Its state at the moment of a schedule
	 * tap is what ChooseSeatActivity receives.
	 */
	private HashMap<String, Object> params = new HashMap<String, Object>();

	public void addParams(String key, Object value) {
		params.put(key, value);
	}

	/**
	 * A new holder is created for every inflated row and is never stored on the view, so it only
	 * groups lookups while one row is being filled.
	 */
	private class ViewHolder {
		public LinearLayout ll_choose_btn;
		TextView textView_yinpian_sj; // 放映时间
		TextView tv_language;
		TextView tv_hallName;
		TextView tv_price;
		TextView tv_expect_end_time;
		TextView btn_choose_seat;
		TextView tv_initialPrice;
	}
}
