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
 * A goods item's or a shop's comments: the list asks the server for its comments and shows them; a
 * label asks for the comments that carry it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentListActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ApiServer server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = tmp.newFolder("api");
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

    @Test
    public void theShopsCommentsAreAskedForByItsAddress() throws Exception {
        FileUtils.writeStringToFile(new File(data, "api7.mobile.groupbuy.example/api.php/Comment/getCommentListByFid"),
                "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"count\":\"1\",\"img_count\":\"0\",\"items\":"
                        + "[{\"user_id\":\"小赵\",\"content\":\"店面干净\",\"score\":\"5\"}]}}", "UTF-8");
        ListView list = open(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity_7_50.class)
                .putExtra("address_id", "55"), 1);
        ApiServer.Request request = server.requests().get(0);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Comment/getCommentListByFid", request.url());
        assertEquals("55", new JSONObject(DesUtils.decrypt(request.bodyText())).getJSONObject("params").getString("address_id"));
        assertEquals("[店面干净]", texts(list).toString());
    }

    @Test
    public void aLabelAsksForTheCommentsWithIt() throws Exception {
        FileUtils.writeStringToFile(new File(data, "api7.mobile.groupbuy.example/api.php/Comment/getCommentList"),
                "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"count\":\"1\",\"img_count\":\"0\",\"tags\":{\"good\":"
                        + "[{\"t_id\":\"7\",\"t_name\":\"味道好\",\"count\":\"12\",\"t_status\":\"1\"}],\"bad\":[]},"
                        + "\"items\":[{\"user_id\":\"小王\",\"content\":\"味道很好\",\"score\":\"5\"}]}}", "UTF-8");
        ListView list = open(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity_7_50.class)
                .putExtra("goods_id", "1001"), 1);
        ViewGroup labels = null;
        for (int i = 0; labels == null; i++) {
            labels = (ViewGroup) list.getAdapter().getView(i, null, list).findViewById(R.id.filter_label_layout);
        }
        assertEquals("味道好(12)", ((TextView) labels.getChildAt(0).findViewById(R.id.tv_comment_label)).getText().toString());
        labels.getChildAt(0).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (server.requests().size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        JSONObject sent = new JSONObject(DesUtils.decrypt(server.requests().get(1).bodyText())).getJSONObject("params");
        assertEquals("1001", sent.getString("goods_id"));
        assertEquals("7", sent.getString("tag_id"));
    }

    /** Opens the list and waits until it shows the given number of comments */
    private ListView open(Intent intent, int comments) throws Exception {
        CommentListActivity_7_50 activity = Robolectric.buildActivity(CommentListActivity_7_50.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_common_list)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while (texts(list).size() < comments && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return list;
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
