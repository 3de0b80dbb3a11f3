/*
 * Tests FeedReplyChatActivity with uid 42 in the session. It covers the reply-list request on
 * start, a sent message appended to the rows, a blank message stopped before any request, and a
 * clear confirmed in a dialog that empties both the server history and the list. Requests are read
 * back by their order through sentParams and appRequests, so each await count also marks which
 * request the next check reads.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.FeedInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The feedback chat: the replies the server has are listed, and a sent message joins them; an empty
 * message is refused, and the history is cleared on the server and in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedReplyChatActivityTest extends ScreenTest {

    @Test
    public void repliesAreListedAndASentMessageIsAddedAtTheEnd() throws Exception {
        Session.get(context).setUid("42");
        answer("Feedback/getFeedReply", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"count\":2,\"nextoffset\":2,"
                + "\"feedinfo\":[{\"time\":\"05-01 10:00\",\"content\":\"配送太慢\",\"type\":\"0\"},"
                + "{\"time\":\"05-01 11:00\",\"content\":\"已为您催单\",\"type\":\"1\"}]}}");
        answer("Feedback/saveFeedback", "{\"ret\":10000,\"msg\":\"\",\"result\":{}}");
        FeedReplyChatActivity activity = Robolectric.buildActivity(FeedReplyChatActivity.class).setup().get();
        await(1);
        // The uid was stored as the string 42. JSONObject.getInt also accepts a numeric string, so
        // this does not show whether it went out as a number.
        assertEquals(42, sentParams(0).getInt("uid"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.chat_list)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, so the inner
        // adapter is taken to count only the replies.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("已为您催单", ((FeedInfo) rows.getItem(1)).getContent());

        assertShown(activity.findViewById(R.id.et_content), activity.findViewById(R.id.btn_send));
        type(activity, R.id.et_content, "谢谢");
        activity.findViewById(R.id.btn_send).performClick();
        await(2);
        assertEquals("谢谢", sentParams(1).getString("feedback"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // rows is fetched again after the send, so the count reflects the list as it is now.
        rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(3, rows.getCount());
        // The sent message is the third row, after the two loaded replies.
        assertEquals("谢谢", ((FeedInfo) rows.getItem(2)).getContent());
    }

    @Test
    public void anEmptyMessageIsRefusedAndTheHistoryIsCleared() throws Exception {
        Session.get(context).setUid("42");
        answer("Feedback/getFeedReply", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"count\":1,\"nextoffset\":1,"
                + "\"feedinfo\":[{\"time\":\"05-01 10:00\",\"content\":\"配送太慢\",\"type\":\"0\"}]}}");
        answer("Feedback/clearFeedReply", "{\"ret\":10000,\"msg\":\"\",\"result\":{}}");
        FeedReplyChatActivity activity = Robolectric.buildActivity(FeedReplyChatActivity.class).setup().get();
        await(1);
        // Spaces alone count as an empty message.
        type(activity, R.id.et_content, "   ");
        activity.findViewById(R.id.btn_send).performClick();
        await(1);
        assertEquals("请输入发送内容", ShadowToast.getTextOfLatestToast());
        // Still only the reply-list request, so the blank send made none.
        assertEquals(1, appRequests(server).size());

        assertShown(activity.findViewById(R.id.right_tv));
        activity.findViewById(R.id.right_tv).performClick();
        // dialog_button2 is the button that confirms the clear.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        await(2);
        // appRequests records the full path, including the /api.php/ prefix.
        assertEquals("/api.php/Feedback/clearFeedReply", appRequests(server).get(1).path);
        assertEquals("42", sentParams(1).getString("uid"));
        assertEquals("清空完毕...", ShadowToast.getTextOfLatestToast());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.chat_list)).getRefreshableView();
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }
}
