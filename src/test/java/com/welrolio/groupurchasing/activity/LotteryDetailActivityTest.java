/*
 * Opens the lottery detail screen after a login, with a goods_id extra, waits for its
 * Lottery/getWinninginfo request through awaitSent, and checks how the answer fills the ticket
 * rows, winners, draw date and status. answer() replaces the reply for that action before the
 * screen asks, giving a not-yet-drawn case and a failed one whose reload button asks again. The
 * share button opens a popup whose entries start ShareToSina, ShareToWeiXin or a system chooser.
 * All three get the same text, built from the goods title and the goods page link.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.ShareToSina;
import com.welrolio.groupurchasing.utils.ShareToWeiXin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A lottery's draw: the user's tickets with their results, the winners and the draw date; the
 * goods opens its detail; the draw is shared through the share panel, to Sina, WeChat or another app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LotteryDetailActivityTest extends MallTest {

    @Test
    public void theDrawShowsTheUsersTicketsAndTheWinners() throws Exception {
        OrdersServer.login(context);
        Intent intent = new Intent(context, LotteryDetailActivity.class).putExtra("goods_id", "808");
        LotteryDetailActivity activity = Robolectric.buildActivity(LotteryDetailActivity.class, intent).setup().get();
        // The request carries the uid from the login and the goods_id from the extra.
        JSONObject sent = awaitSent("Lottery/getWinninginfo", 1).get(0);
        assertEquals("42", sent.getString("uid"));
        assertEquals("808", sent.getString("goods_id"));

        View screen = activity.getWindow().getDecorView();
        View sv = activity.findViewById(R.id.sv);
        assertEquals(View.VISIBLE, sv.getVisibility());
        // the draw takes the whole space under the title, where the hidden spinner was
        assertShown(sv);
        // Equal heights with the parent show that the scroll view fills the space; this relies on
        // setup() having run a layout pass.
        assertEquals(((View) sv.getParent()).getHeight(), sv.getHeight());
        assertEquals("蓝牙耳机", textOf(screen, R.id.tv_ltitle));
        assertEquals("2个", textOf(screen, R.id.tv_lcount));
        // One child is added per ticket in the answer; the second ticket is the winning one.
        LinearLayout tickets = (LinearLayout) activity.findViewById(R.id.num_ra);
        assertEquals(2, tickets.getChildCount());
        assertEquals("10024", textOf(tickets.getChildAt(1), R.id.num));
        assertEquals("中奖", textOf(tickets.getChildAt(1), R.id.type));
        LinearLayout winners = (LinearLayout) activity.findViewById(R.id.result_view);
        // The single winner row shows the phone number masked.
        assertEquals(1, winners.getChildCount());
        assertEquals("138****0000", textOf(winners.getChildAt(0), R.id.user_phone));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_ra).getVisibility());
        assertEquals("开奖日期：2026-12-20", textOf(screen, R.id.tv_ldata_info));
        assertEquals("已开奖", textOf(screen, R.id.tv_ldata_status));

        // The goods header opens the goods detail with the same goods_id.
        activity.findViewById(R.id.rl_lottery_detail).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("808", goods.getStringExtra("goods_id"));

        // the draw is shared with its goods' page
        activity.findViewById(R.id.right_img).performClick();
        // The share panel is a PopupWindow, so it is fetched from the application shadow's latest
        // popup rather than from the activity's views.
        PopupWindow panel = shadowOf((Application) context).getLatestPopupWindow();
        panel.getContentView().findViewById(R.id.sina_weibo).performClick();
        Intent sina = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareToSina.class.getName(), sina.getComponent().getClassName());
        // The shared text is a fixed prefix, the title in brackets and then the page link for id
        // 808; the same link also goes alone as webUrl.
        String page = "http://m.groupbuy.example/action/index.php?func=show_one&id=808";
        assertEquals("#示例团#今日团购:【蓝牙耳机】团购上示例团 " + page, sina.getStringExtra("text"));
        assertEquals(page, sina.getStringExtra("webUrl"));
    }

    @Test
    public void aDrawNotYetHeldSaysSoAndAFailedOneOffersAReload() throws Exception {
        OrdersServer.login(context);
        // The reply is replaced with one pending ticket, a message and an empty ltimes list; the
        // screen then hides the winners block and shows its not-drawn texts.
        answer("Lottery/getWinninginfo", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"title\":\"电动牙刷\",\"message\":\"未开奖\","
                + "\"ticketlist\":[{\"number\":\"20001\",\"lottery_type\":0,\"lottery_desc\":\"待开奖\"}],\"ltimes\":[]}}");
        Intent intent = new Intent(context, LotteryDetailActivity.class).putExtra("goods_id", "809");
        LotteryDetailActivity activity = Robolectric.buildActivity(LotteryDetailActivity.class, intent).setup().get();
        awaitSent("Lottery/getWinninginfo", 1);
        View screen = activity.getWindow().getDecorView();
        assertEquals(View.GONE, activity.findViewById(R.id.result_ra).getVisibility());
        assertEquals("本单尚未开奖", textOf(screen, R.id.user_num_la));
        assertEquals("开奖时间未知", textOf(screen, R.id.tv_ldata_info));
        assertEquals("本单还未开奖", textOf(screen, R.id.tv_ldata_status));
        assertEquals("20001", textOf(((LinearLayout) activity.findViewById(R.id.num_ra)).getChildAt(0), R.id.num));

        // a failed load offers to load again, which asks again
        answer("Lottery/getWinninginfo", "{\"ret\":30001,\"msg\":\"服务暂不可用\"}");
        Intent again = new Intent(context, LotteryDetailActivity.class).putExtra("goods_id", "809");
        LotteryDetailActivity failed = Robolectric.buildActivity(LotteryDetailActivity.class, again).setup().get();
        // The counts add up across the test: 2 is the failed screen's request and 3 the one sent
        // by the reload button.
        awaitSent("Lottery/getWinninginfo", 2);
        View loading = failed.findViewById(R.id.loading);
        assertEquals("数据获取失败", textOf(loading, R.id.tipTextView));
        loading.findViewById(R.id.nextActivityButton).performClick();
        awaitSent("Lottery/getWinninginfo", 3);
    }

    @Test
    public void theDrawIsSharedToWeChatOrThroughAnotherApp() throws Exception {
        OrdersServer.login(context);
        Intent intent = new Intent(context, LotteryDetailActivity.class).putExtra("goods_id", "808");
        LotteryDetailActivity activity = Robolectric.buildActivity(LotteryDetailActivity.class, intent).setup().get();
        awaitSent("Lottery/getWinninginfo", 1);
        String link = "http://m.groupbuy.example/action/index.php?func=show_one&id=808";

        activity.findViewById(R.id.right_img).performClick();
        PopupWindow panel = shadowOf((Application) context).getLatestPopupWindow();
        panel.getContentView().findViewById(R.id.weixin).performClick();
        // Picking an entry also dismisses the panel.
        assertEquals(false, panel.isShowing());
        Intent weiXin = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareToWeiXin.class.getName(), weiXin.getComponent().getClassName());
        // -1 as the default makes a missing SceneId fail the check.
        assertEquals(0, weiXin.getIntExtra("SceneId", -1));
        assertEquals("#示例团#今日团购:【蓝牙耳机】团购上示例团 " + link, weiXin.getStringExtra("text"));
        assertEquals(link, weiXin.getStringExtra("webUrl"));

        // Each click opens a new popup, so the latest one is fetched again.
        activity.findViewById(R.id.right_img).performClick();
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a plain-text SEND intent that carries the same text as the other share
        // targets.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("#示例团#今日团购:【蓝牙耳机】团购上示例团 " + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
