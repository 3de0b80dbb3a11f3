/*
 * A row tile with an icon, a label and a count badge. It inflates view_my_order into itself, and
 * its setters return this so calls can be chained. The badge shows a positive count, capped as
 * "99+", and is hidden for zero, negative or unparseable values.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;

public class MyOrderView extends RelativeLayout {
    private TextView textTv;
    private ImageView iconIv;
    private TextView markNum;


    public MyOrderView(Context context) {
        super(context);
        initView(context);
    }

    public MyOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

	public MyOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's views as children, so the lookups
     * below search them.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.view_my_order, this);

        iconIv = (ImageView) findViewById(R.id.iv);
        textTv = (TextView) findViewById(R.id.tv_text);
        markNum = (TextView) findViewById(R.id.tv_mark);
    }


    public MyOrderView setDefaultData(@DrawableRes int iconResId, @StringRes int textResId, String markStr) {
        setIcon(iconResId);
        setText(textResId);
        setMarkNum(markStr);

        return this;
    }

    public MyOrderView setDefaultData(@DrawableRes int iconResId, CharSequence text, String markNum) {
        setIcon(iconResId);
        setText(text);
        setMarkNum(markNum);

        return this;
    }

    public MyOrderView setIcon(int resId) {
        iconIv.setImageResource(resId);

        return this;
    }

    public MyOrderView setText(@StringRes int resId) {
        textTv.setText(resId);

        return this;
    }

    public MyOrderView setText(CharSequence text) {
        textTv.setText(text);

        return this;
    }

    /**
     * A null or non-numeric string makes parseInt throw; the error is logged and 0 is used, which
     * hides the badge.
     */
    public MyOrderView setMarkNum(String str) {
        int num = 0;
        try {
            num = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            LogUtils.e(e.toString());
        }

        return setMarkNum(num);
    }

    /**
     * Example: 150 shows "99+", 5 shows "5", and 0 clears the text and sets GONE so the badge
     * takes no space.
     */
    public MyOrderView setMarkNum(int num) {
        if (num > 0) {
            if (num > 99) {
                markNum.setText("99+");
            } else {
                markNum.setText("" + num);
            }
            markNum.setVisibility(VISIBLE);
        } else {
            markNum.setText(null);
            markNum.setVisibility(GONE);
        }

        return this;
    }

}
