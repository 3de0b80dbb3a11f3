/*
 * Shows one movie order: on each resume it requests the order detail from AppApi by trade number,
 * and the success callback fills the cinema, film, seat, order and ticket-code sections from the
 * returned OrderDetail. The intent extras read in initDatas set three things: the trade number
 * used, the list position handed back on exit, and buyButtonStatus. buyButtonStatus decides both
 * the bottom button's label and whether the ticket-code or refund block is filled at all. The
 * loaded detail is kept in a field so later clicks can open the cinema page, the film page or the
 * payment screen. Failed or offline loads are retried through the ProgressBarView callbacks.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BaseActivity;
import com.welrolio.groupurchasing.activity.SubmitMovieOrderActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.entity.movie.MoiveOrderPay;
import com.welrolio.groupurchasing.entity.movie.OrderDetail;
import com.welrolio.groupurchasing.entity.movie.Schedule;
import com.welrolio.groupurchasing.entity.movie.Seat;
import com.welrolio.groupurchasing.entity.movie.Section;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for the detail request's results, for taps on its clickable views, and for
 * retry taps on the progress view.
 */
public class MovieOrderDetail extends BaseActivity implements ApiRequestListener, View.OnClickListener, ProgressBarView.ProgressBarViewClickListener {

    private ImageView back_img;

    private TextView title_tv,tv_info,tv_price,tv_value,tv_title,distanceTextView;
    private TextView tv_seven_refund,tv_overtime_refund;
    private LinearLayout refundinfoLL,ticketCodeLL,specialCinemaLL;
    private TextView refundTipTV, refundMethodTextView, refundValueTextView,ticketCodeTimeTV,tv_movie_order_detail_status_msg,
            tv_movie_order_detail_result,tv_movie_order_detail_status,specialTipTV,specialCodeTV;
    private RelativeLayout rl_product_info, lookMovieDetailRL;
    private RelativeLayout rl_get_ticket_tip;
    private ProgressBarView progressBarView;
    private LinearLayout payMovieLinearLayout;
    private Button payMovieOrderButton;
    private ImageView iv_product;


    private TextView movieNameTextView, filmNameBuyTextView, cinemaNameBuyTextView, screeningsBuyTextView, seatBuyTextView;
    private TextView orderNumberInfoTV, orderTimeInfoTV, ticketNumInfoTV, orderMoneyInfoTV;

