/*
 * Checks the collection screen against the OrdersServer rule, which answers each request and
 * records what it was sent. Each test signs in through OrdersServer.login, builds the activity and
 * waits for its first load before reading rows through the firstRow helper shared with the
 * unpaid-order test. The requests must carry the uid "42" and token "tok-9" that the sign-in
 * provides.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The collected goods the stand-in answers for the user, and deleting the checked ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCollectionListActivityTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own server with fresh
     * request counts and recorded parameters.
     */
    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheCollectedGoods() throws Exception {
        OrdersServer.login(context);
        MyCollectionListActivity activity = Robolectric.buildActivity(MyCollectionListActivity.class).setup().get();
        server.await(1);

        // paramsOf finds the request by its path, so the assertion does not depend on request
        // order.
        JSONObject sent = server.paramsOf("UserCollect/collect");
        assertEquals("42", sent.getString("uid"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_my_collection)).getRefreshableView();
        View row = UnpaiedOrderListActivityTest.firstRow(list);
        assertEquals("单人自助午餐", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("¥39", ((TextView) row.findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void theCheckedGoodsAreDeleted() throws Exception {
        OrdersServer.login(context);
        MyCollectionListActivity activity = Robolectric.buildActivity(MyCollectionListActivity.class).setup().get();
        server.await(1);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_my_collection)).getRefreshableView();
        // The returned row is unused here; the call only makes sure a row is bound before edit
        // mode is switched on.
        UnpaiedOrderListActivityTest.firstRow(list);

        assertShown(activity.findViewById(R.id.rl_delete_layout));
        // Tapping the delete layout turns on edit mode, which must show the delete button over the
        // list.
        activity.findViewById(R.id.rl_delete_layout).performClick();
        Button delete = (Button) activity.findViewById(R.id.bt_delete);
        assertShown(delete, list);
        // a tap on a row in edit mode checks it
        View row = UnpaiedOrderListActivityTest.firstRow(list);
        row.findViewById(R.id.ll_item).performClick();
        assertTrue(((CheckBox) row.findViewById(R.id.cb_checked)).isChecked());
        // Only the checked row's goods id, 8, is sent, along with the session's uid and token.
        delete.performClick();
        server.await(2);

        JSONObject sent = server.paramsOf("UserCollect/updateCollection");
        assertEquals("8", sent.getString("goods_id"));
        assertEquals("42", sent.getString("uid"));
        assertEquals("tok-9", sent.getString("token"));
        // The adapter count includes the pull-to-refresh headers and footers, so they are
        // subtracted; zero means no data rows remain after the delete.
        assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aLongPressAsksToDeleteAndOpensNoDetail() throws Exception {
        OrdersServer.login(context);
        MyCollectionListActivity activity = Robolectric.buildActivity(MyCollectionListActivity.class).setup().get();
        server.await(1);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_my_collection)).getRefreshableView();
        View item = UnpaiedOrderListActivityTest.firstRow(list).findViewById(R.id.ll_item);
        // Down and up share one down time so the pair reads as one gesture; idling the main looper
        // past the long-press timeout, with 200 ms of margin, lets the pending long-press callback
        // fire before the up arrives.
        long down = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        item.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // The up alone would count as a click; a showing dialog and no started activity prove the
        // long press consumed it and no detail screen opened.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
