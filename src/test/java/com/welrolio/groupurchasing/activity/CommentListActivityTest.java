package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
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

import java.util.List;

import api.ApiServer;

/**
 * A goods item's comments: the list asks the server for that item's comments and shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentListActivityTest extends ScreenTest {

    @Test
    public void theGoodsCommentsAreAskedForAndShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity_7_50.class)
                .putExtra("goods_id", "1001");
        CommentListActivity_7_50 activity = Robolectric.buildActivity(CommentListActivity_7_50.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_common_list)).getRefreshableView();

        waitFor(() -> texts(list, R.id.tv_comment_content).size() >= 2);

        ApiServer.Request request = server.requests().get(0);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Comment/getCommentList", request.url());
        JSONObject sent = params(request);
        assertEquals("1001", sent.getString("goods_id"));
        List<String> shown = texts(list, R.id.tv_comment_content);
        assertTrue(shown.toString(), shown.contains("味道很好，份量足"));
        assertTrue(shown.toString(), shown.contains("环境一般"));
    }
}
