/*
 * Feedback form: the user types an opinion and optional contact text, then taps the top-bar send
 * text, which setListeners wires up after getViews finds the views. A non-blank opinion is sent
 * through AppApi.saveFeedReply. onSuccess for that action shows a toast and closes the screen,
 * while any error shows a toast and keeps the screen open.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;

public class OpinionsActivity extends BaseActivity implements InitViews, View.OnClickListener, ApiRequestListener {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mSend;
    private RelativeLayout topbar;
    private EditText commentEt;
    private EditText contectEt;

    /**
     * Holds the activity itself; it is set in onCreate before getViews reads resources through it.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_opinions);
        context = this;
        getViews();
        setViews();
        setListeners();
    }

    @Override
    public void getViews() {
        mTitle = (TextView) findViewById(R.id.title_tv);
        mBack = (ImageView) findViewById(R.id.back_img);
        mBack.setImageResource(R.drawable.icon_back);
        mSend = (TextView) findViewById(R.id.right_tv);
        topbar = (RelativeLayout) findViewById(R.id.top_bar);
        commentEt = (EditText) findViewById(R.id.comment);
        contectEt = (EditText) findViewById(R.id.contect);
        // The shared title bar's right-hand text becomes the send action, shown in orange.
        mSend.setText("发送");
        mSend.setTextColor(context.getResources().getColor(R.color.orange));
    }

    @Override
    public void setViews() {
        // Gives the shared top bar a white background on this screen.
        topbar.setBackgroundResource(R.color.white);
        mTitle.setText("意见反馈");
        mBack.setImageResource(R.drawable.icon_back);
        mBack.setVisibility(View.VISIBLE);
        mSend.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListeners() {
        mBack.setOnClickListener(this);
        mSend.setOnClickListener(this);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case SAVE_FEED_REPLY_JSON:
                // Only the save action closes the screen; other actions are ignored here.
                ShowMessage.ShowToast(this, "发送成功！");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        // Failures are reported with a toast; the screen stays open and the typed text is kept
        // for another try.
        ShowMessage.ShowToast(this, "发送失败！");
        switch (method) {
            case NETWORK_FAILED:
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.right_tv:
                // Whitespace-only input counts as empty, so "   " shows the empty-content toast
                // and sends nothing.
                if (!commentEt.getText().toString().trim().equals("")) {
                    saveFeedback();
                } else {
                    ShowMessage.ShowToast(this, "内容不能为空！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both fields are trimmed before sending; the contact may be empty, since only the opinion is
     * checked.
     */
    private void saveFeedback() {
        String advice = commentEt.getText().toString().trim(); // 意见内容
        String contect = contectEt.getText().toString().trim();
        AppApi.saveFeedReply(this, this, advice, contect, 0);
    }
}
