/*
 * Runs HttpUtils against an in-process HttpServer. The server logs each request's method, URI,
 * ThinkID header and body into seen. It answers "answer to <path>" with a webtime header, or 404
 * for paths ending in /missing. One test routes a POST for an unresolvable host to that server
 * through the JVM proxy properties. Another posts form fields directly and expects a failure, and
 * a third downloads into a new folder. Recorder collects the callbacks, and waitFor keeps idling
 * the main looper so callbacks delivered there run.
 */
package com.melnodex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melnodex.http.callback.RequestCallBack;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.entity.StringEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The client against a small server on this machine, reached as a proxy or directly. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpUtilsTest {
    private HttpServer server;
    private final List<String> seen = new ArrayList<String>();
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when base is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            in.transferTo(body);
            // The handler runs on a server thread, so the list is appended under its lock.
            synchronized (seen) {
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + exchange.getRequestHeaders().getFirst("ThinkID") + " " + body.toString("UTF-8"));
            }
            boolean missing = exchange.getRequestURI().getPath().endsWith("/missing");
            byte[] out = ("answer to " + exchange.getRequestURI().getPath()).getBytes("UTF-8");
            exchange.getResponseHeaders().add("webtime", "1700000000");
            exchange.sendResponseHeaders(missing ? 404 : 200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // The proxy properties are JVM-wide, so clearing them keeps the proxy test from
        // redirecting later tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private static class Recorder<T> extends RequestCallBack<T> {
        ResponseInfo<T> info;
        String failure;
        /**
         * Stays -1 if onLoading is never called.
         */
        long lastTotal = -1;

        @Override
        public void onSuccess(ResponseInfo<T> responseInfo) {
            info = responseInfo;
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            lastTotal = total;
        }
    }

    private static void waitFor(Recorder<?> r) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s.
        for (int i = 0; i < 500 && r.info == null && r.failure == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postGoesThroughTheJvmProxySettingAndAnswersOnTheMainThread() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        RequestParams params = new RequestParams();
        params.addHeader("ThinkID", "t-1");
        params.addQueryStringParameter("city", "上海");
        params.setBodyEntity(new StringEntity("{\"a\":1}", "UTF-8"));
        Recorder<String> r = new Recorder<String>();

        new HttpUtils().send(HttpUtils.POST, "http://api.example.invalid/v7/deals", params, r);
        waitFor(r);

        assertNull(r.failure);
        assertEquals("answer to /v7/deals", r.info.result);
        // The server sends webtime in lower case, so this lookup by WebTime passes only if header
        // names are matched without regard to case.
        assertEquals("1700000000", r.info.getFirstHeader("WebTime").getValue());
        // Through a proxy the request line carries the full URL, so the server sees the invalid
        // host. 上海 arrives as UTF-8 percent-encoding.
        assertEquals("POST http://api.example.invalid/v7/deals?city=%E4%B8%8A%E6%B5%B7 t-1 {\"a\":1}", seen.get(0));
    }

    @Test
    public void errorStatusIsAFailureAndFormParamsAreEncoded() throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("name", "a b&c");
        Recorder<String> r = new Recorder<String>();

        new HttpUtils().send(HttpUtils.POST, base + "/missing", params, r);
        waitFor(r);

        assertNull(r.info);
        assertTrue(r.failure, r.failure.startsWith("404"));
        // No ThinkID header was added, so null is logged. In the form body the space becomes + and
        // & becomes %26.
        assertEquals("POST /missing null name=a+b%26c", seen.get(0));
    }

    @Test
    public void downloadWritesTheFileAndReportsItsSize() throws Exception {
        // The sub folder does not exist yet, so the download has to create it.
        File target = new File(Files.createTempDirectory("dl").toFile(), "sub/app.apk");
        Recorder<File> r = new Recorder<File>();

        new HttpUtils().download(base + "/app.apk", target.getPath(), null, r);
        waitFor(r);

        assertEquals(target, r.info.result);
        assertEquals("answer to /app.apk", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
        assertEquals(target.length(), r.lastTotal);
    }
}
