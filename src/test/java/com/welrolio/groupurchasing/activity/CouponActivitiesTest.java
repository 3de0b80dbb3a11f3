/*
 * Covers two coupon screens, with a user logged in through OrderPayTestSupport. CouponAddActivity
 * checks the typed code before asking the server, sends it to Code/recharge, shows the reply's
 * message and finishes with result code 1. ChangeCouponActivity loads Coupon/couponList for the
 * order named in its extras and heads the usable and unusable lists with their counts. It returns
 * the clicked coupon as a CouponItem under the extra coupon.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Button;
import android.widget.EditText;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.CouponItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponActivitiesTest extends ScreenTest {


    @Before
    public void setUp() throws Exception {
        // The login sets the uid that the recharge request sends as 1001.
        OrderPayTestSupport.login(context);
    }

    @Test
    public void addingACouponCodeSendsItAndShowsTheServersMessage() throws Exception {
        CouponAddActivity activity = Robolectric.setupActivity(CouponAddActivity.class);
        Button add = (Button) activity.findViewById(R.id.bt_add);

        // An empty code is refused on the device: a toast appears and no request is sent.
        add.performClick();
        assertEquals("请输入充值码", ShadowToast.getTextOfLatestToast());
        assertTrue(appRequests(server).isEmpty());

        ((EditText) activity.findViewById(R.id.et_card_num)).setText(" GT2024 ");
        // The code was typed with spaces around it, and the gt_code sent is trimmed to GT2024.
        add.performClick();
        JSONObject sent = awaitSent("Code/recharge", 1).get(0);
        assertEquals("GT2024", sent.getString("gt_code"));
        // uid is sent as a number, not a string.
        assertEquals(1001, sent.getInt("uid"));
        assertEquals("激活成功，10元抵用券已放入您的账户", ShadowToast.getTextOfLatestToast());
        // On success the screen sets result code 1, not RESULT_OK, which is -1.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingACouponForAnOrderReturnsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeCouponActivity.class)
                .putExtra("trade_no_extra", "T100").putExtra("otype", 2);
        // The extras trade_no_extra and otype become the request's trade_no and otype.
        ChangeCouponActivity activity = Robolectric.buildActivity(ChangeCouponActivity.class, intent).setup().get();
        JSONObject sent = awaitSent("Coupon/couponList", 1).get(0);
        assertEquals("T100", sent.getString("trade_no"));
        assertEquals(2, sent.getInt("otype"));

        // Each title carries its list's count: two usable coupons and one unusable.
        assertEquals("可用抵用券（2张）", ((TextView) activity.findViewById(R.id.valid_coupon_title_tv)).getText().toString());
        assertEquals("不可用抵用券（1张）", ((TextView) activity.findViewById(R.id.invalid_coupon_title_tv)).getText().toString());
        ListView valid = (ListView) activity.findViewById(R.id.valid_listview);
        // populateItems lays out the list's rows so that a row click can reach the adapter's item.
        shadowOf(valid).populateItems();
        // the larger coupon is listed first
        shadowOf(valid).performItemClick(0);

        // Choosing a coupon ends the screen with RESULT_OK and puts the chosen coupon in the
        // result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CouponItem chosen = (CouponItem) shadowOf(activity).getResultIntent().getSerializableExtra("coupon");
        // c20 is in the first row, which the comment above ties to the larger coupon.
        assertEquals("c20", chosen.getCoupon_id());
        assertTrue(activity.isFinishing());
    }
}
