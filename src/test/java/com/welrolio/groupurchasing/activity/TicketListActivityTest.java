package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.CodeItem;
import com.welrolio.groupurchasing.entity.CodeList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pull-to-refresh list's first row is its refresh header, so a tap on the first ticket opens that ticket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketListActivityTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tappingTheFirstTicketOpensItsCodes() {
        OrdersServer.login(context);
        Session.get(context).setObj("codeList", new Gson().fromJson("{\"codelist\":["
                + "{\"trade_no\":\"T1\",\"product\":\"双人火锅\",\"code_type\":\"1\",\"codes\":[]},"
                + "{\"trade_no\":\"T2\",\"product\":\"单人午餐\",\"code_type\":\"1\",\"codes\":[]}]}", CodeList.class));
        TicketListActivity activity = Robolectric.buildActivity(TicketListActivity.class).setup().get();

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketNumPwdListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("T1", ((CodeItem) started.getSerializableExtra("extra_code_item")).getTrade_no());
    }
}
