/*
 * Confirms a bank-card change with an SMS code before submitting it. handleIntent copies the card
 * fields from a MyBankInfo extra plus city and province extras, and initViews shows the session's
 * contact number. The get button asks AppApi to send a code and, when that succeeds, starts a
 * 60-second countdown on the button; the submit button sends the typed code together with the
 * copied fields. A reply of "10000" returns result code 10 with "resultCode" set to "OK" and
 * finishes the screen, while other replies and errors only show toasts.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.MyBankInfo;
import com.welrolio.groupurchasing.utils.VerificationCodeCountDownTimer;

import java.util.HashMap;

public class PhoneVerifyActivity extends BaseActivity implements
		View.OnClickListener, ApiRequestListener {

	private ImageView back_img;
	private TextView phone_num;
	private Button get_verify;
	private EditText import_verify;
	private Button put_verify;
	private VerificationCodeCountDownTimer mTimer;
	private String user_name;
	private String identity;
	private String bank_card;
	private String bank_deposit;
	private String city;
	private String province;
	private String mobile;
	private String type;
	/**
	 * Result code handed to setResult on a successful submit.
	 */
	private int resultCode = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_phone_num_verify);
		handleIntent();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cancelled so the countdown stops driving the button once the screen is destroyed.
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	private void handleIntent() {
		Intent intent = getIntent();
		MyBankInfo mybankinfo = (MyBankInfo) intent.getSerializableExtra("BANKINFOS");
		// Without a MyBankInfo extra every card field, city and province stay null.
		if (mybankinfo != null) {
			user_name = mybankinfo.getUser_name();
			identity = mybankinfo.getIdentity();
			bank_card = mybankinfo.getBank_card();
			bank_deposit = mybankinfo.getBank_deposit();
			city = intent.getStringExtra("CITYID");
			province = intent.getStringExtra("PROID");
			mobile = mybankinfo.getMobile();
			// change_type "-1" maps to type "add" and "1" to "edit"; any other value leaves type
			// null.
			if (mybankinfo.getChange_type().equals("-1")) {
				type = "add";
			} else if (mybankinfo.getChange_type().equals("1")) {
				type = "edit";
			}

		}

	}

	private void initViews() {
		Session.get(mContext);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("验证手机号码");
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setImageResource(R.drawable.icon_back);
		back_img.setOnClickListener(this);
		back_img.setVisibility(View.VISIBLE);
		phone_num = (TextView) findViewById(R.id.phone_num);
		get_verify = (Button) findViewById(R.id.get_verify);
		get_verify.setOnClickListener(this);
		import_verify = (EditText) findViewById(R.id.import_verify);
		put_verify = (Button) findViewById(R.id.put_verify);
		put_verify.setOnClickListener(this);
		Session session = Session.get(mContext);
		// Displays the session's contact number, not the card's mobile field that petVerify sends.
		phone_num.setText(session.getUser_contact());
	}

	/**
	 * @features 点击获取验证码
	 */
	private void getVerify() {
		AppApi.getPhoneNumVerify(mContext, this);
	}

	private void petVerify() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The code goes out untrimmed, with the session uid and the fields copied in handleIntent.
		params.put("code", import_verify.getText().toString());
		params.put("uid", Session.get(mContext).getUid());
		params.put("user_name", user_name);
		params.put("identity", identity);
		params.put("bank_card", bank_card);
		params.put("bank_deposit", bank_deposit);
		params.put("city", city);
		params.put("province", province);
		params.put("mobile", mobile);
		params.put("type", type);
		AppApi.putPhoneVerify(mContext, this, params);
	}

	// 监听器
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.get_verify:
			getVerify();
			break;

		case R.id.put_verify:
			if (TextUtils.isEmpty(import_verify.getText())) {
				Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else if (!TextUtils.isEmpty(import_verify.getText())) {
				// Hides the soft keyboard with HIDE_NOT_ALWAYS before the request is sent.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				petVerify();
			}
			break;
		case R.id.back_img:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {

		switch (method) {

		case PHONE_NUM_VERIFY_JSON:
			// Any running countdown is cancelled first so a repeated send never leaves two timers
			// updating the button.
			if (mTimer != null) {
				mTimer.cancel();
			}
			// 60 * 1000L is 60000 ms in total, ticking every 1000 ms, so the button counts down 60
			// seconds.
			mTimer = new VerificationCodeCountDownTimer(60 * 1000L, 1000L,get_verify);
			mTimer.start();
			Toast.makeText(mContext, "发送成功", Toast.LENGTH_LONG).show();
			break;
		case PHONE_PUT_VERIFY_JSON:
			// obj is the ret string: "10000" succeeds, "0" means no phone is bound, "806" an
			// expired code; any other value shows nothing.
			String phone_ret = (String) obj;
			if (phone_ret.equals("10000")) {
				Intent intent1 = new Intent();
				intent1.putExtra("resultCode", "OK");

				setResult(resultCode, intent1);
				Toast.makeText(mContext, "完善成功", Toast.LENGTH_SHORT).show();
				finish();
			} else if (phone_ret.equals("0")) {
				Toast.makeText(mContext, "您还没有绑定手机，请先绑定手机",
						Toast.LENGTH_SHORT).show();
			} else if (phone_ret.equals("806")) {
				Toast.makeText(mContext, "验证码已经失效,请重新获取",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		switch (method) {

		case PHONE_NUM_VERIFY_JSON:
			// Every failure of the send request is shown as a too-frequent message, whatever the
			// error was.
			Toast.makeText(mContext, "同一账户发送验证码太过频繁,请稍后再发",
					Toast.LENGTH_LONG).show();
			break;
		case PHONE_PUT_VERIFY_JSON:
			ResponseErrorMessage errorerr = (ResponseErrorMessage) statusCode;
			// Codes 800 to 806 and 400 each show the server's message; any other code shows
			// nothing. The checks are separate ifs, but a code can match only one of them.
			if (errorerr.getCode() == 800) {
				Toast.makeText(mContext, errorerr.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			if (errorerr.getCode() == 801) {
				Toast.makeText(mContext, errorerr.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			if (errorerr.getCode() == 802) {
				Toast.makeText(mContext, errorerr.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			if (errorerr.getCode() == 803) {
				Toast.makeText(mContext, errorerr.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			if (errorerr.getCode() == 804) {
				Toast.makeText(mContext, errorerr.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			if (errorerr.getCode() == 400) {
				Toast.makeText(mContext, errorerr.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			if (errorerr.getCode() == 805) {
				Toast.makeText(mContext, errorerr.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			if (errorerr.getCode() == 806) {
				Toast.makeText(mContext, errorerr.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
