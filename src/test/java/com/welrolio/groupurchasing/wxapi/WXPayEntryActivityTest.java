package com.welrolio.groupurchasing.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.core.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The answer WeChat hands back after a payment: unpaid, as the WeChat stand-in can pay nothing. */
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
}
