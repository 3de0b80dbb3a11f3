package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.HttpCacheManager;
import com.welrolio.groupurchasing.core.Session;

import org.apache.commons.io.FileUtils;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import api.ApiServer;

/**
 * The all-categories page lists the city's categories from the stand-in server, and its shortcuts
 * open the group-buy list of the named subcategory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllCategoriesActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        File data = tmp.newFolder("api");
        FileUtils.copyDirectory(new File(getClass().getResource("/api").toURI()), data);
        File update = new File(data, "api7.mobile.groupbuy.example/api.php/Update/updateData");
        FileUtils.writeStringToFile(update, "{\"ret\":10000,\"msg\":\"ok\",\"result\":[{\"update_type\":1,\"update_data\":{\"categories\":{\"category\":["
                + "{\"category_id\":\"0\",\"category_name\":\"全部分类\",\"subcategory\":["
                + "{\"subcategory_id\":\"1\",\"subcategory_name\":\"美食\",\"childcategory\":["
                + "{\"childcategory_id\":\"11\",\"childcategory_name\":\"火锅\"},{\"childcategory_id\":\"12\",\"childcategory_name\":\"烧烤\"}]},"
                + "{\"subcategory_id\":\"88\",\"subcategory_name\":\"今日新单\"}]},"
                + "{\"category_id\":\"16\",\"category_name\":\"抽奖\",\"subcategory\":[{\"subcategory_id\":\"16\",\"subcategory_name\":\"抽奖\"}]}]}}}]}", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(update.getPath() + ".headers"), "key: k-1\nwebtime: 1700000000\n", StandardCharsets.UTF_8);
        server = ApiServer.start(data).useAsProxy();
        // answers cached by an earlier test must not stand in for this test's answers
        Field cache = HttpCacheManager.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        Session.get(context).setCity_id("1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void categoriesAreListedAndAShortcutOpensItsList() throws Exception {
        AllCategoriesActivity page = Robolectric.buildActivity(AllCategoriesActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.lv_category);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(server.requests().toString().contains("/api.php/Update/updateData"));
        // the shortcut header, 美食 (the one subcategory with several kinds), the second category, the footer
        assertEquals(4, list.getAdapter().getCount());

        page.findViewById(R.id.tv_category_newtoday).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupbuyListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(88, open.getIntExtra("cate_id", -1));

        // no subcategory of that name: nothing opens
        page.findViewById(R.id.lotery_tv).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("暂无分类信息", ShadowToast.getTextOfLatestToast());
    }
}
