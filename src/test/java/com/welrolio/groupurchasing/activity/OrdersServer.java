package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.Feedback;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;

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
        server = ScreenTest.serveCopy(data);
        ScreenTest.forgetEarlierTests();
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

    /** The comment screen's intent for goods 7 of trade T200, with its feedback (fd_id 9) */
    static Intent commentIntent(Context context) {
        Feedback feedback = new Gson().fromJson("{\"fd_id\":\"9\",\"codes\":\"C1\",\"type\":0}", Feedback.class);
        return new Intent(context, CommentActivityNew.class)
                .putExtra(CommentActivityNew.EXTRA_TRADE_NO, "T200")
                .putExtra(CommentActivityNew.EXTRA_GOODS_ID, "7")
                .putExtra(CommentActivityNew.EXTRA_FEED_BACK, feedback);
    }

    /** Replaces the stand-in's answer for a path under api.php */
    void answer(String path, String json) throws Exception {
        ScreenTest.answer(data, path, json);
    }

    /** Runs the main looper until the server has seen the given number of requests and the answers are in */
    void await(int requests) throws InterruptedException {
        ScreenTest.await(server, requests);
    }

    /** Runs the looper until PATH has been requested TIMES times and the answer is in */
    void await(String path, int times) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (count(path) < times && System.currentTimeMillis() < end) {
            OrderPayTestSupport.idle();
        }
        for (int i = 0; i < 10; i++) {
            OrderPayTestSupport.idle();
        }
    }

    int count(String path) {
        int n = 0;
        for (int i = 0; i < ScreenTest.appRequests(server).size(); i++) {
            n += url(i).equals(API + path) ? 1 : 0;
        }
        return n;
    }

    String url(int index) {
        return ScreenTest.appRequests(server).get(index).url();
    }

    /** The params of a request, as AppService signs and encrypts them */
    JSONObject params(int index) throws Exception {
        return ScreenTest.params(ScreenTest.appRequests(server).get(index));
    }

    /** The params of the last request made to a path under api.php */
    JSONObject paramsOf(String path) throws Exception {
        for (int i = ScreenTest.appRequests(server).size() - 1; i >= 0; i--) {
            if (url(i).equals(API + path)) {
                return params(i);
            }
        }
        throw new AssertionError("no request to " + path + " in " + ScreenTest.appRequests(server));
    }

    /** Runs the looper until a request to a path under api.php whose KEY is VALUE has come, and returns the last one, whatever came after it */
    JSONObject paramsOf(String path, String key, String value) throws Exception {
        return ScreenTest.lastSentTo(server, path, key, value);
    }
}
