/*
 * Reacts to Wi-Fi and connectivity broadcasts. Every broadcast resets the Session FdId to "0". A
 * Wi-Fi connection or an unknown Wi-Fi state starts SelfTestCouponsService, and any connected
 * network has its type recorded in Session. Wi-Fi type names are stored as given, and mobile ones
 * are stored as "M-3G" or "M-2G".
 */
package com.welrolio.groupurchasing.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.service.SelfTestCouponsService;
import com.welrolio.groupurchasing.utils.Utils;

public class WifiReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Session sessionRsp = Session.get(context);
		// This runs before any action check, so even a broadcast that matches none of the three
		// actions resets the value.
		sessionRsp.setFdId("0");
			
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			// A missing extra reads as 0, which is WIFI_STATE_DISABLING, and does nothing; only
			// WIFI_STATE_UNKNOWN starts the service.
			int i = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
			switch (i) {
			case WifiManager.WIFI_STATE_ENABLING:
			case WifiManager.WIFI_STATE_ENABLED:
			case WifiManager.WIFI_STATE_DISABLING:	
			case WifiManager.WIFI_STATE_DISABLED:
				break;
			case WifiManager.WIFI_STATE_UNKNOWN:
				startSelfTestService(context);
				break;
			}
		}
		
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (null != parcelableExtra) {
				try {
					// The cast and getters sit inside the try so that a bad extra is printed
					// instead of crashing the receiver.
					NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
					State state = networkInfo.getState();						
					boolean isConnected = state == State.CONNECTED; //当然，这边可以更精确的确定状态
					if (isConnected && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {	
						startSelfTestService(context);
					}	
					// The type is recorded for any connected network in the extra, not only for
					// Wi-Fi.
					if(isConnected){
						networkInfo.getType();
						updateNetworkType(context, networkInfo.getTypeName());// WIFI  MOBILE
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);   
			NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
			NetworkInfo linfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// Only a connected network updates the stored type; a disconnect leaves the last value
			// in place.
			if(linfo != null){
				if(State.CONNECTED == linfo.getState()){
					linfo.getType();
					updateNetworkType(context, linfo.getTypeName());
				}else {
					linfo.getType();
				}
			}			
		}

	}
	//更新网络类型
	private static void updateNetworkType(Context context, String type){
		Session rspSession = Session.get(context);
		
		// Names are compared without case. Type names other than WIFI and MOBILE leave the stored
		// type unchanged, and the log then shows the old value.
		if(type.equalsIgnoreCase("WIFI")){				//wifi
			rspSession.setNetworkType(type);	
		}else if(type.equalsIgnoreCase("MOBILE")){		//2G 3G
			boolean is3GNet = Utils.isFastMobileNetwork(context);
			if(is3GNet){
				rspSession.setNetworkType("M-3G");
			}else {
				rspSession.setNetworkType("M-2G");
			}
		}
		LogUtils.d("网络连接方式：" + rspSession.getNetworkType());
	}
	
	//启动SelfTestCouponsService
	private static void startSelfTestService(Context context) {
		Intent intentService = new Intent(context, SelfTestCouponsService.class);
		context.startService(intentService);
	}
}
