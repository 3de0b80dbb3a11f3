/*
 * Shows one date as separate day, weekday and month labels under a title read from XML attributes.
 * The stored date is never null after construction, because initDate and setDate(null) both fall
 * back to the current time. Every setDate call rewrites all three labels together.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CheckDateView extends RelativeLayout {

    /**
     * The formatters use the China locale, so weekday and month names come out in that locale's
     * short forms. "dd" always gives two digits: day 5 shows as "05".
     */
    private SimpleDateFormat formatDay = new SimpleDateFormat("dd", Locale.CHINA);
    private SimpleDateFormat formatWeek = new SimpleDateFormat("E", Locale.CHINA);
    private SimpleDateFormat formatMonth = new SimpleDateFormat("MMM", Locale.CHINA);

    private Date date = null;

    private TextView tvTitle;
    private TextView tvDay;
    private TextView tvMonth;
    private TextView tvWeek;

    public CheckDateView(Context context) {
        super(context);
        init(context, null);
    }

    public CheckDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_check_date, this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        if(attrs!=null){
            // Reads the first attribute of the CheckDateView styleable as the title. The
            // TypedArray is recycled straight after, as the framework requires.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CheckDateView);
            tvTitle.setText(ta.getString(0));
            ta.recycle();
        }

        tvDay = (TextView) findViewById(R.id.tv_day);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        tvWeek = (TextView) findViewById(R.id.tv_week);

        initDate();
    }

    public Date getDate() {
        return date;
    }

    public void initDate() {
        setDate(null);
    }

    public void setDate(Date date) {
        // Replaces the parameter itself, so the stored date and the labels share the same
        // current-time value.
        if (date == null) {
            date = new Date();
        }
        this.date = date;
        refreshUi(date);
    }

    private void refreshUi(Date date) {
        if (date != null) {
            tvDay.setText(formatDay.format(date));
            tvWeek.setText(formatWeek.format(date));
            tvMonth.setText(formatMonth.format(date));
        }
    }

    public void setTitle(CharSequence str) {
        tvTitle.setText(str);
    }

    public void setTitle(@StringRes int resId) {
        tvTitle.setText(resId);
    }
}
