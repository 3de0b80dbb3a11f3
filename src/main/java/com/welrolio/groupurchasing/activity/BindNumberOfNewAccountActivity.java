/*
 * Lets a user bind a new 11-digit phone number to the session's account. The number field drives
 * the send-code button, and a sent code starts a countdown on that button; submitting the number
 * with its code sends a bind request. Both requests go through AppApi with this activity as
 * listener, and onSuccess and onError branch on the action type. The countdown is kept by a
 * background Timer posting decremented values to a Handler that rewrites the button text, so the
 * button text itself holds the countdown state. Server error 10502 on sending a code opens a
 * confirm dialog that resends with confirm set to "1"; error 10500 on binding opens
 * BindNumberHaveMoneySecondActivity.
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
 * Implements InitViews so onCreate can call getViews, setViews and setListeners in that order;
 * getViews must run first because the other two use the fields it fills.
 */
public class BindNumberOfNewAccountActivity extends BaseActivity implements
		InitViews, ApiRequestListener, View.OnClickListener {

	// 用于Log打印的TAG
	private String TAG = BindNumberOfNewAccountActivity.class.getSimpleName();
	// 标题imageview
	private ImageView mBackImg;
	private TextView mTitleTv;
	// 联系人电话号码
	private EditText contactEt;
	// 新验证码
	private EditText mEtPhoneCode;
	// 重新获取验证码的button
	private Button clearButton;
	// 绑定提交
	private Button mBindSubmitButton;

	/**
	 * Countdown timer and its task; stopTimer cancels and nulls both, so the next startTimer
	 * builds a new Timer, since a cancelled java.util.Timer cannot schedule again.
	 */
	private Timer timer;
	private TimerTask task;
	/**
	 * Separate timer for pauseClick's five-second re-enable of the submit button, so stopping the
	 * countdown does not cancel it.
	 */
	private Timer clickTimer;
	private TimerTask clickTask;

	// 绑定手机状态码
	private String stepcode;

	// 电话号码
	public String phone_munber;
	
	/**
	 * Account id read once from the session in setViews and sent with every request.
	 */
	private String mUid;

	/**
	 * Created on first show and reused for every request; both API callbacks dismiss it first.
	 */
	private ProgressDialog mProgressDialog;

	private long lastClickTime;

	private View view;

	/**
	 * True from startTimer until stopTimer; while set, the code-field watcher leaves the send-code
	 * button's enabled state alone.
	 */
	public boolean mTimerRunning;
	
	/**
	 * Optional extra; when non-empty, a successful bind returns result code 30 instead of 3.
	 */
	private String mExtraFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_send_contact);

		// Extras are optional; without them phone_munber, stepcode and mExtraFrom stay null.
		if (getIntent().getExtras() != null) {
			phone_munber=getIntent().getExtras().getString("phone_number");
			stepcode = getIntent().getExtras().getString("stepcode");
			mExtraFrom = getIntent().getExtras().getString("extra_from");
		}
		getViews();
		setViews();
		setListeners();
		// Both buttons start disabled; the text watchers enable them once the fields pass
		// validation.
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

	}

	@Override
	public void setViews() {
		// mSession comes from BaseActivity.
		mUid = mSession.getUid();
		mTitleTv.setText("绑定手机号");
		mTitleTv.setTextColor(getResources().getColor(R.color.title_text_color));
		mBackImg.setVisibility(View.VISIBLE);
		clearButton.setEnabled(false);
		mBindSubmitButton.setEnabled(false);
		mBackImg.setOnClickListener(this);

	}

	@Override
	public void setListeners() {
		// Focus listeners only show toasts; the text watchers decide which buttons are enabled.
		mEtPhoneCode.setOnFocusChangeListener(new ETPhoneCodeChangeListener());
		contactEt.setOnFocusChangeListener(new ETPhoneNumberChangeListener());
		contactEt.addTextChangedListener(new ETContactWatcher());
		mEtPhoneCode.addTextChangedListener(new ETPhonCodeWatcher());
		clearButton.setOnClickListener((android.view.View.OnClickListener) this);
		mBindSubmitButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_security_code_btn:
			if (!AppUtils.isNetworkAvailable(this)) {
				ShowMessage.ShowToast(this,
						getResources().getString(R.string.network_not_available));
				return;
			}
			sendNewVerCode();
			
			
			break;
		case R.id.code_submit:// 提交
			// Blocks further taps on submit for five seconds before the bind request goes out, so
			// a quick double tap sends one request.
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

	/** 防止手动点击过快 */
	private void pauseClick(final Button button) {
		// setClickable(false) stops taps while keeping the enabled look; the task makes it
		// clickable again from the timer's thread after 5 * 1000 ms.
		button.setClickable(false);
		if (clickTimer == null) {
			clickTimer = new Timer();
		}
		// A new task on each call; an earlier pending task is not cancelled and still fires at its
		// own five-second mark.
		clickTask = new TimerTask() {

			@Override
			public void run() {
				button.setClickable(true);
			}
		};
		clickTimer.schedule(clickTask, 5 * 1000);
	}
	
	/** 显示解绑手机号对话框 */
	private void showUnbindMobileDialog() {

		AlertDialog.Builder alertBuidler = new AlertDialog.Builder(this);
		
		View titleView = View.inflate(this, R.layout.dialog_title_unbind_num, null);
		alertBuidler.setCustomTitle(titleView);
		alertBuidler.setMessage(getResources().getString(R.string.unbind_mobile));
		
		// Confirm resends the code request through unbindMobile; cancel only closes the dialog.
		alertBuidler.setPositiveButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 解绑
						unbindMobile();
					}
				});
		alertBuidler.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = alertBuidler.create();
		alert.show();
		
	
	}
	
	/** 解绑之前的原手机号 */
	private void unbindMobile() {
		// Same request as startSendCodeTask except confirm is "1", sent once the user accepts the
		// unbind dialog.
		showProgressDialog();
		stepcode = "0";
		LogUtils.i(TAG + "发送验证码：token="+ mSession.getToken()+", phone="+contactEt.getText().toString().trim()); 
		String old_mobile = "0";
		String is_unbind = "1";
		String confirm = "1";
		AppApi.sendNewVerCode(this, this,mUid, old_mobile, contactEt.getText()
				.toString().trim(), stepcode,is_unbind , confirm);
	}
	
	
	
	

	/**
	 * Each second, parses the number before "秒" on the button text and posts that number minus one
	 * to handler. It relies on onSuccess having set the text to "60秒" first: "60秒" posts 59 after
	 * one second, and so on until "0秒" posts -1.
	 */
	private void startTimer() {
		mTimerRunning = true;
		if (timer == null) {
			timer = new Timer();
		}

		// Cancels any earlier task so two tasks never decrement the same text within one second.
		if (task != null) {
			task.cancel();
		}

		task = new TimerTask() {

			@Override
			public void run() {

				Message msg = Message.obtain();

				String text = clearButton.getText().toString().trim();
				String num = text.substring(0, text.indexOf("秒"));

				if (TextUtils.isDigitsOnly(num)) {
					int i = Integer.parseInt(num);
					msg.obj = i - 1;

					handler.sendMessage(msg);

				}

			}

		};
		// First tick after one second, then one tick per second.
		timer.schedule(task, 1000, 1000);
	}
	/**
	 * Drops both timer and task so a later startTimer makes a fresh Timer and task.
	 */
	private void stopTimer() {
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
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog
					.setMessage("正在发送数据...");
			mProgressDialog.setIndeterminate(true);
			// Cancelable, so back closes the dialog; the request itself keeps running.
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
		return mProgressDialog;

	}

	private void dismissProgressDialog() {
		// An IllegalArgumentException thrown by dismiss is ignored.
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * Built during activity construction on the main thread, so it runs on the main looper and
	 * changes the button there instead of on the timer thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Each message carries the next count: 0 or more shows "N秒" with the button disabled;
			// -1 restores the button's background and label, stops the timer and enables the
			// button.
			int flag = (Integer) msg.obj;
			if (flag >= 0) {

				clearButton.setEnabled(false);
				clearButton.setText(flag + "秒");
			} else {
				// 验证码可重新获取
				clearButton
						.setBackgroundResource(R.drawable.selector_setpwd_sefecode);
				clearButton.setText(getResources().getString(R.string.retrive_new_vercode));
				stopTimer();
				clearButton.setEnabled(true);
			}

		}
	};

	/** 发送请求，获取手机短信验证码 */
	private void startSendCodeTask() {
		// Sends uid, old_mobile "0", the trimmed number, stepcode "0", is_unbind "1" and confirm
		// "0"; the result comes back as SEND_NEW_VER_CODE_JSON.
		showProgressDialog();
		stepcode = "0";
		LogUtils.i(TAG + "发送验证码：token="+ mSession.getToken()+", phone="+contactEt.getText().toString().trim());
		String old_mobile = "0";
		String is_unbind = "1";
		String confirm = "0";
		AppApi.sendNewVerCode(this, this, mUid,old_mobile, contactEt.getText()
				.toString().trim(),stepcode,is_unbind,confirm);
	}

	/**
	 * 提交绑定手机号请求
	 */
	private void startBindNumTask() {
		// Sends the trimmed number and code with fixed "0"/"1" flags; the result comes back as
		// BIND_PHONE_NUMBER_JSON.
		showProgressDialog();
		String phone_number = contactEt.getText().toString().trim();
		String old_mobile = "0";
		stepcode = "0";
		String code = mEtPhoneCode.getText().toString().trim();
		String is_unbind = "1";
		String code2 = "0";
		LogUtils.i(TAG + "保存的mUid="+mUid+", code = "+code);
		AppApi.bindPhoneNumber(this, this,mUid, old_mobile,phone_number,stepcode,code,is_unbind,code2);

	}

	/**
	 * 组织bind 数据 进行
	 */
	private void bindPhoneNumber() {
		// 1.验证输入
		validatePrompt();// 验证错误提示
		// 2.提交绑定 请求
		startBindNumTask();
	}

	/**
	 * Needs network and a trimmed number of exactly 11 characters; otherwise it shows one toast
	 * and sends nothing. For example, empty input shows input_phone_number and "138" shows
	 * input_number_erro.
	 */
	private void sendNewVerCode() {
		
		if (!AppUtils.isNetworkAvailable(this)) {
			ShowMessage.ShowToast(this,
					getResources().getString(R.string.network_not_available));
			return;
		}

		if ((contactEt.getText().toString() == null || ""
				.equals(contactEt.getText().toString().trim()))
				|| contactEt.getText().toString().trim().length() != 11) {
			String num = contactEt.getText().toString().trim();
			if (TextUtils.isEmpty(num)) {
				Toast.makeText(this, getResources().getString(R.string.input_phone_number),
						Toast.LENGTH_SHORT).show();
			} else if (num.length() != 11) {
				Toast.makeText(this, getResources().getString(R.string.input_number_erro),
						Toast.LENGTH_SHORT).show();
			}
			return;
		}
		
			startSendCodeTask();
	

	}
	@Override
	protected void onDestroy() {
		// Cancels both timers so no task posts to handler or touches the buttons after
		// destruction.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (clickTimer != null) {
			clickTimer.cancel();
			clickTimer = null;
		}
		if (clickTask != null) {
			clickTask.cancel();
			clickTask = null;
		}
		super.onDestroy();
	}

	/**
	 * 返回ture--代表手机号有效且新验证码不为空
	 * 
	 * @return
	 */
	private boolean validateNumberForCommit() {
		// Submit is allowed only when the number check passes and the trimmed code is non-empty.
		String phoneCode = mEtPhoneCode.getText().toString().trim();
		return validateNumberForNewVerCode() && !TextUtils.isEmpty(phoneCode);
	}

	/**
	 * 返回true--代表手机号不为空，且长度为11位
	 * 
	 * @return
	 */
	private boolean validateNumberForNewVerCode() {
		// Counts characters after trim; there is no digit check, so any 11 characters pass.
		String phonenumber = contactEt.getText().toString().trim();
		return !TextUtils.isEmpty(phonenumber) && phonenumber.length() == 11;
	}

	/**
	 * 
	 * 提交绑定 验证错误提示
	 */
	private void validatePrompt() {

		// Shows the toast for the first failed check only, in order: empty number, length not 11,
		// empty code.
		String contact = contactEt.getText().toString().trim();
		if (TextUtils.isEmpty(contact)) {
			ShowMessage.ShowToast(this,getResources().getString(R.string.input_bind_number));
			return;
		}
		if (contact.length() != 11) {
			ShowMessage.ShowToast(this,getResources().getString(R.string.phone_number_erro));
			return;
		}
		String phonecode = mEtPhoneCode.getText().toString().trim();
		if (TextUtils.isEmpty(phonecode)) {
			ShowMessage.ShowToast(this,getResources().getString(R.string.input_new_vercode));
			return;
		}
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		// Dismissed first for every action so the dialog does not outlive the response.
		dismissProgressDialog();
		switch (method) {
		case SEND_NEW_VER_CODE_JSON:
			// The server message is shown and the button is set to "60秒" before startTimer, which
			// parses that text to start the countdown.
			if (obj instanceof Response) {
				Response response = (Response) obj;
				LogUtils.i("BindNumberOfNewAccountActivity: ret="+response.getRet()+"msg="+response.getMsg());
				ShowMessage.ShowToast(this, response.getMsg());
				clearButton.setEnabled(false);
				clearButton.setText("60秒");
				startTimer();
			}
			break;
		case BIND_PHONE_NUMBER_JSON:
			if (obj instanceof BindNumberRequest) {
				// Binding succeeded: the returned mobile is saved in the session and put in the
				// result intent under "phone", then the keyboard is hidden and the activity
				// closes.
				BindNumberRequest bindNumberRequest = (BindNumberRequest) obj;
				Toast.makeText(this, getResources().getString(R.string.bind_success), Toast.LENGTH_SHORT)
						.show();
				String phoneNumber = bindNumberRequest.getMobile();
				Intent intent=new Intent();
				intent.putExtra("phone", bindNumberRequest.getMobile());
				mSession.setUser_contact(phoneNumber); 
				LogUtils.i("BindNum:bind_num="+bindNumberRequest.getMobile());
				mSession.setUser_contact(phoneNumber); 
				
				// 根据来源返回不同的结果码
				if (!TextUtils.isEmpty(mExtraFrom)) {
					setResult(30, intent);
				} else {
				setResult(3, intent);
				}
				
				
				
				AppUtils.hideSoftKeybord(this);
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
			// Any payload that is not a ResponseErrorMessage is reported as no network.
			if (statusCode instanceof ResponseErrorMessage) {
				ResponseErrorMessage errorMsg = (ResponseErrorMessage) statusCode;
				int code = errorMsg.getCode();
				
				// 10502 asks the user to confirm the unbind; accepting resends the request with
				// confirm "1".
				if (10502 == code) {
					showUnbindMobileDialog();
					return;
				}
				// Codes 0 to 999 toast the server message through Toast.makeText with this
				// activity; other codes use ShowMessage with mContext.
				if (code >= 0
						&& code < 1000) {
					// 其他错误
					Toast.makeText(this, errorMsg.getMessage(), Toast.LENGTH_SHORT)
							.show();
					LogUtils.i("BindNum: code!=5," + errorMsg.getMessage());
					return;
				}
				if (errorMsg != null) {
					ShowMessage.ShowToast(mContext,
							errorMsg.getMessage());
				}
				
			} else {
				ShowMessage.ShowToast(mContext,
						getResources().getString(R.string.network_not_available));
			}
			break;

		case BIND_PHONE_NUMBER_JSON:
			if (statusCode instanceof ResponseErrorMessage) {
				ResponseErrorMessage errorMsg = (ResponseErrorMessage) statusCode;
				int code = errorMsg.getCode();
				// 10500 opens BindNumberHaveMoneySecondActivity with the number and the entered
				// code as code2; the same intent is set as result code 3, but this activity stays
				// open.
				if (code == 10500) {
					// 跳转到下一步绑定界面
					LogUtils.i(TAG + "绑定成功,phone===" + contactEt.getText().toString().trim());
					Intent intent = new Intent(this, BindNumberHaveMoneySecondActivity.class);
					intent.putExtra("phone_number", contactEt.getText().toString().trim());
					intent.putExtra("code2", mEtPhoneCode.getText().toString().trim());
					 setResult(3, intent);
					startActivity(intent);
				} else if (code >= 0
						&& code < 1000) {
					// 其他错误
					Toast.makeText(this, errorMsg.getMessage(), Toast.LENGTH_SHORT)
							.show();
				} else {
					if (errorMsg != null) {
						ShowMessage.ShowToast(mContext,
								errorMsg.getMessage());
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
	 * Recomputes both buttons on each code edit; while the countdown runs, the send-code button
	 * keeps its state.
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
	 * Recomputes both buttons on each number edit; the send-code button follows the number check
	 * alone.
	 */
	private class ETContactWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (validateNumberForNewVerCode()) {
				LogUtils.i(TAG+"发送验证码按钮可点击");
				clearButton.setEnabled(true);
			} else {
				clearButton.setEnabled(false);
			}

			if (validateNumberForCommit()) {
				LogUtils.i(TAG+"绑定按钮可点击");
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
	 * Acts only when the field loses focus: hides the keyboard and shows at most one toast,
	 * leaving the buttons to the watchers.
	 */
	private class ETPhoneNumberChangeListener implements
			View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				// 判断contact是否为空
				AppUtils.hideSoftKeybord(BindNumberOfNewAccountActivity.this);
				String contact = contactEt.getText().toString().trim();
				if (TextUtils.isEmpty(contact)) {
					ShowMessage.ShowToast(BindNumberOfNewAccountActivity.this,
							getResources().getString(R.string.input_new_vercode));
				} else if (contact.length() != 11) {
					ShowMessage.ShowToast(BindNumberOfNewAccountActivity.this,
							getResources().getString(R.string.phone_number_erro));
				}

			}
		}
	}

	/**
	 * On leaving the code field, it checks the number first and only then the code, showing at
	 * most one toast.
	 */
	private class ETPhoneCodeChangeListener implements
			View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				// 判断新验证码是否为空
				AppUtils.hideSoftKeybord(BindNumberOfNewAccountActivity.this);
				String contact = contactEt.getText().toString().trim();
				if (TextUtils.isEmpty(contact)) {
					ShowMessage.ShowToast(BindNumberOfNewAccountActivity.this,
							getResources().getString(R.string.input_new_vercode));
				} else if (contact.length() != 11) {
					ShowMessage.ShowToast(BindNumberOfNewAccountActivity.this,
							getResources().getString(R.string.phone_number_erro));
				} else {
					String phonecode = mEtPhoneCode.getText().toString().trim();
					if (TextUtils.isEmpty(phonecode)) {
						ShowMessage.ShowToast(BindNumberOfNewAccountActivity.this,
								getResources().getString(R.string.input_new_vercode));
					}
				}
			}
		}
	}

}
