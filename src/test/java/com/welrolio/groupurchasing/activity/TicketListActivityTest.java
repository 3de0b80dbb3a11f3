/*
 * Checks the ticket list screen: it loads the user's codes, shows one row per entry, opens the
 * movie ticket's detail, and confirms the code of the second ticket. CODES holds the two-entry
 * answer and is also read by TicketDetailMovieActivityTest, so changing it changes both tests. The
 * single test registers the codesList and confirm answers before the screen starts, then walks the
 * list, the item click, the confirm dialog and the request the dialog's OK sends, in that order.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.CodeItem;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The user's tickets from the stand-in: a movie ticket opens its own detail, and confirming a
 * one-code ticket takes it off the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketListActivityTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * First entry: a movie ticket, trade T100, code_type "2", with a cinema and two seats. Second
     * entry: trade T400, code_type "1", one code with is_confirm 1 and a tips text, which is what
     * makes the list offer a confirm button.
     */
    static final String CODES = "{\"ret\":10000,\"msg\":\"\",\"result\":{\"offset\":\"2\",\"count\":\"2\",\"codelist\":["
            + "{\"trade_no\":\"T100\",\"product\":\"星际远航\",\"code_type\":\"2\",\"codes_num\":\"2\",\"valid_time\":\"2026-12-18 19:30\","
            + "\"cinema\":{\"cinemaId\":\"c9\",\"cinemaName\":\"光明影城\",\"phone\":\"010-1234\",\"address\":\"人民路1号\",\"seats\":[\"1排4座\",\"1排5座\"]},"
            + "\"codes\":[{\"code\":\"55556666\",\"code_status\":\"1\"}]},"
            + "{\"trade_no\":\"T400\",\"product\":\"证件照拍摄\",\"code_type\":\"1\",\"codes_num\":\"1\",\"expire\":\"2027-01-31\","
            + "\"codes\":[{\"code\":\"77778888\",\"password\":\"\",\"is_confirm\":1,\"tips\":\"拍摄后请确认\"}]}]}}";

    @Test
    public void listsTheTicketsAndConfirmsOne() throws Exception {
        OrdersServer.login(context);
        server.answer("Code/codesList", CODES);
        server.answer("Code/confirm", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"message\":\"确认成功\"}}");
        TicketListActivity activity = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        // Advancing the main looper by 600 ms runs anything the screen posted with a delay of up
        // to that long, before the first request is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        server.await(1);
        assertEquals(OrdersServer.API + "Code/codesList", server.url(0));
        // The request carries uid "42" after OrdersServer.login.
        assertEquals("42", server.params(0).getString("uid"));

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The pull-to-refresh list may wrap its adapter in a HeaderViewListAdapter. Unwrapping it
        // means getCount and getView address only the ticket rows, so row 0 here is the movie
        // ticket even though the ListView itself puts the header at position 0.
        ListAdapter codes = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        assertEquals(2, codes.getCount());
        View movie = codes.getView(0, null, list);
        assertEquals("光明影城", ((TextView) movie.findViewById(R.id.cinema_name_tv)).getText().toString());

        // the list reads its rows after the pull header's position 0: the movie ticket opens the movie ticket's detail
        list.performItemClick(null, 1, 0);
        // The started intent carries the whole CodeItem as a serializable extra, and its trade_no
        // identifies the clicked row.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketDetailMovieActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T100", ((CodeItem) detail.getSerializableExtra(TicketDetailMovieActivity.EXTRA_CODE_ITEM)).getTrade_no());

        // the photo ticket offers confirming its code; a confirmed one-code ticket leaves the list
        View photo = codes.getView(1, null, list);
        assertEquals("拍摄后请确认", ((TextView) photo.findViewById(R.id.make_sure_msg_tv)).getText().toString());
        assertEquals("确认", ((TextView) photo.findViewById(R.id.queren_qj_btn)).getText().toString());
        // Clicking the confirm button opens a dialog. Its OK button is found by the text of
        // R.string.ok in the dialog's decor view rather than by id.
        photo.findViewById(R.id.queren_qj_btn).performClick();
        View ok = UnpaiedOrderListActivityTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                context.getString(R.string.ok));
        ok.performClick();
        server.await(2);
        JSONObject sent = server.paramsOf("Code/confirm");
        assertEquals("77778888", sent.getString("code"));
        // The confirm request sends the code 77778888 and a type of "1", the same value as that
        // entry's code_type.
        assertEquals("1", sent.getString("type"));
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        // The list had 2 rows. The confirmed ticket had codes_num "1", so after the toast with the
        // answer's message it leaves the list and 1 row remains.
        assertEquals(1, codes.getCount());
    }
}
