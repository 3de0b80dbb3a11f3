/*
 * Hosts a HotelCalenderView in a dialog pinned to the bottom of the screen, full width and about
 * two thirds of the display height. setData wires the view's callbacks before loading prices and
 * dates: a confirm stores the first and last picked dates as check-in and check-out, forwards the
 * picks to the OnConfirmListener and closes the dialog, while a finished selection is only
 * forwarded. Losing window focus also closes it.
 */
package com.welrolio.groupurchasing.views.elongCalend;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.hotalElong.ELongPriceList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalenderDialog extends Dialog {

	private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

	private List<Date> checkDateList = new ArrayList<Date>();
	public OnConfirmListener onConfirmListener;
	private HotelCalenderView hcv;
	private WindowManager.LayoutParams layoutParams;

	public CalenderDialog(Context context) {
		super(context, R.style.Dialog);
		hcv = new HotelCalenderView(context);
		setContentView(hcv);

		layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		// Height is cut to an int, e.g. a 1920 px display gives 1920 * 0.66 = 1267.2, so 1267 px.
		layoutParams.height = (int) (d.getHeight() * 0.66f);
		getWindow().setAttributes(layoutParams);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Any focus loss closes the dialog, so it does not stay open behind another window.
		if (!hasFocus) {
			dismiss();
		}
	}

	public void setDimAmount(float f) {
		layoutParams = getWindow().getAttributes();
		layoutParams.dimAmount = f;
		getWindow().setAttributes(layoutParams);
	}

	public void setData(ELongPriceList priceList, final List<Date> arrs) {
		hcv.setOnConfirmClickListener(new HotelCalenderView.OnConfirmClickListener() {
			@Override
			public void onConfirm(View v, List<Date> selectedDate) {
				// Only a pick of two or more dates replaces the stored pair; a single date leaves
				// checkDateList as it was, yet the listener is still told and the dialog still
				// closes.
				if (selectedDate != null && selectedDate.size() > 1) {
					checkDateList.clear();
					// 选择完日期的时候,0存为入店日期,last存为离店日期
					checkDateList.add(selectedDate.get(0));
					checkDateList.add(selectedDate.get(selectedDate.size() - 1));
				}
				if (onConfirmListener != null) {
					onConfirmListener.onConfirmClick(v, selectedDate);
				}
				dismiss();
			}
			@Override
			public void selectedFinish(List<Date> selectedDate, boolean isCheckIn) {
				if (onConfirmListener != null) {
					onConfirmListener.onSelectComplete(selectedDate,isCheckIn);
				}
			}
		});
		hcv.initData(priceList, arrs);
		// checkDateList is replaced by whatever list getSelectedDates returns, so the list filled
		// earlier is dropped.
		checkDateList = hcv.getSelectedDates();
	}
	
	public void clearSelected() {
		if(hcv!=null){
			hcv.clearSelectedDate();
		}
	}

	public List<Date> getSelectDates() {
		if (hcv != null) {
			return hcv.getSelectedDates();
		}
		return null;
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		this.onConfirmListener = listener;
	}

	/**
	 * Toasts tip followed by each date as yyyyMMdd on its own line; an empty list shows "null"
	 * after tip, and a null list shows nothing.
	 */
	public void printListDate(List<Date> list, String tip) {
		if (list != null) {
			StringBuilder sb = new StringBuilder();
			for (Date date : list) {
				sb.append(format.format(date)).append("\n");
			}
			String content = "null";
			if (sb.length() > 0) {
				content = sb.toString();
			}
			ShowMessage.ShowToast(getContext().getApplicationContext(), tip
					+ content);
		}
	}

	public interface OnConfirmListener {

		public void onConfirmClick(View v, List<Date> selectedDate);
		
		public void onSelectComplete(List<Date> selectedDate,boolean isCheckIn);

	}
}
