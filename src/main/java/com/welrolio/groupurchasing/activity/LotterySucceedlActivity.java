/*
 * Shows the result of a lottery entry from the GoodsLottery passed as the serializable
 * "goodsLottery" extra: its message, the goods name and one row per ticket number. No request is
 * made. Every view is filled from the intent in getData. The back button, the Back key and the
 * continue button all close the screen. When extra_from is "extra_from_goodsdescription", they
 * first set result code 50.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.GoodsLottery;

import java.util.ArrayList;

/**
 * 抽奖成功
 */
public class LotterySucceedlActivity extends BaseActivity implements
        InitViews, View.OnClickListener {
    private ImageView mBack;
    private ImageView mShare;
    private TextView mTitle;
    private Button mContinueBtn;
    private TextView mResultTv;
    private TextView mTitileTv;
    private String mExtraFrom;
    private GoodsLottery goodsLottery;
    private LinearLayout ticket_layout;
    /**
     * Null until getData copies the ticket numbers from goodsLottery.
     */
    private ArrayList<String> ticketlist = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_succeed_layout);
        getViews();
        setViews();
        setListeners();
        getData();
    }

    @Override
    public void getViews() {
        mTitle = (TextView) findViewById(R.id.title_tv);
        mBack = (ImageView) findViewById(R.id.back_img);
        mBack.setImageResource(R.drawable.icon_back);
        mShare = (ImageView) findViewById(R.id.right_img);
        mResultTv = (TextView) findViewById(R.id.lottery_result);
        mTitileTv = (TextView) findViewById(R.id.goods_title);
        mContinueBtn = (Button) findViewById(R.id.continue_btn);
        ticket_layout = (LinearLayout) findViewById(R.id.ticket_layout);
    }

    @Override
    public void setViews() {
        mTitle.setText("抽奖成功");
        mBack.setVisibility(View.VISIBLE);
        mShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListeners() {
        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mContinueBtn.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if ("extra_from_goodsdescription".equals(mExtraFrom)) {
            // Sends result 50 with the launching intent as data. The back button sends result 50
            // without data.
            setResult(50, getIntent());
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                if ("extra_from_goodsdescription".equals(mExtraFrom)) {
                    setResult(50);
                }
                finish();
                break;
            case R.id.continue_btn:
                launchMainActivity();
                break;

            default:
                break;
        }
    }

    private void getData() {
        Intent intent = getIntent();
        goodsLottery = (GoodsLottery) intent.getSerializableExtra("goodsLottery");
        if (goodsLottery != null) {
            ticketlist = (ArrayList<String>) goodsLottery.getTicketlist();
            // Rows are added only when there is at least one ticket number.
            if (ticketlist != null && ticketlist.size() > 0) {
                setNumView();
            }
            String meString = goodsLottery.getMessage();
            mResultTv.setText(meString);
            mTitileTv.setText(goodsLottery.getName());
        }
        // Read whether or not goodsLottery is present, so the exit rules still apply without
        // ticket data.
        mExtraFrom = intent.getStringExtra("extra_from");
    }

    /**
     * Adds one row per ticket number to ticket_layout without clearing it first, and hides each
     * row's status label. It is called once, from getData.
     */
    private void setNumView() {
        int size = ticketlist.size();
        for (int i = 0; i < size; i++) {
            View view = View.inflate(this, R.layout.lottery_num_item, null);
            TextView tv_num = (TextView) view.findViewById(R.id.num);
            TextView iswin = (TextView) view.findViewById(R.id.type);
            iswin.setVisibility(View.GONE);
            tv_num.setText(ticketlist.get(i));
            ticket_layout.addView(view);
        }
    }

    private void launchMainActivity() {
        // The continue button leaves the same way as the Back key: result 50 with the launching
        // intent when opened from the goods description.
        if ("extra_from_goodsdescription".equals(mExtraFrom)) {
            setResult(50, getIntent());
        }
        finish();
    }

}
