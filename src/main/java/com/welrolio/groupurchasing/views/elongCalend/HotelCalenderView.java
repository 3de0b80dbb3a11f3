/*
 * Shows a date-range picker: a pinned-section list of months fed by a CustomCalenderAdapter, a
 * title line and a confirm button. The adapter is built with no data at construction and filled by
 * initData, which first registers booking callbacks that swap the title, show or hide confirm and
 * track isDefault. The confirm button and a finished check-out pass the adapter's selected dates
 * to the OnConfirmClickListener.
 */
package com.welrolio.groupurchasing.views.elongCalend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.hotalElong.ELongPriceList;
import com.welrolio.groupurchasing.views.PinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HotelCalenderView extends LinearLayout {

	private PinnedSectionListView lv;
	private TextView confirm;
	private TextView titleTv;
	private CustomCalenderAdapter adapter;
	private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
	private OnConfirmClickListener onConfirmClickListener;
	private boolean isDefault = true;

	public HotelCalenderView(Context context) {
		super(context);
		init(context);
	}

	public HotelCalenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HotelCalenderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The layout must be inflated before initView looks up the list, title and button, and
		// setListener needs the button found there.
		inflate(context, R.layout.view_hotel_calender, this);
		initView();
		setListener();
	}

	private void initView() {
		lv = (PinnedSectionListView) findViewById(R.id.lv);
		lv.setShadowVisible(false);
		titleTv = (TextView) findViewById(R.id.tv);
		confirm = (TextView) findViewById(R.id.bt_selectDate);
		// Created before any data, so setDateSelectableFilter and getSelectedDates can be used
		// before initData.
		adapter = new CustomCalenderAdapter(getContext(), null);
	}

	public void setDateSelectableFilter(CustomCalenderAdapter.DateSelectableFilter filter) {
		adapter.setDateSelectableFilter(filter);
	}

	public void initData(ELongPriceList priceList, List<Date> arrs) {
		adapter.setOnBookRoomListener(new CustomCalenderAdapter.OnBookRoomListener() {

			@Override
			public void onCheckOut(Date mCheckIn, boolean isCheckIn) {
				confirm.setVisibility(View.VISIBLE);
				// A true isCheckIn shows the check-in prompt and sets isDefault; false marks the
				// range complete, clears isDefault and reports the dates through selectedFinish;
				// confirm is shown in both cases.
				if (isCheckIn) {
					isDefault = true;
					titleTv.setText("选择入店日期");
				} else {
					isDefault = false;
					titleTv.setText("日期选择完成");
					if (onConfirmClickListener != null) {
						onConfirmClickListener.selectedFinish(adapter.getSelectedDates(),isCheckIn);
					}
				}
			}

			@Override
			public void onCheckIn(Date mCheckIn) {
				confirm.setVisibility(View.GONE);
				titleTv.setText("选择离店日期");
			}

			@Override
			public void onCheckErrorDate(String errorDateTip) {
				confirm.setVisibility(View.GONE);
				titleTv.setText(errorDateTip);
			}
		});
		// The listener is registered before init and setAdapter, so the adapter holds it by the
		// time the list can show and be tapped.
		adapter.init(priceList, arrs); // 设置每日价格并计算日期
		lv.setAdapter(adapter);
	}

	public void clearSelectedDate() {
		if (adapter != null) {
			adapter.clearSlectedOldDate();
		}
	}

	private void setListener() {
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener a tap on confirm does nothing; with one it gets the adapter's
				// current selection, which may hold fewer than two dates.
				if (onConfirmClickListener != null) {
					onConfirmClickListener.onConfirm(v,
							adapter.getSelectedDates());
				}
			}
		});
	}

	public List<Date> getSelectedDates() {
		return adapter != null ? adapter.getSelectedDates() : null;
	}

	public void setOnConfirmClickListener(
			OnConfirmClickListener onConfirmClickListener) {
		this.onConfirmClickListener = onConfirmClickListener;
	}

	public interface OnConfirmClickListener {
		public void onConfirm(View v, List<Date> selectedDates);

		public void selectedFinish(List<Date> selectedDates, boolean tag);
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean aDefault) {
		isDefault = aDefault;
	}
}
