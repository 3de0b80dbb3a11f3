/*
 * Shows a web shop page inside a bridge WebView and keeps the page's login state in step with the
 * app session. onViewCreated finds the views and checks the session token to choose between the
 * web view and the progress bar. It sends that token to the page and then calls bridge, which
 * installs the chrome client, loads the start page and registers the handlers the page may call.
 * onHiddenChanged repeats the token check each time the fragment is shown again. Results from the
 * image picker, the login screen and sub-pages return through onActivityResult, keyed by request
 * codes RESULT_CODE (0), 389 and 888.
 */
package com.welrolio.groupurchasing.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.DuoBaoActivity;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.MyAccountActivity;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.jsbridge.BridgeHandler;
import com.welrolio.groupurchasing.jsbridge.BridgeWebView;
import com.welrolio.groupurchasing.jsbridge.CallBackFunction;
import com.welrolio.groupurchasing.jsbridge.DefaultHandler;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DuoBaoFragment extends BaseFragment{

    private static final String TAG = "DuoBaoFragment";
    private TextView myDuoBaoButton;
    /**
     * Request code for the image picker; onActivityResult matches on it to hand the chosen file to
     * the page.
     */
    private int RESULT_CODE = 0;
    private ProgressBar mProgressBar;
    LinearLayout mOverallLayout;
    ShareWidgetUtils mShareWidgetUtils;
    private TextView mTitle;
    private RelativeLayout mTitleBar;
    private BridgeWebView mWebView;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Logged in means a non-empty token; when logged out, the web view is hidden behind
            // the progress bar, an empty token is sent, and logout asks the page to log out.
            boolean isLogin = !TextUtils.isEmpty(Session.get(getActivity()).getToken());
            if (isLogin) {
                mProgressBar.setVisibility(View.INVISIBLE);
                mWebView.setVisibility(View.VISIBLE);
                sendToken(Session.get(getActivity()).getToken());
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.INVISIBLE);
                sendToken("");
                logout();
            }
        }
    }

    /**
     * The token is pushed to the page's "loged" handler, and the page's reply is ignored.
     */
    private void sendToken(String token){
        mWebView.callHandler("loged", token, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_duobao, container, false);

        /**share*/
        mOverallLayout = (LinearLayout) view.findViewById(R.id.overall_layout);
        // The share helper is tied to the root layout of the inflated view.
        mShareWidgetUtils = new ShareWidgetUtils(getActivity(),mOverallLayout);
        /**share*/

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleBar = (RelativeLayout) view.findViewById(R.id.title_bar);
        mTitle = (TextView) mTitleBar.findViewById(R.id.title_tv);
        myDuoBaoButton = (TextView) view.findViewById(R.id.right_la);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar_horizontal);
        myDuoBaoButton.setText("夺宝单");
        myDuoBaoButton.setVisibility(View.VISIBLE);
        mWebView = (BridgeWebView) view.findViewById(R.id.bridgeWebView);
        // Same login check as onHiddenChanged, run once when the view is first created, because
        // onHiddenChanged only fires when the hidden state changes.
        boolean isLogin = !TextUtils.isEmpty(Session.get(getActivity()).getToken());
        if (isLogin) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mWebView.setVisibility(View.VISIBLE);
            sendToken(Session.get(getActivity()).getToken());
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.INVISIBLE);
            sendToken("");
            logout();
        }
        // bridge has to run after mWebView and mTitle are found, since its handlers and chrome
        // client use them.
        bridge();
    }

    @SuppressLint("NewApi")
    private void bridge() {
        //添加默认的handler
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the page is shown and the bar hidden; below that the page is hidden and
                // the bar shows the value, so 40 sets the bar to 40. The title bar is updated with
                // the page title on every change.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    mWebView.setVisibility(View.INVISIBLE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                mTitle.setText(view.getTitle());
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message,
                                            JsResult result) {
                // The bar becomes visible again when a page is about to unload, so the next load
                // starts with progress showing.
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                return super.onJsBeforeUnload(view, url, message, result);
            }

            // File chooser hooks called by the WebView when a page asks for a file
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                // Every overload forwards to the one-argument version, dropping the accept type
                // and capture hints.
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // The callback is kept until onActivityResult answers it with the picked file or
                // null.
                mUploadMessage = uploadMsg;
                pickFile();
            }
        });
        // The user agent string and the start page both come from the session.
        mWebView.getSettings().setUserAgentString(mSession.getUserAgent());
        String url = mSession.getShopHomeUrl();
        if(TextUtils.isEmpty(url)){
            // Used when the session has no shop home address.
            url = "http://mall.example/wap/index.html";
        }
        mWebView.loadUrl(url);

        myDuoBaoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the page's "my_duobao" handler for data and opens DuoBaoActivity with the
                // reply as "myDuoBao"; request code 888 lets a 999 result reload the page.
                mWebView.callHandler("my_duobao", "1", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Intent myDuoBaoIntent = new Intent(getActivity(), DuoBaoActivity.class);
                        myDuoBaoIntent.putExtra("myDuoBao", data);
                        startActivityForResult(myDuoBaoIntent, 888);
                    }
                });
            }
        });

        mWebView.registerHandler("isLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject loginStatus = new JSONObject();
                // The reply is JSON: "isLogin" "1" with the token when the token is not null,
                // otherwise "0" with an empty token.
                if (Session.get(getActivity()).getToken() != null) {
                    try {
                        loginStatus.put("isLogin", "1");
                        loginStatus.put("token", Session.get(getActivity()).getToken());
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
        mWebView.registerHandler("login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                // "extra_from" "web" marks a login started from the page; request code 389 lets
                // onActivityResult forward the new token to the page.
                loginIntent.putExtra("extra_from", "web");
                startActivityForResult(loginIntent, 389);
            }
        });

        mWebView.registerHandler("reload", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                reload();
            }
        });
        mWebView.registerHandler("userInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), MyAccountActivity.class);
                startActivity(intent);
            }
        });
        mWebView.registerHandler("pushSubViewController", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent subpageIntent = new Intent(getActivity(), DuoBaoActivity.class);
                // The page's data is passed unchanged to DuoBaoActivity as "duobao_subpage", with
                // the same 888 code as the order list.
                subpageIntent.putExtra("duobao_subpage", data);
                startActivityForResult(subpageIntent, 888);
            }
        });
        // Runs once the handlers are registered; if there is no token, the page is told to log out
        // and then reloaded.
        logout();

    }

    private void logout(){
        // Acts only when the session token is empty; the page's reply to "logout" triggers a
        // reload.
        if(TextUtils.isEmpty(Session.get(getActivity()).getToken())){
            mWebView.callHandler("logout", "true", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    reload();
                }
            });
        }
    }

    private void reload(){
        mWebView.reload();
    }

    ValueCallback<Uri> mUploadMessage;
    public void pickFile() {
        // Opens a content picker limited to images; the result goes to the callback stored in
        // mUploadMessage.
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RESULT_CODE) {
            if (null != mUploadMessage) {
                // A cancelled pick or a missing intent sends null so the page's chooser is
                // released, and the callback is cleared so it is answered only once.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                        : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }else if (requestCode == 389) {
            // A login that returns result code 389 is expected to carry the new token in the
            // "token" extra, which is then passed to the page's "loged" handler.
            if (resultCode == 389) {
                mWebView.callHandler("loged", intent.getStringExtra("token"), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        }else if(requestCode == 888 && resultCode == 999){
            reload();
        }
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }
}
