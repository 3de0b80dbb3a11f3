/*
 * Lets a signed-in user change the login password. Tapping OK runs invokeModify, which checks the
 * three fields; if all pass, it calls updatePass to send the uid with the old and new passwords.
 * onSuccess then shows the server's outcome, stores any returned token in the session and closes
 * the screen. One shared progress dialog is shown for the request and dismissed by both callbacks.
 */
package com.welrolio.groupurchasing.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.Response;
import com.welrolio.groupurchasing.entity.User;
import com.welrolio.groupurchasing.utils.RecordUtils;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, InitViews, ApiRequestListener {

	private EditText mEtOldPassword;
	private EditText mEtNewPassword;
	private EditText mEtDeterminePassword;
	private Button okButton;
	private ImageView mBackImg;
	private TextView mTitleTv;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is locked to portrait before the layout is set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_modify_pwd);
		getViews();
		setViews();
		setListeners();
	}

	@Override
	public void getViews() {
		// The session is fetched here because updatePass reads the uid from it.
		mSession = Session.get(this);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setImageResource(R.drawable.icon_back);
		mEtOldPassword = (EditText) findViewById(R.id.et_old_password);
		mEtNewPassword = (EditText) findViewById(R.id.et_new_password);
		mEtDeterminePassword = (EditText) findViewById(R.id.et_determine_new_password);
		okButton = (Button) findViewById(R.id.okButton);
	}

	@Override
	public void setViews() {
		mTitleTv.setText("修改登录密码");
		mTitleTv.setTextColor(getResources().getColor(R.color.title_text_color));
		mBackImg.setVisibility(View.VISIBLE);
	}

	@Override
	public void setListeners() {
		mBackImg.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordUtils.onPageStartAndResume(ChangePasswordActivity.this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPageEndAndPause(ChangePasswordActivity.this, this);
	}

	/**
	 * 此函数用来具体调用修改密码API的函数
	 *
	 */
	private void invokeModify() {
		// 1，在提交用户信息前看看用户原密码输入是否未空
		if (mEtOldPassword.getText().toString() == null || "".equals(mEtOldPassword.getText().toString())) {
			// Checks run in order and stop at the first failure, which shakes the offending field
			// and shows a long toast.
			showNotice(R.id.et_old_password, "原密码不能为空");
			return;
		}
		// 2，在提交用户信息前看看用户新密码输入是否未空
		if (mEtNewPassword.getText().toString() == null || "".equals(mEtNewPassword.getText().toString().trim())) {
			// Only the new password is trimmed for the empty check; the old and confirmation
			// fields are not. The equality check below compares untrimmed text, while updatePass
			// sends both passwords trimmed. For example, " abc " typed in both new fields passes,
			// and "abc" is sent.
			showNotice(R.id.et_new_password, "新密码不能为空");
			return;
		}
		// 3，在提交用户信息前看看用户确认密码输入是否未空
		if (mEtDeterminePassword.getText().toString() == null || "".equals(mEtDeterminePassword.getText().toString())) {
			showNotice(R.id.et_determine_new_password, "确认新密码不能为空");
			return;
		}
		// 4,在提交用户信息前看看用户再次确认 密码输入是否一致
		if (!mEtNewPassword.getText().toString().equals(mEtDeterminePassword.getText().toString())) {
			showNotice(R.id.et_determine_new_password, "两次输入密码不一致");
			return;
		}
		// 5,以上校验都通过后调用修改密码接口
		updatePass();

	}

	/**
	 * <p>Description: 当客户端的点击动作出错时,给出以下提示</p>
	 */
	public void showNotice(int EditTextId, String notice) {
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		findViewById(EditTextId).startAnimation(shake);
		Toast.makeText(this, notice, Toast.LENGTH_LONG).show();
	}

	private ProgressDialog showProgressDialog() {
		// The dialog is created once and reused for later attempts. It is cancelable, so the user
		// can dismiss it while the request is running.
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("正在修改密码," + getString(R.string.login_dialog_message));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		// An IllegalArgumentException thrown by dismiss is caught and ignored.
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}


	protected void updatePass() {
		showProgressDialog();
		String uid = mSession.getUid();
		String oldPwd = mEtOldPassword.getText().toString().trim();
		String newPwd = mEtNewPassword.getText().toString().trim();
		AppApi.updatePassword(this, this, uid, oldPwd, newPwd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okButton: {
			RecordUtils.onEvent(this, R.string.td_user_modify_pwd_confirm);
			invokeModify();
			break;

		}
		case R.id.back_img: {
			AppUtils.hideSoftKeybord(this);
			finish();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		switch (method) {
			case UPDATE_PWD_JSON: {
				dismissProgressDialog();
				if (obj instanceof Response) {
					Response response = (Response) obj;
					// Only ret "10000" counts as success; any other code shows the server's msg
					// instead.
					if (response.getRet().equals("10000")) {
						Toast.makeText(this, "修改登录密码成功", Toast.LENGTH_SHORT).show();
						Object result = response.getResult();
						if (result instanceof User) {
							User user = (User) result;
							// The returned User's token replaces the stored one in the session.
							mSession.setToken(user.getToken());
						}
					} else {
						Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
					}
					// The screen closes after any Response, success or not, so retrying a rejected
					// change means opening the screen again.
					AppUtils.hideSoftKeybord(this);
					finish();
				}

				break;
			}
		}
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		// The dialog is closed for every action before the switch, and the screen stays open so
		// the user can try again.
		dismissProgressDialog();
		switch (method) {
			case UPDATE_PWD_JSON: {
				if (statusCode instanceof ResponseErrorMessage) {
					ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
					if (errorMessage != null) {
						ShowMessage.ShowToast(mContext, errorMessage.getMessage());
					}
				}
				break;
			}
		}
	}

}
