/*
 * Drives the route-search screen under Robolectric against the map-server answers kept as files
 * under data. Each test writes a fixed located point into the session, opens the screen toward a
 * shop through intent extras, and pumps the main looper until the asynchronous searches answer.
 * The bus, drive and walk tabs are checked against those answers. So are the way handed to the map
 * screen through the static ConstantValues.RoutesToMapData fields, and the failures made by
 * deleting the transit answer file. The last test covers the start and end picker and the exchange
 * button, and it pauses the screen only after the bus search has finished.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.LSWalkPathPlanItem;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.vo.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LookForRoutesActivityTest extends ScreenTest {

    /**
     * setup() creates, starts, resumes and shows the screen in one call, so its bus search begins
     * before this returns.
     */
    private LookForRoutesActivity open(String lat, String lng) {
        return controller(lat, lng).setup().get();
    }

    /**
     * The session location is written before the intent is built, so every search here starts from
     * that point, sent as 116.397,39.908 (longitude first) in the first test's origin; lat and lng
     * are the shop's and may be null.
     */
    private ActivityController<LookForRoutesActivity> controller(String lat, String lng) {
        Session.get(context).setLocation_city_lat("39.908");
        Session.get(context).setLocation_city_lng("116.397");
        Intent intent = new Intent(context, LookForRoutesActivity.class)
                .putExtra(LookForRoutesActivity.EXTRA_LAT, lat)
                .putExtra(LookForRoutesActivity.EXTRA_LONG, lng)
                .putExtra(LookForRoutesActivity.EXTRA_SHOP_NAME, "望京店");
        return Robolectric.buildActivity(LookForRoutesActivity.class, intent);
    }

    /** The address picker if it was opened; the failed searches open the route map meanwhile */
    private Intent picker(Activity activity) {
        Intent intent;
        // Each call consumes the intents it skips, so a later call only sees activities started
        // after it; running out of intents gives null, meaning the picker was not opened.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !ModifyAddressActivity.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Runs the looper, its timers included, until DONE holds (20 s at most) */
    private static void waitWithTimers(Callable<Boolean> done) throws Exception {
        // Real time bounds the loop, not looper time. Each pass advances the looper clock 100 ms,
        // firing due timers and posted work, then sleeps 20 ms so the search threads can deliver.
        // done is checked before each pass, and a timeout just returns, leaving the assertion
        // after it to fail.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Before the first answer the list has no adapter, which counts as empty instead of throwing.
     */
    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void eachTabListsTheWaysTheMapServerAnswersAndAWayOpensWithItsSteps() throws Exception {
        // The shop is at 39.996,116.481; the bus page is shown first and searched on open.
        LookForRoutesActivity activity = open("39.996", "116.481");
        ListView bus = activity.findViewById(R.id.bus_plan_list);
        waitWithTimers(() -> count(bus) > 0);
        assertEquals(Arrays.asList("特8路"), texts(bus, R.id.plan_tv));
        assertEquals(Arrays.asList("14.2公里"), texts(bus, R.id.distanceTv));
        assertEquals(Arrays.asList("约50分钟"), texts(bus, R.id.durationTv));
        // The first request to the transit endpoint is taken, and its body doubles as the
        // assertion message so a mismatch shows what was sent; the session point is the origin and
        // the shop the destination, both longitude first.
        String sent = server.requests().stream().filter(r -> r.path.endsWith("/transit/integrated"))
                .findFirst().get().bodyText();
        assertTrue(sent, sent.contains("origin=116.397,39.908&destination=116.481,39.996"));

        // Switching tabs starts that tab's search; its list fills only later, hence each wait.
        activity.findViewById(R.id.drive).performClick();
        ListView drive = activity.findViewById(R.id.drive_plan_list);
        waitWithTimers(() -> count(drive) > 0);
        assertEquals(Arrays.asList("途径东三环北路"), texts(drive, R.id.plan_tv));
        assertEquals(Arrays.asList("15.3公里"), texts(drive, R.id.distanceTv));

        activity.findViewById(R.id.walk).performClick();
        ListView walk = activity.findViewById(R.id.walk_plan_list);
        waitWithTimers(() -> count(walk) > 0);
        assertEquals(Arrays.asList("途径东长安街"), texts(walk, R.id.plan_tv));
        assertEquals(Arrays.asList("约3小时5分钟"), texts(walk, R.id.durationTv));

        // a way opens on the map with its steps
        shadowOf(walk).performItemClick(0);
        started(activity, LookForRoutesMapActivity.class);
        List<LSWalkPathPlanItem> steps = ConstantValues.RoutesToMapData.walkPathPlans.get(0)
                .getLsWalkPathPlanItems();
        assertEquals(2, steps.size());
        assertTrue(steps.get(1).getContent(), steps.get(1).getContent().contains("东三环北路"));

        // back on the bus tab its ways stay, without another search
        activity.findViewById(R.id.bus).performClick();
        // Page 0 of the pager is the bus page.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(1, count(bus));
    }

    @Test
    public void aFarShopWithoutABusWaySwitchesToDrivingAndOpensItsFirstWay() throws Exception {
        // With this file gone the transit endpoint has no answer, so the bus search fails.
        new File(data, "restapi.amap.com/v3/direction/transit/integrated").delete();
        // About 13 km from the location set above: past the 1000 m walking limit.
        LookForRoutesActivity activity = open("39.996", "116.481");
        // The toast appears only once the failed search returns, so the wait polls for it.
        waitWithTimers(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有公交方案，已为您切换到驾车", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bus_no_result_tv).getVisibility());

        // once the drive search has its way, the map opens at it
        Intent[] next = new Intent[1];
        // The array cell lets the lambda keep the intent it polls; each poll consumes one, so the
        // first non-null one is saved for the checks below.
        waitWithTimers(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LookForRoutesMapActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(LookForRoutesMapActivity.ROUTE_TYPE_DRIVE, ConstantValues.RoutesToMapData.routeType);
        assertEquals(1, ConstantValues.RoutesToMapData.drivePathPlans.size());
        // The map screen is built from that intent and idled to show it can start from the static
        // hand-over alone, without finishing itself.
        LookForRoutesMapActivity map = Robolectric.buildActivity(LookForRoutesMapActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, map.isFinishing());
    }

    @Test
    public void aBusSearchThatFailsWhileTheScreenIsHiddenLeavesTheTabsWorking() throws Exception {
        new File(data, "restapi.amap.com/v3/direction/transit/integrated").delete();
        // The lifecycle is driven by hand so the screen pauses right after its first resume, and
        // the bus search ends while paused.
        ActivityController<LookForRoutesActivity> controller = controller("39.996", "116.481")
                .create().start().postCreate(null).resume().pause();
        LookForRoutesActivity activity = controller.get();
        // The flag is private, so reflection reads it; the wait ends once the bus search has
        // finished, here by failing.
        Field busDone = LookForRoutesActivity.class.getDeclaredField("isBusRouteLoadFinish");
        busDone.setAccessible(true);
        waitWithTimers(() -> busDone.getBoolean(activity));
        // the search ended while the screen was hidden: quietly
        controller.resume().visible();
        assertNull(ShadowToast.getTextOfLatestToast());

        // The drive tab still searches and lists its way afterwards.
        activity.findViewById(R.id.drive).performClick();
        ListView drive = activity.findViewById(R.id.drive_plan_list);
        waitWithTimers(() -> count(drive) > 0);
        assertEquals(Arrays.asList("途径东三环北路"), texts(drive, R.id.plan_tv));
    }

    @Test
    public void aShopWithoutCoordinatesIsNotSearched() {
        // Null coordinates give the toast during creation, with no search and so no wait.
        open(null, null);
        assertEquals("暂无法获取该商家路线，请稍后再试~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStartIsPickedAnywhereAndTheEndsExchange() throws Exception {
        Session session = Session.get(context);
        // browsing Shanghai while located in Beijing: the route screen takes a point of any city
        session.saveSelectCity(new Gson().fromJson("{\"city_id\":\"2500\",\"name\":\"上海\"}", City.class));
        session.saveLocationCity(new Gson().fromJson("{\"city_id\":\"2419\",\"name\":\"北京\"}", City.class));
        session.setLocationAddress("东城区东华门街道");
        // The shop here is at 39.911,116.399, near the located point.
        ActivityController<LookForRoutesActivity> controller = controller("39.911", "116.399").setup();
        LookForRoutesActivity activity = controller.get();
        TextView start = activity.findViewById(R.id.start_tv);
        TextView end = activity.findViewById(R.id.end_tv);
        assertEquals("我的位置", start.getText().toString());
        assertEquals("望京店", end.getText().toString());

        // While the start is the user's point, only the start row opens the picker; the end row,
        // which is the shop, opens nothing.
        activity.findViewById(R.id.end_layout).performClick();
        assertNull(picker(activity));
        activity.findViewById(R.id.start_layout).performClick();
        Intent pick = picker(activity);
        assertEquals(ModifyAddressActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the very intent it was started with, so its result can be
        // handed back with receiveResult. Choosing the user's location finishes it, and the routes
        // screen then shows the session's location address as the start.
        ModifyAddressActivity addresses = Robolectric.buildActivity(ModifyAddressActivity.class, pick).setup().get();
        addresses.findViewById(R.id.my_location_layout).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("东城区东华门街道", start.getText().toString());

        // exchanged, the shop is the start and the picked point the end, which is now the one picked
        activity.findViewById(R.id.exchange_iv).performClick();
        assertEquals("望京店", start.getText().toString());
        assertEquals("东城区东华门街道", end.getText().toString());
        // After the exchange the picking moves with the picked point: the start row now opens
        // nothing and the end row opens the picker.
        activity.findViewById(R.id.start_layout).performClick();
        assertNull(picker(activity));
        activity.findViewById(R.id.end_layout).performClick();
        assertEquals(ModifyAddressActivity.class.getName(), picker(activity).getComponent().getClassName());
        // a hidden screen lets its searches end quietly, once the bus search is in: its 10 s timer
        // would otherwise say 请求超时 whether the screen is shown or not, in whatever test runs then
        Field busDone = LookForRoutesActivity.class.getDeclaredField("isBusRouteLoadFinish");
        busDone.setAccessible(true);
        waitWithTimers(() -> busDone.getBoolean(activity));
        controller.pause();
    }
}
