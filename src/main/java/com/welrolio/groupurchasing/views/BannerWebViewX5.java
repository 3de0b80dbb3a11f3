/*
 * A WebView built on the Tencent X5 engine that shows banner pages and turns links in those pages
 * into native screens. The constructors apply one shared configuration and install
 * BannerWebViewClient and BannerWebViewDownLoadListener. Every navigation passes through the
 * client: links starting with lashougroup are dispatched by path to activities, with a Session
 * token check in front of the screens that need a login, http links load in place, and any other
 * scheme goes to the system. The host supplies the progress bar, the no-network view, the parent
 * layout and the CloseSurface callback through setters, and the page callbacks toggle or notify
 * these. Several branches cast mContext to Activity, so the view must be created with an Activity
 * context.
 */
package com.welrolio.groupurchasing.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.welrolio.groupurchasing.GroupBuyApplication;
import com.welrolio.groupurchasing.activity.BannerWebViewActivity_X5_Second;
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
import com.welrolio.groupurchasing.utils.ShareWidgetUtilsX5;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 顶部轮播图的webView组件
 * 适配X5内核
 */
public class BannerWebViewX5 extends WebView {

	// 关闭本页
	private CloseSurface closeSurface;
	/**
	 * Shown in onPageStarted and hidden in onPageFinished or on error -6; every access checks for
	 * null, so leaving it unset just skips those updates.
	 */
	private ProgressBar loadBar;// 浏览器加载进度条
	/**
	 * Hidden when a page starts loading and shown only by onReceivedError for code -6.
	 */
	private View noNetWorkView;// 无网络视图
	/**
	 * Used only by handleShare, as the layout the share widget is attached to.
	 */
	private ViewGroup mParentLayout;
	/**
	 * Context from the constructor, used for every startActivity call and cast to Activity for
	 * finish, startActivityForResult and sharing.
	 */
	private Context mContext;
	/**
	 * Built once with the application context and reused for each login prompt; the coupon, code
	 * and login branches start it for a result with request codes 2, 1 and 3 so the host can tell
	 * them apart.
	 */
	Intent intentLogin = new Intent(GroupBuyApplication.getAppContext(), LoginActivity.class);
	/**
	 * The token read from this session decides whether protected links open their screen or the
	 * login screen.
	 */
	public Session mSession;

	public BannerWebViewX5(Context context) {
		super(context);
		isInEditMode();
		initViewConfig(context);
	}

