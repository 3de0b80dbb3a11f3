/*
 * Shows a paged, pull-to-refresh list of flash-sale goods for one advert id, with a header that
 * holds a banner image, a countdown and morning and afternoon slot tabs. onCreate wires the views
 * and sends the first request. Pulling to refresh or reaching the last row sends further requests
 * through getSecKillList, which picks the offset and decides whether to send location coordinates.
 * Results arrive in onSuccess or onError, which read and reset the shared isRefresh and isLoadMore
 * flags to choose between replacing the list, appending to it, or showing a full-screen empty or
 * failure state. A CountTimeExpire timer updates the header countdown once per second and is
 * cancelled in onDestroy.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.bitmap.PauseOnScrollListener;
import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshCustomListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.GroupbuyListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.SecKillGoods;
import com.welrolio.groupurchasing.entity.SecKillTimeSlot;
import com.welrolio.groupurchasing.entity.ShareInfo;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.vo.updatedata.MyGoods;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;
import java.util.List;

public class SecKillGoodsListActivity extends BaseActivity implements InitViews,
        ApiRequestListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, View.OnClickListener {
    /**
     * Intent extra key under which startActivity stores the advert id and initData reads it back.
     */
    private final static String EXTRA_ADVERT_ID = "extra_advert_id";
    private PullToRefreshCustomListView pLv;
    private Handler handler;
    private Runnable able;
    private ProgressBarView progressBarView;
    private TextView titleBarTv;
    /**
     * isRefresh and isLoadMore tell the request and response code which kind of load is in flight;
     * both false means the first page or a retry from the failure view.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * Offset of the next page. Each successful response overwrites it with the server's offset. It
     * is sent on the first load and on load-more, while a refresh always sends 0.
     */
    private int offSet;
    /**
     * Backing list shared with the adapter. It is rebuilt on the first load or a refresh and left
     * alone on load-more, where the adapter's addData appends instead.
     */
    private List<NormalGoods> normalGoods = new ArrayList<NormalGoods>();
    private GroupbuyListAdapter groupbuyListAdapter;
    private PictureUtils pictureUtils;
    private String advertId;
    private View headView;
    private ShareWidgetUtils shareWidgetUtils;
    private ShareInfo shareInfo;
    private CountTimeExpire countTimeExpire;
    private TextView seckillHourTV;
    private TextView seckillMinuteTV;
    private TextView seckillSecondTV;
    private TextView seckillTimeTypeTV;
    private LinearLayout counterDownTimerLl;
    private View mParentLayout;
    private TextView morningSlotTv;
    private TextView afternoonSlotTv;
    private ImageView headerImageView;

    /**
     * Banner height as a fraction of screen width; on a 1080-pixel-wide screen the header image is
     * (int)(1080 * 0.53125) = 573 pixels tall, the fraction truncated.
     */
    private static final double IMAGE_DEFUALT_SCALE = 0.53125;

    /**
     * 启动 SecKillGoodsListActivity
     *
     * @param context
     * @param advertId 广告位 id
     */
    public static void startActivity(Context context, final String advertId) {
        Intent intent = new Intent(context, SecKillGoodsListActivity.class);
        // Nothing is started when Tools.isNull reports the advert id as null, so the caller gets
        // no screen and no error for a missing id.
        if (!Tools.isNull(advertId)) {
            intent.putExtra(EXTRA_ADVERT_ID, advertId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sec_kill_goods_list);
        // Order matters: getViews inflates headView and finds pLv before initData hands them to
        // the adapter, and setListeners needs the pictureUtils that initData creates.
        getViews();
        initData();
        setViews();
        setListeners();

        // The first request runs with both flags false, so a failure shows the full-screen retry
        // state rather than a toast.
        progressBarView.startLoading("正在努力加载...");
        getSecKillList();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls from writing into this activity's views after it
        // is destroyed.
        if (countTimeExpire != null) {
            countTimeExpire.cancel();
            countTimeExpire = null;
        }
        super.onDestroy();
    }

    private void initData() {
        advertId = getIntent().getStringExtra(EXTRA_ADVERT_ID);
        handler = new Handler();
        // Posted from onSuccess to end the pull-to-refresh animation a second time, 100 ms after
        // the immediate call there.
        able = new Runnable() {
            @Override
            public void run() {
                pLv.onRefreshComplete();
            }
        };
        pictureUtils = PictureUtils.getInstance(SecKillGoodsListActivity.this);
        groupbuyListAdapter = new GroupbuyListAdapter(SecKillGoodsListActivity.this,
                pictureUtils);
        // The header view goes to the adapter together with the still-empty list; later responses
        // fill normalGoods and call setData again.
        groupbuyListAdapter.setData(normalGoods, headView, true);
        pLv.setAdapter(groupbuyListAdapter);
    }

    @Override
    public void getViews() {
        pLv = (PullToRefreshCustomListView) findViewById(R.id.psv_to_refresh);
        progressBarView = (ProgressBarView) findViewById(R.id.progressBarView);
        titleBarTv = (TextView) findViewById(R.id.title_bar_center_tv);

        // Inflated without a parent because the adapter places it in the list, not this screen's
        // layout.
        headView = LayoutInflater.from(SecKillGoodsListActivity.
                this).inflate(R.layout.layout_sec_kill_header, null);
        headerImageView = (ImageView) headView.findViewById(R.id.image_view);
        // Width fills the parent and height scales with screen width by IMAGE_DEFUALT_SCALE;
        // FIT_XY then stretches the banner to exactly that box.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.
                LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (getResources().
                getDisplayMetrics().widthPixels * IMAGE_DEFUALT_SCALE));
        headerImageView.setLayoutParams(layoutParams);
        headerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        counterDownTimerLl = (LinearLayout) headView.findViewById(R.id.ll_counter_down_timer);
        seckillTimeTypeTV = (TextView) headView.findViewById(R.id.seckillTimeTypeTV);
        seckillHourTV = (TextView) headView.findViewById(R.id.seckillHourTV);
        seckillMinuteTV = ((TextView) headView.findViewById(R.id.seckillMinuteTV));
        seckillSecondTV = (TextView) headView.findViewById(R.id.seckillSecondTV);
        morningSlotTv = (TextView) headView.findViewById(R.id.tv_morning_slot);
        afternoonSlotTv = (TextView) headView.findViewById(R.id.tv_afternoon_slot);
        mParentLayout=findViewById(R.id.parent_layout);
    }

    @Override
    public void setViews() {
        titleBarTv.setText("名品特惠");
        ((ImageView) findViewById(R.id.title_bar_right_iv)).setImageResource(R.drawable.share);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.back_img).setVisibility(View.VISIBLE);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.title_bar_right_iv).setOnClickListener(this);
        pLv.setOnRefreshListener(this);
        pLv.setOnScrollListener(new PauseOnScrollListener(pictureUtils, true, true));
        pLv.setOnLastItemVisibleListener(this);
        pLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps at positions 0 and 1 do nothing. Only adapter items that are NormalGoods
                // open the detail screen, passed under the myGoods key together with the session's
                // city coordinates.
                if (position > 1) {
                    Object object = parent.getAdapter().getItem(position);
                    if (object instanceof NormalGoods) {
                        //TD
                        RecordUtils.onEvent(SecKillGoodsListActivity.this, R.string.td_seckill_list_select);

                        Intent intent = new Intent();
                        intent.setClass(SecKillGoodsListActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("lat", mSession.getLocation_city_lat());
                        intent.putExtra("lng", mSession.getLocation_city_lng());
                        intent.putExtra("myGoods", (MyGoods) object);
                        startActivity(intent);
                    }
                }
            }
        });
		// Both failure callbacks retry the same way onCreate loads: they show the loading state
		// and request again with the current flags.
		progressBarView.setBarViewClickListener(
                new ProgressBarView.ProgressBarViewClickListener() {
			@Override
			public void loadFailureNoNet() {
				progressBarView.startLoading("正在努力加载...");
                getSecKillList();
			}

			@Override
			public void loadFailure() {
                progressBarView.startLoading("正在努力加载...");
                getSecKillList();
			}

			@Override
			public void loadDataEmpty() {
				// The empty view's button records 1 under ConstantValues.CURJUMP in the shared
				// curJump map before closing this screen.
				ConstantValues.curJump.put(ConstantValues.CURJUMP,1);
				finish();
			}
		});
    }

    /**
     * 获取秒杀商品列表
     */
    private void getSecKillList() {
        // There are four request variants. A refresh asks from offset 0 and anything else from
        // offSet. Coordinates are sent only when the selected city matches the located city,
        // otherwise empty strings are sent. The city id always comes from the session.
        if (isRefresh) {
            if (isSameCity()) {
                AppApi.getSecKillGoods(SecKillGoodsListActivity.this, SecKillGoodsListActivity.this, advertId,
                        mSession.getCity_id(), "0",Session.get(this).getLocation_city_lat(),
                        Session.get(this).getLocation_city_lng());
            }else{
                AppApi.getSecKillGoods(SecKillGoodsListActivity.this, SecKillGoodsListActivity.this, advertId,
                        mSession.getCity_id(), "0","","");
            }
        } else {
            if (isSameCity()) {
                AppApi.getSecKillGoods(SecKillGoodsListActivity.this, SecKillGoodsListActivity.this, advertId,
                        mSession.getCity_id(), offSet + "",Session.get(this).getLocation_city_lat(),
                        Session.get(this).getLocation_city_lng());
            }else{
                AppApi.getSecKillGoods(SecKillGoodsListActivity.this, SecKillGoodsListActivity.this, advertId,
                        mSession.getCity_id(), offSet + "","","");
            }
        }
    }

	/**
	 * 判断当前选择城市和定位城市是否是同一个城市
	 *
	 * @return
	 */
	public boolean isSameCity() {
		// Compares the selected city id with the located city id by string equality, so
		// travelCityId must be non-null here.
		String travelCityId = mSession.getTravelCityId();
		String locationCity_id = mSession.getLocation_city_id();
		return travelCityId.equals(locationCity_id);
	}
    @Override
    public void onSuccess(AppApi.Action method, Object result) {
        // Every successful response, whatever its content, first clears the loading overlay and
        // ends the refresh animation.
        progressBarView.loadSuccess();
        handler.postDelayed(able, 100);
        pLv.onRefreshComplete();
        switch (method) {
            case GET_SEC_KILL_GOODS_JSON:
                if (result != null && result instanceof SecKillGoods) {
                    SecKillGoods secKillGoods = (SecKillGoods) result;
                    shareInfo = secKillGoods.getShare_info();
                    List<NormalGoods> goods = secKillGoods.getGoods_list();
                    // The server's offset replaces the local one and is compared with the total
                    // count. For example, offset 20 with count 20 passes false to onLoadComplete,
                    // while offset 10 with count 20 passes true.
                    offSet = Tools.valueOfInt(secKillGoods.getOffset());
                    int count = Tools.valueOfInt(secKillGoods.getCount());
                    if (offSet >= count) {
                        pLv.onLoadComplete(false);
                    } else {
                        pLv.onLoadComplete(true);
                    }
                    if (goods != null && goods.size() != 0) {
                        /** 数据处理 */
                        if (!isLoadMore) {
                            // For the first page or a refresh, the list is rebuilt and the banner
                            // reloaded; a missing big image hides the banner view instead.
                            normalGoods.clear();
                            if (!Tools.isNull(secKillGoods.getImg_big())) {
                                pictureUtils.display(headerImageView,
                                        secKillGoods.getImg_big());
                            } else {
                                headerImageView.setVisibility(View.GONE);
                            }
                            // 刷新
                            normalGoods.addAll(goods);

                            groupbuyListAdapter.setData(normalGoods, headView, true);
                        } else {
                            // 加载更多
                            groupbuyListAdapter.addData(goods);
                        }
                        // The flags are reset only after the data has been applied, so the next
                        // pull or scroll starts from a clean state.
                        isRefresh = false;
                        isLoadMore = false;

                        /**
                         * 秒杀类型处理
                         */
                        String beforeTimeStr = null;
                        // time_type 1 counts down to the start and 2 to the end, each using its
                        // matching seconds field, while 3 hides the countdown. Any other value
                        // leaves the label and visibility from the previous response and keeps
                        // beforeTimeStr null.
                        if ("1".equals(secKillGoods.getTime_type())) {//距离开始
                            seckillTimeTypeTV.setText("距开始");
                            counterDownTimerLl.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(secKillGoods.getBefore_starttime())) {
                                beforeTimeStr = secKillGoods.getBefore_starttime();
                            }
                        } else if ("2".equals(secKillGoods.getTime_type())) {
                            seckillTimeTypeTV.setText("距结束");
                            counterDownTimerLl.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(secKillGoods.getBefore_endtime())) {
                                beforeTimeStr = secKillGoods.getBefore_endtime();
                            }
                        } else if ("3".equals(secKillGoods.getTime_type())) {    //已结束
                            seckillTimeTypeTV.setText("已结束");
                            counterDownTimerLl.setVisibility(View.GONE);
                        }
                        /**
                         * 处理倒计时
                         */
                        if (!TextUtils.isEmpty(beforeTimeStr)) {
                            // The seconds value is shown at once: 3725 becomes 01:02:05
                            // (3725/3600=1, 3725%3600/60=2, 3725%60=5). A value that does not
                            // parse as a long is logged, and the fields keep their previous text.
                            try {
                                long time = Long.parseLong(beforeTimeStr);
                                seckillHourTV.setText(String.format("%02d", time / (60 * 60)));
                                seckillMinuteTV.setText(String.format("%02d", time % (60 * 60) / 60));
                                seckillSecondTV.setText(String.format("%02d", time % 60));

                                // Only a positive time starts a timer, and any earlier timer is
                                // cancelled first so two never tick into the same views. Seconds
                                // are multiplied by 1000 because CountDownTimer works in
                                // milliseconds.
                                if (time > 0) {
                                    if (countTimeExpire != null) {
                                        countTimeExpire.cancel();
                                    }
                                    countTimeExpire = new CountTimeExpire(time * 1000, 1000);
                                    countTimeExpire.start();
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // Slot tabs are styled from is_highlight: 1 gives the orange selected look
                        // and any other value the grey unselected look. The slot text changes only
                        // when the interval is non-empty.
                        if (secKillGoods.getAm_time_interval() != null) {
                            SecKillTimeSlot secKillTimeSlot = secKillGoods.getAm_time_interval();
                            if (secKillTimeSlot.getIs_highlight() == 1) {//上午高亮
                                morningSlotTv.setTextColor(Color.parseColor("#FD721C"));
                                morningSlotTv.setBackgroundResource(R.drawable.
                                        background_seckill_duration_tab_selected);
                            } else {
                                morningSlotTv.setTextColor(Color.parseColor("#969696"));
                                morningSlotTv.setBackgroundResource(R.drawable.
                                        background_seckill_duration_tab_unselected);
                            }
                            if (!TextUtils.isEmpty(secKillTimeSlot.getInterval())) {
                                morningSlotTv.setText(secKillTimeSlot.getInterval());
                            }
                        }
                        // Same styling rules as the morning tab, applied to the afternoon tab.
                        if (secKillGoods.getPm_time_interval() != null) {
                            SecKillTimeSlot secKillTimeSlot = secKillGoods.getPm_time_interval();
                            if (secKillTimeSlot.getIs_highlight() == 1) {//下午高亮
                                afternoonSlotTv.setTextColor(Color.parseColor("#FD721C"));
                                afternoonSlotTv.setBackgroundResource(R.drawable.
                                        background_seckill_duration_tab_selected);
                            } else {
                                afternoonSlotTv.setTextColor(Color.parseColor("#969696"));
                                afternoonSlotTv.setBackgroundResource(R.drawable.
                                        background_seckill_duration_tab_unselected);
                            }
                            if (!TextUtils.isEmpty(secKillTimeSlot.getInterval())) {
                                afternoonSlotTv.setText(secKillTimeSlot.getInterval());
                            }
                        }
                    } else if (isLoadMore) {
                        isRefresh = false;
                        isLoadMore = false;
                    } else {
                        // With no goods on the first page or on a refresh, pull-to-refresh is
                        // disabled, and the empty view's button leaves the screen through loadDataEmpty.
                        progressBarView.loadEmpty("当前没有秒杀数据哦", "随便逛逛");
                        pLv.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
        }
    }

    @Override
    public void onError(AppApi.Action action, Object errorType) {
        switch (action) {
            case GET_SEC_KILL_GOODS_JSON:
                // Both flags false means the first page, or a retry from the failure view, failed,
                // so the whole screen shows a retry state. Otherwise the current list stays and
                // only a toast reports the failure.
                if (!isRefresh && !isLoadMore) {
                    // 加载第一页数据错误
                    progressBarView.loadFailure("加载失败", "点击重试");
                } else {
                    // 刷新或加载更多时加载失败
                    if (isLoadMore)
                        pLv.onLoadComplete(true);
                    // onLoadComplete(true) is called only for load-more; both flags are then
                    // cleared so the next gesture is treated afresh.
                    isRefresh = false;
                    isLoadMore = false;
                    ShowMessage.showToast(this, "加载失败");
                }
                break;
            // A network failure follows the same split, using the no-network retry state, whose
            // callback also requests again.
            case NETWORK_FAILED: // 网络异常
                if (!isRefresh && !isLoadMore) {
                    // 加载第一页数据错误
                    progressBarView.loadFailureNoNet("网络无法连接", "点击重试");
                } else {
                    // 刷新或加载更多时加载失败
                    if (isLoadMore)
                        pLv.onLoadComplete(true);
                    isRefresh = false;
                    isLoadMore = false;
                    ShowMessage.showToast(this, "网络无法连接");
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        //TD
        RecordUtils.onEvent(this, R.string.td_seckill_list_pullrefresh);
        // A refresh requests offset 0; isLoadMore is not touched here.
        isRefresh = true;
        getSecKillList();
    }

    @Override
    public void onLastItemVisible() {
        //TD
        RecordUtils.onEvent(this, R.string.td_seckill_list_uploading);
        // Load-more requests from the offset stored by the last successful response.
        isLoadMore = true;
        getSecKillList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.title_bar_right_iv:
                RecordUtils.onEvent(this, R.string.td_seckill_list_share);
                // Sharing does nothing until a successful response has supplied shareInfo. The
                // share widget is created once, anchored to the parent layout, and reused after
                // that.
                if (shareInfo != null) {
                    if (shareWidgetUtils == null) {
                        shareWidgetUtils = new ShareWidgetUtils(SecKillGoodsListActivity.this,
                                mParentLayout);
                    }
                    // The message text joins the share body and link with a single space.
                    ConstantValues.SHARE_FROM = "native";
                    shareWidgetUtils.openSmsShare(shareInfo.getBody() + " " + shareInfo.getUrl(),
                            shareInfo.getImg_url(), shareInfo.getUrl(), advertId, shareInfo.getTitle());
                }
                break;
        }
    }

    /**
     * Counts the header timer down once per second, writing into the enclosing activity's hour,
     * minute and second fields.
     */
    private class CountTimeExpire extends CountDownTimer {
        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 时间间隔
         */
        public CountTimeExpire(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (seckillHourTV != null) {
                // Remaining milliseconds are turned into whole seconds first, so 3,725,400 ms
                // shows 01:02:05 and the partial second is dropped.
                seckillHourTV.setText(String.format("%02d", (millisUntilFinished / 1000) / 3600));
            }
            if (seckillMinuteTV != null) {
                seckillMinuteTV.setText(String.format("%02d", (((millisUntilFinished / 1000) % 3600) / 60)));
            }
            if (seckillSecondTV != null) {
                seckillSecondTV.setText(String.format("%02d", ((millisUntilFinished / 1000) % 60)));
            }
        }

        @Override
        public void onFinish() {
            // At zero all three fields read 00. The label and visibility stay as they are, and no
            // new request is made.
            if (seckillHourTV != null) {
                seckillHourTV.setText("00");
            }
            if (seckillMinuteTV != null) {
                seckillMinuteTV.setText("00");
            }
            if (seckillSecondTV != null) {
                seckillSecondTV.setText("00");
            }
        }
    }
}
