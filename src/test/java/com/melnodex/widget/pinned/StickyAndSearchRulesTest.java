/*
 * Checks two list widgets in one Robolectric activity. StickyListHeadersListView wraps a
 * FloorAdapter so that a row carries its group header only where the header id differs from the
 * row before. Its stickyHeaderOffset gives how far the pinned header shifts when the next header
 * comes near. SearchView takes Item city entries, orders its content list by pinyin, filters by
 * name or pinyin as text is typed, and reports the typing through OnEditTextInputListener.
 */
package com.melnodex.widget.pinned;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.widget.searchView.IContentItem;
import com.melnodex.widget.searchView.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sticky header positions and the letter sections of the searchable list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StickyAndSearchRulesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void headerShowsAboveFirstRowOfEachGroupAndIsPushedUpByNext() {
        final String[] floors = {"1F", "1F", "2F", "2F", "2F", "3F"};
        StickyListHeadersListView list = new StickyListHeadersListView(activity);
        list.setAdapter(new FloorAdapter(floors));
        // The list hands back its wrapping adapter, whose rows are LinearLayouts holding the
        // header view first and the item view second.
        ListAdapter wrapped = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < floors.length; i++) {
            LinearLayout row = (LinearLayout) wrapped.getView(i, null, list);
            shown.append(row.getChildAt(0).getVisibility() == View.VISIBLE ? "H" : "-");
            assertEquals("item " + i, ((TextView) row.getChildAt(1)).getText());
        }
        // Floors 1F, 1F, 2F, 2F, 2F, 3F change at positions 0, 2 and 5, which are the rows showing
        // a header: H-H--H.
        assertEquals("H-H--H", shown.toString());
        // Items still come from FloorAdapter, with positions unshifted by the headers.
        assertEquals("item 3", wrapped.getItem(3));
        // With a header height of 40, no next header (MAX_VALUE) or a next header exactly at 40
        // gives no shift, while a next header at 25 gives 25 - 40 = -15.
        assertEquals(0, StickyListHeadersListView.stickyHeaderOffset(40, Integer.MAX_VALUE));
        assertEquals(0, StickyListHeadersListView.stickyHeaderOffset(40, 40));
        assertEquals(-15, StickyListHeadersListView.stickyHeaderOffset(40, 25));
    }

    @Test
    public void searchViewGroupsByPinyinAndFiltersByNameOrPinyin() {
        // The last entry has the name "?" and an empty pinyin, to check where an entry without
        // pinyin is placed.
        List<IContentItem> cities = Arrays.<IContentItem>asList(new Item("上海", "shanghai"),
                new Item("北京", "beijing"), new Item("深圳", "shenzhen"), new Item("澳门", "aomen"), new Item("?", ""));
        SearchView view = new SearchView(activity, null);
        final List<String> inputs = new ArrayList<String>();
        view.setOnEditTextInputListener(new SearchView.OnEditTextInputListener() {
            @Override
            public void OnEditTextInput(String s) {
                inputs.add(s);
            }

            @Override
            public void onEditTextInputEmpty() {
                inputs.add("empty");
            }
        });
        view.setData(cities);
        ListAdapter content = ((ListView) view.findViewById(com.melnodex.R.id.content_list)).getAdapter();
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < content.getCount(); i++) {
            order.append(((IContentItem) content.getItem(i)).getName());
        }
        // The order follows pinyin: the empty one first, then aomen, beijing, shanghai, shenzhen.
        assertEquals("?澳门北京上海深圳", order.toString());
        TextView edit = (TextView) view.findViewById(com.melnodex.R.id.search_edit);
        // Upper-case "SH" still matches the lower-case pinyin of shanghai and shenzhen, giving 2
        // results, and the grouped content is hidden while searching.
        edit.setText("SH");
        // The adapter is read once, and the later counts show that it follows each new filter.
        ListAdapter results = ((ListView) view.findViewById(com.melnodex.R.id.search_list)).getAdapter();
        assertEquals(2, results.getCount());
        assertEquals(View.GONE, view.findViewById(com.melnodex.R.id.city_content_container).getVisibility());
        // A Chinese character matches by name, so only 北京 remains.
        edit.setText("北");
        assertEquals(1, results.getCount());
        // Clearing the text brings back the content and calls onEditTextInputEmpty instead of
        // OnEditTextInput, which gives [SH, 北, empty].
        edit.setText("");
        assertEquals(View.VISIBLE, view.findViewById(com.melnodex.R.id.city_content_container).getVisibility());
        assertEquals("[SH, 北, empty]", inputs.toString());
    }

    /**
     * The header id is the floor string's hash, so rows with equal floor text share one header,
     * and getItem returns the same "item n" text that getView shows.
     */
    private static class FloorAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private final String[] floors;

        FloorAdapter(String[] floors) {
            this.floors = floors;
        }

        @Override
        public int getCount() {
            return floors.length;
        }

        @Override
        public Object getItem(int position) {
            return "item " + position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = new TextView(parent.getContext());
            tv.setText("item " + position);
            return tv;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TextView tv = new TextView(parent.getContext());
            tv.setText(floors[position]);
            return tv;
        }

        @Override
        public long getHeaderId(int position) {
            return floors[position].hashCode();
        }
    }

    /**
     * Supplies only name and pinyin: the hot-city and user-switch setters do nothing, and
     * isUserSwitch returns false.
     */
    private static class Item implements IContentItem {
        private final String name, pinyin;

        Item(String name, String pinyin) {
            this.name = name;
            this.pinyin = pinyin;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getPinyin() {
            return pinyin;
        }

        @Override
        public void setHotCity(boolean hotCity) {
        }

        @Override
        public void setUserSwitch(boolean userSwitch) {
        }

        @Override
        public boolean isUserSwitch() {
            return false;
        }
    }
}
