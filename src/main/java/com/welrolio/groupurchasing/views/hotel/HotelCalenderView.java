/*
 * A calendar panel inflates a layout holding a pinned-section list, a title line and a confirm
 * button, and drives the list through a CustomCalenderAdapter. initData hooks the adapter's
 * booking callbacks. The title then prompts for a check-in date and next a check-out date, or
 * shows an error message. The confirm button appears only once a check-out is chosen, and hides
 * again on a new check-in or an error. Pressing confirm hands the adapter's current selection to
 * the registered OnConfirmClickListener.
 */
package com.welrolio.groupurchasing.views.hotel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaPriceResponse;
import com.welrolio.groupurchasing.views.PinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HotelCalenderView extends LinearLayout {

    private PinnedSectionListView lv;//日历展示列表控件
    private TextView titleTv;//头部
    private TextView confirm;//确定入住按钮
    private OnConfirmClickListener onConfirmClickListener;
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
    private CustomCalenderAdapter adapter;

    public HotelCalenderView(Context context) {
        super(context);
        init(context);
    }

    public HotelCalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotelCalenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends up here. initView must run before setListener, because setListener
     * attaches the click handler to confirm, which initView looks up.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_hotel_calender, this);

        initView();

        setListener();
    }

    private void initView() {
        lv = (PinnedSectionListView) findViewById(R.id.lv);
        lv.setShadowVisible(false);

        titleTv = (TextView) findViewById(R.id.tv);
        confirm = (TextView) findViewById(R.id.bt_selectDate);
        // The adapter starts with no data and is attached to the list only in initData, so the
        // list shows nothing until initData runs.
        adapter = new CustomCalenderAdapter(getContext(), null);
    }

    /**
     * description：设置自定义日期过滤规则
     *
     * @param dateSelectableFilter
     */
    public void setDateSelectableFilter(CustomCalenderAdapter.DateSelectableFilter dateSelectableFilter) {
        // Works before initData too, because the adapter already exists from construction.
        adapter.setDateSelectableFilter(dateSelectableFilter);
    }

    public void initData(TuJiaPriceResponse priceResponse, List<Date> time) {
        titleTv.setText("选择入店日期");
        // Each initData call replaces the earlier booking listener. A check-in hides confirm until
        // a matching check-out shows it again.
        adapter.setOnBookRoomListener(new CustomCalenderAdapter.OnBookRoomListener() {
            @Override
            public void onCheckOut(Date checkInDate) {
                confirm.setVisibility(View.VISIBLE);
                titleTv.setText("日期选择完成");
            }

            @Override
            public void onCheckIn(Date checkInDate) {
                confirm.setVisibility(GONE);
                titleTv.setText("选择离店日期");
            }

            @Override
            public void onCheckErrorDate(String errorMsg) {
                confirm.setVisibility(GONE);
                titleTv.setText(errorMsg);
            }
        });
        // Data goes into the adapter before the adapter is set on the list, so the list's first
        // layout already sees the loaded months.
        adapter.init(priceResponse, time);
        lv.setAdapter(adapter);
    }

    private void setListener() {
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmClickListener != null) {
                    // The dates are read from the adapter at click time, not saved when the
                    // check-out callback fired.
                    onConfirmClickListener.onConfirm(view, adapter.getSelectedDates());
                }
            }
        });
    }

    /**
     * Delegates to the adapter, so the result follows both the dates passed to initData and later
     * taps.
     */
    public List<Date> getSelectedDates() {
        if (adapter != null) {
            return adapter.getSelectedDates();
        }
        return null;

    }

    public void setOnConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.onConfirmClickListener = confirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirm(View v, List<Date> dates);
    }

}
