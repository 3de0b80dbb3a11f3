/*
 * Robolectric tests of the first-launch guide. Each test builds GuideActivity and finds a page's
 * fragment by the tag its ViewPager adapter gives it. It then clicks a view on that page and reads
 * the next started activity from the activity's shadow. Page colours are read from the static
 * GuideActivity.bg view after the main looper is idled, so each turn has to be checked before the
 * next one. Whether Session holds a saved city decides where the guide leads.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The guide of a first launch: its pages are turned, each in its colour, and it is left for the city list while no city is
 * known, or for the main screen from the last page once one is.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Application context from Robolectric; used for colour resources and to reach the Session
     * where the city is saved.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static View page(GuideActivity guide, int position) {
        // FragmentPagerAdapter names each page "android:switcher:<pager id>:<position>". If no
        // fragment has been made for that position the lookup gives null and getView throws, so
        // only pages the pager has created can be asked for.
        Fragment page = guide.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return page.getView();
    }

    @Test
    public void withNoCityKnownTheFirstPagesCloseLeadsToTheCityList() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View close = page(guide, 0).findViewById(R.id.guide_close);
        // On the first page the close button shows; the second test checks that it is gone on the
        // last page.
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();

        // Without a saved city, closing the guide starts SwitchCityActivity and finishes the guide
        // instead of opening the main screen.
        assertEquals(SwitchCityActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    private void turnTo(ViewPager pager, int page, int colour) {
        // Passing false jumps to the page without a scroll animation, so one idle of the main
        // looper is enough to run the page-change work.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The background must be a ColorDrawable, or the cast throws; its colour is compared with
        // the resource value, not the resource id.
        assertEquals(context.getResources().getColor(colour), ((ColorDrawable) GuideActivity.bg.getBackground()).getColor());
    }

    @Test
    public void theLastPageLeadsToTheMainScreenOnceItsPictureHasPlayed() {
        // Saving a city first is what sends the guide to MainActivity rather than to the city
        // list. Gson fills City from the city_id and name keys.
        Session.get(context).saveSelectCity(new Gson().fromJson("{\"city_id\":\"2419\",\"name\":\"北京\"}", City.class));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // the middle page takes its colour from the page it is reached from
        turnTo(pager, 0, R.color.guide_blue);
        turnTo(pager, 1, R.color.guide_purple);
        turnTo(pager, 2, R.color.guide_blue);
        // Page 1 reached from page 0 turns purple, but reached back from page 2 it turns yellow.
        turnTo(pager, 1, R.color.guide_yellow);
        turnTo(pager, 2, R.color.guide_blue);

        View last = page(guide, 2);
        assertEquals(View.GONE, last.findViewById(R.id.guide_close).getVisibility());
        // The looper is idled again so that the last page's picture has played before its image is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        last.findViewById(R.id.image).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
