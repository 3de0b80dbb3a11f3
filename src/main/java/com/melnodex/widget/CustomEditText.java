/*
 * Quantity stepper that keeps one int, mValue, inside [mMinValue, mMaxValue] and mirrors it into
 * an EditText. Button clicks and typed text both go through changeTo, which clamps the value via
 * showValue. It notifies the Handler and the text listener only when the clamped value really
 * changed. The setters call showValue alone and never notify. mSettingText marks the programmatic
 * setText, so afterTextChanged does not treat it as user input.
 */
package com.melnodex.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melnodex.R;

/**
 * 数量输入框：减号、数字、加号，数量限制在最小值和最大值之间；数量变化时通知 Handler 和监听。
 */
public class CustomEditText extends LinearLayout implements View.OnClickListener, TextWatcher {

    public interface OnClickButtonLister {
        void onClickPlusButton();

        void onClickMinusButton();
    }

    public interface OnTextChangedLister {
        void onHandle(int num);
    }

    private final EditText mEditText;
    private final View mMinusBtn, mPlusBtn;
    private int mMinValue = 1;
    private int mMaxValue = Integer.MAX_VALUE;
    private int mValue = 1;
    private Handler mHandler;
    private String mGoodsId;
    private OnClickButtonLister mOnClickButtonLister;
    private OnTextChangedLister mOnTextChangedLister;
    /**
     * True only while showValue writes the text, so the TextWatcher callback that write triggers
     * is ignored instead of re-entering changeTo.
     */
    private boolean mSettingText;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_edittext, this, true);
        mEditText = (EditText) findViewById(R.id.num_edit);
        mMinusBtn = findViewById(R.id.minus_btn);
        mPlusBtn = findViewById(R.id.plus_btn);
        mMinusBtn.setOnClickListener(this);
        mPlusBtn.setOnClickListener(this);
        mEditText.addTextChangedListener(this);
        showValue();
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /** 数量变化时发给 handler 的消息带上商品 id（msg.obj） */
    public void setHandler(Handler handler, String goodsId) {
        mHandler = handler;
        mGoodsId = goodsId;
    }

    public void setOnClickButtonLister(OnClickButtonLister lister) {
        mOnClickButtonLister = lister;
    }

    public void setOnTextChangedLister(OnTextChangedLister lister) {
        mOnTextChangedLister = lister;
    }

    public void setMinValue(int min) {
        mMinValue = min;
        showValue();
    }

    public void setMinValue(String min) {
        setMinValue(parse(min, 1));
    }

    public void setMaxValue(int max) {
        mMaxValue = max;
        showValue();
    }

    public void setMaxValue(String max) {
        setMaxValue(parse(max, Integer.MAX_VALUE));
    }

    public void setInitValue(int value) {
        mValue = value;
        showValue();
    }

    public void setInitValue(String value) {
        setInitValue(parse(value, mMinValue));
    }

    public void setEnable(boolean enable, int value) {
        mEditText.setEnabled(enable);
        mMinusBtn.setEnabled(enable);
        mPlusBtn.setEnabled(enable);
        setInitValue(value);
    }

    public void setEnable(boolean enable, String value) {
        setEnable(enable, parse(value, mMinValue));
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getEditTextValue() {
        return String.valueOf(mValue);
    }

    /**
     * Catches NumberFormatException for non-numeric text and NullPointerException for a null
     * string; e.g. parse(" 12 ", 1) gives 12, parse("x", 1) gives 1.
     */
    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** 把数量限制在范围内并显示，不通知 */
    private void showValue() {
        // With min 1 and max 10, 15 becomes 10 and 0 becomes 1; if min exceeds max, min wins.
        mValue = Math.max(mMinValue, Math.min(mValue, mMaxValue));
        mSettingText = true;
        mEditText.setText(String.valueOf(mValue));
        mEditText.setSelection(mEditText.length());
        mSettingText = false;
        // Each button is enabled only while a step in its direction stays in range; this runs on
        // every showValue, including the one reached from setEnable.
        mMinusBtn.setEnabled(mValue > mMinValue);
        mPlusBtn.setEnabled(mValue < mMaxValue);
    }

    private void changeTo(int value) {
        int old = mValue;
        mValue = value;
        showValue();
        // Compared after clamping, so pressing minus at the minimum (1, then 0, clamped back to 1)
        // sends nothing.
        if (mValue != old) {
            if (mHandler != null) {
                // what is 0 and obj is the goods id, which is null when only setHandler(Handler)
                // was used.
                mHandler.sendMessage(Message.obtain(mHandler, 0, mGoodsId));
            }
            if (mOnTextChangedLister != null) {
                mOnTextChangedLister.onHandle(mValue);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mPlusBtn) {
            changeTo(mValue + 1);
            // The button listener fires on every click, even when the value was already at its
            // limit and changeTo sent nothing.
            if (mOnClickButtonLister != null) {
                mOnClickButtonLister.onClickPlusButton();
            }
        } else if (v == mMinusBtn) {
            changeTo(mValue - 1);
            if (mOnClickButtonLister != null) {
                mOnClickButtonLister.onClickMinusButton();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field is skipped so the user can clear it while typing, and mValue keeps its
        // last value meanwhile. Non-numeric text falls back to the minimum, and a typed 999 with
        // max 50 is rewritten to 50.
        if (!mSettingText && s.length() > 0) {
            changeTo(parse(s.toString(), mMinValue));
        }
    }
}
