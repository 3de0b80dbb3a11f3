/*
 * Compound view that inflates an EditText and a clear button. The TextWatcher keeps the button
 * visible exactly while the field holds text. The button's click empties the field, which in turn
 * hides the button through the same watcher.
 */
package com.melnodex.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melnodex.R;

/**
 * 搜索输入框：有内容时显示清除按钮，点击清除。
 */
public class SearchEidtText extends LinearLayout implements TextWatcher, View.OnClickListener {

    private final EditText mEditText;
    private final View mClearBtn;

    public SearchEidtText(Context context) {
        this(context, null);
    }

    public SearchEidtText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_edittext, this, true);
        mEditText = (EditText) findViewById(R.id.edt_text_content);
        mClearBtn = findViewById(R.id.ib_clear_text);
        mEditText.addTextChangedListener(this);
        mClearBtn.setOnClickListener(this);
        // Starts hidden; afterTextChanged only runs on the first change to the text.
        mClearBtn.setVisibility(View.GONE);
    }

    public String getText() {
        // Trimmed, so whitespace-only input returns an empty string even while the clear button
        // shows.
        return mEditText.getText().toString().trim();
    }

    public void setText(String text) {
        mEditText.setText(text);
        // Moves the cursor to the end of the new text.
        mEditText.setSelection(mEditText.length());
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    @Override
    public void onClick(View v) {
        // Only the clear button has this listener; the resulting text change hides the button.
        mEditText.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mClearBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
