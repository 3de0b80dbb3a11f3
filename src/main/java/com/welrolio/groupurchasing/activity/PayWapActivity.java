/*
 * Hosts a mobile web payment page in a WebView and turns the page's URL changes into a payment
 * outcome. onCreate reads the launch extras, then builds the WebView, whose PayWebViewClient
 * inspects each URL as it starts loading or is about to be followed. HTTP(S) URLs may be handed to
 * the Alipay SDK for a native payment, and URLs matching the success rules call paySuccess; other
 * schemes go to the system as ACTION_VIEW intents. paySuccess logs an analytics event, saves the
 * pay way to the session, pops the order screens, opens a result screen and finishes, guarded by a
 * flag so it runs once.
 */
package com.welrolio.groupurchasing.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.melnodex.utils.AppUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.BuyResultActivity;
import com.welrolio.groupurchasing.entity.Payway;
import com.welrolio.groupurchasing.utils.ActivitiesManager;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;

/**
 * 手机网页支付
 */
public class PayWapActivity extends BaseActivity implements View.OnClickListener {

	private WebView mWebView;
	private ProgressBar mProgressBar;
	private String mUrl;
	private String mTitle;
	private TextView mBackTv;
	private ImageView iv_back;
	private String mTradeNo;
	/**
	 * Payment channel id; -1 until initData runs, where a missing "pay_id" extra defaults to 6. It
	 * picks the success URL rule in processing and is saved with the recent pay way.
	 */
	private int mPayId = -1;
	private String mCardId = "";
	private String mFrom;
	private String mBid;
	/**
	 * 1 sends the success flow to BuyResultActivity; any other value, including the default 0,
	 * goes to PayResultActivity.
	 */
	private int movieType;
	/**
	 * 是否回调支付结果
	 */
	private boolean mPaySuccess = false;
	protected ProgressDialog mProgress = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_wap);
		// initData must run before init, because init loads mUrl into the WebView; the title line
		// below needs init first, since mBackTv is looked up there.
		initData();
		init();
		initEvents();
		// Concatenating with an empty string shows the text "null" instead of failing when no
		// "title" extra was given.
		mBackTv.setText(""+mTitle);
	}

	public void init() {
		mProgressBar = (ProgressBar) findViewById(R.id.pay_progress_bar);
		mWebView = (WebView) findViewById(R.id.pay_webview);
		mBackTv = (TextView) findViewById(R.id.tv_back);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setImageResource(R.drawable.icon_back);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.requestFocusFromTouch();
		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				if (progress == 100) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					// A later page can start after an earlier one reached 100 and hid the bar, so
					// it is made visible again before updating.
					if(mProgressBar.getVisibility() != View.VISIBLE) {
						mProgressBar.setVisibility(View.VISIBLE);
					}
					mProgressBar.setProgress(progress);
				}
			}
		});
		// Set before loadUrl so that onPageStarted for the very first URL already reaches
		// processing.
		mWebView.setWebViewClient(new PayWebViewClient());
		mWebView.loadUrl(mUrl);

	}

	public void initEvents() {
		mBackTv.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mUrl = intent.getStringExtra("url");
			mTitle = intent.getStringExtra("title");
			mPayId = intent.getIntExtra("pay_id", 6);
			mTradeNo = intent.getStringExtra("trade_no");
			mCardId = intent.getStringExtra("card_id");
			movieType = intent.getIntExtra("movieType",0);// 1:表示电影票支付，其他:表示团购支付
			mFrom = intent.getStringExtra("fr");// 统计数据
			mBid = intent.getStringExtra("bid");// 统计数据
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			AppUtils.hideSoftKeybord(this);
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	private void paySuccess() {
		// processing can match a success URL both when it is about to be followed and when it
		// starts loading; this flag keeps the event, the saved pay way and the result screen from
		// happening twice.
		if (!mPaySuccess) {
			mPaySuccess = true;
			RecordUtils.onEvent(PayWapActivity.this, R.string.td_submit_wap_pay_success);
			storeRecentlyPayWay();
			launchPaySuccess();
			finish();
		}
	}

	/**
	 * 跳转付款完成界面
	 */
	private void launchPaySuccess() {
		
		// Each screen of the order flow is popped through the shared ActivitiesManager before the
		// result screen is started.
		ActivitiesManager.getInstance()
				.popSpecialActivity(SubmitOrderActivity.class);// 提交订单
		ActivitiesManager.getInstance().popSpecialActivity(
				ChooseBankActivity.class);// 选择银行类型界面
		ActivitiesManager.getInstance().popSpecialActivity(
				GoodsDetailActivity.class);// 购买详情
		ActivitiesManager.getInstance().popSpecialActivity(
				OrderPayActivity.class);// 立即支付界面
		
		Intent intent = new Intent();
		// Example: movieType 1 opens BuyResultActivity with the trade number; 0 or 2 opens
		// PayResultActivity with the same extra.
		if (movieType != 1) {
			intent.setClass(this, PayResultActivity.class);
			intent.putExtra("trade_no", mTradeNo);
		} else {
			intent.setClass(this, BuyResultActivity.class);
			intent.putExtra("trade_no", mTradeNo);
		}
		// The statistics values read from "fr" and "bid" are passed on unchanged.
		intent.putExtra("fr", mFrom);
		intent.putExtra("bid", mBid);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		RecordUtils.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		RecordUtils.onPause(this);
	}

	/**
	 * 存储最近支付方式
	 */
	private void storeRecentlyPayWay() {
		Payway payway = null;
		// Every branch stores recently=true, the pay id as a string and the title; only pay id 8
		// also stores mCardId. So pay id 5 with title "X" is saved as id "5", name "X".
		switch (mPayId) {
		case 6: // 银联信用卡
			payway = new Payway();
			payway.setRecently(true);
			payway.setPayId(String.valueOf(mPayId));
			payway.setPayName(mTitle);
		    break;
		case 8: // 拉卡拉
			payway = new Payway();
			payway.setRecently(true);
			payway.setPayId(String.valueOf(mPayId));
			payway.setPayName(mTitle);
			payway.setCardId(mCardId);
			break;
		case 5: // 支付宝
			payway = new Payway();
			payway.setRecently(true);
			payway.setPayId(String.valueOf(mPayId));
			payway.setPayName(mTitle);
			break;
		case 13: // 微信
			payway = new Payway();
			payway.setRecently(true);
			payway.setPayId(String.valueOf(mPayId));
			payway.setPayName(mTitle);
			break;
		default:
			payway = new Payway();
			payway.setRecently(true);
			payway.setPayId(String.valueOf(mPayId));
			payway.setPayName(mTitle);
			break;
		}
		if (payway != null) {
			// Saved in the shared session under the "recently_pay_way" key.
			mSession.setObj("recently_pay_way", payway);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			AppUtils.hideSoftKeybord(this);
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	public class PayWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// isPageStarted true is the only path that can start the SDK pay thread, and it never
			// opens external schemes.
			if (url != null) {
				processing(view, url, true);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading non-HTTP schemes; HTTP(S) URLs return
			// false and load normally.
			return (url != null) ? processing(view, url, false) : false;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) { // 证书校验失败时中止加载
			// On any certificate error the load is cancelled rather than continued.
			handler.cancel();
		}

		private boolean processing(final WebView view, final String url,
				boolean isPageStarted) {
			boolean flag;

			if (url.startsWith("http") || url.startsWith("https")) {

				// 以下是native支付的代码，非H5的
				// 需要通过特定方法拿到 alipay sdk需要的orderInfo
				// 联系发单方拿到发单给客户端的url，调用以下方法即可拿到 orderInfo
				final PayTask task = new PayTask(PayWapActivity.this);
				// An empty result means the SDK found no order to pay natively in this URL, so the
				// thread below is not started.
				final String ex = task.fetchOrderInfoFromH5PayUrl(url);
				if (isPageStarted && !TextUtils.isEmpty(ex)) {
					// h5Pay runs on a separate thread, and its return URL is loaded back on the UI
					// thread, where WebView calls belong.
					Thread payThread = new Thread(new Runnable() {
						public void run() {

							System.out.println("payTask:::" + ex);

							final H5PayResultModel result = task.h5Pay(ex, true);
							if (!TextUtils.isEmpty(result.getReturnUrl())) {
								runOnUiThread(new Runnable() {
									public void run() {
										view.loadUrl(result.getReturnUrl());
									}
								});
							}
						}
					});
					payThread.start();
				}
				// 以上是native支付的代码，非H5的
				
				if (mPayId == 13 
						&& (url.startsWith("http://www.shop.example") || url.startsWith("https://www.shop.example"))) {
					// Wap版微信支付完成后跳转的url
					paySuccess();
				}
				 else if (url.contains("result=success")
						|| url.contains("pay_result=0")) { // 支付结果
					// Checked for every pay id: a URL containing "result=success" or
					// "pay_result=0", e.g. a callback ending in "?pay_result=0", counts as paid on
					// either start or follow.
					paySuccess();
				} 
				// 未处理
				else if (!isPageStarted
						&& (url.startsWith("http://www.shop.example") || url.startsWith("https://www.shop.example"))) {
					// For pay ids other than 13 a shop-host URL counts as paid only when it is
					// about to be followed, not when it merely starts; for 13 the first branch
					// already accepted it.
					paySuccess();
				}

				// false lets the WebView keep loading every HTTP(S) URL, paid or not.
				flag = false;
			} else {
				// External schemes are opened only from shouldOverrideUrlLoading so each link
				// reaches the system once; with no app to handle it the exception is printed and
				// the page stays.
				if (!isPageStarted) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				flag = true;
			}
			return flag;
		}
	}
	
	protected void showProgress(String message, boolean cancelable) {
		// Any earlier dialog is closed first so mProgress holds at most one.
		closeProgress();
		mProgress = CommonUtils.showProgress(this, null, message, false, cancelable);
	}

	protected void closeProgress() {
		// Dismiss errors are printed and swallowed; mProgress is cleared only after a dismiss that
		// returned normally.
		try{
			if (mProgress != null) {
				 mProgress.dismiss();
				 mProgress = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
}
