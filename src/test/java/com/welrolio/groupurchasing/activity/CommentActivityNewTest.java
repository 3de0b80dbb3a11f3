package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.views.StarBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing a comment on a paid order: the stars and text reach the stand-in; missing text is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentActivityNewTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();
    private CommentActivityNew activity;

    @Before
    public void open() throws Exception {
        OrdersServer.login(context);
        Intent intent = OrdersServer.commentIntent(context).putExtra(CommentActivityNew.EXTRA_FD_ID, "9");
        activity = Robolectric.buildActivity(CommentActivityNew.class, intent).setup().get();
        server.await(1);
        assertEquals(OrdersServer.API + "Comment/getCommentInfo", server.url(0));
        assertEquals("T200", server.params(0).getString("trade_no"));
    }

    @Test
    public void sendsTheStarsAndTheText() throws Exception {
        ((StarBar) activity.findViewById(R.id.total_bar)).setStar(4f);
        ((EditText) activity.findViewById(R.id.comment_et)).setText("味道不错，服务热情");
        activity.findViewById(R.id.title_bar_right_tv).performClick();
        server.await(2);

        JSONObject sent = server.paramsOf("Comment/addComment");
        assertEquals("T200", sent.getString("trade_no"));
        assertEquals("7", sent.getString("goods_id"));
        assertEquals("9", sent.getString("fd_id"));
        assertEquals("味道不错，服务热情", sent.getString("content"));
        assertEquals("4", new JSONObject(sent.getString("scoreinfo")).getString("total_score"));
        assertEquals("C1", sent.getString("codes"));
    }

    @Test
    public void refusesAMissingScoreOrText() throws Exception {
        ((EditText) activity.findViewById(R.id.comment_et)).setText("味道不错");
        activity.findViewById(R.id.title_bar_right_tv).performClick();
        assertEquals("您还没有对商家打分", ShadowToast.getTextOfLatestToast());

        ((StarBar) activity.findViewById(R.id.total_bar)).setStar(3f);
        ((EditText) activity.findViewById(R.id.comment_et)).setText("  ");
        activity.findViewById(R.id.title_bar_right_tv).performClick();
        assertEquals("请输入文字描述", ShadowToast.getTextOfLatestToast());
        server.await(1);
        assertEquals(1, server.server.requests().size());
    }
}
