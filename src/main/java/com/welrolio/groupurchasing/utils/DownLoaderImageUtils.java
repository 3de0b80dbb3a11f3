/*
 * Downloads a URL to a file on a shared pool of two threads, so at most two downloads run at once
 * and later ones wait in a queue. The worker streams the body to the file, reporting byte counts
 * as it goes. It then reports success, or deletes the partial file and reports failure. Every
 * callback runs on the pool thread.
 */
package com.welrolio.groupurchasing.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程下载图片到本地文件，进度和结果交给 DownloadListener（在下载线程上回调）
 */
public class DownLoaderImageUtils {

    public interface DownloadListener {
        void onDownNow(int all, int down) throws Exception;

        void onSuccess(String localPath) throws Exception;

        void onFail() throws Exception;
    }

    private static DownLoaderImageUtils instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static synchronized DownLoaderImageUtils getInstance() {
        if (instance == null) {
            instance = new DownLoaderImageUtils();
        }
        return instance;
    }

    public void download(final String url, final String localPath, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(localPath);
                try {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(15000);
                        // Any status other than 200 throws, and the catch below turns that into
                        // deleting the file and calling onFail.
                        if (conn.getResponseCode() != 200) {
                            throw new IllegalStateException("HTTP " + conn.getResponseCode());
                        }
                        // getContentLength returns -1 when the length is unknown, and that value
                        // is passed unchanged to onDownNow as the total.
                        int all = conn.getContentLength();
                        if (file.getParentFile() != null) {
                            file.getParentFile().mkdirs();
                        }
                        InputStream in = conn.getInputStream();
                        OutputStream out = null;
                        try {
                            out = new FileOutputStream(file);
                            byte[] buf = new byte[8192];
                            int down = 0;
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                                down += n;
                                // Called after every read of up to 8192 bytes; an exception from
                                // onDownNow also ends the download as a failure.
                                listener.onDownNow(all, down);
                            }
                        } finally {
                            if (out != null) {
                                out.close();
                            }
                            in.close();
                            conn.disconnect();
                        }
                    } catch (Exception e) {
                        // Deleting here removes a partly written file, so no truncated image is
                        // left at localPath.
                        file.delete();
                        listener.onFail();
                        return;
                    }
                    // onSuccess sits outside the inner try, so an exception it throws is only
                    // printed and does not trigger onFail; exceptions from onFail are handled the
                    // same way.
                    listener.onSuccess(localPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
