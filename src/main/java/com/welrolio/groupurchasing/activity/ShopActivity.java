/*
 * Hosts the shop's web pages in a BridgeWebView and registers named bridge handlers that page
 * scripts call to open pages, read the shop token, log in, reload, go back or open delivery
 * addresses. onCreate builds the views and calls bridge(), which registers every handler before
 * loading the first URL. A login started by the page returns through onActivityResult to
 * getShopToken, which reuses or fetches a shop token and then reloads the page. Page load progress
 * drives the horizontal progress bar, and the back key steps through web history before leaving.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.ShopUserInfo;
import com.welrolio.groupurchasing.jsbridge.BridgeHandler;
import com.welrolio.groupurchasing.jsbridge.BridgeWebView;
import com.welrolio.groupurchasing.jsbridge.CallBackFunction;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends BaseActivity implements View.OnClickListener{
    private BridgeWebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Values for fromType, which the page reads through the isFromTab handler.
     */
    public static final String FROM_TYPE_TAB = "1";
    public static final String FROM_TYPE_CATEGERY = "0";
    public static final String FROM_TYPE_MY = "2";
    public String fromType = FROM_TYPE_TAB;
    /** 乐虾登陆请求码 */
    public static final int REQUEST_CODE_LOGIN = 1001;
    /** 整体的布局 */
    private LinearLayout mOverallLayout;
    /** 分享组件 */
    private ShareWidgetUtils mShareWidgetUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_notitle);
        // A missing or empty "from_type" extra falls back to FROM_TYPE_TAB.
        this.fromType =getIntent().getStringExtra("from_type");
        if (TextUtils.isEmpty(this.fromType)) {
            this.fromType =  FROM_TYPE_TAB;
        }
        mOverallLayout = (LinearLayout) findViewById(R.id.overall_layout);
        // Used by onClick's share callback to open the share panel over this layout.
        mShareWidgetUtils = new ShareWidgetUtils(this, mOverallLayout);

        mWebView = (BridgeWebView) findViewById(R.id.bwv);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar_horizontal);
        // Runs after the views are bound, because bridge() uses both the web view and the progress
        // bar.
        bridge();
    }

    private void bridge() {
    	
    	mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The bar is hidden once loading reaches 100; any lower value shows it with that
				// progress.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					mProgressBar.setVisibility(View.VISIBLE);
					mProgressBar.setProgress(newProgress);
				}
				
			}

			@Override
			public boolean onJsBeforeUnload(WebView view, String url,
					String message, JsResult result) {
				// Shows the bar again when the page is about to unload, so the next load is
				// visible from its start.
				if (mProgressBar.getVisibility() == View.GONE) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
				return super.onJsBeforeUnload(view, url, message, result);
			}
			
			
		});
    	mWebView.getSettings().setUserAgentString(mSession.getUserAgent());
    	mWebView.registerHandler("pushSubViewController", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// Empty data is ignored. Paths without an http or https scheme are joined to the
				// shop home URL; for example, home H and "./item" give H + "item". replace removes
				// every "./", not only the leading one.
				if (!TextUtils.isEmpty(data)) {
					if (!data.startsWith("http://") && !data.startsWith("https://")) {
						if (data.startsWith("./")) {
							data = mSession.getShopHomeUrl() + data.replace("./", "");
						} else{
							data = mSession.getShopHomeUrl() + data;
						}
					}
					mWebView.loadUrl(data);
				}
				
			}
		});
    	
    	mWebView.registerHandler("getShopToken", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// The token is only handed to pages whose host matches the shop home host; any
				// other page gets an empty reply.
				if (!isShopPage(mWebView.getUrl())) {
					function.onCallBack("");
					return;
				}
				String shopToken = mSession.getShopToken();
				String userId = mSession.getUser_id();
				if (userId == null) userId = "";
				
				//shopToken为空
				if (TextUtils.isEmpty(shopToken)) {
					
					// An empty reply means the app has no login token at all. "noLogin" means the
					// user is logged into the app but has no shop token yet.
					if (TextUtils.isEmpty(mSession.getToken())) {
						function.onCallBack("");
					}else {
						function.onCallBack("noLogin");
					}
					
				} else /*shopToken不为空*/{
					// Reply format is "token,userId"; a null user id becomes empty, so token "abc"
					// with no user gives "abc,".
					String response = shopToken + "," + userId;
					function.onCallBack(response);
				}
			}
		});
    	
    	mWebView.registerHandler("goBack", new BridgeHandler() {
			
			@Override
			public void handler(String data, CallBackFunction function) {
				ShopActivity.this.finish();
			}
		});
    	mWebView.registerHandler("isFromTab", new BridgeHandler() {
			
			@Override
			public void handler(String data, CallBackFunction function) {
				function.onCallBack(fromType);
			}
		});
    	
    	mWebView.registerHandler("goHomePage", new BridgeHandler() {
			
			@Override
			public void handler(String data, CallBackFunction function) {
				// Opens the main screen and closes this one.
				startActivity(new Intent(mContext, MainActivity.class));
				ShopActivity.this.finish();
			}
		});
  
    	
    	mWebView.registerHandler("login", new BridgeHandler() {
    		
    		@Override
    		public void handler(String data, CallBackFunction function) {
    			Intent intent = new Intent(mContext,
    					LoginActivity.class);
    			// The result comes back to onActivityResult under REQUEST_CODE_LOGIN.
    			ShopActivity.this.startActivityForResult(intent, REQUEST_CODE_LOGIN);
    		}
    		});
    	mWebView.registerHandler("reload", new BridgeHandler() {
			
			@Override
			public void handler(String data, CallBackFunction function) {
				reload();
			}
		});
    	mWebView.registerHandler("shippingAddress", new BridgeHandler() {
    		
    		@Override
    		public void handler(String data, CallBackFunction function) {
    			shippingAddress();
    		}
    	});
    	// The first page comes from the "url" extra, or the shop home URL when that extra is
    	// missing or empty.
    	String url = getIntent().getStringExtra("url");
    		if (TextUtils.isEmpty(url)) {
    			url = mSession.getShopHomeUrl();
    		}
    		mWebView.loadUrl(url);
    }

	private void reload() {
		if (mWebView != null) {
			mWebView.reload();
		}
	}

	private boolean isShopPage(String url) {
		// Returns false for an empty page URL or an empty shop home URL. Otherwise it compares
		// only hosts, ignoring case, port and path, and requires an http or https scheme.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(mSession.getShopHomeUrl())) {
			return false;
		}
		Uri page = Uri.parse(url);
		String scheme = page.getScheme();
		String host = page.getHost();
		return host != null
				&& ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& host.equalsIgnoreCase(Uri.parse(mSession.getShopHomeUrl()).getHost());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are cancelled, or that carry no data Intent, are ignored.
		if (data != null && resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_LOGIN:
				getShopToken();
				break;

			default:
				break;
			}
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.right_img:
			 // Asks the page for share data; the reply must be JSON with "title", "imgUrl" and
			 // "pageUrl". The title is passed as both the content and the last argument. Parse
			 // errors are only printed.
			 mWebView.callHandler("wap_share", null, new CallBackFunction() {
				
				@Override
				public void onCallBack(String data) {
					 try {
						JSONObject sharedJson = new JSONObject(data);
						 String content = (String) sharedJson.get("title");
	        				String imgUrl = (String) sharedJson.get("imgUrl");
	        				String webUrl = (String) sharedJson.get("pageUrl");
	         			mShareWidgetUtils.openShare(content, imgUrl, webUrl, null, content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			break;
		}
	}
	
	 private void goBack() {
		
			
			// Steps back in web history when possible, otherwise closes the activity.
			if (mWebView != null && mWebView.canGoBack()) {
				mWebView.goBack();
				
			} else {
				finish();
			}
			
		}
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean flag;
	        // The back key walks web history first; once there is none, default handling applies.
	        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
	            mWebView.goBack();
	            flag = true;

	        } else {
	            flag = super.onKeyDown(keyCode, event);
	        }
	        return flag;
	    }
	 
	 private void shippingAddress() {
		 Intent intent = new Intent(ShopActivity.this,
         		DeliveryAddressSwitchActivity.class);
         startActivity(intent);
	}
	  
	 private void getShopToken() {
		 // With a stored shop token, a reload lets the page fetch it through getShopToken.
		 // Otherwise a progress dialog is shown while regWelrolioShop registers the user's uid
		 // with the shop.
		 String shopToken = mSession.getShopToken();
		 
		 if (!TextUtils.isEmpty(shopToken)) {
			 reload();
		 } else {
			 ShowProgressDialog.ShowProgressOn(this.mContext, null, "");
		 
		 AppApi.regWelrolioShop(this.mContext, new ApiRequestListener() {
			 @Override
			 public void onSuccess(AppApi.Action method, Object obj) {
				 // The dialog is dismissed on both success and error.
				 if (ShowProgressDialog.isDialogShowing()) {
					 ShowProgressDialog.ShowProgressOff();
				 }
				 // A missing result, or one that is not a ShopUserInfo, ends here without a
				 // reload.
				 if (obj == null || ! (obj instanceof ShopUserInfo )) {
        				
        				return ;
        			}
				 ShopUserInfo info = (ShopUserInfo) obj;
        			String shopToken = info.getShopToken();
				 if (!TextUtils.isEmpty(shopToken)) {
					 // The token is only stored and the page reloaded when the response token is
					 // non-empty.
					 mSession.setShopToken(info.getShopToken());
					 reload();
				 }
			 }
			 @Override
			 public void onError(AppApi.Action method, Object statusCode) {
				 if (ShowProgressDialog.isDialogShowing()) {
					 ShowProgressDialog.ShowProgressOff();
				 }
				 // Only ResponseErrorMessage errors produce a toast; other error objects are
				 // silently dropped.
				 if (statusCode instanceof ResponseErrorMessage) {
					 ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
					 ShowMessage.ShowToast(ShopActivity.this.mContext, errorMessage.getMessage());
				 }
        			
			 }
		 }, mSession.getUid());}
	 } 
}
