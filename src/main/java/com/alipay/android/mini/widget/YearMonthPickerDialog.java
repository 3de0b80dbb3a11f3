/*
 * Wraps a YearMonthPicker in an AlertDialog.Builder. The layout and picker are created once in the
 * constructor, and each show builds a new dialog from the same builder and view.
 */
package com.alipay.android.mini.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.android.app.util.ResUtils;

public class YearMonthPickerDialog {
	public YearMonthPicker picker;
	private AlertDialog.Builder builder = null;
	private String negativeText, positiveText;
	private View layout;

	public YearMonthPickerDialog(String title, Context context) {
		layout = LayoutInflater.from(context).inflate(
		ResUtils.getLayoutId("mini_express_year_month_picker"), null, false);
		picker = ((YearMonthPicker) layout.findViewById(ResUtils.getId("datePicker1")));
		picker.init();

		builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(layout);
		// Fixed labels for the two buttons, applied when setPositiveButton or setNegativeButton is
		// called.
		positiveText = "确定";
		negativeText = "取消";
	}

	public final void resetPicker() {
		picker.reset();
	}

	public final void setPickerDate(int y, int m) {
		picker.setDate(y, m);
	}

	/**
	 * Takes effect only for dialogs shown after this call.
	 */
	public final void setPositiveButton(DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(positiveText, listener);
	}

	public final void show() {
		// The view may still belong to a previously shown dialog, and a view can have only one
		// parent, so it is detached first.
		if (layout.getParent() instanceof ViewGroup) {
			((ViewGroup) layout.getParent()).removeView(layout);
		}
		builder.show();
	}

	public final void setNegativeButton(DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(negativeText, listener);

	}
}
