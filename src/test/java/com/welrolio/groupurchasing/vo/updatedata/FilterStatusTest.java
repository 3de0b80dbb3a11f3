/*
 * Tests FilterStatus.configCategoryInfo, which finds a category id in a category tree that gson
 * parses from TREE. The checks cover the row position, parent id and name it reports, along with
 * the shopping fields for ids under category "9". An id that is missing or empty falls back to
 * fixed defaults.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The category tree comes from the update data as gson reads it; FilterStatus finds an id in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterStatusTest {

    /**
     * Category "0" holds subcategory 10, with children, and subcategory 20, with none. Category
     * "9" holds subcategory 90. Each list of children starts with an entry that repeats its
     * subcategory's id.
     */
    private static final String TREE = "["
            + "{\"category_id\":\"0\",\"category_name\":\"全部\",\"subcategory\":["
            + "  {\"subcategory_id\":\"10\",\"subcategory_name\":\"美食\",\"childcategory\":["
            + "    {\"childcategory_id\":\"10\",\"childcategory_name\":\"全部美食\"},"
            + "    {\"childcategory_id\":\"101\",\"childcategory_name\":\"火锅\"}]},"
            + "  {\"subcategory_id\":\"20\",\"subcategory_name\":\"电影\"}]},"
            + "{\"category_id\":\"9\",\"category_name\":\"购物\",\"subcategory\":["
            + "  {\"subcategory_id\":\"90\",\"subcategory_name\":\"服装\",\"childcategory\":["
            + "    {\"childcategory_id\":\"90\",\"childcategory_name\":\"全部服装\"},"
            + "    {\"childcategory_id\":\"902\",\"childcategory_name\":\"女装\"}]}]}]";

    private final List<Category> tree = new Gson().fromJson(TREE,
            new TypeToken<List<Category>>() {
            }.getType());

    @Test
    public void groupBuyIdsTakeTheirSubcategoryRow() {
        // Subcategory 20 has no children, so it reports itself. Its position is 1 in category 0's
        // subcategory list, and it is its own parent.
        FilterStatus sub = FilterStatus.configCategoryInfo(tree, "20");
        assertEquals(1, sub.getCategoryPosition());
        assertEquals("20", sub.getParentCategoryId());
        assertEquals("电影", sub.getCategoryName());

        // Child 101 reports position 0, the index of its parent subcategory 10, together with the
        // child's own name.
        FilterStatus child = FilterStatus.configCategoryInfo(tree, "101");
        assertEquals(0, child.getCategoryPosition());
        assertEquals("10", child.getParentCategoryId());
        assertEquals("火锅", child.getCategoryName());
    }

    @Test
    public void shoppingIdsTakeTheRowAfterTheGroupBuyRowsAndKeepTheirChildList() {
        // Ids under category 9 come after category 0's two subcategory rows, so 902 reports
        // position 2. Its shopping position is 1, its index within subcategory 90's two children.
        FilterStatus child = FilterStatus.configCategoryInfo(tree, "902");
        assertEquals(2, child.getCategoryPosition());
        assertEquals("9", child.getParentCategoryId());
        assertEquals("服装", child.getCategoryName());
        assertEquals(1, child.getShoppingPosition());
        assertEquals(2, child.getShoppingList().size());
    }

    @Test
    public void unknownOrEmptyIdFallsBackToAllCategoriesSortedByDistance() {
        // The name 全部分类 does not come from the tree, whose entry reads 全部. The fallback also sets
        // sort id "5" and district 全城.
        for (String id : new String[] {"777", ""}) {
            FilterStatus status = FilterStatus.configCategoryInfo(tree, id);
            assertEquals("0", status.getCategoryId());
            assertEquals("全部分类", status.getCategoryName());
            assertEquals("5", status.getSortId());
            assertEquals("全城", status.getDistrictName());
        }
    }
}
