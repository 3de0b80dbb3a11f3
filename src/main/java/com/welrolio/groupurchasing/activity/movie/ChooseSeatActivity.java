/*
 * Shows the seat map for one screening, lets the user pick seats, checks the pick and creates a
 * movie order that holds those seats. On each resume it fetches the hall layout and then the sold
 * seats for the screening. It pairs the two lists by section into SeatTable objects, which
 * SeatMapView draws while a column of row labels is rebuilt beside the map. Taps come back through
 * selectSeat, which updates selectedSeats and the price bar. The buy button runs isSeatsValid,
 * then submit, which may go through login or mobile binding before createOrder. A pull-down panel
 * switches the date tab and the screening and reloads the map.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.scrolltabview.ScrollableTabView;
import com.melnodex.widget.scrolltabview.onRefreshListener;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BaseActivity;
import com.welrolio.groupurchasing.activity.BindNumberOfNewAccountActivity;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.SubmitMovieOrderActivity;
import com.welrolio.groupurchasing.adapter.ScheduleListAdapter;
import com.welrolio.groupurchasing.adapter.ScrollingTabsAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.entity.movie.MoiveOrderPay;
import com.welrolio.groupurchasing.entity.movie.OrderLockSeat;
import com.welrolio.groupurchasing.entity.movie.Schedule;
import com.welrolio.groupurchasing.entity.movie.Seat;
import com.welrolio.groupurchasing.entity.movie.SeatList;
import com.welrolio.groupurchasing.entity.movie.SeatTable;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.SeatMapUtil;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.SeatMapView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for clicks, API results, date-tab changes, retry taps on the progress
 * view, seat taps and map zoom or scroll, so all callbacks share the fields below.
 */
