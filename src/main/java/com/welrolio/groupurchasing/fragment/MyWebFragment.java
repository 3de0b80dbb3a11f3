/*
 * Shows the user's account page as a web page inside a bridge WebView, and lets the page's script
 * open native screens by calling handlers registered by name. When the view is created, the page
 * is loaded, the handlers are registered, and the session token is pushed to the page through its
 * "loged" handler. Each time the fragment is shown again, it pushes the token again and refreshes
 * the recently viewed goods. A profile request started in onCreateView registers "withdrawal"
 * again once the profile arrives, so later calls carry the balance and the withdrawable amount.
 * onActivityResult sends a picked file back to the page's upload callback, forwards a login token,
 * or triggers the logout notice.
 */
package com.welrolio.groupurchasing.fragment;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.CouponListActivity;
import com.welrolio.groupurchasing.activity.DuoBaoActivity;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.LotteryOrderListActivity;
import com.welrolio.groupurchasing.activity.MoreActivity;
import com.welrolio.groupurchasing.activity.MyAccountActivity;
import com.welrolio.groupurchasing.activity.MyCollectionListActivity;
import com.welrolio.groupurchasing.activity.MyWithDrawActivity;
import com.welrolio.groupurchasing.activity.PaidOrderPagerActivity;
import com.welrolio.groupurchasing.activity.RecentViewActivity;
import com.welrolio.groupurchasing.activity.TicketListActivity;
import com.welrolio.groupurchasing.activity.TodayRecommendActivity;
import com.welrolio.groupurchasing.activity.UnpaiedOrderListActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.ExtendProfile;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.Profile;
import com.welrolio.groupurchasing.jsbridge.BridgeHandler;
import com.welrolio.groupurchasing.jsbridge.BridgeWebView;
import com.welrolio.groupurchasing.jsbridge.CallBackFunction;
import com.welrolio.groupurchasing.jsbridge.DefaultHandler;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.DBUtils;
import com.welrolio.groupurchasing.views.WelrolioDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiRequestListener so that the result of the profile request started in onCreateView
 * arrives in onSuccess or onError.
 */
public class MyWebFragment extends BaseFragment implements ApiRequestListener {

    private BridgeWebView mWebView;
    private TextView mTitle;
    private RelativeLayout mTitleBar;
    /**
     * Returned as the fragment name by getFragmentName.
     */
    private String TAG = "Web MyFragment";
    private boolean isLogin;
    /**
     * Request code 0 for the image picker, kept apart from 389 (login) and 983 (account) in
     * onActivityResult.
     */
    private int RESULT_CODE = 0;

