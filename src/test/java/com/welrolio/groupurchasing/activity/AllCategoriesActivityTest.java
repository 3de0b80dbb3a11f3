/*
 * Checks AllCategoriesActivity against a cached updateData answer holding the category tree, with
 * the session city set to 1. The list shows a shortcut header, 美食 from the first category, the
 * following category and a footer. Shortcut views open GroupbuyListActivity with the subcategory
 * id found by name; when the name is missing they are hidden and a toast shows on click. setUp
 * writes the default tree, and the last test replaces it with one that has three categories.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The all-categories page lists the city's categories from the stand-in server, and its shortcuts
 * open the group-buy list of the named subcategory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllCategoriesActivityTest extends ScreenTest {

    @Before
    public void setUp() throws Exception {
        // The tree: category 0 with subcategories 美食 (children 火锅 and 烧烤) and 今日新单 (id 88, no
        // children), and category 16 with one subcategory, 抽奖.
        answerCached("Update/updateData", "{\"ret\":10000,\"msg\":\"ok\",\"result\":[{\"update_type\":1,\"update_data\":{\"categories\":{\"category\":["
                + "{\"category_id\":\"0\",\"category_name\":\"全部分类\",\"subcategory\":["
                + "{\"subcategory_id\":\"1\",\"subcategory_name\":\"美食\",\"childcategory\":["
                + "{\"childcategory_id\":\"11\",\"childcategory_name\":\"火锅\"},{\"childcategory_id\":\"12\",\"childcategory_name\":\"烧烤\"}]},"
                + "{\"subcategory_id\":\"88\",\"subcategory_name\":\"今日新单\"}]},"
                + "{\"category_id\":\"16\",\"category_name\":\"抽奖\",\"subcategory\":[{\"subcategory_id\":\"16\",\"subcategory_name\":\"抽奖\"}]}]}}}]}");
        Session.get(context).setCity_id("1");
    }

    @Test
    public void categoriesAreListedAndAShortcutOpensItsList() throws Exception {
        AllCategoriesActivity page = Robolectric.buildActivity(AllCategoriesActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.lv_category);
        // The list fills after a background load, so the test waits for the 4 rows instead of
        // asserting at once.
        waitFor(() -> list.getAdapter().getCount() >= 4);
        // The recorded requests must include the updateData path, showing that the page asked for
        // the tree.
        assertTrue(appRequests(server).toString().contains("/api.php/Update/updateData"));
        // the shortcut header, 美食 (the one subcategory with several kinds), the second category, the footer
        assertEquals(4, list.getAdapter().getCount());

        // The shortcut looks up 今日新单 by name and passes its id 88 as cate_id; the -1 default would
        // show up only if the extra were missing.
        page.findViewById(R.id.tv_category_newtoday).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupbuyListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(88, open.getIntExtra("cate_id", -1));

        // no subcategory of that name: nothing opens
        page.findViewById(R.id.lotery_tv).performClick();
        // performClick runs the handler even though this shortcut is GONE, so the missing-name
        // case is still exercised.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("暂无分类信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortcutsWithoutTheirSubcategoryAreHidden() throws Exception {
        AllCategoriesActivity page = Robolectric.buildActivity(AllCategoriesActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.lv_category);
        waitFor(() -> list.getAdapter().getCount() >= 4);
        // These two shortcuts find no subcategory of their name in this tree and are hidden, while
        // 今日新单 exists, so its shortcut stays visible.
        assertEquals(View.GONE, page.findViewById(R.id.tv_categroy_movie).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lotery_tv).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_category_newtoday).getVisibility());
    }

    @Test
    public void categoriesAfterTheSecondAreLeftOut() throws Exception {
        // The same tree with 今日新单 removed and a third category, 酒店 (id 20), added.
        answerCached("Update/updateData", "{\"ret\":10000,\"msg\":\"ok\",\"result\":[{\"update_type\":1,\"update_data\":{\"categories\":{\"category\":["
                + "{\"category_id\":\"0\",\"category_name\":\"全部分类\",\"subcategory\":["
                + "{\"subcategory_id\":\"1\",\"subcategory_name\":\"美食\",\"childcategory\":["
                + "{\"childcategory_id\":\"11\",\"childcategory_name\":\"火锅\"},{\"childcategory_id\":\"12\",\"childcategory_name\":\"烧烤\"}]}]},"
                + "{\"category_id\":\"16\",\"category_name\":\"抽奖\",\"subcategory\":[{\"subcategory_id\":\"16\",\"subcategory_name\":\"抽奖\"}]},"
                + "{\"category_id\":\"20\",\"category_name\":\"酒店\",\"subcategory\":[{\"subcategory_id\":\"20\",\"subcategory_name\":\"酒店\"}]}]}}}]}");
        AllCategoriesActivity page = Robolectric.buildActivity(AllCategoriesActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.lv_category);
        waitFor(() -> list.getAdapter().getCount() >= 4);
        // 酒店, the third category, is dropped, so header, 美食, 抽奖 and footer still make 4 rows.
        assertEquals(Arrays.asList("美食", "抽奖"), texts(list, R.id.tv_cate_name));
    }
}
