/*
 * Checks whether the current user has a bound phone number and routes them to the matching binding
 * screen. bindPhoneNumber guards against a missing network and repeated taps. doBindPhoneNumber
 * then either opens the new-account binding screen, or shows a progress dialog and calls
 * AppApi.getMc with this object as the listener. The answer arrives in onSuccess or onError, which
 * both close the dialog. Only error codes 10004 and 10005 lead to a further screen; other errors
 * show a toast.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.content.Intent;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BindNumNoMoneyActivity;
import com.welrolio.groupurchasing.activity.BindNumberHaveMoneyFirstActivity;
import com.welrolio.groupurchasing.activity.BindNumberOfNewAccountActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;

/**
 * 提交订单工具类
 *
 */
public class SubmitOrderUtil implements ApiRequestListener {
	private Context mContext;
	private Session mSession;

	public SubmitOrderUtil(Context context) {
		mContext = context;
		// The session is looked up through the application context, while mContext is kept as
		// given and is used to start activities and show toasts.
		mSession = Session.get(context.getApplicationContext());
	}

	@Override
	public void onSuccess(AppApi.Action method, Object data) {
		if (ShowProgressDialog.isDialogShowing()) {
			ShowProgressDialog.ShowProgressOff();
		}
		switch (method) {
			case GET_MC_JSON:
				break;
			default:
				break;
		}
	}

	@Override
	public void onError(AppApi.Action method, Object result) {
		if (ShowProgressDialog.isDialogShowing()) {
			ShowProgressDialog.ShowProgressOff();
		}
		if (mContext != null) {
			switch (method) {
				case GET_MC_JSON:
					if (result instanceof ResponseErrorMessage) {
						ResponseErrorMessage responseErrorMessage = (ResponseErrorMessage) result;
						int codeInt = responseErrorMessage.getCode();
						// Each of these two codes opens its own binding screen; any other code
						// shows the server's message.
						if (codeInt == 10004) {
							Intent intent = new Intent(mContext, BindNumNoMoneyActivity.class);
							mContext.startActivity(intent);
						} else if (10005 == codeInt) {
							Intent intent = new Intent(mContext, BindNumberHaveMoneyFirstActivity.class);
							mContext.startActivity(intent);
						} else {
							ShowMessage.ShowToast(mContext, responseErrorMessage.getMessage());
						}
					} else {
						// A result that is not a ResponseErrorMessage gets the generic timeout
						// text.
						ShowMessage.ShowToast(mContext, mContext.getString(R.string.network_error_timeout));
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 绑定手机号码
	 */
	public void bindPhoneNumber() {
		if (CommonUtils.isNetworkAvailable(mContext)) {
			// A tap filtered by AppUtils.isFastDoubleClick(3) does nothing and shows no toast.
			if (!AppUtils.isFastDoubleClick(3)) {
				doBindPhoneNumber(mContext, mSession);
			}
		} else {
			ShowMessage.ShowToast(mContext, mContext.getString(R.string.network_not_available));
		}
	}

	/**
	 * 上网检查绑定手机号
	 */
	private void doBindPhoneNumber(Context context, Session session) {
		if (context != null && session != null) {
			// If Tools.isNull reports a contact, the server check runs. Otherwise the user goes
			// straight to BindNumberOfNewAccountActivity without any request.
			if (!Tools.isNull(session.getUser_contact())) {
				LogUtils.d("用户绑定了手机号");
				ShowProgressDialog.ShowProgressOn(context, null, null);
				AppApi.getMc(context, this, session.getUid());
			} else {
				LogUtils.d("用户没有绑定手机号");
				Intent intent = new Intent(context, BindNumberOfNewAccountActivity.class);
				context.startActivity(intent);
			}
		}

	}
}