public class ChooseSeatActivity extends BaseActivity implements View.OnClickListener, ApiRequestListener,
        onRefreshListener, ProgressBarView.ProgressBarViewClickListener, SeatMapView.SelectSeatListener,
        SeatMapView.UpdateLeftRowViewListener {

    private RelativeLayout choose_seat_titlebar;

    private ImageView back_img;

    private SeatMapView mSeatMapView;

    private LinearLayout seatMapBottomSeatLayout; /* 左下角选座信息 */

    private LinearLayout mSeatTypeLayout; /* 类型介绍 */

    private ImageView iv_slide_drawer_state; /* 下拉图片 */

    private TextView tv_schedule_date, tv_schedule_time; /* 选座信息： 时间 日期 */

    private TextView tv_selected_day, tv_cinema_title;

    private LinearLayout mHideListViewHandle; /* 选择场次 下拉部分 */

    private RelativeLayout chooseseat_all_layout; /* 选座 主布局 */

    private LinearLayout mLoadinglayout; /* 加载布局 */

    private RelativeLayout mBottomPriceLayout; /* 底部价格布局 */

    private LinearLayout mPriceContent;

    private Button btn_go_buy_ticket; /* 确认 按钮 */

    private TextView tv_selected_seat_count, tv_selected_sum_price, tv_canbuy_num; /* 选区 个数 数量 价格 最大可购票数 */

    private TextView mCinimaConfirm; /* 取票方式 影院分控 */

    private ProgressBarView babyProgressBarView; /* 进度条布局 */

    private ListView sectionPopWinLv; /* 场次list */

    private LinearLayout rowView;

    private ScrollableTabView mSchueludScrollTabs; /* 日期滚动 */

    /**
     * Ticket limit checked in selectSeat; it stays 4 unless a section in the seat response carries
     * a non-empty maxTicketNum, which initSeatTable parses into this field.
     */
    private int maxTicketNumber = 4; /* 最大可工的票数 */

    private View popContentView;

    private LinearLayout dismissView; /* pop 消失布局 */

    private ScheduleListAdapter mScheduleListAdapter; /* 选场次 */

    private String cinemaName; /* 影院名称 */

    private Schedule schedule; /* 场次 */

    private Film selectedFilm; /* 选中的影片 */

    private Cinema cinema; /* 影院 */

    private String scheduleTime; /* 场次 开始时间 */

    private String filmName; /* 影片名 */

    /**
     * Seats the user has picked, in tap order until isSeatsValid sorts this same list by column;
     * onResume and a screening change empty it.
     */
    private List<Seat> selectedSeats; /* 选中座位 */

    /**
     * Hall layout per section, as returned by the seat request; index i must describe the same
     * section as index i of saledSeatList, because initSeatTable pairs them by position.
     */
    List<SeatList> seatMapList;

    /**
     * Sold-seat data per section, consumed together with seatMapList in initSeatTable.
     */
    List<SeatList> saledSeatList;

    /**
     * Section ids in response order; invalidRowView labels rows only for the first two entries.
     */
    List<String> sectionIdList;

    /**
     * Screenings listed in the pull-down; refreshScheduleList replaces its contents in place, so
     * the list click handler always indexes the day currently shown.
     */
    private ArrayList<Schedule> allSchedule = new ArrayList<Schedule>();

    private String selectedDate;

    private Integer selectedDateIndex;

    /**
     * Screenings keyed by date tab name, used when a tab is picked in the pull-down.
     */
    private Map<String, List<Schedule>> mSchedulesMap = new HashMap<String, List<Schedule>>();

    private OrderLockSeat mOrderLockSeat;

    private List<String> tabsList;

    /**
     * Maps a date tab name to its tab index; refreshList unboxes the value, so every tab name must
     * have an entry.
     */
    private HashMap<String, Integer> tabsMap;

    /**
     * SeatTable per section id, built in initSeatTable and shared with SeatMapView; isSeatsValid
     * reads a section's seat lookup map from it.
     */
    private HashMap<String, SeatTable> seatTableList;

    /**
     * Section of the last selection that passed isSeatsValid; createOrder sends it, so validation
     * must run before an order is created.
     */
    private String finalSectionId;

    /**
     * Request codes for the login and mobile-binding screens; onActivityResult does not tell them
     * apart and creates the order after either returns RESULT_OK.
     */
    private static int GO_LOGIN = 1;

    private static int GO_BIND_MOBILE = 2;

    /**
     * Copy of the selection taken in submit, used after the order is created.
     */
    private List<Seat> tempSelectedSeats = new ArrayList<Seat>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: handleIntent fills the film, cinema, schedule and tab data that
        // initView and initTopSchedulePopWin read, and init creates selectedSeats before onResume
        // clears it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_choose_seat);
        handleIntent();
        init();
        initView();
        initTopSchedulePopWin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
        RecordUtils.onEvent(this, R.string.td_selectSeat);
        // The seat map is fetched again on every resume, including the return from login, so sold
        // seats are current; the selection is dropped and the empty price bar disables the buy
        // button.
        getSeatList();
        selectedSeats.clear();
        refreshBottomPriceView(selectedSeats);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    private void init() {
        selectedSeats = new ArrayList<Seat>();
    }

    @SuppressWarnings("unchecked")
    private void handleIntent() {
        // All screening data arrives in one serializable HashMap extra named "params"; cinema,
        // selectedFilm and schedule are dereferenced at once below, so the caller must supply
        // them.
        HashMap<String, Object> params = (HashMap<String, Object>) getIntent().getSerializableExtra("params");
        selectedFilm = (Film) params.get("selectedFilm");
        schedule = (Schedule) params.get("schedule");
        cinema = (Cinema) params.get("cinema"); /* 影院 */
        allSchedule = (ArrayList<Schedule>) params.get("allSchedule"); /* 所有场次 */
        selectedDate = (String) params.get("selectedDate");
        selectedDateIndex = (Integer) params.get("selectedDateIndex");
        mSchedulesMap = (Map<String, List<Schedule>>) params.get("mSchedulesMap"); /* 场次和时间对应 */
        tabsList = (List<String>) params.get("tabsList"); /* 时间tab */
        tabsMap = (HashMap<String, Integer>) params.get("tabsMap"); /* 时间tab和索引对应 */
        LogUtils.i(" choose seat params =  " + params);
        cinemaName = cinema.getCinemaName(); /* 影院名称 */
        filmName = selectedFilm.getFilmName(); /* 影片名 */
        scheduleTime = schedule.getStartTime(); /* 开场时间 */
    }

    private void initView() {
        choose_seat_titlebar = (RelativeLayout) findViewById(R.id.rl_choose_seat_titlebar);
        choose_seat_titlebar.setVisibility(View.VISIBLE);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setImageResource(R.drawable.icon_back);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText(filmName);
        back_img.setVisibility(View.VISIBLE);
        back_img.setOnClickListener(this);
        mSeatMapView = (SeatMapView) findViewById(R.id.seat_map_view);
        seatMapBottomSeatLayout = (LinearLayout) findViewById(R.id.ll_bottom_seat_info);
        seatMapBottomSeatLayout.setVisibility(View.VISIBLE);
        mSeatTypeLayout = (LinearLayout) findViewById(R.id.layout_linear_seat_type);
        iv_slide_drawer_state = (ImageView) findViewById(R.id.iv_slide_drawer_state);
        mHideListViewHandle = (LinearLayout) findViewById(R.id.rl_slide_drawer_handle);
        tv_schedule_date = (TextView) findViewById(R.id.tv_schedule_date);
        tv_schedule_time = (TextView) findViewById(R.id.tv_schedule_time);
        tv_selected_day = (TextView) findViewById(R.id.tv_selected_day);
        tv_cinema_title = (TextView) findViewById(R.id.tv_cinema_title);
        rowView = (LinearLayout) findViewById(R.id.ll_seat_raw);
        chooseseat_all_layout = (RelativeLayout) findViewById(R.id.chooseseat_all_layout);
        mLoadinglayout = (LinearLayout) findViewById(R.id.ll_loading_layout);
        mBottomPriceLayout = (RelativeLayout) findViewById(R.id.layout_choose_seat_bottom_price_btn);
        mPriceContent = (LinearLayout) findViewById(R.id.ll_money_content);
        mBottomPriceLayout.setVisibility(View.VISIBLE);
        mPriceContent.setVisibility(View.GONE);
        btn_go_buy_ticket = (Button) findViewById(R.id.btn_go_buy_ticket);
        tv_selected_seat_count = (TextView) findViewById(R.id.tv_selected_seat_count);
        tv_selected_sum_price = (TextView) findViewById(R.id.tv_selected_sum_price);
        tv_canbuy_num = (TextView) findViewById(R.id.tv_canbuy_num);
        tv_canbuy_num.setText("一次最多可选5个座位");
        mCinimaConfirm = (TextView) findViewById(R.id.cinima_confirmtv);
        babyProgressBarView = (ProgressBarView) findViewById(R.id.progressBarView);
        babyProgressBarView.setBarViewClickListener(this);
        fillSelectedDayTV(selectedDate);
        tv_schedule_time.setText(scheduleTime);
        tv_schedule_date.setText(schedule.getStartDate());
        tv_cinema_title.setText(cinemaName + schedule.getHall().getHallName());
        mSeatMapView.setSelectSeatListener(this);
        mSeatMapView.setUpdateLeftRowViewListener(this);
        mHideListViewHandle.setOnClickListener(this);
        btn_go_buy_ticket.setOnClickListener(this);
    }

    /**
     * Shows the first word of a two-part date label, for example "A B" gives "A", and hides the
     * view for any other shape; a null or empty label leaves the view unchanged.
     */
    private void fillSelectedDayTV(String selectedDate) {
        if (!TextUtils.isEmpty(selectedDate)) {
            String[] split = selectedDate.split(" ");
            if (split.length == 2) {
                tv_selected_day.setText(split[0]);
            } else {
                tv_selected_day.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the loading views and asks for the hall layout by cinema, hall and screening date; the
     * answer arrives in onSuccess as MOVIE_GET_CINEMAS_SEATS_JSON.
     */
    private void getSeatList() {
        babyProgressBarView.setVisibility(View.VISIBLE);
        babyProgressBarView.startLoading(getString(R.string.is_loading));
        mLoadinglayout.setVisibility(View.VISIBLE);
        String cinemaId = cinema.getCinemaId();
        String hallId = schedule.getHall().getHallId();
        HashMap<String, Object> paramas = new HashMap<String, Object>();
        // Every request in this class sends the same fixed source value.
        paramas.put("source", "200");
        paramas.put("hallId", hallId);
        paramas.put("cinemaId", cinemaId);
        paramas.put("date", schedule.getStartDate());
        AppApi.getCinemaSeats(ChooseSeatActivity.this, ChooseSeatActivity.this, paramas);
    }

    /**
     * Called only from the layout success handler, since it reads the api_source of the first
     * section in seatMapList; that list must be non-empty.
     */
    private void getSaledSeat() {
        // The screening number comes from getSeq, or from getSeqNo when that is empty; createOrder
        // uses the same fallback.
        String seqNo = schedule.getSeq();
        if (TextUtils.isEmpty(seqNo)) {
            seqNo = schedule.getSeqNo();
        }
        String api_source = seatMapList.get(0).getApi_source();
        HashMap<String, Object> paramas = new HashMap<String, Object>();
        paramas.put("source", "200");
        paramas.put("api_source", api_source);
        paramas.put("seqNo", seqNo);
        mLoadinglayout.setVisibility(View.VISIBLE);
        AppApi.getSaledSeats(ChooseSeatActivity.this, ChooseSeatActivity.this, paramas);
    }

    /**
     * Builds the seat string as rowId:columnId joined by '|'. For example, seats with row 3 and
     * columns 5 and 6 give "3:5|3:6|", and deleteCharAt drops the trailing pipe. The user's token,
     * uid and contact number come from the session, and the reply arrives as
     * MOVIE_CREAE_ORDER_JSON.
     */
    private void createOrder() {
        mLoadinglayout.setVisibility(View.VISIBLE);
        StringBuffer buffer = new StringBuffer();
        if (selectedSeats.size() > 0) {
            for (Seat seat : selectedSeats) {
                buffer.append(seat.getRowId() + ":" + seat.getColumnId() + "|");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            String seatsStr = buffer.toString();
            String seqNo = schedule.getSeq();
            if (TextUtils.isEmpty(seqNo)) {
                seqNo = schedule.getSeqNo();
            }
            String sectionId = finalSectionId;
            String token = mSession.getToken();
            String uid = mSession.getUid();
            String mobile = mSession.getUser_contact();
            LogUtils.i(" getSeatList  seqNo = " + seqNo + "  mobile = " + mobile + "seatsStr " + seatsStr);
            HashMap<String, Object> paramas = new HashMap<String, Object>();
            paramas.put("uid", uid);
            paramas.put("seqNo", seqNo);
            paramas.put("sectionId", sectionId);
            paramas.put("seats", seatsStr);
            paramas.put("token", token);
            paramas.put("mobile", mobile);
            paramas.put("campaignSign", schedule.getCampaignSign());
            paramas.put("source", "200");
            AppApi.createMovieOrder(ChooseSeatActivity.this, ChooseSeatActivity.this, paramas);

        } else {
            ShowMessage.ShowToast(ChooseSeatActivity.this, "请您先选择座位！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_img: /* 返回按钮 */
            RecordUtils.onEvent(mContext, R.string.td_selectSeat_back);
            finish();
            break;
        case R.id.rl_slide_drawer_handle: /* 下拉选择日期和场次 */
            showPopWin();
            break;
        case R.id.btn_go_buy_ticket: /* 下一步 */
            RecordUtils.onEvent(mContext, R.string.td_selectSeat_submit);
            // Buying requires a network, at least one seat and a selection that passes
            // isSeatsValid; each failed step shows its own toast and stops.
            if (AppUtils.isNetworkAvailable(ChooseSeatActivity.this)) {
                if (selectedSeats == null || selectedSeats.size() <= 0) {
                    ShowMessage.ShowToast(ChooseSeatActivity.this, "您还没有选择座位！");
                } else {
                    if (isSeatsValid()) {
                        submit();
                    }
                }
            } else {
                ShowMessage.showToast(ChooseSeatActivity.this, getString(R.string.progressbar_networkerror));
            }

            break;

        default:
            break;
        }
    }

    /**
     * Chooses the path to the order: no token opens login, a token without a contact number opens
     * mobile binding, otherwise the order is created at once.
     */
    private void submit() {
        String token = mSession.getToken();
        String mobile = mSession.getUser_contact();
        // The selection is copied before every submit. onResume runs again after a login or
        // mobile-binding round trip and clears selectedSeats, and the order-created handler
        // restores the seats from this copy.
        tempSelectedSeats.clear();
        tempSelectedSeats.addAll(selectedSeats);
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(ChooseSeatActivity.this, LoginActivity.class);
            intent.putExtra("extra_from", "ChooseSeatActivity");
            startActivityForResult(intent, GO_LOGIN);
        } else if (TextUtils.isEmpty(mobile)) {
            Intent intent = new Intent(ChooseSeatActivity.this, BindNumberOfNewAccountActivity.class);
            intent.putExtra("extra_from", "ChooseSeatActivity");
            startActivityForResult(intent, GO_BIND_MOBILE);
        } else {
            createOrder();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that finishes with RESULT_OK leads straight to createOrder, which still
        // relies on finalSectionId from the validation done before submit.
        if (resultCode == RESULT_OK) {
            createOrder();
            finishUnvalidActivity();
        }
    }

    private void finishUnvalidActivity() {}

    /**
     * 初始化场次列表
     */
    private void initTopSchedulePopWin() {
        // The screening picker is a view inside this layout that is shown and hidden by
        // visibility, not a separate window.
        popContentView = (View) findViewById(R.id.pop_win_choose_seat);
        mSchueludScrollTabs = (ScrollableTabView) popContentView.findViewById(R.id.schedule_scroll_tabs);
        initPopWinScheduleScrollTabs();
        sectionPopWinLv = (ListView) popContentView.findViewById(R.id.lv_cinema_cection);
        dismissView = (LinearLayout) popContentView.findViewById(R.id.dismissView);
        mScheduleListAdapter = new ScheduleListAdapter(ChooseSeatActivity.this);
        // The adapter is given allSchedule itself, so refreshScheduleList changes what it shows
        // through that shared list before calling setData again.
        mScheduleListAdapter.setVisible(false);
        mScheduleListAdapter.setData(allSchedule);
        sectionPopWinLv.setAdapter(mScheduleListAdapter);
        dismissView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                iv_slide_drawer_state.setImageResource(R.drawable.arrow_down);
                popContentView.setVisibility(View.GONE);
            }
        });
        sectionPopWinLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Picking a screening swaps schedule and its start time, drops the selection, updates
            // the header and the price bar, closes the panel and reloads the seat map for the new
            // screening.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecordUtils.onEvent(mContext, R.string.td_selectSeat_schedule_change);
                schedule = allSchedule.get(position);
                scheduleTime = schedule.getStartTime();
                selectedSeats.clear();
                setTopScheduleTime(); /* 设置顶部选座信息 */
                refreshBottomPriceView(selectedSeats); /* 刷新底部布局 */
                popContentView.setVisibility(View.GONE);
                iv_slide_drawer_state.setImageResource(R.drawable.arrow_down);
                getSeatList();
            }
        });
    }

    /**
     * The date tabs start on the index passed in by the caller; a tab tap comes back through
     * refreshList.
     */
    private void initPopWinScheduleScrollTabs() {
        ScrollingTabsAdapter scrollingTabsAdapter = new ScrollingTabsAdapter(ChooseSeatActivity.this);
        mSchueludScrollTabs.setAdapter(scrollingTabsAdapter);
        mSchueludScrollTabs.setmCurrentItem(selectedDateIndex);
        scrollingTabsAdapter.setTabSet(tabsList);
        mSchueludScrollTabs.setTabList(tabsList);
        mSchueludScrollTabs.setOnRefreshListener(this);
    }

    /**
     * Toggles the picker panel and flips the arrow image to match its state.
     */
    private void showPopWin() {
        if (popContentView != null && popContentView.isShown()) {
            iv_slide_drawer_state.setImageResource(R.drawable.arrow_down);
            popContentView.setVisibility(View.GONE);
        } else {
            iv_slide_drawer_state.setImageResource(R.drawable.arrow_up);
            popContentView.setVisibility(View.VISIBLE);
        }
    }

    private void setTopScheduleTime() {
        tv_cinema_title.setText(cinemaName + schedule.getHall().getHallName());
        tv_schedule_time.setText(scheduleTime);
        tv_schedule_date.setText(schedule.getStartDate());
        fillSelectedDayTV(selectedDate);
    }

    /**
     * Each layout section is paired by index with the sold-seat entry at the same position and
     * merged by SeatMapUtil into a SeatTable keyed by section id. When several sections carry a
     * limit, the last non-empty one wins; for example, limits "4" then "6" leave maxTicketNumber
     * at 6. The map view then gets the ids and tables, is redrawn, and the row labels are rebuilt.
     */
    private void initSeatTable(List<SeatList> seatListGroup, List<SeatList> saledSeatGroup) {
        seatTableList = new HashMap<String, SeatTable>();
        sectionIdList = new ArrayList<String>();
        for (int i = 0; i < seatListGroup.size(); i++) {
            SeatList seatList = seatListGroup.get(i);
            SeatTable childSeatTable = new SeatTable();
            if (!TextUtils.isEmpty(seatList.getMaxTicketNum())) {
                int maxSeatNum = Integer.parseInt(seatList.getMaxTicketNum());
                childSeatTable.setMaxTicketNum(maxSeatNum);
                maxTicketNumber = maxSeatNum;
            }
            SeatMapUtil.mapSeatCoordinate(seatList, saledSeatGroup.get(i), childSeatTable);
            seatTableList.put(seatList.getSectionId(), childSeatTable);
            sectionIdList.add(seatList.getSectionId());
        }
        mSeatMapView.setSectionIdList(sectionIdList);
        mSeatMapView.setSeatTableList(seatTableList);
        mSeatMapView.invalidate();
        invalidRowView(sectionIdList);
    }

    /**
     * Rebuilds the row-label column from scratch. Its top padding follows the map's vertical
     * offset mPosY, so the labels move with the map. A spacer as tall as the map's centre bitmap
     * comes first, then one label per row of the first section and, when there are two or more
     * sections, a zero-height spacer and the rows of the second.
     */
    public void invalidRowView(List<String> seatTableList) {
        rowView.removeAllViews();
        rowView.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_5dp), (int) mSeatMapView.mPosY,
                getResources().getDimensionPixelSize(R.dimen.padding_5dp), 0);
        SeatTable seatTable = mSeatMapView.getSeatTableList().get(seatTableList.get(0));
        Seat[][] seatTableArray = seatTable.getSeatTableArr();
        addTopEmptyHeight(mSeatMapView.getCenterBitmapHeight());
        addRowView(seatTable, seatTableArray, 0);
        if (mSeatMapView.getSeatTableList().size() > 1) {
            int sectionDividerHeight = 0;
            SeatTable seatTable2 = mSeatMapView.getSeatTableList().get(seatTableList.get(1));
            Seat[][] seatTableArray2 = seatTable2.getSeatTableArr();
            addTopEmptyHeight(0);
            addRowView(seatTable2, seatTableArray2, sectionDividerHeight);
        }
    }

    /**
     * One label per row, each as tall as a seat cell (seatWidth), so labels line up with the drawn
     * rows; the text is the row name of the first non-null seat in the row, and a row with no
     * seats gets an empty label so later rows stay aligned.
     */
    private void addRowView(SeatTable seatTable, Seat[][] seatTableArray, int sectionDividerHeight) {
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
            textView.setTextSize(9);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    mSeatMapView.seatWidth));
            rowView.addView(textView);
        }
    }

    /**
     * Spacer view that pushes the following labels down by the given height in pixels.
     */
    private void addTopEmptyHeight(int emptyHeight) {
        TextView view = new TextView(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, emptyHeight));
        view.setBackgroundColor(Color.parseColor("#FF0000"));
        rowView.addView(view);
    }

    /**
     * 校验所选座位：同一区域、同一排、不留单个空座
     */
    private boolean isSeatsValid() {
        // Checks run in order: same section, then same row, then gaps by column. Each failure
        // shows a toast and returns false. The left and right results below are joined with a
        // non-short-circuit &, so both sides are always checked and both toasts can appear.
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
            finalSectionId = tempSeat.getSectionId();
            // Lookup of every seat in the chosen section by "rowNum:columnNum", used by checkValid
            // to find neighbours.
            Map<String, Seat> allSeatForCheck = seatTableList.get(finalSectionId).getAllSeatForCheck();
            // 判断是否在同一排
            boolean isInSameRow = false;
            int i;
            // Rows are compared by the whole row id. Every neighbouring pair must match. With a
            // single seat this loop does not run, but that case returns before isInSameRow is read.
            for (i = 0; i < selectedSeats.size() - 1; i++) {
                String nextRowPrefix = selectedSeats.get(i + 1).getRowId();
                String currentRowPrefix = selectedSeats.get(i).getRowId();
                isInSameRow = nextRowPrefix.equals(currentRowPrefix);
                if (!isInSameRow) {
                    break;
                }
            }

            boolean isSeatConnected = false;
            // 列的数组，升序
            List<Seat> tempColAscSeats = selectedSeats;
            Collections.sort(tempColAscSeats, new ColNumComparator());
            System.out.println("   tempColAscSeats./././." + tempColAscSeats);
            // 只选了一个
            if (selectedSeats.size() == 1) {
                // A single seat is checked on both sides with the mid orientation.
                return checkValid(tempColAscSeats.get(0), mid, allSeatForCheck);
            }
            ArrayList<Seat> tempLeftPartSeats = new ArrayList<Seat>();
            ArrayList<Seat> tempRightPartSeats = new ArrayList<Seat>();
            int splitIndex = -1;
            if (isInSameRow) {
                // splitIndex marks the first gap wider than two columns. For example, columns 2,
                // 3, 8, 9 give gaps 1, 5, 1, so splitIndex is 1 and the selection splits into {2,
                // 3} and {8, 9}.
                for (i = 0; i < tempColAscSeats.size() - 1; i++) {
                    int colGap = Integer.parseInt(tempColAscSeats.get(i + 1).getColumnNum())
                            - Integer.parseInt(tempColAscSeats.get(i).getColumnNum());
                    if (colGap > 2) {
                        splitIndex = i;
                        break;
                    }
                }

                // isSeatConnected ends true only when every neighbouring pair differs by exactly
                // one column; it is read only when no wide gap was found.
                for (i = 0; i < tempColAscSeats.size() - 1; i++) {
                    if (Math.abs(Integer.parseInt(tempColAscSeats.get(i + 1).getColumnNum())
                            - Integer.parseInt(tempColAscSeats.get(i).getColumnNum())) == 1) {
                        isSeatConnected = true;
                    } else {
                        isSeatConnected = false;
                    }
                    if (!isSeatConnected) {
                        break;
                    }
                }

                // With a wide gap present, any gap of exactly two still leaves one empty seat
                // between picks and is rejected. Otherwise seats up to splitIndex form the left
                // group and the rest the right group; only the first wide gap splits.
                if (splitIndex != -1) {
                    for (int m = 0; m < tempColAscSeats.size() - 1; m++) {
                        if (Integer.parseInt(tempColAscSeats.get(m + 1).getColumnNum())
                                - Integer.parseInt(tempColAscSeats.get(m).getColumnNum()) == 2) {
                            ShowMessage.ShowToast(ChooseSeatActivity.this, "请不要留中间单个座位");
                            return false;
                        }
                    }
                    for (int m = 0; m <= splitIndex; m++) {
                        tempLeftPartSeats.add(tempColAscSeats.get(m));
                    }
                    for (int m = splitIndex + 1; m <= tempColAscSeats.size() - 1; m++) {
                        tempRightPartSeats.add(tempColAscSeats.get(m));
                    }
                }
                // The left group is non-empty only when a split happened. Each group is checked as
                // a lone seat on both sides, or on its outer edges when it has two or more seats.
                if (tempLeftPartSeats.size() > 0) {
                    boolean isLeftPartValid;
                    if (tempLeftPartSeats.size() == 1) {
                        isLeftPartValid = checkValid(tempLeftPartSeats.get(0), mid, allSeatForCheck);
                    } else {
                        isLeftPartValid = isSomePartValid(tempLeftPartSeats, allSeatForCheck);
                    }
                    boolean isRightPartValid;
                    if (tempRightPartSeats.size() == 1) {
                        isRightPartValid = checkValid(tempRightPartSeats.get(0), mid, allSeatForCheck);
                    } else {
                        isRightPartValid = isSomePartValid(tempRightPartSeats, allSeatForCheck);
                    }
                    return isLeftPartValid & isRightPartValid;
                }
                // A run with no gaps only has to keep one free seat from being stranded beyond its
                // ends. For example, columns 4, 5, 6 check columns 3 and 2 to the left and 7 and 8
                // to the right. Reaching the else branch means the largest gap is exactly two, as
                // in columns 4 and 6, which would leave column 5 alone.
                if (isSeatConnected) {
                    boolean isLeftValid = checkValid(tempColAscSeats.get(0), left, allSeatForCheck);
                    if (!isLeftValid) {
                        ShowMessage.showToast(ChooseSeatActivity.this, "请不要留左边单个座位");
                    }
                    boolean isRightValid = checkValid(tempColAscSeats.get(tempColAscSeats.size() - 1), right,
                            allSeatForCheck);
                    if (!isRightValid) {
                        ShowMessage.showToast(ChooseSeatActivity.this, "请不要留右侧单个座位");
                    }
                    return isLeftValid & isRightValid;
                } else {
                    ShowMessage.ShowToast(ChooseSeatActivity.this, "请不要留中间单个座位");
                    return false;
                }
            } else {
                ShowMessage.ShowToast(ChooseSeatActivity.this, "请选择同一排的座位");
                return false;
            }
        } else {
            ShowMessage.ShowToast(ChooseSeatActivity.this, "暂时只支持同一区域选座");
            return false;
        }

    }

    /**
     * Orders seats by column number parsed as an integer, so column "10" sorts after "9" rather
     * than before it as plain string order would put it.
     */
    public class ColNumComparator implements Comparator<Object> {
        private int col1;

        private int col2;

        @Override
        public int compare(Object o1, Object o2) {
            String colNum = ((Seat) o1).getColumnNum();
            String colNum2 = ((Seat) o2).getColumnNum();
            if (colNum != null && colNum2 != null) {
                col1 = Integer.parseInt(colNum);
                col2 = Integer.parseInt(colNum2);
            }
            return col1 < col2 ? -1 : (col1 == col2 ? 0 : 1);
        }
    }

    /**
     * Checks only the outer edges of a multi-seat group: the free seats left of its first seat and
     * right of its last.
     */
    private boolean isSomePartValid(List<Seat> tempColAscSeats, Map<String, Seat> allSeatForCheck) {
        boolean isLeftValid = checkValid(tempColAscSeats.get(0), left, allSeatForCheck);
        if (!isLeftValid) {
            ShowMessage.showToast(ChooseSeatActivity.this, "请不要留左边单个座位");
        }
        boolean isRightValid = checkValid(tempColAscSeats.get(tempColAscSeats.size() - 1), right, allSeatForCheck);
        if (!isRightValid) {
            ShowMessage.showToast(ChooseSeatActivity.this, "请不要留右侧单个座位");
        }
        return isLeftValid & isRightValid;
    }

    /**
     * Orientation codes passed to checkValid; any other value makes it return false.
     */
    int left = 0;

    int right = 1;

    int mid = 2;

    /**
     * @param selectedSeat 某个选中的座位
     * @param orientation 左右中 0 1 2
     * @param allSeatForCheck 总的数据
     */
    private boolean checkValid(Seat selectedSeat, int orientation, Map<String, Seat> allSeatForCheck) {
        boolean isValid = false;
        int num;
        int num2;
        if (orientation == left) {
            num = -1;
            num2 = -2;
            Seat toOrientationFirstSeat = allSeatForCheck.get(Integer.parseInt(selectedSeat.getRowNum()) + ":"
                    + (Integer.parseInt(selectedSeat.getColumnNum()) + num));
            Seat toOrientationSecondSeat = allSeatForCheck.get(Integer.parseInt(selectedSeat.getRowNum()) + ":"
                    + (Integer.parseInt(selectedSeat.getColumnNum()) + num2));
            isValid = checkSomeSeat(toOrientationFirstSeat, toOrientationSecondSeat);
        } else if (orientation == right) {
            num = 1;
            num2 = 2;
            Seat toOrientationFirstSeat = allSeatForCheck.get(Integer.parseInt(selectedSeat.getRowNum()) + ":"
                    + (Integer.parseInt(selectedSeat.getColumnNum()) + num));
            Seat toOrientationSecondSeat = allSeatForCheck.get(Integer.parseInt(selectedSeat.getRowNum()) + ":"
                    + (Integer.parseInt(selectedSeat.getColumnNum()) + num2));
            isValid = checkSomeSeat(toOrientationFirstSeat, toOrientationSecondSeat);
        } else if (orientation == mid) {
            Seat toOrientationFirstSeat = allSeatForCheck.get(Integer.parseInt(selectedSeat.getRowNum()) + ":"
                    + (Integer.parseInt(selectedSeat.getColumnNum()) - 1));
            Seat toOrientationSecondSeat = allSeatForCheck.get(Integer.parseInt(selectedSeat.getRowNum()) + ":"
                    + (Integer.parseInt(selectedSeat.getColumnNum()) - 2));
            boolean isLeftValid = checkSomeSeat(toOrientationFirstSeat, toOrientationSecondSeat);
            if (!isLeftValid) {
                ShowMessage.showToast(ChooseSeatActivity.this, "请不要留左边单个座位");
            }
            Seat toAnotherOrientationFirstSeat = allSeatForCheck.get(Integer.parseInt(selectedSeat.getRowNum()) + ":"
                    + (Integer.parseInt(selectedSeat.getColumnNum()) + 1));
            Seat toAnotherOrientationSecindSeat = allSeatForCheck.get(Integer.parseInt(selectedSeat.getRowNum()) + ":"
                    + (Integer.parseInt(selectedSeat.getColumnNum()) + 2));
            boolean isRightValid = checkSomeSeat(toAnotherOrientationFirstSeat, toAnotherOrientationSecindSeat);
            if (!isRightValid) {
                ShowMessage.showToast(ChooseSeatActivity.this, "请不要留右边单个座位");
            }
            isValid = isRightValid & isLeftValid;
        }
        return isValid;
    }

    /**
     * Returns false only when the nearest neighbour has status 1, the status a seat must have to
     * be selected in selectSeat, and the seat after it is missing or has another status; a single
     * selectable seat would then be stranded. A missing neighbour, or a nearest neighbour with any
     * other status, passes.
     */
    private boolean checkSomeSeat(Seat toOrientationFirstSeat, Seat toOrientationSecondSeat) {
        boolean isRightValid;
        if (toOrientationSecondSeat == null) {
            if (toOrientationFirstSeat == null) {
                isRightValid = true;
            } else if (toOrientationFirstSeat.getStatus() != 1) {
                isRightValid = true;
            } else {
                isRightValid = false;
            }
        } else {
            if (toOrientationFirstSeat == null) {
                isRightValid = true;
            } else if (toOrientationFirstSeat.getStatus() != 1) {
                if (toOrientationSecondSeat.getStatus() != 1) {
                }
                isRightValid = true;
            } else {
                if (toOrientationSecondSeat.getStatus() == 1) {
                    // 侧边还有两个空位
                    isRightValid = true;
                } else {
                    // 侧边只有一个位置
                    isRightValid = false;
                }
            }
        }
        return isRightValid;
    }

    /**
     * The total is the screening price multiplied by the seat count; for example, a price of
     * "35.5" with 2 seats gives 71.0 before StringFormatUtil formats it. An empty selection hides
     * the price, disables the buy button and shows the limit hint instead.
     */
    private void refreshBottomPriceView(List<Seat> selectedSeats) {
        if (selectedSeats.size() > 0) {
            mBottomPriceLayout.setVisibility(View.VISIBLE);
            double totalPrice = Double.parseDouble(schedule.getPrice()) * selectedSeats.size();
            mPriceContent.setVisibility(View.VISIBLE);
            tv_selected_seat_count.setText("" + selectedSeats.size());
            tv_selected_sum_price.setText(StringFormatUtil.getFormatPriceStr(totalPrice + ""));
            tv_canbuy_num.setVisibility(View.GONE);
            btn_go_buy_ticket.setEnabled(true);
        } else {
            btn_go_buy_ticket.setEnabled(false);
            mPriceContent.setVisibility(View.GONE);
            tv_canbuy_num.setVisibility(View.VISIBLE);
            tv_selected_sum_price.setText("");
            tv_canbuy_num.setText("一次最多可选5个座位");
            mSeatTypeLayout.setVisibility(View.VISIBLE);
            mBottomPriceLayout.setVisibility(View.VISIBLE);
        }
        String[] seatStrArr = new String[selectedSeats.size()];
        for (int i = 0; i < selectedSeats.size(); i++) {
            seatStrArr[i] = selectedSeats.get(i).getSeatName();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
        // The layout result is kept and shown, the supplier note of the first section is displayed
        // when present, and only then is the sold-seat request made, because getSaledSeat reads
        // this list.
        case MOVIE_GET_CINEMAS_SEATS_JSON:
            if (babyProgressBarView.getVisibility() == View.VISIBLE) {
                babyProgressBarView.loadSuccess();
            }
            chooseseat_all_layout.setVisibility(View.VISIBLE);
            seatMapList = (List<SeatList>) obj;
            if (TextUtils.isEmpty(seatMapList.get(0).getSuppliers_info())) {
                mCinimaConfirm.setVisibility(View.GONE);
            } else {
                mCinimaConfirm.setVisibility(View.VISIBLE);
                mCinimaConfirm.setText(seatMapList.get(0).getSuppliers_info());
            }
            SeatMapUtil.modifySeatMapList(seatMapList);
            getSaledSeat();
            break;
        // Both lists are now present, so the seat tables can be built and drawn.
        case MOVIE_GET_CINEMAS_SALED_SEATS_JSON:
            if (mLoadinglayout.getVisibility() == View.VISIBLE) {
                mLoadinglayout.setVisibility(View.GONE);
            }
            saledSeatList = (List<SeatList>) obj;
            initSeatTable(seatMapList, saledSeatList);
            break;
        case MOVIE_CREAE_ORDER_JSON:
            if (mLoadinglayout != null && mLoadinglayout.getVisibility() == View.VISIBLE)
                mLoadinglayout.setVisibility(View.GONE);
            mOrderLockSeat = (OrderLockSeat) obj;
            if (mOrderLockSeat != null) {
                LogUtils.i("go pay selectedSeats" + selectedSeats);
                // onResume may have cleared selectedSeats after a login or binding round trip, so
                // the seats saved in submit are put back before they go into the payment data.
                if (tempSelectedSeats != null && tempSelectedSeats.size() > 0) {
                    selectedSeats = new ArrayList<Seat>(tempSelectedSeats);
                }
                // The order number, total fee, balance, coupon flag, expiry and server time from
                // the lock response are passed with the film, cinema, screening and seats to the
                // order submission screen.
                MoiveOrderPay moiveOrderPay = new MoiveOrderPay(mOrderLockSeat.getTrade_no(), filmName, cinemaName,
                        schedule, selectedSeats, mOrderLockSeat.getTotal_fee());
                moiveOrderPay.setUserBalance(mOrderLockSeat.getUserBalance());
                moiveOrderPay.setIs_coupon(mOrderLockSeat.getIs_coupon());
                moiveOrderPay.setExpire_time(mOrderLockSeat.getExpire_time());
                moiveOrderPay.setService_time(mOrderLockSeat.getService_time());
                Intent intent = new Intent(ChooseSeatActivity.this, SubmitMovieOrderActivity.class);
                intent.putExtra("check_buy_extra", moiveOrderPay);
                RecordUtils.onEvent(this, R.string.td_selectSeat_submit_order);
                startActivity(intent);
            } else {
                mLoadinglayout.setVisibility(View.GONE);
                ShowMessage.showToast(ChooseSeatActivity.this, "创建订单失败,请您重新下单!");
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        // Every failure hides the loading overlay first. The two seat requests share one error
        // path, and an order failure shows the server's message when one is available.
        mLoadinglayout.setVisibility(View.GONE);
        switch (method) {
        case MOVIE_GET_CINEMAS_SEATS_JSON:
            execSeatResponseError(statusCode);
            break;
        case MOVIE_GET_CINEMAS_SALED_SEATS_JSON:
            execSeatResponseError(statusCode);
            break;
        case MOVIE_CREAE_ORDER_JSON:
            if (babyProgressBarView.getVisibility() == View.VISIBLE) {
                babyProgressBarView.loadSuccess();
            }
            if (statusCode != null && statusCode instanceof ResponseErrorMessage) {
                ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                ShowMessage.showToast(ChooseSeatActivity.this, errorMessage.getMessage());
            } else {
                ShowMessage.showToast(ChooseSeatActivity.this, "创建订单失败,请您重新下单!");
            }
            break;
        default:
            break;
        }
    }

    /**
     * A ResponseErrorMessage with code "3003" switches to the failure page, which offers a retry,
     * and still shows its message, or a generic text when the message is empty. A plain status of
     * "3003" or "3001" shows the failure page with the network-error or timeout text. Anything
     * else only shows a toast.
     */
    private void execSeatResponseError(Object statusCode) {
        if (mLoadinglayout.getVisibility() == View.VISIBLE) {
            mLoadinglayout.setVisibility(View.GONE);
        }
        if (statusCode instanceof ResponseErrorMessage) {
            ResponseErrorMessage error = (ResponseErrorMessage) statusCode;
            if ("3003".equals(error.getCode())) {
                babyProgressBarView.setVisibility(View.VISIBLE);
                chooseseat_all_layout.setVisibility(View.GONE);
                babyProgressBarView.loadFailureNoNet(getString(R.string.network_error_please_check),
                        getString(R.string.load_again));
            }
            if ("".equals(error.getMessage())) {
                ShowMessage.showToast(ChooseSeatActivity.this, "获取数据失败");
            } else {
                ShowMessage.showToast(ChooseSeatActivity.this, error.getMessage());
            }
        } else if (statusCode != null && "3003".equals(statusCode.toString())) {/* 网络异常 */
            babyProgressBarView.setVisibility(View.VISIBLE);
            chooseseat_all_layout.setVisibility(View.GONE);
            babyProgressBarView.loadFailureNoNet(getString(R.string.network_error_please_check),
                    getString(R.string.load_again));
        } else if (statusCode != null && "3001".equals(statusCode.toString())) {/* 网络超时 */
            babyProgressBarView.setVisibility(View.VISIBLE);
            chooseseat_all_layout.setVisibility(View.GONE);
            babyProgressBarView.loadFailureNoNet(getString(R.string.network_error_timeout),
                    getString(R.string.load_again));
        } else {
            ShowMessage.showToast(ChooseSeatActivity.this, "获取数据失败,请稍后重试");
        }
    }

    @Override
    public void refreshList(int position, String tabName) {
        RecordUtils.onEvent(mContext, R.string.td_selectSeat_schedule_change);
        int index = tabsMap.get(tabName);
        selectedDateIndex = index;
        selectedDate = tabName;
        refreshScheduleList(mSchedulesMap.get(tabName));
        LogUtils.i("刷新数据........" + index + " : " + tabName);
    }

    private void refreshScheduleList(List<Schedule> schedules) {
        LogUtils.i("refreshScheduleList   schedules..." + schedules);
        // Clears and refills the shared list instead of replacing it, so the adapter and the item
        // click handler keep using the same list object.
        allSchedule.clear();
        allSchedule.addAll(schedules);
        mScheduleListAdapter.setData(allSchedule);
    }

    /**
     * The retry callbacks from the progress view all reload the seat map from the first request.
     */
    @Override
    public void loadDataEmpty() {
        getSeatList();
    }

    @Override
    public void loadFailureNoNet() {
        getSeatList();
    }

    @Override
    public void loadFailure() {
        getSeatList();
    }

    @Override
    public void selectSeat(Seat leftSeat, Seat rightSeat, int rowIndex, int columnIndex, MotionEvent e) {
        int status = leftSeat.getStatus();
        if (status != 1 && status != 2) {
        } else {
            RecordUtils.onEvent(mContext, R.string.td_selectSeat_seat);
            if (status == 1) {
                if (selectedSeats.size() >= maxTicketNumber) {
                    ShowMessage.ShowToast(mContext, "最多可以同时购买" + maxTicketNumber + "张票");
                    return;
                } else if (leftSeat != null && rightSeat != null && (selectedSeats.size() + 2) > maxTicketNumber) {
                    ShowMessage.ShowToast(mContext, "最多可以同时购买" + maxTicketNumber + "张票");
                    return;
                }
                leftSeat.setStatus(2);
                selectedSeats.add(leftSeat);
                if (rightSeat != null) {
                    rightSeat.setStatus(2);
                    selectedSeats.add(rightSeat);
                }
                // 选中座位时，缩放不足两倍则放大到两倍
                if (mSeatMapView.mScaleFactor < 2.0) {
                    mSeatMapView.mScaleFactor = 2.0F;
                    // 选中时移动位置
                    mSeatMapView.mPosX = -(columnIndex * (mSeatMapView.mScaleFactor * mSeatMapView.getDefWidth()) - e
                            .getX());
                    mSeatMapView.mPosY = -(rowIndex * (mSeatMapView.mScaleFactor * mSeatMapView.getDefWidth()) - e
                            .getY());
                }

            } else {
                leftSeat.setStatus(1);
                // Deselecting removes the seats by object from the list, so the seat objects
                // passed back must be the same instances that were added.
                selectedSeats.remove(leftSeat);
                if (rightSeat != null) {
                    rightSeat.setStatus(1);
                    selectedSeats.remove(rightSeat);
                }
            }
            refreshBottomPriceView(selectedSeats);
            mSeatMapView.invalidate();
        }
    }

    @Override
    public void updateLeftRowView(float scaleFactor, float posY) {
        invalidRowView(sectionIdList);
    }
}
