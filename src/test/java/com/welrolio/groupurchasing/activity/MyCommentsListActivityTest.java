package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The user's own comments from the stand-in, and deleting one through its row's menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCommentsListActivityTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheUsersCommentsAndDeletesOne() throws Exception {
        OrdersServer.login(context);
        server.answer("Comment/getCommentListByUid", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"next_page\":2,\"data\":["
                + "{\"id\":\"c1\",\"goods_id\":\"7\",\"trade_no\":\"T200\",\"address_id\":\"9\",\"address_name\":\"五道口店\","
                + "\"score\":\"4\",\"add_time\":\"2026-12-01 12:00:00\",\"content\":\"味道不错\",\"edit\":\"0\"},"
                + "{\"id\":\"c2\",\"goods_id\":\"8\",\"trade_no\":\"T300\",\"address_id\":\"10\",\"address_name\":\"国贸店\","
                + "\"score\":\"5\",\"add_time\":\"2026-12-02 12:00:00\",\"content\":\"服务周到\",\"edit\":\"1\"}]}}");
        server.answer("Comment/delComment", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"ret\":true}}");
        MyCommentsListActivity activity = Robolectric.buildActivity(MyCommentsListActivity.class).setup().get();
        server.await(1);
        assertEquals(OrdersServer.API + "Comment/getCommentListByUid", server.url(0));
        assertEquals("42", server.params(0).getString("user_id"));
        assertEquals("1", server.params(0).getString("page"));

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_common_list)).getRefreshableView();
        ListAdapter comments = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        assertEquals(2, comments.getCount());
        View row = comments.getView(1, null, list);
        assertEquals("服务周到", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("国贸店", ((TextView) row.findViewById(R.id.tv_address_name)).getText().toString());

        // the row's menu: a comment marked as edited once offers no more editing, only deleting
        row.findViewById(R.id.iv_edit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_edit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_edit).getVisibility());
        activity.findViewById(R.id.tv_delete).performClick();
        server.await(2);
        JSONObject sent = server.paramsOf("Comment/delComment");
        assertEquals("c2", sent.getString("comment_id"));
        assertEquals("8", sent.getString("goods_id"));
        assertEquals("42", sent.getString("uid"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, comments.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_edit).getVisibility());
    }
}
