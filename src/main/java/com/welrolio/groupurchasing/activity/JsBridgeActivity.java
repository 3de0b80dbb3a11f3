/*
 * Hosts an H5 purchasing page in a BridgeWebView and links it to native screens through named
 * bridge handlers. onCreate wires the title bar, reads the start URL from the launching intent and
 * calls bridge(). bridge() installs the chrome client, picks and loads the URL, registers the
 * handlers the page calls, and sends a logout notice when there is no token. Each onResume pushes
 * the current token, or an empty one, to the page. While logged out, every touch on the WebView is
 * swallowed until reload() has countTimeHandler restore touches 1.5 seconds later. Child screens
 * answer through onActivityResult request codes 389, 888 and 983, and the image picker uses
 * RESULT_CODE together with mUploadMessage.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.jsbridge.BridgeHandler;
import com.welrolio.groupurchasing.jsbridge.BridgeWebView;
import com.welrolio.groupurchasing.jsbridge.CallBackFunction;
import com.welrolio.groupurchasing.jsbridge.DefaultHandler;
import com.welrolio.groupurchasing.utils.AudioUtil;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeActivity extends BaseActivity implements View.OnClickListener {

	/* View variables */
	private BridgeWebView mWebView;
	private LinearLayout mOverallLayout;
	private RelativeLayout mTitleBar;
	private TextView mTitle;
	private ImageView mReturnButton;
	private ImageView mCloseButton;
	private ImageView mHomeButton;
	private ImageView mShareButton;
	private TextView myDuoBaoButton;
	private ProgressBar mProgressBar;
	private ShareWidgetUtils mShareWidgetUtils;
	// mark page load sign
	private boolean firstTimeLoad = true;
	// page load linkUrl
	private String bannerLink;
	/* end */
	private AudioUtil audioUtil;
	/**
	 * Read from the intent on every resume; backPressed sets result 999 only while this is null.
	 */
	private String from;// 夺宝中奖push webview activity from
	
    /**
     * Request code for the image picker, matched first in onActivityResult.
     */
    int RESULT_CODE = 123456789;
	/**
	 * Upload callback held between openFileChooser and the picker result, then cleared so it is
	 * answered only once.
	 */
	ValueCallback<Uri> mUploadMessage;
	/**
	 * Set once the page opens a confirm-purchase URL; from then on back finishes the activity
	 * instead of walking WebView history.
	 */
	private boolean onPayPage = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duobao);

		mOverallLayout = (LinearLayout) findViewById(R.id.overall_layout);
		mShareWidgetUtils = new ShareWidgetUtils(this, mOverallLayout); // share

		mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
		mTitle = (TextView) mTitleBar.findViewById(R.id.title_tv);

		mReturnButton = (ImageView) findViewById(R.id.back_img);
		mReturnButton.setImageResource(R.drawable.icon_back);
		mReturnButton.setVisibility(View.VISIBLE);
		mReturnButton.setOnClickListener(this);
		
		// close button
        mCloseButton = (ImageView) findViewById(R.id.iv_close);
        mCloseButton.setImageResource(R.drawable.icon_close);
        mCloseButton.setVisibility(View.GONE);
        mCloseButton.setOnClickListener(this);

		mHomeButton = (ImageView) findViewById(R.id.right_btn);
		mHomeButton.setImageResource(R.drawable.duobao_home);
		mHomeButton.setVisibility(View.INVISIBLE);
		mHomeButton.setOnClickListener(this);
		// sharedButton
		mShareButton = (ImageView) findViewById(R.id.right_img);
		mShareButton.setImageResource(R.drawable.icon_neo_share);
		mShareButton.setVisibility(View.INVISIBLE);

		myDuoBaoButton = (TextView) mTitleBar
				.findViewById(R.id.right_la);// my duobao button
		myDuoBaoButton.setText("夺宝单");
		myDuoBaoButton.setVisibility(View.VISIBLE);
		mWebView = (BridgeWebView) findViewById(R.id.bridgeWebView);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar_horizontal);
		// Gets banner link url
		Intent intent = getIntent();
		// "h5_url" wins over "duoBao_url"; if both are absent bannerLink stays null and bridge()
		// falls back to a default address chosen from AppApi.BASIC_URL.
		bannerLink = intent.getStringExtra("h5_url");
		if (bannerLink == null) bannerLink = intent.getStringExtra("duoBao_url");

		audioUtil = new AudioUtil(this);
		
		// Must run after mWebView and the title-bar views are found, since bridge() attaches
		// listeners to them.
		bridge();

	}
	@Override
	public void onResume(){
		super.onResume();
		// push variable
		handleIntent();
		// Logged in means a non-empty token, so both null and "" count as logged out.
		boolean isLogin = !TextUtils.isEmpty(Session.get(this).getToken());
		if (isLogin) {
			sendToken(Session.get(this).getToken());
		} else {
			// Returning true consumes every touch, so the page stays unusable until a reload lets
			// countTimeHandler swap in a listener that returns false.
			mWebView.setOnTouchListener(new View.OnTouchListener() {
			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			        return true;
			    }
			});
			sendToken("");
			logout();
		}
		audioUtil.initAudio();
		audioUtil.registAudio();
	}
	@Override
	protected void onPause() {
		super.onPause();
		audioUtil.audioPause();
	}
	private void handleIntent() {
		from = getIntent().getStringExtra("from");
	}

	private void sendToken(String token) {
		mWebView.callHandler("loged", token, new CallBackFunction() {
			@Override
			public void onCallBack(String data) {
			}
		});
	}

	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that builds
	 * the activity; message 1 replaces the touch listener with one that lets touches through.
	 */
	Handler countTimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mWebView.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return false;
					}
				});
				break;
			}
		}
	};

	/**
	 * Called by reload(), so touches come back 1500 ms after each reload rather than at once.
	 */
	private void countTime() {
		// re-enable touch on the WebView after a delay
		Message msg = Message.obtain();
		msg.what = 1;
		countTimeHandler.sendMessageDelayed(msg, 1500);

	}

	private void bridge() {
		// deploy bridgeWebView
		mWebView.setDefaultHandler(new DefaultHandler());

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 percent the bar hides and the first finished load triggers one extra
				// reload; clearing firstTimeLoad stops that reload from firing again on every
				// later completed load.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
					if (firstTimeLoad) {// complete load webview
						reload();
						firstTimeLoad = false;// mark sign
					}
					mWebView.setVisibility(View.VISIBLE);
				} else {
					mProgressBar.setVisibility(View.VISIBLE);
					mProgressBar.setProgress(newProgress);
					mWebView.setVisibility(View.VISIBLE);
				}
				// Runs on every progress step, so the title may show the previous page's title
				// until the new document sets its own.
				mTitle.setText(view.getTitle());
			}

			@Override
			public boolean onJsBeforeUnload(WebView view, String url,
					String message, JsResult result) {
				if (mProgressBar.getVisibility() == View.GONE) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
				// The close button shows only away from the start URL; when bannerLink is null the
				// equals test is false, so close is shown.
				if (!url.equals(bannerLink)) {
					mCloseButton.setVisibility(View.VISIBLE);
				} else if (url.equals(bannerLink)) {
					mCloseButton.setVisibility(View.GONE);
				}
				return super.onJsBeforeUnload(view, url, message, result);
			}
			
			// Both wider overloads ignore accept type and capture and fall through to the
			// one-argument form, which stores the callback and opens the picker.
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
				openFileChooser(uploadMsg);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
				openFileChooser(uploadMsg);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				pickFile();
			}
			
		});

		LogUtils.e("isLogin" + mSession.isLogin());
		
		// Set before loadUrl below, so the first request already carries the session's user agent.
		mWebView.getSettings().setUserAgentString(mSession.getUserAgent());

		// The "夺宝单" button is kept only when the start URL contains "duobao".
		if (bannerLink != null) {
			if(!bannerLink.contains("duobao")) myDuoBaoButton.setVisibility(View.GONE);
			else myDuoBaoButton.setVisibility(View.VISIBLE);
			mWebView.loadUrl(bannerLink);
		} else if (AppApi.BASIC_URL.contains("go3")) {
			mWebView.loadUrl("http://duobao-test.example/duobao/index.php");
		} else if (AppApi.BASIC_URL.contains("api772")) {
			mWebView.loadUrl("http://duobao-172.example/duobao/index.php");
		} else {
			mWebView.loadUrl("http://duobao.example/duobao/index.php");
		}

		// The page answers "my_duobao" with data that is handed to DuoBaoActivity under request
		// code 888, so a 999 result reloads this page.
		myDuoBaoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 下发给H5，标题“夺宝单”按钮点击事件。
				mWebView.callHandler("my_duobao", "1",
						new CallBackFunction() {
							@Override
							public void onCallBack(String data) {
								Intent myDuoBaoIntent = new Intent(
										JsBridgeActivity.this,
										DuoBaoActivity.class);
								myDuoBaoIntent.putExtra("myDuoBao", data);
								startActivityForResult(myDuoBaoIntent, 888);
							}
						});
			}
		});
		
		// 登录状态
		mWebView.registerHandler("isLogin", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				JSONObject loginStatus = new JSONObject();
				
				// Tests only for null, so an empty token still reports "1" with "" as its token; a
				// null token reports "0".
				if ((Session.get(JsBridgeActivity.this).getToken()) != null) {
					try {
						loginStatus.put("isLogin", "1");
						loginStatus.put("token", Session.get(JsBridgeActivity.this).getToken());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					try {
						loginStatus.put("isLogin", "0");
						loginStatus.put("token", new String(""));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				function.onCallBack(loginStatus.toString());
			}
		});
		// 登录
		mWebView.registerHandler("login", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Request 389 pairs with LoginActivity returning result 389, after which
				// onActivityResult pushes the new token through "loged".
				Intent loginIntent = new Intent(JsBridgeActivity.this,
						LoginActivity.class);
				loginIntent.putExtra("extra_from", "web");
				startActivityForResult(loginIntent, 389);
			}
		});
		// 刷新(这个网络请求完毕不回调)
		mWebView.registerHandler("reload", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Besides reloading, this queues the delayed touch unlock through countTime.
				reload();
			}
		});
		// 显示分享按钮
		mWebView.registerHandler("showShareView", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				mShareButton.setVisibility(View.VISIBLE);
			}
		});
		// 隐藏分享按钮
		mWebView.registerHandler("hideShareView", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				mShareButton.setVisibility(View.INVISIBLE);
			}
		});
		// 我的账户跳转的【我的夺宝单】
		mWebView.registerHandler("userInfo", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				Intent intent = new Intent(JsBridgeActivity.this,
						MyAccountActivity.class);
				startActivityForResult(intent, 983);
			}
		});
		
		mShareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The page replies with JSON holding title, imgUrl and pageUrl; a missing key or
				// non-JSON reply throws JSONException, which is only printed, so no share sheet
				// opens.
				mWebView.callHandler("wap_share", null, new CallBackFunction() {

					@Override
					public void onCallBack(String data) {
						try {
							JSONObject shareJason = new JSONObject(data);
							String title = (String) shareJason.get("title");
							String imgUrl = (String) shareJason.get("imgUrl");
							String pageUrl = (String) shareJason.get("pageUrl");
							// Marked before opening so the share flow knows it started from the
							// web page; the title also fills the last argument.
							ConstantValues.SHARE_FROM = "web";
							mShareWidgetUtils.openShare(title, imgUrl, pageUrl,
									null,
									title);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		
		// h5 => native  夺宝产品详情
		mWebView.registerHandler("pushSubViewController", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				Intent subpageIntent = new Intent(JsBridgeActivity.this,
						DuoBaoActivity.class);
				subpageIntent.putExtra("duobao_subpage", data);
				startActivityForResult(subpageIntent, 888);
			}
		});

		// h5 => native	  确认购买界面
		mWebView.registerHandler("pushNextViewController", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// The URL loads in this same WebView rather than a new screen; onPayPage then
				// makes back close the activity outright.
				mWebView.loadUrl(data);
				onPayPage = true;  
			}
		});

		// Runs once at setup; onResume repeats the same check on every resume.
		logout();// 判断是否是未登录状态
	}
	private void logout() {
		boolean isLogin = !TextUtils.isEmpty(Session.get(this).getToken());
		if (!isLogin) {
			// Only sent while logged out; ConstantValues.ISLOGIN is cleared when the page calls
			// back, not at send time.
			mWebView.callHandler("logout", "1", new CallBackFunction() {
				@Override
				public void onCallBack(String data) {
					ConstantValues.ISLOGIN = false;
				}
			});
		}
	}
	/**
	 * Each reload also re-enables touches 1.5 s later, which is how the logged-out touch block
	 * ends.
	 */
	private void reload() {
		mWebView.reload();
		countTime();
	}
	/* pick an image file to upload */
	public void pickFile() {
	    Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
	    chooserIntent.setType("image/*");
	    startActivityForResult(chooserIntent, RESULT_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	        if (requestCode == RESULT_CODE) {

	            if (null == mUploadMessage)
	                return;
	            // A cancelled pick or a null intent still delivers null, so the page's file input
	            // gets an answer before the callback is dropped.
	            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
	            mUploadMessage.onReceiveValue(result);
	            mUploadMessage = null;

	        }
	        // 下发给h5刷新
		if (requestCode == 389) {
			if (resultCode == 389) {
				// Forwards the token LoginActivity put in its result so the page can switch to
				// logged-in without a reload.
				mWebView.callHandler("loged", intent.getStringExtra("token"),
						new CallBackFunction() {
							@Override
							public void onCallBack(String data) {
							}
						});
			}
		}
		// Screens started with 888 (DuoBaoActivity) return 999 to ask this page to reload.
		if (requestCode == 888) {
			if (resultCode == 999) {
				reload();
			}
		}	
		// Coming back from MyAccountActivity with 983 re-checks the token and tells the page to
		// log out if it is now empty.
		if(requestCode == 983){
			if(resultCode == 983){
				logout();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Back walks page history through backPressed; close finishes at once, whatever page is
		// showing.
		switch (view.getId()) {
		case R.id.back_img:
			backPressed();
			break;
		case R.id.iv_close:
            finish();
        	break;
		}
	}
	private void backPressed(){
		// Order of checks: on the pay page finish at once; otherwise step back in history; only at
		// the first page finish, possibly with result 999.
		if(onPayPage){
			finish();
		}else{
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {// return homepage
				// Result 999 is set only when no "from" extra arrived, so a caller that passed one
				// never gets the reload request.
				if (from == null && !"myWeb".equals(from)) {// 如果是H5夺宝中奖推送进来的 不执行刷新了
			        setResult(999);
		        }
		       finish();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Hardware back takes the same path and is always consumed, so the default finish never
		// runs for it.
		case KeyEvent.KEYCODE_BACK:
			backPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
