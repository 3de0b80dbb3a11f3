/*
 * Android service that, on each start, requests shop Wi-Fi info from the current Wi-Fi gateway on
 * port 8088 and handles the reply through the listener callbacks. From the JSON it reads a branch
 * id and name, and stores the id in the session. It then either shows a notification at once or
 * first makes a second request for the shop name. Every path stops the service except the one that
 * waits for that second reply.
 */
package com.welrolio.groupurchasing.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.melnodex.http.ResponseInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi$Action;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.PushShopInfoEntity;
import com.welrolio.groupurchasing.entity.ShopWifiResult;
import com.welrolio.groupurchasing.entity.ShopWifiResultData;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.PushShopInfoUtils;
import com.welrolio.groupurchasing.utils.Tools;

public class SelfTestCouponsService extends Service implements ApiRequestListener {

    /**
     * Set by the first reply and read again when the second reply arrives, so the notification
     * uses the same branch id.
     */
    private String shopId;

    /**
     * 必须至少实现的一个方法
     */
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	/**
	 * 每次客户端调用startService()方法时，会回调该方法
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// This instance is passed as the listener, so replies come back to onSuccess or onError
		// below.
		AppApi.k(this, this, "http://" + Tools.getWifiGateWay(SelfTestCouponsService.this) + ":8088/action/apbasic/");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onError(AppApi$Action action, Object data) {
		stopSelf();
	}

	@Override
	public void onSuccess(AppApi$Action action, Object data) {
		if (null != data) {
			switch (action) {
			case GET_SHOP_WIFI_INFO_JSON:
				if (data instanceof ResponseInfo) {
					String strJson = ((ResponseInfo) data).result.toString();
					if (!TextUtils.isEmpty(strJson) && strJson.contains("{")) {
						// Drops any text before the first brace so a prefixed body still parses,
						// e.g. "ok{...}" becomes "{...}".
						strJson = strJson.substring(strJson.indexOf("{"));
						if (strJson != null && !TextUtils.isEmpty(strJson.trim()) && CommonUtils.isJsonFormat(strJson)) {
							Gson gson = new GsonBuilder().create();
							ShopWifiResult shopWifiResult = gson.fromJson(strJson, ShopWifiResult.class);
							ShopWifiResultData shopWifiResultData = shopWifiResult.getData();
							if (null == shopWifiResultData) {
								break;
							}
							shopId = shopWifiResultData.getFd_id();
							Log.i("info", "分店ID：" + shopId);
							Session.a(SelfTestCouponsService.this).Q(shopId);
							// 若为空，则直接退出
							if(TextUtils.isEmpty(shopId) || TextUtils.isEmpty(shopId.trim()) || "null".equals(shopId.trim())) {
								stopSelf();
								break;
							}
							String shopName = shopWifiResultData.getFd_name();
							if(TextUtils.isEmpty(shopName) || TextUtils.isEmpty(shopName.trim()) || "null".equals(shopName.trim())) {
								// With no usable name, asks for shop info by id; the return skips
								// the final stopSelf so the service stays alive for the
								// PUSH_SHOP_INFO_JSON reply.
								AppApi.n(this, this, shopId, "1");
								return;
							} else {
								PushShopInfoUtils.notifaction(SelfTestCouponsService.this, shopId, shopName);
								stopSelf();
							}			
						}
					}
				}
				break;

			case PUSH_SHOP_INFO_JSON:
				if (data instanceof PushShopInfoEntity) {
					PushShopInfoEntity shopInfoEntity = (PushShopInfoEntity) data;
					String shopName = shopInfoEntity.getInfo().getName();
					PushShopInfoUtils.notifaction(SelfTestCouponsService.this, shopId, shopName);
					stopSelf();
				}
				break;

			default:
				break;
			}
		}
		// Also reached after every break, including null data and actions not handled above.
		stopSelf();
	}

}
