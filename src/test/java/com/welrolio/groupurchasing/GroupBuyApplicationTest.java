/*
 * Runs GroupBuyApplication.onCreate twice on Robolectric's application to check how a login stored
 * in the old default SharedPreferences moves into Session. Before the first run, the old token,
 * uid, login name and safe_code are written and the session is marked not initialized. After that
 * run the session holds those values and the old preferences are empty. The second run finds new
 * old-style values but leaves the session's token as it was.
 */
package com.welrolio.groupurchasing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welrolio.groupurchasing.core.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first launch after an update from the old version: its login moves into the session and its
 * settings are cleared; a later launch moves nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyApplicationTest {

    @Test
    public void theFirstLaunchMovesTheOldVersionsLoginIntoTheSession() {
        GroupBuyApplication app = (GroupBuyApplication) RuntimeEnvironment.getApplication();
        Session session = Session.get(app);
        SharedPreferences old = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the values are stored before onCreate reads them.
        old.edit().putString("token", "t-9").putString("uid", "77").putString("login_name", "老用户")
                .putString("safe_code", "4321").commit();
        // Marking the session not initialized makes this run act as the first launch after the
        // update.
        session.setInitialized(false);
        app.onCreate();

        assertEquals("t-9", session.getToken());
        assertEquals("77", session.getUid());
        assertEquals("老用户", session.getLogin_name());
        // safe_code from the old preferences ends up as the session's pcode.
        assertEquals("4321", session.getPcode());
        assertTrue(old.getAll().isEmpty());
        assertFalse(session.isFirstLaunch());

        old.edit().putString("token", "t-10").putString("uid", "78").commit();
        // With the session now initialized, the new token t-10 is not taken.
        app.onCreate();
        assertEquals("t-9", session.getToken());
    }
}
