/*
 * Shows a full-screen share panel anchored to the bottom of a host Activity, and turns each tapped
 * target into an Intent built from the content, image URL and link stored by the most recent open
 * call. Each open method normalizes its inputs into shared fields, inflates one of three layouts
 * through its matching init method, which binds the click listeners, and shows the panel in a
 * PopwindowWidget, falling back to a plain PopupWindow if that throws. Each target listener reads
 * the shared fields at tap time, starts a share Activity or system screen, and then dismisses
 * whichever windows are held. An open call must precede any tap, because it sets both the fields
 * and contentView that the listeners depend on.
 */
package com.welrolio.groupurchasing.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnodex.utils.LogUtils;
import com.melnodex.widget.PopwindowWidget;
import com.melnodex.widget.shareWidget.ShareToTenXunWeibo;
import com.welrolio.groupurchasing.R;

import java.util.Locale;

public class ShareWidgetUtils {
	
	private TextView mSinaShareTv;
	private TextView mTenxunShareTv;
	private TextView mWeixinShareTv;
	private TextView mWeixinFriendShareTv;
	private TextView mShortMessageShare;
	private TextView mMoreShare;
	private LinearLayout mActivityShareEmpty;
	private LinearLayout cancelShareLayout;
	private View contentView;
	private Activity mActivity;
	
	/**
	 * Written by the open methods and read by the listeners at tap time. The image URL is null
	 * rather than empty when there is no picture, and the link is never null after an open.
	 */
	private String mShareContent;
	private String mShareImageUrl;
	private String mShareWebUrl;
	public final static int WEIXINREQUESTCODE = 0;   
	/**
	 * mPopWindow is the normal panel and mDownPopWindow the fallback; dismissShare closes
	 * whichever of them is non-null, and neither reference is cleared afterwards.
	 */
	private PopwindowWidget mPopWindow;
	private View showAsView;
	private PopupWindow mDownPopWindow;
	private LayoutInflater inflater;

	/**
	 * Sent only by the WeChat chat listener, and only when SHARE_FROM is not "web".
	 */
	private String title;
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Attached to the Sina and Tencent intents only when it is non-empty.
	 */
	private String Share_From;
	/**
	 * Prefixed to the content for both WeChat targets when ConstantValues.SHARE_FROM equals "web".
	 */
	String shareFromDuobao = "#示例网#示例夺宝：［分享一份来自示例夺宝的幸运礼物］一元实现梦想，抢购";
	/**
	 * Static, so each three-argument construction replaces it for every instance.
	 */
	public static WebView webView;
	/**
	 * The inflater is created only for a non-null activity; the init methods run only after an
	 * mActivity check, so they never reach a null inflater.
	 */
	public ShareWidgetUtils(Activity activity, View view) {
		mActivity = activity;
		showAsView = view;
		if (mActivity != null){
			inflater = LayoutInflater.from(mActivity);
		}
	}
	public ShareWidgetUtils(Activity activity, View view, WebView mWebView) {
		webView = mWebView;
		mActivity = activity;
		showAsView = view;
		if (mActivity != null){
			inflater = LayoutInflater.from(mActivity);
		}
	}

