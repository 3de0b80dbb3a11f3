package com.welrolio.groupurchasing.views;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.AccessTokenKeeper;

/**
 * The Weibo share editor that ShareToSina opens: the text to share (at most 140 characters, the
 * count left shown as it is typed), a close button and a send button. Sending posts the text
 * with the saved Weibo token; the result code tells ShareToSina how it went.
 */
public class ShareEditActivity extends Activity {
    String shareContent;
    EditText contentEdit;
    TextView remainCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_edit_activity);
        contentEdit = (EditText) findViewById(R.id.edt_text_content);
        remainCountView = (TextView) findViewById(R.id.tv_remain_count);
        shareContent = getIntent().getStringExtra("text");
        if (shareContent == null) {
            shareContent = "";
        }
        contentEdit.addTextChangedListener(new ShareEditTextWatcher(this));
        contentEdit.setText(shareContent);
        findViewById(R.id.tv_back).setOnClickListener(new ShareEditFinishClick(this));
        findViewById(R.id.btn_send).setOnClickListener(new ShareEditSubmitClick(this));
    }

    /** Posts shareContent to Weibo; WeiboShareRequestListener sets the result and closes. */
    void submitShare() {
        new StatusesAPI(this, "YOUR_WEIBO_APP_KEY", AccessTokenKeeper.readSinaAccessToken(this))
                .update(shareContent, null, null, new WeiboShareRequestListener(this));
    }
}
