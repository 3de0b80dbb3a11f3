package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.DBUtils;
import com.welrolio.groupurchasing.vo.HistoryRecordEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Search from the search screen that the home page, the group-buy tab and the other lists open:
 * the keyword goes to the stand-in server, its results are listed and the keyword is kept in the
 * history, which can be cleared; an empty keyword is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchActivity_7_50Test extends ScreenTest {

    @Before
    public void setUp() {
        // a chosen city that is not the located one, with no stored centre: no location fix is waited for
        Session.get(context).setCity_id("1");
        Session.get(context).setCity_lat("");
    }

    @Test
    public void aKeywordIsSearchedListedAndKeptInHistory() throws Exception {
        SearchActivity_7_50 search = Robolectric.buildActivity(SearchActivity_7_50.class).setup().get();
        // hot words arrive and replace the progress view
        waitFor(() -> search.findViewById(R.id.progressRelativeLayout).getVisibility() == View.GONE);
        android.support.v7.widget.RecyclerView hot = (android.support.v7.widget.RecyclerView) search.findViewById(R.id.my_recycler_view);
        assertEquals(6, hot.getAdapter().getItemCount());
        // a hot word is searched at once, as a hot word
        TextView third = (TextView) hot.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.hot_world_content);
        assertEquals("烧烤", third.getText().toString());
        third.performClick();
        Intent hotSearch = shadowOf(search).getNextStartedActivity();
        assertEquals("烧烤", hotSearch.getStringExtra("searchContent"));
        assertTrue(hotSearch.getBooleanExtra("isHotword", false));
        DBUtils.deleteAllHistoryRecord(context, "");

        SearchActivityTest.searchesListsAndKeeps(this, search);
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        SearchActivity_7_50 search = Robolectric.buildActivity(SearchActivity_7_50.class).setup().get();
        ((EditText) search.findViewById(R.id.searchContentEditText)).setText("   ");
        search.findViewById(R.id.searchButton).performClick();

        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        assertTrue(SearchActivityTest.history(context).isEmpty());
    }

    @Test
    public void clearingHistoryEmptiesIt() {
        for (String word : new String[]{"烧烤", "KTV"}) {
            HistoryRecordEntity record = new HistoryRecordEntity();
            record.setUserid("-1");
            record.setContent(word);
            DBUtils.insertHistoryRecord(context, record);
        }
        SearchActivity_7_50 search = Robolectric.buildActivity(SearchActivity_7_50.class).setup().get();
        ListView historyList = (ListView) search.findViewById(R.id.searchHistoryListView);
        // two keywords, newest first, and the clear-history footer
        assertEquals(3, historyList.getAdapter().getCount());
        assertEquals("KTV", historyList.getAdapter().getItem(0));

        historyList.getAdapter().getView(2, null, historyList).performClick();

        assertTrue(SearchActivityTest.history(context).isEmpty());
        assertEquals(0, historyList.getAdapter().getCount());
    }

    @Test
    public void typingAsksForSuggestionsAndAPickedOneIsSearched() throws Exception {
        SearchActivity_7_50 search = Robolectric.buildActivity(SearchActivity_7_50.class).setup().get();
        ((EditText) search.findViewById(R.id.searchContentEditText)).setText("火锅");
        ListView suggestions = (ListView) search.findViewById(R.id.searchListView);
        waitFor(() -> suggestions.getAdapter() != null);
        assertEquals("火锅", sentTo("Search/getSuggestWords").get(0).getString("keyword"));
        assertEquals(2, suggestions.getAdapter().getCount());

        shadowOf(suggestions).performItemClick(0);
        assertEquals("火锅", shadowOf(search).getNextStartedActivity().getStringExtra("searchContent"));
        assertEquals("[火锅]", SearchActivityTest.history(context).toString());
    }
}
