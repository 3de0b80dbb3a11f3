package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.utils.DesUtils;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.DBUtils;
import com.welrolio.groupurchasing.vo.HistoryRecordEntity;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import api.ApiServer;

/**
 * Search from the search screen that the home page, the group-buy tab and the other lists open:
 * the keyword goes to the stand-in server, its results are listed and the keyword is kept in the
 * history, which can be cleared; an empty keyword is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchActivity_7_50Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        File data = tmp.newFolder("api");
        FileUtils.copyDirectory(new File(getClass().getResource("/api").toURI()), data);
        server = ApiServer.start(data).useAsProxy();
        // a chosen city that is not the located one, with no stored centre: no location fix is waited for
        Session.get(context).setCity_id("1");
        Session.get(context).setCity_lat("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> history() {
        List<String> words = new ArrayList<String>();
        for (HistoryRecordEntity record : DBUtils.getAllHistoryRecord(context, "")) {
            words.add(record.getContent());
        }
        return words;
    }

    private JSONObject sentParams(String path) throws Exception {
        for (ApiServer.Request request : server.requests()) {
            if (request.path.endsWith(path)) {
                return new JSONObject(DesUtils.decrypt(request.bodyText())).getJSONObject("params");
            }
        }
        throw new AssertionError("no request to " + path + " in " + server.requests());
    }

    @Test
    public void aKeywordIsSearchedListedAndKeptInHistory() throws Exception {
        final SearchActivity_7_50 search = Robolectric.buildActivity(SearchActivity_7_50.class).setup().get();
        // hot words arrive and replace the progress view
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return search.findViewById(R.id.progressRelativeLayout).getVisibility() == android.view.View.GONE;
            }
        });
        assertEquals(6, ((android.support.v7.widget.RecyclerView) search.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.searchContentEditText)).setText("火锅");
        search.findViewById(R.id.searchButton).performClick();

        assertEquals("[火锅]", history().toString());
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("火锅", next.getStringExtra("searchContent"));

        ActivityController<SearchResultActivity> controller = Robolectric.buildActivity(SearchResultActivity.class, next).setup();
        final SearchResultActivity result = controller.get();
        final ListView list = ((PullToRefreshListView) result.findViewById(R.id.searchResultListView)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });

        JSONObject sent = sentParams("/Search/search");
        assertEquals("火锅", sent.getString("keyword"));
        assertEquals("1", sent.getString("city_id"));
        assertEquals("0", sent.getString("offset"));
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.tv_title) != null) {
                titles.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            }
        }
        assertTrue(titles.toString(), titles.contains("重庆老火锅双人餐"));
        assertTrue(titles.toString(), titles.contains("海底捞四人套餐"));

        // the history shown on the search screen holds the keyword
        ListView historyList = (ListView) Robolectric.buildActivity(SearchActivity_7_50.class).setup().get()
                .findViewById(R.id.searchHistoryListView);
        assertEquals("火锅", historyList.getAdapter().getItem(0));
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        SearchActivity_7_50 search = Robolectric.buildActivity(SearchActivity_7_50.class).setup().get();
        ((EditText) search.findViewById(R.id.searchContentEditText)).setText("   ");
        search.findViewById(R.id.searchButton).performClick();

        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        assertTrue(history().isEmpty());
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

        assertTrue(history().isEmpty());
        assertEquals(0, historyList.getAdapter().getCount());
    }
    @Test
    public void typingAsksForSuggestionsAndAPickedOneIsSearched() throws Exception {
        SearchActivity_7_50 search = Robolectric.buildActivity(SearchActivity_7_50.class).setup().get();
        ((EditText) search.findViewById(R.id.searchContentEditText)).setText("火锅");
        final ListView suggestions = (ListView) search.findViewById(R.id.searchListView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return suggestions.getAdapter() != null;
            }
        });
        assertEquals("火锅", sentParams("/Search/getSuggestWords").getString("keyword"));
        assertEquals(2, suggestions.getAdapter().getCount());

        shadowOf(suggestions).performItemClick(0);
        assertEquals("火锅", shadowOf(search).getNextStartedActivity().getStringExtra("searchContent"));
        assertEquals("[火锅]", history().toString());
    }
}
