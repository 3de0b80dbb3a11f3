/*
 * Opens the ticket detail screen with a CodeItem in the "codeItem" extra, so price and value come
 * from the ticket before any request is made. The goods detail and its refresh are answered
 * through answerCached, and the title, notice, nearest branch and branch count are then read from
 * those answers. Tapping the product row opens the goods detail with the same goods id. The second
 * test sets no answers, taps buy while logged out, and checks that login opens and that no
 * progress dialog is left showing.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.CodeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A ticket's goods: the ticket's own price at once, then the goods' notes and nearest branch from
 * the stand-in, and the way to the goods' detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketDetailActivityTest extends ScreenTest {

    @Test
    public void showsTheTicketsGoodsAndBranch() throws Exception {
        answerCached("Goods/goodsDetail", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"goods_id\":\"801\",\"product\":\"川味火锅\","
                + "\"short_title\":\"【国贸】双人套餐\",\"details\":\"<p>锅底一份</p>\",\"notice\":\"<p>请提前一天预约</p>\"}}");
        answerCached("Goods/goodsDetailRefresh", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"goods_id\":\"801\",\"goods_show_type\":\"0\","
                + "\"seven_refund\":\"1\",\"time_refund\":\"1\",\"sp_info\":{\"count\":\"3\",\"nearest_distance\":\"1534\","
                + "\"nearest_shop\":{\"sp_id\":\"55\",\"sp_name\":\"国贸店\",\"sp_address\":\"建国门外大街1号\"}}}}");
        CodeItem ticket = new Gson().fromJson("{\"trade_no\":\"T500\",\"goods_id\":\"801\",\"product\":\"川味火锅\",\"price\":\"59.00\","
                + "\"value\":\"99.50\",\"is_cbuy\":\"0\",\"codes\":[]}", CodeItem.class);
        Intent intent = new Intent(context, TicketDetailActivity.class).putExtra("codeItem", ticket);
        TicketDetailActivity activity = Robolectric.buildActivity(TicketDetailActivity.class, intent).setup().get();
        // The price "59.00" shows as 59 while the value "99.50" keeps its decimals, so the two
        // fields are formatted differently.
        assertEquals("￥59", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("￥99.50", ((TextView) activity.findViewById(R.id.tv_value)).getText().toString());
        await(2);
        // The first request sent carries the ticket's goods id, 801.
        assertEquals("801", sentParams(0).getString("goods_id"));
        assertEquals("【国贸】双人套餐", ((TextView) activity.findViewById(R.id.tv_info)).getText().toString());
        // The notice is loaded into the WebView as HTML data, unchanged from the answer.
        assertEquals("<p>请提前一天预约</p>", shadowOf((WebView) activity.findViewById(R.id.wv_notice)).getLastLoadDataWithBaseURL().data);
        assertEquals("国贸店", ((TextView) activity.findViewById(R.id.tv_sp_name)).getText().toString());
        // The branch count, 3, comes from sp_info in the refresh answer.
        assertEquals("查看全部分店(3)家", ((TextView) activity.findViewById(R.id.tv_shop_count)).getText().toString());

        assertShown(activity.findViewById(R.id.tv_shop_count), activity.findViewById(R.id.rl_product_info));
        activity.findViewById(R.id.rl_product_info).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The goods detail screen gets the ticket's goods id as a string extra.
        assertEquals("801", goods.getStringExtra("goods_id"));
    }

    @Test
    public void buyingLoggedOutOpensLoginWithoutAStuckWaitDialog() throws Exception {
        // This ticket differs from the first test's only in is_cbuy, which is "1" here.
        CodeItem ticket = new Gson().fromJson("{\"trade_no\":\"T500\",\"goods_id\":\"801\",\"product\":\"川味火锅\",\"price\":\"59.00\","
                + "\"value\":\"99.50\",\"is_cbuy\":\"1\",\"codes\":[]}", CodeItem.class);
        Intent intent = new Intent(context, TicketDetailActivity.class).putExtra("codeItem", ticket);
        TicketDetailActivity activity = Robolectric.buildActivity(TicketDetailActivity.class, intent).setup().get();
        await(2);
        activity.findViewById(R.id.bt_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A wait dialog opened for the buy must not stay showing once the login screen starts
        // instead.
        assertFalse(ShowProgressDialog.isDialogShowing());
    }
}
