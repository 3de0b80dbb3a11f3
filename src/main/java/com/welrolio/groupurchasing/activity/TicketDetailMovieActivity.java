/*
 * Shows the details of one movie ticket, built from either a group-buy CodeItem or a movie
 * OrderDetail passed in the Intent. onCreate reads the extras, binds views, fills them and wires
 * listeners, in that order. setViews copies the cinema id, name, phone and coordinates into
 * fields, fills the screen at once and asks the server for the order detail by trade_no. onSuccess
 * later replaces mOrderDetail, shows the confirmation code and an optional special trade number,
 * and sets filmId, which the film-detail click depends on. The click handlers reuse the shared
 * cinema fields to open the cinema page, a map route or a dial dialog.
 */
package com.welrolio.groupurchasing.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.DateUtil;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.activity.movie.MovieDetailActivity2;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.Cinema;
import com.welrolio.groupurchasing.entity.Code;
import com.welrolio.groupurchasing.entity.CodeItem;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.entity.movie.OrderDetail;
import com.welrolio.groupurchasing.entity.movie.Schedule;
import com.welrolio.groupurchasing.entity.movie.Seat;
import com.welrolio.groupurchasing.utils.Tools;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * 类说明 电影票券详情
 * 
 */
public class TicketDetailMovieActivity extends BaseActivity implements InitViews, ApiRequestListener,
        android.view.View.OnClickListener {
    /**
     * Read from EXTRA_CODE_ITEM; when it is non-null, setViews takes the group-buy path and
     * ignores mOrderDetail.
     */
    private CodeItem mCodeItem;
    /**
     * Read from the "orderDetail" extra at first, then replaced by the server response in
     * onSuccess.
     */
    private OrderDetail mOrderDetail;
    private TextView movieNameTv, ticket_code_title, movieCodeTv, cinemaNameTv, movieTimeTv, seatTv, ticket_detail_trade_no, tv_ticket_no_title;
    private TextView shopNameTv, shopAddressTv, tv_go_film_detail;
    private RelativeLayout rl_ticket_detail_trade_no;
    private Button reBuyBtn;
    public static final String EXTRA_CODE_ITEM = "extra_code_item";
    private ImageView backIv;
    /**
     * Set only on the group-buy path, while mMovieCinema is set only on the movie path; the route
     * click picks the address from whichever one is non-null.
     */
    private Cinema groupCinema;
    private com.welrolio.groupurchasing.entity.movie.Cinema mMovieCinema;
    private String cinemaName;
    private String phone;
    private String lat;
    private String lng;
    private String cinemaId;
    /**
     * Empty on the group-buy path until onSuccess fills it in, so the film-detail click shows a
     * toast until the response arrives.
     */
    private String filmId;
    private String trade_no;
    private View cinemaDetailLayout, lookForRoutesLayout, callLayout, ticket_detail_trade_no_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置竖屏模式
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_ticket_detail_movie);
        // initData must run before setViews, which reads the extras, and getViews before setViews
        // and setListeners, which use the view fields.
        initData();
        getViews();
        setViews();
        setListeners();
    }

    private void initData() {
        Intent intent = getIntent();
        mCodeItem = (CodeItem) intent.getSerializableExtra(EXTRA_CODE_ITEM);
        mOrderDetail = (OrderDetail) intent.getSerializableExtra("orderDetail");
    }

    @Override
    public void getViews() {
        ((TextView)findViewById(R.id.title_bar_center_tv)).setText(R.string.welrolio_coupon_detail);
        findViewById(R.id.title_bar_right_tv).setVisibility(View.INVISIBLE);
        backIv = (ImageView) findViewById(R.id.back_img);
        backIv.setImageResource(R.drawable.icon_back);
        movieNameTv = (TextView) findViewById(R.id.movie_name_tv);
        ticket_code_title = (TextView) findViewById(R.id.ticket_code_title_tv);
        movieCodeTv = (TextView) findViewById(R.id.cinema_code_num_tv);
        cinemaNameTv = (TextView) findViewById(R.id.cinema_name_tv);
        movieTimeTv = (TextView) findViewById(R.id.cinema_time_tv);
        tv_ticket_no_title = (TextView) findViewById(R.id.tv_ticket_no_title);
        seatTv = (TextView) findViewById(R.id.cinema_seat_tv);
        ticket_detail_trade_no = (TextView) findViewById(R.id.tv_ticket_detail_trade_no);
        rl_ticket_detail_trade_no = (RelativeLayout) findViewById(R.id.rl_ticket_detail_trade_no);
        ticket_detail_trade_no_line = findViewById(R.id.ticket_detail_trade_no_line);
        reBuyBtn = (Button) findViewById(R.id.re_buy_btn);
        tv_go_film_detail = (TextView) findViewById(R.id.tv_go_film_detail);
        // 影院信息
        shopNameTv = (TextView) findViewById(R.id.tv_shop_name);
        shopAddressTv = (TextView) findViewById(R.id.tv_shop_address);
        cinemaDetailLayout = findViewById(R.id.ll_shop_detail);
        lookForRoutesLayout = findViewById(R.id.rl_look_route);
        callLayout = findViewById(R.id.ll_call_phone);

    }

    @Override
    public void setViews() {
        if (mCodeItem != null) {
            groupCinema = mCodeItem.getCinema();
            // The result of getCinema is used directly, so a CodeItem without a cinema fails here.
            cinemaId = groupCinema.getCinemaId();
            cinemaName = groupCinema.getCinemaName();
            phone = groupCinema.getPhone();
            lat = groupCinema.getLat();
            lng = groupCinema.getLng();
            trade_no = mCodeItem.getTrade_no();
            // The request is asynchronous: fillDataFromGroupBuy fills the screen right away, and
            // onSuccess later overwrites the code text with the confirmation id.
            getOrderDetail();
            fillDataFromGroupBuy();
        } else if (mOrderDetail != null) {
            trade_no = mOrderDetail.getTrade_no();
            filmId = mOrderDetail.getFilm().getFilmId();
            // trade_no is assigned on the line above, so the request always carries it.
            getOrderDetail();

            mMovieCinema = mOrderDetail.getCinema();
            cinemaId = mMovieCinema.getCinemaId();
            cinemaName = mMovieCinema.getCinemaName();
            phone = mMovieCinema.getPhone();
            // Falls back to getLatitude when getLat is empty, and likewise getLongitude below.
            lat = TextUtils.isEmpty(mMovieCinema.getLat()) ? mMovieCinema.getLatitude() : mMovieCinema.getLat();
            lng = TextUtils.isEmpty(mMovieCinema.getLng()) ? mMovieCinema.getLongitude() : mMovieCinema.getLng();

            fillDataFromMovie();
        }
    }

    private void fillDataFromMovie() {
        Film film = mOrderDetail.getFilm();
        movieNameTv.setText(film.getFilmName());
        if (mMovieCinema != null) {
            cinemaNameTv.setText(mMovieCinema.getCinemaName());
        }
        if(mOrderDetail.getSchedule()!=null){
            Schedule schedules = mOrderDetail.getSchedule();
            // The start time comes first and the dashes in the date become dots, so a date like
            // yyyy-MM-dd is shown as yyyy.MM.dd.
            movieTimeTv.setText(schedules.getStartTime() + "  " + schedules.getStartDate().replaceAll("-", "."));
        }
        List<Seat> seats = mOrderDetail.getSection().getSeats();
        StringBuffer sb = new StringBuffer();
        for (Seat s : seats) {
            // Only the first character of the row id is checked: row "5" with column "8" gives
            // "5排8座 ", while row "A" with column "12" gives "A12  ".
            boolean isDigit = s.getRowId().substring(0, 1).matches("[0-9]+");
            if (isDigit) {
                sb.append(s.getRowId() + "排" + s.getColumnId() + "座 ");
            }else{
                sb.append(s.getRowId() + s.getColumnId() + "  ");
            }
        }
        String substring = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        seatTv.setText(sb.toString());
        shopNameTv.setText(mMovieCinema.getCinemaName());
        shopAddressTv.setText(mMovieCinema.getAddress());
    }

    private void fillDataFromGroupBuy() {
        movieNameTv.setText("" + mCodeItem.getProduct());
        try {// yyyy.MM.dd HH:mm
            // If DateUtil cannot convert the valid time, the catch below shows the raw string
            // instead.
            movieTimeTv.setText("" + DateUtil.StringToString(mCodeItem.getValid_time(), "yyyy.MM.dd  HH:mm"));
        } catch (Exception e) {
            movieTimeTv.setText("" + mCodeItem.getValid_time());
        }
        cinemaNameTv.setText("" + groupCinema.getCinemaName());
        List<Code> codes = mCodeItem.getCodes();
        if (codes != null && codes.size() > 0) {
            // Only the first code is shown: status "1" shows the code itself, and any other status
            // shows its status message.
            Code code = codes.get(0);
            String codeStatus = code.getCode_status();
            if ("1".equals(codeStatus)) {
                movieCodeTv.setText(code.getCode());
            } else {
                movieCodeTv.setText(code.getStatus_msg());
            }
        }
        StringBuilder sb = new StringBuilder();
        List<String> seats = groupCinema.getSeats();
        // A null seat list leaves the seat text empty.
        if (seats != null)
            for (String seat : seats) {
                sb.append(seat + " ");
            }
        seatTv.setText("" + sb.toString());

        shopNameTv.setText("" + groupCinema.getCinemaName());
        shopAddressTv.setText("" + groupCinema.getAddress());
    }

    @Override
    public void setListeners() {
        backIv.setOnClickListener(this);
        reBuyBtn.setOnClickListener(this);
        cinemaDetailLayout.setOnClickListener(this);
        lookForRoutesLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        tv_go_film_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_go_film_detail://电影详情
                intent = new Intent(this, MovieDetailActivity2.class);
                intent.putExtra("filmId", filmId);
                if (!TextUtils.isEmpty(filmId)) {
                    startActivity(intent);
                } else {
                    ShowMessage.showToast(this, "暂时无法查看影片信息");
                }
                break;
            case R.id.ll_shop_detail:// 商家详情
            // The cinema layout and the re-buy button both open CinemaDetailActivity with the same
            // cinemaId.
            case R.id.re_buy_btn:
                intent = new Intent(this, CinemaDetailActivity.class);
                intent.putExtra("cinemaId", cinemaId);
                startActivity(intent);
                break;
            case R.id.rl_look_route:// 查看路线
                // Needs both coordinates; the address is the group-buy cinema's, else the movie
                // cinema's, else just the cinema name.
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                    String address = null;
                    if (groupCinema != null) {
                        address = groupCinema.getAddress();
                    } else if (mMovieCinema != null) {
                        address = mMovieCinema.getAddress();
                    } else {
                        address = cinemaName;
                    }
                    MapActivity.startActivity(this, cinemaName, address, lat, lng);
                } else {
                    ShowMessage.showToast(this, "暂无该商家路线");
                }
                break;
            case R.id.ll_call_phone:
                callToShop(cinemaName, phone);
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {

        // Only the order-detail action is handled here; any other action is ignored.
        if (method == AppApi.Action.MOVIE_GET_FILM_ORDER_DETAIL_JSON) {
            mOrderDetail = (OrderDetail) obj;
            if(mOrderDetail!=null){
                //有特殊票券标题时显示票券号
                if(!TextUtils.isEmpty(mOrderDetail.getSpecial_trade_title())){
                    rl_ticket_detail_trade_no.setVisibility(View.VISIBLE);
                    ticket_detail_trade_no.setVisibility(View.VISIBLE);
                    ticket_detail_trade_no_line.setVisibility(View.VISIBLE);

                    ticket_detail_trade_no.setText(mOrderDetail.getSpecial_trade_no());
                    tv_ticket_no_title.setText(mOrderDetail.getSpecial_trade_title());
                }
                if(!TextUtils.isEmpty(mOrderDetail.getTicketCodeTitle())){
                    ticket_code_title.setText(mOrderDetail.getTicketCodeTitle());
                }
                // The confirmation id replaces whatever fillDataFromGroupBuy put in the code
                // field.
                movieCodeTv.setText(mOrderDetail.getConfirmationId());
                // From this point the film-detail click can open MovieDetailActivity2 on the
                // group-buy path too.
                filmId  = mOrderDetail.getFilm().getFilmId();
            }


        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {

    }

    /**
     * 打电话
     */
    private void callToShop(String cinema_name, String phone) {
        // With no cinema name it returns silently, without a toast.
        if (Tools.isNull(cinema_name)) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ShowMessage.showToast(this, "该商家暂无电话");
            return;
        }
        // ASCII commas, enumeration commas and full-width commas all become '|' before the split,
        // so "010-123，020-456" gives two choices, and the first dials "tel:010123" once its
        // hyphens are removed.
        phone = phone.replaceAll(",", "|");
        phone = phone.replaceAll("、", "|");
        phone = phone.replaceAll("，", "|");
        final String[] mPhones = phone.split("\\|");
        AlertDialog.Builder builder = new AlertDialog.Builder(TicketDetailMovieActivity.this);
        builder.setTitle("商家电话：");
        builder.setItems(mPhones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhones[which].replace("-", "")));
                startActivity(myIntentDial);
            }
        });
        builder.create().show();
    }

    /**
     * 电影订单详情
     */
    private void getOrderDetail() {
        // Sends the session uid and the trade_no field, so it has to be called after setViews has
        // assigned trade_no.
        String uid = mSession.getUid();
        HashMap<String, Object> paramas = new HashMap<String, Object>();
        paramas.put("source", "200");
        paramas.put("uid", uid);
        paramas.put("trade_no", trade_no);
        AppApi.getMovieFilmOrderDetail(this, this, paramas);
    }

}