	/***
	 * 打开分享
	 */
	public void openShare(String shareContent, String shareImageUrl, String shareWebUrl, String productId, String productName ){
		// Both sizes stay 0 until the layout is inflated, so if initView throws, the fallback
		// window below is built at 0 by 0.
		int popWidth = 0;
		int popHeight = 0; 
		try {
			if (mActivity != null &&  showAsView != null){

				// A null link becomes "" so that shareToOthers can call contains on it;
				// contains("") is always true, so no link gets appended.
				if (shareWebUrl == null) {
					shareWebUrl = "";
				}
				if (shareContent == null) {
					shareContent = "";
				}
				// An empty image URL is mapped to null, so every share Activity receives null as
				// the single "no picture" value.
				if ("".equals(shareImageUrl)) {
					shareImageUrl = null;
				}

				mShareContent = shareContent;
				mShareImageUrl = shareImageUrl;
				mShareWebUrl = shareWebUrl;

				initView();
				popWidth = LayoutParams.MATCH_PARENT;
				popHeight = LayoutParams.MATCH_PARENT;
				mPopWindow = new PopwindowWidget(mActivity, contentView, popWidth, popHeight, true);
				mPopWindow.showAtLocation(showAsView, Gravity.BOTTOM, 0, 0);
			}
		} catch (Exception e) {
			// The fallback shows whatever contentView currently holds, which may be the layout
			// from an earlier open. 0xb0000000 is black at alpha 0xb0 (176 of 255).
			LogUtils.e("ShareWidgetUtils openShare:"+e.getMessage());
			try {
				mDownPopWindow = new PopupWindow(contentView, popWidth, popHeight);
				mDownPopWindow.setFocusable(true);  

				ColorDrawable dw = new ColorDrawable(0xb0000000);  
				mDownPopWindow.setBackgroundDrawable(dw);
				mDownPopWindow.showAtLocation(showAsView, Gravity.BOTTOM, 0, 0);
			} catch (Exception e2) {
				LogUtils.e("ShareWidgetUtils openShare:"+e2.getMessage());
			}
		}

	}
	
	

	/***
	 * 打开私有化分享-
	 * 1.没有微博分享
	 * 2.没有更多分享
	 * @param shareContent 分享内容
	 * @param shareImageUrl 分享图片
	 */
	public void openPrivateShare(String shareContent, String shareImageUrl, String productId, String productName ){
		int popWidth = 0;
		int popHeight = 0; 
		try {
			if (mActivity != null &&  showAsView != null){

				if (shareContent == null) {
					shareContent = "";
				}
				if ("".equals(shareImageUrl)) {
					shareImageUrl = null;
				}

				// This path has no web URL, so the link is cleared rather than carried over from an
				// earlier open on this instance.
				mShareContent = shareContent;
				mShareImageUrl = shareImageUrl;
				mShareWebUrl = "";
				// initPrivateView catches its own exceptions, so a failed inflate is only logged
				// and the window is still built from the previous contentView.
				initPrivateView();
				popWidth = LayoutParams.MATCH_PARENT;
				popHeight = LayoutParams.MATCH_PARENT;
				mPopWindow = new PopwindowWidget(mActivity, contentView, popWidth, popHeight, true);
				mPopWindow.showAtLocation(showAsView, Gravity.BOTTOM, 0, 0);
			}
		} catch (Exception e) {
			LogUtils.e("ShareWidgetUtils openPrivateShare:"+e.getMessage());
			try {
				mDownPopWindow = new PopupWindow(contentView, popWidth, popHeight);
				mDownPopWindow.setFocusable(true);  

				ColorDrawable dw = new ColorDrawable(0xb0000000);  
				mDownPopWindow.setBackgroundDrawable(dw);
				mDownPopWindow.showAtLocation(showAsView, Gravity.BOTTOM, 0, 0);
			} catch (Exception e2) {
				LogUtils.e("ShareWidgetUtils openPrivateShare:"+e2.getMessage());
			}
		}
	}
	
