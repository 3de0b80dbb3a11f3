package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.utils.DesUtils;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import api.ApiServer;

/**
 * A goods item's comments: the list asks the server for that item's comments and shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentListActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        File data = tmp.newFolder("api");
        FileUtils.copyDirectory(new File(getClass().getResource("/api").toURI()), data);
        server = ApiServer.start(data).useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theGoodsCommentsAreAskedForAndShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity_7_50.class)
                .putExtra("goods_id", "1001");
        CommentListActivity_7_50 activity = Robolectric.buildActivity(CommentListActivity_7_50.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_common_list)).getRefreshableView();

        long end = System.currentTimeMillis() + 10000;
        while (texts(list).size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        ApiServer.Request request = server.requests().get(0);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Comment/getCommentList", request.url());
        JSONObject sent = new JSONObject(DesUtils.decrypt(request.bodyText())).getJSONObject("params");
        assertEquals("1001", sent.getString("goods_id"));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("味道很好，份量足"));
        assertTrue(shown.toString(), shown.contains("环境一般"));
    }

    /** The comment contents that the list's adapter renders */
    private static List<String> texts(ListView list) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            View content = row.findViewById(R.id.tv_comment_content);
            if (content instanceof TextView) {
                out.add(((TextView) content).getText().toString());
            }
        }
        return out;
    }
}