    // 购买按钮的状态：0（再次购买），1（付款），其他（隐藏）
    private int buyButtonStatus = 1;
    /**
     * Index of this order in the calling list, read from the intent and handed back unchanged in
     * backToOrderList's result.
     */
    private int position;
    /**
     * Order number from the intent, used only when no orderItem extra was passed.
     */
    private String trade_no;
    /**
     * Gates the request in getFilmOrderDetail; nothing in this class sets it false, so every
     * onResume reloads the detail.
     */
    private boolean isFirstLoad = true;
    private OrderItem orderItem;
    /**
     * Last successfully loaded detail; it stays null until onSuccess receives an OrderDetail,
     * which is why several click branches check it first.
     */
    private OrderDetail orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_order_detail);
        // Extras must be read before anything else, and the views must be found before
        // setListeners and setViews touch them; the order detail itself is only requested later,
        // from onResume.
        initDatas();
        initView();
        setListeners();
        setViews();
    }

    private void initDatas() {
        initBitmapUtils();
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
            // The extra's default and the field's default are both 1, so a missing extra shows the
            // pay button.
            buyButtonStatus = intent.getIntExtra("buyStatus", 1);
            orderItem = (OrderItem) intent.getSerializableExtra("orderItem");
            trade_no = intent.getStringExtra("trade_no");
        }
    }

    private void initView() {
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setImageResource(R.drawable.icon_back);
        title_tv = (TextView) findViewById(R.id.title_tv);

        progressBarView = (ProgressBarView) findViewById(R.id.progressBarView);

        rl_product_info = (RelativeLayout) findViewById(R.id.rl_product_info);
        iv_product = (ImageView) findViewById(R.id.iv_icon);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_value = (TextView) findViewById(R.id.tv_value);
        distanceTextView = (TextView) findViewById(R.id.distanceTextView);
        tv_seven_refund = (TextView) findViewById(R.id.tv_seven_refund);
        tv_overtime_refund = (TextView) findViewById(R.id.tv_overtime_refund);

        refundinfoLL = (LinearLayout) findViewById(R.id.refundinfoLL);
        refundTipTV = (TextView) findViewById(R.id.refundTipTV);
        refundMethodTextView = (TextView) findViewById(R.id.refundMethodTextView);
        refundValueTextView = (TextView) findViewById(R.id.refundValueTextView);
        payMovieLinearLayout = (LinearLayout) findViewById(R.id.payMovieLinearLayout);
        payMovieOrderButton = (Button) findViewById(R.id.payMovieOrderButton);

        ticketCodeLL = (LinearLayout) findViewById(R.id.ticketCodeLL);
        ticketCodeTimeTV = (TextView) findViewById(R.id.ticketCodeTimeTV);
        tv_movie_order_detail_status_msg = (TextView) findViewById(R.id.tv_movie_order_detail_status_msg);
        tv_movie_order_detail_status = (TextView) findViewById(R.id.tv_movie_order_detail_status);
        tv_movie_order_detail_result = (TextView) findViewById(R.id.tv_movie_order_detail_result);

        specialCinemaLL = (LinearLayout) findViewById(R.id.specialCinemaLL);
        specialTipTV = (TextView) findViewById(R.id.specialTipTV);
        specialCodeTV = (TextView) findViewById(R.id.specialCodeTV);
        movieNameTextView = (TextView) findViewById(R.id.movieNameTextView);

        rl_get_ticket_tip = (RelativeLayout) findViewById(R.id.rl_get_ticket_tip);

        // 购票信息
        filmNameBuyTextView = (TextView) findViewById(R.id.filmNameBuyTextView);
        cinemaNameBuyTextView = (TextView) findViewById(R.id.cinemaNameBuyTextView);
        screeningsBuyTextView = (TextView) findViewById(R.id.screeningsBuyTextView);
        seatBuyTextView = (TextView) findViewById(R.id.seatBuyTextView);
        lookMovieDetailRL = (RelativeLayout) findViewById(R.id.lookMovieDetailRL);
        // 订单信息
        orderNumberInfoTV = (TextView) findViewById(R.id.orderNumberInfoTV);
        orderTimeInfoTV = (TextView) findViewById(R.id.orderTimeInfoTV);
        ticketNumInfoTV = (TextView) findViewById(R.id.ticketNumInfoTV);
        orderMoneyInfoTV = (TextView) findViewById(R.id.orderMoneyInfoTV);
    }


    private void setListeners() {
        back_img.setOnClickListener(this);
        payMovieOrderButton.setOnClickListener(this);
        lookMovieDetailRL.setOnClickListener(this);
        rl_product_info.setOnClickListener(this);
    }

    private void setViews() {
        back_img.setVisibility(View.VISIBLE);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("订单详情");
        // The ticket-pickup tip is hidden here and nothing else in this class shows it again.
        rl_get_ticket_tip.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onPageStartAndResume call in onResume.
        RecordUtils.onPageEndAndPause(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen shows a freshly loaded order.
        getFilmOrderDetail(isFirstLoad);
        RecordUtils.onPageStartAndResume(this, this);
    }

    /**
     * 获取电影订单详情
     *
     * @param isFirstLoad
     */
    private void getFilmOrderDetail(boolean isFirstLoad) {
        // Offline, the progress view shows the no-network state, whose retry comes back through
        // loadFailureNoNet into this method.
        if (AppUtils.isNetworkAvailable(this)) {
            if (isFirstLoad) {
                HashMap<String, Object> paramas = new HashMap<>();
                paramas.put("signKey", "2014");
                paramas.put("uid", mSession.getUid());
                // With neither an order item nor a trade number there is nothing to ask for, so it
                // returns before startLoading and the progress view keeps its current state.
                if (orderItem == null && trade_no == null) {
                    return;
                }
                // The orderItem's trade number wins over the trade_no extra when both were passed.
                if (orderItem != null) {
                    paramas.put("trade_no", orderItem.getTrade_no());
                } else {
                    paramas.put("trade_no", trade_no);
                }
                progressBarView.startLoading(getString(R.string.progressbar_loading));
                // The activity is passed as the listener, so results come back through its
                // onSuccess and onError.
                AppApi.getMovieFilmOrderDetail(this, this, paramas);
            }
        } else {
            progressBarView.loadFailureNoNet(getString(R.string.progressbar_networkerror), getString(R.string.progressbar_repeatload));
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case MOVIE_GET_FILM_ORDER_DETAIL_JSON:
                progressBarView.loadSuccess();
                // A null or non-OrderDetail result still ends the loading state but leaves
                // orderDetail and every section as they were.
                if (obj != null && obj instanceof OrderDetail) {
                    orderDetail = (OrderDetail) obj;

                    // The first two calls depend on buyButtonStatus and the detail's
                    // confirm_status; the other three only copy order data into views.
                    setBuyButtonStatus(orderDetail);
                    setticketCodeLL(orderDetail);
                    setProductInfo(orderDetail);
                    setTicketInfo(orderDetail);
                    setOrderInfo(orderDetail);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置购买按钮显示
     *
     * @param orderDetail
     */
    private void setBuyButtonStatus(OrderDetail orderDetail) {
        // Maps buyButtonStatus to the bottom bar: 0 shows re-buy, 1 shows pay, any other value
        // hides the bar; the orderDetail argument is not consulted.
        if (buyButtonStatus == 0) {
            payMovieLinearLayout.setVisibility(View.VISIBLE);
            payMovieOrderButton.setText("再次购买");
        } else if (buyButtonStatus == 1) {
            payMovieLinearLayout.setVisibility(View.VISIBLE);
            payMovieOrderButton.setText("付款");
        } else {
            payMovieLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 出票信息等
     *
     * @param orderDetail
     */
    private void setticketCodeLL(OrderDetail orderDetail) {
        // Hidden first so a reload never keeps a special code shown from an earlier response.
        specialCinemaLL.setVisibility(View.GONE);
        // Refund and ticket blocks are filled only in the re-buy state; in any other state they
        // keep their layout defaults.
        if (buyButtonStatus == 0) {
            int confirm_status = orderDetail.getConfirm_status();
            // Status 2 or 3 swaps the ticket block for the refund block; 0 and 1 show the ticket
            // block with a status line, and any other value shows the ticket block with only its
            // time set.
            if (confirm_status == 2 || confirm_status == 3) {
                refundinfoLL.setVisibility(View.VISIBLE);
                ticketCodeLL.setVisibility(View.GONE);
                if (confirm_status == 2) { // 2已退款，3已申请退款
                    refundTipTV.setText("已经退款");
                } else {
                    refundTipTV.setText("退款中");
                }
                refundMethodTextView.setText("原路退回");
                // Only the amount sits inside the red FONT tag, so the service-fee note after it
                // keeps the normal colour.
                refundValueTextView.setText(Html.fromHtml("<FONT color = '#E13232'>￥" + Tools.notShowEmptyCharacter(StringFormatUtil.formatMoney(orderDetail.getTotal_fee()))
                        + "</FONT>(含服务费)"));
            } else {
                refundinfoLL.setVisibility(View.GONE);
                ticketCodeLL.setVisibility(View.VISIBLE);
                // trade_time is a seconds string; formatCurrentTime turns it into a date with
                // weekday and time, or an empty string.
                ticketCodeTimeTV.setText(formatCurrentTime(orderDetail.getTrade_time()));

                if (confirm_status == 0) { // 0：待出票; 1：已出票
                    tv_movie_order_detail_status_msg.setText("已付款，等待出票中…");
                    tv_movie_order_detail_status_msg.setTextColor(Color.parseColor("#f78400"));

                    tv_movie_order_detail_status.setVisibility(View.GONE);
                    tv_movie_order_detail_result.setVisibility(View.GONE);
                } else if (confirm_status == 1) {
                    tv_movie_order_detail_status_msg.setText("取票码：");
                    tv_movie_order_detail_status.setText(CommonUtils.dealWelrolioCode(orderDetail.getConfirmationId()));
                    tv_movie_order_detail_result.setText("出票成功");
                    tv_movie_order_detail_result.setTextColor(Color.parseColor("#f78400"));
                    // A title sent with the order replaces the default pickup-code label when it
                    // is non-empty.
                    if (!TextUtils.isEmpty(orderDetail.getTicketCodeTitle())) {
                        tv_movie_order_detail_status_msg.setText(orderDetail.getTicketCodeTitle());
                    }
                    // A second code row appears only when the response carries a special trade
                    // title.
                    if (!TextUtils.isEmpty(orderDetail.getSpecial_trade_title())) {
                        specialCinemaLL.setVisibility(View.VISIBLE);
                        specialTipTV.setText(orderDetail.getSpecial_trade_title());
                        specialCodeTV.setText(CommonUtils.dealWelrolioCode(orderDetail.getSpecial_trade_no()));
                    }
                }
            }
        }
    }

    /**
     * Fills the cinema card from the order's cinema, with the price taken from the cinema's lowest
     * price or else from the order's sale price.
     */
    private void setProductInfo(OrderDetail orderDetail) {
        if (orderDetail != null) {
            Cinema cinema = orderDetail.getCinema();
            if (cinema != null) {
                pictureUtils.display(iv_product, cinema.getImg(), config);
                tv_title.setText(Tools.notShowEmptyCharacter(cinema.getCinemaName()));
                tv_info.setText(Tools.notShowEmptyCharacter(cinema.getAddress()));
                tv_value.setText("元起");
                distanceTextView.setText(Tools.notShowEmptyCharacter(cinema.getDistance()));
            }

            // Appending an empty string turns a null into the text null, so the sale-price branch
            // is taken only when the cinema is missing or getLowestPrice yields an empty string.
            if (orderDetail.getCinema() == null || TextUtils.isEmpty(orderDetail.getCinema().getLowestPrice() + "")) {
                tv_price.setText("￥" + StringFormatUtil.formatMoney(Tools.notShowEmptyCharacter(orderDetail.getSale_price())));
            } else {
                tv_price.setText("￥" + StringFormatUtil.formatMoney(Tools.notShowEmptyCharacter(orderDetail.getCinema()
                        .getLowestPrice() + "")));
            }
            tv_seven_refund.setText("不支持随时退");
            tv_overtime_refund.setText("不支持过期退");
            // Both refund labels receive text but are then hidden, so neither appears.
            tv_seven_refund.setVisibility(View.GONE);
            tv_overtime_refund.setVisibility(View.GONE);
        }
    }

    /**
     * 购票信息
     *
     * @param orderDetail
     */
    private void setTicketInfo(OrderDetail orderDetail) {
        if (orderDetail != null) {
            Film film = orderDetail.getFilm();
            Cinema cinema = orderDetail.getCinema();
            Schedule schedules = orderDetail.getSchedule();
            Section section = orderDetail.getSection();
            if (film != null) {
                movieNameTextView.setText(Tools.notShowEmptyCharacter(film.getFilmName()));
                filmNameBuyTextView.setText(Tools.notShowEmptyCharacter(film.getFilmName()));
            }
            if (cinema != null) {
                cinemaNameBuyTextView.setText(Tools.notShowEmptyCharacter(cinema.getCinemaName()));
            }
            if (schedules != null) {
                screeningsBuyTextView.setText(Tools.notShowEmptyCharacter(schedules.getStartDate()) + "  " + Tools.notShowEmptyCharacter(schedules.getStartTime()));
            }
            // With no section or an empty seat list, the seat view keeps whatever text it had.
            if (section != null && section.getSeats() != null && section.getSeats().size() > 0) {
                List<Seat> seats = section.getSeats();
                // The section name is followed directly by row and column pairs, each padded with
                // three spaces, and trim drops the last padding; for section A with seats (3,5)
                // and (3,6) the text is A3排5座   3排6座.
                StringBuffer sb = new StringBuffer(Tools.notShowEmptyCharacter(section.getSectionName()));
                for (Seat seat : seats) {
                    sb.append(Tools.notShowEmptyCharacter(seat.getRowId()) + "排" + Tools.notShowEmptyCharacter(seat.getColumnId()) + "座   ");
                }
                seatBuyTextView.setText(Tools.notShowEmptyCharacter(sb.toString()).trim());
            }
        }

    }

    /**
     * 订单信息
     *
     * @param orderDetail
     */
    private void setOrderInfo(OrderDetail orderDetail) {
        if (orderDetail != null) {
            orderNumberInfoTV.setText(Tools.notShowEmptyCharacter(orderDetail.getTrade_no()));
            // Uses getTradeData, whose format has two spaces and no weekday, unlike the ticket
            // block's time.
            orderTimeInfoTV.setText(Tools.notShowEmptyCharacter(getTradeData(orderDetail.getTrade_time())));
            orderMoneyInfoTV.setText("￥" + Tools.notShowEmptyCharacter(StringFormatUtil.formatMoney(orderDetail.getTotal_fee())));
            Section section = orderDetail.getSection();
            if (section != null && section.getSeats() != null) {
                // The ticket count is the number of seats, so two seats show as （2张）.
                ticketNumInfoTV.setText("（" + Tools.notShowEmptyCharacter(section.getSeats().size() + "") + "张）");
            }
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case MOVIE_GET_FILM_ORDER_DETAIL_JSON:
                // Shows the failure state with a retry label; tapping retry reaches loadFailure,
                // which reloads.
                progressBarView.loadFailure(getString(R.string.progressbar_networkerror), getString(R.string.progressbar_repeatload));
                // Only a ResponseErrorMessage carries text to show; any other status object gives
                // no toast.
                if (statusCode != null && statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    ShowMessage.showToast(this, errorMessage.getMessage());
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
                RecordUtils.onEvent(mContext, R.string.td_movieorder_back);
                backToOrderList();
                break;
            case R.id.payMovieOrderButton:
                // Re-buy opens CinemaDetailActivity with the order's cinema id.
                if (buyButtonStatus == 0) { // 再次购买
                    RecordUtils.onEvent(mContext, R.string.td_unpaiedMovieOrder_repeatbuy);
                    Intent intent = new Intent(mContext, CinemaDetailActivity.class);
                    intent.putExtra("cinemaId", orderDetail.getCinema().getCinemaId());
                    this.startActivity(intent);
                } else if (buyButtonStatus == 1) { //付款
                    RecordUtils.onEvent(mContext, R.string.td_movieorder_pay_click);
                    if (orderDetail != null) {
                        // Packs the trade number, film and cinema names, schedule, seats and total
                        // fee, then expiry, service time and coupon flag, into the object passed
                        // to SubmitMovieOrderActivity under check_buy_extra.
                        MoiveOrderPay moiveOrderPay = new MoiveOrderPay(orderDetail.getTrade_no(), orderDetail
                                .getFilm().getFilmName(), orderDetail.getCinema().getCinemaName(), orderDetail.getSchedule(), orderDetail
                                .getSection().getSeats(), orderDetail.getTotal_fee());
                        moiveOrderPay.setExpire_time(orderDetail.getExpire_time());
                        moiveOrderPay.setService_time(orderDetail.getService_time());
                        moiveOrderPay.setIs_coupon(orderDetail.getIs_coupon());
                        Intent intent = new Intent(this, SubmitMovieOrderActivity.class);
                        intent.putExtra("check_buy_extra", moiveOrderPay);
                        RecordUtils.onEvent(this, R.string.td_selectSeat_submit_order);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_product_info:
                RecordUtils.onEvent(mContext, R.string.td_movieorder_grouplist_click);
                if (orderDetail != null) {
                    Intent intent = new Intent(mContext, CinemaDetailActivity.class);
                    intent.putExtra("cinemaId", orderDetail.getCinema().getCinemaId());
                    this.startActivity(intent);
                }
                break;
            case R.id.lookMovieDetailRL:
                RecordUtils.onEvent(mContext, R.string.td_unpaiedMovieOrder_look_movie);
                // Needs both the detail and its film, since the film id is the only extra passed
                // on.
                if (orderDetail != null && orderDetail.getFilm() != null) {
                    Intent i = new Intent(mContext, MovieDetailActivity2.class);
                    i.putExtra("filmId", orderDetail.getFilm().getFilmId());
                    startActivity(i);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the launching intent as the result, so the caller gets its own extras back plus
     * position, then closes the activity.
     */
    private void backToOrderList() {
        Intent intentBack = getIntent();
        intentBack.putExtra("position", position);
        setResult(RESULT_OK, intentBack);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sets the result before super.onBackPressed so the caller still receives position with
        // RESULT_OK.
        backToOrderList();
        super.onBackPressed();
    }

    /**
     * Converts a seconds-since-epoch string to yyyy.MM.dd  HH:mm in the default time zone; it
     * multiplies by 1000 because Date takes milliseconds, so 1500000000 becomes 1500000000000.
     * Empty or unparseable input gives an empty string, because the exception is swallowed.
     */
    @SuppressLint("SimpleDateFormat")
    private String getTradeData(String trade_time) {
        String date = "";
        if (TextUtils.isEmpty(trade_time)) {
            return date;
        }
        try {
            long time = Long.parseLong(trade_time);
            date = new SimpleDateFormat("yyyy.MM.dd  HH:mm").format(new Date(time * 1000));
        } catch (Exception e) {

        }
        return date;
    }

    /**
     * Same conversion as getTradeData, but with the default-locale weekday name (E) between date
     * and time and single spaces; empty or non-numeric input also gives an empty string.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatCurrentTime(String trade_time) {
        String date = "";
        if (TextUtils.isEmpty(trade_time)) {
            return date;
        }
        try {
            long time = Long.parseLong(trade_time);
            date = new SimpleDateFormat("yyyy.MM.dd E HH:mm").format(new Date(time * 1000));
        } catch (Exception e) {

        }
        return date;
    }

    /**
     * Every retry path of the progress view ends here, forcing isFirstLoad back to true so
     * getFilmOrderDetail sends a fresh request.
     */
    @Override
    public void loadDataEmpty() {
        isFirstLoad = true;
        getFilmOrderDetail(isFirstLoad);
    }

    /**
     * The offline retry reloads the same way as an empty result.
     */
    @Override
    public void loadFailureNoNet() {
        loadDataEmpty();
    }

    /**
     * Reached from the retry after onError's loadFailure, and reloads through loadDataEmpty as
     * well.
     */
    @Override
    public void loadFailure() {
        loadDataEmpty();
    }

}
