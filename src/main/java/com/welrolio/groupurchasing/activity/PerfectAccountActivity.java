/*
 * Lets a user signed in through a third-party login add a username and password to the account.
 * The confirm button runs invokeModify, which checks the three fields in order and, for the first
 * failure, shakes that field and shows a toast. Only when all pass does completeAccount send the
 * request through AppApi with the session's uid and login type and show a progress dialog.
 * onSuccess and onError receive the COMPLETE_ACCOUNT_JSON reply, close the dialog and report the
 * outcome.
 */
package com.welrolio.groupurchasing.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.welrolio.groupurchasing.utils.RecordUtils;

/**
 * @Desc 完善账号界面
 */

public class PerfectAccountActivity extends BaseActivity implements
		View.OnClickListener, InitViews, ApiRequestListener {

	private TextView mTitleTv;
	private ImageView mBackImg;
	private EditText mEtUsername;
	private EditText mEtLoginPWD;
	private EditText mEtReLoginPWD;
	private Button okButton;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏显示
		setContentView(R.layout.act_perfect_account);
		getViews();
		setViews();
		setListeners();
	}

	@Override
	public void getViews() {
		// Fetched here because completeAccount later reads the uid and login type from it.
		mSession = Session.get(this);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setImageResource(R.drawable.icon_back);
		mEtUsername = (EditText) findViewById(R.id.et_username);
		mEtLoginPWD = (EditText) findViewById(R.id.et_loginpwd);
		mEtReLoginPWD = (EditText) findViewById(R.id.et_re_loginpwd);
		okButton = (Button) findViewById(R.id.okButton);
	}

	@Override
	public void setViews() {
		mTitleTv.setText("完善拉手账号");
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
		RecordUtils.onPageStartAndResume(this, this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPageEndAndPause(this, this);
	}

	private void invokeModify() {
			
		// Checks stop at the first failure: empty username, empty password, empty confirmation,
		// then mismatch; e.g. "abc" and "abd" shake the confirmation field. The comparison uses
		// untrimmed text, so "ab " and "ab" differ here even though completeAccount sends the
		// trimmed value.
		if (mEtUsername.getText().toString() == null
				|| "".equals(mEtUsername.getText().toString())) {
			showNotice(R.id.et_username, "用户名不能为空");
		} else if (mEtLoginPWD.getText().toString() == null
				|| "".equals(mEtLoginPWD.getText().toString())) {
			showNotice(R.id.et_loginpwd, "密码不能为空");
		} else if (mEtReLoginPWD.getText().toString() == null
				|| "".equals(mEtReLoginPWD.getText().toString())) {
			showNotice(R.id.et_re_loginpwd, "确认密码不能为空");
		} else if (!mEtLoginPWD.getText().toString()
				.equals(mEtReLoginPWD.getText().toString())) {
			showNotice(R.id.et_re_loginpwd, "两次输入密码不一致");
		} else {
			completeAccount();
		}
	}

	/**
	 * @Desc 显示提示动画
	 */
	public void showNotice(int EditTextId, String notice) {
		// EditTextId must belong to this layout, since the animation is started on the view it
		// finds.
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		findViewById(EditTextId).startAnimation(shake);
		Toast.makeText(PerfectAccountActivity.this, notice, Toast.LENGTH_LONG)
				.show();
	}

	private ProgressDialog showProgressDialog() {

		// Built once and reused on later submits; cancelable, so the user can close it with back.
		if (mProgressDialog == null) {
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在修改账号信息," + getString(R.string.login_dialog_message));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			mProgressDialog = progressDialog;
		}
		mProgressDialog.show();

		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		try {
			// IllegalArgumentException from dismiss, as when the dialog's window is no longer
			// attached, is ignored.
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			/* Do nothing */
		}
	}

	/**
	 * @Desc 完善账号信息
	 * @return void
	 * 
	 */
	protected  void completeAccount() {
		
		String uid = mSession.getUid();
		String type = mSession.getLoginType();

		String userName = mEtUsername.getText().toString().trim();
		String loginPwd = mEtLoginPWD.getText().toString().trim();
		
		// An empty login type means the session is not a third-party login, so nothing is sent and
		// no dialog appears.
		if (TextUtils.isEmpty(type)) {
			ShowMessage.showToast(this, "不是第三方登录");
			return;
		} else {
			// The reply arrives later through onSuccess or onError of this activity, which close
			// the dialog shown next.
			AppApi.completeAccount(this, this, uid,userName, loginPwd, type);
			showProgressDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okButton:
			invokeModify();
			break;

		case R.id.back_img:
			AppUtils.hideSoftKeybord(this);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		switch (method) {
		case COMPLETE_ACCOUNT_JSON:
			dismissProgressDialog();
			if (obj instanceof Response) {
				Response params = (Response) obj;

				// Only ret "10000" shows the server message, but the screen closes for any
				// Response object.
				if (params.getRet().equals("10000")) {
					ShowMessage.showToast(PerfectAccountActivity.this, ""+params.getMsg());
				}
				AppUtils.hideSoftKeybord(PerfectAccountActivity.this);
				finish();
				
			}
		
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		// Closed before the switch, so a failure of any action dismisses the dialog.
		dismissProgressDialog();
		switch (method) {
		case COMPLETE_ACCOUNT_JSON:
			// Only a ResponseErrorMessage produces a toast; other error objects close the dialog
			// silently.
			if (statusCode instanceof ResponseErrorMessage) {
				final ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
				if (errorMessage != null) {
					ShowMessage.ShowToast(mContext, errorMessage.getMessage());
				
				}
			}
			break;
		default:
			break;
		}
	}
	
}
