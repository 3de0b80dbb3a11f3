/*
 * Shows the details of one lottery order, identified by the goods_id extra, and lets the user
 * share it or open the goods page. onCreate reads the extras, binds the views, shows the loading
 * view with the scroll content hidden, and then sends the request. onSuccess keeps the returned
 * LotteryWinInfo and copies its winner, ticket and time lists into fields. setNumView, hasResult
 * or noResult, and setTime then build the ticket rows, the winner block and the draw date and
 * status from those fields. Failures show a state in the loading view, and its retry callbacks run
 * getData again. Leaving through the back button or the Back key sets result code 50 when the
 * screen was opened with "extra_from_goodsdescription".
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.core.InitViews;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.LotteryBean;
import com.welrolio.groupurchasing.entity.LotteryTimeBean;
import com.welrolio.groupurchasing.entity.LotteryWinInfo;
import com.welrolio.groupurchasing.entity.LotteryWinerBean;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.util.ArrayList;
import java.util.List;

public class LotteryDetailActivity extends BaseActivity implements InitViews,
        View.OnClickListener, ApiRequestListener, ProgressBarView.ProgressBarViewClickListener {

    private ImageView mBack;
    private ImageView mShare;
    private TextView mTitle;
    private ScrollView sv;
    private RelativeLayout rl_lottery_detail;
    /**
     * Read from the intent in getIt. It is used for the request, the share link and the goods
     * detail launch, so it must be set before getData runs.
     */
    private String goods_id;
    /**
     * Read in getIt and read again in getData. Every exit path compares it with
     * "extra_from_goodsdescription" to decide whether to set result 50.
     */
    private String mExtraFrom;
    private RelativeLayout result_ra;
    private LinearLayout num_ra;
    private TextView user_name_la;
    private TextView user_num_la;
    private TextView user_phone_la;
    private LinearLayout result_view;
    private TextView tv_lcount;
    private TextView tv_ltitle;
    private TextView tv_ldata_info;
    private TextView tv_ldata_status;
    private ShareWidgetUtils shareWidgetUtils;
    private ImageView iv_picture;
    private ProgressBarView loading;
    /**
     * Stays null until a successful response arrives. Until then toShare does nothing.
     */
    private LotteryWinInfo winInfo;
    /**
     * These lists start empty and are replaced by the lists in the response, which may be null.
     * Each builder checks for null and size before using them.
     */
    private List<LotteryTimeBean> ltimes = new ArrayList<LotteryTimeBean>();
    private Context context;
    private PictureUtils mBitmapUtils;
    private List<LotteryWinerBean> winners = new ArrayList<LotteryWinerBean>();
    private List<LotteryBean> ticketlist = new ArrayList<LotteryBean>();
    /**
     * One display config is shared by every image load. setViews sets its loading and failure
     * placeholders.
     */
    private BitmapDisplayConfig config = new BitmapDisplayConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_detail);
        // Must be assigned before setViews, which reads resources through context.
        context = this;
        // getIt has to run before getData, because the request uses goods_id.
        getIt();
        getViews();
        setViews();
        setListeners();
        // The request is sent last, after the loading view is showing and its click listener is
        // registered.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    private void getIt() {
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        mExtraFrom = intent.getStringExtra("extra_from");

    }

    @Override
    public void getViews() {
        mTitle = (TextView) findViewById(R.id.title_tv);
        mBack = (ImageView) findViewById(R.id.back_img);
        mBack.setImageResource(R.drawable.icon_back);
        mShare = (ImageView) findViewById(R.id.right_img);
        user_name_la = (TextView) findViewById(R.id.user_name_la);
        user_num_la = (TextView) findViewById(R.id.user_num_la);
        user_phone_la = (TextView) findViewById(R.id.user_phone_la);
        num_ra = (LinearLayout) findViewById(R.id.num_ra);
        result_view = (LinearLayout) findViewById(R.id.result_view);
        iv_picture = (ImageView) findViewById(R.id.iv_picture);
        loading = (ProgressBarView) findViewById(R.id.loading);
        sv = (ScrollView) findViewById(R.id.sv);
        result_ra = (RelativeLayout) findViewById(R.id.result_ra);
        rl_lottery_detail = (RelativeLayout) findViewById(R.id.rl_lottery_detail);
        tv_lcount = (TextView) findViewById(R.id.tv_lcount);
        tv_ltitle = (TextView) findViewById(R.id.tv_ltitle);
        tv_ldata_info = (TextView) findViewById(R.id.tv_ldata_info);
        tv_ldata_status = (TextView) findViewById(R.id.tv_ldata_status);
        // Created here because it needs the scroll view, which is bound just above.
        shareWidgetUtils = new ShareWidgetUtils(this, sv);
    }

    @Override
    public void setViews() {
        mBitmapUtils = PictureUtils.getInstance(this);
        // The same default_big drawable serves as both the loading and the failure placeholder.
        config.setLoadFailedDrawable(context.getResources()
                .getDrawable(R.drawable.default_big));
        config.setLoadingDrawable(context.getResources().getDrawable(
                R.drawable.default_big));
        mTitle.setText("抽奖单详情");
        mBack.setImageResource(R.drawable.icon_back);
        mBack.setVisibility(View.VISIBLE);
        mShare.setImageResource(R.drawable.share);
        mShare.setVisibility(View.VISIBLE);
        loading.startLoading(getString(R.string.is_loading));
        loading.setBarViewClickListener(this);
        loading.setVisibility(View.VISIBLE);
        // The content stays invisible until the first successful response makes it visible.
        sv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setListeners() {
        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);
        rl_lottery_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                RecordUtils.onEvent(this, R.string.td_lottery_info_back);
                // Same rule as onBackPressed. Without the goods description extra, no result is
                // set explicitly.
                if ("extra_from_goodsdescription".equals(mExtraFrom)) {
                    setResult(50);
                }
                finish();
                break;
            case R.id.right_img:
                toShare();
                break;
            case R.id.rl_lottery_detail:
                // 商品详情
                RecordUtils.onEvent(this, R.string.td_lottery_info_goods_detail);
                Intent intent = new Intent();
                intent.putExtra("goods_id", goods_id);
                // The goods id and the fixed type "3" are passed on to GoodsDetailActivity.
                intent.putExtra("goods_type", "3");
                intent.setClass(context, GoodsDetailActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case LOTTERY_WIN_JSON:
                // The loading view is hidden and the content shown before the type check. A result
                // of another type leaves the views unfilled.
                loading.setVisibility(View.INVISIBLE);
                sv.setVisibility(View.VISIBLE);
                if (obj instanceof LotteryWinInfo) {
                    winInfo = (LotteryWinInfo) obj;
                    if (winInfo == null || "".equals(winInfo)) {
                        sv.setVisibility(View.INVISIBLE);
                        loading.setVisibility(View.VISIBLE);
                        loading.loadEmpty("目前没有数据哦", "随便逛逛");
                    } else {
                        setImage(winInfo.getImage());
                        // The lists are stored in fields first because setNumView, hasResult,
                        // noResult and setTime read the fields, not winInfo.
                        winners = winInfo.getWinners();
                        ticketlist = winInfo.getTicketlist();
                        ltimes = winInfo.getLtimes();
                        setNumView();
                        String mes = winInfo.getMessage();
                        // A non-empty message means the order has not been drawn yet, so noResult
                        // runs. For example, a null or "" message leads to hasResult instead.
                        if (mes != null && !"".equals(mes)) {
                            noResult();
                        } else {
                            hasResult();
                        }
                        tv_ltitle.setText(winInfo.getTitle());
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * A null or empty URL is skipped and the image view is left unchanged.
     */
    private void setImage(String url) {
        if (url != null && !"".equals(url)) {
            mBitmapUtils.display(iv_picture, url, config);
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case LOTTERY_WIN_JSON:
                loading.setVisibility(View.VISIBLE);
                loading.loadFailure("数据获取失败", "重新加载");
                break;
            case NETWORK_FAILED:
                loading.setVisibility(View.VISIBLE);
                loading.loadFailureNoNet(context.getString(R.string.network_error_please_check), context.getString(R.string.load_again));
                break;
            default:
                break;
        }
    }

    // 分享
    private void toShare() {
        // Sharing needs both a goods id and loaded data. Otherwise the tap does nothing.
        if (!TextUtils.isEmpty(goods_id) && winInfo != null) {
            String shareWebUrl = "http://m.groupbuy.example/action/index.php?func=show_one&id=" + goods_id;
            String shareContent;
            // Without a title, fixed text is used. Otherwise the title is inserted between
            // brackets in the message.
            if (TextUtils.isEmpty(winInfo.getTitle())) {
                shareContent = "#示例团#团购上示例团";
            } else {
                shareContent = "#示例团#今日团购:【" + winInfo.getTitle()
                        + "】" + "团购上示例团" + " ";
            }
            // Sets the shared static SHARE_FROM flag before the share panel opens.
            ConstantValues.SHARE_FROM = "native";//从客户端分享出去
            // The share text is the content followed directly by the link. The image, link, goods
            // id and title are passed separately.
            shareWidgetUtils.openShare(
                    shareContent + shareWebUrl,
                    winInfo.getImage(),
                    shareWebUrl,
                    goods_id,
                    winInfo.getTitle()
            );
        }
    }

    // 中奖
    private void hasResult() {
        // All rows are removed first, so a repeated success does not duplicate them. Each winner
        // gets one row with user id, number and mobile, for example 2 winners give 2 rows. A null
        // or empty list hides the whole result block.
        if (winners != null && winners.size() > 0) {
            int size = winners.size();
            result_view.removeAllViews();
            for (int i = 0; i < size; i++) {
                LotteryWinerBean obj = winners.get(i);
                View view = View.inflate(this, R.layout.lottery_result_item,
                        null);
                TextView user_name = (TextView) view
                        .findViewById(R.id.user_name);
                TextView user_num = (TextView) view.findViewById(R.id.user_num);
                TextView user_phone = (TextView) view
                        .findViewById(R.id.user_phone);
                user_name.setText(obj.getUser_id());
                user_num.setText(obj.getNumber());
                user_phone.setText(obj.getMobile());
                result_view.addView(view);
            }
            result_ra.setVisibility(View.VISIBLE);
        } else {
            result_ra.setVisibility(View.GONE);
        }
        // Both hasResult and noResult end by refreshing the draw date and status.
        setTime();
    }

    // 未开奖
    private void noResult() {
        // Hides the winner block and the name and phone labels. The number label is reused to show
        // the not-drawn text.
        result_ra.setVisibility(View.GONE);
        user_name_la.setVisibility(View.GONE);
        user_num_la.setVisibility(View.VISIBLE);
        user_num_la.setText("本单尚未开奖");
        user_phone_la.setVisibility(View.GONE);
        setTime();
    }

    /**
     * Only the first time entry drives the date and status labels. Without entries, fixed
     * "unknown" texts are shown in gray01.
     */
    private void setTime() {
        if (ltimes != null && ltimes.size() > 0) {
            String timeString = "";
            int size = ltimes.size();
            for (int i = 0; i < size; i++) {
                LotteryTimeBean obj = ltimes.get(i);
                if (i == size - 1) {
                    timeString = timeString + obj.getTime();
                } else {
                    timeString = timeString + obj.getTime() + "、";
                }
            }
            LotteryTimeBean obj = ltimes.get(0);
            // An empty time shows the unknown-time text. Otherwise the time follows the date
            // prefix.
            if (TextUtils.isEmpty(obj.getTime())) {
                tv_ldata_info.setText("开奖时间未知");
            } else {
                tv_ldata_info.setText("开奖日期：" + obj.getTime());
            }
            // Status color comes from the description: "待开奖" is green_2, "已开奖" is red_text, and
            // any other text is gray01. An empty description shows the default not-drawn text in
            // gray01.
            if (TextUtils.isEmpty(obj.getDesc())) {
                tv_ldata_status.setText("本单还未开奖");
                tv_ldata_status.setTextColor(context.getResources().getColor(R.color.gray01));
            } else {
                tv_ldata_status.setText(obj.getDesc());
                if ("待开奖".equals(obj.getDesc())) {
                    tv_ldata_status.setTextColor(context.getResources().getColor(R.color.green_2));
                } else if ("已开奖".equals(obj.getDesc())) {
                    tv_ldata_status.setTextColor(context.getResources().getColor(R.color.red_text));
                } else {
                    tv_ldata_status.setTextColor(context.getResources().getColor(R.color.gray01));
                }
            }
        } else {
            tv_ldata_info.setText("开奖时间未知");
            tv_ldata_status.setTextColor(context.getResources().getColor(R.color.gray01));
            tv_ldata_status.setText("本单还未开奖");
            tv_ldata_status.setTextColor(context.getResources().getColor(R.color.gray01));
        }
    }

    /**
     * Also the retry entry point. It re-reads extra_from, then requests the data with the session
     * uid and goods_id, with this activity as the listener.
     */
    private void getData() {
        Intent intent = getIntent();
        mExtraFrom = intent.getStringExtra("extra_from");
        AppApi.getLotteryWin(this, this, mSession.getUid(), goods_id);
    }

    /**
     * Returns without changes for a null or empty list, which leaves the old rows and count in
     * place. Otherwise the rows are rebuilt, one per ticket.
     */
    private void setNumView() {
        if (ticketlist != null && !"".equals(ticketlist)
                && ticketlist.size() > 0) {
            num_ra.removeAllViews();
            int size = ticketlist.size();
            for (int i = 0; i < size; i++) {
                LotteryBean obj = ticketlist.get(i);
                View view = View.inflate(this, R.layout.lottery_num_item, null);
                ImageView iv_line = (ImageView) view
                        .findViewById(R.id.iv_line);
                TextView tv_num = (TextView) view.findViewById(R.id.num);
                TextView iswin = (TextView) view.findViewById(R.id.type);
                // The first row hides its line view, so only rows after the first show it.
                if (i == 0) {
                    iv_line.setVisibility(View.GONE);
                }
                tv_num.setText(obj.getNumber());
                // Lottery type 0 is green_2, 1 is red_text, 2 is gray01, and 3 hides the label.
                // Other values keep the layout's color. The description text is set in every case.
                int type = obj.getLottery_type();
                switch (type) {
                    case 0:
                        iswin.setTextColor(context.getResources().getColor(R.color.green_2));
                        break;
                    case 1:
                        iswin.setTextColor(context.getResources().getColor(R.color.red_text));
                        break;
                    case 2:
                        iswin.setTextColor(context.getResources().getColor(R.color.gray01));
                        break;
                    case 3:
                        iswin.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                iswin.setText(obj.getLottery_desc());
                num_ra.addView(view);
            }
            if (size > 0) {
                // For example, 3 tickets give the text "3个".
                tv_lcount.setText(size + "个");
            }
        }
    }

    @Override
    public void loadDataEmpty() {
        ConstantValues.curJump.put(ConstantValues.CURJUMP, 0);
        finish();
    }

    @Override
    public void loadFailureNoNet() {
        getData();
    }

    @Override
    public void loadFailure() {
        getData();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button: result 50 only when opened from the goods description.
        if ("extra_from_goodsdescription".equals(mExtraFrom)) {
            setResult(50);
        }
        super.onBackPressed();
    }
}
