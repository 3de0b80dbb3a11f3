/*
 * Shows the "introduce" text from the starting intent in one text view; the back image closes the
 * screen.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

/**
 * 商家简介：商家详情里点开简介，显示传来的 "introduce" 全文。
 */
public class GoIntroduceHotelActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_introduce_hotel);
        ((TextView) findViewById(R.id.introduce_text)).setText(getIntent().getStringExtra("introduce"));
        findViewById(R.id.back_img).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered, so any click here means back.
        finish();
    }
}
