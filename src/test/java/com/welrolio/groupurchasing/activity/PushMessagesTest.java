/*
 * Drives push messages from a push service's broadcast to the screen they open, under Robolectric.
 * The broadcast reaches the app's receiver, which reports the open to the server and starts
 * PushAlertActivity; each test then builds that activity from the captured intent, and it starts
 * the named screen, the login first, or PushReceiveActivity for a URL. The message's custom string
 * is pipe-separated, and the assertions read it field by field: the first field is the type's
 * value, the second the message id that is reported, the third a URL, and the fourth the id handed
 * to the opened screen. Session holds the push ids, the login and the running flag that the
 * receivers and the alert read, so each test clears it first.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.activity.movie.MovieDetailActivity2;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.receiver.WelrolioPushMessageReceiver;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.PushTypeUtils;
import com.welrolio.groupurchasing.utils.PushTypeUtils.PushType;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Push messages as the push stand-ins hand them to the app's receivers: the open is reported to the
 * server, the alert window opens the screen the message names, or the login first when the message
 * needs it, or the page of the message's URL. Runs with the app's own application, which the push
 * page's web view asks for its context.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    /**
     * JUnit creates a new test instance for each test, and so a new server, which is why each
     * test's request counts start from its own requests only.
     */
    @Rule
    public OrdersServer server = new OrdersServer();

    /**
     * The same application object that Session.get and the receivers use, so values set on the
     * Session here are the ones the code under test reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void broadcast(Intent intent) {
        // Setting the package makes the implicit action reach the app's own manifest receivers;
        // after that, idling the main looper runs the receiver before the caller asserts anything.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns from Robolectric's record, so repeated calls
        // walk through the started activities in turn and return null once none remain.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The alert window the receiver asked for, opened with the receiver's intent */
    private ActivityController<PushAlertActivity> openAlert(Intent fromReceiver) {
        // Checks that the receiver asked for the alert window before building it, so a test fails
        // here rather than on a later, less obvious assertion.
        assertEquals(PushAlertActivity.class.getName(), fromReceiver.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, which is where the alert
        // acts on its extras and starts the next screen.
        return Robolectric.buildActivity(PushAlertActivity.class, fromReceiver).setup();
    }

    /**
     * Builds the intent the receivers would send, so the alert can be tested without a broadcast;
     * the running flag decides whether the main screen is opened too.
     */
    private static Intent alert(PushType type, String custom, boolean running) {
        return new Intent(RuntimeEnvironment.getApplication(), PushAlertActivity.class)
                .putExtra("pushType", type).putExtra("customContentString", custom)
                .putExtra("content", "正文").putExtra("isRunning", running);
    }

    @Test
    public void aBaiduNotificationReportsTheOpenAndOpensTheGoodsItNames() throws Exception {
        // The push ids set next are the ones the open report must echo back.
        Session.get(app).clearUserData();
        Session.get(app).setBaiduChannelId("ch-1");
        Session.get(app).setBaiduUserId("bu-2");
        Session.get(app).setRunning(true);
        // The custom_content "1|77||1001" carries message id 77 and goods id 1001, and the report
        // and the goods screen below are checked against these two fields.
        broadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .putExtra("title", "今日特价").putExtra("description", "火锅五折")
                .putExtra("custom_content", "{\"c\":\"1|77||1001\"}"));
        // The report is sent off the main thread, so the test waits for the first request before
        // reading its parameters.
        server.await(1);

        JSONObject open = server.paramsOf("Apns/openMsg");
        assertEquals("77", open.getString("msgid"));
        assertEquals("ch-1", open.getString("baidu_channel_id"));
        assertEquals("bu-2", open.getString("baidu_user_id"));

        Intent alert = nextStarted();
        assertEquals("火锅五折", alert.getStringExtra("content"));
        // The window finishes itself after starting the goods screen, as the last assertion
        // checks.
        PushAlertActivity window = openAlert(alert).get();
        Intent goods = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("goods_id"));
        assertTrue(window.isFinishing());
    }

    @Test
    public void aJPushNotificationOpensTheCinemaAndAnEmptyOneOnlyTheMainScreenWhenTheAppIsClosed() throws Exception {
        Session.get(app).clearUserData();
        // With the app not running, the alert must also bring up the main screen, which is checked
        // below.
        Session.get(app).setRunning(false);
        // JPush puts everything in one JSON extra, with custom_content nested as a string, unlike
        // the separate Baidu extras above.
        JSONObject extra = new JSONObject().put("title", "新片").put("description", "影院上新")
                .put("custom_content", new JSONObject().put("c", "16|5||88").toString());
        broadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", extra.toString()));
        server.await(1);
        // Message id 5 is the second field of "16|5||88".
        assertEquals("5", server.paramsOf("Apns/openMsg").getString("msgid"));

        // The alert returned here is not kept; opening it is what starts the two screens read
        // next.
        openAlert(nextStarted());
        // the app was not running: the main screen first, then the cinema above it (latest comes first)
        Intent cinema = nextStarted();
        assertEquals(CinemaDetailActivity.class.getName(), cinema.getComponent().getClassName());
        assertEquals("88", cinema.getStringExtra("cinemaId"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a notification without "c" opens the main screen of a closed app and reports nothing
        broadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"title\":\"空\"}"));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The push_flag extra marks the main screen as opened from a push.
        assertTrue(main.getBooleanExtra("push_flag", false));
        // Only the first notification's open report reached the server, so the notification
        // without "c" sent no request.
        assertEquals(1, ScreenTest.appRequests(server.server).size());
    }

    @Test
    public void aXiaomiRegisterUploadsTheDeviceAndAMessageReportsItsOpenThroughTheUploadService() throws Exception {
        Session.get(app).clearUserData();
        Session.get(app).setRunning(true);
        // A register command hands over the Xiaomi id as the first command argument; the receiver
        // stores it at once, while the upload goes through a started service.
        broadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("command", "register")
                .putStringArrayListExtra("command_arguments", new ArrayList<String>(Arrays.asList("reg-9"))));
        assertEquals("reg-9", Session.get(app).getXiaomiUserId());
        // Robolectric records the started service without running it, so runService builds and
        // starts it by hand before the request can arrive.
        runService(shadowOf(app).getNextStartedService());
        server.await(1);
        JSONObject device = server.paramsOf("Apns/uploadDevice");
        assertEquals("reg-9", device.getString("xiaomi_user_id"));
        // The device upload carries the user's push settings next to the id.
        assertTrue(device.has("discount") && device.has("expire") && device.has("recommend"));

        broadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("title", "中奖啦")
                .putExtra("description", "您中奖了").putExtra("content", "15|31||2046"));
        runService(shadowOf(app).getNextStartedService());
        // Waits for the second request in total, as the device upload was the first.
        server.await(2);
        JSONObject open = server.paramsOf("Apns/openMsg");
        assertEquals("31", open.getString("msgid"));
        // The open report carries the Xiaomi id stored by the earlier register.
        assertEquals("reg-9", open.getString("xiaomi_user_id"));

        openAlert(nextStarted());
        Intent film = nextStarted();
        assertEquals(MovieDetailActivity2.class.getName(), film.getComponent().getClassName());
        assertEquals("2046", film.getStringExtra("filmId"));
    }

    @Test
    public void aXiaomiPushOfATypeAloneReportsMessageZeroAndOpensItsAlert() throws Exception {
        Session.get(app).clearUserData();
        Session.get(app).setRunning(true);
        broadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("title", "专题")
                .putExtra("description", "新专题").putExtra("content", "3"));
        runService(shadowOf(app).getNextStartedService());
        server.await(1);
        assertEquals("0", server.paramsOf("Apns/openMsg").getString("msgid"));
        assertEquals(PushType.SPECIAL_PUSH, nextStarted().getSerializableExtra("pushType"));
    }

    @Test
    public void aBaiduPushOfATypeAloneReportsMessageZeroAndOpensItsAlert() throws Exception {
        Session.get(app).clearUserData();
        Session.get(app).setRunning(true);
        broadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .putExtra("title", "专题").putExtra("description", "新专题")
                .putExtra("custom_content", "{\"c\":\"3\"}"));
        server.await(1);
        assertEquals("0", server.paramsOf("Apns/openMsg").getString("msgid"));
        assertEquals(PushType.SPECIAL_PUSH, nextStarted().getSerializableExtra("pushType"));
    }

    @Test
    public void theUploadServiceRestartedWithoutItsIntentSendsNothing() {
        // a sticky service that the system restarts after its process was killed gets no intent
        com.welrolio.groupurchasing.service.PushUploadDataService service = Robolectric
                .buildService(com.welrolio.groupurchasing.service.PushUploadDataService.class).create().get();
        // A null intent with start id 2 mimics a restart; the assertion below expects no request
        // to follow.
        service.onStartCommand(null, 0, 2);
        assertEquals(0, ScreenTest.appRequests(server.server).size());
    }

    private void runService(Intent intent) {
        // Fails with the service's name if the receiver started some other service.
        assertEquals("com.welrolio.groupurchasing.service.PushUploadDataService", intent.getComponent().getClassName());
        // Start id 1 with flags 0 is an ordinary first start carrying the receiver's intent.
        Robolectric.buildService(com.welrolio.groupurchasing.service.PushUploadDataService.class, intent)
                .create().startCommand(0, 1);
    }

    @Test
    public void aBaiduBindIsKeptAndUploadedAndStaleTagsAreDeleted() throws Exception {
        Session.get(app).clearUserData();
        // City 12 decides which city tag counts as current when the tags are listed below.
        Session.get(app).setCity_id("12");
        // The receiver is called directly rather than through a broadcast, so each call runs
        // synchronously.
        WelrolioPushMessageReceiver receiver = new WelrolioPushMessageReceiver();
        receiver.onReceive(app, new Intent("com.baidu.android.pushservice.action.RECEIVE")
                .putExtra("method", "bind").putExtra("error_code", 0)
                .putExtra("user_id", "bu-7").putExtra("channel_id", "ch-7"));
        // A bind with error code 0 stores the channel id and uploads the device once.
        server.await(1);
        assertEquals("ch-7", Session.get(app).getBaiduChannelId());
        JSONObject device = server.paramsOf("Apns/uploadDevice");
        assertEquals("bu-7", device.getString("baidu_user_id"));
        assertEquals("ch-7", device.getString("baidu_channel_id"));

        // a failed bind stores and sends nothing
        receiver.onReceive(app, new Intent("com.baidu.android.pushservice.action.RECEIVE")
                .putExtra("method", "bind").putExtra("error_code", 30607)
                .putExtra("user_id", "bu-8").putExtra("channel_id", "ch-8"));
        // Waits up to a second request; the count of one below shows that the failed bind sent
        // none.
        server.await(2);
        assertEquals("ch-7", Session.get(app).getBaiduChannelId());
        assertEquals(1, ScreenTest.appRequests(server.server).size());

        // of the listed tags, the user's and those of another city go
        receiver.onReceive(app, new Intent("com.baidu.android.pushservice.action.RECEIVE")
                .putExtra("method", "list_tags").putStringArrayListExtra("tags",
                        new ArrayList<String>(Arrays.asList("userId_42", "cityId_n12", "cityId_n9", ""))));
        // The delete request goes out as a broadcast of the app, so the last broadcast recorded is
        // the one to check.
        Intent delete = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("del_tags", delete.getStringExtra("method"));
        // From userId_42, cityId_n12, cityId_n9 and an empty tag, only cityId_n12 (the current
        // city 12) and the empty tag stay out of the delete list.
        assertEquals(Arrays.asList("userId_42", "cityId_n9"), delete.getStringArrayListExtra("success_tags"));
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        Session.get(app).clearUserData();
        // Logs in first so that the alerts that need login open their screen directly instead of
        // the login.
        OrdersServer.login(app);
        // Each row holds the type, the screen it must open and the extra that must carry the id
        // 12, or null where no string id is checked.
        Object[][] expected = {
                {PushType.SINGLE_GOODS_PUSH, GoodsDetailActivity.class, "goods_id"},
                {PushType.CATEGORY_PUSH, GroupbuyListActivity.class, null},
                {PushType.SPECIAL_PUSH, WelroLioSpecialListActivity.class, "advert_id"},
                {PushType.SHOP_INFO_FD_PUSH, BranchDetailActivity.class, "extra_fd_id"},
                {PushType.UNPAYMENT_EXPIRE_ALERT, UnpaiedOrderDetailActivity.class, "trade_no"},
                {PushType.UNCOMMENT_ALERT, PaidOrderDetailActivity.class, "trade_no"},
                {PushType.WELROLIO_COUPON_EXPIRE_ALERT, TicketNumPwdListActivity.class, "extra_code_no"},
                {PushType.WINNING_LOTTERY_ALERT, LotteryDetailActivity.class, "goods_id"},
                {PushType.CASH_COUPON_EXPIRE_ALERT, CouponListActivity.class, null},
                {PushType.RECOMMEND_EVERY_DAY, TodayRecommendActivity.class, null},
                {PushType.MY_WELROLIO, MainActivity.class, null},
                {PushType.MY_WELROLIO_CODE, TicketListActivity.class, null},
                {PushType.USER_MSG_CENTER, MessageCenterActivity.class, null},
                {PushType.SYSTEM_MSG_CENTER, MessageCenterActivity.class, null},
                {PushType.FILM_DETAIL, MovieDetailActivity2.class, "filmId"},
                {PushType.CINEMA_DETAIL, CinemaDetailActivity.class, "cinemaId"},
        };
        for (Object[] row : expected) {
            PushType type = (PushType) row[0];
            // The fields carry spaces around the pipes, so the "12" asserted below holds only if
            // the fields are trimmed; the message id is 3 and the URL is empty.
            Robolectric.buildActivity(PushAlertActivity.class, alert(type, type.getValue() + " | 3 |  | 12", true)).setup();
            Intent next = nextStarted();
            // The type's name is the failure message, so a failing row names itself.
            assertEquals(type.name(), ((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            if (row[2] != null) {
                assertEquals(type.name(), "12", next.getStringExtra((String) row[2]));
            }
            // With the app running, each alert starts exactly one screen and nothing else.
            assertNull(type.name(), nextStarted());
        }
        // the category id goes as a number; the message centre list follows the type
        Robolectric.buildActivity(PushAlertActivity.class, alert(PushType.CATEGORY_PUSH, "2 | 3 |  | 12", true)).setup();
        // Type value 2 is CATEGORY_PUSH, and its id arrives as an int extra, not the string
        // checked in the loop.
        assertEquals(12, nextStarted().getIntExtra("cate_id", 0));
        // Type value 14 with an empty id field still opens the message centre, with listType
        // "system".
        Robolectric.buildActivity(PushAlertActivity.class, alert(PushType.SYSTEM_MSG_CENTER, "14 | 3 |  | ", true)).setup();
        assertEquals("system", nextStarted().getStringExtra("listType"));
        // a shop push without its branch opens the main screen
        Robolectric.buildActivity(PushAlertActivity.class, alert(PushType.SHOP_INFO_FD_PUSH,
                PushType.SHOP_INFO_FD_PUSH.getValue() + " | 3 |  |  ", true)).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // "my account" switches the main screen to its tab
        assertEquals(2, (int) ConstantValues.curJump.get(ConstantValues.CURJUMP));
        // an activity push leaves a running app as it is
        Robolectric.buildActivity(PushAlertActivity.class, alert(PushType.ACTIVITY_PUSH, "0 | 3 |  | ", true)).setup();
        assertNull(nextStarted());
    }

    @Test
    public void aPushThatNeedsLoginOpensTheLoginFirstAndItsScreenAfter() {
        // Cleared so that no one is logged in and the unpaid-order alert has to ask for the login.
        Session.get(app).clearUserData();
        ActivityController<PushAlertActivity> controller = Robolectric.buildActivity(PushAlertActivity.class,
                alert(PushType.UNPAYMENT_EXPIRE_ALERT, "5 | 3 |  | T7", true)).setup();
        PushAlertActivity window = controller.get();
        // The login is started for a result, so it appears among the activities started for a
        // result and not in the application's list read by nextStarted.
        ShadowActivity.IntentForResult login = shadowOf(window).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(PushTypeUtils.RESULT_RESPONSECODE_UNPAYMENT, login.requestCode);
        // The window stays open while it waits for the login result.
        assertFalse(window.isFinishing());

        OrdersServer.login(app);
        // Delivers the login's result to the alert's onActivityResult; the user is logged in now,
        // so the order opens with trade_no T7.
        shadowOf(window).receiveResult(login.intent, Activity.RESULT_OK, null);
        Intent order = nextStarted();
        assertEquals(UnpaiedOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("T7", order.getStringExtra("trade_no"));
        assertTrue(window.isFinishing());

        // the login left without logging in: a closed app gets its main screen instead of the order
        Session.get(app).clearUserData();
        // The same alert, this time with the app not running and again nobody logged in.
        PushAlertActivity again = Robolectric.buildActivity(PushAlertActivity.class,
                alert(PushType.UNPAYMENT_EXPIRE_ALERT, "5 | 3 |  | T7", false)).setup().get();
        login = shadowOf(again).getNextStartedActivityForResult();
        // A cancelled login leaves the user logged out, so the order is not opened and the main
        // screen is opened instead.
        shadowOf(again).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aPushWithAUrlOpensItsPageAndAfterItTheScreenOfItsType() {
        Session.get(app).clearUserData();
        PushAlertActivity window = Robolectric.buildActivity(PushAlertActivity.class,
                alert(PushType.SPECIAL_PUSH, "3 | 3 | http://m.groupbuy.example/act/9 | 40", true)).setup().get();
        ShadowActivity.IntentForResult page = shadowOf(window).getNextStartedActivityForResult();
        assertEquals(PushReceiveActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals(PushTypeUtils.RESULT_RESPONSECODE_URLINTENT, page.requestCode);
        assertFalse(window.isFinishing());

        // Builds the page from the alert's intent to check that the URL is passed on and loaded.
        PushReceiveActivity receive = Robolectric.buildActivity(PushReceiveActivity.class, page.intent).setup().get();
        WebView web = (WebView) receive.findViewById(R.id.activity_webview);
        assertEquals("http://m.groupbuy.example/act/9", shadowOf(web).getLastLoadedUrl());
        // the page's link to the user's tickets asks for the login first, then opens them
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "lashougroup://m.groupbuy.example/code.php");
        ShadowActivity.IntentForResult login = shadowOf(receive).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        OrdersServer.login(app);
        // With the user now logged in, the login's result makes the page open the ticket list.
        shadowOf(receive).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(TicketListActivity.class.getName(), nextStarted().getComponent().getClassName());
        receive.findViewById(R.id.tv_back).performClick();
        assertTrue(receive.isFinishing());
        // Logs out again so that the last step runs logged out, as the test began.
        Session.get(app).clearUserData();

        // Even a cancelled result from the page makes the alert open the type's screen with id 40
        // and then finish.
        shadowOf(window).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        Intent special = nextStarted();
        assertEquals(WelroLioSpecialListActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("40", special.getStringExtra("advert_id"));
        assertTrue(window.isFinishing());
    }
}
