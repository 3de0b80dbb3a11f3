/*
 * Hosts the more tab in a bare FragmentActivity and taps its help row, then checks that the
 * introduction screen was started. It builds that screen from the started intent and checks its
 * title and the fixed help page its web view loads by URL.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.fragment.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The help row of the more tab opens the introduction, which shows the help page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupIntroductActivityTest {

    @Test
    public void helpOpensTheIntroductionPage() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MoreFragment more = MoreFragment.newInstance();
        // commitNow attaches the fragment at once, so its view exists for the click on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, more).commitNow();
        more.getView().findViewById(R.id.help_layout).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupIntroductActivity.class.getName(), help.getComponent().getClassName());

        // The intent from the tap is passed straight in, so the screen gets whatever extras the
        // fragment put on it.
        GroupIntroductActivity introduct = Robolectric.buildActivity(GroupIntroductActivity.class, help).setup().get();
        assertEquals("关于", ((TextView) introduct.findViewById(R.id.title_tv)).getText().toString());
        // The help page is loaded by URL, so the last loaded URL is compared rather than any HTML
        // data.
        assertEquals("https://api.shop.example/help/detail.html",
                shadowOf((WebView) introduct.findViewById(R.id.introduct)).getLastLoadedUrl());
    }
}
