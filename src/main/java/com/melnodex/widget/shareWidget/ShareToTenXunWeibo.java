/*
 * Lets the user edit the text passed in the "text" extra and press send. Sending never posts
 * anything: it only checks the text and reports that the user is not signed in.
 */
package com.melnodex.widget.shareWidget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melnodex.R;

/**
 * 分享到腾讯微博：编辑分享的文字后发送。腾讯微博的登录无法进行（本项目没有它的 SDK），发送时提示分享未完成。
 */
public class ShareToTenXunWeibo extends Activity implements View.OnClickListener {

    private EditText mContentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_edit_activity);
        mContentEdit = (EditText) findViewById(R.id.edt_text_content);
        String text = getIntent().getStringExtra("text");
        // A missing extra leaves the editor empty instead of holding null.
        mContentEdit.setText(text == null ? "" : text);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            // Blank or whitespace-only text shows a toast and returns before finish, so the screen
            // stays open; otherwise both send and back close it.
            if (mContentEdit.getText().toString().trim().length() == 0) {
                Toast.makeText(this, R.string.share_tenxun_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, R.string.share_tenxun_not_signed_in, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