	/**
	 * All constructors call this, so every instance gets the same settings, client and download
	 * listener whatever the inflation path.
	 */
	private void initViewConfig(Context context) {
		this.mContext = context;
		mSession = Session.get(mContext);
		getSettings().setJavaScriptEnabled(true); // 设置webView支持
		getSettings().setDomStorageEnabled(true);//调用h5缓存，避免空白页
		getSettings().setAllowFileAccess(true);// 设置支持文件读取
		getSettings().setAppCacheEnabled(true);//设置允许缓存，避免出现白页

		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
		getSettings().setSupportZoom(true);// 设置是否支持缩放
		getSettings().supportMultipleWindows();// 是否支持多窗口
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式
		getSettings().setAllowFileAccess(true); // 设置可以访问文件
		getSettings().setNeedInitialFocus(true); // 当webView调用requestFocus时是否需要设置焦点
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 是否支持允许JS打开新窗口
		getSettings().setLoadsImagesAutomatically(true); // 设置是否自动加载图片
		getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放
		getSettings().setLoadWithOverviewMode(true);//设置此属性，可任意比例缩放(双)
		getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); // 设置适应屏幕控制
		// On KITKAT and newer images load at once; on older versions they are held back here and
		// switched on in onPageFinished after the first page finishes, so text appears before
		// images.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getSettings().setLoadsImagesAutomatically(true);
		} else {
			getSettings().setLoadsImagesAutomatically(false);
		}
		// Installing this client means every link click reaches shouldOverrideUrlLoading below
		// instead of loading directly.
		this.setWebViewClient(new BannerWebViewClient());
		this.setDownloadListener(new BannerWebViewDownLoadListener());
	}

	public BannerWebViewX5(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViewConfig(context);
	}

	public BannerWebViewX5(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewConfig(context);
	}

	public void setCloseSurface(CloseSurface closeSurface) {
		this.closeSurface = closeSurface;
	}

	private class BannerWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Passes the intentLogin field so the login branches can reuse one Intent for every
			// prompt.
			return setNextSelectedPage(intentLogin, view, url);
		}

		/**
		 * Always returns true, so the WebView never follows a URL itself: http links are loaded
		 * again through view.loadUrl, and an empty URL does nothing at all.
		 */
		private boolean setNextSelectedPage(Intent intentLogin, WebView view, String url) {
			if (!TextUtils.isEmpty(url)) {
				Intent intent = new Intent();
				if (url.startsWith("lashougroup")) {
					String rawUrl = url;
					try {
						// The decoded form is kept only for the exact-match check against the home
						// URL below; all query parameters are read from rawUrl, whose Uri handles
						// decoding per parameter. A bad escape leaves url undecoded and only
						// prints the trace.
						url = URLDecoder.decode(url, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					Uri uri = Uri.parse(rawUrl);
					String encodedPath = uri.getEncodedPath();
					// Checks are case-sensitive substring tests tried from top to bottom, and the
					// first match wins; for example a path containing orderDetail.php does not
					// match detail.php because of the capital D.
					if (encodedPath.contains("jswap.php")) {
						String duoBao_url = uri.getQueryParameter("url");
						intent.setClass(mContext, JsBridgeActivity.class);
						intent.putExtra("duoBao_url", duoBao_url);
						mContext.startActivity(intent);
					} else if (url.equalsIgnoreCase("lashougroup://m.welrolio.com/")) {
						((Activity) mContext).finish();
					} else if (encodedPath.contains("list.php")) { // 团购列表
						String cat = uri.getQueryParameter("cat");
						String order = uri.getQueryParameter("order");
						String super_cate_id = uri.getQueryParameter("super_cate_id");
						// The third test is the exact complement of the second, so a target class
						// is always set; for example cat=99 goes to CateActivity, while cat=5 with
						// no super_cate_id goes to GroupbuyListActivity.
						if ("29".equals(cat)) { // 品牌
							intent.setClass(mContext, GroupbuyListActivity.class);
						} else if ("99".equals(cat) || "99".equals(super_cate_id)) { // 去玩
							intent.setClass(mContext, CateActivity.class);
						} else if (!"99".equals(cat) && !"99".equals(super_cate_id)) { // 吃喝玩乐
							intent.setClass(mContext, GroupbuyListActivity.class);
						}
						Bundle bundle = new Bundle();
						// A missing or non-numeric value makes Integer.valueOf throw
						// NumberFormatException, which is ignored, so cate_id or order is simply
						// left out of the bundle.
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
					} else if (encodedPath.contains("detail.php")) { // 商品详情
						String goods_id = uri.getQueryParameter("id");
						intent.setClass(mContext, GoodsDetailActivity.class);
						intent.putExtra("goods_id", goods_id);
						mContext.startActivity(intent);
					} else if (encodedPath.contains("advert.php")) { // H5活动列表
						String advert_id = uri.getQueryParameter("aid");
						// Builds a new Intent here rather than setting the class on the shared
						// one.
						intent = new Intent(mContext, WelroLioSpecialListActivity.class);
						intent.putExtra("advert_id", advert_id);
						mContext.startActivity(intent);
					} else if (encodedPath.contains("share.php")) { // 商品分享
						String title = uri.getQueryParameter("title");
						String surl = uri.getQueryParameter("url");
						String body = uri.getQueryParameter("body");
						String img_url = uri.getQueryParameter("img_url");
						// Opens the native share panel rather than any screen; see handleShare for
						// how the text is built.
						handleShare(title, surl, body, img_url);
					} else if (encodedPath.contains("seat.php")) { // 订座
						String cinemaId = uri.getQueryParameter("cinemaId");
						String filmId = uri.getQueryParameter("filmId");
						intent.setClass(mContext, CinemaDetailActivity.class);
						intent.putExtra("cinemaId", cinemaId);
						intent.putExtra("filmId", filmId);
						mContext.startActivity(intent);
					} else if (encodedPath.contains("film.php")) { // 电影详情
						String filmId = uri.getQueryParameter("filmId");
						intent.setClass(mContext, MovieDetailActivity2.class);
						intent.putExtra("filmId", filmId);
						mContext.startActivity(intent);
					} else if (encodedPath.contains("coupon.php")) { // 代金券列表
																		// 判断登陆没
						if (!TextUtils.isEmpty(mSession.getToken())) { // 处于登录状态
							intent.setClass(mContext, CouponListActivity.class);
							mContext.startActivity(intent);
						} else {
							((Activity) mContext).startActivityForResult(intentLogin, 2);
						}
					} else if (encodedPath.contains("code.php")) { // 消费券列表
																	// 判断登陆没
						if (!TextUtils.isEmpty(mSession.getToken())) { // 处于登录状态
							intent.setClass(mContext, TicketListActivity.class);
							mContext.startActivity(intent);
						} else {
							((Activity) mContext).startActivityForResult(intentLogin, 1);
						}
					} else if (encodedPath.contains("login.php")) { // 登录
						// When a token is already present this branch does nothing, and the link
						// is still consumed.
						if (TextUtils.isEmpty(mSession.getToken())) { // 未登录
							((Activity) mContext).startActivityForResult(intentLogin, 3);
						}
					} else if (encodedPath.contains("order.php")) { // 团购订单
						String type = uri.getQueryParameter("type");
						intent.setClass(mContext, PaidOrderPagerActivity.class);
						// The extra is true only when type is exactly "comment"; a missing type
						// gives false.
						intent.putExtra("isComment", "comment".equals(type));
						mContext.startActivity(intent);
					} else if (encodedPath.contains("shop.php")) { // 门店详情
						String addressId = uri.getQueryParameter("addressId");
						String fdId = uri.getQueryParameter("fdId");
						// Without an addressId no screen opens and the link is simply swallowed.
						if (!TextUtils.isEmpty(addressId)) {
							Bundle bundle = new Bundle();
							bundle.putString("address_id", addressId);
							bundle.putString("fdId", fdId);
							intent.setClass(mContext, BranchDetailActivity.class);
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					} else if (encodedPath.contains("recommend.php")) { // 今日推荐
						intent.setClass(mContext, TodayRecommendActivity.class);
						mContext.startActivity(intent);
					} else if (encodedPath.contains("ticket.php")) { // 电影票下的影院列表(根据电影ID)
						intent.setClass(mContext, CinemaListActivity.class);
						String filmId = uri.getQueryParameter("filmId");
						String isChoose = uri.getQueryParameter("isChoose");
						Bundle bundle = new Bundle();
						bundle.putString("filmId", filmId);
						bundle.putString("isChoose", isChoose);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					} else if (encodedPath.contains("open.php")) { // H5展示页
						String webUrl = uri.getQueryParameter("api");
						// The target address is handed over through AppApi.setWebUrl instead of an
						// intent extra, so it must be set before the second web activity starts.
						AppApi.setWebUrl(webUrl);
						intent.setClass(mContext, BannerWebViewActivity_X5_Second.class);
						mContext.startActivity(intent);
					} else if (encodedPath.contains("search.php")) { // 搜索
						String searchContent = uri.getQueryParameter("keyword");// 搜索框内容
						intent.setClass(mContext, SearchResultActivity.class);
						intent.putExtra("searchContent", searchContent);
						mContext.startActivity(intent);
					} else if (encodedPath.contains("travel.php")) { // 旅游首页
						intent.setClass(mContext, TourismHomeIndexActivity.class);
						mContext.startActivity(intent);
					} else if (encodedPath.contains("ambitusTravel.php")) { // 周边旅游
						intent.setClass(mContext, ArroudToursimActivity.class);
						mContext.startActivity(intent);
					} else if (encodedPath.contains("themeList.php")) { // 专题列表
						intent.setClass(mContext, ThemeListActivity.class);
						mContext.startActivity(intent);
					} else if (encodedPath.contains("shoppingIndex.php")) { // 网上商城首页
						intent.setClass(mContext, ShopPingHomeActvity.class);
						mContext.startActivity(intent);
					} else if (encodedPath.contains("shopping.php")) { // 商品列表
						String category = uri.getQueryParameter("category");
						intent.putExtra("category", category);
						String cate_name = uri.getQueryParameter("cate_name");
						if (!TextUtils.isEmpty(cate_name)) {
							intent.putExtra("titleName", cate_name);
						}
						String order = uri.getQueryParameter("order");
						// The order value goes under the key "orderl", not "order", so the
						// receiving screen must read that exact key.
						intent.putExtra("orderl", order);
						intent.setClass(mContext, ShopPingSortGoodsActivity.class);
						mContext.startActivity(intent);
					} else if (encodedPath.contains("orderDetail.php")) { // 团购订单详情
						String trade_no = uri.getQueryParameter("trade_no");
						String pay_status = uri.getQueryParameter("pay_status");
						intent.putExtra("trade_no", trade_no);
						intent.putExtra("type", pay_status);
						String otype = uri.getQueryParameter("otype");
						intent.putExtra("otype", otype);

						// The order extras stay on the intent even when there is no token, so
						// LoginActivity receives trade_no, type and otype. It is started with
						// startActivity, not for a result.
						if (TextUtils.isEmpty(mSession.getToken())) {
							intent.setClass(mContext, LoginActivity.class);
						} else {
							// Only pay_status "1" counts as paid; a missing or any other value
							// opens the unpaid detail screen.
							if ("1".equals(pay_status)) { // 已支付
								intent.setClass(mContext, PaidOrderDetailActivity.class);
							} else { // 未支付
								intent.setClass(mContext, UnpaiedOrderDetailActivity.class);
							}
						}
						mContext.startActivity(intent);
					} else if (encodedPath.contains("ambitusTravelList.php")) { // 周边团单
						String category = uri.getQueryParameter("category");
						String order = uri.getQueryParameter("order");
						// Empty values are skipped, so the extra is absent rather than zero;
						// present values go through Integer.parseInt, which throws on a
						// non-number.
						if (!TextUtils.isEmpty(category)) {
							intent.putExtra("cate_id", Integer.parseInt(category));
						}
						if (!TextUtils.isEmpty(order)) {
							intent.putExtra("order", Integer.parseInt(order));
						}
						intent.setClass(mContext, ArroudToursimListActivity.class);
						mContext.startActivity(intent);
					} else if (encodedPath.contains("internalTravelList.php")) { // 国内
						String to_city = uri.getQueryParameter("to_city");
						String order = uri.getQueryParameter("order");
						// TYPE 1 here and TYPE 0 in the next branch make
						// HouseAndOutlandTravelActivity serve both travel lists.
						intent.putExtra("TYPE", 1);
						if (!TextUtils.isEmpty(order)) {
							intent.putExtra("order", Integer.parseInt(order));
						}
						intent.putExtra("to_city", to_city);
						intent.setClass(mContext, HouseAndOutlandTravelActivity.class);
						mContext.startActivity(intent);
					} else if (encodedPath.contains("outboundTravelList.php")) { // 国外
						String order = uri.getQueryParameter("order");
						intent.putExtra("TYPE", 0);
						if (!TextUtils.isEmpty(order)) {
							intent.putExtra("order", Integer.parseInt(order));
						}
						intent.setClass(mContext, HouseAndOutlandTravelActivity.class);
						mContext.startActivity(intent);
					}
				} else if (url.startsWith("lashougroup") || url.startsWith("http")) {
					view.loadUrl(url);
				} else {
					// 其他协议交给系统处理
					try {
						Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						// NEW_TASK lets the start succeed from a non-Activity context; any
						// failure, such as no app for the scheme, is printed and the link is still
						// consumed.
						viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						mContext.startActivity(viewIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 第一次网络数据加载完成后调用
			if (!getSettings().getLoadsImagesAutomatically()) {
				getSettings().setLoadsImagesAutomatically(true);
			}

			if (loadBar != null && loadBar.getVisibility() == View.VISIBLE) {
				loadBar.setVisibility(View.GONE);
			}

			// Runs before the close-button update so that, if the host is told to finish, the
			// extra noClose or canClose call follows on a closing page.
			dealBlankPageHistroy();

			if (closeSurface != null) {
				// With no back history the host hides its close button; once the user has moved
				// deeper it is shown.
				if (!canGoBack()) {
					closeSurface.noClose();
				} else {
					closeSurface.canClose();
				}
			}

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// Only a bar that is GONE is made visible, so a bar the host set to INVISIBLE stays
			// hidden.
			if (loadBar != null && loadBar.getVisibility() == View.GONE) {
				loadBar.setVisibility(View.VISIBLE);
			}
			if (noNetWorkView != null && noNetWorkView.getVisibility() == View.VISIBLE) {
				noNetWorkView.setVisibility(View.GONE);
			}
		}

		/**
		 * 处理webView返回空白页的问题
		 */
		private void dealBlankPageHistroy() {
			// Works on a copy of the history list, so reading it does not change the WebView's
			// state.
			WebBackForwardList copyBackForwardList = copyBackForwardList();
			if (copyBackForwardList != null) {
				int currentIndex = copyBackForwardList.getCurrentIndex();
				int size = copyBackForwardList.getSize();
				if (currentIndex == 0 && size > 1) {
					WebHistoryItem currentItem = copyBackForwardList.getCurrentItem();
					if (currentItem != null) {
						try {
							Uri uri = Uri.parse(currentItem.getUrl());
							if (uri != null) {
								String scheme = uri.getScheme();
								// The empty branch is intended: web and lashougroup entries count
								// as real pages and are left showing.
								if (("https".equals(scheme) || "http".equals(scheme) || "lashougroup".equals(scheme))) {

								} else {
									callFinish();
								}
							} else {
								callFinish();
							}

						} catch (Exception e) {
							e.printStackTrace();
							// A URL that cannot be parsed is treated like a page with no usable
							// scheme and also closes the page.
							callFinish();
						}

					}
				}
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Only code -6 swaps the progress bar for the no-network view; every other error keeps
			// the default handling from super.
			if (errorCode == -6) { // webview加载url无网络不能加载本地自定义的页面
				if (loadBar != null && loadBar.getVisibility() == View.VISIBLE) {
					loadBar.setVisibility(View.GONE);
				}
				if (noNetWorkView != null) {
					noNetWorkView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Hands every download link to whichever app handles ACTION_VIEW for it; if none exists the
	 * exception is printed and nothing is downloaded.
	 */
	private class BannerWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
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
	 * The getters and setters below let the host inject its views, which the client reads each
	 * time a callback runs.
	 */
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

	public void setmParentLayout(ViewGroup mParentLayout) {
		this.mParentLayout = mParentLayout;
	}

	/**
	 * 关闭本页
	 */
	public static interface CloseSurface {
		/** 关闭本页 */
		void finishView();

		/** 隐藏关闭按钮 */
		void noClose();

		/** 显示关闭按钮 */
		void canClose();
	}

	/**
	 * Does nothing when no CloseSurface has been set, so the history check then leaves the page
	 * open.
	 */
	private void callFinish() {
		if (closeSurface != null) {
			closeSurface.finishView();
		}
	}

	/***
	 * 分享处理
	 */
	public void handleShare(String title, String url, String body, String img_url) {
		String shareContent = "#拉手网#今日团购:" + (TextUtils.isEmpty(title) ? "" : title) + " " + url;
		ShareWidgetUtilsX5 shareWidgetUtils = new ShareWidgetUtilsX5((Activity) mContext, mParentLayout, this);
		// Sets a shared static flag before opening the panel, so code that reads SHARE_FROM later
		// sees "native" for this share.
		ConstantValues.SHARE_FROM = "native";
		shareWidgetUtils.openShare(shareContent, img_url, url, null, title);
	}
}