	/***
	 * 短信分享
	 * @param shareContent 分享内容
	 * @param shareImageUrl 分享图片
	 */
	public void openSmsShare(String shareContent, String shareImageUrl, String shareWebUrl, String productId, String productName ){
		int popWidth = 0;
		int popHeight = 0; 
		try {
			if (mActivity != null &&  showAsView != null){

				if (shareWebUrl == null) {
					shareWebUrl = "";
				}
				if (shareContent == null) {
					shareContent = "";
				}
				if ("".equals(shareImageUrl)) {
					shareImageUrl = null;
				}

				mShareContent = shareContent;
				mShareImageUrl = shareImageUrl;
				mShareWebUrl = shareWebUrl;

				// Like initPrivateView, this swallows its own errors, so the outer fallback runs
				// only when the window itself fails to show.
				initSortMsgView();
				popWidth = LayoutParams.MATCH_PARENT;
				popHeight = LayoutParams.MATCH_PARENT;
				mPopWindow = new PopwindowWidget(mActivity, contentView, popWidth, popHeight, true);
				mPopWindow.showAtLocation(showAsView, Gravity.BOTTOM, 0, 0);
			}
		} catch (Exception e) {
			LogUtils.e("ShareWidgetUtils openSmsShare:"+e.getMessage());
			try {
				mDownPopWindow = new PopupWindow(contentView, popWidth, popHeight);
				mDownPopWindow.setFocusable(true);  

				ColorDrawable dw = new ColorDrawable(0xb0000000);  
				mDownPopWindow.setBackgroundDrawable(dw);
				mDownPopWindow.showAtLocation(showAsView, Gravity.BOTTOM, 0, 0);
			} catch (Exception e2) {
				LogUtils.e("ShareWidgetUtils openSmsShare:"+e2.getMessage());
			}
		}

	}
	

	
	private void initView(){
		if(mActivity != null && showAsView != null){
			// Not wrapped in a try, so an inflate or binding failure propagates to openShare and
			// triggers its fallback window.
			contentView = inflater.inflate(R.layout.activity_share_view, null);
			mSinaShareTv = (TextView) contentView.findViewById(R.id.sina_weibo);
			mTenxunShareTv = (TextView) contentView.findViewById(R.id.qq_weibo);
			mWeixinShareTv = (TextView) contentView.findViewById(R.id.weixin);
			mWeixinFriendShareTv = (TextView) contentView.findViewById(R.id.weixin_friend);
			mMoreShare = (TextView) contentView.findViewById(R.id.more);
			mActivityShareEmpty = (LinearLayout) contentView.findViewById(R.id.activity_share_empty);
			cancelShareLayout = (LinearLayout) contentView.findViewById(R.id.cancel_share_layout);

			// The listeners are fields created with the instance, so each new inflate rebinds the
			// same listener objects.
			mSinaShareTv.setOnClickListener(sinaOnClickListener);
			mTenxunShareTv.setOnClickListener(tenxunWeiboOnClickListener);
			mWeixinShareTv.setOnClickListener(weixinOnClickListener);
			mWeixinFriendShareTv.setOnClickListener(weixinPengyouOnClickListener);
			mMoreShare.setOnClickListener(tootherOnClickListener);
			mActivityShareEmpty.setOnClickListener(dismissOnClickListener);
			cancelShareLayout.setOnClickListener(dismissOnClickListener);
		}
	}
	
	/**
	 * This layout binds only WeChat chat, SMS and the two dismiss areas; the other TextView fields
	 * keep references from any earlier layout.
	 */
	private void initPrivateView(){
		try {
			if(mActivity != null && showAsView != null){
				contentView = inflater.inflate(R.layout.activity_private_share_view, null);
				mWeixinShareTv = (TextView) contentView.findViewById(R.id.weixin);
				mShortMessageShare = (TextView)contentView.findViewById(R.id.short_message);
				mActivityShareEmpty = (LinearLayout) contentView.findViewById(R.id.activity_share_empty);
				cancelShareLayout = (LinearLayout) contentView.findViewById(R.id.cancel_share_layout);

				mShortMessageShare.setOnClickListener(shortMessageOnClickListener);
				mWeixinShareTv.setOnClickListener(weixinOnClickListener);
				mActivityShareEmpty.setOnClickListener(dismissOnClickListener);
				cancelShareLayout.setOnClickListener(dismissOnClickListener);
			}
		} catch (Exception e) {
			LogUtils.e("ShareWidgetUtils initPrivateView:"+e.getMessage());
		}
	}
	
