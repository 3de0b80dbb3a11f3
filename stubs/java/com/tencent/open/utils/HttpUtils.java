// Stand-in for the QQ connect SDK's HttpUtils (com.tencent.open.utils): sends the parameters to a
// URL with HttpURLConnection (so the JVM's proxy setting applies) and returns the answer's body.
package com.tencent.open.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    public static String openUrl2(Context context, String url, String method, Bundle params) throws Exception {
        Uri.Builder query = new Uri.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                query.appendQueryParameter(key, value == null ? "" : value.toString());
            }
        }
        String encoded = query.build().getEncodedQuery();
        boolean get = "GET".equalsIgnoreCase(method);
        if (get && encoded != null) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + encoded;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(get ? "GET" : "POST");
            if (!get && encoded != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(encoded.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
