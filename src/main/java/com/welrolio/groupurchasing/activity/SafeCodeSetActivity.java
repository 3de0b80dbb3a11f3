/*
 * Screen for setting a payment password: it sends a verification code to a phone number, then
 * submits that code with a twice-entered password. Four text watchers feed changeViewByState,
 * which enables the confirm button only while all four inputs are non-empty. Both server calls
 * report back through onSuccess/onError, which close the shared progress dialog. A successful code
 * request starts a one-second Timer whose ticks go through handler to relabel and lock both code
 * buttons. A successful password request stores the masked phone, a safe flag and the signed
 * password in Session, then finishes with result 1.
 */
package com.welrolio.groupurchasing.activity;

import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.Response;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Validator;

import java.util.Timer;
import java.util.TimerTask;

public class SafeCodeSetActivity extends BaseActivity implements
		View.OnClickListener, InitViews, ApiRequestListener {

	/**
	 * Keys passed to changeViewByState to pick which emptiness flag to update; any other value
	 * updates no flag.
	 */
	private static final int STATE_PHONE = 0;
	private static final int STATE_CODE = 1;
	private static final int STATE_PWD = 2;
	private static final int STATE_REPWD = 3;

	private ImageView mBackImg;
	private TextView mTitleTv, mContactTv;
	private EditText contactEt, mEtBindPhone, mEtPhoneCode, mEtPhoneCode1;
	private LinearLayout getPhoneCodeHasphone;
	private RelativeLayout getPhoneCodeNophone;
	private Button getMessageButton, okButton, getMessageBtnHasphone;
	private ProgressDialog mProgressDialog;
	private Timer timer;
	private TimerTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_set_safecode);
		getViews();
		setViews();
		setListeners();
	}

	public void getViews() {
		mSession = Session.get(this);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setImageResource(R.drawable.icon_back);
		getPhoneCodeHasphone = (LinearLayout) findViewById(R.id.get_phone_code_hasphone);
		getPhoneCodeNophone = (RelativeLayout) findViewById(R.id.get_phone_code_nophone);
		contactEt = (EditText) findViewById(R.id.contact);
		mContactTv = (TextView) findViewById(R.id.tv_contact);
		getMessageBtnHasphone = (Button) findViewById(R.id.get_security_code_btn_hasphone);
		getMessageButton = (Button) findViewById(R.id.get_security_code_btn);
		okButton = (Button) findViewById(R.id.okButton);
		// The listeners are attached later in setListeners, so this setText fires no watcher; that
		// is why phoneNull is cleared by hand in the else branch.
		String phone = mSession.getUser_contact();
		contactEt.setText(phone);
		// A null or blank stored contact shows the layout where the number is typed; otherwise the
		// number is shown as text and phoneNull starts false.
		if (phone == null || "".equals(phone.trim())) {
			getPhoneCodeHasphone.setVisibility(View.GONE);
			getPhoneCodeNophone.setVisibility(View.VISIBLE);
		} else {
			getPhoneCodeHasphone.setVisibility(View.VISIBLE);
			getPhoneCodeNophone.setVisibility(View.GONE);
			mContactTv.setText(phone);
			phoneNull = false;
		}
		mEtBindPhone = (EditText) findViewById(R.id.bind_phone);
		mEtPhoneCode = (EditText) findViewById(R.id.phone_code);
		mEtPhoneCode1 = (EditText) findViewById(R.id.phone_code_1);
		// Despite its name, this field holds the verification code: submitSetPcode and setPCode
		// read it as v_code.
		mEtBindPhone.requestFocus();
	}

	public void setViews() {
		mTitleTv.setText("设置支付密码");
		mTitleTv.setTextColor(getResources().getColor(R.color.title_text_color));
		mBackImg.setVisibility(View.VISIBLE);
	}

	/**
	 * Each watcher reports only whether its own field is empty, so the button state is rebuilt
	 * from all four flags on every edit.
	 */
	public void setListeners() {
		mBackImg.setOnClickListener(this);
		okButton.setOnClickListener(this);
		getMessageButton.setOnClickListener(this);
		getMessageBtnHasphone.setOnClickListener(this);
		contactEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				changeViewByState(TextUtils.isEmpty(contactEt.getText()),
						STATE_PHONE, null);
			}

		});
		mEtBindPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				changeViewByState(TextUtils.isEmpty(mEtBindPhone.getText()),
						STATE_CODE, null);
			}

		});
		mEtPhoneCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				changeViewByState(TextUtils.isEmpty(mEtPhoneCode.getText()),
						STATE_PWD, null);
			}

		});
		mEtPhoneCode1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				changeViewByState(TextUtils.isEmpty(mEtPhoneCode1.getText()),
						STATE_REPWD, null);
			}

		});
	}

	/**
	 * Creates the dialog once and reuses it; the instance is kept so dismissProgressDialog can
	 * close it from either callback.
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

	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// dialog no longer attached to a window
		}
	}

	/**
	 * Checks run in order and only the first failure is shown; trimmed text is compared, so
	 * passwords differing only in outer spaces count as equal.
	 */
	public void submitSetPcode() {
		AppUtils.hideSoftKeybord(this);

		if (TextUtils.isEmpty(mEtBindPhone.getText().toString().trim())) {
			ShowMessage.ShowToast(mContext, "请输入验证码");
		} else if (TextUtils.isEmpty(mEtPhoneCode.getText().toString().trim())) {
			ShowMessage.ShowToast(mContext, "请输入支付密码");
		} else if (TextUtils.isEmpty(mEtPhoneCode1.getText().toString().trim())) {
			ShowMessage.ShowToast(mContext, "请输入支付密码");
		} else if (!mEtPhoneCode.getText().toString().trim()
				.equals(mEtPhoneCode1.getText().toString().trim())) {
			ShowMessage.ShowToast(mContext, "两次输入密码不一致,请重新输入");
		} else {
			setPCode();
		}
	}

	/**
	 * The number is read from contactEt, which getViews pre-fills from the session contact.
	 */
	protected void sendCodeForUserSetting() {
		showProgressDialog();
		String uid = mSession.getUid();
		String bindding_mobile = contactEt.getText().toString().trim();

		AppApi.sendBindCode(this, this, uid, bindding_mobile);
	}

	String p_code = null;

	/**
	 * p_code is kept in a field so that onSuccess can save the same value Validator.getSafeSign
	 * produced, not the typed text, into the session.
	 */
	protected void setPCode() {
		showProgressDialog();
		String uid = mSession.getUid();
		String v_code = mEtBindPhone.getText().toString().trim();
		String bindding_mobile = contactEt.getText().toString().trim();
		String pCode = mEtPhoneCode.getText().toString().trim();
		p_code = Validator.getSafeSign(pCode);
		AppApi.bindPcCode(this, this, uid, bindding_mobile, v_code, p_code);
	}

	/**
	 * 验证码倒计时
	 */

	private int SECOND = 60;

	/**
	 * Any earlier timer and task are cancelled first so two countdowns never decrement SECOND
	 * together.
	 */
	private void countTime() {
		if (timer != null) {
			timer.cancel();
		}
		if (task != null) {
			task.cancel();
		}
		timer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				// The tick runs on the Timer thread, so it only posts the value; the handler
				// changes the buttons on the UI thread.
				--SECOND;
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = SECOND;
				handler.sendMessage(msg);
			}
		};
		// The first tick fires at once, so with SECOND at 60 the buttons read 59 immediately and
		// reach 0 after about 59 more seconds.
		timer.schedule(task, 0, 1000);
	}

	/**
	 * Stopping the timer here keeps ticks from reaching the handler after the views are gone.
	 */
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
		super.onDestroy();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int time = (Integer) msg.obj;
				getMessageButton.setText(time + "秒");
				getMessageBtnHasphone.setText(time + "秒");
				// At zero both references are cleared, so the next countTime starts from nulls,
				// and both buttons are re-enabled for another request.
				if (time == 0) {
					timer.cancel();
					task.cancel();
					task = null;
					timer = null;
					getMessageButton.setText("重新获取");
					getMessageBtnHasphone.setText("重新获取");
					getMessageButton.setEnabled(true);
					getMessageBtnHasphone.setEnabled(true);
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okButton:
			RecordUtils.onEvent(this, R.string.td_set_pcode_confirm);
			submitSetPcode();
			break;
		case R.id.get_security_code_btn:
		case R.id.get_security_code_btn_hasphone:
			RecordUtils.onEvent(this, R.string.td_set_pcode_getcode);
			if (CommonUtils.isNetworkAvailable(mContext)) {
				// Only emptiness and an exact length of 11 are checked before sending.
				if (!TextUtils.isEmpty(contactEt.getText().toString())) {
					if (contactEt.getText().toString().length() == 11) {
						sendCodeForUserSetting();
					} else {
						ShowMessage.ShowToast(mContext,
								"请您输入正确的手机号码");
					}
				} else {
					ShowMessage.ShowToast(mContext,
							"手机号码不能为空");
				}
			} else {
				ShowMessage.ShowToast(mContext,
						"网络不可用");
			}

			break;
		// The keyboard is hidden before finishing.
		case R.id.back_img:
			AppUtils.hideSoftKeybord(SafeCodeSetActivity.this);
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		// The dialog is closed before the action is checked, so it closes even for actions this
		// switch ignores.
		dismissProgressDialog();
		switch (method) {
		case SET_PCCODE_JSON:
			if (obj instanceof Response) {
				Response response = (Response) obj;
				// Only a ret of "10000" counts as success; any other value shows the server's
				// message and leaves the screen open.
				if (response.getRet().equals("10000")) {

					ShowMessage.ShowToast(this, "支付密码设置成功");
					String con = contactEt.getText().toString().trim();
					// Keeps the first three and last four characters, e.g. 13812345678 becomes
					// 138****5678; this needs at least 11 characters in the field.
					con = con.substring(0, 3) + "****" + con.substring(7, 11);
					mSession.setUser_contact(con);
					mSession.setSafe("1");
					mSession.setSafe_code(p_code);
					// Result code 1 tells the starting screen that a password was set.
					setResult(1);
					finish();

				} else {
					ShowMessage.ShowToast(this, response.getMsg());
				}
			}
			break;

		case SEND_CODE_USER_JSON:
			if (obj instanceof Response) {
				Response response = (Response) obj;
				if (response.getRet().equals("10000")) {
					// The countdown restarts from 60 on each successful send, and both buttons
					// stay disabled until the handler sees zero.
					SECOND = 60;
					countTime();
					getMessageButton.setEnabled(false);
					getMessageBtnHasphone.setEnabled(false);
					ShowMessage.showToast(this, "验证码发送成功");
				} else {
					ShowMessage.showToast(this, response.getMsg());
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		// A ResponseErrorMessage supplies its own text; any other error object falls back to the
		// generic network message.
		if (statusCode instanceof ResponseErrorMessage) {
			ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
			if (errorMessage != null) {
				ShowMessage.ShowToast(mContext, errorMessage.getMessage());
			}
		} else {
			ShowMessage.showToast(this,
					getString(R.string.network_not_available));
		}
		dismissProgressDialog();
	}

	/**
	 * 记录Activtiy启动
	 */
	@Override
	protected void onResume() {
		super.onResume();
		RecordUtils.onPageStartAndResume(this, this);
		RecordUtils.onEvent(this, R.string.td_set_pcode);
	}

	/**
	 * 记录Activtiy结束
	 */
	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPageEndAndPause(this, this);
	}

	/**
	 * true means the matching field is empty; only phoneNull can start false, when getViews finds
	 * a stored contact.
	 */
	private boolean phoneNull = true, codeNull = true, pwdNull = true,
			repwdNull = true;

	/**
	 * showDelete, when given, is hidden for an empty field and shown otherwise; all four watchers
	 * here pass null.
	 */
	protected void changeViewByState(boolean state, int viewState,
			View showDelete) {

		switch (viewState) {
		case STATE_PHONE:
			phoneNull = state;
			break;
		case STATE_CODE:
			codeNull = state;
			break;
		case STATE_PWD:
			pwdNull = state;
			break;
		case STATE_REPWD:
			repwdNull = state;
			break;

		default:
			break;
		}

		if (showDelete != null) {
			showDelete.setVisibility(state ? View.GONE : View.VISIBLE);
		}

		// One empty field is enough to disable the confirm button; it is enabled only when all
		// four flags are false.
		if (phoneNull || codeNull || pwdNull || repwdNull) {
			okButton.setEnabled(false);

		} else {
			okButton.setEnabled(true);

		}
	}
}
