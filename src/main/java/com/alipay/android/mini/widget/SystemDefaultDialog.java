package com.alipay.android.mini.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import unnamed.ConsumeKeyListener;

public class SystemDefaultDialog {
	public static Dialog showDialog(Context paramContext, String message, String paramString2,
			DialogInterface.OnClickListener paramOnClickListener, String paramString3,
			DialogInterface.OnClickListener paramOnClickListener2) {
		AlertDialog.Builder localBuilder = new android.app.AlertDialog.Builder(paramContext);
		// A button is added only when both its label and its listener are given. Without either,
		// the dialog has no buttons.
		if (!TextUtils.isEmpty(paramString2) && paramOnClickListener != null)
			localBuilder.setPositiveButton(paramString2, paramOnClickListener);
		if (!TextUtils.isEmpty(paramString3) && paramOnClickListener2 != null)
			localBuilder.setNegativeButton(paramString3, paramOnClickListener2);
		localBuilder.setMessage(message);
		Dialog localDialog = localBuilder.create();
		// Outside touches do not close the dialog, and key events go to ConsumeKeyListener.
		localDialog.setCanceledOnTouchOutside(false);
		localDialog.setOnKeyListener(new ConsumeKeyListener());
		// The dialog is already showing when it is returned.
		localDialog.show();
		return localDialog;
	}
}
