package com.welrolio.groupurchasing.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.welrolio.groupurchasing.core.Session;

import org.json.JSONObject;
import org.junit.rules.TemporaryFolder;

import java.util.ArrayList;
import java.util.List;

import api.ApiServer;

/**
 * The server stand-in on a copy of the test data, a logged-in session, and waiting for requests.
 */
final class OrderPayTestSupport {
    static final String API = "http://api7.mobile.groupbuy.example/api.php/";

    final ApiServer server;

    OrderPayTestSupport(TemporaryFolder tmp) throws Exception {
        server = ScreenTest.serveCopy(tmp.newFolder("api"));
    }

    static void login(Context context) {
        Session session = Session.get(context);
        session.setUid("1001");
        session.setToken("tok-1");
    }

    /** Runs the looper until a request to PATH has come in and its answer has been handled */
    List<ApiServer.Request> await(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && requests(path).isEmpty()) {
            idle();
        }
        for (int i = 0; i < 10; i++) {
            idle();
        }
        return requests(path);
    }

    List<ApiServer.Request> requests(String path) {
        List<ApiServer.Request> found = new ArrayList<ApiServer.Request>();
        for (ApiServer.Request r : server.requests()) {
            if (r.url().equals(API + path)) {
                found.add(r);
            }
        }
        return found;
    }

    /** The JSON parameters the app posted (DES-encrypted body) */
    static JSONObject params(ApiServer.Request request) throws Exception {
        return ScreenTest.params(request);
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    void stop() {
        server.stop();
    }
}
