/*
 * Opens MainActivity on its more tab (fragment index 3) against answers served through ScreenTest.
 * The cache test writes a 1536-byte file into the app's http cache folder, checks the size the tab
 * shows, taps clear and checks that the file is gone. The upgrade test serves a version answer
 * whose md5 matches a small APK and taps update. It checks that no download starts until the
 * storage permissions are granted and the PermissionActivity result arrives, and then checks the
 * APK request and the install intent.
 */
package com.welrolio.groupurchasing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.melnodex.utils.AppUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.activity.PermissionActivity;
import com.welrolio.groupurchasing.activity.ScreenTest;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The "more" tab of the main screen sizes the app's cache, and a tap clears it; a newer version's APK
 * is downloaded once the storage permission is given, and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreFragmentTest extends ScreenTest {

    @Test
    public void theMoreTabSizesTheCacheAndClearsIt() throws Exception {
        // Granted before the activity starts, unlike in the upgrade test, where the grant comes
        // only after the permission screen has been asked for.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File cached = new File(AppUtils.getStorageDir(context, AppUtils.StorageFile.cache), "http/list.json");
        // 1536 zero bytes are 1.5 K at 1024 bytes per K, which is the "1.5K" expected below.
        FileUtils.writeByteArrayToFile(cached, new byte[1536]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("main_fragment_index", 3)).setup().get();
        await(0);
        TextView size = (TextView) main.findViewById(R.id.cache_size);
        assertEquals("1.5K", size.getText().toString());

        main.findViewById(R.id.clear_cache_layout).performClick();
        await(0);
        assertFalse(cached.exists());
        // With its only file gone the size reads 0.0K, so the display keeps one decimal even at
        // zero.
        assertEquals("0.0K", size.getText().toString());
    }

    @Test
    public void aNewerVersionIsDownloadedOnceStorageIsAllowed() throws Exception {
        // Any bytes can stand as the package; the md5 in the answer is computed from the same
        // array, so the downloaded file matches it.
        byte[] apk = "PK apk".getBytes("UTF-8");
        // Stored under the host and path of the answer's url, which the download later requests as
        // /app.apk.
        FileUtils.writeByteArrayToFile(new File(data, "img.groupbuy.example/app.apk"), apk);
        answer("Upgrade/utfversion", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"newestVersion\":\"9.1\","
                + "\"versionDescript\":\"修复扫码|新增摇一摇\",\"url\":\"http://img.groupbuy.example/app.apk\","
                + "\"md5\":\"" + AppUtils.getMD5(apk) + "\",\"isForceUpgrade\":0}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("main_fragment_index", 3)).setup().get();
        await(0);
        int before = appRequests(server).size();
        main.findViewById(R.id.rl_softvare_update).performClick();
        await(before + 1);
        // The '|' in versionDescript becomes a line break in the dialog's text.
        assertEquals("修复扫码\n新增摇一摇", textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                R.id.tv_version_content));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_upgrade_now).performClick();
        // The upgrade tap asks for the permission screen instead of downloading, so the request
        // count is unchanged.
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertEquals(before + 1, appRequests(server).size());

        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant comes first, then PERMISSIONS_GRANTED is delivered for the same intent, and
        // the download resumes.
        shadowOf(main).receiveResult(ask.intent, PermissionActivity.PERMISSIONS_GRANTED, null);
        await(before + 2);
        // The APK fetch is the first request after the version check.
        assertEquals("/app.apk", appRequests(server).get(before + 1).path);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("WelrolioGroupBuy.apk"));
    }
}
