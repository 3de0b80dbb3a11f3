/*
 * Walks the app's screens under Robolectric with native graphics, against an ApiServer that
 * answers from files in src/test/resources/api and is set up as proxy. After granting the
 * requested permissions and simulating a network location, it builds the launcher activity and
 * runs the main looper for a while. It then prints the visible text, saves a PNG and follows the
 * next started activity, up to MAX_SCREENS per launch. The launch is followed twice and the
 * recorded requests are printed at the end, and the server is stopped in finally even if a screen
 * throws.
 */
package com.welrolio.groupurchasing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import api.ApiServer;

/**
 * Starts the app as its host would: the server stand-in on src/test/resources/api, the manifest's
 * launcher activity with the app's application, then each activity that a screen starts. Prints
 * every activity and its text and saves a picture of it under target/start/. The first launch is
 * followed by a later one. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Caps each follow at four activities, so screens that keep starting others cannot go on
     * without end.
     */
    private static final int MAX_SCREENS = 4;
    /**
     * The counter is shared by both launches, so picture numbers keep rising across them.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(new File("src/test/resources/api")).useAsProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The user allows what the app asks for, and the phone knows where it is.
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
            Location here = new Location(LocationManager.NETWORK_PROVIDER);
            here.setLatitude(39.9087);
            here.setLongitude(116.3975);
            here.setTime(System.currentTimeMillis());
            ShadowLocationManager location = shadowOf(app.getSystemService(LocationManager.class));
            // The network provider is enabled and then given the location, so the app can read it
            // from that provider.
            location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            location.simulateLocation(here);
            // The same launch intent is used for both runs, and the second run starts with
            // whatever state the first one saved.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("== first launch");
            follow(launch);
            System.out.println("== later launch");
            follow(launch);
            System.out.println("== requests to the server stand-in");
            for (ApiServer.Request r : server.requests()) {
                System.out.println(r);
            }
        } finally {
            server.stop();
        }
    }

    private void follow(Intent intent) throws Exception {
        // The loop stops after MAX_SCREENS or when a screen starts no further activity with a
        // component.
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            // The class is loaded by the name in the intent's component, and asSubclass throws if
            // it is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The looper runs before the screen is read, so work posted during setup has had time
            // to show its result.
            run();
            // An activity that is already finishing is neither printed nor pictured.
            if (!activity.isFinishing()) {
                show(activity);
            }
            intent = shadowOf(activity).getNextStartedActivity();
            // Intents without a component can't be built as a class here, so they are skipped in
            // favour of the next one this activity started.
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /** Lets the looper, its timers and the background requests run for a few seconds. */
    private static void run() throws InterruptedException {
        // 40 rounds of 50 ms real sleep and 200 ms of looper time: about 2 s for background
        // threads and 8 s of posted timers.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println(activity.getClass().getSimpleName() + ":" + text);
        // Measuring and laying out at 480 by 854 gives the decor view the same size as the bitmap
        // it is drawn into.
        int w = 480, h = 854;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        // mkdirs returns false when the folder already exists, and the result is not needed.
        dir.mkdirs();
        // %02d with the pre-incremented counter gives names like 01-Name.png, 02-Name.png in visit
        // order.
        File png = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png);
    }

    private static void collect(View view, StringBuilder text) {
        // Views that are not VISIBLE are skipped along with all their children, so only shown text
        // is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text add nothing, and a view that is both a TextView and a
        // ViewGroup adds its text and still descends.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
