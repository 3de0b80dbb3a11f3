/*
 * Hosts banner web pages and turns taps on links with a custom "lashougroup" prefix into launches
 * of native screens, while every other link is loaded back into the same view. Each navigation is
 * routed by BannerWebViewClient. It matches the link path against a chain of file names, copies
 * query parameters into Intent extras, and gates some screens on the Session token. The page
 * lifecycle callbacks toggle the optional progress bar and no-network view, and report through
 * CloseSurface whether back history exists. These views and the CloseSurface listener are null
 * until their setters are called, and every use checks for null.
 */
package com.welrolio.groupurchasing.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.welrolio.groupurchasing.GroupBuyApplication;
import com.welrolio.groupurchasing.activity.BannerWebViewSecondActivity;
import com.welrolio.groupurchasing.activity.BranchDetailActivity;
import com.welrolio.groupurchasing.activity.CateActivity;
import com.welrolio.groupurchasing.activity.CouponListActivity;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.GroupbuyListActivity;
import com.welrolio.groupurchasing.activity.JsBridgeActivity;
import com.welrolio.groupurchasing.activity.WelroLioSpecialListActivity;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.PaidOrderDetailActivity;
import com.welrolio.groupurchasing.activity.PaidOrderPagerActivity;
import com.welrolio.groupurchasing.activity.SearchResultActivity;
import com.welrolio.groupurchasing.activity.ShopPingHomeActvity;
import com.welrolio.groupurchasing.activity.ShopPingSortGoodsActivity;
import com.welrolio.groupurchasing.activity.ThemeListActivity;
import com.welrolio.groupurchasing.activity.TicketListActivity;
import com.welrolio.groupurchasing.activity.TodayRecommendActivity;
import com.welrolio.groupurchasing.activity.UnpaiedOrderDetailActivity;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.activity.movie.CinemaListActivity;
import com.welrolio.groupurchasing.activity.movie.MovieDetailActivity2;
import com.welrolio.groupurchasing.activity.tourism.ArroudToursimActivity;
import com.welrolio.groupurchasing.activity.tourism.ArroudToursimListActivity;
import com.welrolio.groupurchasing.activity.tourism.HouseAndOutlandTravelActivity;
import com.welrolio.groupurchasing.activity.tourism.TourismHomeIndexActivity;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * WebView subclass whose three constructors all funnel into initViewConfig, so each instance gets
 * the same settings, client and download listener.
 */
public class BannerWebView extends WebView {

    private Context mContext;
    private CloseSurface closeSurface;
    private ProgressBar loadBar;
    private View noNetWorkView;
    private ViewGroup mParentLayout;
    /**
     * Shared login request built once from the application context. The coupon, code and login
     * branches reuse it with request codes 2, 1 and 3, so the hosting Activity's result handler
     * can tell which screen asked.
     */
    Intent intentLogin = new Intent(GroupBuyApplication.getAppContext(), LoginActivity.class);
    public Session mSession;

    public BannerWebView(Context context) {
        super(context);
        if (isInEditMode()) ;
        initViewConfig(context);
    }

    /**
     * Several settings are written twice, and the later call wins: wide viewport ends true, layout
     * ends NORMAL, and overview mode ends true. mContext is cast to Activity in several routing
     * branches and in handleShare, so those paths need an Activity context.
     */
    private void initViewConfig(Context context) {
        this.mContext = context;
        mSession = Session.get(mContext);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(false);
         getSettings().setAllowFileAccess(true);
         getSettings().setAppCacheEnabled(true);
         getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setUseWideViewPort(false);
        getSettings().setSupportZoom(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().supportMultipleWindows();
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setAllowFileAccess(true);
        getSettings().setNeedInitialFocus(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Before KitKat, automatic image loading is switched off here and switched back on in
        // onPageFinished, so images load only after the page itself has finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSettings().setLoadsImagesAutomatically(true);
        } else {
            getSettings().setLoadsImagesAutomatically(false);
        }

        // Mixed content mode exists only from Lollipop on, so older releases keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        setWebViewClient(new BannerWebViewClient());
        setDownloadListener(new BannerWebViewDownLoadListener());
    }

    public BannerWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViewConfig(context);
    }

