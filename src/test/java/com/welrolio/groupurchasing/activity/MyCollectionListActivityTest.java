package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The collected goods the stand-in answers for the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCollectionListActivityTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheCollectedGoods() throws Exception {
        OrdersServer.login(context);
        MyCollectionListActivity activity = Robolectric.buildActivity(MyCollectionListActivity.class).setup().get();
        server.await(1);

        org.json.JSONObject sent = server.paramsOf("UserCollect/collect");
        assertEquals("42", sent.getString("uid"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_my_collection)).getRefreshableView();
        View row = UnpaiedOrderListActivityTest.firstRow(list);
        assertEquals("单人自助午餐", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("¥39", ((TextView) row.findViewById(R.id.price)).getText().toString());
    }
}
