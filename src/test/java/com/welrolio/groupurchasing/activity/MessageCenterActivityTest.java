/*
 * Drives the message centre against an OrdersServer rule with a logged-in user whose uid is 42. It
 * covers the list request, opening the unpaid order a letter names, edit mode with its delete bar,
 * and deleting a checked letter. Unlike the other screen tests it does not extend ScreenTest, so
 * it reaches the recorded requests through server.server and ScreenTest's static helpers.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The message centre lists the user's letters from the stand-in, opens the order a letter names and
 * deletes the checked letters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCenterActivityTest {

    /**
     * As a JUnit rule the server is set up and torn down around each test.
     */
    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheLettersAndOpensTheOrderOfOne() throws Exception {
        OrdersServer.login(context);
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Waits for the two requests the screen makes on opening before the list is read.
        server.await(2);

        assertEquals("42", server.paramsOf("Letter/getLetterList").getString("uid"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_message)).getRefreshableView();
        View row = UnpaiedOrderListActivityTest.firstRow(list);
        assertEquals("您的订单还未付款", ((TextView) row.findViewById(R.id.msg_tv)).getText().toString());
        // the first letter is the new one
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread_iv).getVisibility());

        // tapping a letter that names an order opens that unpaid order, and the letter is read
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        // The started intent carries the trade number named by the letter; reading the first row
        // again afterwards shows its unread icon hidden.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnpaiedOrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("T100", started.getStringExtra("trade_no"));
        row = UnpaiedOrderListActivityTest.firstRow(list);
        assertEquals(View.GONE, row.findViewById(R.id.unread_iv).getVisibility());
    }

    @Test
    public void theCheckedLettersAreDeletedAndNoneCheckedIsRefused() throws Exception {
        OrdersServer.login(context);
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        server.await(2);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_message)).getRefreshableView();
        UnpaiedOrderListActivityTest.firstRow(list);

        // right_img switches the list into edit mode and shows the delete bar; with nothing
        // checked, the bar refuses with a toast.
        activity.findViewById(R.id.right_img).performClick();
        assertShown(activity.findViewById(R.id.rl_delete_layout), list);
        activity.findViewById(R.id.rl_delete_layout).performClick();
        assertEquals("请选择消息", ShadowToast.getTextOfLatestToast());

        // List positions count the header views, so headers + 1 is the second letter; getChildAt
        // takes an index among the visible children, hence the subtraction of the first visible
        // position.
        int second = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getChildAt(second - list.getFirstVisiblePosition()), second, second);
        // The request count is taken first, so await can wait for exactly one more: the delete.
        int before = ScreenTest.appRequests(server.server).size();
        activity.findViewById(R.id.rl_delete_layout).performClick();
        server.await(before + 1);
        JSONObject sent = server.paramsOf("Letter/delLetter");
        // The checked letter's id L2 is sent with type "1" and the user's uid.
        assertEquals("L2", sent.getString("id"));
        assertEquals("1", sent.getString("type"));
        assertEquals("42", sent.getString("uid"));
    }
}