    public BannerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewConfig(context);
    }

    private class BannerWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // setNextSelectedPage returns true on every path, so the WebView never navigates by
            // itself. Ordinary links are reloaded explicitly, and custom links never reach the
            // network.
            return setNextSelectedPage(intentLogin, view, url);
        }

        /**
         * Two forms of the link are kept: the decoded url is used only for the prefix and
         * exact-match tests, and rawUrl is what gets parsed and loaded. getQueryParameter does its
         * own decoding, so parsing the raw form avoids decoding twice.
         */
        private boolean setNextSelectedPage(Intent intentLogin, WebView view, String url) {
            String rawUrl = url;
            try {
                // If decoding throws, both exceptions are only logged and url keeps its raw value,
                // so routing still proceeds on the undecoded string.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // An empty url launches nothing and loads nothing, yet the method still returns true,
            // so the navigation is swallowed.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(rawUrl);
                Intent intent = new Intent();
                if (url.startsWith("lashougroup")) {
                    // Branches below test path with case-sensitive contains() in a fixed order,
                    // and the first match wins. A new file name that contains an earlier one, such
                    // as one ending in "list.php", must be placed before that earlier test. A
                    // custom link whose path matches no branch does nothing.
                    String path = uri.getEncodedPath();
                    // The jswap test comes first. Next comes an exact, case-insensitive match of
                    // the whole decoded url against the site root, which finishes the hosting
                    // Activity instead of opening a screen.
                    if (path.contains("jswap.php")) {
                        String nextUrl = uri.getQueryParameter("url");
                        intent.setClass(mContext, JsBridgeActivity.class);
                        intent.putExtra("duoBao_url", nextUrl);
                        mContext.startActivity(intent);
                    } else if (url.equalsIgnoreCase("lashougroup://m.groupbuy.example/")) {
                        ((Activity) mContext).finish();
                    } else if (path.contains("list.php")) {
                        String cat = uri.getQueryParameter("cat");
                        String order = uri.getQueryParameter("order");
                        String super_id = uri.getQueryParameter("super_cate_id");
                        // Both "29" and the fallback open GroupbuyListActivity. Only a "99" in
                        // either cat or super_cate_id switches to CateActivity.
                        if ("29".equals(cat)) {
                            intent.setClass(mContext, GroupbuyListActivity.class);
                        } else if ("99".equals(cat) || "99".equals(super_id)) {
                            intent.setClass(mContext, CateActivity.class);
                        } else {
                            intent.setClass(mContext, GroupbuyListActivity.class);
                        }
                        Bundle bundle = new Bundle();
                        // A missing or non-numeric cat makes Integer.valueOf throw
                        // NumberFormatException, which is swallowed, so the key is simply absent
                        // from the bundle. The same applies to order below.
                        try {
                            bundle.putInt("cate_id", Integer.valueOf(cat));
                        } catch (NumberFormatException e) {
                        }
                        try {
                            bundle.putInt("order", Integer.valueOf(order));
                        } catch (NumberFormatException e) {
                        }
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (path.contains("detail.php")) {
                        String goods_id = uri.getQueryParameter("id");
                        intent.setClass(mContext, GoodsDetailActivity.class);
                        intent.putExtra("goods_id", goods_id);
                        mContext.startActivity(intent);
                    } else if (path.contains("advert.php")) {// 专题
                        String aid = uri.getQueryParameter("aid");
                        intent = new Intent(mContext, WelroLioSpecialListActivity.class);
                        intent.putExtra("advert_id", aid);
                        mContext.startActivity(intent);
                    } else if (path.contains("share.php")) {
                        String title = uri.getQueryParameter("title");
                        String surl = uri.getQueryParameter("url");
                        String body = uri.getQueryParameter("body");
                        String img_url = uri.getQueryParameter("img_url");
                        handleShare(title, surl, body, img_url);
                    } else if (path.contains("seat.php")) {
                        String cinemaId = uri.getQueryParameter("cinemaId");
                        String filmId = uri.getQueryParameter("filmId");
                        intent.setClass(mContext, CinemaDetailActivity.class);
                        intent.putExtra("cinemaId", cinemaId);
                        intent.putExtra("filmId", filmId);
                        mContext.startActivity(intent);
                    } else if (path.contains("film.php")) {
                        String filmId = uri.getQueryParameter("filmId");
                        intent.setClass(mContext, MovieDetailActivity2.class);
                        intent.putExtra("filmId", filmId);
                        mContext.startActivity(intent);
                    } else if (path.contains("coupon.php")) {// 优惠券
                        // A non-empty token counts as logged in. Otherwise the login screen opens
                        // for result, so mContext must be an Activity here.
                        if (!TextUtils.isEmpty(mSession.getToken())) {
                            intent.setClass(mContext, CouponListActivity.class);
                            mContext.startActivity(intent);
                        } else
                            ((Activity) mContext).startActivityForResult(intentLogin, 2);
                    } else if (path.contains("code.php")) {// 团购券
                        if (!TextUtils.isEmpty(mSession.getToken())) {
                            intent.setClass(mContext, TicketListActivity.class);
                            mContext.startActivity(intent);
                        } else
                            ((Activity) mContext).startActivityForResult(intentLogin, 1);
                    } else if (path.contains("login.php")) {// 登陆
                        // When a token already exists, this link does nothing at all.
                        if (TextUtils.isEmpty(mSession.getToken())) {
                            ((Activity) mContext).startActivityForResult(intentLogin, 3);
                        }
                    } else if (path.contains("order.php")) {// 评价
                        String type = uri.getQueryParameter("type");
                        intent.setClass(mContext, PaidOrderPagerActivity.class);
                        // isComment is true only for an exact "comment" value; a missing type
                        // gives false.
                        intent.putExtra("isComment", "comment".equals(type));
                        mContext.startActivity(intent);
                    } else if (path.contains("shop.php")) {
                        String addressId = uri.getQueryParameter("addressId");
                        String fdId = uri.getQueryParameter("fdId");
                        // Without an addressId no screen opens. fdId is passed along as is, even
                        // when null.
                        if (!TextUtils.isEmpty(addressId)) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("address_id", addressId);
                            bundle2.putString("fdId", fdId);
                            intent.setClass(mContext, BranchDetailActivity.class);
                            intent.putExtras(bundle2);
                            mContext.startActivity(intent);
                        }
                    } else if (path.contains("recommend.php")) {
                        intent.setClass(mContext, TodayRecommendActivity.class);
                        mContext.startActivity(intent);
                    } else if (path.contains("ticket.php")) {
                        intent.setClass(mContext, CinemaListActivity.class);
                        String filmId = uri.getQueryParameter("filmId");
                        String isChoose = uri.getQueryParameter("isChoose");

                        Bundle bundle = new Bundle();
                        bundle.putString("filmId", filmId);
                        bundle.putString("isChoose", isChoose);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);

                    } else if (path.contains("open.php")) {
                        // The target address is handed over through AppApi.setWebUrl rather than
                        // as an Intent extra, so it is stored before the second screen is started.
                        String webUrl = uri.getQueryParameter("api");
                        AppApi.setWebUrl(webUrl);
                        intent.setClass(mContext, BannerWebViewSecondActivity.class);
                        mContext.startActivity(intent);
                    } else if (path.contains("search.php")) {
                        String searchContent = uri.getQueryParameter("keyword");
                        intent.setClass(mContext, SearchResultActivity.class);
                        intent.putExtra("searchContent", searchContent);
                        mContext.startActivity(intent);
                    } else if (path.contains("travel.php")) {
                        /**
                         * 跳转到简旅游界面
                         *
                         */
                        intent.setClass(mContext, TourismHomeIndexActivity.class);
                        mContext.startActivity(intent);
                    } else if (path.contains("ambitusTravel.php")) {
                        /**
                         * 跳转到周边旅游界面
                         *
                         */
                        intent.setClass(mContext, ArroudToursimActivity.class);
                        mContext.startActivity(intent);
                    } else if (path.contains("themeList.php")) {
                        /**
                         * 跳转到主题列表界面
                         *
                         */
                        intent.setClass(mContext, ThemeListActivity.class);
                        mContext.startActivity(intent);
                    } else if (path.contains("shoppingIndex.php")) {
                        /**
                         * 跳转到购物首页
                         *
                         */
                        intent.setClass(mContext, ShopPingHomeActvity.class);
                        mContext.startActivity(intent);
                    } else if (path.contains("shopping.php")) {
                        /**
                         * 跳转到购物分类商品界面
                         *
                         */
                        intent.putExtra("category", uri.getQueryParameter("category"));
                        // titleName is added only when cate_name is non-empty, so the receiver can
                        // fall back to its own title. The order value goes under the key "orderl"
                        // as written.
                        if (!TextUtils.isEmpty(uri.getQueryParameter("cate_name"))) {
                            intent.putExtra("titleName", uri.getQueryParameter("cate_name"));
                        }
                        intent.putExtra("orderl", uri.getQueryParameter("order"));
                        intent.setClass(mContext, ShopPingSortGoodsActivity.class);
                        mContext.startActivity(intent);
                    } else if (path.contains("orderDetail.php")) {
                        /**
                         * 通过orderDetail.php?trade_no=订单号&pay_status=1&otype=goodsType
                         * 匹配出的trade_no,pay_status以及otype跳转到指定详情页面
                         */
                        final String trade_no = uri.getQueryParameter("trade_no");
                        // pay_status is read into "type". When logged in, exactly "1" opens the
                        // paid detail screen, and any other value, including a missing one, opens
                        // the unpaid screen.
                        final String type = uri.getQueryParameter("pay_status");
                        intent.putExtra("trade_no", trade_no);
                        intent.putExtra("type", type);
                        intent.putExtra("otype", uri.getQueryParameter("otype"));
                        // Without a token, LoginActivity is opened with plain startActivity, not
                        // for result, and carries the order extras. No request code comes back for
                        // this case.
                        if (TextUtils.isEmpty(mSession.getToken())) {
                            intent.setClass(mContext, LoginActivity.class);
                        } else {
                            if ("1".equals(type)) { // 已付款详情
                                intent.setClass(mContext, PaidOrderDetailActivity.class);
                            } else {    // 未付款详情
                                intent.setClass(mContext, UnpaiedOrderDetailActivity.class);
                            }
                        }
                        mContext.startActivity(intent);
                    }else if (path.contains("ambitusTravelList.php")){
                        /**
                         * 周边游列表
                         */
                        String category=uri.getQueryParameter("category");
                        String order=uri.getQueryParameter("order");
                        // Each number is parsed only when present, so a missing category or order
                        // leaves that extra unset and the receiver uses its own default.
                        if (!TextUtils.isEmpty(category)){
                            intent.putExtra("cate_id",Integer.parseInt(category));
                        }
                        if (!TextUtils.isEmpty(order)){
                            intent.putExtra("order",Integer.parseInt(order));
                        }
                        intent.setClass(mContext,ArroudToursimListActivity.class);
                        mContext.startActivity(intent);
                    }else if (path.contains("internalTravelList.php")){
                        /**
                         * 国内游列表
                         */
                        String to_cyt=uri.getQueryParameter("to_city");
                        String order=uri.getQueryParameter("order");
                        // TYPE 1 here and TYPE 0 in the outbound branch send both lists to the
                        // same HouseAndOutlandTravelActivity.
                        intent.putExtra("TYPE",1);
                        if (!TextUtils.isEmpty(order)){
                            intent.putExtra("order",Integer.parseInt(order));
                        }
                        intent.putExtra("to_city",to_cyt);
                        intent.setClass(mContext,HouseAndOutlandTravelActivity.class);
                        mContext.startActivity(intent);
                    }else if (path.contains("outboundTravelList.php")){
                        /**
                         * 出境游列表
                         */
                        String order=uri.getQueryParameter("order");
                        intent.putExtra("TYPE",0);
                        if (!TextUtils.isEmpty(order)){
                            intent.putExtra("order",Integer.parseInt(order));
                        }
                        intent.setClass(mContext,HouseAndOutlandTravelActivity.class);
                        mContext.startActivity(intent);
                    }
                } else {
                    // Links without the custom prefix are loaded into this same view using the
                    // undecoded form.
                    view.loadUrl(rawUrl);
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only connection failures swap the progress bar for the no-network view; other error
            // codes leave both views unchanged.
            if (errorCode == ERROR_CONNECT) {
                if (loadBar != null && loadBar.getVisibility() == View.VISIBLE) {
                    loadBar.setVisibility(GONE);
                }
                if (noNetWorkView != null) {
                    noNetWorkView.setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This undoes the pre-KitKat image delay set in initViewConfig. On newer releases the
            // flag is already true and nothing changes.
            if (!getSettings().getLoadsImagesAutomatically()) {
                getSettings().setLoadsImagesAutomatically(true);
            }

            if (loadBar != null) {
                if (loadBar.getVisibility() == View.VISIBLE) {
                    loadBar.setVisibility(GONE);
                }
            }
            // The blank-first-page check runs before the back-history test, so a finishView
            // request can come before the noClose or canClose call.
            dealBlankPageHistroy();
            if (closeSurface != null)
                if (!canGoBack()) {
                    closeSurface.noClose();
                } else {
                    closeSurface.canClose();
                }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new load reverses what onReceivedError showed: the bar reappears and the
            // no-network view is hidden.
            super.onPageStarted(view, url, favicon);
            if (loadBar != null) {
                if (loadBar.getVisibility() == View.GONE) {
                    loadBar.setVisibility(View.VISIBLE);
                }
            }
            if (noNetWorkView != null) {
                if (noNetWorkView.getVisibility() == View.VISIBLE) {
                    noNetWorkView.setVisibility(GONE);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means any page with a certificate error is not shown, and no prompt is
            // offered.
            handler.cancel();
        }

        /**
         * Asks the host to finish when the user is on the first of several history entries and
         * that entry is not an http, https or lashougroup page. For example, index 0 of 3 with
         * "about:blank" has scheme "about", so callFinish runs. Index 0 of 1 leaves things alone.
         */
        private void dealBlankPageHistroy() {
            WebBackForwardList copyBackForwardList = copyBackForwardList();
            int currentIndex = 0;
            // With no list, the defaults 0 and 1 make the test below false, so the list is never
            // read while null.
            int currentSize = 1;
            if (copyBackForwardList != null) {
                currentIndex = copyBackForwardList.getCurrentIndex();
                currentSize = copyBackForwardList.getSize();
            }

            if (currentIndex == 0 && currentSize > 1) {//如果是第0页,判断下是否需要删除
                WebHistoryItem currentItem = copyBackForwardList.getCurrentItem();
                if (currentItem != null) {
                    try {
                        Uri uri = Uri.parse(currentItem.getUrl());
                        if (uri != null) {
                            String scheme = uri.getScheme();
                            if ("https".equals(scheme)
                                    || "http".equals(scheme)
                                    || "lashougroup".equals(scheme)) {
                            } else {//如果出现了不在这里列举的其他scheme的话,说明也有可能是需要删除下的.
                                callFinish();
                            }
                        } else {
                            callFinish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callFinish();
                    }
                }
            }
        }
    }

    /**
     * Without a CloseSurface this is a no-op, and the view stays as it is.
     */
    private void callFinish() {
        if (closeSurface != null) {
            closeSurface.finishView();
        }
    }

    private class BannerWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // Downloads are not fetched by the view. The URL goes to whatever app handles
            // ACTION_VIEW, and if none exists the exception is logged and nothing happens.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks supplied by the host screen. The first two follow each finished page to say
     * whether back history exists, and finishView is asked for when only a leftover blank first
     * page remains.
     */
    public interface CloseSurface {
        void noClose();

        void canClose();

        void finishView();
    }

    /**
     * The callbacks read closeSurface, loadBar and noNetWorkView at each event, so a value set
     * after a load has begun affects only later events.
     */
    public void setCloseSurface(CloseSurface closeSurface) {
        this.closeSurface = closeSurface;
    }

    public ProgressBar getLoadBar() {
        return loadBar;
    }

    public void setLoadBar(ProgressBar loadBar) {
        this.loadBar = loadBar;
    }

    public View getNoNetWorkView() {
        return noNetWorkView;
    }

    public void setNoNetWorkView(View noNetWorkView) {
        this.noNetWorkView = noNetWorkView;
    }

    public View getmParentLayout() {
        return mParentLayout;
    }

    /**
     * mParentLayout is passed to ShareWidgetUtils in handleShare, so share links need it set
     * first.
     */
    public void setmParentLayout(ViewGroup mParentLayout) {
        this.mParentLayout = mParentLayout;
    }

    /**
     * Builds the share text as a fixed prefix, the title (or nothing), a space, and the URL. For
     * example, title "A" and url "u" give the prefix followed by "A u". It sets the global
     * ConstantValues.SHARE_FROM to "native" before opening the share panel, and needs mContext to
     * be an Activity.
     */
    public void handleShare(final String title, final String url, final String body, final String img_url) {
        final String content = "#示例网#今日团购:" + (!TextUtils.isEmpty(title) ? title : "") + " " + url;
        ShareWidgetUtils shareWidgetUtils = new ShareWidgetUtils(((Activity) mContext), mParentLayout, BannerWebView.this);
        ConstantValues.SHARE_FROM = "native";
        shareWidgetUtils.openShare(content, img_url, url, null, title);
    }
}
