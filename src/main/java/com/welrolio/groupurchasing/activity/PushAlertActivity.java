/*
 * Handles a push notification in a window that passes touches through to what lies beneath and
 * closes on a tap outside it. handleIntent reads the title, content, push type, running flag and
 * custom content, builds a parameter map through PushTypeUtils and runs doPushAction once with its
 * last argument true. The window stays open only when a url is present, or when the type needs
 * login and the user has none. Results from screens launched by that action return to
 * onActivityResult, which refreshes the login state and calls loginedDoPush to run the action
 * again with false or to close. mIsLogin is refreshed on each resume and on each result.
 */
package com.welrolio.groupurchasing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.melnodex.core.InitViews;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.PushTypeUtils;
import com.welrolio.groupurchasing.utils.PushTypeUtils.PushType;
import com.welrolio.groupurchasing.views.WelrolioDialog;

import java.util.HashMap;

@SuppressLint("NewApi")
public class PushAlertActivity extends BaseActivity implements InitViews, View.OnClickListener {
	private String mTitle, mContent;
	private boolean mIsLogin = false;
	private String mUrl = "";
	// 推送类型
	private PushType pushType = null;
	private boolean isRunning = false;
	private String customContentString = "";
	private HashMap<String, String> pushParm = null;

	WelrolioDialog welrolioDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 窗口外的触摸传给下层，并接收窗口外的触摸事件
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		setContentView(R.layout.activity_alert);

		getViews();
		handleIntent();
		setViews();
		setListeners();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isTrue = false;
		// The outside touch reaches this method only because of the watch-outside flag set in
		// onCreate, and it closes the window and consumes the event.
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			finish();
			isTrue = true;
		} else {
			isTrue = super.onTouchEvent(event);
		}
		return isTrue;
	}

	@Override
	public void getViews() {
	}

	@Override
	public void setViews() {
	}

	@Override
	public void setListeners() {
	}

	private void handleIntent() {
		// The user counts as logged in when the session token is non-empty.
		mIsLogin = isLogin();

		Intent intent = getIntent();
		if (intent != null) {
			mTitle = intent.getStringExtra("title");
			mContent = intent.getStringExtra("content");
			// pushType is used below without a null check, so the launcher must always supply this
			// extra.
			pushType = (PushType) intent.getSerializableExtra("pushType");
			isRunning = intent.getBooleanExtra("isRunning", false);
			customContentString = intent.getStringExtra("customContentString");
			pushParm = PushTypeUtils.getPushParm(customContentString, mContent);
			// An empty map keeps the url lookup from failing, and a missing url then stays null,
			// which isEmpty treats as empty.
			if (pushParm == null) {
				pushParm = new HashMap<String, String>();
			}
			mUrl = pushParm.get("url");
			PushTypeUtils.doPushAction(this, this, mTitle, pushParm, pushType,
					mIsLogin, isRunning, true);
			// Equivalent to (no login needed or logged in) with no url. For example, a type that
			// needs login, with no user and no url, keeps the window open to await the login
			// result.
			if ((!pushType.getNeedLogin()
					|| pushType.getNeedLogin() && mIsLogin)
					&& TextUtils.isEmpty(mUrl)) {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIsLogin = isLogin();
	}

	public boolean isLogin() {
		return !TextUtils.isEmpty(mSession.getToken());
	}

	/**
	 * Only one case falls to the else branch: no url, no login, a type that needs login and
	 * isLogined true. Every other combination runs the action again with false.
	 */
	public void loginedDoPush(boolean isLogined) {

		if ((TextUtils.isEmpty(mUrl) && mIsLogin)
				|| !TextUtils.isEmpty(mUrl)
				|| (TextUtils.isEmpty(mUrl) && !mIsLogin && !pushType
						.getNeedLogin())
				|| (TextUtils.isEmpty(mUrl) && !mIsLogin && !isLogined && pushType
						.getNeedLogin())) {
			PushTypeUtils.doPushAction(this, this, mTitle, pushParm, pushType,
					mIsLogin, isRunning, false);
			// The window closes only when login is not required or the user is now logged in.
			// Otherwise it stays open for a further result.
			if (!pushType.getNeedLogin()
					|| (pushType.getNeedLogin() && mIsLogin)) {
				finish();
			}
		} else {// 需要登录的pushType无url且仍未登录
			// When the app was not already running, it opens the main screen first so that closing
			// this window leaves something on screen.
			if (!isRunning) {
				PushTypeUtils.startMainClearTopActivity(PushAlertActivity.this);
			}
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mIsLogin = isLogin();
		switch (requestCode) {
		case PushTypeUtils.RESULT_RESPONSECODE_URLINTENT:
			// 清掉url后再执行一次推送
			mUrl = "";
			// Passing false means that, with the url cleared and still no login, the fourth clause
			// of loginedDoPush still runs the action.
			loginedDoPush(false);
			break;

		case PushTypeUtils.RESULT_RESPONSECODE_UNPAYMENT:
		case PushTypeUtils.RESULT_RESPONSECODE_UNCOMMENT:
		case PushTypeUtils.RESULT_RESPONSECODE_WELROLIO_COUPON:
		case PushTypeUtils.RESULT_RESPONSECODE_WINNING:
		case PushTypeUtils.RESULT_RESPONSECODE_CASH_COUPON:
		case PushTypeUtils.RESULT_RESPONSECODE_MY_WELROLIO:
		case PushTypeUtils.RESULT_RESPONSECODE_MY_WELROLIO_CODE:
		case PushTypeUtils.RESULT_RESPONSECODE_USER_MSG_CENTER:
		case PushTypeUtils.RESULT_RESPONSECODE_SYSTEM_MSG_CENTER:
			// 特殊处理必须登录才进入的activity,判断登录状态
			loginedDoPush(true);
			break;
		default:
			// This branch does not finish, so the alert window remains after the main screen
			// opens.
			if (!isRunning) {
				PushTypeUtils.startMainClearTopActivity(PushAlertActivity.this);
			}
		};

	}
}
