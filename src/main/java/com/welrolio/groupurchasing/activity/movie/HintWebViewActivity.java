/*
 * Displays a cinema hint page: it sets a fixed title, makes the back icon close the screen, and
 * loads into a WebView the address passed in the "url" intent extra.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BaseActivity;

/**
 * @Description: 影院提示页面
 */
public class HintWebViewActivity extends BaseActivity {

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.hint_web_view);

        WebView hint_web_view = (WebView) findViewById(R.id.hint_web_view);
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setImageResource(R.drawable.icon_back);
        back_img.setVisibility(View.VISIBLE);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);

        title_tv.setText("影院提示");

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // JavaScript is turned on before loading so the page's scripts run; the address comes only
        // from the launching intent.
        hint_web_view.getSettings().setJavaScriptEnabled(true);
        hint_web_view.loadUrl(getIntent().getStringExtra("url"));

    }
}
