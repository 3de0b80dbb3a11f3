/*
 * Turns a payment response JSON into the entity for the chosen payment channel. parseJson first
 * lets isBalance claim any response containing trade_message as a balance payment. Otherwise it
 * picks a Gson target class by payId and stamps the payId onto the result. The result is held in
 * the mResult field, so one parser keeps its last result between calls.
 */
package com.welrolio.groupurchasing.utils;

import android.text.TextUtils;

import com.melnodex.utils.LogUtils;
import com.google.gson.Gson;
import com.welrolio.groupurchasing.entity.AlipayMiniEntity;
import com.welrolio.groupurchasing.entity.BalancePayEntity;
import com.welrolio.groupurchasing.entity.PayWap;
import com.welrolio.groupurchasing.entity.UMPPayEntity;
import com.welrolio.groupurchasing.entity.UnionPayEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class PayParser {
	/**
	 * Written by both parseJson and isBalance, and not reset at the start of parseJson.
	 */
	Object mResult = null;
	private final static String TAG="PayParser";
	public Object parseJson(Gson gson, JSONObject jsonResult, int payId) throws JSONException{
		switch (payId) {
			case 0:
				// payId 0 only recognizes balance payments. Otherwise nothing is assigned, and the
				// return is whatever mResult already holds, which is null on a new parser.
				if (isBalance(gson, jsonResult)) return mResult;
				break;
			case 2:
			case 5:
			case 6:
			case 13:
				if (isBalance(gson, jsonResult)) return mResult;
				PayWap pay = new PayWap();
				pay = gson.fromJson(jsonResult.toString(), PayWap.class);
				pay.setPayId(payId);
				mResult = pay;
				break;
			case 4:
				if (isBalance(gson, jsonResult)) return mResult;
				UnionPayEntity unionPayEntity = new UnionPayEntity();
				unionPayEntity = gson.fromJson(jsonResult.toString(), UnionPayEntity.class);
				unionPayEntity.setPayId(payId);
				mResult = unionPayEntity;
				break;
			case 8:
				if (isBalance(gson, jsonResult)) return mResult;
				// Only a pay_goto of "4" selects UMPPayEntity, and its break leaves the switch.
				// Every other response in this case goes on to the PayWap parse below.
				if (jsonResult.has("pay_goto")) {
					String payGoto = jsonResult.getString("pay_goto");
					if (!TextUtils.isEmpty(payGoto) && "4".equals(payGoto)) {
						UMPPayEntity umppayEntity = new UMPPayEntity();
						umppayEntity = gson.fromJson(jsonResult.toString(), UMPPayEntity.class);
						umppayEntity.setPayId(payId);
						mResult = umppayEntity;
						break;
					}
				}
				PayWap preBank = new PayWap();
				preBank = gson.fromJson(jsonResult.toString(), PayWap.class);
				preBank.setPayId(payId);
				mResult = preBank;
				break;
			case 11:
				if (isBalance(gson, jsonResult)) return mResult;
				System.out.println("极简支付...");
				AlipayMiniEntity alipayMiniEntity = new AlipayMiniEntity();
				alipayMiniEntity = gson.fromJson(jsonResult.toString(), AlipayMiniEntity.class);
				alipayMiniEntity.setPayId(payId);
				mResult = alipayMiniEntity;
				break;
			default:
				if (isBalance(gson, jsonResult)) return mResult;
				PayWap defaultPay = new PayWap();
				defaultPay = gson.fromJson(jsonResult.toString(), PayWap.class);
				defaultPay.setPayId(payId);
				mResult = defaultPay;
				break;
		}
		
		return mResult;
	}

	/**
	 * The presence of the key alone decides the result, whatever its value. The parsed
	 * BalancePayEntity is stored in mResult for parseJson to return.
	 */
	private boolean isBalance(Gson gson, JSONObject jsonResult) {
		boolean isBalance=false;
		//是否是余额支付
		if (jsonResult.has("trade_message")) {
			LogUtils.i("ALIPAY_PLUGIN_PAY_ID--> balance pay");
			BalancePayEntity balanceEntity = new BalancePayEntity();
			balanceEntity = gson.fromJson(jsonResult.toString(), BalancePayEntity.class);
			mResult = balanceEntity;
			isBalance= true;
		}
		return isBalance;
	}

}
