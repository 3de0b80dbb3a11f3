/*
 * Downloads one image over HTTP off the main thread, decodes it into a Bitmap and passes the
 * result to an optional listener on the UI thread. The result may be null. doInBackground hands
 * its arguments to downloadBitmap, which reads only the first URL and closes the stream and
 * connection whatever the outcome.
 */
package com.welrolio.groupurchasing.asynctask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImageTask extends
		AsyncTask<String, Void, Bitmap> {

    private DownloadImageListner listener;

    public DownloadImageTask(DownloadImageListner listener) {
        this.listener = listener;
    }
    /**
     * Returns null when the URL is malformed or any IO step fails, since MalformedURLException is
     * an IOException. decodeStream also gives null for bytes it cannot decode. An empty params
     * array throws ArrayIndexOutOfBoundsException, which is not caught here.
     */
    private static Bitmap downloadBitmap(String... params) {
        Bitmap bitmap;
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(params[0]);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            bitmap = null;
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return downloadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // With no listener the downloaded bitmap is simply dropped.
        if (listener != null) {
            listener.imageDownloaded(result);
        }
    }

    public interface DownloadImageListner {
        void imageDownloaded(Bitmap bm);
    }

}
