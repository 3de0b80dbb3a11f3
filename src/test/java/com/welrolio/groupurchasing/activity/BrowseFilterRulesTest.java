/*
 * Exercises, under Robolectric, the adapters and helpers behind the browse filters and the search
 * hot words without starting any activity. Each test builds an adapter or helper against the
 * application context, feeds it data (often parsed with Gson from an inline JSON string), and
 * reads back counts, selected ids and the text of rendered rows. Rows are rendered through
 * rowText, which inflates each row into a throwaway LinearLayout parent. The filter popup test
 * wires a FilterViewHolder by hand from the inflated popup layout, filling every view field before
 * reset is called.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.CategoryPopupAdapter;
import com.welrolio.groupurchasing.adapter.PersonAdapter;
import com.welrolio.groupurchasing.fragment.FilterViewHolder;
import com.welrolio.groupurchasing.vo.updatedata.Category;
import com.welrolio.groupurchasing.vo.updatedata.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rules that the group-buy filters and the search hot words rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowseFilterRulesTest {

    /**
     * Robolectric's application context, shared by every adapter and inflated view in these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Renders the row at position with no recycled view and reads the text of the view with id
     * textId. The LinearLayout parent only gives inflation a parent for layout params, and the
     * cast fails if textId is not a TextView in that row.
     */
    private String rowText(android.widget.Adapter adapter, int position, int textId) {
        View row = adapter.getView(position, null, new LinearLayout(context));
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    @Test
    public void priceGridListsAnyPriceFirstThenPricesInNumericOrder() {
        PriceAdapter prices = new PriceAdapter(context);
        // A LinkedHashMap keeps the insertion order 100, 0, 50, so the numeric order asserted
        // below cannot come from the map itself.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("100", "100元以上");
        map.put("0", "50元以下");
        map.put("50", "50-100元");
        prices.setData(map);

        // Three prices plus the "不限" entry the adapter puts in front give four rows.
        assertEquals(4, prices.getCount());
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < prices.getCount(); i++) {
            names.add(rowText(prices, i, R.id.tv_filter_griditem));
        }
        assertEquals(Arrays.asList("不限", "50元以下", "50-100元", "100元以上"), names);
        // With nothing chosen, the selected id is the empty string, the same id the fallback below
        // returns for "不限".
        assertEquals("", prices.getSelectedId());

        // Selection is by map key, and the name read back is that key's value, here "50" giving
        // "50-100元".
        prices.setSelectedId("50");
        assertEquals("50", prices.getSelectedId());
        assertEquals("50-100元", prices.getSelectedName());
        // an id the grid does not hold falls back to "不限"
        prices.setSelectedId("999");
        assertEquals("", prices.getSelectedId());
    }

    @Test
    public void personGridIdIsThePositionOfTheChoice() {
        PersonAdapter persons = new PersonAdapter(context);
        // The id is a position written as a string: "2" selects the third choice, read back as
        // "3-4人餐".
        persons.setSelectedId("2");
        assertEquals("2", persons.getSelectedId());
        assertEquals("3-4人餐", persons.getSelectedName());
        // A negative position clears the selection, and both id and name become empty strings.
        persons.setSelected(-1);
        assertEquals("", persons.getSelectedId());
        assertEquals("", persons.getSelectedName());
    }

    @Test
    public void categoryPopupShowsFirstCategoryItsSubcategoriesAndTheSecondCategory() {
        // Gson builds a two-level tree: the first category holds subcategories 0, 1 and 2, and 1
        // holds two child categories. The second category has no subcategory list at all.
        List<Category> categories = new Gson().fromJson("[" +
                "{\"category_id\":\"0\",\"category_name\":\"全部分类\",\"subcategory\":[" +
                "{\"subcategory_id\":\"0\",\"subcategory_name\":\"全部\"}," +
                "{\"subcategory_id\":\"1\",\"subcategory_name\":\"美食\",\"childcategory\":[" +
                "{\"childcategory_id\":\"11\",\"childcategory_name\":\"火锅\"},{\"childcategory_id\":\"12\",\"childcategory_name\":\"烧烤\"}]}," +
                "{\"subcategory_id\":\"2\",\"subcategory_name\":\"电影\"}]}," +
                "{\"category_id\":\"99\",\"category_name\":\"抽奖\"}]",
                new TypeToken<List<Category>>() {}.getType());
        CategoryPopupAdapter adapter = new CategoryPopupAdapter(context);
        adapter.setCategories(categories);
        Map<String, String> labels = new HashMap<String, String>();
        // The label keyed "1" is expected on row 1, the 美食 row; here that subcategory's id and its
        // row position are both 1.
        labels.put("1", "35");
        adapter.setLabels(labels);

        // subcategory 0 stands for the first category itself and is not listed again
        assertEquals(4, adapter.getCount());
        // Row order is the first category, its listed subcategories 美食 and 电影, then the second
        // category: 1 + 2 + 1 = 4.
        assertEquals("全部分类", adapter.getItemName(0));
        assertEquals("美食", adapter.getItemName(1));
        assertEquals("电影", adapter.getItemName(2));
        assertEquals("抽奖", adapter.getItemName(3));

        View food = adapter.getView(1, null, new LinearLayout(context));
        assertEquals("35", ((TextView) food.findViewById(R.id.category_popup_item_text_label)).getText().toString());
        // a subcategory with several children shows the arrow, one without none
        assertEquals(View.VISIBLE, food.findViewById(R.id.category_popup_item_imageview_arrow).getVisibility());
        // 电影 has no childcategory list, and its arrow is asserted as INVISIBLE, not GONE.
        View movie = adapter.getView(2, null, new LinearLayout(context));
        assertEquals(View.INVISIBLE, movie.findViewById(R.id.category_popup_item_imageview_arrow).getVisibility());
    }

    @Test
    public void filterPopupShowsOnlyTheFiltersTheSelectorNames() {
        // Inflates the real popup layout with no parent; the holder's view fields are then taken
        // from it one by one.
        View popup = View.inflate(context, R.layout.popup_filter, null);
        FilterViewHolder holder = new FilterViewHolder();
        holder.holidayView = popup.findViewById(R.id.layout_holiday);
        holder.appoingView = popup.findViewById(R.id.layout_appointment);
        holder.personView = popup.findViewById(R.id.layout_person);
        holder.priceView = popup.findViewById(R.id.layout_price);
        holder.voucherView = popup.findViewById(R.id.layout_voucher);
        holder.priceGv = (GridView) popup.findViewById(R.id.gv_price);
        holder.appointCb = (CheckBox) popup.findViewById(R.id.cb_appointment);
        // The holder gets its own PriceAdapter, and its count after reset shows whether the
        // selector's prices reached it.
        holder.priceAdapter = new PriceAdapter(context);

        // filter numbers: 1 holiday, 2 appointment, 3 persons, 4 price, 5 voucher
        Selector selector = new Gson().fromJson(
                "{\"filters\":[\"1\",\"4\"],\"price\":{\"0\":\"50元以下\",\"50\":\"50元以上\"}}", Selector.class);
        // The selector names filters 1 and 4, so only the holiday and price sections should stay
        // VISIBLE while the other three are GONE.
        holder.reset(selector);

        assertEquals(View.VISIBLE, holder.holidayView.getVisibility());
        assertEquals(View.GONE, holder.appoingView.getVisibility());
        assertEquals(View.GONE, holder.personView.getVisibility());
        assertEquals(View.VISIBLE, holder.priceView.getVisibility());
        assertEquals(View.GONE, holder.voucherView.getVisibility());
        // Two selector prices plus the "不限" entry make three.
        assertEquals(3, holder.priceAdapter.getCount());
    }

    @Test
    public void hotWordsFillRowsOfFourSlotsWithLongWordsTakingTwo() {
        // Six words, one of them six characters long; KTV's three characters still take a single
        // slot, as the row split below shows.
        List<String> words = Arrays.asList("火锅", "自助餐厅大全", "烧烤", "KTV", "电影", "足疗");
        SearchHotwordsHelper helper = new SearchHotwordsHelper(words);
        // Declared final so the anonymous listener can add to it; it records each clicked word in
        // order.
        final List<String> clicked = new ArrayList<String>();
        helper.setTextViewClickListener(new SearchHotwordsHelper.onTextViewClickListener() {
            @Override
            public void onTextViewClick(View v, String content) {
                clicked.add(content);
            }
        });

        ArrayList<LinearLayout> rows = helper.createLinearLayout(context);
        // 火锅 + 自助餐厅大全 (two slots) + 烧烤 fill the first row; the rest is a row of three
        assertEquals(2, rows.size());
        // The long word sits at child index 1 of the first row, right after 火锅.
        assertEquals("自助餐厅大全", ((TextView) rows.get(0).getChildAt(1)).getText().toString());
        // The second row holds KTV, 电影 and 足疗, so 足疗 is its child at index 2.
        assertEquals("足疗", ((TextView) rows.get(1).getChildAt(2)).getText().toString());

        // two rows to a page
        ArrayList<View> pages = helper.createViewPagerItem(context);
        assertEquals(1, pages.size());
        ((TextView) rows.get(1).getChildAt(0)).performClick();
        // Clicking the first word of row two hands its text, KTV, to the listener exactly once.
        assertEquals(Arrays.asList("KTV"), clicked);
        // A null word list yields an empty row list rather than an exception.
        assertTrue(new SearchHotwordsHelper(null).createLinearLayout(context).isEmpty());
    }
}
