/*
 * Checks that the Alipay launcher, created with no order, finishes itself and hands its caller a
 * pay-failure result. A shadow of FragmentActivity records the result intent at the moment
 * finish() runs. The test reads both that captured intent and the final result code.
 */
package com.alipay.android.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

/** The Alipay launcher screen started with no order to pay. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MiniLaucherActivityTest.ShadowResultAtFinish.class)
public class MiniLaucherActivityTest {

    /**
     * As on a device, the caller gets the result the activity has set by the time Activity.finish() runs
     * (the launcher's super.finish(): FragmentActivity keeps Activity's).
     */
    @Implements(FragmentActivity.class)
    public static class ShadowResultAtFinish extends ShadowActivity {
        Intent resultAtFinish;

        @Implementation
        @Override
        protected void finish() {
            // The result is read before super.finish(), so the captured intent is the one set when
            // finish began, not anything changed afterwards.
            resultAtFinish = getResultIntent();
            super.finish();
        }
    }

    @Test
    public void withoutAnOrderTheCallerGetsThePayFailure() {
        // Only create() is run, so the activity must decide to finish during onCreate.
        MiniLaucherActivity activity = Robolectric.buildActivity(MiniLaucherActivity.class).create().get();
        ShadowResultAtFinish shadow = Shadow.extract(activity);

        assertTrue(activity.isFinishing());
        // 0 is Activity.RESULT_CANCELED.
        assertEquals(0, shadow.getResultCode());
        assertNotNull(shadow.resultAtFinish);
        assertEquals("com.alipay.android.app.pay.ACTION_PAY_FAILED", shadow.resultAtFinish.getAction());
        assertEquals("4000", shadow.resultAtFinish.getStringExtra("resultStatus"));
        assertEquals("订单支付失败", shadow.resultAtFinish.getStringExtra("memo"));
    }
}
