/*
 * Downloads an image over HTTP on whichever thread runs this task and stores the decoded bitmap in
 * the activity's shared captchaBitmap field. It then posts a message to loginHandler whose what
 * code, 0 or 1, matches the two cases AvatarImageHandler handles. The bitmap travels through the
 * field rather than the message, so the field must be written before sendMessage.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class AvatarDownloadTask implements Runnable {

    private LoginActivity activity;
    private String url;
    /**
     * Expected to be "0" or "1"; any other string leaves the posted message's what at its default
     * of 0.
     */
    private String type;
    AvatarDownloadTask(LoginActivity activity, String url, String type) {
        this.activity = activity;
        this.url = url;
        this.type = type;
    }
    @Override
    public final void run() {
        URL url_ins;
        HttpURLConnection conn = null;
        InputStream is = null;
        try
        {
            url_ins = new URL(url);
            conn = (HttpURLConnection) url_ins.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image, and the message
            // is still posted with that null in the field.
            activity.captchaBitmap = BitmapFactory.decodeStream(is);
            Message msg = new Message();
            if (type.equals("0")) {
                msg.what = 0;
            }
            else if (type.equals("1")) {
                msg.what = 1;
            }
            // Reached only when connecting and reading succeeded; on either caught exception no
            // message is posted at all.
            activity.loginHandler.sendMessage(msg);
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs on success and on failure alike; each resource is released only if it was
            // actually opened before the failure.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
