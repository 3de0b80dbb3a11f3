/*
 * Opens the report screen with an address id and a shop id, cancels and then confirms the
 * geo-location row's dialog, and checks the single request posted to Shop/reportError with both
 * ids and the row's type, plus the success toast.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.welrolio.groupurchasing.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiServer;

/**
 * The merchant error report: a row, its confirmation, and what reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MerchantInfoErrorReportActivityTest extends ScreenTest {

    @Test
    public void aConfirmedRowPostsItsTypeWithTheShopAndSaysSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantInfoErrorReportActivity.class)
                .putExtra("address_id", "301").putExtra("sp_id", "77");
        MerchantInfoErrorReportActivity activity = Robolectric.buildActivity(MerchantInfoErrorReportActivity.class, intent).setup().get();

        // Each click on the row opens a new confirm dialog, so the latest dialog is read again
        // after every click.
        activity.findViewById(R.id.rl_geoLocation_error).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the cancel button sends nothing
        dialog.findViewById(R.id.dialog_button1).performClick();
        activity.findViewById(R.id.rl_geoLocation_error).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();

        // The toast marks the end of the report; a count of one then shows that the cancelled
        // dialog posted nothing.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(1, appRequests(server).size());
        ApiServer.Request request = appRequests(server).get(0);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Shop/reportError", request.url());
        JSONObject sent = params(request);
        assertEquals("301", sent.getString("address_id"));
        assertEquals("77", sent.getString("sp_id"));
        // The geo-location row is sent as type 3, and the address and shop ids pass through
        // unchanged from the intent extras.
        assertEquals(3, sent.getInt("type"));
        assertEquals("错误信息已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isShowing());
    }
}
