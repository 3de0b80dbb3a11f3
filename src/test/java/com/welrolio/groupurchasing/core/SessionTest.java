/*
 * Checks that Session keeps its values in the application's preferences: the login fields survive
 * a new instance and are cleared on logout while the city stays. It also checks that objects are
 * stored serialized and removed by storing null, and that the first-launch flag ends once
 * initialized is set.
 */
package com.welrolio.groupurchasing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginIsKeptAcrossInstancesAndClearedOnLogout() {
        Session session = Session.get(context);
        session.setToken("tok-1");
        session.setUid("42");
        session.setUser_contact("13800138000");
        session.setCity_id("2419");

        // a new Session reads the same preferences, as after a restart
        Session again = Session.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("tok-1", again.getUserToken());
        assertEquals("42", again.getUid());
        assertEquals("13800138000", again.getBindPhone());

        again.clearUserData();
        // After clearUserData the token reads as null, while uid and contact read as empty
        // strings, so callers meet both kinds of blank.
        assertNull(Session.get(context).getToken());
        assertEquals("", Session.get(context).getUid());
        assertEquals("", Session.get(context).getUser_contact());
        // the city is not part of the login
        assertEquals("2419", Session.get(context).getCity_id());
    }

    @Test
    public void objectsAreStoredSerializedAndRemovedWithNull() {
        Session session = Session.get(context);
        ArrayList<String> cities = new ArrayList<String>();
        cities.add("北京");
        session.setObj("pref.welrolio.rencentlycity", cities);
        // The comparison uses list equality, so a deserialized copy passes.
        assertEquals(cities, session.getObj("pref.welrolio.rencentlycity"));

        session.setObj("pref.welrolio.rencentlycity", null);
        // Storing null removes the entry, and getObj then returns null.
        assertNull(session.getObj("pref.welrolio.rencentlycity"));
    }

    @Test
    public void firstLaunchEndsOnceInitialized() {
        Session session = Session.get(context);
        // A fresh preferences store counts as a first launch until setInitialized(true) is called.
        assertTrue(session.isFirstLaunch());
        session.setInitialized(true);
        assertFalse(session.isFirstLaunch());
    }
}