	/**
	 * The SMS layout binds all the targets, including SMS and the system chooser.
	 */
	private void initSortMsgView(){
		try {
			if(mActivity != null && showAsView != null){
				contentView = inflater.inflate(R.layout.activity_share_sms_view, null);
				mSinaShareTv = (TextView) contentView.findViewById(R.id.sina_weibo);
				mTenxunShareTv = (TextView) contentView.findViewById(R.id.qq_weibo);
				mWeixinShareTv = (TextView) contentView.findViewById(R.id.weixin);
				mWeixinFriendShareTv = (TextView) contentView.findViewById(R.id.weixin_friend);
				mShortMessageShare = (TextView)contentView.findViewById(R.id.short_message);
				mMoreShare = (TextView) contentView.findViewById(R.id.more);
				mActivityShareEmpty = (LinearLayout) contentView.findViewById(R.id.activity_share_empty);
				cancelShareLayout = (LinearLayout) contentView.findViewById(R.id.cancel_share_layout);

				mSinaShareTv.setOnClickListener(sinaOnClickListener);
				mTenxunShareTv.setOnClickListener(tenxunWeiboOnClickListener);
				mWeixinShareTv.setOnClickListener(weixinOnClickListener);
				mWeixinFriendShareTv.setOnClickListener(weixinPengyouOnClickListener);
				mShortMessageShare.setOnClickListener(shortMessageOnClickListener);
				mMoreShare.setOnClickListener(tootherOnClickListener);
				mActivityShareEmpty.setOnClickListener(dismissOnClickListener);
				cancelShareLayout.setOnClickListener(dismissOnClickListener);
			}
		} catch (Exception e) {
			LogUtils.e("ShareWidgetUtils initSortMsgView:"+e.getMessage());
		}
	}
	
