/*
 * Lets the user edit a username passed in by the caller, checks it locally, and sends it to the
 * server only when it differs from the original. onCreate reads the "username" extra into
 * mIntentData, then calls getViews, setViews and setListeners in that order, since the later two
 * use the view fields the first one fills. A text watcher keeps the submit button and clear icon
 * in step with the input. Submitting shows a progress dialog that both API callbacks dismiss, and
 * a successful change is handed back to the caller as a result intent.
 */
package com.welrolio.groupurchasing.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.Message;
import com.welrolio.groupurchasing.utils.RecordUtils;

public class ChangeUserNameActivity extends BaseActivity implements
		InitViews, ApiRequestListener, View.OnClickListener {

	private TextView mTitleTv;
	private ImageView mBackImg;
	private Button mBindSubmitButton;
	private ProgressDialog mProgressDialog;
	private EditText usernameEt;
	private ImageView iv_delete_username;
	public String mIntentData;// 传入的原用户名
	public String userName;// 接收修改的用户名
	
	private String TAG = "user_name_modify";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_send_username);
		// When there are no extras, mIntentData stays null, so setViews leaves the field empty and
		// the submit button disabled.
		if (getIntent().getExtras() != null) {
			mIntentData = getIntent().getExtras().getString("username");
		}
		getViews();
		setViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPause(this);
	}

	@Override
	public void getViews() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setImageResource(R.drawable.icon_back);
		usernameEt = (EditText) findViewById(R.id.et_username);
		mBindSubmitButton = (Button) findViewById(R.id.code_submit);
		iv_delete_username = (ImageView) findViewById(R.id.iv_delete_username);
	}

	@Override
	public void setViews() {
		mTitleTv.setText("修改用户名");
		mTitleTv.setTextColor(getResources().getColor(R.color.title_text_color));
		mBackImg.setVisibility(View.VISIBLE);
		// 最初按钮的状态
		mBindSubmitButton.setEnabled(false);
		// Listeners are attached only after setViews, so this setText does not trigger the watcher
		// and the button is enabled whatever the length of the prefilled name.
		if (mIntentData != null) {
			usernameEt.setText(mIntentData);
			mBindSubmitButton.setEnabled(true);
			iv_delete_username.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void setListeners() {
		usernameEt.addTextChangedListener(new ETContactWatcher());
		mBindSubmitButton.setOnClickListener(this);
		mBackImg.setOnClickListener(this);
		iv_delete_username.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.code_submit:
			ChangeUserName();
			break;
		case R.id.iv_delete_username:
			// Clearing the text also fires the watcher, which hides the icon and disables the
			// button; the next two lines set the same state directly.
			usernameEt.setText("");
			iv_delete_username.setVisibility(View.INVISIBLE);
			mBindSubmitButton.setEnabled(false);
			break;
		case R.id.back_img:
			AppUtils.hideSoftKeybord(this);
			finish();
			break;
		default:
			break;
		}
	}

	private void ChangeUserName() {
		// The text is trimmed before checking and sending, so "  abcd " is handled as "abcd" and
		// compared with the original in that form.
		userName = usernameEt.getText().toString().trim();
		if (checkUserName(userName)) {
			// 用户名不变就直接关掉界面
			if (userName.equals(mIntentData)) {
				finish();
			} else {
				showProgressDialog();
				AppApi.updateUserSetting(this, this, userName, null, null);
			}
		}

	}

	// 检验用户名
	private boolean checkUserName(String userName) {
		// Checks run in order and stop at the first failure with a toast: "ab" fails on length,
		// "ab#cd" fails on characters, and "_abcd" passes both but fails the first-character rule.
		if (TextUtils.isEmpty(userName)) {
			ShowMessage.showToast(this, getResources().getString(
					R.string.upomp_bypay_utils_inputusername));
			;
			return false;
		} else if (userName.length() < 4 || userName.length() > 20) {
			ShowMessage.showToast(this, "用户名仅支持4到20个字符");
			return false;
		} else {
			String mode = "^[a-zA-Z0-9_\u4e00-\u9fa5]*$";
			if (!userName.matches(mode)) {
				ShowMessage.showToast(this, "用户名仅可使用字母、数字、汉字和下划线");
				return false;
			} else {
				mode = "^[a-zA-Z\u4e00-\u9fa5].*$";
				if (!userName.matches(mode)) {
					ShowMessage.showToast(this, "用户名必须以中文或英文字母开头");
					return false;
				} else {
					return true;
				}
			}
		}

	}

	private class ETContactWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String string = s.toString().trim();
			// The watcher checks only the trimmed length, so the button can be enabled for names
			// that checkUserName later rejects on characters.
			if (!TextUtils.isEmpty(string) && string.length() >= 4
					&& string.length() <= 20) {
				LogUtils.i(TAG + "提交按钮可点击");
				mBindSubmitButton.setEnabled(true);
			} else {
				mBindSubmitButton.setEnabled(false);
			}
			if (TextUtils.isEmpty(string)) {
				iv_delete_username.setVisibility(View.INVISIBLE);
			}else {
				iv_delete_username.setVisibility(View.VISIBLE);			
			}
		}
	}

	/**
	 * 进度条
	 */
	private ProgressDialog showProgressDialog() {
		// The dialog is created once and reused for later submits.
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("正在修改中...");
			dialog.setIndeterminate(true);
			// The dialog can be cancelled while the request runs, and the callbacks still act when
			// the response arrives.
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		return mProgressDialog;
	}

	private void dismissProgressDialog() {

		// Dismissing a dialog whose window has already gone can throw IllegalArgumentException,
		// which is ignored here so a late callback does not crash the screen.
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
		}

	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		dismissProgressDialog();
		switch (method) {
		case USER_SETTING_JSON:
			if (obj instanceof Message) {
				Message message = (Message) obj;
				if (message != null && !"".equals(message)) {
					String showMessage = message.getMessage();
					if (showMessage != null) {
						ShowMessage.showToast(this, showMessage);
						// 修改用户名成功后返回新用户名
						Intent intent = new Intent();
						intent.putExtra("username", userName);
						// The caller gets INTENT_CHANGE_NAME_CODE and the new name only when the server
						// message is non-null; otherwise the screen closes with no result.
						setResult(MyAccountActivity.INTENT_CHANGE_NAME_CODE, intent);	
					}
				}

			}
			// The screen closes after any USER_SETTING_JSON success, whether or not a result was
			// set above.
			AppUtils.hideSoftKeybord(this);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		dismissProgressDialog();
		switch (method) {
		case USER_SETTING_JSON:
			// The error payload is cast to ResponseErrorMessage and its text shown; the screen
			// stays open so the user can edit the name and submit again.
			ResponseErrorMessage message = (ResponseErrorMessage) statusCode;
			ShowMessage.showToast(this, message.getMessage());
			break;
		default:
			break;
		}

	}

}
