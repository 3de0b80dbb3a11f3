/*
 * Runs a screen where the user enters an old mobile number, a new number and a verification code,
 * asks the server for a code, and then binds the new number. Three text watchers re-run
 * validateNumberForNewVerCode and validateNumberForCommit on each edit to enable or disable the
 * code and submit buttons. The code request goes through AppApi.sendNewVerCode and the bind
 * through AppApi.bindPhoneNumber, and both answer through onSuccess or onError. A successful code
 * request starts a Timer whose ticks post to handler, which counts the button label down and
 * re-enables the button when the count runs out. The mTimerRunning flag is shared between the
 * countdown and the code-field watcher.
 */
package com.welrolio.groupurchasing.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

/**
 * Acts as the click listener for the back image and both buttons, and receives every API result
 * through the ApiRequestListener callbacks.
 */
public class BindNumNoMoneyActivity extends BaseActivity implements InitViews, ApiRequestListener, View.OnClickListener {

	private static final String TAG = "BindNumNoMoneyActivity";
	public String phone_munber;
	private String mUid;
	private TextView mTitleTv;
	private ImageView mBackImg;
	private Button mBindSubmitButton;
	private Button clearButton;
	private EditText contactEt;
	private ProgressDialog mProgressDialog;
	/**
	 * Comes from the "stepcode" extra, but each request method sets it to "1" before calling
	 * AppApi.
	 */
	private String stepcode;
	private EditText mEtPhoneCode;
	private EditText mEtBindPhone;
	private Timer timer;
	private TimerTask task;
	/**
	 * True from startTimer until stopTimer; ETPhonCodeWatcher reads it so that typing a code does
	 * not re-enable the code button during a countdown.
	 */
	public boolean mTimerRunning;
	/**
	 * Separate from the countdown timer; only pauseClick uses it, and onDestroy cancels it through
	 * stopClickTimer.
	 */
	private Timer clickTimer;
	private TimerTask clickTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_send_contact_noticket);
		// Extras are optional; without them phone_munber, stepcode and mExtraFrom stay null, and a
		// null mExtraFrom later selects result code 3.
		if (getIntent().getExtras() != null) {
			phone_munber = getIntent().getExtras().getString("phone_number");
			stepcode = getIntent().getExtras().getString("stepcode");
			mExtraFrom = getIntent().getExtras().getString("extra_from");
			LogUtils.i("SendContactActivity: stepcode + ");
		}

		// getViews must run first, because setViews and setListeners dereference the view fields
		// it fills.
		getViews();
		setViews();
		setListeners();
		// Both buttons start disabled and are enabled only by the text watchers once the fields
		// pass validation.
		clearButton.setEnabled(false);
		mBindSubmitButton.setEnabled(false);
	}

	@Override
	public void getViews() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setImageResource(R.drawable.icon_back);
		clearButton = (Button) findViewById(R.id.get_security_code_btn);
		mBindSubmitButton = (Button) findViewById(R.id.code_submit);
		contactEt = (EditText) findViewById(R.id.contact);
		mEtPhoneCode = (EditText) findViewById(R.id.phone_code);
		mEtBindPhone = (EditText) findViewById(R.id.bind_phone);
	}

	@Override
	public void setViews() {
		// Read once from the session; every request method passes this uid to AppApi.
		mUid = mSession.getUid();
		mTitleTv.setText("绑定手机号");
		mTitleTv.setTextColor(getResources().getColor(R.color.title_text_color));
		mBackImg.setVisibility(View.VISIBLE);
		clearButton.setEnabled(false);
		mBindSubmitButton.setEnabled(false);
	}

	@Override
	public void setListeners() {
		mEtBindPhone.setOnFocusChangeListener(new ETOldMobileChangeListener());
		mEtPhoneCode.setOnFocusChangeListener(new ETPhoneCodeChangeListener());
		contactEt.setOnFocusChangeListener(new ETPhoneNumberChangeListener());
		contactEt.addTextChangedListener(new ETContactWatcher());
		mEtBindPhone.addTextChangedListener(new ETPhoneWatcher());
		mEtPhoneCode.addTextChangedListener(new ETPhonCodeWatcher());
		clearButton.setOnClickListener(this);
		mBindSubmitButton.setOnClickListener(this);
		mBackImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.get_security_code_btn:

				// Offline taps only show a toast, so no validation or request runs.
				if (!AppUtils.isNetworkAvailable(this)) {
					ShowMessage.ShowToast(BindNumNoMoneyActivity.this,
							getResources().getString(R.string.network_not_available));
				} else {
					sendNewVerCode();
				}
				break;
			case R.id.code_submit:
				// The button is paused before validation, so it ignores taps for five seconds even
				// when bindPhoneNumber rejects the input and sends nothing.
				pauseClick(mBindSubmitButton);
				bindPhoneNumber();

				break;
			case R.id.back_img:
				AppUtils.hideSoftKeybord(BindNumNoMoneyActivity.this);
				finish();
				break;

			default:
				break;
		}

	}

	/**
	     * 设置按钮5秒内不可点击
	     */
	private void pauseClick(final Button button) {
		// Uses setClickable instead of setEnabled, so the watchers that toggle enabled state do
		// not undo the pause; the TimerTask restores clickability 5000 ms later on the timer's
		// thread.
		button.setClickable(false);
		// One Timer is reused across calls; clickTask keeps only the latest task so that
		// stopClickTimer can cancel it.
		if (clickTimer == null) {
			clickTimer = new Timer();
		}
		clickTask = new TimerTask() {
			@Override
			public void run() {
				button.setClickable(true);
			}
		};
		clickTimer.schedule(clickTask, 5000);
	}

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
	 * Shown from onError when a code request fails with code 10502; OK resends through
	 * unbindMobile, and Cancel only closes the dialog.
	 */
	private void showUnbindMobileDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCustomTitle(View.inflate(this, R.layout.dialog_title_unbind_num, null));
		builder.setMessage(getResources().getString(R.string.unbind_mobile));
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						unbindMobile();
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private void unbindMobile() {
		showProgressDialog();
		// Sends the same request as startSendCodeTask with the same fields, except that confirm is
		// "1" instead of "0".
		stepcode = "1";
		LogUtils.i(TAG + "发送验证码：" + "phone="
				+ contactEt.getText().toString().trim());
		String old_mobile = mEtBindPhone.getText().toString().trim();
		String is_unbind = "1";
		String confirm = "1";
		AppApi.sendNewVerCode(this, this, mUid, old_mobile, contactEt.getText().toString().trim(), stepcode, is_unbind,
				confirm);
	}

	private void bindPhoneNumber() {

		// Checks run in this order: the new number's length, then whether the old number is empty,
		// then the new number, then the code. For example, a 10-digit new number with an empty old
		// field shows the old-number prompt.
		AppUtils.hideSoftKeybord(this);
		if (contactEt.getText().toString() == null || "".equals(contactEt.getText().toString())
				|| contactEt.getText().toString().length() != 11) {
			if (TextUtils.isEmpty(mEtBindPhone.getText().toString())) {
				Toast.makeText(BindNumNoMoneyActivity.this, getResources().getString(R.string.input_oldphone_number),
						Toast.LENGTH_SHORT).show();
			} else {
				if (TextUtils.isEmpty(contactEt.getText().toString())) {
					LogUtils.i("BindNumNoMoneyActivity" + "line 289 " + "请输入手机号码!");
					Toast.makeText(BindNumNoMoneyActivity.this, getResources().getString(R.string.input_bind_number),
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(mEtPhoneCode.getText().toString())) {
					Toast.makeText(BindNumNoMoneyActivity.this, getResources().getString(R.string.input_new_vercode),
							Toast.LENGTH_SHORT).show();
				}
			}

		} else {
			// Reached only when the new number is exactly 11 characters untrimmed; from here the
			// request starts as soon as the code field is non-empty.
			if (mEtPhoneCode.getText().toString() == null || "".equals(mEtPhoneCode.getText().toString())) {
				Toast.makeText(BindNumNoMoneyActivity.this, getResources().getString(R.string.input_new_vercode),
						Toast.LENGTH_SHORT).show();
			} else {
				startBindNumTask();
			}
		}
	}

	private void sendNewVerCode() {
		// Checks the new number for emptiness, then the old number for emptiness and length; only
		// a wrong old-number length returns early.
		if (TextUtils.isEmpty(contactEt.getText().toString())) {
			Toast.makeText(BindNumNoMoneyActivity.this, getResources().getString(R.string.input_phone_number), Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(mEtBindPhone.getText().toString())) {
			Toast.makeText(BindNumNoMoneyActivity.this, getResources().getString(R.string.input_oldphone_number), Toast.LENGTH_SHORT)
					.show();
		} else {
			if (mEtBindPhone.getText().toString().trim().length() != 11) {
				Toast.makeText(BindNumNoMoneyActivity.this, getResources().getString(R.string.old_mobile_erro), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// The new number is checked trimmed, so an 11-digit entry with a trailing space passes
			// here.
			if (contactEt.getText().toString() == null || "".equals(contactEt.getText().toString().trim())
					|| contactEt.getText().toString().trim().length() != 11) {
				Toast.makeText(BindNumNoMoneyActivity.this, getResources().getString(R.string.phone_number_erro), Toast.LENGTH_SHORT)
						.show();
			} else {
				startSendCodeTask();
			}
			// Runs after the request decision, so an offline user can see this toast as well as
			// the progress dialog if the request was started.
			if (!AppUtils.isNetworkAvailable(this)) {
				ShowMessage.ShowToast(BindNumNoMoneyActivity.this,
						getResources().getString(R.string.network_not_available));
			}

		}
	}

	private void startTimer() {
		// Any earlier tick task is cancelled before the new one is scheduled, so only one
		// countdown decrements the label.
		mTimerRunning = true;
		if (timer == null) {
			timer = new Timer();
		}
		if (task != null) {
			task.cancel();
		}
		task = new TimerTask() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				// Each tick parses the number in front of "秒" in the current label and posts that
				// number minus one. For example, "60秒" posts 59. The label must already contain
				// "秒", which is why onSuccess sets "60秒" before calling startTimer.
				String label = clearButton.getText().toString().trim();
				label = label.substring(0, label.indexOf("秒"));
				if (TextUtils.isDigitsOnly(label)) {
					int second = Integer.parseInt(label);
					msg.obj = second - 1;
					handler.sendMessage(msg);
				}
			}
		};
		// The first tick comes after one second and then one each second, so a countdown from
		// "60秒" reaches "0秒" after 60 ticks.
		timer.schedule(task, 1000, 1000);
	}

	/**
	 * Created on the main thread during construction, so handleMessage runs on that thread and can
	 * change the button; the TimerTask only posts numbers to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int flag = (Integer) msg.obj;
			// Any value of zero or more is shown as a count. The value -1 arrives on the tick
			// after "0秒"; it restores the label and background, stops the timer and re-enables the
			// button.
			if (flag >= 0) {
				clearButton.setEnabled(false);

				clearButton.setText(flag + "秒");
			} else {
				clearButton.setBackgroundResource(R.drawable.selector_setpwd_sefecode);
				clearButton.setText("获取验证码");
				stopTimer();
				clearButton.setEnabled(true);
			}
		}
	};

	private void stopTimer() {
		// Clearing the flag lets ETPhonCodeWatcher toggle the code button again. The Timer is set
		// to null because a cancelled java.util.Timer cannot schedule again, which forces
		// startTimer to create a new one.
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

	private ProgressDialog showProgressDialog() {
		// Created lazily once and reused by every request. It is cancelable, so the user can hide
		// it before the callback dismisses it.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("正在发送数据...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		// Called first in both callbacks; an IllegalArgumentException from dismiss is ignored so
		// that the result handling still runs.
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	/** 发送验证码 */
	private void startSendCodeTask() {
		// Sends the old number, the new number, the uid, stepcode "1", is_unbind "1" and confirm
		// "0"; the answer arrives as SEND_NEW_VER_CODE_JSON.
		showProgressDialog();
		stepcode = "1";
		LogUtils.i(TAG + "发送验证码：" + "phone="
				+ contactEt.getText().toString().trim());
		String old_mobile = mEtBindPhone.getText().toString().trim();
		String phone_number = contactEt.getText().toString().trim();
		String is_unbind = "1";
		String confirm = "0";
		LogUtils.i(TAG + "原手机号为：" + old_mobile);
		AppApi.sendNewVerCode(this, this, mUid, old_mobile, phone_number, stepcode, is_unbind, confirm);
	}

	/** 绑定手机号 */
	private void startBindNumTask() {
		// Sends the same fields as the code request plus the trimmed code; the answer arrives as
		// BIND_PHONE_NUMBER_JSON.
		showProgressDialog();
		String phone_number = contactEt.getText().toString().trim();
		String old_mobile = mEtBindPhone.getText().toString().trim();
		stepcode = "1";
		String code = mEtPhoneCode.getText().toString().trim();
		String is_unbind = "1";
		String confirm = "0";
		LogUtils.i(TAG + "保存的mUid=" + mUid + ", code = " + code);
		AppApi.bindPhoneNumber(this, this, mUid, old_mobile, phone_number, stepcode, code, is_unbind, confirm);
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown and click timers so that no scheduled task runs against the views
		// of the destroyed activity.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
		stopClickTimer();
		super.onDestroy();
	}

	private boolean validateNumberForCommit() {
		String phoneCode = mEtPhoneCode.getText().toString().trim();
		// Submit needs both numbers to pass the code-button check and a non-empty trimmed code.
		boolean b = validateNumberForNewVerCode() && !TextUtils.isEmpty(phoneCode);
		return b;
	}

	private boolean validateNumberForNewVerCode() {
		boolean b = false;
		String phonenumber = mEtBindPhone.getText().toString().trim();
		String oldmobile = contactEt.getText().toString().trim();
		// Checks only the trimmed length of both fields, so any 11 characters pass, digits or not.
		if (!TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(oldmobile)
				&& phonenumber.length() == 11 && oldmobile.length() == 11) {
			LogUtils.i(TAG + "验证码验证成功");
			b = true;
		}
		return b;
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		// Dismissed before the switch so the dialog closes whatever action answered.
		dismissProgressDialog();
		switch (method) {
			case BIND_PHONE_NUMBER_JSON:
				// Any other object type for this action is ignored, and the screen stays open.
				if (obj instanceof BindNumberRequest) {
					BindNumberRequest bindNumberRequest = (BindNumberRequest) obj;
					Toast.makeText(BindNumNoMoneyActivity.this, getResources().getString(R.string.bind_success),
							Toast.LENGTH_SHORT).show();
					String phoneNumber = bindNumberRequest.getMobile();
					Intent intent = new Intent();
					intent.putExtra("phone", bindNumberRequest.getMobile());
					LogUtils.i("BindNum:bind_num=" + bindNumberRequest.getMobile());
					mSession.setUser_contact(phoneNumber);
					// Returns result code 30 when the screen was opened with "extra_from",
					// otherwise 3; the "phone" extra carries the bound number.
					if (!TextUtils.isEmpty(mExtraFrom)) {
						BindNumNoMoneyActivity.this.setResult(30, intent);
					} else {
						BindNumNoMoneyActivity.this.setResult(3, intent);
					}
					AppUtils.hideSoftKeybord(BindNumNoMoneyActivity.this);
					finish();
				}
				break;
			case SEND_NEW_VER_CODE_JSON:
				// The label must be set to "60秒" before startTimer, because each tick parses the
				// label to get the next count.
				Response response = (Response) obj;
				LogUtils.i("BindNumberHaveMoneyFirstActivity: ret=" + response.getRet() + "msg=" + response.getMsg());
				Toast.makeText(BindNumNoMoneyActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
				clearButton.setText("60秒");
				startTimer();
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
				// Any status that is not a ResponseErrorMessage is reported as no network.
				if (statusCode instanceof ResponseErrorMessage) {
					ResponseErrorMessage responseErrorMessage = (ResponseErrorMessage) statusCode;
					int ret = responseErrorMessage.getCode();
					// Code 10502 opens the confirmation dialog instead of showing the server
					// message.
					if (ret == 10502) {
						showUnbindMobileDialog();
					} else if (ret >= 0 && ret < 1000) {

						Toast.makeText(BindNumNoMoneyActivity.this, responseErrorMessage.getMessage(), Toast.LENGTH_SHORT)
								.show();
					} else {
						if (responseErrorMessage != null) {
							responseErrorMessage.getJson();
							ShowMessage.ShowToast(mContext, responseErrorMessage.getMessage());
						}
					}
				} else {
					ShowMessage.ShowToast(mContext,
							getResources().getString(R.string.network_not_available));
				}
				break;
			case BIND_PHONE_NUMBER_JSON:
				if (statusCode instanceof ResponseErrorMessage) {
					ResponseErrorMessage responseErrorMessage = (ResponseErrorMessage) statusCode;
					int ret = responseErrorMessage.getCode();
					// Code 10500 sets result 3 and opens BindNumberHaveMoneySecondActivity with
					// the new number and code as "phone_number" and "code2"; this screen does not
					// finish.
					if (ret == 10500) {
						LogUtils.i(TAG + "绑定成功,phone===" + contactEt.getText().toString().trim());
						Intent intent = new Intent(this, BindNumberHaveMoneySecondActivity.class);
						intent.putExtra("phone_number", contactEt.getText().toString().trim());
						intent.putExtra("code2", mEtPhoneCode.getText().toString().trim());
						setResult(3, intent);
						startActivity(intent);
					} else if (ret >= 0 && ret < 1000) {

						Toast.makeText(BindNumNoMoneyActivity.this, responseErrorMessage.getMessage(), Toast.LENGTH_SHORT)
								.show();
					} else {
						if (responseErrorMessage != null) {
							ShowMessage.ShowToast(mContext, responseErrorMessage.getMessage());
						}
					}
				} else {
					ShowMessage.ShowToast(mContext,
							getResources().getString(R.string.network_not_available));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Set only from the "extra_from" extra; onSuccess uses it to choose between result codes 30
	 * and 3.
	 */
	private String mExtraFrom;

	/**
	 * Watches the code field and is the only watcher that checks mTimerRunning, so editing the
	 * code never re-enables the code button during a countdown.
	 */
	private class ETPhonCodeWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (validateNumberForNewVerCode()) {
				if (!mTimerRunning) {
					clearButton.setEnabled(true);
				}
			} else {
				if (!mTimerRunning) {
					clearButton.setEnabled(false);
				}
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
	 * Watches the old-number field and toggles the code button without checking mTimerRunning;
	 * during a countdown, the next handler tick disables the button again.
	 */
	private class ETPhoneWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (validateNumberForNewVerCode()) {
				LogUtils.i(TAG + "发送验证码按钮可点击");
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
	 * Watches the new-number field and applies the same button rules as ETPhoneWatcher.
	 */
	private class ETContactWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (validateNumberForNewVerCode()) {
				LogUtils.i(TAG + "发送验证码按钮可点击");
				clearButton.setEnabled(true);
			} else {
				LogUtils.i(TAG + "发送验证码按钮不可点击");
				clearButton.setEnabled(false);
			}

			if (validateNumberForCommit()) {
				LogUtils.i(TAG + "绑定按钮可点击");
				mBindSubmitButton.setEnabled(true);
			} else {
				mBindSubmitButton.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	/** 手机号 */
	private class ETPhoneNumberChangeListener implements
			View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Attached to the new-number field. On focus loss it checks the old number, then the
			// new number, and toasts only the first problem. An empty new number shows the
			// input_new_vercode string.
			if (!hasFocus) {
				String oldMobile = mEtBindPhone.getText().toString().trim();
				if (TextUtils.isEmpty(oldMobile)) {
					ShowMessage.ShowToast(BindNumNoMoneyActivity.this,
							getResources().getString(R.string.input_oldphone_number));
				} else {
					if (oldMobile.length() != 11) {
						ShowMessage.ShowToast(BindNumNoMoneyActivity.this,
								getResources().getString(R.string.old_mobile_erro));
					} else {
						String contact = contactEt.getText().toString()
								.trim();
						if (TextUtils.isEmpty(contact)) {
							ShowMessage.ShowToast(BindNumNoMoneyActivity.this,
									getResources().getString(R.string.input_new_vercode));
						} else {
							if (contact.length() != 11) {
								ShowMessage.ShowToast(BindNumNoMoneyActivity.this,
										getResources().getString(R.string.phone_number_erro));
							}
						}
					}
				}
			}
		}
	}

	/** 验证码 */
	private class ETPhoneCodeChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Attached to the code field. On focus loss it runs the same checks as the new-number
			// listener, then toasts if the code is empty.
			if (!hasFocus) {
				String oldMobile = mEtBindPhone.getText().toString().trim();
				if (TextUtils.isEmpty(oldMobile)) {
					ShowMessage.ShowToast(BindNumNoMoneyActivity.this,
							getResources().getString(R.string.input_oldphone_number));
				} else {
					if (oldMobile.length() != 11) {
						ShowMessage.ShowToast(BindNumNoMoneyActivity.this,
								getResources().getString(R.string.old_mobile_erro));
					} else {
						String contact = contactEt.getText().toString()
								.trim();
						if (TextUtils.isEmpty(contact)) {
							ShowMessage.ShowToast(BindNumNoMoneyActivity.this,
									getResources().getString(R.string.input_new_vercode));
						} else {
							if (contact.length() != 11) {
								ShowMessage.ShowToast(BindNumNoMoneyActivity.this,
										getResources().getString(R.string.phone_number_erro));
							} else {
								String phonecode = mEtPhoneCode.getText()
										.toString().trim();
								if (TextUtils.isEmpty(phonecode)) {
									ShowMessage.ShowToast(BindNumNoMoneyActivity.this,
											getResources().getString(R.string.input_new_vercode));
								}
							}
						}
					}
				}
			}
		}
	}

	/** 原手机号 */
	private class ETOldMobileChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			// Attached to the old-number field. It hides the keyboard on focus loss, and an empty
			// field shows input_phone_number rather than input_oldphone_number.
			if (!hasFocus) {
				AppUtils.hideSoftKeybord(BindNumNoMoneyActivity.this);
				String oldMobile = mEtBindPhone.getText().toString().trim();
				if (TextUtils.isEmpty(oldMobile)) {
					ShowMessage.ShowToast(mContext,
							getResources().getString(R.string.input_phone_number));
				} else {
					if (oldMobile.length() != 11) {
						ShowMessage.ShowToast(BindNumNoMoneyActivity.this,
								getResources().getString(R.string.old_mobile_erro));
					}
				}
			}
		}
	}

}