    private ProgressBar loadBar;//网页加载进度条
    //是否第一次进去需要加载ProgressBar，激活动
    private boolean touchScreenEnabled = false;
    private WelrolioDialog dialog;
    /**
     * Set in onSuccess and read when the second "withdrawal" handler runs, so that handler sends
     * the values from the latest profile response.
     */
    String mBalance, mWithdrawable;
    /**
     * The page's pending upload callback, set by openFileChooser; onActivityResult delivers one
     * value to it and then clears it.
     */
    ValueCallback<Uri> mUploadMessage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Snapshot of recently viewed goods; only its size is used, to answer the page's "recentlyNum"
     * call.
     */
    List<GoodsDetail> goodsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before any view exists, so "recentlyNum" has a list as soon as the page can call
        // it.
        goodsList = DBUtils.getRecentlyGoods(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only on becoming visible: the goods list is refreshed and login is recomputed from the
        // token; when logged out, an empty token is sent and the page is asked to log out.
        if (!hidden) {
            goodsList = DBUtils.getRecentlyGoods(getActivity());
            isLogin = !TextUtils.isEmpty(Session.get(getActivity()).getToken());
            if (isLogin) {
                sendToken(Session.get(getActivity()).getToken());
            } else {
                sendToken("");
                logout();
            }
        }

        // Runs on both show and hide, using the last computed isLogin; when logged out,
        // touchScreenEnabled false keeps onProgressChanged from revealing the page until reload()
        // sets the flag.
        if (isLogin) {
            loadBar.setVisibility(View.INVISIBLE);
            mWebView.setVisibility(View.VISIBLE);
            touchScreenEnabled = true;
        } else {
            loadBar.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.INVISIBLE);
            touchScreenEnabled = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Type is "0" when no login type is stored and "1" otherwise; it is sent with the uid in
        // the profile request.
        String loginType = mSession.getLoginType();
        String type = "0";
        if (TextUtils.isEmpty(loginType)) {
            type = "0";
        } else {
            type = "1";
        }
        AppApi.getProfile(getActivity(), this, mSession.getUid(), type);
        // Reuses the activity_duobao layout, so it must contain title_bar, loadingProgbar and
        // bridgeWebView.
        View view = inflater.inflate(R.layout.activity_duobao, container,
                false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitleBar = (RelativeLayout) view.findViewById(R.id.title_bar);
        mTitle = (TextView) mTitleBar.findViewById(R.id.title_tv);
        mTitle.setText("我的");
        // The title bar is hidden, so the heading text set above never shows.
        mTitleBar.setVisibility(View.GONE);

        loadBar = (ProgressBar) view.findViewById(R.id.loadingProgbar);

        mWebView = (BridgeWebView) view.findViewById(R.id.bridgeWebView);
        // In the logged-out branch the progress bar keeps the visibility set in the layout.
        isLogin = !TextUtils.isEmpty(Session.get(getActivity()).getToken());
        if (isLogin) {
            loadBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            sendToken(Session.get(getActivity()).getToken());
        } else {
            mWebView.setVisibility(View.INVISIBLE);
            sendToken("");
        }
        // Runs after the token push above, so the page is loaded and the handlers are registered
        // after sendToken has been called.
        initWebView();
    }

    private void initWebView() {
        // bridge() sets the user agent, loads the page and registers every handler before the
        // chrome client is attached.
        bridge();


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Three conditions must hold together: loading is finished, the bar is still
                // showing, and touchScreenEnabled is set; otherwise the web view keeps its current
                // visibility.
                if (newProgress == 100 && loadBar.getVisibility() == View.VISIBLE && touchScreenEnabled) {
                    loadBar.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestFocus(WebView view) {
                super.onRequestFocus(view);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url,
                                            String message, JsResult result) {
                //点击后退或关闭，重置等操作时，只要涉及到页面加载操作时，重置进度条
                if (loadBar.getVisibility() == View.GONE) {
                    loadBar.setVisibility(View.VISIBLE);
                }
                return super.onJsBeforeUnload(view, url, message, result);
            }

            // These three overloads carry no @Override; older WebView versions call them by name.
            // Each one stores the callback and opens the image picker, ignoring the accept type
            // and the capture arguments.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                pickFile();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }
        });
    }

