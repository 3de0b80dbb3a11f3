/*
 * Tests the city picker screen, whose city list comes from the server, so open() builds the screen
 * and waits for one request before any check is made. Choosing a city, by search or by tapping the
 * located city, writes it to the session and finishes the screen; a searched city also appears
 * among the recent cities the next time the screen opens. The letters index is a SliderView whose
 * indexItems array is static and is read directly. Touching a letter scrolls the list to that
 * letter's first city.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.widget.searchView.SliderView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Switching city: a city searched by its pinyin, the located city, and the letters index beside the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchCityActivityTest extends ScreenTest {

    /**
     * Every test opens the screen here, so the city list's request has been answered before any
     * view is read.
     */
    private SwitchCityActivity open() throws Exception {
        SwitchCityActivity cities = Robolectric.buildActivity(SwitchCityActivity.class).setup().get();
        await(1);
        return cities;
    }

    @Test
    public void aSearchedCityIsChosenAndKeptAmongTheRecentOnes() throws Exception {
        SwitchCityActivity cities = open();
        ((TextView) cities.findViewById(R.id.search_edit)).setText("cheng");
        ListView found = (ListView) cities.findViewById(R.id.search_list);
        assertEquals(View.VISIBLE, cities.findViewById(R.id.search_content_container).getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        shadowOf(found).performItemClick(0);

        assertEquals("成都", Session.get(context).getSelectCity().getName());
        // The city id is stored apart from the selected city and must agree with it: 2421.
        assertEquals("2421", Session.get(context).getCity_id());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertTrue(cities.isFinishing());

        // the next time it stands among the recent cities, whose letter the index now shows
        SwitchCityActivity again = open();
        GridView recent = (GridView) again.findViewById(R.id.gv_recently_city);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_recently_city).getVisibility());
        assertEquals("成都", ((City) recent.getAdapter().getItem(0)).getName());
        assertEquals("$", SliderView.indexItems[1]);
    }

    @Test
    public void theLocatedCityIsShownAndChosenByATap() throws Exception {
        locatedInBeijing();

        SwitchCityActivity cities = open();
        // The second request sent carries the device fix, so its latitude is checked against
        // 39.9087 within 0.001.
        await(2);
        TextView located = (TextView) cities.findViewById(R.id.tv_location_city_name);
        assertEquals("北京", located.getText().toString());
        assertEquals(39.9087, sentParams(1).getDouble("latitude"), 0.001);

        located.performClick();
        assertEquals("北京", Session.get(context).getSelectCity().getName());
        // Tapping the located city starts MainActivity and finishes the picker, rather than only
        // returning a result.
        assertEquals(MainActivity.class.getName(), shadowOf(cities).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cities.isFinishing());
    }

    @Test
    public void aLetterOfTheIndexScrollsTheListToItsCities() throws Exception {
        StringBuilder all = new StringBuilder();
        // Builds 24 cities, ids 100 to 123: 12 with pinyin an0 to an11 and 12 with tian12 to
        // tian23. The single S city then sits between two blocks, so scrolling to it is visible.
        for (int i = 0; i < 24; i++) {
            String name = i < 12 ? "安" + i : "天" + i;
            all.append(i == 0 ? "" : ",").append("{\"city_id\":\"").append(100 + i).append("\",\"name\":\"")
                    .append(name).append("\",\"pinyin\":\"").append(i < 12 ? "an" : "tian").append(i).append("\"}");
        }
        // This answer replaces the city list for this test before the screen opens, with no hot
        // cities.
        answer("District/getCityList", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"hotcity\":[],\"allCity\":["
                + all + ",{\"city_id\":\"2420\",\"name\":\"上海\",\"pinyin\":\"shanghai\"}]}}");
        SwitchCityActivity cities = open();
        SliderView letters = (SliderView) cities.findViewById(R.id.citys_bladeview);
        int s = Arrays.asList(SliderView.indexItems).indexOf("S");
        // Slot s spans s/n to (s+1)/n of the index height, where n is the number of letters, so (s
        // + 0.5) times the height over n hits the middle of the S slot.
        float y = (s + 0.5f) * letters.getHeight() / SliderView.indexItems.length;
        long now = SystemClock.uptimeMillis();
        // A single down event at x 5 inside the index is enough to pick the letter under it.
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        await(0);

        ListView list = (ListView) cities.findViewById(R.id.content_list);
        // the header, twelve cities under A, then 上海 under S and twelve under T: 上海 comes first
        assertEquals("上海", ((City) list.getItemAtPosition(list.getFirstVisiblePosition())).getName());
    }
    @Test
    public void onTheFirstStartACityMustBeChosenBeforeLeaving() throws Exception {
        SwitchCityActivity cities = open();
        // No city has been chosen yet, so the back button only shows a toast.
        cities.findViewById(R.id.back_img).performClick();
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        assertFalse(cities.isFinishing());

        // back first closes the search results, then asks for a second press to quit
        ((TextView) cities.findViewById(R.id.search_edit)).setText("shang");
        // The first back press hides the search results and shows the city list again.
        cities.onBackPressed();
        assertEquals(View.GONE, cities.findViewById(R.id.search_content_container).getVisibility());
        assertEquals(View.VISIBLE, cities.findViewById(R.id.city_content_container).getVisibility());
        // The second back press only warns; the screen stays open.
        cities.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(cities.isFinishing());
    }
}
