/*
 * Runs the upgrade check end to end. AppApi.checkUpgrade gets the reply registered with answer for
 * the Upgrade/utfversion path, and its listener captures the parsed UpgradeInfo. UpgradeUtil then
 * shows its dialog in a set-up Activity, and the test reads the dialog's views and clicks its
 * upgrade button. Order matters here: got[0] is read only after await returns, and the info is set
 * before showUpgradeView.
 */
package com.welrolio.groupurchasing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.vo.UpgradeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Checking for an upgrade: the stand-in's answer becomes the upgrade dialog, and a forced upgrade
 * can't be closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeCheckTest extends ScreenTest {

    /**
     * Holds the object passed to onSuccess; it is an array field so the anonymous listener can
     * write it.
     */
    private final Object[] got = new Object[1];
    /**
     * Counts the calls to the UpgradeClick callback; the test expects exactly one.
     */
    private int upgrades;

    @Test
    public void theServersVersionIsShownAndUpgradeNowRunsTheUpgrade() throws Exception {
        // The result object carries the version, description, download address and force flag that
        // the asserts below read back from UpgradeInfo and from the dialog.
        answer("Upgrade/utfversion", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"newestVersion\":\"5.2.0\","
                + "\"versionDescript\":\"修复已知问题\",\"url\":\"http://img.groupbuy.example/app.apk\",\"isForceUpgrade\":1}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppApi.checkUpgrade(activity, new ApiRequestListener() {
            public void onSuccess(AppApi.Action action, Object obj) {
                got[0] = obj;
            }

            public void onError(AppApi.Action action, Object obj) {
            }
        });
        // got[0] is read only after this ScreenTest helper returns, because the listener fills it
        // only once the request has been answered.
        await(1);
        UpgradeInfo info = (UpgradeInfo) got[0];
        assertEquals("http://img.groupbuy.example/app.apk", info.getUrl());

        UpgradeUtil util = new UpgradeUtil();
        util.setUpgradeInfo(info);
        // With this set to 1, the test expects the close button to be GONE, so the dialog can only
        // be left through upgrade now.
        util.setIsIrresistible(1);
        util.setUpgradeClick(new UpgradeUtil.UpgradeClick() {
            public void swicthUpgrade() {
                upgrades++;
            }
        });
        util.showUpgradeView(activity);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The version is shown with a "V " prefix in front of the server's newestVersion.
        assertEquals("V 5.2.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_version_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_close_upgrade).getVisibility());

        // Upgrade now must run swicthUpgrade once and dismiss the dialog.
        dialog.findViewById(R.id.btn_upgrade_now).performClick();
        assertEquals(1, upgrades);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(info.getIsForceUpgrade() == 1);
    }
}