    private void bridge() {
        // Set before loadUrl so that the first request already carries the session's user agent.
        mWebView.getSettings().setUserAgentString(mSession.getUserAgent());
        // Chooses one of three account-page addresses by testing the API base string for a marker
        // substring, falling back to the last address.
        if ("http://api7.mobile.groupbuy.example/api.php/".contains("api772")) {
            mWebView.loadUrl("https://wap72.groupbuy.example/myaccount.php");

        } else if ("http://api7.mobile.groupbuy.example/api.php/".contains("go3")) {
            mWebView.loadUrl("https://m216.groupbuy.example/myaccount.php");
        } else {
            mWebView.loadUrl("https://m.groupbuy.example/myaccount.php");
        }
        // Receives page messages that carry no registered handler name.
        mWebView.setDefaultHandler(new DefaultHandler());

        //判断登录状态
        mWebView.registerHandler("isLogin", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with a JSON object whose "isLogin" is "1" when the token is non-null and
                // "0" otherwise.
                JSONObject isLogin = new JSONObject();
                if (Session.get(getActivity()).getToken() != null) {

                    try {
                        isLogin.put("isLogin", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        isLogin.put("isLogin", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                function.onCallBack(isLogin.toString());
            }
        });

        //登录
        mWebView.registerHandler("login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                loginIntent.putExtra("extra_from", "web");
                // Request code 389; onActivityResult expects result code 389 with a "token" extra.
                startActivityForResult(loginIntent, 389);
            }
        });

        //刷新
        mWebView.registerHandler("reload", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                reload();
            }
        });

        //用户信息
        mWebView.registerHandler("userInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), MyAccountActivity.class);
                // Request code 983; result code 983 from the account screen leads to logout().
                startActivityForResult(intent, 983);
            }
        });

        //团购券
        mWebView.registerHandler("LSQuan", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), TicketListActivity.class);
                startActivity(intent);
            }
        });

        //我的收藏
        mWebView.registerHandler("collect", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), MyCollectionListActivity.class);
                startActivity(intent);
            }
        });

        //最近浏览
        mWebView.registerHandler("recently", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), RecentViewActivity.class);
                startActivity(intent);
            }
        });

        //最近浏览数量
        mWebView.registerHandler("recentlyNum", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with the count as a decimal string, so three stored goods give "3",
                // taken from the last snapshot.
                function.onCallBack(goodsList.size() + "");
            }
        });

        //团购待支付
        mWebView.registerHandler("readyOrder", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), UnpaiedOrderListActivity.class);
                startActivity(intent);
            }
        });

        //团购已支付
        mWebView.registerHandler("haveOrder", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), PaidOrderPagerActivity.class);
                // Data "1" opens tab 0 and "5" opens tab 1; any other value adds no extra, leaving
                // the tab choice to PaidOrderPagerActivity.
                if ("1".equals(data)) {
                    intent.putExtra("tab_index", 0);
                } else if ("5".equals(data)) {
                    intent.putExtra("tab_index", 1);
                }
                startActivity(intent);
            }
        });

        //一元夺宝已支付
        mWebView.registerHandler("DuoBao", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), DuoBaoActivity.class);
                // The page's raw data string is passed through unchanged.
                intent.putExtra("myDuoBao", data);
                intent.putExtra("from", "myWeb");
                startActivity(intent);
            }
        });


        //提现
        mWebView.registerHandler("withdrawal", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // This first version starts the screen without amounts; onSuccess registers
                // "withdrawal" again with the balance extras.
                Intent intent = new Intent(getActivity(), MyWithDrawActivity.class);
                startActivity(intent);
            }
        });

        //优惠券
        mWebView.registerHandler("couponse", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), CouponListActivity.class);
                startActivity(intent);
            }
        });

        //今日推荐
        mWebView.registerHandler("recommend", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), TodayRecommendActivity.class);
                startActivity(intent);
            }
        });

        //购彩订单
        mWebView.registerHandler("lottery", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), LotteryOrderListActivity.class);
                startActivity(intent);
            }
        });

        //更多
        mWebView.registerHandler("more", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), MoreActivity.class);
                startActivity(intent);
            }
        });

        // Called after all handlers are registered, so a logged-out state is reported to the page
        // at setup.
        logout();

    }

    private void logout() {
        // Acts only when the token is empty: it sends "1" to the page's "logout" handler and, on
        // the reply, clears the global flag and reloads.
        if (TextUtils.isEmpty(Session.get(getActivity()).getToken())) {
            mWebView.callHandler("logout", "1", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    //js 里面做的处理
                    ConstantValues.ISLOGIN = false;
                    reload();
                }
            });
        }
    }

    public void pickFile() {
        // Restricted to image MIME types and started with request code RESULT_CODE (0).
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);
    }

    private void reload() {
        mWebView.reload();
        // Setting the flag lets onProgressChanged reveal the web view once the reload reaches 100.
        touchScreenEnabled = true;
    }

    private void sendToken(String token) {

        // Logged-out state is sent as an empty string; the page's reply is ignored.
        mWebView.callHandler("loged", token, new CallBackFunction() {

            @Override
            public void onCallBack(String data) {

            }

        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null Uri is delivered when the picker returns no intent or the result is not OK, so
        // the callback gets exactly one value; it is then cleared so a later result cannot reuse
        // it.
        if (requestCode == RESULT_CODE) {
            if (null == mUploadMessage) return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == 389) {
            if (resultCode == 389) {
                // The token from the login screen is forwarded to the page without being checked
                // for empty.
                String token = intent.getStringExtra("token");
                sendToken(token);
            }
        } else if (requestCode == 983) {

            if (resultCode == 983) {
                logout();
            }
        }
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // Only GET_PROFILE_JSON responses are handled; other actions are dropped.
        switch (method) {
            case GET_PROFILE_JSON:
                if (obj instanceof ExtendProfile) {
                    ExtendProfile result = (ExtendProfile) obj;
                    if (result != null && !"".equals(result)) {
                        Profile reports = result.getProfile();
                        if (reports != null && !"".equals(reports)) {

                            // Caches the profile in the session under this key before the amounts
                            // are copied out.
                            mSession.setObj("pref.welrolio.user_profile", reports);
                            mBalance = reports.getMoney();
                            mWithdrawable = reports.getTixian_money();
                            // Registers "withdrawal" again, under the same name as in bridge(),
                            // with a handler that adds mBalance and mWithdrawable as extras.
                            mWebView.registerHandler("withdrawal", new BridgeHandler() {
                                @Override
                                public void handler(String data, CallBackFunction function) {
                                    Intent intent = new Intent(getActivity(), MyWithDrawActivity.class);
                                    intent.putExtra("mBalance", mBalance);
                                    intent.putExtra("tixian_money", mWithdrawable);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {

    }

}
