package com.welrolio.groupurchasing.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.melnodex.utils.DesUtils;
import com.welrolio.groupurchasing.core.HttpCacheManager;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.ConstantValues;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import api.ApiServer;

/**
 * The server stand-in on a copy of the test data, and the steps the screen tests share.
 */
public abstract class ScreenTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected final Context context = RuntimeEnvironment.getApplication();
    protected File data;
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        data = tmp.newFolder("api");
        FileUtils.copyDirectory(new File(getClass().getResource("/api").toURI()), data);
        server = ApiServer.start(data).useAsProxy();
        Session.get(context).clearUserData();
        // The tab jump that some screens leave for MainActivity is static: a test starts without one.
        ConstantValues.curJump.clear();
        // So is the answers' cache, which an earlier test's answers would otherwise come from.
        Field cache = HttpCacheManager.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Replaces the server's answer for a path of the API host */
    protected void answer(String path, String json) throws Exception {
        FileUtils.writeStringToFile(new File(data, "api7.mobile.groupbuy.example/api.php/" + path), json,
                StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the server has seen the given number of requests and the answers are in */
    protected void await(int requests) throws InterruptedException {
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

    protected JSONObject sentParams(int index) throws Exception {
        return new JSONObject(DesUtils.decrypt(server.requests().get(index).bodyText())).getJSONObject("params");
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
