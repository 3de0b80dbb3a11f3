/*
 * Redeems a coupon code the user types in, for the current session's user. The add button checks
 * for a non-empty code, hides the keyboard, shows a progress dialog and sends the recharge
 * request. While a request is pending the button is made unclickable, and both callbacks turn it
 * back on. On success, the server message is shown, result code 1 is set and the screen closes.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.Message;

/**
 * 
 * 代金券激活戴金券激活
 * 
 */
public class CouponAddActivity extends BaseActivity implements InitViews,
		ApiRequestListener, View.OnClickListener {

	private TextView mTitleTv;
	private ImageView mBackImg;

	private EditText et_card_num;

	private Button bt_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_coupon_add);
		getViews();
		setViews();
		setListeners();
	}

	public void getViews() {

		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setImageResource(R.drawable.icon_back);
		et_card_num = (EditText) findViewById(R.id.et_card_num);
		bt_add = (Button) findViewById(R.id.bt_add);

	}

	public void setViews() {
		mTitleTv.setText("抵用券激活");
		mBackImg.setVisibility(View.VISIBLE);
		mBackImg.setImageResource(R.drawable.back_white);
	}

	public void setListeners() {
		mBackImg.setOnClickListener(this);
		bt_add.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_add:
			// The button is disabled before validation so repeat taps cannot send duplicate
			// requests; every exit path below turns it back on.
			bt_add.setClickable(false);

			// The code is trimmed, so input made only of spaces counts as empty.
			String card_num = et_card_num.getText().toString().trim();
			if (TextUtils.isEmpty(card_num)) {
				Toast.makeText(this, "请输入充值码", Toast.LENGTH_SHORT).show();
				bt_add.setClickable(true);
				return;
			}

			AppUtils.hideSoftKeybord(this);

			recharge(card_num);

			break;

		case R.id.back_img:

			AppUtils.hideSoftKeybord(this);

			finish();
			break;
		default:
			break;
		}
	}

	protected void recharge(String code) {
		ShowProgressDialog.ShowProgressOn(this, "提示", "激活中……");
		// The session uid is parsed with Integer.valueOf, so it must be a decimal integer string,
		// or a NumberFormatException is thrown.
		AppApi.rechargeCoupon(this, this, code, Integer.valueOf(mSession.getUid()));
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		// The progress dialog is closed and the button re-enabled before the action is checked, so
		// this happens for any action.
		ShowProgressDialog.ShowProgressOff();
		bt_add.setClickable(true);

		switch (method) {
		case COUPON_RECHARGE_JSON:
			if (obj instanceof Message) {
				Message mes = (Message) obj;
				String mesString = mes.getMessage();
				ShowMessage.ShowToast(this, mesString);

				// The result code is 1, the value of Activity.RESULT_FIRST_USER. It is set only
				// when the response is a Message, and no data intent is attached.
				setResult(1);

				finish();

			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		bt_add.setClickable(true);

		ShowProgressDialog.ShowProgressOff();
		switch (method) {
		case COUPON_RECHARGE_JSON:
			// Only a ResponseErrorMessage produces a toast; any other error just closes the
			// progress dialog and re-enables the button.
			if (statusCode instanceof ResponseErrorMessage) {
				ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
				ShowMessage.showToast((Activity) mContext,
						errorMessage.getMessage());
			}
			break;
		default:
			break;
		}

	}

}
