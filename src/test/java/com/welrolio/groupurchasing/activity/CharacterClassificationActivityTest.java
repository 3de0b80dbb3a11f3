package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnodex.utils.DesUtils;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.CategoryBean;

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import api.ApiServer;

/**
 * A featured category from the home page lists its picked goods, and "nearby" asks for the ones
 * around the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CharacterClassificationActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private File goods;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        File data = tmp.newFolder("api");
        FileUtils.copyDirectory(new File(getClass().getResource("/api").toURI()), data);
        goods = new File(data, "api7.mobile.groupbuy.example/api.php/Goods/custom_goods");
        server = ApiServer.start(data).useAsProxy();
        Session.get(context).setCity_id("1");
        Session.get(context).setCity_lat("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void answer(String title) throws Exception {
        FileUtils.writeStringToFile(goods, "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"offset\":20,\"page_size\":20,\"count\":1,"
                + "\"goods_list\":[{\"goods_id\":\"9\",\"short_title\":\"" + title + "\",\"product\":\"店\",\"price\":\"30\",\"value\":\"50\"}]}}",
                StandardCharsets.UTF_8);
    }

    private List<JSONObject> sent() throws Exception {
        List<JSONObject> sent = new ArrayList<JSONObject>();
        for (ApiServer.Request request : server.requests()) {
            if (request.path.endsWith("/Goods/custom_goods")) {
                sent.add(new JSONObject(DesUtils.decrypt(request.bodyText())).getJSONObject("params"));
            }
        }
        return sent;
    }

    private String shownTitle(CharacterClassificationActivity page, String expected) throws Exception {
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.classificationRefreshListView)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        String title = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ListAdapter adapter = list.getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    View row = adapter.getView(i, null, list);
                    if (adapter.getItem(i) != null && row.findViewById(R.id.tv_title) != null) {
                        title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
                    }
                }
            }
            if (expected.equals(title)) {
                return title;
            }
            Thread.sleep(20);
        }
        return title;
    }

    @Test
    public void pickedGoodsAreListedAndNearbyOnesAskedFor() throws Exception {
        CategoryBean bean = new Gson().fromJson("{\"cate_id\":5,\"cate_name\":\"亲子\",\"cate_type\":2}", CategoryBean.class);
        ArrayList<CategoryBean> beans = new ArrayList<CategoryBean>();
        beans.add(bean);
        Intent intent = new Intent(context, CharacterClassificationActivity.class);
        intent.putExtra("categoryBean", bean);
        intent.putExtra("categoryBeanList", beans);

        answer("亲子乐园门票");
        CharacterClassificationActivity page = Robolectric.buildActivity(CharacterClassificationActivity.class, intent).setup().get();
        assertEquals("亲子乐园门票", shownTitle(page, "亲子乐园门票"));
        JSONObject first = sent().get(0);
        assertEquals("5", first.getString("cate_id"));
        assertEquals("1", first.getString("type"));
        assertEquals("1", first.getString("city_id"));

        answer("附近的儿童摄影");
        page.findViewById(R.id.nearbyButton).performClick();
        assertEquals("附近的儿童摄影", shownTitle(page, "附近的儿童摄影"));
        JSONObject nearby = sent().get(sent().size() - 1);
        assertEquals("2", nearby.getString("type"));
        assertEquals("0", nearby.getString("offset"));
    }
}
