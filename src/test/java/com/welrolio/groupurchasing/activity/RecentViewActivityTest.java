/*
 * Checks the recently viewed screen against rows that DBUtils writes into the app's local
 * database. The class does not extend ScreenTest, so it starts no request server and only clears
 * the static state of earlier tests. Each test first stores goods with viewed() or
 * DBUtils.insertRecentlyGoods, then builds the screen. It reads the rows by rendering the
 * adapter's views directly, and clicks views to drive editing and buying.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.utils.DBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Recently viewed goods: the goods kept when they were viewed are listed, and the ones checked in
 * edit mode are deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentViewActivityTest {

    /**
     * The application Robolectric makes for the test; the database helpers and the screen share
     * it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void forgetEarlierTests() throws Exception {
        // the rows' pictures come through PictureUtils, which keeps the first application it saw
        ScreenTest.forgetEarlierTests();
    }

    /**
     * Parses a goods detail from JSON through Gson and stores it as viewed. The title is the
     * product plus a suffix, and the images are big, mid and small in that order. For example,
     * viewed("801", "烤鸭") stores goods 801 at price 49, worth 88.
     */
    private void viewed(String id, String product) {
        DBUtils.insertRecentlyGoods(context, new Gson().fromJson("{\"goods_id\":\"" + id + "\",\"product\":\"" + product
                + "\",\"title\":\"" + product + "套餐\",\"price\":\"49\",\"value\":\"88\",\"images\":["
                + "{\"image\":\"big.png\"},{\"image\":\"mid.png\"},{\"image\":\"small.png\"}]}", GoodsDetail.class));
    }

    /**
     * Renders each adapter row anew, with no view to reuse, and keeps the title text. Rows without
     * an R.id.title view add nothing, so the list holds one entry per goods row.
     */
    private List<String> products(ListView list) {
        List<String> products = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.title) != null) {
                products.add(((TextView) row.findViewById(R.id.title)).getText().toString());
            }
        }
        return products;
    }

    @Test
    public void viewedGoodsAreListedAndCheckedOnesDeleted() {
        viewed("801", "烤鸭");
        viewed("802", "涮肉");
        RecentViewActivity recent = Robolectric.buildActivity(RecentViewActivity.class).setup().get();
        // Runs tasks the screen posted while loading, so the adapter holds the stored goods before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) recent.findViewById(R.id.lv_recent_view_groupbuy);
        List<String> shown = products(list);
        assertEquals(2, shown.size());
        // contains is used because the assertion does not fix the rows' order.
        assertEquals(true, shown.contains("烤鸭") && shown.contains("涮肉"));

        // The edit button shows the delete bar, checked just below.
        recent.findViewById(R.id.tv_delete).performClick();
        assertEquals(View.VISIBLE, recent.findViewById(R.id.rl_delete_layout).getVisibility());
        // Remembers row 0's product, so the assertion after deleting can name the one that was
        // checked.
        String first = shown.get(0);
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_checked)).setChecked(true);
        // bt_delete1 removes the checked goods from both the database and the list, as the two
        // counts below show.
        recent.findViewById(R.id.bt_delete1).performClick();

        // Two goods were stored and one was checked, so one is left.
        assertEquals(1, DBUtils.getRecentlyGoods(context).size());
        List<String> left = products(list);
        assertEquals(1, left.size());
        assertEquals(false, left.contains(first));
    }

    @Test
    public void theEditButtonIsShownForViewedGoods() {
        viewed("801", "烤鸭");
        RecentViewActivity recent = Robolectric.buildActivity(RecentViewActivity.class).setup().get();
        // assertShown lays the window out at 480x854. It fails unless the button is visible, has a
        // height and can be reached on the screen.
        ScreenTest.assertShown(recent.findViewById(R.id.tv_delete));
    }

    @Test
    public void aLotteryWithoutAPhoneOpensThePhoneBindingWithoutASpinner() {
        OrdersServer.login(context);
        DBUtils.insertRecentlyGoods(context, new Gson().fromJson("{\"goods_id\":\"803\",\"product\":\"电饭煲\",\"title\":\"电饭煲抽奖\","
                + "\"price\":\"0\",\"value\":\"299\",\"goods_show_type\":\"3\",\"images\":[{\"image\":\"big.png\"},"
                + "{\"image\":\"mid.png\"},{\"image\":\"small.png\"}]}", GoodsDetail.class));
        RecentViewActivity recent = Robolectric.buildActivity(RecentViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) recent.findViewById(R.id.lv_recent_view_groupbuy);
        // Taps the buy button inside a freshly rendered row 0.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_buy_button).performClick();
        assertEquals(BindNumberOfNewAccountActivity.class.getName(),
                shadowOf(recent).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Opening phone binding must leave no progress dialog showing.
        assertFalse(ShowProgressDialog.isDialogShowing());
    }
}
