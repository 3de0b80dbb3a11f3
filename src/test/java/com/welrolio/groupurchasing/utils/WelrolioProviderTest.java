/*
 * Exercises DBUtils' search-history calls against WelrolioProvider, registered in Robolectric
 * under its AUTHORITY. Records for two users are inserted, then read back per user with the newest
 * first. Deleting one user's history must leave the other user's records in place.
 */
package com.welrolio.groupurchasing.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.welrolio.groupurchasing.vo.HistoryRecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelrolioProviderTest {

    private HistoryRecordEntity record(String userid, String content) {
        HistoryRecordEntity record = new HistoryRecordEntity();
        record.setUserid(userid);
        record.setContent(content);
        return record;
    }

    @Test
    public void searchHistoryIsKeptPerUserNewestFirstAndCleared() {
        // This must run before any DBUtils call, so that the content resolver finds a provider for
        // the authority.
        Robolectric.setupContentProvider(WelrolioProvider.class, WelrolioProvider.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        DBUtils.insertHistoryRecord(context, record("42", "火锅"));
        DBUtils.insertHistoryRecord(context, record("42", "电影"));
        DBUtils.insertHistoryRecord(context, record("7", "酒店"));

        // Only user 42's two records come back, with the later insert first, so 电影 comes before
        // 火锅.
        List<HistoryRecordEntity> mine = DBUtils.getAllHistoryRecord(context, "42");
        assertEquals(2, mine.size());
        assertEquals("电影", mine.get(0).getContent());

        DBUtils.deleteAllHistoryRecord(context, "42");
        assertEquals(0, DBUtils.getAllHistoryRecord(context, "42").size());
        // User 7's single record survives the delete for user 42.
        assertEquals(1, DBUtils.getAllHistoryRecord(context, "7").size());
    }
}
