/*
 * Builds MovieDetailActivity2 with a filmDetail answer whose stillList holds three
 * semicolon-separated image addresses. It taps the second gallery item and builds
 * MoviePosterPagerActivity from the intent that tap starts. The pager must open at that index,
 * show the one-based position over the total in its counter, and close when the shown picture is
 * tapped.
 */
package com.welrolio.groupurchasing.activity.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.melnodex.widget.gallery.entity.WelroLioImageParcel;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.views.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A film's stills: a tap in the detail's gallery opens them full size at that still; paging
 * counts along and a tap on the picture closes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoviePosterPagerActivityTest extends ScreenTest {

    @Test
    public void aTappedStillOpensFullSizeAndPagesOn() throws Exception {
        answer("ApiIndex/filmDetail", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"filmId\":\"f1\",\"title\":\"星际远航\","
                + "\"stillList\":\"http://img.example/cinema/film/100/a.jpg;http://img.example/cinema/film/100/b.jpg;"
                + "http://img.example/cinema/film/100/c.jpg\"}}");
        Intent intent = new Intent(context, MovieDetailActivity2.class).putExtra("filmId", "f1");
        MovieDetailActivity2 detail = Robolectric.buildActivity(MovieDetailActivity2.class, intent).setup().get();
        await(1);
        HorizontalListView gallery = (HorizontalListView) detail.findViewById(R.id.film_poster_gallery);
        // The three gallery items match the three addresses split at the semicolons.
        assertEquals(3, gallery.getAdapter().getCount());
        // Position 1 is the second still, so the pager must start at item 1 with the counter
        // reading 2/3.
        gallery.performItemClick(null, 1, 1);
        Intent stills = started(detail, MoviePosterPagerActivity.class);

        MoviePosterPagerActivity pager = Robolectric.buildActivity(MoviePosterPagerActivity.class, stills).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = (TextView) pager.findViewById(R.id.countTV);
        ViewPager pages = (ViewPager) pager.findViewById(R.id.viewpager_movie_gallery);
        assertEquals("2/3", count.getText().toString());
        assertEquals(1, pages.getCurrentItem());
        assertEquals(3, pages.getAdapter().getCount());
        // The counter follows the page at once: index 2 gives 3/3, the index plus one over the
        // count.
        pages.setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());

        // the full-size pictures are the large versions of the stills; a tap on one closes the pager
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = pager.getSupportFragmentManager().getFragments().get(0);
        WelroLioImageParcel parcel = shown.getArguments().getParcelable("imageParcel");
        // The gallery addresses hold a 100 path segment, while the shown picture's address is
        // checked for a 580 segment.
        assertTrue(parcel.getUrl().contains("cinema/film/580/"));
        shown.getView().findViewById(R.id.image).performClick();
        assertTrue(pager.isFinishing());
    }
}
