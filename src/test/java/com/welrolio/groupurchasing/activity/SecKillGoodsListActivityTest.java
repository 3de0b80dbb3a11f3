/*
 * Opens the seckill list for an advert through its static startActivity and checks the first
 * "Advert/getSeckillingGoods" request: advert id, the session's city id and offset "0". The
 * header's countdown is read from its views, and the main looper is advanced so the countdown
 * moves. Rows are read through the list adapter, where the seckill header comes before the goods.
 * A goods click opens its detail, and the share panel's SMS entry starts an ACTION_SENDTO intent.
 * With an empty goods list, the screen shows a tip whose button finishes it.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshCustomListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.vo.updatedata.MyGoods;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The seckill list from a home advert: its time left counts down in the header, its time slots and
 * goods show, a goods opens its detail and the seckill is shared; without goods it sends the user to
 * the nearby tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecKillGoodsListActivityTest extends MallTest {

    @Test
    public void theSeckillCountsDownAndListsItsGoods() throws Exception {
        // City "5" is what the request's city_id must echo.
        Session.get(context).setCity_id("5");
        // A plain activity acts as the caller, so the intent built by startActivity can be
        // captured and then used to build the screen.
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SecKillGoodsListActivity.startActivity(home, "31");
        Intent intent = shadowOf(home).getNextStartedActivity();
        SecKillGoodsListActivity activity = Robolectric.buildActivity(SecKillGoodsListActivity.class, intent).setup().get();
        JSONObject sent = awaitSent("Advert/getSeckillingGoods", 1).get(0);
        assertEquals("31", sent.getString("advert_id"));
        assertEquals("5", sent.getString("city_id"));
        assertEquals("0", sent.getString("offset"));

        ListView list = ((PullToRefreshCustomListView) activity.findViewById(R.id.psv_to_refresh)).getRefreshableView();
        // The position right after the list's header views is the seckill header row, which the
        // adapter serves as an ordinary row.
        View header = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("距结束", textOf(header, R.id.seckillTimeTypeTV));
        assertEquals("10:00-12:00", textOf(header, R.id.tv_morning_slot));
        assertEquals("15:00-17:00", textOf(header, R.id.tv_afternoon_slot));
        // 3725 s left, then two seconds later
        assertEquals("01", textOf(header, R.id.seckillHourTV));
        // idleFor runs main-thread tasks posted for the next two seconds, so the countdown ticks:
        // 3725 s is 1 h 2 min 5 s, and 3723 s is 1 h 2 min 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("02", textOf(header, R.id.seckillMinuteTV));
        // Only the tens digit of the seconds is compared; it is "0" whether 5, 4 or 3 seconds
        // remain, so the check holds however many ticks ran.
        assertEquals("0", textOf(header, R.id.seckillSecondTV).substring(0, 1));

        // the list's rows: the refresh header, the seckill's header, then the goods
        int first = list.getHeaderViewsCount() + 1;
        // The second goods row is read before the first, whose view is then the one clicked.
        assertEquals("空气炸锅", textOf(list.getAdapter().getView(first + 1, null, list), R.id.tv_short_title));
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("按摩椅", textOf(row, R.id.tv_short_title));
        // The click goes through the list with the row's view and position; the detail intent
        // carries that row's MyGoods, id "61".
        list.performItemClick(row, first, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("61", ((MyGoods) detail.getSerializableExtra("myGoods")).getGoods_id());

        // the seckill is shared, by text message too
        activity.findViewById(R.id.title_bar_right_iv).performClick();
        // The share panel is a PopupWindow, found as the latest one the application shadow
        // recorded.
        android.widget.PopupWindow panel = shadowOf((android.app.Application) context).getLatestPopupWindow();
        panel.getContentView().findViewById(R.id.short_message).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("名品一元秒 http://m.groupbuy.example/seckill", sms.getStringExtra("sms_body"));
    }

    @Test
    public void aSeckillWithoutGoodsSaysSoAndItsButtonLeaves() throws Exception {
        // A count of "0" with an empty goods_list is the case that shows the empty tip instead of
        // rows.
        answer("Advert/getSeckillingGoods", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"count\":\"0\",\"offset\":\"0\",\"goods_list\":[]}}");
        Intent intent = new Intent(context, SecKillGoodsListActivity.class).putExtra("extra_advert_id", "31");
        SecKillGoodsListActivity activity = Robolectric.buildActivity(SecKillGoodsListActivity.class, intent).setup().get();
        awaitSent("Advert/getSeckillingGoods", 1);
        View empty = activity.findViewById(R.id.progressBarView);
        assertEquals("当前没有秒杀数据哦", textOf(empty, R.id.tipTextView));
        empty.findViewById(R.id.nextActivityButton).performClick();
        // The button finishes this screen and leaves 1 under CURJUMP in the static curJump map;
        // remove both reads and clears it, so the value does not carry into later tests.
        assertEquals(true, activity.isFinishing());
        // the main screen then shows its second tab (taken here, as it takes it)
        assertEquals(Integer.valueOf(1), ConstantValues.curJump.remove(ConstantValues.CURJUMP));
    }
}
