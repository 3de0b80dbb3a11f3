/*
 * Drives the keyword search screen under Robolectric. A keyword typed or picked from the
 * suggestions is stored in the search history. It also starts SearchResultActivity with the
 * keyword under the "searchContent" extra, and the result screen's first "Search/search" request
 * carries that keyword, the session's city id and offset "0". searchesListsAndKeeps is static and
 * takes the running ScreenTest, so SearchActivity_7_50Test runs the same path against its own
 * screen. The hot words must be in before it is called.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.DBUtils;
import com.welrolio.groupurchasing.vo.HistoryRecordEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Search from the search screen with the paged hot words: the keyword goes to the stand-in server,
 * its results are listed and the keyword is kept in the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchActivityTest extends ScreenTest {

    @Before
    public void setUp() {
        // a chosen city that is not the located one, with no stored centre: no location fix is waited for
        Session.get(context).setCity_id("1");
        Session.get(context).setCity_lat("");
    }

    /**
     * Reads every stored history record through DBUtils and keeps only the keyword text, in the
     * order the database returns it; the assertions compare its toString form, e.g. "[keyword]"
     * for a single entry.
     */
    static List<String> history(Context context) {
        List<String> words = new ArrayList<String>();
        for (HistoryRecordEntity record : DBUtils.getAllHistoryRecord(context, "")) {
            words.add(record.getContent());
        }
        return words;
    }

    @Test
    public void aKeywordIsSearchedListedAndKeptInHistory() throws Exception {
        // setup() takes the screen through create, start and resume, so its views exist and its
        // first requests are sent before the wait below.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // hot words arrive and replace the progress view
        waitFor(() -> search.findViewById(R.id.pagerLinearLayout).getVisibility() == View.VISIBLE);
        // The helper expects the history to hold exactly the one keyword it searches, so the
        // history must be empty on entry; the other screen's test deletes the record its hot-word
        // click stored before calling it.
        searchesListsAndKeeps(this, search);
    }

    /** Searches a keyword from a search screen with its hot words in: it is kept, searched and listed */
    static void searchesListsAndKeeps(ScreenTest test, Activity search) throws Exception {
        ((EditText) search.findViewById(R.id.searchContentEditText)).setText("火锅");
        // The click does its work synchronously: the history write and the activity start are
        // already visible to the assertions right after it, with no wait.
        search.findViewById(R.id.searchButton).performClick();

        assertEquals("[火锅]", history(test.context).toString());
        // Robolectric hands back the started intent and removes it, so a later call sees only
        // activities started after this one.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("火锅", next.getStringExtra("searchContent"));

        // Building the result screen from the captured intent makes it read the keyword exactly as
        // it would when started by the app.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.searchResultListView)).getRefreshableView();
        // The adapter is null or empty until the response has been parsed, so this wait is what
        // orders the request and row checks after it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        // Index 0 is the first search sent; offset "0" marks the first page.
        JSONObject sent = test.sentTo("Search/search").get(0);
        assertEquals("火锅", sent.getString("keyword"));
        assertEquals("1", sent.getString("city_id"));
        assertEquals("0", sent.getString("offset"));
        List<String> titles = texts(list, R.id.tv_title);
        assertTrue(titles.toString(), titles.contains("重庆老火锅双人餐"));
        assertTrue(titles.toString(), titles.contains("海底捞四人套餐"));

        // the history shown on the search screen holds the keyword
        ListView historyList = (ListView) Robolectric.buildActivity(search.getClass()).setup().get()
                .findViewById(R.id.searchHistoryListView);
        assertEquals("火锅", historyList.getAdapter().getItem(0));
    }

    @Test
    public void typingAsksForSuggestionsAndAPickedOneIsSearched() throws Exception {
        // Setting the text fires the screen's text listener, which asks "Search/getSuggestWords"
        // for the typed prefix; the list gets an adapter only once that answer is in.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.searchContentEditText)).setText("火");
        ListView suggestions = (ListView) search.findViewById(R.id.searchListView);
        waitFor(() -> suggestions.getAdapter() != null);
        assertEquals("火", sentTo("Search/getSuggestWords").get(0).getString("keyword"));
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // Two suggestions are answered for this prefix; position 1 is the second, whose text is
        // read from its cascadeTextView.
        assertEquals(2, suggestions.getAdapter().getCount());
        assertEquals("火锅自助", textOf(suggestions.getAdapter().getView(1, null, suggestions), R.id.cascadeTextView));

        // Picking a suggestion both searches it and stores it in the history, just as the search
        // button does.
        shadowOf(suggestions).performItemClick(1);
        assertEquals("火锅自助", shadowOf(search).getNextStartedActivity().getStringExtra("searchContent"));
        assertEquals("[火锅自助]", history(context).toString());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndHistoryCanBeCleared() {
        // The record is inserted before the screen is built, because the history list is read
        // while the screen is set up and is not refreshed afterwards in this test.
        HistoryRecordEntity record = new HistoryRecordEntity();
        record.setUserid("-1");
        record.setContent("烧烤");
        DBUtils.insertHistoryRecord(context, record);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The edit text is still empty, so the click only shows the toast and starts nothing.
        search.findViewById(R.id.searchButton).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        // the keyword and the clear-history footer
        ListView historyList = (ListView) search.findViewById(R.id.searchHistoryListView);
        // One stored keyword plus the clear-history footer, which the adapter counts as a row.
        assertEquals(2, historyList.getAdapter().getCount());
        // The footer's click listener sits on the view the adapter builds for position 1, so
        // clicking that view clears the history as a tap would.
        historyList.getAdapter().getView(1, null, historyList).performClick();
        assertTrue(history(context).isEmpty());
        // The same adapter drops to zero rows, footer included, so clearing updates the shown list
        // as well as the database.
        assertEquals(0, historyList.getAdapter().getCount());
    }
}
