/*
 * Exercises the shake page against canned answers and recorded requests from ScreenTest. During
 * setup the page requests its advert info and shows the rules and recent winners. A simulated
 * accelerometer jump sends a shake request with the user and advert ids, and the winning answer's
 * dialog button opens the won goods. A share that WeChat confirms through its entry activity sends
 * an add-chance request and shows the added chance in a dialog. A refused shake shows the server's
 * message in a dialog that the main looper dismisses after two seconds.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.ShareToWeiXin;
import com.welrolio.groupurchasing.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Shaking the phone on the shake page: the activity's page is shown, a shake asks the server, and
 * a won goods opens from the answer's dialog. Sharing the page to WeChat Moments, once WeChat
 * answers that it was shared, asks the server for another chance and shows the added chance. A
 * shake the server refuses shows its message for two seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShakeActivityTest extends ScreenTest {

    @Test
    public void aShakeAsksTheServerAndAWonGoodsOpens() throws Exception {
        // Robolectric's sensor manager lists no sensors by default. An accelerometer is added
        // before the activity is built, so the activity can register for it and shake() can find
        // it as the default sensor.
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The shake request must carry this uid.
        Session.get(context).setUid("42");
        answer("Advert/shake", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"advert_id\":\"5\",\"join_count\":\"120\","
                + "\"regular\":\"每天可摇三次\",\"in_lottery\":[{\"hide_name\":\"张**\",\"msg\":\"摇中电影票\"}]}}");
        answer("ShakeActivity/shake", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"is_win\":\"1\",\"title\":\"恭喜中奖\","
                + "\"content\":\"烤鸭一只\",\"btname\":\"去看看\",\"winfo\":{\"type\":\"2\",\"id\":\"88\"}}}");
        ShakeActivity activity = Robolectric.buildActivity(ShakeActivity.class,
                new Intent(context, ShakeActivity.class).putExtra("advert_id", "5")).setup().get();
        // The first recorded request is the page-info request sent during setup, which carries the
        // advert id from the intent extra.
        await(1);
        assertEquals("5", sentParams(0).getString("advert_id"));
        assertEquals("每天可摇三次", textOf(activity, R.id.tv_shake_rule));
        assertTrue(textOf(activity, R.id.tv_shake_ac_name).contains("张**"));
        // The views are laid out before assertShown inspects them.
        layOut(activity);
        assertShown(activity.findViewById(R.id.tv_shake_rule), activity.findViewById(R.id.tv_shake_ac_name));

        // This is a baseline reading with x at 0, then a 100 ms pause, then a reading with x at 60
        // while y and z stay the same; this jump between consecutive readings is the shake this
        // test feeds in.
        shake(manager, sensors, 0f);
        Thread.sleep(100);
        shake(manager, sensors, 60f);
        await(2);
        JSONObject sent = sentParams(1);
        // The shake request is the second recorded one, and it goes to the api.php path rather
        // than to the page-info path.
        assertEquals("http://api7.mobile.groupbuy.example/api.php/ShakeActivity/shake", appRequests(server).get(1).url());
        assertEquals("42", sent.getString("uid"));
        assertEquals("5", sent.getString("advert_id"));
        Dialog won = ShadowDialog.getLatestDialog();
        assertTrue(won.isShowing());
        // In the win answer, winfo type "2" with id "88" makes the dialog's first button open
        // GoodsDetailActivity for goods "88".
        won.findViewById(R.id.dialog_button1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("88", next.getStringExtra("goods_id"));
    }

    @Test
    public void aShareThatWeChatConfirmsAddsAChance() throws Exception {
        Session.get(context).setUid("42");
        // This answer includes share_info, which is why the share icon in the header is expected
        // to be shown.
        answer("Advert/shake", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"advert_id\":\"5\",\"share_info\":"
                + "{\"title\":\"摇一摇\",\"body\":\"天天有奖\",\"url\":\"http://m.groupbuy.example/shake\"}}}");
        answer("ShakeActivity/addChance", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"type\":\"1\","
                + "\"title\":\"分享成功\",\"content\":\"多得一次机会\"}}");
        ShakeActivity activity = Robolectric.buildActivity(ShakeActivity.class,
                new Intent(context, ShakeActivity.class).putExtra("advert_id", "5")).setup().get();
        await(1);
        assertShown(activity.findViewById(R.id.right_img));
        activity.findViewById(R.id.right_img).performClick();
        // The share menu is a PopupWindow, so it is found through the application's shadow rather
        // than the activity's.
        PopupWindow share = shadowOf((Application) context).getLatestPopupWindow();
        assertShown(share.getContentView().findViewById(R.id.weixin_friend));
        share.getContentView().findViewById(R.id.weixin_friend).performClick();
        Intent toWeiXin = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShareToWeiXin.class.getName(), toWeiXin.getComponent().getClassName());
        // SceneId 1 is the scene this Moments share sends. The text joins a fixed prefix, the
        // share title in brackets, and the body.
        assertEquals(1, toWeiXin.getIntExtra("SceneId", 0));
        assertEquals("#拉手网#【摇一摇】 天天有奖", toWeiXin.getStringExtra("text"));

        // WeChat's answer, as WeChat would hand it to its entry screen
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // An empty anonymous subclass is enough here, since only errCode is set.
        BaseResp shared = new BaseResp() {
        };
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        // The success code makes the entry screen finish, toast the add-chance answer's title, and
        // send the add-chance request, which is the second recorded one.
        entry.onResp(shared);
        assertTrue(entry.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        await(2);
        assertEquals("/api.php/ShakeActivity/addChance", appRequests(server).get(1).path);
        JSONObject sent = sentParams(1);
        assertEquals("42", sent.getString("uid"));
        assertEquals("5", sent.getString("advert_id"));
        // The request sends type "2" whatever type the answer carries; the answer's type is "1".
        assertEquals("2", sent.getString("type"));
        Dialog added = ShadowDialog.getLatestDialog();
        assertTrue(added.isShowing());
        assertEquals("多得一次机会", ((TextView) added.findViewById(R.id.dialog_message)).getText().toString());
    }

    @Test
    public void aRefusedShakeShowsTheServersMessageForTwoSeconds() throws Exception {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Session.get(context).setUid("42");
        answer("Advert/shake", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"advert_id\":\"5\"}}");
        // Any ret other than 10000 is treated as a refusal here, and msg becomes the dialog's
        // title.
        answer("ShakeActivity/shake", "{\"ret\":20001,\"msg\":\"今天的机会用完了\"}");
        Robolectric.buildActivity(ShakeActivity.class, new Intent(context, ShakeActivity.class).putExtra("advert_id", "5")).setup();
        await(1);
        shake(manager, sensors, 0f);
        Thread.sleep(100);
        shake(manager, sensors, 60f);
        await(2);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("今天的机会用完了", ((TextView) refused.findViewById(R.id.dialog_title)).getText().toString());
        // The dismissal is posted to the main looper, so nothing closes until two seconds of
        // looper time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(refused.isShowing());
    }

    /**
     * Builds one event from the default accelerometer with only x varying, holding y at 20 and z
     * at 9.8, and delivers it to every registered listener.
     */
    private static void shake(SensorManager manager, ShadowSensorManager sensors, float x) {
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 20f, 9.8f}).build());
    }
}
