/*
 * Opens the lottery order list after a login, checks its Lottery/getticket request (uid 42, offset
 * 0), and reads rows straight from the pull-to-refresh list's adapter. A won order shows its state
 * and draw date, while a waiting one hides the date and opens LotteryDetailActivity for its goods.
 * An empty ticketlist hides the list, and the loading view's button starts GroupbuyListActivity
 * with cate_id 16 and finishes this screen.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The user's lottery orders: listed from the stand-in with their draw state, each opening its
 * draw; without any the user is sent to the lotteries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LotteryOrderListActivityTest extends MallTest {

    @Test
    public void theUsersLotteryOrdersShowTheirStateAndOpenTheirDraw() throws Exception {
        OrdersServer.login(context);
        LotteryOrderListActivity activity = Robolectric.buildActivity(LotteryOrderListActivity.class).setup().get();
        JSONObject sent = awaitSent("Lottery/getticket", 1).get(0);
        assertEquals(42, sent.getInt("uid"));
        assertEquals(0, sent.getInt("offset"));

        // The pull-to-refresh wrapper holds the real ListView; its header views come first in the
        // adapter, so the first order is at getHeaderViewsCount().
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pull_refresh_list).getVisibility());
        int first = list.getHeaderViewsCount();
        // getView with a null convertView builds a fresh row, so a row is checked without
        // scrolling or a layout pass.
        View won = list.getAdapter().getView(first, null, list);
        assertEquals("蓝牙耳机", textOf(won, R.id.tv_title));
        assertEquals("恭喜中奖", textOf(won, R.id.tv_state));
        assertEquals("开奖日期: 2026-12-20", textOf(won, R.id.tv_time));
        View waiting = list.getAdapter().getView(first + 1, null, list);
        assertEquals("待开奖", textOf(waiting, R.id.tv_state));
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_time).getVisibility());

        // Clicking the row view itself opens the draw for that order's goods, 809.
        waiting.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LotteryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("809", detail.getStringExtra("goods_id"));
    }

    @Test
    public void withoutLotteryOrdersTheUserIsSentToTheLotteries() throws Exception {
        OrdersServer.login(context);
        // An answer with offset 0 and an empty ticketlist gives the empty state.
        answer("Lottery/getticket", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"offset\":0,\"ticketlist\":[]}}");
        LotteryOrderListActivity activity = Robolectric.buildActivity(LotteryOrderListActivity.class).setup().get();
        awaitSent("Lottery/getticket", 1);
        assertEquals(View.GONE, activity.findViewById(R.id.pull_refresh_list).getVisibility());
        View empty = activity.findViewById(R.id.loading);
        assertEquals("您还没有参与过抽奖哦", textOf(empty, R.id.tipTextView));
        // The button both starts the lottery list and finishes this screen.
        empty.findViewById(R.id.nextActivityButton).performClick();
        Intent lotteries = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupbuyListActivity.class.getName(), lotteries.getComponent().getClassName());
        // 0 as the default makes a missing cate_id fail the check.
        assertEquals(16, lotteries.getIntExtra("cate_id", 0));
        assertTrue(activity.isFinishing());
    }
}
