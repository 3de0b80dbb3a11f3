/*
 * Builds and shows a full-screen share sheet at the bottom of the screen and turns each button tap
 * into an Intent for the chosen channel. Each of openShare, openPrivateShare and openSmsShare
 * normalises its arguments into the shared mShareContent, mShareImageUrl and mShareWebUrl fields.
 * It then inflates its own layout through an init method that wires the listener fields onto the
 * buttons, and shows the sheet anchored to showAsView. At tap time a listener reads those shared
 * fields, records an event, starts the target screen and calls dismissShare, which closes
 * whichever popup was shown. Each open call overwrites the fields, so a tap always shares the data
 * of the most recent open.
 */
package com.welrolio.groupurchasing.utils;

import com.melnodex.widget.shareWidget.ShareToTenXunWeibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnodex.utils.LogUtils;
import com.melnodex.widget.PopwindowWidget;
import com.welrolio.groupurchasing.R;
import com.tencent.smtt.sdk.WebView;

import java.util.Locale;

public class ShareWidgetUtilsX5 {
    /**
     * Static, so the WebView passed to the three-argument constructor is shared by every instance
     * and replaced by whichever instance was built last.
     */
    public static WebView webView;
    private Activity mActivity;
    /**
     * Filled by the open methods. shareToOthers may append the web URL to it, and that change
     * stays for later taps until the next open call.
     */
    private String mShareContent;
    private String Share_From;
    private String mShareImageUrl;
    private String mShareWebUrl;
    private TextView mSinaShareTv;
    private TextView mTenxunShareTv;
    private TextView mWeixinShareTv;
    private TextView mWeixinFriendShareTv;
    private TextView mMoreShare;
    private TextView mShortMessageShare;
    private View showAsView;

    /**
     * The preferred popup. mDownPopWindow is only created when building or showing this one
     * throws.
     */
    private PopwindowWidget mPopWindow;
    private View contentView;

    private LayoutInflater inflater;
    /**
     * Sent as SceneId by the plain WeChat button, while the friend-circle button sends 1, so
     * ShareToWeiXin can tell the two taps apart by this value.
     */
    public static final int WEIXINREQUESTCODE = 0;
    private LinearLayout mActivityShareEmpty, cancelShareLayout;


    private PopupWindow mDownPopWindow;

    private String title;

