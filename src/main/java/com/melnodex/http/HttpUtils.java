/*
 * Runs HTTP requests on a shared three-thread pool using HttpURLConnection and delivers every
 * result on the main thread. send and download both go through open, which appends query
 * parameters, sets headers and, for POST, writes the body before the response is read. copy then
 * streams the response into memory or a file. Progress, success and failure are each posted
 * through the main-looper handler, and a null callback means nothing is posted. Upload progress
 * comes from ProgressOutputStream, download progress from copy, both throttled by
 * PROGRESS_INTERVAL.
 */
package com.melnodex.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.melnodex.http.callback.RequestCallBack;
import com.melnodex.utils.LogUtils;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP 客户端：用 HttpURLConnection 发送（JVM 的代理设置 http.proxyHost/http.proxyPort 对它有效），
 * 在后台线程收发，在主线程回调 RequestCallBack。
 */
public class HttpUtils {
    public static final String GET = "GET";
    public static final String POST = "POST";

    /**
     * Shared by every HttpUtils instance. Once three requests are running, further ones wait in
     * the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * open uses the same constant in the multipart Content-Type header that writeMultipart puts
     * between parts, so the two always agree.
     */
    private static final String BOUNDARY = "----melnodexFormBoundary7MA4YWxkTrZu0gW";
    /**
     * Minimum milliseconds between intermediate progress posts, for uploads and downloads alike.
     * The final post is not throttled.
     */
    private static final long PROGRESS_INTERVAL = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Used as both the connect and read timeout, in milliseconds.
     */
    private final int timeout = 15 * 1000;

