/*
 * Tests the settings screen through its clicks. The cache test writes a file into the app's cache
 * dir and reads the size label before and after clearing. The upgrade test answers
 * Upgrade/utfversion, serves the APK from the test data dir and follows the dialog's upgrade
 * button to the install intent. The environment test switches AppApi's server through
 * EnvironmentActivity, which restarts at StartActivity, and resets it in a finally block because
 * AppApi holds that choice statically. The last test checks two stored switches and the intent
 * each row starts.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melnodex.utils.AppUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The settings screen keeps its switches, opens the screens of its rows, sizes the app's cache and
 * clears it, and checks for an upgrade, whose APK it
 * downloads and hands to the installer once its MD5 matches. Off the test server, it offers the
 * screen that switches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreActivityTest extends ScreenTest {

    @Test
    public void theCacheIsSizedThenClearedAndSizedAgain() throws Exception {
        // Storage permissions are granted so the screen may read and write the storage directory
        // that holds the cache.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File cached = new File(AppUtils.getStorageDir(context, AppUtils.StorageFile.cache), "img/goods.jpg");
        // 3 × 1024 bytes is expected to show as "3.0K", the size in kilobytes with one decimal.
        FileUtils.writeByteArrayToFile(cached, new byte[3 * 1024]);
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        await(0);
        TextView size = (TextView) activity.findViewById(R.id.cache_size);
        assertEquals("3.0K", size.getText().toString());

        activity.findViewById(R.id.clear_cache_layout).performClick();
        await(0);
        // Clearing deletes the file, and the label is sized again to "0.0K".
        assertFalse(cached.exists());
        assertEquals("0.0K", size.getText().toString());
    }

    @Test
    public void aNewerVersionIsOfferedAndItsApkDownloadedAndInstalled() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The MD5 in the answer is computed from these same bytes, so the downloaded file matches
        // and the installer is started.
        byte[] apk = "PK apk bytes".getBytes("UTF-8");
        // The APK is placed under the data dir by host and path, matching the url in the answer;
        // the download is then the second request, with path /app.apk.
        FileUtils.writeByteArrayToFile(new File(data, "img.groupbuy.example/app.apk"), apk);
        answer("Upgrade/utfversion", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"newestVersion\":\"9.1\","
                + "\"versionDescript\":\"修复扫码|新增摇一摇\",\"url\":\"http://img.groupbuy.example/app.apk\","
                + "\"md5\":\"" + AppUtils.getMD5(apk) + "\",\"isForceUpgrade\":0}}");
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        await(0);
        activity.findViewById(R.id.rl_softvare_update).performClick();
        await(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_check_update_hint).getVisibility());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("V 9.1", textOf(dialog, R.id.tv_version));
        // The description's parts, split on "|", are shown one per line.
        assertEquals("修复扫码\n新增摇一摇", textOf(dialog, R.id.tv_version_content));
        assertShown(dialog.findViewById(R.id.btn_close_upgrade), dialog.findViewById(R.id.btn_upgrade_now));

        // Upgrading downloads the APK and, with the MD5 matching, starts ACTION_VIEW with the
        // package-archive type on an .apk file, and posts no notification.
        dialog.findViewById(R.id.btn_upgrade_now).performClick();
        await(2);
        assertEquals("/app.apk", appRequests(server).get(1).path);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("WelrolioGroupBuy.apk"));
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class))
                .getAllNotifications().size());

        // the same version again: nothing to offer
        answer("Upgrade/utfversion", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"newestVersion\":\"1.0\","
                + "\"url\":\"http://img.groupbuy.example/app.apk\"}}");
        // This check is the third request and ends in the up-to-date toast.
        activity.findViewById(R.id.rl_softvare_update).performClick();
        await(3);
        assertEquals("当前为最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServerSwitchMovesEveryRequestAndOffTheTestServerItIsOffered() throws Exception {
        // The environment screen opens with the 7 server checked.
        EnvironmentActivity env = Robolectric.buildActivity(EnvironmentActivity.class).setup().get();
        assertTrue(((RadioButton) env.findViewById(R.id.rb_7)).isChecked());
        // try/finally puts the 7 server back even when an assert fails, so later tests still send
        // requests to api7.
        try {
            env.findViewById(R.id.rb_772).performClick();
            assertTrue(AppApi.isCurrent772());
            // The toast shows the city-list URL on the newly chosen server.
            assertEquals("http://api772.mobile.groupbuy.example/api.php/District/getCityList/", ShadowToast.getTextOfLatestToast());
            assertEquals(StartActivity.class.getName(), shadowOf(env).getNextStartedActivity().getComponent().getClassName());
            assertTrue(env.isFinishing());

            // Off the 7 server the settings screen shows the switch row, which opens
            // EnvironmentActivity with the current server checked.
            MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
            TextView change = (TextView) more.findViewById(R.id.tv_change_environment);
            assertEquals(View.VISIBLE, change.getVisibility());
            change.performClick();
            Intent next = shadowOf(more).getNextStartedActivity();
            assertEquals(EnvironmentActivity.class.getName(), next.getComponent().getClassName());
            env = Robolectric.buildActivity(EnvironmentActivity.class, next).setup().get();
            assertTrue(((RadioButton) env.findViewById(R.id.rb_772)).isChecked());
            env.findViewById(R.id.rb_7).performClick();
            assertTrue(AppApi.isCurrent7());
        } finally {
            AppApi.changeTo7();
        }
        // Back on the 7 server, the switch row is hidden.
        assertEquals(View.GONE, Robolectric.buildActivity(MoreActivity.class).setup().get()
                .findViewById(R.id.tv_change_environment).getVisibility());
    }

    @Test
    public void theSwitchesAreKeptAndTheRowsOpenTheirScreens() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class).setup();
        MoreActivity activity = controller.get();
        Session session = Session.get(context);
        activity.findViewById(R.id.image_settings_layout).performClick();
        assertTrue(session.isOnlyWifi());
        activity.findViewById(R.id.set_remind_layout).performClick();
        assertTrue(session.isAction());
        // Reading with a default of true means a false result proves the flag was written; the
        // check after the next click uses a default of false for the same reason.
        assertFalse(context.getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("push_stopped", true));
        activity.findViewById(R.id.set_remind_layout).performClick();
        assertFalse(session.isAction());
        assertTrue(context.getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("push_stopped", false));

        // Each pair holds a row id and the activity class its click must start.
        Object[][] rows = {
                {R.id.feedback_layout, OpinionsActivity.class.getName()},
                {R.id.share_setting_layout, ShareConfigActivity.class.getName()},
                {R.id.help_layout, GroupIntroductActivity.class.getName()},
        };
        for (Object[] row : rows) {
            activity.findViewById((Integer) row[0]).performClick();
            assertEquals(row[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The service row starts ACTION_DIAL with tel:4000000000, and the rating row opens the
        // store's details link for the app's package.
        activity.findViewById(R.id.kefu_layout).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        activity.findViewById(R.id.good_comment_layout).performClick();
        assertEquals("market://details?id=com.welrolio.groupurchasing", shadowOf(activity).getNextStartedActivity().getDataString());

        // logged in, feedback is the chat with the replies
        session.setToken("tok-9");
        // Pausing and resuming lets the screen pick up the new token before the feedback row is
        // clicked.
        controller.pause().resume();
        activity.findViewById(R.id.feedback_layout).performClick();
        assertEquals(FeedReplyChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
