/*
 * Windowless launcher activity that takes its work from intent extras: an optional server address,
 * an optional live-connection request and an optional order to pay. handleIntent runs on create
 * and again for each new intent, and it finishes at once unless an order is present. The handled
 * flag decides what finish reports. If nothing has set it, finish returns a failed-payment result
 * before closing.
 */
package com.alipay.android.app.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alipay.android.app.assist.LogAgent;
import com.alipay.android.app.assist.MspAssistUtil;
import com.alipay.android.app.helper.MspConfig;
import com.alipay.android.app.refact.datasource.utils.UrlUtil;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.tid.TidInfo;
import com.alipay.android.app.util.LogUtils;

import unnamed.PayTaskCallback;

public class MiniLaucherActivity extends FragmentActivity {
	/**
	 * Set by the dns_ip and live-connection branches or through markHandled. Nothing in this class
	 * sets it back to false.
	 */
	private boolean handled = false;

	private void handleIntent(Intent intent) {

		try {
		    // Runs before any extra is read, because the logging and payment steps below use the
		    // global context.
		    GlobalContext.getInstance().init(getApplicationContext(), MspConfig.getInstance());
            
			if (!TextUtils.isEmpty(intent.getStringExtra("dns_ip"))) {
				String ip = intent.getStringExtra("dns_ip");
				// Stored in a static field, so the address outlives this activity.
				GlobalConstant.externalUrl = ip;
				String temp = "Intent预连接传入地址：" + ip + " getServerUrl后地址:" + (!TextUtils.isEmpty(ip)? UrlUtil.getServerUrl(ip, null, true): null);
				LogUtils.logDebug(temp);
				LogAgent.logEvent("SPSafePay", "setExternalUrl", ip, GlobalContext.getInstance().getTraceInfo());
				handled = true;
			}
			if (intent.getBooleanExtra("create_live_connection", false)) {
				new LiveConnectionTask(this).execute();
				handled = true;
			}
			
			if (!TextUtils.isEmpty(intent.getStringExtra("order_info"))) {
				String orderInfo = intent.getStringExtra("order_info");
				PayTask payTask = new PayTask(this,new PayTaskCallback(this));
				payTask.pay(orderInfo);
			} else {
				// With no order there is nothing to wait for. finish reports failure only if
				// neither earlier branch set handled.
				finish();
			}

		} catch (Throwable ex) {
		    // Any error, including a failed init, ends the activity, and finish then reports
		    // failure unless handled is already set.
		    LogUtils.printExceptionStackTrace(ex);
			finish();
		}
	}

	// Prepares the assist environment and hands the current TID to the config
	static void initLiveConnection(MiniLaucherActivity activity) {
		MspAssistUtil.attach(activity);
		GlobalContext context = GlobalContext.getInstance();
		context.refresh();
		MspAssistUtil.prepare(context.getContext());
		TidInfo info = TidInfo.getTidInfo();
		MspConfig.getInstance().setTidInfo(info);
	}

	/**
	 * Lets code outside the class stop finish from posting the failure result. The return value is
	 * always true.
	 */
	public static boolean markHandled(MiniLaucherActivity activity) {
		activity.handled = true;
		return true;
	}

	@Override
	public void finish() {
		if (!handled) {
			ResultStatus result = ResultStatus.getFailedStatus();
			Intent i = new Intent("com.alipay.android.app.pay.ACTION_PAY_FAILED");
			i.putExtra("resultStatus", String.valueOf(result.getCode()));
			i.putExtra("memo", result.getMemo());
			i.putExtra("result", "");
			// A result code of 0 is the same value as RESULT_CANCELED.
			setResult(0, i);
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.getWindow().setBackgroundDrawable(null);
		super.getWindow().getDecorView().setBackgroundDrawable(null);

		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}
}
