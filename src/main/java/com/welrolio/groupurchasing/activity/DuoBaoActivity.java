/*
 * Hosts a bridged WebView page and links it to the native title bar, login and account screens.
 * bridge() runs once from onCreate after the views and the three URL extras are read. It picks the
 * start page, registers the named handlers the page calls, and wires the share button. The
 * activity calls the page's handlers "loged", "logout" and "wap_share" to push the token, report a
 * logout or fetch share data. onResume pushes the current token each time, or hides the page and
 * blocks touches when there is none. The touch block is lifted only 1.5 s after a reload, through
 * countTimeHandler.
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
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DuoBaoActivity extends BaseActivity implements View.OnClickListener {
    private BridgeWebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * bridge() uses these URL extras to pick the first page: the detail URL wins over the sub-page
     * URL, which wins over myDuoBaoUrl. Each one is null when its extra is absent.
     */
    private String duoBaoDetailUrl, duoBaoSubPageUrl;
    private String myDuoBaoUrl;
    /**
     * onActivityResult matches the picker request with the literal 123456789, so this value and
     * that case label must change together.
     */
    int RESULT_CODE = 123456789;
    /**
     * The WebView's pending upload callback, set by openFileChooser. onActivityResult answers it
     * once with a Uri or null and then clears it.
     */
    ValueCallback<Uri> mUploadMessage;
    private ShareWidgetUtils mShareWidgetUtils;
    /**
     * Refreshed in every onResume. The value "myWeb" makes the home button and "backHome" open
     * MainActivity at tab index 2 instead of finishing.
     */
    private String from;
    private ImageView mCloseButton;
    private ImageView mHomeButton;
    private LinearLayout mOverallLayout;
    private ImageView mReturnButton;
    private ImageView mShareButton;
    private TextView mTitle;
    private RelativeLayout mTitleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duobao);
        mOverallLayout = (LinearLayout) findViewById(R.id.overall_layout);
        mShareWidgetUtils = new ShareWidgetUtils(this, mOverallLayout);
        mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
        mTitle = (TextView) mTitleBar.findViewById(R.id.title_tv);

        mReturnButton = (ImageView) findViewById(R.id.back_img);
        mReturnButton.setImageResource(R.drawable.icon_back);
        mReturnButton.setVisibility(View.VISIBLE);
        mReturnButton.setOnClickListener(this);
        mCloseButton = (ImageView) findViewById(R.id.iv_close);
        mCloseButton.setVisibility(View.VISIBLE);
        mCloseButton.setOnClickListener(this);

        mHomeButton = (ImageView) findViewById(R.id.right_btn);
        mHomeButton.setImageResource(R.drawable.duobao_home);
        // Starts hidden, and only the page's "homeShow" and "homeHide" calls change it. INVISIBLE
        // keeps its space in the title bar.
        mHomeButton.setVisibility(View.INVISIBLE);
        mHomeButton.setOnClickListener(this);

        //默认隐藏分享按钮，js控制显示
        mShareButton = (ImageView) findViewById(R.id.right_img);
        mShareButton.setImageResource(R.drawable.icon_neo_share);
        mShareButton.setVisibility(View.INVISIBLE);

        mWebView = (BridgeWebView) findViewById(R.id.bridgeWebView);

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar_horizontal);
        // These extras must be read before bridge(), which chooses the URL to load from them.
        duoBaoDetailUrl = getIntent().getStringExtra("duoBao_url");
        duoBaoSubPageUrl = getIntent().getStringExtra("duobao_subpage");
        myDuoBaoUrl = getIntent().getStringExtra("myDuoBao");
        bridge();
    }

    @Override
    public void onResume() {
        super.onResume();
        handleIntent();

        // Login is judged here by a non-empty token, so a null or "" token both count as logged
        // out.
        boolean isLogin = !TextUtils.isEmpty(Session.get(this).getToken());
        if (isLogin) {
            mWebView.setVisibility(View.VISIBLE);
            // The token is pushed on every resume, so a login made in another screen reaches the
            // page.
            sendToken(Session.get(this).getToken());
        } else {
            //未登录时拦截网页的触摸事件
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            mWebView.setVisibility(View.INVISIBLE);
            sendToken("");
            // The empty token is sent first. logout() then sees the empty token and also calls the
            // page's "logout" handler.
            logout();
        }
    }

    private void handleIntent() {
        from = getIntent().getStringExtra("from");
    }

    /**
     * Pushes the token to the page's "loged" handler and ignores its reply.
     */
    private void sendToken(String token){
        mWebView.callHandler("loged", token,new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * Posts message 1 to be delivered 1500 ms later; countTimeHandler restores page touches when
     * it arrives.
     */
    private void countTime(){
        Message msg = Message.obtain();
        msg.what = 1;
        countTimeHandler.sendMessageDelayed(msg,1500);
    }

    private void bridge() {

              /*使用BridgeWebView进行原生代码和js代码之间的交互*/
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 % the page is shown. The close button is adjusted only when no detail or
                // sub-page URL was given: it is hidden while the page is on myDuoBaoUrl and shown
                // elsewhere. For example, opened with only "myDuoBao", close is hidden on that URL
                // and reappears after navigating to another page.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    if (duoBaoDetailUrl == null && duoBaoSubPageUrl == null && !TextUtils.equals(myDuoBaoUrl, view.getUrl())) {//夺宝首页以及子页，x显示
                        mCloseButton.setVisibility(View.VISIBLE);
                    } else if (duoBaoDetailUrl == null && duoBaoSubPageUrl == null && TextUtils.equals(myDuoBaoUrl, view.getUrl())) {
                        mCloseButton.setVisibility(View.GONE);
                    }
                } else {
                    // While loading, the page is hidden behind the progress bar. A logged-out page
                    // becomes visible again once a load reaches 100 %.
                    mWebView.setVisibility(View.INVISIBLE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                // The title bar follows the page title on every progress tick, including partial
                // ones.
                mTitle.setText(view.getTitle());
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                // Shows the bar as soon as a page starts unloading, before any progress callback
                // for the next page arrives.
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                return super.onJsBeforeUnload(view, url, message, result);
            }

            /**
             * 文件选择回调
             * @param uploadFile
             * @param acceptType
             */
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                // The callback is stored before the picker opens so onActivityResult can answer
                // it.
                mUploadMessage = uploadFile;
                pickFile();
            }

        });

        LogUtils.e("isLogin" + mSession.isLogin());
        LogUtils.e("hasToken" + !TextUtils.isEmpty(mSession.getToken()));

        // Set before any loadUrl so the first request already carries the session user agent.
        mWebView.getSettings().setUserAgentString(mSession.getUserAgent());
        if (duoBaoDetailUrl != null) {
            mWebView.loadUrl(duoBaoDetailUrl);
        } else if (duoBaoSubPageUrl != null) {
            mWebView.loadUrl(duoBaoSubPageUrl);
        } else if (myDuoBaoUrl != null) {
            // The close button starts hidden for this page; onProgressChanged keeps it hidden
            // while the page stays on this URL.
            mCloseButton.setVisibility(View.GONE);
            mWebView.loadUrl(myDuoBaoUrl);
        } else {
            // The fallback page depends on substrings of AppApi.BASIC_URL. If neither matches,
            // nothing is loaded.
            if (AppApi.BASIC_URL.contains("go3")) {
                mWebView.loadUrl("http://duobao-test.example/duobao/");
            } else if (AppApi.BASIC_URL.contains("api772")) {
                mWebView.loadUrl("http://staging.example/duobao/index.php");
            }
        }


        // Answers with JSON holding "isLogin" and "token". Only a null token gives "0" with an
        // empty token string.
        mWebView.registerHandler("isLogin", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject loginStatus = new JSONObject();

                if (Session.get(DuoBaoActivity.this).getToken() != null) {
                    try {
                        loginStatus.put("isLogin", "1");
                        loginStatus.put("token", Session.get(DuoBaoActivity.this).getToken());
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
        // Opens the login screen under request code 389. The returned token reaches the page only
        // through onActivityResult, and this handler's callback is never answered.
        mWebView.registerHandler("login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent loginIntent = new Intent(DuoBaoActivity.this, LoginActivity.class);
                loginIntent.putExtra("extra_from", "web");
                startActivityForResult(loginIntent, 389);
            }

        });
        // The page is shown again because a logged-out resume left it INVISIBLE. reload() also
        // schedules the touch restore.
        mWebView.registerHandler("reload", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                reload();
                mWebView.setVisibility(View.VISIBLE);
            }

        });

        // Opens the account screen under 983. A result of 983 leads to logout(), and any other
        // result, including cancel, reloads the page.
        mWebView.registerHandler("userInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(DuoBaoActivity.this, MyAccountActivity.class);
                startActivityForResult(intent, 983);
            }

        });
        // In the "myWeb" case MainActivity is started and this activity is not finished.
        mWebView.registerHandler("backHome", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (from != null && "myWeb".equals(from)) {
                    Intent backToDuoBaoIndexIntent = new Intent(DuoBaoActivity.this, MainActivity.class);
                    backToDuoBaoIndexIntent.putExtra("main_fragment_index", 2);
                    startActivity(backToDuoBaoIndexIntent);
                } else {
                    finish();
                }

            }

        });
        // The share button starts hidden and is shown or hidden only by these two page calls.
        mWebView.registerHandler("showShareView", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                mShareButton.setVisibility(View.VISIBLE);
            }

        });
        mWebView.registerHandler("hideShareView", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                mShareButton.setVisibility(View.INVISIBLE);
            }

        });
        mWebView.registerHandler("homeShow", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                mHomeButton.setVisibility(View.VISIBLE);
            }

        });
        mWebView.registerHandler("homeHide", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                mHomeButton.setVisibility(View.INVISIBLE);
            }

        });

        // Asks the page for share data and expects JSON string fields "title", "imgUrl" and
        // "pageUrl". If a key is missing, a JSONException is printed and the share sheet does not
        // open.
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.callHandler("wap_share", null, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        try {
                            JSONObject sharedJson = new JSONObject(data);
                            String content = (String) sharedJson.get("title");
                            String imgUrl = (String) sharedJson.get("imgUrl");
                            String webUrl = (String) sharedJson.get("pageUrl");
                            // SHARE_FROM is set to "web" before openShare is called.
                            ConstantValues.SHARE_FROM = "web";
                            mShareWidgetUtils.openShare(content, imgUrl, webUrl, null, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // Loads the given data as a URL in the same WebView and sets onPayPage. From then on, back
        // finishes the activity instead of stepping back through history, because nothing resets
        // the flag.
        mWebView.registerHandler("pushNextViewController", new BridgeHandler() {


            @Override
            public void handler(String data, CallBackFunction function) {
                mWebView.loadUrl(data);
                onPayPage = true;
            }
        });

        // Runs right after the handlers are registered. With no token, the page is told about the
        // logout at once.
        logout();
    }

    /**
     * Acts only when the token is empty. ConstantValues.ISLOGIN is cleared only when the page
     * replies to "logout".
     */
    private void logout(){
        if (TextUtils.isEmpty(Session.get(this).getToken())) {
            mWebView.callHandler("logout", "1", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    ConstantValues.ISLOGIN = false;
                }
            });
        }
    }

    /**
     * Every reload also schedules the delayed touch restore, which is the only path that unblocks
     * a logged-out page.
     */
    private void reload() {
        mWebView.reload();
        countTime();
    }

    /**
     * Opens a content picker limited to images under RESULT_CODE; onActivityResult passes the
     * result to mUploadMessage.
     */
    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 123456789://图片上传
                if (mUploadMessage != null) {
                    // A cancelled pick or a missing Intent delivers null, so the pending upload is
                    // still answered before the callback is cleared.
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }

                break;

            case 389: {
                // Only result code 389 counts as a successful login, and the returned Intent's
                // "token" extra is then pushed to the page.
                if (resultCode == 389) {
                    mWebView.callHandler("loged", data.getStringExtra("token"), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            }
            break;
            case 983:
                // 983 from the account screen means logged out; any other result reloads the page.
                if (resultCode == 983) {
                    logout();
                } else {
                    reload();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // back_img acts like the hardware back key, and iv_close finishes without setting a
        // result.
        switch (v.getId()) {
            case R.id.back_img:
                backPressed();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.right_img:
                //分享
                mWebView.callHandler("wap_share", null, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        try {
                            JSONObject sharedJson = new JSONObject(data);
                            String content = (String) sharedJson.get("title");
                            String imgUrl = (String) sharedJson.get("imgUrl");
                            String webUrl = (String) sharedJson.get("pageUrl");

                            mShareWidgetUtils.openShare(content, imgUrl, webUrl, null, null);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.right_btn:
                if (from != null && "myWeb".equals(from)) {
                    Intent backToDuoBaoIndexIntent = new Intent(DuoBaoActivity.this, MainActivity.class);
                    backToDuoBaoIndexIntent.putExtra("main_fragment_index", 2);
                    startActivity(backToDuoBaoIndexIntent);
                } else {
                    // Result 999 lets the caller see that the home button closed this screen.
                    setResult(999);
                    finish();
                }

                break;
        }
    }

    /**
     * Set by "pushNextViewController" and checked first in backPressed.
     */
    private boolean onPayPage = false;

    /**
     * Order matters: a pay page finishes first, then WebView history is used, and only then does
     * the screen close. For example, with from = "myWeb" and no history, it finishes without
     * result 999; with from null, it sets 999 first.
     */
    private void backPressed() {
        if (onPayPage) {
            finish();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (from == null && !"myWeb".equals(from)) {
                setResult(999);
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //重新加载后恢复网页的触摸事件
    Handler countTimeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Returning false hands touches back to the WebView, which undoes the blocking
                    // listener set in onResume.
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


}
