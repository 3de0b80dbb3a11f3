/*
 * Drives MainActivity's home tab against server answers kept as files under data, which each test
 * moves aside, rewrites or restores before the screen starts. The first test hides the goods
 * answer to get the failure view, puts the answer back and taps the view. The second rewrites the
 * banner answer, empties both caches and pulls to refresh. The third adds empty shake_banner and
 * preferential_banner lists. withHeadline builds a banner answer with a single text headline, and
 * headlinesShown reads back the titles the headline pager holds.
 */
package com.welrolio.groupurchasing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LruMemoryCache;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshCustomListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.core.HttpCacheManager;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/**
 * The home tab when its goods can't be had: the failure is shown, and a tap on it loads home again;
 * and its headlines, which a pull-down replaces.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListFragmentTest extends ScreenTest {

    @Test
    public void failedGoodsAreShownAndATapLoadsThemAgain() throws Exception {
        // Set before the activity is built, so the session already holds the city when the home
        // tab first loads.
        Session.get(context).setCity_id("2419");
        File goods = new File(data, "api7.mobile.groupbuy.example/api.php/UserRecommend/spRecommend");
        File away = new File(data, "spRecommend");
        // Moving the answer aside, rather than deleting it, keeps it so it can be moved back
        // before the tap.
        FileUtils.moveFile(goods, away);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(4);
        View failed = main.findViewById(R.id.home_net_failed_layout);
        assertEquals(View.VISIBLE, failed.getVisibility());

        FileUtils.moveFile(away, goods);
        // The request count taken here makes the wait after the tap cover four requests beyond
        // those the start already made.
        int before = appRequests(server).size();
        failed.performClick();
        await(before + 4);
        assertEquals(View.GONE, failed.getVisibility());
        ListView list = ((PullToRefreshCustomListView) main.findViewById(R.id.psv_to_refresh)).getRefreshableView();
        boolean shown = false;
        // The adapter's items are read as Object, so each row is type-checked before its short
        // title is compared.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // The |= keeps shown true once any row has matched, so the loop needs no early exit.
            shown |= row instanceof NormalGoods && "烤鸭双人套餐".equals(((NormalGoods) row).getShort_title());
        }
        assertTrue(shown);
    }

    @Test
    public void pullingHomeDownShowsTheNewHeadlines() throws Exception {
        Session.get(context).setCity_id("2419");
        File banners = new File(data, "api7.mobile.groupbuy.example/api.php/Advert/advertBanner");
        // The original text is kept so that each rewrite starts from it and changes only the
        // headline.
        String answer = FileUtils.readFileToString(banners, StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(banners, withHeadline(answer, "年货节开抢"), StandardCharsets.UTF_8);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitSent("Advert/advertBanner", 1);
        ViewGroup headlines = (ViewGroup) main.findViewById(R.id.vp_headlines);
        layOut(main);
        assertEquals("年货节开抢", headlinesShown(headlines));

        FileUtils.writeStringToFile(banners, withHeadline(answer, "新春特惠"), StandardCharsets.UTF_8);
        // the refresh then asks the server alone: the first answer read back from the cache could come after it
        AppUtils.clearAllFile(context);
        // HttpCacheManager's memory cache is private and is reached by reflection; clearing the
        // files alone would leave the earlier answer in memory.
        Field memory = HttpCacheManager.class.getDeclaredField("memoryCache");
        memory.setAccessible(true);
        ((LruMemoryCache<?, ?>) memory.get(HttpCacheManager.getInstance(context))).evictAll();
        ((PullToRefreshCustomListView) main.findViewById(R.id.psv_to_refresh)).setRefreshing();
        // The pager is laid out again on every try, so the children read on each check reflect the
        // latest answer.
        waitFor(() -> {
            layOut(main);
            return "新春特惠".equals(headlinesShown(headlines));
        });
        assertEquals("新春特惠", headlinesShown(headlines));
    }

    /**
     * Parses the whole answer and replaces result.text_banner with a one-item array, so the given
     * title is the only headline. Every other result key stays as it was. Throws if the answer has
     * no result object.
     */
    private static String withHeadline(String answer, String title) throws Exception {
        JSONObject banners = new JSONObject(answer);
        banners.getJSONObject("result").put("text_banner", new JSONArray().put(new JSONObject()
                .put("advert_id", "31").put("title", title).put("tag", "热")));
        return banners.toString();
    }

    /**
     * Joins the title of every child the pager holds, with no separator. An exact match against
     * one title therefore also fails if more than one headline view is present.
     */
    private static String headlinesShown(ViewGroup pager) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.append(((TextView) pager.getChildAt(i).findViewById(R.id.tv_headlines_titile)).getText());
        }
        return shown.toString();
    }

    @Test
    public void emptyShakeAndFloatingBannerListsStillShowTheOtherBanners() throws Exception {
        Session.get(context).setCity_id("2419");
        File banner = new File(data, "api7.mobile.groupbuy.example/api.php/Advert/advertBanner");
        // The replace puts the two empty lists at the front of the result object. It depends on
        // the saved answer containing the exact text "result":{ with no space after the colon.
        FileUtils.writeStringToFile(banner, FileUtils.readFileToString(banner, StandardCharsets.UTF_8)
                .replace("\"result\":{", "\"result\":{\"shake_banner\":[],\"preferential_banner\":[],"), StandardCharsets.UTF_8);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(4);
        // the rest of the banners is still laid out: the seckill row below them shows
        assertEquals(View.VISIBLE, main.findViewById(R.id.homeSeckillLL).getVisibility());
    }
}
