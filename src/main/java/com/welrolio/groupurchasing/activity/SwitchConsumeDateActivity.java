/*
 * Shows a stack of month calendars covering the START_DATE to END_DATE range from the intent, and
 * returns the tapped day to the caller. onCreate reads the extras and seeds calStartDate and the
 * month counters from the start month. initData then builds the start month in the main layout,
 * and a header plus calendar for each later month. Every month build reuses the shared fields
 * calStartDate, viewFlipper and the three grid adapters. Each generateContetView2 call advances
 * the shared counters by one month, so successive calls produce successive months. Tapping a day
 * finishes the activity with result code 521 and a DATE extra.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.CalendarGridViewAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.utils.NumberHelper;
import com.welrolio.groupurchasing.views.CalendarGridView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 切换消费日期
 */
public class SwitchConsumeDateActivity extends BaseActivity implements InitViews, ApiRequestListener,
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Shared view id given to every ViewFlipper and every grid this screen creates; the spacer
     * rows name it as their RelativeLayout.BELOW anchor, so the id repeats across months.
     */
    private static final int CAL_LAYOUT_ID = 55;
    // calendar
    private String dateLimit;
    /**
     * Raw START_DATE and END_DATE extras; the code splits them on '-' and reads part 0 as the year
     * and part 1 as the 1-based month, so both must have that form before any calendar is built.
     */
    private String startDate;
    private String endDate;
    private TextView mFirstMonth;
    private GridView firstGridView;
    private GridView lastGridView;
    private GridView currentGridView;
    /**
     * Cursor shared by every month build: getCalendarStartDate resets it, setNextViewItem advances
     * it, and CreateGirdView copies it into the adapters.
     */
    private Calendar calStartDate = Calendar.getInstance(); // 当前显示的日历
    private Calendar calSelected = Calendar.getInstance(); // 选择的日历
    private Calendar calToday = Calendar.getInstance(); // 今日
    /**
     * Week start used by updateStartDateForMonth to find how far the 1st of the month sits from
     * the start of its week.
     */
    private int iFirstDayOfWeek = Calendar.MONDAY;
    private CalendarGridViewAdapter firstGridAdapter;
    private CalendarGridViewAdapter lastGridAdapter;
    private CalendarGridViewAdapter currentGridAdapter;
    private ViewFlipper viewFlipper;
    private RelativeLayout mTitleBar;
    private ImageView mBackImgBtn;
    private TextView mTitleTv;
    private LinearLayout mCalendarMainLayout;
    private LinearLayout mCanledarViews;
    /**
     * 0-based month (as in Calendar.MONTH) and year of the last month built; setNextViewItem steps
     * them, so each generateContetView2 call lands one month after the previous one.
     */
    private int mMonthViewCurrentMonth = 0; // 当前视图月
    private int mMonthViewCurrentYear = 0; // 当前视图年

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swith_consume_date);
        // getViews must run before setViews and setListeners, which use the title views it looks
        // up.
        getViews();
        setViews();
        setListeners();
        // Extras are read before updateStartDateForMonth and initData because both parse
        // startDate.
        getIntentContent();
        // Seeds the month counters from the start month; initData's later month builds step
        // forward from there.
        updateStartDateForMonth();
        initData();
    }

    private void initData() {
        // Calendars are built only when both ends of the range are present.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            String endYear = endDate.split("-")[0];
            String startYear = startDate.split("-")[0];
            String end = endDate.split("-")[1];
            String start = startDate.split("-")[1];
            if (endYear.equals(startYear)) {
                // Start and end in the same month: only the single calendar in mCalendarMainLayout
                // is shown.
                if (end.equals(start)) {

                    generateContetView(mCalendarMainLayout);

                } else {
                    generateContetView(mCalendarMainLayout);
                    // Count of months after the start month within one year: start month 3 and end
                    // month 5 give 2, so three calendars appear in total.
                    int num = Integer.parseInt(end) - Integer.parseInt(start);
                    for (int i = 0; i < num; i++) {
                        TextView mTextView = new TextView(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(15, 0, 0, 0);
                        mTextView.setLayoutParams(params);
                        mTextView.setPadding(5, 0, 0, 0);
                        mTextView.setGravity(Gravity.CENTER_VERTICAL);
                        mTextView.setTextColor(getResources().getColor(R.color.gray01));
                        mTextView.setTextSize(17);
                        // The header TextView is added before its calendar container so each
                        // month's title sits above it; generateContetView2 fills in the header
                        // text.
                        mCanledarViews.addView(mTextView);
                        LinearLayout mcaledar = new LinearLayout(this);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        mcaledar.setLayoutParams(param);
                        mCanledarViews.addView(mcaledar);
                        generateContetView2(mcaledar, mTextView);
                    }
                }
            } else {
                generateContetView(mCalendarMainLayout);
                int numYear = Integer.parseInt(endYear) - Integer.parseInt(startYear);
                // Months after the start across years: start month 11 and end month 2 one year
                // later give 13 - 11 + 2 + 0 - 1 = 3 (December, January, February).
                int num = 13 - Integer.parseInt(start) + Integer.parseInt(end) + (numYear - 1) * 12 - 1;
                for (int i = 0; i < num; i++) {
                    TextView mTextView = new TextView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(15, 0, 0, 0);
                    mTextView.setLayoutParams(params);
                    mTextView.setPadding(5, 0, 0, 0);
                    mTextView.setGravity(Gravity.CENTER_VERTICAL);
                    mTextView.setTextColor(getResources().getColor(R.color.gray01));
                    mTextView.setTextSize(17);
                    mCanledarViews.addView(mTextView);
                    LinearLayout mcaledar = new LinearLayout(this);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mcaledar.setLayoutParams(param);
                    mCanledarViews.addView(mcaledar);
                    generateContetView2(mcaledar, mTextView);
                }
            }
            // Hides the progress dialog once every month has been added.
            ShowProgressDialog.ShowProgressOff();
        }

    }

    private void getIntentContent() {
        Intent intent = getIntent();
        // Any of these extras may be null; DATE_LIMIT is only passed on to the adapters through
        // setType.
        dateLimit = intent.getStringExtra("DATE_LIMIT");
        startDate = intent.getStringExtra("START_DATE");
        endDate = intent.getStringExtra("END_DATE");
    }

    /**
     * 添加起始月份的日历
     */
    private void generateContetView(LinearLayout layout) {
        // A new ViewFlipper for this month replaces the one in the shared field, so CreateGirdView
        // fills this one.
        viewFlipper = new ViewFlipper(this);
        viewFlipper.setId(CAL_LAYOUT_ID);

        calStartDate = getCalendarStartDate(); // 初始化calStartDate为起始日期所在月的第一天
        CreateGirdView();

        // 设置一个LayoutParams，参数分别表示，宽度填充父元素，高度使用内容高度
        RelativeLayout.LayoutParams params_cal = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 在layout中添加一个对象，对象的布局属性为刚才设置的params
        layout.addView(viewFlipper, params_cal);

        // One-pixel-high spacer added after the calendar as a separator row.
        LinearLayout br = new LinearLayout(this);
        RelativeLayout.LayoutParams params_br = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 1);
        params_br.addRule(RelativeLayout.BELOW, CAL_LAYOUT_ID);
        layout.addView(br, params_br);
    }

    /**
     * 添加下一个月份的日历，并在textView中显示年月
     */
    private void generateContetView2(LinearLayout layout, TextView textView) {

        viewFlipper = new ViewFlipper(this);
        viewFlipper.setId(CAL_LAYOUT_ID);

        // After this reset, setNextViewItem moves calStartDate to the month after the last one
        // built; for start month 11 (counter 10), the first call gives counter 11 and the next
        // wraps to 0 with the year raised by one.
        calStartDate = getCalendarStartDate(); // 初始化calStartDate为起始日期所在月的第一天

        setNextViewItem();

        CreateGirdView();

        // 设置一个LayoutParams，参数分别表示，宽度填充父元素，高度使用内容高度
        RelativeLayout.LayoutParams params_cal = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 在layout中添加一个对象，对象的布局属性为刚才设置的params
        layout.addView(viewFlipper, params_cal);
        // The header uses calStartDate after the advance, showing the year, 年, the two-digit month
        // and 月.
        textView.setText(calStartDate.get(Calendar.YEAR) + "年"
                + NumberHelper.LeftPad_Tow_Zero(calStartDate.get(Calendar.MONTH) + 1) + "月");

        LinearLayout br = new LinearLayout(this);
        RelativeLayout.LayoutParams params_br = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 1);
        params_br.addRule(RelativeLayout.BELOW, CAL_LAYOUT_ID);
        layout.addView(br, params_br);
    }

    /**
     * Steps the counters back one month, wrapping from 0 to 11 of the previous year, then moves
     * calStartDate to the 1st of that month.
     */
    private void setPrevViewItem() {
        mMonthViewCurrentMonth--;
        if (mMonthViewCurrentMonth == -1) {
            mMonthViewCurrentMonth = 11;
            mMonthViewCurrentYear--;
        }
        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        calStartDate.set(Calendar.MONTH, mMonthViewCurrentMonth);
        calStartDate.set(Calendar.YEAR, mMonthViewCurrentYear);
    }

    private void setNextViewItem() {
        mMonthViewCurrentMonth++;
        // Month 11 plus one wraps to 0 (January) and carries into the year.
        if (mMonthViewCurrentMonth == 12) {
            mMonthViewCurrentMonth = 0;
            mMonthViewCurrentYear++;
        }
        // Pinning the day to 1 keeps the cursor on the first of the target month whatever day it
        // held before.
        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        calStartDate.set(Calendar.MONTH, mMonthViewCurrentMonth);
        calStartDate.set(Calendar.YEAR, mMonthViewCurrentYear);
    }

    private Calendar getCalendarStartDate() {
        // Refreshes calToday to the current time with the chosen week start on every call.
        calToday.setTimeInMillis(System.currentTimeMillis());
        calToday.setFirstDayOfWeek(iFirstDayOfWeek);
        // Resets calStartDate to the 1st of the start month; a month part of "03" becomes Calendar
        // month 2, because Calendar months are 0-based.
        calStartDate.set(Integer.parseInt(startDate.split("-")[0]),
                Integer.parseInt(startDate.split("-")[1]) - 1, 1);


        // Reading the time and writing it back makes Calendar recompute all fields from the values
        // just set.
        calStartDate.setTimeInMillis(calStartDate.getTimeInMillis());
        calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);

        return calStartDate;
    }

    private void CreateGirdView() {

        // Separate copies keep the -1 and +1 month shifts below from moving calStartDate itself.
        Calendar firstCalendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        Calendar lastCalendar = Calendar.getInstance();

        firstCalendar.setTime(calStartDate.getTime());
        currentCalendar.setTime(calStartDate.getTime());
        lastCalendar.setTime(calStartDate.getTime());

        firstGridView = new CalendarGridView(this);

        firstCalendar.add(Calendar.MONTH, -1);
        firstGridAdapter = new CalendarGridViewAdapter(this, firstCalendar);
        // All three adapters get the same range and type, so each one marks days against the full
        // start to end span.
        firstGridAdapter.setDateRange(startDate, endDate);
        firstGridAdapter.setType(dateLimit);
        firstGridView.setAdapter(firstGridAdapter);
        firstGridView.setId(CAL_LAYOUT_ID); // Identifier

        currentGridView = new CalendarGridView(this);
        // Only the middle grid listens for taps, so days in the neighbouring months cannot be
        // chosen.
        currentGridView.setOnItemClickListener(this);

        currentGridAdapter = new CalendarGridViewAdapter(this, currentCalendar);
        currentGridAdapter.setDateRange(startDate, endDate);
        currentGridAdapter.setType(dateLimit);
        currentGridView.setAdapter(currentGridAdapter);
        currentGridView.setId(CAL_LAYOUT_ID); // Identifier

        lastGridView = new CalendarGridView(this);

        lastCalendar.add(Calendar.MONTH, 1);
        lastGridAdapter = new CalendarGridViewAdapter(this, lastCalendar);
        lastGridAdapter.setDateRange(startDate, endDate);
        lastGridAdapter.setType(dateLimit);
        lastGridView.setAdapter(lastGridAdapter);
        lastGridView.setId(CAL_LAYOUT_ID); // Identifier

        // remove all views
        if (viewFlipper.getChildCount() != 0)
            viewFlipper.removeAllViews();

        // and add them again
        viewFlipper.addView(currentGridView);
        // The current month, added just above, is child 0 and therefore the one the flipper
        // displays; the next month and then the previous month follow it.
        viewFlipper.addView(lastGridView);
        viewFlipper.addView(firstGridView);

        String s = calStartDate.get(Calendar.YEAR) + "年"
                + NumberHelper.LeftPad_Tow_Zero(calStartDate.get(Calendar.MONTH) + 1) + "月";
    }

    private void updateStartDateForMonth() {
        // Points calStartDate at the 1st of the start month, then copies its month and year into
        // the counters that setNextViewItem advances.
        calStartDate.set(Integer.parseInt(startDate.split("-")[0]),
                Integer.parseInt(startDate.split("-")[1]) - 1, 1);

        mMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
        mMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);

        // update title
        String s = calStartDate.get(Calendar.YEAR) + "年"
                + NumberHelper.LeftPad_Tow_Zero(calStartDate.get(Calendar.MONTH) + 1) + "月";
        // Writes the start month's header, for example the year followed by 03月, into the fixed
        // first-month label.
        mFirstMonth.setText(s);

        // days to go back from the start day to the first day of its week (0-6)
        int iDay = 0;

        if (iFirstDayOfWeek == Calendar.MONDAY) {
            // With a Monday week start, a 1st falling on Wednesday (DAY_OF_WEEK 4) gives 2, and a
            // Sunday (1) gives -1, which becomes 6.
            iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - 2;
            if (iDay < 0)
                iDay = 6;
        }

        if (iFirstDayOfWeek == Calendar.SUNDAY) {
            iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - 1;
            if (iDay < 0)
                iDay = 6;
        }
        // Moves the cursor back to the start of the week that contains the 1st.
        calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {

    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {

    }

    @Override
    public void getViews() {
        // Title bar views are looked up first, because setViews and setListeners rely on mTitleTv
        // and mBackImgBtn.
        initTitleBar();
        mFirstMonth = (TextView) findViewById(R.id.first_month);
        mCalendarMainLayout = (LinearLayout) findViewById(R.id.calendar_main);
        mCanledarViews = (LinearLayout) findViewById(R.id.canledar_views);
    }

    private void initTitleBar() {
        mTitleBar = (RelativeLayout) findViewById(R.id.title);
        mBackImgBtn = (ImageView) mTitleBar.findViewById(R.id.back_img);
        mBackImgBtn.setImageResource(R.drawable.icon_back);
        mBackImgBtn.setVisibility(View.VISIBLE);
        mTitleTv = (TextView) mTitleBar.findViewById(R.id.title_tv);
    }

    @Override
    public void setViews() {
        mTitleTv.setText("选择消费日期");
    }

    @Override
    public void setListeners() {
        mBackImgBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // Back closes the screen without setting a result.
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A day cell holds a LinearLayout whose id is its grid position plus 5000 and whose tag is
        // that day's Date; taps on cells without that child or tag are ignored.
        LinearLayout txtDay = (LinearLayout) view.findViewById(position + 5000);

        if (txtDay == null || txtDay.getTag() == null)
            return;

        Date dateCurrent = (Date) txtDay.getTag();
        calSelected.setTime(dateCurrent);
        SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");

        Intent intent = new Intent();
        String dateFormat = sdfs.format(calSelected.getTime());
        String s = dateFormat.split("-")[0];
        // parseInt drops the month's leading zero while the day keeps its own, so a day formatted
        // as year-03-07 is returned as year-3-07.
        String s1 = "" + Integer.parseInt(dateFormat.split("-")[1]);
        intent.putExtra("DATE", s + "-" + s1 + "-" + dateFormat.split("-")[2]);

        // The caller receives result code 521 with the DATE extra, and the activity closes right
        // away.
        setResult(521, intent);
        finish();

    }

}
