/*
 * Drives the app's background services under Robolectric by capturing the alarms, services and
 * notifications they create and then running each service by hand. The main screen starts
 * LsService, which sends a heartbeat and schedules itself again through AlarmManager until a stop
 * extra cancels the alarm; LocalPushUtil schedules a local-push alarm whose service posts a
 * notification. A Wi-Fi connection broadcast starts SelfTestCouponsService, which asks the router
 * at the gateway address for its shop, stores the shop id, asks the server for the name when the
 * router gives none, and notifies with a link to the branch. The server, the data folder and the
 * waiting helpers come from ScreenTest, and the test runs with the plain platform Application
 * rather than the app's own.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.service.LocalPushService;
import com.welrolio.groupurchasing.service.LsService;
import com.welrolio.groupurchasing.service.SelfTestCouponsService;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import api.ApiServer;

/**
 * The background jobs: the install heartbeat that the main screen schedules, the local push a week
 * later, and the shop Wi-Fi check that a Wi-Fi connection starts, which notifies the shop's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushServicesTest extends ScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        // Robolectric's shadow records what is set on the system AlarmManager and cancels alarms,
        // which is what the assertions inspect.
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** The heartbeats the server got (the main screen's own requests may come before or after them) */
    private List<ApiServer.Request> hearts() {
        List<ApiServer.Request> hearts = new ArrayList<ApiServer.Request>();
        for (ApiServer.Request request : appRequests(server)) {
            // Only the heartbeat URL counts; other requests from the main screen are left out.
            if (request.url().equals("http://api7.mobile.groupbuy.example/api.php/Heart/heart")) {
                hearts.add(request);
            }
        }
        return hearts;
    }

    /** The alarm that starts the given service, or null */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> service) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Each alarm's PendingIntent keeps the intent it wraps, so the service it would start
            // can be matched by its class name.
            if (service.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void theMainScreenStartsTheHeartbeatThatComesBackEveryTenMinutesUntilStoppedAndALocalPushAWeekOn() throws Exception {
        Robolectric.buildActivity(MainActivity.class).create();
        Intent started = null;
        // The main screen can start several services; the loop drains all of them and keeps the
        // last one addressed to LsService.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            started = LsService.class.getName().equals(intent.getComponent().getClassName()) ? intent : started;
        }
        Robolectric.buildService(LsService.class, started).create().startCommand(0, 1);
        // The heartbeat is sent off the main thread, so the test waits until exactly one has
        // arrived.
        waitFor(() -> hearts().size() == 1);
        assertEquals(1, hearts().size());
        assertEquals("POST", hearts().get(0).method);
        ShadowAlarmManager.ScheduledAlarm next = alarmFor(LsService.class);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, next.type);
        // 10 * 60 * 1000 is 600,000 ms; Robolectric's clock does not move while the test runs, so
        // the trigger time must equal now plus that exactly.
        assertEquals(SystemClock.elapsedRealtime() + 10 * 60 * 1000, next.triggerAtTime);
        Robolectric.buildService(LsService.class, new Intent(app, LsService.class)
                .putExtra(LsService.EXTAR_STOP_SCHEDULE, true)).create().startCommand(0, 2);
        assertNull(alarmFor(LsService.class));
        assertEquals(1, hearts().size());

        // the local push: one alarm, however often the main screen opens, a week on
        com.welrolio.groupurchasing.utils.LocalPushUtil.createLocalPushTask(app);
        // The heartbeat alarm is gone, so the one alarm left is the local push.
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(LocalPushService.class);
        // 7 * 24 * 3600 * 1000 is 604,800,000 ms, one week after now.
        assertEquals(SystemClock.elapsedRealtime() + 7L * 24 * 3600 * 1000, alarm.triggerAtTime);
        // Runs the service with the alarm's own intent, as the alarm would when it fires.
        Robolectric.buildService(LocalPushService.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1);
        assertEquals(1, notifications().size());
        assertEquals("好久不见，新的优惠团购等你来抢！",
                notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private void gateway(int a, int b, int c, int d) {
        DhcpInfo dhcp = new DhcpInfo();
        // Packs the four parts with the first in the lowest byte; 192, 168, 8, 1 gives 192 +
        // 168·256 + 8·65536 + 1·16777216 = 17,344,704.
        dhcp.gateway = a | b << 8 | c << 16 | d << 24;
        shadowOf(app.getSystemService(WifiManager.class)).setDhcpInfo(dhcp);
    }

    /** The stand-in answers for the shop's Wi-Fi box, as a gateway of 192.168.8.1 reaches it */
    private void wifiBox(String json) throws Exception {
        // The file's place under the data folder, host then path, matches the address the service
        // requests, and its contents are the body that request gets back.
        FileUtils.writeStringToFile(new File(data, "192.168.8.1/action/apbasic"), json, StandardCharsets.UTF_8);
    }

    private void runSelfTest(Intent started) throws Exception {
        assertEquals(SelfTestCouponsService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SelfTestCouponsService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void joiningAShopsWifiNotifiesTheShopAndOpensItsBranch() throws Exception {
        // An empty shop id before the check, so the 501 read afterwards can only come from the
        // router.
        Session.get(app).setFdId("");
        gateway(192, 168, 8, 1);
        // The body has text in front of the JSON, and the assertions expect the shop id and name
        // to be read all the same.
        wifiBox("ok{\"data\":{\"fd_id\":\"501\",\"fd_name\":\"望京店\"}}");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // ShadowNetworkInfo.newInstance takes no type name, so it is set by reflection for the
        // receiver to read.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).setPackage(app.getPackageName())
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver has saved the connection type by the time the looper is idle.
        assertEquals("WIFI", Session.get(app).getNetworkType());

        runSelfTest(shadowOf(app).getNextStartedService());
        await(1);
        // the box on the gateway, port 8088 (the stand-in keeps host and path)
        assertEquals("192.168.8.1/action/apbasic/", appRequests(server).get(0).host + appRequests(server).get(0).path);
        assertEquals("501", Session.get(app).getFdId());
        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals("您已进入望京店的Wi-Fi范围，快来看看店内优惠吧",
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's PendingIntent keeps the branch screen's intent, with shop 501 as its
        // extra.
        Intent branch = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(BranchDetailActivity.class.getName(), branch.getComponent().getClassName());
        assertEquals("501", branch.getStringExtra("extra_fd_id"));

        // a fast mobile connection is kept as 3G and starts no check; a lost one keeps the last type
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName())
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, mobile));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("M-3G", Session.get(app).getNetworkType());
        // Leaving Wi-Fi for mobile resets the stored shop id to "0".
        assertEquals("0", Session.get(app).getFdId());
        assertNull(shadowOf(app).getNextStartedService());
        // Renamed WIFI and set to disconnected, so the type kept from before must stay as it is.
        ReflectionHelpers.setField(mobile, "mTypeName", "WIFI");
        shadowOf(mobile).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName())
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, mobile));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("M-3G", Session.get(app).getNetworkType());
    }

    @Test
    public void aBoxWithoutTheShopsNameAsksTheServerAndOneWithoutAShopNotifiesNothing() throws Exception {
        gateway(192, 168, 8, 1);
        // The router gives shop 502 but the literal text "null" as its name, which makes the
        // service ask Push/shopInfo for the name.
        wifiBox("{\"data\":{\"fd_id\":\"502\",\"fd_name\":\"null\"}}");
        answer("Push/shopInfo", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"info\":{\"name\":\"国贸店\"}}}");
        runSelfTest(new Intent(app, SelfTestCouponsService.class));
        await(2);
        // Index 1 is the second request, the shop-info call after the router's answer; is_info "1"
        // asks the server for the shop's details.
        assertEquals("502", sentParams(1).getString("fd_id"));
        assertEquals("1", sentParams(1).getString("is_info"));
        assertTrue(notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("国贸店"));

        // the Wi-Fi state "unknown" checks again; a box that names no shop notifies nothing
        wifiBox("{\"data\":{\"fd_id\":\"\"}}");
        // A Wi-Fi state of unknown starts the check again, as the service read next shows.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).setPackage(app.getPackageName())
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
        shadowOf(Looper.getMainLooper()).idle();
        runSelfTest(shadowOf(app).getNextStartedService());
        await(3);
        // Three requests in all, two of them to the router and one to the server; the router
        // without a shop id brought no second notification.
        assertEquals(3, appRequests(server).size());
        assertEquals(1, notifications().size());
    }

    @Test
    public void aRouterThatIsNoShopsBoxEndsTheCheck() throws Exception {
        gateway(192, 168, 8, 1);
        // A body that holds no shop data, like this 404 answer, makes the service stop itself
        // without notifying.
        wifiBox("{\"ret\":404,\"msg\":\"not found\"}");
        SelfTestCouponsService service = Robolectric.buildService(SelfTestCouponsService.class,
                new Intent(app, SelfTestCouponsService.class)).create().startCommand(0, 1).get();
        await(1);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, notifications().size());
    }
}
