/*
 * Serves a PNG resource from a local HttpServer and loads it through BitmapUtils into an
 * ImageView. It checks where each load came from, and that a missing image shows the configured
 * failure drawable, both with a callback and without one. serve starts the server and returns its
 * base URL. load runs one display call and waits for its callback, and requests records every path
 * the server saw.
 */
package com.melnodex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** The image loader's cache order (network, then memory, then disk) and its failure image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BitmapUtilsTest {
    private HttpServer server;
    /**
     * Filled from the server thread and read only after the loads have completed.
     */
    private final List<String> requests = new ArrayList<String>();

    @After
    public void stop() {
        server.stop(0);
    }

    private String serve() throws Exception {
        InputStream in = getClass().getResourceAsStream("/melnodex/poster.png");
        final byte[] png = in.readAllBytes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            boolean found = exchange.getRequestURI().getPath().endsWith(".png");
            // Paths ending in .png get the bytes with status 200. Others get 404 with length -1,
            // which sends no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            OutputStream os = exchange.getResponseBody();
            if (found) {
                os.write(png);
            }
            os.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static class Result extends BitmapLoadCallBack<ImageView> {
        BitmapLoadFrom from;
        Drawable failed;
        boolean done;

        @Override
        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                    BitmapLoadFrom from) {
            this.from = from;
            done = true;
        }

        @Override
        public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
            failed = drawable;
            done = true;
        }
    }

    private static Result load(BitmapUtils utils, ImageView view, String url, BitmapDisplayConfig config)
            throws InterruptedException {
        Result r = new Result();
        utils.display(view, url, config, r);
        // Up to 500 rounds of 10 ms, idling the main looper so callbacks delivered on the main
        // thread can run. The result may come back with done still false.
        for (int i = 0; i < 500 && !r.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return r;
    }

    @Test
    public void imageComesFromNetworkThenMemoryThenDiskAndFailuresShowTheFailedImage() throws Exception {
        String base = serve();
        BitmapUtils utils = new BitmapUtils(RuntimeEnvironment.getApplication());
        // Clears earlier caches so the first load has to reach the network.
        utils.clearCache();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDisplayConfig config = new BitmapDisplayConfig();
        // Opaque red; this one object is later compared by identity.
        config.setLoadFailedDrawable(new ColorDrawable(0xffff0000));

        assertEquals(BitmapLoadFrom.URI, load(utils, view, base + "/poster.png", config).from);
        assertEquals(BitmapLoadFrom.MEMORY_CACHE, load(utils, view, base + "/poster.png", config).from);
        utils.clearMemoryCache();
        assertEquals(BitmapLoadFrom.DISK_CACHE, load(utils, view, base + "/poster.png", config).from);
        // Three loads of the same URL reached the server only once.
        assertEquals(1, requests.size());

        assertSame(config.getLoadFailedDrawable(), load(utils, view, base + "/gone", config).failed);
        // This is a new BitmapUtils with no callback, so the failure drawable must be set on the
        // view itself, which is checked by polling the view.
        new BitmapUtils(RuntimeEnvironment.getApplication()).display(view, base + "/gone", config);
        for (int i = 0; i < 500 && view.getDrawable() != config.getLoadFailedDrawable(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(config.getLoadFailedDrawable(), view.getDrawable());
    }
}
