/*
 * Helpers for the QQ login flow: fetching an image from a URL into a Bitmap, and showing a result
 * message in a simple dialog.
 */
package com.welrolio.groupurchasing.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * QQ 登录用到的小工具：下载头像、提示结果
 */
public class TencentUtil {

    /**
     * 下载网络图片（在后台线程调用），失败时为 null
     */
    public static Bitmap getbitmap(String imageUri) {
        // The download blocks the calling thread; any failure, from a malformed URL to an I/O
        // error or a stream that cannot be decoded, ends in a null result.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(imageUri).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                // The finally block closes the stream and disconnects even when decoding throws.
                is.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void showResultDialog(Activity context, String msg, String title) {
        // Nothing is shown for a null message or when the activity is finishing, so no dialog
        // window is added to an activity that is going away.
        if (msg == null || context.isFinishing()) {
            return;
        }
        // Each comma in the message becomes a line break, so comma-separated results show one per
        // line.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg.replace(",", "\n"))
                .setNegativeButton("知道了", null).create().show();
    }
}
