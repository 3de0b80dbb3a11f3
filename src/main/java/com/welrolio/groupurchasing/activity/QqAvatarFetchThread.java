/*
 * Fetches a profile image on its own thread, so the network read stays off the caller's thread. It
 * posts the resulting bitmap to the activity's captchaHandler as a what-1 message.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.utils.TencentUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class QqAvatarFetchThread extends Thread{
    private QqAuthCallback listener;
    private Object response;
    QqAvatarFetchThread(QqAuthCallback listener, Object response) {
        this.listener=listener;
        this.response=response;
    }
    @Override
    public final void run() {
        // The response must be a JSONObject; any other type throws ClassCastException here, and
        // nothing is posted.
        JSONObject object = (JSONObject)response;
        LogUtils.debug("json:"+object.toString());
        // Without "figureurl", the thread ends without posting. If reading "figureurl_qq_2"
        // throws, bitmap stays null and the message still carries that null.
        if (object.has("figureurl")) {
            Bitmap bitmap = null;
            try {
                bitmap = TencentUtil.getbitmap(object.getString("figureurl_qq_2"));
                
            }
            catch (JSONException e) {
                
            }
            Message msg = new Message();
            msg.obj = bitmap;
            msg.what = 1;
            listener.activity.captchaHandler.sendMessage(msg);
        }
    }
}
