/*
 * Exercises the own-comments list and the editing screen it opens, using the OrdersServer rule.
 * Each test queues answers by path, signs in, builds the list and waits for its first load. Both
 * tests unwrap the list adapter so positions and counts cover only comments, not pull-to-refresh
 * headers. The edit test keeps the list's ActivityController so it can take the list through
 * pause, stop and restart after the editing screen finishes, which is when the list asks the
 * server again.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The user's own comments from the stand-in, and deleting or editing one through its row's menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCommentsListActivityTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Two comments, c1 with edit "0" and c2 with edit "1", each with its own goods id and shop
     * name, so the ids sent show which row a menu acted on.
     */
    private static final String COMMENTS = "{\"ret\":10000,\"msg\":\"\",\"result\":{\"next_page\":2,\"data\":["
            + "{\"id\":\"c1\",\"goods_id\":\"7\",\"trade_no\":\"T200\",\"address_id\":\"9\",\"address_name\":\"五道口店\","
            + "\"score\":\"4\",\"add_time\":\"2026-12-01 12:00:00\",\"content\":\"味道不错\",\"edit\":\"0\"},"
            + "{\"id\":\"c2\",\"goods_id\":\"8\",\"trade_no\":\"T300\",\"address_id\":\"10\",\"address_name\":\"国贸店\","
            + "\"score\":\"5\",\"add_time\":\"2026-12-02 12:00:00\",\"content\":\"服务周到\",\"edit\":\"1\"}]}}";

    @Test
    public void listsTheUsersCommentsAndDeletesOne() throws Exception {
        OrdersServer.login(context);
        server.answer("Comment/getCommentListByUid", COMMENTS);
        server.answer("Comment/delComment", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"ret\":true}}");
        MyCommentsListActivity activity = Robolectric.buildActivity(MyCommentsListActivity.class).setup().get();
        server.await(1);
        // The first request, index 0, is the list load for the user id; page numbering starts at
        // "1".
        assertEquals(OrdersServer.API + "Comment/getCommentListByUid", server.url(0));
        assertEquals("42", server.params(0).getString("user_id"));
        assertEquals("1", server.params(0).getString("page"));

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_common_list)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter to add header views; the wrapped adapter
        // counts only the two comments.
        ListAdapter comments = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        assertEquals(2, comments.getCount());
        // Position 1 is c2, the comment marked edit "1".
        View row = comments.getView(1, null, list);
        assertEquals("服务周到", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("国贸店", ((TextView) row.findViewById(R.id.tv_address_name)).getText().toString());
        // a noon time stays at noon
        assertEquals("2026.12.02  12:00", ((TextView) row.findViewById(R.id.tv_comment_date)).getText().toString());

        // the row's menu: a comment marked as edited once offers no more editing, only deleting
        row.findViewById(R.id.iv_edit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_edit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_edit).getVisibility());
        assertShown(activity.findViewById(R.id.tv_delete));
        // Deleting sends c2's own id and goods id; after the answer the adapter drops the row,
        // from 2 to 1, and the menu closes.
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

    @Test
    public void anEditedCommentIsSentAndTheListReloads() throws Exception {
        OrdersServer.login(context);
        server.answer("Comment/getCommentListByUid", COMMENTS);
        server.answer("Comment/getCommentInfo", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"content\":\"味道不错\",\"total_score\":\"4\"}}");
        server.answer("Comment/editComment", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"score\":\"5\",\"product\":\"双人火锅套餐\"}}");
        // Kept as a controller, not just the activity, so the lifecycle can be driven later to
        // bring the list back.
        ActivityController<MyCommentsListActivity> list = Robolectric.buildActivity(MyCommentsListActivity.class).setup();
        server.await(1);
        ListView rows = ((PullToRefreshListView) list.get().findViewById(R.id.ptr_common_list)).getRefreshableView();
        ListAdapter comments = rows.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter() : rows.getAdapter();
        // Row 0 is c1, with edit "0", so its menu keeps the edit choice.
        comments.getView(0, null, rows).findViewById(R.id.iv_edit).performClick();
        assertShown(list.get().findViewById(R.id.tv_edit));
        list.get().findViewById(R.id.tv_edit).performClick();
        // Editing opens CommentActivityNew for a result, with the comment's ids in its intent, as
        // the ids sent later show.
        Intent edit = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        assertEquals(CommentActivityNew.class.getName(), edit.getComponent().getClassName());

        CommentActivityNew comment = Robolectric.buildActivity(CommentActivityNew.class, edit).setup().get();
        // The second request loads the comment's stored text and score, which prefill the editor.
        server.await(2);
        EditText text = (EditText) comment.findViewById(R.id.comment_et);
        assertEquals("味道不错", text.getText().toString());
        text.setText("味道很好，下次再来");
        // The title bar's right text sends the edit; waiting by path for the first editComment
        // avoids depending on how many requests came before.
        comment.findViewById(R.id.title_bar_right_tv).performClick();
        server.await("Comment/editComment", 1);
        JSONObject sent = server.paramsOf("Comment/editComment");
        assertEquals("c1", sent.getString("comment_id"));
        assertEquals("7", sent.getString("goods_id"));
        assertEquals("味道很好，下次再来", sent.getString("content"));
        // The editing screen closes itself once the server accepts the edit.
        assertTrue(comment.isFinishing());

        // back on the list, it loads again
        list.pause().stop().restart().start().resume();
        // The second list request is waited for by path and then counted, proving the return to
        // the list reloads exactly once.
        server.await("Comment/getCommentListByUid", 2);
        assertEquals(2, server.count("Comment/getCommentListByUid"));
    }
}
