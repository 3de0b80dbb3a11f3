/*
 * Checks the screen that lists one trade's codes: it asks for the codes of the trade named in
 * EXTRA_TRADE_NO, shows each code and its password split into groups of four, and its refund
 * button asks for the trade's refund check before opening the refund form. The codes answer is
 * registered before the screen starts. The refund request is the second one the screen sends, so
 * it is read at index 1.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.utils.DesUtils;
import com.welrolio.groupurchasing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An order's ticket codes from the stand-in, and asking for a refund of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketNumPwdListActivityTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheCodesAndOpensTheRefundFormTheServerSends() throws Exception {
        OrdersServer.login(context);
        // The password is stored in the answer as DesUtils.encrypt("12345678"). The screen must
        // decrypt it to show the plain digits below.
        server.answer("Code/codesList", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"offset\":\"1\",\"count\":\"1\",\"codelist\":"
                + "[{\"trade_no\":\"T300\",\"product\":\"单人自助午餐\",\"goods_id\":\"8\",\"expire\":\"2027-01-31\",\"code_type\":\"1\","
                + "\"codes\":[{\"code\":\"88886666\",\"password\":\"" + DesUtils.encrypt("12345678") + "\",\"status\":\"0\"}]}]}}");
        Intent intent = new Intent(context, TicketNumPwdListActivity.class)
                .putExtra(TicketNumPwdListActivity.EXTRA_TRADE_NO, "T300");
        TicketNumPwdListActivity activity = Robolectric.buildActivity(TicketNumPwdListActivity.class, intent).setup().get();
        server.await(1);

        assertEquals(OrdersServer.API + "Code/codesList", server.url(0));
        assertEquals("T300", server.params(0).getString("trade_no"));
        assertEquals("42", server.params(0).getString("uid"));
        ListView codes = (ListView) activity.findViewById(R.id.lv_pwd_num);
        View row = codes.getAdapter().getView(0, null, codes);
        // The eight decrypted digits are split into two groups of four with one space between
        // them.
        assertEquals("1234 5678", ((TextView) row.findViewById(R.id.tv_pwd)).getText().toString());
        // The code 88886666 is grouped the same way, after the label and its run of spaces.
        assertEquals("券号:    8888 6666", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());

        // the refund button asks the server for the refund form of this trade and opens it
        activity.findViewById(R.id.tui_kuan_btn).performClick();
        // The click sends one more request, so two in all. It goes to TradeRefund/refundCheck with
        // the same trade_no.
        server.await(2);
        assertEquals(OrdersServer.API + "TradeRefund/refundCheck", server.url(1));
        assertEquals("T300", server.params(1).getString("trade_no"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyRefundActivity.class.getName(), started.getComponent().getClassName());
        // The refund form reaches ApplyRefundActivity as raw HTML in the "html" extra, compared
        // here character for character.
        assertEquals("<form><select name=\"reason\"><option>买多了</option></select></form>", started.getStringExtra("html"));
    }
}