    /**
     * mActivity and showAsView may be null, and every open method then shows nothing because it
     * checks both first. inflater stays null when the activity is null.
     */
    public ShareWidgetUtilsX5(Activity activity, View view) {
        mActivity = activity;
        showAsView = view;
        if (mActivity != null) {
            inflater = LayoutInflater.from(mActivity);
        }
    }
    /**
     * Same as the two-argument constructor, but it also stores wv in the static webView field,
     * before the activity check, so the field is set even when activity is null.
     */
    public ShareWidgetUtilsX5(Activity activity, View view , WebView wv) {
        webView = wv;
        mActivity = activity;
        showAsView = view;
        if (mActivity != null) {
            inflater = LayoutInflater.from(mActivity);
        }
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Shows the full channel sheet. Nothing is shown when mActivity or showAsView is null, and any
     * failure while building or showing is logged and retried once with a plain PopupWindow.
     */
    public void openShare(String shareContent, String shareImageUrl, String shareWebUrl, String productId, String productName) {
        int width = 0;
        int height = 0;
        try {
            if (mActivity != null && showAsView != null) {
                // Null content and web URL become "", and an empty image URL becomes null. For
                // example, (null, "", null) is stored as content "", image null and web "", and
                // every channel receives those same values.
                shareWebUrl = shareWebUrl == null ? "" : shareWebUrl;
                shareContent = shareContent == null ? "" : shareContent;
                shareImageUrl = "".equals(shareImageUrl) ? null : shareImageUrl;
                mShareContent = shareContent;
                mShareImageUrl = shareImageUrl;
                mShareWebUrl = shareWebUrl;
                // Must run before the popup is built, because it replaces contentView, the view
                // the popup displays.
                initView();
                // width and height are only set here, so a throw inside initView reaches the catch
                // block with both still 0 and with contentView left from any earlier open call.
                width = LayoutParams.MATCH_PARENT;
                height = LayoutParams.MATCH_PARENT;
                // MATCH_PARENT for both sizes makes the sheet fill its window, and the layout's
                // activity_share_empty view is wired to dismiss it when tapped.
                mPopWindow = new PopwindowWidget(mActivity, contentView, width, height, true);
                mPopWindow.showAtLocation(showAsView, Gravity.BOTTOM, 0, 0);
            }
        } catch (Exception ex) {
            LogUtils.e("ShareWidgetUtils openShare:" + ex.getMessage());
            // Fall back to a plain PopupWindow
            try {
                // The fallback reuses contentView and whatever sizes were reached before the
                // exception. setFocusable lets it take touch and key input.
                mDownPopWindow = new PopupWindow(contentView, width, height);
                mDownPopWindow.setFocusable(true);
                // 实例化一个ColorDrawable颜色为半透明
                ColorDrawable dw = new ColorDrawable(0xb0000000);
                mDownPopWindow.setBackgroundDrawable(dw);

                mDownPopWindow.showAtLocation(showAsView, Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
                LogUtils.e("ShareWidgetUtils openShare:" + e.getMessage());
            }
        }
    }

    /**
     * mShareWebUrl is reset to null here, since no link is given. The WeChat listener still sends
     * it as webUrl.
     */
    public void openPrivateShare(String shareContent, String shareImageUrl, String productId, String productName) {
        // Shows the reduced sheet with only WeChat and SMS buttons. Content and image are
        // normalised as in openShare, and there is no web-URL argument.
        int width = 0;
        int height = 0;
        try {
            if (mActivity != null && showAsView != null) {
                shareContent = shareContent == null ? "" : shareContent;
                shareImageUrl = "".equals(shareImageUrl) ? null : shareImageUrl;
                mShareContent = shareContent;
                mShareImageUrl = shareImageUrl;
                mShareWebUrl = null;
                initPrivateView();
                width = LayoutParams.MATCH_PARENT;
                height = LayoutParams.MATCH_PARENT;
                mPopWindow = new PopwindowWidget(mActivity, contentView, width, height, true);
                mPopWindow.showAtLocation(showAsView, Gravity.BOTTOM, 0, 0);
            }
        } catch (Exception ex) {
            LogUtils.e("ShareWidgetUtils openPrivateShare:" + ex.getMessage());
            // Fall back to a plain PopupWindow
            try {
                mDownPopWindow = new PopupWindow(contentView, width, height);
                mDownPopWindow.setFocusable(true);
                // 实例化一个ColorDrawable颜色为半透明
                ColorDrawable dw = new ColorDrawable(0xb0000000);
                mDownPopWindow.setBackgroundDrawable(dw);
                mDownPopWindow.showAtLocation(showAsView, Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
                LogUtils.e("ShareWidgetUtils openPrivateShare:" + e.getMessage());
            }
        }
    }

    /**
     * Same flow as openShare, but with the layout that also has an SMS button.
     */
    public void openSmsShare(String shareContent, String shareImageUrl, String shareWebUrl, String productId, String productName) {
        int width = 0;
        int height = 0;
        try {
            if (mActivity != null && showAsView != null) {
                shareWebUrl = shareWebUrl == null ? "" : shareWebUrl;
                shareContent = shareContent == null ? "" : shareContent;
                shareImageUrl = "".equals(shareImageUrl) ? null : shareImageUrl;
                mShareContent = shareContent;
                mShareImageUrl = shareImageUrl;
                mShareWebUrl = shareWebUrl;
                initSortMsgView();
                width = LayoutParams.MATCH_PARENT;
                height = LayoutParams.MATCH_PARENT;
                mPopWindow = new PopwindowWidget(mActivity, contentView, width, height, true);
                mPopWindow.showAtLocation(showAsView, Gravity.BOTTOM, 0, 0);
            }
        } catch (Exception ex) {
            LogUtils.e("ShareWidgetUtils openSmsShare:" + ex.getMessage());
            // Fall back to a plain PopupWindow
            try {
                mDownPopWindow = new PopupWindow(contentView, width, height);
                mDownPopWindow.setFocusable(true);
                // 实例化一个ColorDrawable颜色为半透明
                ColorDrawable dw = new ColorDrawable(0xb0000000);
                mDownPopWindow.setBackgroundDrawable(dw);
                mDownPopWindow.showAtLocation(showAsView, Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
                LogUtils.e("ShareWidgetUtils openSmsShare:" + e.getMessage());
            }
        }
    }

    /**
     * Unlike the other two init methods this has no try block, so a missing view id throws
     * straight into openShare's catch and its fallback path.
     */
    private void initView() {
        if (mActivity != null && showAsView != null) {
            // Inflating with a null parent ignores the root's layout_ attributes, so the popup's
            // own MATCH_PARENT sizes decide the size.
            contentView = inflater.inflate(R.layout.activity_share_view, null);
            mSinaShareTv = (TextView) contentView.findViewById(R.id.sina_weibo);
            mTenxunShareTv = (TextView) contentView.findViewById(R.id.qq_weibo);
            mWeixinShareTv = (TextView) contentView.findViewById(R.id.weixin);
            mWeixinFriendShareTv = (TextView) contentView.findViewById(R.id.weixin_friend);
            mMoreShare = (TextView) contentView.findViewById(R.id.more);
            mActivityShareEmpty = (LinearLayout) contentView.findViewById(R.id.activity_share_empty);
            cancelShareLayout = (LinearLayout) contentView.findViewById(R.id.cancel_share_layout);

            // Each button maps to one listener field. Both the empty area and the cancel row close
            // the sheet without sharing.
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
     * Wires only the WeChat and SMS buttons, using the same listeners as the full sheet.
     * Exceptions are logged and swallowed, so openPrivateShare goes on to build the popup with
     * whatever contentView holds.
     */
    private void initPrivateView() {
        try {
            if (mActivity != null && showAsView != null) {
                contentView = inflater.inflate(R.layout.activity_private_share_view, null);
                mWeixinShareTv = (TextView) contentView.findViewById(R.id.weixin);
                mShortMessageShare = (TextView) contentView.findViewById(R.id.short_message);
                mActivityShareEmpty = (LinearLayout) contentView.findViewById(R.id.activity_share_empty);
                cancelShareLayout = (LinearLayout) contentView.findViewById(R.id.cancel_share_layout);

                mShortMessageShare.setOnClickListener(shortMessageOnClickListener);
                mWeixinShareTv.setOnClickListener(weixinOnClickListener);
                mActivityShareEmpty.setOnClickListener(dismissOnClickListener);
                cancelShareLayout.setOnClickListener(dismissOnClickListener);

            }
        } catch (Exception e) {
            LogUtils.e("ShareWidgetUtils initPrivateView:" + e.getMessage());
        }
    }

    /**
     * Same as initView plus the SMS button. Like initPrivateView, it logs and swallows its own
     * exceptions.
     */
    private void initSortMsgView() {
        try {
            if (mActivity != null && showAsView != null) {
                contentView = inflater.inflate(R.layout.activity_share_sms_view, null);
                mSinaShareTv = (TextView) contentView.findViewById(R.id.sina_weibo);
                mTenxunShareTv = (TextView) contentView.findViewById(R.id.qq_weibo);
                mWeixinShareTv = (TextView) contentView.findViewById(R.id.weixin);
                mWeixinFriendShareTv = (TextView) contentView.findViewById(R.id.weixin_friend);
                mShortMessageShare = (TextView) contentView.findViewById(R.id.short_message);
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
            LogUtils.e("ShareWidgetUtils initSortMsgView:" + e.getMessage());
        }
    }

    /**
     * 新浪分享
     */
    View.OnClickListener sinaOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Changes the process-wide default locale, so every later locale-dependent call in the
            // app is affected, not only this share.
            Locale.setDefault(Locale.CHINA);
            RecordUtils.onEvent(mActivity, R.string.share_sina);
            Intent sinaIntent = new Intent();
            sinaIntent.setClass(mActivity, ShareToSina.class);
            // The Share_From extra is only attached when the field is non-empty. The other extras
            // are always sent, and the image may be null.
            if (!TextUtils.isEmpty(Share_From)) {
                sinaIntent.putExtra("Share_From", Share_From);
            }
            sinaIntent.putExtra("text", mShareContent);
            sinaIntent.putExtra("picUrl", mShareImageUrl);
            sinaIntent.putExtra("webUrl", mShareWebUrl);
            mActivity.startActivity(sinaIntent);
            dismissShare();
        }
    };

    /**
     * 微信分享
     */
    View.OnClickListener weixinOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecordUtils.onEvent(mActivity, R.string.share_weixin);
            Intent schooseMerchantWbIntent = new Intent();
            schooseMerchantWbIntent.setClass(mActivity, ShareToWeiXin.class);
            // Scene 0 comes from WEIXINREQUESTCODE, and weixinPengyouOnClickListener sends 1 to
            // the same activity.
            schooseMerchantWbIntent.putExtra("SceneId", WEIXINREQUESTCODE);
            // The literal comes first, so a null ConstantValues.SHARE_FROM simply selects the else
            // branch. In "web" mode the text gets the shareFromDuobao prefix and no title extra is
            // sent. Otherwise the text is sent as-is together with title, which is null if
            // setTitle was never called.
            if ("web".equals(ConstantValues.SHARE_FROM)) {
                schooseMerchantWbIntent.putExtra("text", shareFromDuobao + mShareContent);
            } else {
                schooseMerchantWbIntent.putExtra("text", mShareContent);
                schooseMerchantWbIntent.putExtra("title", title);
            }
            schooseMerchantWbIntent.putExtra("picUrl", mShareImageUrl);
            schooseMerchantWbIntent.putExtra("webUrl", mShareWebUrl);
            mActivity.startActivity(schooseMerchantWbIntent);
            dismissShare();
        }

    };
    /**
     * 腾讯微博
     */
    View.OnClickListener tenxunWeiboOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecordUtils.onEvent(mActivity, R.string.share_tenxunweibo);
            Intent tenxunWbIntent = new Intent();
            tenxunWbIntent.setClass(mActivity, ShareToTenXunWeibo.class);
            tenxunWbIntent.putExtra("text", mShareContent);
            tenxunWbIntent.putExtra("picUrl", mShareImageUrl);
            tenxunWbIntent.putExtra("webUrl", mShareWebUrl);
            if (!TextUtils.isEmpty(Share_From)) {
                tenxunWbIntent.putExtra("Share_From", Share_From);
            }
            mActivity.startActivity(tenxunWbIntent);
            dismissShare();

        }
    };
    /**
     * 微信朋友圈
     */
    View.OnClickListener weixinPengyouOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecordUtils.onEvent(mActivity, R.string.share_weixinpengyou);
            Intent schooseMerchantWbIntent = new Intent();
            schooseMerchantWbIntent.setClass(mActivity, ShareToWeiXin.class);
            // Differs from weixinOnClickListener in scene id 1 and in never sending a title, even
            // outside "web" mode.
            schooseMerchantWbIntent.putExtra("SceneId", 1);
            if ("web".equals(ConstantValues.SHARE_FROM)) {
                schooseMerchantWbIntent.putExtra("text", shareFromDuobao + mShareContent);
            } else {
                schooseMerchantWbIntent.putExtra("text", mShareContent);
            }
            schooseMerchantWbIntent.putExtra("picUrl", mShareImageUrl);
            schooseMerchantWbIntent.putExtra("webUrl", mShareWebUrl);
            mActivity.startActivity(schooseMerchantWbIntent);
            dismissShare();

        }
    };

    /**
     * 短信调用
     */

    View.OnClickListener shortMessageOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecordUtils.onEvent(mActivity, R.string.share_shortmsg);
            // An smsto: URI with no number opens an SMS composer with an empty recipient. Only the
            // content goes into sms_body, not the image or web URL.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", mShareContent);
            mActivity.startActivity(intent);
            dismissShare();

        }
    };

    /**
     * 分享到其他渠道
     */
    View.OnClickListener tootherOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecordUtils.onEvent(mActivity, R.string.share_toOther);
            // shareToOthers runs before dismissShare, so the chooser is started while the sheet is
            // still up.
            shareToOthers();
            dismissShare();
        }
    };

    View.OnClickListener dismissOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissShare();
        }
    };


    /**
     * Closes both possible popups, since either may be the one shown. Neither field is cleared, so
     * later calls may dismiss an already-closed window again.
     */
    private void dismissShare() {
        try {
            if (mPopWindow != null) {
                mPopWindow.dismiss();
            }
            if (mDownPopWindow != null) {
                mDownPopWindow.dismiss();
            }
        } catch (Exception e) {
            LogUtils.e("ShareWidgetUtils dismissShare:" + e.getMessage());
        }
    }

    /**
     * Read by both WeChat listeners in "web" mode. shareFrom holds the same text and is used by
     * shareToOthers outside "native" mode.
     */
    String shareFromDuobao = "#示例网＃示例乐购：［分享一份来自示例乐购的幸运礼物］一元实现梦想，抢购";
    String shareFrom = "#示例网＃示例乐购：［分享一份来自示例乐购的幸运礼物］一元实现梦想，抢购";

    /**
     * 分享第三方应用
     */
    private void shareToOthers() {
        // A text-only ACTION_SEND through the system chooser, so the image URL is not sent.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        // Appends the web URL once. Content "abc" with web URL "xyz" becomes "abc,xyz", and a
        // second tap leaves it unchanged because it now contains "xyz". A web URL of "" is always
        // contained, so nothing is appended, and empty content is left empty.
        if (!TextUtils.isEmpty(mShareContent)) {
            if (!mShareContent.contains(mShareWebUrl)) {
                mShareContent = mShareContent + "," + mShareWebUrl;
            }
        }
        // Only "native" mode sends the content alone. Any other value, null included, prefixes it
        // with shareFrom.
        if ("native".equals(ConstantValues.SHARE_FROM)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, mShareContent);
        } else {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareFrom + mShareContent);
        }
        shareIntent.setType("text/plain");
        mActivity.startActivity(Intent.createChooser(shareIntent, "分享到这里"));
    }

}
