/*
 * Shows a paged list of flash-sale goods under a countdown header. Each request passes showPage to
 * AppApi; page 1 replaces the list and may start the countdown, while later pages append.
 * Pull-to-refresh and the retry callbacks reset showPage to 1, and reaching the last item
 * increments it. A failed later page rolls showPage back. Tapping an item opens
 * GoodsDetailActivity, and the countdown is cancelled in onDestroy.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.utils.AppUtils;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.FlashSaleGoodsListAdpter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.utils.CountDownResult;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.vo.FlashSaleGoodsResult;
import com.welrolio.groupurchasing.vo.ShopPingGoods;

import java.util.ArrayList;

public class FlashSaleGoodsActivity extends BaseActivity implements
        ApiRequestListener,
        View.OnClickListener,
        ProgressBarView.ProgressBarViewClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView ptr_sv_flash_sale_goods_list;
    private String showType = "2";
    private int showPage = 1;
    private TextView day_tv, hour_tv, minute_tv, second_tv;
    private ArrayList<ShopPingGoods> goods_list = new ArrayList<ShopPingGoods>();
    private FlashSaleGoodsListAdpter flashSaleGoodsAdpter;
    private Context mContext;
    /**
     * True while no countdown is running; set false when one starts and back to true in onFinish,
     * so a page-1 refresh never starts a second timer.
     */
    private boolean CountDownFlag = true;
    private CountDownSet countDownSet;
    private ProgressBarView progressBarView;
    private String goods_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initBitmapUtils();
        setContentView(R.layout.flash_sale_goods_layout);
        initView();
        initIntent();
        initData();
    }


    private void initIntent() {
        // goods_id becomes null if the extra is absent, and it is passed to the request as it
        // stands.
        goods_id = getIntent().getStringExtra("goods_id");
    }

    private void initView() {
        View right_lay = findViewById(R.id.right_lay);
        right_lay.setVisibility(View.VISIBLE);
        ImageView right_search = (ImageView) findViewById(R.id.right_search);
        right_search.setImageResource(R.drawable.my_icon_nav_search);
        right_search.setOnClickListener(this);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("限时抢购");
        ImageView icon_back = (ImageView) findViewById(R.id.back_img);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setImageResource(R.drawable.icon_back);
        icon_back.setOnClickListener(this);
        ptr_sv_flash_sale_goods_list = (PullToRefreshListView) findViewById(R.id.ptr_sv_flash_sale_goods_list);
        // The countdown header is added before the adapter is set, so it sits at list position 0.
        ptr_sv_flash_sale_goods_list.getRefreshableView().addHeaderView(countDownTitle());
        ptr_sv_flash_sale_goods_list.setOnRefreshListener(this);
        flashSaleGoodsAdpter = new FlashSaleGoodsListAdpter(mContext, goods_list, pictureUtils, config);
        ptr_sv_flash_sale_goods_list.setAdapter(flashSaleGoodsAdpter);

        //上拉加载更多
        ptr_sv_flash_sale_goods_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The page is bumped before the request; onError undoes it if that page fails.
                showPage++;
                initData();
            }
        });

        progressBarView = (ProgressBarView) findViewById(R.id.progressBarView);
        progressBarView.setBarViewClickListener(this);
        if (AppUtils.isNetworkAvailable(this)) {
            progressBarView.startLoading(getString(R.string.progressbar_loading));
        } else {
            progressBarView.loadFailureNoNet(
                    getString(R.string.progressbar_networkerror),
                    getString(R.string.progressbar_repeatload)
            );
        }

        ptr_sv_flash_sale_goods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                RecordUtils.onEvent(mContext, R.string.td_flashSaleList_goodsdetails);
                // The adapter here includes the header, so i counts the header as position 0; the
                // header yields a null item, and the check below skips it.
                ShopPingGoods shopPingGoods = (ShopPingGoods) adapterView.getAdapter().getItem(i);
                if (shopPingGoods == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(FlashSaleGoodsActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goods_id", shopPingGoods.getGoods_id());
                intent.putExtra("goods_type", "2");
                intent.putExtra("product", shopPingGoods.getTitle());
                startActivity(intent);
            }
        });
    }

    private View countDownTitle() {
        View count_down_title = View.inflate(this, R.layout.count_down_title_layout, null);
        day_tv = (TextView) count_down_title.findViewById(R.id.day_tv);
        hour_tv = (TextView) count_down_title.findViewById(R.id.hour_tv);
        minute_tv = (TextView) count_down_title.findViewById(R.id.minute_tv);
        second_tv = (TextView) count_down_title.findViewById(R.id.second_tv);

        return count_down_title;
    }

    private void initData() {
        AppApi.getFlashSaleGoodsList(mContext, this, showType, showPage, goods_id);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // The refresh indicator is ended first, for any action.
        ptr_sv_flash_sale_goods_list.onRefreshComplete();
        switch (method) {
            case FLASH_SALE_GOODS_LIST_JSON:
                if (obj instanceof FlashSaleGoodsResult) {
                    progressBarView.loadSuccess();
                    FlashSaleGoodsResult flashSaleGoodsResult = (FlashSaleGoodsResult) obj;
                    if (showPage == 1) {
                        // Times are in seconds and are converted to milliseconds; for example, end
                        // 1000 and now 400 give a 600000 ms countdown ticking every second.
                        // Non-numeric times make parseLong throw.
                        if (CountDownFlag && Long.parseLong(flashSaleGoodsResult.getEnd_time()) - Long.parseLong(flashSaleGoodsResult.getNow_time()) > 0) {
                            countDownSet = new CountDownSet((Long.parseLong(flashSaleGoodsResult.getEnd_time()) - Long.parseLong(flashSaleGoodsResult.getNow_time())) * 1000, 1000, day_tv, hour_tv, minute_tv, second_tv);
                            countDownSet.start();
                            CountDownFlag = false;
                        }
                        goods_list.clear();
                        // getGoods_list must not be null here, or addAll throws.
                        goods_list.addAll(flashSaleGoodsResult.getGoods_list());
                        flashSaleGoodsAdpter.setData(goods_list);
                    } else {
                        flashSaleGoodsAdpter.addData(flashSaleGoodsResult.getGoods_list());
                    }
                    // total is compared as a string with the page number; for example, total "3"
                    // on page 3 marks the list as fully loaded, and any other page keeps loading
                    // more enabled.
                    if (flashSaleGoodsResult.getTotal().equals("" + showPage)) {
                        ptr_sv_flash_sale_goods_list.onLoadComplete(false, true);
                    } else {
                        ptr_sv_flash_sale_goods_list.onLoadComplete(true, false);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        ptr_sv_flash_sale_goods_list.onRefreshComplete();
        switch (method) {
            case FLASH_SALE_GOODS_LIST_JSON:
                // A failed later page rolls back, so for example a failure on page 3 sets the page
                // to 2 and the next scroll asks for 3 again; a failed page 1 shows the empty state
                // instead.
                if (showPage != 1) {
                    showPage--;
                    Toast.makeText(mContext, "商品列表获取失败", Toast.LENGTH_SHORT).show();
                } else {
                    progressBarView.loadEmpty("没有商品列表", false);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                RecordUtils.onEvent(mContext, R.string.td_shoppinghome_flashSaleList);
                finish();
                break;
            case R.id.right_search:
                Intent searchIntent = new Intent();
                searchIntent.setClass(mContext, SearchActivity_7_50.class);
                searchIntent.putExtra("category", "3");
                startActivity(searchIntent);
                break;
        }

    }

    @Override
    public void loadDataEmpty() {

    }

    @Override
    public void loadFailureNoNet() {
        // Retrying after a failure always restarts from page 1.
        showPage = 1;
        initData();
    }

    @Override
    public void loadFailure() {
        showPage = 1;
        initData();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        showPage = 1;
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the views once the activity is gone.
        if (countDownSet != null) {
            countDownSet.cancel();
        }
        super.onDestroy();
    }


    /**
     * An inner, non-static class, so that onFinish can reset the activity's CountDownFlag.
     */
    class CountDownSet extends CountDownTimer {
        private TextView my_day_tv, my_hour_tv, my_minute_tv, my_second_tv;

        //millisInFuture 表示以「 毫秒为单位 」倒计时的总数;
        //countDownInterval 表示 间隔多少「毫秒」调用一次onTick()方法
        public CountDownSet(long millisInFuture, long countDownInterval, TextView day_tv, TextView hour_tv, TextView minute_tv, TextView second_tv) {
            super(millisInFuture, countDownInterval);
            my_day_tv = day_tv;
            my_hour_tv = hour_tv;
            my_minute_tv = minute_tv;
            my_second_tv = second_tv;
        }

        @Override
        public void onTick(long l) {
            // l is the milliseconds still remaining; each CountDownResult helper formats one unit
            // of it for its own field.
            my_day_tv.setText(CountDownResult.getDay(l));
            my_hour_tv.setText(CountDownResult.getHour(l));
            my_minute_tv.setText(CountDownResult.getMin(l));
            my_second_tv.setText(CountDownResult.getSec(l));
        }

        @Override
        public void onFinish() {
            // Resetting the flag lets the next page-1 load start a fresh countdown if the server
            // still reports time left.
            CountDownFlag = true;
            my_day_tv.setText("00");
            my_hour_tv.setText("00");
            my_minute_tv.setText("00");
            my_second_tv.setText("00");
        }
    }
}
