/*
 * Builds and shows a plain AlertDialog with a message and up to two buttons, and returns it
 * already shown.
 */
package com.alipay.android.mini.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import unnamed.ConsumeKeyListener;

public class SystemDefaultDialog {
	public static Dialog showDialog(Context context, String message, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
		// A button is added only when it has both non-empty text and a listener; otherwise it is
		// left out.
		if (!TextUtils.isEmpty(positiveText) && positiveListener != null)
			builder.setPositiveButton(positiveText, positiveListener);
		if (!TextUtils.isEmpty(negativeText) && negativeListener != null)
			builder.setNegativeButton(negativeText, negativeListener);
		builder.setMessage(message);
		Dialog dialog = builder.create();
		// Touches outside do not cancel the dialog, and a ConsumeKeyListener receives its key
		// events.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new ConsumeKeyListener());
		dialog.show();
		return dialog;
	}
}
