/*
 * Drives the comment list screen CommentListActivity_7_50 under Robolectric and checks both what
 * it asks the server for and which comment rows it shows. Each test builds the screen from an
 * Intent whose extra picks the query: goods_id leads to Comment/getCommentList and address_id to
 * Comment/getCommentListByFid. Replies are registered with answer before the screen is built,
 * because the screen sends its first request during setup. The helper open then waits for enough
 * comment rows before any assertion reads the list. The request log, parameter parsing and row
 * text lookups used here come from ScreenTest.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import api.ApiServer;

/**
 * A goods item's or a shop's comments: the list asks the server for its comments and shows them; a
 * label asks for the comments that carry it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentListActivityTest extends ScreenTest {

    @Test
    public void theGoodsCommentsAreAskedForAndShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity_7_50.class)
                .putExtra("goods_id", "1001");
        // The count 2 makes open wait until both expected comments are on screen, so the text
        // checks below never read a half-filled list.
        ListView list = open(intent, 2);

        // Index 0 is the first request the screen made: the list load it starts as soon as it is
        // set up.
        ApiServer.Request request = appRequests(server).get(0);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Comment/getCommentList", request.url());
        JSONObject sent = params(request);
        assertEquals("1001", sent.getString("goods_id"));
        List<String> shown = texts(list, R.id.tv_comment_content);
        assertTrue(shown.toString(), shown.contains("味道很好，份量足"));
        assertTrue(shown.toString(), shown.contains("环境一般"));
    }

    @Test
    public void theShopsCommentsAreAskedForByItsAddress() throws Exception {
        // The reply is registered before the screen is built because setup sends the request at
        // once, and an answer set afterwards would come too late.
        answer("Comment/getCommentListByFid",
                "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"count\":\"1\",\"img_count\":\"0\",\"items\":"
                        + "[{\"user_id\":\"小赵\",\"content\":\"店面干净\",\"score\":\"5\"}]}}");
        ListView list = open(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity_7_50.class)
                .putExtra("address_id", "55"), 1);
        ApiServer.Request request = appRequests(server).get(0);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Comment/getCommentListByFid", request.url());
        assertEquals("55", params(request).getString("address_id"));
        assertEquals("[店面干净]", texts(list, R.id.tv_comment_content).toString());
    }

    @Test
    public void aCommentWithAnEmptyScoreIsShown() throws Exception {
        // The item has gf_score as an empty string and no score at all, yet its row must still
        // show its text rather than be dropped or stop the list from parsing.
        answer("Comment/getCommentList",
                "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"count\":\"1\",\"img_count\":\"0\",\"items\":"
                        + "[{\"user_id\":\"小王\",\"content\":\"味道很好\",\"gf_score\":\"\"}]}}");
        ListView list = open(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity_7_50.class)
                .putExtra("goods_id", "1001"), 1);
        assertEquals("[味道很好]", texts(list, R.id.tv_comment_content).toString());
    }

    @Test
    public void aLabelAsksForTheCommentsWithIt() throws Exception {
        answer("Comment/getCommentList",
                "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"count\":\"1\",\"img_count\":\"0\",\"tags\":{\"good\":"
                        + "[{\"t_id\":\"7\",\"t_name\":\"味道好\",\"count\":\"12\",\"t_status\":\"1\"}],\"bad\":[]},"
                        + "\"items\":[{\"user_id\":\"小王\",\"content\":\"味道很好\",\"score\":\"5\"}]}}");
        ListView list = open(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity_7_50.class)
                .putExtra("goods_id", "1001"), 1);
        // The label strip is one of the adapter's rows, not a separate view, so rows are built one
        // at a time until the first one holding filter_label_layout is found.
        ViewGroup labels = null;
        for (int i = 0; labels == null; i++) {
            labels = (ViewGroup) list.getAdapter().getView(i, null, list).findViewById(R.id.filter_label_layout);
        }
        // The label text joins t_name and count from the tags reply: 味道好 and 12 give 味道好(12).
        assertEquals("味道好(12)", textOf(labels.getChildAt(0), R.id.tv_comment_label));
        labels.getChildAt(0).performClick();
        // Clicking a label sends a second request, read by sentParams(1), which must carry both
        // the goods id and the label's t_id, 7, as tag_id.
        await(2);
        JSONObject sent = sentParams(1);
        assertEquals("1001", sent.getString("goods_id"));
        assertEquals("7", sent.getString("tag_id"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgainAtTheEndOfTheList() throws Exception {
        // Builds 20 items, a full page, while count says 25, so the screen knows 5 more remain and
        // will ask for the next page at offset 20.
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            items.append(i == 0 ? "" : ",").append("{\"user_id\":\"小").append(i).append("\",\"content\":\"评论")
                    .append(i).append("\",\"score\":\"5\"}");
        }
        answer("Comment/getCommentList", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"count\":\"25\",\"offset\":\"20\","
                + "\"page_size\":\"20\",\"img_count\":\"0\",\"items\":[" + items + "]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity_7_50.class)
                .putExtra("goods_id", "1001");
        // The screen is built here instead of through open because the test needs the
        // PullToRefreshListView itself in order to feed it scroll events.
        CommentListActivity_7_50 activity = Robolectric.buildActivity(CommentListActivity_7_50.class, intent).setup().get();
        PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.ptr_common_list);
        ListView list = ptr.getRefreshableView();
        waitFor(() -> texts(list, R.id.tv_comment_content).size() >= 1);
        // The adapter's count is used below as both the visible count and the total count, which
        // puts the last row in view.
        int total = list.getAdapter().getCount();

        // the next page fails
        new File(data, "api7.mobile.groupbuy.example/api.php/Comment/getCommentList").delete();
        // The arguments are first visible row 0, visible count total and item count total, so the
        // end of the list is in view and the next page is requested.
        ptr.onScroll(list, 0, total, total);
        await(2);
        // the end of the list, reached again, asks for it again
        ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(3);
        // Three requests in all: the first page, the failed next page, and the retry.
        assertEquals(3, appRequests(server).size());
        // The retry again asks from offset 20, so the failed page did not move the paging position
        // forward.
        assertEquals("20", sentParams(2).getString("offset"));
    }

    /** Opens the list and waits until it shows the given number of comments */
    private ListView open(Intent intent, int comments) throws Exception {
        CommentListActivity_7_50 activity = Robolectric.buildActivity(CommentListActivity_7_50.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_common_list)).getRefreshableView();
        // Polls until at least the given number of comment texts are present, because rows arrive
        // only after the reply has been handled.
        waitFor(() -> texts(list, R.id.tv_comment_content).size() >= comments);
        return list;
    }
}
