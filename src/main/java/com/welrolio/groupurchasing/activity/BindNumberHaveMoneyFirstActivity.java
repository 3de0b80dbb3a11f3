/*
 * A screen for changing the bound phone number: the user enters the currently bound 11-digit
 * mobile number, requests a verification code for it, then submits the number with the code. Text
 * watchers enable the send-code and submit buttons only while the input is valid. onClick checks
 * the input and starts AppApi requests, with this activity as the listener for both. A code-sent
 * success starts a one-second Timer whose task posts to the handler, which counts the button label
 * down from 60. A bind success stores the mobile in the session and finishes; error 10500 instead
 * opens BindNumberHaveMoneySecondActivity with the number and code.
 */
package com.welrolio.groupurchasing.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.BindNumberRequest;
import com.welrolio.groupurchasing.entity.Response;

import java.util.Timer;
import java.util.TimerTask;

public class BindNumberHaveMoneyFirstActivity extends BaseActivity implements
		InitViews, ApiRequestListener, View.OnClickListener {

	private final static String TAG = "BindNumberHaveMoneyFirstActivity";
	/** title */
	private TextView mTitleTv;
	/** 左上角返回 */
	private ImageView mBackImg;
	/** 发送验证码 */
	private Button clearButton;
	/** 绑定提交 */
	private Button mBindSubmitButton;
	/** 请输入要绑定的手机号 */
	private EditText contactEt;
	/** 请输入验证码 */
	private EditText mEtPhoneCode;

	/** 从Intent传入的手机号码 */
	public String phone_munber;

	/** The timer. */
	private Timer timer;

	/** The task. */
	private TimerTask task;

	/** The handler. */
	private Handler handler = new Handler() {
		// Runs on the thread that created the handler, receiving from the timer task the remaining
		// seconds as an Integer. Example: label "60秒" gives 59 and shows "59秒"; after "0秒" the
		// task posts -1, which restores the button text, stops the timer and re-enables the
		// button.
		public void handleMessage(Message msg) {
			int flag = (Integer) msg.obj;
			if (flag >= 0) {
				clearButton.setEnabled(false);
				clearButton.setText(flag + "秒");
			} else {
				clearButton
						.setBackgroundResource(R.drawable.selector_setpwd_sefecode);
				clearButton.setText(getResources().getString(
						R.string.retrive_new_vercode));
				stopTimer();
				clearButton.setEnabled(true);
			}
		}
	};

	/** 防止用户在5秒内各种点 */
	private TimerTask clickTask;
	private Timer clickTimer;

	/** 当前用户id */
	private String mUid;

	private ProgressDialog mProgressDialog;
	/**
	 * True from startTimer until stopTimer; ETPhonCodeWatcher reads it so that typing a code does
	 * not re-enable the send button during a countdown.
	 */
	private boolean mTimerRunning;

	/** 绑定手机号码发送验证码的第几步状态 */
	private String stepcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_send_contact_haveticket01);
		// With no extras, phone_munber stays null.
		if (getIntent().getExtras() != null) {
			phone_munber = getIntent().getExtras().getString("phone_number");
		}

		getViews();
		setViews();
		setListeners();

		// 发送验证码按钮设置为不能用
		clearButton.setEnabled(false);
		// 绑定按钮设置为不能使用
		mBindSubmitButton.setEnabled(false);
	}

	@Override
	public void getViews() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setImageResource(R.drawable.icon_back);
		clearButton = (Button) findViewById(R.id.get_security_code_btn);
		mBindSubmitButton = (Button) findViewById(R.id.next_step);
		contactEt = (EditText) findViewById(R.id.contact);
		mEtPhoneCode = (EditText) findViewById(R.id.phone_code);
	}

	@Override
	public void setViews() {
		mUid = mSession.getUid();
		mTitleTv.setText("变更手机号");
		mTitleTv.setTextColor(getResources().getColor(R.color.title_text_color));
		mBackImg.setVisibility(View.VISIBLE);
		clearButton.setEnabled(false);
		mBindSubmitButton.setEnabled(false);
	}

	@Override
	public void setListeners() {
		// Focus listeners show a toast when a field is left empty; text watchers recompute both
		// buttons' enabled state on every edit.
		mEtPhoneCode.setOnFocusChangeListener(new ETPhoneCodeChangeListener());
		contactEt
				.setOnFocusChangeListener(new ETPhoneNumberChangeListener());
		contactEt.addTextChangedListener(new ETContactWatcher());
		mEtPhoneCode.addTextChangedListener(new ETPhonCodeWatcher());
		clearButton.setOnClickListener(this);
		mBindSubmitButton.setOnClickListener(this);
		mBackImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_security_code_btn:
				// The network check happens before any validation, so with no network the user
				// gets only the network toast.
				if (AppUtils.isNetworkAvailable(this)) {
					sendNewVerCode();
				} else {
					ShowMessage.ShowToast(this, getResources().getString(
							R.string.network_not_available));
				}
			break;
		case R.id.next_step:
			// Disabling clicks first means repeated taps within 5 seconds cannot start a second
			// bind request.
			pauseClick(mBindSubmitButton);
			bindPhoneNumber();
			break;
		case R.id.back_img:
			AppUtils.hideSoftKeybord(this);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Makes the button unclickable and schedules a task that re-enables it after 5000 ms. The
	 * Timer is created lazily and shared across calls; clickTask keeps only the latest task.
	 */
	private void pauseClick(final Button button) {
		button.setClickable(false);
		if (clickTimer == null) {
			clickTimer = new Timer();
		}
		clickTask = new TimerTask() {
			@Override
			public void run() {
				button.setClickable(true);
			}
		};
		// 5秒的时候让button.setClickable(true)
		clickTimer.schedule(clickTask, 5000);
	}

	/**
	 * Cancels the timer and its pending task and nulls both, so a later pauseClick would build a
	 * fresh Timer; called from onDestroy.
	 */
	private void stopClickTimer() {
		if (clickTimer != null) {
			clickTimer.cancel();
			clickTimer = null;
		}
		if (clickTask != null) {
			clickTask.cancel();
			clickTask = null;
		}
	}

	/**
	 * 绑定手机号
	 */
	private void bindPhoneNumber() {

		// The number is checked untrimmed here, but startBindNumTask sends it trimmed. Empty
		// number gives the old-number toast; otherwise an empty code gives the code toast.
		// Example: number "123" with code "4567" shows no toast and sends nothing.
		if (contactEt.getText().toString() == null
				|| "".equals(contactEt.getText().toString())
				|| contactEt.getText().toString().length()!=11) {
			if (TextUtils.isEmpty(contactEt.getText().toString())) {
				Toast.makeText(BindNumberHaveMoneyFirstActivity.this,
						getResources().getString(R.string.input_oldphone_number), Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(mEtPhoneCode.getText().toString())) {
			//新验证码
			Toast.makeText(BindNumberHaveMoneyFirstActivity.this,
					getResources().getString(R.string.input_new_vercode), Toast.LENGTH_SHORT).show();
		}
		} else {
			// With an 11-character number, the request starts only if the code is non-empty.
			if (!(mEtPhoneCode.getText().toString() == null
					|| "".equals(mEtPhoneCode.getText().toString()))) {
				startBindNumTask();// 开始绑定操作
			} else {
				Toast.makeText(
						BindNumberHaveMoneyFirstActivity.this,
						getResources().getString(R.string.input_new_vercode),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 发送新验证码
	 */
	private void sendNewVerCode() {

		// Here the number is trimmed before the 11-character check, so "  13800000000 " passes.
		if (!(contactEt.getText().toString() == null
				|| "".equals(contactEt.getText().toString().trim()) || contactEt
				.getText().toString().trim().length()!=11)) {

			startSendCodeTask();
		} else {
			String num = contactEt.getText().toString().trim();
			if (TextUtils.isEmpty(num)) {
				ShowMessage
						.ShowToast(
								mContext,
								getResources().getString(
										R.string.input_old_bind_number));
			} else if (num.length() != 11) {
				ShowMessage.ShowToast(mContext, getResources().getString(
						R.string.input_old_number_erro));
			}

		}
		// 无网络连接时提示
		if (!AppUtils.isNetworkAvailable(this)) {
			ShowMessage.ShowToast(this, getResources().getString(
					R.string.network_not_available));
		}
	}

	/**
	 * A single dialog is created lazily and reused for every request; being cancelable, back can
	 * close it, and nothing here reacts to that.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);

			mProgressDialog.setMessage("正在发送数据...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();

		return mProgressDialog;
	}

	// 关闭弹框
	private void dismissProgressDialog() {
		// An IllegalArgumentException from dismiss is swallowed so that a callback arriving while
		// the window is detached does not crash.
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {

		}
	}

	/**
	 * 获取验证码
	 */
	private void startSendCodeTask() {
		showProgressDialog();
		stepcode = "2";
		String old_mobile = contactEt.getText().toString().trim();
		// Fixed flag strings passed as they stand; the bind request sends phone_number as "0"
		// instead.
		String phone_number = "1";
        String is_unbind = "1";
        String confirm = "0";
		AppApi.sendNewVerCode(BindNumberHaveMoneyFirstActivity.this,
				BindNumberHaveMoneyFirstActivity.this, mUid, old_mobile,
				phone_number, stepcode, is_unbind,confirm);
	}

	/**
	 * 绑定手机号码 开始请求
	 */
	private void startBindNumTask() {
		showProgressDialog();
		// 绑定手机号输入的用户旧手机号码。
		String old_mobile = contactEt.getText().toString().trim();
		String phone_number = "0";
		stepcode = "2";
		String code2 = mEtPhoneCode.getText().toString().trim();
		// The same entered code goes to the API twice, as code and as code2.
		String code = code2;
        String is_unbind = "1";
		AppApi.bindPhoneNumber(BindNumberHaveMoneyFirstActivity.this,
				BindNumberHaveMoneyFirstActivity.this, mUid, old_mobile,
				phone_number, stepcode, code, is_unbind,code2);

	}

	/**
	 * Needs the button label to hold the digits of the countdown before "秒", as onSuccess sets it
	 * to "60秒" before calling this. The first tick comes after 1 s, then one each second.
	 */
	private void startTimer() {
		mTimerRunning = true;
		if (timer == null)
			timer = new Timer();
		// Cancelling any earlier task keeps only one countdown posting to the handler.
		if (task != null)
			task.cancel();

		task = new TimerTask() {

			@Override
			public void run() {
				Message msg = Message.obtain();
				String label = clearButton.getText().toString().trim();
				String code = label.substring(0, label.indexOf("秒"));
				// A label whose part before "秒" isn't all digits posts no message for that tick.
				if (TextUtils.isDigitsOnly(code)) {
					int t = Integer.parseInt(code);
					msg.obj = --t;
					handler.sendMessage(msg);
				}
			}

		};

		timer.schedule(task, 1 * 1000, 1 * 1000);
	}

	/**
	 * Stop timer.
	 */
	private void stopTimer() {
		// Cancelling the Timer itself stops all its tasks; nulling both lets startTimer create new
		// ones.
		mTimerRunning = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed only if still showing; then both timers are stopped so no task
		// fires after destruction.
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
		stopTimer();
		stopClickTimer();
		super.onDestroy();
	}

	/** 验证输入的是否正确 */
	private boolean validateNumberForCommit() {
		String phoneCode = mEtPhoneCode.getText().toString().trim();
		return validateNumberForNewVerCode() && !TextUtils.isEmpty(phoneCode);
	}

	private boolean validateNumberForNewVerCode() {
		String phonenumber = contactEt.getText().toString().trim();
		return !TextUtils.isEmpty(phonenumber) && phonenumber.length() == 11;
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		// The dialog is closed first for every action, success or not.
		dismissProgressDialog();
		switch (method) {
		case SEND_NEW_VER_CODE_JSON:
			// 发送新验证码后台使用stepcode = 2

			Response response = (Response) obj;
			Toast.makeText(BindNumberHaveMoneyFirstActivity.this,
					response.getMsg(), Toast.LENGTH_SHORT).show();
			// Setting "60秒" before startTimer gives the task a number to parse; the first tick
			// then shows "59秒".
			clearButton.setText("60秒");
			startTimer();

			break;
		case BIND_PHONE_NUMBER_JSON:
			// Only a BindNumberRequest result is handled; the returned mobile is saved with
			// mSession.setUser_contact before the screen closes.
			if (obj instanceof BindNumberRequest) {
				LogUtils.i("BindNumberHaveMoneyFirstActivity绑定成功,result===" + obj);
				BindNumberRequest bindNumberRequest = (BindNumberRequest) obj;

				Toast.makeText(
						BindNumberHaveMoneyFirstActivity.this,
						getResources().getString(R.string.bind_success),
						Toast.LENGTH_SHORT).show();
				String phoneNumber = bindNumberRequest.getMobile();
				Intent data = new Intent();
				data.putExtra("phone", bindNumberRequest.getMobile());
				LogUtils.i("BindNum:bind_num=" + bindNumberRequest.getMobile());
				mSession.setUser_contact(phoneNumber);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		dismissProgressDialog();
		switch (method) {
		case SEND_NEW_VER_CODE_JSON:
			if (statusCode instanceof ResponseErrorMessage) {
				ResponseErrorMessage responseErrorMessage = (ResponseErrorMessage) statusCode;
				int ret = responseErrorMessage.getCode();
				// 0-999 (msg) 前台可以根据返回码提示
				if (ret >= 0 && ret < 1000) {
					Toast.makeText(BindNumberHaveMoneyFirstActivity.this,
							responseErrorMessage.getMessage(),
							Toast.LENGTH_SHORT).show();
				} else {
					// 其他错误直接显示msg
					if (responseErrorMessage != null) {
						responseErrorMessage.getJson();
						ShowMessage.ShowToast(mContext,
								responseErrorMessage.getMessage());
					} 
				}

			} else {
				ShowMessage.ShowToast(mContext, getResources().getString(
						R.string.network_not_available));
			}
			break;
		case BIND_PHONE_NUMBER_JSON:
			if (statusCode instanceof ResponseErrorMessage) {
				ResponseErrorMessage responseErrorMessage = (ResponseErrorMessage) statusCode;
				int ret = responseErrorMessage.getCode();
				// ret == 10500跳转到第二个activity
				if (ret == 10500) {
					Intent intent = new Intent(
							BindNumberHaveMoneyFirstActivity.this,
							BindNumberHaveMoneySecondActivity.class);
					intent.putExtra("phone_number", contactEt.getText()
							.toString().trim());
					intent.putExtra("code2", mEtPhoneCode.getText().toString()
							.trim());
					setResult(3, intent);
					startActivity(intent);
				} else {
					// 0-999 (msg) 前台可以根据返回码提示
					if (ret >= 0 && ret < 1000) {
						Toast.makeText(BindNumberHaveMoneyFirstActivity.this,
								responseErrorMessage.getMessage(),
								Toast.LENGTH_SHORT).show();
					} else {
						// 其他错误直接显示msg
						if (responseErrorMessage != null) {
							ShowMessage.ShowToast(mContext,
									responseErrorMessage.getMessage());
						}
					}
				}
			} else {
				ShowMessage.ShowToast(mContext, getResources().getString(
						R.string.network_not_available));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the send button from number validity alone, without reading mTimerRunning; during a
	 * countdown the next handler tick disables it again.
	 */
	private class ETContactWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Each edit re-evaluates both buttons so they follow the current text.
			if (validateNumberForNewVerCode()) {
				clearButton.setEnabled(true);
			} else {
				clearButton.setEnabled(false);
			}
			if (validateNumberForCommit()) {
				mBindSubmitButton.setEnabled(true);
			} else {
				mBindSubmitButton.setEnabled(false);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	/**
	 * Watches the code field; the send button changes only when no countdown is running.
	 */
	private class ETPhonCodeWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (validateNumberForNewVerCode()) {
				if (!mTimerRunning)
					clearButton.setEnabled(true);
			} else {
				if (!mTimerRunning)
					clearButton.setEnabled(false);
			}
			// Submit needs both a valid number and a non-empty code, so it is rechecked on every
			// code edit.
			if (validateNumberForCommit()) {
				mBindSubmitButton.setEnabled(true);
			} else {
				mBindSubmitButton.setEnabled(false);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	private class ETPhoneNumberChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Fires only on losing focus; a non-empty number of any length raises no message here.
			if (!hasFocus) {
				String contact = contactEt.getText().toString().trim();
				if (TextUtils.isEmpty(contact)) {
					ShowMessage.ShowToast(BindNumberHaveMoneyFirstActivity.this,
							getResources().getString(
									R.string.input_old_bind_number));
				} 
			}
		}
	}

	private class ETPhoneCodeChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// When leaving the code field, an empty number is reported first; only with a number
			// present is an empty code reported.
			if (!hasFocus) {
				String contact = contactEt.getText().toString().trim();
				if (TextUtils.isEmpty(contact)) {
					ShowMessage.ShowToast(BindNumberHaveMoneyFirstActivity.this,
							getResources().getString(
									R.string.input_old_bind_number));
				} else {
					String phonecode = mEtPhoneCode.getText().toString().trim();
					if (TextUtils.isEmpty(phonecode)) {
						ShowMessage.ShowToast(BindNumberHaveMoneyFirstActivity.this,
								getResources().getString(
										R.string.input_new_vercode));
					}
				}
			}
		}
	}

}
