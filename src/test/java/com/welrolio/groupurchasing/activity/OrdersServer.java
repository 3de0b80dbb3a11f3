package com.welrolio.groupurchasing.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.melnodex.utils.DesUtils;
import com.welrolio.groupurchasing.core.Session;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;

import api.ApiServer;

/**
 * The server stand-in on a copy of the test data, with a logged-in user (uid 42), for the order,
 * ticket, comment, collection and message screens' tests.
 */
class OrdersServer extends ExternalResource {
    static final String API = "http://api7.mobile.groupbuy.example/api.php/";

    private final TemporaryFolder tmp = new TemporaryFolder();
    private File data;
    ApiServer server;

    @Override
    protected void before() throws Throwable {
        tmp.create();
        data = tmp.newFolder("api");
        FileUtils.copyDirectory(new File(getClass().getResource("/api").toURI()), data);
        server = ApiServer.start(data).useAsProxy();
    }

    @Override
    protected void after() {
        server.stop();
        tmp.delete();
    }

    static void login(Context context) {
        Session session = Session.get(context);
        session.clearUserData();
        session.setUid("42");
        session.setToken("tok-9");
        session.setLogin(true);
    }

    /** Replaces the stand-in's answer for a path under api.php */
    void answer(String path, String json) throws Exception {
        FileUtils.writeStringToFile(new File(data, "api7.mobile.groupbuy.example/api.php/" + path), json,
                StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the server has seen the given number of requests and the answers are in */
    void await(int requests) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (server.requests().size() < requests && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    String url(int index) {
        return server.requests().get(index).url();
    }

    /** The params of a request, as AppService signs and encrypts them */
    JSONObject params(int index) throws Exception {
        return new JSONObject(DesUtils.decrypt(server.requests().get(index).bodyText())).getJSONObject("params");
    }

    /** The params of the last request made to a path under api.php */
    JSONObject paramsOf(String path) throws Exception {
        for (int i = server.requests().size() - 1; i >= 0; i--) {
            if (url(i).equals(API + path)) {
                return params(i);
            }
        }
        throw new AssertionError("no request to " + path + " in " + server.requests());
    }
}
