package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.BitmapUtils;
import com.melnodex.utils.DesUtils;
import com.melnodex.utils.LruMemoryCache;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.core.HttpCacheManager;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.qrcode.camera.CameraManager;
import com.welrolio.groupurchasing.utils.ActivitiesManager;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.PictureUtils;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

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
        server = serveCopy(data);
        Session.get(context).clearUserData();
        forgetEarlierTests();
    }

    /**
     * Drops the static state an earlier test in this JVM left: the tab jump that some screens leave for
     * MainActivity, the location permission's last answer, the answers' cache (whose answers would come
     * from that test), the singletons that keep the first application they saw, the double-tap guard's
     * taps (each test's clock starts anew), the open screens, the progress dialog, the pictures in memory
     * and the camera.
     */
    public static void forgetEarlierTests() throws Exception {
        ConstantValues.curJump.clear();
        PermissionActivity.isLoacationSussces = true;
        staticField(HttpCacheManager.class, "instance").set(null, null);
        staticField(CheckPermission.class, "instance").set(null, null);
        staticField(ActivitiesManager.class, "instance").set(null, null);
        staticField(CameraManager.class, "cameraManager").set(null, null);
        staticField(PictureUtils.class, "pictureUtils").set(null, null);
        staticField(ShowProgressDialog.class, "dialog").set(null, null);
        ((SparseArray<?>) staticField(AppUtils.class, "lastClicks").get(null)).clear();
        LruMemoryCache<?, ?> pictures = (LruMemoryCache<?, ?>) staticField(BitmapUtils.class, "memoryCache").get(null);
        if (pictures != null) {
            pictures.evictAll();
        }
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the server stand-in, as the JVM's proxy, on a copy of the test data put in DATA */
    static ApiServer serveCopy(File data) throws Exception {
        FileUtils.copyDirectory(new File(ScreenTest.class.getResource("/api").toURI()), data);
        return ApiServer.start(data).useAsProxy();
    }

    /** Grants the app its permissions and puts the device's network fix at Beijing's centre */
    protected void locatedInBeijing() throws Exception {
        shadowOf((Application) context).grantPermissions(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        ShadowLocationManager location = shadowOf(context.getSystemService(LocationManager.class));
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        location.simulateLocation(here);
    }

    /** Replaces the server's answer for a path of the API host */
    protected void answer(String path, String json) throws Exception {
        answer(data, path, json);
    }

    static void answer(File data, String path, String json) throws Exception {
        FileUtils.writeStringToFile(new File(data, "api7.mobile.groupbuy.example/api.php/" + path), json,
                StandardCharsets.UTF_8);
    }

    /** An answer the app caches, with the key and time the server sends along */
    protected void answerCached(String path, String json) throws Exception {
        answer(path, json);
        answer(path + ".headers", "key: k-1\nwebtime: 1700000000\n");
    }

    /** Runs the main looper until the server has seen the given number of requests and the answers are in */
    protected void await(int requests) throws InterruptedException {
        await(server, requests);
    }

    static void await(ApiServer server, int requests) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (appRequests(server).size() < requests && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the looper until the given number of requests has reached the path */
    protected List<JSONObject> awaitSent(String path, int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (sentTo(path).size() < count && System.currentTimeMillis() < end) {
            await(0);
        }
        await(0);
        return sentTo(path);
    }

    /** The params of the last request to the given path of the API host */
    protected JSONObject lastSentTo(String path) throws Exception {
        List<JSONObject> sent = sentTo(path);
        return sent.get(sent.size() - 1);
    }

    /** Runs the looper until a request whose KEY is VALUE has reached the path, and returns the last one, whatever came after it */
    protected JSONObject lastSentTo(String path, String key, String value) throws Exception {
        return lastSentTo(server, path, key, value);
    }

    static JSONObject lastSentTo(ApiServer server, String path, String key, String value) throws Exception {
        JSONObject[] found = new JSONObject[1];
        waitFor(() -> {
            for (JSONObject sent : sentTo(server, path)) {
                found[0] = value.equals(sent.optString(key)) ? sent : found[0];
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError("no request to " + path + " with " + key + " " + value + " in " + sentTo(server, path));
        }
        return found[0];
    }

    protected JSONObject sentParams(int index) throws Exception {
        return params(appRequests(server).get(index));
    }

    /** The requests so far without the map SDKs' own (map tiles, AMap searches), which come at any time */
    public static List<ApiServer.Request> appRequests(ApiServer server) {
        List<ApiServer.Request> out = new ArrayList<ApiServer.Request>();
        for (ApiServer.Request request : server.requests()) {
            if (!request.host.endsWith("autonavi.com") && !request.host.endsWith("amap.com")) {
                out.add(request);
            }
        }
        return out;
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper until DONE holds (10 s at most), then once more */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        waitFor(10, done);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until DONE holds, for the given seconds at most */
    protected static void waitFor(int seconds, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The params of a request, as AppService signs and encrypts them */
    protected static JSONObject params(ApiServer.Request request) throws Exception {
        return new JSONObject(DesUtils.decrypt(request.bodyText())).getJSONObject("params");
    }

    /** The params of each request to the given path of the API host, oldest first */
    protected List<JSONObject> sentTo(String path) throws Exception {
        return sentTo(server, path);
    }

    static List<JSONObject> sentTo(ApiServer server, String path) throws Exception {
        List<JSONObject> sent = new ArrayList<JSONObject>();
        for (ApiServer.Request request : server.requests()) {
            if (request.url().endsWith("/api.php/" + path)) {
                sent.add(params(request));
            }
        }
        return sent;
    }

    /** The text of the view ID in each row of the list that has an item and such a view */
    protected static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View view = adapter.getItem(i) == null ? null : adapter.getView(i, null, list).findViewById(id);
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
        }
        return out;
    }

    /** The next started activity of the given class, skipping others (a permission request) */
    public static Intent started(Activity from, Class<?> type) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /** The text of the text view ID in VIEW */
    protected static String textOf(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the text view ID in ACTIVITY */
    protected static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of each visible text view in the tree, "[text]" each, in order */
    protected static String shownText(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append('[').append(((TextView) view).getText()).append(']');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(shownText(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** Lays ACTIVITY out on the 480x854 screen that StartApp draws */
    public static void layOut(Activity activity) {
        layOut(activity.getWindow().getDecorView());
    }

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(854, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 854);
    }

    /**
     * Fails unless each view, with its window laid out on the 480x854 screen, is shown with a height, and
     * lies on the screen or in a list, scroll view or pager that brings it there, as a user sees and taps
     * it; names the parent that hides it
     */
    public static void assertShown(View... views) {
        for (View view : views) {
            assertTrue("a view looked for is missing", view != null);
            layOut(view.getRootView());
            View hider = view;
            while (hider.getVisibility() == View.VISIBLE && hider.getParent() instanceof View) {
                hider = (View) hider.getParent();
            }
            assertTrue(name(view) + " is hidden by " + name(hider), view.isShown());
            assertTrue(name(view) + " has no height", view.getHeight() > 0);
            assertTrue(name(view) + " is off the screen", reachable(view));
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException noName) {
            return view.toString();
        }
    }

    /** On the 480x854 screen, or in a list, scroll view or pager that is itself reachable */
    private static boolean reachable(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (at[0] < 480 && at[0] + view.getWidth() > 0 && at[1] < 854 && at[1] + view.getHeight() > 0) {
            return true;
        }
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ScrollView || parent instanceof AbsListView || parent instanceof ViewPager) {
                return reachable((View) parent);
            }
        }
        return false;
    }
}