	/***
	 * 新浪
	 */
	View.OnClickListener sinaOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			//设置APP的默认语言为简体中文  
			Locale.setDefault(Locale.CHINA);
			RecordUtils.onEvent(mActivity, R.string.share_sina);
			// The Intent carries the text, picture and link; Share_From is added only when set.
			Intent mIntent = new Intent();
			mIntent.setClass(mActivity, ShareToSina.class);
			if (!TextUtils.isEmpty(Share_From)) {
				mIntent.putExtra("Share_From", Share_From);
			}
			mIntent.putExtra("text", mShareContent);
			mIntent.putExtra("picUrl", mShareImageUrl);
			mIntent.putExtra("webUrl", mShareWebUrl);
			mActivity.startActivity(mIntent);
			dismissShare();
		}
	};
	
	/***
	 * 微信
	 */
	View.OnClickListener weixinOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			RecordUtils.onEvent(mActivity, R.string.share_weixin);
			Intent mIntent = new Intent();
			mIntent.setClass(mActivity, ShareToWeiXin.class);
			// This scene here and scene 1 in the Moments listener. Both open the same activity, which
			// is told the target only through this extra.
			mIntent.putExtra("SceneId", WEIXINREQUESTCODE);
			// Comparing on the literal avoids a NullPointerException when SHARE_FROM is null. For
			// example, content "Deal" becomes shareFromDuobao followed by "Deal", and the title
			// extra is then omitted.
			if ("web".equals(ConstantValues.SHARE_FROM)) {
				mIntent.putExtra("text", shareFromDuobao + mShareContent);
			}else {
				mIntent.putExtra("text", mShareContent);
				mIntent.putExtra("title",title);
			}
			mIntent.putExtra("picUrl", mShareImageUrl);
			mIntent.putExtra("webUrl", mShareWebUrl);
			mActivity.startActivity(mIntent);
			dismissShare();
		}
	};
	
	/***
	 * 腾讯
	 */
	View.OnClickListener tenxunWeiboOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			RecordUtils.onEvent(mActivity, R.string.share_tenxunweibo);
			Intent mIntent = new Intent();
			mIntent.setClass(mActivity, ShareToTenXunWeibo.class);
			mIntent.putExtra("text", mShareContent);
			mIntent.putExtra("picUrl", mShareImageUrl);
			mIntent.putExtra("webUrl", mShareWebUrl);
			if (!TextUtils.isEmpty(Share_From)) {
				mIntent.putExtra("Share_From", Share_From);
			}
			mActivity.startActivity(mIntent);
			dismissShare();
		}
	};
	
	/***
	 * 微信朋友圈
	 */
	View.OnClickListener weixinPengyouOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			RecordUtils.onEvent(mActivity, R.string.share_weixinpengyou);
			Intent mIntent = new Intent();
			mIntent.setClass(mActivity, ShareToWeiXin.class);
			mIntent.putExtra("SceneId", 1);
			
			// The same prefix rule as the chat listener applies, but no title extra is ever sent
			// here.
			if ("web".equals(ConstantValues.SHARE_FROM)) {
				mIntent.putExtra("text", shareFromDuobao + mShareContent);
			}else {
				mIntent.putExtra("text", mShareContent);
			}
			mIntent.putExtra("picUrl", mShareImageUrl);
			mIntent.putExtra("webUrl", mShareWebUrl);
			mActivity.startActivity(mIntent);
			dismissShare();
		}
	};

	/***
	 * 短信息
	 */
	View.OnClickListener shortMessageOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			RecordUtils.onEvent(mActivity, R.string.share_shortmsg);
			// "smsto:" with no number opens the SMS composer with no recipient. Only the content
			// goes into the body, so the image is not sent and the link appears only if the
			// content already includes it.
			Intent mIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));   
			mIntent.putExtra("sms_body", mShareContent);   
			mActivity.startActivity(mIntent);
			dismissShare();
		}
	
	};

	
	/***
	 * 分享更多,调用三方APP分享
	 */
	View.OnClickListener tootherOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			RecordUtils.onEvent(mActivity, R.string.share_toOther);
			// The chooser is launched before the panel is dismissed. The content change that
			// shareToOthers makes remains for later taps.
			shareToOthers();
			dismissShare();
		}
	};
	/*分享到其他*/
	private void shareToOthers(){
		// The link is appended to mShareContent with a comma unless the content already contains
		// it. For example, "Deal" with link "L" becomes "Deal,L", and a second tap sees that "L"
		// is present and does not append it again. Empty content stays empty.
		Intent i = new Intent(Intent.ACTION_SEND);
		if (!TextUtils.isEmpty(mShareContent)) {
			if (!mShareContent.contains(mShareWebUrl)) {
				mShareContent = mShareContent + "," + mShareWebUrl;
			}
		}
		i.setType("text/plain"); //   分享发送的数据类型
		i.putExtra(Intent.EXTRA_SUBJECT, "分享"); //    分享的主题
		// This test differs from the WeChat listeners: here every value other than "native",
		// including null, gets the prefix, while WeChat adds its prefix only for "web".
		if ("native".equals(ConstantValues.SHARE_FROM)){
			i.putExtra(Intent.EXTRA_TEXT, mShareContent); 
		}else {
			i.putExtra(Intent.EXTRA_TEXT, shareFrom + mShareContent);  //   分享的内容
		}
		// createChooser shows the app picker on every tap rather than reusing a default handler.
		mActivity.startActivity(Intent.createChooser(i, "分享到这里"));
	}
	/**
	 * Used only by shareToOthers, as the prefix for content shared from non-"native" sources.
	 */
	String shareFrom = "#示例网#示例夺宝：［分享一份来自示例夺宝的幸运礼物］一元实现梦想，抢购";
	/***
	 * 取消分享
	 */
	View.OnClickListener dismissOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismissShare();
		}
	};
	
	/**
	 * 关闭分享
	 */
	private void dismissShare(){
		// Both windows are dismissed, since either one may be showing depending on which path the
		// open took. Any exception is logged and swallowed so that no listener fails after its
		// Intent has started.
		try {
			if (mPopWindow != null) {
				mPopWindow.dismiss();
			}
			if (mDownPopWindow != null) {
				mDownPopWindow.dismiss();
			}
		} catch (Exception e) {
			LogUtils.e("ShareWidgetUtils dismissShare:"+e.getMessage());
		}
		
	}
}
