/*
 * Runs as a started Android service that forwards push data to the server. onStartCommand reads
 * the "upload_type" extra and, for either of two known values, copies intent extras into a
 * parameter map and calls an AppApi method with this service as the listener. The reply arrives
 * through onSuccess or onError, and both log it and call stopSelf, so the service lives only until
 * the request answers. A missing or unknown type sends nothing and does not stop the service.
 */
package com.welrolio.groupurchasing.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;

import java.util.HashMap;

/**
 * 上报小米推送数据到服务器的后台服务
 */
public class PushUploadDataService extends Service implements ApiRequestListener {

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so the service can only be driven through startService
		// intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.log("pushinfo\uff1a\u4e0a\u62a5\u63a8\u9001\u6570\u636e.");
		// Android can pass a null intent when it restarts a sticky service; that gives a null
		// type, which matches neither branch.
		String upload_type = intent == null ? null : intent.getStringExtra("upload_type");
		if ("upload_type_getmessagestatus".equals(upload_type)) {// 获取消息状态
			String xiaomi_user_id = intent.getStringExtra("xiaomi_user_id");
			String msgid = intent.getStringExtra("msgid");
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("msgid", msgid);
			params.put("xiaomi_user_id", xiaomi_user_id);
			AppApi.openApnsMessage(getApplicationContext(), this, params);
			LogUtils.log("getmessagestatus-->" + params.toString());
		} else if ("upload_type_uploaddeviceinfo".equals(upload_type)) {// 上传设备信息
			// Missing extras default to 0, and the counts are sent as strings, so discount 3 goes
			// out as "3".
			int discount = intent.getIntExtra("discount", 0);
			int expire = intent.getIntExtra("expire", 0);
			int recommend = intent.getIntExtra("recommend", 0);
			String xiaomi_user_id = intent.getStringExtra("xiaomi_user_id");

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("discount", discount + "");
			params.put("expire", expire + "");
			params.put("recommend", recommend + "");
			params.put("xiaomi_user_id", xiaomi_user_id);
			AppApi.uploadApnsDevice(getApplicationContext(), this, params);
			LogUtils.log("uploadDeviceInfo-->" + params.toString());
		}
		// The base class's return value decides whether Android recreates the service after
		// killing it.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onSuccess(Action action, Object data) {
		LogUtils.log("onSuccess\u8bf7\u6c42\u6210\u529f\uff0c\u5173\u95ed\u670d\u52a1.-->" + data.toString());
		// This service is the only listener passed to AppApi, so any reply, success or error, ends
		// it.
		stopSelf();

	}

	@Override
	public void onError(Action action, Object errorMessage) {
		LogUtils.log("onError\u8bf7\u6c42\u5931\u8d25\uff0c\u5173\u95ed\u670d\u52a1.-->" + errorMessage.toString());
		stopSelf();

	}
}
