/*
 * Runs the start screen on a later launch against a configuration answer that holds one advert,
 * lets the splash time pass, then taps the advert and reads back the screens it started. Session
 * state is written before the activity is built so the start goes past the guide; ScreenTest
 * supplies the context and the canned server answers.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start banner of a later launch: an advert whose time window holds the server's time is shown
 * after the splash, and a tap on it opens the main screen with the advert's page on top.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAdvertTest extends ScreenTest {

    @Test
    public void anAdvertInItsTimeIsShownAndOpensItsPage() throws Exception {
        Session session = Session.get(context);
        // A first start would open the guide instead, as StartHomeCityTest checks, so the flag is
        // cleared before the activity is built.
        session.setFirstStart(false);
        session.saveSelectCity(new Gson().fromJson("{\"city_id\":\"2419\",\"name\":\"北京\",\"centerx\":\"116.40\",\"centery\":\"39.90\"}", City.class));
        String image = "{\"image\":\"http://img.groupbuy.example/banner1.png\"}";
        // The advert's window runs from 1699990000 to 1700010000, and the webtime header below
        // gives 1700000000, 10000 inside each end, so the advert counts as in its time.
        answer("Launch/getConfiguration", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"more_show\":\"0\",\"red_show\":\"0\","
                + "\"advertinfo\":[{\"advert_id\":\"21\",\"advert_name\":\"新年特惠\",\"stay_time\":\"3\",\"start_time\":\"1699990000\","
                + "\"end_time\":\"1700010000\",\"advert_url\":\"http://www.groupbuy.example/new-year.html\",\"images\":["
                + image + "," + image + "," + image + "]}]}}");
        // A path ending in .headers answers with response headers, one name: value pair per line.
        answer("Launch/getConfiguration.headers", "webtime: 1700000000\n");

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        await(2);
        // Moving the main looper three seconds on, once the requests are in, lets the splash end
        // and the advert show with its skip button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, start.findViewById(R.id.btn_jump).getVisibility());
        start.findViewById(R.id.advert).performClick();

        // the newest first: the page on top of the main screen
        Intent page = shadowOf(start).getNextStartedActivity();
        assertEquals(BannerWebViewActivity_X5.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.groupbuy.example/new-year.html", page.getStringExtra("banner_url"));
        assertEquals("新年特惠", page.getStringExtra("title"));
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
