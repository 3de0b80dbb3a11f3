/*
 * Activity that sends one share to WeChat through the Tencent SDK, reading the scene id, text,
 * image URL, web URL and title from the starting intent. onCreate registers the app, passes the
 * intent to the SDK and calls share, which checks that WeChat is installed and, for the timeline
 * scene, that its version supports the timeline. With an image URL, the picture is downloaded on a
 * background thread and the handler then sends a web-page message with a thumbnail through
 * sharePicUrl; without one, a plain text message goes out. The outcome of sendReq is set as
 * SHARE_WX_SUCCESS or SHARE_WX_FAIL, and onResp shows a toast for the SDK response before
 * finishing.
 */
package com.welrolio.groupurchasing.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.melnodex.bitmap.BitmapCommonUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareToWeiXin extends Activity implements IWXAPIEventHandler {

    public static final int SHARE_WX_SUCCESS = 300001;
    public static final int SHARE_WX_FAIL = 300002;
    public static final int SHARE_WX_CANCEL = 300003;

    /**
     * Thumbnail width and height in pixels passed to createScaledBitmap.
     */
    private static final int THUMB_WSIZE = 100;
    private static final int THUMB_HSIZE = 100;

    private IWXAPI mApi;
    private Context mContext;
    private int mWxSceneId;
    private String mShareWebUrl;
    private String title;
    /**
     * Lowest getWXAppSupportAPI value accepted for the timeline scene.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private String mShareContent;
    private String mShareImageUrl;
    /**
     * Written by the download thread and read by sharePicUrl after the handler message; null when
     * the download or decoding failed.
     */
    private Bitmap bitmap;

    @Override
    public void onResp(BaseResp resp) {
        int result;

        // Maps the SDK error code to a string resource; any code other than the three listed shows
        // the unknown message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    private void regToWx() {
        // Needs mContext already set; mApi must exist before share calls isWXAppInstalled.
        mApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        mApi.registerApp("YOUR_WX_APP_ID");
        // Gives the starting intent to the SDK with this activity as handler, so onReq or onResp
        // receive any response it carries.
        mApi.handleIntent(getIntent(), this);
    }

    /**
     * 检测是否安装微信
     *
     * @return true: 已安装
     */
    public boolean isWXAppInstalled() {
        return mApi.isWXAppInstalled();
    }

    /**
     * 检测微信版本是否支持朋友圈
     *
     * @return true: 支持
     */
    public boolean isWeiXinFriendsSupported() {
        return mApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context is used for the SDK, while toasts in share use the activity.
        mContext = getApplicationContext();
        // SceneId is 0 when the extra is absent.
        mWxSceneId = getIntent().getIntExtra("SceneId", 0);
        mShareImageUrl = getIntent().getStringExtra("picUrl");
        mShareContent = getIntent().getStringExtra("text");
        mShareWebUrl = getIntent().getStringExtra("webUrl");
        title = getIntent().getStringExtra("title");

        regToWx();

        share();
    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper. The message
     * content is ignored: any message sends the web-page share and finishes, whether or not a
     * bitmap was downloaded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            sharePicUrl();
            finish();
        }
    };

    /**
     * The network read runs on a new thread; after success or a caught error it still posts one
     * message, so the share goes ahead and sharePicUrl falls back to the launcher icon when bitmap
     * is null.
     */
    public void downloadPic(final String imgUrl) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    URL url = new URL(imgUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        try {
                            // decodeStream gives null for data it cannot decode, which again leads
                            // to the launcher icon thumbnail.
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            // The stream is closed before the connection is disconnected, and each
                            // is closed even when decoding throws.
                            is.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (MalformedURLException e1) {
                    LogUtils.d(e1.getMessage());
                } catch (IOException e) {
                    LogUtils.d(e.getMessage());
                }
                android.os.Message msg = new android.os.Message();
                handler.sendMessage(msg);
            }
        }).start();

    }

    public void share() {
        if (isWXAppInstalled()) {
            // Only the timeline scene needs the version check; any other scene id goes straight to
            // choosing between image and text.
            if (mWxSceneId == SendMessageToWX.Req.WXSceneTimeline) {
                if (isWeiXinFriendsSupported()) {
                    if (!TextUtils.isEmpty(mShareImageUrl)) {
                        downloadPic(mShareImageUrl);
                        return;
                    } else {
                        shareText();
                    }
                } else {
                    // An unsupported version sets SHARE_WX_FAIL, shows a toast, then reaches the
                    // finish below.
                    setResult(SHARE_WX_FAIL);
                    ShowMessage.showToast(this, "您安装的微信版本不支持朋友圈");
                }
            } else {
                if (!TextUtils.isEmpty(mShareImageUrl)) {
                    downloadPic(mShareImageUrl);
                    return;
                } else {
                    shareText();
                }
            }

        } else {
            setResult(SHARE_WX_FAIL);
            ShowMessage.showToast(this, "您还没有安装微信或微信的版本不支持");
        }
        // finish is called here on every path except the image download, whose handler finishes
        // after the web-page share has been sent.
        finish();
    }

    private void sharePicUrl() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareWebUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        int urlStartIndex = 0;
        if (mShareContent.contains("http://")) {
            urlStartIndex = mShareContent.indexOf("http://");
        } else if (mShareContent.contains("https://")) {
            urlStartIndex = mShareContent.indexOf("https://");
        }

        // With a title, the description is the text between the title and the link, skipping one
        // separator character: for a 5-character title and a link at index 14, it is substring(6,
        // 14).
        if (!TextUtils.isEmpty(title)) {
            msg.title = title;
            // If the text does not start with the title or the link does not come after it, the
            // whole text becomes the description.
            if (mShareContent.startsWith(title) && urlStartIndex > title.length()) {
                msg.description = mShareContent.substring(title.length() + 1, urlStartIndex);
            } else {
                msg.description = mShareContent;
            }
        } else {
            // Without a title, the text before the link becomes the title, or the whole text when
            // no link was found.
            if (urlStartIndex > 0) {
                msg.title = mShareContent.substring(0, urlStartIndex);
            } else {
                msg.title = mShareContent;
            }
            msg.description = mShareContent;
        }

        if (bitmap == null) {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            msg.thumbData = BitmapCommonUtils.bmpToByteArray(thumb, true);
        } else {
            // 取一个压缩的缓存图片，再进行缩微
            Bitmap thumbBmp = BitmapCommonUtils.createBitmapThumbnail(bitmap);
            thumbBmp = Bitmap.createScaledBitmap(thumbBmp, THUMB_WSIZE, THUMB_HSIZE, true);
            // The original bitmap is recycled once the thumbnail exists, so it cannot be drawn
            // from after this line.
            bitmap.recycle();
            if (thumbBmp == null) {
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                msg.thumbData = BitmapCommonUtils.bmpToByteArray(thumb, true);
            } else {
                msg.thumbData = BitmapCommonUtils.bmpToByteArray(thumbBmp, true);
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current time in milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mWxSceneId;
        boolean result = mApi.sendReq(req);
        // This records only whether the SDK accepted the request; the response itself arrives in
        // onResp.
        setResult(result ? SHARE_WX_SUCCESS : SHARE_WX_FAIL);
    }

    private void shareText() {
        WXTextObject textObj = new WXTextObject();
        textObj.text = mShareContent;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text serves as both the text object and the message description.
        msg.description = mShareContent;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = mWxSceneId;
        boolean result = mApi.sendReq(req);
        setResult(result ? SHARE_WX_SUCCESS : SHARE_WX_FAIL);
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the type, e.g. "text" with 12345 gives
        // "text12345"; a null type returns the time alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

}