    /** 发送请求，内容按字符串返回 */
    public void send(final String method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        // Any exception from connecting, writing the body or reading is logged and turned into
        // onFailure with the exception's text, so the callback gets onSuccess or onFailure, never
        // both.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // For POST the request body has already been sent when open returns;
                    // getResponseCode then waits for the server's reply.
                    HttpURLConnection conn = open(method, url, params, callBack);
                    int code = conn.getResponseCode();
                    Header[] headers = headersOf(conn);
                    // A status of 300 or above is reported as a failure such as "404 Not Found",
                    // and the body is not read.
                    if (code >= 300) {
                        fail(callBack, code + " " + conn.getResponseMessage());
                        conn.disconnect();
                        return;
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // getContentLength is -1 when the server sends no length; copy then uses the
                    // bytes actually read as the final total.
                    copy(conn.getInputStream(), out, conn.getContentLength(), callBack);
                    conn.disconnect();
                    // The bytes are decoded only once the whole body is in memory, using the
                    // charset from Content-Type or UTF-8.
                    success(callBack, new ResponseInfo<String>(code, headers, out.toString(charsetOf(conn))));
                } catch (Exception e) {
                    LogUtils.e("HttpUtils " + method + " " + url, e);
                    fail(callBack, e.toString());
                }
            }
        });
    }

    /** 下载到 target 文件，成功时回调的内容是这个文件 */
    public void download(final String url, final String target, final RequestParams params,
                         final RequestCallBack<File> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Created before the try so the catch can delete it.
                File file = new File(target);
                try {
                    HttpURLConnection conn = open(GET, url, params, callBack);
                    int code = conn.getResponseCode();
                    if (code >= 300) {
                        fail(callBack, code + " " + conn.getResponseMessage());
                        conn.disconnect();
                        return;
                    }
                    // A bare file name has no parent; only then is directory creation skipped.
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    OutputStream out = new FileOutputStream(file);
                    try {
                        // The stream is closed in finally, so a read error still releases the file
                        // before the catch deletes it.
                        copy(conn.getInputStream(), out, conn.getContentLength(), callBack);
                    } finally {
                        out.close();
                    }
                    Header[] headers = headersOf(conn);
                    conn.disconnect();
                    success(callBack, new ResponseInfo<File>(code, headers, file));
                } catch (Exception e) {
                    LogUtils.e("HttpUtils download " + url, e);
                    // Deletes the target on any exception, including one thrown before anything
                    // was written, so a file already at that path is removed too. A status failure
                    // returns earlier and leaves the path alone.
                    file.delete();
                    fail(callBack, e.toString());
                }
            }
        });
    }

    /**
     * Builds the connection and, for POST, sends the whole body, so callers only read the response
     * afterwards. Query pairs are joined with & when the url already contains ?, otherwise with ?,
     * for example ?b=2 or &b=2.
     */
    private HttpURLConnection open(String method, String url, RequestParams params, RequestCallBack<?> callBack)
            throws IOException {
        if (params != null && !params.getQueryStringParams().isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + encode(params.getQueryStringParams());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestMethod(method);
        // Without params no headers or body are set, and a POST goes out with no body.
        if (params == null) {
            return conn;
        }
        for (NameValuePair h : params.getHeaders()) {
            conn.setRequestProperty(h.getName(), h.getValue());
        }
        // Only POST writes a body; other methods still get the headers and query string.
        if (!POST.equals(method)) {
            return conn;
        }
        conn.setDoOutput(true);
        // Body source precedence: a set entity wins over files, and files win over plain form
        // fields. The unused sources are ignored.
        HttpEntity entity = params.getBodyEntity();
        if (entity != null) {
            if (entity.getContentType() != null) {
                conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            }
            // The entity length may be negative when unknown; the closing progress report then
            // uses the bytes actually written as the total.
            OutputStream out = new ProgressOutputStream(conn.getOutputStream(), entity.getContentLength(), callBack);
            entity.writeTo(out);
            // Closing the wrapper closes the connection's output stream and posts the final upload
            // progress.
            out.close();
        } else if (!params.getFileParams().isEmpty()) {
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // Form fields still go out, as text parts before the files.
            writeMultipart(conn, params, callBack);
        } else {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Encoded first so its exact byte length is known as the progress total.
            byte[] body = encode(params.getBodyParams()).getBytes("UTF-8");
            OutputStream out = new ProgressOutputStream(conn.getOutputStream(), body.length, callBack);
            out.write(body);
            out.close();
        }
        return conn;
    }

    /**
     * Precomputes the exact body size for progress, then writes the text parts, each file part and
     * the closing boundary. Each file adds its part header, its length and 2 bytes of trailing
     * CRLF; a 1000-byte file with a 120-byte header adds 1122. fileHeads is indexed in the same
     * iteration order as values() below, which the LinkedHashMap keeps stable.
     */
    private void writeMultipart(HttpURLConnection conn, RequestParams params, RequestCallBack<?> callBack)
            throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (NameValuePair p : params.getBodyParams()) {
            head.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p.getName()
                    + "\"\r\n\r\n" + p.getValue() + "\r\n").getBytes("UTF-8"));
        }
        long total = head.size();
        List<byte[]> fileHeads = new ArrayList<byte[]>();
        for (Map.Entry<String, File> f : params.getFileParams().entrySet()) {
            byte[] fh = ("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                    + "\"; filename=\"" + f.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
            fileHeads.add(fh);
            total += fh.length + f.getValue().length() + 2;
        }
        byte[] end = ("--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
        total += end.length;
        OutputStream out = new ProgressOutputStream(conn.getOutputStream(), total, callBack);
        out.write(head.toByteArray());
        int i = 0;
        for (File file : params.getFileParams().values()) {
            out.write(fileHeads.get(i++));
            // Streamed in 8 KB chunks, so a large file is never held in memory whole.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            // The CRLF that ends each file part, counted as the +2 above.
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(end);
        out.close();
    }

    /**
     * Streams in to out and posts download progress with uploading false. The input is always
     * closed, but out is left to the caller. Because last starts at 0, the first chunk always
     * triggers a report; after that there is at most one per PROGRESS_INTERVAL.
     */
    private void copy(InputStream in, OutputStream out, long total, RequestCallBack<?> callBack) throws IOException {
        try {
            byte[] buf = new byte[8192];
            long current = 0;
            long last = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                if (now - last >= PROGRESS_INTERVAL) {
                    last = now;
                    progress(callBack, total, current, false, false);
                }
            }
            // Final report with done true. An unknown total of -1 is replaced by the bytes read,
            // so 5000 bytes read gives total 5000 and current 5000.
            progress(callBack, total < 0 ? current : total, current, false, true);
        } finally {
            in.close();
        }
    }

    /**
     * Joins the pairs as UTF-8 form-urlencoded text, and a null value yields an empty value.
     * Example: (a, "x y") and (b, null) give a=x+y&b=.
     */
    private static String encode(List<NameValuePair> pairs) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                    .append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * HttpURLConnection lists the status line under a null key, so skipping it leaves only real
     * headers. A header with several values becomes several entries with the same name.
     */
    private static Header[] headersOf(HttpURLConnection conn) {
        List<Header> list = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            for (String v : e.getValue()) {
                list.add(new BasicHeader(e.getKey(), v));
            }
        }
        return list.toArray(new Header[list.size()]);
    }

    /**
     * Example: text/html; charset="GBK" yields GBK, with the quotes stripped. With no Content-Type
     * or no charset parameter it falls back to UTF-8. The prefix check ignores case, but the
     * returned name keeps its case.
     */
    private static String charsetOf(HttpURLConnection conn) {
        String type = conn.getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }

    /**
     * The ResponseInfo is built on the worker thread and handed to the main thread unchanged.
     */
    private <T> void success(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private void fail(final RequestCallBack<?> callBack, final String msg) {
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(msg);
            }
        });
    }

    /**
     * Each report calls updateProgress and then onLoading with the same numbers on the main
     * thread, so both share the same throttling.
     */
    private void progress(final RequestCallBack<?> callBack, final long total, final long current,
                          final boolean uploading, final boolean done) {
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.updateProgress(total, current, done);
                callBack.onLoading(total, current, uploading);
            }
        });
    }

    /** 写请求体时报告上传进度 */
    private class ProgressOutputStream extends FilterOutputStream {
        private final long total;
        private final RequestCallBack<?> callBack;
        /**
         * Counts only bytes that pass through the three-argument write; FilterOutputStream routes
         * write(byte[]) there as well.
         */
        private long current;
        private long last;

        ProgressOutputStream(OutputStream out, long total, RequestCallBack<?> callBack) {
            super(out);
            this.total = total;
            this.callBack = callBack;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Writes the whole block to the wrapped stream instead of FilterOutputStream's
            // byte-by-byte default, then counts it.
            out.write(b, off, len);
            current += len;
            long now = SystemClock.uptimeMillis();
            if (now - last >= PROGRESS_INTERVAL) {
                last = now;
                progress(callBack, total, current, true, false);
            }
        }

        @Override
        public void close() throws IOException {
            // super.close flushes and closes the connection stream before the final upload report
            // with done true.
            super.close();
            // A negative, unknown total is replaced by the bytes written.
            progress(callBack, total < 0 ? current : total, current, true, true);
        }
    }
}
