/*
 * Drives the branch picker for an order under Robolectric, using the request recording and canned
 * answers inherited from MallTest. The activity is built with a goods id and the "pay" origin, and
 * it sends one branch request during setup; the test checks that the request carries that goods id
 * and the session's city. The tests then work on the rows the activity adds to whole_layout.
 * Confirming without a pick keeps the screen open, and tapping a row finishes it with RESULT_OK
 * and the branch as its result. A branch answered without a phone only toasts when its call
 * control is tapped.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.BranchInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Picking the branch to consume at, for an order: the goods' branches come from the stand-in by
 * city, leaving without a pick asks for one, and the picked branch goes back to the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectShopActivityTest extends MallTest {

    @Test
    public void theBranchesAreListedAndThePickedOneGoesBack() throws Exception {
        // The city goes into the session before the activity is built, because the request sent
        // during setup takes city_id from it; the assertion below expects "5".
        Session.get(context).setCity_id("5");
        Intent intent = new Intent(context, SelectShopActivity.class).putExtra("goods_id", "808").putExtra("from", "pay");
        SelectShopActivity activity = Robolectric.buildActivity(SelectShopActivity.class, intent).setup().get();
        // awaitSent waits until one request to this path has been recorded and returns the
        // parameters of each, so index 0 is the only one.
        JSONObject sent = awaitSent("GoodsAttribute/goodsFd", 1).get(0);
        assertEquals("808", sent.getString("goods_id"));
        assertEquals("5", sent.getString("city_id"));

        LinearLayout whole = (LinearLayout) activity.findViewById(R.id.whole_layout);
        // The last three children are read as one city header and its two branch rows, which
        // matches the header's count of 2; with a child count of n, the header is at n-3 and the
        // second branch is at n-1.
        int title = whole.getChildCount() - 3;
        assertEquals("北京(2)", ((TextView) whole.getChildAt(title).findViewById(R.id.city_name_tv)).getText().toString());
        View second = whole.getChildAt(title + 2);
        assertEquals("海淀大街8号", ((TextView) second.findViewById(R.id.shop_address_tv)).getText().toString());

        // Confirming before any row is picked must toast and leave the activity running; the next
        // assertion checks that it is not finishing.
        activity.findViewById(R.id.ok_btn).performClick();
        assertEquals("请选择消费门店", ShadowToast.getTextOfLatestToast());
        assertEquals(false, activity.isFinishing());

        // A row tap alone both picks and returns, with no second press of ok_btn needed.
        second.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the whole BranchInfo as a Serializable under "branch_info", and the
        // second row's name shows which branch was chosen.
        BranchInfo picked = (BranchInfo) shadowOf(activity).getResultIntent().getSerializableExtra("branch_info");
        assertEquals("中关村店", picked.getFd_name());
    }

    @Test
    public void aBranchWithoutAPhoneIsNotCalled() throws Exception {
        // Overrides the default answer with a single city holding one branch whose entry has no
        // phone key at all.
        answer("GoodsAttribute/goodsFd", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"branch_detail\":[{\"city_id\":\"5\","
                + "\"city_name\":\"北京\",\"branch_sum\":\"1\",\"branch_info\":[{\"branch_id\":\"501\",\"fd_name\":\"国贸店\","
                + "\"address\":\"建国门外大街1号\"}]}]}}");
        Session.get(context).setCity_id("5");
        Intent intent = new Intent(context, SelectShopActivity.class).putExtra("goods_id", "808").putExtra("from", "pay");
        SelectShopActivity activity = Robolectric.buildActivity(SelectShopActivity.class, intent).setup().get();
        awaitSent("GoodsAttribute/goodsFd", 1);

        LinearLayout whole = (LinearLayout) activity.findViewById(R.id.whole_layout);
        // With one branch, the last child of whole_layout is its row; the checkbox view inside it
        // is the control that would place the call.
        whole.getChildAt(whole.getChildCount() - 1).findViewById(R.id.select_shop_checkbox).performClick();
        assertEquals("暂无分店电话", ShadowToast.getTextOfLatestToast());
        // Only the toast follows; no dial or other activity intent is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
