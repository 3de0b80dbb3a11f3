/*
 * Compound view that inflates a TextView and a clear button. No text watcher is attached, so
 * setText itself updates the button's visibility. Text must be changed through setText for the
 * button to stay in sync.
 */
package com.melnodex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.R;

/**
 * 搜索框样式的文字：点击整个控件去搜索（由调用方监听），有关键字时可点清除按钮清空。
 */
public class SearchTextView extends LinearLayout implements View.OnClickListener {

    private final TextView mTextView;
    private final View mClearBtn;

    public SearchTextView(Context context) {
        this(context, null);
    }

    public SearchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_textview, this, true);
        mTextView = (TextView) findViewById(R.id.search_tv);
        mClearBtn = findViewById(R.id.ib_clear_text);
        mClearBtn.setOnClickListener(this);
        mClearBtn.setVisibility(View.GONE);
    }

    public String getText() {
        return mTextView.getText().toString().trim();
    }

    public void setText(String text) {
        mTextView.setText(text);
        // Null or empty text hides the button; any other text, even spaces, shows it.
        mClearBtn.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setHint(String hint) {
        mTextView.setHint(hint);
    }

    @Override
    public void onClick(View v) {
        // Going through setText rather than the TextView directly also hides the button.
        setText("");
    }
}
