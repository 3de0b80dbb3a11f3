package com.welrolio.groupurchasing.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.welrolio.groupurchasing.activity.PayResultActivity;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.Payway;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The answer WeChat hands back after a payment: unpaid, as the WeChat stand-in can pay nothing, or
 * (set by the test) paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest extends ScreenTest {

    @Test
    public void anUnpaidAnswerIsLoggedAndTheScreenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Session.get(app).setTrade_no("T900");
        Session.get(app).setType(1);
        WXPayEntryActivity activity = Robolectric.setupActivity(WXPayEntryActivity.class);
        BaseResp cancelled = new BaseResp() {
        };
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        activity.onResp(cancelled);

        await(1);
        JSONObject sent = sentParams(0);
        assertEquals("failed", sent.getString("act_type"));
        assertEquals("T900", sent.getString("trade_no"));
        assertEquals("10", sent.getString("pay_type"));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPaidAnswerOpensTheResultAndKeepsThePayWayAsTheRecentOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the pay screen leaves them when it hands the order to WeChat
        Session.get(app).setTrade_no("T900");
        Session.get(app).setType(1);
        Session.get(app).setThirdPayway(new Payway());
        WXPayEntryActivity activity = Robolectric.setupActivity(WXPayEntryActivity.class);
        BaseResp paid = new BaseResp() {
        };
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        activity.onResp(paid);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("T900", result.getStringExtra("trade_no"));
        assertTrue(((Payway) Session.get(app).getObj("recently_pay_way")).isRecently());
        assertTrue(activity.isFinishing());
        await(1);
        JSONObject sent = sentParams(0);
        assertEquals("success", sent.getString("act_type"));
        assertEquals("T900", sent.getString("trade_no"));
    }

    @Test
    public void aPaidAnswerWithoutThePayWayIsLoggedAndTheScreenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as after the process was restarted while WeChat was paying
        Session.get(app).setTrade_no("T900");
        WXPayEntryActivity activity = Robolectric.setupActivity(WXPayEntryActivity.class);
        BaseResp paid = new BaseResp() {
        };
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        activity.onResp(paid);

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        await(1);
        assertEquals("success", sentParams(0).getString("act_type"));
    }
}
